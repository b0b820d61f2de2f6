/*
 * Drives the flow from city and date choice through the car detail page, login by OTP and the
 * checkout summary to the booking and payment, and checks the prices shown against the booking the
 * backend records. searchCars picks a 26-hour trip and saves a last delivery address on MG Road;
 * toSummary adds Book, Select location and logIn; pay taps a pay button, accepts the documents
 * sheet and returns the stored booking. Shared selection objects and self-pickup flags are reset
 * before each test and preferences are cleared after it. Every total is an hourly rate times 26,
 * plus delivery and deposit, less coupon, RevvCash or waiver.
 */
package com.fenlavik.modules.pdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.fenlavik.modules.citySelection.model.CityListData;
import com.fenlavik.modules.home.CarSelection;
import com.fenlavik.modules.payment.activity.PaymentNewActivity;
import com.fenlavik.modules.payment.model.RTPriceInfoDetail;
import com.fenlavik.modules.pdp.activity.CouponActivity;
import com.fenlavik.modules.pdp.activity.ProductDetailActivity;
import com.fenlavik.modules.pdp.activity.ProductSummaryActivity;
import com.fenlavik.modules.pdp.model.HubLocation;
import com.fenlavik.modules.pdp.model.SelfPickupDiscountData;
import com.fenlavik.modules.splashOnBoarding.activity.SplashActivity;
import com.fenlavik.preference.PreferenceManager;
import com.fenlavik.stub.AppHost;
import com.fenlavik.stub.BackendServer;
import com.fenlavik.utils.CommonData;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Car detail, checkout summary, coupons and the booking, from the start with the stand-in behind them. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    /**
     * One phone number is typed at login and also used to read back the OTP the backend sent to
     * it.
     */
    private static final String PHONE = "9876543210";

    private BackendServer backend;
    private final AppHost app = new AppHost();
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void startBackend() throws Exception {
        backend = AppHost.startFresh();
        // The selection objects outlive one test's application too.
        PreferenceManager.PreferenceInstance.getInstance(context).saveSelfPickupABData(false);
        CommonData.saveSelfPickupAvailable(context, false);
        // Without fuel and on the first plan, so the detail page starts at its base prices in
        // every test.
        CarSelection.INSTANCE.setFuelSelected(false);
        CarSelection.INSTANCE.setPricingPlanSelected(0);
    }

    @After
    public void stopBackend() {
        CommonData.removeUserPreference(context);
        backend.stop();
    }

    /**
     * Searches the cars of the city from 10:00 in two days to 12:00 the day after (26 hours), for a
     * customer whose last booking there was delivered to MG Road (the detail page offers it again).
     */
    private void searchCars(String city) throws Exception {
        app.launch(new Intent().setClassName("com.fenlavik", SplashActivity.class.getName()));
        app.tap("Select your city");
        app.tap(city);
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, 2);
        // Cloned so end keeps start's time before a day is added; 12:00 is then picked for it,
        // giving 26 hours from the 10:00 start.
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_MONTH, 1);
        Calendar earliest = Calendar.getInstance();
        earliest.add(Calendar.HOUR_OF_DAY, 3);
        // The first dialog opens on the month of the earliest bookable time, three hours from now.
        if (start.get(Calendar.MONTH) != earliest.get(Calendar.MONTH)) app.tap("Go to next");
        app.tap(String.valueOf(start.get(Calendar.DAY_OF_MONTH)));
        app.tap("10:00");
        // The end dialog opens on the start's month, so it steps once when the end day falls in
        // the next month.
        if (end.get(Calendar.MONTH) != start.get(Calendar.MONTH)) app.tap("Go to next");
        app.tap(String.valueOf(end.get(Calendar.DAY_OF_MONTH)));
        app.tap("12:00");
        // Saved before Search so the detail page and summary find the city and a last address to
        // offer.
        CommonData.saveLastSearchCity(context, CityListData.INSTANCE.getSelectedCity());
        CommonData.saveLastDeliverAddress(context, "12 MG Road, Bengaluru");
        CommonData.saveLastReturnAddress(context, "12 MG Road, Bengaluru");
        CommonData.saveLastDeliverLatitude(context, 12.975);
        CommonData.saveLastDeliverLongitude(context, 77.606);
        CommonData.saveLastReturnLatitude(context, 12.975);
        CommonData.saveLastReturnLongitude(context, 77.606);
        app.tap("Search");
    }

    /** Logs in by the OTP sent to the phone, on the login screen the booking opened. */
    private void logIn() throws Exception {
        app.type("etPhone", PHONE);
        app.tap("Continue");
        // The OTP is read back from the backend and typed one character per box, which needs a
        // code of at least four characters.
        String otp = backend.lastOtpSentTo(PHONE);
        String[] boxes = {"quadEditFirstInput", "quadEditSecondInput", "quadEditThirdInput", "quadEditFourthInput"};
        for (int i = 0; i < 4; i++) app.type(boxes[i], otp.substring(i, i + 1));
    }

    /** From the start to the summary of the cheapest car of the city, logging in on the way. */
    private void toSummary(String city) throws Exception {
        searchCars(city);
        // Book opens the detail page, and Select location opens login for a user not yet logged
        // in, which then leads to the summary.
        app.tap("Book");
        app.tap("Select location");
        logIn();
        assertEquals(ProductSummaryActivity.class, app.screen().getClass());
    }

    /** Picks the option with this title on an add-on card of the summary. */
    private void pickAddOn(String title) throws Exception {
        // Walks up from the title text to the first ancestor holding a price radio button, the
        // option's row, and clicks that button; a title not on screen makes find return null and
        // the walk fails with an exception.
        View option = find(app.screen().getWindow().getDecorView(), title);
        while (option.findViewById(com.fenlavik.R.id.rbPrice) == null) option = (View) option.getParent();
        option.findViewById(com.fenlavik.R.id.rbPrice).performClick();
    }

    private static View find(View view, String text) {
        // Depth-first in child order, so the first matching text in the layout wins; contentEquals
        // compares characters only, so styled text still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Pays in full (or on delivery), accepts the documents sheet and returns the booking the stand-in made. */
    private JsonObject pay(String button) throws Exception {
        app.tap(button);
        app.tap("I have these documents");
        app.tap("Proceed to pay");
        assertEquals(PaymentNewActivity.class, app.screen().getClass());
        // The booking id comes from the parcelled price detail the summary passed to payment.
        RTPriceInfoDetail detail = app.screen().getIntent().getParcelableExtra("rtPriceInfoDetail");
        JsonObject booking = backend.bookings.get(detail.getBookingId());
        // The amount charged now is the booking's adjustAmount: the total when paying in full, the
        // fixed part on delivery.
        assertEquals(booking.get("adjustAmount").getAsDouble(), app.screen().getIntent().getDoubleExtra("amount", 0), 0);
        return booking;
    }

    @Test
    public void detailPageShowsTheCarAndItsChargesRepricesForANewPlanAndLogsInOnTheWayToTheSummary() throws Exception {
        searchCars("Bengaluru");
        app.tap("Book");
        assertEquals(ProductDetailActivity.class, app.screen().getClass());
        // Baleno, Limited without fuel: 70 an hour for 26 hours, 300 delivery, 2,000 deposit.
        List<String> detail = app.visibleTexts();
        // 70 × 26 = 1,820, and with 300 and 2,000 the total is 4,120.
        assertTrue(detail.toString(), detail.containsAll(List.of("Baleno", "Limited · 260 km", "₹1,820", "₹300", "₹2,000", "₹4,120")));

        app.tap("Change plan");
        app.tap("radioWithFuel");
        app.tap("radioPlan2");
        app.tap("Done");
        // Standard with fuel: (85 + 22) an hour.
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(List.of("With fuel", "Standard · 390 km", "₹2,782", "₹5,082")));

        app.tap("View available offers");
        assertEquals(CouponActivity.class, app.screen().getClass());
        assertTrue(backend.requests().contains("GET /stCore/api/booking/v1/getOffers"));
        app.tap("back");

        app.tap("Select location");
        // Login here fetches the user's RevvCash and lands on the summary, which keeps the plan,
        // fuel choice and saved address.
        logIn();
        assertTrue(backend.requests().contains("POST /api/customer/getUsersRevvCreditsData"));
        assertEquals(ProductSummaryActivity.class, app.screen().getClass());
        assertTrue(app.visibleTexts().containsAll(List.of("With fuel plan", "Standard · 390 km", "12 MG Road, Bengaluru", "Pay ₹5,082")));
    }

    @Test
    public void payingInFullBooksTheCarAndOpensPaymentWithTheBookingsAmountAndIds() throws Exception {
        toSummary("Bengaluru");
        JsonObject booking = pay("tvPayTotalAmt");

        assertTrue(backend.requests().contains("POST /stCore/api/booking/v1/book-car"));
        assertEquals("car-blr-baleno", booking.get("carModelID").getAsString());
        assertEquals("12 MG Road, Bengaluru", booking.get("pickUpLocation1").getAsString());
        // 10:00 on one day to 12:00 the next is 26 hours, and with no add-ons or discounts the
        // booking total equals the summary's 4,120.
        assertEquals(26, booking.get("hours").getAsDouble(), 0);
        assertEquals("the summary's total", 4120, booking.get("totalAmount").getAsDouble(), 0);
        assertEquals(4120, booking.get("adjustAmount").getAsDouble(), 0);

        // On to payment: once paid, the booking ends on the thank-you screen.
        com.razorpay.Razorpay.setTestPaymentResult("pay_B4k2", "sig_B4k2");
        app.tap("HDFC");
        // Cleared at once so later taps see no test payment result.
        com.razorpay.Razorpay.setTestPaymentResult(null, null);
        assertEquals(com.fenlavik.modules.payment.activity.ThankYouActivity.class, app.screen().getClass());
        assertTrue(app.visibleTexts().contains("Thank you for making the payment of ₹4,120"));
        // Times are shown in the phone's own zone, so they match the 10:00 and 12:00 picked.
        assertTrue("from 10:00 to 12:00, in the phone's zone", app.visibleTexts().containsAll(List.of("10:00 AM", "12:00 PM")));
    }

    @Test
    public void theDocumentsSheetOutlivesATurnOfThePhone() throws Exception {
        toSummary("Pune");
        app.tap("tvPayTotalAmt");
        // The documents sheet is open when the phone turns, and its buttons must still work
        // afterwards.
        app.tap("rotate");
        app.tap("I have these documents");
        app.tap("Proceed to pay");
        assertEquals(PaymentNewActivity.class, app.screen().getClass());
    }

    @Test
    public void aTappedOfferIsCheckedAndTakenOffTheSummaryAndABadCodeShowsItsError() throws Exception {
        toSummary("Bengaluru");
        app.tap("Apply coupon");
        assertEquals(CouponActivity.class, app.screen().getClass());
        app.type("search_input", "SUMMER500");
        // The typed code is checked and refused, and the coupon screen stays open with the
        // server's message.
        app.tap("mImgCouponSelect");
        assertEquals(CouponActivity.class, app.screen().getClass());
        assertTrue(app.visibleTexts().contains("This promo code has expired"));

        app.tap("imgCoupon"); // the first offer, FLAT300
        assertEquals(ProductSummaryActivity.class, app.screen().getClass());
        // One promoCodes check for the bad code and one for FLAT300; the summary drops by 300,
        // from 4,120 to 3,820.
        assertEquals(2, java.util.Collections.frequency(backend.requests(), "POST /api/v1/booking/promoCodes"));
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(List.of("FLAT300", "Pay ₹3,820", "Total Saving ₹300")));

        app.tap("crossCoupon");
        // Removing the coupon restores the full 4,120.
        assertTrue(app.visibleTexts().containsAll(List.of("Apply coupon", "Pay ₹4,120")));
    }

    @Test
    public void revvCashAddOnsAndACouponAddUpTheSameOnTheSummaryAndInTheBooking() throws Exception {
        toSummary("Bengaluru");
        app.tap("applyCheck"); // RevvCash: 10% of the 1,820 booking charges
        // 10% of 1,820 is 182, taken off 4,120 to give 3,938.
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(List.of("₹182 REVV CASH Applied", "Pay ₹3,938")));
        pickAddOn("Basic"); // trip protection: 10% of the booking charges
        pickAddOn("Yes"); // deep cleaning: 199
        // Protection adds another 182 and cleaning 199, 381 in all: 3,938 + 381 = 4,319.
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("Pay ₹4,319"));
        app.tap("Apply coupon");
        app.type("search_input", "FLAT300");
        app.tap("mImgCouponSelect");
        // FLAT300 brings it to 4,019, and the saving counts RevvCash and coupon together: 182 +
        // 300 = 482.
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(List.of("Pay ₹4,019", "Total Saving ₹482")));

        JsonObject booking = pay("tvPayTotalAmt");
        assertEquals(182, booking.get("revvCreditsUsed").getAsDouble(), 0);
        assertEquals(381, booking.get("addOnCharges").getAsDouble(), 0);
        assertEquals(300, booking.get("promoCodeAmount").getAsDouble(), 0);
        // The booking carries the same parts as the summary, so both come to 4,019.
        assertEquals(4019, booking.get("totalAmount").getAsDouble(), 0);
    }

    @Test
    public void payOnDeliveryPaysTheFixedPartNowAfterRevvCashIsDropped() throws Exception {
        toSummary("Pune");
        // Swift, Limited: 60 an hour for 26 hours, 300 delivery, 2,000 deposit; 1,000 now on delivery.
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(List.of("Pay ₹1,000 Now", "Pay ₹3,860")));
        app.tap("applyCheck");
        // RevvCash takes 10% of 1,560, that is 156, off: 3,704.
        assertTrue(app.visibleTexts().contains("Pay ₹3,704"));

        app.tap("mCardPOD");
        // Choosing pay on delivery with RevvCash applied asks to remove it first.
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("Remove and pay"));
        JsonObject booking = pay("Remove and pay");
        assertTrue(booking.get("isPartialAmount").getAsBoolean());
        assertEquals(0, booking.get("revvCreditsUsed").getAsDouble(), 0);
        assertEquals(3860, booking.get("totalAmount").getAsDouble(), 0);
        // The booking keeps the full 3,860 as its total with no RevvCash, while only the fixed
        // 1,000 is charged now.
        assertEquals(1000, booking.get("adjustAmount").getAsDouble(), 0);
    }

    /** What the serviceability check of the saved address left: pickup is on, a hub is near, 300 off. */
    private void offerPickupAtAHub() {
        PreferenceManager.PreferenceInstance.getInstance(context).saveSelfPickupABData(true);
        CommonData.saveSelfPickupAvailable(context, true);
        // Both flags, the discount data and one hub near the saved address are what the summary
        // reads to offer pickup.
        CommonData.saveSelfPickupDiscountData(context, new SelfPickupDiscountData(300, 300, 0));
        CommonData.saveHubLocations(context, List.of(new HubLocation("hub-indiranagar", 12.978, 77.640,
                "Indiranagar hub", "100 Feet Road, Indiranagar", "3.6 km", 3600, "Ask at the gate", "")));
    }

    @Test
    public void selfPickupAtAHubTakesTheWaiverOffAndBooksAtTheHub() throws Exception {
        offerPickupAtAHub();
        toSummary("Bengaluru");
        app.tap("pickupOption");
        // Pickup waives the 300 delivery charge: 4,120 − 300 = 3,820, shown as the saving.
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(List.of("Pay ₹3,820", "Total Saving ₹300")));

        JsonObject booking = pay("tvPayTotalAmt");
        assertEquals("hub-indiranagar", booking.get("hubID").getAsString());
        // The booking names the hub and carries no delivery charge.
        assertEquals(0, booking.get("deliveryCharges").getAsDouble(), 0);
        assertEquals(3820, booking.get("totalAmount").getAsDouble(), 0);
    }

    @Test
    public void aNewDeliveryAddressWithNoHubNearStaysOnTheSummary() throws Exception {
        offerPickupAtAHub();
        toSummary("Bengaluru");
        app.tap("homeDeliveryOption");
        // Editing the delivery address and confirming it, with no hub near it, leaves the summary
        // open.
        app.tap("mDeliveryEdit");
        app.tap("Confirm");

        assertEquals(ProductSummaryActivity.class, app.screen().getClass());
    }
}
