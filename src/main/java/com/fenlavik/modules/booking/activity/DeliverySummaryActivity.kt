/*
 * Shows a booking's delivery summary screen. The booking id and entrance value are read from the
 * intent, and `setValues` then asks the view model for the summary and subscribes to its loading
 * and summary LiveData. Each summary that arrives is stored in `summaryData` and drawn by `setUi`
 * into header texts and three lists. The stored summary backs the fuel popup, while the manage
 * button and back navigation forward `bookingId` and `mEntrance` to the next screen.
 */
package com.fenlavik.modules.booking.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import databinding.DeliverySummaryBinding
import com.fenlavik.MainActivity
import com.fenlavik.core.base.BaseActivity
import com.fenlavik.core.base.DividerItemDecorator
import com.fenlavik.core.factory.BaseViewModelFactory
import com.fenlavik.core.model.userdata.UserData
import com.fenlavik.modules.booking.adapters.DeliverySummaryFAQAdapter
import com.fenlavik.modules.booking.adapters.ExtensionPolicyAdapter
import com.fenlavik.modules.booking.adapters.ImportantPointAdapter
import com.fenlavik.modules.booking.fragment.FuelDetailBottomFragment
import com.fenlavik.modules.booking.model.SummaryData
import com.fenlavik.modules.booking.viewModel.DeliverySummaryViewModel
import com.fenlavik.retrofit.RestClient
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.CommonUtils
import com.fenlavik.utils.LoadingBox
import com.fenlavik.R.drawable as DrawableIds

class DeliverySummaryActivity : BaseActivity() {
    private lateinit var binding: DeliverySummaryBinding
    private lateinit var deliverySummaryViewModel: DeliverySummaryViewModel
    /**
     * Set only when the view model delivers data, so `showFuelDetailPopup` checks it before use.
     */
    private lateinit var summaryData: SummaryData
    private lateinit var bookingId: String
    /**
     * Only passed on to `MainActivity` or `BookingDetailActivity`; it is never read here
     * otherwise.
     */
    private lateinit var mEntrance: String

