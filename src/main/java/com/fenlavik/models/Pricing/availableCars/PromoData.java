/*
 * Holds one promotion record as Gson maps it: an identifier, name, date range, description, amount
 * limits, several integer codes, two flags and a list of cities, each with a plain getter and
 * setter. Every field is boxed or a reference, so any key missing from the JSON leaves null rather
 * than 0 or false.
 */
package com.fenlavik.models.Pricing.availableCars;

import com.google.gson.annotations.Expose;

import java.util.List;

public class PromoData {

    @Expose
    String _id;

    @Expose
    String promoName;

    /**
     * Dates stay as raw strings; nothing here parses them or checks that startDate comes before
     * endDate.
     */
    @Expose
    String startDate;

    @Expose
    String endDate;

    @Expose
    String description;

    @Expose
    Double promoAmount;

    /**
     * Integer codes are stored without range checks or mapping to names.
     */
    @Expose
    Integer promoCategory;

    @Expose
    Double maxAmount;

    @Expose
    Integer through;

    @Expose
    Integer promoBase;

    @Expose
    Boolean boundariesOpen;

    @Expose
    Boolean lockSTET;

    @Expose
    List<String> serviceCity;

    /**
     * The accessor names keep the underscore of the _id field, which by default is also the JSON
     * key.
     */
    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getPromoName() {
        return promoName;
    }

    public void setPromoName(String promoName) {
        this.promoName = promoName;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Double getPromoAmount() {
        return promoAmount;
    }

    public void setPromoAmount(Double promoAmount) {
        this.promoAmount = promoAmount;
    }

    public Integer getPromoCategory() {
        return promoCategory;
    }

    public void setPromoCategory(Integer promoCategory) {
        this.promoCategory = promoCategory;
    }

    public Double getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(Double maxAmount) {
        this.maxAmount = maxAmount;
    }

    public Integer getThrough() {
        return through;
    }

    public void setThrough(Integer through) {
        this.through = through;
    }

    public Integer getPromoBase() {
        return promoBase;
    }

    public void setPromoBase(Integer promoBase) {
        this.promoBase = promoBase;
    }

    /**
     * Returns a Boolean that may be null; using it directly in a condition unboxes it and throws
     * NullPointerException.
     */
    public Boolean getBoundariesOpen() {
        return boundariesOpen;
    }

    public void setBoundariesOpen(Boolean boundariesOpen) {
        this.boundariesOpen = boundariesOpen;
    }

    public Boolean getLockSTET() {
        return lockSTET;
    }

    public void setLockSTET(Boolean lockSTET) {
        this.lockSTET = lockSTET;
    }

    public List<String> getServiceCity() {
        return serviceCity;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes by the caller
     * show up through getServiceCity.
     */
    public void setServiceCity(List<String> serviceCity) {
        this.serviceCity = serviceCity;
    }
}
