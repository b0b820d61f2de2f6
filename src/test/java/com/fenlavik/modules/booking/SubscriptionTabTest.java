/*
 * Tests the Subscriptions tab, where a city's offers and car categories load when the tab opens
 * and a city is chosen. Setup starts a backend and marks the app as opened before. The second test
 * swaps in a logged-in backend from BookingsTabTest to show that a customer's plans open inside
 * the app. Teardown stops the server and clears the saved user and the stored city key. It also
 * sets two fields of the CityListData.INSTANCE singleton to null by reflection, because otherwise
 * a city chosen here would stay selected in the next test.
 */
package com.fenlavik.modules.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.fenlavik.modules.citySelection.model.CityListData;
import com.fenlavik.modules.splashOnBoarding.activity.SplashActivity;
import com.fenlavik.modules.web.WebViewActivity;
import com.fenlavik.utils.CommonData;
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
        PreferenceManager.PreferenceInstance.getInstance(ApplicationProvider.getApplicationContext()).setIsFirstOpen(false);
    }

    @After
    public void stopBackend() throws Exception {
        // Stops whichever backend the test ended with; the second test replaces the field, so this
        // stops the logged-in one.
        backend.stop();
        CommonData.removeUserPreference(ApplicationProvider.getApplicationContext());
        // commit() writes at once, so the key is already gone when the next test reads the
        // preferences.
        PreferenceManager.PreferenceInstance.getInstance(ApplicationProvider.getApplicationContext())
                .getAppSharedPreferenceInstance().edit().remove("selected_lt_city").commit();
        // CityListData outlives the test: no city stays chosen.
        for (String name : new String[]{"mSelectedCity", "selectedLtCity"}) {
            // getDeclaredField throws NoSuchFieldException if either field is renamed, which fails
            // teardown instead of leaving a city selected.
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

        app.tap("countText");
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("Zero down payment & road tax"));
        app.tap("headerImage");
        app.tap("countText");
        // After the rotation the tab is tapped again, so choosing a city happens on the recreated
        // screen.
        app.tap("rotate");
        app.tap("navigationSubscription");

        app.tap("Select a city");
        app.tap("Pune");
        // The city's plans open on the web, in a custom tab; back on the tab, its cars are Pune's.
        assertEquals("Pune", CityListData.INSTANCE.getLtSelectedCity().getCityName());
        app.tap("back");
        // The car list request for the chosen city is expected after returning to the tab.
        assertTrue(backend.requests().contains("POST /api/v1/lt/minprice/carlists"));
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(java.util.List.of("Hatchbacks", "SUVs")));
    }

    /** A logged-in customer's plans carry their access token, so they open in the app, not in a browser. */
    @Test
    public void aLoggedInCustomersPlansOpenInTheAppWithTheirToken() throws Exception {
        // The setup backend is stopped first; logInWithBookings starts a new one and assigns it to
        // the field that teardown will stop.
        backend.stop();
        backend = BookingsTabTest.logInWithBookings(ApplicationProvider.getApplicationContext());
        app.launch(new Intent().setClassName("com.fenlavik", SplashActivity.class.getName()));
        app.tap("navigationSubscription");
        app.tap("Select a city");
        app.tap("Pune");
        assertEquals(WebViewActivity.class, app.screen().getClass());
        // The plan link must carry the customer ID and token that logInWithBookings saved.
        assertTrue(app.screen().getIntent().getStringExtra("link").contains("/stock/cars_pricing?source=app&utm_source=webview_from_LT_native_home&tenureType=MT&customerID=cust-1001&accessToken=token-of-priya"));
        // An empty outside() shows that no intent left the app, so nothing was handed to a
        // browser.
        assertTrue(app.outside().isEmpty());
    }
}
