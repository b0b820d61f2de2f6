/*
 * Holds one promotion as read by Gson from JSON: its name, description, amount and cap, category
 * codes, service cities, and start and end dates. Every field is a boxed type or an object, so any
 * key missing from the JSON stays null, and callers must check for null before unboxing. Each
 * getter or setter reads or writes one field, with no checks or conversion.
 */
package com.fenlavik.modules.home.model.availableCars;

import java.util.List;

import com.google.gson.annotations.Expose;

public class PromoData {

    @Expose
    Boolean boundariesOpen;

    @Expose
    String description;

    /**
     * This is kept as the raw JSON string, as startDate is. Nothing here parses it, so the caller
     * must handle its format and time zone.
     */
    @Expose
    String endDate;

    @Expose
    Boolean lockSTET;

    /**
     * This class does not cap promoAmount by maxAmount. Both values are stored exactly as given.
     */
    @Expose
    Double maxAmount;

    @Expose
    Double promoAmount;

    @Expose
    Integer promoBase;

    @Expose
    Integer promoCategory;

    @Expose
    String promoName;

    @Expose
    List<String> serviceCity;

    @Expose
    String startDate;

    @Expose
    Integer through;

    /**
     * With Gson's default naming, this field maps to the JSON key _id. get_id and set_id keep the
     * underscore in their names.
     */
    @Expose
    String _id;

    public Boolean getBoundariesOpen() {
        return boundariesOpen;
    }

    public String getDescription() {
        return description;
    }

    public String getEndDate() {
        return endDate;
    }

    public Boolean getLockSTET() {
        return lockSTET;
    }

    public Double getMaxAmount() {
        return maxAmount;
    }

    public Double getPromoAmount() {
        return promoAmount;
    }

    public Integer getPromoBase() {
        return promoBase;
    }

    public Integer getPromoCategory() {
        return promoCategory;
    }

    public String getPromoName() {
        return promoName;
    }

    /**
     * This returns the stored list itself, so a caller's changes to it show up in this object. The
     * result is null if the key was absent.
     */
    public List<String> getServiceCity() {
        return serviceCity;
    }

    public String getStartDate() {
        return startDate;
    }

    public Integer getThrough() {
        return through;
    }

    public String get_id() {
        return _id;
    }

    public void setBoundariesOpen(Boolean boundariesOpen) {
        this.boundariesOpen = boundariesOpen;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setLockSTET(Boolean lockSTET) {
        this.lockSTET = lockSTET;
    }

    public void setMaxAmount(Double maxAmount) {
        this.maxAmount = maxAmount;
    }

    public void setPromoAmount(Double promoAmount) {
        this.promoAmount = promoAmount;
    }

    public void setPromoBase(Integer promoBase) {
        this.promoBase = promoBase;
    }

    public void setPromoCategory(Integer promoCategory) {
        this.promoCategory = promoCategory;
    }

    public void setPromoName(String promoName) {
        this.promoName = promoName;
    }

    public void setServiceCity(List<String> serviceCity) {
        this.serviceCity = serviceCity;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setThrough(Integer through) {
        this.through = through;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
