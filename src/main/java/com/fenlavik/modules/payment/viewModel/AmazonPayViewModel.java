/*
 * Sends an Amazon Pay account-link request and hands the resulting payment methods to observers
 * through LiveData. amazonPayLinkAccount shows a loading dialog and builds the request from the
 * stored user's access token and customer ID plus the Amazon login values. The request runs on
 * RestClient's scheduler and its result is observed on the main thread. On success the dialog is
 * dismissed and the PaymentMethodsData is posted. On failure the dialog is dismissed and the
 * throwable goes to RequestFailureErrorCodes. Each subscription is kept in a CompositeDisposable
 * until reset disposes it and drops the activity reference.
 */
package com.fenlavik.modules.payment.viewModel;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.fenlavik.R;
import com.fenlavik.modules.payment.model.PaymentMethodsData;
import com.fenlavik.retrofit.RestClient;
import com.fenlavik.utils.CommonData;
import com.fenlavik.utils.CommonDialog;
import com.fenlavik.utils.LoadingBox;
import com.fenlavik.utils.RequestFailureErrorCodes;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

public class AmazonPayViewModel extends ViewModel {

    private Context mContext;
    private Activity mActivity;

    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    private MutableLiveData<String> paytmLinkStateLiveData = new MutableLiveData<>();
    private String paytmLinkState = null;

    private MutableLiveData<PaymentMethodsData> paymentMethodsLiveData = new MutableLiveData<>();

    private MutableLiveData<String> addMoneyErrorLiveData = new MutableLiveData<>();

    private MutableLiveData<String> mBookingIdLiveData = new MutableLiveData<>();

    /**
     * The context is cast to Activity, so anything other than an Activity throws
     * ClassCastException here; both fields then refer to the same object.
     */
    public AmazonPayViewModel(Context mContext) {
        this.mContext = mContext;
        this.mActivity = (Activity) mContext;
    }

    /**
     * Shows the request-failed dialog; pressing OK finishes the hosting activity.
     */
    private void showPaymentErrorDialog() {
        CommonDialog.With(mActivity).showRequestFailureDialog(mActivity.getString(R.string.request_failed), new CommonDialog.IRequestFailureDialogClickCallback() {
            @Override
            public void onOkClick() {
                mActivity.finish();
            }
        });
    }

    /**
     * The null check covers calls after reset, which sets the container to null; an already
     * disposed container is left alone.
     */
    private void unSubscribeFromObservable() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    /**
     * The API call takes the redirect URI after the state value and scope, not in this method's
     * parameter order, and also receives the literal 1 and the amount unchanged.
     */
    public void amazonPayLinkAccount(String amazonAuthCode, String amazonLoginClientId, String amazonLoginRedirectURI, String amazonLoginStateValue, String amazonLoginScope, double amount) {
        LoadingBox.showLoadingDialog(mActivity, "");
        Disposable disposable = RestClient.getApiService().amazonPayLinkAccount(CommonData.getUserData(mActivity).getData().getAccessToken(), CommonData.getUserData(mActivity).getData().getCustomerID(), amazonAuthCode, amazonLoginClientId, amazonLoginStateValue, amazonLoginScope, amazonLoginRedirectURI, 1, amount)
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PaymentMethodsData>() {
                    @Override
                    public void accept(PaymentMethodsData paymentMethodsData) throws Exception {
                        // The dialog is dismissed before the value is posted, so an exception
                        // thrown while posting is printed and swallowed with the dialog already
                        // gone.
                        try {
                            LoadingBox.dismissLoadingDialog();
                            paymentMethodsLiveData.setValue(paymentMethodsData);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LoadingBox.dismissLoadingDialog();
                        RequestFailureErrorCodes.checkCode(mActivity, throwable);
                    }
                });
        // Keeping the disposable lets reset cancel the request, so its callbacks no longer reach
        // the activity.
        compositeDisposable.add(disposable);
    }

    public MutableLiveData<String> getAddMoneyErrorLiveData() {
        return addMoneyErrorLiveData;
    }

    public MutableLiveData<String> getBookingIdLiveData() {
        return mBookingIdLiveData;
    }

    public MutableLiveData<PaymentMethodsData> getPaymentMethodsLiveData() {
        return paymentMethodsLiveData;
    }

    public String getPaytmLinkState() {
        return paytmLinkState;
    }

    public MutableLiveData<String> getPaytmLinkStateLiveData() {
        return paytmLinkStateLiveData;
    }

    /**
     * Disposes every pending request and then clears the container and both references, so no new
     * request can be started on this instance afterwards.
     */
    public void reset() {
        unSubscribeFromObservable();
        compositeDisposable = null;
        mContext = null;
        mActivity = null;
    }


}
