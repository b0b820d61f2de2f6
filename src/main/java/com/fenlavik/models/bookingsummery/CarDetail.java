/*
 * Holds one booking summary's car and pricing data as a plain Gson-mapped bean. Gson fills the
 * fields from JSON, and callers read them through the getters or change them through the setters.
 * Each field carries @Expose, which matters only when the Gson instance is built with
 * excludeFieldsWithoutExposeAnnotation; otherwise every field is mapped anyway. No method computes
 * or checks anything, so totals such as total and weekdayTotal stay exactly as received and are
 * never recomputed here. Numeric fields are boxed, so a key missing from the JSON leaves null, and
 * callers must test for null before unboxing.
 */
package com.fenlavik.models.bookingsummery;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CarDetail {

    @SerializedName("_id")
    @Expose
    private String Id;
    @Expose
    private String producer;
    @Expose
    private String model;
    @Expose
    private Integer carSeats;
    @Expose
    private String fuelType;
    @Expose
    private String transmission;
    @Expose
    private String enginePower;
    @Expose
    private Double extraKMCharge;
    /**
     * Starts as an empty list, which stays in place when the "carImages" key is absent, because
     * the class has a default constructor that runs this initializer. A key that is present with
     * null sets the field to null. setCarImages stores the given list itself and getCarImages
     * returns the live list, so outside changes to that list show up here.
     */
    @Expose
    private List<String> carImages = new ArrayList<>();
    @Expose
    private String thumbImage;
    /**
     * Dates, duration and several charge fields are held as raw text; nothing here parses or
     * validates them, so whatever format the server sends passes through unchanged.
     */
    @Expose
    private String startDate;
    @Expose
    private String endDate;
    @Expose
    private String address;
    @Expose
    private Double latitude;
    @Expose
    private Double longitude;
    @Expose
    private String duration;
    @Expose
    private Integer freeKMs;
    @Expose
    private String fuelInsuranceTaxes;
    @Expose
    private String homeDelivery;
    @Expose
    private Double securityCharges;
    @Expose
    private Double total;
    @Expose
    private Double refundedAmount;
    /**
     * Unlike the other money fields this is an Integer, so Gson reads it with an integer parse:
     * 150 is accepted, while 150.5 fails the whole parse with a JsonSyntaxException.
     */
    @Expose
    private Integer promoCodeAmount;
    @Expose
    private String promoCodeName;
    @Expose
    private Double maintenanceChargePerKm;
    @Expose
    private Double bookingCharges;
    @Expose
    private Double modificationCharges;
    @Expose
    private Double prevDepositAmount;
    @Expose
    private Double longPeriodDiscount;

    /**
     * Per-band pricing: each band has a price, a count of hours and a total, stored side by side
     * with nothing tying them together. Changing weekdayPrice through its setter leaves
     * weekdayTotal and total as they were.
     */
    @Expose
    private Double weekdayPrice;
    @Expose
    private Double weekendPrice;
    @Expose
    private Double peakSeasonPrice;
    @Expose
    private Double weekdayHours;
    @Expose
    private Double weekendHours;
    @Expose
    private Double peekSeasonHours;
    @Expose
    private Double weekdayTotal;
    @Expose
    private Double weekendTotal;
    @Expose
    private Double peakSeasonTotal;
    @Expose
    private String priceInfoID;

    /**
     * Gson fills fields directly and never calls these accessors, so adding or changing a getter
     * or setter does not alter parsing.
     */
    public Double getLongPeriodDiscount() {
        return longPeriodDiscount;
    }

    /**
     * prevDepositAmount has two accessor pairs, this one and
     * getPrevdepositAmount/setPrevdepositAmount further down. Both pairs read and write the same
     * field, so a value set through either is seen by both.
     */
    public Double getPrevDepositAmount() {
        return prevDepositAmount;
    }

    public void setPrevDepositAmount(Double prevDepositAmount) {
        this.prevDepositAmount = prevDepositAmount;
    }

    public Double getWeekdayPrice() {
        return weekdayPrice;
    }

    public void setWeekdayPrice(Double weekdayPrice) {
        this.weekdayPrice = weekdayPrice;
    }

    public Double getWeekendPrice() {
        return weekendPrice;
    }

    public void setWeekendPrice(Double weekendPrice) {
        this.weekendPrice = weekendPrice;
    }

    public Double getPeakSeasonPrice() {
        return peakSeasonPrice;
    }

    public void setPeakSeasonPrice(Double peakSeasonPrice) {
        this.peakSeasonPrice = peakSeasonPrice;
    }

    public Double getWeekdayHours() {
        return weekdayHours;
    }

    public void setWeekdayHours(Double weekdayHours) {
        this.weekdayHours = weekdayHours;
    }

    public Double getWeekendHours() {
        return weekendHours;
    }

    public void setWeekendHours(Double weekendHours) {
        this.weekendHours = weekendHours;
    }

    public Double getPeekSeasonHours() {
        return peekSeasonHours;
    }

    public void setPeekSeasonHours(Double peekSeasonHours) {
        this.peekSeasonHours = peekSeasonHours;
    }

    public Double getWeekdayTotal() {
        return weekdayTotal;
    }

    public void setWeekdayTotal(Double weekdayTotal) {
        this.weekdayTotal = weekdayTotal;
    }

    public Double getWeekendTotal() {
        return weekendTotal;
    }

    public void setWeekendTotal(Double weekendTotal) {
        this.weekendTotal = weekendTotal;
    }

    public Double getPeakSeasonTotal() {
        return peakSeasonTotal;
    }

    public void setPeakSeasonTotal(Double peakSeasonTotal) {
        this.peakSeasonTotal = peakSeasonTotal;
    }

    public String getPriceInfoID() {
        return priceInfoID;
    }

    public void setPriceInfoID(String priceInfoID) {
        this.priceInfoID = priceInfoID;
    }

    /**
     * Returns the value read from the "_id" key.
     */
    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getProducer() {
        return producer;
    }

    public void setProducer(String producer) {
        this.producer = producer;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public Integer getCarSeats() {
        return carSeats;
    }

    public void setCarSeats(Integer carSeats) {
        this.carSeats = carSeats;
    }

    public String getFuelType() {
        return fuelType;
    }

    public void setFuelType(String fuelType) {
        this.fuelType = fuelType;
    }

    public String getTransmission() {
        return transmission;
    }

    public void setTransmission(String transmission) {
        this.transmission = transmission;
    }

    public String getEnginePower() {
        return enginePower;
    }

    public void setEnginePower(String enginePower) {
        this.enginePower = enginePower;
    }

    public Double getExtraKMCharge() {
        return extraKMCharge;
    }

    public void setExtraKMCharge(Double extraKMCharge) {
        this.extraKMCharge = extraKMCharge;
    }

    public List<String> getCarImages() {
        return carImages;
    }

    public void setCarImages(List<String> carImages) {
        this.carImages = carImages;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public Integer getFreeKMs() {
        return freeKMs;
    }

    public void setFreeKMs(Integer freeKMs) {
        this.freeKMs = freeKMs;
    }

    public Double getBookingCharges() {
        return bookingCharges;
    }

    public void setBookingCharges(Double bookingCharges) {
        this.bookingCharges = bookingCharges;
    }

    public String getFuelInsuranceTaxes() {
        return fuelInsuranceTaxes;
    }

    public void setFuelInsuranceTaxes(String fuelInsuranceTaxes) {
        this.fuelInsuranceTaxes = fuelInsuranceTaxes;
    }

    public String getHomeDelivery() {
        return homeDelivery;
    }

    public void setHomeDelivery(String homeDelivery) {
        this.homeDelivery = homeDelivery;
    }

    public Double getSecurityCharges() {
        return securityCharges;
    }

    public void setSecurityCharges(Double securityCharges) {
        this.securityCharges = securityCharges;
    }

    public Double getTotal() {
        return total;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    public Double getModificationCharges() {
        return modificationCharges;
    }

    public void setModificationCharges(Double modificationCharges) {
        this.modificationCharges = modificationCharges;
    }

    /**
     * Reads the same field as getPrevDepositAmount.
     */
    public Double getPrevdepositAmount() {
        return prevDepositAmount;
    }

    public void setPrevdepositAmount(Double prevdepositAmount) {
        this.prevDepositAmount = prevdepositAmount;
    }

    public Double getRefundedAmount() {
        return refundedAmount;
    }

    public void setRefundedAmount(Double refundedAmount) {
        this.refundedAmount = refundedAmount;
    }

    public Integer getPromoCodeAmount() {
        return promoCodeAmount;
    }

    public void setPromoCodeAmount(Integer promoCodeAmount) {
        this.promoCodeAmount = promoCodeAmount;
    }

    public String getPromoCodeName() {
        return promoCodeName;
    }

    public void setPromoCodeName(String promoCodeName) {
        this.promoCodeName = promoCodeName;
    }

    public Double getMaintenanceChargePerKm() {
        return maintenanceChargePerKm;
    }

    public void setMaintenanceChargePerKm(Double maintenanceChargePerKm) {
        this.maintenanceChargePerKm = maintenanceChargePerKm;
    }

    /**
     * Its getter sits at the top of the accessors; where a method sits has no effect on mapping.
     */
    public void setLongPeriodDiscount(Double longPeriodDiscount) {
        this.longPeriodDiscount = longPeriodDiscount;
    }

}
