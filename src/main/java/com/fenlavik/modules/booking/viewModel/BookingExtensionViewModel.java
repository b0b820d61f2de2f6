/*
 * Runs the booking-extension flow for one screen. getAllBookings fetches and caches the customer's
 * bookings, then publishes the list index of a given booking. hitApiExtend reads the booking at
 * that index from the same cache and asks the server for extension pricing. It stores the
 * request's values as an RTModificationPriceInfo along with two flags, then publishes the server's
 * BookingExtensionModel. modifyBooking submits such a price info and publishes the booking id the
 * server returns. Every request shows a loading dialog, delivers its results on the main thread
 * and joins one CompositeDisposable, which reset disposes.
 */
package com.fenlavik.modules.booking.viewModel;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.fenlavik.core.model.userdata.UserData;
import com.fenlavik.modules.booking.model.BookingModificationData;
import com.fenlavik.modules.booking.model.extension.BookingExtensionModel;
import com.fenlavik.modules.home.model.bookings.BookingDetail;
import com.fenlavik.modules.home.model.bookings.MyAllBookings;
import com.fenlavik.modules.payment.model.RTModificationPriceInfo;
import com.fenlavik.retrofit.ApiService;
import com.fenlavik.retrofit.RestClient;
import com.fenlavik.utils.CommonData;
import com.fenlavik.utils.CommonDialog;
import com.fenlavik.utils.CommonUtils;
import com.fenlavik.utils.DateOperations;
import com.fenlavik.utils.LoadingBox;
import com.fenlavik.utils.RequestFailureErrorCodes;
import com.fenlavik.utils.enums.MyBookingType;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import io.reactivex.functions.Consumer;

import com.fenlavik.R;

/**
 * Results reach the screen through LiveData fields, while the last price info and flags stay in
 * plain fields for the screen to read after the extension model arrives.
 */
public class BookingExtensionViewModel extends ViewModel {

    /**
     * The same object is also kept cast to Activity for dialogs; both references are cleared by
     * reset.
     */
    private Context mContext;
    private Activity mActivity;
    /**
     * Collects every request subscription so reset can cancel any that are still in flight.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private MutableLiveData<ArrayList<BookingDetail>> myBookingsLiveData = new MutableLiveData<>();
    /**
     * Carries the index that getAllBookings finds, or -1 when no matching booking is in the
     * fetched list.
     */
    private MutableLiveData<Integer> updatedBookingLiveData = new MutableLiveData<>();
    /**
     * Receives the customer-facing booking id from the first booking detail in a successful
     * modification response.
     */
    public MutableLiveData<String> updatedBookingId = new MutableLiveData<>();

    /**
     * These three fields are written only in hitApiExtend's success callback, so they hold data
     * for the most recent successful price request.
     */
    private boolean isExtend = false;
    private boolean isFxAlertShow = false;
    private RTModificationPriceInfo rtModificationPriceInfo = null;
    public MutableLiveData<BookingExtensionModel> mBookingExtensionModel = new MutableLiveData<>();

    /**
     * The cast makes an Activity a requirement: any other Context throws ClassCastException here.
     */
    public BookingExtensionViewModel(Context mContext) {
        this.mActivity = (Activity) mContext;
        this.mContext = mContext;
    }

    /**
     * Disposing an already disposed container is skipped; after reset the field is null, which the
     * null check also covers.
     */
    private void unSubscribeFromObservable() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    /**
     * Fetches all bookings for the stored customer and access token, then posts where bookingId
     * sits in that list, for use as the position argument of hitApiExtend.
     */
    public void getAllBookings(String bookingId) {
        LoadingBox.showLoadingDialog((Activity) mContext, "");
        ApiService apiService = RestClient.getApiService();
        UserData userData = CommonData.getUserData(mContext);
        Disposable disposable = apiService.getAllBookings(userData.getData().getCustomerID(), userData.getData().getAccessToken()).subscribeOn(RestClient.subscribeScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MyAllBookings>() {
            @Override
            public void accept(MyAllBookings myAllBookings) throws Exception {
                // The response is cached before the index is computed, so the index points into
                // the same list that hitApiExtend later reads from CommonData.
                CommonData.saveMyBookingsData(mContext, myAllBookings);
                LoadingBox.dismissLoadingDialog();
                // A copy is searched, so the cached list itself is not touched by the lookup.
                ArrayList<BookingDetail> liveBookings = new ArrayList<>(myAllBookings.getData().getBookingDetails());
                // For example, if the ST booking "AB12" is third in the response, 2 is posted; if
                // it is absent, -1 is posted.
                updatedBookingLiveData.postValue(getBookingPosition(liveBookings, bookingId));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) throws Exception {
                LoadingBox.dismissLoadingDialog();
                // Failures close the dialog and are passed to the shared error-code handler with
                // the Activity.
                RequestFailureErrorCodes.checkCode((Activity) mContext, t);
            }
        });
        compositeDisposable.add(disposable);
    }

