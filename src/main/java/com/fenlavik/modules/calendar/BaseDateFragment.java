/*
 * Shows a dialog where the user picks a day on a MaterialCalendarView and then a half-hour slot
 * from a grid, for either a start or an end time as set by isStartDate. onCreateView wires the
 * views, then calls setCalendarObj, setGridView and updateDate in that order. The done button
 * first swaps the calendar panel for the slot panel; pressed again, it checks the chosen day plus
 * slot against hour offsets from now or from startDate, tells the host activity and dismisses.
 * Slot lists come from createIntervals, fed a start time rounded to the half hour by roundoffTime,
 * and computeTime joins a CalendarDay and a TimeObj back into a Date.
 */
package com.fenlavik.modules.calendar;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.fenlavik.MyApplication;
import com.fenlavik.modules.calendar.adapter.CustomIntervalAdapter;
import com.fenlavik.modules.calendar.model.TimeObj;
import com.fenlavik.utils.DateOperations;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import com.fenlavik.R;

public class BaseDateFragment extends DialogFragment {
    GridView gridIntervals;
    CustomIntervalAdapter intervarlArraydapter;
    LinearLayout llintervals;
    LinearLayout llCalendar;
    EditText etDateTime;
    LinearLayout llDate;
    LinearLayout llICCalendar;


    public static final String IS_Start_Or_End_Date = "IS_Start_Or_End_Date";
    /**
     * Chooses between start and end wording in the titles and between statDateVAlidations and
     * endDateValidations when done is pressed.
     */
    public boolean isStartDate;
    public int offsetEndMonth = 3;
    private LinearLayout done;
    public boolean isDateSelected = false;
    public MaterialCalendarView calendar;
    public boolean isSlotSelcted = false;
    /**
     * Hours after the current time that a start time must be, once rounded, to pass
     * statDateVAlidations and to be used by getMinStartDate.
     */
    public int offsetStartDate = 3;
    //Duration in hours
    public int offSetCT = 3;
    /**
     * Minimum gap in hours between startDate and an end time; this default is replaced in
     * onCreateView by the application's value.
     */
    public int offsetEndDate = 10;
    /**
     * Always recomputed as 24 minus offsetEndDate in onCreateView, e.g. 14 for an offset of 10;
     * getIntervalsForTwentyOneOrTwenty returns null when the given time equals this hour.
     */
    public int boundaryOffEnd = 24 - 10;
    /**
     * When set, dateSelected returns at once; mIgonreSelectedSlot does the same for slotSelected.
     */
    public boolean mIgnoreSelcteddate;
    public boolean mIgonreSelectedSlot;


    TextView tvTitle;
    private Button backBtn;
    Button frontBtn;

    /**
     * The host activity, cast in onAttach; it is told when a valid time is confirmed and when the
     * fragment is destroyed.
     */
    private BaseDateFragment.OndDateTimeSelectedListener mListener;

    public interface OndDateTimeSelectedListener {
        void onDateTimeSelected();

        void onDialogDismiss();

        void adjustForMinDuration();
    }


