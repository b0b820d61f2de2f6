/*
 * Gson model for one car entry listed by Data, carrying descriptive fields, rates and surges, a
 * booking period and location, per-band hours and totals, dues and deposits, and a set of version
 * numbers. Every field is @Expose and keeps its Java name as its JSON key under Gson's default
 * naming. It only stores values: no method computes or checks anything, and toString prints most
 * fields. Primitive fields read as 0 or false when their keys are absent, boxed ones as null.
 */
package com.fenlavik.models.Pricing.availableCars;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class CarModel {

    /**
     * Starts as an empty list, so callers can iterate without a null check when the JSON lacks the
     * key; an explicit JSON null or a null passed to the setter still leaves it null.
     */
    @Expose
    List<PricingTypesFare> pricingTypesFare = new ArrayList<>();
    /**
     * Kept apart from pricingTypesFare and set up the same way, empty rather than null.
     */
    @Expose
    List<PricingTypesFareWithFuel> pricingTypesFareWithFuel = new ArrayList<>();
    /**
     * One declaration exposes six String fields; pricePerHour is text here, while pricePerDay and
     * pricePerWeek below are doubles, so any arithmetic on the hourly price needs parsing first.
     */
    @Expose
    String producer, model, fuelType, transmission, enginePower, pricePerHour;
    /**
     * carSeats and the doubles below are primitives, so a missing key reads as 0 and cannot be
     * told apart from a zero that was sent.
     */
    @Expose
    int carSeats;
    @Expose
    double pricePerDay;
    @Expose
    double pricePerWeek;
    @Expose
    double extraKMCharge;
    @Expose
    double peakSeasonSurge;
    @Expose
    double weekendSurge;
    @Expose
    double accessoryCharge;
    /**
     * The JSON key is literally _id because the field name is used as the key; get_id and set_id
     * keep the underscore.
     */
    @Expose
    String _id;
    @Expose
    String thumbImage;
    /**
     * Gson matches the key isGold to this field; the accessors are getIsGold and setIsGold.
     */
    @Expose
    boolean isGold;
    /**
     * An int, not a boolean, so the JSON must carry a number here; reading true or false into it
     * makes Gson throw, and a missing key gives 0.
     */
    @Expose
    int  isAvailable;
    /**
     * Starts as an empty string, so getPromoCodeName returns non-null unless a JSON null or the
     * setter replaces it.
     */
    @Expose
    String promoCodeName = "";
    /**
     * startDate, endDate and duration are kept as raw strings; no parsing or range check happens
     * in this class.
     */
    @Expose
    private String startDate;
    @Expose
    private String endDate;
    @Expose
    private String address;
    /**
     * Stored as a primitive though its accessors use Double: getLatitude boxes on every call, and
     * setLatitude(null) throws NullPointerException while unboxing. The same holds for longitude.
     */
    @Expose
    private double latitude;
    @Expose
    private double longitude;
    /**
     * Second coordinate pair, also primitive; a missing key leaves 0.0 for both.
     */
    @Expose
    private double latitude2;
    @Expose
    private double longitude2;
    @Expose
    private String duration;
    @Expose
    private String fuelInsuranceTaxes;
    /**
     * Boxed, so null when the key is absent; it is written by two setter overloads, one taking
     * Double and one taking double.
     */
    @Expose
    Double doorStepDeliveryCharges;
    /**
     * Boxed, so null means the key was absent or null, which is distinct from 0.
     */
    @Expose
    private Integer freeKMs;
    @Expose
    private String  priceInfoID;
    /**
     * weekdayHours through depositAmount are boxed Doubles, so each is null when its key is
     * missing, and callers must check before unboxing.
     */
    @Expose
    private Double weekdayHours;
    @Expose
    private Double weekendHours;
    @Expose
    private Double peakSeasonHours;
    @Expose
    private Double weekdayTotal;
    @Expose
    private Double weekendTotal;
    @Expose
    private Double peakSeasonTotal;
    @Expose
    private Double refundedAmount;
    @Expose
    private Double creditDue;
    @Expose
    private Double prevCreditDue;
    @Expose
    private Double depositAmount;
    @Expose
    private String segmentType;
    /**
     * pricingType and the six version ints below are primitives and read as 0 when a key is
     * absent; nothing in this class compares or validates them.
     */
    @Expose
    int pricingType;
    @Expose
    int rateCardVersion;
    @Expose
    int accessoryRateCardVersion;
    @Expose
    int globalVariableVersion;
    @Expose
    int modificationPolicyVersion;
    @Expose
    int peakSeasonVersion;
    @Expose
    int cityValueVersion;

    /**
     * weekDayRate, the three per-day rates after it and previousDues are boxed Doubles and may be
     * null.
     */
    @Expose
    private Double weekDayRate;

    @Expose
    private Double peakSeasonPerDayRate;

    @Expose
    private Double weekendPerDayRate;

    @Expose
    private Double weekPerDayRate;
    @Expose
    private Double previousDues;

    /**
     * Returns the stored list itself, so changes made through it show in this model.
     */
    public List<PricingTypesFareWithFuel> getPricingTypesFareWithFuel() {
        return pricingTypesFareWithFuel;
    }

    /**
     * Replaces the list reference; passing null undoes the empty-list default.
     */
    public void setPricingTypesFareWithFuel(List<PricingTypesFareWithFuel> pricingTypesFareWithFuel) {
        this.pricingTypesFareWithFuel = pricingTypesFareWithFuel;
    }

    /**
     * Boxed overload: the only one a null literal can reach, since the double overload cannot take
     * null.
     */
    public void setDoorStepDeliveryCharges(Double doorStepDeliveryCharges) {
        this.doorStepDeliveryCharges = doorStepDeliveryCharges;
    }

    /**
     * getPeakSeasonHours and getPeekSeasonHours read the same field, and both matching setters
     * write it.
     */
    public Double getPeakSeasonHours() {
        return peakSeasonHours;
    }

    public void setPeakSeasonHours(Double peakSeasonHours) {
        this.peakSeasonHours = peakSeasonHours;
    }

    /**
     * Returns a primitive and so is never null, unlike getLongitude2, which boxes the same kind of
     * field.
     */
    public double getLatitude2() {
        return latitude2;
    }

    /**
     * Takes Double but stores double, so a null argument throws NullPointerException on unboxing.
     */
    public void setLatitude2(Double latitude2) {
        this.latitude2 = latitude2;
    }

    public Double getLongitude2() {
        return longitude2;
    }

    /**
     * Same unboxing as setLatitude2: a null argument throws.
     */
    public void setLongitude2(Double longitude2) {
        this.longitude2 = longitude2;
    }

    public String getSegmentType() {
        return segmentType;
    }

    public void setSegmentType(String segmentType) {
        this.segmentType = segmentType;
    }

    public Double getPreviousDues() {
        return previousDues;
    }

    public void setPreviousDues(Double previousDues) {
        this.previousDues = previousDues;
    }

    public Double getDepositAmount() {
        return depositAmount;
    }

    public void setDepositAmount(Double depositAmount) {
        this.depositAmount = depositAmount;
    }

    public Double getCreditDue() {
        return creditDue;
    }

    public void setCreditDue(Double creditDue) {
        this.creditDue = creditDue;
    }

    public Double getRefundedAmount() {
        return refundedAmount;
    }

    public void setRefundedAmount(Double refundedAmount) {
        this.refundedAmount = refundedAmount;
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

    /**
     * Reads peakSeasonHours, exactly as getPeakSeasonHours does.
     */
    public Double getPeekSeasonHours() {
        return peakSeasonHours;
    }

    /**
     * Writes peakSeasonHours; a later call to either setter overwrites the other's value.
     */
    public void setPeekSeasonHours(Double peakSeasonHours) {
        this.peakSeasonHours = peakSeasonHours;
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

    public int getCarSeats() {
        return carSeats;
    }

    public void setCarSeats(int carSeats) {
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

    /**
     * Returns the hourly price as received text, with no numeric conversion.
     */
    public String getPricePerHour() {
        return pricePerHour;
    }

    public void setPricePerHour(String pricePerHour) {
        this.pricePerHour = pricePerHour;
    }

    /**
     * Primitive return, 0.0 when the JSON had no pricePerDay.
     */
    public double getPricePerDay() {
        return pricePerDay;
    }

    public void setPricePerDay(double pricePerDay) {
        this.pricePerDay = pricePerDay;
    }

    public double getPricePerWeek() {
        return pricePerWeek;
    }

    public void setPricePerWeek(double pricePerWeek) {
        this.pricePerWeek = pricePerWeek;
    }

    public double getExtraKMCharge() {
        return extraKMCharge;
    }

    public void setExtraKMCharge(double extraKMCharge) {
        this.extraKMCharge = extraKMCharge;
    }

    public double getPeakSeasonSurge() {
        return peakSeasonSurge;
    }

    public void setPeakSeasonSurge(double peakSeasonSurge) {
        this.peakSeasonSurge = peakSeasonSurge;
    }

    public double getWeekendSurge() {
        return weekendSurge;
    }

    public void setWeekendSurge(double weekendSurge) {
        this.weekendSurge = weekendSurge;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }

    /**
     * May return null; unboxing the result into a double without a check throws.
     */
    public Double getDoorStepDeliveryCharges() {
        return doorStepDeliveryCharges;
    }

    /**
     * Primitive overload, chosen for double arguments; the value is boxed before it is stored.
     */
    public void setDoorStepDeliveryCharges(double doorStepDeliveryCharges) {
        this.doorStepDeliveryCharges = doorStepDeliveryCharges;
    }

    public double getAccessoryCharge() {
        return accessoryCharge;
    }

    public void setAccessoryCharge(double accessoryCharge) {
        this.accessoryCharge = accessoryCharge;
    }

    /**
     * Returns the live list, as getPricingTypesFareWithFuel does.
     */
    public List<PricingTypesFare> getPricingTypesFare() {
        return pricingTypesFare;
    }

    public void setPricingTypesFare(List<PricingTypesFare> pricingTypesFare) {
        this.pricingTypesFare = pricingTypesFare;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Returns the raw int; this class gives no meaning to particular values.
     */
    public int getIsAvailable() {
        return isAvailable;
    }

    public void setIsAvailable(int isAvailable) {
        this.isAvailable = isAvailable;
    }

    public boolean getIsGold() {
        return isGold;
    }

    /**
     * The parameter is named gold, so the field is assigned without this, because no local shadows
     * it.
     */
    public void setIsGold(boolean gold) {
        isGold = gold;
    }

    public int getPricingType() {
        return pricingType;
    }

    public void setPricingType(int pricingType) {
        this.pricingType = pricingType;
    }

    public String getPromoCodeName() {
        return promoCodeName;
    }

    /**
     * Accepts null, which replaces the empty-string default.
     */
    public void setPromoCodeName(String promoCodeName) {
        this.promoCodeName = promoCodeName;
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

    /**
     * Boxes the primitive latitude, so the result is never null; with no key in the JSON it is
     * 0.0.
     */
    public Double getLatitude() {
        return latitude;
    }

    /**
     * setLatitude(null) throws NullPointerException while unboxing into the primitive field.
     */
    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    /**
     * Same unboxing rule as setLatitude.
     */
    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getFuelInsuranceTaxes() {
        return fuelInsuranceTaxes;
    }

    public void setFuelInsuranceTaxes(String fuelInsuranceTaxes) {
        this.fuelInsuranceTaxes = fuelInsuranceTaxes;
    }

    /**
     * Null when freeKMs was absent; unboxing it to int without a check throws.
     */
    public Integer getFreeKMs() {
        return freeKMs;
    }

    public void setFreeKMs(Integer freeKMs) {
        this.freeKMs = freeKMs;
    }

    public int getRateCardVersion() {
        return rateCardVersion;
    }

    public void setRateCardVersion(int rateCardVersion) {
        this.rateCardVersion = rateCardVersion;
    }

    public int getAccessoryRateCardVersion() {
        return accessoryRateCardVersion;
    }

    public void setAccessoryRateCardVersion(int accessoryRateCardVersion) {
        this.accessoryRateCardVersion = accessoryRateCardVersion;
    }

    public int getGlobalVariableVersion() {
        return globalVariableVersion;
    }

    public void setGlobalVariableVersion(int globalVariableVersion) {
        this.globalVariableVersion = globalVariableVersion;
    }

    public int getModificationPolicyVersion() {
        return modificationPolicyVersion;
    }

    public void setModificationPolicyVersion(int modificationPolicyVersion) {
        this.modificationPolicyVersion = modificationPolicyVersion;
    }

    public int getPeakSeasonVersion() {
        return peakSeasonVersion;
    }

    public void setPeakSeasonVersion(int peakSeasonVersion) {
        this.peakSeasonVersion = peakSeasonVersion;
    }

    public int getCityValueVersion() {
        return cityValueVersion;
    }

    public void setCityValueVersion(int cityValueVersion) {
        this.cityValueVersion = cityValueVersion;
    }

    public Double getPrevCreditDue() {
        return prevCreditDue;
    }

    public void setPrevCreditDue(Double prevCreditDue) {
        this.prevCreditDue = prevCreditDue;
    }

    public Double getWeekDayRate() {
        return weekDayRate;
    }

    public void setWeekDayRate(Double weekDayRate) {
        this.weekDayRate = weekDayRate;
    }

    public Double getPeakSeasonPerDayRate() {
        return peakSeasonPerDayRate;
    }

    public void setPeakSeasonPerDayRate(Double peakSeasonPerDayRate) {
        this.peakSeasonPerDayRate = peakSeasonPerDayRate;
    }

    public Double getWeekendPerDayRate() {
        return weekendPerDayRate;
    }

    public void setWeekendPerDayRate(Double weekendPerDayRate) {
        this.weekendPerDayRate = weekendPerDayRate;
    }

    public Double getWeekPerDayRate() {
        return weekPerDayRate;
    }

    public void setWeekPerDayRate(Double weekPerDayRate) {
        this.weekPerDayRate = weekPerDayRate;
    }

    /**
     * Prints most fields but leaves out isGold, latitude2, longitude2 and segmentType. Boxed nulls
     * print as null, lists print through their elements' toString, and String values are wrapped
     * in single quotes.
     */
    @Override
    public String toString() {
        return "CarModel{" +
                "rateCardVersion=" + rateCardVersion +
                ", accessoryRateCardVersion=" + accessoryRateCardVersion +
                ", globalVariableVersion=" + globalVariableVersion +
                ", modificationPolicyVersion=" + modificationPolicyVersion +
                ", peakSeasonVersion=" + peakSeasonVersion +
                ", cityValueVersion=" + cityValueVersion +
                ", doorStepDeliveryCharges=" + doorStepDeliveryCharges +
                ", accessoryCharge=" + accessoryCharge +
                ", _id='" + _id + '\'' +
                ", pricingTypesFare=" + pricingTypesFare +
                ", pricingTypesFareWithFuel=" + pricingTypesFareWithFuel +
                ", producer='" + producer + '\'' +
                ", model='" + model + '\'' +
                ", carSeats=" + carSeats +
                ", fuelType='" + fuelType + '\'' +
                ", transmission='" + transmission + '\'' +
                ", enginePower='" + enginePower + '\'' +
                ", pricePerHour='" + pricePerHour + '\'' +
                ", pricePerDay=" + pricePerDay +
                ", pricePerWeek=" + pricePerWeek +
                ", extraKMCharge=" + extraKMCharge +
                ", peakSeasonSurge=" + peakSeasonSurge +
                ", weekendSurge=" + weekendSurge +
                ", thumbImage='" + thumbImage + '\'' +
                ", pricingType=" + pricingType +
                ", isAvailable=" + isAvailable +
                ", promoCodeName='" + promoCodeName + '\'' +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", address='" + address + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", duration='" + duration + '\'' +
                ", fuelInsuranceTaxes='" + fuelInsuranceTaxes + '\'' +
                ", freeKMs=" + freeKMs +
                ", priceInfoID='" + priceInfoID + '\'' +
                ", weekdayHours=" + weekdayHours +
                ", weekendHours=" + weekendHours +
                ", peakSeasonHours=" + peakSeasonHours +
                ", weekdayTotal=" + weekdayTotal +
                ", weekendTotal=" + weekendTotal +
                ", peakSeasonTotal=" + peakSeasonTotal +
                ", refundedAmount=" + refundedAmount +
                ", creditDue=" + creditDue +
                ", prevCreditDue=" + prevCreditDue +
                ", depositAmount=" + depositAmount +
                ", weekDayRate=" + weekDayRate +
                ", peakSeasonPerDayRate=" + peakSeasonPerDayRate +
                ", weekendPerDayRate=" + weekendPerDayRate +
                ", weekPerDayRate=" + weekPerDayRate +
                ", previousDues=" + previousDues +
                '}';
    }
}
