/*
 * Stand-in for com.paytm.pgsdk.PaytmOrder of the Paytm payment gateway SDK, a payment service that
 * is not rebuilt here. It holds the order's request parameters.
 */
package com.paytm.pgsdk;

import java.util.HashMap;
import java.util.Map;

public class PaytmOrder {

    private final Map<String, String> requestParamMap;

    public PaytmOrder(Map<String, String> requestParamMap) {
        this.requestParamMap = requestParamMap == null ? new HashMap<>() : new HashMap<>(requestParamMap);
    }

    public Map<String, String> getRequestParamMap() {
        return requestParamMap;
    }
}
