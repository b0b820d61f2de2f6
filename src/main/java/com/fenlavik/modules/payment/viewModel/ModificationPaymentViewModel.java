/*
 * Runs the payment for changing an existing booking. It fetches a modification price, submits the
 * changed booking, and then charges the adjusted amount. The charge goes either through a
 * server-side wallet autodebit or through the Razorpay checkout, after which the booking list is
 * reloaded and the booking's detail screen is opened. Control flows setPriceInfoApiHit →
 * setBookCarApiHit → createOrderId, which stops, hands off to a wallet initiate call, or creates
 * an order and calls submitPayment; a Razorpay success then goes validateRazorPay → getAllBookings
 * → startBookingDetailActivity. The methods share mBookingId, set by the booking response, and
 * detailedPaymentMode, sent with the validate and cancel calls. The card, net-banking, wallet and
 * UPI setters must run before the chain reaches submitPayment.
 */
package com.fenlavik.modules.payment.viewModel;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModel;

import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;
import com.razorpay.Razorpay;
import com.fenlavik.core.model.userdata.UserData;
import com.fenlavik.modules.booking.model.BookingModificationData;
import com.fenlavik.modules.booking.activity.BookingDetailActivity;
import com.fenlavik.modules.home.model.bookings.BookingDetail;
import com.fenlavik.modules.home.model.bookings.MyAllBookings;
import com.fenlavik.modules.payment.activity.PaymentCancelActivity;
import com.fenlavik.modules.payment.activity.PaymentHandlerActivity;
import com.fenlavik.modules.payment.amazonpay.AmazonPayController;
import com.fenlavik.modules.payment.model.CardPayDetail;
import com.fenlavik.modules.payment.model.RTModificationPriceInfo;
import com.fenlavik.modules.payment.model.RTPriceInfoDetail;
import com.fenlavik.retrofit.RestClient;
import com.fenlavik.utils.CommonData;
import com.fenlavik.utils.CommonDialog;
import com.fenlavik.utils.CommonUtils;
import com.fenlavik.utils.LoadingBox;
import com.fenlavik.utils.RequestFailureErrorCodes;
import com.fenlavik.utils.enums.MyBookingType;
import com.fenlavik.utils.enums.RazorpayPaymentMethod;

import retrofit2.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.functions.Consumer;

import com.fenlavik.R;

public class ModificationPaymentViewModel extends ViewModel {
    /**
     * The constructor also stores this as mActivity. Every dialog, finish and error handler casts
     * it to Activity. reset sets it to null.
     */
    private Context mContext;
    /**
     * Holds the Disposable of every request started here so that reset can dispose them together.
     * reset sets it to null, so no request method may run after reset.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Read only in the NETBANKING branch of submitPayment, both as the "bank" option and as the
     * suffix of detailedPaymentMode. If it was never set, string concatenation puts the text null
     * into the label.
     */
    private String rzpNetBankingBankCode = null;
    private String rzpWalletName = null;
    /**
     * Made visible while the Razorpay checkout runs and hidden again by both result callbacks,
     * always the opposite of mLytMultiPg.
     */
    private WebView mRazorpayWebView;
    private LinearLayout mLytMultiPg;
    private Razorpay mRazorpay;
    /**
     * Needed only for the card branch of submitPayment. If it is null there, the resulting
     * NullPointerException is caught in submitPayment and the failure dialog is shown.
     */
    private CardPayDetail cardPayDetail = null;
    private String mUpiAppName = null, mUpiAppPckgName = null;
    /**
     * Label of the chosen payment path, sent with validateRazorPay and paymentCancel.
     * createOrderId sets it for its three early-return paths; submitPayment sets it for Razorpay
     * methods, so before either runs it is null.
     */
    private String detailedPaymentMode = null;
    private Activity mActivity;
    /**
     * Customer-facing id from the first booking detail of the modification response.
     * validateRazorPay reloads bookings only when it is non-null.
     */
    private String mBookingId = null;
    /**
     * Chooses bookingModificationForFx over bookingModification in setBookCarApiHit.
     */
    private boolean isFx = false;


    /**
     * mContext must be an Activity; otherwise the cast throws ClassCastException at construction
     * instead of failing later in a callback.
     */
    public ModificationPaymentViewModel(Context mContext, Razorpay rzpObj, WebView myWebView, LinearLayout mLytMultiPgOption, boolean isFx) {
        this.mContext = mContext;
        this.mActivity = (Activity) mContext;
        this.mRazorpay = rzpObj;
        this.mRazorpayWebView = myWebView;
        this.mLytMultiPg = mLytMultiPgOption;
        this.isFx = isFx;
    }

