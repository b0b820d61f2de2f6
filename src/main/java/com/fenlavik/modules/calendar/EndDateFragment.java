/*
 * Drives the end-date step of a date-and-time picker dialog, where a calendar picks the day and a
 * grid of TimeObj slots picks the time. The factory's arguments are read in onCreate into the
 * fields startDate, prevVal and isRegularFlow. setCalendarObj and setGridView then set the
 * calendar bounds and build the first slot list. Each day change or slot tap recomputes the slots
 * through getValidSlotsET. The regular flow bases that on startDate plus offsetEndDate hours, and
 * the other flow on whichever is later: that time or the current-time offset. The date listener
 * uses the adapter that setGridView creates.
 */
package com.fenlavik.modules.calendar;

import android.os.Bundle;
import android.util.Log;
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

import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import com.fenlavik.R;

public class EndDateFragment extends BaseDateFragment {

    public static String END_DATE_TAG = "END_DATE_TAG_FRAGMENT";

    /**
     * Bundle keys written in getEndDateFragment and read back in onCreate; the
     * "IS_Start_Or_End_Date" key is a literal shared with StartDateFragment.
     */
    private static final String IS_Regular_Flow = "IS_Regular_Flow";
    private static final String START_DATE = "START_DATE";
    private static final String PREV_END_DATE_VAL = "PREV_END_DATE_VALE";
    /**
     * When true, slot removal and the minimum date both come from startDate plus offsetEndDate;
     * when false they depend on the current time, and onCreate also discards prevVal.
     */
    boolean isRegularFlow ;
    private int nextDayBoundary = 20 ;


