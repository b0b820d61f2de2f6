/*
 * Describes one car model in the commute list as Gson fills it: name, price, per-km fare, included
 * kilometres, thumbnail reference, seat, fuel, transmission and engine strings, and doorstep and
 * security charges. Every field is public and also has a getter and setter, so callers can read
 * either way. No method validates a value or derives one from another.
 */
package com.fenlavik.models.Commute;

import com.google.gson.annotations.Expose;

public class Models {

    /**
     * Every numeric field is boxed, so it is null when the JSON leaves it out, and unboxing it to
     * int or double then throws NullPointerException.
     */
    @Expose
    public String carModelName;
    @Expose
    public Integer price;
    /**
     * kmFare is the only Double, so fractional per-km rates are kept, while price, inclusiveKms
     * and both charges hold only whole numbers.
     */
    @Expose
    public Double kmFare;
    @Expose
    public Integer inclusiveKms;
    @Expose
    public String thumbImage;
    /**
     * Seats, fuel type, transmission and engine power are kept as strings exactly as received, and
     * nothing here parses them into numbers.
     */
    @Expose
    public String carSeats;
    @Expose
    public String fuelType;
    @Expose
    public Integer doorstepCharges;
    @Expose
    public Integer securityCharges;
    @Expose
    public String transmission;
    @Expose
    public String enginePower;

    public Integer getSecurityCharges() {
        return securityCharges;
    }

    public void setSecurityCharges(Integer securityCharges) {
        this.securityCharges = securityCharges;
    }

    public Integer getDoorstepCharges() {
        return doorstepCharges;
    }

    public void setDoorstepCharges(Integer doorstepCharges) {
        this.doorstepCharges = doorstepCharges;
    }

    public String getCarModelName() {
        return carModelName;
    }

    public void setCarModelName(String carModelName) {
        this.carModelName = carModelName;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public Double getKmFare() {
        return kmFare;
    }

    public void setKmFare(Double kmFare) {
        this.kmFare = kmFare;
    }

    public Integer getInclusiveKms() {
        return inclusiveKms;
    }

    public void setInclusiveKms(Integer inclusiveKms) {
        this.inclusiveKms = inclusiveKms;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }

    public String getCarSeats() {
        return carSeats;
    }

    public void setCarSeats(String carSeats) {
        this.carSeats = carSeats;
    }

    public String getFuelType() {
        return fuelType;
    }

    public void setFuelType(String fuelType) {
        this.fuelType = fuelType;
    }

    public String getTransmission() {
        return transmission;
    }

    public void setTransmission(String transmission) {
        this.transmission = transmission;
    }

    public String getEnginePower() {
        return enginePower;
    }

    public void setEnginePower(String enginePower) {
        this.enginePower = enginePower;
    }
}
