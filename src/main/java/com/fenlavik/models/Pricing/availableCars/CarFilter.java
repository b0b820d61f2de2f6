/*
 * Gson model for one filter entry whose list of CarFilterData items drives both cloning and
 * equality. clone gives the copy a new ArrayList filled with each item's own clone, so editing the
 * copy's list leaves the source's list unchanged. equals looks only at that list.
 */
package com.fenlavik.models.Pricing.availableCars;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.fenlavik.modules.home.model.availableCars.CarFilterData;

import java.util.ArrayList;
import java.util.List;

public class CarFilter implements Cloneable {
    @Expose
    @SerializedName("label")
    private String label;
    @Expose
    @SerializedName("value")
    private String value;
    @Expose
    @SerializedName("isActive")
    private Boolean isActive;
    @Expose
    @SerializedName("data")
    private List<CarFilterData> data = null;

    public CarFilter(String label, String value, Boolean isActive, List<CarFilterData> data) {
        this.label = label;
        this.value = value;
        this.isActive = isActive;
        this.data = data;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public List<CarFilterData> getData() {
        return data;
    }

    public void setData(List<CarFilterData> data) {
        this.data = data;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies label, value and isActive as plain field copies; only the data list
        // is rebuilt below.
        CarFilter carFilter = (CarFilter) super.clone();
        ArrayList<CarFilterData> carFilterDataList = new ArrayList<>();

        // The new list holds what each item's clone returns, not the source's item references.
        for (CarFilterData carFilterData : this.data) {
            carFilterDataList.add((CarFilterData) carFilterData.clone());
        }

        carFilter.setData(carFilterDataList);

        return carFilter;
    }

    @Override
    public boolean equals(Object anObject) {
        // Label, value and isActive are ignored here: two filters with equal data lists are equal
        // whatever their labels.
        if (!(anObject instanceof CarFilter)) {
            return false;
        }

        ArrayList<CarFilterData> anotherCarFilterDataList = (ArrayList<CarFilterData>) ((CarFilter) anObject).getData();

        return this.data.equals(anotherCarFilterDataList);
    }
}