    /* This code handles logic to check invalid intervals in end date
    *  CT - CURRENT TIME
    *  ST - START TIME
     */
    private void computeInvalidIntervalsEndDate(CalendarDay date){
        // Despite the variable name, this holds the slots still selectable on the given day.
        ArrayList<TimeObj> invaldSlots = getValidSlotsET(date);
        if(invaldSlots == null){
            return;
        }else {
            // The adapter is replaced whenever the list of valid slots changes.
            if(!invaldSlots.equals(intervarlArraydapter.getAllIntervals())){
                intervarlArraydapter.setAllIntervals(invaldSlots);
                intervarlArraydapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * The values go into a Bundle so they come back through getArguments in onCreate, also when
     * the system recreates the fragment; either date may be null.
     */
    public static BaseDateFragment getEndDateFragment(Date prevEndDate,Date startDateVal,boolean isStartOrEndDate,boolean isRegularFlow){
        EndDateFragment endDate = new EndDateFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(PREV_END_DATE_VAL,prevEndDate);
        bundle.putSerializable(START_DATE,startDateVal);
        bundle.putBoolean("IS_Start_Or_End_Date",isStartOrEndDate);
        bundle.putBoolean(IS_Regular_Flow,isRegularFlow);
        endDate.setArguments(bundle);
        return endDate;
    }


    /* This code handles logic to check invalid intervals in end date
    *  CT - CURRENT TIME
    *  ST - START TIME
    */
    private ArrayList<TimeObj> getInavlidIntervalForExtendNewModify(CalendarDay date){
        // Both CT and ST plus offsetEndDate hours are rounded and converted to the comparison
        // format, and the later of the two picks the branch. Example: ST 10:00 with offsetEndDate
        // 2 gives 12:00. A CT of 13:00 takes the first branch, and a CT of 11:00 takes the second.
        // The result is null when neither the boundary check nor the same-day test matches.
        Calendar calendar = Calendar.getInstance();
        Calendar CT = getCurrentCallOffSet();
        Calendar newCT = Calendar.getInstance();
        newCT.setTime(startDate);
        newCT.add(Calendar.HOUR,offsetEndDate);
        ArrayList<TimeObj> invalidSlots =null;
        Log.e("ST_OFFSET",newCT.getTime().toString());
        Log.e("CT_OFFSET",CT.getTime().toString());


        if(DateOperations.convertLocalStandardFormatDateToFormatForComparison(roundoffTime(CT.getTime()))
                .compareTo(DateOperations.convertLocalStandardFormatDateToFormatForComparison(roundoffTime(newCT.getTime())))>=0){
            Log.e("END DATE","CT IS GREATER");
            /*
            * when CT is greater or equals to ST + OFF
             */
           if(checkBoundaryAndNextDay(roundoffTime(calendar.getTime()),date,21,0)){
                invalidSlots = getIntervalsForTwentyOneOrTwenty(calendar.getTime(),true);
            }else if(CalendarDay.from(Calendar.getInstance()).equals(date)){
                invalidSlots = createIntervals(roundoffTime(calendar.getTime()),offSetCT,false);
            }
            if(invalidSlots != null)
            Log.e("Invalid Intervals",invalidSlots.toString());
        }else {
            Log.e("END DATE","ST IS GREATER");
            /*
            * when ST + OFF is greater than CT
             */
            Date obj = roundoffTime(newCT.getTime());
           // This branch checks against boundaryOffEnd instead of the fixed 21 used in the
           // current-time branch, and builds its lists from startDate.
           if(checkBoundaryAndNextDay(startDate,date,boundaryOffEnd,0)){
                invalidSlots = getIntervalsForTwentyOneOrTwenty(roundoffTime(startDate),false);
            }
           else  if(CalendarDay.from(startDate).equals(date)){
                invalidSlots = createIntervals(roundoffTime(startDate),offsetEndDate,false);
            }
           if(invalidSlots != null)
            Log.e("Invalid Intervals",invalidSlots.toString());
        }
        // A null result makes getValidSlotsET keep every slot.
        return invalidSlots;
    }

    /**
     * Follows the same branch logic as getInavlidIntervalForExtendNewModify, choosing between the
     * current-time offset and ST plus offsetEndDate hours.
     */
    private ArrayList<TimeObj> getInavlidIntervalForForceExtension(CalendarDay date){
        Calendar calendar = Calendar.getInstance();
        Calendar CT = getCurrentCallOffSet();
        Calendar newCT = Calendar.getInstance();
        newCT.setTime(startDate);
        newCT.add(Calendar.HOUR,offsetEndDate);
        ArrayList<TimeObj> invalidSlots =null;
        Log.e("ST_OFFSET",newCT.getTime().toString());
        Log.e("CT_OFFSET",CT.getTime().toString());


        if(DateOperations.convertLocalStandardFormatDateToFormatForComparison(roundoffTime(CT.getTime()))
                .compareTo(DateOperations.convertLocalStandardFormatDateToFormatForComparison(roundoffTime(newCT.getTime())))>=0){
            Log.e("END DATE","CT IS GREATER");
           if(checkBoundaryAndNextDay(roundoffTime(calendar.getTime()),date,21,0)){
                invalidSlots = getIntervalsForTwentyOneOrTwenty(calendar.getTime(),true);
                Log.e("lol","1");
            }else if(CalendarDay.from(Calendar.getInstance()).equals(date)){
                invalidSlots = createIntervals(roundoffTime(calendar.getTime()),offSetCT,false);
                Log.e("lol","2");
            }
            if(invalidSlots != null)
            Log.e("Invalid Intervals",invalidSlots.toString());
        }else {
            Log.e("END DATE","ST IS GREATER");
            Date obj = roundoffTime(newCT.getTime());
           if(checkBoundaryAndNextDay(startDate,date,boundaryOffEnd,0)){
                invalidSlots = getIntervalsForTwentyOneOrTwenty(roundoffTime(startDate),false);
            }
           else  if(CalendarDay.from(startDate).equals(date)){
                invalidSlots = createIntervals(roundoffTime(startDate),offsetEndDate,false);
            }
           if(invalidSlots != null)
            Log.e("Invalid Intervals",invalidSlots.toString());
        }
        return invalidSlots;
    }


    /**
     * Three calendar months from now, rounded. Calendar.add clamps the day of the month, so from
     * 30 November the result falls on 28 or 29 February.
     */
    private Date getMaxEndDate(){
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH,3);
        return roundoffTime(calendar.getTime());
    }
    /**
     * Outside the regular flow the minimum is now, unrounded. It moves to tomorrow when now is at
     * or past 21:00, or when startDate is today and at or past the boundaryOffEnd hour; && binds
     * tighter than ||, so that second case needs both parts. In the regular flow it is startDate
     * plus offsetEndDate hours, rounded. For example, a 23:00 start with offset 2 gives 01:00 the
     * next day.
     */
    private Date getMinEndDate(){
        Calendar calendarStartDate = Calendar.getInstance();
        Date todayDate10pm = setBoundValues(calendarStartDate.getTime(),boundaryOffEnd,0);
        Date todayDate9pm = setBoundValues(calendarStartDate.getTime(),21,0);
        if(!isRegularFlow){
            if(DateOperations.convertLocalStandardFormatDateToFormatForComparison(calendarStartDate.getTime())
                    .compareTo(DateOperations.convertLocalStandardFormatDateToFormatForComparison(todayDate9pm))>=0 ||
                    CalendarDay.from(startDate).equals(CalendarDay.from(Calendar.getInstance().getTime())) &&
                    DateOperations.convertLocalStandardFormatDateToFormatForComparison(startDate)
                            .compareTo(DateOperations.convertLocalStandardFormatDateToFormatForComparison(todayDate10pm))>=0){

                calendarStartDate.add(Calendar.DATE,1);
            }
            return (calendarStartDate).getTime();
        }else {
            calendarStartDate.setTime(startDate);
            calendarStartDate.add(Calendar.HOUR,offsetEndDate);
            return roundoffTime(calendarStartDate.getTime());
        }

    }
    /**
     * Builds a list of slots to remove for the day, then returns getAllSlots minus those, or the
     * full list when the removal list is null or empty. In the regular flow only two days can lose
     * slots: the day the boundaryOffEnd check matches, which is tested first, and startDate's own
     * day. Every later day keeps all slots.
     */
    private ArrayList<TimeObj> getValidSlotsET(CalendarDay date){
        ArrayList<TimeObj> invalidSlots = null;
        if(isRegularFlow){
            if(checkBoundaryAndNextDay(roundoffTime(startDate),date,boundaryOffEnd,0)){
                invalidSlots = getIntervalsForTwentyOneOrTwenty(roundoffTime(startDate),false);
            }
            else if(date.equals(CalendarDay.from(startDate))){

                invalidSlots = createIntervals(roundoffTime(startDate),offsetEndDate,false);

            }
        }else {
            invalidSlots = getInavlidIntervalForExtendNewModify(date);
        }


        Log.e("All SLots",getAllSlots().toString());
        if(invalidSlots!= null)
            Log.e("Invalid Intervals",invalidSlots.toString());
        ArrayList<TimeObj> validSlots = invalidSlots == null || invalidSlots.size() == 0 ? getAllSlots()
                : removeInvalidSlots(getAllSlots(),invalidSlots);
        Log.e("Valid  Slots",validSlots.toString());
        return validSlots;
    }

    /**
     * When arguments exist and no start date was passed, startDate falls back to the rounded
     * minimum start date, so the later hour arithmetic on startDate has a value.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments()!= null){
            prevVal = (Date) getArguments().getSerializable(PREV_END_DATE_VAL);
            startDate = (Date) getArguments().getSerializable(START_DATE);
            isStartDate = getArguments().getBoolean("IS_Start_Or_End_Date");
            if(startDate == null){
                startDate = roundoffTime(getMinStartDate());
            }
            isRegularFlow = getArguments().getBoolean(IS_Regular_Flow);
            // Outside the regular flow the previous end choice is dropped, so the picker opens on
            // the minimum end date.
            if(!isRegularFlow){
                prevVal = null;
            }

        }
    }

    /**
     * mIgnoreSelcteddate stays raised while the first day is set and the listener attached.
     * prevVal is restored only when it is not before the minimum end date. Otherwise the minimum
     * is used, and also if that comparison throws.
     */
    @Override
    public void setCalendarObj() {
        mIgnoreSelcteddate = true;
        setMinDate(getMinEndDate());
        setMaxDate(getMaxEndDate());
        try{

            if(prevVal != null && DateOperations.convertLocalStandardFormatDateToFormatForComparison(prevVal)
                    .compareTo(DateOperations.convertLocalStandardFormatDateToFormatForComparison(getMinEndDate()))>= 0){
                setDayToCalendar(prevVal);

            }else {
                setDayToCalendar(getMinEndDate());
            }
        }catch (Exception e){
            setDayToCalendar(getMinEndDate());
            e.printStackTrace();
        }
        calendar.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                // Slots are recomputed before the selection is set, so the index refers to the new
                // list. On prevVal's day its slot is reselected, and indexOf gives -1 if that slot
                // is no longer listed.
                computeInvalidIntervalsEndDate(date);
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

    /**
     * The adapter starts from the slots of prevVal's day, or of the minimum end date's day when
     * there is no prevVal. The preselected slot is prevVal's, found by indexOf, or else the first
     * one.
     */
    @Override
    public void setGridView() {
        mIgonreSelectedSlot = true;
        getDialog().setTitle("End Date");
        ArrayList<TimeObj> invaldSlots = null;
        TimeObj prevValSlot = null;
        if(prevVal != null){
            invaldSlots = getValidSlotsET(CalendarDay.from(prevVal));
            prevValSlot = computeSlotFromTime(prevVal);
        }else {
            invaldSlots = getValidSlotsET(CalendarDay.from(getMinEndDate()));
        }
        intervarlArraydapter = new CustomIntervalAdapter(getActivity(), R.layout.interval_item, invaldSlots);

        if(prevVal != null){
            TimeObj prevValSlot1 = prevValSlot;
            intervarlArraydapter.setSelectedSlot(intervarlArraydapter.getAllIntervals().indexOf(prevValSlot1));
        }else {
            intervarlArraydapter.setSelectedSlot(0);
        }
        gridIntervals.setAdapter(intervarlArraydapter);
        gridIntervals.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A tap stores the position, redraws, runs slotSelected and updateDate, and then
                // fires the Done action, so picking a time completes the step.
                intervarlArraydapter.setSelectedSlot(position);
                intervarlArraydapter.notifyDataSetChanged();
                slotSelected();
                updateDate();
                performDoneButtonClick();
            }
        });

        mIgonreSelectedSlot = false;
    }
}
