package com.fenlavik.modules.account.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.fenlavik.core.base.CoreViewModel
import com.fenlavik.core.model.ErrorResponse
import com.fenlavik.retrofit.ApiService
import com.fenlavik.retrofit.RestClient
import hf.a_2
import ih.q

/**
 * The success payload is also typed ErrorResponse, so observers of feedbackResponse and
 * errorResponse receive the same type for different outcomes.
 */
class FeedbackViewModel(apiService: ApiService) : CoreViewModel(apiService) {
    var isEditing = MutableLiveData<Boolean>()
    private val feedbackResponseLiveData = MutableLiveData<ErrorResponse>()
    private var compositeDisposable = a_2()

    init {
        isEditing.o(false)
    }

    fun submitFeedback(custId: String, accessToken: String, message: String) {
        isLoading.m(true)
        val sendFeedbackDisposable = getApiService().feedback(custId, accessToken, message)
                .k(RestClient.subscribeScheduler())
                .d(gf.a_2.a())
                .h({ changePasswordResponse: q<ErrorResponse?> ->
                    if (changePasswordResponse.a() != null) {
                        feedbackResponseLiveData.o(changePasswordResponse.a())
                    } else {
                        // Without a body, the error body stream is parsed; a missing stream gives
                        // null.
                        errorResponse.o(Gson().fromJson(changePasswordResponse.d()?.charStream(), ErrorResponse::class.java))
                    }
                    isLoading.m(false)
                }) { throwable: Throwable? ->
                    throwableLiveDate.m(throwable)
                    // Loading ends on every path so the indicator cannot stick after a network
                    // error.
                    isLoading.m(false)
                }
        compositeDisposable.d(sendFeedbackDisposable)
    }

    val feedbackResponse: LiveData<ErrorResponse>
        get() = feedbackResponseLiveData
}
