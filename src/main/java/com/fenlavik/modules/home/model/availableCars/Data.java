/*
 * Holds one deserialized Gson payload: lists of car models, filters, banners and PDP entries, plus
 * promo, dues, search, tapping, season and interval values. Callers read it through getters. The
 * lists start empty, and the getters hand back the stored list itself rather than a copy, so a
 * caller that edits one changes this object.
 */
package com.fenlavik.modules.home.model.availableCars;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;

public class Data {

    @Expose
    List<CarModel> carModels = new ArrayList<>();
    List<CityBannersData> cityBannersData = new ArrayList<>();
    ArrayList<BannerData> plpBannersData = new ArrayList<>();
    List<DataForPDP> dataForPDP = new ArrayList<>();
    @Expose
    List<CarFilter> carFilters = new ArrayList<>();
    @Expose
    AutoPromoCode autoPromoCode;
    /**
     * Boxed, so it stays null when the key is absent, and unboxing it then throws
     * NullPointerException.
     */
    @Expose
    Double previousDues;
    @Expose
    String searchID;
    @Expose
    String tappingID;
    @Expose
    PeakSeason peakSeason;
    @Expose
    private boolean isIntervalBased = false;
    @Expose
    private String intervalBaseInfo = "";
    @Expose
    ATypeData aTypeData;

    /**
     * Gson calls this no-argument constructor, so the list and flag initializers above run before
     * any fields are filled.
     */
    public Data() {
    }

    public List<CarModel> getCarModels() {
        return carModels;
    }

    /**
     * Replaces the list reference, so passing null makes getCarModels return null.
     */
    public void setCarModels(List<CarModel> carModels) {
        this.carModels = carModels;
    }

    public List<CityBannersData> getCityBannersData() {
        return cityBannersData;
    }

    public List<DataForPDP> getDataForPDP() {
        return dataForPDP;
    }

    public List<CarFilter> getCarFilters() {
        return carFilters;
    }

    public void setCarFilters(List<CarFilter> carFilterss) {
        this.carFilters = carFilterss;
    }


    public AutoPromoCode getAutoPromoCode() {
        return autoPromoCode;
    }

    public void setAutoPromoCode(AutoPromoCode promoCodeData) {
        this.autoPromoCode = promoCodeData;
    }

    public String getSearchID() {
        return searchID;
    }

    public void setSearchID(String searchID) {
        this.searchID = searchID;
    }

    public String getTappingID() {
        return tappingID;
    }

    public void setTappingID(String tappingID) {
        this.tappingID = tappingID;
    }

    public PeakSeason getPeakSeason() {
        return peakSeason;
    }

    public void setPeakSeason(PeakSeason peakSeason) {
        this.peakSeason = peakSeason;
    }

    public boolean isIntervalBased() {
        return isIntervalBased;
    }

    public void setIntervalBased(boolean intervalBased) {
        isIntervalBased = intervalBased;
    }

    public String getIntervalBaseInfo() {
        return intervalBaseInfo;
    }

    public void setIntervalBaseInfo(String intervalBaseInfo) {
        this.intervalBaseInfo = intervalBaseInfo;
    }

    public ATypeData getaTypeData() {
        return aTypeData;
    }

    public Double getPreviousDues() {
        return previousDues;
    }

    public void setPreviousDues(Double previousDues) {
        this.previousDues = previousDues;
    }

    public void setaTypeData(ATypeData aTypeData) {
        this.aTypeData = aTypeData;
    }

    public ArrayList<BannerData> getPlpBannersData() {
        return plpBannersData;
    }

}
