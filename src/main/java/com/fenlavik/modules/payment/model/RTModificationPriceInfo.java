/*
 * Carries the inputs and price totals of a booking modification: booking and car ids, start and
 * end date strings, delivery and pickup coordinates and addresses, promo code, pricing type, city,
 * zip code and three charge amounts. The constructor sets all 21 fields at once, and the getters
 * and setters read and change them one at a time. The Parcelable methods let the whole set pass
 * between Android components. writeToParcel and the Parcel constructor handle the fields in one
 * shared order, which is what lets each value land back in its own field.
 */
package com.fenlavik.modules.payment.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RTModificationPriceInfo implements Parcelable {


    /**
     * Dates are stored as strings; nothing here parses or checks their format, or checks that
     * startDate comes before endDate.
     */
    private String bookingId;
    private String carModelId;
    private String startDate;
    private String endDate;
    /**
     * Latitudes and longitudes are plain doubles; an unset value is 0.0, not null, so absence
     * cannot be told apart from a real zero.
     */
    private double deliveryLat;
    private double deliveryLong;
    private double pickLat;
    private double pickLong;
    private String promoCodeName;
    /**
     * This value is only stored and parceled here; no code in this class interprets it.
     */
    private int pricingType;
    private boolean isUseRevvCredit;
    private String serviceCityId;
    private String deliveryLocationString;
    private String pickUpLocationString;
    /**
     * Amounts are doubles, so decimal sums can carry binary rounding error; for example, 0.1 + 0.2
     * gives 0.30000000000000004.
     */
    private double promoCodeAmount;
    private String zipCode;
    private String carInfoId;
    private double bookingCharges;
    private double modificationCharges;
    /**
     * No code here ties totalAmount to bookingCharges, modificationCharges or promoCodeAmount;
     * each is stored exactly as given.
     */
    private double totalAmount;
    private boolean isPodModify;

    /**
     * Arguments follow the field order, and many neighbours share a type, so swapping two double
     * or two String arguments still compiles but stores values in the wrong fields.
     */
    public RTModificationPriceInfo(String bookingId, String carModelId, String startDate, String endDate, double deliveryLat, double deliveryLong, double pickLat, double pickLong, String promoCodeName, int pricingType, boolean isUseRevvCredit, String serviceCityId, String deliveryLocationString, String pickUpLocationString, double promoCodeAmount, String zipCode, String carInfoId, double bookingCharges, double modificationCharges, double totalAmount, boolean isPodModify) {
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
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public double getBookingCharges() {
        return bookingCharges;
    }

    public String getBookingId() {
        return bookingId;
    }

    public String getCarInfoId() {
        return carInfoId;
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

    public double getModificationCharges() {
        return modificationCharges;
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

    public double getTotalAmount() {
        return totalAmount;
    }

    public String getZipCode() {
        return zipCode;
    }

    public boolean isPodModify() {
        return isPodModify;
    }

    public boolean isUseRevvCredit() {
        return isUseRevvCredit;
    }

    public void setBookingCharges(double bookingCharges) {
        this.bookingCharges = bookingCharges;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public void setCarInfoId(String carInfoId) {
        this.carInfoId = carInfoId;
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

    public void setModificationCharges(double modificationCharges) {
        this.modificationCharges = modificationCharges;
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

    public void setPodModify(boolean podModify) {
        isPodModify = podModify;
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

    public void setServiceCityId(String serviceCityId) {
        this.serviceCityId = serviceCityId;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setUseRevvCredit(boolean useRevvCredit) {
        isUseRevvCredit = useRevvCredit;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    /**
     * Writes every field in declaration order. The Parcel constructor must read them in the same
     * order with matching types, because a Parcel carries no field names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns it, so a null id, date or address comes
        // back as null.
        dest.writeString(this.bookingId);
        dest.writeString(this.carModelId);
        dest.writeString(this.startDate);
        dest.writeString(this.endDate);
        // These are four doubles in a row. If a new writeDouble went in just above this line with
        // no matching read, deliveryLat would read the new value, deliveryLong would read the old
        // deliveryLat, and so on down the list.
        dest.writeDouble(this.deliveryLat);
        dest.writeDouble(this.deliveryLong);
        dest.writeDouble(this.pickLat);
        dest.writeDouble(this.pickLong);
        dest.writeString(this.promoCodeName);
        dest.writeInt(this.pricingType);
        // Booleans travel as a single byte: true writes 1 and false writes 0.
        dest.writeByte(this.isUseRevvCredit ? (byte) 1 : (byte) 0);
        dest.writeString(this.serviceCityId);
        dest.writeString(this.deliveryLocationString);
        dest.writeString(this.pickUpLocationString);
        dest.writeDouble(this.promoCodeAmount);
        dest.writeString(this.zipCode);
        dest.writeString(this.carInfoId);
        dest.writeDouble(this.bookingCharges);
        dest.writeDouble(this.modificationCharges);
        dest.writeDouble(this.totalAmount);
        dest.writeByte(this.isPodModify ? (byte) 1 : (byte) 0);
    }

    /**
     * Mirrors writeToParcel, with one read for each write in the same order.
     */
    protected RTModificationPriceInfo(Parcel in) {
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
        // Any nonzero byte reads as true, so the 1 written for true gives true and 0 gives false.
        this.isUseRevvCredit = in.readByte() != 0;
        this.serviceCityId = in.readString();
        this.deliveryLocationString = in.readString();
        this.pickUpLocationString = in.readString();
        this.promoCodeAmount = in.readDouble();
        this.zipCode = in.readString();
        this.carInfoId = in.readString();
        this.bookingCharges = in.readDouble();
        this.modificationCharges = in.readDouble();
        this.totalAmount = in.readDouble();
        this.isPodModify = in.readByte() != 0;
    }

    /**
     * Android finds this static field by the name CREATOR when it rebuilds a parceled instance or
     * array.
     */
    public static final Creator<RTModificationPriceInfo> CREATOR = new Creator<RTModificationPriceInfo>() {
        @Override
        public RTModificationPriceInfo createFromParcel(Parcel source) {
            return new RTModificationPriceInfo(source);
        }

        @Override
        public RTModificationPriceInfo[] newArray(int size) {
            return new RTModificationPriceInfo[size];
        }
    };
}
