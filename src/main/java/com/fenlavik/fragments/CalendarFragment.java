/*
 * Lets the user pick a date and a time within bounds worked out from the current clock. onCreate
 * reads the arguments that buildArgs wrote and fills in a missing start date for end pickers.
 * onCreateView limits the pickers and sets their opening value. Done rounds the pick, checks it
 * against freshly computed bounds, stores it for getSelectedDate and notifies the host. onDestroy
 * then reports the dismissal. Subclasses add only factory methods that call buildArgs.
 */
package com.fenlavik.fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.fenlavik.MyApplication;
import com.fenlavik.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Date and time picker dialog of the older booking screens. The host activity implements
 * DatePickerCallback; it reads getSelectedDate() when told a date was picked. Bounds follow
 * today's com.fenlavik.modules.calendar pickers: start at least 3 hours ahead on a half-hour
 * slot (after 21:00 the next day at 4:00), end at least the end-date offset after the start,
 * both within 3 months from now.
 */
public class CalendarFragment extends DialogFragment {

    public static final String TAG = "CalendarFragment";

    /**
     * Argument keys written by buildArgs and read back in onCreate; both sides must use the same
     * key.
     */
    protected static final String ARG_PREV_DATE = "prev_date";
    protected static final String ARG_START_DATE = "start_date";
    protected static final String ARG_IS_START = "is_start_date";
    protected static final String ARG_REGULAR_FLOW = "regular_flow";

    /**
     * Hours added to the current time by getMinStartDate outside the late-evening case.
     */
    private static final int START_OFFSET_HOURS = 3;
    private static final int MAX_MONTHS = 3;

    /**
     * Told when a valid date is picked and when the dialog goes away. The screens name these
     * methods differently; each pair forwards to the other so either name can be implemented.
     */
    public interface DatePickerCallback {
        default void onDateSelected() {
            onDatePicked();
        }

        default void onDatePicked() {
        }

        default void onDatePickerDismissed() {
            onDismissed();
        }

        default void onDismissed() {
        }
    }

    /** True when this dialog picks a start date, false for an end date. */
    public boolean isStartDate;
    /** Same as isStartDate (some screens read it under this name). */
    public boolean isStartDatePicker;

    /**
     * The date the pickers open at, used only if it is not before the minimum; onCreate clears it
     * for end pickers outside the regular flow.
     */
    protected Date prevDate;
    /**
     * Base of an end picker's minimum; onCreate fills it with the earliest start when none is
     * given.
     */
    protected Date startDate;
    /**
     * Stays true when there are no arguments or the flag was never written.
     */
    protected boolean regularFlow = true;

    /**
     * Set only by a Done click that passes the bounds check; otherwise it stays null.
     */
    private Date selectedDate;
    /**
     * Stays null when the host activity does not implement DatePickerCallback, and then no
     * notifications are sent.
     */
    private DatePickerCallback callback;
    private DatePicker datePicker;
    private TimePicker timePicker;

