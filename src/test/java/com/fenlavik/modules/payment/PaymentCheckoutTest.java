/*
 * Covers the card checkout and the paid endings of a booking: what the card sheet hands to the
 * Razorpay checkout and where the app lands once the checkout answers.
 * Razorpay.setTestPaymentResult decides that answer. PaymentScreens.start leaves it null, so the
 * checkout reports itself unavailable and the payment is cancelled. Given a payment id and a
 * signature, it reports success instead. It has to be set before the tap that submits, and success
 * is confirmed both on screen and in the backend's requests and booking status.
 */
package com.fenlavik.modules.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenlavik.MainActivity;
import com.fenlavik.modules.payment.activity.ChauffeurThankYouActivity;
import com.fenlavik.modules.payment.activity.PaymentNewActivity;
import com.fenlavik.modules.payment.activity.ThankYouActivity;
import com.google.gson.JsonObject;
import com.razorpay.Razorpay;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaymentCheckoutTest {

    private final PaymentScreens pay = new PaymentScreens();

    @Before
    public void start() throws Exception {
        pay.start();
    }

    @After
    public void stop() {
        pay.stop();
    }

    /**
     * Fills every field of the card sheet in a valid form and submits it; the button label carries
     * the 5,600 due on the booking PaymentScreens opens.
     */
    private void payByCard() throws Exception {
        pay.app.tap("Credit, Debit & ATM cards");
        pay.app.type("etCardName", "Priya Sharma");
        pay.app.type("etCardNumber", "4111111111111111");
        pay.app.type("etExpiryDate", "05/29");
        pay.app.type("etCvv", "123");
        pay.app.tap("Pay ₹ 5,600 now");
    }

    @Test
    public void anUnpaidCardPaymentShowsTheCheckoutsErrorAndIsCancelled() throws Exception {
        pay.openPayment();
        payByCard();

        JSONObject options = pay.checkoutOptions();
        assertEquals("card", options.getString("method"));
        assertEquals("4111111111111111", options.getString("card[number]"));
        assertEquals("Priya Sharma", options.getString("card[name]"));
        // The expiry typed as month/year is split at the slash into two checkout options, 05 and
        // 29.
        assertEquals("05", options.getString("card[expiry_month]"));
        assertEquals("29", options.getString("card[expiry_year]"));
        assertEquals("123", options.getString("card[cvv]"));
        // The order is created before the checkout opens, so this request is recorded even though
        // the payment then fails.
        assertTrue(pay.backend.requests().contains("POST /api/v1/rv/paytm/payment/rp/id/create"));
        assertEquals(PaymentNewActivity.class, pay.app.screen().getClass());
        assertTrue(pay.app.visibleTexts().contains("Payment not completed: Razorpay checkout is not available in this build."));
        List<JsonObject> payments = pay.backend.payments();
        // Exactly one payment row: the failed attempt is written once, as CANCEL with the card
        // mode.
        assertEquals(1, payments.size());
        assertEquals("CANCEL", payments.get(0).get("status").getAsString());
        assertEquals("Razorpay_card", payments.get(0).get("detailedPaymentMode").getAsString());
        assertEquals("PENDING", pay.backend.paymentBooking(pay.bookingId()).get("paymentStatus").getAsString());
    }

    @Test
    public void aPaidBookingEndsOnTheThankYouScreen() throws Exception {
        Razorpay.setTestPaymentResult("pay_N5x1", "sig_N5x1");
        pay.openPayment();
        payByCard();

        assertEquals(ThankYouActivity.class, pay.app.screen().getClass());
        assertEquals("PAID", pay.backend.paymentBooking(pay.bookingId()).get("paymentStatus").getAsString());
        List<String> requests = pay.backend.requests();
        // Success posts the payment ids to razorPaySucess and saves the continue step before the
        // thank-you screen shows, and the booking turns PAID.
        assertTrue(requests.contains("POST /api/payment/razorPaySucess"));
        assertTrue(requests.contains("POST /api/booking/continue/save"));
        List<String> texts = pay.app.visibleTexts();
        assertTrue(texts.contains("Booking ID: " + pay.bookingId()));
        assertTrue(texts.contains("Thank you for making the payment of ₹5,600"));
        assertTrue(texts.contains("Maruti"));
        assertTrue(texts.contains("Swift"));

        // Back from the thank-you screen goes to the app's main screen, not to payment.
        pay.app.tap("back");
        assertEquals(MainActivity.class, pay.app.screen().getClass());
    }

    @Test
    public void aPaidChauffeurBookingEndsOnTheChauffeurThankYouScreen() throws Exception {
        Razorpay.setTestPaymentResult("pay_C3k9", "sig_C3k9");
        pay.openChauffeurPayment();
        // A net banking bank tile submits at once, with no separate pay button, and the success
        // result set above pays it.
        pay.app.tap("HDFC");

        assertEquals("12", pay.backend.paymentBooking(pay.bookingId()).get("type").getAsString());
        assertEquals("PAID", pay.backend.paymentBooking(pay.bookingId()).get("paymentStatus").getAsString());
        assertEquals(ChauffeurThankYouActivity.class, pay.app.screen().getClass());
        // The chauffeur thank-you screen loads its booking from the chauffeur-drive endpoint,
        // which supplies the address and the 8 hours that openChauffeurPayment booked.
        assertTrue(pay.backend.requests().contains("GET /stCore/api/chauffeur-drive/v1/booking/get"));
        List<String> texts = pay.app.visibleTexts();
        assertTrue(texts.contains("Booking ID: " + pay.bookingId()));
        assertTrue(texts.contains("Koregaon Park, Pune"));
        assertTrue(texts.contains("8 hours"));
    }
}
