/*
 * Data holder for one car listing shaped for Gson: specs and images, pricing inputs and rate-card
 * versions, booking window and location, dues and deposits, and display labels. It does no
 * computation, and each accessor reads or writes a single field. A few fields can be reached
 * through two accessor names or two setter overloads. Fields marked @Expose are the ones a Gson
 * instance filtering on that annotation reads and writes, while itemDataType, plpLabelData and
 * cardLabelText are set only from code. Boxed numbers can be null, and primitives read zero when
 * their JSON key is absent.
 */
package com.fenlavik.modules.home.model.availableCars;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;

public class CarModel {

    /**
     * The six version ints that follow are primitives, so each reads 0 rather than null when its
     * key is missing from the JSON.
     */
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
     * Boxed, so it is null when absent, and callers that unbox getDoorStepDeliveryCharges must
     * check for null first; two setter overloads write it, one taking Double and one taking
     * double.
     */
    @Expose
    Double doorStepDeliveryCharges;

    /**
     * Printed by toString but has no getter or setter here, so its value arrives only through Gson
     * or from code in the same package.
     */
    @Expose
    int selfPickupTotalAmount;

    @Expose
    int selfPickupDSD;

    @Expose
    double accessoryCharge;

    @Expose
    String _id;

    /**
     * Both fare lists start empty rather than null when the object is built through its implicit
     * no-argument constructor; their setters store the given reference as is, without copying.
     */
    @Expose
    List<PricingTypesFare> pricingTypesFare = new ArrayList<>();

    @Expose
    List<PricingTypesFareWithFuel> pricingTypesFareWithFuel = new ArrayList<>();


    @Expose
    String producer;

    @Expose
    String model;

    @Expose
    int carSeats;

    @Expose
    String fuelType;

    @Expose
    String transmission;

    @Expose
    String enginePower;

    /**
     * Unlike pricePerDay and pricePerWeek, which are doubles, the hourly price is held as a
     * String, so any arithmetic on it needs parsing by the caller.
     */
    @Expose
    String pricePerHour;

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
    String thumbImage;

    @Expose
    int pricingType;

    /**
     * Availability is stored as an int, not a boolean, so callers test it against a number; it
     * reads 0 when absent.
     */
    @Expose
    int isAvailable;

    @Expose
    int plpRank;

    /**
     * Starts with a non-null initial value, unlike the other String fields, which stay null until
     * set or deserialized.
     */
    @Expose
    String promoCodeName = "";

    /**
     * The booking dates and duration below are kept as raw Strings; nothing in this class parses
     * or checks their format.
     */
    @Expose
    private String startDate;

    @Expose
    private String endDate;

    @Expose
    private String address;

    /**
     * The two coordinate pairs are primitive doubles, yet most accessors use Double: the getters
     * box and never return null, while the four setters unbox, so passing null to any of them
     * throws NullPointerException.
     */
    @Expose
    private double latitude;

    @Expose
    private double longitude;

    @Expose
    private double latitude2;

    @Expose
    private double longitude2;

    @Expose
    private String duration;

    @Expose
    private String fuelInsuranceTaxes;

    /**
     * Boxed Integer, so getFreeKMs returns null when the JSON carries no value, and unboxing it
     * without a check throws.
     */
    @Expose
    private Integer freeKMs;

    @Expose
    private String priceInfoID;

    /**
     * creditDue, prevCreditDue, depositAmount, previousDues and the hour, total and rate fields
     * below are boxed Doubles, each null until set or deserialized.
     */
    @Expose
    private Double creditDue;

    int itemDataType = 1;

    @Expose
    private Double weekdayHours, weekendHours, peakSeasonHours, weekdayTotal, weekendTotal, peakSeasonTotal, refundedAmount;

    @Expose
    private Double weekDayRate, peakSeasonPerDayRate, weekendPerDayRate, weekPerDayRate;

    /**
     * Exposed string labels; the plpLabelData list declared next is not exposed and has no setter,
     * so it is filled by adding to the list returned from getPlpLabelData.
     */
    @Expose
    List<String> plpLabels = new ArrayList<>();

