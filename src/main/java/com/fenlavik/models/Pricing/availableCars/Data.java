package com.fenlavik.models.Pricing.availableCars;

import com.google.gson.a.a_2;
import com.google.gson.a.c_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Payload of the available-cars response, holding the car models, the filter groups, an optional
 * auto-apply promo, previous dues and a banner.
 */
public class Data {
    @a_2
    AutoPromoCode autoPromoCode;
    /**
     * The lists start empty, so a payload without them still iterates safely unless a setter
     * assigns null.
     */
    @a_2
    List<CarModel> carModels = new ArrayList<>();
    @a_2
    List<CarFilter> carFilters = new ArrayList<>();
    /**
     * Boxed, so it stays null when no value is given. CarModel carries its own separate
     * previousDues field.
     */
    @a_2
    Double previousDues;

    /**
     * The field name differs from the serialized name "ltBannerObj" given in the annotation, so
     * renaming the Java field does not change the key it maps to.
     */
    @a_2
    @c_2(a = "ltBannerObj")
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
