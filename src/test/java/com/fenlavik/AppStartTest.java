/*
 * Drives the app from its launcher entry in a hosted AppHost, against a BackendServer stub that is
 * started before each test and stopped after it. A first open walks the three-page tour and the
 * usage choice before it reaches MainActivity. A later open goes straight to MainActivity, where
 * each bottom tab is tapped, and the Bookings tab sends a logged-out user through phone OTP login.
 */
package com.fenlavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.fenlavik.modules.account.activity.NewLoginSignUpActivity;
import com.fenlavik.modules.splashOnBoarding.activity.OnboardingActivity;
import com.fenlavik.modules.splashOnBoarding.activity.SelectionOnboardingActivity;
import com.fenlavik.modules.splashOnBoarding.activity.SplashActivity;
import com.fenlavik.preference.PreferenceManager;
import com.fenlavik.stub.AppHost;
import com.fenlavik.stub.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Replaced for every test, so the request log and the recorded OTPs hold only that test's
     * traffic.
     */
    private BackendServer backend;
    private final AppHost app = new AppHost();

    @Before
    public void startBackend() throws Exception {
        backend = AppHost.startBackend();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Sets the first-open flag before launching SplashActivity by explicit component name, as the
     * launcher does. The splash reads the flag when it starts, so reversing the two steps would
     * route by the previous test's value.
     */
    private void openFromLauncher(boolean firstOpen) throws Exception {
        // The preference singleton outlives one test's application, so each test sets its state.
        PreferenceManager.PreferenceInstance.getInstance(ApplicationProvider.getApplicationContext()).setIsFirstOpen(firstOpen);
        app.launch(new Intent().setClassName("com.fenlavik", SplashActivity.class.getName()));
    }

    @Test
    public void firstOpenTakesTheTourAndTheChoiceToTheHomeTab() throws Exception {
        openFromLauncher(true);
        assertEquals(OnboardingActivity.class, app.screen().getClass());
        // Three taps on Next pass the tour's pages, and the second page is checked by its text on
        // the way.
        app.tap("Next");
        assertTrue(app.visibleTexts().contains("Drive by the hour"));
        app.tap("Next");
        app.tap("Next");
        assertEquals(SelectionOnboardingActivity.class, app.screen().getClass());

        // Picking the rental option ends onboarding, and MainActivity then loads its home content,
        // so both the banners request and a story from its reply must be present.
        app.tap("Rent a car for a few hours or days");
        assertEquals(MainActivity.class, app.screen().getClass());
        assertTrue(backend.requests().contains("GET /stCore/api/booking/banners/get"));
        assertTrue("customer stories from banners/get", app.visibleTexts().contains("Anita R."));
    }

    @Test
    public void laterOpenGoesStraightHomeAndEachTabOpens() throws Exception {
        openFromLauncher(false);
        assertEquals(MainActivity.class, app.screen().getClass());

        // Tabs are tapped by their menu ids; Subscription shows offers from a separate banners
        // endpoint, and More shows the logged-out entry.
        app.tap("navigationSubscription");
        assertTrue("offers from banners/lt/get", app.visibleTexts().contains("SUBSCRIBE10"));
        app.tap("navigationMore");
        assertTrue(app.visibleTexts().contains("Log in / Sign up"));
        app.tap("navigationBookings");
        assertEquals("logged out, Bookings asks for a login", NewLoginSignUpActivity.class, app.screen().getClass());
        app.type("etPhone", "9876543210");
        app.tap("Continue");
        // The OTP the stub recorded for the typed number is split into its four digits, one per
        // box. Filling the last box completes the login and returns to MainActivity with
        // BookingsFragment in the container.
        String otp = backend.lastOtpSentTo("9876543210");
        String[] boxes = {"quadEditFirstInput", "quadEditSecondInput", "quadEditThirdInput", "quadEditFourthInput"};
        for (int i = 0; i < 4; i++) app.type(boxes[i], otp.substring(i, i + 1));
        assertEquals(MainActivity.class, app.screen().getClass());
        assertTrue("logged in, the Bookings tab opens", ((MainActivity) app.screen()).getSupportFragmentManager()
                .findFragmentById(R.id.container) instanceof com.fenlavik.modules.booking.fragment.BookingsFragment);
    }
}
