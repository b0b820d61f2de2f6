/*
 * Runs a two-step booking modification: setPriceInfoApiHit first asks the server for pre-payment
 * values, and a parseable reply triggers setBookCarApiHit, which submits the change through either
 * the FX or the standard endpoint. Observers see the outcome through LiveData:
 * modificationBookingData on success, apiError on network or parsing failures, and the inherited
 * loading flag, which is raised at the start and lowered when a request finishes or fails. Both
 * requests add their subscriptions to one CompositeDisposable. The customer-facing booking id from
 * the last successful modification is kept for updatedBookingId.
 */
package com.fenlavik.modules.payment.viewModel

import androidx.lifecycle.MutableLiveData
import com.fenlavik.core.base.CoreViewModel
import com.fenlavik.core.model.userdata.UserData
import com.fenlavik.modules.booking.model.BookingModificationData
import com.fenlavik.modules.home.model.bookings.MyAllBookings
import com.fenlavik.modules.payment.model.ModificationBookingData
import com.fenlavik.modules.payment.model.RTModificationPriceInfo
import com.fenlavik.retrofit.ApiService
import com.fenlavik.retrofit.RestClient
import com.fenlavik.utils.CommonUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import retrofit2.Response
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

/**
 * apiService and isLoading() come from CoreViewModel, because the constructor parameter is not a
 * property. The price-info call uses that apiService, while the booking call goes through
 * RestClient.getStCoreApiService().
 */
class PaymentServiceModificationViewModel(apiService: ApiService) : CoreViewModel(apiService) {
    /**
     * Nullable only because reset sets it to null. After reset, any new request fails at the
     * non-null assertion when its disposable is added.
     */
    private var compositeDisposable: CompositeDisposable? = CompositeDisposable()

    private var mRTModificationPriceInfo: RTModificationPriceInfo? = null

    val myBookingsLiveData: MutableLiveData<MyAllBookings> =
        MutableLiveData<MyAllBookings>()

    /**
     * Fires once per successful modification. It carries the caller's payment method, the first
     * booking detail's paytm_ref_id, the server's adjusted amount and the customer booking id.
     */
    val modificationBookingData: MutableLiveData<ModificationBookingData> =
        MutableLiveData<ModificationBookingData>()

    /**
     * Receives Retrofit and Rx errors from both calls, the JSONException from parsing the
     * price-info reply, and any exception raised while reading the first booking detail.
     */
    val apiError: MutableLiveData<Throwable> =
        MutableLiveData<Throwable>()

    var detailedPaymentMode: String? = null

    /**
     * Written only in the success callbacks of the modification call, so it stays null until one
     * succeeds.
     */
    private var mBookingId: String? = null

    private fun setApiErrorLiveData(t: Throwable) {
        apiError.value = t
    }

