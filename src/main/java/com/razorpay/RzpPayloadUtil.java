package com.razorpay;

import android.net.Uri;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RzpPayloadUtil {

    /**
     * @return Card Networks allowed by our Web Checkout
     */
    private static JSONArray getAllowedCardNetworks() {
        // Networks are listed in this order, MASTERCARD then VISA, and go under
        // parameters.allowedCardNetworks of the CARD method.
        return new JSONArray()
                .put("MASTERCARD")
                .put("VISA");
    }

    /**
     * @return Card Payment methods supported by our checkout
     */
    private static JSONObject getBaseCardPaymentMethod() {
        JSONObject cardPaymentMethod = new JSONObject();

        try {
            cardPaymentMethod.put("type", "CARD");

            JSONObject parameters = new JSONObject();

            parameters.put("allowedCardNetworks", getAllowedCardNetworks());
            cardPaymentMethod.put("parameters", parameters);

            return cardPaymentMethod;
        } catch (JSONException e) {
            // This should never happen
            e.printStackTrace();
            // On failure the caller gets null in place of the card method.
            return null;
        }
    }

    /**
     * @return base request holding only the API version
     */
    private static JSONObject getBaseRequest() {
        try {
            // These version numbers match the ones getPaymentRequestData writes inline.
            return new JSONObject()
                    .put("apiVersion", 2)
                    .put("apiVersionMinor", 0);
        } catch (JSONException e) {
            // this is never expected
            e.printStackTrace();
        }

        return null;
    }

    private static JSONObject getBaseUPIPaymentMethod() {
        JSONObject upiMethod = new JSONObject();

        try {
            upiMethod.put("type", "UPI");
            return upiMethod;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * An object describing what types of payment methods your app supports.
     *
     * @return JSON object to make "isReadyToPay" query to the Payments API
     */
    static JSONObject getIsReadyToPayRequest() {
        try {
            JSONObject isReadyToPayRequest = getBaseRequest();

            // The array holds the card method first and the UPI method second.
            isReadyToPayRequest.put("allowedPaymentMethods",
                    new JSONArray().put(
                            getBaseCardPaymentMethod()
                    ).put(
                            getBaseUPIPaymentMethod()
                    ));

            return isReadyToPayRequest;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Payload to be opened inside the Google Pay Affordance
     *
     * @param offerData E.g. "upi://pay?ver=01&am=100&cu=INR&tr=RMYx9EflQqKh7p"
     * @return JSON string
     */
    public static String getPaymentRequestData(String offerData, JSONObject initialPayload) {
        try {
            // Set UPI Data
            JSONObject upiData = getUpiData(offerData);

            // Set Base Data
            JSONObject requestData = new JSONObject();
            requestData.put("apiVersion", 2);
            requestData.put("apiVersionMinor", 0);

            // Set Price, Currency & Transaction Note

            JSONObject transactionInfo = new JSONObject();

            transactionInfo.put("totalPriceStatus", "FINAL");
            // The amount is read as a whole number, and getLong throws JSONException if it is
            // missing or not numeric.
            long priceInRupee = initialPayload.getLong("amount");
            // The amount is divided by 100, and toPlainString keeps the result out of exponent
            // notation; for example, 12345 gives "123.45" and 100 gives "1".
            transactionInfo.put("totalPrice", new BigDecimal(String.valueOf(priceInRupee)).divide(new BigDecimal(100)).toPlainString());
            transactionInfo.put("currencyCode", initialPayload.getString("currency"));
            // The transaction note is the UPI tn parameter.
            transactionInfo.put("transactionNote", upiData.get("description"));
            requestData.put("transactionInfo", transactionInfo);

            // Allowed Payment Method

            JSONArray allowedPaymentMethods = new JSONArray();

            JSONObject paymentMethods = new JSONObject();
            paymentMethods.put("type", "UPI");
            JSONObject parameters = new JSONObject();
            parameters.put("payeeVpa", upiData.get("address"));
            parameters.put("payeeName", upiData.get("name"));
            // The UPI mc parameter is sent under the key mcc.
            parameters.put("mcc", upiData.get("mc"));
            parameters.put("transactionReferenceId", upiData.get("transactionRefId"));
            paymentMethods.put("parameters", parameters);

            JSONObject tokenizationSpecification = new JSONObject();
            // DIRECT tokenization asks for the payment result to be returned without a gateway
            // token.
            tokenizationSpecification.put("type", "DIRECT");

            paymentMethods.put("tokenizationSpecification", tokenizationSpecification);

            allowedPaymentMethods.put(paymentMethods);

            requestData.put("allowedPaymentMethods", allowedPaymentMethods);

            // The caller receives the JSON text, or null if any step above threw JSONException.
            return requestData.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Encodes the keys and values of the payment data as URL query parameters.
     *
     * @param paymentDataJson paymentData json object
     * @return a string of key=value pairs joined by '&'
     */
    static String makeApiPayload(JSONObject paymentDataJson) throws JSONException {
        String paymentDataString;

        StringBuilder params = new StringBuilder();
        Iterator<String> keys = paymentDataJson.keys();

        // Each key is written with its percent-encoded value as key=value&, and the trailing & is
        // then removed; for example, {"a":"1","b":"x y"} gives "a=1&b=x%20y". Keys are written
        // unencoded. An object with no keys leaves the builder empty, so removing the last
        // character throws StringIndexOutOfBoundsException.
        while (keys.hasNext()) {
            String key = keys.next();
            params.append(String.format("%s=%s&", key, Uri.encode(paymentDataJson.getString(key))));
        }

        // Delete the extra & at the end
        params.deleteCharAt(params.length() - 1);
        paymentDataString = params.toString();

        return paymentDataString;
    }

    /**
     * Builds {"error":{"code":...,"description":...}} from the given code and description.
     */
    static String makeErrorPayload(String code, String description) {
        try {
            JSONObject errorPayload = new JSONObject();
            JSONObject errorData = new JSONObject();
            errorData.put("code", code);
            errorData.put("description", description);
            errorPayload.put("error", errorData);
            return errorPayload.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If the object cannot be built, this fixed error text with the same shape is returned
        // instead.
        return "{\"error\":{\"code\": \"BAD_REQUEST_ERROR\", \"description\": \"An unknown error occurred.\"}}";
    }

    /**
     * Wraps the Google Pay payment data for the external SDK checkout.
     *
     * @param paymentData The PaymentData Object in the onActivityResultHandler
     * @return Expected Payload for external SDK checkout
     */
    static String makeExternalSDKPayload(JSONObject paymentData) {
        try {
            JSONObject externalSDK = new JSONObject();
            JSONObject externalSDKData = new JSONObject();
            // The caller's paymentData object itself gains the type field before it is nested
            // under data.apiResponse.
            paymentData.put("type", "gpay_inapp");
            externalSDKData.put("apiResponse", paymentData);
            externalSDK.put("provider", "GOOGLE_PAY");
            externalSDK.put("data", externalSDKData);
            return externalSDK.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If the payload cannot be built, an empty string is returned.
        return "";
    }

    static JSONObject getUpiData(String offerData) {
        JSONObject map = new JSONObject();
        try {
            if (!offerData.startsWith("upi://")) {
                JSONObject dataObject = new JSONObject(offerData);
                String data = dataObject.getString("data");
                JSONObject jsonData = new JSONObject(data);
                offerData = jsonData.getString("intent_url");
            }

            // A value without "//" is not parsed, and the map stays empty.
            if (offerData.contains("//")) {
                // Replace upi scheme with a dummy http scheme for parsing
                String uri = offerData.replaceFirst("upi://", "http://");

                try {

                    Map<String, String> query = splitQuery(new URL(uri));

                    // TextUtils.isEmpty is true for both null and "", so absent and blank
                    // parameters are both left out.
                    if (!TextUtils.isEmpty(query.get("pa"))) {
                        map.put("address", query.get("pa"));
                    }

                    if (!TextUtils.isEmpty(query.get("pn"))) {
                        map.put("name", query.get("pn"));
                    }

                    if (!TextUtils.isEmpty(query.get("am"))) {
                        map.put("amount", query.get("am"));
                    }

                    if (!TextUtils.isEmpty(query.get("tn"))) {
                        map.put("description", query.get("tn"));
                    }

                    if (!TextUtils.isEmpty(query.get("tr"))) {
                        map.put("transactionRefId", query.get("tr"));
                    }

                    if (!TextUtils.isEmpty(query.get("mc"))) {
                        map.put("mc", query.get("mc"));
                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Parse errors are only printed, so the caller may receive a partial or empty map.
        return map;
    }

    private static Map<String, String> splitQuery(URL url) throws UnsupportedEncodingException {
        // LinkedHashMap keeps the parameters in query order, and a repeated name keeps its last
        // value.
        Map<String, String> query_pairs = new LinkedHashMap<String, String>();
        String query = url.getQuery();
        if (query == null) {
            return query_pairs;
        }
        // Each pair is split at its first "=", so "a=b=c" gives key a and value "b=c", and
        // URLDecoder also turns + into a space.
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            // A pair without "=" gives idx -1 and is skipped.
            int idx = pair.indexOf("=");
            if (idx < 0) {
                continue;
            }
            query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
        }
        return query_pairs;
    }

}
