/*
 * End-to-end login tests: each one starts the app at the splash screen against a new backend,
 * drives the screens through AppHost by view id or visible text, and checks the requests the
 * backend recorded and the user data stored on the device. Phone login, email OTP sign-up and
 * login, and Google sign-in are covered, along with the contact-details step that follows them.
 * Several tests rotate the screen to check that a sheet or list survives re-creation. Each test
 * expects to start logged out, which the teardown restores.
 */
package com.fenlavik.modules.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.fenlavik.MainActivity;
import com.fenlavik.core.model.userdata.UserData;
import com.fenlavik.modules.account.activity.ContactDetailsActivity;
import com.fenlavik.modules.account.activity.NewLoginSignUpActivity;
import com.fenlavik.modules.splashOnBoarding.activity.SplashActivity;
import com.fenlavik.stub.AppHost;
import com.fenlavik.stub.BackendServer;
import com.fenlavik.utils.CommonData;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Logins by email OTP and Google, and the contact details a level-1 customer gives after them. */
@RunWith(RobolectricTestRunner.class)
public class EmailLoginTest {

    /**
     * This is replaced for every test by startBackend and stopped in stopBackend.
     */
    private BackendServer backend;
    private final AppHost app = new AppHost();
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void startBackend() throws Exception {
        backend = AppHost.startFresh();
        // Captcha is stored as enabled before any screen opens; the More tab tests store it as
        // disabled.
        CommonData.saveCaptchaEnable(context, true);
    }

    @After
    public void stopBackend() {
        // The test Google account is reset first so that a signed-in account can't leak into the
        // next test.
        GoogleSignIn.setSignedInAccountForTest(null);
        CommonData.removeUserPreference(context);
        backend.stop();
    }

    private void openLogin() throws Exception {
        // The app is launched through the splash screen, as a user would open it, and then the
        // login screen is reached from the More tab.
        app.launch(new Intent().setClassName("com.fenlavik", SplashActivity.class.getName()));
        app.tap("navigationMore");
        app.tap("Log in / Sign up");
        assertEquals(NewLoginSignUpActivity.class, app.screen().getClass());
    }

    private void continueWithEmail(String email) throws Exception {
        openLogin();
        // This switches the login screen from phone entry to email entry before the email is
        // typed.
        app.tap("mImgPhoneEmail");
        app.type("etEmail", email);
        app.tap("Continue");
    }

    /**
     * Each digit goes into its own box. The code must have at least four characters, or substring
     * throws.
     */
    private void enterMailedOtp(String otp) throws Exception {
        app.type("otp1", otp.substring(0, 1));
        app.type("otp2", otp.substring(1, 2));
        app.type("otp3", otp.substring(2, 3));
        app.type("otp4", otp.substring(3, 4));
    }

    /**
     * The phone OTP boxes use different ids from the mailed ones but are filled the same way.
     */
    private void enterPhoneOtp(String otp) throws Exception {
        app.type("quadEditFirstInput", otp.substring(0, 1));
        app.type("quadEditSecondInput", otp.substring(1, 2));
        app.type("quadEditThirdInput", otp.substring(2, 3));
        app.type("quadEditFourthInput", otp.substring(3, 4));
    }

    private void askPhoneOtp(String phone) throws Exception {
        openLogin();
        app.type("etPhone", phone);
        app.tap("Continue");
    }

