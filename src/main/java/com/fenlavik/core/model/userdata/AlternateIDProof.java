/*
 * Holds one alternate ID proof record, read by Gson from its @Expose fields, and carries it
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor handle the
 * fields in the same order: three strings, the type as a nullable value, the verified flag as one
 * byte, then the map as a count followed by key and value strings. The map has no @Expose, so it
 * travels only through the parcel. getMapIDProofData and getMapRegData return the same map
 * instance, so a change made through either one is seen by both.
 */
package com.fenlavik.core.model.userdata;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.annotations.Expose;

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

    /**
     * Android looks up CREATOR to rebuild objects from a Parcel; it delegates to the Parcel
     * constructor and sizes arrays on request.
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

    HashMap<String, String> mapIDProofData = new HashMap<>();

    public AlternateIDProof() {

    }

    public String getAlternateIDProofNumber() {
        return alternateIDProofNumber;
    }

    public Integer getAlternateIDProofType() {
        return alternateIDProofType;
    }

    public HashMap<String, String> getMapIDProofData() {
        return mapIDProofData;
    }

    public HashMap<String, String> getMapRegData() {
        return mapIDProofData;
    }

    public String getPassportImagePath() {
        return passportImagePath;
    }

    public Boolean getVerified() {
        return isVerified;
    }

    public String get_id() {
        return _id;
    }

    public void setAlternateIDProofNumber(String alternateIDProofNumber) {
        this.alternateIDProofNumber = alternateIDProofNumber;
    }

    public void setAlternateIDProofType(Integer alternateIDProofType) {
        this.alternateIDProofType = alternateIDProofType;
    }

    /**
     * Passing null here makes writeToParcel throw, because it calls size() on the map.
     */
    public void setMapIDProofData(HashMap<String, String> mapIDProofData) {
        this.mapIDProofData = mapIDProofData;
    }

    public void setPassportImagePath(String passportImagePath) {
        this.passportImagePath = passportImagePath;
    }

    /**
     * A null value makes writeToParcel throw when the ternary unboxes the flag, even though the
     * field accepts null.
     */
    public void setVerified(Boolean verified) {
        isVerified = verified;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(_id);
        parcel.writeString(alternateIDProofNumber);
        parcel.writeString(passportImagePath);
        // Written as a value so a null alternateIDProofType survives the round trip.
        parcel.writeValue(alternateIDProofType);
        // The flag is written as one byte, 1 for true and 0 for false, and the constructor treats
        // any nonzero byte as true.
        parcel.writeByte((byte) (isVerified ? 1 : 0));
        // the map size is read back before the entries
        parcel.writeInt(mapIDProofData.size());

        // With zero entries only the count 0 is written, and the constructor's loop then runs zero
        // times.
        if (mapIDProofData.size() > 0) {
            for (Map.Entry mapElement : mapIDProofData.entrySet()) {
                parcel.writeString((String) mapElement.getKey());
                parcel.writeString((String) mapElement.getValue());
            }
        }
    }

    /**
     * Fields must be read in exactly the order writeToParcel wrote them; reordering either side
     * shifts every later value. Entries go into the empty HashMap set by the field initializer,
     * which runs before this body.
     */
    public AlternateIDProof(Parcel in) {
        _id = in.readString();
        alternateIDProofNumber = in.readString();
        passportImagePath = in.readString();
        alternateIDProofType = (Integer) in.readValue(Integer.class.getClassLoader());
        isVerified = in.readByte() != 0;
        int mapSize = in.readInt();

        for (int i = 0; i < mapSize; i++) {
            // Keys come from a map, so none repeat; a null key or value is written as a null
            // string and comes back as null.
            String oKey = in.readString();
            String oVal = in.readString();
            mapIDProofData.put(oKey, oVal);
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }
}
