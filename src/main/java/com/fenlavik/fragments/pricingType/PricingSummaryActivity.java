/*
 * Shows a car model's pricing plans as swipeable tabs and, once created, posts a pricing request
 * whose reply picks the payment gateway. onCreate reads the car from SessionManager, binds views,
 * reads the fuel flag, sends the request, then reads the city and start tab from the intent and
 * builds the pager. The request callback routes the server's payment mode code through the
 * PaymentCallback methods. This activity implements those methods itself, and each one only sets
 * the paymentMode field. As a PricingChangeListener, setPricing rebuilds the pager in expanded-tab
 * mode with a fresh adapter.
 */
package com.fenlavik.fragments.pricingType;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import android.support.v4.view.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.fenlavik.BaseActivity;
import com.fenlavik.R;
import com.fenlavik.analytics.AnalyticsTracker;
import com.fenlavik.constants.PaymentGateway;
import com.fenlavik.loadingindicator.LoadingIndicator;
import com.fenlavik.interfaces.PaymentCallback;
import com.fenlavik.models.Pricing.availableCars.CarModel;
import com.fenlavik.models.Pricing.availableCars.PricingTypesFare;
import com.fenlavik.models.Pricing.availableCars.PricingTypesFareWithFuel;
import com.fenlavik.core.model.userdata.Data;
import com.fenlavik.core.model.userdata.UserData;
import com.fenlavik.network.ApiClient;
import com.fenlavik.utils.DateUtils;
import com.fenlavik.utils.Logger;
import com.fenlavik.utils.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PricingSummaryActivity extends BaseActivity implements PricingChangeListener,PaymentCallback {

    CarModel carModel;
    PricingPagerAdapter pagerAdapter;
    ViewPager viewPager;
    String city;

    private ImageView backButton;
    /**
     * The default of 4 is used both as the first pager page and, in trackCarClicked, as an index
     * into the fare lists; an intent extra overrides it.
     */
    int whichTab=4;
    PaymentCallback paymentModeListener;
    boolean isFuelIncluded = false;
    /**
     * Starts as the Paytm gateway value and stays so unless the pricing reply selects Razorpay or
     * PayU.
     */
    String paymentMode = PaymentGateway.MODE_PAYTM.getValue();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pricing_summery);
        carModel = SessionManager.getSelectedCarModel(this);
        bindViews();

        // Set before the request is sent; every use of the listener is null-checked.
        paymentModeListener=this;

        // A missing extra keeps false, which selects the fare list without fuel.
        if(getIntent().hasExtra("isFuelIncluded")){
            isFuelIncluded = getIntent().getBooleanExtra("isFuelIncluded",false);
        }
        // Sent once isFuelIncluded is read, so the booking amount comes from the chosen plans.
        sendBookingRequest();

        // city stays null when the extra is absent, and setupPager then skips setCity.
        if(getIntent().hasExtra("city")){
            city = getIntent().getStringExtra("city");
        }

        if (getIntent().hasExtra("whichTab")) {
            whichTab=(getIntent().getIntExtra("whichTab",4));
        }
        setupPager(carModel,isFuelIncluded,city,whichTab);

        trackCarClicked("car_clicked");

    }

    /**
     * Logs an analytics event naming the car as producer_model, plus the plan at index whichTab of
     * the fuel or non-fuel list. An index past the end of the list, or a null car, throws and is
     * caught here, so only the event is lost.
     */
    public void trackCarClicked(String event){
        try {
            Bundle bundle = new Bundle();
            bundle.putString("carModel", carModel.getProducer() + "_" + carModel.getModel());
            if (isFuelIncluded) {
                bundle.putBoolean("isFuelIncluded", true);
                bundle.putString("planClicked", carModel.getPricingTypesFareWithFuel().get(whichTab).getPricingTypeName());
            } else {
                bundle.putBoolean("isFuelIncluded", false);
                bundle.putString("planClicked", carModel.getPricingTypesFare().get(whichTab).getPricingTypeName());
            }
            AnalyticsTracker.getInstance(this).trackEvent(event, bundle, null);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds a new adapter for the car and fuel choice, opens it at whichTab and styles the tab
     * strip; the page-change listener ignores every callback.
     */
    private void setupPager(CarModel carModel, boolean isFuelWithCar, String city,int whichTab){

        pagerAdapter = new PricingPagerAdapter(getSupportFragmentManager(), carModel, isFuelWithCar);
        if(city!=null) {
            pagerAdapter.setCity(city);
        }

        Logger.log("citySelected",city);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(whichTab);

        // Setting the offscreen limit to the adapter's page count keeps pages alive instead of
        // destroying them while the user swipes.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());

        PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        // The strip builds its tabs from the pager's adapter, so this must come after setAdapter.
        tabStrip.setViewPager(viewPager);
        tabStrip.setIndicatorColor(Color.parseColor("#0ebaba"));
        tabStrip.setUnderlineColor(Color.parseColor("#9b9b9b"));
        tabStrip.setIndicatorHeight(8);
        tabStrip.setUnderlineHeight(1);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    /**
     * Works like setupPager, but it marks whichTab as the adapter's expanded tab and makes the
     * tabs stretch across the strip. Only the indicator colour is set here, so the underline
     * styling is left as it was.
     */
    private void setupExpandedPager(CarModel carModel, boolean isFuelWithCar, String city,int whichTab){

        pagerAdapter = new PricingPagerAdapter(getSupportFragmentManager(), carModel, isFuelWithCar);
        pagerAdapter.setExpandedTab(whichTab);
        if(city!=null) {
            pagerAdapter.setCity(city);
        }
        Logger.log("citySelected",city);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(whichTab);
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabStrip.setShouldExpand(true);
        tabStrip.setIndicatorColor(Color.parseColor("#0ebaba"));
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Collects the customer details and the car's booking window, posts them through ApiClient and
     * maps the reply to a payment gateway. Each failure path hides the loading indicator if it is
     * showing and calls syncUserProfile, which picks Paytm. The failure paths are a thrown
     * exception, a network error and unparseable JSON.
     */
    private void sendBookingRequest() {
        // Each field starts as the string "0", so a missing user session still sends "0" for all
        // four.
        String customerId = "0", name = "0", email = "0", phoneNumber = "0";
        try {
            UserData userData = SessionManager.getUserData(this);
            if (userData != null) {
                Data data = userData.getData();
                customerId = data.getCustomerID();
                if (customerId == null) {
                    customerId = "0";
                }
                name = data.getName();
                email = data.getEmail();
                phoneNumber = data.getPhoneNumber();
                // customerId is checked again for the empty string; a null name, email or phone
                // number is passed on unchanged.
                if (customerId == null || customerId.equals("")) {
                    customerId = "0";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            customerId = "0";
            name = "0";
            email = "0";
            phoneNumber = "0";
        }

        String startDate, endDate;
        // A one-element array lets the anonymous callback below store the code, because captured
        // locals must be effectively final.
        int paymentModeCode[]=new int[1];
        try {
            Double latitude = 0.0;
            Double longitude = 0.0;
            // If date parsing throws, control lands in the outer catch and no request is sent.
            startDate = DateUtils.formatDate(DateUtils.parseDate(carModel.getStartDate()));
            endDate = DateUtils.formatDate(DateUtils.parseDate(carModel.getEndDate()));
            String weekdayHours = String.valueOf(carModel.getWeekdayHours());
            String weekendHours = String.valueOf(carModel.getWeekendHours());
            String peakSeasonHours = String.valueOf(carModel.getPeekSeasonHours());
            latitude = carModel.getLatitude();
            longitude = carModel.getLongitude();
            // The amount is the booking charges of the entry at index 1 of the fuel or non-fuel
            // list, whichever tab is shown; a list with fewer than two entries throws and takes
            // the fallback path.
            String bookingAmount = isFuelIncluded ? String.valueOf(carModel.getPricingTypesFareWithFuel().get(1).getBookingCharges()) : String.valueOf(carModel.getPricingTypesFare().get(1).getBookingCharges());
            ApiClient.getInstance().sendPricingRequest(customerId, startDate, endDate, weekdayHours, weekendHours, peakSeasonHours, name, email, phoneNumber, bookingAmount, latitude, longitude, "android", new Callback<String>() {
                @Override
                public void success(String s, Response response) {
                    if (LoadingIndicator.isShowing()) {
                        LoadingIndicator.hide();
                    }
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(s);
                        // Only the nested "data" object is read; a missing key or a wrong type
                        // throws JSONException, which is handled below.
                        jsonObject=jsonObject.getJSONObject("data");

                        // Credits are written onto the UserData object that SessionManager
                        // returns, which is fetched twice: once for the null check and once for
                        // the update.
                        if (SessionManager.getUserData(PricingSummaryActivity.this) != null) {
                            SessionManager.getUserData(PricingSummaryActivity.this).getData().setRevvCredits(jsonObject.getInt("revvCredits"));
                        }

                        // Example: a reply of {"data":{"revvCredits":20,"paymentMode":3}} sets the
                        // credits to 20 and calls selectRazorpay, so paymentMode becomes the
                        // Razorpay value; a code of 2 would pick PayU.
                        paymentModeCode[0] = jsonObject.getInt("paymentMode");

                        // 1 selects Paytm, 3 Razorpay, anything else PayU
                        if(paymentModeCode[0]==1){
                            if(paymentModeListener!=null){
                                paymentModeListener.syncUserProfile();
                            }
                        }else if(paymentModeCode[0]==3){
                            if(paymentModeListener!=null){
                                paymentModeListener.selectRazorpay();
                            }

                        }else{
                            if(paymentModeListener!=null){
                                paymentModeListener.selectPayU();
                            }
                        }


                    } catch (JSONException e) {
                        // An unparseable reply falls back to Paytm through syncUserProfile.
                        if (LoadingIndicator.isShowing()) {
                            LoadingIndicator.hide();
                        }
                        if(paymentModeListener!=null){
                            paymentModeListener.syncUserProfile();
                        }
                        e.printStackTrace();
                    }
                }

                // A network or HTTP failure also falls back to Paytm.
                @Override
                public void failure(RetrofitError error) {
                    if (LoadingIndicator.isShowing()) {
                        LoadingIndicator.hide();
                    }
                    if(paymentModeListener!=null){
                        paymentModeListener.syncUserProfile();
                    }

                }
            });
        }catch (Exception e){
            // Reached when gathering the request data or starting the call throws, for example
            // with a null car; the gateway again falls back to Paytm.
            if (LoadingIndicator.isShowing()) {
                LoadingIndicator.hide();
            }
            e.printStackTrace();
            e.printStackTrace();
            if(paymentModeListener!=null){
                paymentModeListener.syncUserProfile();
            }
        }
    }

    /**
     * Must run before setupPager, which uses the viewPager assigned here; the back arrow acts like
     * the system back key.
     */
    private void bindViews() {
        backButton=(ImageView)findViewById(R.id.backBtn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        viewPager = (ViewPager) findViewById(R.id.vpPager);
    }

    /**
     * Selects the Paytm gateway; it is used for payment code 1 and as the fallback on every
     * failure path.
     */
    @Override
    public void syncUserProfile() {
        paymentMode = PaymentGateway.MODE_PAYTM.getValue();
    }

    @Override
    public void selectPayU() {
        paymentMode = PaymentGateway.MODE_PAYU.getValue();
    }

    @Override
    public void selectRazorpay(){
        paymentMode = PaymentGateway.MODE_RAZORPAY.getValue();
    }


    /**
     * Rebuilds the pager with a new adapter in expanded-tab mode instead of updating the current
     * adapter.
     */
    @Override
    public void setPricing(CarModel carModel, boolean isFuelWithCar, String city,int whichTab) {
        this.setupExpandedPager(carModel,isFuelWithCar,city,whichTab);
    }
}
