/*
 * Describes one car option and its prices, filled by Gson from JSON and passed between Android
 * components as a Parcelable. The Parcel constructor and writeToParcel form a pair that must read
 * and write the same fields in the same order. CREATOR calls that constructor whenever a parcel is
 * unpacked. Only @Expose is used, so the JSON keys are the field names themselves, even where
 * accessors use other names such as getTransmission or getSegmentName.
 */
package com.fenlavik.models.ipp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class CarModels implements Parcelable {
    @Expose
    String fuelType;
    @Expose
    String transmissionType;
    @Expose
    String segmentDisplayName;
    @Expose
    double kmsLimit;
    @Expose
    double kilometerTariff;
    @Expose
    double bookingCharges;
    @Expose
    double totalAmount;
    @Expose
    double doorStepDeliveryCharges;
    @Expose
    double securityDeposit;
    @Expose
    String thumbImage;
    @Expose
    String startDate;
    @Expose
    String endDate;
    /**
     * These boxed Integer fields stay null when Gson finds no key. writeToParcel unboxes each one
     * through writeInt, so all three must be set before the object is parcelled, or
     * NullPointerException is thrown.
     */
    @Expose
    Integer carSeats;
    @Expose
    Integer segmentID;
    @Expose
    Integer isAvailable;
    @Expose
    String similarCars;
    @Expose
    String duration;
    @Expose
    double modificationCharges;
    @Expose
    double weekdayRate;
    @Expose
    double adjustAmount;
    @Expose
    double promoCodeAmount;
    @Expose
    double creditsLimit;

    public double getCreditsLimit() {
        return creditsLimit;
    }

    public void setCreditsLimit(double creditsLimit) {
        this.creditsLimit = creditsLimit;
    }

    public double getPromoCodeAmount() {
        return promoCodeAmount;
    }

    public void setPromoCodeAmount(double promoCodeAmount) {
        this.promoCodeAmount = promoCodeAmount;
    }

    /**
     * No-argument constructor for building an instance by hand. When a class has one, Gson uses it
     * too, so fields start as null or 0.0 until JSON values are assigned.
     */
    public CarModels() {

    }

    /**
     * Reads values in exactly the order writeToParcel wrote them: three strings, six doubles,
     * three strings, three ints, two strings, then five doubles. A Parcel holds no field names, so
     * a mismatch shifts every later value. For example, dropping the kmsLimit read would hand
     * kilometerTariff the kmsLimit value, and each later double would move along by one.
     */
    public CarModels(Parcel in) {
        fuelType = in.readString();
        transmissionType = in.readString();
        segmentDisplayName = in.readString();
        kmsLimit = in.readDouble();
        kilometerTariff = in.readDouble();
        bookingCharges = in.readDouble();
        totalAmount = in.readDouble();
        doorStepDeliveryCharges = in.readDouble();
        securityDeposit = in.readDouble();
        thumbImage = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        // readInt returns an int that is boxed into the Integer field, so after a round trip these
        // three are never null.
        carSeats = in.readInt();
        segmentID = in.readInt();
        isAvailable = in.readInt();
        similarCars = in.readString();
        duration = in.readString();
        modificationCharges = in.readDouble();
        weekdayRate = in.readDouble();
        adjustAmount = in.readDouble();
        promoCodeAmount = in.readDouble();
        creditsLimit = in.readDouble();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances. newArray lets the
     * framework allocate typed arrays when it unpacks several of them.
     */
    public static final Creator<CarModels> CREATOR = new Creator<CarModels>() {
        @Override
        public CarModels createFromParcel(Parcel in) {
            return new CarModels(in);
        }

        @Override
        public CarModels[] newArray(int size) {
            return new CarModels[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the contract with the Parcel constructor: a new field needs its write and
     * its read at the same position in both. writeString accepts null and readString gives null
     * back, so the String fields survive a null value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fuelType);
        dest.writeString(transmissionType);
        dest.writeString(segmentDisplayName);
        dest.writeDouble(kmsLimit);
        dest.writeDouble(kilometerTariff);
        dest.writeDouble(bookingCharges);
        dest.writeDouble(totalAmount);
        dest.writeDouble(doorStepDeliveryCharges);
        dest.writeDouble(securityDeposit);
        dest.writeString(thumbImage);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeInt(carSeats);
        dest.writeInt(segmentID);
        dest.writeInt(isAvailable);
        dest.writeString(similarCars);
        dest.writeString(duration);
        dest.writeDouble(modificationCharges);
        dest.writeDouble(weekdayRate);
        dest.writeDouble(adjustAmount);
        dest.writeDouble(promoCodeAmount);
        dest.writeDouble(creditsLimit);
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }

    public double getModificationCharges() {
        return modificationCharges;
    }

    public void setModificationCharges(double modificationCharges) {
        this.modificationCharges = modificationCharges;
    }

    public String getFuelType() {
        return fuelType;
    }

    public void setFuelType(String fuelType) {
        this.fuelType = fuelType;
    }

    public Integer getCarSeats() {
        return carSeats;
    }

    public void setCarSeats(Integer carSeats) {
        this.carSeats = carSeats;
    }

    /**
     * A second accessor pair for transmissionType, next to getTransmissionType. Both pairs read
     * and write the same field, so each sees the other's changes.
     */
    public String getTransmission() {
        return transmissionType;
    }

    public void setTransmission(String transmissionType) {
        this.transmissionType = transmissionType;
    }

    /**
     * Like getTransmission, this is a second accessor pair on one field, here segmentDisplayName,
     * shared with getSegmentDisplayName.
     */
    public String getSegmentName() {
        return segmentDisplayName;
    }

    public void setSegmentName(String segmentName) {
        this.segmentDisplayName = segmentName;
    }

    public double getKmsLimit() {
        return kmsLimit;
    }

    public void setKmsLimit(double kmsLimit) {
        this.kmsLimit = kmsLimit;
    }

    public double getBookingCharges() {
        return bookingCharges;
    }

    public void setBookingCharges(double bookingCharges) {
        this.bookingCharges = bookingCharges;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }


    public double getDoorStepDeliveryCharges() {
        return doorStepDeliveryCharges;
    }

    public void setDoorStepDeliveryCharges(double doorStepDeliveryCharges) {
        this.doorStepDeliveryCharges = doorStepDeliveryCharges;
    }

    public double getSecurityDeposit() {
        return securityDeposit;
    }

    public void setSecurityDeposit(double securityDeposit) {
        this.securityDeposit = securityDeposit;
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

    public Integer getSegmentID() {
        return segmentID;
    }

    public void setSegmentID(Integer segmentID) {
        this.segmentID = segmentID;
    }

    /**
     * Returns the same boxed Integer as getIsAvailable, not a boolean, so callers compare its
     * value. Unboxing a null result throws NullPointerException.
     */
    public Integer isAvailable() {
        return isAvailable;
    }

    public void setAvailable(Integer available) {
        isAvailable = available;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getSimilarCars() {
        return similarCars;
    }

    public void setSimilarCars(String similarCars) {
        this.similarCars = similarCars;
    }

    public Integer getIsAvailable() {
        return isAvailable;
    }

    public void setIsAvailable(Integer isAvailable) {
        this.isAvailable = isAvailable;
    }

    public double getKilometerTariff() {
        return kilometerTariff;
    }

    public void setKilometerTariff(double kilometerTariff) {
        this.kilometerTariff = kilometerTariff;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public double getWeekdayRate() {
        return weekdayRate;
    }

    public void setWeekdayRate(double weekdayRate) {
        this.weekdayRate = weekdayRate;
    }

    public String getTransmissionType() {
        return transmissionType;
    }

    public void setTransmissionType(String transmissionType) {
        this.transmissionType = transmissionType;
    }

    public String getSegmentDisplayName() {
        return segmentDisplayName;
    }

    public void setSegmentDisplayName(String segmentDisplayName) {
        this.segmentDisplayName = segmentDisplayName;
    }

    public double getAdjustAmount() {
        return adjustAmount;
    }

    public void setAdjustAmount(double adjustAmount) {
        this.adjustAmount = adjustAmount;
    }
}