    @Test
    public void customerWithTwoEmailsOnOnePhonePicksOneAndLogsInByItsOtp() throws Exception {
        // A phone number with two emails on file lists both after its OTP. Picking the second one
        // asks for an emailed OTP, and that login stores the second account's id and token.
        String phone = "9811122233";
        String work = "rohan@kapoortraders.example.com";
        askPhoneOtp(phone);
        enterPhoneOtp(backend.lastOtpSentTo(phone));
        assertTrue(app.visibleTexts().contains("rohan.kapoor@example.com"));
        app.tap("rotate");
        assertTrue("a turned phone asks again", app.visibleTexts().contains("rohan.kapoor@example.com"));

        app.tap(work);
        app.tap("Verify email");
        assertTrue(backend.requests().contains("POST /api/v2/customer/checkSocialLogin"));
        assertTrue(app.visibleTexts().contains(work));
        enterMailedOtp(backend.lastOtpMailedTo(work));

        assertTrue(backend.requests().contains("POST /api/v2/customer/loginwithOTP"));
        UserData user = CommonData.getUserData(context);
        assertEquals("cust-2002", user.getData().getCustomerID());
        // The stored token must be the one the backend holds for the chosen email, not for the
        // other email on the same phone.
        assertEquals(backend.customerWithEmail(work).get("accessToken").getAsString(), user.getData().getAccessToken());
        assertEquals(MainActivity.class, app.screen().getClass());
    }

    @Test
    public void resendWaitsForTheTimerThenSendsANewOtp() throws Exception {
        String phone = "9876543210";
        askPhoneOtp(phone);
        // Only the Continue tap has sent an init request at this point, so the early resend tap
        // must leave the count at 1.
        app.tap("quadEditFifthLabel");
        assertEquals("no resend before the 30 s", 1, Collections.frequency(backend.requests(), "POST /stCore/api/customer/v2/init"));

        // Advancing the main looper's clock by 30 seconds lets the resend timer run out without
        // waiting in real time.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        app.tap("quadEditFifthLabel");
        assertEquals(2, Collections.frequency(backend.requests(), "POST /stCore/api/customer/v2/init"));
        enterPhoneOtp(backend.lastOtpSentTo(phone));
        assertEquals("Priya Sharma", CommonData.getUserData(context).getData().getName());
    }

    @Test
    public void newEmailSignsUpAndThenGivesNameAndPhone() throws Exception {
        // An unknown email takes the sign-up path: sendSignupOTP, then setEmailIDForSignup after
        // the code, then the contact form with the email already shown.
        String email = "neha.rao@example.com";
        continueWithEmail(email);
        assertTrue(backend.requests().contains("POST /api/v2/customer/sendSignupOTP"));
        enterMailedOtp(backend.lastOtpMailedTo(email));

        assertTrue(backend.requests().contains("POST /api/v2/customer/setEmailIDForSignup"));
        assertEquals("a new account gives its contact details", ContactDetailsActivity.class, app.screen().getClass());
        assertTrue(app.visibleTexts().contains(email));
        app.type("secondInput", "Neha Rao");
        app.type("fourthInput", "9900112233");
        app.tap("Proceed");

        assertTrue(backend.requests().contains("POST /api/customer/signUpWithCustomerID"));
        JsonObject account = backend.customerWithEmail(email);
        assertEquals("9900112233", account.get("phoneNumber").getAsString());
        UserData user = CommonData.getUserData(context);
        assertEquals("Neha Rao", user.getData().getName());
        // Giving a name and a phone number raises the stored validation level to 2.
        assertEquals(2, (int) user.getData().getValidationLevel());
        assertEquals(MainActivity.class, app.screen().getClass());
    }

    @Test
    public void aBadEmailCannotContinueAndAWrongMailedOtpShowsTheError() throws Exception {
        // Without a top-level domain, Continue sends no request, and the corrected email is typed
        // on the same screen.
        continueWithEmail("neha.rao@example");
        assertFalse(backend.requests().contains("POST /api/v2/customer/sendSignupOTP"));

        app.type("etEmail", "neha.rao@example.com");
        app.tap("Continue");
        String sent = backend.lastOtpMailedTo("neha.rao@example.com");
        // The wrong code is one more than the sent code, wrapped to four digits: "0420" becomes
        // "0421" and "9999" becomes "0000", so it never matches.
        enterMailedOtp(String.format("%04d", (Integer.parseInt(sent) + 1) % 10000));
        assertTrue(app.visibleTexts().contains("The OTP you entered is incorrect"));
        app.tap("rotate");
        assertTrue("a turned phone shows the sheet again", app.visibleTexts().contains("neha.rao@example.com"));
        // A rejected code leaves no account on the backend and no user stored on the device.
        assertNull(backend.customerWithEmail("neha.rao@example.com"));
        assertNull(CommonData.getUserData(context));
    }

