/*
 * Gson model of a point and its address, with public fields and matching getters and setters over
 * the same values. latitude and longitude are primitive doubles, so a document without them leaves
 * both at 0.0, which cannot be told apart from a real zero. A missing address stays null instead.
 */
package com.fenlavik.location;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A point and its address, as kept in the session (see SessionManager.saveLocationInfo).
 */
public class LocationInfo {

    @SerializedName("latitude")
    @Expose
    public double latitude;

    @SerializedName("longitude")
    @Expose
    public double longitude;

    @SerializedName("address")
    @Expose
    public String address;

    public LocationInfo() {
    }

    public LocationInfo(double latitude, double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
