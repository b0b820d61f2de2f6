/*
 * Drives the payment screen's Amazon Pay wallet path end to end through PaymentScreens: linking
 * the account, choosing the wallet, and the charge outcomes the AmazonPayManager test hooks are
 * set to return. PaymentScreens.start clears every hook, so a test gets a linked account or a
 * charge result only by setting it before the tap that uses it. After each step the test reads the
 * backend's recorded requests, payment rows and booking status to see what the app sent and how it
 * settled the booking.
 */
package com.fenlavik.modules.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.amazon.apay.hardened.external.AmazonPayManager;
import com.fenlavik.modules.payment.activity.PaymentNewActivity;
import com.fenlavik.modules.payment.activity.ThankYouActivity;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AmazonPayTest {

    /**
     * One helper per test instance; start and stop bracket every test, so no backend or saved user
     * carries over to the next one.
     */
    private final PaymentScreens pay = new PaymentScreens();

    @Before
    public void start() throws Exception {
        pay.start();
    }

    @After
    public void stop() {
        pay.stop();
    }

    /** Links Amazon Pay (the authorization granted by the test) and picks it to pay. */
    private void linkAndPick() throws Exception {
        // Must be set before tapping Link: with no test authorization the link tap posts nothing,
        // as the first test shows.
        AmazonPayManager.setTestAuthorization("ANa1b2c3", "amzn1.application-oa2-client.fenlavik", "https://fenlavik.example/apay");
        pay.app.tap("Link");
        assertTrue(pay.backend.requests().contains("POST /api/amazonPay/linkAccount"));
        assertTrue(pay.app.visibleTexts().contains("Linked to your Amazon account"));
        // The wallet radio only picks the method; the pay button is the tap that posts
        // initiatePayment.
        pay.app.tap("walletRadio");
        pay.app.tap("mBtnAddPay");
        assertTrue(pay.backend.requests().contains("POST /api/amazonPay/initiatePayment"));
    }

    @Test
    public void aCancelledAmazonPayChargeAsksToCancelThePayment() throws Exception {
        pay.openPayment();
        pay.app.tap("Link");
        // The hooks were cleared in start, so this first tap shows that linking depends on the
        // authorization linkAndPick sets.
        assertFalse("not authorized: nothing linked", pay.backend.requests().contains("POST /api/amazonPay/linkAccount"));
        assertTrue(pay.app.visibleTexts().contains("Link"));

        linkAndPick();

        // No charge result was set, so the charge comes back with no outcome and the app stays on
        // payment and asks whether to cancel.
        assertEquals(PaymentNewActivity.class, pay.app.screen().getClass());
        assertTrue(pay.app.visibleTexts().contains("Do you want to cancel this payment?"));
        pay.app.tap("Yes, cancel");
        List<JsonObject> payments = pay.backend.payments();
        // The last payment row is the one the cancel wrote; the booking stays PENDING because
        // nothing was paid.
        assertEquals("CANCEL", payments.get(payments.size() - 1).get("status").getAsString());
        assertEquals("AMAZONPAY_WALLET_AUTODEBIT", payments.get(payments.size() - 1).get("detailedPaymentMode").getAsString());
        assertEquals("PENDING", pay.backend.paymentBooking(pay.bookingId()).get("paymentStatus").getAsString());
    }

    @Test
    public void aFailedAmazonPayChargeShowsItsErrorAndAPaidOneEndsOnTheThankYouScreen() throws Exception {
        pay.openPayment();
        String ref = pay.booked.get("paytm_ref_id").getAsString();
        // The result's sellerOrderId is the booking's paytm_ref_id, which lets the app match the
        // charge to this booking's order; FAILURE comes with a reason code and a description.
        AmazonPayManager.setTestChargeResult(Uri.parse("https://amazonpay.example/charge?status=FAILURE&reasonCode=InsufficientBalance"
                + "&description=Payment+declined&sellerOrderId=" + ref));
        linkAndPick();

        assertEquals(PaymentNewActivity.class, pay.app.screen().getClass());
        assertTrue(pay.app.visibleTexts().contains("Payment failed. Please try again."));
        // The failed charge is recorded as the first payment row, with status CANCEL.
        assertEquals("CANCEL", pay.backend.payments().get(0).get("status").getAsString());
        pay.app.tap("OK");

        // The retry reuses the account linked earlier, so only the pay button is tapped; a SUCCESS
        // result with the same reference sends the app through processChargeCallback to a PAID
        // booking and the thank-you screen.
        AmazonPayManager.setTestChargeResult(Uri.parse("https://amazonpay.example/charge?orderTotalCurrencyCode=INR&orderTotalAmount=5600.0"
                + "&amazonOrderId=S04-7731&signature=c2lnbmF0dXJl&description=Charged&reasonCode=001&transactionDate=1765700000000"
                + "&sellerOrderId=" + ref + "&status=SUCCESS"));
        pay.app.tap("mBtnAddPay");

        assertTrue(pay.backend.requests().contains("GET /api/amazonpay/processChargeCallback"));
        assertEquals("PAID", pay.backend.paymentBooking(pay.bookingId()).get("paymentStatus").getAsString());
        assertEquals(ThankYouActivity.class, pay.app.screen().getClass());
        assertTrue(pay.app.visibleTexts().contains("Booking ID: " + pay.bookingId()));
    }
}
