/*
 * Top-level Gson model of the car search answer, read from the "data" key. A response without that
 * key leaves getData null, and setData can replace the parsed value.
 */
package com.fenlavik.models.Pricing.availableCars;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of the old car search (Retrofit 1 getCars), read by product/ProductListView: the cars,
 * filters and previous dues in data.
 */
public class CarResponse {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