    public BaseDateFragment() {
    }


    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);

        try {
            // The activity must implement the listener; any other activity fails here with a
            // rethrown ClassCastException whose message names it.
            mListener = (BaseDateFragment.OndDateTimeSelectedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }


    /**
     * Runs the same two-step done logic as a tap, so it needs the view from onCreateView to exist.
     */
    public void performDoneButtonClick() {
        done.performClick();
    }


    /**
     * Empty here and called from onCreateView before setGridView, so an override runs after the
     * views are bound but before the first updateDate.
     */
    public void setCalendarObj() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        offsetEndDate = MyApplication.instance.getEndDateOffset();
        // Kept in step with the offset just loaded, e.g. an offset of 10 gives 14.
        this.boundaryOffEnd = 24 - offsetEndDate;

        View view = inflater.inflate(R.layout.date_time_dialog, container, false);

        calendar = (MaterialCalendarView) view.findViewById(R.id.calendarView);
        gridIntervals = (GridView) view.findViewById(R.id.gridIntervals);
        done = (LinearLayout) view.findViewById(R.id.llDoneBtn);
        done.setOnClickListener(doneLis);
        TextView title = (TextView) view.findViewById(R.id.tvTitle);
        title.setTypeface(null, Typeface.BOLD);
        calendar.setSelectionMode(MaterialCalendarView.SELECTION_MODE_SINGLE);

        llCalendar = (LinearLayout) view.findViewById(R.id.llCalendar);
        llCalendar.setVisibility(View.VISIBLE);
        llintervals = (LinearLayout) view.findViewById(R.id.llGrid);
        llintervals.setVisibility(View.GONE);
        etDateTime = (EditText) view.findViewById(R.id.etDateTime);
        tvTitle = (TextView) view.findViewById(R.id.tvTimeDateLabel);
        etDateTime.setOnClickListener(etDateLis);
        backBtn = (Button) view.findViewById(R.id.button_back);
        backBtn.setOnClickListener(backLis);
        frontBtn = (Button) view.findViewById(R.id.button_front);
        frontBtn.setOnClickListener(frontLis);
        llDate = view.findViewById(R.id.ll_date);
        llDate.setOnClickListener(llDatelis);
        llICCalendar = view.findViewById(R.id.ll_ic_calendar);

        // Order matters: updateDate reads the slot adapter, which has to be ready by the time
        // setGridView returns.
        setCalendarObj();
        setGridView();
        updateDate();
        if (isStartDate) {
            tvTitle.setText("Select Start Date");
        } else {
            tvTitle.setText("Select End Date");
        }


        getDialog().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Full-width dialog of content height; the transparent background lets the layout's
            // own shape show.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private View.OnClickListener etDateLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // While the calendar shows, a tap only sets isSlotSelcted through makeIntervalsVsible
            // and does not switch panels; from the slot panel it goes back to the calendar.
            if (llCalendar.getVisibility() == View.VISIBLE) {
                makeIntervalsVsible();
            } else {
                makeCalendarVisible();

            }
        }
    };

    private View.OnClickListener doneLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // First press moves from the calendar to the slots; only once the slots show is the
            // selection checked, passed to the listener and the dialog dismissed, otherwise a
            // short toast is shown.
            if (llintervals.getVisibility() != View.VISIBLE) {
                makeIntervalsVisible();
            } else if ((isStartDate && statDateVAlidations()) || (!isStartDate && endDateValidations(startDate))) {
                if (mListener != null) {
                    mListener.onDateTimeSelected();
                }

                dismiss();
            } else {
                Toast.makeText(getActivity().getApplicationContext(), R.string.invalidDateTime, Toast.LENGTH_SHORT).show();
            }
        }
    };


    private View.OnClickListener backLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            makeCalendarVisible();

        }
    };
    private View.OnClickListener llDatelis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            makeCalendarVisible();

        }
    };
    private View.OnClickListener frontLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            makeIntervalsVisible();

        }
    };

    /**
     * Empty here; getSelectedSlot and updateDate depend on intervarlArraydapter, so whatever fills
     * the grid must also set that adapter.
     */
    public void setGridView() {

    }


    public ArrayList<TimeObj> getAllSlots() {
        return createAllIntervals();
    }

    /**
     * Text is only written when both a day and a slot exist, so the field keeps its old text
     * otherwise.
     */
    public void updateDate() {
        if (getSelectedSlot() != null && getSelecteDay() != null) {
            etDateTime.setText(DateOperations.convertDateFromLocaltoShowPattern(computeTime(getSelecteDay(), getSelectedSlot())));
        }

    }


    /**
     * Moves the visible month to the date and selects that day, but only after onCreateView has
     * bound the calendar.
     */
    public void setDayToCalendar(Date date) {
        if (calendar != null) {
            calendar.setCurrentDate(CalendarDay.from(date), true);
            calendar.setSelectedDate(CalendarDay.from(date));
        }
    }


    public void dateSelected() {
        if (mIgnoreSelcteddate) return;
        isDateSelected = true;
        makeIntervalsVisible();

    }


    public void slotSelected() {
        if (mIgonreSelectedSlot) return;
        isSlotSelcted = true;
    }


    /**
     * Returns the calendar's single selection, or null when nothing is selected or the view is not
     * yet created.
     */
    public CalendarDay getSelecteDay() {
        if (calendar != null) {

            CalendarDay selectedDate = calendar.getSelectedDate();
            if (selectedDate != null) {
                Log.e("selectedDate", "not null");
            } else {
                Log.e("selectedDate", "null");
                selectedDate = null;
            }

            return selectedDate;

        } else {
            Log.e("calendar", "null");
        }
        return null;

    }


    /**
     * Compares at day precision only, since both sides are CalendarDay values, so any time within
     * the same day matches.
     */
    public boolean onSameDateSelected(CalendarDay date, Date date1) {

        CalendarDay calendarDay = CalendarDay.from(date1);
        return date.equals(calendarDay);
    }

    /**
     * Returns the adapter's item at its selected position, and null when the list is null or empty
     * or the position is -1.
     */
    public TimeObj getSelectedSlot() {
        if (intervarlArraydapter.getAllIntervals() != null) {
            if (intervarlArraydapter.getAllIntervals().size() != 0) {
                int slotPos = intervarlArraydapter.getSelectedSlot();
                if (slotPos != -1) { // items present and slot pos !=-1
                    Log.e("slotPos", " = " + slotPos);
                    TimeObj temp = intervarlArraydapter.getAllIntervals().get(slotPos);
                    if (temp != null) {
                        Log.e("temp timeobj", "not null");
                        return temp;
                    } else {
                        Log.e("temp timeobj", "null");

                        return null;
                    }

                }

            }
        }

        return null;
    }

    /**
     * Combines the selected day and slot, or null when either is missing.
     */
    public Date getSelectedDate() {
        CalendarDay calendarDay = getSelecteDay();

        if (calendarDay != null && getSelectedSlot() != null) {
            return computeTime(getSelecteDay(), getSelectedSlot());
        } else {
            return null;
        }

    }

    /**
     * Valid when the rounded end time is at least startDate plus offsetEndDate hours and the
     * unrounded end is not before now rounded up; e.g. start 10:00 with offset 10 rejects 19:30
     * and accepts 20:00.
     */
    public boolean endDateValidations(Date startDate) {
        Calendar calendar = Calendar.getInstance();

        calendar.setTime(startDate);
        calendar.add(Calendar.HOUR, offsetEndDate);
        // The non-short-circuit & runs both getters even when the first yields null.
        boolean both = getSelectedSlot() != null & getSelectedDate() != null;
        if (!both) {
            return false;
        }
        Date selected = computeTime(getSelecteDay(), getSelectedSlot());
        return DateOperations.convertLocalStandardFormatDateToFormatForComparison(roundoffTime(selected))
                        .compareTo(DateOperations.convertLocalStandardFormatDateToFormatForComparison(calendar.getTime())) >= 0
                && DateOperations.convertLocalStandardFormatDateToFormatForComparison(selected)
                .compareTo(DateOperations.convertLocalStandardFormatDateToFormatForComparison(roundoffTime(Calendar.getInstance().getTime()))) >= 0;// not in past


    }


    /**
     * Valid when day and slot exist and their time is not before now plus offsetStartDate rounded
     * up; e.g. at 09:10 with offset 3 the limit is 12:30, so 12:00 fails and 12:30 passes.
     */
    public boolean statDateVAlidations() {

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR, offsetStartDate);
        return getSelecteDay() != null && getSelectedSlot() != null &&
                DateOperations.convertLocalStandardFormatDateToFormatForComparison(computeTime(getSelecteDay(), getSelectedSlot()))
                        .compareTo(DateOperations.convertLocalStandardFormatDateToFormatForComparison(roundoffTime(calendar.getTime()))) >= 0;


    }

    /**
     * Now shifted forward by offSetCT hours.
     */
    public Calendar getCurrentCallOffSet() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR, offSetCT);

        return calendar;
    }


    /**
     * Now shifted forward by a fixed 30 minutes, unlike getCurrentCallOffSet.
     */
    public Calendar getCurrentCallOffSetForFx() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, 30);
        return calendar;
    }

    /**
     * True only when calendarDay is the day after date rounded and the rounded date is at or after
     * hour:min on its own day; e.g. 21:20 rounds to 21:30, so with 21:00 and tomorrow selected it
     * returns true.
     */
    public boolean checkBoundaryAndNextDay(Date date, CalendarDay calendarDay, int hour, int min) {
        Date roundOffDate = roundoffTime(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(roundOffDate);

        calendar.add(Calendar.DATE, +1);

        CalendarDay tom = CalendarDay.from(calendar);
        boolean isTom = tom.equals(calendarDay);
        Date bv = setBoundValues(roundOffDate, hour, min);
        boolean isAvailable = DateOperations.convertLocalStandardFormatDateToFormatForComparison(roundOffDate).compareTo(DateOperations.convertLocalStandardFormatDateToFormatForComparison(bv)) >= 0;

        return isTom && isAvailable;
    }


    /**
     * Same calendar day as the rounded input with hour and minute replaced; seconds stay as they
     * were, and since roundoffTime clamps 23:31 and later to 23:59 the day never moves forward.
     */
    public Date setBoundValues(Date roundoffValue, int hr, int minute) {
        Date date = roundoffTime(roundoffValue);
        Date temp = new Date();
        temp.setTime(date.getTime());
        temp.setHours(hr);
        temp.setMinutes(minute);
        return temp;
    }

    /**
     * Compares the unrounded date with the bound built from its rounded copy, so both sit on the
     * same day.
     */
    public boolean checkIfTimeIsGreaterThanBoundValue(Date date, int hr, int min) {
        Date bv = setBoundValues(date, hr, min);
        int compare = DateOperations.convertLocalStandardFormatDateToFormatForComparison(date).compareTo(DateOperations.convertLocalStandardFormatDateToFormatForComparison(bv));
        if (compare > 0) {
            return true;
        }

        return false;
    }

    /**
     * Equality is judged on the DateOperations comparison format, so only the fields that format
     * keeps count.
     */
    public boolean checkIfTimeIsEqualToBoundValue(Date date, int hr, int min) {
        Date bv = setBoundValues(date, hr, min);
        int compare = DateOperations.convertLocalStandardFormatDateToFormatForComparison(date).compareTo(DateOperations.convertLocalStandardFormatDateToFormatForComparison(bv));
        if (compare == 0) {
            return true;
        }

        return false;
    }

    /**
     * Keeps only slots strictly after the last boundary value; an empty boundaryValues list makes
     * get(-1) throw.
     */
    public ArrayList<TimeObj> removeInvalidSlots(ArrayList<TimeObj> arrayList, ArrayList<TimeObj> boundaryValues) {
        ArrayList<TimeObj> validArraylist = new ArrayList<>();
        TimeObj bv = boundaryValues.get(boundaryValues.size() - 1); //last
        for (TimeObj slot : arrayList) {
            if (slot.compareTo(bv) > 0) {  // slot is after maxSlot
                validArraylist.add(slot);
            }
        }
        return validArraylist;
    }

    /**
     * Mirror of removeInvalidSlots: keeps only slots strictly before the last boundary value.
     */
    public ArrayList<TimeObj> removeInvalidSlotsGreaterThan(ArrayList<TimeObj> arrayList, ArrayList<TimeObj> boundaryValues) {
        ArrayList<TimeObj> validArraylist = new ArrayList<>();
        TimeObj bv = boundaryValues.get(boundaryValues.size() - 1); //last
        for (TimeObj slot : arrayList) {
            if (slot.compareTo(bv) < 0) {
                validArraylist.add(slot);
            }
        }
        return validArraylist;
    }

    /**
     * Builds the early-morning slots from 01:00; for today it is six slots, 01:00 to 03:30, and
     * null when st equals 21:00 on its day.
     */
    public ArrayList<TimeObj> getIntervalsForTwentyOneOrTwenty(Date st,boolean forToday){
        float hrToSkip = 0;
        if(forToday){

            Date dt = new Date();
            dt.setHours(1);
            dt.setMinutes(0);

            if(checkIfTimeIsEqualToBoundValue(st,21,0)){
                return null;
            }
            return  createIntervals(dt,(float) 3,false);

        }else {
            int hr = st.getHours();
            int min = st.getMinutes();
            // With offsetEndDate 10 the anchor is 18; each hour st is past it adds an hour of
            // slots, e.g. 19:30 gives 1.5 extra, so offset 4.5 yields nine slots, 01:00 to 05:00.
            int anchor = 24 - (offsetEndDate-4);
            Log.e("Time ",st.toString());
            Log.e("Hours ",Integer.toString(hr));
            Log.e("Min ",Integer.toString(min));
            Log.e("Anchor ",Integer.toString(anchor));

            if(hr >= anchor){
                if(min == 30){
                    hrToSkip+= hr - anchor;
                    hrToSkip+= 0.5;
                }else {
                    hrToSkip+= hr - anchor;
                }
                Log.e("Invalid IV ",Double.toString(hrToSkip));

            }else {
                hrToSkip = 0;
            }

                float offset = 3 + hrToSkip;
                Date dt = new Date();
                dt.setHours(1);
                dt.setMinutes(0);

            // Returns null when st sits exactly on boundaryOffEnd:00, e.g. 14:00 for an offset of
            // 10.
            if(checkIfTimeIsEqualToBoundValue(st,boundaryOffEnd,0)){
                return null;
            }
            return  createIntervals(dt,offset,false);

        }
    }

    /**
     * Before 21:00, rounded, the result is now plus offsetStartDate hours, unrounded; from then on
     * it is 04:00 next day. E.g. 20:20 rounds to 20:30 and gives 23:20, while 20:40 rounds to
     * 21:00 and gives next day 04:00.
     */
    public Date getMinStartDate() {
        Calendar calendar = Calendar.getInstance();
        Date date = setBoundValues(roundoffTime(calendar.getTime()), 21, 00);
        int compareValue = (DateOperations.convertLocalStandardFormatDateToFormatForComparison(roundoffTime(calendar.getTime()))).compareTo(DateOperations.convertLocalStandardFormatDateToFormatForComparison(date));
        // if currenttime >= 21:00

        if (compareValue >= 0) {

            calendar = addOneDayToCalendarAndSetFour(calendar);
        } else {
            calendar.add(Calendar.HOUR, offsetStartDate);
        }
        return calendar.getTime();
    }


    /**
     * Reference time for endDateValidations when this dialog picks an end time.
     */
    Date startDate;
    Date prevVal;

    /**
     * Acts only when the calendar is hidden; it resets the slot selection to position 0, so
     * updateDate then shows the chosen day with the first slot.
     */
    public void makeCalendarVisible() {
        if ((llCalendar != null) && (llCalendar.getVisibility() != View.VISIBLE)) {

            animate(true, llintervals, llCalendar);
            intervarlArraydapter.setSelectedSlot(0);

            llICCalendar.setVisibility(View.GONE);

            frontBtn.setVisibility(View.VISIBLE);
            backBtn.setVisibility(View.INVISIBLE);

            if (isStartDate) {
                tvTitle.setText("Select Start Date");
            } else {
                tvTitle.setText("Select End Date");
            }
            updateDate();
        }

    }


    /**
     * Acts only when the slot panel is hidden, so repeated calls do not restart the animation.
     */
    public void makeIntervalsVisible() {


        if (llintervals != null && llintervals.getVisibility() != View.VISIBLE) {
            animate(false, llCalendar, llintervals);

            llICCalendar.setVisibility(View.GONE);
            frontBtn.setVisibility(View.INVISIBLE);
            backBtn.setVisibility(View.VISIBLE);

            if (isStartDate) {
                tvTitle.setText("Select Start Time");
            } else {
                tvTitle.setText("Select End Time");
            }

        }


    }

    public void makeIntervalsVsible() {

        isSlotSelcted = true;
    }


    /**
     * Hides toHide at once and plays show_calendar on toVisble when b is true, else
     * show_intervals.
     */
    private void animate(boolean b, final View toHide, View toVisble) {
        toHide.setVisibility(View.GONE);
        toHide.animate()
                .alpha(1f)
                .setDuration(3000);
        Animation hideAnimation = b ? AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.show_calendar)
                : AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.show_intervals);
        toVisble.startAnimation(hideAnimation);
        toVisble.setVisibility(View.VISIBLE);

    }

    /**
     * Today from 04:00 for 20 hours gives 40 slots, 04:00 to 23:30, and the extra 00:00 at the
     * front makes 41.
     */
    public ArrayList<TimeObj> createAllIntervals() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 4);
        calendar.set(Calendar.MINUTE, 0);
        return createIntervals(calendar.getTime(), 20, true);
    }

    /**
     * Emits duration*2 half-hour slots from the rounded start; e.g. 10:30 for 2 hours gives 10:30,
     * 11:00, 11:30 and 12:00. A start rounded to 23:59 matches neither branch and yields an empty
     * list, apart from the 00:00 slot when isForAllSlots is set.
     */
    public ArrayList<TimeObj> createIntervals(Date startDate, float duration, boolean isForAllSlots) {
        Date roundOffStartDate = roundoffTime(startDate);

        ArrayList<TimeObj> slotIntervals = new ArrayList<>();

        float count = duration * 2;
        if (roundOffStartDate.getMinutes() == 30) {
            int value = roundOffStartDate.getHours();
            for (int i = 0; i < count; i++) {
                if (i % 2 == 1) {
                    // The string is discarded; only the pre-increment, which moves to the next
                    // hour on odd steps, affects the slots.
                    Integer.toString(++value);

                    slotIntervals.add(new TimeObj(value, 00));

                } else {
                    Integer.toString(value);

                    slotIntervals.add(new TimeObj(value, 30));
                }
            }


        } else if (roundOffStartDate.getMinutes() == 0) {
            // Starts one hour back because the first even step pre-increments, e.g. 10:00 gives
            // 10:00, 10:30, 11:00. Hours are not wrapped, so a late start can yield hour 24 or
            // more.
            int value = roundOffStartDate.getHours() - 1;


            for (int i = 0; i < count; i++) {
                if (i % 2 == 0) {

                    Integer.toString(++value);

                    slotIntervals.add(new TimeObj(value, 00));

                } else {
                    Integer.toString(value);

                    slotIntervals.add(new TimeObj(value, 30));

                }
            }

        }
        if (isForAllSlots) {
            slotIntervals.add(0, new TimeObj(0, 0));
        }


        return slotIntervals;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Fires on every destruction, including the one after a confirmed selection.
        if (mListener != null) {
            mListener.onDialogDismiss();
        }
    }

    /**
     * Rounds up to the next half hour: 10:15 becomes 10:30 and 10:45 becomes 11:00, while 23:31 to
     * 23:59 clamp to 23:59 so the day never changes. Whole hours keep minute 0, and seconds are
     * left as given.
     */
    public Date roundoffTime(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        if (date.getHours() == 23 && date.getMinutes() > 30) {
            cal.set(Calendar.HOUR_OF_DAY, 23);
            cal.set(Calendar.MINUTE, 59);
        } else if (date.getMinutes() > 30 && date.getMinutes() <= 60) {
            cal.add(Calendar.HOUR, +1);
            cal.set(Calendar.MINUTE, 0);
        } else if (date.getMinutes() > 0 && date.getMinutes() <= 30) {

            cal.set(Calendar.MINUTE, 30);
        } else {
            cal.set(Calendar.MINUTE, 0);
        }
        return cal.getTime();

    }

    /**
     * Seconds and milliseconds are zeroed so equal choices give equal Dates; the lenient Calendar
     * carries a slot hour of 24 into the next day.
     */
    public Date computeTime(CalendarDay calendarDay, TimeObj timeObj) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendarDay.getYear(), calendarDay.getMonth(), calendarDay.getDay(), timeObj.getHour(), timeObj.getMinute(), 00);
        calendar.set(Calendar.MILLISECOND, 00);
        return calendar.getTime();
    }

    /**
     * Takes hour and minute as they are, without rounding to a slot boundary.
     */
    public TimeObj computeSlotFromTime(Date date) {
        int h = date.getHours();
        int m = date.getMinutes();
        return new TimeObj(h, m);
    }

    /**
     * Changes the passed calendar in place and returns that same object.
     */
    public Calendar addOneDayToCalendarAndSetFour(Calendar calendar) {
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 4);
        calendar.set(Calendar.MINUTE, 0);
        return calendar;
    }

    /**
     * Needs calendar to be bound, i.e. onCreateView must have run; dates before this one cannot be
     * chosen.
     */
    public void setMinDate(Date date) {
        calendar.state().edit().setMinimumDate(date).commit();
    }

    public void setMaxDate(Date date) {
        calendar.state().edit().setMaximumDate(date).commit();
    }
}
