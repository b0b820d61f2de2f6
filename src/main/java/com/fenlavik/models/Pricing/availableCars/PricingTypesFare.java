/*
 * Holds one fare option as Gson maps it to and from JSON: amounts, limits, display strings and
 * flags, each behind a plain getter and setter with no checks and no derived values. Each field
 * carries @Expose, which Gson honours only when built with excludeFieldsWithoutExposeAnnotation,
 * and by default Gson uses each field name as the JSON key, so names like isAutoDiscount or pcName
 * are the keys. Primitive fields fall back to 0 or false when a key is absent, and boxed ones fall
 * back to null. Some fields are reached through two accessor pairs, and several getters box
 * primitive fields as Double.
 */
package com.fenlavik.models.Pricing.availableCars;

import com.google.gson.annotations.Expose;

public class PricingTypesFare {

    /**
     * Kept as text; Gson's string adapter also accepts a JSON number here and stores its digits,
     * so 120 arrives as "120".
     */
    @Expose
    String kmsLimit;

    /**
     * Boxed, so it stays null when the key is missing, unlike primitive amounts such as
     * cashBackAmount, which fall back to 0.0 and cannot tell an absent key from zero.
     */
    @Expose
    Double newAdjustAmount;

    public int getCreditsLimit() {
        return creditsLimit;
    }

    public void setCreditsLimit(int creditsLimit) {
        this.creditsLimit = creditsLimit;
    }

    /**
     * Read as int: a JSON value with a fraction such as 12.5 makes Gson throw during parsing
     * instead of truncating it to 12.
     */
    @Expose
    int creditsLimit;
    /**
     * Distinct from prevDepositAmount further down; the names differ by one letter, but they hold
     * separate values.
     */
    @Expose
    Double preDepositAmount;

    /**
     * Primitive, so a missing key leaves 0.0, which looks the same as an explicit zero cash back.
     */
    @Expose
    double cashBackAmount;

    public Double getNewAdjustAmount() {
        return newAdjustAmount;
    }

    public void setNewAdjustAmount(Double newAdjustAmount) {
        this.newAdjustAmount = newAdjustAmount;
    }

    public Double getPreDepositAmount() {
        return preDepositAmount;
    }

    public void setPreDepositAmount(Double preDepositAmount) {
        this.preDepositAmount = preDepositAmount;
    }

    /**
     * The accessors drop the is prefix while the field keeps it, so isFuelIncluded stays the JSON
     * key.
     */
    public boolean isFuelIncluded() {
        return isFuelIncluded;
    }

    public void setFuelIncluded(boolean fuelIncluded) {
        isFuelIncluded = fuelIncluded;
    }

    @Expose
    boolean isFuelIncluded;
    @Expose
    private int goldCharges;

    /**
     * Stored on its own: nothing in this class derives it from totalAmount and goldCharges, so
     * setting either of those leaves it unchanged.
     */
    @Expose
    private int totalAmountWithGold;

    /**
     * Backing field for both getPcAmount and getPromoCodeAmount; setPcAmount and
     * setPromoCodeAmount both overwrite it.
     */
    @Expose
    double pcAmount;

    /**
     * Shared by the getPcName/setPcName and getPromoCodeName/setPromoCodeName pairs, so a write
     * through one pair is read back by the other.
     */
    @Expose
    String pcName;

    @Expose
    boolean isAutoDiscount;

    @Expose
    boolean useEpay;

    @Expose
    double normalHF;

    public boolean isAutoDiscount() {
        return isAutoDiscount;
    }

    public void setAutoDiscount(boolean autoDiscount) {
        this.isAutoDiscount = autoDiscount;
    }

    public boolean isUseEpay() {
        return useEpay;
    }

    public String getKmsLimit() {
        return kmsLimit;
    }

    public void setKmsLimit(String kmsLimit) {
        this.kmsLimit = kmsLimit;
    }

    public String getPromoCodeName() {
        return pcName;
    }

    public void setPromoCodeName(String promoCodeName) {
        this.pcName = promoCodeName;
    }



    public void setUseEpay(boolean useEpay) {
        this.useEpay = useEpay;
    }

    /**
     * Boxes the primitive field, so it never returns null, and a missing key reads back as 0.0.
     */
    public Double getNormalHF() {
        return normalHF;
    }

    /**
     * Unboxes its argument: a call with a null Double lands here, because the double overload
     * cannot accept null, and it throws NullPointerException.
     */
    public void setNormalHF(Double normalHF) {
        this.normalHF = normalHF;
    }

    /**
     * Chosen for primitive arguments, e.g. setNormalHF(150.0) binds here with no boxing.
     */
    public void setNormalHF(double normalHF) {
        this.normalHF = normalHF;
    }

    public double getPcAmount() {
        return pcAmount;
    }

    public void setPcAmount(double pcAmount) {
        this.pcAmount = pcAmount;
    }

    public String getPcName() {
        return pcName;
    }

    public void setPcName(String pcName) {
        this.pcName = pcName;
    }

    public double getCashBackAmount() {
        return cashBackAmount;
    }

    public void setCashBackAmount(double cashBackAmount) {
        this.cashBackAmount = cashBackAmount;
    }

