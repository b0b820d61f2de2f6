/*
 * Carries the data for a Paytm add-money step: a reference ID, JSON parameters, an adjusted amount
 * and a token. All four are set once in the constructor and only read through getters.
 */
package com.fenlavik.modules.payment.model;

import org.json.JSONObject;

public class PaytmAddMoneyObj {

    /**
     * Boxed Double, so the amount may be null if the caller passes null.
     */
    private Double adjustedAmount;
    private String paytmRefId;
    private String token;
    private JSONObject params;

    public PaytmAddMoneyObj(String paytmRefId, JSONObject params, Double adjustedAmount, String token) {
        this.paytmRefId = paytmRefId;
        this.params = params;
        this.adjustedAmount = adjustedAmount;
        this.token = token;
    }

    public Double getAdjustedAmount() {
        return adjustedAmount;
    }

    public JSONObject getParams() {
        return params;
    }

    public String getPaytmRefId() {
        return paytmRefId;
    }

    public String getToken() {
        return token;
    }
}
