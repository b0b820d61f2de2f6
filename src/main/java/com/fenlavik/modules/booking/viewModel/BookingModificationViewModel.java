/*
 * Drives the modification of an existing booking against the backend. setPriceInfoHit asks for a
 * price quote for the chosen car, dates and locations. If the quote has a positive adjust amount
 * it opens PaymentNewActivity; otherwise it calls modifyBooking directly. modifyBooking sends the
 * change and posts the new customer booking id to updatedBookingId. getAllBookings reloads the
 * customer's bookings, caches them and posts the list position of a given booking to
 * updatedBookingLiveData. Each request shows the loading dialog first and dismisses it in both its
 * success and error handlers. Each runs on the RestClient scheduler, delivers its result on the
 * main thread, and is added to one CompositeDisposable that reset or onCleared disposes.
 */
package com.fenlavik.modules.booking.viewModel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.fenlavik.core.model.userdata.UserData;
import com.fenlavik.modules.booking.model.BookingModificationData;
import com.fenlavik.modules.booking.model.BookingModificationLocation;
import com.fenlavik.modules.booking.model.extension.BookingDetailData;
import com.fenlavik.modules.booking.model.extension.BookingExtensionModel;
import com.fenlavik.modules.home.model.availableCars.CarModel;
import com.fenlavik.modules.home.model.availableCars.PricingTypesFare;
import com.fenlavik.modules.home.model.bookings.BookingDetail;
import com.fenlavik.modules.home.model.bookings.MyAllBookings;
import com.fenlavik.modules.payment.activity.PaymentNewActivity;
import com.fenlavik.modules.payment.model.RTModificationPriceInfo;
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
import com.fenlavik.utils.enums.MyBookingType;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.fenlavik.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import io.reactivex.functions.Consumer;

public class BookingModificationViewModel extends ViewModel {

    private Context mContext;
    private Activity mActivity;
    /**
     * Collects every request subscription so that reset can cancel them all together.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private MutableLiveData<ArrayList<BookingDetail>> myBookingsLiveData = new MutableLiveData<>();
    /**
     * Carries the index returned by getBookingPosition after getAllBookings, or -1 when no
     * matching booking is found.
     */
    private MutableLiveData<Integer> updatedBookingLiveData = new MutableLiveData<>();

    /**
     * Carries the customer-facing booking id of the first booking in a successful modification
     * response.
     */
    public MutableLiveData<String> updatedBookingId = new MutableLiveData<>();

    /**
     * The context must be an Activity, because the cast on the next line throws ClassCastException
     * for any other Context; both fields then refer to the same object.
     */
    public BookingModificationViewModel(Context context) {
        mContext = context;
        mActivity = (Activity) context;
    }

    private void setMyBookingsLiveData(ArrayList<BookingDetail> bookingList) {
        // postValue may be called from any thread, and observers receive the value later on the
        // main thread. Of several quick posts, only the last is delivered.
        myBookingsLiveData.postValue(bookingList);
    }

    /**
     * Starts PaymentNewActivity in the Modification flow with the BOOKING_TYPE_RT type. The extras
     * are the amount to pay, the priced request to replay, the payment mode, the token and the
     * booking detail.
     */
    private void startSeamLessPaymentForRtModification(RTModificationPriceInfo rtModificationPriceInfo, double adjustAmount, int paymentModeNative, String paytmSsoToken, BookingDetailData bookingDetailData, String serviceCityId) {
        Intent intent = new Intent(mContext, PaymentNewActivity.class);
        intent.putExtra("amount", adjustAmount);
        intent.putExtra("whichFlow", FlowEnum.Modification.getValue());
        intent.putExtra("rtModificationPriceInfo", rtModificationPriceInfo);
        intent.putExtra("paymentMode", paymentModeNative);
        intent.putExtra("bookingType", BookingType.BOOKING_TYPE_RT.getType());
        intent.putExtra("paytmSsoToken", paytmSsoToken);
        intent.putExtra("bookingDetailData", bookingDetailData);
        // No new-task flag is needed here because mContext is the Activity itself.
        mContext.startActivity(intent);
    }

