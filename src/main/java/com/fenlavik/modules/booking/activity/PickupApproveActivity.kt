/*
 * Shows a booking's pickup summary (header, vehicle readings, damage state and car photos) and
 * lets the user approve it or call support. setValues builds the view model, starts the first
 * fetch by bookingId and wires the observers; each pickupData emission is cached in pickupData and
 * drawn by setUI, and swipe-to-refresh repeats the fetch. Approval runs from the approve button
 * through ApproveBottomFragment to approveDialog, and an approveResponse emission opens
 * PickupSummaryActivity and finishes this screen. The click handlers read the cached pickupData,
 * so before the first load they see null.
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
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fenlavik.MainActivity
import com.fenlavik.analytics.AnalyticsEvents
import com.fenlavik.core.base.BaseActivity
import com.fenlavik.core.factory.BaseViewModelFactory
import com.fenlavik.modules.booking.adapters.BookingDeliveryAdapter
import com.fenlavik.modules.booking.adapters.CarImageAdapter
import com.fenlavik.modules.booking.fragment.ApproveBottomFragment
import com.fenlavik.modules.booking.listener.ApproveListener
import com.fenlavik.modules.booking.model.ApprovalDataResponse
import com.fenlavik.modules.booking.viewModel.PickupApprovalViewModel
import com.fenlavik.retrofit.RestClient
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.CommonDialog
import com.fenlavik.utils.CommonUtils
import com.fenlavik.utils.RequestFailureErrorCodes
import app.binding.SwipeRefreshViewBinding
import com.fenlavik.R.drawable as DrawableIds

class PickupApproveActivity : BaseActivity(), CarImageAdapter.ImageClickListener,
    SwipeRefreshLayout.OnRefreshListener, ApproveListener {
    /**
     * Inflated in setLayoutResource; every view access in this class goes through it.
     */
    private lateinit var binding: SwipeRefreshViewBinding
    private lateinit var pickupApprovalViewModel: PickupApprovalViewModel
    /**
     * Set from the intent in getIntentValues; if the extra is missing, the caught exception leaves
     * it uninitialized, which is why the fetch paths check isInitialized.
     */
    private lateinit var bookingId: String
    private lateinit var mEntrance: String
    /**
     * Latest loaded approval data, null until the first pickupData emission; callToSupport,
     * imageClicked and onClick read it with safe calls.
     */
    private var pickupData: ApprovalDataResponse? = null

    /**
     * Request code matched in onRequestPermissionsResult to resume the support call after the user
     * answers the permission prompt.
     */
    private val REQUEST_CODE_CALL = 1212

    /**
     * Places a direct phone call, which needs CALL_PHONE at runtime. Without the grant it only
     * asks for it and returns; the call is retried from onRequestPermissionsResult. With the grant
     * but no data loaded yet, nothing happens.
     */
    private fun callToSupport() {
        val permission = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.CALL_PHONE
        ) == PackageManager.PERMISSION_GRANTED
        if (!permission) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CALL_PHONE),
                REQUEST_CODE_CALL
            )
        } else {
            if (pickupData != null) {
                val uri = Uri.parse("tel:" + pickupData?.data?.supportNo)
                val intent = Intent(Intent.ACTION_CALL, uri)
                startActivity(intent)
            }
        }
    }

    private fun observeViewmodel() {
        pickupApprovalViewModel.pickupData.observe(this) {
            // Any emission ends the pull-to-refresh spinner, whether it came from the first load
            // or from onRefresh.
            binding.swipeRefresh.isRefreshing = false
            this.pickupData = it
            setUI(it!!)
        }
        pickupApprovalViewModel.approveResponse.observe(this) {
            // A successful approval moves on to the summary screen with the booking list flags,
            // then finish() takes this screen off the back stack.
            val intent = Intent(mActivity, PickupSummaryActivity::class.java)
            intent.putExtra("OpenWhichTab", 2)
            intent.putExtra("entrance", mEntrance)
            intent.putExtra("bookingId", bookingId)
            intent.putExtra("openBookingList", true)
            mActivity.startActivity(intent)
            finish()
        }
        pickupApprovalViewModel.errorResponse.observe(this) {
            RequestFailureErrorCodes.showErrorDialog(this, it?.message)
        }
    }

    /**
     * Builds the common analytics bundle (login state, customer id when logged in, app version,
     * booking id, entrance) and fires the given event. The whole body is wrapped so that a
     * failure, such as reading bookingId or mEntrance before they were set, only prints a stack
     * trace.
     */
    private fun setAnalytics(event: String) {
        try {
            val bundle = Bundle()
            val userResponse = CommonData.getUserData(mActivity)
            bundle.putString(
                "IS_logged_in",
                if (userResponse?.data != null) "Yes" else "No"
            )
            if (userResponse?.data != null) {
                bundle.putString("customerID", userResponse.data?.customerID)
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
     * Copies the response into the views. Optional rows are shown or hidden from their own fields,
     * so a refresh with different data switches them again.
     */
    private fun setUI(response: ApprovalDataResponse) {
        with(binding) {
            textView20.text = response.data?.headerData?.title
            textView27.text = response.data?.summary?.title
            textView5.text =
                response.data?.summary?.producer + " " + response.data?.summary?.model
            textView6.text = response.data?.summary?.regNo
            textView22.text = response.data?.summary?.odoReading
            textView17.text = response.data?.summary?.fuelReading
            btnApprove.text = response.data?.primaryCTA
            tvContactSupport.text = response.data?.supportCTA
            textView25.text = response.data?.summary?.endTime

            // The fuel note and its label appear together only when fuelText is non-empty; null
            // and "" both hide them.
            if (!TextUtils.isEmpty(response.data?.summary?.fuelText)) {
                textView16.visibility = View.VISIBLE
                textView15.visibility = View.VISIBLE
                textView15.text = response.data?.summary?.fuelText

            } else {
                textView16.visibility = View.GONE
                textView15.visibility = View.GONE
            }
            textView10.text = response.data?.summary?.damageHeader
            textView12.text = response.data?.summary?.damageText
            // Only an explicit true counts as damage; false or null shows damageText with the
            // no-damage icon. When there is damage, the question replaces the text until it is
            // tapped (see onClick).
            if (response.data?.summary?.damage == true) {
                tvDamageQues.visibility = View.VISIBLE
                tvDamageQues.text = response.data?.summary?.damageQues
                textView12.visibility = View.GONE
                imageView.setImageResource(DrawableIds.ic_damage)
            } else {
                tvDamageQues.visibility = View.GONE
                textView12.visibility = View.VISIBLE
                imageView.setImageResource(DrawableIds.ic_no_damage)
            }

            if (TextUtils.isEmpty(response.data?.summary?.odoImage)) {
                tvOdometerViewImage.visibility = View.GONE
            }

            if (TextUtils.isEmpty(response.data?.summary?.fuelImage)) {
                tvFuelViewImage.visibility = View.GONE
            }

            recyclerView2.layoutManager = GridLayoutManager(mContext, 2)
            // A response without the header list shows an empty grid.
            val adapter =
                BookingDeliveryAdapter(
                    mContext, response.data?.headerData?.headerDataList.orEmpty()
                )
            recyclerView2.adapter = adapter

            // A null or empty image list shows the "no images" branch.
            val size = response.data?.summary?.carImages?.size ?: 0
            if (size > 0) {
                textView21.visibility = View.GONE
                recyclerView1.visibility = View.VISIBLE
                // The flag is true only above four images: 5 images gives true, while 4 or fewer
                // give false.
                val done =
                    if (size > 4) {
                        true
                    } else {
                        false
                    }
                // This activity is passed as the ImageClickListener, so taps arrive in
                // imageClicked.
                val carImageAdapter = CarImageAdapter(
                    mContext, response.data?.summary?.carImages, done, this@PickupApproveActivity
                )
                recyclerView1.layoutManager =
                    LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
                recyclerView1.adapter = carImageAdapter
            } else {
                textView21.visibility = View.VISIBLE
                recyclerView1.visibility = View.GONE
            }
        }
    }

    /**
     * Callback from ApproveBottomFragment. Only a positive answer logs the approve event and sends
     * the approval request; the result arrives through the approveResponse observer.
     */
    override fun approveDialog(approved: Boolean) {
        if (approved) {
            val analyticsEvent = AnalyticsEvents.PickSummary1_Approve.getName()
            setAnalytics(analyticsEvent)
            val userResponse = CommonData.getUserData(mContext)
            val appVersion = CommonUtils.getAppVersionInt(mContext)
            pickupApprovalViewModel.approvePickup(
                userResponse,
                appVersion,
                "android",
                bookingId
            )
        }
    }

    /**
     * Both extras are force-unwrapped inside one try, so if bookingId is missing, mEntrance is
     * never read and both stay uninitialized.
     */
    override fun getIntentValues() {
        super.getIntentValues()
        try {
            this.bookingId = intent.getStringExtra("bookingId")!!
            this.mEntrance = intent.getStringExtra("entrance")!!
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Position and mediaType are ignored; the whole car image list from the cached data is handed
     * to the viewer.
     */
    override fun imageClicked(position: Int, mediaType: Boolean) {
        val intent = Intent(mContext, ImageListView::class.java)
        intent.putExtra("imageUriList", pickupData?.data?.summary?.carImages)
        startActivity(intent)
    }

    /**
     * When this screen is the only one in its task, going back rebuilds the task from
     * MainActivity, opened on tab 2 with the booking list, so the user does not leave the app.
     * Otherwise the base handling applies.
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
     * Each branch matches one of the five views returned by registerClickListener.
     */
    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            binding.btnApprove.id -> {
                try {
                    // Without loaded data, or when the booking is not yet approved, the approval
                    // bottom sheet opens. An already approved booking instead shows popUpMessage,
                    // and OK leaves through onBackPressedHandler.
                    val data = pickupData?.data
                    if (data != null) {
                        if (data.isApproved) {
                            CommonDialog.With(mActivity)
                                .showMessageAlertDialog(
                                    pickupData?.data?.popUpMessage,
                                    object : CommonDialog.IRequestFailureDialogClickCallback {
                                        override fun onOkClick() {
                                            onBackPressedHandler()
                                        }
                                    })
                        } else {
                            ApproveBottomFragment.newInstance(this)
                                .show(supportFragmentManager, "")
                        }
                    } else {
                        ApproveBottomFragment.newInstance(this)
                            .show(supportFragmentManager, "")
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    // A non-null message goes to setCrashlyticsData. The Elvis branch records the
                    // exception when the run block yields null, which includes a null message.
                    e.message?.run {
                        setCrashlyticsData(this)
                    } ?: FirebaseCrashlytics.getInstance().recordException(e)
                }
            }

            binding.tvContactSupport.id -> {
                val analyticsEvent = AnalyticsEvents.PickSummary1_Support.getName()
                setAnalytics(analyticsEvent)
                callToSupport()
            }

            binding.tvOdometerViewImage.id -> {
                val intent = Intent(mContext, ShowImages::class.java)
                intent.putExtra("header", "Odo reading")
                intent.putExtra("imageUri", pickupData?.data?.summary?.odoImage)
                startActivity(intent)
            }

            binding.tvFuelViewImage.id -> {
                val intent = Intent(mContext, ShowImages::class.java)
                intent.putExtra("header", "Fuel reading")
                intent.putExtra("imageUri", pickupData?.data?.summary?.fuelImage)
                startActivity(intent)
            }

            // Tapping the damage question swaps it for the damage text. Nothing here restores the
            // question; only the next setUI with damage set does.
            binding.tvDamageQues.id -> {
                binding.tvDamageQues.visibility = View.GONE
                binding.textView12.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Pull-to-refresh handler: repeats the fetch from setValues, and the spinner stops when the
     * pickupData observer fires.
     */
    override fun onRefresh() {
        try {
            // bookingId stays unset when the intent carried no booking id
            if (this::bookingId.isInitialized) {
                bookingId.run {
                    // An empty id is skipped the same way as a missing one, so no request is made.
                    if (!TextUtils.isEmpty(this)) {
                        val userResponse = CommonData.getUserData(mContext)
                        val appVersion = CommonUtils.getAppVersionInt(mContext)
                        pickupApprovalViewModel.getPickupApprovalData(
                            userResponse,
                            appVersion,
                            "android",
                            this
                        )
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CODE_CALL) {
            // An empty result array means the prompt was dismissed or interrupted; only an
            // explicit grant of the first permission retries the call.
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callToSupport()
            }
        }
    }

    /**
     * The views returned here are the ones onClick dispatches on; adding a clickable view needs an
     * entry here and a matching branch there.
     */
    override fun registerClickListener(): Array<View?> {
        return arrayOf(
            binding.btnApprove,
            binding.tvContactSupport,
            binding.tvOdometerViewImage,
            binding.tvFuelViewImage,
            binding.tvDamageQues
        )
    }

    override fun setLayoutResource(): View {
        binding = SwipeRefreshViewBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setToolbarId(): View? {
        return null
    }

    /**
     * Logs the screen load, builds the view model with the API service factory, and starts the
     * first fetch when a non-empty bookingId is present. After that it attaches the refresh
     * listener and the observers.
     */
    override fun setValues() {
        val mEvent = AnalyticsEvents.PickSummary1_Load.getName()
        setAnalytics(mEvent)
        // The ViewModelProvider lookup is tied to this activity, so observeViewmodel and the fetch
        // calls all talk to one view model instance.
        pickupApprovalViewModel = ViewModelProvider(
            this, BaseViewModelFactory(
                RestClient.getApiService()
            )
        ).get(PickupApprovalViewModel::class.java)
        try {
            if (this::bookingId.isInitialized) {
                bookingId.run {
                    if (!TextUtils.isEmpty(this)) {
                        val userResponse = CommonData.getUserData(mContext)
                        val appVersion = CommonUtils.getAppVersionInt(mContext)
                        pickupApprovalViewModel.getPickupApprovalData(
                            userResponse,
                            appVersion,
                            "android",
                            this
                        )
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.swipeRefresh.setOnRefreshListener(this)
        observeViewmodel()
    }
}
