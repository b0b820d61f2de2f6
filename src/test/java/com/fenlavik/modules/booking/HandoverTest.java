/*
 * Tests the delivery and pickup approval screens reached from rows of the Bookings tab. Setup uses
 * BookingsTabTest.logInWithBookings, launches the app and opens the Bookings tab, so every test
 * starts on that tab as the same logged-in customer. Each test opens a row action, checks the
 * approval screen, confirms it, and then checks the POST path, the summary screen that follows,
 * and the booking's customerStatus on the backend. Teardown calls BookingsTabTest.logOut, which
 * clears the saved user and stops the server.
 */
package com.fenlavik.modules.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.fenlavik.modules.booking.activity.ConsolidatedPickup;
import com.fenlavik.modules.booking.activity.DeliveryApproveActivity;
import com.fenlavik.modules.booking.activity.DeliverySummaryActivity;
import com.fenlavik.modules.booking.activity.FullImageView;
import com.fenlavik.modules.booking.activity.ImageListView;
import com.fenlavik.modules.booking.activity.PickupApproveActivity;
import com.fenlavik.modules.booking.activity.PickupSummaryActivity;
import com.fenlavik.modules.booking.activity.ShowImages;
import com.fenlavik.modules.splashOnBoarding.activity.SplashActivity;
import com.fenlavik.stub.AppHost;
import com.fenlavik.stub.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Delivery approval and the trip summary after pickup, from the rows of the Bookings tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // a tall phone: the rows of a tab and the hours of the picker all show
public class HandoverTest {

    private BackendServer backend;
    private final AppHost app = new AppHost();
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void startBackend() throws Exception {
        // This state has to be paired with BookingsTabTest.logOut in teardown, or the saved user
        // would carry into later tests.
        backend = BookingsTabTest.logInWithBookings(context);
        app.launch(new Intent().setClassName("com.fenlavik", SplashActivity.class.getName()));
        // Each test begins on the Bookings tab; the tests only switch between its Ongoing and
        // Completed lists.
        app.tap("navigationBookings");
    }

    @After
    public void stopBackend() {
        BookingsTabTest.logOut(context, backend);
    }

    @Test
    public void theCustomerChecksTheDeliveredCarAndApprovesIt() throws Exception {
        app.tap("Ongoing");
        app.tap("Approve delivery");
        assertEquals(DeliveryApproveActivity.class, app.screen().getClass());
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(List.of("Your car is delivered", "Maruti Baleno", "KA 01 EF 9012", "12,340 km", "6/8")));

        // Opens the odometer photo from the approval screen; "back" at the next step returns to
        // the approval screen.
        app.tap("View image");
        assertEquals("the odometer photo", ShowImages.class, app.screen().getClass());
        assertTrue(app.visibleTexts().contains("Odo reading"));
        app.tap("back");
        app.tap("mLayoutCar");
        assertEquals("the car photos", ImageListView.class, app.screen().getClass());
        app.tap("imgCar");
        assertEquals("one photo in full", FullImageView.class, app.screen().getClass());
        // Two backs leave the full photo and then the photo list, so the approval screen is
        // showing again before "Approve delivery" is tapped.
        app.tap("back");
        app.tap("back");

        app.tap("Approve delivery");
        // Rotating between opening the confirmation and tapping Approve requires the confirmation
        // to survive recreation.
        app.tap("rotate");
        app.tap("Approve");
        assertTrue(backend.requests().contains("POST /api/v4/approveDelivery/customerID=cust-1001&accessToken=token-of-priya"));
        assertEquals(DeliverySummaryActivity.class, app.screen().getClass());
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(List.of("Your trip plan", "Km allowed")));
        app.tap("imgFuelInfo");
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(List.of("Fuel is not included", "Fuel at delivery: 6/8")));
        // The fuel sheet must still show the same two texts after recreation.
        app.tap("rotate");
        assertTrue("a turned phone keeps the sheet", app.visibleTexts().containsAll(List.of("Fuel is not included", "Fuel at delivery: 6/8")));
        // The booking approved here is stored on the backend as FX-1003; its status is read back
        // after the approval.
        assertEquals("the trip is under way", 4, backend.booking(BookingsTabTest.CUSTOMER, "FX-1003").get("customerStatus").getAsInt());
    }

    @Test
    public void theCustomerApprovesThePickupAndSeesHowTheTripEnded() throws Exception {
        app.tap("Completed");
        app.tap("Approve pickup");
        assertEquals(PickupApproveActivity.class, app.screen().getClass());
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(List.of("Your car is picked up", "MH 12 JK 7890", "22,810 km", "4/8")));
        // This "Approve pickup" is the button on the approval screen, not the row action of the
        // same name tapped earlier; "Approve" then confirms it.
        app.tap("Approve pickup");
        app.tap("Approve");
        assertTrue(backend.requests().contains("POST /api/v4/approvePickUp/customerID=cust-1001&accessToken=token-of-priya"));
        assertEquals(PickupSummaryActivity.class, app.screen().getClass());
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(List.of("Trip ended", "No additional charges")));
        // Reads FX-1005 back from the backend to confirm the pickup approval changed its status.
        assertEquals(6, backend.booking(BookingsTabTest.CUSTOMER, "FX-1005").get("customerStatus").getAsInt());
    }

    @Test
    public void theTripSummaryShowsBothReadingsAndTheChargesOfThePickup() throws Exception {
        app.tap("Completed");
        app.tap("Trip summary");
        assertEquals(ConsolidatedPickup.class, app.screen().getClass());
        assertTrue(backend.requests().contains("POST /api/v4/conPickUpSumm/customerID=cust-1001&accessToken=token-of-priya"));
        // The summary shows the start and end odometer readings joined by an arrow, along with the
        // charge for the fuel shortfall.
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(List.of("40,100 km → 40,520 km", "Fuel shortfall (3/8 tank)", "₹450")));
    }
}
