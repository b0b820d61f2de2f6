/*
 * Holds the booking details used to ask for a price before any charges are known, and carries them
 * between Android components as a Parcel. Its fifteen fields, and their parcel order, are the same
 * as the first fifteen of IppModificationPriceInfo. It has no zip code, car ids or charge amounts.
 * Values are stored exactly as the constructor or setters receive them. The Parcel constructor
 * must read the fields in the order writeToParcel writes them.
 */
package com.fenlavik.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Pojo representing the price info details needed for IPP
 */

public class IppPriceInfoDetail implements Parcelable {

    /**
     * Any of the String fields may be null, and null survives a Parcel round trip.
     */
    private String bookingId;
    private String startDate;
    private String endDate;
    private String promoCodeName;
    /**
     * The promo amount is a raw double. Nothing here relates it to promoCodeName or rounds it to
     * currency precision.
     */
    private double promoCodeAmount;
    private double pickLatitude;
    private double pickLongitude;
    private double dropLatitude;
    private double dropLongitude;
    /**
     * Carried as one byte in the parcel, not as a boolean.
     */
    private boolean isUseRevvCredit;
    private int segmentId;
    private String routeId;
    private String serviceCityId;
    private String pickLocationString;
    private String dropLocationString;

    /**
     * Copies all fifteen arguments straight into the fields. The four adjacent coordinate doubles
     * can be swapped without any compile error.
     */
    public IppPriceInfoDetail(String mBookingId, String mStartDate, String mEndDate,
                              String mPromoCodeName, double mPromoCodeAmount,
                              double mPickLatitude, double mPickLongitude,
                              double mDropLatitude, double mDropLongitude,
                              boolean mIsUseRevvCredit, int mSegmentId,
                              String mRouteId, String mServiceCityId,
                              String mPickLocationString, String mDropLocationString) {

        bookingId = mBookingId;
        startDate = mStartDate;
        endDate = mEndDate;
        promoCodeName = mPromoCodeName;
        promoCodeAmount = mPromoCodeAmount;
        pickLatitude = mPickLatitude;
        pickLongitude = mPickLongitude;
        dropLatitude = mDropLatitude;
        dropLongitude = mDropLongitude;
        isUseRevvCredit = mIsUseRevvCredit;
        segmentId = mSegmentId;
        routeId = mRouteId;
        serviceCityId = mServiceCityId;
        pickLocationString = mPickLocationString;
        dropLocationString = mDropLocationString;
    }

    /**
     * The order must mirror writeToParcel field for field. For example, if routeId were read
     * before segmentId, the int would be read from String data and every later field would be
     * misaligned.
     */
    protected IppPriceInfoDetail(Parcel in) {
        bookingId = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        promoCodeName = in.readString();
        promoCodeAmount = in.readDouble();
        pickLatitude = in.readDouble();
        pickLongitude = in.readDouble();
        dropLatitude = in.readDouble();
        dropLongitude = in.readDouble();
        // Treats any non-zero byte as true.
        isUseRevvCredit = in.readByte() != 0;
        segmentId = in.readInt();
        routeId = in.readString();
        serviceCityId = in.readString();
        pickLocationString = in.readString();
        dropLocationString = in.readString();
    }

    /**
     * Android must find this under the exact name CREATOR to recreate instances from a Parcel.
     * Each call goes through the protected Parcel constructor.
     */
    public static final Creator<IppPriceInfoDetail> CREATOR = new Creator<IppPriceInfoDetail>() {
        @Override
        public IppPriceInfoDetail createFromParcel(Parcel in) {
            return new IppPriceInfoDetail(in);
        }

        @Override
        public IppPriceInfoDetail[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new IppPriceInfoDetail[size];
        }
    };

    public String getBookingId() {
        return bookingId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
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

    public String getPromoCodeName() {
        return promoCodeName;
    }

    public void setPromoCodeName(String promoCodeName) {
        this.promoCodeName = promoCodeName;
    }

    public double getPromoCodeAmount() {
        return promoCodeAmount;
    }

    public void setPromoCodeAmount(double promoCodeAmount) {
        this.promoCodeAmount = promoCodeAmount;
    }

    public double getPickLatitude() {
        return pickLatitude;
    }

    public void setPickLatitude(double pickLatitude) {
        this.pickLatitude = pickLatitude;
    }

    public double getPickLongitude() {
        return pickLongitude;
    }

    public void setPickLongitude(double pickLongitude) {
        this.pickLongitude = pickLongitude;
    }

    public double getDropLatitude() {
        return dropLatitude;
    }

    public void setDropLatitude(double dropLatitude) {
        this.dropLatitude = dropLatitude;
    }

    public double getDropLongitude() {
        return dropLongitude;
    }

    public void setDropLongitude(double dropLongitude) {
        this.dropLongitude = dropLongitude;
    }

    public boolean isUseRevvCredit() {
        return isUseRevvCredit;
    }

    public void setUseRevvCredit(boolean useRevvCredit) {
        isUseRevvCredit = useRevvCredit;
    }

    public int getSegmentId() {
        return segmentId;
    }

    public void setSegmentId(int segmentId) {
        this.segmentId = segmentId;
    }

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public String getServiceCityId() {
        return serviceCityId;
    }

    public void setServiceCityId(String serviceCityId) {
        this.serviceCityId = serviceCityId;
    }

    public String getPickLocationString() {
        return pickLocationString;
    }

    public void setPickLocationString(String pickLocationString) {
        this.pickLocationString = pickLocationString;
    }

    public String getDropLocationString() {
        return dropLocationString;
    }

    public void setDropLocationString(String dropLocationString) {
        this.dropLocationString = dropLocationString;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in declaration order, and the Parcel constructor depends on that order.
     * The flags argument has no effect.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bookingId);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(promoCodeName);
        dest.writeDouble(promoCodeAmount);
        dest.writeDouble(pickLatitude);
        dest.writeDouble(pickLongitude);
        dest.writeDouble(dropLatitude);
        dest.writeDouble(dropLongitude);
        // Writes 1 for true and 0 for false.
        dest.writeByte((byte) (isUseRevvCredit ? 1 : 0));
        dest.writeInt(segmentId);
        dest.writeString(routeId);
        dest.writeString(serviceCityId);
        dest.writeString(pickLocationString);
        dest.writeString(dropLocationString);
    }
}
