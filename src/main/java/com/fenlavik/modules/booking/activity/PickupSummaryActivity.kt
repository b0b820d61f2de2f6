/*
 * Shows the pickup summary for one booking. getIntentValues reads the booking id and entrance.
 * setValues creates the view model, asks it for the summary when an id is present and observes its
 * loading, data and error streams; the data observer keeps the summary and draws it through setUi.
 * Tapping a charge row opens that charge's sheet through clickOnItem, the CTA moves to the booking
 * detail and closes this screen, and back either returns normally or rebuilds the main screen.
 */
package com.fenlavik.modules.booking.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.PickupSummaryBinding
import com.fenlavik.MainActivity
import com.fenlavik.core.base.BaseActivity
import com.fenlavik.core.factory.BaseViewModelFactory
import com.fenlavik.core.listener.RecyclerItemListener
import com.fenlavik.core.model.userdata.UserData
import com.fenlavik.modules.booking.adapters.PickupAdditionalChargeAdapter
import com.fenlavik.modules.booking.adapters.PickupSummaryFAQAdapter
import com.fenlavik.modules.booking.fragment.AddionalChargeBottomFragment
import com.fenlavik.modules.booking.model.DataPickupSummary
import com.fenlavik.modules.booking.viewModel.PickupSummaryViewModel
import com.fenlavik.modules.pdp.listener.DialogDismissListener
import com.fenlavik.retrofit.RestClient
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.CommonUtils
import com.fenlavik.utils.LoadingBox
import com.fenlavik.utils.RequestFailureErrorCodes

/**
 * The pickup summary shown once a pickup is approved: the header, the additional charges (each
 * row can open its charge sheet) and the FAQs, loaded for the booking id in the intent.
 */
class PickupSummaryActivity : BaseActivity(), RecyclerItemListener, DialogDismissListener {
    private lateinit var binding: PickupSummaryBinding
    private lateinit var pickupSummaryViewModel: PickupSummaryViewModel
    /**
     * The latest summary drawn. clickOnItem reads its charge rows, so taps before the data arrives
     * do nothing.
     */
    private var summaryData: DataPickupSummary? = null
    /**
     * Both values come from the intent extras, and onClick and onBackPressedHandler forward them
     * unchanged.
     */
    private var bookingId: String? = null
    private var mEntrance: String? = null

    override fun setLayoutResource(): View {
        binding = PickupSummaryBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getIntentValues() {
        super.getIntentValues()
        bookingId = intent.getStringExtra("bookingId")
        mEntrance = intent.getStringExtra("entrance")
    }

    override fun setToolbarId(): View? {
        return null
    }

    override fun setValues() {
        pickupSummaryViewModel =
            ViewModelProvider(this, BaseViewModelFactory(RestClient.getApiService()))
                .get(PickupSummaryViewModel::class.java)
        // With a null or empty id no request is made, though the observers below are still
        // attached and the screen keeps its layout defaults.
        if (!TextUtils.isEmpty(bookingId)) {
            val mUserData: UserData = CommonData.getUserData(mContext)
            pickupSummaryViewModel.getPickupSummaryData(
                mUserData, CommonUtils.getAppVersionInt(mContext), "android", bookingId!!
            )
        }
        observeViewmodel()
    }

    private fun observeViewmodel() {
        pickupSummaryViewModel.isLoading().observe(this) { aBoolean ->
            if (aBoolean) {
                LoadingBox.showLoadingDialog(mActivity, "")
            } else {
                LoadingBox.dismissLoadingDialog()
            }
        }
        // A null response, or one without data, is ignored, leaving the previous summary in place.
        pickupSummaryViewModel.pickupDetailData.observe(this) { response ->
            response?.data?.let {
                summaryData = it
                setUi(it)
            }
        }
        pickupSummaryViewModel.errorResponse.observe(this) {
            RequestFailureErrorCodes.showErrorDialog(mActivity, it?.message)
        }
    }

    private fun setUi(data: DataPickupSummary) {
        binding.tvHeaderText.text = data.headerData?.headerText
        binding.tvHeaderSubText.text = data.headerData?.text
        binding.btnCta.text = data.primaryCTA
        binding.tvAdditionalChargesTitle.text = data.additionalCharges?.title
        binding.tvAdditionalChargesText.text = data.additionalCharges?.text
        // The note row shows only when noteText is non-empty, and its text is the note title, a
        // space, then the note text.
        if (!TextUtils.isEmpty(data.additionalCharges?.noteText)) {
            binding.tvAdditionalChargesNote.visibility = View.VISIBLE
            binding.tvAdditionalChargesNote.text =
                data.additionalCharges?.noteTitle + " " + data.additionalCharges?.noteText
        } else {
            binding.tvAdditionalChargesNote.visibility = View.GONE
        }
        binding.rvAdditionalCharges.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        // Missing charge or FAQ lists fall back to empty ones, so those sections render blank
        // rather than failing. The activity is passed in as the row click listener.
        binding.rvAdditionalCharges.adapter =
            PickupAdditionalChargeAdapter(mContext, data.additionalCharges?.data ?: emptyList(), this)
        binding.tvFaqTitle.text = data.faqs?.title
        binding.rvFaqs.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        binding.rvFaqs.adapter = PickupSummaryFAQAdapter(mContext, data.faqs?.data ?: emptyList())
    }

    override fun clickOnItem(position: Int) {
        // Nothing opens when the summary, its charge list or the row's popup is null. The activity
        // is handed to the sheet as its dismiss listener, and dialogDismiss does nothing.
        summaryData?.additionalCharges?.data?.get(position)?.ctaPopup?.let {
            AddionalChargeBottomFragment.newInstance(this, it).show(supportFragmentManager, "")
        }
    }

    override fun dialogDismiss() {
    }

    /**
     * Only the CTA is returned here, and onClick acts only on that button.
     */
    override fun registerClickListener(): Array<View> {
        return arrayOf(binding.btnCta)
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        if (view?.id == binding.btnCta.id) {
            val intent = Intent(this, BookingDetailActivity::class.java)
            intent.putExtra("entrance", mEntrance)
            intent.putExtra("bookingId", bookingId)
            // The detail screen looks the booking up by id, and back from it returns to the list.
            intent.putExtra("fromMyBooking", true)
            mActivity.startActivity(intent)
            // Finishing removes the summary, so back from the detail screen does not return here.
            finish()
        }
    }

    override fun onBackPressedHandler() {
        // Opened as the only screen of its task, back rebuilds the main screen on the bookings tab.
        if (isTaskRoot) {
            val intent = Intent(mActivity, MainActivity::class.java)
            // NEW_TASK together with CLEAR_TASK ends this task and starts the main screen as its
            // only activity, carrying the entrance along.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.putExtra("OpenWhichTab", 2)
            intent.putExtra("entrance", mEntrance)
            intent.putExtra("openBookingList", true)
            mActivity.startActivity(intent)
        } else {
            super.onBackPressedHandler()
        }
    }
}
