/*
 * Drives phone-number OTP login and sign-up through the app's screens with AppHost, against a
 * BackendServer started for each test, then checks the requests that server recorded and the user
 * that CommonData saved. askOtpFor goes from the splash screen through the More tab to the phone
 * field and taps Continue. enterOtp then fills the four single-digit boxes with the code the
 * server reports as sent, so no test hard-codes an OTP. Setup saves the captcha flag before
 * anything launches. Teardown clears the saved user preferences and then stops the server, so each
 * test starts logged out.
 */
package com.fenlavik.modules.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.fenlavik.MainActivity;
import com.fenlavik.core.model.userdata.UserData;
import com.fenlavik.modules.account.activity.NewLoginSignUpActivity;
import com.fenlavik.modules.account.activity.OtpVerificationActivity;
import com.fenlavik.modules.account.activity.PersonalDetailsActivity;
import com.fenlavik.modules.splashOnBoarding.activity.SplashActivity;
import com.fenlavik.stub.AppHost;
import com.fenlavik.stub.BackendServer;
import com.fenlavik.utils.CommonData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {

    /**
     * The tests expect the backend to hold a customer record for this number; they compare the
     * saved user's token with backend.customer(EXISTING).
     */
    private static final String EXISTING = "9876543210";

    private BackendServer backend;
    /**
     * JUnit 4 creates a new instance for each test method, so each test gets its own AppHost and
     * no screen state carries over.
     */
    private final AppHost app = new AppHost();
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void startBackend() throws Exception {
        backend = AppHost.startFresh();
        // Saved before askOtpFor launches any screen, so the flag is already in place when the
        // login screens start.
        CommonData.saveCaptchaEnable(context, true);
    }

    @After
    public void stopBackend() {
        // User preferences are removed first, so a later test never finds the user that this test
        // logged in.
        CommonData.removeUserPreference(context);
        backend.stop();
    }

    /** From the More tab to the OTP screen for this number. */
    private void askOtpFor(String phone) throws Exception {
        app.launch(new Intent().setClassName("com.fenlavik", SplashActivity.class.getName()));
        app.tap("navigationMore");
        app.tap("Log in / Sign up");
        // Checking the login screen before typing makes a navigation failure show up here rather
        // than as a missing "etPhone" field.
        assertEquals(NewLoginSignUpActivity.class, app.screen().getClass());
        app.type("etPhone", phone);
        app.tap("Continue");
    }

    /**
     * The otp must have at least four characters, or substring throws
     * StringIndexOutOfBoundsException; "4821" puts 4, 8, 2 and 1 into the boxes in order.
     */
    private void enterOtp(String otp) throws Exception {
        app.type("quadEditFirstInput", otp.substring(0, 1));
        app.type("quadEditSecondInput", otp.substring(1, 2));
        app.type("quadEditThirdInput", otp.substring(2, 3));
        app.type("quadEditFourthInput", otp.substring(3, 4));
    }

    @Test
    public void existingCustomerLogsInWithTheOtpSentToTheirPhone() throws Exception {
        askOtpFor(EXISTING);
        assertEquals(OtpVerificationActivity.class, app.screen().getClass());
        // The OTP screen shows the number with a "+91 " prefix and a space.
        assertTrue(app.visibleTexts().contains("+91 " + EXISTING));

        enterOtp(backend.lastOtpSentTo(EXISTING));

        assertTrue(backend.requests().contains("POST /stCore/api/customer/v1/verify"));
        UserData user = CommonData.getUserData(context);
        assertEquals("Priya Sharma", user.getData().getName());
        assertEquals(backend.customer(EXISTING).get("accessToken").getAsString(), user.getData().getAccessToken());
        assertEquals("back where the login started", MainActivity.class, app.screen().getClass());
    }

    @Test
    public void aCodePastedIntoOneBoxFillsAllFourAndLogsIn() throws Exception {
        askOtpFor(EXISTING);
        // The whole code goes into the second box only; the test expects the screen to spread it
        // over all four boxes and submit it on its own.
        app.type("quadEditSecondInput", backend.lastOtpSentTo(EXISTING));

        assertTrue(backend.requests().contains("POST /stCore/api/customer/v1/verify"));
        assertEquals("Priya Sharma", CommonData.getUserData(context).getData().getName());
    }

    @Test
    public void wrongOtpShowsTheErrorAndLogsNobodyIn() throws Exception {
        askOtpFor(EXISTING);
        String sent = backend.lastOtpSentTo(EXISTING);
        // Adds one to the sent code and wraps it to four digits, so it always differs from the
        // sent code: "1234" becomes "1235", and "9999" becomes 10000 % 10000 = 0, formatted by
        // %04d as "0000".
        enterOtp(String.format("%04d", (Integer.parseInt(sent) + 1) % 10000));

        assertEquals(OtpVerificationActivity.class, app.screen().getClass());
        assertTrue(app.visibleTexts().contains("The OTP you entered is incorrect"));
        // A null from getUserData means no user was saved after the refused code.
        assertNull(CommonData.getUserData(context));
    }

    @Test
    public void aShortNumberCannotAskForAnOtp() throws Exception {
        // Five digits is too short, so Continue must leave the app on the login screen without
        // sending the v2 init request.
        askOtpFor("98765");

        assertEquals(NewLoginSignUpActivity.class, app.screen().getClass());
        assertFalse(backend.requests().contains("POST /stCore/api/customer/v2/init"));
    }

    @Test
    public void newNumberSignsUpWithNameAndEmail() throws Exception {
        // A number other than EXISTING; after its OTP the flow goes on to the personal details
        // screen instead of logging in.
        String phone = "9123456780";
        askOtpFor(phone);
        enterOtp(backend.lastOtpSentTo(phone));
        assertEquals(PersonalDetailsActivity.class, app.screen().getClass());

        app.type("etName", "Arjun Mehta");
        // This email belongs to the existing customer, so the first Done is expected to raise the
        // "already registered" prompt.
        app.type("etEmail", "priya.sharma@example.com");
        app.tap("Done");
        // The rotation comes before the check, so the prompt has to survive the activity being
        // recreated.
        app.tap("rotate");
        assertTrue("a taken email asks to be verified", app.visibleTexts().contains("This email is already registered with us. Verify it to continue."));
        // The prompt is closed before a new email is entered and Done is tapped again.
        app.tap("closeButton");
        app.type("etEmail", "arjun.mehta@example.com");
        app.tap("Done");

        assertTrue(backend.requests().contains("POST /stCore/api/customer/v1/mobile-signup-customer"));
        // The server record for the new number now stores the second email, not the refused one.
        assertEquals("arjun.mehta@example.com", backend.customer(phone).get("email").getAsString());
        UserData user = CommonData.getUserData(context);
        assertEquals("Arjun Mehta", user.getData().getName());
        assertEquals(phone, user.getData().getPhoneNumber());
        assertEquals(MainActivity.class, app.screen().getClass());
    }

    @Test
    public void moreTabShowsTheLoggedInCustomerAndTheirCredit() throws Exception {
        askOtpFor(EXISTING);
        enterOtp(backend.lastOtpSentTo(EXISTING));
        assertTrue("refreshed as the tab resumes", app.screen() instanceof MainActivity);
        assertTrue(app.visibleTexts().contains("Priya Sharma"));
        // Opening the More tab as a logged-in user also fetches the credit data shown next.
        assertTrue(backend.requests().contains("POST /api/customer/getUsersRevvCreditsData"));
        assertTrue("credit from the stand-in", app.visibleTexts().contains("₹1,500"));
    }
}
