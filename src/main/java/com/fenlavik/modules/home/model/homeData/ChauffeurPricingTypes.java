/*
 * A Gson-filled value object whose equals and hashCode cover all four fields. Two separately
 * parsed copies of the same package therefore compare equal and hash alike, for example in lists
 * or as map keys.
 */
package com.fenlavik.modules.home.model.homeData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * One with-driver package of a city. value is the pricing type sent to and keyed by the cab search;
 * tripType is ChauffeurTripType's type (LOCAL_RENTAL or OUTSTATION); hourlyLimit and kmLimit are
 * kept as text for labels ("8" hr, "80" Kms), and hourlyLimit also gives the local-rental end time.
 * Equal when all fields are.
 */
public class ChauffeurPricingTypes {

    /**
     * A primitive int, so an absent key reads as 0.
     */
    @SerializedName("value")
    @Expose
    private int value;

    @SerializedName("tripType")
    @Expose
    private String tripType;

    @SerializedName("hourlyLimit")
    @Expose
    private String hourlyLimit;

    @SerializedName("kmLimit")
    @Expose
    private String kmLimit;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getTripType() {
        return tripType;
    }

    public void setTripType(String tripType) {
        this.tripType = tripType;
    }

    public String getHourlyLimit() {
        return hourlyLimit;
    }

    public void setHourlyLimit(String hourlyLimit) {
        this.hourlyLimit = hourlyLimit;
    }

    public String getKmLimit() {
        return kmLimit;
    }

    public void setKmLimit(String kmLimit) {
        this.kmLimit = kmLimit;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ChauffeurPricingTypes)) return false;
        ChauffeurPricingTypes other = (ChauffeurPricingTypes) o;
        // value is compared with == as a primitive. The strings go through Objects.equals, so two
        // nulls count as equal.
        return value == other.value
                && Objects.equals(tripType, other.tripType)
                && Objects.equals(hourlyLimit, other.hourlyLimit)
                && Objects.equals(kmLimit, other.kmLimit);
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal objects get equal hashes. Changing the
        // field set of one method means changing the other as well.
        return Objects.hash(value, tripType, hourlyLimit, kmLimit);
    }
}
