/*
 * Asks the REST API for the app's version data and publishes the reply through a LiveData field
 * that observers watch. isForceUpdateAvailable runs the request on the RestClient scheduler and
 * delivers the result on the Android main thread. It keeps the subscription in a
 * CompositeDisposable so that reset can cancel it. reset also drops the container and the context,
 * so no further request may be started after it.
 */
package com.fenlavik.core.base;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.fenlavik.R;

import com.fenlavik.core.model.AppVersion.VersionData;
import com.fenlavik.retrofit.RestClient;
import com.fenlavik.utils.CommonDialog;
import com.fenlavik.utils.CommonUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

public class ForceUpdateViewModel extends ViewModel {

    private Context mContext;

    private Activity mActivity;

    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    public MutableLiveData<VersionData> versionDataMutableLiveData = new MutableLiveData<>();

    /**
     * The context must be an Activity, because the cast throws ClassCastException otherwise and
     * the failure dialog is later built from that Activity.
     */
    public ForceUpdateViewModel(Context context) {
        mContext = context;
        mActivity = (Activity) mContext;
    }

    public void isForceUpdateAvailable() {
        // The request sends the platform string, a fixed second argument and the device OS version
        // from CommonUtils, and the reply arrives as a single VersionData.
        Disposable disposable = RestClient.getApiService().fetchUpdateVersion("android", "1", CommonUtils.getOSVersion())
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<VersionData>() {
                            @Override
                            public void accept(VersionData response) throws Exception {
                                // A null reply posts nothing, so observers keep whatever value
                                // they last received.
                                if (response != null) {
                                    try {
                                        // postValue hands the value to the main thread for
                                        // delivery; if it throws, the user sees the generic
                                        // request-failure dialog instead.
                                        versionDataMutableLiveData.postValue(response);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        CommonDialog.With(mActivity).showRequestFailureDialog(mActivity.getString(R.string.requestFailureMessage), null);
                                    }

                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        });

        // Tracking the subscription is what lets unSubscribeFromObservable cancel a request that
        // is still in flight.
        compositeDisposable.add(disposable);
    }

    private void unSubscribeFromObservable() {
        // The null check covers a second call after reset, which has already set the container to
        // null.
        if (compositeDisposable != null && !compositeDisposable.isDisposed())
            compositeDisposable.dispose();
    }

    /**
     * Call this once the owner is finished with the model; afterwards compositeDisposable is null,
     * so isForceUpdateAvailable must not be called again on this instance.
     */
    public void reset() {
        unSubscribeFromObservable();
        compositeDisposable = null;
        mContext = null;
    }
}
