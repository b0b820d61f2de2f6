/*
 * Holds the charge breakdown parsed by Gson from the forcedExtensionDetails key of
 * BookingExtensionData, with each boxed field bound to its JSON key and exposed through plain
 * accessors.
 */
package com.fenlavik.models.extension;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForcedExtensionDetail
{

    /**
     * Every amount is an Integer rather than an int, so a key missing from the JSON stays null
     * instead of 0. Code that does arithmetic with a getter's result unboxes it and must check for
     * null first, or it throws NullPointerException.
     */
    @SerializedName("bookingCharges")
    @Expose
    private Integer bookingCharges;
    @SerializedName("securityDeposit")
    @Expose
    private Integer securityDeposit;
    @SerializedName("doorStepDeliveryCharges")
    @Expose
    private Integer doorStepDeliveryCharges;
    @SerializedName("penaltyCharges")
    @Expose
    private Integer penaltyCharges;
    @SerializedName("alreadyPaid")
    @Expose
    private Integer alreadyPaid;
    /**
     * The only String field, holding text for display as sent, unlike the numeric amounts around
     * it.
     */
    @SerializedName("freeKmPerHourDisplay")
    @Expose
    private String freeKmPerHourDisplay;
    @SerializedName("kilometerTariff")
    @Expose
    private Integer kilometerTariff;
    /**
     * Gson sets this straight from the payload. Nothing here derives it from the other fields, so
     * changing one of them through its setter leaves totalAmount unchanged.
     */
    @SerializedName("totalAmount")
    @Expose
    private Integer totalAmount;


    /**
     * @return The bookingCharges
     */
    public Integer getBookingCharges()
    {
        return bookingCharges;
    }

    public void setBookingCharges(Integer bookingCharges)
    {
        this.bookingCharges = bookingCharges;
    }

    public Integer getSecurityDeposit()
    {
        return securityDeposit;
    }

    public void setSecurityDeposit(Integer securityDeposit)
    {
        this.securityDeposit = securityDeposit;
    }

    public Integer getDoorStepDeliveryCharges()
    {
        return doorStepDeliveryCharges;
    }

    public void setDoorStepDeliveryCharges(Integer doorStepDeliveryCharges)
    {
        this.doorStepDeliveryCharges = doorStepDeliveryCharges;
    }

    public Integer getPenaltyCharges()
    {
        return penaltyCharges;
    }

    public void setPenaltyCharges(Integer penaltyCharges)
    {
        this.penaltyCharges = penaltyCharges;
    }

    public Integer getAlreadyPaid()
    {
        return alreadyPaid;
    }

    public void setAlreadyPaid(Integer alreadyPaid)
    {
        this.alreadyPaid = alreadyPaid;
    }

    public String getFreeKmPerHourDisplay()
    {
        return freeKmPerHourDisplay;
    }

    public void setFreeKmPerHourDisplay(String freeKmPerHourDisplay)
    {
        this.freeKmPerHourDisplay = freeKmPerHourDisplay;
    }

    public Integer getKilometerTariff()
    {
        return kilometerTariff;
    }

    public void setKilometerTariff(Integer kilometerTariff)
    {
        this.kilometerTariff = kilometerTariff;
    }

    public Integer getTotalAmount()
    {
        return totalAmount;
    }

    public void setTotalAmount(Integer totalAmount)
    {
        this.totalAmount = totalAmount;
    }
}
