/*
 * Carries the fare breakdown for one pricing type, filled by Gson from JSON keys named like the
 * fields and read by callers through getters. Primitive fields stay 0 or false when a key is
 * absent, while boxed Double fields stay null. Many getters box a primitive double into a Double,
 * so those never return null, whereas getters over Double fields can. Several pairs of methods are
 * aliases over a single field (pcAmount, pcName, prevDepositAmount). toString prints only a subset
 * of the fields.
 */
package com.fenlavik.modules.home.model.availableCars;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;

public class PricingTypesFare {
    List<PlpLabelData> plpLabelData = new ArrayList<>();
    /**
     * Gson fills the int fields here and below only from integral JSON numbers, so a value such as
     * 12.5 fails with a JsonSyntaxException.
     */
    @Expose
    private int simpleFareAmount;
    @Expose
    int pricingType;
    /**
     * The primitive doubles read 0.0 when the JSON lacks the key, so an absent value and a real
     * zero look the same.
     */
    @Expose
    double longDurationDiscount;
    @Expose
    double hourlyFare;
    @Expose
    double totalAmount;
    /**
     * Unlike the primitive doubles around it, this field is boxed: a missing key leaves it null,
     * so callers unboxing getPreDepositAmount must check for null first.
     */
    @Expose
    Double preDepositAmount;
    @Expose
    double securityDeposit;
    /**
     * String fields such as pricingTypeName, display and kmsLimit stay null when their keys are
     * absent, and toString then prints them as 'null'.
     */
    @Expose
    String pricingTypeName;
    @Expose
    String display;
    @Expose
    String kmsLimit;
    @Expose
    double totalReturnDeposit;
    @Expose
    double ddAdjusted;
    @Expose
    boolean pricingPref;
    /**
     * The private Double fields (adjustAmount, bookingCharges, the rates, the totals and the
     * modification charges) remain null when absent from the JSON.
     */
    @Expose
    private Double adjustAmount;
    @Expose
    private Double bookingCharges;
    @Expose
    private Double prevDepositAmount;
    @Expose
    private Double modificationCharges;
    @Expose
    private Double maintenanceChargePerKm;
    @Expose
    private Double weekdayRate;
    @Expose
    private Double weekendRate;
    @Expose
    private Double peakSeasonRate;
    @Expose
    private boolean showInfoButton;
    @Expose
    private Double peakSeasonTotal;
    @Expose
    private int goldCharges;
    @Expose
    private boolean showModificationText;
    @Expose
    private Double currentModificationCharges;
    @Expose
    private String modificationText;
    /**
     * With the default naming policy, Gson matches the key isAutoDiscount to this field by name.
     * Its accessors are isAutoDiscount and setAutoDiscount.
     */
    @Expose
    boolean isAutoDiscount;
    @Expose
    boolean useEpay;
    @Expose
    private Double previousModificationCharges;
    @Expose
    double doorStepDeliveryCharges;
    @Expose
    int creditsLimit;
    @Expose
    int selfPickupDSD;



    /**
     * pcName and pcAmount can each be reached through two getter names and two setter names, the
     * PromoCode form and the Pc form, and all of them read or write the same field.
     */
    @Expose
    String pcName;
    @Expose
    double pcAmount;
    @Expose
    Double newAdjustAmount;
    @Expose
    String securityDepositText;
    @Expose
    String policyText;

    @Expose
    String freeKmPerHour;
    @Expose
    double kilometerTariff;
    @Expose
    String freeKmPerHourDisplay;
    @Expose
    double normalHF;
    @Expose
    String fuel;
    /**
     * The JSON key keeps the is prefix, while the accessors are isFuelIncluded and
     * setFuelIncluded.
     */
    @Expose
    boolean isFuelIncluded;
    @Expose
    private boolean showDiscountedFair;
    @Expose
    private Double weekdayTotal;
    @Expose
    private Double weekendTotal;

    @Expose
    int totalExpPrice;