    public MutableLiveData<BookingExtensionModel> getBookingExtensionModel() {
        return mBookingExtensionModel;
    }

    /**
     * Linear scan that returns the index of the first booking whose customer-facing id matches
     * bookingId, ignoring case, and whose type is TYPE_ST. Entries with a null id are skipped. An
     * empty list or no match gives -1, e.g. "ab12" matches "AB12" only if that booking's type is
     * ST.
     */
    public int getBookingPosition(ArrayList<BookingDetail> list, String bookingId) {
        for (BookingDetail bookingDetail : list) {
            if (bookingDetail.getBookingIDForCustomer() != null && bookingDetail.getBookingIDForCustomer().equalsIgnoreCase(bookingId) && bookingDetail.getType() == MyBookingType.TYPE_ST.getValue()) {
                return list.indexOf(bookingDetail);
            }
        }
        return -1;
    }

    public RTModificationPriceInfo getRtModificationPriceInfo() {
        return rtModificationPriceInfo;
    }

    public MutableLiveData<Integer> getUpdatedBookingLiveData() {
        return updatedBookingLiveData;
    }

    /**
     * position indexes the cached bookings list, so it must come from getBookingPosition on the
     * same cache; -1 or a stale index makes get throw before any request is sent.
     */
    public void hitApiExtend(boolean isExtend, String startDate, String endDate, int position, boolean isFxAlertShow) {
        LoadingBox.showLoadingDialog((Activity) mContext, "");
        ApiService apiService = RestClient.getApiService();
        UserData userData = CommonData.getUserData(mContext);
        MyAllBookings bookings = CommonData.getMyBookings(mContext);
        BookingDetail detail = bookings.getData().getBookingDetails().get(position);
        // Booking values are read before the request and reused for the price info in the callback
        String bookingID = detail.getBookingIDForCustomer();
        String carModelID = detail.getCarModelID();
        double longitude = detail.getLongitude();
        double latitude = detail.getLatitude();
        String promocodeName = detail.getPromoCodeName();
        double promoCodeAmount = detail.getPromoCodeAmount();
        String appVersion = CommonUtils.getAppVersion(mContext);
        int pricingType = detail.getPricingType();
        String pickUpLocation1 = detail.getPickUpLocation();
        String pickUpLocation2 = detail.getPickUpLocation2();
        double latitude2 = detail.getLatitude2();
        double longitude2 = detail.getLongitude2();
        String serviceCityId = detail.getServiceCityId();
        String carInfoID = detail.getCarInfoID();
        double bookingCharges = detail.getBookingCharges();
        double modificationCharges = detail.getModificationCharges();
        double total = detail.getTotalAmount();
        // Sends the customer id, booking id, token, car model, the new start and end, location,
        // promo code, platform, app and OS version, pricing type, city and fixed boolean flags.
        Disposable disposable = apiService.priceInfoForExtension
                (
                        detail.getCustomerID(),
                        bookingID,
                        userData.getData().getAccessToken(),
                        carModelID,
                        startDate,
                        endDate,
                        latitude,
                        longitude,
                        promocodeName,
                        "android",
                        appVersion,
                        pricingType,
                        false,
                        detail.getServiceCityId(),
                        false,
                        true,
                        CommonUtils.getOSVersion()
                )
                .subscribeOn(RestClient.subscribeScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BookingExtensionModel>() {
                                                                                   @Override
                                                                                   public void accept(BookingExtensionModel bookingExtensionModel) throws Exception {
                                                                                       // Any exception while building the price info or
                                                                                       // posting the result closes the dialog and shows the
                                                                                       // generic request-failure dialog instead of crashing
                                                                                       // the callback.
                                                                                       try {
                                                                                           LoadingBox.dismissLoadingDialog();
                                                                                           // The price info combines the booking values
                                                                                           // captured before the request with the requested
                                                                                           // start and end dates, not with values from the
                                                                                           // response.
                                                                                           RTModificationPriceInfo info = new RTModificationPriceInfo
                                                                                                   (
                                                                                                           bookingID,
                                                                                                           carModelID,
                                                                                                           startDate,
                                                                                                           endDate,
                                                                                                           latitude,
                                                                                                           longitude,
                                                                                                           latitude2,
                                                                                                           longitude2, promocodeName, pricingType,
                                                                                                           false,
                                                                                                           serviceCityId,
                                                                                                           pickUpLocation1,
                                                                                                           pickUpLocation2,
                                                                                                           promoCodeAmount,
                                                                                                           "12433",
                                                                                                           carInfoID,
                                                                                                           bookingCharges,
                                                                                                           modificationCharges,
                                                                                                           total,
                                                                                                           false
                                                                                                   );
                                                                                           // The price info and flags are set before the model
                                                                                           // is posted, so an observer reacting to
                                                                                           // mBookingExtensionModel finds them already updated
                                                                                           // through the getters.
                                                                                           setRtModificationPriceInfo(info);
                                                                                           setExtend(isExtend);
                                                                                           setFxAlertShow(isFxAlertShow);
                                                                                           mBookingExtensionModel.postValue(bookingExtensionModel);
                                                                                       } catch (Exception e) {
                                                                                           e.printStackTrace();
                                                                                           LoadingBox.dismissLoadingDialog();
                                                                                           CommonDialog.With(mActivity).showRequestFailureDialog(mActivity.getString(R.string.requestFailureMessage), null);
                                                                                       }

                                                                                   }
                                                                               }
                        , new Consumer<Throwable>() {
                            // Network or HTTP errors take this path and never reach the try block
                            // above.
                            @Override
                            public void accept(Throwable t) throws Exception {
                                LoadingBox.dismissLoadingDialog();
                                RequestFailureErrorCodes.checkCode((Activity) mContext, t);
                            }
                        });
        compositeDisposable.add(disposable);
    }

