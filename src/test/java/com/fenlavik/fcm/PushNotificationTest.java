/*
 * Hands FCMService pushes shaped as Firebase delivers them, then checks the notification it posts,
 * the intent that tapping it fires, and the screen that intent opens in the hosted app. The
 * payload's pageID picks the destination and pageData carries its arguments. Login state, the
 * stored customer id, the selected city and the foreground flag kept in CommonData change the
 * route or stop the notification. Each test starts logged out with the app marked as in the
 * background. A few tests instead launch MainActivity with notification extras, or check token
 * saving and the home FAQ link.
 */
package com.fenlavik.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import com.clevertap.android.sdk.CleverTapAPI;
import com.fenlavik.MainActivity;
import com.fenlavik.core.model.userdata.Data;
import com.fenlavik.core.model.userdata.UserData;
import com.fenlavik.modules.account.activity.NewLoginSignUpActivity;
import com.fenlavik.modules.booking.activity.BookingDetailActivity;
import com.fenlavik.modules.citySelection.model.CityListData;
import com.fenlavik.modules.home.model.homeData.Cities;
import com.fenlavik.modules.booking.activity.DeliveryApproveActivity;
import com.fenlavik.modules.booking.activity.PickupApproveActivity;
import com.fenlavik.modules.pdp.activity.ProductSummaryActivity;
import com.fenlavik.modules.web.WebViewActivity;
import com.fenlavik.stub.AppHost;
import com.fenlavik.stub.BackendServer;
import com.fenlavik.utils.CommonData;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    private BackendServer backend;
    private final AppHost app = new AppHost();
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void startBackend() throws Exception {
        backend = AppHost.startBackend();
        // Granted up front, so a null from push() reflects the service's own choice.
        Shadows.shadowOf((Application) context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The preference singleton outlives one test's application, so each test sets its state.
        CommonData.removeUserPreference(context);
        // The continued-booking push is posted only while this flag is false, as the last push
        // test shows.
        CommonData.saveAppForegroundStatus(context, false);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Stores a UserData holding only a customer id. The routes below treat that as logged in, and
     * compare the id with a push's customerID.
     */
    private void logIn(String customerId) {
        Data data = new Data();
        data.setCustomerID(customerId);
        UserData user = new UserData();
        user.setData(data);
        CommonData.saveUserData(context, user);
    }

    /** Hands FCMService a push as Firebase delivers it; returns the notification it posted, or null. */
    private Notification push(int pageId, JSONObject pageData) throws Exception {
        // The whole payload is one JSON string under the notification extra of the bundle
        // RemoteMessage is built from.
        JSONObject notification = new JSONObject().put("title", "Fenlavik").put("body", "Your booking").put("pageID", pageId).put("pageData", pageData);
        Bundle extras = new Bundle();
        extras.putString("from", "1234567890");
        extras.putString("notification", notification.toString());
        // setupService creates the service first, so onMessageReceived runs on a created instance.
        Robolectric.setupService(FCMService.class).onMessageReceived(new RemoteMessage(extras));
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // The service posts under notification id 1; null here means nothing was posted.
        Notification posted = Shadows.shadowOf(manager).getNotification(1);
        // Checked only when something was posted, so tests that expect null still pass.
        if (posted != null) assertEquals("Channel_ID", posted.getChannelId());
        return posted;
    }

    /** Taps the notification: fires its content intent and returns the screen it starts. */
    private Intent tap(Notification notification) throws Exception {
        // Sending the PendingIntent makes Robolectric record the activity start instead of showing
        // it. getNextStartedActivity pops that intent so the test can inspect or launch it.
        notification.contentIntent.send();
        return Shadows.shadowOf((Application) context).getNextStartedActivity();
    }

    private JSONObject booking(String id) throws Exception {
        return new JSONObject().put("bookingIDForCustomer", id);
    }

    @Test
    public void bookingPushOpensItsDetailAndLoggedOutTheBookingsTab() throws Exception {
        logIn("C1");
        // pageID 1 with a booking id opens BookingDetailActivity for a logged-in customer, with
        // the id passed as bookingId.
        Intent opened = tap(push(1, booking("B100")));
        assertEquals(BookingDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("B100", opened.getStringExtra("bookingId"));
        app.launch(opened);
        assertEquals(BookingDetailActivity.class, app.screen().getClass());

        CommonData.removeUserPreference(context);
        // Logged out, the same push instead opens MainActivity on tab index 2, and that tab asks
        // for a login.
        opened = tap(push(1, booking("B100")));
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra("OpenWhichTab", 0));
        app.launch(opened);
        assertEquals("logged out, the Bookings tab asks for a login", NewLoginSignUpActivity.class, app.screen().getClass());
    }

    @Test
    public void approvalPushesOpenDeliveryAndPickupApproval() throws Exception {
        logIn("C1");
        // pageID 6 routes to delivery approval and 7 to pickup approval.
        app.launch(tap(push(6, booking("B200"))));
        assertEquals(DeliveryApproveActivity.class, app.screen().getClass());
        app.launch(tap(push(7, booking("B200"))));
        assertEquals(PickupApproveActivity.class, app.screen().getClass());
    }

    @Test
    public void bookingListPushOpensTheBookingsTab() throws Exception {
        logIn("C1");
        // pageID 2 needs no data and lands on MainActivity with BookingsFragment in its container.
        Intent opened = tap(push(2, new JSONObject()));
        app.launch(opened);
        assertEquals(MainActivity.class, app.screen().getClass());
        assertTrue(((MainActivity) app.screen()).getSupportFragmentManager().findFragmentById(com.fenlavik.R.id.container)
                instanceof com.fenlavik.modules.booking.fragment.BookingsFragment);
    }

    @Test
    public void mainActivityOpenedWithPushExtrasRoutesToTheApproval() throws Exception {
        logIn("C1");
        // With entrance set to Notification, MainActivity reads notificationPageId and bookingId
        // and forwards itself; page 7 goes to PickupApproveActivity.
        app.launch(new Intent(context, MainActivity.class).putExtra("OpenWhichTab", 2)
                .putExtra("entrance", "Notification").putExtra("notificationPageId", 7).putExtra("bookingId", "B300"));
        assertEquals(PickupApproveActivity.class, app.screen().getClass());
        // A page id it does not know sends it to the booking detail.
        app.launch(new Intent(context, MainActivity.class).putExtra("OpenWhichTab", 2)
                .putExtra("entrance", "Notification").putExtra("notificationPageId", 99).putExtra("bookingId", "B300"));
        assertEquals(BookingDetailActivity.class, app.screen().getClass());
    }

    @Test
    public void webPushesOpenTheLinkInAppOrInTheBrowser() throws Exception {
        String link = "https://example.com/offer";
        // pageID 14 loads itemLink in the in-app WebViewActivity, while 15 fires an ACTION_VIEW
        // intent carrying the link as its data.
        app.launch(tap(push(14, new JSONObject().put("itemLink", link))));
        assertEquals(WebViewActivity.class, app.screen().getClass());
        assertEquals(link, Shadows.shadowOf((android.webkit.WebView) app.screen().findViewById(com.fenlavik.R.id.webview)).getLastLoadedUrl());

        Intent browser = tap(push(15, new JSONObject().put("itemLink", link)));
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(link, browser.getDataString());
    }

    private JSONObject continuedBooking(String customerId, long start) throws Exception {
        // pageData for an unfinished checkout: city, car model, drop and pickup points with
        // addresses, and a one-day window (ET = ST + 86,400,000 ms).
        return new JSONObject().put("customerID", customerId).put("serviceCityName", "Bengaluru").put("serviceCityID", "1")
                .put("carModelID", "7").put("lat", 12.97).put("lng", 77.59)
                .put("dropLocationLat", 12.93).put("dropLocationLong", 77.62).put("dropAddress", "Koramangala")
                .put("pickupLocationLat", 12.93).put("pickupLocationLong", 77.62).put("pickupAddress", "Koramangala")
                .put("ST", start).put("ET", start + 86_400_000L).put("pricingType", 1);
    }

    @Test
    public void continuedBookingPushOpensTheSummaryOnlyInTheBackgroundForTheSameCustomer() throws Exception {
        logIn("C1");
        // The app was sent to the background from the checkout, with its city chosen.
        Cities city = new Cities();
        // The selected city on the CityListData singleton matches the push's serviceCityID "1" and
        // its name.
        city.set_id("1");
        city.setCityName("Bengaluru");
        CityListData.INSTANCE.setSelectedCity(city);
        // A day ahead, so the start is still in the future when the service checks it.
        long tomorrow = System.currentTimeMillis() + 86_400_000L;
        Intent opened = tap(push(3, continuedBooking("C1", tomorrow)));
        assertEquals(ProductSummaryActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("7", opened.getStringExtra("carModelId"));
        app.launch(opened);
        assertEquals(ProductSummaryActivity.class, app.screen().getClass());

        // Clears the notification posted above; otherwise id 1 would still hold it, and the null
        // checks could not tell whether anything new was posted.
        context.getSystemService(NotificationManager.class).cancelAll();
        // Three cases each stop the push: a customerID other than the logged-in C1, a start one
        // second in the past, and the app marked as in the foreground.
        assertNull("another customer", push(3, continuedBooking("C2", tomorrow)));
        assertNull("a start already past", push(3, continuedBooking("C1", System.currentTimeMillis() - 1000)));
        CommonData.saveAppForegroundStatus(context, true);
        assertNull("app in the foreground", push(3, continuedBooking("C1", tomorrow)));
    }

    @Test
    public void unknownPageIdPostsNothing() throws Exception {
        // A pageID with no route posts nothing.
        assertNull(push(99, new JSONObject()));
    }

    @Test
    public void newTokenIsSavedForTheAppAndAnalytics() {
        // The new token is stored in CommonData and handed to the analytics SDK's default
        // instance.
        Robolectric.setupService(FCMService.class).onNewToken("tok:123");
        assertEquals("tok:123", CommonData.getDeviceToken(context));
        assertEquals("tok:123", CleverTapAPI.getDefaultInstance(context).getFcmToken());
    }

    @Test
    public void homeFaqLinkOpensInTheWebView() throws Exception {
        // Not a push: a plain launch of MainActivity, where the home FAQ link loads
        // CommonData.FAQURL in the web view.
        app.launch(new Intent(context, MainActivity.class));
        app.tap("View all FAQs");
        assertEquals(WebViewActivity.class, app.screen().getClass());
        assertEquals(CommonData.FAQURL, Shadows.shadowOf((android.webkit.WebView) app.screen().findViewById(com.fenlavik.R.id.webview)).getLastLoadedUrl());
    }
}
