/*
 * Backs the rating screen. It asks the server whether feedback is pending and posts a submitted
 * rating. Both lookup overloads parse the reply in the same way: issuesList becomes a list of
 * indexed issue texts and data becomes booking ids, then saveTextListinPreferences builds a
 * FeedBackData, stores it in CommonData and pushes it to observers. postUserFeedBack sends the
 * rating, records analytics on the RatingActivity and closes it on success. All requests share one
 * CompositeDisposable, and reset tears that down together with the Activity reference, so no
 * request method may run after reset.
 */
package com.fenlavik.modules.rating.viewModel;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenlavik.analytics.AnalyticsEvents;
import com.fenlavik.core.model.userdata.UserData;
import com.fenlavik.modules.rating.activity.RatingActivity;
import com.fenlavik.modules.rating.model.FeedBackData;
import com.fenlavik.modules.rating.model.FeedbackTextForUSer;
import com.fenlavik.retrofit.RestClient;
import com.fenlavik.utils.CommonData;
import com.fenlavik.utils.CommonUtils;
import com.fenlavik.utils.LoadingBox;
import com.fenlavik.utils.RequestFailureErrorCodes;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RatingViewModel extends ViewModel {
    private Context mContext;
    private Activity mActivity;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private MutableLiveData<UserData> userLiveData = new MutableLiveData<>();
    private MutableLiveData<FeedBackData>feedBackDataMutableLiveData=new MutableLiveData<>();

    /**
     * The context must be an Activity, because the cast here throws ClassCastException for any
     * other Context.
     */
    public RatingViewModel(Context mContext) {
        this.mContext = mContext;
        mActivity = (Activity) mContext;
    }

    /**
     * Exposes the mutable holder as read-only LiveData, so only this class can push values.
     */
    public LiveData<FeedBackData> getFeedbackData(){
        return feedBackDataMutableLiveData;
    }

    public MutableLiveData<UserData> getUserLiveData() {
        return userLiveData;
    }

    /**
     * Shows a loading dialog and asks whether feedback is pending for the given id. Each callback
     * dismisses the dialog. On success it publishes the parsed FeedBackData and may set
     * CommonData.feedBackAsked.
     */
    public void isUserFeedBackAvailable(boolean isBooking, Integer id) {
        LoadingBox.showLoadingDialog((Activity) mContext, "");
        Consumer<Response<ResponseBody>> onSuccess = new Consumer<Response<ResponseBody>>() {
            @Override
            public void accept(Response<ResponseBody> response) throws Exception {
                try {
                    LoadingBox.dismissLoadingDialog();
                    // Retrofit's body() is null for a non-2xx reply, so the NullPointerException
                    // that follows is caught by the outer catch, only logged, and nothing is
                    // published.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // A missing data key throws here, outside the inner try, so the whole reply is
                    // dropped.
                    JSONArray dataArray=jsonObject.getJSONArray("data");
                    ArrayList<String> bookingIds = null;
                    try {
                        if (jsonObject.has("issuesList")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("issuesList");
                            List<FeedbackTextForUSer> mList = new ArrayList<>(jsonArray.length());
                            for (int i = 0; i < jsonArray.length(); i++) {
                                FeedbackTextForUSer feedbackTextForUSer = new FeedbackTextForUSer();
                                // The position is the index as text. For example, the third issue
                                // gets "2".
                                feedbackTextForUSer.setPosition(String.valueOf(i));
                                feedbackTextForUSer.setText(jsonArray.getString(i));
                                mList.add(feedbackTextForUSer);
                            }
                            // bookingIds stays null unless issuesList is present, so a reply
                            // without issues never sets feedBackAsked.
                            bookingIds=new ArrayList<>();
                            for(int i=0;i<dataArray.length();i++){
                                bookingIds.add(dataArray.getString(i));
                            }
                            saveTextListinPreferences(mList,jsonObject,bookingIds);

                        }else{
                            Log.e("key not found","for array of text");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The flag is only ever raised, never cleared. A data array of ["a"] sets it
                    // to true, while an empty array leaves its earlier value.
                    if(bookingIds!=null ){
                        if(bookingIds.size()>0){
                            CommonData.feedBackAsked=true;
                        }

                    }

                } catch (Exception e) {
                    Log.e("error in on success", e.toString());
                }
            }
        };
        Consumer<Throwable> onFailure = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) throws Exception {
                LoadingBox.dismissLoadingDialog();
                RequestFailureErrorCodes.checkCode((Activity) mContext, t);
            }
        };
        // The customer id comes from the stored user data. The network call runs on RestClient's
        // scheduler, and both callbacks run on the main thread, which the dialog and LiveData
        // calls rely on.
        Disposable disposable = RestClient.getApiService().
                isFeebackAvailable(CommonData.getUserData(mContext).getData().getCustomerID(), id)
                .subscribeOn(RestClient.<Response<ResponseBody>>subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onFailure);
        // Registering the subscription lets reset cancel it, so its callbacks do not run once the
        // ViewModel is torn down.
        compositeDisposable.add(disposable);
    }

    /**
     * Submits a rating with the app's integer version. issues is final so the anonymous callbacks
     * can pass it to every analytics event.
     */
    public void postUserFeedBack(String bookingId, int rating, String remark, final String issues) {
        LoadingBox.showLoadingDialog((Activity) mContext, "");
        Consumer<Response<ResponseBody>> onSuccess = new Consumer<Response<ResponseBody>>() {
            @Override
            public void accept(Response<ResponseBody> response) throws Exception {
                try {
                    LoadingBox.dismissLoadingDialog();
                    // Only status 200 counts as success. Any other code, even 201, takes the error
                    // branch.
                    if (response.code() == 200) {
                        ((RatingActivity)mActivity).setAnalytics(AnalyticsEvents.rating_submit_success.getName(),issues,"");
                        mActivity.finish();
                    } else {
                        // The message parsed from the error body is both shown to the user and
                        // sent as the failure reason.
                        String err=RequestFailureErrorCodes.getErrorMessage(response.errorBody());
                        RequestFailureErrorCodes.showErrorDialog(mActivity, err);
                        ((RatingActivity)mActivity).setAnalytics(AnalyticsEvents.rating_submit_failure.getName(),issues,err);
                    }
                } catch (Exception e) {
                    // Any exception in the success branch is logged and reported as a failure
                    // event, with the exception text as the reason.
                    Log.e("error in on success", e.toString());
                    ((RatingActivity)mActivity).setAnalytics(AnalyticsEvents.rating_submit_failure.getName(),issues,e.toString());
                }
            }
        };
        Consumer<Throwable> onFailure = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) throws Exception {
                LoadingBox.dismissLoadingDialog();
                ((RatingActivity)mActivity).setAnalytics(AnalyticsEvents.rating_submit_failure.getName(),issues,RequestFailureErrorCodes.getErrorMessage(mActivity,t));

                RequestFailureErrorCodes.checkCode((Activity) mContext, t);
            }
        };
        Disposable disposable = RestClient.getApiService().
                setUserFeedBack(CommonData.getUserData(mContext).getData().getCustomerID(), bookingId, rating, remark, issues,CommonUtils.getAppVersionInt(mContext))
                .subscribeOn(RestClient.<Response<ResponseBody>>subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onFailure);
        compositeDisposable.add(disposable);
    }

    /**
     * postValue may be called from any thread; the value reaches observers later on the main
     * thread.
     */
    private void setUserLiveData(UserData userData) {
        userLiveData.postValue(userData);
    }


    private void unSubscribeFromObservable() {
        // Disposing cancels every subscription added so far.
        if (compositeDisposable != null && !compositeDisposable.isDisposed())
            compositeDisposable.dispose();
    }

    /**
     * Call this once when the screen is done. Afterwards compositeDisposable is null, so no
     * request method may be called again, and the Activity reference is dropped.
     */
    public void reset() {
        unSubscribeFromObservable();
        compositeDisposable = null;
        mActivity = null;
        mContext = null;
    }

    /**
     * Writes no preferences. It builds the FeedBackData, keeps it in the static
     * CommonData.feedbackListData, and pushes it to observers.
     */
    private void saveTextListinPreferences(final List<FeedbackTextForUSer> mList,JSONObject responseJson,ArrayList<String>bookingIds) {
        FeedBackData feedBackData=new FeedBackData();

            try {
                if(responseJson.has("bookingData")){
                    feedBackData.setHasBookingData(true);
                    JSONArray bookingArray = responseJson.getJSONArray("bookingData");
                    // Only the first booking is read. For two bookings, index 1 is ignored. An
                    // empty bookingData array throws here, and the data is then published without
                    // booking details.
                    JSONObject jsonObject = bookingArray.getJSONObject(0);
                    String beginDate = jsonObject.getString("beginDate");
                    String returnDate = jsonObject.getString("returnDate");
                    JSONObject carModelObject = jsonObject.getJSONObject("carModelID");
                    String producer = carModelObject.getString("producer");
                    String model = carModelObject.getString("model");
                    String bookingIdForCustomer=jsonObject.getString("bookingIDForCustomer");
                    int status=jsonObject.getInt("status");
                    feedBackData.setBeginDate(beginDate);
                    feedBackData.setReturnDate(returnDate);
                    feedBackData.setProducer(producer);
                    feedBackData.setModel(model);
                    feedBackData.setBookingIDForCustomer(bookingIdForCustomer);
                    feedBackData.setStatus(status);
                }else{
                    feedBackData.setHasBookingData(false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // These are set after the try, so the issue list and booking ids are published even
            // when the booking details fail to parse.
            feedBackData.setList(mList);
            feedBackData.setBookingIds(bookingIds);
            CommonData.feedbackListData=feedBackData;
            // Set directly: the reply is observed on the main thread, so observers get the value at
            // once.
            feedBackDataMutableLiveData.setValue(feedBackData);
    }

    /**
     * Same parsing as the Integer overload but with a string entity id and a different endpoint.
     * This overload never touches CommonData.feedBackAsked.
     */
    public void isUserFeedBackAvailable(final String entityID) {
        LoadingBox.showLoadingDialog((Activity) mContext, "");
        Consumer<Response<ResponseBody>> onSuccess = new Consumer<Response<ResponseBody>>() {
            @Override
            public void accept(Response<ResponseBody> response) throws Exception {
                try {
                    LoadingBox.dismissLoadingDialog();
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    JSONArray dataArray=jsonObject.getJSONArray("data");
                    try {
                        if (jsonObject.has("issuesList")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("issuesList");
                            List<FeedbackTextForUSer> mList = new ArrayList<>(jsonArray.length());
                            for (int i = 0; i < jsonArray.length(); i++) {
                                FeedbackTextForUSer feedbackTextForUSer = new FeedbackTextForUSer();
                                feedbackTextForUSer.setPosition(String.valueOf(i));
                                feedbackTextForUSer.setText(jsonArray.getString(i));
                                mList.add(feedbackTextForUSer);
                            }
                            // This list is local to the inner block and exists only when
                            // issuesList is present.
                            ArrayList<String>bookingIds=new ArrayList<>();
                            for(int i=0;i<dataArray.length();i++){
                                bookingIds.add(dataArray.getString(i));
                            }
                            saveTextListinPreferences(mList,jsonObject,bookingIds);

                        }else{
                            Log.e("key not found","for array of text");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    Log.e("error in on success", e.toString());
                }
            }
        };
        Consumer<Throwable> onFailure = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) throws Exception {
                LoadingBox.dismissLoadingDialog();
                RequestFailureErrorCodes.checkCode((Activity) mContext, t);
            }
        };
        Disposable disposable = RestClient.getApiService().
                isFeedbackAvailable(CommonData.getUserData(mContext).getData().getCustomerID(), entityID)
                .subscribeOn(RestClient.<Response<ResponseBody>>subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onFailure);
        compositeDisposable.add(disposable);
    }
}
