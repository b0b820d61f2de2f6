/*
 * Drives the app from its splash screen through city and date choice to the car list of Pune,
 * against a backend that is started fresh before each test and stopped after it. searchPune is the
 * shared path: it books from 10:00 two days ahead to 10:00 three days ahead, a 24-hour trip, and
 * uses pick, which steps the date dialog on a month when needed. The tests then read the visible
 * texts, tap by label or view name, and check the requests and list taps the backend recorded.
 * Stored user preferences are cleared after each test, so saved users, cities and addresses do not
 * carry over.
 */
package com.fenlavik.modules.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.fenlavik.core.model.userdata.Data;
import com.fenlavik.core.model.userdata.UserData;
import com.fenlavik.modules.calendar.model.StEtSelector;
import com.fenlavik.modules.citySelection.activity.SelectTimeActivity;
import com.fenlavik.modules.home.activity.ProductListActivity;
import com.fenlavik.modules.home.model.homeData.Cities;
import com.fenlavik.modules.pdp.activity.ProductDetailActivity;
import com.fenlavik.modules.pdp.activity.ProductSummaryActivity;
import com.fenlavik.modules.splashOnBoarding.activity.SplashActivity;
import com.fenlavik.preference.PreferenceManager;
import com.fenlavik.stub.AppHost;
import com.fenlavik.stub.BackendServer;
import com.fenlavik.utils.CommonData;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The car list of Pune for one day: Swift and Ertiga, and a Creta let only for 48 hours or more. */
@RunWith(RobolectricTestRunner.class)
public class CarListTest {

    /**
     * Reassigned in startBackend for every test, so each test sees only its own requests and taps.
     */
    private BackendServer backend;
    private final AppHost app = new AppHost();
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void startBackend() throws Exception {
        backend = AppHost.startFresh();
        // Drops any saved search city and sets a stored counter to 99 before the splash screen
        // launches, so each test starts from the same stored state whatever earlier tests wrote.
        PreferenceManager.PreferenceInstance.getInstance(context).getAppSharedPreferenceInstance().edit()
                .remove("last_search_city").putInt("sanitize_popup_count", 99).commit();
    }

    @After
    public void stopBackend() {
        // Clears stored user preferences before the backend stops; the repeat-user test writes a
        // user, a city and addresses there.
        CommonData.removeUserPreference(context);
        backend.stop();
    }

    private static Calendar daysAhead(int days) {
        // Counts from now, so the result keeps the current time of day; callers use only its month
        // and day.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        return day;
    }

    /** Picks a day in the open date dialog (showing the month of shown), moving on a month if need be, then a time slot. */
    private void pick(Calendar shown, Calendar day, String slot) throws Exception {
        // Steps forward one month at most, so day must fall in shown's month or the next; e.g.
        // shown in March and day on 1 April taps "Go to next" once, then "1".
        if (day.get(Calendar.MONTH) != shown.get(Calendar.MONTH)) app.tap("Go to next");
        app.tap(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
        app.tap(slot);
    }

    /** From the app's start: Pune, from 10:00 in two days to 10:00 in three, then Search. */
    private void searchPune() throws Exception {
        app.launch(new Intent().setClassName("com.fenlavik", SplashActivity.class.getName()));
        app.tap("Select your city");
        app.tap("Pune");
        // The first dialog opens on the month of the earliest bookable time, taken here as three
        // hours from now, so the start day is compared with that month.
        Calendar earliest = Calendar.getInstance();
        earliest.add(Calendar.HOUR_OF_DAY, 3);
        pick(earliest, daysAhead(2), "10:00");
        // The return dialog opens on the start day's month, so that is the month compared; 10:00
        // to 10:00 the next day makes 24 hours.
        pick(daysAhead(2), daysAhead(3), "10:00");
        app.tap("Search");
        assertEquals(ProductListActivity.class, app.screen().getClass());
    }

    private boolean before(String first, String second) {
        List<String> texts = app.visibleTexts();
        // True only when first is on screen and comes before the first occurrence of second; a
        // missing second gives index -1, so the result is false.
        return texts.indexOf(first) >= 0 && texts.indexOf(first) < texts.indexOf(second);
    }

    @Test
    public void pricesFollowTheKmPlanAndFuelChoiceAndATapOpensTheCar() throws Exception {
        searchPune();
        // 24 hours at the first plan's hourly rate: Swift 60, Ertiga 90.
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(List.of("Swift", "₹1,440", "Ertiga", "₹2,160")));

        // Unlimited for 24 hours: 2,280 for Swift (95 an hour) and 3,000 for Ertiga (125 an hour).
        app.tap("Unlimited");
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(List.of("₹2,280", "₹3,000")));
        // Fuel on top of Unlimited: 2,280 + 20 × 24 = 2,760 and 3,000 + 18 × 24 = 3,432.
        app.tap("With fuel");
        assertTrue("fuel adds Swift 20 and Ertiga 18 an hour", app.visibleTexts().containsAll(List.of("₹2,760", "₹3,432")));

