/*
 * Runs the product summary screen's network calls. It fetches available cars for the selected
 * car's time window. It saves the user's search and can then fetch experiment config. It posts a
 * booking request and turns the reply into a price-info object. Each request subscribes on
 * RestClient's scheduler, delivers on the Android main thread, and adds its Disposable to one
 * shared CompositeDisposable so reset can cancel all of them together. Results reach observers
 * only through LiveData: success values on their own streams, HTTP failures as a message-and-code
 * pair on errorResponsePair, and thrown errors on throwableLiveDate, with isLoading switched
 * around each request.
 */
package com.fenlavik.modules.pdp.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.fenlavik.core.base.CoreViewModel
import com.fenlavik.core.model.ErrorResponse
import com.fenlavik.core.model.ErrorResponseBookCar
import com.fenlavik.core.model.userdata.UserData
import com.fenlavik.modules.booking.model.extension.BookingDetailData
import com.fenlavik.modules.citySelection.model.CityListData
import com.fenlavik.modules.home.CarSelection
import com.fenlavik.modules.home.model.availableCars.CarModel
import com.fenlavik.modules.home.model.availableCars.CarResponse
import com.fenlavik.modules.home.model.bookings.ServiceCityData
import com.fenlavik.modules.payment.model.RTPriceInfoDetail
import com.fenlavik.modules.pdp.model.BookCabRequest
import com.fenlavik.modules.pdp.model.ConfigExperimentResponse
import com.fenlavik.modules.pdp.model.ExpDetails
import com.fenlavik.modules.pdp.model.ExpDetailsRequest
import com.fenlavik.retrofit.ApiService
import com.fenlavik.retrofit.RestClient
import com.fenlavik.utils.DateOperations
import com.fenlavik.utils.enums.PageId
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import org.json.JSONObject

/**
 * The ApiService is passed to CoreViewModel; only saveUpdateUserSearch calls through it, while the
 * other requests use RestClient.getStCoreApiService().
 */
class ProductSummaryViewModel constructor(apiService: ApiService) : CoreViewModel(apiService) {

    /**
     * Shared by all four request methods, so one dispose cancels every in-flight call; this class
     * never recreates it after reset.
     */
    private var compositeDisposable: CompositeDisposable? = CompositeDisposable()


    /**
     * Unlike the other streams, this one is exposed mutable; within this class it is set only in
     * getConfigExperiments' success callback.
     */
    val mConfigExperimentResponse = MutableLiveData<ConfigExperimentResponse>()

    /**
     * Set only by the two setBookCarApiHit overloads, once per booking reply that has a body.
     */
    private val _rtpPriceInfoDetail = MutableLiveData<RTPriceInfoDetail>()

    val rtpPriceInfoDetail: LiveData<RTPriceInfoDetail>
        get() = _rtpPriceInfoDetail

    /**
     * Set from getCarData whenever the reply carries a body.
     */
    private val _carResponse = MutableLiveData<CarResponse>()
    val carResponse: LiveData<CarResponse>
        get() = _carResponse
    
    /**
     * Becomes true with each car list that has a body and false only for HTTP 512 or 426 in
     * getCarData; any other error leaves the previous value as it was.
     */
    private val _isServeLocation = MutableLiveData<Boolean>()
    val isServeLocaiton: LiveData<Boolean>
        get() = _isServeLocation


    /**
     * First is the text to show, second the HTTP code; getCarData sends code 0 when no car is
     * selected, which marks an error raised before any request.
     */
    private val _errorResponsePair = MutableLiveData<Pair<String, Int>>()
    val errorResponsePair: LiveData<Pair<String, Int>>
        get() = _errorResponsePair



    /**
     * Disposes at most once, because a second call sees isDisposed true; a null field makes the
     * call do nothing.
     */
    private fun unSubscribeFromObservable() {
        compositeDisposable?.run {
            if (isDisposed.not()) {
                dispose()
            }
        }
    }

