/*
 * Books a chauffeur cab through the core API and turns a successful JSON reply into an
 * RTPriceInfoDetail for observers, or into a message and status-code pair on failure.
 * chauffeurBookCab raises the loading flag, runs the request on RestClient's scheduler and handles
 * the reply on the main thread. A present body is read for three values under its "data" object
 * and combined with the city from CityListData, the chauffeur start and end dates held in
 * StEtSelector, and the chosen car model. A missing body is parsed from the error body with Gson,
 * while transport failures go to throwableLiveDate. Each subscription is kept in
 * compositeDisposable until reset disposes it and drops the container.
 */
package com.fenlavik.modules.pdp.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.fenlavik.core.base.CoreViewModel
import com.fenlavik.core.model.ErrorResponseBookCar
import com.fenlavik.modules.booking.model.extension.BookingDetailData
import com.fenlavik.modules.calendar.model.StEtSelector
import com.fenlavik.modules.citySelection.model.CityListData
import com.fenlavik.modules.home.model.availableCars.CarResponse
import com.fenlavik.modules.home.model.bookings.ServiceCityData
import com.fenlavik.modules.home.model.chauffeur.OtherDetails
import com.fenlavik.modules.home.model.chauffeur.PricingTypeToCarModelsMapping
import com.fenlavik.modules.payment.model.RTPriceInfoDetail
import com.fenlavik.modules.pdp.model.ChauffeurBookCabRequest
import com.fenlavik.retrofit.ApiService
import com.fenlavik.retrofit.RestClient
import com.fenlavik.utils.DateOperations
import com.fenlavik.utils.enums.ChauffeurTripType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONObject
import java.util.Date

class  ChauffeurProductSummaryViewModel(apiService: ApiService) : CoreViewModel(apiService) {

    /**
     * Nullable so reset can drop it; once it is null, the add at the end of chauffeurBookCab does
     * nothing and later subscriptions are not tracked.
     */
    private var compositeDisposable: CompositeDisposable? = CompositeDisposable()
    private val carResponseLiveData = MutableLiveData<CarResponse>()
    /**
     * Pairs a user-facing message with the HTTP status code of the response that caused it.
     */
    private val errorResponseLiveData = MutableLiveData<Pair<String,Int?>>()
    /**
     * Set only from a successful booking body, with its bookingDetailData already attached.
     */
    private val rtpPriceInfoDetailLiveData = MutableLiveData<RTPriceInfoDetail?>()

    /**
     * Disposes only when the container exists and is not yet disposed, so a second call finds
     * nothing to do.
     */
    private fun unSubscribeFromObservable() {
        if (compositeDisposable != null && !compositeDisposable!!.isDisposed) {
            compositeDisposable!!.dispose()
        }
    }

    fun getErrorResponsePair(): LiveData<Pair<String,Int?>> {
        return errorResponseLiveData
    }

    fun getRtpPriceInfoDetail(): LiveData<RTPriceInfoDetail?> {
        return rtpPriceInfoDetailLiveData
    }

