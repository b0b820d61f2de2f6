/*
 * ViewModel that runs the booking actions of the signed-in user (cancel, checkout and partial
 * payment) against the REST API and reports the results through LiveData. Each request shows a
 * loading dialog, subscribes on RestClient's scheduler, observes on the main thread and is kept in
 * one CompositeDisposable. After a successful cancel or checkout, getAllBookings refetches every
 * booking, stores it in CommonData, posts the position of the affected booking and shows the
 * server's message. A partial payment reads the payment fields from the response and opens
 * PaymentNewActivity. After reset() the context and the disposable container are null, so no
 * request method may be called again.
 */
package com.fenlavik.modules.booking.viewModel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.fenlavik.core.model.userdata.UserData;
import com.fenlavik.modules.booking.model.extension.BookingDetailData;
import com.fenlavik.modules.home.model.bookings.BookingDetail;
import com.fenlavik.modules.home.model.bookings.MyAllBookings;
import com.fenlavik.modules.payment.activity.PaymentNewActivity;
import com.fenlavik.retrofit.ApiService;
import com.fenlavik.retrofit.RestClient;
import com.fenlavik.utils.CommonData;
import com.fenlavik.utils.CommonDialog;
import com.fenlavik.utils.CommonUtils;
import com.fenlavik.utils.DateOperations;
import com.fenlavik.utils.LoadingBox;
import com.fenlavik.utils.RequestFailureErrorCodes;
import com.fenlavik.utils.enums.BookingType;
import com.fenlavik.utils.enums.FlowEnum;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import retrofit2.Response;

import java.util.ArrayList;

