/*
 * Holds the values of one JSON response about changing a booking's hours. Gson binds each field to
 * a JSON key through annotations, and plain getters and setters with no logic expose the values. A
 * nested ForcedExtensionDetail and a ModificationHoursData object are parsed in the same pass.
 * Primitive fields fall back to 0, 0.0 or false when their key is missing, while the Boolean
 * wrapper fields stay null, so callers must tell an absent value from false themselves.
 */
package com.fenlavik.models.extension;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookingExtensionData
{

    @SerializedName("isCarAvail")
    @Expose
    private boolean isCarAvail;

    @SerializedName("carAvailMessage")
    @Expose
    private String carAvailMessage;

    @SerializedName("isFX")
    @Expose
    private boolean isFX;


    @SerializedName("surchargeText")
    @Expose
    private String surchargeText;

    @SerializedName("isShortening")
    @Expose
    private boolean isShortening;

    /**
     * The JSON key is the singular modificationHour while the field and its accessors say
     * modificationHoursData; only the quoted key has to match the payload. The field stays null
     * when the key is absent.
     */
    @SerializedName("modificationHour")
    @Expose
    private ModificationHoursData modificationHoursData;

    /**
     * Money amounts here are int, so Gson reads them with nextInt. A JSON number with a fractional
     * part, such as 12.5, fails the whole parse with a JsonSyntaxException instead of being
     * rounded.
     */
    @SerializedName("newBaseFare")
    @Expose
    private int newBaseFare;

    @SerializedName("priceInfoId")
    @Expose
    private String priceInfoId;

    @SerializedName("adjustAmount")
    @Expose
    private int adjustAmount;

    @SerializedName("newAdjustAmount")
    @Expose
    private int newAdjustAmount;

    @SerializedName("forcedExtensionDetails")
    @Expose
    private ForcedExtensionDetail forcedExtensionDetails;

    /**
     * A Boolean wrapper rather than boolean, so an absent key leaves null. Unboxing this getter's
     * result, for example in an if condition, then throws NullPointerException.
     */
    @SerializedName("isAmazonpayLinked")
    @Expose
    private Boolean isAmazonpayLinked;

    @SerializedName("extensionCharges")
    @Expose
    private int extensionCharges;

    @SerializedName("lateFees")
    @Expose
    private int lateFees;

    @SerializedName("lateFeeText")
    @Expose
    private String lateFeeText;

    /**
     * Kept as a String, so it carries whatever text the server sends. It is separate from the
     * numeric hour split held in the three double fields below.
     */
    @SerializedName("totalAddedHours")
    @Expose
    private String totalAddedHours;

    /**
     * The hour counts are double so that fractional hours such as 1.5 parse, unlike the int rate
     * and total fields.
     */
    @SerializedName("weekdayHours")
    @Expose
    private double weekdayHours;

    @SerializedName("weekendHours")
    @Expose
    private double weekendHours;

    /**
     * This key spells peek while the matching rate and total keys spell peak. Each quoted key must
     * stay exactly as the payload spells it, or that value silently stays 0.0.
     */
    @SerializedName("peekSeasonHours")
    @Expose
    private double peekSeasonHours;

    @SerializedName("weekdayRate")
    @Expose
    private int weekdayRate;

    @SerializedName("weekendRate")
    @Expose
    private int weekendRate;

    @SerializedName("peakSeasonRate")
    @Expose
    private int peakSeasonRate;

    @SerializedName("bookingCharges")
    @Expose
    private int bookingCharges;

    @SerializedName("weekdayTotal")
    @Expose
    private int weekdayTotal;

    @SerializedName("weekendTotal")
    @Expose
    private int weekendTotal;

    @SerializedName("peakSeasonTotal")
    @Expose
    private int peakSeasonTotal;

    @SerializedName("longDurationDiscount")
    @Expose
    private int longDurationDiscount;

    @SerializedName("addedHourDiscount")
    @Expose
    private int addedHourDiscount;

    /**
     * This String stays null when the key is absent. By default Gson also leaves null fields out
     * when serializing, unless the Gson instance enables serializeNulls.
     */
    @Expose
    @SerializedName("paytmSsoToken")
    private String paytmSsoToken;

    /**
     * Another nullable Boolean: null means the key was absent, which is distinct from an explicit
     * false.
     */
    @Expose
    @SerializedName("epayFlow")
    private Boolean epayFlow;

    /**
     * An int, so a missing key reads as 0, and callers cannot tell that apart from a sent value of
     * 0.
     */
    @Expose
    @SerializedName("paymentMode")
    private int paymentMode;

    public String getSurchargeText()
    {
        return surchargeText;
    }

    public void setSurchargeText(String surchargeText)
    {
        this.surchargeText = surchargeText;
    }

    public String getCarAvailMessage()
    {
        return carAvailMessage;
    }

    public void setCarAvailMessage(String carAvailMessage)
    {
        this.carAvailMessage = carAvailMessage;
    }

    public int getAddedHourDiscount()
    {
        return addedHourDiscount;
    }

    public void setAddedHourDiscount(int addedHourDiscount)
    {
        this.addedHourDiscount = addedHourDiscount;
    }

    public boolean isCarAvail()
    {
        return isCarAvail;
    }

    public void setCarAvail(boolean carAvail)
    {
        isCarAvail = carAvail;
    }

    public boolean isFX()
    {
        return isFX;
    }

    public void setFX(boolean FX)
    {
        isFX = FX;
    }

    public boolean isShortening()
    {
        return isShortening;
    }

    public void setShortening(boolean shortening)
    {
        isShortening = shortening;
    }

    public ModificationHoursData getModificationHoursData()
    {
        return modificationHoursData;
    }

    public void setModificationHoursData(ModificationHoursData modificationHoursData)
    {
        this.modificationHoursData = modificationHoursData;
    }

    public int getNewBaseFare()
    {
        return newBaseFare;
    }

    public void setNewBaseFare(int newBaseFare)
    {
        this.newBaseFare = newBaseFare;
    }

    public String getPriceInfoId()
    {
        return priceInfoId;
    }

    public void setPriceInfoId(String priceInfoId)
    {
        this.priceInfoId = priceInfoId;
    }

    public int getAdjustAmount()
    {
        return adjustAmount;
    }

    public void setAdjustAmount(int adjustAmount)
    {
        this.adjustAmount = adjustAmount;
    }

    public int getNewAdjustAmount()
    {
        return newAdjustAmount;
    }

    public void setNewAdjustAmount(int newAdjustAmount)
    {
        this.newAdjustAmount = newAdjustAmount;
    }

    public ForcedExtensionDetail getForcedExtensionDetails()
    {
        return forcedExtensionDetails;
    }

    public void setForcedExtensionDetails(ForcedExtensionDetail forcedExtensionDetails)
    {
        this.forcedExtensionDetails = forcedExtensionDetails;
    }

    public int getExtensionCharges()
    {
        return extensionCharges;
    }

    public void setExtensionCharges(int extensionCharges)
    {
        this.extensionCharges = extensionCharges;
    }

    public int getLateFees()
    {
        return lateFees;
    }

    public void setLateFees(int lateFees)
    {
        this.lateFees = lateFees;
    }

    public String getLateFeeText()
    {
        return lateFeeText;
    }

    public void setLateFeeText(String lateFeeText)
    {
        this.lateFeeText = lateFeeText;
    }

    public String getTotalAddedHours()
    {
        return totalAddedHours;
    }

    public void setTotalAddedHours(String totalAddedHours)
    {
        this.totalAddedHours = totalAddedHours;
    }

    public double getWeekdayHours()
    {
        return weekdayHours;
    }

    public void setWeekdayHours(double weekdayHours)
    {
        this.weekdayHours = weekdayHours;
    }

    public double getWeekendHours()
    {
        return weekendHours;
    }

    public void setWeekendHours(double weekendHours)
    {
        this.weekendHours = weekendHours;
    }

    public double getPeekSeasonHours()
    {
        return peekSeasonHours;
    }

    public void setPeekSeasonHours(double peekSeasonHours)
    {
        this.peekSeasonHours = peekSeasonHours;
    }

    public int getWeekdayRate()
    {
        return weekdayRate;
    }

    public void setWeekdayRate(int weekdayRate)
    {
        this.weekdayRate = weekdayRate;
    }

    public int getWeekendRate()
    {
        return weekendRate;
    }

    public void setWeekendRate(int weekendRate)
    {
        this.weekendRate = weekendRate;
    }

    public int getPeakSeasonRate()
    {
        return peakSeasonRate;
    }

    public void setPeakSeasonRate(int peakSeasonRate)
    {
        this.peakSeasonRate = peakSeasonRate;
    }

    public int getBookingCharges()
    {
        return bookingCharges;
    }

    public void setBookingCharges(int bookingCharges)
    {
        this.bookingCharges = bookingCharges;
    }

    public int getWeekdayTotal()
    {
        return weekdayTotal;
    }

    public void setWeekdayTotal(int weekdayTotal)
    {
        this.weekdayTotal = weekdayTotal;
    }

    public int getWeekendTotal()
    {
        return weekendTotal;
    }

    public void setWeekendTotal(int weekendTotal)
    {
        this.weekendTotal = weekendTotal;
    }

    public int getPeakSeasonTotal()
    {
        return peakSeasonTotal;
    }

    public void setPeakSeasonTotal(int peakSeasonTotal)
    {
        this.peakSeasonTotal = peakSeasonTotal;
    }

    public int getLongDurationDiscount()
    {
        return longDurationDiscount;
    }

    public void setLongDurationDiscount(int longDurationDiscount)
    {
        this.longDurationDiscount = longDurationDiscount;
    }

    public Boolean getIsAmazonpayLinked()
    {
        return isAmazonpayLinked;
    }

    public void setIsAmazonpayLinked(Boolean isAmazonpayLinked)
    {
        this.isAmazonpayLinked = isAmazonpayLinked;
    }

    public String getPaytmSsoToken()
    {
        return paytmSsoToken;
    }

    public void setPaytmSsoToken(String paytmSsoToken)
    {
        this.paytmSsoToken = paytmSsoToken;
    }

    public Boolean getEpayFlow()
    {
        return epayFlow;
    }

    public void setEpayFlow(Boolean epayFlow)
    {
        this.epayFlow = epayFlow;
    }

    public int getPaymentMode()
    {
        return paymentMode;
    }

    public void setPaymentMode(int paymentMode)
    {
        this.paymentMode = paymentMode;
    }
}
