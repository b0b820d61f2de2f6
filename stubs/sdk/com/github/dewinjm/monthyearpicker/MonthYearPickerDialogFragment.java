/*
 * Stand-in for MonthYearPickerDialogFragment of the monthyear-picker library (com.github.dewinjm),
 * which the Maven registry does not serve. A dialog with a month and a year picker bounded by the
 * given dates; OK hands the chosen year and month (0-11) to the listener. Only the members the app
 * calls are kept.
 */
package com.github.dewinjm.monthyearpicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.text.DateFormatSymbols;
import java.util.Calendar;

public class MonthYearPickerDialogFragment extends DialogFragment {

    private MonthYearPickerDialog.OnDateSetListener listener;

    public static MonthYearPickerDialogFragment getInstance(int month, int year, long minDate, long maxDate, String title) {
        Bundle args = new Bundle();
        args.putInt("month", month);
        args.putInt("year", year);
        args.putLong("minDate", minDate);
        args.putLong("maxDate", maxDate);
        args.putString("title", title);
        MonthYearPickerDialogFragment fragment = new MonthYearPickerDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnDateSetListener(MonthYearPickerDialog.OnDateSetListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        Calendar min = Calendar.getInstance();
        min.setTimeInMillis(args.getLong("minDate"));
        Calendar max = Calendar.getInstance();
        max.setTimeInMillis(args.getLong("maxDate"));

        NumberPicker monthPicker = new NumberPicker(requireContext());
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        monthPicker.setDisplayedValues(new DateFormatSymbols().getShortMonths());
        monthPicker.setValue(args.getInt("month"));
        NumberPicker yearPicker = new NumberPicker(requireContext());
        yearPicker.setMinValue(min.get(Calendar.YEAR));
        yearPicker.setMaxValue(max.get(Calendar.YEAR));
        yearPicker.setValue(args.getInt("year"));

        LinearLayout pickers = new LinearLayout(requireContext());
        pickers.addView(monthPicker);
        pickers.addView(yearPicker);
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("title"))
                .setView(pickers)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    int year = yearPicker.getValue();
                    int month = monthPicker.getValue();
                    // A month outside the range in the first or last year is moved to its bound.
                    if (year == min.get(Calendar.YEAR)) month = Math.max(month, min.get(Calendar.MONTH));
                    if (year == max.get(Calendar.YEAR)) month = Math.min(month, max.get(Calendar.MONTH));
                    if (listener != null) listener.onDateSet(year, month);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
