/*
 * Drives the payment steps of a booking checkout and reports each outcome through LiveData for the
 * screen to observe. A payment enters through makePartialPayment, which fetches the amount and
 * reference and then calls createOrderId, or through createOrderId directly. From there the
 * amazonPay method goes to amazonPayInitiatePayment, and every other method goes through
 * submitPayment, which posts a checkout JSON to mRazorpayData. validateRazorPay,
 * amazonProcessCharge and setBookCarViaEpay finish a payment, and on success they call
 * getAllBookings, which posts either the chauffeur booking id or the refreshed booking list. The
 * choices made through the setters, and the amount and booking id saved by createOrderId, are
 * shared state read later in the flow, so they must be set before the step that reads them. Every
 * request runs on RestClient's scheduler, delivers on the main thread and is held in
 * compositeDisposable until reset.
 */
package com.fenlavik.modules.payment.viewModel

import android.annotation.SuppressLint
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenlavik.core.base.CoreViewModel
import com.fenlavik.core.model.userdata.UserData
import com.fenlavik.modules.home.model.bookings.MyAllBookings
import com.fenlavik.modules.payment.model.CardPayDetail
import com.fenlavik.modules.payment.model.RTPriceInfoDetail
import com.fenlavik.modules.payment.model.Wallet
import com.fenlavik.retrofit.ApiService
import com.fenlavik.retrofit.RestClient
import com.fenlavik.utils.CommonUtils
import com.fenlavik.utils.LoadingBox
import com.fenlavik.utils.enums.BookingType
import com.fenlavik.utils.enums.PaymentModeActivated
import com.fenlavik.utils.enums.RazorpayPaymentMethod
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

/**
 * apiService is handed to CoreViewModel, and requests go through getApiService(), except in
 * setBookCarViaEpay, which uses RestClient.getApiService().
 */
class PaymentServiceViewModel(apiService: ApiService) : CoreViewModel(apiService) {

    /**
     * Inputs for setBookCarViaEpay; the order id and the price detail are dereferenced there with
     * !!, so they must be non-null before that call.
     */
    private var mEpayOrderID: Int? = null
    private var mEpayPriceInfoID: String? = null
    private var mRtPriceInfoDetail: RTPriceInfoDetail ? = null
    /**
     * UPI app package and display name from setUpiAppDetail; submitPayment sends the package for
     * the UPI intent flow and appends the name to detailedPaymentMode.
     */
    private var mUpiAppPckgName: String? = null
    private var mUpiAppName: String? = null
    /**
     * Booking id of the payment in progress, saved by createOrderId and makePartialPayment; it is
     * the default bookingId of validateRazorPay and is returned by getUpdatedBookingId.
     */
    private var mBookingId: String? = null
    /**
     * Method details chosen on screen through the setters; submitPayment copies the ones for the
     * chosen method into the checkout JSON.
     */
    private var vpaAddress: String? = null
    private var rzpWalletName: String? = null
    private var rzpWallet: Wallet? = null
    private var rzpNetBankingBankCode: String? = null
    private var cardPayDetail: CardPayDetail? = null
    /**
     * Label sent to the server with validation and cancellation; the amazonPay branch of
     * createOrderId, a matching branch of submitPayment and setBookCarViaEpay overwrite it, so it
     * holds whatever the last of these set.
     */
    private var detailedPaymentMode: String? = null
    /**
     * Nullable only so that reset can drop it; every request adds its Disposable here through !!,
     * so no request may start after reset.
     */
    private var compositeDisposable: CompositeDisposable? = CompositeDisposable()
    /**
     * getAllBookings posts to one of these two: the id alone for chauffeur bookings, the fetched
     * list for any other type.
     */
    val myBookingsLiveData = MutableLiveData<MyAllBookings>()
    val chauffeurBookingIdLiveData = MutableLiveData<String>()
    val mRazorpayData = MutableLiveData<JSONObject>()
    /**
     * Amount saved by createOrderId; validateRazorPay uses it as its default amount.
     */
    private var adjustedAmount : Double? = null
    private var priceInfoID: String? = null
    val errorMessageLiveData = MutableLiveData<String>()

