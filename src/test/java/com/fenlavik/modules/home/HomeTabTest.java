/*
 * Opens MainActivity against the backend and checks the home tab: how many banners it shows, where
 * each banner and the FAQ link lead, and when the popup appears. Before each launch the popup's
 * record is written into the preferences, so a test sets how often the popup was shown and how
 * long ago. Setup also marks the app as opened before.
 */
package com.fenlavik.modules.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.fenlavik.MainActivity;
import com.fenlavik.R;
import com.fenlavik.modules.web.WebViewActivity;
import com.fenlavik.preference.PreferenceManager;
import com.fenlavik.stub.AppHost;
import com.fenlavik.stub.BackendServer;
import com.fenlavik.utils.CommonData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // text laid out as on a phone, for the tap on a link
public class HomeTabTest {

    private BackendServer backend;
    private final AppHost app = new AppHost();
    private PreferenceManager prefs;

    @Before
    public void startBackend() throws Exception {
        backend = AppHost.startBackend();
        prefs = PreferenceManager.PreferenceInstance.getInstance(ApplicationProvider.getApplicationContext());
        prefs.setIsFirstOpen(false);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** The popup's record on the phone: how often it was shown, and when last (hours ago; 0 for never). */
    private void popupSeen(int times, int hoursAgo) {
        prefs.getAppSharedPreferenceInstance().edit().putInt("sanitize_popup_count", times)
                .putLong("sanitize_popup_timestamp", hoursAgo == 0 ? 0 : System.currentTimeMillis() - hoursAgo * 3_600_000L).commit();
    }

    private boolean popupShown() throws Exception {
        app.launch(new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class));
        // Each call launches the home screen afresh, so one test can check the popup again after
        // each change to its record.
        return app.visibleTexts().contains("Monsoon ready");
    }

    private String webLink() {
        // The URL last loaded into the screen's WebView, as Robolectric's shadow records it.
        return Shadows.shadowOf((android.webkit.WebView) app.screen().findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void homeShowsTheBannersAndEachBannerAndFaqLinkOpensItsPage() throws Exception {
        // Already shown twice, the most allowed, so the popup stays away during the banner checks.
        popupSeen(2, 0);
        app.launch(new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class));
        assertTrue(backend.requests().contains("GET /stCore/api/booking/banners/get"));
        assertEquals("offers", 2, ((ViewPager) app.screen().findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals("sanitised cars", 1, ((RecyclerView) app.screen().findViewById(R.id.recycler_3)).getAdapter().getItemCount());
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(java.util.List.of("Anita R.", "Doorstep delivery")));

        // The banners in recycler_2 lead three ways: the first opens a bottom sheet, the second an
        // in-app web page, the third a custom tab.
        app.tapItem("recycler_2", 0);
        assertTrue("the banner's bottom sheet", app.visibleTexts().containsAll(java.util.List.of("Why subscribe?", "SUBSCRIBE10")));
        app.tap("back");
        assertEquals("Back closes the sheet first", MainActivity.class, app.screen().getClass());
        assertFalse(app.visibleTexts().contains("Why subscribe?"));
        app.tapItem("recycler_2", 0);
        app.tap("Got it");
        assertFalse(app.visibleTexts().contains("Why subscribe?"));

        app.tapItem("recycler_2", 1);
        assertEquals(WebViewActivity.class, app.screen().getClass());
        assertEquals(backend.baseUrl() + "web/subscription/plans", webLink());
        app.tap("back");

        app.tapItem("recycler_2", 2);
        // A custom tab leaves MainActivity in front, so its URL is read from the last intent sent
        // out of the app.
        assertEquals("a custom tab", MainActivity.class, app.screen().getClass());
        assertEquals(backend.baseUrl() + "web/subscription/compare", app.outside().get(app.outside().size() - 1).getDataString());

        app.tap("Where can I read the terms?");
        // tapLink taps the linked words inside the answer text, which needs the native text layout
        // set on the class.
        app.tapLink("terms and conditions");
        assertEquals(WebViewActivity.class, app.screen().getClass());
        assertEquals(CommonData.TermsAndConditionsURL, webLink());
    }

    @Test
    public void popupShowsUntilItsCountIsReachedAndNotAgainWithinItsInterval() throws Exception {
        // Traced: count 0 shows the popup and raises the count to 1. An instant later and at 23
        // hours it is still inside 24 hours. At 25 hours with count 1 it shows again. Count 2 is
        // the limit.
        popupSeen(0, 0);
        assertTrue("never shown", popupShown());
        assertEquals(1, CommonData.getSanitizePopupCount(ApplicationProvider.getApplicationContext()));
        assertFalse("shown an instant ago, the interval is 24 hours", popupShown());
        popupSeen(1, 23);
        assertFalse("23 hours ago", popupShown());
        popupSeen(1, 25);
        assertTrue("25 hours ago, once so far", popupShown());
        popupSeen(2, 25);
        assertFalse("shown twice, the most it may be", popupShown());
    }
}
