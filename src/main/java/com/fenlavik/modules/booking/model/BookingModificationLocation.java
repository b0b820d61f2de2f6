/*
 * Carries the drop and pickup locations of a booking change: address text, coordinates, a delivery
 * note and a flag for whether pickup differs from drop. It is a mutable bean filled through
 * setters and passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor mirror each other field by field.
 */
package com.fenlavik.modules.booking.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BookingModificationLocation implements Parcelable {

    private String dropLocation;
    private String pickupLocation;
    private String deliveryNote;
    private boolean isPickupDifferent;
    private double dropLat, dropLng, pickupLat, pickupLng;

    /**
     * Used when building the object through setters; the doubles start at 0.0, the strings at null
     * and the flag at false.
     */
    public BookingModificationLocation() {
    }

    /**
     * Reads in the same order writeToParcel writes: drop text, drop lat and lng, pickup text,
     * note, pickup lat and lng, then the flag; changing one side without the other shifts the
     * values into the wrong fields.
     */
    protected BookingModificationLocation(Parcel in) {
        dropLocation = in.readString();
        dropLat = in.readDouble();
        dropLng = in.readDouble();
        pickupLocation = in.readString();
        deliveryNote = in.readString();
        pickupLat = in.readDouble();
        pickupLng = in.readDouble();
        // Any non-zero byte reads as true, and writeToParcel writes only 1 or 0.
        isPickupDifferent = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild instances; newArray backs reads of typed
     * arrays.
     */
    public static final Creator<BookingModificationLocation> CREATOR = new Creator<BookingModificationLocation>() {
        @Override
        public BookingModificationLocation createFromParcel(Parcel in) {
            return new BookingModificationLocation(in);
        }

        @Override
        public BookingModificationLocation[] newArray(int size) {
            return new BookingModificationLocation[size];
        }
    };

    public String getDeliveryNote() {
        return deliveryNote;
    }

    public double getDropLat() {
        return dropLat;
    }

    public double getDropLng() {
        return dropLng;
    }

    public String getDropLocation() {
        return dropLocation;
    }

    public double getPickupLat() {
        return pickupLat;
    }

    public double getPickupLng() {
        return pickupLng;
    }

    public String getPickupLocation() {
        return pickupLocation;
    }

    public boolean isPickupDifferent() {
        return isPickupDifferent;
    }

    public void setDeliveryNote(String deliveryNote) {
        this.deliveryNote = deliveryNote;
    }

    public void setDropLat(double dropLat) {
        this.dropLat = dropLat;
    }

    public void setDropLng(double dropLng) {
        this.dropLng = dropLng;
    }

    public void setDropLocation(String dropLocation) {
        this.dropLocation = dropLocation;
    }

    public void setPickupDifferent(boolean pickupDifferent) {
        isPickupDifferent = pickupDifferent;
    }

    public void setPickupLat(double pickupLat) {
        this.pickupLat = pickupLat;
    }

    public void setPickupLng(double pickupLng) {
        this.pickupLng = pickupLng;
    }

    public void setPickupLocation(String pickupLocation) {
        this.pickupLocation = pickupLocation;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(dropLocation);
        parcel.writeDouble(dropLat);
        parcel.writeDouble(dropLng);
        parcel.writeString(pickupLocation);
        parcel.writeString(deliveryNote);
        parcel.writeDouble(pickupLat);
        parcel.writeDouble(pickupLng);
        parcel.writeByte((byte) (isPickupDifferent ? 1 : 0));
    }
}