    @Expose
    private boolean showInfoButton;

    /**
     * Reached through two accessor pairs whose names differ only in letter case,
     * getPrevDepositAmount and getPrevdepositAmount.
     */
    @Expose
    private Double prevDepositAmount;

    @Expose
    private Double previousModificationCharges;

    @Expose
    private String modificationText;

    @Expose
    private Double currentModificationCharges;

    /**
     * Independent of modificationText: setting the text leaves this flag as it was, and a missing
     * key leaves it false.
     */
    @Expose
    private boolean showModificationText;

    public int getTotalAmountWithGold() {
        return totalAmountWithGold;
    }

    public void setTotalAmountWithGold(int totalAmountWithGold) {
        this.totalAmountWithGold = totalAmountWithGold;
    }

    public int getGoldCharges() {
        return goldCharges;
    }

    public void setGoldCharges(int goldCharges) {
        this.goldCharges = goldCharges;
    }

    public boolean isShowModificationText() {
        return showModificationText;
    }

    public void setShowModificationText(boolean showModificationText) {
        this.showModificationText = showModificationText;
    }

    public boolean isShowInfoButton() {
        return showInfoButton;
    }

    public void setShowInfoButton(boolean showInfoButton) {
        this.showInfoButton = showInfoButton;
    }

    public String getFuel() {
        return fuel;
    }

    public void setFuel(String fuel) {
        this.fuel = fuel;
    }

    @Expose
    String fuel;

    @Expose
    String freeKmPerHour;

    @Expose
    boolean pricingPref;

    @Expose
    String freeKmPerHourDisplay;

    public String getFreeKmPerHourDisplay() {
        return freeKmPerHourDisplay;
    }

    public void setFreeKmPerHourDisplay(String freeKmPerHourDisplay) {
        this.freeKmPerHourDisplay = freeKmPerHourDisplay;
    }

    public Double getPrevDepositAmount() {
        return prevDepositAmount;
    }

    public void setPrevDepositAmount(Double prevDepositAmount) {
        this.prevDepositAmount = prevDepositAmount;
    }

    public Double getWeekdayRate() {
        return weekdayRate;
    }

    public void setWeekdayRate(Double weekdayRate) {
        this.weekdayRate = weekdayRate;
    }

    public Double getWeekendRate() {
        return weekendRate;
    }

    public void setWeekendRate(Double weekendRate) {
        this.weekendRate = weekendRate;
    }

    public Double getPeakSeasonRate() {
        return peakSeasonRate;
    }

    public void setPeakSeasonRate(Double peakSeasonRate) {
        this.peakSeasonRate = peakSeasonRate;
    }

    /**
     * The rates and the matching totals below are separate stored values; no method here computes
     * a total from a rate.
     */
    @Expose
    private Double weekendRate;

    @Expose
    private Double weekdayRate;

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

    @Expose
    private Double weekendTotal;

    @Expose
    private Double weekdayTotal;

    @Expose
    private Double peakSeasonTotal;

    @Expose
    private Double peakSeasonRate;

    public boolean isPricingPref() {
        return pricingPref;
    }

    public void setPricingPref(boolean pricingPref) {
        this.pricingPref = pricingPref;
    }

    /**
     * Returns the raw int code; the class holds no mapping from it to pricingTypeName, and each of
     * the two is set on its own.
     */
    public int getPricingType() {
        return pricingType;
    }

    public void setPricingType(int pricingType) {
        this.pricingType = pricingType;
    }

    @Expose
    int pricingType;


    public double getLongDurationDiscount() {
        return longDurationDiscount;
    }

    public void setLongDurationDiscount(double longDurationDiscount) {
        this.longDurationDiscount = longDurationDiscount;
    }

    /**
     * Returns the primitive hourlyFare boxed as Double, so it is never null; compare two results
     * with equals or unbox them, since == compares references.
     */
    public Double getHourlyFare() {
        return hourlyFare;
    }

