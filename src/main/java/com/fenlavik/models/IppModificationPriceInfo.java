/*
 * Holds the inputs and charge figures for pricing a change to an existing booking, and moves them
 * between Android components as a Parcel. Values come in through the all-field constructor or the
 * setters and are stored as given, with no checks or calculation. writeToParcel flattens every
 * field in one fixed order. The CREATOR rebuilds an instance through the Parcel constructor, which
 * reads the fields back in that same order. Any change to the field set must be made at the same
 * position in both methods.
 */
package com.fenlavik.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Pojo representing the price info details needed for an IPP booking modification
 */

public class IppModificationPriceInfo implements Parcelable {

    /**
     * String fields may hold null, because Parcel.writeString and readString carry null through a
     * round trip.
     */
    private String bookingId;
    private String startDate;
    private String endDate;
    private String promoCodeName;
    private double promoCodeAmount;
    /**
     * Coordinates are plain doubles with no range check, so an unset point stays 0.0 rather than
     * null.
     */
    private double pickLatitude;
    private double pickLongitude;
    private double dropLatitude;
    private double dropLongitude;
    /**
     * The boolean travels in the parcel as a single byte, since the code writes and reads it with
     * writeByte and readByte.
     */
    private boolean isUseRevvCredit;
    private int segmentId;
    private String routeId;
    private String serviceCityId;
    private String pickLocationString;
    private String dropLocationString;
    private String zipCode;
    private String carInfoId;
    /**
     * The three charge fields are independent: nothing here checks that totalAmount matches
     * bookingCharges plus modificationCharges, or that any amount is non-negative.
     */
    private double bookingCharges;
    private double modificationCharges;
    private String carModelId;
    private double totalAmount;

    /**
     * Takes 21 values and copies each into its field with no validation. Several neighbouring
     * parameters share a type, such as the four coordinate doubles and the run of Strings.
     * Swapping two of them, for example pick latitude and longitude, still compiles and silently
     * stores the wrong values.
     */
    public IppModificationPriceInfo(String mBookingId, String mStartDate, String mEndDate,
                       String mPromoCodeName, double mPromoCodeAmount,
                       double mPickLatitude, double mPickLongitude,
                       double mDropLatitude, double mDropLongitude,
                       boolean mIsUseRevvCredit, int mSegmentId,
                       String mRouteId, String mServiceCityId,
                       String mPickLocationString, String mDropLocationString,
                       String mZipCode, String mCarInfoId,
                       double mBookingCharges, double mModificationCharges,
                       String mCarModelId, double mTotalAmount) {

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
        zipCode = mZipCode;
        carInfoId = mCarInfoId;
        bookingCharges = mBookingCharges;
        modificationCharges = mModificationCharges;
        carModelId = mCarModelId;
        totalAmount = mTotalAmount;
    }

    /**
     * Reads each field in exactly the order writeToParcel writes it. Parcel values are not tagged
     * with names, so reading one field early or late shifts every value after it into the wrong
     * field, or reads a double's bytes as a String.
     */
    protected IppModificationPriceInfo(Parcel in) {
        bookingId = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        promoCodeName = in.readString();
        promoCodeAmount = in.readDouble();
        pickLatitude = in.readDouble();
        pickLongitude = in.readDouble();
        dropLatitude = in.readDouble();
        dropLongitude = in.readDouble();
        // Any non-zero byte is read as true. A byte of 1 written for true gives 1 != 0, which is
        // true, and 0 gives false.
        isUseRevvCredit = in.readByte() != 0;
        // segmentId is the only int in the layout and sits between the boolean byte and routeId.
        // It must keep that slot in both methods.
        segmentId = in.readInt();
        routeId = in.readString();
        serviceCityId = in.readString();
        pickLocationString = in.readString();
        dropLocationString = in.readString();
        zipCode = in.readString();
        carInfoId = in.readString();
        bookingCharges = in.readDouble();
        modificationCharges = in.readDouble();
        carModelId = in.readString();
        totalAmount = in.readDouble();
    }

    /**
     * Android finds this public static final field named CREATOR by reflection when it unparcels
     * the class, so its name and modifiers cannot change.
     */
    public static final Creator<IppModificationPriceInfo> CREATOR = new Creator<IppModificationPriceInfo>() {
        @Override
        public IppModificationPriceInfo createFromParcel(Parcel in) {
            return new IppModificationPriceInfo(in);
        }

        @Override
        public IppModificationPriceInfo[] newArray(int size) {
            // The array comes back filled with nulls. Android fills the slots itself when it reads
            // a typed array.
            return new IppModificationPriceInfo[size];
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

    /**
     * The setter name drops the "is" prefix, so the property is called useRevvCredit here but
     * isUseRevvCredit in the constructor.
     */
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

    public String getCarModelId() {
        return carModelId;
    }

    public void setCarModelId(String carModelId) {
        this.carModelId = carModelId;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored, so the output is the same whether or not the object is being
     * returned from a call.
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
        // Encodes true as 1 and false as 0, which matches the != 0 test in the Parcel constructor.
        dest.writeByte((byte) (isUseRevvCredit ? 1 : 0));
        dest.writeInt(segmentId);
        dest.writeString(routeId);
        dest.writeString(serviceCityId);
        dest.writeString(pickLocationString);
        dest.writeString(dropLocationString);
        dest.writeString(zipCode);
        dest.writeString(carInfoId);
        dest.writeDouble(bookingCharges);
        dest.writeDouble(modificationCharges);
        dest.writeString(carModelId);
        // totalAmount is the last value written. A new field is easiest to add after it, in both
        // this method and the Parcel constructor.
        dest.writeDouble(totalAmount);
    }
}