    /**
     * The null check is needed because reset sets the field to null after disposing it.
     */
    private void unSubscribeFromObservable() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }


    /**
     * Fetches all bookings of the logged-in customer, using the id and access token stored in
     * CommonData. It saves the response back into CommonData and posts the index of bookingId
     * among TYPE_ST entries.
     */
    public void getAllBookings(String bookingId) {

        LoadingBox.showLoadingDialog((Activity) mContext, "");
        ApiService service = RestClient.getApiService();
        UserData userData = CommonData.getUserData(mContext);
        Disposable disposable = service.getAllBookings(userData.getData().getCustomerID(), userData.getData().getAccessToken()).subscribeOn(RestClient.subscribeScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MyAllBookings>() {
            @Override
            public void accept(MyAllBookings allBookings) throws Exception {

                CommonData.saveMyBookingsData(mContext, allBookings);
                LoadingBox.dismissLoadingDialog();
                // Copied into an ArrayList because getBookingPosition takes one; the order, and so
                // the index, is the order the server sent.
                ArrayList<BookingDetail> bookingList = new ArrayList<>(allBookings.getData().getBookingDetails());
                updatedBookingLiveData.postValue(getBookingPosition(bookingList, bookingId));

            }

        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LoadingBox.dismissLoadingDialog();
                RequestFailureErrorCodes.checkCode((Activity) mContext, throwable);
            }
        });

        // Added to the shared container so that reset cancels this request if it is still running.
        compositeDisposable.add(disposable);

    }

    /**
     * Walks the list in order and returns the index of the first entry whose customer booking id
     * equals bookingId ignoring case and whose type is TYPE_ST. Entries with a null id are
     * skipped. Example: entries "A1" of another type, then "a1" of TYPE_ST, searched with "A1"
     * give 1; no match gives -1.
     */
    public int getBookingPosition(ArrayList<BookingDetail> bookingList, String bookingId) {

        for (BookingDetail bookingDetail : bookingList) {
            if (bookingDetail.getBookingIDForCustomer() != null) {
                if (bookingDetail.getBookingIDForCustomer().equalsIgnoreCase(bookingId) && bookingDetail.getType() == MyBookingType.TYPE_ST.getValue()) {
                    return bookingList.indexOf(bookingDetail);
                }
            }
        }
        return -1;
    }

    public MutableLiveData<ArrayList<BookingDetail>> getMyBookingsLiveData() {
        return myBookingsLiveData;
    }

    public MutableLiveData<Integer> getUpdatedBookingLiveData() {
        return updatedBookingLiveData;
    }

    /**
     * Sends the final modification, using the quote's priceInfoId when setPriceInfoHit finds no
     * extra payment due. The car's UTC start and end strings are converted to local time, then to
     * the server format, then parsed into epoch milliseconds.
     */
    public void modifyBooking(CarModel carModel, BookingDetail bookingDetail, String stDropLocation, String stPickUpLocation, String priceInfoId, boolean isPartialPayment) {

        LoadingBox.showLoadingDialog((Activity) mContext, "");
        ApiService stCoreService = RestClient.getStCoreApiService();
        String convertFrontendDateFormatToLocalStandardDateFormat1 = DateOperations.convertUTCStringIntoLOCALStringWithStanderdPattern(carModel.getStartDate());
        String convertFrontendDateFormatToLocalStandardDateFormat2 = DateOperations.convertUTCStringIntoLOCALStringWithStanderdPattern(carModel.getEndDate());

        String pickUpTime = DateOperations.convertLocalStandardFormatDateToFormatForSendingToServer(convertFrontendDateFormatToLocalStandardDateFormat1);
        String dropOffTime = DateOperations.convertLocalStandardFormatDateToFormatForSendingToServer(convertFrontendDateFormatToLocalStandardDateFormat2);

        Date pickUpDateInUtc = null;
        Date dropOffDateInUtc = null;

        try {
            // The pattern has to match the strings produced above. SimpleDateFormat without an
            // explicit zone parses them in the device's default time zone.
            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
            pickUpDateInUtc = sdf.parse(pickUpTime);
            dropOffDateInUtc = sdf.parse(dropOffTime);

        } catch (Exception e) {
            // A parse failure is only logged; whichever date is still null is sent as 0 below.
            e.printStackTrace();
        }

        UserData userData = CommonData.getUserData(mContext);

        double destinationLat = carModel.getLatitude();
        double destinationLng = carModel.getLongitude();
        double opDestinationLat;
        double opDestinationLng;

        // Without a second location the drop coordinates are reused
        if (carModel.getLatitude2() == 0 || carModel.getLongitude2() == 0) {
            // A second location counts as absent when either of its coordinates is exactly 0.
            opDestinationLat = destinationLat;
            opDestinationLng = destinationLng;
        } else {
            opDestinationLat = carModel.getLatitude2();
            opDestinationLng = carModel.getLongitude2();
        }
        // A null pickup location falls back to the drop location.
        if (stPickUpLocation == null) {
            stPickUpLocation = stDropLocation;
        }

        // Fares come from the first pricingTypesFare entry, which must exist. The amount sent is
        // total minus promo, so a total of 1500 with a promo of 200 sends 1300.
        Disposable disposable = stCoreService.bookingModification(userData.getData().getCustomerID(), userData.getData().getAccessToken(), bookingDetail.getBookingIDForCustomer(), carModel.get_id(), pickUpDateInUtc != null ? pickUpDateInUtc.getTime() : 0, dropOffDateInUtc != null ? dropOffDateInUtc.getTime() : 0, stDropLocation, stPickUpLocation, destinationLat, destinationLng, opDestinationLat, opDestinationLng, "123", bookingDetail.getCarInfoID(), carModel.getPricingTypesFare().get(0).getBookingCharges(), carModel.getPricingTypesFare().get(0).getModificationCharges(), carModel.getPricingTypesFare().get(0).getTotalAmount() - carModel.getPricingTypesFare().get(0).getPromoCodeAmount(), priceInfoId, carModel.getPromoCodeName(), carModel.getPricingTypesFare().get(0).getPromoCodeAmount(), "android", CommonUtils.getAppVersion(mContext), bookingDetail.getServiceCityData().getServiceCityID(), isPartialPayment)
                .subscribeOn(RestClient.subscribeScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BookingModificationData>() {
                    @Override
                    public void accept(BookingModificationData bookingModificationResponse) throws Exception {

                        // Any exception while reading the response, such as an empty
                        // bookingDetails list, is handled here. It dismisses the dialog and shows
                        // the generic request-failure dialog rather than reaching the error
                        // consumer.
                        try {
                            LoadingBox.dismissLoadingDialog();
                            updatedBookingId.postValue(bookingModificationResponse.getData().getBookingDetails().get(0).getBookingIDForCustomer());
                        } catch (Exception e) {
                            e.printStackTrace();
                            LoadingBox.dismissLoadingDialog();
                            CommonDialog.With(mActivity).showRequestFailureDialog(mActivity.getString(R.string.request_failure_message), null);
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
     * Clears subscriptions and the context and activity references. No method may be called
     * after this, because compositeDisposable is now null.
     */
    public void reset() {
        unSubscribeFromObservable();
        compositeDisposable = null;
        mContext = null;
        mActivity = null;

    }

    /**
     * The ViewModel framework calls this when the owner finishes, which releases the Activity
     * references held here.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        reset();
    }

    /**
     * Requests a quote for moving bookingDetail to carModel's car, dates and the given locations,
     * with the wallet-credit and partial-payment choices. The quote's adjust amount decides
     * between opening payment and modifying the booking at once.
     */
    public void setPriceInfoHit(CarModel carModel, BookingDetail bookingDetail, BookingModificationLocation bookingModificationLocation, boolean useWalletCredit, boolean isPartialPayment) {
        LoadingBox.showLoadingDialog((Activity) mContext, "");
        ApiService apiService = RestClient.getApiService();

        // Unlike modifyBooking, this request sends the dates as local strings rather than epoch
        // milliseconds.
        String startDate = DateOperations.convertUTCStringIntoLOCALStringWithStanderdPattern(carModel.getStartDate());
        String endDate = DateOperations.convertUTCStringIntoLOCALStringWithStanderdPattern(carModel.getEndDate());

        UserData userData = CommonData.getUserData(mContext);
        // The pricing type is taken from the first pricingTypesFare entry.
        Disposable disposable = apiService.priceInfoHitForModification(userData.getData().getCustomerID(), bookingDetail.getBookingIDForCustomer(), userData.getData().getAccessToken(), carModel.get_id(), startDate, endDate, bookingModificationLocation.getDropLat(), bookingModificationLocation.getDropLng(), bookingModificationLocation.getPickupLat(), bookingModificationLocation.getPickupLng(), carModel.getPromoCodeName(), "android", CommonUtils.getAppVersion(mContext), carModel.getPricingTypesFare().get(0).getPricingType(), useWalletCredit, Boolean.FALSE, null, null, isPartialPayment, bookingDetail.getServiceCityId(), CommonUtils.getOSVersion()).subscribeOn(RestClient.subscribeScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BookingExtensionModel>() {
            @Override
            public void accept(BookingExtensionModel bookingExtensionModel) throws Exception {


                try {
                    // Dismissed before branching; the modifyBooking branch shows the dialog again
                    // for its own request.
                    LoadingBox.dismissLoadingDialog();

                    // A positive adjust amount has to be paid before the modification is applied
                    if (bookingExtensionModel.getBookingExtensionData().getAdjustAmount() > 0) {
                        // Bundles the same request values, plus the drop and pickup location
                        // strings and the fare figures, so the payment screen can complete the
                        // modification. The amount follows the same total-minus-promo rule as
                        // modifyBooking.
                        RTModificationPriceInfo rtModificationPriceInfo = new RTModificationPriceInfo(
                                bookingDetail.getBookingIDForCustomer(),
                                carModel.get_id(),
                                startDate,
                                endDate,
                                bookingModificationLocation.getDropLat(),
                                bookingModificationLocation.getDropLng(),
                                bookingModificationLocation.getPickupLat(),
                                bookingModificationLocation.getPickupLng(),
                                carModel.getPromoCodeName(),
                                carModel.getPricingTypesFare().get(0).getPricingType(),
                                useWalletCredit,
                                bookingDetail.getServiceCityId(),
                                bookingModificationLocation.getDropLocation(),
                                bookingModificationLocation.getPickupLocation(),
                                carModel.getPricingTypesFare().get(0).getPromoCodeAmount(),
                                "123", bookingDetail.getCarInfoID(),
                                carModel.getPricingTypesFare().get(0).getBookingCharges(),
                                carModel.getPricingTypesFare().get(0).getModificationCharges(),
                                carModel.getPricingTypesFare().get(0).getTotalAmount() - carModel.getPricingTypesFare().get(0).getPromoCodeAmount(),
                                isPartialPayment
                        );

                        startSeamLessPaymentForRtModification(rtModificationPriceInfo, bookingExtensionModel.getBookingExtensionData().getAdjustAmount(), bookingExtensionModel.getBookingExtensionData().getPaymentMode(), bookingExtensionModel.getBookingExtensionData().getPaytmSsoToken(), bookingExtensionModel.getBookingExtensionData().getBookingDetailData(), bookingDetail.getServiceCityId());
                    } else {
                        // A zero or negative adjust amount needs no payment, so the change is sent
                        // at once with the quote's priceInfoId.
                        modifyBooking(carModel, bookingDetail, bookingModificationLocation.getDropLocation(), bookingModificationLocation.getPickupLocation(), bookingExtensionModel.getBookingExtensionData().getPriceInfoId(), isPartialPayment);
                    }


                } catch (Exception e) {
                    // Failures inside this handler are handled here, such as a missing fare entry
                    // or a failed activity launch. They dismiss the dialog and show the generic
                    // request-failure dialog.
                    e.printStackTrace();
                    LoadingBox.dismissLoadingDialog();
                    CommonDialog.With(mActivity).showRequestFailureDialog(mActivity.getString(R.string.request_failure_message), null);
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


}
