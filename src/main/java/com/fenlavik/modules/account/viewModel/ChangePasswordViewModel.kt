/*
 * Sends a password change and splits the reply in two. A reply with a parsed body goes to
 * changePasswordData. A reply without a body has its error body parsed by Gson into an
 * ErrorResponse on the inherited errorResponse stream. Stream failures go to throwableLiveDate,
 * and isLoading stays true from the call until one of these branches finishes.
 */
package com.fenlavik.modules.account.viewModel

import io.reactivex.android.schedulers.AndroidSchedulers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.fenlavik.core.base.CoreViewModel
import com.fenlavik.core.model.ErrorResponse
import com.fenlavik.modules.account.model.ChangePasswordData
import com.fenlavik.retrofit.ApiService
import com.fenlavik.retrofit.RestClient
import io.reactivex.disposables.CompositeDisposable
import retrofit2.Response

class ChangePasswordViewModel(apiService: ApiService) : CoreViewModel(apiService) {
    var isEditing = MutableLiveData<Boolean>()
    private val changePasswordLiveData = MutableLiveData<ChangePasswordData>()
    private var compositeDisposable = CompositeDisposable()

    init {
        // The edit mode starts off, and the screen flips it through this public MutableLiveData.
        isEditing.postValue(false)
    }

    fun changePassword(custId: String, accessToken: String, oldPassword: String, newPassword: String) {
        isLoading.setValue(true)
        // The platform argument is always the literal "android". Unlike AccountViewModel, the id
        // and token are not null-checked, because the types are non-null.
        val changePasswordDisposable = getApiService().changePassword(custId, accessToken, oldPassword, newPassword, "android")
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ changePasswordResponse: Response<ChangePasswordData?> ->
                    if (changePasswordResponse.body() != null) {
                        changePasswordLiveData.postValue(changePasswordResponse.body())
                    } else {
                        // The error body is expected to be ErrorResponse JSON; a differently
                        // shaped body makes Gson return fields it cannot fill as null.
                        errorResponse.postValue(Gson().fromJson(changePasswordResponse.errorBody()?.charStream(), ErrorResponse::class.java))
                    }
                    isLoading.setValue(false)
                }) { throwable: Throwable? ->
                    throwableLiveDate.setValue(throwable)
                    isLoading.setValue(false)
                }
        compositeDisposable.add(changePasswordDisposable)
    }

    val changePasswordData: LiveData<ChangePasswordData>
        get() = changePasswordLiveData
}
