/*
 * Gson-mapped filter group holding a label, a value, a boxed active flag and a list of
 * CarFilterData options. clone deep-copies the option list, and equals looks only at the options'
 * selection flags. A clone therefore equals its source until one option's selection changes.
 */
package com.fenlavik.modules.home.model.availableCars;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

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
    private List<CarFilterData> data;

    public CarFilter(String label, String value, Boolean isActive, List<CarFilterData> data) {
        this.label = label;
        this.value = value;
        this.isActive = isActive;
        this.data = data;
    }

    /**
     * Copies the filter field by field, then gives the copy a new ArrayList of cloned options so
     * toggling them leaves the source alone; data must be non-null, or the loop throws
     * NullPointerException.
     */
    public Object clone()throws CloneNotSupportedException{
        CarFilter filter = (CarFilter) super.clone();
        ArrayList<CarFilterData> data = new ArrayList<>();
        for (CarFilterData filterData : this.data){
            data.add((CarFilterData) filterData.clone());
        }
        filter.setData(data);
        return filter;
    }

    /**
     * Ignores label, value and isActive; List.equals matches size and pairwise selection flags, so
     * [selected, unselected] equals [selected, unselected] whatever the labels. The other filter's
     * list must be an ArrayList to pass the cast.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CarFilter)){
            return false;
        }
        ArrayList<CarFilterData> data = (ArrayList<CarFilterData>) ((CarFilter)obj).getData();
        return this.data.equals(data);
    }

    public List<CarFilterData> getData() {
        return data;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public void setData(List<CarFilterData> data) {
        this.data = data;
    }

    public void setIsActive(Boolean active) {
        isActive = active;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
