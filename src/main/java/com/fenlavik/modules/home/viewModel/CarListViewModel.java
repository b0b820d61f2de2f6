/*
 * Loads the list of cars for a city and date range from the core API and publishes the result to
 * LiveData observers. It also sends a tap event for one car with its chosen fare. fetchCarDataList
 * resolves the city, sets analytics user properties and gathers the customer ID and UTM values
 * before it issues the request. A success fills the response LiveData and the cached model and
 * filter lists, while an HTTP failure is posted as an error message. Every request's Disposable is
 * held in one CompositeDisposable, which reset disposes before clearing it and the context, so
 * reset must be the last call on an instance.
 */
package com.fenlavik.modules.home.viewModel;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.fenlavik.core.model.userdata.UserData;
import com.fenlavik.modules.calendar.model.StEtSelector;
import com.fenlavik.modules.citySelection.model.CityListData;
import com.fenlavik.modules.home.model.PlpErrorMessage;
import com.fenlavik.modules.home.model.availableCars.CarFilter;
import com.fenlavik.modules.home.model.availableCars.CarModel;
import com.fenlavik.modules.home.model.availableCars.CarResponse;
import com.fenlavik.modules.home.model.homeData.Cities;
import com.fenlavik.preference.PreferenceManager;
import com.fenlavik.retrofit.RestClient;
import com.fenlavik.utils.CommonData;
import com.fenlavik.utils.CommonUtils;
import com.fenlavik.utils.LoadingBox;
import com.fenlavik.utils.RequestFailureErrorCodes;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import io.reactivex.functions.Consumer;

