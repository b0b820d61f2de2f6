/*
 * Describes one car as Gson reads it: ID, seat count, fuel type, model, producer, transmission,
 * registration number, image strings, similar cars and extraKMCharge, each with a plain getter and
 * setter. It implements java.io.Serializable rather than Parcelable, so any list stored in it must
 * itself be serializable for the object to serialize.
 */
package com.fenlavik.modules.home.model.bookings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Car attributes. Id is bound to the "_id" key through @SerializedName, while the other fields carry no
 * explicit name.
 */
public class CarDetail implements Serializable {

	/**
	 * The field name starts with a capital I, so setId assigns Id = id without needing this.
	 */
	@Expose
	@SerializedName("_id")
	private String Id;

	@Expose
	private Integer carSeats;

	/**
	 * Starts as an empty ArrayList, so getCarImages returns an empty list rather than null until
	 * Gson or setCarImages assigns another value. That value may itself be null.
	 */
	@Expose
	private List<String> carImages = new ArrayList<>();

	@Expose
	private String fuelType;

	@Expose
	private String model;

	@Expose
	private String producer;

    /**
     * Unlike carImages, this list has no initializer and stays null until assigned.
     */
    @Expose
    private List<String> similarCars;

    @Expose
    private String thumbImage;

    @Expose
    private String registrationNumber;

	@Expose
	private String transmission;

	@Expose
	private String whiteImage;

	/**
	 * Boxed Double, so it is null when no charge is set rather than 0.0.
	 */
	@Expose
	private Double extraKMCharge;

    public void setExtraKMCharge(Double extraKMCharge) {
        this.extraKMCharge = extraKMCharge;
    }

    public Double getExtraKMCharge() {
        return extraKMCharge;
    }

    public List<String> getCarImages() {
        return carImages;
    }

    public Integer getCarSeats() {
        return carSeats;
    }

    public String getFuelType() {
        return fuelType;
    }

    public String getId() {
        return Id;
    }

    public String getModel() {
        return model;
    }

    public String getProducer() {
        return producer;
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public List<String> getSimilarCars() {
        return similarCars;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public String getTransmission() {
        return transmission;
    }

    public String getWhiteImage() {
        return whiteImage;
    }

    public void setCarImages(List<String> carImages) {
        this.carImages = carImages;
    }

    public void setCarSeats(Integer carSeats) {
        this.carSeats = carSeats;
    }

    public void setFuelType(String fuelType) {
        this.fuelType = fuelType;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setProducer(String producer) {
        this.producer = producer;
    }

    public void setRegistrationNumber(String registrationNumber) {
        this.registrationNumber = registrationNumber;
    }

    public void setSimilarCars(List<String> similarCars) {
        this.similarCars = similarCars;
    }

    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }

    public void setTransmission(String transmission) {
        this.transmission = transmission;
    }

    public void setWhiteImage(String whiteImage) {
        this.whiteImage = whiteImage;
    }
}
