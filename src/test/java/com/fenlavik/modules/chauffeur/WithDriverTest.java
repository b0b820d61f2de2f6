/*
 * Tests booking a car with a driver, from choosing the city through to the cab list or the booking
 * summary. withDriverIn launches the app, picks With driver and a city, and checks that the time
 * screen opens. pick chooses a date in the open dialog, moving on one month when the target day
 * falls in a different month from the one shown, and then taps a time slot. daysAhead gives dates
 * relative to now, so the tests never depend on a fixed date. Setup starts a backend with
 * AppHost.startFresh; teardown clears the saved user, because the local-rental test ends logged in
 * as a new guest, and stops the server.
 */
package com.fenlavik.modules.chauffeur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.fenlavik.modules.citySelection.activity.SelectTimeActivity;
import com.fenlavik.modules.home.activity.ChauffeurProductListActivity;
import com.fenlavik.modules.location.activity.SearchChauffeurDestinationActivity;
import com.fenlavik.modules.pdp.activity.ChauffeurProductSummaryActivity;
import com.fenlavik.modules.splashOnBoarding.activity.SplashActivity;
import com.fenlavik.stub.AppHost;
import com.fenlavik.stub.BackendServer;
import com.fenlavik.utils.CommonData;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WithDriverTest {

    private BackendServer backend;
    private final AppHost app = new AppHost();
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void startBackend() throws Exception {
        backend = AppHost.startFresh();
    }

    @After
    public void stopBackend() {
        CommonData.removeUserPreference(context);
        backend.stop();
    }

    /** From the start, with driver, to the trip type sheet of a city. */
    private void withDriverIn(String city) throws Exception {
        app.launch(new Intent().setClassName("com.fenlavik", SplashActivity.class.getName()));
        app.tap("With driver");
        app.tap("Select your city");
        app.tap(city);
        assertEquals(SelectTimeActivity.class, app.screen().getClass());
    }

    /**
     * Adds the days and then the hours to the current time; Calendar.add carries over into the
     * next month. For example, daysAhead(0, 3) is three hours from now, and daysAhead(2, 0) is the
     * same clock time two days later.
     */
    private static Calendar daysAhead(int days, int hours) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        day.add(Calendar.HOUR_OF_DAY, hours);
        return day;
    }

    /** Picks a day in the open date dialog (showing the month of shown), moving on a month if need be, then a slot. */
    private void pick(Calendar shown, Calendar day, String slot) throws Exception {
        // Only the month field is compared, and "Go to next" is tapped at most once, so the day
        // must be in the month shown or the month right after it. Example: shown on the 30th of
        // one month and day on the 1st of the next, so the months differ and one tap moves the
        // calendar on.
        if (day.get(Calendar.MONTH) != shown.get(Calendar.MONTH)) app.tap("Go to next");
        // The day is tapped by its number as text, for example "2" for the 2nd.
        app.tap(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
        app.tap(slot);
    }

    private void pickStart(String slot) throws Exception {
        // Three hours from now is used as the month the start dialog opens on; the start day is
        // two days ahead.
        pick(daysAhead(0, 3), daysAhead(2, 0), slot);
    }

    @Test
    public void localPackageListsCabsAndAGuestSignsUpOnTheWayToTheSummary() throws Exception {
        withDriverIn("Pune");
        app.tap("rotate");
        // After the rotation the trip type sheet must be shown again before "Local rental" can be
        // tapped.
        assertTrue("a turned phone asks for the trip again", app.visibleTexts().contains("Choose your trip"));
        app.tap("Local rental");
        app.tap("8 hr");
        pickStart("10:00");
        app.tap("Search");
        assertEquals(ChauffeurProductListActivity.class, app.screen().getClass());
        assertTrue(backend.requests().contains("GET /stCore/api/chauffeur-drive/v1/search-cab"));
        // 8 hours from 10:00 at each cab's hourly rate.
        assertTrue(app.visibleTexts().containsAll(java.util.List.of("Dzire", "₹2,000", "Innova Crysta", "₹3,200", "80 KMs incl.")));

        app.tap("12 hr");
        // Switching the package from 8 to 12 hours must reprice the cab list that is already
        // shown.
        assertTrue("the package choice reprices the list", app.visibleTexts().containsAll(java.util.List.of("₹3,000", "₹4,800", "120 KMs incl.")));
        assertTrue("the end moves to 12 hours after the start", app.visibleTexts().toString().contains("10:00 PM"));

        app.tap("Book");
        String phone = "9988776655";
        app.type("imageEditInput", phone);
        app.tap("Continue");
        // Booking as a guest creates the guest on the server and sends an OTP, both before the
        // code prompt appears.
        assertTrue(backend.requests().containsAll(java.util.List.of("POST /api/v1/lt/guest/create", "POST /api/v1/lt/customer/resendOTP")));
        assertTrue(app.visibleTexts().contains("A code has been sent to " + phone));
        String otp = backend.lastOtpSentTo(phone);
        app.type("otpFirst", otp.substring(0, 1));
        app.type("otpSecond", otp.substring(1, 2));
        app.type("otpThird", otp.substring(2, 3));
        // Replaces the last digit d with (d + 1) % 10, so the code is always wrong: '4' becomes 5
        // and '9' becomes 0.
        app.type("otpFourth", String.valueOf((otp.charAt(3) - '0' + 1) % 10));
        app.tap("Verify");
        assertTrue("a wrong OTP is refused", app.visibleTexts().contains("The OTP you entered is incorrect"));
        // After a refused code and a rotation, the prompt for the same number must still be shown.
        app.tap("rotate");
        assertTrue(app.visibleTexts().contains("A code has been sent to " + phone));
        app.type("otpFirst", otp.substring(0, 1));
        app.type("otpSecond", otp.substring(1, 2));
        app.type("otpThird", otp.substring(2, 3));
        app.type("otpFourth", otp.substring(3, 4));
        app.tap("Verify");
        // Rotating after a correct code requires the details form to survive recreation before the
        // name and email are typed.
        app.tap("rotate");
        // On this form "secondInput" takes the name and "firstInput" takes the email.
        app.type("secondInput", "Meera Iyer");
        app.type("firstInput", "meera.iyer@example.com");
        app.tap("Continue");
        // Continue verifies the guest and then soft-registers the customer; both requests must be
        // recorded.
        assertTrue(backend.requests().containsAll(java.util.List.of("POST /api/v1/lt/guest/verify", "POST /api/customer/soft/register")));
        assertEquals("Meera Iyer", CommonData.getUserData(context).getData().getName());
        assertEquals("meera.iyer@example.com", backend.customer(phone).get("email").getAsString());
        assertEquals(ChauffeurProductSummaryActivity.class, app.screen().getClass());
        assertTrue(app.visibleTexts().containsAll(java.util.List.of("Dzire", "12 hrs", "Pay ₹3,000")));
    }

    @Test
    public void outstationTripToADestinationCityListsCabsPricedByDistanceAndDays() throws Exception {
        withDriverIn("Pune");
        app.tap("Outstation");
        assertEquals(SearchChauffeurDestinationActivity.class, app.screen().getClass());
        app.tap("Enter city name");
        app.type("search_src_text", "nas");
        app.tap("Nashik, Maharashtra, India");
        // Choosing a suggestion makes one autocomplete request and one geocode request, both
        // answered by the local server.
        assertTrue(backend.requests().containsAll(java.util.List.of("GET /maps/api/place/autocomplete/json", "GET /maps/api/geocode/json")));
        assertEquals(SelectTimeActivity.class, app.screen().getClass());
        assertTrue(app.visibleTexts().contains("Nashik, Maharashtra, India"));

        // "rowSix" opens the start dialog. Each pair of picks sets the start two days ahead and
        // then the end two days after that. The end dialog is assumed to open on the start's
        // month, so the start day is passed as shown.
        app.tap("rowSix");
        pick(daysAhead(0, 3), daysAhead(2, 0), "10:00");
        pick(daysAhead(2, 0), daysAhead(4, 0), "10:00");
        app.tap("rowSix");
        // Choosing a new start of 10:30 on the same day clears the end that was already set, which
        // disables the action button.
        pick(daysAhead(2, 0), daysAhead(2, 0), "10:30");
        assertFalse("a new start drops the old end", app.screen().findViewById(com.fenlavik.R.id.actionButton).isEnabled());
        pick(daysAhead(2, 0), daysAhead(4, 0), "10:00");
        // The start is picked again at 10:00 and the end is set once more, so the search runs for
        // a 10:00 start with an end two days later.
        app.tap("rowSix");
        pick(daysAhead(2, 0), daysAhead(2, 0), "10:00");
        pick(daysAhead(2, 0), daysAhead(4, 0), "10:00");
        app.tap("Search");
        assertEquals(ChauffeurProductListActivity.class, app.screen().getClass());
        // Pune to Nashik and back by road, 411 km at each cab's km rate, plus two days' driver allowance.
        assertTrue(app.visibleTexts().containsAll(java.util.List.of("Nashik", " 2 days", "411 KMs incl.", "₹5,532", "₹7,998")));
    }

    @Test
    public void aCityWithoutDriverServiceSaysSoAndCannotSearch() throws Exception {
        // Bengaluru is chosen before With driver, so the message about the missing driver service
        // names that city.
        app.launch(new Intent().setClassName("com.fenlavik", SplashActivity.class.getName()));
        app.tap("Select your city");
        app.tap("Bengaluru");
        app.tap("With driver");
        assertTrue(app.visibleTexts().contains("With Driver Option is not available in Bengaluru"));
        app.tap("Search");
        // Search is refused: the time screen stays open and the cab search request is never
        // recorded.
        assertEquals(SelectTimeActivity.class, app.screen().getClass());
        assertTrue(!backend.requests().contains("GET /stCore/api/chauffeur-drive/v1/search-cab"));
    }
}
