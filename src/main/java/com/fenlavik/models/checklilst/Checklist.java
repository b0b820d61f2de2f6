/*
 * Holds one vehicle checklist record as Gson-mapped fields with plain getters and setters and no
 * logic. Readings are Doubles, items that are checked off are Booleans, and the per-side and
 * lights entries plus a note are Strings. Every field is a boxed type, so a key absent from the
 * JSON stays null. That lets callers tell "not recorded" from false or zero, but unboxing without
 * a null check throws a NullPointerException.
 */
package com.fenlavik.models.checklilst;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Checklist {

    /**
     * Maps the JSON key "_id"; the other fields use their own names as keys.
     */
    @SerializedName("_id")
    @Expose
    private String Id;
    /**
     * JSON keys are case-sensitive and match the field name exactly, here "KMReading", and the
     * same holds for "ACWorking"; renaming either field changes which key is read.
     */
    @Expose
    private Double KMReading;
    @Expose
    private Double fuelGauge;
    @Expose
    private Boolean floorMats;
    @Expose
    private Boolean registrationCert;
    @Expose
    private Boolean otherDocs;
    /**
     * These side entries are free text here; nothing checks their content or format.
     */
    @Expose
    private String rightSide;
    @Expose
    private String leftSide;
    @Expose
    private String back;
    @Expose
    private String front;
    @Expose
    private String lights;
    @Expose
    private Boolean wheelCover;
    @Expose
    private Boolean toolKits;
    @Expose
    private Boolean jack;
    @Expose
    private Boolean spareTyre;
    @Expose
    private Boolean ACWorking;
    @Expose
    private Boolean hornWorking;
    @Expose
    private Boolean lightsWorking;
    @Expose
    private String note;

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Boolean getLightsWorking() {
        return lightsWorking;
    }

    public void setLightsWorking(Boolean lightsWorking) {
        this.lightsWorking = lightsWorking;
    }

    public Boolean getHornWorking() {
        return hornWorking;
    }

    public void setHornWorking(Boolean hornWorking) {
        this.hornWorking = hornWorking;
    }

    public Boolean getACWorking() {
        return ACWorking;
    }

    public void setACWorking(Boolean ACWorking) {
        this.ACWorking = ACWorking;
    }

    public Boolean getSpareTyre() {
        return spareTyre;
    }

    public void setSpareTyre(Boolean spareTyre) {
        this.spareTyre = spareTyre;
    }

    public Boolean getJack() {
        return jack;
    }

    public void setJack(Boolean jack) {
        this.jack = jack;
    }

    public Boolean getToolKits() {
        return toolKits;
    }

    public void setToolKits(Boolean toolKits) {
        this.toolKits = toolKits;
    }

    public Boolean getWheelCover() {
        return wheelCover;
    }

    public void setWheelCover(Boolean wheelCover) {
        this.wheelCover = wheelCover;
    }

    public String getLights() {
        return lights;
    }

    public void setLights(String lights) {
        this.lights = lights;
    }

    public String getFront() {
        return front;
    }

    public void setFront(String front) {
        this.front = front;
    }

    public String getBack() {
        return back;
    }

    public void setBack(String back) {
        this.back = back;
    }

    public String getLeftSide() {
        return leftSide;
    }

    public void setLeftSide(String leftSide) {
        this.leftSide = leftSide;
    }

    public String getRightSide() {
        return rightSide;
    }

    public void setRightSide(String rightSide) {
        this.rightSide = rightSide;
    }

    public Boolean getOtherDocs() {
        return otherDocs;
    }

    public void setOtherDocs(Boolean otherDocs) {
        this.otherDocs = otherDocs;
    }

    public Boolean getRegistrationCert() {
        return registrationCert;
    }

    public void setRegistrationCert(Boolean registrationCert) {
        this.registrationCert = registrationCert;
    }

    public Boolean getFloorMats() {
        return floorMats;
    }

    public void setFloorMats(Boolean floorMats) {
        this.floorMats = floorMats;
    }

    /**
     * Returns the reading as received; no range is enforced, so any number from the JSON,
     * negatives included, passes through.
     */
    public Double getFuelGauge() {
        return fuelGauge;
    }

    public void setFuelGauge(Double fuelGauge) {
        this.fuelGauge = fuelGauge;
    }

    public Double getKMReading() {
        return KMReading;
    }

    public void setKMReading(Double KMReading) {
        this.KMReading = KMReading;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

}