import retrofit2.HttpException;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class CarListViewModel extends ViewModel {

    /**
     * Used as a Context and, by cast, as an Activity for the loading dialog and error handling, so
     * it must be an Activity; reset sets it to null.
     */
    private Context mContext;

    /**
     * Holds every request subscription so reset can cancel them together; after reset it is null.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Receives each successful car response, posted from setCarResponseData.
     */
    private MutableLiveData<CarResponse> carResponseData = new MutableLiveData<>();
    /**
     * Receives the mapped error for HTTP failures of the car list request only; other failures go
     * to RequestFailureErrorCodes.checkCode instead.
     */
    private MutableLiveData<PlpErrorMessage> httpErrorMsg = new MutableLiveData<>();
    /**
     * Null until the first successful response, then a copy of that response's car models,
     * replaced on each later success.
     */
    private ArrayList<CarModel> mCarModels = null;
    private ArrayList<CarFilter> mCarFilters = null;

    public CarListViewModel(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Copies the models and filters before posting the response, so the getters already return the
     * new lists when observers run. The response's data and both lists must be non-null, or this
     * throws inside the success consumer.
     */
    private void setCarResponseData(CarResponse response) {
        mCarModels = new ArrayList<>(response.getData().getCarModels());
        mCarFilters = new ArrayList<>(response.getData().getCarFilters());
        carResponseData.postValue(response);
    }

    /**
     * Disposing cancels any request still running; a disposed CompositeDisposable also disposes
     * anything added to it later.
     */
    private void unSubscribeFromObservable() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) compositeDisposable.dispose();
    }

    /**
     * stDate and etDate are passed to the API unchanged. The loading dialog is shown first; the
     * null-city return and both request callbacks dismiss it.
     */
    public void fetchCarDataList(Cities searchCity, long stDate, long etDate, boolean isOtherCity, boolean isPrimeBooking) {
        LoadingBox.showLoadingDialog((Activity) mContext, "");

        try {
            // A city without a longitude counts as unset. The selected city wins over the stored
            // search city. If neither exists, the loading dialog is dismissed and no request is
            // made.
            if (searchCity == null || searchCity.getLng() == null) {
                if (CityListData.INSTANCE.getSelectedCity() != null)
                    searchCity = CityListData.INSTANCE.getSelectedCity();
                else if (CommonData.getSearchCity(mContext) != null)
                    searchCity = CommonData.getSearchCity(mContext);
            }
        } catch (Exception e) {
            // An exception here leaves searchCity as it was passed in.
            e.printStackTrace();
        }

        // Only a null city stops here; a city passed in without a longitude, with no fallback
        // found, is still used for the request.
        if (searchCity == null) {
            LoadingBox.dismissLoadingDialog();
            return;
        }

        // The pricing experiment property is set only when the city has a positive surcharge.
        if (CommonUtils.getCitySurChargeAmt(mContext, searchCity) > 0) {
            try {
                FirebaseAnalytics.getInstance(mContext).setUserProperty(PreferenceManager.PreferenceInstance.getInstance(mContext).getUserPropertyCityPricingData(), PreferenceManager.PreferenceInstance.getInstance(mContext).getExperimentNamePricing());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        UserData userData = CommonData.getUserData(mContext);
        String customerId = null;

        // An empty customer ID is sent as null, the same as missing user data.
        if (userData != null && userData.getData() != null && userData.getData().getCustomerID() != null && !userData.getData().getCustomerID().isEmpty()) {
            customerId = userData.getData().getCustomerID();
        }

        try {
            // The duration experiment property is set only when duration data is stored.
            if (!TextUtils.isEmpty(PreferenceManager.PreferenceInstance.getInstance(mContext).getPlpDurationData())) {
                FirebaseAnalytics.getInstance(mContext).setUserProperty(PreferenceManager.PreferenceInstance.getInstance(mContext).getUserPropertyDuration(), PreferenceManager.PreferenceInstance.getInstance(mContext).getExperimentNameDuration());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // UTM parameters from the stored install referrer data
        String utmSource = null;
        String utmMedium = null;
        String utmCampaign = null;
        String utmTerm = null;
        
        try {
            String installReferrerData = CommonData.getInstallReferrerData(mContext);
            
            // Missing or empty referrer data leaves all four UTM values null. optString with a
            // null fallback yields null for an absent key, and malformed JSON throws in the
            // constructor before any assignment, so all four stay null then too.
            if (installReferrerData != null && !installReferrerData.isEmpty()) {
                JSONObject jsonObject = new JSONObject(installReferrerData);
                utmSource = jsonObject.optString("utm_source", null);
                utmMedium = jsonObject.optString("utm_medium", null);
                utmCampaign = jsonObject.optString("utm_campaign", null);
                utmTerm = jsonObject.optString("utm_term", null);
            }
        } catch (Exception e) {
            Log.e("UTM", "Error parsing referrer data", e);
            e.printStackTrace();
        }

        String pseudoToken = CommonData.userPseudoId;

        // Network work runs on RestClient's scheduler, and both consumers run on the main thread,
        // where the dialog and the Activity cast are used.
        Disposable carList = RestClient.getStCoreApiService().getCarListStCore(
                        "YOUR_CLIENT_KEY", CommonUtils.getAppVersion(mContext), "android",
                        stDate, etDate, searchCity.get_id(), "0", customerId, true,
                        isOtherCity, utmMedium, utmSource, utmCampaign, utmTerm, pseudoToken, isPrimeBooking
                )
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CarResponse>() {
                    @Override
                    public void accept(CarResponse carResponse) throws Exception {
                        LoadingBox.dismissLoadingDialog();
                        setCarResponseData(carResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LoadingBox.dismissLoadingDialog();
                        // An HTTP error has its status code and error body mapped to a
                        // PlpErrorMessage for observers; any other throwable goes to the generic
                        // handler.
                        if (throwable instanceof HttpException) {
                            ResponseBody errorBody = ((HttpException) throwable).response().errorBody();
                            PlpErrorMessage errorMsg = RequestFailureErrorCodes.getErrorMessageForPlp((Activity) mContext, ((HttpException) throwable).response().code(), errorBody);
                            httpErrorMsg.postValue(errorMsg);
                        } else
                            RequestFailureErrorCodes.checkCode((Activity) mContext, throwable);
                    }
                });

        // Holding the subscription lets reset cancel a request that is still in flight.
        compositeDisposable.add(carList);
    }

    /**
     * Returns null before the first successful response.
     */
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
     * Sends a tap event for the car with its booking charge; the result and any error are ignored.
     * The city is read from CityListData, so a selected city must exist, and selectedIndex must be
     * a valid index into the chosen fare list.
     */
    public void postL2TappingData(CarModel mCurrentCar, boolean isPriceWithFuel, int selectedIndex) {
        UserData userData = CommonData.getUserData(mContext);
        String customerId = null;

        // Unlike fetchCarDataList, an empty customer ID is sent as it is.
        if (userData != null && userData.getData() != null) {
            customerId = userData.getData().getCustomerID();
        }

        Cities cities = CityListData.INSTANCE.getSelectedCity();

        // Start and end times from the calendar selection
        String stDateMillis = null;
        String etDateMillis = null;
        try {
            StEtSelector calendarSelector = StEtSelector.INSTANCE;
            if (calendarSelector != null && calendarSelector.getStDate() != null) {
                stDateMillis = String.valueOf(calendarSelector.getStDate().getTime());
            }
            if (calendarSelector != null && calendarSelector.getEtDate() != null) {
                etDateMillis = String.valueOf(calendarSelector.getEtDate().getTime());
            }
        } catch (Exception e) {
            Log.e("ServerTime", "Error getting server time: " + e.getMessage());
        }
        
        // Fallback to the current time if no date is selected
        String startTime = (stDateMillis != null) ? stDateMillis : String.valueOf(System.currentTimeMillis());
        String endTime = (etDateMillis != null) ? etDateMillis : String.valueOf(System.currentTimeMillis());
        
        // isPriceWithFuel chooses the fare list, and the charge is read from its entry at
        // selectedIndex.
        double bookingCharges = isPriceWithFuel 
                ? mCurrentCar.getPricingTypesFareWithFuel().get(selectedIndex).getBookingCharges() 
                : mCurrentCar.getPricingTypesFare().get(selectedIndex).getBookingCharges();

        // The city's longitude and latitude are passed twice in the same order, filling two
        // coordinate pairs of the request.
        Disposable queryData = RestClient.getStCoreApiService().postL2TappingData(
                startTime, endTime, cities.getLng(), cities.getLat(),
                cities.getLng(), cities.getLat(),
                mCurrentCar.get_id(), customerId, "android",
                false, mCurrentCar.getIsGold(),
                bookingCharges,
                CommonData.getDeviceId(mContext), CommonData.getDeviceToken(mContext),
                CommonData.userPseudoId)
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseObject) { }
                }, new Consumer<Throwable>() {
                    // Errors are dropped, so a failed send has no visible effect.
                    @Override
                    public void accept(Throwable throwable) throws Exception { }
                });

        compositeDisposable.add(queryData);
    }

    /**
     * Cancels all pending requests and drops the context; both request methods dereference the
     * cleared fields, so no call may follow.
     */
    public void reset() {
        unSubscribeFromObservable();
        compositeDisposable = null;
        mContext = null;
    }
}