    /**
     * Reached only from the price-info success callback on the main thread. It turns the price
     * info's date strings into epoch milliseconds and sends them with the server's priceInfoId.
     * The deviceId parameter is not forwarded to either endpoint.
     */
    private fun setBookCarApiHit(
        userModelData: UserData,
        appVersion: String,
        deviceId: String,
        paymentMethod: String,
        priceInfoId: String,
        adjustedAmount: Double,
        isFx: Boolean,
        mRTModificationPriceInfo: RTModificationPriceInfo
    ) {
        var startDate: Date? = null
        var endDate: Date? = null
        try {
            // The pattern has no seconds or zone, so parsing uses the device's default time zone,
            // and the milliseconds sent depend on that zone.
            val formatter: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm")
            startDate = formatter.parse(mRTModificationPriceInfo.startDate)
            endDate = formatter.parse(mRTModificationPriceInfo.endDate)
        } catch (e: Exception) {
            // Parse failures are swallowed. If the start parses but the end does not, the start is
            // kept and 0 is sent for the end. A string with seconds still parses, because the
            // extra text is ignored.
            e.printStackTrace()
        }
        // Both branches send the same location, charge and price fields, an empty string and 0.0
        // in the same slots, and "android" with the app version. The FX call passes a literal true
        // and then serviceCityId. The standard call passes serviceCityId and then isPodModify.
        val disposable =
            if (isFx) {
                RestClient.getStCoreApiService().bookingModificationForFx(
                    userModelData.data.customerID,
                    userModelData.data.accessToken,
                    mRTModificationPriceInfo.bookingId,
                    mRTModificationPriceInfo.carModelId,
                    startDate?.time ?: 0,
                    endDate?.time ?: 0,
                    mRTModificationPriceInfo.deliveryLocationString,
                    mRTModificationPriceInfo.pickUpLocationString,
                    mRTModificationPriceInfo.deliveryLat,
                    mRTModificationPriceInfo.deliveryLong,
                    mRTModificationPriceInfo.pickLat,
                    mRTModificationPriceInfo.pickLong,
                    mRTModificationPriceInfo.zipCode,
                    mRTModificationPriceInfo.carInfoId,
                    mRTModificationPriceInfo.bookingCharges,
                    mRTModificationPriceInfo.modificationCharges,
                    mRTModificationPriceInfo.totalAmount,
                    priceInfoId,
                    "",
                    0.0,
                    "android",
                    appVersion,
                    true,
                    mRTModificationPriceInfo.serviceCityId
                )
                    .subscribeOn(RestClient.subscribeScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { data: BookingModificationData ->
                            isLoading().postValue(false)
                                // An empty bookingDetails list, or a null nested field, throws
                                // here and is reported through apiError. In that case
                                // modificationBookingData never fires and isLoading has already
                                // been cleared.
                                try {
                                    // mBookingId is assigned before modificationBookingData is
                                    // set, so an observer that reads updatedBookingId inside its
                                    // callback sees the new id.
                                    mBookingId = data.data.bookingDetails[0].bookingIDForCustomer
                                    modificationBookingData.value = ModificationBookingData(
                                        paymentMethod,
                                        data.data.bookingDetails[0].paytm_ref_id, adjustedAmount, mBookingId
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    setApiErrorLiveData(e)
                                }
                        }
                    ) { throwable: Throwable ->
                        isLoading().postValue(false)
                        setApiErrorLiveData(throwable)
                    }
            } else {

                // Standard (non-FX) modification endpoint. Its success and error handling mirror
                // the FX branch.
                RestClient.getStCoreApiService().bookingModification(
                    userModelData.data.customerID,
                    userModelData.data.accessToken,
                    mRTModificationPriceInfo.bookingId,
                    mRTModificationPriceInfo.carModelId,
                    startDate?.time ?: 0,
                    endDate?.time ?: 0,
                    mRTModificationPriceInfo.deliveryLocationString,
                    mRTModificationPriceInfo.pickUpLocationString,
                    mRTModificationPriceInfo.deliveryLat,
                    mRTModificationPriceInfo.deliveryLong,
                    mRTModificationPriceInfo.pickLat,
                    mRTModificationPriceInfo.pickLong,
                    mRTModificationPriceInfo.zipCode,
                    mRTModificationPriceInfo.carInfoId,
                    mRTModificationPriceInfo.bookingCharges,
                    mRTModificationPriceInfo.modificationCharges,
                    mRTModificationPriceInfo.totalAmount,
                    priceInfoId,
                    "",
                    0.0,
                    "android",
                    appVersion,
                    mRTModificationPriceInfo.serviceCityId,
                    mRTModificationPriceInfo.isPodModify
                )
                    .subscribeOn(RestClient.subscribeScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { data: BookingModificationData ->
                            isLoading().postValue(false)
                                // Same handling as the FX branch: an empty bookingDetails list or
                                // a null field is reported through apiError.
                                try {
                                    // The same ordering applies here: the id is stored first, then
                                    // the LiveData is set on the main thread, which dispatches
                                    // synchronously to active observers.
                                    mBookingId = data.data.bookingDetails[0].bookingIDForCustomer

                                    modificationBookingData.value = ModificationBookingData(
                                        paymentMethod,
                                        data.data.bookingDetails[0].paytm_ref_id, adjustedAmount, mBookingId
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    setApiErrorLiveData(e)
                                }
                        }
                    ) { throwable: Throwable ->
                        isLoading().postValue(false)
                        setApiErrorLiveData(throwable)
                    }
            }
        // Only the outer assignment is added. Both branches end in subscribe, so either disposable
        // can be cancelled by unSubscribeFromObservable.
        compositeDisposable!!.add(disposable)
    }

    /**
     * clear() disposes the pending requests but leaves the container reusable. The isDisposed
     * check skips a container that was already disposed elsewhere.
     */
    private fun unSubscribeFromObservable() {
        if (compositeDisposable != null) {
            if (!compositeDisposable!!.isDisposed) {
                compositeDisposable!!.clear()
            }
        }
    }

    /**
     * After this call compositeDisposable is null. Neither request method may be called again on
     * this instance, because both use the !! assertion when adding their disposable.
     */
    fun reset() {
        unSubscribeFromObservable()
        compositeDisposable = null
    }

    val updatedBookingId: String? get() = mBookingId

    /**
     * Entry point of the flow. The loading flag is raised here and stays raised through the nested
     * modification call. It is lowered only by that call's callbacks or by this method's own
     * failure paths.
     */
    fun setPriceInfoApiHit(
        userData: UserData,
        appVersion: String,
        deviceId: String,
        paymentMethod: String,
        isFx: Boolean,
        rtModificationPriceInfo: RTModificationPriceInfo
    ) {
        isLoading().postValue(true)
        this.mRTModificationPriceInfo = rtModificationPriceInfo
        // This request sends startDate and endDate as the raw strings, while the later
        // modification call sends them as parsed epoch milliseconds.
        val disposable =
            apiService.paramsBeforePayment(
                userData.data.customerID,
                rtModificationPriceInfo.bookingId,
                userData.data.accessToken,
                rtModificationPriceInfo.carModelId,
                rtModificationPriceInfo.startDate,
                rtModificationPriceInfo.endDate,
                rtModificationPriceInfo.deliveryLat,
                rtModificationPriceInfo.deliveryLong,
                rtModificationPriceInfo.promoCodeName,
                "android",
                appVersion,
                rtModificationPriceInfo.pricingType,
                rtModificationPriceInfo.isUseRevvCredit,
                rtModificationPriceInfo.serviceCityId,
                rtModificationPriceInfo.isPodModify,
                CommonUtils.getOSVersion()
            )
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { responseBodyResponse: Response<ResponseBody?> ->
                        try {
                            // Runs on the main thread after observeOn; a missing "data",
                            // "priceInfoId", "adjustAmount" or "paymentMode" key throws
                            // JSONException, which is caught below, clears the loading flag and
                            // is reported through apiError.
                            val data = JSONObject(responseBodyResponse.body()!!.string()).getJSONObject("data")
                            // A missing key makes getString throw JSONException. A numeric value
                            // is returned as its string form.
                            val priceInfoId = data.getString("priceInfoId")
                            // The value goes unchanged to ModificationBookingData. For example, a
                            // reply of 250.0 becomes adjustedAmount 250.0 in the emitted data.
                            val adjustAmount = data.getDouble("adjustAmount")
                            val mPaymentMode = data.getInt("paymentMode")
                            // The loading flag is deliberately left raised here, because the
                            // modification call lowers it in its own callbacks.
                            setBookCarApiHit(
                                userData,
                                appVersion,
                                deviceId,
                                paymentMethod,
                                priceInfoId,
                                adjustAmount,
                                isFx,
                                rtModificationPriceInfo
                            )
                        } catch (e: JSONException) {
                            // Only JSONException is caught here. A null body fails at the !!
                            // assertion with a NullPointerException instead, which this catch does
                            // not handle.
                            e.printStackTrace()
                            // postValue queues the update rather than setting it at once. The
                            // error LiveData is set directly right after, so observers may see the
                            // error before loading turns false.
                            isLoading().postValue(false)
                            setApiErrorLiveData(e)
                        }
                    }
                ) { throwable: Throwable ->
                    isLoading().postValue(false)
                    setApiErrorLiveData(throwable)
                }
        // Holds the price-info subscription. The nested modification subscription is added
        // separately inside setBookCarApiHit.
        compositeDisposable!!.add(disposable)
    }
}
