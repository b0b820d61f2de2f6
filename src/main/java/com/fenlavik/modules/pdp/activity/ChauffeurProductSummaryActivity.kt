/*
 * Shows the summary of a chosen chauffeur car plan and turns a pay tap into a booking request that
 * leads on to the payment screen. setValues reads the selected car from CarSelection and the trip
 * dates from StEtSelector. It fills the dates, city, price buttons, info list and car card, then
 * attaches observers to the ViewModel. A pay tap is refused until a delivery location has come
 * back from SearchLocationActivity through onActivityResult and getLatLngAddress. After that,
 * chauffeurBookCab sends the request, and a non-null price-info value from the ViewModel opens
 * PaymentNewActivity. isPartialAmount is set by the tapped button and read again when the payment
 * screen starts, so the two must stay in step.
 */
package com.fenlavik.modules.pdp.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.TypefaceSpan
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.CoordinatorBinding
import com.fenlavik.MainActivity
import com.fenlavik.core.base.BaseActivity
import com.fenlavik.core.factory.BaseViewModelFactory
import com.fenlavik.core.model.userdata.UserData
import com.fenlavik.modules.account.activity.NewLoginSignUpActivity
import com.fenlavik.modules.booking.model.extension.BookingDetailData
import com.fenlavik.modules.calendar.model.StEtSelector
import com.fenlavik.modules.citySelection.model.CityListData
import com.fenlavik.modules.home.CarSelection
import com.fenlavik.modules.home.model.chauffeur.PricingTypeToCarModelsMapping
import com.fenlavik.modules.location.activity.SearchLocationActivity
import com.fenlavik.modules.payment.activity.PaymentNewActivity
import com.fenlavik.modules.payment.model.RTPriceInfoDetail
import com.fenlavik.modules.pdp.adapter.ChauffeurProductInfoAdapter
import com.fenlavik.modules.pdp.fragment.BottomErrorDialog
import com.fenlavik.modules.pdp.listener.DialogDismissListener
import com.fenlavik.modules.pdp.model.ChauffeurBookCabRequest
import com.fenlavik.modules.pdp.model.SourceLocation
import com.fenlavik.modules.pdp.viewmodel.ChauffeurProductSummaryViewModel
import com.fenlavik.modules.web.WebViewActivity
import com.fenlavik.retrofit.RestClient
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.CommonUtils
import com.fenlavik.utils.DateOperations
import com.fenlavik.utils.LoadingBox
import com.fenlavik.utils.RequestFailureErrorCodes
import com.fenlavik.utils.enums.BookingType
import com.fenlavik.utils.enums.FlowEnum
import com.fenlavik.utils.enums.ValidationLevels
import com.squareup.picasso.Picasso
import java.text.NumberFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import com.fenlavik.R.drawable as DrawableIds
import com.fenlavik.R.font as FontIds
import com.fenlavik.R.id as ResourceIds
import com.fenlavik.R.string as StringRes

/**
 * Acts as a DialogDismissListener so that closing the bottom error dialog re-fills the car details
 * through setFuelPlanKmValue.
 */
class ChauffeurProductSummaryActivity : BaseActivity(), DialogDismissListener {

    private val TAG: String = "ProductSummary"

    /**
     * Set only in setLayoutResource, and every view access goes through it, so any method that
     * touches a view before inflation throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: CoordinatorBinding

    /**
     * Stays null until setObserver runs, and every call on it uses ?., so calls made before then
     * do nothing.
     */
    private var summaryViewModel: ChauffeurProductSummaryViewModel? = null

    private var stDate: Date? = null
    private var etDate: Date? = null

    /**
     * Set in setValues before setValue and setFuelPlanKmValue use it, because both format prices
     * with it.
     */
    private lateinit var format: NumberFormat
    /**
     * Read from CarSelection in setValues. setValue adds the extra-charge lines to its
     * otherInformation list and sorts that list in place.
     */
    private var carModel: PricingTypeToCarModelsMapping? = null

    /**
     * Stays null until a location result arrives, and chauffeurBookCab force-unwraps it.
     */
    private var deliverAddress: String? = null

