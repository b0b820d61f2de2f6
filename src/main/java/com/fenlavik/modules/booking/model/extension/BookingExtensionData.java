/*
 * Holds the data block of a booking extension or shortening response as Gson maps it from JSON:
 * hours and rates split into weekday, weekend and peak season, their totals, discounts, charges,
 * availability, payment options and nested booking, forced extension and modification hour
 * details. Every field has a plain getter and setter and no logic of its own, so all pricing
 * arithmetic happens wherever these values are read. Unlike BookingDetailData, the class is not
 * Parcelable, so it stays inside the component that parsed it unless its values are copied out.
 */
package com.fenlavik.modules.booking.model.extension;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookingExtensionData {

    /**
     * Hour counts are doubles so fractional hours survive parsing; the key is spelled
     * peekSeasonHours, and the JSON must use that exact spelling for the value to be filled.
     */
    @Expose
    @SerializedName("peekSeasonHours")
    private double peekSeasonHours;
    @Expose
    @SerializedName("weekendHours")
    private double weekendHours;
    @Expose
    @SerializedName("weekdayHours")
    private double weekdayHours;
    /**
     * Gson builds this class through its implicit no-argument constructor, so these initial values
     * stay in place when the JSON leaves the key out; other booleans default to false and numbers
     * to 0.
     */
    @Expose
    @SerializedName("isIntervalBased")
    private boolean isIntervalBased = true;
    @Expose
    @SerializedName("intervalBaseInfo")
    private String intervalBaseInfo = "";
    /**
     * Rates, totals, discounts and charges are ints, so the JSON must carry whole numbers here;
     * Gson throws a syntax error on a fractional value such as 12.5 instead of rounding it.
     */
    @Expose
    @SerializedName("weekendRate")
    private int weekendRate;
    @Expose
    @SerializedName("weekdayRate")
    private int weekdayRate;
    @Expose
    @SerializedName("peakSeasonRate")
    private int peakSeasonRate;
    /**
     * Each total sits beside its own rate and hour count, and this class never computes a total
     * from them, so a total is only as current as the response it came from.
     */
    @Expose
    @SerializedName("weekdayTotal")
    private int weekdayTotal;
    @Expose
    @SerializedName("weekendTotal")
    private int weekendTotal;
    @Expose
    @SerializedName("peakSeasonTotal")
    private int peakSeasonTotal;
    @Expose
    @SerializedName("longDurationDiscount")
    private int longDurationDiscount;
    @Expose
    @SerializedName("addedHourDiscount")
    private int addedHourDiscount;
    /**
     * Availability comes as a boolean plus a message string; the message stays null when the key
     * is missing.
     */
    @Expose
    @SerializedName("isCarAvail")
    private boolean isCarAvail;
    @Expose
    @SerializedName("carAvailMessage")
    private String carAvailMessage;
    @Expose
    @SerializedName("isFX")
    private boolean isFX;
    /**
     * adjustAmount and newAdjustAmount are separate fields, so a caller that needs both the old
     * and the new value can read each of them.
     */
    @Expose
    @SerializedName("adjustAmount")
    private int adjustAmount;
    @Expose
    @SerializedName("newBaseFare")
    private int newBaseFare;
    @Expose
    @SerializedName("newAdjustAmount")
    private int newAdjustAmount;
    @Expose
    @SerializedName("extensionCharges")
    private int extensionCharges;
    @Expose
    @SerializedName("bookingCharges")
    private int bookingCharges;
    /**
     * Boolean wrapper types stay null when the key is absent, unlike the primitive booleans, so
     * unboxing them in a condition without a null check throws a NullPointerException.
     */
    @Expose
    @SerializedName("isAmazonpayLinked")
    private Boolean isAmazonpayLinked;
    @Expose
    @SerializedName("priceInfoId")
    private String priceInfoId;
    /**
     * Nested object parsed by Gson with the same field rules as its own class, and left null when
     * the key is missing.
     */
    @Expose
    @SerializedName("bookingDetailData")
    private BookingDetailData bookingDetailData;
    /**
     * An int code whose meaning is not defined in this class, so callers compare it to values
     * defined elsewhere.
     */
    @Expose
    @SerializedName("paymentMode")
    private int paymentMode;
    @Expose
    @SerializedName("epayFlow")
    private Boolean epayFlow;
    /**
     * Left null when the response has no forced extension block.
     */
    @Expose
    @SerializedName("forcedExtensionDetails")
    private ForcedExtensionDetail forcedExtensionDetails;
    /**
     * The JSON key is modificationHour while the field is modificationHoursData, so only the
     * annotation ties them together.
     */
    @Expose
    @SerializedName("modificationHour")
    private ModificationHoursData modificationHoursData;
    @Expose
    @SerializedName("paytmSsoToken")
    private String paytmSsoToken;
    /**
     * Primitive flag, so a missing key reads as false, which callers cannot tell apart from an
     * explicit false.
     */
    @Expose
    @SerializedName("isShortening")
    private boolean isShortening;
    /**
     * Added hours arrive as text, not as a number, so they are shown as received and not used in
     * arithmetic here.
     */
    @Expose
    @SerializedName("totalAddedHours")
    private String totalAddedHours;
    /**
     * The late fee amount and its display text are separate fields, and either one may be set
     * without the other.
     */
    @Expose
    @SerializedName("lateFees")
    private int lateFees;
    @Expose
    @SerializedName("lateFeeText")
    private String lateFeeText;
    @Expose
    @SerializedName("surchargeText")
    private String surchargeText;

    /**
     * Gson reads and writes the fields directly, so the getter and setter names below do not
     * affect the JSON mapping.
     */
    public int getAddedHourDiscount() {
        return addedHourDiscount;
    }

    public int getAdjustAmount() {
        return adjustAmount;
    }

    public int getBookingCharges() {
        return bookingCharges;
    }

    public BookingDetailData getBookingDetailData() {
        return bookingDetailData;
    }

    public String getCarAvailMessage() {
        return carAvailMessage;
    }

    public Boolean getEpayFlow() {
        return epayFlow;
    }

    public int getExtensionCharges() {
        return extensionCharges;
    }

    public ForcedExtensionDetail getForcedExtensionDetails() {
        return forcedExtensionDetails;
    }

    public String getIntervalBaseInfo() {
        return intervalBaseInfo;
    }

    public Boolean getIsAmazonpayLinked() {
        return isAmazonpayLinked;
    }

    public String getLateFeeText() {
        return lateFeeText;
    }

    public int getLateFees() {
        return lateFees;
    }

    public int getLongDurationDiscount() {
        return longDurationDiscount;
    }

    public ModificationHoursData getModificationHoursData() {
        return modificationHoursData;
    }

    public int getNewAdjustAmount() {
        return newAdjustAmount;
    }

    public int getNewBaseFare() {
        return newBaseFare;
    }

    public int getPaymentMode() {
        return paymentMode;
    }

    public String getPaytmSsoToken() {
        return paytmSsoToken;
    }

    public int getPeakSeasonRate() {
        return peakSeasonRate;
    }

    public int getPeakSeasonTotal() {
        return peakSeasonTotal;
    }

    public double getPeekSeasonHours() {
        return peekSeasonHours;
    }

    public String getPriceInfoId() {
        return priceInfoId;
    }

    public String getSurchargeText() {
        return surchargeText;
    }

    public String getTotalAddedHours() {
        return totalAddedHours;
    }

    public double getWeekdayHours() {
        return weekdayHours;
    }

    public int getWeekdayRate() {
        return weekdayRate;
    }

    public int getWeekdayTotal() {
        return weekdayTotal;
    }

    public double getWeekendHours() {
        return weekendHours;
    }

    public int getWeekendRate() {
        return weekendRate;
    }

    public int getWeekendTotal() {
        return weekendTotal;
    }

    /**
     * Primitive boolean getters use the is prefix; the matching setters drop it, as in
     * setCarAvail.
     */
    public boolean isCarAvail() {
        return isCarAvail;
    }

    public boolean isFX() {
        return isFX;
    }

    public boolean isIntervalBased() {
        return isIntervalBased;
    }

    public boolean isShortening() {
        return isShortening;
    }

    public void setAddedHourDiscount(int addedHourDiscount) {
        this.addedHourDiscount = addedHourDiscount;
    }

    public void setAdjustAmount(int adjustAmount) {
        this.adjustAmount = adjustAmount;
    }

    public void setBookingCharges(int bookingCharges) {
        this.bookingCharges = bookingCharges;
    }

    public void setBookingDetailData(BookingDetailData bookingDetailData) {
        this.bookingDetailData = bookingDetailData;
    }

    public void setCarAvail(boolean carAvail) {
        isCarAvail = carAvail;
    }

    public void setCarAvailMessage(String carAvailMessage) {
        this.carAvailMessage = carAvailMessage;
    }

    public void setEpayFlow(Boolean epayFlow) {
        this.epayFlow = epayFlow;
    }

    public void setExtensionCharges(int extensionCharges) {
        this.extensionCharges = extensionCharges;
    }

    /**
     * Sets the isFX field; the parameter name is upper case but it still assigns the field.
     */
    public void setFX(boolean FX) {
        isFX = FX;
    }

    public void setForcedExtensionDetails(ForcedExtensionDetail forcedExtensionDetails) {
        this.forcedExtensionDetails = forcedExtensionDetails;
    }

    public void setIntervalBaseInfo(String intervalBaseInfo) {
        this.intervalBaseInfo = intervalBaseInfo;
    }

    /**
     * Overrides the true default set on the field declaration.
     */
    public void setIntervalBased(boolean intervalBased) {
        isIntervalBased = intervalBased;
    }

    public void setIsAmazonpayLinked(Boolean amazonpayLinked) {
        isAmazonpayLinked = amazonpayLinked;
    }

    public void setLateFeeText(String lateFeeText) {
        this.lateFeeText = lateFeeText;
    }

    public void setLateFees(int lateFees) {
        this.lateFees = lateFees;
    }

    public void setLongDurationDiscount(int longDurationDiscount) {
        this.longDurationDiscount = longDurationDiscount;
    }

    public void setModificationHoursData(ModificationHoursData modificationHoursData) {
        this.modificationHoursData = modificationHoursData;
    }

    public void setNewAdjustAmount(int newAdjustAmount) {
        this.newAdjustAmount = newAdjustAmount;
    }

    public void setNewBaseFare(int newBaseFare) {
        this.newBaseFare = newBaseFare;
    }

    public void setPaymentMode(int paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setPaytmSsoToken(String paytmSsoToken) {
        this.paytmSsoToken = paytmSsoToken;
    }

    public void setPeakSeasonRate(int peakSeasonRate) {
        this.peakSeasonRate = peakSeasonRate;
    }

    public void setPeakSeasonTotal(int peakSeasonTotal) {
        this.peakSeasonTotal = peakSeasonTotal;
    }

    public void setPeekSeasonHours(double peekSeasonHours) {
        this.peekSeasonHours = peekSeasonHours;
    }

    public void setPriceInfoId(String priceInfoId) {
        this.priceInfoId = priceInfoId;
    }

    /**
     * Setting this flag by hand changes only this object and does not recompute any rate or total.
     */
    public void setShortening(boolean shortening) {
        isShortening = shortening;
    }

    public void setSurchargeText(String surchargeText) {
        this.surchargeText = surchargeText;
    }

    public void setTotalAddedHours(String totalAddedHours) {
        this.totalAddedHours = totalAddedHours;
    }

    public void setWeekdayHours(double weekdayHours) {
        this.weekdayHours = weekdayHours;
    }

    public void setWeekdayRate(int weekdayRate) {
        this.weekdayRate = weekdayRate;
    }

    public void setWeekdayTotal(int weekdayTotal) {
        this.weekdayTotal = weekdayTotal;
    }

    public void setWeekendHours(double weekendHours) {
        this.weekendHours = weekendHours;
    }

    public void setWeekendRate(int weekendRate) {
        this.weekendRate = weekendRate;
    }

    public void setWeekendTotal(int weekendTotal) {
        this.weekendTotal = weekendTotal;
    }
}
