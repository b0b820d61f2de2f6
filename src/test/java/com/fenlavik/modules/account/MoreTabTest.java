/*
 * UI tests of the More tab, run through AppHost against a new backend for each test, with captcha
 * stored as disabled. The logged-out menu opens the FAQ and privacy pages and sends feedback to
 * login. A customer logged in by phone OTP sends feedback, changes the password, edits the
 * profile, logs out and deletes the account. Results are checked both on the backend and in the
 * user data stored on the device.
 */
package com.fenlavik.modules.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.fenlavik.MainActivity;
import com.fenlavik.modules.account.activity.ChangePassword;
import com.fenlavik.modules.account.activity.FeedbackActivity;
import com.fenlavik.modules.account.activity.ManageProfile;
import com.fenlavik.modules.account.activity.NewLoginSignUpActivity;
import com.fenlavik.modules.splashOnBoarding.activity.SplashActivity;
import com.fenlavik.modules.web.WebViewActivity;
import com.fenlavik.stub.AppHost;
import com.fenlavik.stub.BackendServer;
import com.fenlavik.utils.CommonData;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The More tab's menu, logged out and logged in, and the screens its items open. */
@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {

    /**
     * The tests log in with this number; the feedback, password and logout checks expect the
     * backend to know it as cust-1001.
     */
    private static final String PHONE = "9876543210";

    private BackendServer backend;
    private final AppHost app = new AppHost();
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void startBackend() throws Exception {
        backend = AppHost.startFresh();
        // Unlike the email login tests, captcha is off here.
        CommonData.saveCaptchaEnable(context, false);
    }

    @After
    public void stopBackend() {
        // Removing the stored user makes the next test start logged out.
        CommonData.removeUserPreference(context);
        backend.stop();
    }

    private void openMore() throws Exception {
        app.launch(new Intent().setClassName("com.fenlavik", SplashActivity.class.getName()));
        app.tap("navigationMore");
    }

    /** Logs the customer in by their phone's OTP from the More tab, which shows them on the way back. */
    private void openMoreLoggedIn(String phone) throws Exception {
        openMore();
        app.tap("Log in / Sign up");
        app.type("etPhone", phone);
        app.tap("Continue");
        // The OTP is read from the backend only after Continue, since that tap is what sends it;
        // it must have at least four characters.
        String otp = backend.lastOtpSentTo(phone);
        app.type("quadEditFirstInput", otp.substring(0, 1));
        app.type("quadEditSecondInput", otp.substring(1, 2));
        app.type("quadEditThirdInput", otp.substring(2, 3));
        app.type("quadEditFourthInput", otp.substring(3, 4));
    }

    @Test
    public void loggedOutMenuOpensFaqAndPrivacyPagesAndAsksToLogInForFeedback() throws Exception {
        openMore();
        app.tap("FAQs");
        assertEquals(WebViewActivity.class, app.screen().getClass());
        // Each menu item opens the same web screen and passes the page through the "link" extra,
        // which must equal the matching CommonData URL.
        assertEquals(CommonData.FAQURL, app.screen().getIntent().getStringExtra("link"));
        app.tap("back");
        app.tap("Privacy policy");
        assertEquals(CommonData.PrivacyPolicyURL, app.screen().getIntent().getStringExtra("link"));
        app.tap("back");
        app.tap("Share feedback");
        assertEquals(NewLoginSignUpActivity.class, app.screen().getClass());
    }

    @Test
    public void loggedInCustomerSendsFeedbackAndChangesPassword() throws Exception {
        openMoreLoggedIn(PHONE);
        app.tap("Share feedback");
        assertEquals(FeedbackActivity.class, app.screen().getClass());
        app.type("searchInput", "Smooth delivery, thank you");
        app.tap("Submit");
        // The backend records feedback as the customer id, a colon and the text.
        assertTrue(backend.feedbacks().contains("cust-1001: Smooth delivery, thank you"));
        app.tap("back");

        app.tap("Change password");
        assertEquals(ChangePassword.class, app.screen().getClass());
        app.type("name_input", "priya@2024");
        app.type("phone_input", "newpass1");
        app.type("email_input", "newpass2");
        app.tap("submit_button");
        // The second and third fields differ here (newpass1 and newpass2), so the mismatch error
        // must show.
        assertTrue(app.visibleTexts().contains("New password and confirm password do not match"));
        app.type("email_input", "newpass1");
        app.tap("submit_button");
        // Once the third field is retyped to match, the backend holds the new password.
        assertEquals("newpass1", backend.password("cust-1001"));

        assertEquals("back on the More tab", MainActivity.class, app.screen().getClass());
        app.tap("My bookings");
        BottomNavigationView tabs = app.screen().findViewById(com.fenlavik.R.id.bottomNavigation);
        // The My bookings item doesn't open a new screen; it switches the bottom navigation to the
        // bookings tab.
        assertEquals(com.fenlavik.R.id.navigationBookings, tabs.getSelectedItemId());
    }

    @Test
    public void loggedInCustomerEditsTheirProfileAndLogsOut() throws Exception {
        openMoreLoggedIn(PHONE);
        app.tap("Manage profile");
        assertEquals(ManageProfile.class, app.screen().getClass());
        // Opening the profile loads it from the backend.
        assertTrue(backend.requests().contains("POST /api/customer/getCustomersProfileData"));
        app.tap("imgEditName");
        app.type("etUserName", "Priya S Sharma");
        app.tap("btnSaveName");
        assertEquals("Priya S Sharma", backend.customer(PHONE).get("name").getAsString());
        // A saved name must change both on the backend and in the user data stored on the device.
        assertEquals("Priya S Sharma", CommonData.getUserData(context).getData().getName());
        app.tap("back");

        // The first Logout tap is followed by a rotation. After that the test reopens More and
        // taps Logout twice: once on the menu and once on the confirmation.
        app.tap("Logout");
        app.tap("rotate");
        app.tap("navigationMore");
        app.tap("Logout");
        app.tap("Logout");
        // Logout sends a PUT with the customer id, clears the stored user and brings back the
        // logged-out menu.
        assertTrue(backend.requests().contains("PUT /api/customer/logout/cust-1001"));
        assertNull(CommonData.getUserData(context));
        assertTrue(app.visibleTexts().contains("Log in / Sign up"));
    }

    @Test
    public void facebookCustomerDeletesTheirAccountFromTheProfile() throws Exception {
        openMoreLoggedIn("9833344455");
        app.tap("Manage profile");
        app.tap("Delete account");
        // The second text of the confirmation sheet confirms the deletion, after which the backend
        // no longer has the account linked to this number's email.
        app.tap("secondText");
        assertTrue(backend.requests().contains("POST /api/customer/deleteAccount"));
        assertNull(backend.customerWithEmail("sameer.khan@example.com"));
    }
}