    /**
     * Comes from the "searchID" intent extra and is force-unwrapped in chauffeurBookCab, so a
     * launch without that extra throws there.
     */
    private var searchID: String? = null
    private var mIsDelivery = false

    /**
     * Written by onClick just before chauffeurBookCab and read again in startPaymentActivity, so
     * the payment screen gets the value for the last pay button tapped.
     */
    private var isPartialAmount: Boolean = false
    private var rtPriceInfoDetail: RTPriceInfoDetail? = null

    private var bookingDetailData: BookingDetailData? = null

    /**
     * onActivityResult uses these codes to tell the two location results and the login result
     * apart.
     */
    private val DELIVERY_LOCATION_REQUEST = 5289
    private val RETURN_LOCATION_REQUEST = 5839
    private val LOGIN_SIGNUP_REQUEST = 5000


    /**
     * 0.0 means no delivery point has been picked, and onClick refuses to book while either
     * coordinate is 0.0.
     */
    private var deliverLatitude: Double = 0.0
    private var deliverLongitude: Double = 0.0

    private var returnLatitude: Double = 0.0
    private var returnLongitude: Double = 0.0
    private var returnAddress: String? = ""
    private var isReturnLocationSame: Boolean = true

    private var entrance: String? = null

    /**
     * Inflates the layout and keeps the binding that every other view access here relies on.
     */
    override fun setLayoutResource(): View {
        binding = CoordinatorBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Returning null means no toolbar view is handed to the base activity.
     */
    override fun setToolbarId(): View? {
        return null
    }

    /**
     * The base activity attaches the click handler to these views, and their clicks reach onClick,
     * which tells them apart by view id.
     */
    override fun registerClickListener(): Array<View>? {
        return arrayOf(
            binding.avatarView,
            binding.authorView,
            binding.footerLayout,
            binding.extraView1,
            binding.statusView,
            binding.priceView,
            binding.extraView2,
            binding.cardView,
            binding.extraView4
        )
    }

    /**
     * getStringExtra returns null when the extra is absent, and that null only surfaces later when
     * chauffeurBookCab force-unwraps searchID.
     */
    override fun getIntentValues() {
        super.getIntentValues()
        searchID = intent.getStringExtra("searchID")
    }

    /**
     * The currency format has to exist before setValue runs, because setValue and
     * setFuelPlanKmValue use it.
     */
    override fun setValues() {
        format = NumberFormat.getCurrencyInstance(Locale("en", "IN"))
        carModel = CarSelection.chauffeurSelectedCar
        // Analytics gets PODCost only when it is positive. A null, zero or negative PODCost is
        // sent as -1.
        if (carModel?.PODCost != null && (carModel?.PODCost ?: 0) > 0) {
            setAnalytics("chauffeur_summary_load", carModel?.PODCost ?: -1)
        } else {
            setAnalytics("chauffeur_summary_load", -1)
        }
        setValue()
        setObserver()
    }

    /**
     * The view setup sits in one try block, so a throw part-way through skips the rest of it.
     * setLocation and setFuelPlanKmValue still run after the catch.
     */
    private fun setValue() {
        try {
            stDate = StEtSelector.stDateChauffeur
            etDate = StEtSelector.etDateChauffeur
            // A null start or end date leaves its views as the layout set them, and the trip
            // duration is shown only when an end date exists.
            if (stDate != null) {
                binding.dateView.text =
                    Html.fromHtml(DateOperations.convertDateWithoutYear(stDate)).toString()
                binding.timeView.text =
                    Html.fromHtml(DateOperations.getDayOfWeek(stDate)).toString()
            }
            if (etDate != null) {
                binding.subtitleView.text =
                    Html.fromHtml(DateOperations.convertDateWithoutYear(etDate)).toString()
                binding.captionView.text =
                    Html.fromHtml(DateOperations.getDayOfWeek(etDate)).toString()
                binding.titleView.text = carModel?.tripDuration
            }
            binding.labelView.text =
                CityListData.getSelectedCity()?.cityName
            // The font is applied only through the spans below, which need API 28 because the
            // TypefaceSpan(Typeface) constructor was added there.
            val fontObj =
                Typeface.create(
                    ResourcesCompat.getFont(
                        mContext,
                        FontIds.amount_font
                    ), Typeface.NORMAL
                )


            // A non-null PODCost shows the two-option layout, with partial payment now or the full
            // amount. Without it, only the single full-payment footer is shown.
            if (carModel?.PODCost != null) {
                binding.detailsLayout.visibility = View.VISIBLE
                binding.footerLayout.visibility = View.GONE
                // The en-IN currency format ends in two decimals, so dropping the last 3
                // characters leaves whole rupees: a PODCost of 1500 formats as "₹1,500.00" and
                // shows as "Pay ₹1,500 Now". A null PODCost never reaches this line because of the
                // check above.
                val primary = "Pay " + format.format(carModel?.PODCost!!).dropLast(3) + " Now"
                val spannableString = SpannableString(primary)

                // cost is force-unwrapped, so a null cost with a non-null PODCost throws here. The
                // catch then skips the info list.
                val author = "Pay " + format.format(carModel?.cost!!).toString().dropLast(3)
                val spannableString1 = SpannableString(author)


                // Indices 4 to 6 cover the two characters after "Pay ": in "Pay ₹1,500" that is
                // "₹1", so only the currency sign and the first digit get the amount font.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    spannableString.setSpan(
                        TypefaceSpan(fontObj),
                        4,
                        6,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    spannableString1.setSpan(
                        TypefaceSpan(fontObj),
                        4,
                        6,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                binding.sourceView.text = spannableString
                binding.authorView.text = spannableString1
            } else {
                binding.detailsLayout.visibility = View.GONE
                binding.footerLayout.visibility = View.VISIBLE
                binding.extraView1.text =
                    getString(StringRes.pay_label) + " " + format.format(carModel?.cost).toString().dropLast(3)
            }

            // An absent list is replaced with an empty one so the two adds below have something to
            // add to.
            if (carModel?.otherInformation == null) {
                carModel?.otherInformation = ArrayList()
            }

            // The contains check stops the same line being added twice when setValue runs again on
            // the same car object. For example, extraKmCharges 12 gives the single entry "Extra km
            // charges: ₹ 12".
            if (carModel?.otherInformation != null && !(carModel?.otherInformation?.contains(
                    "Extra km charges: ₹ ${carModel?.extraKmCharges}"
                ) ?: false)
            ) {
                carModel?.otherInformation?.add("Extra km charges: ₹ ${carModel?.extraKmCharges}")
            }

            if (carModel?.otherInformation != null && !(carModel?.otherInformation?.contains(
                    "Extra charges: ₹ ${carModel?.extraHourlyChargesLabelSummary}"
                ) ?: false)
            ) {
                carModel?.otherInformation?.add("Extra charges: ₹ ${carModel?.extraHourlyChargesLabelSummary}")
            }

            // The sort uses natural string order, so "Extra charges: …" comes before "Extra km
            // charges: …" because 'c' sorts before 'k'.
            carModel?.otherInformation?.sort()

            // let yields the RecyclerView only when the list is non-null. The adapter gets its own
            // ArrayList copy, so later changes to the car's list do not reach the adapter.
            val recyclerView =
                carModel?.otherInformation?.let { list ->
                    binding.itemList.also {
                        if (list.isEmpty()) {
                            binding.itemList.visibility = View.GONE
                        } else {
                            binding.itemList.visibility = View.VISIBLE
                            it.layoutManager =
                                LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
                            it.adapter = ChauffeurProductInfoAdapter(mContext, ArrayList(list))
                        }
                    }
                }

            // After the null-list replacement above, this case is reached only when carModel
            // itself is null.
            if (recyclerView == null) {
                binding.itemList.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        setLocation()
        setFuelPlanKmValue()
    }

    /**
     * Fills the car card with the plan label, price, maker, model, fuel, transmission, seats and
     * image. It runs after setValue and again whenever the error dialog is dismissed, and it does
     * nothing when no car is selected.
     */
    private fun setFuelPlanKmValue() {
        if (carModel != null) {
            try {
                binding.nameView.text =
                    carModel?.planLabelSummary
                binding.extraView5.text =
                    format.format(carModel?.cost).toString().dropLast(3)
                binding.valueView.text = carModel?.producer
                binding.summaryView.text = carModel?.model
                binding.countView.text = carModel?.fuelType
                binding.tagView.text =
                    carModel?.transmission
                binding.extraView3.text = carModel?.carSeats.toString() + " Seats"
                // The placeholder shows while the image loads and stays in place if loading fails.
                val picasso = Picasso.get()
                    .load(carModel?.whiteImage)
                    .placeholder(DrawableIds.car_placeholder)
                    .error(DrawableIds.car_placeholder)
                picasso.into(binding.badgeView)
            } catch (e: Exception) {
                Log.e(TAG, "SetFuelPlan Error : ${e.message}")
                e.printStackTrace()
            }
        }
    }

    private fun setObserver() {
        // The ViewModel is scoped to this activity and built through the factory with the Retrofit
        // API service.
        summaryViewModel = ViewModelProvider(
            this,
            BaseViewModelFactory(RestClient.getApiService())
        )[ChauffeurProductSummaryViewModel::class.java]
        summaryViewModel?.getRtpPriceInfoDetail()?.observe(
            this,
            Observer { response ->
                if (response != null) {
                    rtPriceInfoDetail = response
                    bookingDetailData = response.bookingDetailData
                    startPaymentActivity(
                        rtPriceInfoDetail!!,
                        rtPriceInfoDetail?.adjust_amountDouble,
                        rtPriceInfoDetail?.priceInfoId
                    )
                }
            }
        )

        summaryViewModel?.isLoading()?.observe(this
        ) { isShowing ->
            isShowing!!
            if (isShowing) {
                LoadingBox.showLoadingDialog(getMActivity(), "")
            } else LoadingBox.dismissLoadingDialog()
        }

        summaryViewModel?.throwableLiveDate?.observe(
            this
        ) { throwable ->
            if (!TextUtils.isEmpty(throwable?.message)) {
                RequestFailureErrorCodes.checkCode(mContext as Activity?, throwable)
                Log.e(TAG, "Error : ${throwable?.message}")
            } else Log.d(TAG, "No Error")
        }

        // The pair's first value is the dialog title and its second the key passed to
        // BottomErrorDialog.
        summaryViewModel?.getErrorResponsePair()?.observe(
            this
        ) { errorResponse ->
            showErrorMsg(errorResponse.first, errorResponse.second)
        }
    }

    /**
     * key is force-unwrapped, so a null key throws here. The dialog gets this activity, whose
     * dialogDismiss then refreshes the car card.
     */
    private fun showErrorMsg(title: String, key: Int?) {
        val bottomErrorDialog: BottomErrorDialog =
            BottomErrorDialog.newInstance(this, title, key!!)
        bottomErrorDialog.show(supportFragmentManager, "")
    }

    override fun dialogDismiss() {
        setFuelPlanKmValue()
    }

    /**
     * Only a non-empty address replaces the location text; otherwise the view keeps whatever it
     * showed before.
     */
    private fun setLocation() {
        if (deliverAddress != null && deliverAddress!!.isNotEmpty()) {
            binding.statusView.text = deliverAddress
        }
    }

    /**
     * The three pay routes differ only in the isPartialAmount they set and the value they send to
     * analytics. Each refuses to book until a delivery point is set.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        val id = v?.id
        if (id == ResourceIds.backButton) {
            onBackPressedHandler()
        } else if (id == ResourceIds.payTotalAmountButton || id == ResourceIds.proceedToPayButton) {
            isPartialAmount = false
            // Before any location is picked, deliverAddress is null but deliverLatitude is still
            // 0.0, so the check still fails and the toast is shown.
            if ((deliverAddress != null && deliverAddress?.length == 0) ||
                deliverLatitude == 0.0 ||
                deliverLongitude == 0.0
            ) {
                Toast.makeText(
                    mContext,
                    "Please select delivery location",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                setAnalytics("chauffeur_summary_proceed", -1)
                chauffeurBookCab()
            }
        } else if (id == ResourceIds.podCard) {
            isPartialAmount = true
            if ((deliverAddress != null && deliverAddress?.length == 0) ||
                deliverLatitude == 0.0 ||
                deliverLongitude == 0.0
            ) {
                Toast.makeText(
                    mContext,
                    "Please select delivery location",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                // Analytics for the partial path sends PODCost and force-unwraps it, so a null
                // PODCost throws here.
                setAnalytics("chauffeur_summary_proceed", carModel?.PODCost!!)
                chauffeurBookCab()
            }
        } else if (id == ResourceIds.totalAmountLayout) {
            isPartialAmount = false
            if ((deliverAddress != null && deliverAddress?.length == 0) ||
                deliverLatitude == 0.0 ||
                deliverLongitude == 0.0
            ) {
                Toast.makeText(
                    mContext,
                    "Please select delivery location",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                setAnalytics("chauffeur_summary_proceed", -1)
                chauffeurBookCab()
            }
        } else if (id == ResourceIds.deliveryLocationText) {
            // Opens the location search. Its result comes back through onActivityResult under
            // DELIVERY_LOCATION_REQUEST.
            changeLocation(
                true,
                deliverAddress,
                DELIVERY_LOCATION_REQUEST
            )
        } else if (id == ResourceIds.termsAndConditionsText) {
            // Opens the terms-and-conditions link in the in-app web view.
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("link", CommonData.TermsAndConditionsURL)
            startActivity(intent)
        }
    }

    /**
     * Starts SearchLocationActivity as a chauffeur delivery search with an empty starting query
     * and waits for its result under DELIVERY_LOCATION_REQUEST.
     */
    private fun changeLocation(isDelivery: Boolean, address: String?, request: Int) {
        val intent = Intent(mContext, SearchLocationActivity::class.java)
        intent.putExtra("isDeliveryLocation", true)
        intent.putExtra("searchAddress", "")
        intent.putExtra("isChauffeurDrive", true)
        startActivityForResult(intent, DELIVERY_LOCATION_REQUEST)
    }

    /**
     * Builds the booking request from the stored user, searchID, the car's model id and pricing
     * type, and the delivery point. A null user, searchID, model id, pricing type or address
     * throws at its force-unwrap.
     */
    private fun chauffeurBookCab() {
        val userData = CommonData.getUserData(mContext)
        val sourceLocation = SourceLocation(
            deliverLatitude,
            deliverLongitude,
            deliverAddress!!,
        )
        val chauffeurBookCabRequest = ChauffeurBookCabRequest(
            userData!!.data.customerID,
            searchID!!,
            carModel?.carModelID!!,
            carModel?.pricingType!!,
            sourceLocation,
            "android",
            CommonUtils.getAppVersionInt(mContext),
            isPartialAmount
        )
        // Passes along the selected car, the chauffeur's other details and the partial flag as
        // well as the request. What comes back is handled by the observers set in setObserver.
        summaryViewModel?.chauffeurBookCab(
            chauffeurBookCabRequest,
            carModel!!,
            CarSelection.chauffeurOtherDetails,
            isPartialAmount
        )
    }

    /**
     * The location results need RESULT_OK and non-null data, because data is force-unwrapped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == DELIVERY_LOCATION_REQUEST) {
            getLatLngAddress(data!!, true)
        } else if (resultCode == Activity.RESULT_OK && requestCode == RETURN_LOCATION_REQUEST) {
            getLatLngAddress(data!!, false)
        } else if (requestCode == LOGIN_SIGNUP_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                val data = CommonData.getUserData(mContext)
                if (data == null) {
                    takeToMainActivity()
                } else {
                    checkValidationLevel(data)
                }
            } else {
                takeToMainActivity()
            }
        }
    }

    fun getMIsDelivery(): Boolean {
        return mIsDelivery
    }

    fun setMIsDelivery(mIsDelivery: Boolean) {
        this.mIsDelivery = mIsDelivery
    }

    /**
     * A null user is sent to login, a user whose level is not LEVEL_3 is sent to the main screen,
     * and a LEVEL_3 user stays on this screen.
     */
    private fun checkValidationLevel(data: UserData?) {
        if (data == null) {
            val intent = Intent(mContext, NewLoginSignUpActivity::class.java)
            intent.putExtra("entrance", entrance)
            startActivityForResult(intent, LOGIN_SIGNUP_REQUEST)
        } else {
            if (data.data.validationLevel.toInt() != ValidationLevels.LEVEL_3.validationLevel) {
                takeToMainActivity()
            } else {
                data.data.validationLevel
                ValidationLevels.LEVEL_3.validationLevel
            }
        }
    }

    /**
     * Clears the task stack, opens the main screen on tab 0 and finishes this activity.
     */
    private fun takeToMainActivity() {
        val intent = Intent(mContext, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra("OpenWhichTab", 0)
        startActivity(intent)
        finish()
    }

    /**
     * Missing coordinate extras fall back to 0.0, so a result without them keeps the pay buttons
     * blocked. setLocation then shows the new delivery address.
     */
    private fun getLatLngAddress(data: Intent, isDeliveryLocation: Boolean) {
        mIsDelivery = isDeliveryLocation
        if (mIsDelivery) {
            deliverLatitude = data.getDoubleExtra("latitude", 0.0)
            deliverLongitude = data.getDoubleExtra("longitude", 0.0)
            deliverAddress = data.getStringExtra("address")
        } else {
            returnLatitude = data.getDoubleExtra("latitude", 0.0)
            returnLongitude = data.getDoubleExtra("longitude", 0.0)
            returnAddress = data.getStringExtra("address")
            saveAddress()
        }
        setLocation()
    }

    private fun saveAddress() {}

    /**
     * Sends the ViewModel's adjusted amount, the partial flag as it stands when the response
     * arrives, and the price-info id. Promo, surge and gold values are fixed to empty or zero, and
     * podAmount is null when PODCost is null.
     */
    private fun startPaymentActivity(
        rtPriceInfoDetail: RTPriceInfoDetail,
        adjustedAmount: Double?,
        priceInfoId: String?
    ) {
        val intent = Intent(mContext, PaymentNewActivity::class.java)
        intent.putExtra("amount", adjustedAmount)
        intent.putExtra("whichFlow", FlowEnum.Creation.value)
        intent.putExtra("isPartialAmount", isPartialAmount)
        intent.putExtra("rtPriceInfoDetail", rtPriceInfoDetail)
        intent.putExtra("bookingType", BookingType.BOOKING_TYPE_CHAUFFEUR.type)
        intent.putExtra("paymentType", "")
        intent.putExtra("promoCodeName", "")
        intent.putExtra("promoCodeAmount", 0.0)
        intent.putExtra("priceInfoID", priceInfoId)
        intent.putExtra("isRevvGold", false)
        intent.putExtra("surgeCharge", 0)
        intent.putExtra("podAmount", carModel?.PODCost?.toDouble())
        intent.putExtra("goldPrice", 0)
        intent.putExtra("bookingDetailData", this.rtPriceInfoDetail?.bookingDetailData)
        startActivity(intent)
    }

    /**
     * Sends login state, city, car model and an integer amount with the event. Any exception is
     * caught and printed, so the flow that called it still goes on.
     */
    private fun setAnalytics(
        eventName: String?,
        productValue: Int
    ) {
        try {
            val bundle = Bundle()
            // "Yes" only when stored user data exists and its data field is non-null.
            bundle.putString(
                "IS_logged_in",
                if (CommonData.getUserData(
                        mActivity
                    ) != null && CommonData.getUserData(
                        mActivity
                    )?.data != null
                ) "Yes" else "No"
            )
            bundle.putString("City", CityListData.getSelectedCity()?.cityName)
            // The model name comes from CarSelection.getSelectedCar(), not from the chauffeur car
            // held in carModel.
            bundle.putString("car_model", CarSelection.getSelectedCar()?.model)
            bundle.putInt("POD_Amount", productValue)
            fireEvents(eventName, bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Calls the ViewModel's reset when this activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        summaryViewModel?.reset()
    }
}
