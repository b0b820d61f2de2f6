/*
 * Plain data holder for the charges of a forced booking extension, filled by Gson from JSON whose
 * keys match the field names. Every field except bookingCharges is a boxed Integer or String, so
 * it stays null when its key is missing; bookingCharges is a primitive int, so it defaults to 0
 * instead.
 */
package com.fenlavik.modules.booking.model.extension;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForcedExtensionDetail {

    @SerializedName("alreadyPaid")
    @Expose
    private Integer alreadyPaid;
    @SerializedName("bookingCharges")
    @Expose
    private int bookingCharges;
    @SerializedName("doorStepDeliveryCharges")
    @Expose
    private Integer doorStepDeliveryCharges;
    @SerializedName("freeKmPerHourDisplay")
    @Expose
    private String freeKmPerHourDisplay;
    @SerializedName("kilometerTariff")
    @Expose
    private Integer kilometerTariff;
    @SerializedName("penaltyCharges")
    @Expose
    private Integer penaltyCharges;
    @SerializedName("securityDeposit")
    @Expose
    private Integer securityDeposit;
    @SerializedName("totalAmount")
    @Expose
    private Integer totalAmount;

    public Integer getAlreadyPaid() {
        return alreadyPaid;
    }

    /**
     * Returns 0, never null, when the value was absent from the JSON.
     */
    public int getBookingCharges() {
        return bookingCharges;
    }

    public Integer getDoorStepDeliveryCharges() {
        return doorStepDeliveryCharges;
    }

    public String getFreeKmPerHourDisplay() {
        return freeKmPerHourDisplay;
    }

    public Integer getKilometerTariff() {
        return kilometerTariff;
    }

    public Integer getPenaltyCharges() {
        return penaltyCharges;
    }

    public Integer getSecurityDeposit() {
        return securityDeposit;
    }

    public Integer getTotalAmount() {
        return totalAmount;
    }

    public void setAlreadyPaid(Integer alreadyPaid) {
        this.alreadyPaid = alreadyPaid;
    }

    /**
     * The Integer argument is auto-unboxed into the int field, so passing null throws
     * NullPointerException.
     */
    public void setBookingCharges(Integer bookingCharges) {
        this.bookingCharges = bookingCharges;
    }

    public void setDoorStepDeliveryCharges(Integer doorStepDeliveryCharges) {
        this.doorStepDeliveryCharges = doorStepDeliveryCharges;
    }

    public void setFreeKmPerHourDisplay(String freeKmPerHourDisplay) {
        this.freeKmPerHourDisplay = freeKmPerHourDisplay;
    }

    public void setKilometerTariff(Integer kilometerTariff) {
        this.kilometerTariff = kilometerTariff;
    }

    public void setPenaltyCharges(Integer penaltyCharges) {
        this.penaltyCharges = penaltyCharges;
    }

    public void setSecurityDeposit(Integer securityDeposit) {
        this.securityDeposit = securityDeposit;
    }

    public void setTotalAmount(Integer totalAmount) {
        this.totalAmount = totalAmount;
    }
}
