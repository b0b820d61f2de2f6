/*
 * Runs the app against a backend set up for each test: it opens the splash screen, logs in with
 * the one-time code the backend recorded, expects the feedback screen for booking RV9001, and
 * checks the rating the backend stores after Submit. Setup and teardown reset a static flag and
 * the stored preferences, which would otherwise carry over between tests.
 */
package com.fenlavik.modules.rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.fenlavik.modules.rating.activity.ShareFeedbackActivity;
import com.fenlavik.modules.splashOnBoarding.activity.SplashActivity;
import com.fenlavik.stub.AppHost;
import com.fenlavik.stub.BackendServer;
import com.fenlavik.utils.CommonData;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A customer whose finished booking awaits feedback is asked to rate it when the app starts. */
@RunWith(RobolectricTestRunner.class)
public class RatingTest {

    private static final String PHONE = "9845012345";

    private BackendServer backend;
    private final AppHost app = new AppHost();
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void startBackend() throws Exception {
        backend = AppHost.startFresh();
        CommonData.saveCaptchaEnable(context, false);
        // A static field keeps its value from one test to the next in the same class loader, so it
        // is set to false before each run.
        CommonData.feedBackAsked = false;
    }

    @After
    public void stopBackend() {
        // The stored preferences are cleared so that a following test does not start with this
        // test's preferences.
        CommonData.removeUserPreference(context);
        backend.stop();
    }

    @Test
    public void finishedBookingIsRatedWhenTheAppStarts() throws Exception {
        app.launch(new Intent().setClassName("com.fenlavik", SplashActivity.class.getName()));
        app.tap("navigationMore");
        app.tap("Log in / Sign up");
        app.type("etPhone", PHONE);
        app.tap("Continue");
        // The code is read back from the backend and split into its first four characters, one per
        // input box; a code shorter than four characters makes substring throw.
        String otp = backend.lastOtpSentTo(PHONE);
        app.type("quadEditFirstInput", otp.substring(0, 1));
        app.type("quadEditSecondInput", otp.substring(1, 2));
        app.type("quadEditThirdInput", otp.substring(2, 3));
        app.type("quadEditFourthInput", otp.substring(3, 4));

        // Back from the login, the home screen starts again and asks.
        assertTrue(backend.requests().contains("GET /api/askUserFeedBack/customerID=cust-2005"));
        // This compares the class exactly, so a subclass of ShareFeedbackActivity on screen would
        // fail the check.
        assertEquals(ShareFeedbackActivity.class, app.screen().getClass());
        assertTrue(backend.requests().contains("POST /api/app/userFeedBackDetails"));
        assertTrue(app.visibleTexts().contains("Booking ID RV9001, Swift"));

        app.tap("ratingBar");
        app.tap("Late delivery");
        // Other is tapped as well, but only the first issueDetails entry is checked, so Late
        // delivery must come first in what is sent.
        app.tap("Other");
        app.type("commentInput", "The car came 40 minutes late");
        app.tap("Submit");

        JsonObject rating = backend.rating("RV9001");
        assertEquals("The car came 40 minutes late", rating.get("message").getAsString());
        JsonObject overall = rating.getAsJsonArray("ratingMenu").get(0).getAsJsonObject();
        assertEquals("overall", overall.get("ratingType").getAsString());
        assertEquals("the middle of five stars", 3, overall.get("rate").getAsInt());
        assertEquals("Late delivery", rating.getAsJsonArray("issueDetails").get(0).getAsJsonObject().get("issues").getAsString());
        // After Submit, the feedback screen must no longer be the current one.
        assertFalse(app.screen() instanceof ShareFeedbackActivity);
    }
}