    // PLP LABELS
    List<PlpLabelData> plpLabelData = new ArrayList<>();

    @Expose
    private Double prevCreditDue;

    @Expose
    private Double depositAmount;

    @Expose
    private String segmentType;

    @Expose
    String whiteImage;

    @Expose
    private Double previousDues;

    /**
     * Primitive booleans read false when absent; isGold has a getter and setter.
     */
    @Expose
    boolean isGold;

    /**
     * Has a getter but no setter, so it is set only through Gson or from code in the same package.
     */
    @Expose
    boolean selfPickupAvailable;

    public double getAccessoryCharge() {
        return accessoryCharge;
    }

    public int getAccessoryRateCardVersion() {
        return accessoryRateCardVersion;
    }

    public String getAddress() {
        return address;
    }

    public int getCarSeats() {
        return carSeats;
    }

    public int getCityValueVersion() {
        return cityValueVersion;
    }

    public Double getCreditDue() {
        return creditDue;
    }

    public Double getDepositAmount() {
        return depositAmount;
    }

    /**
     * May return null, because the field is boxed and stays null until a setter or deserialization
     * fills it.
     */
    public Double getDoorStepDeliveryCharges() {
        return doorStepDeliveryCharges;
    }

    public String getDuration() {
        return duration;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getEnginePower() {
        return enginePower;
    }

    public double getExtraKMCharge() {
        return extraKMCharge;
    }

    public Integer getFreeKMs() {
        return freeKMs;
    }

    public String getFuelInsuranceTaxes() {
        return fuelInsuranceTaxes;
    }

    public String getFuelType() {
        return fuelType;
    }

    public int getGlobalVariableVersion() {
        return globalVariableVersion;
    }

    public int getIsAvailable() {
        return isAvailable;
    }

    public boolean getIsGold() {
        return isGold;
    }

    public int getItemDataType() {
        return itemDataType;
    }

    /**
     * Boxes the primitive latitude, so the result is never null; a latitude missing from the JSON
     * reads as 0.0.
     */
    public Double getLatitude() {
        return latitude;
    }

    /**
     * Returns a primitive double, while the matching getLongitude2 boxes the same kind of field
     * into a Double.
     */
    public double getLatitude2() {
        return latitude2;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Double getLongitude2() {
        return longitude2;
    }

    public String getModel() {
        return model;
    }

    public int getModificationPolicyVersion() {
        return modificationPolicyVersion;
    }

    public Double getPeakSeasonHours() {
        return peakSeasonHours;
    }

    public Double getPeakSeasonPerDayRate() {
        return peakSeasonPerDayRate;
    }

    public double getPeakSeasonSurge() {
        return peakSeasonSurge;
    }

    public Double getPeakSeasonTotal() {
        return peakSeasonTotal;
    }

    public int getPeakSeasonVersion() {
        return peakSeasonVersion;
    }

    /**
     * Second getter for peakSeasonHours under another spelling; it and getPeakSeasonHours always
     * return the same value.
     */
    public Double getPeekSeasonHours() {
        return peakSeasonHours;
    }

    /**
     * Returns the stored list itself, not a copy; with no setter, adding to this result is the
     * only way to fill plpLabelData.
     */
    public List<PlpLabelData> getPlpLabelData() {
        return plpLabelData;
    }

    public List<String> getPlpLabels() {
        return plpLabels;
    }

    public int getPlpRank() {
        return plpRank;
    }

    public Double getPrevCreditDue() {
        return prevCreditDue;
    }

    public Double getPreviousDues() {
        return previousDues;
    }

    public String getPriceInfoID() {
        return priceInfoID;
    }

    public double getPricePerDay() {
        return pricePerDay;
    }

    public String getPricePerHour() {
        return pricePerHour;
    }

    public double getPricePerWeek() {
        return pricePerWeek;
    }

    public int getPricingType() {
        return pricingType;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this model and
     * in toString.
     */
    public List<PricingTypesFare> getPricingTypesFare() {
        return pricingTypesFare;
    }

    public List<PricingTypesFareWithFuel> getPricingTypesFareWithFuel() {
        return pricingTypesFareWithFuel;
    }

    public String getProducer() {
        return producer;
    }

    public String getPromoCodeName() {
        return promoCodeName;
    }

    public int getRateCardVersion() {
        return rateCardVersion;
    }

    public Double getRefundedAmount() {
        return refundedAmount;
    }

    public String getSegmentType() {
        return segmentType;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public String getTransmission() {
        return transmission;
    }

    public Double getWeekDayRate() {
        return weekDayRate;
    }

    public Double getWeekPerDayRate() {
        return weekPerDayRate;
    }

    public Double getWeekdayHours() {
        return weekdayHours;
    }

    public Double getWeekdayTotal() {
        return weekdayTotal;
    }

    public Double getWeekendHours() {
        return weekendHours;
    }

    public Double getWeekendPerDayRate() {
        return weekendPerDayRate;
    }

    public double getWeekendSurge() {
        return weekendSurge;
    }

    public Double getWeekendTotal() {
        return weekendTotal;
    }

    public String getWhiteImage() {
        return whiteImage;
    }

    public boolean isSelfPickupAvailable() {
        return selfPickupAvailable;
    }

    public void setAccessoryCharge(double accessoryCharge) {
        this.accessoryCharge = accessoryCharge;
    }

    public void setAccessoryRateCardVersion(int accessoryRateCardVersion) {
        this.accessoryRateCardVersion = accessoryRateCardVersion;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCarSeats(int carSeats) {
        this.carSeats = carSeats;
    }

    public void setCityValueVersion(int cityValueVersion) {
        this.cityValueVersion = cityValueVersion;
    }

    public void setCreditDue(Double creditDue) {
        this.creditDue = creditDue;
    }

    public void setDepositAmount(Double depositAmount) {
        this.depositAmount = depositAmount;
    }

    /**
     * Boxed overload: Java picks it for Double or null arguments, while a primitive double
     * argument selects the double overload at the end of the class.
     */
    public void setDoorStepDeliveryCharges(Double doorStepDeliveryCharges) {
        this.doorStepDeliveryCharges = doorStepDeliveryCharges;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEnginePower(String enginePower) {
        this.enginePower = enginePower;
    }

    public void setExtraKMCharge(double extraKMCharge) {
        this.extraKMCharge = extraKMCharge;
    }

    public void setFreeKMs(Integer freeKMs) {
        this.freeKMs = freeKMs;
    }

    public void setFuelInsuranceTaxes(String fuelInsuranceTaxes) {
        this.fuelInsuranceTaxes = fuelInsuranceTaxes;
    }

    public void setFuelType(String fuelType) {
        this.fuelType = fuelType;
    }

    public void setGlobalVariableVersion(int globalVariableVersion) {
        this.globalVariableVersion = globalVariableVersion;
    }

    public void setIsAvailable(int isAvailable) {
        this.isAvailable = isAvailable;
    }

    public void setIsGold(boolean gold) {
        isGold = gold;
    }

    public void setItemDataType(int itemDataType) {
        this.itemDataType = itemDataType;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLatitude2(Double latitude2) {
        this.latitude2 = latitude2;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setLongitude2(Double longitude2) {
        this.longitude2 = longitude2;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setModificationPolicyVersion(int modificationPolicyVersion) {
        this.modificationPolicyVersion = modificationPolicyVersion;
    }

    public void setPeakSeasonHours(Double peakSeasonHours) {
        this.peakSeasonHours = peakSeasonHours;
    }

    public void setPeakSeasonPerDayRate(Double peakSeasonPerDayRate) {
        this.peakSeasonPerDayRate = peakSeasonPerDayRate;
    }

    public void setPeakSeasonSurge(double peakSeasonSurge) {
        this.peakSeasonSurge = peakSeasonSurge;
    }

    public void setPeakSeasonTotal(Double peakSeasonTotal) {
        this.peakSeasonTotal = peakSeasonTotal;
    }

    public void setPeakSeasonVersion(int peakSeasonVersion) {
        this.peakSeasonVersion = peakSeasonVersion;
    }

    /**
     * Writes the same field as setPeakSeasonHours, so a value set under either spelling is seen by
     * both peak-season-hours getters.
     */
    public void setPeekSeasonHours(Double peakSeasonHours) {
        this.peakSeasonHours = peakSeasonHours;
    }

    public void setPlpRank(int plpRank) {
        this.plpRank = plpRank;
    }

    public void setPrevCreditDue(Double prevCreditDue) {
        this.prevCreditDue = prevCreditDue;
    }

    public void setPreviousDues(Double previousDues) {
        this.previousDues = previousDues;
    }

    public void setPriceInfoID(String priceInfoID) {
        this.priceInfoID = priceInfoID;
    }

    public void setPricePerDay(double pricePerDay) {
        this.pricePerDay = pricePerDay;
    }

    public void setPricePerHour(String pricePerHour) {
        this.pricePerHour = pricePerHour;
    }

    public void setPricePerWeek(double pricePerWeek) {
        this.pricePerWeek = pricePerWeek;
    }

    public void setPricingType(int pricingType) {
        this.pricingType = pricingType;
    }

    /**
     * Stores the given reference as is; passing null makes later getPricingTypesFare calls return
     * null instead of the initial empty list.
     */
    public void setPricingTypesFare(List<PricingTypesFare> pricingTypesFare) {
        this.pricingTypesFare = pricingTypesFare;
    }

    public void setPricingTypesFareWithFuel(List<PricingTypesFareWithFuel> pricingTypesFareWithFuel) {
        this.pricingTypesFareWithFuel = pricingTypesFareWithFuel;
    }

    public void setProducer(String producer) {
        this.producer = producer;
    }

    /**
     * Accepts null, which replaces the non-null initial value, so getPromoCodeName can return null
     * after this call.
     */
    public void setPromoCodeName(String promoCodeName) {
        this.promoCodeName = promoCodeName;
    }

    public void setRateCardVersion(int rateCardVersion) {
        this.rateCardVersion = rateCardVersion;
    }

    public void setRefundedAmount(Double refundedAmount) {
        this.refundedAmount = refundedAmount;
    }

    public void setSegmentType(String segmentType) {
        this.segmentType = segmentType;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }

    public void setTransmission(String transmission) {
        this.transmission = transmission;
    }

    public void setWeekDayRate(Double weekDayRate) {
        this.weekDayRate = weekDayRate;
    }

    public void setWeekPerDayRate(Double weekPerDayRate) {
        this.weekPerDayRate = weekPerDayRate;
    }

    public void setWeekdayHours(Double weekdayHours) {
        this.weekdayHours = weekdayHours;
    }

    public void setWeekdayTotal(Double weekdayTotal) {
        this.weekdayTotal = weekdayTotal;
    }

    public void setWeekendHours(Double weekendHours) {
        this.weekendHours = weekendHours;
    }

    public void setWeekendPerDayRate(Double weekendPerDayRate) {
        this.weekendPerDayRate = weekendPerDayRate;
    }

    public void setWeekendSurge(double weekendSurge) {
        this.weekendSurge = weekendSurge;
    }

    public void setWeekendTotal(Double weekendTotal) {
        this.weekendTotal = weekendTotal;
    }

    public void setWhiteImage(String whiteImage) {
        this.whiteImage = whiteImage;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Not exposed and has no setter; getCardLabelData returns this list itself under a different
     * name, so callers fill it through that returned reference.
     */
    private List<CardLabelData> cardLabelText = new ArrayList<>();

    public List<CardLabelData> getCardLabelData() {
        return cardLabelText;
    }

    /**
     * Joins most fields into one string, printing each fare list through its elements' toString;
     * latitude2, longitude2, plpRank, selfPickupDSD, segmentType, whiteImage, isGold,
     * selfPickupAvailable, itemDataType and the three label lists are left out.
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
                ", selfPickupTotalAmount=" + selfPickupTotalAmount +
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

    /**
     * Primitive overload of the boxed setter above; the value is autoboxed into the Double field,
     * so after this call getDoorStepDeliveryCharges does not return null.
     */
    public void setDoorStepDeliveryCharges(double doorStepDeliveryCharges) {
        this.doorStepDeliveryCharges = doorStepDeliveryCharges;
    }
}