    /**
     * StEtSelector.stDateChauffeur and etDateChauffeur must be set before the reply arrives,
     * because the success path dereferences both with !!; a null there is caught by the outer
     * catch and reported as the generic message. isPartialAmount is passed straight into the
     * RTPriceInfoDetail.
     */
    fun chauffeurBookCab(
        chauffeurBookCabRequest: ChauffeurBookCabRequest,
        carModel: PricingTypeToCarModelsMapping,
        otherDetails: OtherDetails?,
        isPartialAmount: Boolean
    ) {
        // Set directly on the caller's thread; both callbacks clear it again with postValue.
        isLoading().value = true
        val disposable = RestClient.getStCoreApiService()
            .chauffeurBookCab(chauffeurBookCabRequest)
            .subscribeOn(RestClient.subscribeScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ t ->
                isLoading().postValue(false)
                // Missing JSON keys, a body that is not JSON and null chauffeur dates all throw
                // inside this block and end in the outer catch.
                try {
                    if (t.body() != null){
                        // The body stream is read once here with string(), and all later values
                        // come from this parsed object.
                        val jsonObject = JSONObject(t.body()!!.string())
                        // The "paytmRefId" value becomes the last RTPriceInfoDetail argument,
                        // while "bookingIDForCustomer" becomes the first one.
                        val bookingIDCustomer =
                            jsonObject.getJSONObject("data").getString("paytmRefId")
                        val bookingIdDisplay =
                            jsonObject.getJSONObject("data").getString("bookingIDForCustomer")
                        val totalAmt =
                            jsonObject.getJSONObject("data").getDouble("totalAmount")

                        // If no city is selected, all three city fields stay null.
                        val serviceCityID = ServiceCityData()
                        serviceCityID.serviceCityID = CityListData.getSelectedCity()?._id
                        serviceCityID.serviceCityName = CityListData.getSelectedCity()?.name
                        serviceCityID.serviceCityNameDisplay =
                            CityListData.getSelectedCity()?.cityName
                        val bookingDetailData = BookingDetailData()
                        bookingDetailData.model = carModel.model
                        bookingDetailData.producer = carModel.producer
                        bookingDetailData.beginDate =
                            DateOperations.convertLocalTimeStampIntoLocalDate(StEtSelector.stDateChauffeur!!.time)
                        bookingDetailData.returnDate =
                            DateOperations.convertLocalTimeStampIntoLocalDate(StEtSelector.etDateChauffeur!!.time)
                        bookingDetailData.title = "Booking details"
                        // Local rentals take their duration from the gap between the chosen start
                        // and end times; every other trip type uses the car model's tripDuration.
                        if (CityListData.chauffeurTripType == ChauffeurTripType.LOCAL_RENTAL.getType()){
                            // Uses the string-to-Date conversion, unlike the timestamp conversion
                            // used for beginDate and returnDate.
                            val startTime: Date =
                                DateOperations.convertLocalStringIntoLocalDate(StEtSelector.stDateChauffeur!!.time)
                            val endTime: Date =
                                DateOperations.convertLocalStringIntoLocalDate(StEtSelector.etDateChauffeur!!.time)
                            bookingDetailData.duration =
                                DateOperations.humanReadableTime(startTime,endTime)
                        }else{
                            bookingDetailData.duration = carModel.tripDuration
                        }
                        bookingDetailData.serviceCity = serviceCityID
                        // Positional arguments: the source latitude and longitude fill two
                        // coordinate pairs, the source address fills three slots, and fixed
                        // literals fill the rest.
                        val rtPriceInfoDetail = RTPriceInfoDetail(
                           bookingIdDisplay,
                            carModel.carModelID,
                            DateOperations.convertLocalTimeStampIntoLocalDate(StEtSelector.stDateChauffeur!!.time),
                            DateOperations.convertLocalTimeStampIntoLocalDate(StEtSelector.etDateChauffeur!!.time),
                            chauffeurBookCabRequest.sourceLocation.latitude,
                            chauffeurBookCabRequest.sourceLocation.longitude,
                            chauffeurBookCabRequest.sourceLocation.latitude,
                            chauffeurBookCabRequest.sourceLocation.longitude,
                            "",
                           carModel.pricingType,
                            false,
                            false,
                           chauffeurBookCabRequest.sourceLocation.address,
                           isPartialAmount,
                            CityListData.getSelectedCity()?._id,
                           chauffeurBookCabRequest.sourceLocation.address,
                           chauffeurBookCabRequest.sourceLocation.address,
                            0.0,
                            "",
                            totalAmt,
                            false,
                            2,
                            "",
                           bookingIDCustomer
                        )
                        // Attached before the value is published, so observers never see the
                        // detail without it.
                        rtPriceInfoDetail.bookingDetailData = bookingDetailData
                        // setValue is allowed here because observeOn delivers this callback on the
                        // main thread.
                        rtpPriceInfoDetailLiveData.value = rtPriceInfoDetail
                    }else{
                        // The inner try ensures that an error body that is empty or not valid JSON
                        // still yields the generic message with the status code.
                        try {
                            val errorResponse: ErrorResponseBookCar =
                                Gson().fromJson(t.errorBody()?.charStream(), ErrorResponseBookCar::class.java)
                            // The message is null when the parsed error has no response object.
                            val message = errorResponse.response?.message

                            if (message != null) {
                                errorResponseLiveData.value = Pair(message,t.code())
                            } else
                                errorResponseLiveData.value = Pair("Oops! Something went wrong, please try again later",t.code())

                        } catch (e: Exception) {
                            errorResponseLiveData.value = Pair("Oops! Something went wrong, please try again later",t.code())
                        }
                    }

                } catch (e: Exception) {
                    // Cleared directly because the postValue at the top of the callback may still
                    // be pending.
                    isLoading().value = false
                    e.printStackTrace()
                    errorResponseLiveData.value = Pair("Oops! Something went wrong, please try again later",t.code())
                }
            }) { t: Throwable? ->
                throwableLiveDate.postValue(t)
                isLoading().postValue(false)
            }

        // Has no effect after reset, because the container is then null.
        compositeDisposable?.add(disposable)
    }


    /**
     * Disposes pending requests and leaves compositeDisposable null, so later calls to
     * chauffeurBookCab run untracked.
     */
    fun reset() {
        unSubscribeFromObservable()
        compositeDisposable = null
    }
}