    /**
     * Must be called before a card payment reaches submitPayment, which reads the card fields only
     * at submit time.
     */
    public void setCardPayDetail(CardPayDetail cardPayDetail) {
        this.cardPayDetail = cardPayDetail;
    }

    /**
     * Entry point of the modification payment. The loading dialog opened here stays up across
     * setBookCarApiHit and createOrderId, and whichever step ends or fails the chain dismisses it.
     */
    public void setPriceInfoApiHit(String paymentMethod, RTModificationPriceInfo rtModificationPriceInfo) {

        LoadingBox.showLoadingDialog((Activity) mContext, "");

        // The request runs on RestClient's scheduler and results are delivered on the main thread,
        // so the callbacks can touch dialogs and views. User data is read from CommonData anew for
        // each field.
        Disposable subscribe = RestClient.getApiService().paramsBeforePayment(CommonData.getUserData(mContext).getData().getCustomerID(), rtModificationPriceInfo.getBookingId(),
                CommonData.getUserData(mContext).getData().getAccessToken(), rtModificationPriceInfo.getCarModelId(),
                rtModificationPriceInfo.getStartDate(), rtModificationPriceInfo.getEndDate(),
                rtModificationPriceInfo.getDeliveryLat(),
                rtModificationPriceInfo.getDeliveryLong(), rtModificationPriceInfo.getPromoCodeName(), "android", CommonUtils.getAppVersion(mContext),
                rtModificationPriceInfo.getPricingType(), rtModificationPriceInfo.isUseRevvCredit(), rtModificationPriceInfo.getServiceCityId(),
                rtModificationPriceInfo.isPodModify(), CommonUtils.getOSVersion())
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Response<ResponseBody>>() {
                    @Override
                    public void accept(Response<ResponseBody> response) throws Exception {
                        try {
                            // For a non-success response body() can be null. The resulting
                            // NullPointerException, like an IOException from string(), is not a
                            // JSONException, so RxJava routes it to the error consumer below,
                            // which dismisses the dialog.
                            JSONObject responseJson = new JSONObject(response.body().string());
                            // A missing "data", "priceInfoId" or "adjustAmount" throws
                            // JSONException. The catch below then ends the chain with the dialog
                            // closed and no message to the user.
                            JSONObject responseData = responseJson.getJSONObject("data");
                            String priceInfoId = responseData.getString("priceInfoId");
                            // This amount is what gets charged. submitPayment multiplies it by
                            // 100, so 499.5 becomes 49950.0 before formatting.
                            double adjustedAmount = responseData.getDouble("adjustAmount");
                            // Read only so that a response without a payment mode fails here
                            responseData.getInt("paymentMode");
                            // The loading dialog is deliberately left open; the next step owns it.
                            setBookCarApiHit(paymentMethod, priceInfoId, adjustedAmount, rtModificationPriceInfo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Only the dialog is closed here; nothing is shown to the user.
                            LoadingBox.dismissLoadingDialog();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LoadingBox.dismissLoadingDialog();
                        RequestFailureErrorCodes.checkCode((Activity) mContext, throwable);
                    }
                });
        // Registered so that reset can cancel the request if the screen goes away mid-flight.
        compositeDisposable.add(subscribe);
    }

    /**
     * Both branches send the same booking fields with dates converted by toMillis, an empty string
     * and 0.0 in the same fixed slots, and the new priceInfoId. They differ in the endpoint and in
     * the trailing arguments: the Fx call passes true and the service city, the other passes the
     * service city and isPodModify.
     */
    private void setBookCarApiHit(String paymentMethod, String priceInfoId, double adjustedAmount, RTModificationPriceInfo rtModificationPriceInfo) {
        Disposable subscribe;
        if (isFx) {
            // An unparseable start or end date is sent as 0 rather than stopping the request.
            subscribe = RestClient.getApiService().bookingModificationForFx(CommonData.getUserData(mContext).getData().getCustomerID(),
                    CommonData.getUserData(mContext).getData().getAccessToken(), rtModificationPriceInfo.getBookingId(),
                    rtModificationPriceInfo.getCarModelId(), toMillis(rtModificationPriceInfo.getStartDate()),
                    toMillis(rtModificationPriceInfo.getEndDate()), rtModificationPriceInfo.getDeliveryLocationString(),
                    rtModificationPriceInfo.getPickUpLocationString(), rtModificationPriceInfo.getDeliveryLat(),
                    rtModificationPriceInfo.getDeliveryLong(), rtModificationPriceInfo.getPickLat(),
                    rtModificationPriceInfo.getPickLong(), rtModificationPriceInfo.getZipCode(), rtModificationPriceInfo.getCarInfoId(),
                    rtModificationPriceInfo.getBookingCharges(), rtModificationPriceInfo.getModificationCharges(),
                    rtModificationPriceInfo.getTotalAmount(), priceInfoId, "", 0.0,
                    "android", CommonUtils.getAppVersion(mContext), true, rtModificationPriceInfo.getServiceCityId())
                    .subscribeOn(RestClient.subscribeScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BookingModificationData>() {
                        @Override
                        public void accept(BookingModificationData modificationData) throws Exception {

                            try {
                                // Only the first booking detail is used. An empty list throws
                                // IndexOutOfBoundsException, which the catch below turns into a
                                // closed dialog and no further steps.
                                mBookingId = modificationData.getData().getBookingDetails().get(0).getBookingIDForCustomer();
                                //create order id first then make payment
                                String paytmPgId = modificationData.getData().getBookingDetails().get(0).getPaytm_ref_id();
                                // The reference id from the booking response is passed on as the
                                // payment reference for every method, not only for the Paytm ones.
                                createOrderId(paymentMethod, paytmPgId, adjustedAmount, mBookingId);
                            } catch (Exception e) {
                                e.printStackTrace();
                                LoadingBox.dismissLoadingDialog();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LoadingBox.dismissLoadingDialog();
                            RequestFailureErrorCodes.checkCode((Activity) mContext, throwable);
                        }
                    });
        } else {
            subscribe = RestClient.getApiService().bookingModification(CommonData.getUserData(mContext).getData().getCustomerID(),
                    CommonData.getUserData(mContext).getData().getAccessToken(), rtModificationPriceInfo.getBookingId(),
                    rtModificationPriceInfo.getCarModelId(), toMillis(rtModificationPriceInfo.getStartDate()),
                    toMillis(rtModificationPriceInfo.getEndDate()), rtModificationPriceInfo.getDeliveryLocationString(),
                    rtModificationPriceInfo.getPickUpLocationString(), rtModificationPriceInfo.getDeliveryLat(),
                    rtModificationPriceInfo.getDeliveryLong(), rtModificationPriceInfo.getPickLat(),
                    rtModificationPriceInfo.getPickLong(), rtModificationPriceInfo.getZipCode(), rtModificationPriceInfo.getCarInfoId(),
                    rtModificationPriceInfo.getBookingCharges(), rtModificationPriceInfo.getModificationCharges(),
                    rtModificationPriceInfo.getTotalAmount(), priceInfoId, "", 0.0,
                    "android", CommonUtils.getAppVersion(mContext), rtModificationPriceInfo.getServiceCityId(),
                    rtModificationPriceInfo.isPodModify())
                    .subscribeOn(RestClient.subscribeScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BookingModificationData>() {
                        @Override
                        public void accept(BookingModificationData modificationData) throws Exception {

                            try {
                                // Stored in the field because validateRazorPay, reached later
                                // through the checkout callback, needs it.
                                mBookingId = modificationData.getData().getBookingDetails().get(0).getBookingIDForCustomer();

                                //create order id first then make payment
                                String paytmPgId = modificationData.getData().getBookingDetails().get(0).getPaytm_ref_id();
                                createOrderId(paymentMethod, paytmPgId, adjustedAmount, mBookingId);
                            } catch (Exception e) {
                                e.printStackTrace();
                                LoadingBox.dismissLoadingDialog();
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LoadingBox.dismissLoadingDialog();
                            RequestFailureErrorCodes.checkCode((Activity) mContext, throwable);
                        }
                    });

        }
        // Whichever branch was taken, its subscription is tracked here.
        compositeDisposable.add(subscribe);

    }

    /** A price info date ("yyyy-MM-dd'T'HH:mm") as epoch milliseconds; 0 when it does not parse. */
    private static long toMillis(String date) {
        try {
            // A new formatter is made per call because SimpleDateFormat is not thread-safe.
            // Parsing uses the device's default time zone, so the same string gives different
            // millisecond values in different zones. parse(String) ignores trailing text, so a
            // value with extra seconds still parses. A null date throws and ends up as 0.
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm").parse(date).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Three method names are handled by separate flows that return early. Every other name falls
     * through to the order-creation request, whose result feeds submitPayment.
     */
    private void createOrderId(String paymentMethod, String paytmpgId, double adjustedAmount, String actualbookingIDForCustomer) {

    /* Set the payment mode */
        String paymentModeType = null;

        // The non-seamless path only records the mode and closes the dialog; this method starts no
        // payment for it.
        if (paymentMethod.equals(RazorpayPaymentMethod.METHOD_PAYTM_NONSEAMLESS.getName())) {
            paymentModeType = RazorpayPaymentMethod.METHOD_PAYTM_NONSEAMLESS.getName();
            detailedPaymentMode = paymentModeType;
            LoadingBox.dismissLoadingDialog();
            return;
        } else if (paymentMethod.equals(RazorpayPaymentMethod.METHOD_PAYTM_WALLET.getName())) {
            // The label is stored before the request so that a later paymentCancel reports the
            // wallet autodebit mode.
            paymentModeType = "PAYTM_WALLET_AUTODEBIT";
            detailedPaymentMode = paymentModeType;
            // The dialog is left open; initiatePaymentViaPaytmWallet closes it when its response
            // arrives.
            initiatePaymentViaPaytmWallet(paytmpgId, adjustedAmount, actualbookingIDForCustomer);
            return;
        } else if (paymentMethod.equals(RazorpayPaymentMethod.METHOD_AMAZONPAY.getName())) {
            paymentModeType = "AMAZONPAY_WALLET_AUTODEBIT";
            detailedPaymentMode = paymentModeType;
            amazonPayInitiatePayment(paytmpgId, adjustedAmount, actualbookingIDForCustomer);
            return;
        }
        /* Api hit to get the order id */
        Disposable subscribe = RestClient.getApiService().createOrderID(adjustedAmount, CommonData.getUserData(mContext).getData().getPhoneNumber(),
                CommonData.getUserData(mContext).getData().getEmail(), "android", CommonData.getUserData(mContext).getData().getCustomerID(), actualbookingIDForCustomer, paytmpgId, null)
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBodyResponse) throws Exception {
                        // Closed before parsing so that the Razorpay checkout opens without the
                        // loading dialog over it.
                        LoadingBox.dismissLoadingDialog();
                        try {
                            JSONObject resultJson = new JSONObject(responseBodyResponse.string());
                            // Without "paymentRefId" the flow stops silently; no checkout and no
                            // message.
                            if (resultJson.has("paymentRefId")) {
                                String pgId = resultJson.getString("paymentRefId");
                                // The returned reference becomes the Razorpay order_id in
                                // submitPayment.
                                submitPayment(paymentMethod, pgId, adjustedAmount);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LoadingBox.dismissLoadingDialog();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LoadingBox.dismissLoadingDialog();
                        RequestFailureErrorCodes.checkCode((Activity) mContext, throwable);
                    }
                });
        compositeDisposable.add(subscribe);
    }

    private void initiatePaymentViaPaytmWallet(String paytmID, double adjustedAmount, String actualbookingIDForCustomer) {

        // Authenticates with both the user access token and the wallet token kept by CommonData,
        // and sends the adjusted amount with the user's phone and email. The other literals are
        // fixed request values.
        Disposable subscribe = RestClient.getApiService().paytmWalletInitiatePayment(CommonData.getUserData(mContext).getData().getAccessToken(),
                actualbookingIDForCustomer, 1, CommonData.getUserData(mContext).getData().getCustomerID(),
                CommonData.getPaytmWalleAccessToken(mContext), CommonData.getUserData(mContext).getData().getPhoneNumber(),
                paytmID, "127.0.0.1", adjustedAmount, "WAP", CommonData.getUserData(mContext).getData().getEmail(),
                CommonData.getUserData(mContext).getData().getPhoneNumber())
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBodyResponse) throws Exception {
                        try {
                            // The dialog is closed before parsing, so a parse failure below leaves
                            // no dialog and only logs.
                            LoadingBox.dismissLoadingDialog();
                            JSONObject response = new JSONObject(responseBodyResponse.string());
                            if (response.has("data")) {
                                JSONObject responseObject = response.getJSONObject("data");
                                // Bookings are reloaded unless the status is exactly
                                // CALL_ADD_MONEY. For example, {"data":{"status":"SUCCESS"}} and
                                // {"data":{}} both reload, while
                                // {"data":{"status":"CALL_ADD_MONEY"}} ends the flow here with
                                // nothing further.
                                if (!responseObject.has("status") || !responseObject.getString("status").equals("CALL_ADD_MONEY")) {
                                    getAllBookings(actualbookingIDForCustomer);
                                }
                            } else {
                                // A response without "data" is treated like a finished payment and
                                // also reloads bookings.
                                getAllBookings(actualbookingIDForCustomer);
                            }

                        } catch (Exception e) {
                            // The exception is caught locally, so the error consumer and its
                            // handling never see parse failures.
                            e.printStackTrace();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LoadingBox.dismissLoadingDialog();
                        RequestFailureErrorCodes.checkCode((Activity) mContext, throwable);
                    }
                });
        compositeDisposable.add(subscribe);
    }

    private void amazonPayInitiatePayment(String amazonpayID, double adjustedAmount, String actualbookingIDForCustomer) {

        // Same request shape as the wallet call, minus the wallet token and contact fields, with
        // the platform sent as "ANDROID".
        Disposable subscribe = RestClient.getApiService().amazonPayInitiatePayment(CommonData.getUserData(mContext).getData().getAccessToken(),
                actualbookingIDForCustomer, 1, CommonData.getUserData(mContext).getData().getCustomerID(),
                amazonpayID, adjustedAmount, "ANDROID")
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBodyResponse) throws Exception {
                        try {
                            LoadingBox.dismissLoadingDialog();
                            JSONObject response = new JSONObject(responseBodyResponse.string());
                            if (response.has("data")) {
                                JSONObject responseObject = response.getJSONObject("data");
                                // Only a CALL_CHARGE status sends the flow to the charge step with
                                // the server's payURL. Any other status, or none, reloads
                                // bookings. A CALL_CHARGE without "payURL" throws and is only
                                // logged.
                                if (responseObject.has("status") && responseObject.getString("status").equals("CALL_CHARGE")) {
                                    String url = responseObject.getString("payURL");
                                    startActivityForAmazonPayCharge(url);
                                } else {
                                    getAllBookings(actualbookingIDForCustomer);
                                }
                            } else {
                                getAllBookings(actualbookingIDForCustomer);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LoadingBox.dismissLoadingDialog();
                        RequestFailureErrorCodes.checkCode((Activity) mContext, throwable);
                    }
                });
        compositeDisposable.add(subscribe);
    }

    /**
     * Pressing OK finishes the whole activity, so every path that uses this dialog leaves the
     * payment screen.
     */
    public void showPaymentErrorDialog(String errorMsg) {
        CommonDialog.With((Activity) mContext).showRequestFailureDialog(errorMsg, new CommonDialog.IRequestFailureDialogClickCallback() {
            @Override
            public void onOkClick() {
                ((Activity) mContext).finish();
            }
        });
    }

    /**
     * Reports the cancelled payment with the current detailedPaymentMode. Success and failure both
     * finish the activity with the same animation, so the user sees the same outcome either way.
     */
    public void paymentCancel(String razorpay_payment_id, String res, String errormessage) {
        //cancel payment api hit
        Disposable subscribe = RestClient.getApiService().paymentCancelled(razorpay_payment_id, res, errormessage, detailedPaymentMode)
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBodyResponse) throws Exception {
                        // Closes any loading dialog left open by whoever triggered the cancel,
                        // even though this method never opened one.
                        LoadingBox.dismissLoadingDialog();
                        ((Activity) mContext).finish();
                        ((Activity) mContext).overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LoadingBox.dismissLoadingDialog();
                        ((Activity) mContext).finish();
                        ((Activity) mContext).overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim);
                    }
                });
        compositeDisposable.add(subscribe);

    }

    /**
     * Sends the Razorpay payment id, order id and signature from the checkout result, together
     * with the amount, detailedPaymentMode and mBookingId. The five middle arguments are always
     * null here.
     */
    private void validateRazorPay(String payid, String orderId, String signature, double adjustedAmount) {
        LoadingBox.showLoadingDialog((Activity) mContext, "");
        Disposable subscribe = RestClient.getApiService().validateRazorPay(adjustedAmount, payid, orderId, signature, detailedPaymentMode,
                "android", null, null, null, null, null, mBookingId)
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBodyResponse) throws Exception {
                        LoadingBox.dismissLoadingDialog();
                        // With no booking id the dialog is closed and the user stays on the
                        // payment screen with no navigation.
                        if (mBookingId != null) {
                            getAllBookings(mBookingId);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The loading dialog shown above is closed before the error handling by
                        // code runs.
                        LoadingBox.dismissLoadingDialog();
                        RequestFailureErrorCodes.checkCode((Activity) mContext, throwable);
                    }
                });
        compositeDisposable.add(subscribe);
    }

    private void showEPayOtpDialog(String priceInfoId, int payOrderId, RTPriceInfoDetail priceInfoDetail) {
        try {

            CommonDialog.With((Activity) mContext).showDialogForEpayOtp(new CommonDialog.IEpayOtpDialogClickCallback() {
                @Override
                public void onCreateBookingClick(String otp) {

                    setBookCarViaEpay(priceInfoId, payOrderId, otp, priceInfoDetail);

                }

                @Override
                public void onResendOtpClick() {
                    resendOTPApi(Integer.toString(payOrderId));
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Books through the OTP path using the given price info and the OTP entered in the dialog. On
     * success it only logs the returned booking id, and it neither opens nor closes a loading
     * dialog.
     */
    public void setBookCarViaEpay(String priceInfoId, int payOrderId, String otp, RTPriceInfoDetail rtPriceInfoDetail) {

        // The first alternate ID proof is read while the request is built, so an empty list throws
        // on the caller's thread before any network call.
        Disposable subscribe = RestClient.getApiService().bookCarViaEpay(CommonData.getUserData(mContext).getData().getCustomerID(),
                CommonData.getUserData(mContext).getData().getAccessToken(), rtPriceInfoDetail.getCarModelId(), rtPriceInfoDetail.getStartDate(),
                rtPriceInfoDetail.getEndDate(), rtPriceInfoDetail.getDeliveryLocationString(), rtPriceInfoDetail.getPickUpLocationString(),
                rtPriceInfoDetail.getDeliveryLat(), rtPriceInfoDetail.getDeliveryLong(),
                rtPriceInfoDetail.getPickLat(), rtPriceInfoDetail.getPickLong(),
                priceInfoId, rtPriceInfoDetail.getPromoCodeName(), rtPriceInfoDetail.getPromoCodeAmount(),
                "android", CommonUtils.getAppVersion(mContext), rtPriceInfoDetail.getPricingType(),
                CommonData.getUserData(mContext).getData().getAlternateIDProofs().get(0).getAlternateIDProofType(),
                null, payOrderId, otp, true, CommonUtils.getOSVersion())
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBodyResponse) throws Exception {

                        try {
                            JSONObject response = new JSONObject(responseBodyResponse.string());
                            // A missing "data" or "bookingID" is caught below and only logged.
                            Log.d("EpayBooking", response.getJSONObject("data").getString("bookingID"));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RequestFailureErrorCodes.checkCode((Activity) mContext, throwable);
                    }
                });
        compositeDisposable.add(subscribe);
    }

    private void resendOTPApi(final String payOrderId) {

        // Success closes any loading dialog even though this method opens none; failures go
        // through the shared error handler.
        Disposable subscribe = RestClient.getApiService().resendOtpForEpay(payOrderId)
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        LoadingBox.dismissLoadingDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LoadingBox.dismissLoadingDialog();
                        RequestFailureErrorCodes.checkCode((Activity) mContext, throwable);
                    }
                });
        compositeDisposable.add(subscribe);

    }

    private void startActivityForAmazonPayCharge(String redirectUrl) {

        int requestCodeAmazonPayCharge = AmazonPayController.REQUEST_CODE_AMAZON_CHARGE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getActivity(mContext, requestCodeAmazonPayCharge, new Intent(mContext, PaymentHandlerActivity.class), PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            PendingIntent.getActivity(mContext, requestCodeAmazonPayCharge, new Intent(mContext, PaymentHandlerActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getActivity(mContext, requestCodeAmazonPayCharge, new Intent(mContext, PaymentCancelActivity.class), PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            PendingIntent.getActivity(mContext, requestCodeAmazonPayCharge, new Intent(mContext, PaymentCancelActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    /**
     * Returns the index of the first booking whose customer id matches case-insensitively and
     * whose type is TYPE_ST; otherwise it returns -1. Entries with a null id are skipped. For
     * example, searching "ab1" in [X(id "ab1", another type), Y(id "AB1", TYPE_ST)] passes over X
     * and returns Y's position.
     */
    public int getBookingPosition(ArrayList<BookingDetail> bookingDetails, String bookingId) {
        for (BookingDetail bookingDetail : bookingDetails) {
            if (bookingDetail.getBookingIDForCustomer() != null && bookingDetail.getBookingIDForCustomer().equalsIgnoreCase(bookingId)) {
                if (bookingDetail.getType() == MyBookingType.TYPE_ST.getValue()) {
                    return bookingDetails.indexOf(bookingDetail);
                }
            }
        }
        return -1;
    }

    /**
     * Refreshes the user's bookings after a payment and opens the detail screen for the modified
     * booking.
     */
    public void getAllBookings(String bookingId) {
        LoadingBox.showLoadingDialog((Activity) mContext, "");
        UserData userData = CommonData.getUserData(mContext);

        Disposable subscribe = RestClient.getApiService().getAllBookings(userData.getData().getCustomerID(),
                userData.getData().getAccessToken())
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MyAllBookings>() {
                    @Override
                    public void accept(MyAllBookings myAllBookings) throws Exception {
                        // The full response is saved before the search, so the detail screen is
                        // opened only after the stored list is current.
                        CommonData.saveMyBookingsData(mContext, myAllBookings);
                        // Copied into an ArrayList because getBookingPosition takes that type.
                        ArrayList<BookingDetail> allBookingDetails = new ArrayList<>(myAllBookings.getData().getBookingDetails());
                        int pos = getBookingPosition(allBookingDetails, bookingId);
                        LoadingBox.dismissLoadingDialog();
                        // A booking that was not found is still opened with position -1; no check
                        // happens here.
                        startBookingDetailActivity(pos);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LoadingBox.dismissLoadingDialog();
                        RequestFailureErrorCodes.checkCode((Activity) mContext, throwable);
                    }
                });
        compositeDisposable.add(subscribe);
    }

    private void startBookingDetailActivity(int pos) {
        Intent intent = new Intent(mContext, BookingDetailActivity.class);
        // The extra is a position in the booking list just saved, not a booking id.
        intent.putExtra("MyBookings", pos);
        mContext.startActivity(intent);
    }


    /**
     * Terminal: it disposes every pending request and then drops the disposable and the context.
     * Any later call that adds a request or uses mContext throws NullPointerException.
     */
    public void reset() {
        // unsubscribe from the observables
        unSubscribeFromObservable();
        compositeDisposable = null;
        mContext = null;
    }

    private void unSubscribeFromObservable() {
        // The null check lets reset run twice, because the second call sees the field already set
        // to null.
        if (compositeDisposable != null && !compositeDisposable.isDisposed())
            compositeDisposable.dispose();
    }

    /**
     * Read only when submitPayment runs, so it must be set before the payment chain reaches that
     * point.
     */
    public void setRzpNetBankingBankCode(String rzpNetBankingBankCode) {
        this.rzpNetBankingBankCode = rzpNetBankingBankCode;
    }

    public void setRzpWalletName(String rzpWalletName) {
        this.rzpWalletName = rzpWalletName;
    }

    public void setUpiAppDetail(String upiAppName, String upiAppPackageName) {
        this.mUpiAppPckgName = upiAppPackageName;
        this.mUpiAppName = upiAppPackageName;
    }

    /**
     * Builds the Razorpay checkout options for the chosen method, records detailedPaymentMode and
     * opens the checkout. Any exception while building the options or submitting them shows the
     * failure dialog.
     */
    private void submitPayment(String paymentModeType, String pgId, double adjustedAmount) {
        try {

            JSONObject options = new JSONObject();
            // Razorpay takes the amount in the smallest currency unit. For example, 250.75 becomes
            // 25075.0 before CommonUtils.decimalFormat formats it.
            options.put("amount", CommonUtils.decimalFormat.format(adjustedAmount * 100));
            options.put("currency", "INR");
            options.put("email", CommonData.getUserData(mContext).getData().getEmail());
            options.put("contact", CommonData.getUserData(mContext).getData().getPhoneNumber());
            // The order id comes from the createOrderID response, which ties this checkout to the
            // server-side order.
            options.put("order_id", pgId);

            // Each branch adds its own method keys and sets the label. A name that matches no
            // branch leaves "method" unset and keeps the previous detailedPaymentMode, and the
            // checkout opens with only the base options.
            if (paymentModeType.equals(RazorpayPaymentMethod.METHOD_NETBANKING.getName())) {
                detailedPaymentMode = "Razorpay_" + RazorpayPaymentMethod.METHOD_NETBANKING.getName() + "_" + rzpNetBankingBankCode;
                options.put("method", RazorpayPaymentMethod.METHOD_NETBANKING.getName());
                options.put("bank", rzpNetBankingBankCode);
            } else if (paymentModeType.equals(RazorpayPaymentMethod.METHOD_CARD.getName())) {
                detailedPaymentMode = "Razorpay_" + RazorpayPaymentMethod.METHOD_CARD.getName();
                options.put("method", RazorpayPaymentMethod.METHOD_CARD.getName());
                // A null cardPayDetail throws here, before the views are switched, so the option
                // layout stays visible and the catch shows the failure dialog.
                options.put("card[name]", cardPayDetail.getCardHolderName());
                options.put("card[number]", cardPayDetail.getCardnumber());
                options.put("card[expiry_month]", cardPayDetail.getExpiryMonNum());
                options.put("card[expiry_year]", cardPayDetail.getExpiryYearNum());
                options.put("card[cvv]", cardPayDetail.getCvvNum());
            } else if (paymentModeType.equals(RazorpayPaymentMethod.METHOD_WALLET.getName())) {
                detailedPaymentMode = "Razorpay_" + RazorpayPaymentMethod.METHOD_WALLET.getName() + "_" + rzpWalletName;
                options.put("method", RazorpayPaymentMethod.METHOD_WALLET.getName());
                options.put("wallet", rzpWalletName);
            } else if (paymentModeType.equals(RazorpayPaymentMethod.METHOD_UPI.getName())) {
                detailedPaymentMode = "Razorpay_" + RazorpayPaymentMethod.METHOD_UPI.getName() + "_" + mUpiAppName;
                options.put("method", RazorpayPaymentMethod.METHOD_UPI.getName());
                // The intent flow hands the payment to the chosen UPI app, identified by the
                // package from setUpiAppDetail.
                options.put("_[flow]", "intent");
                options.put("upi_app_package_name", mUpiAppPckgName);
            } else if (paymentModeType.equals(RazorpayPaymentMethod.METHOD_GPAY.getName())) {
                detailedPaymentMode = "Razorpay_" + RazorpayPaymentMethod.METHOD_GPAY.getName();
                // GPay and PhonePe both use plain UPI with the intent flow, each pinned to a fixed
                // target app package.
                options.put("method", "upi");
                options.put("_[flow]", "intent");
                options.put("upi_app_package_name", "com.google.android.apps.nbu.paisa.user");
            } else if (paymentModeType.equals(RazorpayPaymentMethod.METHOD_PHONEPE.getName())) {
                detailedPaymentMode = "Razorpay_" + RazorpayPaymentMethod.METHOD_PHONEPE.getName();
                options.put("method", "upi");
                options.put("_[flow]", "intent");
                options.put("upi_app_package_name", "com.phonepe.app");
            } else if (paymentModeType.equals(RazorpayPaymentMethod.METHOD_MOBIKWIK.getName())) {
                detailedPaymentMode = "Razorpay_" + RazorpayPaymentMethod.METHOD_MOBIKWIK.getName();
                // Mobikwik is sent as a wallet payment with its own name as the wallet.
                options.put("method", RazorpayPaymentMethod.METHOD_WALLET.getName());
                options.put("wallet", RazorpayPaymentMethod.METHOD_MOBIKWIK.getName());
            }

            // The checkout is shown in the WebView in place of the option layout; both result
            // callbacks switch the two back.
            mRazorpayWebView.setVisibility(View.VISIBLE);
            mLytMultiPg.setVisibility(View.GONE);
            mRazorpay.submit(options, new PaymentResultWithDataListener() {
                @Override
                public void onPaymentError(int i, String s, PaymentData paymentData) {
                    Log.d("RazorpayPayment", "onPaymentError :- i : " + Integer.toString(i) + "s : " + s + "PaymentId : " + paymentData.getPaymentId() + ", OrderId : " + paymentData.getOrderId() + ", Signature : " + paymentData.getSignature());
                    mRazorpayWebView.setVisibility(View.GONE);
                    mLytMultiPg.setVisibility(View.VISIBLE);
                    // After the dialog's OK the activity finishes, so a failed checkout can't be
                    // retried on this screen.
                    showPaymentErrorDialog(mContext.getString(R.string.payment_unsuccessful));
                }

                @Override
                public void onPaymentSuccess(String s, PaymentData paymentData) {
                    Log.d("RazorpayPayment", "onPaymentSuccess :- s : " + s + "PaymentId : " + paymentData.getPaymentId() + ", OrderId : " + paymentData.getOrderId() + ", Signature : " + paymentData.getSignature());
                    mRazorpayWebView.setVisibility(View.GONE);
                    mLytMultiPg.setVisibility(View.VISIBLE);
                    // The server checks the payment before bookings reload; the amount is passed
                    // through for that request.
                    validateRazorPay(paymentData.getPaymentId(), paymentData.getOrderId(), paymentData.getSignature(), adjustedAmount);
                }
            });
        } catch (Exception e) {
            // Catches JSON errors and anything thrown by Razorpay.submit, and reports them through
            // the same dialog as a failed checkout.
            Log.e("", "Error in submitting payment details", e);
            showPaymentErrorDialog(mContext.getString(R.string.payment_unsuccessful));
        }


    }

}
