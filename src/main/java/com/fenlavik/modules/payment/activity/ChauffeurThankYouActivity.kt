/*
 * Shows the payment-success screen for a chauffeur booking: it reads a booking ID from the
 * launching intent, asks ChauffeurThankYouViewModel for the booking detail and fills the layout
 * when that LiveData delivers a value. While the request runs, the loading and error LiveData
 * drive a progress dialog and an error dialog. The three registered views open the home screen in
 * a fresh task, the terms page in WebViewActivity, or the phone dialer. Back press also goes home,
 * and the ViewModel is reset when the activity is destroyed.
 */
package com.fenlavik.modules.payment.activity

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlavik.R.drawable as DrawableIds
import com.fenlavik.R.font as FontIds
import com.fenlavik.R.id as ResourceIds
import app.binding.ProfileBinding
import com.fenlavik.MainActivity
import com.fenlavik.analytics.AnalyticsEvents
import com.fenlavik.core.base.BaseActivity
import com.fenlavik.core.factory.BaseViewModelFactory
import com.fenlavik.modules.booking.adapters.TypefaceSpanFactory
import com.fenlavik.modules.home.model.ChauffeurBookingDetailData
import com.fenlavik.modules.payment.paymentUtil.PaymentUtil
import com.fenlavik.modules.payment.viewModel.ChauffeurThankYouViewModel
import com.fenlavik.modules.pdp.adapter.ChauffeurProductInfoAdapter
import com.fenlavik.modules.web.WebViewActivity
import com.fenlavik.retrofit.RestClient
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.DateOperations
import com.fenlavik.utils.LoadingBox
import com.squareup.picasso.Picasso
import java.text.NumberFormat
import java.util.ArrayList
import java.util.Locale

class ChauffeurThankYouActivity : BaseActivity() {

    private lateinit var binding: ProfileBinding

    private var mChauffeurThankYouViewModel: ChauffeurThankYouViewModel? = null
    /**
     * Rupee currency formatter for the en-IN locale, set in setValues; every amount shown is
     * passed through it and then loses its last three characters.
     */
    private lateinit var format: NumberFormat
    /**
     * Read from the "mBookingId" extra in getIntentValues; it must already be set when setObserver
     * sends it to the detail request, or null is sent instead.
     */
    private var mBookingId: String? = null
    private var mAnalyticsBundle: Bundle? = null

