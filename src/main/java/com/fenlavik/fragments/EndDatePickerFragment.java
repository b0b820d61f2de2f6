/*
 * Adds a factory method to the shared date and time dialog that takes the previous end, the start
 * and the flow flag.
 */
package com.fenlavik.fragments;

import java.util.Date;

/**
 * End date picker bounded by the start date. See CalendarFragment.
 */
public class EndDatePickerFragment extends CalendarFragment {

    public static final String TAG = "EndDatePickerFragment";

    /**
     * isStartDate is still honoured; true makes the dialog behave as a start picker and ignore
     * startDate.
     */
    public static EndDatePickerFragment newInstance(Date prevEndDate, Date startDate, boolean isStartDate, boolean regularFlow) {
        EndDatePickerFragment fragment = new EndDatePickerFragment();
        fragment.setArguments(buildArgs(prevEndDate, startDate, isStartDate, regularFlow));
        return fragment;
    }
}
