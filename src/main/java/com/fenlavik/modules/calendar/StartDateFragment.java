/*
 * Drives the start-date step of the picker: the calendar runs from getMinStartDate to three months
 * ahead, and getValidSlotsST fills the slot grid for the chosen day. onCreate reads prevVal,
 * setCalendarObj opens on that day or the minimum, and setGridView builds the adapter whose list
 * the date listener later replaces. On today's date, slots near the present are removed using
 * offsetStartDate. On the getMaxST day, only slots up to 24 minus offsetEndDate hours remain.
 */
package com.fenlavik.modules.calendar;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.fenlavik.modules.calendar.adapter.CustomIntervalAdapter;
import com.fenlavik.modules.calendar.model.TimeObj;
import com.fenlavik.utils.DateOperations;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import com.fenlavik.R;

public class StartDateFragment extends BaseDateFragment {

    private static final String PREV_START_DATE_VALE = "Prev_Start_Date_Value";
    public static String START_DATE_TAG = "Start_Date_Fragment";
    private int nextDayBoundary = 21 ;
    /**
     * Hours handed to createIntervals for today's date in getValidSlotsST.
     */
    private int offsetStartDate = 3 ;

    /**
     * offsetEndMonth months ahead, rounded; checkMaxSTDate compares against this day, while the
     * calendar's own maximum comes from getMaxStartDate's fixed three months.
     */
    private Date getMaxST(){
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH,offsetEndMonth);
        return roundoffTime(calendar.getTime());
    }


    //slots after (24 - offsetEndDate) hours are removed
    private ArrayList<TimeObj> getMaxSTimeIntervals(){
        Calendar calendar = Calendar.getInstance();
        // Example: an offsetEndDate of 2 gives a 22:00 cut-off TimeObj, so a start at the cut-off
        // plus the end offset still reaches at most midnight.
        int num = 24 - offsetEndDate;
        calendar.set(Calendar.HOUR_OF_DAY,num);
        calendar.set(Calendar.MINUTE,0);
        ArrayList<TimeObj> obj = new ArrayList<>();
        obj.add(new TimeObj(num,0));
        return removeInvalidSlotsGreaterThan(getAllSlots(),obj);
    }




    private Date getMaxStartDate(){
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH,3);
        return roundoffTime(calendar.getTime());
    }
    /**
     * The previous start date travels in the arguments Bundle under PREV_START_DATE_VALE and may
     * be null.
     */
    public static BaseDateFragment getStartDateFragment(Date prevMealDate,boolean isStartOrEndDate){
        StartDateFragment startDate = new StartDateFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(PREV_START_DATE_VALE,prevMealDate);
        bundle.putBoolean("IS_Start_Or_End_Date",isStartOrEndDate);
        startDate.setArguments(bundle);
        return startDate;
    }


    /* This code handles logic to check invalid intervals in start date
     *  CT - CURRENT TIME
     *  ST - START TIME
     */
    private void computeInvalidIntervalsStartDate(CalendarDay date){
        // The adapter keeps its list when the day yields equal slots, compared element by element
        // through TimeObj.equals.
        ArrayList<TimeObj> validSlots = getValidSlotsST(date);
        // The adapter updates whenever the list of valid slots changes.
        if(!validSlots.equals(intervarlArraydapter.getAllIntervals())){
            intervarlArraydapter.setAllIntervals(validSlots);
            intervarlArraydapter.notifyDataSetChanged();
        }
    }

    /**
     * True only for the day of getMaxST.
     */
    private boolean checkMaxSTDate(CalendarDay date){
         if(date.equals(CalendarDay.from(getMaxST())))
             return true;
         else
             return false;
    }
    /**
     * The 21:00 boundary list is computed first, but on today's date the createIntervals list
     * overwrites it, so it only counts on other days. On the max start day the cut-off list is
     * returned as is, ignoring any removal list. For example, a middle day with no boundary match
     * leaves invalidSlots null and returns every slot.
     */
    private ArrayList<TimeObj> getValidSlotsST(CalendarDay date){
        Calendar calendar = Calendar.getInstance();
        // A CalendarDay built with no arguments stands for today in this library.
        CalendarDay currDate = new CalendarDay();
        ArrayList<TimeObj> invalidSlots = null;
        ArrayList<TimeObj> validSlots = getAllSlots();
        //If next date boundary is cross then next day become disabled
        if(checkBoundaryAndNextDay(roundoffTime(calendar.getTime()),date,21,0)){
            invalidSlots = getIntervalsForTwentyOneOrTwenty(roundoffTime(calendar.getTime()),true);
        }
        //dynamic logic for disabling only 3 hours and then now time
        if(date.equals(currDate)){
            invalidSlots = createIntervals(roundoffTime(calendar.getTime()),offsetStartDate,false);
        }
        else if(checkMaxSTDate(date)){
            validSlots = getMaxSTimeIntervals();
        }
        return checkMaxSTDate(date) || invalidSlots == null  ? validSlots
                : removeInvalidSlots(getAllSlots(),invalidSlots);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!= null){
            prevVal = (Date) getArguments().getSerializable(PREV_START_DATE_VALE);
            isStartDate = getArguments().getBoolean("IS_Start_Or_End_Date");

        }
    }

    @Override
    public void setCalendarObj() {
        // prevVal is restored only when it is not before the minimum start date; otherwise the
        // calendar opens on the minimum.
        setMinDate(getMinStartDate());
        setMaxDate(getMaxStartDate());
        mIgnoreSelcteddate = true;
        if(prevVal != null && DateOperations.convertLocalStandardFormatDateToFormatForComparison(prevVal)
                .compareTo(DateOperations.convertLocalStandardFormatDateToFormatForComparison(getMinStartDate()))>= 0){
            setDayToCalendar(prevVal);

        }else {
            setDayToCalendar(getMinStartDate());
        }

        calendar.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                // Slots are replaced before the selection index is computed; indexOf gives -1 when
                // prevVal's slot is missing on its own day.
                computeInvalidIntervalsStartDate(date);
                if(prevVal != null && onSameDateSelected(date,prevVal)){
                    intervarlArraydapter.setSelectedSlot(intervarlArraydapter.getAllIntervals().indexOf(computeSlotFromTime(prevVal)));
                }
                else {
                    intervarlArraydapter.setSelectedSlot(0);
                }
                intervarlArraydapter.notifyDataSetChanged();
                updateDate();
                dateSelected();
            }
        });
        mIgnoreSelcteddate = false;
    }

    @Override
    public void setGridView() {
        getDialog().setTitle("Start Date");
        // The list built here comes from getValidSlotsST and is what the new adapter starts from.
        ArrayList<TimeObj> invaldSlots = new ArrayList<TimeObj>();
        mIgonreSelectedSlot = true;
        TimeObj obj = null;
        if(prevVal != null){
            // When the previous start is already past the minimum, the selection moves to the slot
            // of the minimum start. The slot list is built for the minimum start's day.
            if(prevVal.compareTo(getMinStartDate())<0){
                obj = computeSlotFromTime(getMinStartDate());
                invaldSlots = getValidSlotsST(CalendarDay.from((getMinStartDate())));
            }else {
                obj = computeSlotFromTime(prevVal);
                invaldSlots = getValidSlotsST(CalendarDay.from(((prevVal))));
            }
        }else {
            invaldSlots = getValidSlotsST(CalendarDay.from((getMinStartDate())));
        }
        intervarlArraydapter = new CustomIntervalAdapter(getActivity(), R.layout.interval_item, invaldSlots);
        if(prevVal!= null){
            List<TimeObj> list = intervarlArraydapter.getAllIntervals();
            // With an empty slot list the selection falls back to 0; otherwise indexOf returns -1
            // when the chosen slot is absent.
            if(list.size() > 0){
                int index = list.indexOf(obj);
                intervarlArraydapter.setSelectedSlot(index);
            }else
                intervarlArraydapter.setSelectedSlot(0);
        }else {
            intervarlArraydapter.setSelectedSlot(0);
        }

        gridIntervals.setAdapter(intervarlArraydapter);
        gridIntervals.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // slotSelected runs before the new position is stored, the reverse of the end-date
                // grid, and the Done action fires last.
                slotSelected();
                intervarlArraydapter.setSelectedSlot(position);
                intervarlArraydapter.notifyDataSetChanged();
                updateDate();
                performDoneButtonClick();
            }
        });
        mIgonreSelectedSlot = false;

    }
}
