/*
 * Tests DateOperations on fixed March 2026 times: hour differences, readable durations, rounding
 * up to the next half hour, and converting an unreadable local time.
 */
package com.fenlavik.utils;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateOperationsTest {

    private static Date at(int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // Clearing zeroes the seconds and milliseconds, so equal arguments give equal Dates;
        // without it the equality checks below would fail.
        c.clear();
        c.set(2026, Calendar.MARCH, day, hour, minute);
        return c.getTime();
    }

    @Test
    public void durationsBetweenStartAndEnd() {
        assertEquals(1.5, DateOperations.getDiffInStEt(at(1, 10, 0).getTime(), at(1, 11, 30).getTime()), 0.0);
        assertEquals("an unset start gives no duration", 0.0, DateOperations.getDiffInStEt(0, at(1, 11, 30).getTime()), 0.0);
        // 10:00 to 11:59 gives 1, so partial hours are dropped rather than rounded.
        assertEquals(1, DateOperations.getDurationHour(at(1, 10, 0), at(1, 11, 59)));
        assertEquals("1 day, 2 hours, 30 mins", DateOperations.humanReadableTime(at(1, 10, 0), at(2, 12, 30)));
        assertEquals("1 hour", DateOperations.humanReadableTime(at(1, 10, 0), at(1, 11, 0)));
    }

    @Test
    public void roundsUpToTheNextHalfHourWithinTheDay() {
        // 10:10 goes up to 10:30, and an exact hour stays as it is.
        assertEquals(at(1, 10, 30), DateOperations.roundoffTime(at(1, 10, 10)));
        assertEquals(at(1, 11, 0), DateOperations.roundoffTime(at(1, 10, 40)));
        assertEquals(at(1, 10, 0), DateOperations.roundoffTime(at(1, 10, 0)));
        // Rounding 23:45 would reach the next day's midnight, so the result stops at 23:59
        // instead.
        assertEquals(at(1, 23, 59), DateOperations.roundoffTime(at(1, 23, 45)));
    }

    @Test
    public void aLocalTimeThatCannotBeReadIsReturnedAsItIs() {
        assertEquals("not a date", DateOperations.convertFinalDateLocalToUTC("not a date"));
        assertEquals(null, DateOperations.convertFinalDateLocalToUTC(null));
    }
}
