/*
 * An activity that runs an add-money payment from values passed in its starting intent. It parses
 * the "params" JSON extra into a map, and only when that works does it hand the map to the payment
 * SDK service chosen by the app environment. A Bundle from the SDK is flattened to strings and
 * posted to the backend addMoney call with the reference id and amount taken from the intent. The
 * SDK and backend outcomes are returned to the caller as a "bookingId" extra in the result intent.
 * The static helpers convert Bundle values into org.json-compatible objects.
 */
package com.fenlavik;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.paytm.pgsdk.e_2;
import com.paytm.pgsdk.g;
import com.fenlavik.config.AppConfig;
import com.fenlavik.loadingindicator.LoadingIndicator;
import com.fenlavik.api.ApiClient;
import com.fenlavik.utils.SessionManager;

import java.lang.reflect.Array;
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

public class PaytmAddMoneyActivity extends BaseActivity {

    /**
     * Stays 0 unless the intent carries "adjustedAmount"; forwarded unchanged to addMoney.
     */
    private double adjustedAmount = 0;
    private String addMoneyChecksum = null;
    private String paytmRefId = null;
    private JSONObject extraJson = null;
    /**
     * Filled only from a "params" extra that parses; while it is null no transaction starts.
     */
    HashMap<String, String> paytmParams=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The payment flow starts straight from onCreate, with no layout set first.
        readIntentExtras();

    }

    /**
     * Each field is overwritten only when its extra is present, so missing extras keep the field
     * defaults.
     */
    private void readIntentExtras() {
        Intent startIntent = getIntent();

        if (startIntent != null) {
            if (startIntent.hasExtra("paytmRefId")) {
                paytmRefId = startIntent.getStringExtra("paytmRefId");
            }

            if (startIntent.hasExtra("adjustedAmount")) {
                adjustedAmount = startIntent.getDoubleExtra("adjustedAmount", 0);
            }

            if (startIntent.hasExtra("addMoneyChecksum")) {
                addMoneyChecksum = startIntent.getStringExtra("addMoneyChecksum");
            }
            if (startIntent.hasExtra("params")) {
                String params = startIntent.getStringExtra("params");
                try {

                    // Gson fills a raw HashMap, so JSON numbers arrive as Double despite the
                    // String value type; a parse exception leaves the field null.
                    paytmParams = new Gson().fromJson(params, HashMap.class);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs after every extra is read, because the transaction uses paytmParams.
        startTransactionIfReady();
    }

    private void startTransactionIfReady() {
        // With no parsed params, nothing starts and no result is set here.
        if (paytmParams!=null) {
            syncUserProfile();
        }
    }

    void syncUserProfile() {

        com.paytm.pgsdk.d_2 blocProfile = new com.paytm.pgsdk.d_2(AppConfig.getBaseUrl()+"/api/payment/generateChecksum", AppConfig.getBaseUrl()+"/api/payment/verifyChecksum");
        String callBackUrl = AppConfig.getBaseUrl()+"/api/payment/verifyChecksum";
        Map<String, Object> blocPRofileMap = new HashMap<>();
        com.paytm.pgsdk.f blocProfileService;
        e_2 transactionRequest;

        // Any environment other than LIVE or DEPLOYEMENT takes the first branch; both branches
        // build the request from the same map, and only the service factory call differs.
        if (!AppConfig.getEnvironment().equals(AppConfig.Environment.LIVE) && !AppConfig.getEnvironment().equals(AppConfig.Environment.DEPLOYEMENT)) {
            blocProfileService = com.paytm.pgsdk.f.b();
            transactionRequest = new e_2(paytmParams);
            Log.e("paytm codeworking","in staging");
        }
        else{
            blocProfileService = com.paytm.pgsdk.f.c();
            transactionRequest= new e_2(paytmParams);
        }
        blocProfileService.a(transactionRequest,null);
        // Only the Bundle callback goes on to the backend. The others log and finish with a null
        // bookingId, and only b() reports RESULT_CANCELED, so a caller must test bookingId rather
        // than the result code.
        blocProfileService.a(PaytmAddMoneyActivity.this, true, true, new g() {

            @Override
            public void a(Bundle inResponse) {
                Log.d("PaytmAddMoney","bundle :" +inResponse);
                JSONObject resjson=bundleToJson(inResponse);
                startAddMoneyBooking(inResponse);
            }

            @Override
            public void a() {
                Log.d("PaytmAddMoney","networkNotAvailable");

                finishWithBooking(null, RESULT_OK);
            }

            @Override
            public void a(String inErrorMessage) {
                Log.d("PaytmAddMoney",inErrorMessage);

                finishWithBooking(null, RESULT_OK);
            }



            @Override
            public void a(int i, String s, String s1) {
                Log.d("PaytmAddMoney",s);

                finishWithBooking(null, RESULT_OK);
            }

            @Override
            public void b() {
                Log.d("PaytmAddMoney","onBackPressedCancelTransaction");

                finishWithBooking(null, RESULT_CANCELED);
            }

            @Override
            public void a(String inErrorMessage, Bundle inResponse) {
                Log.d("LOG", "Payment Transaction Failed " + inErrorMessage);
                Log.d("PaytmAddMoney",inErrorMessage);

                finishWithBooking(null, RESULT_OK);
            }

            @Override
            public void b(String s) {
                Log.d("PaytmAddMoney",s);

                finishWithBooking(null, RESULT_OK);
            }


        });
    }

    /**
     * The extra is put even when bookingId is null, so the caller reads null for every failure
     * path.
     */
    private void finishWithBooking(String bookingId, int resultCode) {
        Intent in = new Intent();
        in.putExtra("bookingId", bookingId);
        setResult(resultCode, in);
        finish();
    }

    /**
     * Returns null for a null bundle; a key whose value converts to null is removed by
     * JSONObject.put, so unconvertible values are dropped.
     */
    private JSONObject bundleToJson(Bundle bundle){
        if( bundle == null ){
            return null;
        }

        JSONObject json = new JSONObject();

        Set<String> keys = bundle.keySet();
        Iterator<String> it = keys.iterator();

        while (it.hasNext()) {
            String key = it.next();
            Object value = bundle.get(key);
            try {
                json.put(key, PaytmAddMoneyActivity.toJsonCompatible(bundle.get(key)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }
    /**
     * The checks run in order: null becomes JSONObject.NULL, JSON values pass through, collections
     * and maps are wrapped, and arrays recurse element by element. Boxed primitives and String are
     * returned as is, other java.* types become toString(), and anything else, or a thrown
     * exception such as a null package, yields null.
     */
    public static Object toJsonCompatible(final Object pOut)
    {
        if (pOut == null)
            return JSONObject.NULL;
        if ((pOut instanceof JSONArray) || (pOut instanceof JSONObject))
            return pOut;
        if (pOut.equals(JSONObject.NULL))
            return pOut;
        try
        {
            if (pOut instanceof Collection)
                return new JSONArray((Collection) pOut);
            else if (pOut.getClass().isArray())
                return primitiveArrayToJson(pOut);
            else if (pOut instanceof Map)
                return new JSONObject((Map) pOut);
            else if ((pOut instanceof Boolean) ||
                    (pOut instanceof Byte)	||
                    (pOut instanceof Character) ||
                    (pOut instanceof Double) ||
                    (pOut instanceof Float) ||
                    (pOut instanceof Integer) ||
                    (pOut instanceof Long) ||
                    (pOut instanceof Short) ||
                    (pOut instanceof String))
                return pOut;
            else if (pOut.getClass().getPackage().getName().startsWith("java."))
                return pOut.toString();
        }
        catch (Exception e)
        {
            // unconvertible values fall through to null
        }
        return null;
    }

    /**
     * java.lang.reflect.Array boxes primitive elements, so new int[]{3, 4} gives Integer 3 and 4
     * and ends as [3,4]; nested arrays recurse through toJsonCompatible.
     */
    public static JSONArray primitiveArrayToJson(final Object pArray)
            throws JSONException
    {
        final JSONArray out = new JSONArray();
        if (pArray.getClass().isArray() == false)
            throw new JSONException("Not a primitive array: "+pArray.getClass());
        final int length = Array.getLength(pArray);
        for (int i = 0; i < length; ++i)
        {
            out.put(toJsonCompatible(Array.get(pArray, i)));
        }
        return out;
    }
    /**
     * Assumes a stored login response, since the token, customer id and phone are read from it for
     * the request.
     */
    private void startAddMoneyBooking(Bundle bundle) {

        HashMap<String, String> extras= bundleToStringMap(bundle);

        Log.d("Bundle :-",extras.size()+"");
        // Shown before the network call; both callback paths dismiss it before finishing.
        LoadingIndicator.show(this, "");
        ApiClient.getInstance().addMoney(SessionManager.getLoginResponse(this).getData().getAccessToken(), SessionManager.getLoginResponse(this).getData().getCustomerID(), SessionManager.getDeviceId(this), SessionManager.getLoginResponse(this).getData().getPhoneNumber(), paytmRefId, "127.0.0.1", adjustedAmount, "WAP", extras, new Callback() {
            @Override
            public void success(Object o, Response response) {
                // The cast assumes the backend body arrives as a String.
                handleResponse((String) o, response);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                LoadingIndicator.dismiss();
                finishWithBooking(null, RESULT_OK);
            }

            public void handleResponse(String s, Response response) {
                LoadingIndicator.dismiss();
                try {
                    JSONObject json = new JSONObject(s);
                    // Both keys must exist and the status value is not inspected:
                    // {"status":"ok","bookingIDForCustomer":"B1"} finishes with "B1", while
                    // {"status":"ok"} finishes with null.
                    if(json.has("status") && json.has("bookingIDForCustomer")) {
                        finishWithBooking(json.getString("bookingIDForCustomer"), RESULT_OK);
                    } else {
                        finishWithBooking(null, RESULT_OK);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The raw body is logged after the result is decided.
                Log.d("paymentRes", s);
            }

        });
    }

    /**
     * Bundle.getString yields null for non-String values, so an int stored under a key maps to
     * null; the bundle itself must not be null.
     */
    public static HashMap<String, String> bundleToStringMap(Bundle bundle)
    {
        HashMap<String, String> map = new HashMap<String, String>();
        for (String key : bundle.keySet())
            map.put(key, bundle.getString(key));
        return map;
    }



}
