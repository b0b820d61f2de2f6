/*
 * Tests the Bookings tab by starting from a saved login instead of the OTP flow. logInWithBookings
 * starts a backend and marks the app as opened before. It gives the backend's customer an access
 * token and saves a UserData with the same token and customer ID, so the request paths the tab
 * builds match what the tests expect. logOut clears the saved user and stops the server. Both
 * helpers are package-visible statics that HandoverTest and SubscriptionTabTest also call. Each
 * test launches from the splash screen, taps through the tab, and checks recorded requests,
 * visible texts, intents that leave the app and the booking status stored on the backend.
 */
package com.fenlavik.modules.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.fenlavik.core.model.userdata.Data;
import com.fenlavik.core.model.userdata.UserData;
import com.fenlavik.modules.booking.activity.BookingDetailActivity;
import com.fenlavik.modules.payment.activity.PaymentNewActivity;
import com.fenlavik.modules.splashOnBoarding.activity.SplashActivity;
import com.fenlavik.preference.PreferenceManager;
import com.fenlavik.stub.AppHost;
import com.fenlavik.stub.BackendServer;
import com.fenlavik.utils.CommonData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Bookings tab of a logged-in customer, and the booking detail it opens. */
@RunWith(RobolectricTestRunner.class)
public class BookingsTabTest {

    /**
     * Appears in the expected request paths and in backend.booking lookups; a different ID would
     * change every expected path string.
     */
    static final String CUSTOMER = "cust-1001";

    private BackendServer backend;
    private final AppHost app = new AppHost();
    private final Context context = ApplicationProvider.getApplicationContext();

    /** The customer of 9876543210 logged in on this phone, as an earlier OTP login leaves it. */
    static BackendServer logInWithBookings(Context context) throws Exception {
        BackendServer backend = AppHost.startBackend();
        PreferenceManager.PreferenceInstance.getInstance(context).setIsFirstOpen(false);
        // The server-side token must equal the one saved on the phone, because the tab sends the
        // saved token in its request path.
        backend.customer("9876543210").addProperty("accessToken", "token-of-priya");
        Data data = new Data();
        data.setCustomerID(CUSTOMER);
        data.setAccessToken("token-of-priya");
        data.setName("Priya Sharma");
        data.setPhoneNumber("9876543210");
        UserData user = new UserData();
        user.setData(data);
        // Saved before any screen is launched, so the app starts already logged in.
        CommonData.saveUserData(context, user);
        return backend;
    }

    static void logOut(Context context, BackendServer backend) {
        // Same order as the other teardowns: clear the saved user, then stop the server.
        CommonData.removeUserPreference(context);
        backend.stop();
    }

    @Before
    public void startBackend() throws Exception {
        backend = logInWithBookings(context);
    }

    @After
    public void stopBackend() {
        logOut(context, backend);
    }

    @Test
    public void theBookingsTabListsTheUpcomingBookingAndItsDetailCancelsIt() throws Exception {
        app.launch(new Intent().setClassName("com.fenlavik", SplashActivity.class.getName()));
        app.tap("navigationBookings");
        // The GET path carries both the customer ID and the token that logInWithBookings set.
        assertTrue(backend.requests().contains("GET /api/v4/booking/customerID=cust-1001&accessToken=token-of-priya"));
        // The message prints every visible text, so a failure shows what the tab actually listed.
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(java.util.List.of("Upcoming", "Ongoing", "Completed", "FX-1001", "Maruti Swift", "Booking confirmed", "Call us")));
        // A turned phone makes the shell again from its saved pages.
        app.tap("rotate");
        // After the rotation the Bookings tab is tapped again before the row is opened.
        app.tap("navigationBookings");

        app.tap("FX-1001");
        assertEquals(BookingDetailActivity.class, app.screen().getClass());
        // Swift, Limited plan: 60 an hour for 24 hours; the deposit of 2,000 on top.
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(java.util.List.of("Booking ID FX-1001", "Confirmed", "Base Fare", "₹ 1440", "₹ 2000", "Cancel", "Modify")));

        app.tap("Cancel");
        // "btn_yes" confirms the cancel dialog; the PUT is expected only after this confirmation.
        app.tap("btn_yes");
        assertTrue(backend.requests().contains("PUT /api/booking/cancel"));
        // A day or more ahead, cancelling costs 200 of the 3,440 paid.
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("Booking FX-1001 is cancelled. ₹3,240 will be refunded to you."));
        app.tap("btn_ok");
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("Refund initiated"));
        // Reads the stored booking back from the server, showing that the cancel request changed
        // its customerStatus.
        assertEquals(7, backend.booking(CUSTOMER, "FX-1001").get("customerStatus").getAsInt());
    }

    @Test
    @Config(qualifiers = "h1600dp") // a tall phone: all rows of a tab show
    public void eachRowButtonOpensWhatItsPageIdNames() throws Exception {
        app.launch(new Intent().setClassName("com.fenlavik", SplashActivity.class.getName()));
        app.tap("navigationBookings");
        app.tap("Call us");
        // The most recent entry of app.outside() is the dial intent started by "Call us".
        Intent dial = app.outside().get(app.outside().size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:18001234567", dial.getData().toString());

        app.tap("Ongoing");
        app.tap("SB-3001");
        // Built from backend.baseUrl(), so the expected address follows whatever address the
        // server runs on.
        assertEquals("a subscription opens its web address", backend.baseUrl() + "open/pune/subscriptions/SB-3001", app.outside().get(app.outside().size() - 1).getData().toString());

        app.tap("Completed");
        app.tap("Pay dues");
        // "Pay dues" first sends the partial-payment request, then opens the payment screen.
        assertTrue(backend.requests().contains("POST /api/payment/partial"));
        assertEquals(PaymentNewActivity.class, app.screen().getClass());
        // The payment screen receives the amount as a double extra; 0 is the fallback when the
        // extra is missing, and 0.001 is the allowed difference.
        assertEquals(450.0, app.screen().getIntent().getDoubleExtra("amount", 0), 0.001);
    }
}
