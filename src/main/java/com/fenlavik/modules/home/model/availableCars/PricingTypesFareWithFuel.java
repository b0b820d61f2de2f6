/*
 * Carries one pricing option for an available car as a Gson-mapped bean. It holds rates, totals,
 * deposits, promo-code amounts, charges and display texts. With Gson's default naming, each field
 * is filled from the JSON key that matches its name, and callers read the values back through
 * getters or overwrite them with setters. Nothing is computed here: each accessor reads or writes
 * a single field, and several accessor pairs share one field. Boxed Double fields stay null when
 * their key is absent, while primitive fields fall back to 0, 0.0 or false.
 */
package com.fenlavik.modules.home.model.availableCars;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;

public class PricingTypesFareWithFuel {
    @Expose
    private Double weekdayTotal;
    @Expose
    private Double weekdayRate;
    @Expose
    private Double weekendTotal;
    @Expose
    private Double weekendRate;
    /**
     * This is a primitive, so a missing key leaves it at 0.0, not null. getPcAmount,
     * getPromoCodeAmount, setPcAmount and setPromoCodeAmount all read or write this one field.
     */
    @Expose
    double pcAmount;
    @Expose
    Double preDepositAmount;
    @Expose
    private Double adjustAmount;
    @Expose
    private Double prevDepositAmount;
    @Expose
    Double newAdjustAmount;
    @Expose
    double totalReturnDeposit;
    @Expose
    private Double bookingCharges;
    PromoLabelData promoLabelData;
    @Expose
    private Double peakSeasonRate;
    @Expose
    private Double peakSeasonTotal;
    @Expose
    double doorStepDeliveryCharges;
    /**
     * getPromoCodeName and getPromoName both read this field, and both matching setters write it,
     * so a write through either name is seen by both getters.
     */
    @Expose
    String pcName;
    @Expose
    Double normalHF;
    @Expose
    int pricingType;
    @Expose
    private Double maintenanceChargePerKm;
    @Expose
    double ddAdjusted;
    /**
     * This is kept as text, as kmsLimit is. Nothing in this class parses it, so callers must
     * convert it before doing any arithmetic.
     */
    @Expose
    String freeKmPerHour;
    @Expose
    private Double modificationCharges;
    @Expose
    double hourlyFare;
    /**
     * This is an int while most money fields are doubles. Gson's int adapter rejects a fractional
     * JSON number such as 12.5 with a parse error instead of rounding it, and the same holds for
     * selfPickupDSD, selfPickupTotalAmount and creditsLimit.
     */
    @Expose
    private int goldCharges;
    @Expose
    String display;
    @Expose
    double maxCapCancellationAmount;
    @Expose
    int selfPickupDSD;
    @Expose
    double kilometerTariff;
    @Expose
    String kmsLimit;
    @Expose
    double longDurationDiscount;
    @Expose
    int selfPickupTotalAmount;
    @Expose
    int creditsLimit;
    @Expose
    String pricingTypeName;
    @Expose
    double totalAmount;
    @Expose
    String freeKmPerHourDisplay;
    @Expose
    String securityDepositText;
    @Expose
    String policyText;
    @Expose
    String fuel;

    List<PlpLabelData> plpLabelData = new ArrayList<>();
    /**
     * With default naming, the JSON key is isAutoDiscount. isAutoDiscount() and setAutoDiscount
     * are its accessors; the is prefix in the key is not dropped.
     */
    @Expose
    boolean isAutoDiscount;
    @Expose
    boolean pricingPref;
    @Expose
    double securityDeposit;
    @Expose
    boolean useEpay;
    @Expose
    boolean isCashBack;


    public Double getAdjustAmount() {
        return adjustAmount;
    }

    /**
     * This returns null when the key was absent. Unboxing that null to a double in the caller
     * throws NullPointerException.
     */
    public Double getBookingCharges() {
        return bookingCharges;
    }

    public int getCreditsLimit() {
        return creditsLimit;
    }

    public double getDdAdjusted() {
        return ddAdjusted;
    }

    public String getDisplay() {
        return display;
    }

    /**
     * The field is a primitive double, so this boxed result is never null, unlike the results of
     * getters backed by Double fields. The same holds for getHourlyFare, getKilometerTariff,
     * getMaxCapCancellationAmount, getSecurityDeposit and getTotalAmount.
     */
    public Double getDoorStepDeliveryCharges() {
        return doorStepDeliveryCharges;
    }

    public String getFreeKmPerHour() {
        return freeKmPerHour;
    }

