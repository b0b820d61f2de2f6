/*
 * Runs a Razorpay checkout inside this screen's WebView, using a JSON payload from the launching
 * intent, and sends the result on to the next screen. setValues sets up the WebView, gives it to a
 * new Razorpay instance, submits dataObj and then calls setUpObserver to attach observers to
 * PaymentServiceViewModel. On success, the payment id, order id and signature go to
 * validateRazorPay. The view model's bookings or chauffeur-booking LiveData then opens a thank-you
 * or booking-detail screen. Gateway errors and user cancellation both go through
 * paymentCancelEvent, which logs analytics, asks the view model to cancel, releases Razorpay and
 * finishes.
 */
package com.fenlavik.modules.payment.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.WebSettings
import androidx.lifecycle.ViewModelProvider
import com.fenlavik.R.id as ResourceIds
import com.fenlavik.R.string as StringRes
import app.binding.WebPageBinding as ActivityRzpViewBinding
import com.razorpay.PaymentData
import com.razorpay.PaymentResultWithDataListener
import com.razorpay.Razorpay
import com.fenlavik.analytics.AnalyticsController
import com.fenlavik.core.base.BaseActivity
import com.fenlavik.core.factory.BaseViewModelFactory
import com.fenlavik.modules.booking.activity.BookingDetailActivity
import com.fenlavik.modules.home.CarSelection
import com.fenlavik.modules.home.model.bookings.BookingDetail
import com.fenlavik.modules.payment.paymentUtil.PaymentUtil
import com.fenlavik.modules.payment.viewModel.PaymentServiceViewModel
import com.fenlavik.modules.pdp.model.ExpDetails
import com.fenlavik.retrofit.RestClient
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.CommonDialog
import com.fenlavik.utils.Config
import com.fenlavik.utils.LoadingBox
import com.fenlavik.utils.RequestFailureErrorCodes
import com.fenlavik.utils.enums.ApiResponseFlags
import com.fenlavik.utils.enums.FlowEnum
import com.fenlavik.utils.enums.MyBookingType
import com.fenlavik.utils.enums.PaymentModeActivated
import retrofit2.HttpException
import org.json.JSONObject

class RzpViewActivity : BaseActivity() {

    private lateinit var binding: ActivityRzpViewBinding
    /**
     * Created in setValues. Until then it is null, so releaseRazorpay and onActivityResult do
     * nothing.
     */
    private var mRazorpay: Razorpay? = null
    private var bookingId: String? = null
    private var paymentMode: String? = null
    private var serviceCityName: String? = null
    private var promoCodeName: String? = null
    /**
     * Compared with FlowEnum.Creation.value to choose the creation-only analytics and
     * ThankYouActivity. It stays 0 when the "whichFlow" extra is absent.
     */
    private var whichFlow = 0
    /**
     * Stays -1 unless the intent supplies "podAmt". It is passed unchanged to the legacy
     * analytics.
     */
    private var podAmt = -1
    /**
     * Becomes true 3000 ms after setValues. Until then the back press and the back image do
     * nothing.
     */
    private var isPageLoad = false
    /**
     * Parsed from the required "dataObj" extra. getIntentValues throws if that extra is missing,
     * because of the !!.
     */
    private var dataObj: JSONObject? = null
    private var amount = 0.0
    private var isPartialAmount = false
    private var isDues = false
    private var priceInfoID: String? = null
    private var expDetails: ArrayList<ExpDetails>? = null
    private var mPaymentServiceViewModel: PaymentServiceViewModel? = null
    /**
     * Defaults to 1 when no "bookingType" extra is given. It is forwarded to validateRazorPay.
     */
    private var mBookingType = 1

    /**
     * Clears the WebView history and cache and forwards a back press to Razorpay, but only once a
     * Razorpay instance exists. paymentCancelEvent calls it just before finishing.
     */
    private fun releaseRazorpay() {
        if (mRazorpay != null) {
            if (binding.webView != null) {
                binding.webView.clearHistory()
                binding.webView.clearCache(true)
                mRazorpay?.onBackPressed()
            }
        }
    }

