/*
 * Holds the inputs of one booking price or payment request (booking and car model ids, date
 * strings, delivery and pick-up coordinates and labels, promo, pricing and payment options) so
 * they can be passed between Android components as a Parcelable. The long constructor fills most
 * fields at once, while surgeCharge, isRevvGold and bookingDetailData can only be set through
 * their setters. writeToParcel and the Parcel constructor must handle the fields in exactly the
 * same order and with the same types, because a Parcel is read back by position. CREATOR connects
 * the Parcel constructor to Android's unparceling. bookingDetailData exists only in memory and is
 * never written to the parcel.
 */
package com.fenlavik.modules.payment.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenlavik.modules.booking.model.extension.BookingDetailData;

public class RTPriceInfoDetail implements Parcelable{

    private String bookingId;
    private String carModelId;
    private String startDate;
    private String endDate;
    /**
     * Delivery and pick-up positions are plain doubles; nothing here checks their range, and an
     * unset value is 0.0.
     */
    private double deliveryLat;
    private double deliveryLong;
    private double pickLat;
    private double pickLong;
    private String promoCodeName;
    private int pricingType;
    /**
     * Not a constructor parameter, so it stays 0 until setSurgeCharge is called; it is still
     * parceled between pricingType and the boolean flags.
     */
    private int surgeCharge;
    private boolean isUseRevvCredit;
    private boolean isUseEpay;
    /**
     * Like surgeCharge, the constructor leaves this false; only setRevvGold or unparceling changes
     * it.
     */
    private boolean isRevvGold;
    private String homeLocation;
    private boolean isPartialAmount;
    private String serviceCityId;
    private String deliveryLocationString;
    private String pickUpLocationString;
    private double promoCodeAmount;
    /**
     * Left out of writeToParcel, so an instance rebuilt from a Parcel has null here and needs
     * setBookingDetailData again if the receiver depends on it.
     */
    private BookingDetailData bookingDetailData;
    private String priceInfoId;
    /**
     * Passed through the constructor and parceled right after priceInfoId.
     */
    private double adjust_amountDouble;
    private boolean epayFlow;
    private int paymentMode;
    private String paytmSscToken;
    private String paytmRefId;

    /**
     * Takes every parceled field except surgeCharge and isRevvGold, in a parameter order that
     * differs from the parcel layout. Arguments are stored as given with no checks, so null
     * strings and zero coordinates are accepted.
     */
    public RTPriceInfoDetail(String bookingId, String carModelId, String startDate, String endDate, double deliveryLat,
                             double deliveryLong, double pickLat, double pickLong, String promoCodeName,
                             int pricingType, boolean isUseRevvCredit, boolean isUseEpay,
                             String homeLocation, boolean isPartialAmount, String serviceCityId,
                             String deliveryLocationString, String pickUpLocationString, double promoCodeAmount, String priceInfoId,
                             double adjust_amountDouble, boolean epayFlow, int paymentMode, String paytmSscToken, String paytmRefId) {
        this.bookingId = bookingId;
        this.carModelId = carModelId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.deliveryLat = deliveryLat;
        this.deliveryLong = deliveryLong;
        this.pickLat = pickLat;
        this.pickLong = pickLong;
        this.promoCodeName = promoCodeName;
        this.pricingType = pricingType;
        this.isUseRevvCredit = isUseRevvCredit;
        this.isUseEpay = isUseEpay;
        this.homeLocation = homeLocation;
        this.isPartialAmount = isPartialAmount;
        this.serviceCityId = serviceCityId;
        this.deliveryLocationString = deliveryLocationString;
        this.pickUpLocationString = pickUpLocationString;
        this.promoCodeAmount = promoCodeAmount;
        this.priceInfoId = priceInfoId;
        this.adjust_amountDouble = adjust_amountDouble;
        this.epayFlow = epayFlow;
        this.paymentMode = paymentMode;
        this.paytmSscToken = paytmSscToken;
        this.paytmRefId = paytmRefId;
    }

    public double getAdjust_amountDouble() {
        return adjust_amountDouble;
    }

