/*
 * Gson-mapped filter option with a label, an untyped value, a selection flag and a selection
 * timestamp. Its equality and clone behavior are what CarFilter's own clone and equals rely on.
 */
package com.fenlavik.modules.home.model.availableCars;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CarFilterData implements Cloneable{
    @Expose
    @SerializedName("label")
    private String label;

    @Expose
    @SerializedName("value")
    private Object value;

    @Expose
    @SerializedName("isSelected")
    private boolean isSelected;

    private long selectedTS;

    public CarFilterData(String label, Object value, boolean isSelected, long selectedTS) {
        this.label = label;
        this.value = value;
        this.isSelected = isSelected;
        this.selectedTS = selectedTS;
    }

    /**
     * Shallow copy: the label string and the untyped value object are shared with the original,
     * while isSelected and selectedTS are copied as primitives.
     */
    public Object clone()throws CloneNotSupportedException{
        return (CarFilterData)super.clone();
    }

    /**
     * Equality rests on isSelected alone; label, value and selectedTS are ignored, so unselected
     * options labelled A and B compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CarFilterData)){
            return false;
        }
        return ((CarFilterData)obj).isSelected == isSelected;
    }

    public String getLabel() {
        return label;
    }

    public long getSelectedTS() {
        return selectedTS;
    }

    public Object getValue() {
        return value;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSelectedTS(long selectedTS) {
        this.selectedTS = selectedTS;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