    /**
     * Puts the outcome flag, the Razorpay payment id, order id, signature and error text into the
     * result intent. It returns RESULT_OK even on failure, so callers must read the "status"
     * extra. It then goes to paymentCancelEvent as "pg_declined", which finishes the activity. Any
     * exception is only printed.
     */
    private fun setResult(success: Boolean, razorpayPaymentID: PaymentData, errorMsg: String?) {
        try {
            val returnIntent = Intent()
            returnIntent.putExtra("status", success)
            returnIntent.putExtra("razorPaymentId", razorpayPaymentID.paymentId)
            returnIntent.putExtra("razorOrderId", razorpayPaymentID.orderId)
            returnIntent.putExtra("razorSignature", razorpayPaymentID.signature)
            returnIntent.putExtra("errorMsg", errorMsg)
            setResult(Activity.RESULT_OK, returnIntent)
            paymentCancelEvent("pg_declined", errorMsg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the view model with the REST API service and gives it the payment mode. It then
     * observes the loading, error, bookings and chauffeur-booking LiveData, which drive every
     * screen change after validation.
     */
    private fun setUpObserver() {
        mPaymentServiceViewModel =
            ViewModelProvider(this, BaseViewModelFactory(RestClient.getApiService()))[PaymentServiceViewModel::class.java]
        mPaymentServiceViewModel?.setDetailedPaymentMode(paymentMode)
        mPaymentServiceViewModel?.isLoading()?.observe(this) { aBoolean ->
            if (aBoolean) LoadingBox.showLoadingDialog(mActivity, "")
            else LoadingBox.dismissLoadingDialog()
        }
        mPaymentServiceViewModel?.apiError?.observe(this) { errorThrowable ->
            if (errorThrowable is HttpException) {
                val body = errorThrowable.response()?.errorBody()
                val errorCode = errorThrowable.code()
                // The no-bookings HTTP code shows the server's error body through
                // getErrorMessageFromCode. Every other HTTP code, and any non-HTTP throwable, goes
                // to checkCode.
                if (errorCode == ApiResponseFlags.NO_BOOKINGS_FOUND.getOrdinal()) {
                    //No Bookings are present
                    RequestFailureErrorCodes.getErrorMessageFromCode(
                        mActivity,
                        errorCode,
                        body
                    )
                } else RequestFailureErrorCodes.checkCode(
                    mContext as Activity,
                    errorThrowable
                )
            } else RequestFailureErrorCodes.checkCode(mContext as Activity, errorThrowable)
        }
        // Arrives after the payment is validated. The bookings are cached first, then the paid
        // booking is found in the list so the next screen can open at its position.
        mPaymentServiceViewModel?.myBookingsLiveData?.observe(this) { myBookings ->
            CommonData.saveMyBookingsData(mContext, myBookings)
            val myBookingsList: MutableList<BookingDetail> = myBookings.data.bookingDetails
            val bookingData: ArrayList<BookingDetail> = ArrayList(myBookingsList)
            val bookingPosition: Int = getBookingPosition(bookingData, myBookings.bookingId)

            // Creation flow only. serviceCityName, paymentMode, promoCodeName and bookingId must
            // all have come through the intent, or the !! here throws.
            if (whichFlow == FlowEnum.Creation.value) {
                PaymentUtil.setLegacyAnalytics(
                    mContext,
                    mActivity,
                    "BOOKING_CREATION_SUCCESS",
                    whichFlow,
                    serviceCityName!!,
                    paymentMode!!,
                    promoCodeName!!,
                    bookingId!!,
                    amount,
                    podAmt,
                    isPartialAmount,
                    isDues
                )
                // A list of exactly one booking means this is the user's first booking, so a
                // separate FIRST_BOOKING event is logged.
                if (bookingData.size == 1) {
                    PaymentUtil.setLegacyAnalytics(
                        mContext,
                        mActivity,
                        "FIRST_BOOKING",
                        whichFlow,
                        serviceCityName!!,
                        paymentMode!!,
                        promoCodeName!!,
                        bookingId!!,
                        amount,
                        podAmt,
                        isPartialAmount,
                        isDues
                    )
                }
                // Reads the booking charge for the selected pricing plan, from the with-fuel fare
                // table when fuel is selected and otherwise from the plain one. If there is no
                // selected car or no entry for the plan, value stays null and no purchase event is
                // logged.
                try {
                    var value: Double? = null
                    if (CarSelection.isFuelSelected) {
                        CarSelection.selectedCar?.let {
                            if (it.pricingTypesFareWithFuel?.get(CarSelection.pricingPlanSelected) != null) {
                                value =
                                    (it.pricingTypesFareWithFuel?.get(CarSelection.pricingPlanSelected)?.bookingCharges)
                            }
                        }
                    } else CarSelection.selectedCar?.let {
                        if (it.pricingTypesFare?.get(CarSelection.pricingPlanSelected) != null) {
                            value =
                                (it.pricingTypesFare?.get(CarSelection.pricingPlanSelected)?.bookingCharges)
                        }
                    }
                    value?.let {
                        AnalyticsController.logPurchasedEvent(
                            mContext,
                            myBookings.bookingId,
                            "INR",
                            it
                        )
                    }
                } catch (ex: Exception) {
                    // Analytics failures are recorded and not rethrown, so navigation to the
                    // booking detail still happens.
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(ex)
                }
            }
            // Runs for every flow, not only creation.
            startBookingDetail(myBookings.bookingId!!, bookingPosition)
        }

        // A chauffeur booking skips the bookings list: it opens ChauffeurThankYouActivity with the
        // returned id and closes checkout.
        mPaymentServiceViewModel?.chauffeurBookingIdLiveData?.observe(this) { chauffeurBookingId ->
            val intent = Intent(mContext, ChauffeurThankYouActivity::class.java)
            intent.putExtra("mBookingId", chauffeurBookingId)
            startActivity(intent)
            finish()

        }
    }

    /**
     * Yes records a user-declined cancellation and closes checkout. No leaves the payment page
     * open.
     */
    private fun showPaymentCancelDialog() {
        CommonDialog.With(mActivity).showPaymentCancelDialog(object :
            CommonDialog.IPaymentCancelDialogClickCallback {
            override fun onYesClick() {
                paymentCancelEvent("user_declined", mContext.getString(StringRes.paymentCancelMessage))
            }

            override fun onNoClick() {}
        })
    }

    /**
     * Logs Payments_Success_Any, then clears the task and opens ThankYouActivity for the creation
     * flow or BookingDetailActivity otherwise, passing the list position found by
     * getBookingPosition.
     */
    private fun startBookingDetail(bookingId: String, bookingPosition: Int) {
        PaymentUtil.setAnalytics(
            mContext,
            mActivity,
            "Payments_Success_Any",
            whichFlow,
            bookingId,
            paymentMode!!,
            expDetailslist = expDetails
        )
        if (whichFlow == FlowEnum.Creation.value) {
            val intent = Intent(mContext, ThankYouActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.putExtra("MyBookings", bookingPosition)
            // These extra keys, including the spelling "booingID", have to match what
            // ThankYouActivity reads.
            intent.putExtra("booingID", bookingId)
            intent.putExtra("fromMyBookings", false)
            intent.putExtra("WhichFlow", 0)
            intent.putExtra("paymentMode", PaymentModeActivated.MODE_RAZORPAY.paymentModeValue)
            intent.putExtra("analyticsBundle", Bundle())
            startActivity(intent)
            finish()
        } else {
            val intent =
                Intent(mContext, BookingDetailActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.putExtra("MyBookings", bookingPosition)
            startActivity(intent)
        }
    }

    /**
     * Returns the index of the first booking whose customer-facing id equals bookingId ignoring
     * case and whose type is TYPE_ST. For example, with entries [ "AB1" of another type, "ab1" of
     * TYPE_ST ] and id "AB1", it returns 1. It returns -1 when nothing matches or bookingId is
     * null.
     */
    fun getBookingPosition(list: ArrayList<BookingDetail>, bookingId: String?): Int {
        for (bookingDetail in list) {
            if (bookingDetail.bookingIDForCustomer != null && bookingDetail.bookingIDForCustomer.equals(
                    bookingId, ignoreCase = true
                )
            ) {
                if (bookingDetail.type == MyBookingType.TYPE_ST.value) {
                    return list.indexOf(bookingDetail)
                }
            }
        }
        return -1
    }

    /**
     * Each optional extra overwrites its field's default only when the key is present. Only
     * "dataObj" is mandatory.
     */
    override fun getIntentValues() {
        val intent = intent
        dataObj = JSONObject(intent.getStringExtra("dataObj")!!)
        if (intent.hasExtra("amount")) { //Retrieve the value
            amount = intent.getDoubleExtra("amount", 0.0)
        }
        if (intent.hasExtra("bookingId")) { //Retrieve the value
            bookingId = intent.getStringExtra("bookingId")
        }
        if (intent.hasExtra("whichFlow")) { //Retrieve the value
            whichFlow = intent.getIntExtra("whichFlow", 999)
        }
        if (intent.hasExtra("paymentMode")) { //Retrieve the value
            paymentMode = intent.getStringExtra("paymentMode")
        }
        if (intent.hasExtra("serviceCityName")) { //Retrieve the value
            serviceCityName = intent.getStringExtra("serviceCityName")
        }
        if (intent.hasExtra("promoCodeName")) { //Retrieve the value
            promoCodeName = intent.getStringExtra("promoCodeName")
        }
        if (intent.hasExtra("podAmt")) { //Retrieve the value
            podAmt = intent.getIntExtra("podAmt", -1)
        }
        if (intent.hasExtra("isPartialAmount")) { //Retrieve the value
            isPartialAmount = intent.getBooleanExtra("isPartialAmount", false)
        }
        if (intent.hasExtra("isDues")) { //Retrieve the value
            isDues = intent.getBooleanExtra("isDues", false)
        }
        if (intent.hasExtra("priceInfoID")) { //Retrieve the value
            priceInfoID = intent.getStringExtra("priceInfoID")
        }
        if (intent.hasExtra("bookingType")) { //Retrieve the value
            mBookingType = intent.getIntExtra("bookingType", 1)
        }
        // Experience details arrive as a serializable list inside a nested bundle under
        // "expDetailsBundle". A missing bundle leaves expDetails null for analytics.
        val bundle1 = intent.getBundleExtra("expDetails")
        if (bundle1 != null) {
            expDetails = bundle1.getSerializable("expDetailsBundle") as ArrayList<ExpDetails>?
        }

    }

    /**
     * Passes results from activities started during checkout to Razorpay so it can finish those
     * steps.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (mRazorpay != null && mRazorpay != null) {
            mRazorpay!!.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The system back press offers cancellation only after the page-load delay. Before that it is
     * swallowed.
     */
    override fun onBackPressedHandler() {
        if (isPageLoad) {showPaymentCancelDialog()}
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        if (v?.id == ResourceIds.mImgBack) {
            if (isPageLoad) {showPaymentCancelDialog()}
        }
    }

    /**
     * Logs Payments_Failed with the error cut to 100 characters, or an empty string when it is
     * null or empty; a 150-character message logs only its first 100. It then asks the server to
     * cancel, releases Razorpay and finishes. bookingId and paymentMode must be non-null.
     */
    fun paymentCancelEvent(declinedBy: String, errorMsg: String?) {
        PaymentUtil.setAnalytics(
            mContext,
            mActivity,
            "Payments_Failed",
            whichFlow,
            bookingId!!,
            paymentMode!!,
            if (errorMsg != null && errorMsg.isNotEmpty()) errorMsg.take(100) else "",
            declinedBy
        )
        mPaymentServiceViewModel?.paymentCancel(bookingId, priceInfoID, "CANCEL")
        releaseRazorpay()
        finish()

    }

    /**
     * Only the back image is registered, which onClick checks by id.
     */
    override fun registerClickListener(): Array<View> = arrayOf<View>(binding.mImgBack)

    override fun setLayoutResource(): View {
        binding= ActivityRzpViewBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setToolbarId(): View? = null

    /**
     * The order matters here: the WebView is configured, then attached to Razorpay, then the
     * payload is submitted, and only then are the observers set up.
     */
    override fun setValues() {
        mRazorpay = Razorpay(mActivity, Config.razorpayApiKey)
        if (binding.webView != null) binding.webView.requestFocus()
        if (binding.webView != null) binding.webView.settings.lightTouchEnabled = true
        if (binding.webView != null) binding.webView.settings.javaScriptEnabled = true
        if (binding.webView != null) binding.webView.isSoundEffectsEnabled = true
        if (binding.webView != null) binding.webView.clearFormData()
        if (binding.webView != null) binding.webView.clearCache(true)
        if (binding.webView != null) binding.webView.clearHistory()
        if (binding.webView != null) binding.webView.settings.loadWithOverviewMode = true
        if (binding.webView != null) binding.webView.settings.useWideViewPort = true
        if (binding.webView != null) binding.webView.settings.builtInZoomControls = true
        if (binding.webView != null) binding.webView.settings.pluginState = WebSettings.PluginState.ON
        if (binding.webView != null) binding.webView.visibility = View.VISIBLE
        binding.loader.visibility = View.GONE
        // The WebView must be attached before submit so the checkout renders inside this screen.
        if (mRazorpay != null) mRazorpay!!.setWebView(binding.webView)
        // Keeps back navigation inactive for the first 3000 ms so a cancel dialog cannot appear
        // before the page has had time to load.
        Handler(Looper.getMainLooper()).postDelayed({ isPageLoad = true }, 3000)
        mRazorpay?.submit(dataObj, object : PaymentResultWithDataListener {

            // Hides the WebView behind the loader while the server checks the payment. The pseudo
            // id and install referrer are sent only for the creation flow, with empty strings
            // otherwise. The payment id, order id and signature must all be present.
            override fun onPaymentSuccess(razorpayPaymentID: String, paymentData: PaymentData) {
                if (binding.webView != null) binding.webView.visibility = View.GONE
                binding.loader.visibility = View.VISIBLE
                mPaymentServiceViewModel?.validateRazorPay(
                    CommonData.getUserData(mContext),
                    if (whichFlow == FlowEnum.Creation.value) CommonData.userPseudoId else "",
                    if (whichFlow == FlowEnum.Creation.value) CommonData.getInstallReferrerData(
                        mContext
                    ) else "",
                    paymentData.paymentId!!,
                    paymentData.orderId!!,
                    paymentData.signature!!,
                    amount,
                    bookingId,
                    paymentMode, mBookingType
                )
            }

            // Hides the WebView and turns the gateway response into a readable message. setResult
            // then returns a failed status and finishes through paymentCancelEvent.
            override fun onPaymentError(errorCode: Int, response: String, paymentData: PaymentData) {
                binding.webView.visibility = View.GONE
                binding.loader.visibility = View.VISIBLE
                setResult(false, paymentData, PaymentUtil.getPaymentError(response, mContext))
            }

        })
        setUpObserver()
    }
}
