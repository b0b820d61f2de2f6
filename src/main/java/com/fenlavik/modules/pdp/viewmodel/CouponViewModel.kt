/*
 * Loads coupon and offer lists and checks a promo code, publishing each result through LiveData.
 * Every request runs on RestClient's scheduler and is observed on the main thread. A present body
 * goes to that request's LiveData, and a missing one is parsed with Gson into the inherited
 * errorResponse. Transport failures post the throwable and clear the loading flag. Of the three
 * requests, only verifyCoupon raises the loading flag, and all subscriptions are collected in
 * compositeDisposable.
 */
package com.fenlavik.modules.pdp.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.fenlavik.core.base.CoreViewModel
import com.fenlavik.core.model.ErrorResponse
import com.fenlavik.modules.pdp.model.CouponModel
import com.fenlavik.modules.pdp.model.CouponResponse
import com.fenlavik.modules.pdp.model.OfferModel
import com.fenlavik.retrofit.ApiService
import com.fenlavik.retrofit.RestClient
import com.fenlavik.utils.CommonUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class CouponViewModel(apiService: ApiService) : CoreViewModel(apiService) {

    /**
     * Collects the subscription of every request made by this class.
     */
    var compositeDisposable = CompositeDisposable()
    /**
     * Written by getCouponList with the body cast to an ArrayList.
     */
    private val couponData = MutableLiveData<ArrayList<CouponModel>>()
    private val offerData = MutableLiveData<List<OfferModel>>()
    private val couponResponseLiveData = MutableLiveData<CouponResponse>()

    /**
     * Assigned in init, where it starts as false.
     */
    var isEditing: MutableLiveData<Boolean>;

    init {
        isEditing = MutableLiveData<Boolean>()
        isEditing.value = false
        // Loading starts cleared; verifyCoupon is the only method here that sets it to true.
        isLoading().setValue(false)
    }

    fun getCouponObserver(): LiveData<List<OfferModel>> {
        return offerData
    }

    /**
     * Read-only view of the latest successful verifyCoupon body.
     */
    val couponResponse: LiveData<CouponResponse>
        get() = couponResponseLiveData


    /**
     * size must be non-null: the !! throws on the caller's thread before any request is made.
     */
    fun getCouponList(size: Int?, type: String?) {

        val disposable = getApiService()
            .getCouponList(size!!, type, CommonUtils.getOSVersion())
            .subscribeOn(RestClient.subscribeScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response?.body() != null) {
                    // The cast requires the body to arrive as an ArrayList of CouponModel.
                    couponData.value = response.body() as ArrayList<CouponModel>?
                } else
                    errorResponse.value =
                        Gson().fromJson(
                            response?.errorBody()?.charStream(),
                            ErrorResponse::class.java
                        )
            }) { t: Throwable? ->
                throwableLiveDate.postValue(t)
                isLoading().postValue(false)
            }

        compositeDisposable.add(disposable)
    }

    /**
     * type, cityID and source must be non-null because of the !! conversions, and the first two
     * request arguments are fixed literals.
     */
    fun getOfferList(
        appVersion: String?,
        type: String?,
        cityID: String?,
        source: Int?
    ) {

        val disposable = RestClient.getStCoreApiService()
            .getOfferList("drivego_2382_android","android",type!!,cityID!!,source!!)
            .subscribeOn(RestClient.subscribeScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response?.body() != null) {
                    // Publishes the data list inside the body, not the body itself.
                    offerData.value = response.body()!!.data
                } else
                    errorResponse.value =
                        Gson().fromJson(
                            response?.errorBody()?.charStream(),
                            ErrorResponse::class.java
                        )
            }) { t: Throwable? ->
                throwableLiveDate.postValue(t)
                isLoading().postValue(false)
            }

        compositeDisposable.add(disposable)
    }

    /**
     * lat, startDate, returnDate and carBookingId must be non-null because the !! in the call
     * below throws otherwise; the other nullable values are passed as they are.
     */
    fun verifyCoupon(
        promoCode: String,
        lat: Double?,
        forRideTypes: String?,
        cityId: String?,
        modelIds: String?,
        variantIDs: String?,
        offerSource: String?,
        startDate: Double?,
        returnDate: Double?,
        customerID: Int?,
        customerType: String?,
        carBookingId: Int?,
        cUSOfferID: Int?,
        isDefaultOffer: Boolean,
        isAutoApply: Boolean
    ) {

        // Raised here, then cleared on both the body and error-body paths and in the failure
        // callback.
        isLoading().postValue(true)

        val disposable = getApiService()
            .fetchPromoCode(
                promoCode,
                lat!!,
                forRideTypes,
                cityId,
                modelIds,
                variantIDs,
                offerSource,
                startDate!!,
                returnDate!!,
                customerID,
                customerType,
                carBookingId!!,
                cUSOfferID,
                CommonUtils.getOSVersion(),
                isDefaultOffer,
                isAutoApply
            )
            .subscribeOn(RestClient.subscribeScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ couponResponse ->
                if (couponResponse?.body() != null) {
                    couponResponseLiveData.setValue(couponResponse.body())
                } else {
                    errorResponse.value =
                        Gson().fromJson(
                            couponResponse?.errorBody()?.charStream(),
                            ErrorResponse::class.java
                        )
                }
                // Runs after both a valid body and an error body, so the loading flag never stays
                // raised after a response.
                isLoading().postValue(false)
            }) { t: Throwable? ->
                throwableLiveDate.postValue(t)
                isLoading().postValue(false)
            }

        compositeDisposable.add(disposable)
    }
}