    val isUseEpayLiveData = MutableLiveData<Boolean>()


    val apiError = MutableLiveData<Throwable>()

    /**
     * Private so that only this class posts the pay URL; observers read it through amazonPayUrl.
     */
    private val amazonPayUrlLiveData: MutableLiveData<String> = MutableLiveData()

    val amazonPayUrl : LiveData<String>
        get() = amazonPayUrlLiveData


    fun getDetailedPaymentMode(): String? {
        return this.detailedPaymentMode
    }

    /**
     * Set from the screen, but createOrderId and submitPayment may replace it when they run, so a
     * value set before them can be overwritten.
     */
    fun setDetailedPaymentMode(detailedPaymentMode: String?) {
        this.detailedPaymentMode = detailedPaymentMode
    }

    fun getCardPayDetail(): CardPayDetail? {
        return this.cardPayDetail
    }

    fun setCardPayDetail(cardPayDetail: CardPayDetail) {
        this.cardPayDetail = cardPayDetail
    }

    fun setRzpNetBankingBankCode(rzpNetBankingBankCode: String) {
        this.rzpNetBankingBankCode = rzpNetBankingBankCode
    }

    /**
     * Only the wallet's name is read, by the wallet branch of submitPayment.
     */
    fun setRzpWallet(walletName:Wallet) {
        this.rzpWallet = walletName
    }

    fun setRzpWalletName(rzpWalletName: String) {
        this.rzpWalletName = rzpWalletName
    }

    fun setRzpVpaAddress(vpaAddress: String) {
        this.vpaAddress = vpaAddress
    }

    fun getUpdatedBookingId(): String? {
        return this.mBookingId
    }

    fun getUpdatedPriceInfoId(): String? {
        return this.priceInfoID
    }

    fun setUpiAppDetail(appPkg: String, appName: String) {
        this.mUpiAppPckgName = appPkg
        this.mUpiAppName = appName
    }

