/*
 * Mutable value object holding an int type, a value-type string, a display label and a long
 * selection timestamp. The constructor sets all four, and setters replace them with no null or
 * range checks. toString prints every field and quotes the two strings, so a null string shows as
 * 'null' inside quotes.
 */
package com.fenlavik.modules.home.model;

public class FilterBarData {
    private int type;
    private String valueType;
    private String label;
    private long selectedTS;

    public FilterBarData(int type, String valueType, String label, long selectedTS) {
        this.type = type;
        this.valueType = valueType;
        this.label = label;
        this.selectedTS = selectedTS;
    }

    public String getLabel() {
        return label;
    }

    public long getSelectedTS() {
        return selectedTS;
    }

    public int getType() {
        return type;
    }

    public String getValueType() {
        return valueType;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSelectedTS(long selectedTS) {
        this.selectedTS = selectedTS;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

    @Override
    public String toString() {
        return "FilterBarData{" +
                "type=" + type +
                ", valueType='" + valueType + '\'' +
                ", label='" + label + '\'' +
                ", selectedTS=" + selectedTS +
                '}';
    }
}
