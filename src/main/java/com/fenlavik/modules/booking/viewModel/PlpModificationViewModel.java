/*
 * Loads the cars available for modifying an existing booking. fetchModifyCarList turns the
 * requested local start and end times into epoch milliseconds and queries the car list for the
 * booking's service city, booking id and customer. A successful response is copied into cached
 * model and filter lists, then posted to carResponseData. An HTTP error becomes a PlpErrorMessage
 * posted to httpErrorMsg, and other errors go to RequestFailureErrorCodes. Subscriptions share one
 * CompositeDisposable, which reset disposes before dropping the context.
 */
package com.fenlavik.modules.booking.viewModel;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.fenlavik.modules.home.model.PlpErrorMessage;
import com.fenlavik.modules.home.model.availableCars.CarFilter;
import com.fenlavik.modules.home.model.availableCars.CarModel;
import com.fenlavik.modules.home.model.availableCars.CarResponse;
import com.fenlavik.modules.home.model.bookings.BookingDetail;
import com.fenlavik.retrofit.RestClient;
import com.fenlavik.utils.CommonData;
import com.fenlavik.utils.CommonUtils;
import com.fenlavik.utils.DateOperations;
import com.fenlavik.utils.LoadingBox;
import com.fenlavik.utils.RequestFailureErrorCodes;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import io.reactivex.functions.Consumer;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class PlpModificationViewModel extends ViewModel {

    /**
     * Must be an Activity, since it is cast to one for the loading dialog and for error handling.
     */
    private Context mContext;
    private MutableLiveData<CarResponse> carResponseData = new MutableLiveData<>();
    /**
     * Null until the first successful response, then replaced on each later one.
     */
    private ArrayList<CarModel> mCarModels = null;
    private ArrayList<CarFilter> mCarFilters = null;

    private MutableLiveData<PlpErrorMessage> httpErrorMsg = new MutableLiveData<>();

    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public PlpModificationViewModel(Context mContext) {
        this.mContext = mContext;
    }

    private void unSubscribeFromObservable() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    /**
     * getting car List for modification for the respected booking id
     */
    public void fetchModifyCarList(BookingDetail bookingDetail, String startDate, String endDate, boolean useWalletCredit, boolean isPartialPayment) {


        LoadingBox.showLoadingDialog((Activity) mContext, "");
        RestClient.getApiService();

        // startDate and endDate must be in DateOperations' local standard format, so the converted
        // strings match the parse pattern below.
        String getApiStartDate = DateOperations.convertLocalStandardFormatDateToFormatForSendingToServer(startDate);
        String getApiEndDate = DateOperations.convertLocalStandardFormatDateToFormatForSendingToServer(endDate);

        Date startDateAs = null;
        Date endDateAs = null;
        try {
            // Without an explicit zone, SimpleDateFormat parses in the device's default time zone.
            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");

            startDateAs = sdf.parse(getApiStartDate);
            endDateAs = sdf.parse(getApiEndDate);

        } catch (Exception e) {
            // A parse failure is only logged, and a time that is still null is sent as 0.
            e.printStackTrace();
        }

        // The customer id is read from the stored user data at call time.
        Disposable apiCall = RestClient.getStCoreApiService().getCarListStCore("drivego_2382_android", CommonUtils.getAppVersion(mContext), "android", startDateAs != null ? startDateAs.getTime() : 0, endDateAs != null ? endDateAs.getTime() : 0, bookingDetail.getServiceCityData().getServiceCityID(), bookingDetail.getBookingIDForCustomer(), CommonData.getUserData(mContext).getData().getCustomerID(), true, useWalletCredit, null, null, null, null, null, false).subscribeOn(RestClient.subscribeScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CarResponse>() {
            @Override
            public void accept(CarResponse carResponse) throws Exception {

                /** HIDING DIALOG*/
                LoadingBox.dismissLoadingDialog();

                setCarResponseData(carResponse);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {

                /** HIDING DIALOG*/
                LoadingBox.dismissLoadingDialog();

                try {
                    // Only an HttpException carries a status code and an error body.
                    // getErrorMessageForPlp turns these into a message that the screen receives
                    // through httpErrorMsg.
                    if (e instanceof HttpException) {

                        ResponseBody err = ((HttpException) e).response().errorBody();
                        int errorCode = ((HttpException) e).response().code();

                        PlpErrorMessage errorMsg = RequestFailureErrorCodes.getErrorMessageForPlp((Activity) mContext, errorCode, err);

                        httpErrorMsg.postValue(errorMsg);
                    } else {
                        RequestFailureErrorCodes.checkCode((Activity) mContext, e);
                    }
                } catch (Exception j) {
                    // Failures while building the error message are only logged, so the screen
                    // gets no message in that case.
                    j.printStackTrace();
                }
            }
        });
        compositeDisposable.add(apiCall);

    }

    /**
     * Caches copies of the models and filters before posting, so getCarModels and getCarFilters
     * already return the new lists when observers run. A null list in the response makes the
     * ArrayList copy throw.
     */
    private void setCarResponseData(CarResponse carResponse) {
        mCarModels = new ArrayList<>(carResponse.getData().getCarModels());
        mCarFilters = new ArrayList<>(carResponse.getData().getCarFilters());
        carResponseData.postValue(carResponse);
    }


    public ArrayList<CarFilter> getCarFilters() {
        return mCarFilters;
    }

    public ArrayList<CarModel> getCarModels() {
        return mCarModels;
    }

    public MutableLiveData<CarResponse> getCarResponseData() {
        return carResponseData;
    }

    public MutableLiveData<PlpErrorMessage> getHttpErrorMsg() {
        return httpErrorMsg;
    }


    /**
     * After this, fetchModifyCarList fails at compositeDisposable.add because the field is null.
     * No onCleared override in this class calls reset.
     */
    public void reset() {
        unSubscribeFromObservable();
        compositeDisposable = null;
        mContext = null;
    }


}