    /**
     * Saves the amount and booking id for validateRazorPay, turns the loader on and branches on
     * the method. The amazonPay method goes to amazonPayInitiatePayment and needs a non-null
     * mBookingId because of the !!. Any other method first asks the server for an order and then
     * builds the checkout JSON from the returned reference. The callback that ends the step turns
     * the loader off.
     */
    @SuppressLint("CheckResult")
    fun createOrderId(
        userData: UserData,
        paymentMethod: String,
        paytmRefId: String,
        adjustedAmount: Double,
        mBookingId: String?,
        bookingType: Int,
    ) {
        this.adjustedAmount = adjustedAmount
        this.mBookingId = mBookingId
        isLoading().value = true
        if (paymentMethod == RazorpayPaymentMethod.METHOD_AMAZONPAY.getName()) {
            // Set before the request so that a later paymentCancel or a default validateRazorPay
            // reports this mode.
            detailedPaymentMode = "AMAZONPAY_WALLET_AUTODEBIT";
            amazonPayInitiatePayment(
                mUserData = userData,
                transipgRefId = paytmRefId,
                amount = adjustedAmount,
                bookingId = mBookingId!!,
                bookingType = bookingType
            )
        } else {
            // The last argument is 12 for chauffeur bookings and null for every other type.
            val disposable: Disposable = getApiService().createOrderID(
                adjustedAmount,
                userData.data.phoneNumber,
                userData.data.email,
                "android",
                userData.data.customerID,
                mBookingId,
                paytmRefId,
                if (bookingType == BookingType.BOOKING_TYPE_CHAUFFEUR.type) 12 else null,
            ).subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { responseBody ->
                        isLoading().value = false
                        try {
                            val jsonObject = JSONObject(responseBody.string())
                            // A response without paymentRefId only hides the loader: nothing is
                            // posted and no error is reported. The reference becomes order_id in
                            // the checkout JSON.
                            if (jsonObject.has("paymentRefId")) {
                                submitPayment(
                                    userData,
                                    paymentMethod,
                                    jsonObject.getString("paymentRefId"),
                                    adjustedAmount
                                )
                            }
                        } catch (e: JSONException) {
                            // Malformed JSON is only printed, so the loader is off and no LiveData
                            // changes.
                            e.printStackTrace()
                        }
                    }
                ) { throwable: Throwable ->
                    isLoading().value = false
                    setApiErrorLiveData(throwable)
                }
            compositeDisposable!!.add(disposable)
        }
    }

    /**
     * Chauffeur bookings finish without a request: the id itself is posted, so bookingId must be
     * non-null. Other types fetch every booking of the customer, and the result carries the given
     * bookingId.
     */
    fun getAllBookings(userData: UserData, bookingId: String?, bookingType: Int) {
        if (bookingType == BookingType.BOOKING_TYPE_CHAUFFEUR.type) {
            setChauffeurBookingIdLiveData(bookingId!!)
        } else {
            isLoading().value = true
            val disposable = getApiService().getAllBookings(
                userData.data.customerID,
                userData.data.accessToken
            ).subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ myBookings: MyAllBookings ->
                    isLoading().value = false
                    myBookings.bookingId = bookingId
                    setMyBookingsLiveData(myBookings)
                }) { throwable: Throwable ->
                    isLoading().value = false
                    // Posts to apiError directly, which is what setApiErrorLiveData does in the
                    // other methods.
                    apiError.postValue(throwable)
                }
            compositeDisposable!!.add(disposable)
        }
    }

    /**
     * Asks the server what is owed on an existing booking, then starts the order with the amount
     * and reference it returns. For example, a body with amount 500.0 and paymentRefId "R1" leads
     * to createOrderId(userData, paymentMethod, "R1", 500.0, bookingId, 1). The bookingType
     * argument is only sent to partialPayment, and createOrderId always receives 1.
     */
    fun makePartialPayment(
        userData: UserData,
        bookingType: Int,
        bookingId: String,
        paymentMethod: String,
    ) {
        this.mBookingId = bookingId
        isLoading().setValue(true)
        val disposable = getApiService().partialPayment(
            userData.data.customerID,
            bookingId,
            "android",
            bookingType,
            CommonUtils.getOSVersion()
        ).subscribeOn(RestClient.subscribeScheduler()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response: Response<ResponseBody?> ->
                    val responseObj: JSONObject
                    // Any failure while parsing, including a null body, hides the loader and reports
                    // the error. The loader is not hidden after a successful parse until
                    // createOrderId finishes.
                    try {
                        responseObj = JSONObject(response.body()!!.string())
                        // The amount charged comes from this response, not from the caller.
                        val amount = responseObj.getDouble("amount")
                            val paymentRefId: String
                        if (responseObj.getInt("paymentMode") == PaymentModeActivated.MODE_RAZORPAY.paymentModeValue) {
                            paymentRefId = responseObj.getString("paymentRefId")
                        } else {
                            paymentRefId = responseObj.getString("paymentRefId")
                        }
                        mBookingId = bookingId
                        createOrderId(
                            userData,
                            paymentMethod,
                            paymentRefId,
                            amount,
                            bookingId,
                            1
                        )
                    } catch (e: Exception) {
                        Log.e("error in on success", e.toString())
                        isLoading().setValue(false)
                        apiError.postValue(e)
                    }
                }
            ) { throwable: Throwable ->
                isLoading().setValue(false)
                apiError.postValue(throwable)
            }.also {
                compositeDisposable!!.add(it)
            }
    }

    /**
     * Asks the server to start the amazonPay charge, sending a fixed 1 and the platform as
     * "ANDROID". A data.status of "CALL_CHARGE" posts data.payURL to amazonPayUrl and hides the
     * loader. Any other status, or a body without one, goes straight to getAllBookings.
     */
    @SuppressLint("CheckResult")
    private fun amazonPayInitiatePayment(
        mUserData: UserData,
        transipgRefId: String,
        amount: Double,
        bookingId: String,
        bookingType: Int,
    ) {
        val disposable: Disposable = getApiService().amazonPayInitiatePayment(
            mUserData.data.accessToken,
            bookingId,
            1,
            mUserData.data.customerID,
            transipgRefId,
            amount,
            "ANDROID"
        ).subscribeOn(RestClient.subscribeScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            try {
                // Closes the LoadingBox dialog, which is separate from the isLoading LiveData.
                LoadingBox.dismissLoadingDialog()
                val jsonObject = JSONObject(it.string())
                if (jsonObject.has("data") && jsonObject.getJSONObject("data")
                        .has("status")
                ) {
                    if (jsonObject.getJSONObject("data").getString("status")
                            .equals("CALL_CHARGE")
                    ) {
                        isLoading().value = false
                        amazonPayUrlLiveData.postValue(
                            jsonObject.getJSONObject("data").getString("payURL")
                        )
                    } else {
                        getAllBookings(mUserData, bookingId, bookingType)
                    }
                } else {
                    getAllBookings(mUserData, bookingId, bookingType)
                }
            } catch (e: Exception) {
                // A parse error is only printed: the loader is not hidden here and nothing is
                // posted.
                e.printStackTrace()
            }
        }, { throwable: Throwable ->
            isLoading().value = false
            setApiErrorLiveData(throwable)
        })
        compositeDisposable!!.add(disposable)
    }

    /**
     * Reports the cancellation to the server and ignores both the result and any error; no loader
     * is shown. detailedPaymentMode is whatever the last step set and may be null.
     */
    fun paymentCancel(paymentMethod: String?, bookingId: String?, bookingStatus: String?) {
        val disposable: Disposable = getApiService().paymentCancelled(
            paymentMethod,
            bookingId,
            bookingStatus,
            detailedPaymentMode
        ).subscribeOn(RestClient.subscribeScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe({},
            {

            })
        compositeDisposable!!.add(disposable)
    }


    /**
     * Forwards the charge result fields to the server unchanged; userData is used only for the
     * getAllBookings call that follows.
     */
    fun amazonProcessCharge(
        userData: UserData,
        orderTotalCurrencyCode: String,
        orderTotalAmount: String,
        amazonOrderId: String,
        signature: String,
        description: String,
        reasonCode: String,
        transactionDate: String,
        sellerOrderId: String,
        status: String,
        bookingType: Int,
    ) {
        isLoading().value = true
        val disposable: Disposable = getApiService().amazonProcessCharge(
            orderTotalCurrencyCode,
            orderTotalAmount,
            amazonOrderId,
            signature,
            description,
            reasonCode,
            transactionDate,
            sellerOrderId,
            status,
        ).subscribeOn(RestClient.subscribeScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                {
                    // The loader stays on after success because getAllBookings or an error message
                    // follows. On the error paths the loader is turned off before the message is posted.
                    isLoading().value = true
                    // Only a data.bookingIDForCustomer counts as success, and its value, not the
                    // saved mBookingId, is passed on.
                    try {
                        val jsonObject = JSONObject(it.string())
                        if (jsonObject.has("data")) {
                            if (jsonObject.getJSONObject("data")
                                    .has("bookingIDForCustomer")
                            ) {
                                getAllBookings(
                                    userData,
                                    jsonObject.getJSONObject("data")
                                        .getString("bookingIDForCustomer"),
                                    bookingType
                                )
                            } else {
                                isLoading().value = false
                                errorMessageLiveData.postValue("Something went wrong, please try again later")
                            }
                        } else {
                            isLoading().value = false
                            errorMessageLiveData.postValue("Something went wrong, please try again later")
                        }
                    } catch (e: JSONException) {
                        // Malformed JSON gets the same generic message as a missing field.
                        e.printStackTrace()
                        isLoading().value = false
                        errorMessageLiveData.postValue("Something went wrong, please try again later")
                    }
                }
            ) { throwable: Throwable ->
                isLoading().value = false
                setApiErrorLiveData(throwable)
            }.also { this.compositeDisposable!!.add(it) }
    }

    /**
     * The defaults for amount, bookingId and detailedPaymentMode are read from the fields when the
     * call is made, so they hold what createOrderId, makePartialPayment and submitPayment last
     * stored. The response body is not read: any success hides the loader and, when a booking id
     * is known, refreshes bookings.
     */
    @SuppressLint("CheckResult")
    fun validateRazorPay(
        userData: UserData,
        automationType: String?,
        referrerData: String?,
        razorPaymentId: String,
        razorOrderId: String,
        razorSignature: String,
        amount: Double? = adjustedAmount,
        bookingId: String? = mBookingId,
        detailedPaymentMode: String? = this.detailedPaymentMode,
        bookingType: Int,
    ) {
        isLoading().setValue(true)

        // UTM parameters carried in the referrer JSON
        var utmSource: String? = null
        // All four stay null when referrerData is null, empty or not valid JSON, and a missing key
        // also gives null through the fallback of optString.
        var utmMedium: String? = null
        var utmCampaign: String? = null
        var utmTerm: String? = null
        try {
            if (referrerData != null && referrerData.length != 0) {
                val referrerJson = JSONObject(referrerData)
                utmSource = referrerJson.optString("utm_source", null)
                utmMedium = referrerJson.optString("utm_medium", null)
                utmCampaign = referrerJson.optString("utm_campaign", null)
                utmTerm = referrerJson.optString("utm_term", null)
            }
        } catch (e: Exception) {
            Log.e("UTM", "Error parsing referrer data", e)
            e.printStackTrace()
        }

        // automationType and bookingId are sent together or not at all: "" or null sends null for
        // both, while "X" sends "X" and the booking id.
        val disposable = getApiService().validateRazorPay(
            amount,
            razorPaymentId,
            razorOrderId,
            razorSignature,
            detailedPaymentMode,
            "android",
            utmMedium,
            utmSource,
            utmCampaign,
            utmTerm,
            if (automationType.isNullOrEmpty()) null else automationType,
            if (automationType.isNullOrEmpty()) null else bookingId
        ).subscribeOn(RestClient.subscribeScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                isLoading().value = false
                // Without a booking id, success ends here with nothing posted.
                bookingId?.let {
                    getAllBookings(userData, it, bookingType)
                }

            }, {
                isLoading().value = false
                setApiErrorLiveData(it)
            })
        compositeDisposable!!.add(disposable)
    }

    /**
     * Clears pending requests and then drops the container. This must be the last call, because
     * later requests add to compositeDisposable through !!.
     */
    fun reset() {
        unSubscribeFromObservable()
        compositeDisposable = null
    }

    private fun unSubscribeFromObservable() {
        // clear disposes the held requests but, unlike dispose, leaves the container usable; the
        // null check lets reset run more than once.
        if (compositeDisposable != null && !compositeDisposable!!.isDisposed) {
            compositeDisposable!!.clear()
        }
    }

    /**
     * Books the car and records the e-pay payment in one request. mRtPriceInfoDetail with all four
     * coordinates and mEpayOrderID must be non-null, and the user needs at least one alternate ID
     * proof, because !! and [0] throw before the request is sent. On success the returned
     * data.bookingID is passed to getAllBookings.
     */
    @SuppressLint("CheckResult")
    fun setBookCarViaEpay(userData: UserData,razorpayPaymentId: String?,appVersion: String,bookingType: Int
    ) {
        isLoading().value = true
        // Set before the request so that a later cancellation or validation reports e-pay.
        detailedPaymentMode = RazorpayPaymentMethod.METHOD_EPAY.getName()
        val disposable = RestClient.getApiService().bookCarViaEpay(
            userData.data.customerID,
            userData.data.accessToken,
            mRtPriceInfoDetail?.carModelId,
            mRtPriceInfoDetail?.startDate,
            mRtPriceInfoDetail?.endDate,
            mRtPriceInfoDetail?.deliveryLocationString,
            mRtPriceInfoDetail?.pickUpLocationString,
            mRtPriceInfoDetail?.deliveryLat!!,
            mRtPriceInfoDetail?.deliveryLong!!,
            mRtPriceInfoDetail?.pickLat!!,
            mRtPriceInfoDetail?.pickLong!!,
            mEpayPriceInfoID,
            mRtPriceInfoDetail?.promoCodeName,
            mRtPriceInfoDetail?.promoCodeAmount,
            "android",
            appVersion,
            mRtPriceInfoDetail?.pricingType,
            userData.data.alternateIDProofs[0].alternateIDProofType,
            null,
            mEpayOrderID!!,
            razorpayPaymentId,
            true,
            CommonUtils.getOSVersion()
        ).subscribeOn(RestClient.subscribeScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                isLoading().value = false
                try {
                    val jsonObject = JSONObject(it.string())
                    if (jsonObject.getJSONObject("data").has("bookingID") && jsonObject.optJSONObject(
                            "data"
                        ).optString("bookingID") != null
                    ) {
                        getAllBookings(
                            userData, jsonObject.getJSONObject("data").getString("bookingID"), bookingType
                        )
                    }
                } catch (e: Exception) {
                    // A missing data object or any parse error is only printed, after the loader
                    // is already off.
                    e.printStackTrace()
                }
            }, {
                isLoading().value = false
                setApiErrorLiveData(it)
            })
        compositeDisposable!!.add(disposable)
    }


    /**
     * Builds the checkout options and posts them to mRazorpayData. rzpAuthKey is the payment
     * method name passed on by createOrderId. It is compared with each method name in turn, and
     * the first match adds its fields and sets detailedPaymentMode. With no match only the five
     * common fields are sent and detailedPaymentMode keeps its earlier value.
     */
    private fun submitPayment(
        mUserData: UserData,
        rzpAuthKey: String?,
        orderId: String,
        amount: Double,
    ) {
        try {
            val data = JSONObject()
            // Converts rupees to the smallest currency unit: 1499.5 becomes 149950.0, which
            // CommonUtils.decimalFormat then formats.
            data.put("amount", CommonUtils.decimalFormat.format(amount * 100))
            data.put("currency", "INR")
            data.put("email", mUserData.data.email)
            data.put("contact", mUserData.data.phoneNumber)
            data.put("order_id", orderId)
            val method_netbanking: RazorpayPaymentMethod = RazorpayPaymentMethod.METHOD_NETBANKING
            // Net banking needs the code from setRzpNetBankingBankCode; with none set, the label
            // ends in "_null" and JSONObject.put with a null value leaves the bank key out.
            if (rzpAuthKey == method_netbanking.getName()) {
                detailedPaymentMode =
                    "Razorpay_" + method_netbanking.getName() + "_" + rzpNetBankingBankCode
                data.put("method", method_netbanking.getName())
                data.put("bank", rzpNetBankingBankCode)
            } else {
                val method_card: RazorpayPaymentMethod = RazorpayPaymentMethod.METHOD_CARD
                // Card fields come from setCardPayDetail; with no detail set, each value is null
                // and its key is left out.
                if (rzpAuthKey == method_card.getName()) {
                    detailedPaymentMode = "Razorpay_" + method_card.getName()
                    data.put("method", method_card.getName())
                    data.put("card[name]", cardPayDetail?.cardHolderName)
                    data.put("card[number]", cardPayDetail?.cardnumber)
                    data.put("card[expiry_month]", cardPayDetail?.expiryMon)
                    data.put("card[expiry_year]", cardPayDetail?.expiryYear)
                    data.put("card[cvv]", cardPayDetail?.cvvNum)
                } else {
                    val method_wallet: RazorpayPaymentMethod = RazorpayPaymentMethod.METHOD_WALLET
                    if (rzpAuthKey == method_wallet.getName()) {
                        // The label and the wallet field both use the name of rzpWallet.
                        detailedPaymentMode = "Razorpay_" + method_wallet.getName() + "_" + rzpWallet?.name
                        data.put("method", method_wallet.getName())
                        data.put("wallet", rzpWallet?.name)
                    } else {
                        val method_upi: RazorpayPaymentMethod = RazorpayPaymentMethod.METHOD_UPI
                        // Intent flow with the app chosen through setUpiAppDetail; its display
                        // name goes into the label.
                        if (rzpAuthKey == method_upi.getName()) {
                            detailedPaymentMode = "Razorpay_" + method_upi.getName() + "_" + mUpiAppName
                            data.put("method", method_upi.getName())
                            data.put("_[flow]", "intent")
                            data.put("upi_app_package_name", mUpiAppPckgName)
                        } else {
                            val method_gpay: RazorpayPaymentMethod = RazorpayPaymentMethod.METHOD_GPAY
                            // This branch and the next send method upi with a fixed app package,
                            // so they do not need setUpiAppDetail.
                            if (rzpAuthKey == method_gpay.getName()) {
                                detailedPaymentMode = "Razorpay_" + method_gpay.getName()
                                data.put("method", "upi")
                                data.put("_[flow]", "intent")
                                data.put("upi_app_package_name", "com.google.android.apps.nbu.paisa.user")
                            } else {
                                val method_phonepe: RazorpayPaymentMethod =
                                    RazorpayPaymentMethod.METHOD_PHONEPE
                                if (rzpAuthKey == method_phonepe.getName()) {
                                    detailedPaymentMode = "Razorpay_" + method_phonepe.getName()
                                    data.put("method", "upi")
                                    data.put("_[flow]", "intent")
                                    data.put("upi_app_package_name", "com.phonepe.app")
                                } else {
                                    val method_mobikwik: RazorpayPaymentMethod =
                                        RazorpayPaymentMethod.METHOD_MOBIKWIK
                                    // Sent as a wallet payment, with the name of method_mobikwik
                                    // as the wallet.
                                    if (rzpAuthKey == method_mobikwik.getName()) {
                                        detailedPaymentMode = "Razorpay_" + method_mobikwik.getName()
                                        data.put("method", method_wallet.getName())
                                        data.put("wallet", method_mobikwik.getName())
                                    } else {
                                        val method_upicollect: RazorpayPaymentMethod =
                                            RazorpayPaymentMethod.METHOD_UPI_COLLECT
                                        // UPI collect sends the address from setRzpVpaAddress
                                        // instead of an app package.
                                        if (rzpAuthKey == method_upicollect.getName()) {
                                            detailedPaymentMode = "Razorpay_" + method_upicollect.getName()
                                            data.put("method", method_upi.getName())
                                            data.put("vpa", vpaAddress)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // postValue delivers on the main thread later, so if two calls come before delivery,
            // only the newer JSON is seen.
            mRazorpayData.postValue(data)
        } catch (e: Exception) {
            // Any JSON error is only logged; nothing is posted, and the loader that
            // createOrderId's callback already hid stays off.
            Log.e("", "Error in submitting payment details", e)
        }
    }

    /**
     * postValue may be called from any thread; when several values are posted before the main
     * thread runs, observers see only the last.
     */
    private fun setChauffeurBookingIdLiveData(bookingId: String) {
        chauffeurBookingIdLiveData.postValue(bookingId)
    }

    private fun setMyBookingsLiveData(myBookings: MyAllBookings?) {
        myBookingsLiveData.postValue(myBookings)
    }


    /**
     * Every error path in this class except those of getAllBookings and makePartialPayment goes
     * through here.
     */
    private fun setApiErrorLiveData(throwable: Throwable?) {
        apiError.postValue(throwable)
    }

}
