/*
 * Fetches the cars available for the selected car's pickup and return window and publishes the
 * outcome through LiveData for the screen to observe. getCarData reads the current selection from
 * CarSelection and converts its UTC start and end strings to local time. It parses those to epoch
 * milliseconds, then calls the core service on RestClient's scheduler and handles the reply on the
 * main thread. Subscriptions live in one CompositeDisposable, which reset() disposes and drops.
 * The dialog-dismiss and analytics-event LiveData only relay values that callers post.
 */
package com.fenlavik.modules.pdp.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.fenlavik.core.base.CoreViewModel
import com.fenlavik.core.model.ErrorResponse
import com.fenlavik.modules.home.CarSelection
import com.fenlavik.modules.home.model.availableCars.CarModel
import com.fenlavik.modules.home.model.availableCars.CarResponse
import com.fenlavik.modules.pdp.model.EventData
import com.fenlavik.retrofit.ApiService
import com.fenlavik.retrofit.RestClient
import com.fenlavik.utils.DateOperations
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.text.SimpleDateFormat

class ProductDetailViewModel(apiService: ApiService) : CoreViewModel(apiService) {

    /**
     * Nullable so reset() can drop it. Once it is null, the safe-call add skips evaluating its
     * argument, so getCarData sends no request.
     */
    private var compositeDisposable: CompositeDisposable? = CompositeDisposable()
    private val carResponseLiveData = MutableLiveData<CarResponse>()
    /**
     * Set to true on a reply with a body, and to false only for status 512 or 426. Other error
     * codes leave it unchanged.
     */
    private val isServeLocation = MutableLiveData<Boolean>()
    private val eventAnalyticsLiveData = MutableLiveData<EventData>()
    private val dialogDismiss = MutableLiveData<Boolean>()

    fun getCarData(appVersion: String, cityId: String, customerId: String, onlyserv: Boolean, otp: Boolean) {


        isLoading().postValue(true)

        // Without a selected car no request is sent; loading is cleared by posting false after the
        // posted true, and an error is posted instead.
        val car: CarModel = CarSelection.getSelectedCar() ?: let {

            isLoading().postValue(false)
            errorResponse.postValue(
                ErrorResponse(
                    "Car details not found",
                    null
                )
            )

            return

        }

        val pickupDate = DateOperations.convertUTCStringIntoLOCALStringWithStanderdPattern(car.startDate)
        val returnDate = DateOperations.convertUTCStringIntoLOCALStringWithStanderdPattern(car.endDate)

        // These stay 0 when parsing fails, and 0 is then sent to the service as the time.
        var pickupDateTime: Long = 0
        var dropDateTime: Long = 0


        // parse throws on text that does not start with the "yyyy-MM-dd'T'HH:mm" shape, and any
        // trailing seconds are ignored. If the pickup parse throws, the return time is never
        // parsed, so both stay 0.
        try {

            if (SimpleDateFormat("yyyy-MM-dd'T'HH:mm").parse(pickupDate) == null) {
                pickupDateTime = 0
            } else {
                pickupDateTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm").parse(pickupDate)!!.time
            }

            if (SimpleDateFormat("yyyy-MM-dd'T'HH:mm").parse(returnDate) == null) {
                dropDateTime = 0
            } else {
                dropDateTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm").parse(returnDate)!!.time
            }


        } catch (e: Exception) {
            e.printStackTrace()
        }

        compositeDisposable?.add(
            RestClient.getStCoreApiService().getCarListStCoreForServiceable(
                "YOUR_CLIENT_ID",
                appVersion,
                "android",
                pickupDateTime,
                dropDateTime,
                cityId,
                "0",
                customerId,
                true,
                onlyserv,
                otp
            )
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // setValue is allowed here because observeOn moves this callback to the main
                    // thread.
                    isLoading().value = false
                    // Retrofit gives a null body for non-2xx replies, so the error body JSON is
                    // read into ErrorResponse with Gson.
                    if (it.body() != null) {

                        carResponseLiveData.postValue(it.body())
                        isServeLocation.postValue(true)

                    } else {
                        errorResponse.postValue(
                            Gson().fromJson(
                                it.errorBody()?.charStream(),
                                ErrorResponse::class.java
                            )
                        )

                        if (it.code() == 512 || it.code() == 426) {
                            isServeLocation.postValue(false)
                        }

                    }


                }, {
                    // Network or parse failures reach this branch and are handed to
                    // throwableLiveDate.
                    throwableLiveDate.setValue(it)
                    isLoading().value = false
                })
        )


    }


    fun getCarResponse(): LiveData<CarResponse> {
        return carResponseLiveData
    }

    fun getDialogDismiss(): LiveData<Boolean> {
        return dialogDismiss
    }

    fun getEvent(): LiveData<EventData> {
        return eventAnalyticsLiveData
    }

    private fun unSubscribeFromObservable() {
        // Disposing also cancels any request still in flight, so its callbacks never post results.
        if (compositeDisposable != null && !compositeDisposable!!.isDisposed) {
            compositeDisposable!!.dispose()
        }
    }

    /**
     * After reset, this view model can start no more requests.
     */
    fun reset() {
        unSubscribeFromObservable()
        compositeDisposable = null
    }

    /**
     * postValue may be called from any thread. Several posts made before the main thread runs
     * deliver only the last value.
     */
    fun setDialogDismiss(isDismiss: Boolean) {
        dialogDismiss.postValue(isDismiss)
    }

    fun setEvent(eventData: EventData) {
        eventAnalyticsLiveData.postValue(eventData)

    }


}