    public BookingDetailData getBookingDetailData() {
        return bookingDetailData;
    }

    public String getBookingId() {
        return bookingId;
    }

    public String getCarModelId() {
        return carModelId;
    }

    public double getDeliveryLat() {
        return deliveryLat;
    }

    public String getDeliveryLocationString() {
        return deliveryLocationString;
    }

    public double getDeliveryLong() {
        return deliveryLong;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getHomeLocation() {
        return homeLocation;
    }

    public int getPaymentMode() {
        return paymentMode;
    }

    public String getPaytmRefId() {
        return paytmRefId;
    }

    public String getPaytmSscToken() {
        return paytmSscToken;
    }

    public double getPickLat() {
        return pickLat;
    }

    public double getPickLong() {
        return pickLong;
    }

    public String getPickUpLocationString() {
        return pickUpLocationString;
    }

    public String getPriceInfoId() {
        return priceInfoId;
    }

    public int getPricingType() {
        return pricingType;
    }

    public double getPromoCodeAmount() {
        return promoCodeAmount;
    }

    public String getPromoCodeName() {
        return promoCodeName;
    }

    public String getServiceCityId() {
        return serviceCityId;
    }

    public String getStartDate() {
        return startDate;
    }

    public int getSurgeCharge() {
        return surgeCharge;
    }

    public boolean isEpayFlow() {
        return epayFlow;
    }

    public boolean isPartialAmount() {
        return isPartialAmount;
    }

    public boolean isRevvGold() {
        return isRevvGold;
    }

    public boolean isUseEpay() {
        return isUseEpay;
    }

    public boolean isUseRevvCredit() {
        return isUseRevvCredit;
    }

    public void setAdjust_amountDouble(double adjust_amountDouble) {
        this.adjust_amountDouble = adjust_amountDouble;
    }

    public void setBookingDetailData(BookingDetailData bookingDetailData) {
        this.bookingDetailData = bookingDetailData;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public void setCarModelId(String carModelId) {
        this.carModelId = carModelId;
    }

    public void setDeliveryLat(double deliveryLat) {
        this.deliveryLat = deliveryLat;
    }

    public void setDeliveryLocationString(String deliveryLocationString) {
        this.deliveryLocationString = deliveryLocationString;
    }

    public void setDeliveryLong(double deliveryLong) {
        this.deliveryLong = deliveryLong;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEpayFlow(boolean epayFlow) {
        this.epayFlow = epayFlow;
    }

    public void setHomeLocation(String homeLocation) {
        this.homeLocation = homeLocation;
    }

    public void setPartialAmount(boolean partialAmount) {
        isPartialAmount = partialAmount;
    }

    public void setPaymentMode(int paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setPaytmRefId(String paytmRefId) {
        this.paytmRefId = paytmRefId;
    }

    public void setPaytmSscToken(String paytmSscToken) {
        this.paytmSscToken = paytmSscToken;
    }

    public void setPickLat(double pickLat) {
        this.pickLat = pickLat;
    }

    public void setPickLong(double pickLong) {
        this.pickLong = pickLong;
    }

    public void setPickUpLocationString(String pickUpLocationString) {
        this.pickUpLocationString = pickUpLocationString;
    }

    public void setPriceInfoId(String priceInfoId) {
        this.priceInfoId = priceInfoId;
    }

    public void setPricingType(int pricingType) {
        this.pricingType = pricingType;
    }

    public void setPromoCodeAmount(double promoCodeAmount) {
        this.promoCodeAmount = promoCodeAmount;
    }

    public void setPromoCodeName(String promoCodeName) {
        this.promoCodeName = promoCodeName;
    }

    public void setRevvGold(boolean revvGold) {
        isRevvGold = revvGold;
    }

    public void setServiceCityId(String serviceCityId) {
        this.serviceCityId = serviceCityId;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setSurgeCharge(int surgeCharge) {
        this.surgeCharge = surgeCharge;
    }

    public void setUseEpay(boolean useEpay) {
        isUseEpay = useEpay;
    }

    public void setUseRevvCredit(boolean useRevvCredit) {
        isUseRevvCredit = useRevvCredit;
    }

    /**
     * Returns 0 because no field holds a file descriptor, so no special contents flag is reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 26 values, one for every field except bookingDetailData, in declaration order; the
     * flags argument is not used. A field added here must be read at the same position in the
     * Parcel constructor, or every later read gets the wrong type or meaning.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bookingId);
        dest.writeString(this.carModelId);
        dest.writeString(this.startDate);
        dest.writeString(this.endDate);
        dest.writeDouble(this.deliveryLat);
        dest.writeDouble(this.deliveryLong);
        dest.writeDouble(this.pickLat);
        dest.writeDouble(this.pickLong);
        dest.writeString(this.promoCodeName);
        dest.writeInt(this.pricingType);
        dest.writeInt(this.surgeCharge);
        // Each boolean is written as one byte, 1 for true and 0 for false, because Parcel is read
        // back here with readByte.
        dest.writeByte(this.isUseRevvCredit ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isUseEpay ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isRevvGold ? (byte) 1 : (byte) 0);
        dest.writeString(this.homeLocation);
        dest.writeByte(this.isPartialAmount ? (byte) 1 : (byte) 0);
        dest.writeString(this.serviceCityId);
        dest.writeString(this.deliveryLocationString);
        dest.writeString(this.pickUpLocationString);
        dest.writeDouble(this.promoCodeAmount);
        dest.writeString(this.priceInfoId);
        dest.writeDouble(this.adjust_amountDouble);
        // epayFlow is written after adjust_amountDouble and before the paymentMode int; it is a
        // separate flag from the isUseEpay byte written earlier.
        dest.writeByte(this.epayFlow ? (byte) 1 : (byte) 0);
        dest.writeInt(this.paymentMode);
        dest.writeString(this.paytmSscToken);
        dest.writeString(this.paytmRefId);
    }

    /**
     * Reads the 26 values back in the order writeToParcel wrote them. For example, the fifth to
     * eighth reads are the delivery and then the pick-up coordinates. bookingDetailData is not
     * read and stays null. The constructor is protected, so outside code normally goes through
     * CREATOR.
     */
    protected RTPriceInfoDetail(Parcel in) {
        this.bookingId = in.readString();
        this.carModelId = in.readString();
        this.startDate = in.readString();
        this.endDate = in.readString();
        this.deliveryLat = in.readDouble();
        this.deliveryLong = in.readDouble();
        this.pickLat = in.readDouble();
        this.pickLong = in.readDouble();
        this.promoCodeName = in.readString();
        this.pricingType = in.readInt();
        this.surgeCharge = in.readInt();
        // Any non-zero byte reads as true, so the 1 or 0 written for each flag restores the
        // original value.
        this.isUseRevvCredit = in.readByte() != 0;
        this.isUseEpay = in.readByte() != 0;
        this.isRevvGold = in.readByte() != 0;
        this.homeLocation = in.readString();
        this.isPartialAmount = in.readByte() != 0;
        this.serviceCityId = in.readString();
        this.deliveryLocationString = in.readString();
        this.pickUpLocationString = in.readString();
        this.promoCodeAmount = in.readDouble();
        this.priceInfoId = in.readString();
        this.adjust_amountDouble = in.readDouble();
        this.epayFlow = in.readByte() != 0;
        this.paymentMode = in.readInt();
        this.paytmSscToken = in.readString();
        this.paytmRefId = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances, for example from an
     * Intent extra or a Bundle; createFromParcel hands the work to the protected Parcel
     * constructor.
     */
    public static final Creator<RTPriceInfoDetail> CREATOR = new Creator<RTPriceInfoDetail>() {
        @Override
        public RTPriceInfoDetail createFromParcel(Parcel source) {
            return new RTPriceInfoDetail(source);
        }

        @Override
        public RTPriceInfoDetail[] newArray(int size) {
            return new RTPriceInfoDetail[size];
        }
    };
}
