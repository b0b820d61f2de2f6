/*
 * Holds one alternate identity-proof record (id, proof number, image path, integer type code,
 * verified flag) plus a map of extra string data, and can be sent between Android components as a
 * Parcelable. Every field but the map is marked @Expose for Gson. writeToParcel and the Parcel
 * constructor must agree on one order: three strings, the boxed type, a verified byte, then the
 * map size followed by key and value pairs. CREATOR rebuilds instances through that constructor.
 */
package com.fenlavik.models.userdata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.HashMap;
import java.util.Map;

/**
 * Alternate ID proof model
 */
public class AlternateIDProof implements Parcelable {

    @Expose
    private String _id;
    @Expose
    private String alternateIDProofNumber;
    @Expose
    private String passportImagePath;
    @Expose
    private Integer alternateIDProofType;
    @Expose
    private Boolean isVerified = false;
    HashMap<String, String> mapIDProofData = new HashMap<String, String>();

    public HashMap<String, String> getMapIDProofData() {
        return mapIDProofData;
    }

    public void setMapIDProofData(HashMap<String, String> mapIDProofData) {
        this.mapIDProofData = mapIDProofData;
    }

    public AlternateIDProof() {

    }

    /**
     * Reads in exactly the order writeToParcel writes, so a field added or moved in one must be
     * matched in the other.
     */
    public AlternateIDProof(Parcel in) {
        _id = in.readString();
        alternateIDProofNumber = in.readString();
        passportImagePath = in.readString();
        // readValue restores the boxed type as writeToParcel wrote it, including null when it was
        // never set.
        alternateIDProofType = (Integer) in.readValue(Integer.class.getClassLoader());
        // The flag travels as one byte, 1 for true and 0 for false, so after unparcelling it is
        // never null.
        isVerified = in.readByte() != 0;

        // A count of 0 leaves the map empty; entries go into the map created at field
        // initialisation.
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            String value = in.readString();
            mapIDProofData.put(key, value);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        dest.writeString(alternateIDProofNumber);
        dest.writeString(passportImagePath);
        dest.writeValue(alternateIDProofType);
        dest.writeByte((byte) (isVerified ? 1 : 0));
        // Entry count, read back by the Parcel constructor before the entries
        dest.writeInt(mapIDProofData.size());
        if (mapIDProofData.size() > 0) {
            for (Map.Entry<String, String> entry : mapIDProofData.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Integer getAlternateIDProofType() {
        return alternateIDProofType;
    }

    public void setAlternateIDProofType(Integer alternateIDProofType) {
        this.alternateIDProofType = alternateIDProofType;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public Boolean getVerified() {
        return isVerified;
    }

    public void setVerified(Boolean verified) {
        isVerified = verified;
    }

    public String getAlternateIDProofNumber() {
        return alternateIDProofNumber;
    }

    public void setAlternateIDProofNumber(String alternateIDProofNumber) {
        this.alternateIDProofNumber = alternateIDProofNumber;
    }

    /**
     * The same map as getMapIDProofData, under another name.
     */
    public HashMap<String, String> getMapRegData() {
        return mapIDProofData;
    }

    public String getPassportImagePath() {
        return passportImagePath;
    }

    public void setPassportImagePath(String passportImagePath) {
        this.passportImagePath = passportImagePath;
    }

    /**
     * Android uses this to rebuild objects from a Parcel; newArray only sizes an array of nulls.
     */
    public static final Creator<AlternateIDProof> CREATOR = new Creator<AlternateIDProof>() {
        @Override
        public AlternateIDProof createFromParcel(Parcel in) {
            return new AlternateIDProof(in);
        }

        @Override
        public AlternateIDProof[] newArray(int size) {
            return new AlternateIDProof[size];
        }
    };
}