    override fun setLayoutResource(): View {
        binding = DeliverySummaryBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getIntentValues() {
        super.getIntentValues()
        try {
            // A missing extra leaves bookingId or mEntrance empty, so later reads of
            // either still succeed.
            bookingId = intent.getStringExtra("bookingId") ?: ""
            mEntrance = intent.getStringExtra("entrance") ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setToolbarId(): View? {
        return null
    }

    override fun setValues() {
        // Because it is scoped to this activity, the provider hands back the same view model
        // instance across configuration changes, while the fetch below is issued again on each
        // `setValues` call.
        deliverySummaryViewModel =
            ViewModelProvider(
                this,
                BaseViewModelFactory(RestClient.getApiService())
            ).get(
                DeliverySummaryViewModel::class.java
            )

        try {
            // bookingId is empty when the intent extra was missing
            if (this::bookingId.isInitialized && !TextUtils.isEmpty(bookingId)) {
                val mUserData: UserData = CommonData.getUserData(mContext)
                val mAppVersion: Int? = CommonUtils.getAppVersionInt(mContext)
                // Nothing is returned here; the response reaches the screen only through
                // `deliverySummaryLiveData`, which is observed below.
                deliverySummaryViewModel.getDeliverySummaryData(mUserData, mAppVersion, "android", bookingId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Observers attached after the request still get the latest value, because LiveData
        // replays the current value to a newly active observer.
        observeViewmodel()
    }

    private fun observeViewmodel() {
        // While the flag is true, a loading dialog with an empty message covers the screen; false
        // dismisses it.
        deliverySummaryViewModel.isLoading().observe(this) { aBoolean ->
            if (aBoolean) {
                LoadingBox.showLoadingDialog(mActivity, "")
            } else {
                LoadingBox.dismissLoadingDialog()
            }
        }

        // A null response or a null `data` field is ignored, so an earlier summary and its UI stay
        // as they were.
        deliverySummaryViewModel.deliverySummaryLiveData.observe(this) { data ->
            data?.data?.let {
                summaryData = it
                setUi(summaryData)
            }
        }
    }

    /**
     * Every call rebuilds the layout managers and adapters from the given data.
     */
    private fun setUi(data: SummaryData?) {
        binding.tvHeaderTitle.setText(data?.headerData?.title)
        binding.tvKmPlanHeader.setText(data?.headerData?.kmPlan?.headerText)
        binding.tvKmPlanValue.setText(data?.headerData?.kmPlan?.value)
        binding.tvKmPlanSubText.setText(data?.headerData?.kmPlan?.subText)
        binding.tvFuelPlanHeader.setText(data?.headerData?.fuelPlan?.headerText)
        binding.tvFuelPlanValue.setText(data?.headerData?.fuelPlan?.value)

        binding.tvExtensionPolicyTitle.setText(data?.extensionPolicy?.title)
        binding.tvImportantPointsTitle.setText(data?.importantPoints?.title)
        binding.tvFaqTitle.setText(data?.faqs?.title)
        binding.btnManageBooking.setText(data?.primaryCTA)

        binding.rvExtensionPolicy.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        // Like the text fields, a null extensionPolicy, importantPoints or faqs data list
        // only leaves that list without an adapter.
        data?.extensionPolicy?.data?.let {
            binding.rvExtensionPolicy.adapter = ExtensionPolicyAdapter(mContext!!, it)
        }
        // One divider decorator is shared by the extension policy and FAQ lists; the important
        // points list gets no divider.
        val divider = ContextCompat.getDrawable(mContext, DrawableIds.divider72)
        val decorator = DividerItemDecorator(divider)
        binding.rvExtensionPolicy.addItemDecoration(
            decorator
        )
        binding.rvImportantPoints.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        data?.importantPoints?.data?.let {
            binding.rvImportantPoints.adapter = ImportantPointAdapter(mContext!!, it)
        }

        binding.rvFaq.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        data?.faqs?.data?.let {
            binding.rvFaq.adapter = DeliverySummaryFAQAdapter(mContext!!, it)
        }
        binding.rvFaq.addItemDecoration(
            decorator
        )
    }

    /**
     * These two views are the ones `onClick` tells apart by id.
     */
    override fun registerClickListener(): Array<View> {
        return arrayOf(binding.imgFuelInfo, binding.btnManageBooking)
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            binding.imgFuelInfo.id -> {
                showFuelDetailPopup();
            }
            binding.btnManageBooking.id -> {
                callBookingDetail();
            }
        }
    }

    /**
     * With no activity below this one in the task, back opens `MainActivity` in a fresh task,
     * asking for tab 2 and the booking list; otherwise the base handler runs.
     */
    override fun onBackPressedHandler() {
        if (isTaskRoot) {
            val intent = Intent(mActivity, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.putExtra("OpenWhichTab", 2)
            intent.putExtra("entrance", mEntrance)
            intent.putExtra("openBookingList", true)
            mActivity.startActivity(intent)
        } else {
            super.onBackPressedHandler()
        }
    }

    /**
     * `NEW_TASK` with `CLEAR_TASK` removes this screen and everything under it, so back from
     * booking detail cannot return here.
     */
    private fun callBookingDetail() {
        val intent = Intent(this, BookingDetailActivity::class.java)
        intent.putExtra("entrance", mEntrance)
        intent.putExtra("bookingId",bookingId)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        mActivity.startActivity(intent)
    }

    private fun showFuelDetailPopup() {
        // Tapping the fuel icon before the summary has loaded does nothing, because summaryData is still
        // uninitialized; a missing fuelPopUp throws.
        if (!this::summaryData.isInitialized) return
        // The popup gets the fuel plan's `fuelPopUp` object and is shown with an empty fragment
        // tag.
        FuelDetailBottomFragment.newInstance(summaryData.headerData?.fuelPlan?.fuelPopUp!!).show(supportFragmentManager, "")
    }
}
