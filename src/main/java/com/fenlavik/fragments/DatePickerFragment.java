/*
 * Adds factory methods to the shared date and time dialog. The two-argument form uses the regular
 * flow and no start date, so an end picker made with it takes its minimum from the earliest start.
 */
package com.fenlavik.fragments;

import java.util.Date;

/**
 * Date picker of the older booking screens: a start picker (two arguments) or an end picker
 * bounded by the start date (four arguments). See CalendarFragment.
 */
public class DatePickerFragment extends CalendarFragment {

    public static final String TAG = "DatePickerFragment";

    /**
     * The start date is passed as null; for an end picker, onCreate replaces it with
     * getMinStartDate.
     */
    public static DatePickerFragment newInstance(Date prevDate, boolean isStartDate) {
        DatePickerFragment fragment = new DatePickerFragment();
        fragment.setArguments(buildArgs(prevDate, null, isStartDate, true));
        return fragment;
    }

    /**
     * regularFlow false (extending or modifying a booking) opens at the earliest end instead of
     * the previous end date.
     */
    public static DatePickerFragment newInstance(Date prevEndDate, Date startDate, boolean isStartDate, boolean regularFlow) {
        DatePickerFragment fragment = new DatePickerFragment();
        fragment.setArguments(buildArgs(prevEndDate, startDate, isStartDate, regularFlow));
        return fragment;
    }
}
