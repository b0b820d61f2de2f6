/*
 * Opens the booking detail straight from an intent for bookings in different states, and checks
 * which actions it offers and where each one leads. openDetail takes the place of a tap on a
 * Bookings tab row. Each test asserts on the visible texts and taps an action. It then checks the
 * request the backend received and, where it applies, the booking's stored customerStatus or the
 * extras handed to the payment screen.
 */
package com.fenlavik.modules.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.fenlavik.modules.booking.activity.BookingDetailActivity;
import com.fenlavik.modules.booking.activity.BookingExtensionActivity;
import com.fenlavik.modules.payment.activity.PaymentNewActivity;
import com.fenlavik.stub.AppHost;
import com.fenlavik.stub.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** What the booking detail offers for a booking's state: cancel, modify, extend, checkout, pay dues. */
@RunWith(RobolectricTestRunner.class)
public class BookingDetailRulesTest {

    private BackendServer backend;
    private final AppHost app = new AppHost();
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void startBackend() throws Exception {
        backend = BookingsTabTest.logInWithBookings(context);
    }

    @After
    public void stopBackend() {
        BookingsTabTest.logOut(context, backend);
    }

    /** The detail as a row of the Bookings tab opens it. */
    private List<String> openDetail(String bookingId) throws Exception {
        // These are the same extras the first BookingChangeTest test uses to open FX-1001's
        // detail.
        app.launch(new Intent(context, BookingDetailActivity.class).putExtra("fromMyBooking", true).putExtra("bookingId", bookingId));
        assertEquals(BookingDetailActivity.class, app.screen().getClass());
        // The texts are read once, on arrival. After any tap, the tests call app.visibleTexts()
        // again to read the new screen.
        return app.visibleTexts();
    }

    @Test
    public void anOngoingTripOffersOnlyModifyWhichExtendsIt() throws Exception {
        List<String> texts = openDetail("FX-1002");
        assertTrue(texts.toString(), texts.containsAll(List.of("Ongoing", "Modify")));
        assertFalse(texts.contains("Cancel"));
        assertFalse(texts.contains("Checkout"));
        app.tap("Modify");
        app.tap("btn_ok");
        assertEquals(BookingExtensionActivity.class, app.screen().getClass());
    }

    @Test
    public void aTripThatCannotBeCancelledIsCheckedOutOnceItsReturnTimeHasPassed() throws Exception {
        List<String> texts = openDetail("FX-1006");
        assertFalse(texts.toString(), texts.contains("Cancel"));
        // The lower-case "modify" is tapped by id, not by label, and on this booking it opens the
        // checkout confirmation.
        app.tap("modify");
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("Are you sure you want to checkout?"));
        app.tap("btn_ok");
        assertTrue(backend.requests().contains("PUT /api/booking/checkout"));
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("You have checked out of FX-1006"));
        // After the checkout request, the backend's record for the booking is expected to hold
        // customerStatus 5.
        assertEquals(5, backend.booking(BookingsTabTest.CUSTOMER, "FX-1006").get("customerStatus").getAsInt());
    }

    @Test
    public void anInvoicedTripWithDuesOffersToPayThemAndNothingElse() throws Exception {
        List<String> texts = openDetail("FX-1004");
        assertTrue(texts.toString(), texts.containsAll(List.of("Invoice sent", "Pay balance ₹ 450")));
        assertFalse(texts.contains("Cancel"));
        assertFalse(texts.contains("Modify"));
        app.tap("Pay balance ₹ 450");
        assertTrue(backend.requests().contains("POST /api/payment/partial"));
        assertEquals(PaymentNewActivity.class, app.screen().getClass());
        Intent payment = app.screen().getIntent();
        assertEquals(450.0, payment.getDoubleExtra("amount", 0), 0.001);
        // A dues payment carries whichFlow 4, isDues true and the booking id. The car change and
        // extension flows use whichFlow 1 and 3 instead.
        assertEquals(4, payment.getIntExtra("whichFlow", -1));
        assertTrue(payment.getBooleanExtra("isDues", false));
        assertEquals("FX-1004", payment.getStringExtra("bookingId"));
    }
}
