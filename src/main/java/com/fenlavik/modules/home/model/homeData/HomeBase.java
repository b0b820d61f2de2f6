/*
 * Gson fills whichever of the four top-level keys a response carries. Nothing here records which
 * call produced the object, so only the fields that are non-null show its shape.
 */
package com.fenlavik.modules.home.model.homeData;

import com.fenlavik.modules.subscription.model.ltOffers.LtOfferData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of the two home calls. stCore/api/booking/banners/get fills data (service cities and
 * grouped banners); /api/banners/lt/get, the long-term (subscription) home, fills cityData,
 * ltOffers and CUSTOMER_FEEDBACK at the top level. Keys the response lacks stay null.
 */
public class HomeBase {

    @SerializedName("data")
    @Expose
    private Data data;

    @SerializedName("cityData")
    @Expose
    private CityData cityData;

    /**
     * Entries are parsed as LtOfferData. The list is null, not empty, when the key is absent.
     */
    @SerializedName("ltOffers")
    @Expose
    private List<LtOfferData> ltOffers;

    /**
     * The upper-case key is mapped as it stands. The field shares its name with its element type,
     * which Java keeps apart because one is a variable and the other a type.
     */
    @SerializedName("CUSTOMER_FEEDBACK")
    @Expose
    private List<CUSTOMER_FEEDBACK> CUSTOMER_FEEDBACK;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public CityData getCityData() {
        return cityData;
    }

    public void setCityData(CityData cityData) {
        this.cityData = cityData;
    }

    public List<LtOfferData> getLtOffers() {
        return ltOffers;
    }

    public void setLtOffers(List<LtOfferData> ltOffers) {
        this.ltOffers = ltOffers;
    }

    public List<CUSTOMER_FEEDBACK> getCUSTOMER_FEEDBACK() {
        return CUSTOMER_FEEDBACK;
    }

    public void setCUSTOMER_FEEDBACK(List<CUSTOMER_FEEDBACK> CUSTOMER_FEEDBACK) {
        this.CUSTOMER_FEEDBACK = CUSTOMER_FEEDBACK;
    }
}
