/*
 * Stand-in for MonthYearPickerDialog of the monthyear-picker library (com.github.dewinjm), which
 * the Maven registry does not serve. Only its listener type is used by the app.
 */
package com.github.dewinjm.monthyearpicker;

public class MonthYearPickerDialog {

    public interface OnDateSetListener {
        void onDateSet(int year, int monthOfYear);
    }
}
