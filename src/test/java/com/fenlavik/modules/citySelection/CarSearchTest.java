/*
 * Tests the self-drive car search: choosing a city, picking start and end dates, getting the
 * priced car list, keeping recent searches, and offering the monthly subscription instead of a
 * long booking. pick works like the helper of the same name in WithDriverTest, with the start
 * dialog opening on the month three hours from now and the end dialog on the start's month. The
 * recent-search test writes rows straight into the search database before launching the app.
 * Teardown only stops the server; the long-trip test removes one preference key itself before
 * launching.
 */
package com.fenlavik.modules.citySelection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.fenlavik.MainActivity;
import com.fenlavik.modules.citySelection.activity.CitySelectionActivity;
import com.fenlavik.modules.citySelection.activity.SelectTimeActivity;
import com.fenlavik.modules.home.activity.ProductListActivity;
import com.fenlavik.modules.splashOnBoarding.activity.SplashActivity;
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
public class CarSearchTest {

    private BackendServer backend;
    private final AppHost app = new AppHost();

    @Before
    public void startBackend() throws Exception {
        backend = AppHost.startFresh();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Picks a day in the open date dialog (showing the month of shown), moving on a month if need be, then a time slot. */
    private void pick(Calendar shown, Calendar day, String slot) throws Exception {
        if (day.get(Calendar.MONTH) != shown.get(Calendar.MONTH)) app.tap("Go to next");
        app.tap(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
        app.tap(slot);
    }

    @Test
    public void homeShowsAtMostFiveRecentSearches() throws Exception {
        // The DAO comes from the app's search database, so rows written here are what the home
        // screen lists after launch.
        app.search.RecentSearchDao dao = com.fenlavik.database.SearchDatabase.Companion.getDatabase(ApplicationProvider.getApplicationContext()).getSearchDao();
        // One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
        long day = 86_400_000L;
        long start = System.currentTimeMillis() + 2 * day;
        // Runs the inserts on a separate thread; get() blocks until all six are written and
        // rethrows any insert failure as an ExecutionException.
        java.util.concurrent.Executors.newSingleThreadExecutor().submit(() -> {
            for (int i = 0; i < 6; i++) {
                // Row i starts i days after a start two days from now and ends one day later; for
                // example, row 5 runs from 7 to 8 days ahead.
                dao.insert(new app.search.RecentSearch(null, start + i * day, start + i * day + day, 24.0, "Pune", "city-pune", null, 8, 18.5, 73.8, (long) i));
            }
            return null;
        }).get();
        app.launch(new Intent().setClassName("com.fenlavik", SplashActivity.class.getName()));
        androidx.recyclerview.widget.RecyclerView recent = app.screen().findViewById(com.fenlavik.R.id.recycler_1);
        // Six rows were inserted, but the recent list on the home screen shows only five.
        assertEquals(5, recent.getAdapter().getItemCount());
    }

    @Test
    public void aCityAndTwoDatesSearchTheCarsOfThatCityPricedForTheHours() throws Exception {
        app.launch(new Intent().setClassName("com.fenlavik", SplashActivity.class.getName()));
        assertEquals(MainActivity.class, app.screen().getClass());

        app.tap("Select your city");
        assertEquals(CitySelectionActivity.class, app.screen().getClass());
        assertTrue("top and other cities from banners/get", app.visibleTexts().containsAll(java.util.List.of("Pune", "Bengaluru", "Goa")));

        app.tap("Bengaluru");
        assertEquals(SelectTimeActivity.class, app.screen().getClass());
        // The start is two days ahead and the end one day after it; a 10:00 start and a 12:00 end
        // give 24 + 2 = 26 hours, which is shown as "1 day, 2 hours".
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, 2);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_MONTH, 1);
        Calendar earliest = Calendar.getInstance();
        earliest.add(Calendar.HOUR_OF_DAY, 3);
        pick(earliest, start, "10:00");
        pick(start, end, "12:00");
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("Duration: 1 day, 2 hours"));

        app.tap("Search");
        assertEquals(ProductListActivity.class, app.screen().getClass());
        assertTrue(backend.requests().contains("GET /stCore/api/booking/v1/search-car"));
        // Baleno, first plan: 70 an hour for 26 hours.
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(java.util.List.of("Baleno", "XUV700", "₹1,820")));

        app.tap("back");
        assertEquals(MainActivity.class, app.screen().getClass());
        java.util.List<String> home = app.visibleTexts();
        // The entry right after the "Recent searches" heading must be the city just searched.
        assertEquals("the search is kept as a recent search", "Bengaluru", home.get(home.indexOf("Recent searches") + 1));

        app.tap("Bengaluru");
        assertEquals("a tap searches again", ProductListActivity.class, app.screen().getClass());
        // Exactly two search requests: the first search and the repeat started from the recent
        // entry.
        assertEquals(2, java.util.Collections.frequency(backend.requests(), "GET /stCore/api/booking/v1/search-car"));
        assertTrue(app.visibleTexts().containsAll(java.util.List.of("Baleno", "₹1,820")));
    }
    @Test
    public void aTripOfFifteenDaysOrMoreIsOfferedTheMonthlySubscriptionFirst() throws Exception {
        // The key is removed before launch, so no value left by an earlier test is present when
        // Search is tapped.
        PreferenceManager.PreferenceInstance.getInstance(ApplicationProvider.getApplicationContext())
                .getAppSharedPreferenceInstance().edit().remove("is_skip_click").commit();
        app.launch(new Intent().setClassName("com.fenlavik", SplashActivity.class.getName()));
        app.tap("Select your city");
        app.tap("Pune");
        Calendar earliest = Calendar.getInstance();
        earliest.add(Calendar.HOUR_OF_DAY, 3);
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, 2);
        Calendar end = (Calendar) start.clone();
        // The end is 16 days after the start; going from 10:00 to 20:00 adds 10 hours, which is
        // shown as "16 days, 10 hours".
        end.add(Calendar.DAY_OF_MONTH, 16);
        pick(earliest, start, "10:00");
        pick(start, end, "20:00"); // further down the slots
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("Duration: 16 days, 10 hours"));

        app.tap("Search");
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("Booking for 1 to 16 days? A monthly subscription costs less."));
        // A turned phone keeps the dates; Search offers the subscription again.
        app.tap("rotate");
        // After the rotation the duration must still show the same dates.
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("Duration: 16 days, 10 hours"));
        app.tap("Search");
        app.tap("Subscribe");
        Intent page = app.outside().get(app.outside().size() - 1);
        // String.valueOf turns a missing data string into "null", so the check fails on the
        // assertion instead of throwing a NullPointerException.
        assertTrue(page.toString(), String.valueOf(page.getDataString()).contains("/stock/cars_pricing?source=app"));
        // Choosing Subscribe must leave without making any car search request.
        assertFalse("no car search is made", backend.requests().contains("GET /stCore/api/booking/v1/search-car"));
    }
}
