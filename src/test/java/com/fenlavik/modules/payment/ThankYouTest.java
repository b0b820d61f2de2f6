/*
 * Follows a paid booking onto the thank-you screen and from there to its links. The test first
 * stores a recent search in the search database and marks it as the search the booking came from.
 * It then pays, so it can check that the thank-you flow deletes that search. Database calls go
 * through io, which runs each one on its own thread and blocks until it returns.
 */
package com.fenlavik.modules.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenlavik.database.SearchDatabase;
import com.fenlavik.modules.booking.activity.BookingDetailActivity;
import com.fenlavik.modules.payment.activity.ThankYouActivity;
import com.fenlavik.modules.web.WebViewActivity;
import com.fenlavik.preference.PreferenceManager;
import com.razorpay.Razorpay;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import app.search.RecentSearch;
import app.search.RecentSearchDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThankYouTest {

    private final PaymentScreens pay = new PaymentScreens();

    @Before
    public void start() throws Exception {
        pay.start();
    }

    @After
    public void stop() {
        pay.stop();
    }

    private static <T> T io(Callable<T> work) throws Exception {
        // Each call makes a new single-thread executor and waits on the Future; get rethrows a
        // failure wrapped in an ExecutionException.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    @Test
    public void theThankYouScreenShowsThePaidBookingAndLeadsToItsDetail() throws Exception {
        // The search the customer booked from, picked from Home's recent searches.
        RecentSearchDao dao = SearchDatabase.Companion.getDatabase(pay.context).getSearchDao();
        // One day ahead in milliseconds; the search spans two days from there, 172,800,000 ms.
        long start = System.currentTimeMillis() + 86_400_000L;
        io(() -> { dao.insert(new RecentSearch(null, start, start + 172_800_000L, 48.0, "Pune", "city-pune", null, 8, 18.52, 73.85, 77L)); return null; });
        // The stored row is read back rather than reusing the inserted object, so the preference
        // holds the search as the database returns it.
        RecentSearch picked = io(() -> dao.findSearches("city-pune", start, start + 172_800_000L)).get(0);
        PreferenceManager.PreferenceInstance.getInstance(pay.context).saveRecentSearch(picked);
        Razorpay.setTestPaymentResult("pay_T7q2", "sig_T7q2");

        pay.openPayment();
        // With a success result set, tapping a bank tile pays at once and ends on the thank-you
        // screen.
        pay.app.tap("HDFC");

        assertEquals(ThankYouActivity.class, pay.app.screen().getClass());
        List<String> texts = pay.app.visibleTexts();
        assertTrue(texts.contains("Booking ID: " + pay.bookingId()));
        assertTrue(texts.contains("Pune"));
        assertTrue(texts.contains("Priya Sharma"));
        assertTrue(pay.backend.requests().contains("POST /api/booking/continue/save"));
        assertEquals(116L, pay.customer.get("continuePageID").getAsLong());
        // The same query that found the row before payment now finds nothing.
        assertTrue("the recent search it came from is removed", io(() -> dao.findSearches("city-pune", start, start + 172_800_000L)).isEmpty());

        pay.app.tap("Terms and conditions");
        assertEquals(WebViewActivity.class, pay.app.screen().getClass());
        // Back from the web view returns to the thank-you screen, where Manage booking is tapped
        // next.
        pay.app.tap("back");
        pay.app.tap("Manage booking");
        assertEquals(BookingDetailActivity.class, pay.app.screen().getClass());
        // The id may be a text of its own or part of a longer one, so the check accepts either a
        // whole-text match or a substring of all visible texts.
        assertTrue(pay.app.visibleTexts().contains(pay.bookingId()) || pay.app.visibleTexts().toString().contains(pay.bookingId()));
    }
}
