/*
 * Runs a Paytm payment for one booking as an Android activity. On creation it reads the booking
 * id, amount, order reference, promo details, flow type and pre-auth flag from the launching
 * intent into fields. It then asks the backend for a checksum and starts the Paytm SDK transaction
 * with the same merchant parameters plus that checksum and the server's ORDER_ID. The SDK
 * callback, or a "result" extra in onActivityResult, decides the outcome. Success refetches the
 * customer's bookings and opens BookingDetails for the matching booking; failure, cancel or UI
 * error report a status to the backend and finish the activity.
 */
package com.fenlavik;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;

import com.paytm.pgsdk.PaytmMerchant;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.fenlavik.analytics.AnalyticsTracker;
import com.fenlavik.analytics.DeviceInfo;
import com.fenlavik.config.AppConfig;
import com.fenlavik.tracking.AnalyticsEvent2;
import com.fenlavik.constants.PaymentMethod;
import com.fenlavik.constants.PaymentMode;
import com.fenlavik.loadingindicator.LoadingIndicator;
import com.fenlavik.modules.home.model.bookings.BookingDetail;
import com.fenlavik.modules.home.model.bookings.MyAllBookings;
import com.fenlavik.network.ApiClient;
import com.fenlavik.tracking.RevenueTracker;
import com.fenlavik.utils.ErrorHandler;
import com.fenlavik.utils.Logger;
import com.fenlavik.utils.SessionManager;
import com.fenlavik.utils.enums.BookingFlow;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Every later step reads the fields filled from the intent, so they hold the state of this payment
 * for the life of the activity.
 */
public class PaytmNonSeamless extends BaseActivity {

    String bookingId = null;
    String paytmRefId = null;
    double promoCodeAmount = 0;
    String promoCodeName = "";
    /**
     * Sent as a double in the checksum request, as String.valueOf text in TXN_AMOUNT (499.0
     * becomes "499.0") and as BOOKING_AMOUNT in analytics.
     */
    double amount = 0;
    /**
     * Stays 0 when the intent has no "whichFlow" extra. It gets 999 only when the extra is present
     * but not an int. It is compared with BookingFlow ids when picking analytics event names and
     * when deciding on the first-booking event.
     */
    int flowType;
    /**
     * Passed to updateBookingStatus and cancelled in fetchAndOpenBooking, each time only when it
     * is non-null.
     */
    CountDownTimer paymentTimer;
    String cancellationsKey = "paymentCancellations";
    long timeoutMillis = 900000;
    long intervalMillis = 1000;
    boolean started=false;

    /**
     * savedInstanceState is not consulted, so each onCreate call starts a new checksum request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        syncUserProfile();
    }

    /**
     * Each field is overwritten only when its extra is present; otherwise it keeps its initial
     * value (null, 0 or ""). isPreauth stays false unless "isPreAuth" is supplied. A null intent
     * skips all reads and still starts the payment with those defaults.
     */
    private void syncUserProfile() {
        started = true;
        Intent i = (this).getIntent();
        boolean isPreauth = false;
        if(i != null) {
            if(i.hasExtra("paytm_ref_id"))
                paytmRefId = i.getStringExtra("paytm_ref_id");

            if(i.hasExtra("promoCodeAmount"))
                promoCodeAmount = i.getDoubleExtra("promoCodeAmount",0.0);
            if(i.hasExtra("amount"))
                amount =i.getDoubleExtra("amount",0.0);
            if(i.hasExtra("promoCodeName"))
                promoCodeName = i.getStringExtra("promoCodeName");
            if (i.hasExtra("bookingID"))
                bookingId = i.getStringExtra("bookingID");
            if(i.hasExtra("whichFlow")){
                flowType = i.getIntExtra("whichFlow",999);
                Log.e("whichFlow",String.valueOf(flowType));
            }
            if(i.hasExtra("isPreAuth")) {
                isPreauth = i.getBooleanExtra("isPreAuth", false);
            }
        }
        // Starting the payment at the end of this method is what kicks off the network request
        // during onCreate.
        initiatePayment(isPreauth);
    }

