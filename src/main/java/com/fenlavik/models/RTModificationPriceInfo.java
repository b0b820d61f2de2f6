/*
 * Holds the inputs and charge figures for pricing a change to a booking, and moves them between
 * Android components as a Parcel. Compared with IppModificationPriceInfo, it names its points
 * delivery and pick-up, carries an int pricingType and a second flag, isPodModify, and places the
 * car model id second. It has no segment or route id. The all-field constructor and the setters
 * store values unchecked. writeToParcel and the Parcel constructor share one fixed field order,
 * which is also the order of the constructor's parameters.
 */
package com.fenlavik.models;

import android.os.Parcel;
import android.os.Parcelable;

public class RTModificationPriceInfo implements Parcelable {

    /**
     * Field declaration order, constructor parameter order and parcel order are all the same.
     * Keeping them aligned makes it easier to check the two parcel methods against each other.
     */
    private String bookingId;
    private String carModelId;
    private String startDate;
    private String endDate;
    /**
     * The four coordinates are unchecked doubles and default to 0.0 when no value is given.
     */
    private double deliveryLat;
    private double deliveryLong;
    private double pickLat;
    private double pickLong;
    private String promoCodeName;
    /**
     * An int whose possible values are not defined or checked in this class. It is passed along
     * unchanged.
     */
    private int pricingType;
    /**
     * Both boolean fields are carried as single bytes in the parcel.
     */
    private boolean isUseRevvCredit;
    private String serviceCityId;
    private String deliveryLocationString;
    private String pickUpLocationString;
    private double promoCodeAmount;
    private String zipCode;
    private String carInfoId;
    /**
     * Nothing here computes totalAmount from bookingCharges and modificationCharges, or checks
     * that they agree.
     */
    private double bookingCharges;
    private double modificationCharges;
    private double totalAmount;
    private boolean isPodModify;

    /**
     * Assigns each of the 21 arguments to the field of the same name. The runs of adjacent doubles
     * and Strings let arguments in the wrong order compile without error. An example is
     * deliveryLong passed where pickLat belongs.
     */
    public RTModificationPriceInfo(String bookingId, String carModelId, String startDate, String endDate,
                               double deliveryLat, double deliveryLong, double pickLat, double pickLong,
                               String promoCodeName, int pricingType, boolean isUseRevvCredit,
                               String serviceCityId, String deliveryLocationString, String pickUpLocationString,
                               double promoCodeAmount, String zipCode, String carInfoId, double bookingCharges,
                               double modificationCharges, double totalAmount, boolean isPodModify) {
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
        this.serviceCityId = serviceCityId;
        this.deliveryLocationString = deliveryLocationString;
        this.pickUpLocationString = pickUpLocationString;
        this.promoCodeAmount = promoCodeAmount;
        this.zipCode = zipCode;
        this.carInfoId = carInfoId;
        this.bookingCharges = bookingCharges;
        this.modificationCharges = modificationCharges;
        this.totalAmount = totalAmount;
        this.isPodModify = isPodModify;
    }

    /**
     * Reads in the exact order writeToParcel writes. Values in a Parcel are positional, so one
     * misplaced read corrupts every field after it.
     */
    protected RTModificationPriceInfo(Parcel in) {
        bookingId = in.readString();
        carModelId = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        deliveryLat = in.readDouble();
        deliveryLong = in.readDouble();
        pickLat = in.readDouble();
        pickLong = in.readDouble();
        promoCodeName = in.readString();
        pricingType = in.readInt();
        // Non-zero means true. A written 1 reads back as true, and 0 reads back as false.
        isUseRevvCredit = in.readByte() != 0;
        serviceCityId = in.readString();
        deliveryLocationString = in.readString();
        pickUpLocationString = in.readString();
        promoCodeAmount = in.readDouble();
        zipCode = in.readString();
        carInfoId = in.readString();
        bookingCharges = in.readDouble();
        modificationCharges = in.readDouble();
        totalAmount=in.readDouble();
        // isPodModify is read last, matching the final writeByte. A field added later belongs
        // after it in both methods.
        isPodModify = in.readByte() != 0;
    }

