/*
 * Forwards every launch to ProductListView: onCreate copies the incoming extras onto a new intent,
 * starts that screen and finishes. The rest of the class is a car listing screen built on a few
 * shared fields. selectedCity, startDate, endDate, withFuel and sortOrder feed loadCars, which
 * asks the pricing service for cars and fills carModels and carFilters for CarListAdapter. Filter,
 * sort, fuel and date controls change the adapter's list in place and log analytics through
 * trackEvent. When the city lists in SessionManager are empty, fetchAppConfig fills them from the
 * config endpoint and then opens CityPickerSheet, whose choice comes back through onCityChanged
 * and can start a new load.
 */
package com.fenlavik;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.fenlavik.adapters.CarListAdapter;
import com.fenlavik.adapters.DateChangeListeners;
import com.fenlavik.analytics.AnalyticsTracker;
import com.fenlavik.analytics.DeviceInfo;
import com.fenlavik.bottomsheets.CityPickerSheet;
import com.fenlavik.bottomsheets.FilterSheet;
import com.fenlavik.bottomsheets.SortSheet;
import com.fenlavik.customdialogs.DialogHelper;
import com.fenlavik.events.AnalyticsEvent;
import com.fenlavik.fragments.CalendarFragment;
import com.fenlavik.fragments.DatePickerFragment;
import com.fenlavik.fragments.DatePickerFragment2;
import com.fenlavik.loadingindicator.LoadingIndicator;
import com.fenlavik.models.BookingLocation;
import com.fenlavik.models.Pricing.availableCars.CarFilter;
import com.fenlavik.models.Pricing.availableCars.CarFilterData;
import com.fenlavik.models.Pricing.availableCars.CarModel;
import com.fenlavik.models.Pricing.availableCars.CarResponse;
import com.fenlavik.models.carousel.Banners;
import com.fenlavik.models.enums.ApiResponseFlags;
import com.fenlavik.network.ApiClient;
import com.fenlavik.preferences.PreferenceKeys;
import com.fenlavik.preferences.PrefsManager;
import com.fenlavik.product.ProductListView;
import com.fenlavik.utils.DateUtils;
import com.fenlavik.utils.DeviceUtils;
import com.fenlavik.utils.ErrorHandler;
import com.fenlavik.utils.Logger;
import com.fenlavik.utils.NetworkUtils;
import com.fenlavik.utils.SessionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * Receives click events, date picker results, booking and selection callbacks from CarListAdapter,
 * and the chosen city from CityPickerSheet, so the screen's flow is driven by these callbacks
 * rather than by a linear sequence.
 */
public class ProductListActivity extends BaseActivity implements View.OnClickListener, DateChangeListeners.DateChangeListener, CarListAdapter.CarBookingListener,CarListAdapter.CarSelectionListener, CalendarFragment.DatePickerCallback,CityPickerSheet.BookingListener {
    /**
     * Each widget field here and below is only dereferenced, never assigned, in the methods shown,
     * so any method that touches them needs them bound to views first.
     */
    private TextView mTxtLocation, mTxtST, mTxtET, withFuelTitle, withoutFuelTitle, withFuelSubtitle, withoutFuelSubtitle, errorText;
    private LinearLayout mLytStartDate, mLytEndDate, resultsLayout, noResultsLayout, errorLayout;
    private View filterLayout, sortLayout;
    private RecyclerView carRecycler;
    /**
     * Holds this activity so the anonymous callbacks and SessionManager, DialogHelper and
     * LoadingIndicator calls can use it as their context.
     */
    private Activity activity;
    private CarListAdapter carAdapter;
    private CalendarFragment dateDialog;
    /**
     * Stays null until onCityChanged stores a picked city; loadCars, openCarDetail,
     * onCarItemChanged and onDateSelected all check it before acting.
     */
    private BookingLocation selectedCity = null;
    /**
     * Both dates start at the moment the activity object is created; onDateSelected replaces them
     * with the picker's dates, and onCityChanged may set either one to null when its text field is
     * empty.
     */
    private Date startDate = new Date();
    private Date endDate = new Date();
    private String pendingCityName = null;
    private String pendingCityId = null;
    /**
     * loadCars and onEventMainThread call clear() and addAll() on these lists, so they must
     * already be list instances by the time a car response arrives.
     */
    private ArrayList<CarModel> carModels = null;
    private ArrayList<CarFilter> carFilters = null;
    /**
     * Picks which fare list (with fuel or without) sorting, the adapter's prices and the booking
     * analytics read.
     */
    private boolean withFuel = false;
    /**
     * Holds the key of the last applied sort, or an empty string for none; it is handed to
     * SortSheet as the current choice and reapplied in onCarsLoaded.
     */
    private String sortOrder="";

