/*
 * Submits a feedback message and reports the outcome. A successful reply body is itself decoded as
 * an ErrorResponse and published on feedbackResponse. A reply without a body is parsed from its
 * error body onto the inherited errorResponse, so the screen tells the two apart by which stream
 * fires. Stream failures go to throwableLiveDate, and isLoading is cleared on every outcome.
 */
package com.fenlavik.modules.account.viewModel

import io.reactivex.android.schedulers.AndroidSchedulers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.fenlavik.core.base.CoreViewModel
import com.fenlavik.core.model.ErrorResponse
import com.fenlavik.retrofit.ApiService
import com.fenlavik.retrofit.RestClient
import io.reactivex.disposables.CompositeDisposable
import retrofit2.Response

class FeedbackViewModel(apiService: ApiService) : CoreViewModel(apiService) {
    var isEditing = MutableLiveData<Boolean>()
    /**
     * Carries the success reply, which uses the same type as errors.
     */
    private val feedbackResponseLiveData = MutableLiveData<ErrorResponse>()
    private var compositeDisposable = CompositeDisposable()

    init {
        isEditing.postValue(false)
    }

    fun submitFeedback(custId: String, accessToken: String, message: String) {
        isLoading.setValue(true)
        // Retrofit wraps the reply in Response, so a non-2xx status reaches the success lambda
        // with a null body rather than the error lambda.
        val sendFeedbackDisposable = getApiService().feedback(custId, accessToken, message)
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ changePasswordResponse: Response<ErrorResponse?> ->
                    if (changePasswordResponse.body() != null) {
                        feedbackResponseLiveData.postValue(changePasswordResponse.body())
                    } else {
                        // Only a reply without a body reaches here, and its error body is parsed
                        // as ErrorResponse.
                        errorResponse.postValue(Gson().fromJson(changePasswordResponse.errorBody()?.charStream(), ErrorResponse::class.java))
                    }
                    isLoading.setValue(false)
                }) { throwable: Throwable? ->
                    throwableLiveDate.setValue(throwable)
                    isLoading.setValue(false)
                }
        compositeDisposable.add(sendFeedbackDisposable)
    }

    val feedbackResponse: LiveData<ErrorResponse>
        get() = feedbackResponseLiveData
}
