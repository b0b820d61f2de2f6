/*
 * Adds a city to the point-and-address record, serialized under "city" next to the inherited
 * latitude, longitude and address. The no-argument constructor lets Gson create it, and a missing
 * city key leaves city null.
 */
package com.fenlavik.location;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The device's current point, its address and its city (locality), from a reverse geocode.
 */
public class BookingLocationInfo extends LocationInfo {

    @SerializedName("city")
    @Expose
    public String city;

    public BookingLocationInfo() {
    }

    public BookingLocationInfo(double latitude, double longitude, String address, String city) {
        super(latitude, longitude, address);
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
