/*
 * Gson model for a car listing: an optional auto-apply promo code, the car models, the filters, a
 * dues amount and a banner. Both lists start empty, and the other fields stay null when their keys
 * are missing.
 */
package com.fenlavik.models.Pricing.availableCars;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Data {
    @Expose
    AutoPromoCode autoPromoCode;
    /**
     * Set to an empty list so a response without carModels or carFilters still yields lists that
     * can be iterated.
     */
    @Expose
    List<CarModel> carModels = new ArrayList<>();
    @Expose
    List<CarFilter> carFilters = new ArrayList<>();
    @Expose
    Double previousDues;

    /**
     * Reads and writes the JSON key ltBannerObj, though the field and its accessors are named
     * plpBanner.
     */
    @Expose
    @SerializedName("ltBannerObj")
    private PlpBanner plpBanner;

    public Double getPreviousDues() {
        return previousDues;
    }

    public void setPreviousDues(Double previousDues) {
        this.previousDues = previousDues;
    }

    public AutoPromoCode getAutoPromoCode() {
        return autoPromoCode;
    }

    public void setAutoPromoCode(AutoPromoCode autoPromoCode) {
        this.autoPromoCode = autoPromoCode;
    }

    public List<CarModel> getCarModels() {
        return carModels;
    }

    public void setCarModels(List<CarModel> carModels) {
        this.carModels = carModels;
    }

    public List<CarFilter> getCarFilters() {
        return carFilters;
    }

    public void setCarFilters(List<CarFilter> carFilters) {
        this.carFilters = carFilters;
    }

    public PlpBanner getPlpBanner() {
        return plpBanner;
    }

    public void setPlpBanner(PlpBanner plpBanner) {
        this.plpBanner = plpBanner;
    }
}
