/*
 * Checks that the card and UPI ID sheets of the payment screen, reached through the shared payment
 * helper, refuse bad input before any payment request is made. The card sheet writes its field
 * errors into the hints of its input layouts and keeps its pay button disabled until every field
 * is valid; cardSheet and hint read these back through the fragment manager. The UPI ID sheet
 * shows one message for an unknown ID and another for a malformed one.
 */
package com.fenlavik.modules.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.fenlavik.R;
import com.fenlavik.modules.payment.activity.PaymentNewActivity;
import com.fenlavik.modules.payment.fragment.BottomFragmentPayViaCard;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaymentRulesTest {

    private final PaymentScreens pay = new PaymentScreens();

    @Before
    public void start() throws Exception {
        pay.start();
    }

    @After
    public void stop() {
        pay.stop();
    }

    private View cardSheet() {
        // Returns the first card sheet found among the attached fragments; if there is none, the
        // test fails with "no card sheet".
        for (Fragment f : ((PaymentNewActivity) pay.app.screen()).getSupportFragmentManager().getFragments()) {
            if (f instanceof BottomFragmentPayViaCard) return f.getView();
        }
        throw new AssertionError("no card sheet");
    }

    private String hint(int layoutId) {
        // The sheet writes its error into the hint, so the hint reads "Card number" when the field
        // is valid and an error text when not.
        return String.valueOf(((TextInputLayout) cardSheet().findViewById(layoutId)).getHint());
    }

    @Test
    public void theCardSheetChecksTheNumberExpiryAndCvvBeforeItPays() throws Exception {
        pay.openPayment();
        pay.app.tap("Credit, Debit & ATM cards");
        pay.app.type("etCardName", "Priya Sharma");
        // Each field is bad in its own way: the last digit changed, the expiry without its slash,
        // and a CVV of two digits.
        pay.app.type("etCardNumber", "4111 1111 1111 1112");
        pay.app.type("etExpiryDate", "0529");
        pay.app.type("etCvv", "12");

        assertEquals("Invalid card number", hint(R.id.first_layout));
        assertEquals("Invalid expiry date", hint(R.id.third_layout));
        assertEquals("Invalid CVV", hint(R.id.fourth_layout));
        assertFalse(cardSheet().findViewById(R.id.payButton).isEnabled());

        // Fixing all three restores the hints and enables pay, and no payment id request was sent
        // while any field was bad.
        pay.app.type("etCardNumber", "4111 1111 1111 1111");
        pay.app.type("etExpiryDate", "05/29");
        pay.app.type("etCvv", "123");
        assertEquals("Card number", hint(R.id.first_layout));
        assertTrue(cardSheet().findViewById(R.id.payButton).isEnabled());
        assertFalse("nothing sent while the card was not valid", pay.backend.requests().contains("POST /api/v1/rv/paytm/payment/rp/id/create"));
        // After a turn the sheet is closed, and opening card again gives a fresh sheet with the
        // plain hint.
        pay.app.tap("rotate");
        pay.app.tap("Credit, Debit & ATM cards");
        assertEquals("a turned phone closes the sheet, and card opens a new one", "Card number", hint(R.id.first_layout));
    }

    @Test
    public void aValidCardNumberTypedLastLetsTheSheetPay() throws Exception {
        pay.openPayment();
        pay.app.tap("Credit, Debit & ATM cards");
        pay.app.type("etCardName", "Priya Sharma");
        pay.app.type("etExpiryDate", "05/29");
        pay.app.type("etCvv", "123");
        // Typed last, the valid number still enables pay, so validity is judged across all fields
        // whatever the typing order.
        pay.app.type("etCardNumber", "4111 1111 1111 1111");

        assertTrue(cardSheet().findViewById(R.id.payButton).isEnabled());
    }

    @Test
    public void anUnknownOrMalformedUpiIdShowsItsErrorAndCannotPay() throws Exception {
        pay.openPayment();
        pay.app.tap("Pay via UPI ID");
        // Turned before typing, so the UPI sheet has to work on the new screen.
        pay.app.tap("rotate");
        pay.app.type("inputField", "nobody@okaxis");
        pay.app.tap("Verify");
        // A well-formed ID that does not resolve shows this error.
        assertTrue(pay.app.visibleTexts().contains("Invalid UPI ID"));

        // A handle of digits only after the @ is refused with a different message, and no Pay now
        // button appears.
        pay.app.type("inputField", "priya@12345");
        pay.app.tap("Verify");
        assertTrue(pay.app.visibleTexts().contains("Please enter a valid UPI ID"));
        assertFalse(pay.app.visibleTexts().contains("Pay now"));
        assertFalse(pay.backend.requests().contains("POST /api/v1/rv/paytm/payment/rp/id/create"));
    }
}
