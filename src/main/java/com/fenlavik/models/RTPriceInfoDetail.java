/*
 * Bundles booking and pricing details into a Parcelable so they can pass between Android
 * components. It holds booking and car-model ids, start and end strings, delivery and pickup
 * coordinates and location text, a promo code name and amount, a pricing type, three flags, a home
 * location and a service city id. The public constructor sets all eighteen fields at once, and the
 * Parcel constructor rebuilds them. A Parcel stores values by position with no names, so
 * writeToParcel and the Parcel constructor must use the same order. CREATOR is the hook the
 * framework uses to reach that constructor.
 */
package com.fenlavik.models;

import android.os.Parcel;
import android.os.Parcelable;

public class RTPriceInfoDetail implements Parcelable {

    /**
     * The framework looks up this public static field named CREATOR. createFromParcel hands off to
     * the protected Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<RTPriceInfoDetail> CREATOR = new Creator<RTPriceInfoDetail>() {
        @Override
        public RTPriceInfoDetail createFromParcel(Parcel in) {
            return new RTPriceInfoDetail(in);
        }

        @Override
        public RTPriceInfoDetail[] newArray(int size) {
            return new RTPriceInfoDetail[size];
        }
    };
    private String bookingId;
    private String carModelId;
    private String startDate;
    private String endDate;
    /**
     * The coordinates are plain doubles with no range check. They travel as four consecutive
     * doubles in the order delivery lat, delivery long, pick lat, pick long.
     */
    private double deliveryLat;
    private double deliveryLong;
    private double pickLat;
    private double pickLong;
    private String promoCodeName;
    private int pricingType;

    public double getPromoCodeAmount() {
        return promoCodeAmount;
    }

    public void setPromoCodeAmount(double promoCodeAmount) {
        this.promoCodeAmount = promoCodeAmount;
    }

    /**
     * The field is declared before the flags, yet it is the last constructor argument and the last
     * value in the parcel. It stays 0.0 until a constructor sets it.
     */
    private double promoCodeAmount;

    /**
     * Each of these three flags travels as one byte: true is written as 1 and false as 0.
     */
    private boolean isUseRevvCredit;
    private boolean isUseEpay;
    private String homeLocation;
    private boolean isPartialAmount;
    private String serviceCityId;
    private String deliveryLocationString;
    private String pickUpLocationString;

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

    /**
     * Assigns every argument as given, with no checks. String arguments may be null, because
     * Parcel.writeString and readString carry null through.
     */
    public RTPriceInfoDetail(String bookingId, String carModelId, String startDate, String endDate, double deliveryLat, double deliveryLong, double pickLat, double pickLong, String promoCodeName, int pricingType, boolean isUseRevvCredit, boolean isUseEpay, String homeLocation, boolean isPartialAmount, String serviceCityId, String deliveryLocationString, String pickUpLocationString,double promoCodeAmount) {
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
        this.promoCodeAmount =promoCodeAmount;
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them: four strings, four doubles, a
     * string, an int, two flag bytes, a string, a flag byte, three strings and a final double. If
     * one read is out of place, every later read shifts and later fields get the wrong values.
     */
    protected RTPriceInfoDetail(Parcel in) {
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
        // Any non-zero byte reads as true, so a written 1 comes back true and a written 0 comes
        // back false.
        isUseRevvCredit = in.readByte() != 0;
        isUseEpay = in.readByte() != 0;
        homeLocation = in.readString();
        isPartialAmount = in.readByte() != 0;
        serviceCityId = in.readString();
        deliveryLocationString = in.readString();
        pickUpLocationString = in.readString();
        promoCodeAmount= in.readDouble();
    }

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

    public void setUseRevvCredit(boolean useRevvCredit) {
        this.isUseRevvCredit = useRevvCredit;
    }

    public boolean isUseEpay() {
        return isUseEpay;
    }

    public void setUseEpay(boolean useEpay) {
        isUseEpay = useEpay;
    }

    public String getHomeLocation() {
        return homeLocation;
    }

    public void setHomeLocation(String homeLocation) {
        this.homeLocation = homeLocation;
    }

    public boolean isPartialAmount() {
        return isPartialAmount;
    }

    public void setPartialAmount(boolean partialAmount) {
        this.isPartialAmount = partialAmount;
    }

    public String getServiceCityId() {
        return serviceCityId;
    }

    public void setServiceCityId(String serviceCityId) {
        this.serviceCityId = serviceCityId;
    }

    /**
     * Writes all eighteen fields in the order the Parcel constructor reads them. A new field needs
     * a write here and a read at the same position there.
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
        dest.writeByte((byte) (isUseRevvCredit ? 1 : 0));
        dest.writeByte((byte) (isUseEpay ? 1 : 0));
        dest.writeString(homeLocation);
        dest.writeByte((byte) (isPartialAmount ? 1 : 0));
        dest.writeString(serviceCityId);
        dest.writeString(deliveryLocationString);
        dest.writeString(pickUpLocationString);
        dest.writeDouble(promoCodeAmount);
    }

    /**
     * Returns 0 because no field is a file descriptor, which is the only content this bitmask
     * reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
