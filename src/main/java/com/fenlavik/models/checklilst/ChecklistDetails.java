/*
 * Groups a registration number, the car's details, its Checklist and the start and end dates into
 * one Gson-mapped object, read from keys named like its fields. Gson builds the nested objects
 * when their keys are present and otherwise leaves them null, so callers should check getChecklist
 * and getCarDetails before use.
 */
package com.fenlavik.models.checklilst;

import com.google.gson.annotations.Expose;

public class ChecklistDetails {

    @Expose
    private String registrationNumber;
    @Expose
    private CarDetails carDetails;
    @Expose
    private Checklist checklist;
    @Expose
    private String startDate;
    @Expose
    private String endDate;

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public Checklist getChecklist() {
        return checklist;
    }

    public void setChecklist(Checklist checklist) {
        this.checklist = checklist;
    }

    public CarDetails getCarDetails() {
        return carDetails;
    }

    public void setCarDetails(CarDetails carDetails) {
        this.carDetails = carDetails;
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public void setRegistrationNumber(String registrationNumber) {
        this.registrationNumber = registrationNumber;
    }

}