    override fun setLayoutResource(): View {
        binding = ProfileBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setToolbarId(): View? {
        return null
    }

    /**
     * The formatter must exist before setObserver runs, because the detail observer formats
     * amounts with it.
     */
    override fun setValues() {
        setAnalytics(AnalyticsEvents.chauffeur_payment_success.getName())
        format = NumberFormat.getCurrencyInstance(Locale("en", "IN"))
        setObserver()
    }

    private fun setObserver() {
        mChauffeurThankYouViewModel = ViewModelProvider(
            this, BaseViewModelFactory(RestClient.apiService)
        )[ChauffeurThankYouViewModel::class.java]

        // Null emissions are ignored, so the screen keeps whatever it showed until a real booking
        // arrives.
        mChauffeurThankYouViewModel?.mChauffeurBookingDetailData?.observe(this) {
            it?.let {
                setUpUiData(it)
            }
        }
        mChauffeurThankYouViewModel?.isLoading?.observe(
            this
        ) {
            // The dialog is shown with an empty message while loading is true and dismissed on any
            // false value.
            if (it) {
                LoadingBox.showLoadingDialog(
                    mActivity,
                    ""
                )
            } else {
                LoadingBox.dismissLoadingDialog()
            }
        }

        mChauffeurThankYouViewModel?.apiError?.observe(this) { carBookingError ->
            PaymentUtil.showErrorDialog(carBookingError, mActivity)
        }

        // The request starts only after all observers are attached; its result comes back through
        // mBookingDetailData to setUpUiData.
        mChauffeurThankYouViewModel?.getChauffeurBookingDetail(
            CommonData.getUserData(mContext),
            mBookingId
        )
    }


    private fun setUpUiData(data: ChauffeurBookingDetailData) {
        // the amount is shown without its decimal part and in bold after the 35-character prefix
        binding.scoreText.text = SpannableString(
            String.format(
                "%s %s", "Thank you for making the\npayment of", format.format(data.depositAmount)
                    .toString().dropLast(3)
            )
        ).run {
            // The span starts at index 35, the space after "payment of" (24 characters, a newline,
            // then 10), and ends at the trimmed amount length plus 36, which is the end of the
            // string. For a 6-character amount it covers 35 to 42. It is only set on Android P and
            // later, so older devices show plain text.
            val typeFace = Typeface.create(ResourcesCompat.getFont(mContext, FontIds.amount_font), Typeface.BOLD)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                setSpan(
                    TypefaceSpanFactory.createTypefaceSpan(typeFace), 35, format.format(data.depositAmount).toString()
                        .dropLast(3).length + 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            this@run
        }
        // Trimmed like the deposit: dropLast(3) removes the decimal point and two fraction digits,
        // so it relies on the formatter always printing two decimals.
        binding.extraFive.text =
            format.format(data.bookingCharges).toString().dropLast(3)
        binding.locationText.text =
            String.format("%s %s", "Booking ID:", data.bookingIDForCustomer)
        // The converted date is parsed as HTML and turned back into plain text, so any markup or
        // entities in it are resolved before display.
        binding.phoneText.text =
            Html.fromHtml(DateOperations.convertIntoDate(data.beginDate)).toString()
        // The placeholder image is shown while loading and also when loading fails.
        Picasso.get().load(data.carModelID.whiteImage).fit().centerCrop()
            .placeholder(DrawableIds.car_placeholder)
            .error(DrawableIds.car_placeholder).into(binding.avatarImage)
        binding.roleText.text = data.carModelID.producer
        binding.groupText.text = data.carModelID.model
        binding.websiteText.text = data.carModelID.fuelType
        binding.rankText.text = data.carModelID.transmission
        binding.statusText.text = String.format(
            "%s %s",
            data.carModelID.carSeats.toString(),
            "Seats"
        )
        binding.joinedText.text =
            data.serviceCityID.displayName
        binding.tagText.text = DateOperations.convertDateFromUTCtoShowPattern(data.beginDate)
        binding.levelText.text = DateOperations.getDayFromStringDate(data.beginDate)
        binding.postsText.text = DateOperations.convertDateFromUTCtoShowPattern(data.returnDate)
        binding.likesText.text = DateOperations.getDayFromStringDate(data.returnDate)
        binding.bioText.text = data.tripDuration
        binding.followingText.text = data.sourceLocationDetails.address
        binding.emailText.text = data.planLabelSummary
        // The extra-charge lines are added to the booking object itself, so a null list is
        // replaced with an empty one first.
        if (data.otherInformation == null) {
            data.otherInformation = arrayListOf()
        }
        data.otherInformation?.add("Extra km charges: ₹ ${data.extraKmCharges}")
        data.otherInformation?.add("Extra charges: ₹ ${data.extraHourlyChargesLabelSummary}")
        // The sort is alphabetical over the whole list, so the two added lines land among the
        // server-provided ones rather than at the end.
        data.otherInformation?.sort()
        val postData = data.otherInformation
        binding.postList.run {
            // An empty list hides the RecyclerView; otherwise it gets a vertical layout and an
            // adapter over a copy of the list.
            if (postData.isEmpty()) {
                this.visibility = View.GONE
            } else {
                this.visibility = View.VISIBLE
                layoutManager =
                    LinearLayoutManager(
                        mContext,
                        RecyclerView.VERTICAL,
                        false
                    )
                adapter =
                    ChauffeurProductInfoAdapter(mContext, ArrayList(postData))
            }
        }
    }

    /**
     * Clicks on these three views reach onClick below.
     */
    override fun registerClickListener(): Array<View> {
        return arrayOf(binding.mTxtContactSupport, binding.mTxtBackToHome, binding.tvTnC)
    }

    private fun startHomeFragment() {
        val intent = Intent(mActivity, MainActivity::class.java)
        // NEW_TASK with CLEAR_TASK empties the current task, so the user cannot go back from home
        // to the payment screens.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        mActivity.startActivity(intent)
    }

    /**
     * Any exception from fireEvents is printed and swallowed, so analytics cannot stop the screen
     * from loading.
     */
    fun setAnalytics(eventName: String) {
        try {
            fireEvents(eventName, Bundle())
        } catch (ie: Exception) {
            ie.printStackTrace()
        }

    }

    override fun getIntentValues() {
        super.getIntentValues()

        mAnalyticsBundle = intent.getBundleExtra("analyticsBundle")
        mBookingId = intent.getStringExtra("mBookingId")
    }

    /**
     * The base handling runs first, then home is opened every time.
     */
    override fun onBackPressedHandler() {
        super.onBackPressedHandler()
        startHomeFragment()
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            ResourceIds.mTxtBackToHome -> startHomeFragment()
            ResourceIds.tvTnC -> startActivity(
                Intent(mContext, WebViewActivity::class.java).putExtra(
                    "link",
                    CommonData.TermsAndConditionsURL
                )
            )
            ResourceIds.mTxtContactSupport -> {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                startActivity(
                    Intent(
                        Intent.ACTION_DIAL,
                        Uri.fromParts("tel", "+91-0000000000", null)
                    )
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resetting here clears the ViewModel's state when the screen goes away.
        mChauffeurThankYouViewModel?.reset()
    }

}
