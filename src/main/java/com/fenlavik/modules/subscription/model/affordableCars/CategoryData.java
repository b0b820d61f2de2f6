/*
 * Holds one car listing, filled by Gson from JSON keys such as "_id", "monthlyfee" and
 * "fullSizeImageNew", and passes between Android components as a Parcelable. writeToParcel
 * flattens the fields, and the Parcel constructor, reached through CREATOR, reads them back. Both
 * ends must keep the same order: nine strings, then the two int fees. AffordableCarsAdapter
 * displays the name, image, fuel type, transmission and both fees.
 */
package com.fenlavik.modules.subscription.model.affordableCars;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoryData implements Parcelable {

    //region EntityVariables
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("variant")
    @Expose
    private String variant;

    @SerializedName("fuelType")
    @Expose
    private String fuelType;

    @SerializedName("transmission")
    @Expose
    private String transmission;

    @SerializedName("carType")
    @Expose
    private String carType;


    @SerializedName("producer")
    @Expose
    private String producer;

    @SerializedName("model")
    @Expose
    private String model;

    @SerializedName("fullSizeImageNew")
    @Expose
    private String fullSizeImageNew;

    /**
     * Current fee as a whole number; it is 0 when the JSON key is missing.
     */
    @SerializedName("monthlyfee")
    @Expose
    private int monthlyfee;


    /**
     * Shown struck through beside monthlyfee; also 0 when its key is absent.
     */
    @SerializedName("originalMonthlyfee")
    @Expose
    private int originalMonthlyfee;

    //endregion EntityVariables

    //region GetterAndSetter

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFuelType() {
        return fuelType;
    }

    public String getFullSizeImageNew() {
        return fullSizeImageNew;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVariant(String variant) {
        this.variant = variant;
    }

    public void setFuelType(String fuelType) {
        this.fuelType = fuelType;
    }

    public void setTransmission(String transmission) {
        this.transmission = transmission;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setProducer(String producer) {
        this.producer = producer;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setFullSizeImageNew(String fullSizeImageNew) {
        this.fullSizeImageNew = fullSizeImageNew;
    }

    public void setMonthlyfee(int monthlyfee) {
        this.monthlyfee = monthlyfee;
    }

    public int getMonthlyfee() {
        return monthlyfee;
    }

    public String getTransmission() {
        return transmission;
    }

    public String getCarType() {
        return carType;
    }

    public String getProducer() {
        return producer;
    }

    public String getVariant() {
        return variant;
    }

    public String getModel() {
        return model;
    }

    public int getOriginalMonthlyfee() {
        return originalMonthlyfee;
    }

    public void setOriginalMonthlyfee(int originalMonthlyfee) {
        this.originalMonthlyfee = originalMonthlyfee;
    }
    //endregion GetterAndSetter

    protected CategoryData(Parcel in) {
        // Reads in exactly the order writeToParcel writes: swapping two lines here but not there
        // would, say, put the name into id, and moving an int among the strings would misread the
        // stream.
        id = in.readString();
        name = in.readString();
        variant = in.readString();
        fuelType = in.readString();
        transmission = in.readString();
        carType = in.readString();
        producer = in.readString();
        model = in.readString();
        fullSizeImageNew = in.readString();
        monthlyfee = in.readInt();
        originalMonthlyfee = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings and ints are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here defines the parcel layout the protected constructor expects, so a new
        // field goes at the same spot in both.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(variant);
        dest.writeString(fuelType);
        dest.writeString(transmission);
        dest.writeString(carType);
        dest.writeString(producer);
        dest.writeString(model);
        dest.writeString(fullSizeImageNew);
        dest.writeInt(monthlyfee);
        dest.writeInt(originalMonthlyfee);
    }

    /**
     * Parcelable requires this public static CREATOR; createFromParcel rebuilds an instance and
     * newArray sizes typed arrays.
     */
    public static final Creator<CategoryData> CREATOR = new Creator<CategoryData>() {
        @Override
        public CategoryData createFromParcel(Parcel in) {
            return new CategoryData(in);
        }

        @Override
        public CategoryData[] newArray(int size) {
            return new CategoryData[size];
        }
    };
}