        app.tap("Swift");
        assertEquals(ProductDetailActivity.class, app.screen().getClass());
        // The last recorded list tap is the Swift tap, so its amount is the price then shown, the
        // 2,760 of Unlimited with fuel.
        Map<String, String> tap = backend.l2Taps().get(backend.l2Taps().size() - 1);
        assertEquals("car-pune-swift", tap.get("carModelID"));
        assertEquals(2760.0, Double.parseDouble(tap.get("amount")), 0.001);
    }

    @Test
    public void sortFilterAndTextSearchNarrowTheList() throws Exception {
        searchPune();
        app.tap("Sort & Filter");
        app.tap("rotate");
        assertFalse("a turned phone closes the sheet", app.visibleTexts().contains("Apply"));
        // Opened again because the turn closed it; high-to-low then puts Ertiga, the dearer car at
        // every plan, above Swift.
        app.tap("Sort & Filter");
        app.tap("Price: High to Low");
        app.tap("Apply");
        assertTrue(app.visibleTexts().toString(), before("Ertiga", "Swift"));

        // The search matches the partial name, leaving only Swift.
        app.type("search_src_text", "swif");
        assertTrue(app.visibleTexts().contains("Swift"));
        assertFalse(app.visibleTexts().contains("Ertiga"));
        // Empties the search so the seat filter alone decides what is left.
        app.type("search_src_text", "");

        app.tap("Sort & Filter");
        app.tap("7 seats");
        app.tap("Apply");
        // Only Ertiga has seven seats, so the count drops to one.
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(List.of("7 seats", "Ertiga", "1 car available")));
        assertFalse(app.visibleTexts().contains("Swift"));
    }

    @Test
    public void extendSearchAndModifySearchSearchAgain() throws Exception {
        searchPune();
        // The 24-hour search shows two cars; the third needs a trip of 48 hours or more.
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(List.of("2 cars available", "Extend your trip to 48 hours to see 1 more car")));

        // Extending keeps the start and moves the end to four days ahead, 48 hours, then searches
        // again: hence a second search-car request and three cars.
        app.tap("Extend to 48 hours");
        assertEquals(2, Collections.frequency(backend.requests(), "GET /stCore/api/booking/v1/search-car"));
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("3 cars available"));
        assertEquals(daysAhead(4).get(Calendar.DAY_OF_MONTH), dayOf(StEtSelector.INSTANCE.getEtDate()));

        // The toolbar opens the date screen to change the search, and rightPanel opens the return
        // side.
        app.tap("mLytToolbar");
        assertEquals(SelectTimeActivity.class, app.screen().getClass());
        app.tap("rightPanel");
        // The dialog shows the current return month, four days ahead; a return at 12:00 three days
        // ahead makes 26 hours, 10:00 to 12:00 the next day.
        pick(daysAhead(4), daysAhead(3), "12:00");
        app.tap("Search");
        assertEquals(ProductListActivity.class, app.screen().getClass());
        // The third search: at 26 hours Swift costs 60 × 26 = 1,560, and the 48-hour car drops out
        // again.
        assertEquals(3, Collections.frequency(backend.requests(), "GET /stCore/api/booking/v1/search-car"));
        assertTrue("26 hours: Swift at 60 an hour", app.visibleTexts().containsAll(List.of("2 cars available", "₹1,560")));
    }

    private static int dayOf(java.util.Date date) {
        // Reads the day of month in the default time zone, the same zone daysAhead counts in.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.DAY_OF_MONTH);
    }

    /** The delivery and return point of the user's last booking, as the app keeps it. */
    private void lastAddress(double lat, double lng, String address) {
        // Delivery and return get the same point and address.
        CommonData.saveLastDeliverLatitude(context, lat);
        CommonData.saveLastDeliverLongitude(context, lng);
        CommonData.saveLastDeliverAddress(context, address);
        CommonData.saveLastReturnLatitude(context, lat);
        CommonData.saveLastReturnLongitude(context, lng);
        CommonData.saveLastReturnAddress(context, address);
    }

    @Test
    public void aRepeatUserGoesFromTheCarToTheSummaryWhereTheLastAddressIsServed() throws Exception {
        Data customer = new Data();
        customer.setCustomerID("cust-1001");
        // A saved user and last search city set up the repeat-user path, in which tapping a car
        // posts a serviceability check of the saved address.
        customer.setValidationLevel(2);
        UserData user = new UserData();
        user.setData(customer);
        CommonData.saveUserData(context, user);
        CommonData.saveLastSearchCity(context, new com.google.gson.Gson().fromJson("{\"_id\":\"city-pune\",\"cityName\":\"Pune\"}", Cities.class));
        lastAddress(19.0760, 72.8777, "Bandra, Mumbai"); // not served from Pune
        searchPune();

        app.tap("Swift");
        // The Mumbai point is checked and refused, and the list stays open.
        assertTrue(backend.requests().contains("POST /stCore/api/booking/v2/booking/serviceable"));
        assertEquals("not served: the list stays", ProductListActivity.class, app.screen().getClass());

        // A Pune point passes the same check, and the same tap now opens the summary.
        lastAddress(18.5314, 73.8446, "Shivajinagar, Pune");
        app.tap("Swift");
        assertEquals(ProductSummaryActivity.class, app.screen().getClass());
    }
}