    private void initiatePayment(boolean isPreauth){

        // The amount string passed here is not what the checksum request sends; fetchChecksum
        // reads the amount field directly as a double.
        fetchChecksum(bookingId, String.valueOf(amount), paytmRefId,isPreauth);
    }

    /**
     * Picks merchant values by environment and posts them to the backend's checksum endpoint. On
     * success it hands the server's ORDER_ID and CHECKSUMHASH to startPaytmTransaction. The
     * bookingId and isPreauth arguments are only carried through to that call.
     */
    private void fetchChecksum(final String bookingId, final String amount,final String orderId,final boolean isPreauth){

        String mid;
        String custId;
        String orderId1;
        String industryType;
        String channelId;
        String website;
        String mobileNo;
        String email;
        double txnAmount;
        String callbackUrl;
        // LIVE and DEPLOYEMENT share the live merchant values; every other environment uses the
        // staging ones. startPaytmTransaction makes the same split, so both requests describe the
        // same merchant for a given environment.
        if(AppConfig.getEnvironment().equals(AppConfig.Environment.LIVE) ||
                AppConfig.getEnvironment().equals(AppConfig.Environment.DEPLOYEMENT)){

        mid = "YOUR_LIVE_MID" ;
        // Customer id, phone and email come from the stored session, so a user must be logged in
        // before this activity runs.
        custId = SessionManager.getUserDetails(getApplicationContext()).getData().getCustomerID() ;
        orderId1 = orderId;
        industryType = "Retail109" ;
        channelId = "WAP" ;
        website = "YOUR_LIVE_WEBSITE" ;
        mobileNo = SessionManager.getUserDetails(getApplicationContext()).getData().getPhoneNumber() ;
        email = SessionManager.getUserDetails(getApplicationContext()).getData().getEmail() ;
        txnAmount = this.amount ;
        // The same verify URL is sent again as CALLBACK_URL in startPaytmTransaction.
        callbackUrl = AppConfig.getBaseUrl() + "/api/payment/verifyChecksum";


        }else {
            mid = "YOUR_STAGING_MID" ;
            custId = SessionManager.getUserDetails(getApplicationContext()).getData().getCustomerID() ;
            orderId1 = orderId ;
            industryType = "Retail" ;
            channelId = "WAP" ;
            website = "YOUR_STAGING_WEBSITE" ;
            mobileNo = SessionManager.getUserDetails(getApplicationContext()).getData().getPhoneNumber() ;
            email = SessionManager.getUserDetails(getApplicationContext()).getData().getEmail() ;
            txnAmount = this.amount ;
            callbackUrl = AppConfig.getBaseUrl() + "/api/payment/verifyChecksum" ;

        }
        // The request carries REQUEST_TYPE "DEFAULT", an empty string argument and theme
        // "merchant", matching the values later put into the SDK parameter map.
        ApiClient.getPaymentApi().generateChecksum("DEFAULT", mid, orderId1,
                custId, txnAmount, channelId, "", website, mobileNo,
                email, industryType, callbackUrl, "merchant", new Callback() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void success(Object o, Response response) {
                        Log.e("", (String) o);
                        JSONObject object = null;
                        try {
                            // The body is parsed as a JSON string and must contain ORDER_ID and
                            // CHECKSUMHASH. If either is missing, the JSONException is only
                            // printed, no transaction starts and the activity stays open.
                            object = new JSONObject((String) o);
                            String mOrderId = object.getString("ORDER_ID");
                            String CHECKSUMHASH = object.getString("CHECKSUMHASH");

                            //open window to load the paytm SDK
                            startPaytmTransaction(bookingId, String.valueOf(PaytmNonSeamless.this.amount), mOrderId, isPreauth, CHECKSUMHASH);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Network errors go to the shared ErrorHandler; this activity is not
                        // finished here.
                        ErrorHandler.handleError(PaytmNonSeamless.this, error);
                    }
                });

    }