    public String getFreeKmPerHourDisplay() {
        return freeKmPerHourDisplay;
    }

    public String getFuel() {
        return fuel;
    }

    public int getGoldCharges() {
        return goldCharges;
    }

    public Double getHourlyFare() {
        return hourlyFare;
    }

    public Double getKilometerTariff() {
        return kilometerTariff;
    }

    public String getKmsLimit() {
        return kmsLimit;
    }

    public double getLongDurationDiscount() {
        return longDurationDiscount;
    }

    public Double getMaintenanceChargePerKm() {
        return maintenanceChargePerKm;
    }

    public Double getMaxCapCancellationAmount() {
        return maxCapCancellationAmount;
    }

    public Double getModificationCharges() {
        return modificationCharges;
    }

    public Double getNewAdjustAmount() {
        return newAdjustAmount;
    }

    public Double getNormalHF() {
        return normalHF;
    }

    public double getPcAmount() {
        return pcAmount;
    }

    public Double getPeakSeasonRate() {
        return peakSeasonRate;
    }

    public Double getPeakSeasonTotal() {
        return peakSeasonTotal;
    }

    /**
     * This returns the field itself, not a copy.
     */
    public List<PlpLabelData> getPlpLabelData() {
        return plpLabelData;
    }

    public String getPolicyText() {
        return policyText;
    }

    public Double getPreDepositAmount() {
        return preDepositAmount;
    }

    public Double getPrevDepositAmount() {
        return prevDepositAmount;
    }

    /**
     * This reads the same prevDepositAmount field as getPrevDepositAmount. The second spelling is
     * an alias, not a separate value.
     */
    public Double getPrevdepositAmount() {
        return prevDepositAmount;
    }

    public int getPricingType() {
        return pricingType;
    }

    public String getPricingTypeName() {
        return pricingTypeName;
    }

    /**
     * This is an alias of getPcAmount. The value is boxed from a primitive, so it is never null
     * and reads as 0.0 when no amount was set.
     */
    public Double getPromoCodeAmount() {
        return pcAmount;
    }

    /**
     * This returns the same pcName as getPromoName.
     */
    public String getPromoCodeName() {
        return pcName;
    }

    public PromoLabelData getPromoLabelData() {
        return promoLabelData;
    }

    public String getPromoName() {
        return pcName;
    }

    public RevvCashBannerData getRevvCashBannerData() {
        return revvCashBannerData;
    }

    public Double getSecurityDeposit() {
        return securityDeposit;
    }

    public String getSecurityDepositText() {
        return securityDepositText;
    }

