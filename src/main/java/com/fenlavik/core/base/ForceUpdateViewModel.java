package com.fenlavik.core.base;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.StringRes;

import com.fenlavik.core.model.AppVersion.VersionData;
import com.fenlavik.retrofit.RestClient;
import com.fenlavik.utils.CommonDialog;
import com.fenlavik.utils.CommonUtils;

import hf.a_2;
import hf.b_2;

import jf.c_2;

public class ForceUpdateViewModel extends ViewModel {

    private Context mContext;

    private Activity mActivity;

    private a_2 compositeDisposable = new a_2();
    public MutableLiveData<VersionData> versionDataMutableLiveData = new MutableLiveData<>();

    public ForceUpdateViewModel(Context context) {
        mContext = context;
        // The context must be an Activity, or this cast throws ClassCastException when the view
        // model is built.
        mActivity = (Activity) mContext;
    }

    public void isForceUpdateAvailable() {
        // Posts the fetched version data to versionDataMutableLiveData; failures reach the error
        // consumer, which ignores them, so observers get nothing on a network error.
        b_2 disposable = RestClient.getApiService().fetchUpdateVersion("android", "1", CommonUtils.getOSVersion())
                .k(RestClient.subscribeScheduler())
                .d(gf.a_2.a())
                .h(
                        new c_2<VersionData>() {
                            @Override
                            public void accept(VersionData response) throws Exception {
                                // A null response leaves the live data unchanged and shows no
                                // dialog.
                                if (response != null) {
                                    try {
                                        versionDataMutableLiveData.o(response);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // Uses mActivity, which reset() does not clear, so this
                                        // can still run after reset.
                                        CommonDialog.With(mActivity).showRequestFailureDialog(mActivity.getString(StringRes.requestFailureMessage), null);
                                    }

                                }
                            }
                        }, new c_2<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        });

        // Tracked so unSubscribeFromObservable can dispose the request.
        compositeDisposable.d(disposable);
    }

    private void unSubscribeFromObservable() {
        if (compositeDisposable != null && !compositeDisposable.f())
            compositeDisposable.b();
    }

    /**
     * After this, compositeDisposable is null, so a later isForceUpdateAvailable call throws
     * NullPointerException at the add.
     */
    public void reset() {
        unSubscribeFromObservable();
        compositeDisposable = null;
        mContext = null;
    }
}