    /**
     * Builds the SDK parameter map from the same values used for the checksum, adds CHECKSUMHASH
     * and initializes a production or staging service. It then starts the transaction with this
     * activity and routes each SDK callback to the success or failure handling.
     */
    void startPaytmTransaction(final String bookingId, final String amount, final String orderId, final boolean isPreauth, String checksumHash){

        // The PaytmMerchant object is built with the generate and verify URLs and not stored; the
        // order is initialized with null as its second argument.
        new PaytmMerchant(AppConfig.getBaseUrl() + "/api/payment/generateChecksum",
                AppConfig.getBaseUrl() + "/api/payment/verifyChecksum");

        String callbackURL = AppConfig.getBaseUrl() + "/api/payment/verifyChecksum";
        HashMap<String, String> paramMap = new HashMap<String, String>();
        PaytmPGService Service;
        if(AppConfig.getEnvironment().equals(AppConfig.Environment.LIVE) ||
                AppConfig.getEnvironment().equals(AppConfig.Environment.DEPLOYEMENT)){
            Service = PaytmPGService.getProductionService();
            paramMap.put( "REQUEST_TYPE" , "DEFAULT");
            paramMap.put( "ORDER_ID" , orderId);
            paramMap.put( "MID" , "YOUR_LIVE_MID");
            paramMap.put( "CUST_ID" , SessionManager.getUserDetails(getApplicationContext()).getData().getCustomerID());
            paramMap.put( "CHANNEL_ID" , "WAP");
            paramMap.put( "INDUSTRY_TYPE_ID" , "Retail109" );
            paramMap.put( "WEBSITE" , "YOUR_LIVE_WEBSITE");
            // TXN_AMOUNT is the text form of the double, e.g. "499.0", while the checksum request
            // sent the numeric value.
            paramMap.put( "TXN_AMOUNT" , amount);
            paramMap.put( "THEME" , "merchant");
            paramMap.put( "EMAIL" , SessionManager.getUserDetails(getApplicationContext()).getData().getEmail());
            paramMap.put( "MOBILE_NO" , SessionManager.getUserDetails(getApplicationContext()).getData().getPhoneNumber());
            paramMap.put( "CALLBACK_URL" , callbackURL);
            paramMap.put("CHECKSUMHASH", checksumHash);
            Service.initialize(new PaytmOrder(paramMap), null);
            Log.e("paytm codeworking", "in Live");
        }
        else{
            Service = PaytmPGService.getStagingService() ;
            paramMap.put( "REQUEST_TYPE" , "DEFAULT");
            paramMap.put( "ORDER_ID" , orderId);
            paramMap.put( "MID" , "YOUR_STAGING_MID") ;
            paramMap.put( "CUST_ID" , SessionManager.getUserDetails(getApplicationContext()).getData().getCustomerID());
            paramMap.put( "CHANNEL_ID" , "WAP") ;
            paramMap.put( "INDUSTRY_TYPE_ID" , "Retail") ;
            paramMap.put( "WEBSITE" , "YOUR_STAGING_WEBSITE") ;
            paramMap.put( "TXN_AMOUNT" , amount);
            paramMap.put( "THEME" , "merchant") ;
            paramMap.put( "EMAIL" , SessionManager.getUserDetails(getApplicationContext()).getData().getEmail());
            paramMap.put( "MOBILE_NO" , SessionManager.getUserDetails(getApplicationContext()).getData().getPhoneNumber());
            paramMap.put( "CALLBACK_URL" , callbackURL);
            paramMap.put("CHECKSUMHASH", checksumHash) ;

            // Only the staging branch adds AUTH_MODE PRE_AUTH. Putting REQUEST_TYPE again replaces
            // the earlier entry with the same "DEFAULT" value.
            if(isPreauth){
                paramMap.put( "REQUEST_TYPE" , "DEFAULT");
                paramMap.put( "AUTH_MODE" , "PRE_AUTH");
            }
            Service.initialize(new PaytmOrder(paramMap), null);
            Log.e("paytm codeworking", "in staging");
        }

        // After this call, outcomes arrive through the callback below. Success, failure and cancel
        // each end either in fetchAndOpenBooking or in updateBookingStatus, which finishes the
        // activity.
        Service.startPaymentTransaction(PaytmNonSeamless.this, true ,true , new PaytmPaymentTransactionCallback() {
            @Override
            public void networkNotAvailable() {

            }

            @Override
            public void onErrorLoadingWebPage(int i, String s, String s1) {

            }

            @Override
            public void onTransactionResponse(Bundle bundle) {

                Logger.info("onTransactionSuccess", "bundle :" + bundle);
                try {
                    // Copies the response bundle into JSON so STATUS can be read as a string.
                    JSONObject jsonObject = bundleToJson(bundle);
                    Log.e("jsonObject",jsonObject.toString());
                    // Only the exact, case-sensitive value "TXN_SUCCESS" counts as paid. A missing
                    // STATUS or values such as "TXN_FAILURE" or "PENDING" take the failure branch.
                    if(jsonObject.has("STATUS") && jsonObject.getString("STATUS").equals("TXN_SUCCESS")){
                        // Uses the activity's bookingId field, which holds the same value as this
                        // method's bookingId parameter.
                        fetchAndOpenBooking(PaytmNonSeamless.this.bookingId);
                    } else {
                        Log.e("inResponse key", "not matched");
                        // logPaymentEvent keeps this event name for every flowType.
                        // updateBookingStatus logs the failure event a second time.
                        logPaymentEvent(AnalyticsEvent2.EVENT_PAYMENT_FAILED.getEventName(),null);

                        updateBookingStatus(PaytmNonSeamless.this.bookingId,paymentTimer,"FAILURE");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void clientAuthenticationFailed(String s) {

            }

            /**
             * @param inErrorMessage
             * @param inResponse
             */
            @Override
            public void onTransactionCancel(String inErrorMessage, Bundle inResponse) {

                // A cancel reported by the SDK is sent to the backend as "FAILURE", unlike a back
                // press, which sends "CANCEL".
                Log.d("LOG", "Payment Transaction Failed " + inErrorMessage);
                logPaymentEvent(AnalyticsEvent2.EVENT_PAYMENT_FAILED.getEventName(),null);
                updateBookingStatus(PaytmNonSeamless.this.bookingId,paymentTimer,"FAILURE");
            }

            /**
             * @param inError
             */
            @Override
            public void someUIErrorOccurred(String inError) {
                logPaymentEvent(AnalyticsEvent2.EVENT_PAYMENT_FAILED.getEventName(),null);
                updateBookingStatus(PaytmNonSeamless.this.bookingId,paymentTimer,"FAILURE");
            }

            @Override
            public void onBackPressedCancelTransaction() {
                // updateBookingStatus also logs EVENT_PAYMENT_FAILED, so a back press records both
                // the cancel event and a failed event.
                logPaymentEvent(AnalyticsEvent2.EVENT_PAYMENT_CANCEL.getEventName(),null);
                updateBookingStatus(PaytmNonSeamless.this.bookingId,paymentTimer,"CANCEL");
            }
        });
    }
    /**
     * Returns null only for a null bundle. Otherwise each key is copied through toJsonValue.
     */
    private JSONObject bundleToJson(Bundle bundleData) {
        if (bundleData == null){
            return null ;
        }
        JSONObject json = new JSONObject();

        Set<String> ks = bundleData.keySet();
        Iterator<String> iterator = ks.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object value = bundleData.get(key);
            try {
                // JSONObject.put removes the key when the value is null, so entries that
                // toJsonValue cannot convert are left out. A JSONException (for example a NaN
                // double) skips only that key, and the loop continues.
                json.put(key, toJsonValue(bundleData.get(key)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }
    // Converts a bundle value into something JSONObject accepts; null becomes JSONObject.NULL
    public static Object toJsonValue(final Object value) {
        if (value == null) {
            return JSONObject.NULL;
        }
        if (value instanceof JSONArray
                || value instanceof JSONObject || value.equals(JSONObject.NULL)) {
            return value;
        }
        try {
            if (value instanceof Collection<?>) {
                return new JSONArray((Collection<?>) value);
            } else if (value.getClass().isArray()) {
                return arrayToJson(value);
            } else if (value instanceof Map<?, ?>) {
                return new JSONObject((Map<?, ?>) value);
            } else if (value instanceof Boolean
                    || value instanceof Byte
                    || value instanceof Character
                    || value instanceof Double
                    || value instanceof Float
                    || value instanceof Integer
                    || value instanceof Long
                    || value instanceof Short
                    || value instanceof String) {
                return value;
            } else if (value.getClass().getPackage().getName().startsWith("java.")) {
                return value.toString();
            }
        } catch (Exception ignored) {
        }
        return null;
    }
    /**
     * Uses reflection so primitive and object arrays are both handled. Each element is converted
     * recursively, so a null element becomes JSONObject.NULL. toJsonValue calls this only after
     * isArray is true, so the exception is reached only by direct callers.
     */
    public static JSONArray arrayToJson(final Object array) throws JSONException {
        final JSONArray newArray = new JSONArray();
        if (!array.getClass().isArray()) {
            throw new JSONException("Not a primitive array: " + array.getClass());
        }
        final int length = Array.getLength(array);
        for (int i = 0; i < length; ++i) {
            newArray.put(toJsonValue(Array.get(array, i)));
        }
        return newArray;
    }

    /**
     * Cancels the timer if present, logs a failed-payment event, then reports cause ("FAILURE" or
     * "CANCEL") for the booking to the backend. Success, network failure and a synchronous
     * exception all dismiss the loader and finish the activity, so the server's answer does not
     * change where the user goes.
     */
    public void updateBookingStatus(String bookingId,CountDownTimer timer,String cause) {
        if (timer != null) {
            timer.cancel();
        }
        logPaymentEvent(AnalyticsEvent2.EVENT_PAYMENT_FAILED.getEventName(),null);
        LoadingIndicator.show(this, "Loading...");
        try {
            ApiClient.getPaymentApi().updatePaymentStatus(bookingId, null, cause, null, new Callback() {
                @Override
                public void success(Object o, Response response) {

                    handleCancelResponse((String) o, response);
                }

                public void handleCancelResponse(String o, Response response) {
                    LoadingIndicator.dismiss();
                    Logger.debug("PaymentCanelled response = ", o);
                    PaytmNonSeamless.this.finish();

                }

                @Override
                public void failure(RetrofitError error) {
                    LoadingIndicator.dismiss();
                    Logger.debug("PaymentCancelled error = ", error.getLocalizedMessage());
                    PaytmNonSeamless.this.finish();
                }
            });
        } catch (Exception e) {
            LoadingIndicator.dismiss();
            PaytmNonSeamless.this.finish();
            e.printStackTrace();
        }
    }

    @Override
    public void fetchAndOpenBooking(final String finalBookingId) {
        if (paymentTimer != null) {
            paymentTimer.cancel();
        }
        try {
            LoadingIndicator.show(this, "Confirming Booking");
            ApiClient.getBookingApi().getAllBookings(SessionManager.getUserDetails(this).getData().getCustomerID(), SessionManager.getUserDetails(this).getData().getAccessToken(),
                    new Callback() {
                        @Override
                        public void success(Object o, Response response) {
                            handleBookingsResponse((MyAllBookings) o, response);
                        }

                        public void handleBookingsResponse(MyAllBookings myAllBookings, Response response) {
                            LoadingIndicator.dismiss();
                            Logger.debug("URL = ", response.getUrl());
                            SessionManager.saveBookings(PaytmNonSeamless.this, myAllBookings);

                            // Reads the list back from SessionManager after saving it, so the
                            // index found below refers to the saved list passed on as
                            // "MyBookings".
                            ArrayList<BookingDetail> bookingDetails = new ArrayList<>(SessionManager.getSavedBookings(PaytmNonSeamless.this).getData().getBookingDetails());

                            int index = findBookingIndex(bookingDetails);

                            if (index != -1) {
                                // The first-booking event needs both the creation flow and exactly
                                // one booking in the list; a creation-flow customer with two
                                // bookings gets only the success events.
                                if (flowType == BookingFlow.Creation.getFlowId() && bookingDetails.size()==1) {
                                    logBookingEvent(bookingDetails.get(index), AnalyticsEvent2.EVENT_FIRST_BOOKING.getEventName());
                                }
                                logPaymentEvent(AnalyticsEvent2.EVENT_PAYMENT_SUCCESS.getEventName(),bookingDetails.get(index));
                                logBookingEvent(bookingDetails.get(index), AnalyticsEvent2.EVENT_PAYMENT_SUCCESS.getEventName());
                                // Revenue uses the amount stored on the fetched booking, not the
                                // amount extra this activity was started with.
                                RevenueTracker.trackRevenue(bookingDetails.get(index).getTotalAmountApplicable());
                                Intent i = new Intent(PaytmNonSeamless.this, BookingDetails.class);
                                // NEW_TASK with CLEAR_TASK removes this payment screen and
                                // everything under it, so back does not return to the payment.
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                i.putExtra("MyBookings", index);
                                i.putExtra("booingID", finalBookingId);
                                i.putExtra("fromMyBookings", false);
                                i.putExtra("WhichFlow", flowType);
                                i.putExtra("paymentMode", PaymentMode.MODE_PAYTM.getMode());
                                startActivity(i);
                                PaytmNonSeamless.this.finish();
                            } else {
                                goToSplash();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            LoadingIndicator.dismiss();
                            //Handle if getting my bookings fails.
                            goToSplash();
                        }
                    });

        } catch (Exception e) {
            LoadingIndicator.dismiss();
            e.printStackTrace();
            goToSplash();
        }

    }

    /**
     * Replaces the whole task with Splash and finishes this activity; used whenever the paid
     * booking cannot be confirmed from the fetched list.
     */
    private void goToSplash() {
        Intent i = new Intent(PaytmNonSeamless.this, Splash.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        PaytmNonSeamless.this.finish();
    }

    /**
     * Returns the position of the first booking whose customer booking id matches the bookingId
     * field, ignoring case, or -1 if none matches. With a null bookingId, equalsIgnoreCase returns
     * false for every entry, so the result is -1.
     */
    public int findBookingIndex(ArrayList<BookingDetail> bookingDetails) {
        int index = -1;
        for (BookingDetail b :bookingDetails) {
            if(b.getBookingIDForCustomer().equalsIgnoreCase(bookingId)){
                index = bookingDetails.indexOf(b);
                break;
            }
        }
        return index;
    }

    @SuppressLint("LongLogTag")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data ) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data != null && data.hasExtra("result")){
            String finalResult = data.getStringExtra("result");
            JSONObject jsonObject = null;
            try{
                jsonObject = new JSONObject(finalResult);


                String status = jsonObject.getString("status");
                Log.e("status",status);
                if (status.equalsIgnoreCase("success")){
                    fetchAndOpenBooking(bookingId);
                }
                else if(status.equalsIgnoreCase("pending")){
                    updateBookingStatus(bookingId,paymentTimer,"FAILURE");
                }
                else if(status.equalsIgnoreCase("failure")){
                    updateBookingStatus(bookingId,paymentTimer,"FAILURE");
                }
            }catch (JSONException e) {
                e.printStackTrace();
                Log.e("result is improper", "invalid result returned");
                updateBookingStatus(bookingId,paymentTimer,"FAILURE");
            }
        }
        else{
            Log.e("data is null","no result returned");
        }
    }

    /**
     * For known flows a payment success event is replaced by the flow's own event name. Failure
     * and cancel calls keep the passed name, as does any call whose flowType matches no listed
     * flow.
     */
    private void logPaymentEvent(String event, BookingDetail bookingDetail) {
        // Only a success event is renamed; the flow checks below run just for that name.
        if (!AnalyticsEvent2.EVENT_PAYMENT_SUCCESS.getEventName().equals(event)) {
            // Non-success events keep their own name.
        } else if (flowType == BookingFlow.Creation.getFlowId()) {
            event = AnalyticsEvent2.EVENT_BOOKING_CREATION_SUCCESS.getEventName();
        } else if (flowType == BookingFlow.Modification.getFlowId()
                || flowType == BookingFlow.NewModify.getFlowId()
                || flowType == BookingFlow.Extend.getFlowId()) {
            event = AnalyticsEvent2.EVENT_BOOKING_MODIFICATION_SUCCESS.getEventName();
        } else if (flowType == BookingFlow.PartialPayment.getFlowId()) {
            event = AnalyticsEvent2.EVENT_PARTIAL_PAYMENT_POD_SUCCESS.getEventName();
        }
        try {
            Bundle params = new Bundle();

            // Booking-specific fields are added only when a booking is given, which in this file
            // happens only on the success path. The car entry at position 0 is used for make and
            // model.
            if (bookingDetail != null) {
                params.putString("SELECT_CITY",
                        SessionManager.getCityName(bookingDetail.getServiceCityId()));
                params.putString("CAR_COMPANY_AND_MODEL",
                        bookingDetail.getCarDetails().get(0).getProducer() + " "
                                + bookingDetail.getCarDetails().get(0).getModel());
                params.putString("FUEL_TYPE",
                        bookingDetail.isFuelIncludedInPrice() ? "With_fuel" : "Without_fuel");
            }

            // The remaining parameters come from the activity fields filled in syncUserProfile, so
            // failure events carry the same booking id, amount and promo name as success events.
            params.putString("BOOKING_ID", bookingId);
            params.putString("DETAILED_PAYMENT_MODE", PaymentMethod.METHOD_PAYTM_NONSEAMLESS.getMethodName());
            params.putDouble("BOOKING_AMOUNT", amount);
            params.putString("DEVICE_TYPE", DeviceInfo.getDeviceType());
            params.putString("PROMOCODE_NAME", promoCodeName);
            params.putInt("whichFlow", flowType);

            // Any exception while building or sending the event is printed and ignored, so
            // analytics problems do not stop the payment handling.
            AnalyticsTracker.getInstance(this).logEvent(event, params, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same parameter set as logPaymentEvent but uses the event name exactly as passed.
     * On success the generic payment-success name is therefore logged here next to the
     * flow-specific name from logPaymentEvent.
     */
    private void logBookingEvent(BookingDetail bookingDetail, String event) {
        try {
            Bundle params = new Bundle();
            if (bookingDetail != null) {
                params.putString("SELECT_CITY",
                        SessionManager.getCityName(bookingDetail.getServiceCityId()));
                params.putString("CAR_COMPANY_AND_MODEL",
                        bookingDetail.getCarDetails().get(0).getProducer() + " "
                                + bookingDetail.getCarDetails().get(0).getModel());
                params.putString("FUEL_TYPE",
                        bookingDetail.isFuelIncludedInPrice() ? "With_fuel" : "Without_fuel");
            }
            params.putString("BOOKING_ID", bookingId);
            params.putString("DETAILED_PAYMENT_MODE", PaymentMethod.METHOD_PAYTM_NONSEAMLESS.getMethodName());
            params.putDouble("BOOKING_AMOUNT", amount);
            params.putString("DEVICE_TYPE", DeviceInfo.getDeviceType());
            params.putString("PROMOCODE_NAME", promoCodeName);
            params.putInt("whichFlow", flowType);
            AnalyticsTracker.getInstance(this).logEvent(event, params, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