    public int getSelfPickupDSD() {
        return selfPickupDSD;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public double getTotalReturnDeposit() {
        return totalReturnDeposit;
    }

    public Double getWeekdayRate() {
        return weekdayRate;
    }

    public Double getWeekdayTotal() {
        return weekdayTotal;
    }

    public Double getWeekendRate() {
        return weekendRate;
    }

    public Double getWeekendTotal() {
        return weekendTotal;
    }

    public boolean isAutoDiscount() {
        return isAutoDiscount;
    }

    public boolean isCashBack() {
        return isCashBack;
    }

    public boolean isPricingPref() {
        return pricingPref;
    }

    public boolean isUseEpay() {
        return useEpay;
    }

    /**
     * The field's position among the methods does not affect Gson mapping or its default value of
     * null.
     */
    @Expose

    private RevvCashBannerData revvCashBannerData;





    /**
     * This accessor has no get prefix, so bean-style tools that look for getters will not see the
     * property. No setter exists for it.
     */
    public int selfPickupTotalAmount() {
        return selfPickupTotalAmount;
    }

    public void setAdjustAmount(Double adjustAmount) {
        this.adjustAmount = adjustAmount;
    }

    /**
     * This writes the isAutoDiscount field, which backs the JSON key isAutoDiscount.
     */
    public void setAutoDiscount(boolean autoDiscount) {
        isAutoDiscount = autoDiscount;
    }

    public void setBookingCharges(Double bookingCharges) {
        this.bookingCharges = bookingCharges;
    }

    public void setCashBack(boolean cashBack) {
        isCashBack = cashBack;
    }

    public void setCreditsLimit(int creditsLimit) {
        this.creditsLimit = creditsLimit;
    }

    public void setDdAdjusted(double ddAdjusted) {
        this.ddAdjusted = ddAdjusted;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setDoorStepDeliveryCharges(double doorStepDeliveryCharges) {
        this.doorStepDeliveryCharges = doorStepDeliveryCharges;
    }

    public void setFreeKmPerHour(String freeKmPerHour) {
        this.freeKmPerHour = freeKmPerHour;
    }

    public void setFreeKmPerHourDisplay(String freeKmPerHourDisplay) {
        this.freeKmPerHourDisplay = freeKmPerHourDisplay;
    }

    public void setFuel(String fuel) {
        this.fuel = fuel;
    }

    public void setGoldCharges(int goldCharges) {
        this.goldCharges = goldCharges;
    }

    public void setHourlyFare(double hourlyFare) {
        this.hourlyFare = hourlyFare;
    }

    public void setKilometerTariff(double kilometerTariff) {
        this.kilometerTariff = kilometerTariff;
    }

    public void setKmsLimit(String kmsLimit) {
        this.kmsLimit = kmsLimit;
    }

    public void setLongDurationDiscount(double longDurationDiscount) {
        this.longDurationDiscount = longDurationDiscount;
    }

    public void setMaintenanceChargePerKm(Double maintenanceChargePerKm) {
        this.maintenanceChargePerKm = maintenanceChargePerKm;
    }

    public void setMaxCapCancellationAmount(double maxCapCancellationAmount) {
        this.maxCapCancellationAmount = maxCapCancellationAmount;
    }

    public void setModificationCharges(Double modificationCharges) {
        this.modificationCharges = modificationCharges;
    }

    public void setNewAdjustAmount(Double newAdjustAmount) {
        this.newAdjustAmount = newAdjustAmount;
    }

    public void setNormalHF(Double normalHF) {
        this.normalHF = normalHF;
    }

    public void setPcAmount(double pcAmount) {
        this.pcAmount = pcAmount;
    }

    public void setPeakSeasonRate(Double peakSeasonRate) {
        this.peakSeasonRate = peakSeasonRate;
    }

    public void setPeakSeasonTotal(Double peakSeasonTotal) {
        this.peakSeasonTotal = peakSeasonTotal;
    }

    public void setPolicyText(String policyText) {
        this.policyText = policyText;
    }

    public void setPreDepositAmount(Double preDepositAmount) {
        this.preDepositAmount = preDepositAmount;
    }

    public void setPrevDepositAmount(Double prevDepositAmount) {
        this.prevDepositAmount = prevDepositAmount;
    }

    /**
     * This is an alias of setPrevDepositAmount. Both overwrite the same field, so the later call
     * wins.
     */
    public void setPrevdepositAmount(Double prevdepositAmount) {
        this.prevDepositAmount = prevdepositAmount;
    }

    public void setPricingPref(boolean pricingPref) {
        this.pricingPref = pricingPref;
    }

    public void setPricingType(int pricingType) {
        this.pricingType = pricingType;
    }

    public void setPricingTypeName(String pricingTypeName) {
        this.pricingTypeName = pricingTypeName;
    }

    /**
     * This writes pcAmount, the same field that setPcAmount writes.
     */
    public void setPromoCodeAmount(double promoCodeAmount) {
        this.pcAmount = promoCodeAmount;
    }

    public void setPromoCodeName(String promoCodeName) {
        this.pcName = promoCodeName;
    }

    /**
     * This writes pcName, as setPromoCodeName does. Whichever of the two is called last decides
     * what getPromoName and getPromoCodeName return.
     */
    public void setPromoName(String promoName) {
        this.pcName = promoName;
    }

    public void setSecurityDeposit(double securityDeposit) {
        this.securityDeposit = securityDeposit;
    }

    public void setSecurityDepositText(String securityDepositText) {
        this.securityDepositText = securityDepositText;
    }

    public void setSelfPickupDSD(int selfPickupDSD) {
        this.selfPickupDSD = selfPickupDSD;
    }

    /**
     * The primitive parameter means this setter cannot store null, unlike setters that take a
     * Double.
     */
    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTotalReturnDeposit(double totalReturnDeposit) {
        this.totalReturnDeposit = totalReturnDeposit;
    }

    public void setUseEpay(boolean useEpay) {
        this.useEpay = useEpay;
    }

    public void setWeekdayRate(Double weekdayRate) {
        this.weekdayRate = weekdayRate;
    }

    public void setWeekdayTotal(Double weekdayTotal) {
        this.weekdayTotal = weekdayTotal;
    }

    public void setWeekendRate(Double weekendRate) {
        this.weekendRate = weekendRate;
    }

    public void setWeekendTotal(Double weekendTotal) {
        this.weekendTotal = weekendTotal;
    }
}