    public boolean isExtend() {
        return isExtend;
    }

    public boolean isFxAlertShow() {
        return isFxAlertShow;
    }

    /**
     * Submits a booking change through the core API service using a price info, normally the one
     * from getRtModificationPriceInfo after hitApiExtend, plus a coupon code and the extension
     * flag.
     */
    public void modifyBooking(RTModificationPriceInfo info, String couponCode, boolean isExtended) {
        LoadingBox.showLoadingDialog((Activity) mContext, "");
        ApiService apiService = RestClient.getStCoreApiService();
        // Each date is converted from a UTC string to local standard form, then to the server's
        // sending format, which the parser below expects.
        String startDate = DateOperations.convertLocalStandardFormatDateToFormatForSendingToServer(DateOperations.convertUTCStringIntoLOCALStringWithStanderdPattern(info.getStartDate()));
        String endDate = DateOperations.convertLocalStandardFormatDateToFormatForSendingToServer(DateOperations.convertUTCStringIntoLOCALStringWithStanderdPattern(info.getEndDate()));

        Date oneWayDate = null, twoWayDate = null;
        try {
            // The pattern has no zone, so parsing uses the device's default time zone; getTime
            // then gives epoch milliseconds for that local time.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
            oneWayDate = simpleDateFormat.parse(startDate);
            twoWayDate = simpleDateFormat.parse(endDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        UserData userData = CommonData.getUserData(mContext);
        Disposable disposable = apiService.bookingModification
                (
                        userData.getData().getCustomerID(),
                        userData.getData().getAccessToken(),
                        info.getBookingId(),
                        info.getCarModelId(),
                        oneWayDate != null ? oneWayDate.getTime() : 0L,
                        twoWayDate != null ? twoWayDate.getTime() : 0L,
                        info.getDeliveryLocationString(),
                        info.getPickUpLocationString(),
                        info.getDeliveryLat(),
                        info.getDeliveryLong(),
                        info.getPickLat(),
                        info.getPickLong(),
                        info.getZipCode(),
                        info.getCarInfoId(),
                        info.getBookingCharges(),
                        info.getModificationCharges(),
                        info.getTotalAmount(),
                        couponCode,
                        "",
                        0.0,
                        "android",
                        CommonUtils.getAppVersion(mContext),
                        info.getServiceCityId(), isExtended
                ).subscribeOn(RestClient.subscribeScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BookingModificationData>() {
            @Override
            public void accept(BookingModificationData bookingModificationData) throws Exception {
                try {
                    LoadingBox.dismissLoadingDialog();
                    // Only the first booking detail is read; an empty or missing list throws here
                    // and lands in the catch, which shows the generic failure dialog.
                    updatedBookingId.postValue(bookingModificationData.getData().getBookingDetails().get(0).getBookingIDForCustomer());
                } catch (Exception e) {
                    e.printStackTrace();
                    LoadingBox.dismissLoadingDialog();
                    CommonDialog.With(mActivity).showRequestFailureDialog(mActivity.getString(R.string.requestFailureMessage), null);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) throws Exception {
                LoadingBox.dismissLoadingDialog();
                RequestFailureErrorCodes.checkCode((Activity) mContext, t);
            }
        });
        compositeDisposable.add(disposable);
    }

    /**
     * Cancels pending requests and drops the disposable and context references; no request method
     * should be called afterwards, because each one uses these fields.
     */
    public void reset() {
        unSubscribeFromObservable();
        compositeDisposable = null;
        mActivity = null;
        mContext = null;
    }

    /**
     * Called from hitApiExtend's success path; it can also be set directly by the screen.
     */
    public void setExtend(boolean extend) {
        isExtend = extend;
    }

    public void setFxAlertShow(boolean fxAlertShow) {
        isFxAlertShow = fxAlertShow;
    }

    /**
     * Replaces the price info that modifyBooking callers read through getRtModificationPriceInfo.
     */
    public void setRtModificationPriceInfo(RTModificationPriceInfo rtModificationPriceInfo) {
        this.rtModificationPriceInfo = rtModificationPriceInfo;
    }
}