    /**
     * Nested objects stay null when their key is absent.
     */
    @Expose
    private RevvCashBannerData revvCashBannerData;

    @Expose
    double maxCapCancellationAmount;

    @Expose
    int selfPickupTotalAmount;

    @Expose
    double cashBackAmount;

    PromoLabelData promoLabelData;

    /**
     * Reads the field directly. Unlike the other accessors, its name has no get prefix.
     */
    public int selfPickupTotalAmount() {
        return selfPickupTotalAmount;
    }

    public double getCashBackAmount() {
        return cashBackAmount;
    }

    public void setCashBackAmount(double cashBackAmount) {
        this.cashBackAmount = cashBackAmount;
    }

    public Double getPreviousModificationCharges() {
        return previousModificationCharges;
    }

    public void setPreviousModificationCharges(Double previousModificationCharges) {
        this.previousModificationCharges = previousModificationCharges;
    }

    /**
     * May return null, like getWeekdayTotal and getWeekendTotal, which are also boxed.
     */
    public Double getPeakSeasonTotal() {
        return peakSeasonTotal;
    }


    public Double getWeekdayRate() {
        return weekdayRate;
    }

    public Double getWeekendRate() {
        return weekendRate;
    }

    public Double getModificationCharges() {
        return modificationCharges;
    }
    public Double getPeakSeasonRate() {return peakSeasonRate;}

    public Double getMaintenanceChargePerKm() {
        return maintenanceChargePerKm;
    }

    /**
     * Returns the boxed field, which is null when bookingCharges was absent, and unboxing it then
     * throws NullPointerException.
     */
    public Double getBookingCharges() {
        return bookingCharges;
    }

    public Double getAdjustAmount() {
        return adjustAmount;
    }

    public Double getPrevDepositAmount() {
        return prevDepositAmount;
    }

    /**
     * Gson calls this no-argument constructor, so the empty plpLabelData list is in place before
     * fields are set.
     */
    public PricingTypesFare() {
    }

    public int getPricingType() {
        return pricingType;
    }

    public void setPricingType(int pricingType) {
        this.pricingType = pricingType;
    }

    /**
     * Boxes the primitive hourlyFare into a Double, so the result is never null and a missing key
     * yields 0.0. The same holds for getTotalAmount, getSecurityDeposit,
     * getDoorStepDeliveryCharges, getPromoCodeAmount, getKilometerTariff, getNormalHF and
     * getMaxCapCancellationAmount.
     */
    public Double getHourlyFare() {
        return hourlyFare;
    }

    public void setHourlyFare(double hourlyFare) {
        this.hourlyFare = hourlyFare;
    }

    public double getLongDurationDiscount() {
        return longDurationDiscount;
    }

