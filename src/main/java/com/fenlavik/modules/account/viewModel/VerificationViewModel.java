/*
 * Runs the screen that updates an alternate ID proof. updateAlternateIDProof shows a loading
 * dialog and reads the stored user's customer ID and access token. It then sends the document
 * request on the RestClient scheduler and handles the reply on the main thread. A successful reply
 * is published through userLiveData and a failure as text through errorMessageLiveData, both of
 * which the screen observes through the getters. Each request's subscription is held in
 * compositeDisposable so that reset, run from onCleared, can dispose it and drop the held context.
 */
package com.fenlavik.modules.account.viewModel;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.fenlavik.core.model.userdata.UserData;
import com.fenlavik.retrofit.ApiService;
import com.fenlavik.retrofit.RestClient;
import com.fenlavik.utils.CommonData;
import com.fenlavik.utils.CommonDialog;
import com.fenlavik.utils.LoadingBox;
import com.fenlavik.utils.RequestFailureErrorCodes;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import com.fenlavik.R;

public class VerificationViewModel extends ViewModel {
    private Activity mActivity;
    private Context mContext;

    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private MutableLiveData<UserData> userLiveData = new MutableLiveData<>();
    private MutableLiveData<String> errorMessageLiveData = new MutableLiveData<>();

    public MutableLiveData<String> getErrorMessageLiveData() {
        return errorMessageLiveData;
    }

    public MutableLiveData<UserData> getUserLiveData() {
        return userLiveData;
    }

    /**
     * The context must be an Activity, or this cast throws ClassCastException; it is later used
     * for the loading dialog, the failure dialog and error strings.
     */
    public VerificationViewModel(Context context) {
        this.mContext = context;
        mActivity = (Activity) context;
    }

    private void unSubscribeFromObservable() {
        // Skips disposing when the container is null after reset or already disposed.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    /**
     * After reset the disposable container and context are null, so a later updateAlternateIDProof
     * fails at compositeDisposable.add or CommonData.getUserData.
     */
    public void reset() {
        unSubscribeFromObservable();
        // A disposed CompositeDisposable disposes anything added to it at once, so it is dropped
        // rather than reused.
        compositeDisposable = null;
        mActivity = null;
        mContext = null;
    }

    @Override
    protected void onCleared() {
        // onCleared runs once the owning screen is finished for good, so pending requests stop and
        // the Activity reference is released.
        reset();
        super.onCleared();
    }

    public void updateAlternateIDProof(String idNumber, String docFront, String docBack, int categoryId) {
        LoadingBox.showLoadingDialog((Activity) mContext, "");
        ApiService apiService = com.fenlavik.retrofit.RestClient.getApiService();
        UserData userData = CommonData.getUserData(mContext);
        // The customer ID and access token come from the stored user, which must exist with its
        // data set, since both getUserData and getData are dereferenced without checks.
        Disposable disposable = apiService.updateAlternateIDProof(userData.getData().getCustomerID(),
                userData.getData().getAccessToken(), categoryId, idNumber, "asdasd", docBack, docFront)
                .subscribeOn(com.fenlavik.retrofit.RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserData>() {
                    @Override
                    public void accept(UserData companiesData) {
                        LoadingBox.dismissLoadingDialog();
                        // An exception while publishing the reply shows a generic request-failed
                        // dialog rather than reaching the error consumer below.
                        try {
                            setUserLiveData(companiesData);
                        } catch (Exception e) {
                            CommonDialog.With(mActivity).showRequestFailureDialog(mActivity.getString(R.string.REQUEST_FAILED), null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LoadingBox.dismissLoadingDialog();
                        // RequestFailureErrorCodes turns the throwable into a readable message,
                        // which is set on the main thread because of observeOn.
                        errorMessageLiveData.setValue(RequestFailureErrorCodes.getErrorMessage(mActivity, throwable));
                    }
                });
        // The subscription is added after subscribing so that reset can cancel a request that is
        // still running.
        compositeDisposable.add(disposable);
    }

    private void setUserLiveData(UserData userData) {
        userLiveData.setValue(userData);
    }
}