    /**
     * Must stay public, static, final and named CREATOR for Android to unparcel the class.
     */
    public static final Creator<RTModificationPriceInfo> CREATOR = new Creator<RTModificationPriceInfo>() {
        @Override
        public RTModificationPriceInfo createFromParcel(Parcel in) {
            return new RTModificationPriceInfo(in);
        }

        @Override
        public RTModificationPriceInfo[] newArray(int size) {
            // The new array's slots are all null.
            return new RTModificationPriceInfo[size];
        }
    };

    public String getBookingId() {
        return bookingId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public String getCarModelId() {
        return carModelId;
    }

    public void setCarModelId(String carModelId) {
        this.carModelId = carModelId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public double getDeliveryLat() {
        return deliveryLat;
    }

    public void setDeliveryLat(double deliveryLat) {
        this.deliveryLat = deliveryLat;
    }

    public double getDeliveryLong() {
        return deliveryLong;
    }

    public void setDeliveryLong(double deliveryLong) {
        this.deliveryLong = deliveryLong;
    }

    public double getPickLat() {
        return pickLat;
    }

    public void setPickLat(double pickLat) {
        this.pickLat = pickLat;
    }

    public double getPickLong() {
        return pickLong;
    }

    public void setPickLong(double pickLong) {
        this.pickLong = pickLong;
    }

    public String getPromoCodeName() {
        return promoCodeName;
    }

    public void setPromoCodeName(String promoCodeName) {
        this.promoCodeName = promoCodeName;
    }

    public int getPricingType() {
        return pricingType;
    }

    public void setPricingType(int pricingType) {
        this.pricingType = pricingType;
    }

    public boolean isUseRevvCredit() {
        return isUseRevvCredit;
    }

    /**
     * The setter drops the "is" prefix and is named setUseRevvCredit.
     */
    public void setUseRevvCredit(boolean useRevvCredit) {
        isUseRevvCredit = useRevvCredit;
    }

    public String getServiceCityId() {
        return serviceCityId;
    }

    public void setServiceCityId(String serviceCityId) {
        this.serviceCityId = serviceCityId;
    }

    public String getDeliveryLocationString() {
        return deliveryLocationString;
    }

    public void setDeliveryLocationString(String deliveryLocationString) {
        this.deliveryLocationString = deliveryLocationString;
    }

    public String getPickUpLocationString() {
        return pickUpLocationString;
    }

    public void setPickUpLocationString(String pickUpLocationString) {
        this.pickUpLocationString = pickUpLocationString;
    }

    public double getPromoCodeAmount() {
        return promoCodeAmount;
    }

    public void setPromoCodeAmount(double promoCodeAmount) {
        this.promoCodeAmount = promoCodeAmount;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getCarInfoId() {
        return carInfoId;
    }

    public void setCarInfoId(String carInfoId) {
        this.carInfoId = carInfoId;
    }

    public double getBookingCharges() {
        return bookingCharges;
    }

    public void setBookingCharges(double bookingCharges) {
        this.bookingCharges = bookingCharges;
    }

    public double getModificationCharges() {
        return modificationCharges;
    }

    public void setModificationCharges(double modificationCharges) {
        this.modificationCharges = modificationCharges;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public boolean isPodModify() {
        return isPodModify;
    }

    /**
     * Likewise named setPodModify, without the "is" prefix.
     */
    public void setPodModify(boolean podModify) {
        isPodModify = podModify;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored. The write order here is the contract that the Parcel
     * constructor reads against.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bookingId);
        dest.writeString(carModelId);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeDouble(deliveryLat);
        dest.writeDouble(deliveryLong);
        dest.writeDouble(pickLat);
        dest.writeDouble(pickLong);
        dest.writeString(promoCodeName);
        dest.writeInt(pricingType);
        // Converts the flag to 1 or 0, which is decoded by the != 0 test when read.
        dest.writeByte((byte) (isUseRevvCredit ? 1 : 0));
        dest.writeString(serviceCityId);
        dest.writeString(deliveryLocationString);
        dest.writeString(pickUpLocationString);
        dest.writeDouble(promoCodeAmount);
        dest.writeString(zipCode);
        dest.writeString(carInfoId);
        dest.writeDouble(bookingCharges);
        dest.writeDouble(modificationCharges);
        dest.writeDouble(totalAmount);
        // The second flag is written the same way and comes last in the layout.
        dest.writeByte((byte) (isPodModify ? 1 : 0));
    }
}
