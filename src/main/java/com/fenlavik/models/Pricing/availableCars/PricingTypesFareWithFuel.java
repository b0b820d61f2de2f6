/*
 * Holds one fare option as Gson maps it, with a plain getter and setter per field and no
 * computation, in the same shape as PricingTypesFare. It differs in a few members: it adds an
 * isCashBack flag and holds normalHF as a nullable Double with a single setter. It lacks
 * cashBackAmount, the fuel-included flag, and the info-button and modification-text fields. It
 * declares no toString, so printing one shows the default class-name-and-hash form. Several fields
 * are reached through more than one accessor pair, so a write through one name is read back
 * through the other.
 */
package com.fenlavik.models.Pricing.availableCars;

import com.google.gson.annotations.Expose;

public class PricingTypesFareWithFuel {
    /**
     * Kept as text, as in PricingTypesFare; a JSON number here is stored as its digits.
     */
    @Expose
    String kmsLimit;

    @Expose
    Double newAdjustAmount;

    public int getCreditsLimit() {
        return creditsLimit;
    }

    public void setCreditsLimit(int creditsLimit) {
        this.creditsLimit = creditsLimit;
    }

    /**
     * Read as int, so a fractional JSON value such as 12.5 makes Gson throw instead of truncating.
     */
    @Expose
    int creditsLimit;

    /**
     * Distinct from prevDepositAmount; the names differ by one letter, but they hold separate
     * values.
     */
    @Expose
    Double preDepositAmount;

    /**
     * Raw int code with no mapping to pricingTypeName inside this class.
     */
    @Expose
    int pricingType;

    public Double getNewAdjustAmount() {
        return newAdjustAmount;
    }

    /**
     * The accessors drop the is prefix while the field keeps it, so isCashBack is also the JSON
     * key by default.
     */
    public boolean isCashBack() {
        return isCashBack;
    }

    public void setCashBack(boolean cashBack) {
        isCashBack = cashBack;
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

    public String getKmsLimit() {
        return kmsLimit;
    }

    public void setKmsLimit(String kmsLimit) {
        this.kmsLimit = kmsLimit;
    }

    public boolean isUseEpay() {
        return useEpay;
    }

    public void setUseEpay(boolean useEpay) {
        this.useEpay = useEpay;
    }

    public double getPcAmount() {
        return pcAmount;
    }

    public void setPcAmount(double pcAmount) {
        this.pcAmount = pcAmount;
    }

    /**
     * May return null, unlike the primitive-backed getter in PricingTypesFare, so check for null
     * before unboxing into a double.
     */
    public Double getNormalHF() {
        return normalHF;
    }

    public void setNormalHF(Double normalHF) {
        this.normalHF = normalHF;
    }

    /**
     * Boxed here, so a missing key leaves null rather than 0.0.
     */
    @Expose
    Double normalHF;

    @Expose
    boolean useEpay;

    /**
     * Shared by getPromoName/setPromoName and getPromoCodeName/setPromoCodeName; a write through
     * either pair is seen by both.
     */
    @Expose
    String pcName;

    public String getPromoName() {
        return pcName;
    }

    public void setPromoName(String promoCodeName) {
        this.pcName = promoCodeName;
    }

    @Expose
    boolean isCashBack;


    /**
     * Read through isAutoDiscount/setAutoDiscount; a missing key leaves false.
     */
    @Expose
    boolean isAutoDiscount;

    @Expose
    private int goldCharges;

    /**
     * Stored, not derived from totalAmount and goldCharges, so updating those leaves it unchanged.
     */
    @Expose
    private int totalAmountWithGold;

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

    /**
     * Backs both getPcAmount and getPromoCodeAmount; the second boxes it as Double, so it never
     * returns null.
     */
    @Expose
    double pcAmount;

    public String getPromoCodeName() {
        return pcName;
    }

    public void setPromoCodeName(String promoCodeName) {
        this.pcName = promoCodeName;
    }

    public boolean isAutoDiscount() {
        return isAutoDiscount;
    }

    public void setAutoDiscount(boolean autoDiscount) {
        isAutoDiscount = autoDiscount;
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

    /**
     * Reached through getPrevDepositAmount and getPrevdepositAmount, which differ only in letter
     * case.
     */
    @Expose
    private Double prevDepositAmount;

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
     * The rates and the totals below are separate stored values; nothing here computes one from
     * the other.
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

    public int getPricingType() {
        return pricingType;
    }

    public void setPricingType(int pricingType) {
        this.pricingType = pricingType;
    }


    public double getLongDurationDiscount() {
        return longDurationDiscount;
    }

    public void setLongDurationDiscount(double longDurationDiscount) {
        this.longDurationDiscount = longDurationDiscount;
    }

    /**
     * Boxes the primitive field, so the result is never null; compare two results with equals
     * rather than ==.
     */
    public Double getHourlyFare() {
        return hourlyFare;
    }

    public void setHourlyFare(double hourlyFare) {
        this.hourlyFare = hourlyFare;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    /**
     * Takes a primitive, so a null Double argument throws NullPointerException on unboxing.
     */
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
     * Stored as given, not computed from securityDeposit.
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
     * Primitive flag read by isPricingPref; a missing key gives false.
     */
    @Expose
    boolean pricingPref;

    /**
     * Separate from newAdjustAmount and preDepositAmount; no method relates them.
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
     * Same field as getPrevDepositAmount; Gson maps fields, not accessors, so this name does not
     * change the JSON key.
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

    public Double getPromoCodeAmount() {
        return pcAmount;
    }

    public void setPromoCodeAmount(double promoCodeAmount) {
        this.pcAmount = promoCodeAmount;
    }

    /**
     * Boxes a primitive, so a missing key reads back as 0.0, never null.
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

    /**
     * Returns the raw text; freeKmPerHourDisplay is a separate field and is not derived from it.
     */
    public String getFreeKmPerHour() {
        return freeKmPerHour;
    }

    public void setFreeKmPerHour(String freeKmPerHour) {
        this.freeKmPerHour = freeKmPerHour;
    }
}