    public void setLongDurationDiscount(double longDurationDiscount) {
        this.longDurationDiscount = longDurationDiscount;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setSecurityDeposit(double securityDeposit) {
        this.securityDeposit = securityDeposit;
    }

    public Double getSecurityDeposit() {
        return securityDeposit;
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

    public String getKmsLimit() {
        return kmsLimit;
    }

    public void setKmsLimit(String kmsLimit) {
        this.kmsLimit = kmsLimit;
    }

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

    public boolean isPricingPref() {
        return pricingPref;
    }

    public void setPricingPref(boolean pricingPref) {
        this.pricingPref = pricingPref;
    }

    /**
     * Writes the same field as setPrevDepositAmount; the two names differ only in letter case.
     */
    public void setPrevdepositAmount(Double prevdepositAmount) {
        this.prevDepositAmount = prevdepositAmount;
    }

    public boolean isShowInfoButton() {
        return showInfoButton;
    }

    public void setShowInfoButton(boolean showInfoButton) {
        this.showInfoButton = showInfoButton;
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

    public Double getCurrentModificationCharges() {
        return currentModificationCharges;
    }

    public void setCurrentModificationCharges(Double currentModificationCharges) {
        this.currentModificationCharges = currentModificationCharges;
    }

    public String getModificationText() {
        return modificationText;
    }

    public void setModificationText(String modificationText) {
        this.modificationText = modificationText;
    }


    public Double getNewAdjustAmount() {
        return newAdjustAmount;
    }

    public boolean isAutoDiscount() {
        return isAutoDiscount;
    }

    public void setAutoDiscount(boolean autoDiscount) {
        isAutoDiscount = autoDiscount;
    }

    public boolean isUseEpay() {
        return useEpay;
    }

    public void setUseEpay(boolean useEpay) {
        this.useEpay = useEpay;
    }


    public Double getDoorStepDeliveryCharges() {
        return doorStepDeliveryCharges;
    }

    public int getCreditsLimit() {
        return creditsLimit;
    }

    public int getSelfPickupDSD() {
        return this.selfPickupDSD;
    }

    public Double getPreDepositAmount() {
        return preDepositAmount;
    }

    /**
     * Returns pcAmount boxed, so the result is never null. getPcAmount returns the same value as a
     * primitive.
     */
    public Double getPromoCodeAmount() {
        return pcAmount;
    }

    public String getPromoCodeName() {
        return pcName;
    }

    public void setPromoCodeAmount(double pcAmount) {
        this.pcAmount = pcAmount;
    }

    public void setPromoCodeName(String pcName) {
        this.pcName = pcName;
    }

    public double getPcAmount() {
        return pcAmount;
    }

    public String getPcName() {
        return pcName;
    }

    /**
     * Alias of getPrevDepositAmount: both return prevDepositAmount.
     */
    public Double getPrevdepositAmount() {
        return prevDepositAmount;
    }

    public String getSecurityDepositText() {
        return securityDepositText;
    }

    public String getPolicyText() {
        return policyText;
    }

    public String getFreeKmPerHour() {
        return freeKmPerHour;
    }

    public void setFreeKmPerHour(String freeKmPerHour) {
        this.freeKmPerHour = freeKmPerHour;
    }

    public Double getKilometerTariff() {
        return kilometerTariff;
    }

    public void setKilometerTariff(double kilometerTariff) {
        this.kilometerTariff = kilometerTariff;
    }

    public String getFreeKmPerHourDisplay() {
        return freeKmPerHourDisplay;
    }

    public Double getNormalHF() {
        return normalHF;
    }

    public String getFuel() {
        return fuel;
    }

    public boolean isFuelIncluded() {
        return isFuelIncluded;
    }

    public boolean isShowDiscountedFair() {
        return showDiscountedFair;
    }

    public Double getWeekdayTotal() {
        return weekdayTotal;
    }

    public Double getWeekendTotal() {
        return weekendTotal;
    }

    /**
     * Returns 0 when the JSON carried no simpleFareAmount.
     */
    public int getSimpleFareAmount() {
        return simpleFareAmount;
    }

    public RevvCashBannerData getRevvCashBannerData() {
        return revvCashBannerData;
    }

    public Double getMaxCapCancellationAmount(){
        return maxCapCancellationAmount;
    }

    public void setMaxCapCancellationAmount(double maxCapCancellationAmount) {
        this.maxCapCancellationAmount = maxCapCancellationAmount;
    }

    public void setDoorStepDeliveryCharges(double doorStepDeliveryCharges) {
        this.doorStepDeliveryCharges = doorStepDeliveryCharges;
    }

    public void setCreditsLimit(int creditsLimit) {
        this.creditsLimit = creditsLimit;
    }

    public int getTotalExpPrice() {
        return totalExpPrice;
    }

    public PromoLabelData getPromoLabelData() {
        return promoLabelData;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it changes this object.
     */
    public List<PlpLabelData> getPlpLabelData() {
        return plpLabelData;
    }

    public void setSelfPickupDSD(int selfPickupDSD) {
        this.selfPickupDSD = selfPickupDSD;
    }

    public void setPcName(String pcName) {
        this.pcName = pcName;
    }

    public void setPcAmount(double pcAmount) {
        this.pcAmount = pcAmount;
    }

    public void setNewAdjustAmount(Double newAdjustAmount) {
        this.newAdjustAmount = newAdjustAmount;
    }

    public void setAdjustAmount(Double adjustAmount) {
        this.adjustAmount = adjustAmount;
    }

    public void setBookingCharges(Double bookingCharges) {
        this.bookingCharges = bookingCharges;
    }

    public void setPreDepositAmount(Double preDepositAmount) {
        this.preDepositAmount = preDepositAmount;
    }

    /**
     * Has the same target as setPrevdepositAmount, so whichever of the two runs last wins.
     */
    public void setPrevDepositAmount(Double prevDepositAmount) {
        this.prevDepositAmount = prevDepositAmount;
    }

    public void setModificationCharges(Double modificationCharges) {
        this.modificationCharges = modificationCharges;
    }

    public void setMaintenanceChargePerKm(Double maintenanceChargePerKm) {
        this.maintenanceChargePerKm = maintenanceChargePerKm;
    }

    public void setSecurityDepositText(String securityDepositText) {
        this.securityDepositText = securityDepositText;
    }

    public void setPolicyText(String policyText) {
        this.policyText = policyText;
    }

    public void setFreeKmPerHourDisplay(String freeKmPerHourDisplay) {
        this.freeKmPerHourDisplay = freeKmPerHourDisplay;
    }

    /**
     * Java picks this overload for a primitive argument, and the Double overload below for a
     * Double argument.
     */
    public void setNormalHF(double normalHF) {
        this.normalHF = normalHF;
    }

    /**
     * Unboxes the argument into the primitive normalHF, so passing null throws
     * NullPointerException.
     */
    public void setNormalHF(Double normalHF) {
        this.normalHF = normalHF;
    }

    public void setFuel(String fuel) {
        this.fuel = fuel;
    }

    public void setFuelIncluded(boolean fuelIncluded) {
        isFuelIncluded = fuelIncluded;
    }

    public void setWeekdayRate(Double weekdayRate) {
        this.weekdayRate = weekdayRate;
    }

    public void setWeekendRate(Double weekendRate) {
        this.weekendRate = weekendRate;
    }

    /**
     * Replaces the boxed rate and accepts null, as does the matching setPeakSeasonTotal.
     */
    public void setPeakSeasonRate(Double peakSeasonRate) {this.peakSeasonRate = peakSeasonRate; }

    public void setWeekdayTotal(Double weekdayTotal) {
        this.weekdayTotal = weekdayTotal;
    }

    public void setWeekendTotal(Double weekendTotal) {
        this.weekendTotal = weekendTotal;
    }

    public void setPeakSeasonTotal(Double peakSeasonTotal) {this.peakSeasonTotal = peakSeasonTotal;}

    @Override
    public String toString() {
        // Joins a subset of the fields. Strings are wrapped in single quotes, and a null String or
        // Double prints as null. For example, pricingType 2, hourlyFare 150.0, other numbers at 0
        // and a null display give "PricingTypesFare{pricingType=2, longDurationDiscount=0.0,
        // hourlyFare=150.0, ... display='null' ...". pcAmount appears under the label
        // promoCodeAmount. Fields such as preDepositAmount, goldCharges and the banner data are
        // left out.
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
                ", maintenanceChargePerKm=" + maintenanceChargePerKm  +
                ", weekdayRate=" + weekdayRate  +
                ", weekendRate=" + weekendRate  +
                ", peakSeasonRate=" + peakSeasonRate  +
                ", promoCodeAmount=" + pcAmount  +
                ", freeKmPerHour='" + freeKmPerHour + '\'' +
                ", policyText='" + policyText + '\'' +
                ", kilometerTariff="  + kilometerTariff  +
                ", freeKmPerHourDisplay="  + "'" + freeKmPerHourDisplay + "'"  +
                ", fuel="  + "'" + fuel + "'" +
                ", weekdayTotal="  + weekdayTotal  +
                ", weekendTotal="  + weekendTotal +
                ", peakSeasonTotal="  + peakSeasonTotal  +
                '}';
    }
}
