package com.fenlavik.models.extension;

import com.google.gson.a.a_2;
import com.google.gson.a.c_2;

/**
 * A forced-extension cost breakdown. Every amount is a boxed Integer, so any one of them can be
 * null when it is absent, rather than 0.
 */
public class ForcedExtensionDetail
{

    @c_2(a = "bookingCharges")
    @a_2
    private Integer bookingCharges;
    @c_2(a = "securityDeposit")
    @a_2
    private Integer securityDeposit;
    @c_2(a = "doorStepDeliveryCharges")
    @a_2
    private Integer doorStepDeliveryCharges;
    @c_2(a = "penaltyCharges")
    @a_2
    private Integer penaltyCharges;
    /**
     * Paired with totalAmount, this presumably gives the amount still due. Any subtraction must
     * handle null first, or unboxing throws.
     */
    @c_2(a = "alreadyPaid")
    @a_2
    private Integer alreadyPaid;
    /**
     * Kept as a String for display only. Unlike kilometerTariff, it is not a number.
     */
    @c_2(a = "freeKmPerHourDisplay")
    @a_2
    private String freeKmPerHourDisplay;
    @c_2(a = "kilometerTariff")
    @a_2
    private Integer kilometerTariff;
    @c_2(a = "totalAmount")
    @a_2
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

    /**
     * Returns null when the value is absent. Do not unbox the result without checking it first.
     */
    public Integer getTotalAmount()
    {
        return totalAmount;
    }

    public void setTotalAmount(Integer totalAmount)
    {
        this.totalAmount = totalAmount;
    }
}
