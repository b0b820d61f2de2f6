/*
 * Declares a view with separate year and month NumberPickers. Each picker is set up for a
 * PickerField with a minimum, a maximum and a Calendar value.
 */
package app.ui.picker;

import android.widget.NumberPicker;

import java.util.Calendar;

public interface DatePickerView {
    
    void setup(PickerField field, int min, int max, Calendar value);
    
    void setOnValueChangeListener(NumberPicker.OnValueChangeListener listener);
    
    void setValue(int value);
    
    void setDisplayedValues(String[] values);
    
    NumberPicker getYearPicker();
    
    NumberPicker getMonthPicker();
}
