/*
 * Opens the payment screen through a shared helper, with one UPI app installed before each test,
 * and checks the methods the server lists and the options each method hands to the checkout. The
 * first test checks the order of the method sections, then the booking details and bank sheets
 * across a turn of the phone. The second taps each method in turn and reads the checkout options
 * it produced. Each checkout answers unpaid, and assertOptions dismisses that message so the next
 * method can be tapped.
 */
package com.fenlavik.modules.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenlavik.modules.payment.activity.PaymentNewActivity;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaymentMethodsTest {

    private final PaymentScreens pay = new PaymentScreens();

    @Before
    public void start() throws Exception {
        pay.start();
        // Installed so the UPI apps section has an app to list and to tap later.
        pay.installUpiApp("com.google.android.apps.nbu.paisa.user", "Google Pay");
    }

    @After
    public void stop() {
        pay.stop();
    }

    @Test
    public void paymentShowsTheServersMethodsInItsOrderAndTheBookingDetails() throws Exception {
        pay.openPayment();

        assertEquals(PaymentNewActivity.class, pay.app.screen().getClass());
        assertTrue(pay.backend.requests().contains("POST /api/paymentMethodsV3"));
        List<String> texts = pay.app.visibleTexts();
        assertTrue(texts.contains("Maruti Swift | Pune | 2 days"));
        // Each title must come after the previous one; a missing title has index -1, which fails
        // the check because last starts at -1.
        int last = -1;
        for (String title : Arrays.asList("Cards", "UPI Apps", "UPI ID", "Wallets", "Net banking")) {
            assertTrue(title + " in the server's order", texts.indexOf(title) > last);
            last = texts.indexOf(title);
        }

        // The pay button opens the booking details sheet.
        pay.app.tap("Pay ₹ 5,600");
        assertTrue("the booking details sheet", pay.app.visibleTexts().contains("2 days"));
        pay.app.tap("rotate");
        assertTrue("a turned phone keeps the sheet", pay.app.visibleTexts().containsAll(Arrays.asList("Booking details", "2 days")));
        pay.app.tap("back");
        pay.app.tap("Show more banks");
        pay.app.tap("rotate");
        // Searching after the turn shows the bank sheet stayed open with a working filter.
        pay.app.type("searchText", "kotak");
        assertTrue("and the bank sheet", pay.app.visibleTexts().contains("Kotak Mahindra Bank"));
    }

    /** Each method reaches the checkout with its own options; the unpaid answer is cancelled and shown. */
    @Test
    public void eachMethodSendsItsOptionsToTheCheckout() throws Exception {
        pay.openPayment();

        pay.app.tap("HDFC");
        assertOptions("netbanking", "bank", "HDFC");

        pay.app.tap("Show more banks");
        // A bank beyond the listed ones is found through the bank sheet's search; the checkout
        // gets the bank's code, not its name.
        pay.app.type("searchText", "kotak");
        pay.app.tap("Kotak Mahindra Bank");
        assertOptions("netbanking", "bank", "KKBK");

        pay.app.tap("Google Pay");
        assertOptions("upi", "upi_app_package_name", "com.google.android.apps.nbu.paisa.user");
        // A UPI app goes to the checkout as an intent flow naming the app's package.
        assertEquals("intent", pay.checkoutOptions().getString("_[flow]"));

        pay.app.tap("walletRadio");
        pay.app.tap("mBtnAddPay");
        assertOptions("wallet", "wallet", "freecharge");

        // The UPI ID must be verified, which shows its holder's name, before Pay now appears.
        pay.app.tap("Pay via UPI ID");
        pay.app.type("inputField", "priya.sharma@okaxis");
        pay.app.tap("Verify");
        assertTrue("the account holder", pay.app.visibleTexts().contains("Priya Sharma"));
        pay.app.tap("Pay now");
        assertOptions("upi", "vpa", "priya.sharma@okaxis");

        List<String> modes = new java.util.ArrayList<>();
        // Every attempt is recorded as cancelled against the same booking, in the order tapped,
        // with a mode naming the checkout, the method and the bank, app, wallet or collect.
        for (JsonObject p : pay.backend.payments()) {
            assertEquals(pay.bookingId(), p.get("bookingID").getAsString());
            assertEquals("CANCEL", p.get("status").getAsString());
            modes.add(p.get("detailedPaymentMode").getAsString());
        }
        assertEquals(Arrays.asList("Razorpay_netbanking_HDFC", "Razorpay_netbanking_KKBK", "Razorpay_upi_Google Pay",
                "Razorpay_wallet_freecharge", "Razorpay_upi_collect"), modes);
    }

    /** The checkout got this method and detail for the booking's order, and its unpaid answer shows. */
    private void assertOptions(String method, String key, String value) throws Exception {
        JSONObject options = pay.checkoutOptions();
        assertEquals(method, options.getString("method"));
        assertEquals(value, options.getString(key));
        // The amount is the ₹5,600 total times 100, sent as a string.
        assertEquals("560000", options.getString("amount"));
        assertTrue(options.getString("order_id").startsWith("order_"));
        assertEquals(PaymentNewActivity.class, pay.app.screen().getClass());
        assertTrue(pay.app.visibleTexts().contains("Payment not completed: Razorpay checkout is not available in this build."));
        // Dismisses the unpaid message so the next method can be tapped.
        pay.app.tap("btn_request_ok");
    }
}
