/*
 * Shows the delivery approval summary for one booking, taken from the "bookingId" and "entrance"
 * intent extras, and lets the user approve it, view odometer, fuel and car photos, or call
 * support. setValues creates the view model, logs a load event, requests the approval data and
 * starts observing. Each deliveryData emission is cached in deliveryData and rendered by setUI,
 * and swipe-to-refresh repeats the same request. The approve button opens ApproveBottomFragment
 * with this activity as its ApproveListener, and approveDialog(true) posts the approval. The
 * approveResponse observer then replaces the task with DeliverySummaryActivity.
 */
package com.fenlavik.modules.booking.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.DashboardBinding
import com.fenlavik.MainActivity
import com.fenlavik.analytics.AnalyticsEvents
import com.fenlavik.core.base.BaseActivity
import com.fenlavik.core.factory.BaseViewModelFactory
import com.fenlavik.modules.booking.adapters.BookingDeliveryAdapter
import com.fenlavik.modules.booking.adapters.CarImageAdapter
import com.fenlavik.modules.booking.fragment.ApproveBottomFragment
import com.fenlavik.modules.booking.listener.ApproveListener
import com.fenlavik.modules.booking.model.ApprovalDataResponse
import com.fenlavik.modules.booking.model.HeaderDataList
import com.fenlavik.modules.booking.viewModel.DeliveryApprovalViewModel
import com.fenlavik.retrofit.RestClient
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.CommonDialog
import com.fenlavik.utils.CommonUtils
import com.fenlavik.utils.RequestFailureErrorCodes
import java.io.Serializable