import io.reactivex.functions.Consumer;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class BookingDetailViewModel extends ViewModel {

    /**
     * Collects every request subscription so that reset() can cancel them together; once it is
     * disposed, RxJava disposes any newly added subscription at once.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private MutableLiveData<ArrayList<BookingDetail>> myBookingsLiveData = new MutableLiveData<>();
    /**
     * Receives the index of the refreshed booking in the newly fetched list, or -1 when the id is
     * not found.
     */
    private MutableLiveData<Integer> updatedBookingLiveData = new MutableLiveData<>();
    /**
     * Posted true only by the refetch that follows a checkout; it is never set to false here.
     */
    public MutableLiveData<Boolean> isBookingCheckout = new MutableLiveData<>();
    /**
     * Set only on the partial-payment path, when the response arrives without a body.
     */
    private MutableLiveData<String> errorMessage = new MutableLiveData<>();
    private Context mContext;
    /**
     * Holds the same object as mContext, already cast for dialogs and for error handling.
     */
    private Activity mActivity;

    /**
     * The context must be an Activity; any other Context makes the cast below throw
     * ClassCastException.
     */
    public BookingDetailViewModel(Context context) {

        this.mContext = context;
        mActivity = (Activity) context;
    }

    /**
     * Refetches all bookings of the stored user, then reports one booking by its index. msg is
     * shown in an alert only when it is non-empty, and isCheckout decides whether
     * isBookingCheckout fires. It needs CommonData to hold user data with a customer id and an
     * access token.
     */
    private void getAllBookings(final String bookingId, final String msg, final boolean isCheckout) {

        LoadingBox.showLoadingDialog((Activity) mContext, "");
        ApiService apiService = RestClient.getApiService();
        UserData userDataObj = CommonData.getUserData(mContext);
        Disposable disposable = apiService.getAllBookings(userDataObj.getData().getCustomerID(), userDataObj.getData().getAccessToken())
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MyAllBookings>() {
                    @Override
                    public void accept(MyAllBookings myAllBookings) throws Exception {

                        // The whole response is saved first, so other screens reading CommonData
                        // see the refreshed list even when the booking id is not found.
                        CommonData.saveMyBookingsData(mContext, myAllBookings);
                        LoadingBox.dismissLoadingDialog();
                        // Copied into an ArrayList because getBookingPosition takes that type.
                        ArrayList<BookingDetail> modifiedBookingDetailList = new ArrayList<BookingDetail>(myAllBookings.getData().getBookingDetails());
                        // May be -1, which is posted unchanged; observers must handle that value.
                        int position = getBookingPosition(modifiedBookingDetailList, bookingId);

                        // update only that booking which we are interested
                        updatedBookingLiveData.postValue(position);
                        if (isCheckout)
                            isBookingCheckout.postValue(true);

                        // Cancel and checkout pass an empty string when the server's message could
                        // not be read, so no dialog appears in that case.
                        if (msg != null && !msg.isEmpty())
                            CommonDialog.With(mActivity).showMessageAlertDialog(msg, null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        LoadingBox.dismissLoadingDialog();
                        // No data is posted on failure; error display is left to
                        // RequestFailureErrorCodes.
                        RequestFailureErrorCodes.checkCode((Activity) mContext, throwable);
                    }
                });

        compositeDisposable.add(disposable);
    }

    private void setMyBookingsLiveData(ArrayList<BookingDetail> modifiedData) {
        this.myBookingsLiveData.postValue(modifiedData);
    }

    /**
     * Packs the partial-payment details into intent extras for PaymentNewActivity. The booking
     * type is always RT and isPartialAmount is always true. Because mContext is an Activity,
     * startActivity needs no new-task flag. bookingDetailData travels as an extra, so it must be
     * Serializable or Parcelable.
     */
    private void startPaymentForRtPartial(String bookingID, double amount, int paymentMode, String paytmSsoToken,
                                          String cityId, boolean isDues, BookingDetailData bookingDetailData, String paymentRefId) {
        Intent mPaymentIntent = new Intent(mContext, PaymentNewActivity.class);
        mPaymentIntent.putExtra("amount", amount);
        mPaymentIntent.putExtra("whichFlow", FlowEnum.PartialPayment.getValue());
        mPaymentIntent.putExtra("bookingId", bookingID);
        mPaymentIntent.putExtra("bookingType", BookingType.BOOKING_TYPE_RT.getType());
        mPaymentIntent.putExtra("paymentMode", paymentMode);
        // May be null when the server sent no paytmSsoToken.
        mPaymentIntent.putExtra("paytmSsoToken", paytmSsoToken);
        mPaymentIntent.putExtra("serviceCityId", cityId);
        mPaymentIntent.putExtra("isPartialAmount", true);
        mPaymentIntent.putExtra("isDues", isDues);
        mPaymentIntent.putExtra("paymentRefId", paymentRefId);
        mPaymentIntent.putExtra("bookingDetailData", bookingDetailData);
        mContext.startActivity(mPaymentIntent);
    }

    private void unSubscribeFromObservable() {
        // The null check matters because reset() clears the field, so a second reset() does
        // nothing here.
        if (compositeDisposable != null && !compositeDisposable.isDisposed())
            compositeDisposable.dispose();
    }

    /**
     * Scans the list and returns the index of the first booking whose customer-facing id equals
     * bookingId, ignoring case; bookings with a null id are skipped. For example, with ids ["bk1",
     * "BK2"] and the query "bk2", the second entry matches and 1 is returned. A null bookingId
     * never matches and gives -1, as does an empty list.
     */
    public int getBookingPosition(ArrayList<BookingDetail> modifiedBookingDetailList, String bookingId) {
        // search for the booking with the given id in the booking list
        for (BookingDetail bookingDetailObj : modifiedBookingDetailList) {
            if (bookingDetailObj.getBookingIDForCustomer() != null && bookingDetailObj.getBookingIDForCustomer().equalsIgnoreCase(bookingId))
                return modifiedBookingDetailList.indexOf(bookingDetailObj);
        }
        return -1;
    }

    /**
     * Exposed as read-only LiveData, so only this class can set it.
     */
    public LiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public MutableLiveData<ArrayList<BookingDetail>> getMyBookingsLiveData() {
        return myBookingsLiveData;
    }

    public MutableLiveData<Integer> getUpdatedBookingLiveData() {
        return updatedBookingLiveData;
    }

    /**
     * Cancels a booking, sending the platform name, the app version code and the OS version with
     * it. On success it reads "message" from the JSON body and refetches all bookings, which keeps
     * the loading dialog up until the refetch ends.
     */
    public void makeBookingCancel(final String bookingId) {

        LoadingBox.showLoadingDialog((Activity) mContext, "");
        ApiService apiService = RestClient.getApiService();
        UserData userDataObj = CommonData.getUserData(mContext);
        Disposable disposable = apiService.bookingCancel(userDataObj.getData().getCustomerID(), userDataObj.getData().getAccessToken(),
                bookingId, "android", CommonUtils.getAppVersionInt(mContext), CommonUtils.getOSVersion())
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody response) throws Exception {
                        try {
                            // A ResponseBody can be read only once, so the body is parsed here and
                            // nowhere else.
                            JSONObject jsonObject = new JSONObject(response.string());
                            getAllBookings(bookingId, jsonObject.getString("message"), false);
                        } catch (Exception e) {
                            // A body that is not JSON or has no "message" key still triggers the
                            // refetch, just without an alert.
                            Log.e("error in on success", e.toString());
                            getAllBookings(bookingId, "", false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        // On failure the list is not refreshed; only the dialog closes and the
                        // error is handed on.
                        LoadingBox.dismissLoadingDialog();
                        RequestFailureErrorCodes.checkCode((Activity) mContext, throwable);
                    }
                });

        compositeDisposable.add(disposable);
    }

    /**
     * Same flow as makeBookingCancel, except that isCheckout is true, so isBookingCheckout fires
     * after the refetch even when the message could not be parsed.
     */
    public void makeBookingCheckout(final String bookingId) {

        LoadingBox.showLoadingDialog((Activity) mContext, "");
        ApiService apiService = RestClient.getApiService();
        UserData userData = CommonData.getUserData(mContext);
        Disposable disposable = apiService.bookingCheckout(userData.getData().getCustomerID(), userData.getData().getAccessToken(), bookingId)
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody response) throws Exception {
                        try {
                            JSONObject jsonObject = new JSONObject(response.string());
                            getAllBookings(bookingId, jsonObject.getString("message"), true);
                        } catch (Exception e) {
                            Log.e("error in on success", e.toString());
                            getAllBookings(bookingId, "", true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        LoadingBox.dismissLoadingDialog();
                        RequestFailureErrorCodes.checkCode((Activity) mContext, throwable);
                    }
                });

        compositeDisposable.add(disposable);
    }

    /**
     * Asks the server for partial-payment details of this booking and opens the payment screen
     * with them. It sends only the customer id, without the access token. Wrapping the result in
     * Response gives access to the status code when the body is missing.
     */
    public void makePartialPayment(final BookingDetail bookingDetail, final boolean isDues) {
        LoadingBox.showLoadingDialog((Activity) mContext, "");

        int versionCode = CommonUtils.getAppVersionInt(mContext);
        Disposable disposable = RestClient.getApiService().partialPayment(CommonData.getUserData(mContext).getData().getCustomerID(),
                bookingDetail.getBookingIDForCustomer(), "android", versionCode, CommonUtils.getOSVersion())
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Response<ResponseBody>>() {
                    @Override
                    public void accept(Response<ResponseBody> response) throws Exception {

                        try {
                            // A body that is absent (as with a non-success status) goes to the
                            // else branch, which turns the code and the error body into a message.
                            if (response != null && response.body() != null) {

                                JSONObject jsonObject = new JSONObject(response.body().string());
                                // "amount", "paymentMode", "paymentRefId" and "bookingDetailData"
                                // are required; a missing one throws JSONException, which the
                                // catch below handles.
                                double amount = jsonObject.getDouble("amount");
                                int paymentMode = jsonObject.getInt("paymentMode");
                                String paymentRefId = jsonObject.getString("paymentRefId");
                                // The nested object is serialised back to a string so that Gson
                                // can map it onto BookingDetailData.
                                JSONObject jsonBookingDetailData = jsonObject.getJSONObject("bookingDetailData");
                                Gson gson = new Gson();
                                BookingDetailData bookingDetailData = gson.fromJson(jsonBookingDetailData.toString(), BookingDetailData.class);
                                String paytmSsoToken = null;
                                // The token is optional; without the key it stays null.
                                if (jsonObject.has("paytmSsoToken"))
                                    paytmSsoToken = jsonObject.getString("paytmSsoToken");

                                // The server's UTC begin and return times are turned into local
                                // time strings before they reach the payment screen.
                                String beginDate = DateOperations.convertUTCStringIntoLOCALStringWithStanderdPattern(bookingDetailData.getBeginDate());
                                String returnDate = DateOperations.convertUTCStringIntoLOCALStringWithStanderdPattern(bookingDetailData.getReturnDate());
                                bookingDetailData.setBeginDate(beginDate);
                                bookingDetailData.setReturnDate(returnDate);

                                startPaymentForRtPartial(bookingDetail.getBookingIDForCustomer(), amount, paymentMode,
                                        paytmSsoToken, bookingDetail.getServiceCityId(), isDues, bookingDetailData, paymentRefId);

                            } else {
                                LoadingBox.dismissLoadingDialog();
                                String errorMessageFromCode = RequestFailureErrorCodes.getErrorMessageFromCode(mActivity, response.code(), response.errorBody());
                                // setValue is allowed here because observeOn keeps this callback
                                // on the main thread.
                                errorMessage.setValue(errorMessageFromCode);
                            }

                        } catch (Exception e) {
                            Log.e("error in on success", e.toString());
                            LoadingBox.dismissLoadingDialog();
                            // Parse errors go through the same error handler as network failures.
                            RequestFailureErrorCodes.checkCode((Activity) mContext, e);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        LoadingBox.dismissLoadingDialog();
                        RequestFailureErrorCodes.checkCode((Activity) mContext, throwable);
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Cancels all pending requests and drops the Activity references; no ViewModel onCleared
     * override is present, so the owner must call this itself. Afterwards every request method
     * would hit a null compositeDisposable or context.
     */
    public void reset() {
        unSubscribeFromObservable();
        compositeDisposable = null;
        mContext = null;
        mActivity = null;
    }

    /**
     * Refreshes the given booking with no alert and no checkout flag; the result arrives through
     * updatedBookingLiveData.
     */
    public void setBookingId(String bookingID) {

        // call the api here to update new values
        getAllBookings(bookingID, "", false);
    }
}
