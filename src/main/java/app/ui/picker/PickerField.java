/*
 * Lists the two fields, YEAR and MONTH, that DatePickerView.setup accepts.
 */
package app.ui.picker;

public enum PickerField {
    
    YEAR,
    
    MONTH
}