class DeliveryApproveActivity : BaseActivity(), CarImageAdapter.ImageClickListener, SwipeRefreshLayout.OnRefreshListener,
    ApproveListener {
    private lateinit var binding: DashboardBinding
    private lateinit var bookingId: String
    private lateinit var deliveryApprovalViewModel: DeliveryApprovalViewModel
    /**
     * Stays null until the first deliveryData emission, so the click handlers and callToSupport
     * read it through safe calls and do nothing, or pass nulls, before the data loads.
     */
    private var deliveryData: ApprovalDataResponse? = null
    private lateinit var mEntrance: String
    /**
     * Lets onRequestPermissionsResult tell the CALL_PHONE result apart from other permission
     * results.
     */
    private val REQUEST_CODE_CALL = 1212

    /**
     * Without CALL_PHONE this only asks for it, and onRequestPermissionsResult calls back in here
     * once it is granted. With the permission it dials the cached supportNo directly through
     * ACTION_CALL, skipping the dialer, but only if approval data has arrived.
     */
    private fun callToSupport() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CALL_PHONE), REQUEST_CODE_CALL)
        } else {
            if (deliveryData != null) {
                val mobilenumber = deliveryData?.data?.supportNo
                val uri: Uri = Uri.parse("tel:$mobilenumber")
                val action = Intent("android.intent.action.CALL", uri)
                startActivity(action)
            }
        }
    }

    override fun setToolbarId(): View? {
        return null
    }

    override fun setLayoutResource(): View {
        binding = DashboardBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getIntentValues() {
        super.getIntentValues()
        try {
            // A missing extra makes !! throw, and the catch swallows it, leaving the lateinit
            // field unset; setValues and onRefresh check isInitialized for this reason. If
            // bookingId is missing, mEntrance is never read either.
            bookingId = intent.getStringExtra("bookingId")!!
            mEntrance = intent.getStringExtra("entrance")!!
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun registerClickListener(): Array<View> {
        // Clicks on these four views are routed to onClick.
        return arrayOf(binding.actionButton, binding.label9, binding.label20, binding.label15)
    }

    private fun observeViewmodel() {
        // Each emission, from the first load or a refresh, stops the refresh spinner, caches the
        // response for the click handlers and redraws the screen.
        deliveryApprovalViewModel.deliveryData.observe(this) { response ->
            binding.refreshLayout.isRefreshing = false
            deliveryData = response
            setUI(response!!)
        }
        // Errors only raise a dialog; the cached data and the screen keep their previous state.
        deliveryApprovalViewModel.errorResponse.observe(this) { response ->
            RequestFailureErrorCodes.showErrorDialog(mActivity, response?.message)
        }
        // Any approval response leads to the summary screen for the same booking and entrance.
        // NEW_TASK with CLEAR_TASK clears this activity and the rest of its task, so back does not
        // return to the approval screen.
        deliveryApprovalViewModel.approveResponse.observe(this) { response ->
            val status = response.optString("data")
            val message = response.optString("message")
            val intent = Intent(this, DeliverySummaryActivity::class.java)
            intent.putExtra("bookingId", bookingId)
            intent.putExtra("entrance", mEntrance)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
        }
    }

    /**
     * IS_logged_in is "Yes" only when both the stored user and its inner data are non-null, and
     * customerID is added only then. Any exception is printed and swallowed, so an analytics
     * failure never interrupts the calling flow.
     */
    private fun setAnalytics(event: String) {
        try {
            val bundle: Bundle = Bundle()
            val data = CommonData.getUserData(mActivity)
            val isLoggedIn = if (data != null && data.getData() != null) "Yes" else "No"
            bundle.putString("IS_logged_in", isLoggedIn)
            if (data != null && data.getData() != null) {
                bundle.putString("customerID", data.getData().getCustomerID())
            }
            bundle.putInt("APP_VERSION", CommonUtils.getAppVersionInt(mContext))
            bundle.putString("BOOKING_ID", bookingId)
            bundle.putString("entrance", mEntrance)
            fireEvents(event, bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fills the labels straight from the response. The car name joins producer and model with a
     * space, so producer "P" and model "M" give "P M".
     */
    private fun setUI(response: ApprovalDataResponse) {
        binding.label16.text = response.data?.headerData?.title
        binding.label10.text = response.data?.summary?.title
        val make: String? = response.data?.summary?.producer
        val carName: String? = response.data?.summary?.model
        binding.label5.text = "$make $carName"
        binding.label6.text = response.data?.summary?.regNo
        binding.label18.text = response.data?.summary?.odoReading
        binding.label13.text = response.data?.summary?.fuelReading
        binding.actionButton.text = response.data?.primaryCTA
        binding.label9.text = response.data?.supportCTA
        val odoImage = response.data?.summary?.odoImage
        // The odometer and fuel image buttons are only ever hidden here, never shown again, so
        // once hidden they stay hidden for later refreshes.
        if (TextUtils.isEmpty(odoImage)) {
            binding.label20.visibility = View.GONE
        }
        val fuelImage = response.data?.summary?.fuelImage
        if (TextUtils.isEmpty(fuelImage)) {
            binding.label15.visibility = View.GONE
        }
        // Header items are laid out in a two-column grid.
        binding.itemList.layoutManager = GridLayoutManager(mContext, 2)
        val list: List<HeaderDataList>? = response.data?.headerData?.headerDataList
        // A response without the header list shows an empty grid.
        val adapter = BookingDeliveryAdapter(mContext, list.orEmpty())
        binding.itemList.adapter = adapter
        val carImageList: ArrayList<String>? = response.data?.summary?.carImages
        // A null or empty image list shows the placeholder label instead of the horizontal
        // strip.
        if (carImageList != null && carImageList.size > 0) {
            binding.label17.visibility = View.GONE
            binding.secondList.visibility = View.VISIBLE
            val size: Int = carImageList.size
            // The flag is set only for more than four images: five gives true, four gives false.
            val showMore = size > 4
            val carImageAdapter = CarImageAdapter(mContext, carImageList, showMore, this)
            binding.secondList.layoutManager =
                LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            binding.secondList.adapter = carImageAdapter
        } else {
            binding.label17.visibility = View.VISIBLE
            binding.secondList.visibility = View.GONE
        }
    }

    /**
     * Only a true value acts. It logs the approve event and posts the approval, and the result
     * comes back through the approveResponse observer.
     */
    override fun approveDialog(approved: Boolean) {
        if (approved) {
            val analyticsEvent = AnalyticsEvents.DelSummary1_Approve.getName()
            setAnalytics(analyticsEvent)
            val user = CommonData.getUserData(mContext)
            val appVersionCode = CommonUtils.getAppVersionInt(mContext)
            deliveryApprovalViewModel.approveDelivery(user, appVersionCode, "android", bookingId)
        }
    }

    /**
     * The view model must exist before the request. The observers are registered after it, which
     * still works because they run on the main thread once the activity is active.
     */
    override fun setValues() {
        val analyticsEvent = AnalyticsEvents.DelSummary1_Load.getName()
        setAnalytics(analyticsEvent)
        deliveryApprovalViewModel = ViewModelProvider(this, BaseViewModelFactory(RestClient.getApiService()))[DeliveryApprovalViewModel::class.java]
        try {
            // Guards against getIntentValues having failed to set bookingId, or having set it to
            // an empty string.
            if (this::bookingId.isInitialized && !TextUtils.isEmpty(bookingId)) {
                val user = CommonData.getUserData(mContext)
                val appVersionCode = CommonUtils.getAppVersionInt(mContext)
                deliveryApprovalViewModel.getDeliveryApprovalData(user, appVersionCode, "android", bookingId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.refreshLayout.setOnRefreshListener(this)
        observeViewmodel()
    }

    /**
     * Position and isLast are ignored: any thumbnail opens the full cached image list.
     */
    override fun imageClicked(position: Int, isLast: Boolean) {
        val intent = Intent(mContext, ImageListView::class.java)
        val imageList = deliveryData?.data?.summary?.carImages
        intent.putExtra("imageUriList", imageList as Serializable?)
        startActivity(intent)
    }

    /**
     * When this is the only activity in its task, back starts a fresh MainActivity on tab 2 with
     * the booking list flag instead of leaving the app.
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

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            binding.actionButton.id -> {
                // An already approved delivery shows its popUpMessage, and OK runs the same back
                // handling. Otherwise, including before any data has loaded when isApproved is
                // null, the approval bottom sheet opens.
                if (deliveryData?.data?.isApproved == true) {
                    val dialog = CommonDialog.With(mActivity)
                    dialog.showMessageAlertDialog(deliveryData?.data?.popUpMessage, object : CommonDialog.IRequestFailureDialogClickCallback {
                        override fun onOkClick() {
                            onBackPressedHandler()
                        }
                    })
                } else {
                    ApproveBottomFragment.newInstance(this).show(supportFragmentManager, "")
                }
            }
            // Support taps are logged before the call attempt, even if the permission is later
            // denied.
            binding.label9.id -> {
                val analyticsEvent = AnalyticsEvents.DelSummary1_Support.getName()
                setAnalytics(analyticsEvent)
                callToSupport()
            }
            // The odometer and fuel buttons each open ShowImages with a fixed header and the
            // single image URI from the cached data.
            binding.label20.id -> {
                val intent = Intent(mContext, ShowImages::class.java)
                intent.putExtra("header", "Odo reading")
                val imageUri = deliveryData?.data?.summary?.odoImage
                intent.putExtra("imageUri", imageUri)
                startActivity(intent)
            }
            binding.label15.id -> {
                val intent = Intent(mContext, ShowImages::class.java)
                intent.putExtra("header", "Fuel reading")
                val imageUri = deliveryData?.data?.summary?.fuelImage
                intent.putExtra("imageUri", imageUri)
                startActivity(intent)
            }
        }
    }

    /**
     * Repeats the load done in setValues, under the same guard. If the guard fails, nothing clears
     * the spinner, because only the deliveryData observer resets it.
     */
    override fun onRefresh() {
        try {
            if (this::bookingId.isInitialized && !TextUtils.isEmpty(bookingId)) {
                val user = CommonData.getUserData(mContext)
                val appVersionCode = CommonUtils.getAppVersionInt(mContext)
                deliveryApprovalViewModel.getDeliveryApprovalData(user, appVersionCode, "android", bookingId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Retries the call only when the first result is a grant; a denial or a cancelled request,
        // which gives an empty array, does nothing.
        if (requestCode == REQUEST_CODE_CALL && grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callToSupport()
        }
    }
}
