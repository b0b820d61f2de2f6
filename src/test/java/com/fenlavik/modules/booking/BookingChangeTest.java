/*
 * Checks two ways a booking can be changed once it is made. The first test opens FX-1001's detail,
 * asks to modify, picks another car and expects payment for only the price difference. The other
 * two tests go through the Ongoing tab's Extend on trip FX-1002. currentEndMovedBy reads the
 * trip's stored return date from the backend and moves it by whole days, and pickNewEnd picks that
 * day and hour in the extension picker. The tests then check either the extra charge and its
 * payment flow, or a shortening with no payment. Login and the backend come from BookingsTabTest's
 * shared static helpers.
 */
package com.fenlavik.modules.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.fenlavik.modules.booking.activity.BookingDetailActivity;
import com.fenlavik.modules.booking.activity.BookingExtensionActivity;
import com.fenlavik.modules.booking.activity.BookingModificationActivity;
import com.fenlavik.modules.booking.activity.ProductListModificationActivity;
import com.fenlavik.modules.payment.activity.PaymentNewActivity;
import com.fenlavik.modules.splashOnBoarding.activity.SplashActivity;
import com.fenlavik.stub.AppHost;
import com.fenlavik.stub.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/** Changing a booking: another car from the detail's Modify, a later or earlier end from the list's Extend. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // a tall phone: the rows of a tab and the hours of the picker all show
public class BookingChangeTest {

    private BackendServer backend;
    private final AppHost app = new AppHost();
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void startBackend() throws Exception {
        // This starts the backend and saves Priya's login in preferences, so every test opens
        // screens as that customer without going through the OTP flow.
        backend = BookingsTabTest.logInWithBookings(context);
    }

    @After
    public void stopBackend() {
        BookingsTabTest.logOut(context, backend);
    }

    @Test
    public void anotherCarForTheSameDatesOpensPaymentForTheDifference() throws Exception {
        app.launch(new Intent(context, BookingDetailActivity.class).putExtra("fromMyBooking", true).putExtra("bookingId", "FX-1001"));
        app.tap("Modify");
        // Modify first opens a confirmation dialog, and this tap dismisses it so the car list
        // appears.
        app.tap("btn_ok");
        assertEquals(ProductListModificationActivity.class, app.screen().getClass());
        assertTrue(backend.requests().contains("GET /stCore/api/booking/v1/search-car"));
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(List.of("Maruti Swift", "Hyundai Creta", "Maruti Ertiga")));

        app.tap("Maruti Ertiga");
        assertEquals(BookingModificationActivity.class, app.screen().getClass());
        // Ertiga, Limited plan: 90 an hour for the same 24 hours is 2,160, against 1,440 paid.
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(List.of("Amount to be paid", "₹ 720", "Pay ₹720")));
        app.tap("Pay ₹720");
        assertTrue(backend.requests().contains("POST /api/v1/booking/setPriceInfo"));
        assertEquals(PaymentNewActivity.class, app.screen().getClass());
        // The payment screen receives the difference as its amount extra and whichFlow 1 for a car
        // change. The extension test expects 3 for the same screen.
        assertEquals(720.0, app.screen().getIntent().getDoubleExtra("amount", 0), 0.001);
        assertEquals(1, app.screen().getIntent().getIntExtra("whichFlow", -1));
    }

    /** From the Ongoing tab's Extend on the trip, picks the new end (a day and an hour slot). */
    private void pickNewEnd(Calendar end) throws Exception {
        app.launch(new Intent().setClassName("com.fenlavik", SplashActivity.class.getName()));
        app.tap("navigationBookings");
        app.tap("Ongoing");
        app.tap("Extend trip");
        assertEquals(BookingExtensionActivity.class, app.screen().getClass());
        // This opens the end picker. The next two taps select the day, by its day-of-month number
        // alone, and then the hour slot, both taken from end.
        app.tap("ET");
        app.tap(String.valueOf(end.get(Calendar.DAY_OF_MONTH)));
        app.tap(end.get(Calendar.HOUR_OF_DAY) + ":00");
    }

    /** The trip's current end moved by some days, at 10:00 that day (the picker shows the hours from 4:00 to 13:00). */
    private Calendar currentEndMovedBy(int days) throws Exception {
        // The backend stores returnDate as an ISO-8601 instant in UTC. Parsing it with the UTC
        // zone gives the right moment before it is moved in the device's default zone.
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar end = Calendar.getInstance();
        end.setTime(iso.parse(backend.booking(BookingsTabTest.CUSTOMER, "FX-1002").get("returnDate").getAsString()));
        // With no move, the exact stored end is returned, seconds included, so it can serve as the
        // base the extra hours are counted from.
        if (days == 0) return end;
        end.add(Calendar.DAY_OF_MONTH, days);
        // A moved end is always set to 10:00 sharp, whatever hour the stored end had, so
        // pickNewEnd taps the 10:00 slot.
        end.set(Calendar.HOUR_OF_DAY, 10);
        end.set(Calendar.MINUTE, 0);
        end.set(Calendar.SECOND, 0);
        end.set(Calendar.MILLISECOND, 0);
        return end;
    }

    @Test
    public void aLaterEndIsPricedAndOpensPaymentForTheExtraHours() throws Exception {
        long oldEnd = currentEndMovedBy(0).getTimeInMillis();
        Calendar end = currentEndMovedBy(1);
        pickNewEnd(end);
        assertTrue(backend.requests().contains("POST /api/v1/booking/setPriceInfo"));
        // Creta, Standard plan: 130 an hour for the hours added.
        long owed = Math.round(130 * (end.getTimeInMillis() - oldEnd) / 3_600_000.0);
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(List.of("Proceed to payment", "₹" + owed)));

        app.tap("Proceed to payment");
        assertEquals(PaymentNewActivity.class, app.screen().getClass());
        assertEquals(owed, app.screen().getIntent().getDoubleExtra("amount", 0), 0.001);
        assertEquals("an ongoing trip is extended", 3, app.screen().getIntent().getIntExtra("whichFlow", -1));
    }

    @Test
    public void anEndBeforeTheCurrentEndShortensTheTripWithoutPayment() throws Exception {
        // The new end is one day before the stored end, at 10:00, so the trip gets shorter.
        Calendar end = currentEndMovedBy(-1);
        pickNewEnd(end);
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(List.of("Confirm",
                "Shortening your booking may still carry a charge. Tap to see the fare details.")));
        app.tap("Shortening your booking may still carry a charge. Tap to see the fare details.");
        assertTrue("the fare details open", app.visibleTexts().toString().contains("Weekday Hours"));
        // This closes the fare details sheet so the Confirm button can be tapped again.
        app.tap("iv_close");

        app.tap("Confirm");
        assertTrue(backend.requests().contains("POST /stCore/api/booking/v1/modify-booking"));
        // This dismisses the dialog shown after the modify-booking request, after which the app
        // returns to the booking detail.
        app.tap("btn_ok");
        assertEquals(BookingDetailActivity.class, app.screen().getClass());
        // The pattern gives day, short month, 12-hour time and an AM/PM marker, formatted in the
        // default zone that end was set in.
        SimpleDateFormat shown = new SimpleDateFormat("dd MMM hh:mm a");
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains(shown.format(end.getTime())));
        // The backend counts the modifications on a booking, so one shortening raises the count to
        // 1.
        assertEquals(1, backend.booking(BookingsTabTest.CUSTOMER, "FX-1002").get("modificationCount").getAsInt());
    }
}
