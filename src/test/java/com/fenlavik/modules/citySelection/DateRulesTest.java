/*
 * Checks the end pickers on SelectTimeActivity: once a start is picked, the end picker opens by
 * itself and offers no day before the start and no slot shorter than the least duration. Before
 * each test, the stored dates in the preferences and in StEtSelector are cleared so the screen
 * starts with none. The least duration is fixed at 8 hours.
 */
package com.fenlavik.modules.citySelection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.fenlavik.MyApplication;
import com.fenlavik.modules.calendar.model.StEtSelector;
import com.fenlavik.modules.citySelection.activity.SelectTimeActivity;
import com.fenlavik.preference.PreferenceManager;
import com.fenlavik.stub.AppHost;
import com.fenlavik.stub.BackendServer;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateRulesTest {

    private BackendServer backend;
    private final AppHost app = new AppHost();

    @Before
    public void startBackend() throws Exception {
        backend = AppHost.startBackend();
        // Both stores are cleared so no start or end from an earlier test is left on the screen.
        PreferenceManager.PreferenceInstance.getInstance(ApplicationProvider.getApplicationContext())
                .getAppSharedPreferenceInstance().edit().remove("start_date").remove("end_date").commit();
        StEtSelector.INSTANCE.setStDate(null);
        StEtSelector.INSTANCE.setEtDate(null);
        // The least duration, as banners/get's minDuration sets it on the home tab.
        MyApplication.Companion.setSharedCount(8);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void theEndPickerRefusesADayBeforeTheStartAndSlotsShorterThanTheLeastDuration() throws Exception {
        app.launch(new Intent(ApplicationProvider.getApplicationContext(), SelectTimeActivity.class).putExtra("IsHome", true));
        Calendar earliest = Calendar.getInstance();
        earliest.add(Calendar.HOUR_OF_DAY, 3);
        Calendar start = (Calendar) earliest.clone();
        // The start is two days after the earliest bookable time, or three when that time falls on
        // the 30th. The month check below moves the dialog on when the start lands in the next
        // month.
        start.add(Calendar.DAY_OF_MONTH, start.get(Calendar.DAY_OF_MONTH) == 30 ? 3 : 2);
        if (start.get(Calendar.MONTH) != earliest.get(Calendar.MONTH)) app.tap("Go to next");
        app.tap(String.valueOf(start.get(Calendar.DAY_OF_MONTH)));
        app.tap("10:00");
        assertTrue("the end picker opens by itself", app.visibleTexts().contains("Select End Date"));

        // The first text after the last weekday heading, "Sat", is the first day shown, so it must
        // be the start day itself.
        assertEquals("no day before the start is offered", String.valueOf(start.get(Calendar.DAY_OF_MONTH)),
                app.visibleTexts().get(app.visibleTexts().indexOf("Sat") + 1));

        app.tap(String.valueOf(start.get(Calendar.DAY_OF_MONTH)));
        assertTrue(app.visibleTexts().contains("Select End Time"));
        // The third text after the heading is taken as the first end slot. 10:00 plus the least
        // duration of 8 hours gives 18:00, and 17:30 must be absent.
        assertEquals("the first end slot is the start plus 8 hours", "18:00", app.visibleTexts().get(app.visibleTexts().indexOf("Select End Time") + 3));
        assertFalse(app.visibleTexts().contains("17:30"));
        app.tap("18:00");
        // 10:00 to 18:00 on the same day is 8 hours.
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("Duration: 8 hours"));
    }
}
