/*
 * Fetches feedback details for a customer and booking, and submits a completed feedback form,
 * publishing each outcome to LiveData that the screen observes. A fetch result lands in
 * feedbackDetailResponseData. A save ends in one of three ways: feedbackSubmit is set to true, an
 * errorResponse is parsed from the HTTP error body, or feedbackSubmitFailure receives the
 * throwable's message. Requests run on RestClient's subscribe scheduler and report back on the
 * main thread, where the inherited loading flag is cleared; neither method sets the flag to true
 * itself.
 */
package com.fenlavik.modules.rating.viewModel

import io.reactivex.android.schedulers.AndroidSchedulers

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.fenlavik.core.base.CoreViewModel
import com.fenlavik.core.model.ErrorResponse
import com.fenlavik.modules.rating.model.FeedbackDetailResponseData
import com.fenlavik.modules.rating.model.FeedbackDetailSubmitData
import com.fenlavik.retrofit.ApiService
import com.fenlavik.retrofit.RestClient
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONArray
import org.json.JSONObject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

class ShareFeedbackViewModel(apiService: ApiService) : CoreViewModel(apiService) {

    private var compositeDisposable = CompositeDisposable()
    private val feedbackDetailResponseData = MutableLiveData<FeedbackDetailResponseData>()
    private val feedbackSubmit = MutableLiveData<Boolean>()
    private val feedbackSubmitFailure = MutableLiveData<String>()

    /**
     * postValue lets the ViewModel be constructed off the main thread; the false value is
     * delivered on a later main-loop pass.
     */
    init {
        isLoading().postValue(false)
    }

    /**
     * bookingId may be null and is passed to the API unchanged.
     */
    fun getFeedbackDetailData(customerId: String, bookingId: String?) {

        compositeDisposable.add(apiService.getFeedbackDetailData(customerId, bookingId)
            .subscribeOn(RestClient.subscribeScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response?.body() != null) {
                    feedbackDetailResponseData.postValue(response.body())
                } else {
                    errorResponse.postValue(
                        Gson().fromJson(
                            response?.errorBody()?.charStream(),
                            ErrorResponse::class.java
                        )
                    )
                }
                isLoading().setValue(false)
            }, { error ->
                throwableLiveDate.setValue(error)
                isLoading().setValue(false)
            }))
    }

    fun observeFeedbackDetailData(): LiveData<FeedbackDetailResponseData> {
        return feedbackDetailResponseData
    }

    fun observeFeedbackSubmit(): LiveData<Boolean> {
        return feedbackSubmit
    }

    fun observeFeedbackSubmitFailure(): LiveData<String> {
        return feedbackSubmitFailure
    }

    /**
     * save feed back data in server using rest api hit
     *
     * @param feedback post data from FeedbackDetailSubmitData
     */
    fun saveFeedbackData(feedback: FeedbackDetailSubmitData) {

        // The request body is built by hand. The seven scalar fields are copied under fixed keys,
        // and ratingMenu and issueDetails become JSON arrays that are sent empty when the source
        // list is null.
        val jsonObject = JSONObject()
        jsonObject.put("customerID", feedback.customerID)
        jsonObject.put("bookingID", feedback.bookingID)
        jsonObject.put("message", feedback.message)
        jsonObject.put("deviceType", feedback.deviceType)
        jsonObject.put("deviceName", feedback.deviceName)
        jsonObject.put("deviceToken", feedback.deviceToken)
        jsonObject.put("appVersion", feedback.appVersion)
        val ratingList = JSONArray()
        feedback.ratingMenu?.let {
            it.forEach { ratingItem ->
                val json = JSONObject()
                json.put("rate", ratingItem.rate)
                json.put("ratingType", ratingItem.ratingType)
                ratingList.put(json)
            }
        }
        val issueDetailList = JSONArray()
        feedback.issueDetails?.let {
            it.forEach { issueItem ->
                val json = JSONObject()
                json.put("_id", issueItem._id)
                json.put("issues", issueItem.issues)
                json.put("order", issueItem.order)
                json.put("type", issueItem.type)
                // issueType is written as 1 for every item, whatever the item holds.
                json.put("issueType", 1)
                json.put("selected", issueItem.selected)
                issueDetailList.put(json)
            }
        }

        jsonObject.put("ratingMenu", ratingList)
        jsonObject.put("issueDetails", issueDetailList)

        Log.i("Feedback", feedback.toString())

        // The object is serialised once into a UTF-8 JSON request body; for example, one rating
        // item yields "ratingMenu":[{"rate":…,"ratingType":…}].
        val JSON = "application/json; charset=utf-8".toMediaType()
        val body = jsonObject.toString().toRequestBody(JSON)
        compositeDisposable.add(apiService.saveFeedbackDetailData(body)
            .subscribeOn(RestClient.subscribeScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ feedbackData ->
                if (feedbackData?.body() != null && feedbackData?.code() == 200) {
                    feedbackSubmit.postValue(true)
                } else {
                    errorResponse.postValue(
                        Gson().fromJson(
                            feedbackData?.errorBody()?.charStream(),
                            ErrorResponse::class.java
                        )
                    )
                }
                isLoading().setValue(false)
            }, { error ->
                throwableLiveDate.setValue(error)
                isLoading().setValue(false)
                // On a thrown error, throwableLiveDate and feedbackSubmitFailure are both set, so
                // observers of either one see the failure.
                feedbackSubmitFailure.postValue(error.message)
            }))

    }

}
