/*
 * Loads and updates a customer profile and deletes the account. Both the load and the update
 * publish their UserData to the single userData stream, so an observer sees whichever reply
 * arrived last. A reply without a body is parsed from its error body into the inherited
 * errorResponse. Stream failures go to throwableLiveDate. Every call sets isLoading on entry and
 * clears it in both callbacks.
 */
package com.fenlavik.modules.account.viewModel

import io.reactivex.android.schedulers.AndroidSchedulers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.fenlavik.core.base.CoreViewModel
import com.fenlavik.core.model.ErrorResponse
import com.fenlavik.core.model.userdata.UserData
import com.fenlavik.retrofit.ApiService
import com.fenlavik.retrofit.RestClient
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONObject
import retrofit2.Response

class ManageProfileViewModel(apiService: ApiService) : CoreViewModel(apiService) {
    var isEditing = MutableLiveData<Boolean>()
    private val userDataLiveData = MutableLiveData<UserData>()
    private var compositeDisposable = CompositeDisposable()

    init {
        // Edit mode starts off. The screen toggles it through this public MutableLiveData.
        isEditing.postValue(false)
    }

    fun getProfileData(custId: String, accessToken: String) {
        isLoading.setValue(true)
        val getProfileDataDisposable = getApiService().getProfileData(custId, accessToken)
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ getCustomerResponse: Response<UserData?> ->
                    if (getCustomerResponse.body() != null) {
                        // Fills the same stream that updateUserProfile writes, so a later update
                        // replaces this loaded profile for observers.
                        userDataLiveData.postValue(getCustomerResponse.body())
                    } else {
                        errorResponse.postValue(Gson().fromJson(getCustomerResponse.errorBody()?.charStream(), ErrorResponse::class.java))
                    }
                    isLoading.setValue(false)
                }) { throwable: Throwable? ->
                    throwableLiveDate.setValue(throwable)
                    isLoading.setValue(false)
                }
        compositeDisposable.add(getProfileDataDisposable)
    }

    fun updateUserProfile(custId: String, accessToken: String, name: String, email: String, phoneNo: String,
                          drivingLicenseNo: String, aadharNo: String, passport: String, panCardNo: String, dob: String) {
        isLoading.setValue(true)
        // All ten values are passed by position, so their order must match the API's parameter
        // order; swapping two strings here would send them to the wrong fields.
        val updateProfile = getApiService().UpdateUserInfo(custId, accessToken, name, email, phoneNo, drivingLicenseNo, aadharNo, passport, panCardNo, dob)
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ updateProfileResponse: Response<UserData?> ->
                    if (updateProfileResponse.body() != null) {
                        // The server's updated profile replaces the previous value, so the screen
                        // shows what was saved, not what was typed.
                        userDataLiveData.postValue(updateProfileResponse.body())
                    } else {
                        errorResponse.postValue(Gson().fromJson(updateProfileResponse.errorBody()?.charStream(), ErrorResponse::class.java))
                    }
                    isLoading.setValue(false)
                }) { throwable: Throwable? ->
                    throwableLiveDate.setValue(throwable)
                    isLoading.setValue(false)
                }
        compositeDisposable.add(updateProfile)
    }

    fun deleteAccount(custId: String) {
        isLoading.setValue(true)
        // Only the customer id is sent, with no access token.
        val accountDeleteDisposable = getApiService().deleteUserAccount(custId)
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ deleteUserResponse: Response<JSONObject> ->
                    // Only a failed deletion is reported; success just ends loading.
                    if (deleteUserResponse.body() == null) {
                        errorResponse.postValue(Gson().fromJson(deleteUserResponse.errorBody()?.charStream(), ErrorResponse::class.java))
                    }
                    isLoading.setValue(false)
                }) { throwable: Throwable? ->
                    throwableLiveDate.setValue(throwable)
                    isLoading.setValue(false)
                }
        compositeDisposable.add(accountDeleteDisposable)
    }

    /**
     * Read-only view of the profile that both the load and the update write to.
     */
    val userData: LiveData<UserData>
        get() = userDataLiveData
}
