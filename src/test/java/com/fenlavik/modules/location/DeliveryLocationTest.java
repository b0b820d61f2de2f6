/*
 * Books a with-driver 4-hour package in Pune for a customer saved as logged in before each test,
 * then sets its pickup point through place search and the map. confirmPickupLocation is the shared
 * path: it goes from the splash screen to the summary, opens location search, and checks that
 * autocomplete, geocoding and serviceability requests reach the backend as each step runs. One
 * test follows a served place on to booking and payment; the other follows a place that is
 * refused.
 */
package com.fenlavik.modules.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.fenlavik.core.model.userdata.UserData;
import com.fenlavik.modules.location.activity.LocationMapActivity;
import com.fenlavik.modules.location.activity.SearchLocationActivity;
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
public class DeliveryLocationTest {

    private BackendServer backend;
    private final AppHost app = new AppHost();
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void startBackend() throws Exception {
        backend = AppHost.startFresh();
        // A customer who has logged in before.
        CommonData.saveUserData(context, new com.google.gson.Gson().fromJson("{\"data\":" + backend.logInForPayment("9876543210") + "}", UserData.class));
    }

    @After
    public void stopBackend() {
        CommonData.removeUserPreference(context);
        backend.stop();
    }

    /** From the start to the with-driver summary of a 4-hour package in Pune, then its pickup location: search, pick, confirm on the map. */
    private void confirmPickupLocation(String typed, String place) throws Exception {
        app.launch(new Intent().setClassName("com.fenlavik", SplashActivity.class.getName()));
        app.tap("With driver");
        app.tap("Select your city");
        app.tap("Pune");
        app.tap("Local rental");
        app.tap("4 hr");
        // The trip starts two days ahead at 10:00; the dialog opens on the month of the earliest
        // bookable time, three hours from now, so one month step is taken when the two months
        // differ.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        Calendar earliest = Calendar.getInstance();
        earliest.add(Calendar.HOUR_OF_DAY, 3);
        if (day.get(Calendar.MONTH) != earliest.get(Calendar.MONTH)) app.tap("Go to next");
        app.tap(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
        app.tap("10:00");
        app.tap("Search");
        app.tap("Book");
        assertEquals("a logged-in customer goes straight to the summary", ChauffeurProductSummaryActivity.class, app.screen().getClass());
        app.tap("deliveryLocationText");
        assertEquals(SearchLocationActivity.class, app.screen().getClass());
        app.tap("searchEmptyLayout");
        app.type("search_src_text", typed);
        // Typing queries place autocomplete; picking a suggestion geocodes it and opens the map on
        // that place.
        assertTrue(backend.requests().contains("GET /maps/api/place/autocomplete/json"));
        app.tap(place);
        assertTrue(backend.requests().contains("GET /maps/api/geocode/json"));
        assertEquals(LocationMapActivity.class, app.screen().getClass());
        assertTrue(app.visibleTexts().contains(place));
        // Confirm posts the serviceability check; where the app goes next depends on the answer,
        // which each test checks.
        app.tap("Confirm");
        assertTrue(backend.requests().contains("POST /stCore/api/booking/v2/booking/serviceable"));
    }

    @Test
    public void aServedPlaceBecomesThePickupLocation() throws Exception {
        confirmPickupLocation("kothrud", "Kothrud, Pune, Maharashtra 411038, India");

        assertEquals(ChauffeurProductSummaryActivity.class, app.screen().getClass());
        assertTrue(app.visibleTexts().contains("Kothrud, Pune, Maharashtra 411038, India"));

        // Paying books the cab there and opens payment for its price: 4 hours at 250 an hour.
        app.tap("payTotalAmountButton");
        assertTrue(backend.requests().contains("POST /stCore/api/chauffeur-drive/v1/book-cab"));
        assertEquals(com.fenlavik.modules.payment.activity.PaymentNewActivity.class, app.screen().getClass());
        assertEquals(1000.0, app.screen().getIntent().getDoubleExtra("amount", 0), 0);

        // The cab booked there is the one paid for.
        com.razorpay.Razorpay.setTestPaymentResult("pay_C1", "sig_C1");
        // The test payment result is set on a static, so it is cleared in finally even if the tap
        // fails, keeping it from reaching later tests.
        try {
            app.tap("HDFC");
        } finally {
            com.razorpay.Razorpay.setTestPaymentResult(null, null);
        }
        // Exactly one payment is recorded, for the same 1,000 the booking asked for.
        assertEquals(1, backend.payments().size());
        assertEquals(1000.0, backend.payments().get(0).get("amount").getAsDouble(), 0);
    }

    @Test
    public void aPlaceThatIsNotServedAsksForAnotherOne() throws Exception {
        confirmPickupLocation("lonavala", "Lonavala Lake, Lonavala, Maharashtra 410401, India");

        assertEquals(LocationMapActivity.class, app.screen().getClass());
        // A refused place keeps the map open with this message instead of going back to the
        // summary.
        assertTrue(app.visibleTexts().contains("We do not serve this location yet. Please pick a different one."));
        // Turning the phone before tapping checks that the message and its button still work on
        // the new screen.
        app.tap("rotate");
        app.tap("Select different location");
        assertEquals("the map stays open for another place", LocationMapActivity.class, app.screen().getClass());
        // Change and Confirm on screen show the map is ready for another place.
        assertTrue(app.visibleTexts().containsAll(java.util.List.of("Change", "Confirm")));
    }
}