    /**
     * Loads cars for CarSelection.selectedCar's start and end in the selected city. Each date
     * string is converted by DateOperations and parsed to epoch millis. A parse failure is only
     * printed and leaves that bound at 0, so the request is still sent.
     */
    fun getCarData(userData: UserData, appVersion: String, showAll : Boolean, isFuelIncluded: Boolean) {
        // Uses .value, so the caller must be on the main thread; both callbacks below clear the
        // flag with postValue.
        isLoading.value = true
        val selectedCar = CarSelection.selectedCar
        if (selectedCar == null){
            isLoading.postValue(false)
            _errorResponsePair.value = Pair("Car details not found", 0)
            return
        }

        val startDateUTC = DateOperations.convertUTCStringIntoLOCALStringWithStanderdPattern(selectedCar.startDate)
        val endDateUTC = DateOperations.convertUTCStringIntoLOCALStringWithStanderdPattern(selectedCar.endDate)

        // 0 is what the request sends for a bound whose parse threw.
        var stTime: Long = 0
        var enTime: Long = 0
        try {
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm")
            // parse runs twice per bound; the null check on the first result keeps the !! on the
            // second from throwing when parse returns null.
            stTime = if (format.parse(startDateUTC) != null)
                format.parse(startDateUTC)?.time!!.toLong()
            else 0
            enTime = if (format.parse(endDateUTC) != null)
                format.parse(endDateUTC)?.time!!.toLong()
            else 0
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val isRadial = true
        // CityListData.selectedCity must be set before this call; if it is null, the !! throws
        // here, after isLoading was already set true and before any subscription.
        val disposable = RestClient.getStCoreApiService().getCarListStCoreForServiceable("revv_2382_android", appVersion, "android", stTime, enTime,
            CityListData.selectedCity?._id!!, "0", userData.data.customerID, isRadial, false, isFuelIncluded)
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            isLoading.postValue(false)
                            // Retrofit gives a null body for a non-2xx reply, so that case goes to
                            // the else branch, which reads errorBody instead.
                            if (response.body() != null) {
                                _carResponse.value = response.body()
                                _isServeLocation.value = true

                            } else
                            {
                                try {
                                    // Server message if the error body has one, else a generic one
                                    Gson().fromJson(response.errorBody()?.charStream(), ErrorResponse::class.java).message?.let {
                                        _errorResponsePair.value = Pair(it, response.code())
                                    } ?: run {
                                        _errorResponsePair.value = Pair("Oops! Something went wrong, please try again later", response.code())
                                    }
                                } catch (e: Exception) {
                                    // Reached when the error body is absent or is not valid JSON
                                    // for ErrorResponse; the HTTP code is still passed on.
                                    _errorResponsePair.value = Pair("Oops! Something went wrong, please try again later", response.code())

                                }

                                // Only these two codes set the serve flag false, and the message
                                // pair is posted first, so observers see the error before the flag
                                // change.
                                if (response.code() == 512 || response.code() == 426) {
                                    _isServeLocation.value = false
                                }
                            }
                        },
                        { error ->
                            throwableLiveDate.postValue(error)
                            // Network or conversion failures skip errorResponsePair and reach the
                            // UI only as a Throwable.
                            isLoading.postValue(false)
                        }
                )
        compositeDisposable?.add(disposable)
    }



    /**
     * Fetches experiment config for the given id, customer and amount. It never sets isLoading
     * true itself; when saveUpdateUserSearch chains into it, the flag that call raised stays on
     * until this call ends.
     */
    fun getConfigExperiments(experimentId: String?, customerID: String, amount: Double?) {
        val single = RestClient.getStCoreApiService().getExperiments(experimentId, customerID, amount)
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
        val disposable = single.subscribe({
            isLoading.postValue(false)
            // .value is used because observeOn delivers this callback on the main thread.
            mConfigExperimentResponse.value = it
        }, {
            isLoading.postValue(false)
            throwableLiveDate.postValue(it)
        })
        compositeDisposable?.add(disposable)
    }

    /**
     * A disposed CompositeDisposable disposes anything added to it later. Setting the field to
     * null instead makes every later ?.add a no-op.
     */
    fun reset() {
        // Disposing first cancels requests still in flight; nulling the field alone would leave
        // them running and still writing to the LiveData fields.
        unSubscribeFromObservable()
        compositeDisposable = null
    }

    /**
     * Saves the search through the injected apiService. On success it either chains
     * getConfigExperiments, passing experimentId and amount, or clears loading. amount,
     * experimentId and fetchExperiments matter only for that chain.
     */
    fun saveUpdateUserSearch(customerId: String, pageType: Int, deviceType: String, deviceToken: String, searchID: String,
                             pageData: JSONObject, isNew: Boolean, isUpdate: Boolean, amount: Double? = 0.0, experimentId: String? = "", fetchExperiments: Boolean = false) {
        // postValue here, unlike the .value in getCarData, lets this call start from any thread.
        isLoading.postValue(true)
        val disposable = apiService.saveUserSearch(customerId, pageType, deviceType, deviceToken, searchID, pageData, isNew, isUpdate)
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Both checks must hold: for example, fetchExperiments true with any other
                    // page type skips the chain and just clears loading.
                    if (fetchExperiments && pageType == PageId.ProductSummaryActivity.type)
                        getConfigExperiments(experimentId, customerId, amount)
                    else
                        isLoading.postValue(false)
                }, {
                    throwableLiveDate.postValue(it)
                    isLoading.postValue(false)
                })
        compositeDisposable?.add(disposable)
    }


    /**
     * Builds a BookCabRequest from the car's window, the addresses, landmarks, coordinates, promo
     * and experiment choices, then posts it. If the reply has a body, it reads bookingID,
     * paytm_ref_id and adjustAmount from the reply's data object and publishes an
     * RTPriceInfoDetail with a BookingDetailData attached. The last three request arguments are
     * null in this overload.
     */
    fun setBookCarApiHit(carModel: CarModel, userData: UserData, dLat: Double, dLng: Double,
                         pLat: Double, pLng: Double, promoCode: String?, promoCodeAmt: Double? = 0.0,
                         useRevvCredit: Boolean = false, dAdd: String?, pAdd: String?, pickUpPointLandmark: String?,
                         dropPointLandmark: String?, mIsFuelIncluded: Boolean, mWhichTab: Int, appVersion: String, isOutstation: Boolean, deviceId: String,
                         isRoundTrip: Boolean, isPremium: Boolean, expDetails: ArrayList<ExpDetails>?) {
        // .value needs the main thread, as in getCarData.
        isLoading.value = true

        // These converted strings are used twice: parsed to millis for the request, and stored
        // unchanged as begin and return dates in the result.
        val startDate = DateOperations.convertUTCStringIntoLOCALStringWithStanderdPattern(carModel.startDate)
        val endDate = DateOperations.convertUTCStringIntoLOCALStringWithStanderdPattern(carModel.endDate)
        // They stay null if parsing throws, and the request then sends 0 for that bound.
        var startDateForJSON: Date? = null
        var endDateForJSON: Date? = null
        try {
            val eventSimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm")
            startDateForJSON = eventSimpleDateFormat.parse(startDate)
            endDateForJSON = eventSimpleDateFormat.parse(endDate)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Only expID and pricingPlanID are copied from each ExpDetails; a null list is sent as an
        // empty list, not as null.
        val expDetailsRequests = ArrayList<ExpDetailsRequest>()
        if (expDetails != null) {
            for (expDetail in expDetails) {
                val expDetailsRequest = ExpDetailsRequest(expDetail.expID, expDetail.pricingPlanID)
                expDetailsRequests.add(expDetailsRequest)
            }
        }
        // mWhichTab indexes the fare list picked by mIsFuelIncluded and must be in range, or this
        // line throws before the request. Example: fuel included with tab 1 sends
        // pricingTypesFareWithFuel[1].pricingType.
        val bookCabRequest = BookCabRequest(userData.data.customerID, userData.data.accessToken,
                carModel._id, startDateForJSON?.time ?: 0,
                endDateForJSON?.time ?: 0, dAdd, pAdd,
                pickUpPointLandmark, dropPointLandmark, dLat,
                dLng, pLat, pLng,
                promoCode, CityListData.selectedCity?._id, isOutstation, useRevvCredit,
                "android", appVersion, (if (mIsFuelIncluded) carModel.pricingTypesFareWithFuel[mWhichTab].pricingType else carModel.pricingTypesFare[mWhichTab].pricingType)
                , deviceId, isRoundTrip, isPremium, expDetailsRequests, null,null,null

        )
        val single = RestClient.getStCoreApiService().setBookCarApiHitJ(bookCabRequest)
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
        // Runs on the main thread through observeOn, so .value is used throughout the handler.
        val disposable = single.subscribe({ response ->
            isLoading.value = false
            val jsonObject: JSONObject?
            try {
                    // The success body is read as raw text and parsed with org.json rather than
                    // mapped to a typed model.
                    if (response.body() != null) {

                        // string() consumes the OkHttp body, so it can be read only once.
                        val reBookCarForwardResponse = response.body()?.string()
                        jsonObject = JSONObject(reBookCarForwardResponse.toString())
                    // getJSONObject, getString and getDouble throw if data or one of these keys is
                    // missing or has the wrong type; the outer catch turns that into the generic
                    // message.
                    val paytmRefId = jsonObject.getJSONObject("data").getString("paytm_ref_id")
                        val booking_id = jsonObject.getJSONObject("data").getString("bookingID")
                        val adjustAmount = jsonObject.getJSONObject("data").getDouble("adjustAmount")
                        // CityListData is read again when the reply arrives, so the stored city is
                        // whatever is selected at that moment.
                        val serviceCityData = ServiceCityData()
                        val cityListData = CityListData
                        serviceCityData.serviceCityID = cityListData.selectedCity?._id
                        serviceCityData.serviceCityName = cityListData.selectedCity?.name
                    serviceCityData.serviceCityNameDisplay = cityListData.selectedCity?.cityName
                    val bookingDetailData = BookingDetailData()
                    bookingDetailData.model = carModel.model
                    bookingDetailData.producer = carModel.producer
                    bookingDetailData.beginDate = startDate
                    bookingDetailData.returnDate = endDate
                    bookingDetailData.title = "Booking details"
                    // Duration comes from the same local date strings as beginDate and returnDate.
                    bookingDetailData.duration = DateOperations.humanReadableTime(DateOperations.convertLocalStringIntoLocalDate(startDate), DateOperations.convertLocalStringIntoLocalDate(endDate))
                    bookingDetailData.serviceCity = serviceCityData
                    // Recomputed from the same fuel flag and tab as the request, so it matches the
                    // pricing type that was sent.
                    val pricingType = if (mIsFuelIncluded) carModel.pricingTypesFareWithFuel[mWhichTab].pricingType else carModel.pricingTypesFare[mWhichTab].pricingType
                    // A null promoCodeAmt becomes 0.0; booking id, ref id and adjustAmount come
                    // from the reply, and the other values come from the arguments or are fixed
                    // literals.
                    val mBookingDetails = RTPriceInfoDetail(booking_id, carModel._id, startDate, endDate, dLat,
                            dLng, pLat, pLng,
                            promoCode, pricingType, useRevvCredit, false, dAdd, false, cityListData.selectedCity?._id, dAdd, pAdd,
                            promoCodeAmt ?: 0.0, "", adjustAmount, false, 2,  "", paytmRefId)
                    mBookingDetails.bookingDetailData = bookingDetailData
                        // Set last, after bookingDetailData is attached, so observers receive the
                        // complete object.
                        _rtpPriceInfoDetail.value = mBookingDetails

                    } else {
                        try {
                            // Server message if the error body has one, else a generic one
                            Gson().fromJson(response.errorBody()?.charStream(), ErrorResponseBookCar::class.java).response?.message?.let {
                                _errorResponsePair.value =
                                    Pair(it, response.code())
                            } ?: run {
                                _errorResponsePair.value =
                                    Pair("Oops! Something went wrong, please try again later", response.code())
                            }
                        } catch (e: Exception) {
                            // Reached when the error body is absent or is not valid JSON for
                            // ErrorResponseBookCar.
                            _errorResponsePair.value =
                                Pair("Oops! Something went wrong, please try again later", response.code())
                        }
                    }
            } catch (ex: Exception) {
                // Also catches JSON failures on a reply that has a body, so the UI gets the
                // generic message with that reply's code, e.g. 200.
                isLoading.value = false
                ex.printStackTrace()
                _errorResponsePair.value = Pair("Oops! Something went wrong, please try again later", response.code())

            }

        }, { error ->
            isLoading.value = false
            // Thrown errors skip errorResponsePair; loading is cleared first, then the Throwable
            // is posted.
            throwableLiveDate.postValue(error)
        })
        compositeDisposable?.add(disposable)

    }



    /**
     * Same as the overload above, with selfPickupAB, tappingID and selectedHubId passed through to
     * the request. The response is handled in the same way.
     */
    fun setBookCarApiHit(carModel: CarModel, userData: UserData, dLat: Double, dLng: Double,
                         pLat: Double, pLng: Double, promoCode: String?, promoCodeAmt: Double? = 0.0,
                         useRevvCredit: Boolean = false, dAdd: String?, pAdd: String?, pickupAddress: String?,
                         deliveryAddress: String?, mIsFuelIncluded: Boolean, mWhichTab: Int, appVersion: String, isPartialAmount: Boolean, deviceId: String,
                         isAB: Boolean, isSubmit: Boolean, expDetails: ArrayList<ExpDetails>?,selfPickupAB:Boolean,tappingID:String?,selectedHubId:String?) {
        isLoading.value = true

        // Parsed as in the first overload: a failed parse sends 0 for that bound.
        val startDate = DateOperations.convertUTCStringIntoLOCALStringWithStanderdPattern(carModel.startDate)
        val endDate = DateOperations.convertUTCStringIntoLOCALStringWithStanderdPattern(carModel.endDate)
        var startDateForJSON: Date? = null
        var endDateForJSON: Date? = null
        try {
            val eventSimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm")
            startDateForJSON = eventSimpleDateFormat.parse(startDate)
            endDateForJSON = eventSimpleDateFormat.parse(endDate)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Same mapping as the first overload, with only expID and pricingPlanID copied from each
        // entry.
        val expDetailsRequests = ArrayList<ExpDetailsRequest>()
        if (expDetails != null) {
            for (expDetail in expDetails) {
                val expDetailsRequest = ExpDetailsRequest(expDetail.expID, expDetail.pricingPlanID)
                expDetailsRequests.add(expDetailsRequest)
            }
        }
        // By position, pickupAddress and deliveryAddress take the landmark slots, and
        // isPartialAmount, isAB and isSubmit take the slots where the first overload passes
        // isOutstation, isRoundTrip and isPremium. The trailing three slots carry selfPickupAB,
        // tappingID and selectedHubId instead of nulls.
        val bookCabRequest = BookCabRequest(userData.data.customerID, userData.data.accessToken,
                carModel._id, startDateForJSON?.time ?: 0,
                endDateForJSON?.time ?: 0, dAdd, pAdd,
                pickupAddress, deliveryAddress, dLat,
                dLng, pLat, pLng,
                promoCode, CityListData.selectedCity?._id, isPartialAmount, useRevvCredit,
                "android", appVersion, (if (mIsFuelIncluded) carModel.pricingTypesFareWithFuel[mWhichTab].pricingType else carModel.pricingTypesFare[mWhichTab].pricingType)
                , deviceId, isAB, isSubmit, expDetailsRequests, selfPickupAB, tappingID,selectedHubId

        )
        val single = RestClient.getStCoreApiService().setBookCarApiHitJ(bookCabRequest)
            .subscribeOn(RestClient.subscribeScheduler())
            .observeOn(AndroidSchedulers.mainThread())
        val disposable = single.subscribe({ response ->
            isLoading.value = false
            val jsonObject: JSONObject?
            try {
                if (response.body() != null) {

                    val reBookCarForwardResponse = response.body()?.string()
                    jsonObject = JSONObject(reBookCarForwardResponse.toString())
                    // The same three keys are required as in the first overload; a missing one
                    // falls through to the generic message in the outer catch.
                    val paytmRefId = jsonObject.getJSONObject("data").getString("paytm_ref_id")
                    val booking_id = jsonObject.getJSONObject("data").getString("bookingID")
                    val adjustAmount = jsonObject.getJSONObject("data").getDouble("adjustAmount")
                    val serviceCityData = ServiceCityData()
                    val cityListData = CityListData
                    serviceCityData.serviceCityID = cityListData.selectedCity?._id
                    serviceCityData.serviceCityName = cityListData.selectedCity?.name
                    serviceCityData.serviceCityNameDisplay = cityListData.selectedCity?.cityName
                    val bookingDetailData = BookingDetailData()
                    bookingDetailData.model = carModel.model
                    bookingDetailData.producer = carModel.producer
                    bookingDetailData.beginDate = startDate
                    bookingDetailData.returnDate = endDate
                    bookingDetailData.title = "Booking details"
                    bookingDetailData.duration = DateOperations.humanReadableTime(DateOperations.convertLocalStringIntoLocalDate(startDate), DateOperations.convertLocalStringIntoLocalDate(endDate))
                    bookingDetailData.serviceCity = serviceCityData
                    val pricingType = if (mIsFuelIncluded) carModel.pricingTypesFareWithFuel[mWhichTab].pricingType else carModel.pricingTypesFare[mWhichTab].pricingType
                    // Built with exactly the values the first overload uses; selfPickupAB,
                    // tappingID and selectedHubId go only into the request, not into this result.
                    val mBookingDetails = RTPriceInfoDetail(booking_id, carModel._id, startDate, endDate, dLat,
                        dLng, pLat, pLng,
                        promoCode, pricingType, useRevvCredit, false, dAdd, false, cityListData.selectedCity?._id, dAdd, pAdd,
                        promoCodeAmt ?: 0.0, "", adjustAmount, false, 2,  "", paytmRefId)
                    mBookingDetails.bookingDetailData = bookingDetailData
                    _rtpPriceInfoDetail.value = mBookingDetails

                } else {
                    try {
                        // Server message if the error body has one, else a generic one
                        Gson().fromJson(response.errorBody()?.charStream(), ErrorResponseBookCar::class.java).response?.message?.let {
                            _errorResponsePair.value =
                                Pair(it, response.code())
                        } ?: run {
                            _errorResponsePair.value =
                                Pair("Oops! Something went wrong, please try again later", response.code())
                        }
                    } catch (e: Exception) {
                        _errorResponsePair.value =
                            Pair("Oops! Something went wrong, please try again later", response.code())
                    }
                }
            } catch (ex: Exception) {
                isLoading.value = false
                ex.printStackTrace()
                // As in the first overload, a malformed body on a reply with a body still reports
                // that reply's HTTP code.
                _errorResponsePair.value = Pair("Oops! Something went wrong, please try again later", response.code())

            }

        }, { error ->
            isLoading.value = false
            // Thrown errors reach the UI as a Throwable after loading is cleared.
            throwableLiveDate.postValue(error)
        })
        compositeDisposable?.add(disposable)

    }






}
