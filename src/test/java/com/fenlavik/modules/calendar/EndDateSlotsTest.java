/*
 * Calls EndDateFragment's slot method directly, with no screen, to check which end times it blocks
 * for starts at different hours on one fixed day.
 */
package com.fenlavik.modules.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fenlavik.modules.calendar.model.TimeObj;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EndDateSlotsTest {

    /**
     * Only the hour and minute vary, and the date stays fixed, so every start falls on the same
     * day.
     */
    private static Date at(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(2026, Calendar.MARCH, 2, hour, minute, 0);
        return c.getTime();
    }

    @Test
    public void aLateStartBlocksTheEarlySlotsOfTheNextDay() {
        EndDateFragment calendar = new EndDateFragment();
        // With the least duration of 10 hours, starts from 18:00 on push the end past midnight.
        List<TimeObj> blocked = calendar.getIntervalsForTwentyOneOrTwenty(at(23, 30), false);
        // These are 17 half-hour slots from 1:00 through 9:00: (9 − 1) × 2 + 1 = 17.
        assertEquals(17, blocked.size());
        assertEquals(new TimeObj(1, 0), blocked.get(0));
        assertEquals(new TimeObj(9, 0), blocked.get(16));

        assertEquals(6, calendar.getIntervalsForTwentyOneOrTwenty(at(15, 0), false).size());
        // A start at 14:00 gets null back, not an empty list.
        assertNull("a start on the boundary blocks nothing", calendar.getIntervalsForTwentyOneOrTwenty(at(14, 0), false));
    }
}
