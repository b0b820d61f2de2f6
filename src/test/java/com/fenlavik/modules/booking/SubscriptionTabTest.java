/*
 * Checks the Subscriptions tab for a user who is not logged in. The offer banners load, the
 * comparison sheet opens, and choosing Pune makes the tab load that city's car categories once the
 * user comes back from the web page. @After stops the backend and then resets the city choice held
 * in the CityListData singleton.
 */
package com.fenlavik.modules.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.fenlavik.modules.citySelection.model.CityListData;
import com.fenlavik.modules.splashOnBoarding.activity.SplashActivity;
import com.fenlavik.preference.PreferenceManager;
import com.fenlavik.stub.AppHost;
import com.fenlavik.stub.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Subscriptions tab: offers and the car categories of the city, from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTabTest {

    private BackendServer backend;
    private final AppHost app = new AppHost();

    @Before
    public void startBackend() throws Exception {
        backend = AppHost.startBackend();
        // This marks the app as opened before, the same flag BookingsTabTest's login helper sets,
        // but no user is saved here.
        PreferenceManager.PreferenceInstance.getInstance(ApplicationProvider.getApplicationContext()).setIsFirstOpen(false);
    }

    @After
    public void stopBackend() throws Exception {
        backend.stop();
        // CityListData outlives the test: no city stays chosen.
        for (String name : new String[]{"mSelectedCity", "selectedLtCity"}) {
            // getDeclaredField throws if either name no longer exists, which makes the @After
            // fail. setAccessible lets the write go through whatever the fields' access level is.
            java.lang.reflect.Field city = CityListData.class.getDeclaredField(name);
            city.setAccessible(true);
            city.set(CityListData.INSTANCE, null);
        }
    }

    @Test
    public void theSubscriptionsTabShowsTheOffersAndTheCarsOfTheCity() throws Exception {
        app.launch(new Intent().setClassName("com.fenlavik", SplashActivity.class.getName()));
        app.tap("navigationSubscription");
        assertTrue(backend.requests().contains("GET /api/banners/lt/get"));
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(java.util.List.of("Offers for you", "SUBSCRIBE10", "Subscribing vs buying a car")));

        // The sheet's text is checked first, and headerImage is tapped before the city is picked.
        app.tap("countText");
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("Zero down payment & road tax"));
        app.tap("headerImage");

        app.tap("Select a city");
        app.tap("Pune");
        // The city's plans open on the web, in a custom tab; back on the tab, its cars are Pune's.
        assertEquals("Pune", CityListData.INSTANCE.getLtSelectedCity().getCityName());
        app.tap("back");
        // The car list request is checked only after back, once the app is on the tab again.
        assertTrue(backend.requests().contains("POST /api/v1/lt/minprice/carlists"));
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(java.util.List.of("Hatchbacks", "SUVs")));
    }
}
