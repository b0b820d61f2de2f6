/*
 * Holds a booking's title, duration, car producer and model, service city and start and end dates.
 * Gson fills it from JSON, and it is passed between Android components as a Parcelable. Gson maps
 * the JSON keys startDate and endDate onto beginDate and returnDate. The Parcel constructor reads
 * the seven fields in the same order that writeToParcel writes them.
 */
package com.fenlavik.modules.booking.model.extension;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenlavik.modules.home.model.bookings.ServiceCityData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookingDetailData implements Parcelable {

    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("duration")
    private String duration;
    @Expose
    @SerializedName("producer")
    private String producer;
    @Expose
    @SerializedName("model")
    private String model;
    @Expose
    @SerializedName("serviceCity")
    private ServiceCityData serviceCity;
    /**
     * The JSON key differs from the field name, so renaming the field does not change the mapping,
     * but changing the annotation does.
     */
    @Expose
    @SerializedName("startDate")
    private String beginDate;
    @Expose
    @SerializedName("endDate")
    private String returnDate;

    /**
     * Gson and setter-based callers start from this empty state, in which every field is null.
     */
    public BookingDetailData() {

    }

    /**
     * Reads title, duration, producer, model, city, begin date and return date; this order must
     * stay identical to writeToParcel's order.
     */
    protected BookingDetailData(Parcel in) {
        title = in.readString();
        duration = in.readString();
        producer = in.readString();
        model = in.readString();
        // The nested city is read with ServiceCityData's own class loader so its CREATOR can be
        // found, and it comes back null if null was written.
        serviceCity = in.readParcelable(ServiceCityData.class.getClassLoader());
        beginDate = in.readString();
        returnDate = in.readString();
    }

    public static final Creator<BookingDetailData> CREATOR = new Creator<BookingDetailData>() {
        @Override
        public BookingDetailData createFromParcel(Parcel in) {
            return new BookingDetailData(in);
        }

        @Override
        public BookingDetailData[] newArray(int size) {
            return new BookingDetailData[size];
        }
    };

    public String getBeginDate() {
        return beginDate;
    }

    public String getDuration() {
        return duration;
    }

    public String getModel() {
        return model;
    }

    public String getProducer() {
        return producer;
    }

    public String getReturnDate() {
        return returnDate;
    }

    public ServiceCityData getServiceCity() {
        return serviceCity;
    }

    public String getTitle() {
        return title;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setProducer(String producer) {
        this.producer = producer;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

    public void setServiceCity(ServiceCityData serviceCity) {
        this.serviceCity = serviceCity;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        // Returns 0 because neither this object nor the nested city is flagged as holding file
        // descriptors here.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(duration);
        parcel.writeString(producer);
        parcel.writeString(model);
        // The flags argument is passed through to the nested city unchanged.
        parcel.writeParcelable(serviceCity, i);
        parcel.writeString(beginDate);
        parcel.writeString(returnDate);
    }
}