    /**
     * The dates are stored as Serializable values, which is why onCreate casts them back to Date;
     * a null date stays null.
     */
    protected static Bundle buildArgs(Date prevDate, Date startDate, boolean isStartDate, boolean regularFlow) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_PREV_DATE, prevDate);
        bundle.putSerializable(ARG_START_DATE, startDate);
        bundle.putBoolean(ARG_IS_START, isStartDate);
        bundle.putBoolean(ARG_REGULAR_FLOW, regularFlow);
        return bundle;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only the host activity is checked, so a parent fragment that implements the interface is
        // not notified.
        if (context instanceof DatePickerCallback) {
            callback = (DatePickerCallback) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            prevDate = (Date) args.getSerializable(ARG_PREV_DATE);
            startDate = (Date) args.getSerializable(ARG_START_DATE);
            isStartDate = args.getBoolean(ARG_IS_START);
            regularFlow = args.getBoolean(ARG_REGULAR_FLOW, true);
        }
        isStartDatePicker = isStartDate;
        // Outside the regular flow (extend / modify) the dialog opens at the earliest end.
        if (!regularFlow && !isStartDate) {
            prevDate = null;
        }
        // getMinDate needs a start date to add the end offset to; without one, the earliest
        // possible start is used.
        if (!isStartDate && startDate == null) {
            startDate = getMinStartDate();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calendar_fragment, container, false);
        TextView title = (TextView) view.findViewById(R.id.calendarTitle);
        title.setText(isStartDate ? "Select Start Date" : "Select End Date");
        datePicker = (DatePicker) view.findViewById(R.id.calendarDatePicker);
        timePicker = (TimePicker) view.findViewById(R.id.calendarTimePicker);
        timePicker.setIs24HourView(true);

        // Computed once to set up the pickers; Done computes it again because the clock moves on
        // while the dialog is open.
        Date min = getMinDate();
        // The day picker's lower limit is midnight of the minimum's day, so that day stays
        // selectable; the time of day is checked only on Done.
        datePicker.setMinDate(startOfDay(min).getTime());
        datePicker.setMaxDate(getMaxDate().getTime());

        // For example, with the minimum at 16:30, a previous date of 18:00 the same day opens at
        // 18:00, while one of 15:00 opens at 16:30.
        Date initial = prevDate != null && !prevDate.before(min) ? prevDate : min;
        Calendar cal = Calendar.getInstance();
        cal.setTime(initial);
        datePicker.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        setPickerTime(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));

        Button done = (Button) view.findViewById(R.id.calendarDoneBtn);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pick is rounded up before the check, so 14:05 becomes 14:30 and passes when
                // the minimum is 14:30.
                Date picked = roundoffTime(readPicker());
                // Both bounds are inclusive, so picks equal to the minimum or the maximum are
                // accepted.
                if (!picked.before(getMinDate()) && !picked.after(getMaxDate())) {
                    selectedDate = picked;
                    if (callback != null) {
                        // selectedDate is set before the callback, so the host can read
                        // getSelectedDate inside onDateSelected; onDatePickerDismissed follows
                        // later from onDestroy.
                        callback.onDateSelected();
                    }
                    dismiss();
                } else {
                    // An out-of-range pick leaves the dialog open so the user can try again.
                    Toast.makeText(v.getContext(), R.string.invalidDateTime, Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This also runs after a successful Done, so a host first gets onDateSelected and then
        // onDatePickerDismissed.
        if (callback != null) {
            callback.onDatePickerDismissed();
        }
    }

    /** The date and time picked with Done, or null before that. */
    public Date getSelectedDate() {
        return selectedDate;
    }

    /**
     * Builds the picked moment in the default time zone, with seconds and milliseconds set to
     * zero.
     */
    private Date readPicker() {
        Calendar cal = Calendar.getInstance();
        int hour;
        int minute;
        // getHour and getMinute exist from API 23; older versions use the deprecated
        // getCurrentHour and getCurrentMinute.
        if (Build.VERSION.SDK_INT >= 23) {
            hour = timePicker.getHour();
            minute = timePicker.getMinute();
        } else {
            hour = timePicker.getCurrentHour();
            minute = timePicker.getCurrentMinute();
        }
        cal.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), hour, minute, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    private void setPickerTime(int hour, int minute) {
        if (Build.VERSION.SDK_INT >= 23) {
            timePicker.setHour(hour);
            timePicker.setMinute(minute);
        } else {
            timePicker.setCurrentHour(hour);
            timePicker.setCurrentMinute(minute);
        }
    }

    /** Earliest allowed pick for this dialog. */
    protected Date getMinDate() {
        if (isStartDate) {
            return getMinStartDate();
        }
        Calendar fromStart = Calendar.getInstance();
        fromStart.setTime(startDate);
        fromStart.add(Calendar.HOUR_OF_DAY, getEndOffsetHours());
        Date fromNow = getMinStartDate();
        Date min = fromStart.getTime().after(fromNow) ? fromStart.getTime() : fromNow;
        return roundoffTime(min);
    }

    /**
     * Latest allowed pick, for start and end alike: 3 months from now (never before the earliest
     * pick).
     */
    protected Date getMaxDate() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, MAX_MONTHS);
        Date max = roundoffTime(cal.getTime());
        Date min = getMinDate();
        return max.before(min) ? min : max;
    }

    /**
     * Uses the application instance's end-date offset when that instance exists, and
     * MyApplication.minDuration otherwise.
     */
    private int getEndOffsetHours() {
        if (MyApplication.instance != null) {
            return MyApplication.instance.getEndDateOffset();
        }
        return MyApplication.minDuration;
    }

    /** From 21:00 on, the next day at 4:00; otherwise now plus 3 hours, on a half-hour slot. */
    protected Date getMinStartDate() {
        Calendar cal = Calendar.getInstance();
        Calendar rounded = Calendar.getInstance();
        rounded.setTime(roundoffTime(cal.getTime()));
        if (rounded.get(Calendar.HOUR_OF_DAY) >= 21) {
            cal.add(Calendar.DAY_OF_MONTH, 1);
            cal.set(Calendar.HOUR_OF_DAY, 4);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            return cal.getTime();
        }
        cal.add(Calendar.HOUR_OF_DAY, START_OFFSET_HOURS);
        return roundoffTime(cal.getTime());
    }

    /** Rounds up to the next half hour; past 23:30 it stays on the same day at 23:59. */
    protected static Date roundoffTime(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        if (hour == 23 && minute > 30) {
            cal.set(Calendar.MINUTE, 59);
        } else if (minute > 30) {
            cal.add(Calendar.HOUR_OF_DAY, 1);
            cal.set(Calendar.MINUTE, 0);
        } else if (minute > 0) {
            cal.set(Calendar.MINUTE, 30);
        }
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /**
     * Used only to give the DatePicker a lower limit that lies on a day boundary.
     */
    private static Date startOfDay(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }
}