    /**
     * Takes a primitive, so passing a null Double unboxes and throws NullPointerException.
     */
    public void setHourlyFare(double hourlyFare) {
        this.hourlyFare = hourlyFare;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public Double getSecurityDeposit() {
        return securityDeposit;
    }

    public void setSecurityDeposit(double securityDeposit) {
        this.securityDeposit = securityDeposit;
    }

    public String getPricingTypeName() {
        return pricingTypeName;
    }

    public void setPricingTypeName(String pricingTypeName) {
        this.pricingTypeName = pricingTypeName;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    @Expose
    String pricingTypeName;

    @Expose
    double longDurationDiscount;

    @Expose
    double hourlyFare;

    @Expose
    double totalAmount;

    @Expose
    double securityDeposit;

    @Expose
    double ddAdjusted;

    @Expose
    String display;

    /**
     * Stored as given, not computed from securityDeposit or the adjustment amounts.
     */
    @Expose
    double totalReturnDeposit;

    public double getTotalReturnDeposit() {
        return totalReturnDeposit;
    }

    public void setTotalReturnDeposit(double totalReturnDeposit) {
        this.totalReturnDeposit = totalReturnDeposit;
    }

    public double getDdAdjusted() {
        return ddAdjusted;
    }

    public void setDdAdjusted(double ddAdjusted) {
        this.ddAdjusted = ddAdjusted;
    }

    /**
     * Kept apart from newAdjustAmount; no code here relates the two.
     */
    @Expose
    private Double adjustAmount;

    @Expose
    private Double bookingCharges;

    @Expose
    private Double modificationCharges;

    @Expose
    private Double maintenanceChargePerKm;

    public Double getAdjustAmount() {
        return adjustAmount;
    }

    public void setAdjustAmount(Double adjustAmount) {
        this.adjustAmount = adjustAmount;
    }

    public Double getBookingCharges() {
        return bookingCharges;
    }

    public void setBookingCharges(Double bookingCharges) {
        this.bookingCharges = bookingCharges;
    }

    public Double getModificationCharges() {
        return modificationCharges;
    }

    public void setModificationCharges(Double modificationCharges) {
        this.modificationCharges = modificationCharges;
    }

    /**
     * Same field as getPrevDepositAmount; Gson reads fields directly, so neither accessor name
     * affects the JSON key.
     */
    public Double getPrevdepositAmount() {
        return prevDepositAmount;
    }

    public void setPrevdepositAmount(Double prevdepositAmount) {
        this.prevDepositAmount = prevdepositAmount;
    }

    public Double getMaintenanceChargePerKm() {
        return maintenanceChargePerKm;
    }

    public void setMaintenanceChargePerKm(Double maintenanceChargePerKm) {
        this.maintenanceChargePerKm = maintenanceChargePerKm;
    }

    /**
     * Boxes pcAmount, while getPcAmount returns the same value as a primitive double.
     */
    public Double getPromoCodeAmount() {
        return pcAmount;
    }

    public void setPromoCodeAmount(double promoCodeAmount) {
        this.pcAmount = promoCodeAmount;
    }

    /**
     * Returns the primitive tariff boxed, so a missing key yields 0.0 rather than null.
     */
    public Double getKilometerTariff() {
        return kilometerTariff;
    }

    public void setKilometerTariff(double kilometerTariff) {
        this.kilometerTariff = kilometerTariff;
    }

    @Expose
    double kilometerTariff;



    public String getPolicyText() {
        return policyText;
    }

    public void setPolicyText(String policyText) {
        this.policyText = policyText;
    }

    @Expose
    String policyText;



    public String getFreeKmPerHour() {
        return freeKmPerHour;
    }

    public void setFreeKmPerHour(String freeKmPerHour) {
        this.freeKmPerHour = freeKmPerHour;
    }

    public Double getPreviousModificationCharges() {
        return previousModificationCharges;
    }

    public void setPreviousModificationCharges(Double previousModificationCharges) {
        this.previousModificationCharges = previousModificationCharges;
    }

    public String getModificationText() {
        return modificationText;
    }

    public void setModificationText(String modificationText) {
        this.modificationText = modificationText;
    }

    public Double getCurrentModificationCharges() {
        return currentModificationCharges;
    }

    public void setCurrentModificationCharges(Double currentModificationCharges) {
        this.currentModificationCharges = currentModificationCharges;
    }

    /**
     * Lists only part of the state: creditsLimit, goldCharges, pcName, cashBackAmount and the
     * modificationText and previous and current modification charges are left out, and pcAmount is
     * labelled promoCodeAmount. String values are wrapped in single quotes, so a null string
     * prints as 'null', while a boxed null prints as null with no quotes.
     */
    @Override
    public String toString() {
        return "PricingTypesFare{" +
                "pricingType=" + pricingType +
                ", longDurationDiscount=" + longDurationDiscount +
                ", hourlyFare=" + hourlyFare +
                ", totalAmount=" + totalAmount +
                ", securityDeposit=" + securityDeposit +
                ", pricingTypeName='" + pricingTypeName + '\'' +
                ", display='" + display + '\'' +
                ", kmsLimit='" + kmsLimit + '\'' +
                ", totalReturnDeposit=" + totalReturnDeposit +
                ", ddAdjusted=" + ddAdjusted +
                ", pricingPref=" + pricingPref +
                ", adjustAmount=" + adjustAmount +
                ", bookingCharges=" + bookingCharges +
                ", prevDepositAmount=" + prevDepositAmount +
                ", modificationCharges=" + modificationCharges +
                ", maintenanceChargePerKm=" + maintenanceChargePerKm +
                ", weekdayRate=" + weekdayRate +
                ", weekendRate=" + weekendRate +
                ", peakSeasonRate=" + peakSeasonRate +
                ", promoCodeAmount=" + pcAmount +
                ", freeKmPerHour='" + freeKmPerHour + '\'' +
                ", policyText='" + policyText + '\'' +
                ", kilometerTariff=" + kilometerTariff +
                ", freeKmPerHourDisplay='" + freeKmPerHourDisplay + '\'' +
                ", fuel='" + fuel + '\'' +
                ", weekdayTotal=" + weekdayTotal +
                ", weekendTotal=" + weekendTotal +
                ", peakSeasonTotal=" + peakSeasonTotal +
                '}';
    }
}
