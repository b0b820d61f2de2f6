/*
 * Loads booking feedback details and submits a feedback message through apiService, exposing each
 * result as read-only LiveData and raising the inherited loading flag around each request. Both
 * requests run on RestClient's subscribe scheduler, deliver results on the Android main thread and
 * are tracked in compositeDisposable, while failures go to the inherited throwableLiveDate.
 */
package com.fenlavik.modules.rating.viewModel

import io.reactivex.android.schedulers.AndroidSchedulers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenlavik.core.base.CoreViewModel
import com.fenlavik.modules.rating.model.BookingFeedbackData
import com.fenlavik.retrofit.ApiService
import com.fenlavik.retrofit.RestClient
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONObject

class BookingFeedbackViewModel(apiService: ApiService) : CoreViewModel(apiService) {

    var compositeDisposable = CompositeDisposable()

    private val feedbackData = MutableLiveData<BookingFeedbackData>()

    /**
     * Sets loading to true synchronously with setValue, so this must be called on the main thread;
     * the success and error paths both clear the flag again.
     */
    fun getBookingFeedbackDetail() {
        isLoading().setValue(true)
        compositeDisposable.add(
            apiService.getBookingFeedbackUseCases()
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data ->
                    feedbackData.postValue(data)
                    // Data is posted (delivered on a later main-loop pass) before loading is
                    // cleared.
                    isLoading().setValue(false)
                }, { error ->
                    throwableLiveDate.setValue(error)
                    isLoading().setValue(false)
                })
        )
    }

    fun getBookingFeedbackData(): LiveData<BookingFeedbackData> {
        return feedbackData
    }

    /**
     * Holds the raw JSONObject returned by the save call; screens read it only through
     * getBookingFeedbackResponse.
     */
    private val feedbackResponse = MutableLiveData<JSONObject>()

    fun getBookingFeedbackResponse(): LiveData<JSONObject> {
        return feedbackResponse
    }

    /**
     * Uses the same loading and error handling as getBookingFeedbackDetail, and passes bookingId
     * and message straight to postBookingFeedbackUseCases with no checks here.
     */
    fun saveBookingFeedbackDetail(bookingId: String, message: String) {
        isLoading().setValue(true)
        compositeDisposable.add(
            apiService.postBookingFeedbackUseCases(bookingId, message)
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data ->
                    feedbackResponse.postValue(data)
                    isLoading().setValue(false)
                }, { error ->
                    throwableLiveDate.setValue(error)
                    isLoading().setValue(false)
                })
        )
    }
}