    @Test
    public void knownEmailLogsInByOtpAndALevelOneAccountGetsItsPassword() throws Exception {
        String email = "kabir.singh@icloud.example.com";
        continueWithEmail(email);
        // This known email gets the login OTP rather than the sign-up one.
        assertTrue("an Apple account switches to the login OTP", backend.requests().contains("POST /api/v2/customer/sendLoginOTP"));
        enterMailedOtp(backend.lastOtpMailedTo(email));
        // This account still has validation level 1, so after the OTP it lands on the contact form
        // instead of the main screen.
        assertEquals(ContactDetailsActivity.class, app.screen().getClass());

        app.type("secondInput", "Kabir Singh");
        app.type("fourthInput", "9700011122");
        app.tap("Proceed");
        // Proceeding on a level-1 account makes the backend email a password, which the test reads
        // back and types to finish.
        assertTrue(backend.requests().contains("POST /api/customer/forgotPassword"));
        assertTrue(app.visibleTexts().contains("Password successfully sent to your email ID"));
        app.type("thirdInput", backend.password("cust-2004"));
        app.tap("formSubtitle");

        assertEquals("Kabir Singh", backend.customerWithEmail(email).get("name").getAsString());
        assertEquals(MainActivity.class, app.screen().getClass());
    }

    @Test
    public void googleSignInWithNoAccountChosenLeavesTheLoginScreenUsable() throws Exception {
        openLogin();
        // No test Google account is set, so the sign-in yields no account and no googlePlusLogin
        // request is made.
        app.tap("mImgGoogle");
        assertEquals(NewLoginSignUpActivity.class, app.screen().getClass());
        assertNull(CommonData.getUserData(context));
        assertFalse(backend.requests().contains("POST /api/v2/customer/googlePlusLogin"));
    }

    @Test
    public void googleAccountLogsInOrSignsUp() throws Exception {
        GoogleSignIn.setSignedInAccountForTest(new GoogleSignInAccount("g-110022", "meera.iyer@gmail.example.com", "Meera Iyer", "token-1"));
        // An email that is registered through Google gets a sheet offering Google sign-in, and the
        // sheet must survive the rotation.
        continueWithEmail("meera.iyer@gmail.example.com");
        app.tap("rotate");
        assertTrue(app.visibleTexts().contains("Registered through Google"));
        app.tap("Continue with Google");
        assertEquals("Meera Iyer", CommonData.getUserData(context).getData().getName());
        // Clearing the stored user and signing in again with the Google button alone must log the
        // same account in.
        CommonData.removeUserPreference(context);
        openLogin();
        app.tap("mImgGoogle");
        assertEquals("Meera Iyer", CommonData.getUserData(context).getData().getName());
        assertEquals(MainActivity.class, app.screen().getClass());

        CommonData.removeUserPreference(context);
        // A Google account the backend doesn't know is registered through setEmailIDViaGoogle and
        // then asked for its contact details.
        GoogleSignIn.setSignedInAccountForTest(new GoogleSignInAccount("g-330044", "dev.patel@gmail.example.com", "Dev Patel", "token-2"));
        openLogin();
        app.tap("mImgGoogle");
        assertTrue(backend.requests().contains("POST /api/customer/setEmailIDViaGoogle"));
        assertEquals(ContactDetailsActivity.class, app.screen().getClass());
        assertNotEquals(null, backend.customerWithEmail("dev.patel@gmail.example.com"));
    }
}
