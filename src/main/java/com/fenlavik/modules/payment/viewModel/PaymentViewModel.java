/*
 * Loads the payment methods available for an amount and class category and prepares them for
 * display. fetchPaymentMethods shows a loading dialog and calls the API with the stored user's
 * token and customer ID. On success, setPaymentMethodsData copies the net-banking, popular-bank
 * and wallet entries into local lists, prepending an "Other Banks" entry to the net-banking list.
 * It gives each entry a Razorpay logo URL, posts the data and then asks Razorpay for the
 * UPI-capable apps, which arrive through a second LiveData. Failures dismiss the dialog and go to
 * RequestFailureErrorCodes. reset disposes pending requests and drops the context.
 */
package com.fenlavik.modules.payment.viewModel;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.razorpay.ApplicationDetails;
import com.razorpay.BaseRazorpay;
import com.razorpay.Razorpay;
import com.razorpay.RzpUpiSupportedAppsCallback;
import com.fenlavik.core.model.userdata.UserData;
import com.fenlavik.modules.payment.model.PaymentMethods;
import com.fenlavik.modules.payment.model.PaymentMethodsData;
import com.fenlavik.modules.payment.model.RazorpayNetBanking;
import com.fenlavik.modules.payment.model.RazorpayWallet;
import com.fenlavik.retrofit.RestClient;
import com.fenlavik.utils.CommonData;
import com.fenlavik.utils.LoadingBox;
import com.fenlavik.utils.RequestFailureErrorCodes;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

public class PaymentViewModel extends ViewModel {
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * These three lists start empty in the constructor and are filled only by
     * setPaymentMethodsData.
     */
    private ArrayList<RazorpayNetBanking> mRazorpayNetBankingList = null;

    private ArrayList<RazorpayWallet> mRazorpayWallelList = null;

    private ArrayList<RazorpayNetBanking> mPopularBankList = null;

    private Context mContext;
    private Activity mActivity;

    /**
     * Used here for bank and wallet logo URL lookups, and exposed to callers through getRazorpay.
     */
    private Razorpay mRazorpay;

    private MutableLiveData<PaymentMethodsData> paymentMethodsLiveData = new MutableLiveData<>();
    private MutableLiveData<List<ApplicationDetails>> mUpiAppsListLiveData = new MutableLiveData<>();

    private PaymentMethods mPaymentMethods;

    /**
     * The activity is used for the loading dialog and error handling, and the context for reading
     * user data and querying UPI apps.
     */
    public PaymentViewModel(Activity activity, Context context, Razorpay razorpay) {
        this.mContext = context;
        this.mActivity = activity;
        this.mRazorpay = razorpay;
        this.mRazorpayNetBankingList = new ArrayList<>();
        this.mPopularBankList = new ArrayList<>();
        this.mRazorpayWallelList = new ArrayList<>();
    }

    /**
     * The callback posts with setValue, which LiveData allows only on the main thread.
     */
    private void getUpiApps(){
        BaseRazorpay.getAppsWhichSupportUpi(mContext, new RzpUpiSupportedAppsCallback() {
            @Override
            public void onReceiveUpiSupportedApps(List<ApplicationDetails> list) {
                mUpiAppsListLiveData.setValue(list);
            }
        });
    }

    /**
     * addAll copies references, so setting logo URLs on the local lists also changes the same
     * entries inside paymentMethodsData that observers receive.
     */
    private void setPaymentMethodsData(PaymentMethodsData paymentMethodsData) {
        mPaymentMethods = paymentMethodsData.getData();

        // The placeholder goes in first, so "Other Banks" is always index 0 of the net-banking
        // list. Its null bank code is still passed to getBankLogoUrl in the loop below.
        RazorpayNetBanking defaultBank = new RazorpayNetBanking(null,"Other Banks", null, null);
        mRazorpayNetBankingList.add(defaultBank);
        mRazorpayNetBankingList.addAll(paymentMethodsData.getData().getNetbanking());
        mPopularBankList.addAll(paymentMethodsData.getData().getNetbankingPopular());
        mRazorpayWallelList.addAll(paymentMethodsData.getData().getWallet());
        // Banks are looked up by bank code and wallets by wallet name.
        for (RazorpayNetBanking razorpayNetBanking:mRazorpayNetBankingList){
            razorpayNetBanking.setBankImgUrl(mRazorpay.getBankLogoUrl(razorpayNetBanking.getBankCode()));
        }

        for (RazorpayNetBanking razorpayPopularNetBanking:mPopularBankList){
            razorpayPopularNetBanking.setBankImgUrl(mRazorpay.getBankLogoUrl(razorpayPopularNetBanking.getBankCode()));
        }

        for (RazorpayWallet razorpayWallet:mRazorpayWallelList){
            razorpayWallet.setWalletImgUrl(mRazorpay.getWalletLogoUrl(razorpayWallet.getWalletName()));
        }

        // Posting happens only after every logo URL is set, so observers see entries that already
        // carry their image URLs.
        paymentMethodsLiveData.setValue(paymentMethodsData);
        // The UPI app query starts only after a successful fetch, so the UPI LiveData stays empty
        // if the request fails.
        getUpiApps();
    }

    private void unSubscribeFromObservable() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    /**
     * User data is read once and reused for both the token and the customer ID; the literal 1 is
     * passed through to the API unchanged.
     */
    public void fetchPaymentMethods(double amount, String classCategoryId) {
        LoadingBox.showLoadingDialog(mActivity, "");
        UserData userData = CommonData.getUserData(mContext);
        Disposable disposable = RestClient.getApiService().fetchPaymentMethods(userData.getData().getAccessToken(),
                userData.getData().getCustomerID(), classCategoryId, 1, amount)
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PaymentMethodsData>() {
                    @Override
                    public void accept(PaymentMethodsData paymentMethodsData) throws Exception {
                        LoadingBox.dismissLoadingDialog();
                        setPaymentMethodsData(paymentMethodsData);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LoadingBox.dismissLoadingDialog();
                        RequestFailureErrorCodes.checkCode(mActivity, throwable);

                    }
                });
        // Kept so reset can cancel the request before its callbacks touch the activity.
        compositeDisposable.add(disposable);
    }

    public MutableLiveData<PaymentMethodsData> getPaymentMethodsData() {
        return paymentMethodsLiveData;
    }

    public Razorpay getRazorpay() {
        return mRazorpay;
    }

    /**
     * Returns the live list itself, with the "Other Banks" placeholder at index 0, not a copy.
     */
    public ArrayList<RazorpayNetBanking> getRazorpayNetBankingList() {
        return mRazorpayNetBankingList;
    }

    public MutableLiveData<List<ApplicationDetails>> getUpiAppsListLiveData() {
        return mUpiAppsListLiveData;
    }

    public PaymentMethods getmPaymentMethods() {
        return mPaymentMethods;
    }

    /**
     * Disposes pending requests and clears the container and the context; the activity and the
     * Razorpay instance remain referenced.
     */
    public void reset() {
        unSubscribeFromObservable();
        compositeDisposable = null;
        mContext = null;
    }
}
