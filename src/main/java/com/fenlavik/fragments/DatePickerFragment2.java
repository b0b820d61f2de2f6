/*
 * Adds a factory method to the shared date and time dialog; the regular flow is always used and no
 * start date is passed.
 */
package com.fenlavik.fragments;

import java.util.Date;

/**
 * Start date picker of the older booking screens. See CalendarFragment.
 */
public class DatePickerFragment2 extends CalendarFragment {

    public static final String TAG = "DatePickerFragment2";

    /**
     * isStartDate is still passed in; false turns the dialog into an end picker based on the
     * earliest start.
     */
    public static DatePickerFragment2 newInstance(Date prevStartDate, boolean isStartDate) {
        DatePickerFragment2 fragment = new DatePickerFragment2();
        fragment.setArguments(buildArgs(prevStartDate, null, isStartDate, true));
        return fragment;
    }
}
