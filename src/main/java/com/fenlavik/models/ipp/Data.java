/*
 * Groups one pricing response: the list of CarModels together with the promo, hours, plan-change
 * flag, popup and banner values. Gson fills each field from the JSON key equal to its field name,
 * since only @Expose is used. There is no logic here: object fields stay null and numbers stay 0
 * when their keys are absent.
 */
package com.fenlavik.models.ipp;

import com.google.gson.annotations.Expose;
import com.fenlavik.models.Pricing.availableCars.AutoPromoCode;
import com.fenlavik.revvad.BannerAd;

import java.util.ArrayList;

public class Data {

    /**
     * Gson builds an ArrayList here because of the declared type. The getter and setter hand over
     * the list by reference, so changes made through the returned list alter this object's list.
     */
    @Expose
    private ArrayList<CarModels> carModels;

    @Expose
    private AutoPromoCode autoPromoCode;

    @Expose
    private double numOfHours;

    @Expose
    private boolean pricingPlanChanged;

    /**
     * Package-private, unlike the fields above, so classes in this package can also reach it
     * without the getter.
     */
    @Expose
    WeekendPopUp weekendPopUp;

    @Expose
    BannerAd bannerAd;

    public ArrayList<CarModels> getCarModels() {
        return carModels;
    }

    public void setCarModels(ArrayList<CarModels> carModels) {
        this.carModels = carModels;
    }

    public AutoPromoCode getAutoPromoCode() {
        return autoPromoCode;
    }

    public void setAutoPromoCode(AutoPromoCode autoPromoCode) {
        this.autoPromoCode = autoPromoCode;
    }

    public double getNumOfHours() {
        return numOfHours;
    }

    public void setNumOfHours(double numOfHours) {
        this.numOfHours = numOfHours;
    }

    public boolean isPricingPlanChanged() {
        return pricingPlanChanged;
    }

    public void setPricingPlanChanged(boolean pricingPlanChanged) {
        this.pricingPlanChanged = pricingPlanChanged;
    }

    public WeekendPopUp getWeekendPopUp()
    {
        return weekendPopUp;
    }

    public void setWeekendPopUp(WeekendPopUp weekendPopUp)
    {
        this.weekendPopUp = weekendPopUp;
    }

    public BannerAd getBannerAd()
    {
        return bannerAd;
    }

    public void setBannerAd(BannerAd bannerAd)
    {
        this.bannerAd = bannerAd;
    }
}