    /**
     * Only forwards to ProductListView; none of the views or fields below are set up on this path.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list_new);
        activity=this;
        // putExtras(getIntent()) copies every extra this activity received, so ProductListView
        // sees the same launch arguments.
        Intent intent=new  Intent(ProductListActivity.this, ProductListView.class);
        intent.putExtras(getIntent());
        startActivity(intent);
        // Finishing right after starting the next screen removes this activity from the back
        // stack, so pressing back from ProductListView skips it.
        finish();
    }

    /**
     * Resolves a user id, shows the loading indicator and calls the pricing service for cars
     * available between st and et at the city's coordinates; the response either fills the list or
     * switches the screen into its error state.
     */
    private void loadCars(String st, String et, BookingLocation location) {
        // Three cases: logged in with a customer id gives that id, logged in with a null or empty
        // id gives "0", and no login response gives null; if reading the session throws, "0" is
        // used.
        String userId = "";
        try {
            if (SessionManager.getLoginResponse(getApplicationContext()) != null) {
                userId = SessionManager.getLoginResponse(this).getData().getCustomerID();
                if(userId==null || userId.equals(""))
                    userId="0";
            } else {
                userId = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            userId="0";
        }
        // The check avoids opening a second indicator when a caller (such as fetchAppConfig)
        // already shows one.
        if (!LoadingIndicator.isShowing()) {
            LoadingIndicator.show(activity, "");
        }

        String deviceId=DeviceUtils.getDeviceId(this);
        // The device token falls back to an empty string when no token has been stored in
        // preferences.
        String deviceToken=PrefsManager.getInstance(this).getString(PreferenceKeys.DEVICE_TOKEN, "");
        // The location's longitude and latitude are passed twice, in two separate argument pairs,
        // followed by fixed flags and the device and app details; the result arrives
        // asynchronously in the callback below.
        ApiClient.getPricingService().getAvailableCars(st, et,
                location.longitude, location.latitude,location.longitude, location.latitude,
                "0", "0", userId, DeviceUtils.getAppVersion(activity),
                true,false, Integer.valueOf(1),deviceId,deviceToken,MyApplication.appSource,new Callback<CarResponse>() {
                    @Override
                    public void success(CarResponse carResponse, Response response) {
                        // The indicator is dismissed first so it goes away whether or not the
                        // response has any cars.
                        if (LoadingIndicator.isShowing()) {
                            LoadingIndicator.dismiss();
                        }

                        // An empty car list leaves the lists and adapter untouched and only hides
                        // the results; the error layout keeps whatever state it had.
                        if (carResponse.getData().getCarModels().size() > 0) {
                            resultsLayout.setVisibility(View.VISIBLE);
                            carRecycler.setVisibility(View.VISIBLE);
                            // The lists are cleared and refilled rather than replaced, so the
                            // adapter keeps pointing at the same list objects.
                            carModels.clear();
                            carFilters.clear();
                            carModels.addAll(carResponse.getData().getCarModels());
                            carRecycler.getRecycledViewPool().a();
                            // Filters are reapplied only when the server sends some; they are
                            // serialised to JSON and passed to the adapter's filter as its
                            // constraint string, which is how the adapter receives the filter
                            // selections.
                            if(carResponse.getData().getCarFilters()!=null && carResponse.getData().getCarFilters().size()>0){
                                carFilters.addAll(carResponse.getData().getCarFilters());
                                String jsonString = new Gson().toJson(carFilters);
                                carAdapter.getFilter().filter(jsonString);

                            }
                            // The adapter's price mode is synced to withFuel before redrawing, so
                            // a fuel tab chosen before the reload still decides which prices show.
                            carAdapter.setFuelIncluded(withFuel);
                            carAdapter.notifyDataSetChanged();
                            // An empty key takes applySort's reset branch, which hides the sort
                            // label and clears sortOrder, so a fresh result starts unsorted.
                            applySort("",withFuel);
                            filterLayout.setVisibility(View.GONE);
                            // Hides the error layout and shows the recycler again after an earlier
                            // failure.
                            showErrorState(false,null);
                            trackEvent(AnalyticsEvent.PLP_Load.getEventName(),null,0,false);
                            // The outstanding dues from this response are copied into the cached
                            // login data; any exception here is only printed so the list still
                            // shows.
                            try {
                                if(SessionManager.getLoginResponse(activity)!=null){
                                    double dues=carResponse.getData().getPreviousDues();
                                    SessionManager.getLoginResponse(activity).getData().setPreviousDues(dues);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            resultsLayout.setVisibility(View.GONE);
                            carRecycler.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (LoadingIndicator.isShowing()) {
                            LoadingIndicator.dismiss();
                        }
                        resultsLayout.setVisibility(View.GONE);
                        carRecycler.setVisibility(View.GONE);
                        if (error.getResponse() != null) {
                            // This default stays when the body cannot be read or has no "message"
                            // field, since each catch below shows it.
                            String errorMessageToShow = "Some error occurred";
                            try {
                                // The body is cast to TypedByteArray; a body of another type
                                // throws here and ends in the outer catch, which shows the default
                                // message.
                                String sCurrentLine = new String(((TypedByteArray) error.getResponse().getBody()).getBytes());
                                JSONObject responseObj = new JSONObject(sCurrentLine);
                                errorMessageToShow = responseObj.getString("message");

                                // Known status codes are matched against ApiResponseFlags
                                // ordinals; every branch shows the server message inline, and only
                                // NOT_ALLOWED also reads the body again and opens a dialog.
                                if (error.getResponse().getStatus() == ApiResponseFlags.CARS_NOTAVAIABLE.getOrdinal()) {
                                    showErrorState(true, errorMessageToShow);
                                } else if (error.getResponse().getStatus() == ApiResponseFlags.LOCATION_NOT_SERVED.getOrdinal()) {
                                    showErrorState(true, errorMessageToShow);
                                } else if (error.getResponse().getStatus() == ApiResponseFlags.NOT_ALLOWED.getOrdinal()) {
                                    try {
                                        showErrorState(true, errorMessageToShow);
                                        sCurrentLine = new String(((TypedByteArray) error.getResponse().getBody()).getBytes());
                                        // An empty body skips the dialog; the inline error set
                                        // just above still stays on screen.
                                        if (!sCurrentLine.equals("")) {
                                            Logger.debug("onfailure", sCurrentLine.toString());
                                            responseObj = new JSONObject(sCurrentLine);
                                            errorMessageToShow = responseObj.getString("message");
                                            ErrorHandler.showErrorDialog(activity, "", errorMessageToShow);
                                            showErrorState(true, errorMessageToShow);
                                        }
                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                    }

                                } else {
                                    showErrorState(true, errorMessageToShow);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                showErrorState(true, errorMessageToShow);
                            }

                        } else {
                            // Without an HTTP response the request got no reply, so the
                            // connectivity check picks between the no-internet text and a generic
                            // message.
                            if (!NetworkUtils.getInstance(activity).isConnected()) {
                                DialogHelper.getInstance(activity).showMessage(getString(R.string.no_internet));
                            } else {
                                DialogHelper.getInstance(activity).showMessage("Oops! Something went wrong");
                            }
                        }
                    }
                });
    }

    /**
     * Routes taps by view id; the filter, sort and reset cases show the loading indicator first
     * and do their work a fixed delay later on the main thread.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                onBackPressed();
                break;
            // The frame and its label share one case, so tapping either opens the same filter
            // sheet.
            case R.id.mFrameFilter:
            case R.id.mTxtFilter:
                trackEvent(AnalyticsEvent.PLP_Filter_Tap.name(),null,0,false);
                // The sheet gets the current carFilters, so it opens with the selections made last
                // time.
                FilterSheet.Companion.show(getSupportFragmentManager(), carFilters, new FilterSheet.FilterResultListener() {

                    @Override
                    public void onFiltersApplied(final ArrayList<CarFilter> filters, final boolean hasItems) {
                        // postDelayed returns at once, so the indicator shown below appears first
                        // and this runnable dismisses it 500 ms later after applying the filters.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                 trackEvent(AnalyticsEvent.PLP_Filter_Success.name(),null,0,false);
                                if (LoadingIndicator.isShowing()) {
                                    LoadingIndicator.dismiss();
                                }
                                // The sheet's result replaces the contents of carFilters, keeping
                                // the same list object that loadCars and resetFilter read.
                                carFilters.clear();
                                carFilters.addAll(filters);
                                String jsonString = new Gson().toJson(carFilters);
                                carAdapter.getFilter().filter(jsonString);

                                // hasItems from the sheet decides whether the filter label row is
                                // shown.
                                if(hasItems)
                                    filterLayout.setVisibility(View.VISIBLE);
                                else  filterLayout.setVisibility(View.GONE);
                            }
                        }, 500);

                        if (!LoadingIndicator.isShowing()) {
                            LoadingIndicator.show(activity, "");
                        }
                    }

                    @Override
                    public void onDismiss() {

                    }


                });
                break;
            case R.id.mFrameSort:
            case R.id.mTxtSort:
                trackEvent(AnalyticsEvent.PLP_Sort_Tap.name(),null,0,false);
                // The current sortOrder is passed so the sheet can mark the active choice; the
                // chosen key comes back in onSortSelected.
                SortSheet.Companion.show(getSupportFragmentManager(),sortOrder,new SortSheet.SortResultListener() {
                    @Override
                    public void onSortSelected(final String s) {
                        // Same pattern as the filter case with a 400 ms delay: indicator first,
                        // then the runnable dismisses it and sorts.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (LoadingIndicator.isShowing()) {
                                    LoadingIndicator.dismiss();
                                }
                                trackEvent(AnalyticsEvent.PLP_Sort_Success.name(),null,0,false);
                                applySort(s, withFuel);
                            }
                        }, 400);

                        if (!LoadingIndicator.isShowing()) {
                            LoadingIndicator.show(activity, "");
                        }
                    }

                });

                break;
            case R.id.mLytEndDate:
                showDatePicker(false);
                break;
            case R.id.mLytStartDate:
                showDatePicker(true);
                break;
            // The fuel tabs change styling, the adapter's price mode and the withFuel field, which
            // sorting, loading and analytics read.
            case R.id.mLytWithFuel:
                withFuel = true;
                setFuelTabs(true);
                carAdapter.setFuelIncluded(true);
                carAdapter.notifyDataSetChanged();
                break;
            case R.id.mLytWithoutFuel:
                withFuel = false;
                setFuelTabs(false);
                carAdapter.setFuelIncluded(false);
                carAdapter.notifyDataSetChanged();
                break;
            // After 400 ms syncUserProfile deselects every filter option and reapplies the
            // now-empty filters.
            case R.id.mTxtResetFilter:
                trackEvent(AnalyticsEvent.PLP_No_Results_Found_ResetAll.name(),null,0,false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (LoadingIndicator.isShowing()) {
                            LoadingIndicator.dismiss();
                        }
                        syncUserProfile();

                    }
                }, 400);

                if (!LoadingIndicator.isShowing()) {
                    LoadingIndicator.show(activity, "");
                }
                break;
            // The date text views forward to their container layouts, so both land in the
            // showDatePicker cases above.
            case R.id.mTxtET:
                mLytEndDate.performClick();
                break;
            case R.id.mTxtST:
                mLytStartDate.performClick();
                break;
            // The picker opens directly only when both the top and other city maps already have
            // entries; otherwise fetchAppConfig fills them and opens the picker once it succeeds.
            case R.id.mTxtLocation:
                if (SessionManager.otherCities != null && SessionManager.otherCities.values() != null && SessionManager.otherCities.values().size() > 0 && SessionManager.topCities != null && SessionManager.topCities.values() != null && SessionManager.topCities.values().size() > 0) {
                    openCityPicker();
                } else {
                    fetchAppConfig();
                }
                break;
        }
    }

    /**
     * Sorts the adapter's own list in place and redraws it; a non-empty key with a non-empty list
     * shows the sort label and records the key, while an empty key or empty list hides the label
     * and resets sortOrder to an empty string.
     */
    private void applySort(final String item,final boolean useFuel) {
        if(!item.isEmpty() && carAdapter.getCarModels().size()>0){
            sortLayout.setVisibility(View.VISIBLE);
            sortOrder=item;

            // A key that matches no case still updates sortOrder and shows the label, but leaves
            // the order unchanged.
            switch (item) {
                case "sort_price_lth":
                    // Cars whose isAvailable is 1 come before cars with a different value; inside
                    // the same availability the first fare entry's booking charges are compared,
                    // ascending. For example, an available car at 900 goes before an unavailable
                    // one at 500, and two available cars at 900 and 500 end up as 500, 900.
                    Collections.sort(carAdapter.getCarModels(), new Comparator<CarModel>() {
                        public int compare(CarModel o1, CarModel o2) {
                            // useFuel picks between the with-fuel and without-fuel fare lists;
                            // each car needs at least one entry in the list read, or get(0)
                            // throws.
                            if(useFuel) {
                                if (o1.getIsAvailable() == o2.getIsAvailable()) {
                                    return (o1.getPricingTypesFareWithFuel().get(0).getBookingCharges().compareTo(o2.getPricingTypesFareWithFuel().get(0).getBookingCharges()));
                                } else if (o1.getIsAvailable() == 1) {
                                    return -1;
                                } else return 1;
                            }else {
                                if (o1.getIsAvailable() == o2.getIsAvailable()) {
                                    return (o1.getPricingTypesFare().get(0).getBookingCharges().compareTo(o2.getPricingTypesFare().get(0).getBookingCharges()));
                                } else if (o1.getIsAvailable() == 1) {
                                    return -1;
                                } else return 1;
                            }
                        }
                    });

                    carAdapter.notifyDataSetChanged();
                    if (carRecycler.getLayoutManager() != null) {
                        carRecycler.getLayoutManager().e(0);
                    }
                    break;
            // Descending price: o1 and o2 are swapped only in the charge comparison, so available
            // cars still come first. Two available cars at 500 and 900 end up as 900, 500.
            case "sort_price_htl":

                    Collections.sort(carAdapter.getCarModels(), new Comparator<CarModel>() {
                        @Override
                        public int compare(CarModel o1, CarModel o2) {
                            if(useFuel) {
                                if (o1.getIsAvailable() == o2.getIsAvailable()) {
                                    return (o2.getPricingTypesFareWithFuel().get(0).getBookingCharges().compareTo(o1.getPricingTypesFareWithFuel().get(0).getBookingCharges()));
                                } else if (o1.getIsAvailable() == 1) {
                                    return -1;
                                } else return 1;

                            }else {
                                if (o1.getIsAvailable() == o2.getIsAvailable()) {
                                    return (o2.getPricingTypesFare().get(0).getBookingCharges().compareTo(o1.getPricingTypesFare().get(0).getBookingCharges()));
                                } else if (o1.getIsAvailable() == 1) {
                                    return -1;
                                } else return 1;

                            }
                        }
                    });

                carAdapter.notifyDataSetChanged();
                if (carRecycler.getLayoutManager() != null) {
                    carRecycler.getLayoutManager().e(0);
                }
                    break;
            // Same availability-first rule, ordered by the first fare's kilometer tariff,
            // ascending.
            case "sort_extra_km_lth":
                    Collections.sort(carAdapter.getCarModels(), new Comparator<CarModel>() {
                        @Override
                        public int compare(CarModel o1, CarModel o2) {
                            if(useFuel) {
                                if (o1.getIsAvailable() == o2.getIsAvailable()) {
                                    return (o1.getPricingTypesFareWithFuel().get(0).getKilometerTariff().compareTo(o2.getPricingTypesFareWithFuel().get(0).getKilometerTariff()));
                                } else if (o1.getIsAvailable() == 1) {
                                    return -1;
                                } else return 1;

                            }else {
                                if (o1.getIsAvailable() == o2.getIsAvailable()) {
                                    return (o1.getPricingTypesFare().get(0).getKilometerTariff().compareTo(o2.getPricingTypesFare().get(0).getKilometerTariff()));
                                } else if (o1.getIsAvailable() == 1) {
                                    return -1;
                                } else return 1;

                            }
                        }
                    });

                carAdapter.notifyDataSetChanged();
                if (carRecycler.getLayoutManager() != null) {
                    carRecycler.getLayoutManager().e(0);
                }
                    break;
            // Kilometer tariff descending; the swap again applies only inside the same
            // availability.
            case "sort_extra_km_htl":
                Collections.sort(carAdapter.getCarModels(), new Comparator<CarModel>() {
                    @Override
                    public int compare(CarModel o1, CarModel o2) {
                        if(useFuel) {
                            if (o1.getIsAvailable() == o2.getIsAvailable()) {
                                return (o2.getPricingTypesFareWithFuel().get(0).getKilometerTariff().compareTo(o1.getPricingTypesFareWithFuel().get(0).getKilometerTariff()));
                            } else if (o1.getIsAvailable() == 1) {
                                return -1;
                            } else return 1;

                        }else {
                            if (o1.getIsAvailable() == o2.getIsAvailable()) {
                                return (o2.getPricingTypesFare().get(0).getKilometerTariff().compareTo(o1.getPricingTypesFare().get(0).getKilometerTariff()));
                            } else if (o1.getIsAvailable() == 1) {
                                return -1;
                            } else return 1;

                        }
                    }
                });

                carAdapter.notifyDataSetChanged();
                if (carRecycler.getLayoutManager() != null) {
                    carRecycler.getLayoutManager().e(0);
                }
                break;

            }
        }else {
            sortLayout.setVisibility(View.GONE);
            sortOrder="";
        }

    }private void syncUserProfile() {

        // Clears the selected flag on every option of every filter group, then reapplies the
        // filters; with no filters loaded nothing changes and the filter label stays as it is.
        if(carFilters!=null && carFilters.size()>0){
            for (int i=0;i<carFilters.size();i++){
                for(CarFilterData filterData: carFilters.get(i).getData()){
                    filterData.setSelected(false);
                }
            }
            resetFilter();

        }

    }

    /**
     * Serialises the current filters and passes them to the adapter's filter as its constraint
     * string, as loadCars does, and hides the filter label row.
     */
    private void resetFilter(){
        String jsonString = new Gson().toJson(carFilters);
        carAdapter.getFilter().filter(jsonString);
        filterLayout.setVisibility(View.GONE);
    }

    /**
     * The selected tab gets white text and a bold title, and the other tab gets grey text and a
     * normal title; the subtitles change colour only, not typeface.
     */
    private void setFuelTabs(boolean b) {
        if (b) {
            withFuelTitle.setTextColor(Color.WHITE);
            withFuelTitle.setTypeface(null, Typeface.BOLD);
            withFuelSubtitle.setTextColor(Color.WHITE);
            withoutFuelTitle.setTextColor(Color.parseColor("#989898"));
            withoutFuelTitle.setTypeface(null, Typeface.NORMAL);
            withoutFuelSubtitle.setTextColor(Color.parseColor("#989898"));

        } else {
            withoutFuelTitle.setTextColor(Color.WHITE);
            withoutFuelTitle.setTypeface(null, Typeface.BOLD);
            withoutFuelSubtitle.setTextColor(Color.WHITE);
            withFuelTitle.setTextColor(Color.parseColor("#989898"));
            withFuelTitle.setTypeface(null, Typeface.NORMAL);
            withFuelSubtitle.setTextColor(Color.parseColor("#989898"));
        }


    }

    /**
     * Logs the booking events, then opens the detail screen. The with or without fuel event
     * follows the withFuel field, while the detail screen gets the hasFuel argument.
     */
    @Override
    public void onBookCar(CarModel carModel, int position, boolean hasFuel) {
        trackEvent(AnalyticsEvent.PLP_Book.getEventName(),carModel,position,withFuel);
        if(withFuel)
            trackEvent(AnalyticsEvent.PLP_Book_With_Fuel.getEventName(),carModel,position,withFuel);
        else trackEvent(AnalyticsEvent.PLP_Book_Without_Fuel.getEventName(),carModel,position,withFuel);
        // The position is appended to the event name, so a booking from position 2 is logged under
        // the PLP_Book_KMPlan_ name followed by "2".
        trackEvent(AnalyticsEvent.PLP_Book_KMPlan_.getEventName()+position,carModel,position,withFuel);


        openCarDetail(carModel,hasFuel,position);
    }

    /**
     * Marks the row at position as selected only once a city and both dates are set; otherwise the
     * tap changes nothing.
     */
    @Override
    public void onCarItemChanged(boolean fuelType, int position,int index) {
        if (selectedCity != null && selectedCity.getCityName() != null) {
            if (startDate != null && endDate != null) {
                carAdapter.selectItem(position);
                carAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Stores the car in SessionManager and starts ProductDetailActivity with the tab index, the
     * fuel choice and the city name as extras; without a city or either date it returns silently.
     */
    private void openCarDetail(CarModel carModel,boolean hasFuel,int whichTab) {
        if (selectedCity != null && selectedCity.getCityName() != null) {
            if (startDate != null && endDate != null) {
                SessionManager.saveSelectedCar(activity, carModel);
                Intent intent = new Intent(activity, ProductDetailActivity.class);
                intent.putExtra("whichTab",whichTab);
                intent.putExtra("isFuelIncluded",hasFuel);
                intent.putExtra("city",selectedCity.getCityName());
                ProductListActivity.this.startActivity(intent);
                overridePendingTransition(R.anim.animation_from_right, R.anim.animation_to_left);
            }
        }
    }

    /**
     * The parameter shadows the field of the same name, so the field is read as this.startDate.
     */
    private void showDatePicker(boolean startDate) {

        if (startDate) {

            // The start picker opens on the current start date; the end picker below also gets the
            // start date, and false as its start flag since this is the else branch.
            dateDialog = DatePickerFragment2.newInstance(this.startDate,true);
            FragmentTransaction transaction = getSupportFragmentManager().a();

            // A fragment already registered under the same tag is passed to the transaction before
            // the new dialog is shown, and the transaction goes on the back stack.
            Fragment prevFragment = getSupportFragmentManager().findFragmentByTag(DatePickerFragment2.TAG);
            if (prevFragment != null) {
                transaction.a(prevFragment);
            }
            transaction.addToBackStack(null);

            // Create and show the dialog.
            dateDialog.show(transaction, DatePickerFragment2.TAG);

        } else {

            dateDialog = DatePickerFragment.newInstance(this.endDate, this.startDate, startDate,true);

            FragmentTransaction transaction = getSupportFragmentManager().a();

            Fragment prevFragment = getSupportFragmentManager().findFragmentByTag(DatePickerFragment.TAG);

            if (prevFragment != null) {
                transaction.a(prevFragment);
            }
            transaction.addToBackStack(null);

            // Create and show the dialog.
            dateDialog.show(transaction, DatePickerFragment.TAG);

        }

    }

    @Override
    public void onDateSelected() {
        trackEvent(AnalyticsEvent.PLP_Date_Change.getEventName(),null,0,false);
        // Nothing happens once onDatePickerDismissed has cleared dateDialog.
        if (dateDialog != null) {
            if (dateDialog.isStartDate) {
                startDate = dateDialog.getSelectedDate();
                if (startDate != null) {
                    startDate.setTime(dateDialog.getSelectedDate().getTime());
                    this.mTxtST.setText(Html.fromHtml(DateUtils.formatDisplayDate(this.startDate)));
                    mTxtET.setText("");
                    // An empty error string marks the end field as needing input; it is cleared
                    // again with null when an end date is chosen.
                    mTxtET.setError("");
                    resultsLayout.setVisibility(View.GONE);
                    carRecycler.setVisibility(View.GONE);
                }
            } else {
                endDate = dateDialog.getSelectedDate();
                if (endDate != null) {
                    this.mTxtET.setError(null);
                    endDate.setTime(dateDialog.getSelectedDate().getTime());
                    this.mTxtET.setText(Html.fromHtml(DateUtils.formatDisplayDate(this.endDate)));

                    // Both dates are normalised and formatted for the API before loading; with no
                    // city picked, fetchAppConfig runs instead and ends by opening the city
                    // picker.
                    if (selectedCity != null) {
                        loadCars(DateUtils.formatForApi(DateUtils.normalizeDate(startDate)), DateUtils.formatForApi(DateUtils.normalizeDate(endDate)),selectedCity);
                    } else {
                        fetchAppConfig();
                    }
                }
            }
        }
    }

    @Override
    public void onDatePickerDismissed() {
        dateDialog = null;
    }

    /**
     * Toggles between the error layout with its message and the car list; the list is shown again
     * whenever the error is hidden.
     */
    private void showErrorState(boolean show, String message) {
        if (show) {
            errorLayout.setVisibility(View.VISIBLE);
            carRecycler.setVisibility(View.GONE);
            errorText.setText(message);

        } else {
            errorLayout.setVisibility(View.GONE);
            carRecycler.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds a Bundle of event-specific fields plus device and login fields and logs it through
     * AnalyticsTracker. Any exception, for example a null startDate or endDate or a position
     * beyond the fare list, is caught and the event is not logged.
     */
    private void trackEvent(String event,CarModel carModel,int position,boolean withFuel){
        try {
            Bundle params = new Bundle();

            // Only PLP_Book with a car reads the fare at index position from the list chosen by
            // withFuel, so the position must be valid for that list.
            if(event.equals(AnalyticsEvent.PLP_Book.getEventName()) && carModel!=null){
                //Combined Params
                params.putString("ST", DateUtils.formatTimestamp(startDate.getTime()));
                params.putString("ET",DateUtils.formatTimestamp(endDate.getTime()));
                params.putString("City", selectedCity!=null && selectedCity.getCityName()!=null?selectedCity.getCityName():"");
                params.putString("FUEL_TYPE", withFuel?"With_fuel":"Without_fuel");
                params.putString("Variant", carModel.getFuelType());
                params.putString("Car_Make",carModel.getProducer());
                params.putString("Model",carModel.getModel());
                params.putInt("Seats",carModel.getCarSeats());

                //Booking Params
                params.putString("CAR_IMAGE",carModel.getThumbImage());
                params.putDouble("RENTAL_AMOUNT", withFuel?carModel.getPricingTypesFareWithFuel().get(position).getBookingCharges():carModel.getPricingTypesFare().get(position).getBookingCharges());
                params.putString("Km_Plan_chosen",withFuel?carModel.getPricingTypesFareWithFuel().get(position).getFreeKmPerHourDisplay():carModel.getPricingTypesFare().get(position).getFreeKmPerHourDisplay());
                params.putDouble("EXTRA_KMS",withFuel?carModel.getPricingTypesFareWithFuel().get(position).getKilometerTariff():carModel.getPricingTypesFare().get(position).getKilometerTariff());
                params.putInt("Seats",carModel.getCarSeats());
            }else if(event.equals(AnalyticsEvent.PLP_Load.getEventName())){
                //Combined Params
                params.putString("ST", DateUtils.formatTimestamp(startDate.getTime()));
                params.putString("ET",DateUtils.formatTimestamp(endDate.getTime()));
                params.putString("City", selectedCity!=null && selectedCity.getCityName()!=null?selectedCity.getCityName():"");

                //Result Params
                params.putInt("Number_of_cars_visible",carModels!=null?carModels.size():0);

            }else if(event.equals(AnalyticsEvent.PLP_Book_With_Fuel.getEventName())){
                //Combined Params
                params.putString("ST", DateUtils.formatTimestamp(startDate.getTime()));
                params.putString("ET",DateUtils.formatTimestamp(endDate.getTime()));
                params.putString("City", selectedCity!=null && selectedCity.getCityName()!=null?selectedCity.getCityName():"");

                //Result Params
                params.putInt("Number_of_cars_visible",carModels!=null?carModels.size():0);

            }else if(event.equals(AnalyticsEvent.PLP_Book_Without_Fuel.getEventName())){
                //Combined Params
                params.putString("ST", DateUtils.formatTimestamp(startDate.getTime()));
                params.putString("ET",DateUtils.formatTimestamp(endDate.getTime()));
                params.putString("City", selectedCity!=null && selectedCity.getCityName()!=null?selectedCity.getCityName():"");

                //Result Params
                params.putInt("Number_of_cars_visible",carModels!=null?carModels.size():0);

            }else if(event.equals(AnalyticsEvent.PLP_City_Change.getEventName())){
                params.putString("City", selectedCity!=null && selectedCity.getCityName()!=null?selectedCity.getCityName():"");

            }

            // These common fields are added to every event, whatever branch ran above.
            params.putString("DEVICE_TYPE", DeviceInfo.getDeviceType());
            params.putString("Device_Make_Model", DeviceUtils.getDeviceModel());
            params.putInt("OS_Version", DeviceUtils.getOsVersion());
            // "Yes" only when there is both a login response and data inside it.
            params.putString("IS_logged_in",SessionManager.getLoginResponse(activity)!=null && SessionManager.getLoginResponse(activity).getData()!=null?"Yes":"No");
            params.putString("APP_VERSION",DeviceUtils.getAppVersion(activity));
            AnalyticsTracker.getInstance(this).logEvent(event,params,null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Stores the city and its minimum duration in the global booking state and preferences, then
     * loads cars only if both date fields hold text and the span meets that minimum.
     */
    @Override
    public void onCityChanged(BookingLocation location) {

        mTxtLocation.setText(location.getCityName());
        selectedCity=location;
        trackEvent(AnalyticsEvent.PLP_City_Change.getEventName(),null,0,false);
        Booking.bookingLocation = selectedCity;
        MyApplication.setMinDuration(Booking.bookingLocation.getMinDuration());
        SessionManager.saveMinDuration(activity, Booking.bookingLocation.getMinDuration());

        // An empty end field is checked first: it is marked, focused, endDate becomes null, and
        // the method returns without loading; the start field is only checked when the end field
        // has text.
        if (mTxtET.getText().toString().isEmpty()) {
            mTxtET.setError("");
            mTxtET.requestFocus();
            mTxtET.setText("");
            endDate = null;
            return;
        } else if (mTxtST.getText().toString().isEmpty()) {
            mTxtST.setError("");
            mTxtST.requestFocus();
            mTxtST.setText("");
            startDate = null;
            return;
        }

        // The span is cut down to whole hours by integer division before rounding: 5 h 59 min is
        // 21,540,000 ms, which becomes 21,540 s and then 5 hours, so a 6-hour minimum rejects it.
        if (startDate != null && endDate != null) {
            long milliSeconds = endDate.getTime() - startDate.getTime();
            int hours = Math.round(milliSeconds / 1000 / 3600);
            // MyApplication.minDuration is read here after being set from this city just above.
            if (hours < MyApplication.minDuration) {
                mTxtET.setError("Minimum duration for this city allowed is " + MyApplication.minDuration);
                mTxtET.requestFocus();
                mTxtET.setText("");
                MyApplication.minDuration=location.getMinDuration();

                // The same minimum-duration text is shown both as a dialog and in the inline error
                // layout, and loading is skipped.
                DialogHelper.getInstance(activity).showMessage("Minimum duration of booking in " + location.getCityName() + " allowed is " + location.getMinDuration() + " hours");
                showErrorState(true, "Minimum duration of booking in " + location.getCityName() + " allowed is " + location.getMinDuration() + " hours");
                return;
            }

            loadCars(DateUtils.formatForApi(DateUtils.normalizeDate(startDate)), DateUtils.formatForApi(DateUtils.normalizeDate(endDate)),selectedCity);


        }

    }

    /**
     * Shows the no-results layout (and logs that event) or the list, depending on the cars passed
     * in, then reapplies the current sortOrder so the shown list keeps the chosen order; an empty
     * sortOrder hides the sort label instead.
     */
    @Override
    public void onCarsLoaded(ArrayList<CarModel> carModels) {
        if(carModels!=null && carModels.size()>0){
            noResultsLayout.setVisibility(View.GONE);
            carRecycler.setVisibility(View.VISIBLE);
        }
        else {
            trackEvent(AnalyticsEvent.PLP_No_Results_Found.name(),null,0,false);
            noResultsLayout.setVisibility(View.VISIBLE);
            carRecycler.setVisibility(View.GONE);
        }

        applySort(sortOrder,withFuel);
    }

    /**
     * Applies a CarResponse the same way as loadCars' success branch, except that the filters are
     * always reapplied, even as an empty JSON list, and the sort label is also hidden.
     */
    public void onEventMainThread(CarResponse carResponse) {

        // An empty car list only hides the results; the lists and adapter keep their previous
        // contents.
        if (carResponse.getData().getCarModels().size() > 0) {
            resultsLayout.setVisibility(View.VISIBLE);
            carRecycler.setVisibility(View.VISIBLE);
            carModels.clear();
            carFilters.clear();
            carModels.addAll(carResponse.getData().getCarModels());
            if(carResponse.getData().getCarFilters()!=null && carResponse.getData().getCarFilters().size()>0) carFilters.addAll(carResponse.getData().getCarFilters());
            carAdapter.setFuelIncluded(withFuel);
            String jsonString = new Gson().toJson(carFilters);
            carAdapter.getFilter().filter(jsonString);

            applySort("",withFuel);
            filterLayout.setVisibility(View.GONE);
            sortLayout.setVisibility(View.GONE);
            carAdapter.notifyDataSetChanged();
            showErrorState(false,null);
            trackEvent(AnalyticsEvent.PLP_Load.getEventName(),null,0,false);
            try {
                if(SessionManager.getLoginResponse(activity)!=null){
                    double dues=carResponse.getData().getPreviousDues();
                    SessionManager.getLoginResponse(activity).getData().setPreviousDues(dues);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            resultsLayout.setVisibility(View.GONE);
            carRecycler.setVisibility(View.GONE);
        }

    }

    /**
     * Without a connection it only shows the no-internet message. Otherwise it fetches the app
     * config, saves banners and the minimum duration, fills the three city maps in SessionManager
     * and opens the city picker when the top and other maps both have entries.
     */
    private void fetchAppConfig(){

        if(NetworkUtils.getInstance(activity).isConnected()){
            if(!LoadingIndicator.isShowing()){
                LoadingIndicator.show(activity,"");
            }

            String appVersion = DeviceUtils.getAppVersion(activity);
            ApiClient.getService().getAppConfig(appVersion, "android", new Callback<String>() {
                @Override
                public void success(String s, Response response) {
                    try {
                        // The indicator is dismissed before parsing, so it also goes away when
                        // parsing fails.
                        if(LoadingIndicator.isShowing()){
                            LoadingIndicator.dismiss();
                        }

                        JSONObject jObj = new JSONObject(s);
                        Log.e("JSON", jObj.toString());
                        JSONObject responseObj = jObj.getJSONObject("response");

                        // Banner parsing has its own try, so a missing or malformed banner array
                        // leaves the min duration and cities below still parsed.
                        try {
                            JSONArray bannerArray =  responseObj.getJSONArray("banners");

                            ArrayList<Banners> miniBanners = new ArrayList<Banners>();
                            // The stored signup and booking banner images are cleared first, so
                            // they stay null unless this response has active ones.
                            SessionManager.saveSignupBanner(activity, null);
                            SessionManager.saveBookingBanner(activity, null);

                            for (int i = 0; i < bannerArray.length(); i++) {

                                Banners banner = new Gson().fromJson((bannerArray.get(i)).toString(), Banners.class);
                                // Only active mini banners are used. The signup banner goes into
                                // the list only for logged-out users and the booking banner only
                                // for logged-in users, but both images are saved either way; other
                                // mini banners are always listed.
                                if (banner.getIsActive() == 1) {
                                    if (banner.isMiniBanner()) {
                                        if(banner.getDesc()!=null && banner.getDesc().equals("signup")){
                                            if(SessionManager.getLoginResponse(activity) == null)
                                                miniBanners.add(banner);
                                            SessionManager.saveSignupBanner(activity, banner.getImage());
                                            continue;
                                        }else if(banner.getDesc()!=null && banner.getDesc().equals("booking")){
                                            if(SessionManager.getLoginResponse(activity) != null)
                                                miniBanners.add(banner);
                                            SessionManager.saveBookingBanner(activity, banner.getImage());
                                            continue;
                                        }
                                        miniBanners.add(banner);
                                    }

                                }
                            }

                            // An empty result leaves any mini banner list set earlier in place.
                            if(miniBanners.size()>0)
                                SessionManager.setMiniBanners(miniBanners);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // A missing minDuration throws to the outer catch, which sets the duration
                        // to 10 and skips the cities and the picker.
                        int minDuration = responseObj.getInt("minDuration");
                        MyApplication.setMinDuration(minDuration);
                        SessionManager.saveMinDuration(activity,minDuration);
                        JSONArray serviceCitiesArray = responseObj.getJSONArray("serviceCities");
                        BookingLocation bookingLocation;
                        // Each service city is stored under both its name and its id; a repeated
                        // name or id replaces the earlier entry. The maps are added to, not
                        // cleared, so cities from an earlier fetch stay in them.
                        for (int k = 0; k < serviceCitiesArray.length(); k++) {
                            JSONObject cityJson = serviceCitiesArray.getJSONObject(k);
                            JSONObject coordinatesJsonObject = cityJson.getJSONObject("coordinates");
                            // Despite its name this variable holds the city's minDuration, which
                            // becomes the location's minimum duration.
                            int isPickDropAvailable = cityJson.getInt("minDuration");
                            String cityName = cityJson.getString("cityName");
                            String cityImageUrl = cityJson.getString("img");
                            String cityId = cityJson.getString("_id");
                            Logger.info("cityimageurl",cityImageUrl);
                            double minLatitude = coordinatesJsonObject.getDouble("Min_lat");
                            double maxLatitude = coordinatesJsonObject.getDouble("Max_lat");
                            double minLongitude = coordinatesJsonObject.getDouble("Min_lng");
                            double maxLongitude = coordinatesJsonObject.getDouble("Max_lng");
                            double latitude = coordinatesJsonObject.getDouble("lat");
                            double longitude = coordinatesJsonObject.getDouble("lng");
                            bookingLocation = new BookingLocation();
                            bookingLocation.setMin_lat(minLatitude);
                            bookingLocation.setMax_lat(maxLatitude);
                            bookingLocation.setMin_lng(minLongitude);
                            bookingLocation.setMax_lng(maxLongitude);
                            bookingLocation.setMinDuration(isPickDropAvailable);
                            bookingLocation.setCityName(cityName);
                            bookingLocation.setCityId(cityId);
                            // The same coordinates fill both the first and the second latitude and
                            // longitude pairs.
                            bookingLocation.setLatitude(latitude);
                            bookingLocation.setLongitude(longitude);
                            bookingLocation.setLatitude2(latitude);
                            bookingLocation.setLongitude2(longitude);
                            bookingLocation.setCityImage(cityImageUrl);
                            SessionManager.serviceCities.put(cityName, bookingLocation);
                            SessionManager.serviceCitiesById.put(cityId, bookingLocation);
                        }

                        // Top cities are built the same way but keyed only by name, and the same
                        // goes for the other cities below.
                        JSONArray topcitiesArray = responseObj.getJSONArray("topCities");

                        for (int l = 0; l < topcitiesArray.length(); l++) {
                            JSONObject cityJson2 = topcitiesArray.getJSONObject(l);
                            JSONObject coordinatesJsonObject2 = cityJson2.getJSONObject("coordinates");
                            int isPickDropAvailable = cityJson2.getInt("minDuration");
                            String cityName = cityJson2.getString("cityName");
                            String cityImageUrl = cityJson2.getString("img");
                            String cityId = cityJson2.getString("_id");
                            double minLatitude = coordinatesJsonObject2.getDouble("Min_lat");
                            double maxLatitude = coordinatesJsonObject2.getDouble("Max_lat");
                            double minLongitude = coordinatesJsonObject2.getDouble("Min_lng");
                            double maxLongitude = coordinatesJsonObject2.getDouble("Max_lng");
                            double latitude = coordinatesJsonObject2.getDouble("lat");
                            double longitude = coordinatesJsonObject2.getDouble("lng");
                            bookingLocation = new BookingLocation();
                            bookingLocation.setMin_lat(minLatitude);
                            bookingLocation.setMax_lat(maxLatitude);
                            bookingLocation.setMin_lng(minLongitude);
                            bookingLocation.setMax_lng(maxLongitude);
                            bookingLocation.setMinDuration(isPickDropAvailable);
                            bookingLocation.setCityName(cityName);
                            bookingLocation.setCityId(cityId);
                            bookingLocation.setLatitude(latitude);
                            bookingLocation.setLongitude(longitude);
                            bookingLocation.setLatitude2(latitude);
                            bookingLocation.setLongitude2(longitude);
                            bookingLocation.setCityImage(cityImageUrl);
                            SessionManager.topCities.put(cityName, bookingLocation);
                        }

                        JSONArray otherCitiesArray = responseObj.getJSONArray("otherCities");
                        for (int m = 0; m < otherCitiesArray.length(); m++) {
                            JSONObject cityJson2 = otherCitiesArray.getJSONObject(m);
                            JSONObject coordinatesJsonObject2 = cityJson2.getJSONObject("coordinates");
                            int isPickDropAvailable = cityJson2.getInt("minDuration");
                            String cityName = cityJson2.getString("cityName");
                            String cityImageUrl = cityJson2.getString("img");
                            String cityId = cityJson2.getString("_id");
                            double minLatitude = coordinatesJsonObject2.getDouble("Min_lat");
                            double maxLatitude = coordinatesJsonObject2.getDouble("Max_lat");
                            double minLongitude = coordinatesJsonObject2.getDouble("Min_lng");
                            double maxLongitude = coordinatesJsonObject2.getDouble("Max_lng");
                            double latitude = coordinatesJsonObject2.getDouble("lat");
                            double longitude = coordinatesJsonObject2.getDouble("lng");
                            bookingLocation = new BookingLocation();
                            bookingLocation.setMin_lat(minLatitude);
                            bookingLocation.setMax_lat(maxLatitude);
                            bookingLocation.setMin_lng(minLongitude);
                            bookingLocation.setMax_lng(maxLongitude);
                            bookingLocation.setMinDuration(isPickDropAvailable);
                            bookingLocation.setCityName(cityName);
                            bookingLocation.setCityId(cityId);
                            bookingLocation.setLatitude(latitude);
                            bookingLocation.setLongitude(longitude);
                            bookingLocation.setLatitude2(latitude);
                            bookingLocation.setLongitude2(longitude);
                            bookingLocation.setCityImage(cityImageUrl);
                            SessionManager.otherCities.put(cityName, bookingLocation);
                        }

                        // The same check as the location tap: the picker opens only when both
                        // lists have entries, otherwise a generic error message shows.
                        if (SessionManager.otherCities != null && SessionManager.otherCities.values() != null && SessionManager.otherCities.values().size() > 0 && SessionManager.topCities != null && SessionManager.topCities.values() != null && SessionManager.topCities.values().size() > 0) {
                            openCityPicker();

                        } else {
                            DialogHelper.getInstance(activity).showMessage(getString(R.string.something_went_wrong));
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                        MyApplication.setMinDuration(10);

                    }



                }

                @Override
                public void failure(RetrofitError error) {

                    Log.e("Error Min Duration", error.toString());
                    MyApplication.setMinDuration(10);
                    if(LoadingIndicator.isShowing()){
                        LoadingIndicator.dismiss();
                    }

                    ErrorHandler.handleError(activity,error);
                }
            });


        }else {
            DialogHelper.getInstance(activity).showMessage(getString(R.string.no_internet));
        }
    }

    /**
     * Opens the city sheet with the current selection; the chosen city comes back through
     * onCityChanged, since this activity is passed as the listener.
     */
    private void openCityPicker(){
        CityPickerSheet.Companion.show(getSupportFragmentManager(),this,selectedCity);
    }

}
