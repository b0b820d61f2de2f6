/*
 * Shared setup for the payment tests: a backend, a logged-in customer, and a booking opened on
 * PaymentNewActivity with the extras a summary screen sends. start must run before any other call,
 * because it creates the backend and the customer the booking is made for. openPayment or
 * openChauffeurPayment then creates the booking and fills booked, which bookingId reads. stop
 * undoes start's global settings, and tests reach the app and backend through the fields directly.
 */
package com.fenlavik.modules.payment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import com.amazon.apay.hardened.external.AmazonPayManager;
import com.fenlavik.core.model.userdata.UserData;
import com.fenlavik.modules.booking.model.extension.BookingDetailData;
import com.fenlavik.modules.home.model.bookings.ServiceCityData;
import com.fenlavik.modules.payment.activity.PaymentNewActivity;
import com.fenlavik.modules.payment.model.RTPriceInfoDetail;
import com.fenlavik.modules.splashOnBoarding.activity.SplashActivity;
import com.fenlavik.preference.PreferenceManager;
import com.fenlavik.stub.AppHost;
import com.fenlavik.stub.BackendServer;
import com.fenlavik.utils.CommonData;
import com.fenlavik.utils.DateOperations;
import com.fenlavik.utils.enums.BookingType;
import com.fenlavik.utils.enums.FlowEnum;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.razorpay.Razorpay;

import java.util.ArrayList;
import java.util.Date;

import org.robolectric.Shadows;

/** A logged-in customer with a booking of their own, brought to the payment screen as the checkout summary brings them. */
final class PaymentScreens {

    static final String PHONE = "9876543210";
    /**
     * Milliseconds in an hour, used to round booking times down to whole hours.
     */
    static final long HOUR = 3_600_000L;

    final Context context = ApplicationProvider.getApplicationContext();
    final AppHost app = new AppHost();
    BackendServer backend;
    JsonObject customer;
    /** book-car's reply for the booking being paid: bookingID, paytm_ref_id, adjustAmount. */
    JsonObject booked;

    void start() throws Exception {
        backend = AppHost.startBackend();
        // The preference singleton and the payment stand-ins' settings outlive one test.
        PreferenceManager.PreferenceInstance.getInstance(context).setIsFirstOpen(false);
        // Saved user data from an earlier test is dropped before the new customer is stored.
        CommonData.removeUserPreference(context);
        android.provider.Settings.Secure.putString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        Razorpay.setTestPaymentResult(null, null);
        AmazonPayManager.setTestAuthorization(null, null, null);
        AmazonPayManager.setTestChargeResult(null);
        // The backend logs in the customer for this phone and returns its record; Gson maps that
        // JSON onto the app's user Data so the app starts already logged in as that customer.
        customer = backend.logInForPayment(PHONE);
        UserData user = new UserData();
        user.setData(new Gson().fromJson(customer, com.fenlavik.core.model.userdata.Data.class));
        CommonData.saveUserData(context, user);
    }

    void stop() {
        // The hooks are cleared again after the test, so a success result set in one test never
        // answers the next test's checkout.
        Razorpay.setTestPaymentResult(null, null);
        AmazonPayManager.setTestAuthorization(null, null, null);
        AmazonPayManager.setTestChargeResult(null);
        CommonData.removeUserPreference(context);
        backend.stop();
    }

    /** A UPI app on the phone, as the package manager lists the handlers of upi://pay links. */
    void installUpiApp(String packageName, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".PayActivity";
        info.nonLocalizedLabel = label;
        Shadows.shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay")), info);
    }

    /**
     * Opens the app, books a Swift in Pune for two days from tomorrow on the Standard plan, and
     * opens payment for it with the extras ProductSummaryActivity sends after book-car.
     */
    void openPayment() throws Exception {
        open(false);
    }

    /** The same for a Swift with a chauffeur for 8 hours, as ChauffeurProductSummaryActivity opens payment after book-cab. */
    void openChauffeurPayment() throws Exception {
        open(true);
    }

    private void open(boolean chauffeur) throws Exception {
        // The splash screen is launched first so the app's own startup runs before payment opens
        // on top of it.
        app.launch(new Intent().setClassName("com.fenlavik", SplashActivity.class.getName()));
        // Dividing and multiplying by HOUR drops the minutes, so the start falls on the hour
        // between 23 and 24 hours ahead: at 10:40 now it is 10:00 tomorrow. The end is 48 hours
        // later, or 8 for the chauffeur booking.
        long start = (System.currentTimeMillis() / HOUR + 24) * HOUR;
        long end = start + (chauffeur ? 8 : 48) * HOUR;
        String customerID = customer.get("customerID").getAsString();
        // The booking is created on the backend first, because its reply supplies the booking id,
        // the reference and the amount that everything below is built from.
        booked = chauffeur ? backend.bookCabForPayment(customerID, "city-pune", "car-pune-swift", start, end, "Koregaon Park, Pune")
                : backend.bookCarForPayment(customerID, "city-pune", "car-pune-swift", start, end, 2);
        // As ProductSummaryViewModel packs book-car's reply.
        ServiceCityData city = new ServiceCityData();
        city.setServiceCityID("city-pune");
        city.setServiceCityName("pune");
        city.setServiceCityNameDisplay("Pune");
        BookingDetailData detail = new BookingDetailData();
        detail.setProducer("Maruti");
        detail.setModel("Swift");
        detail.setTitle("Booking details");
        // The duration text is derived from the same start and end, so it reads two days for the
        // car booking.
        detail.setDuration(DateOperations.humanReadableTime(new Date(start), new Date(end)));
        detail.setServiceCity(city);
        JsonObject booking = backend.paymentBooking(booked.get("bookingID").getAsString());
        // The dates come from the backend's stored booking in UTC and are converted to local time
        // in the app's standard pattern.
        detail.setBeginDate(DateOperations.convertUTCStringIntoLOCALStringWithStanderdPattern(booking.get("beginDate").getAsString()));
        detail.setReturnDate(DateOperations.convertUTCStringIntoLOCALStringWithStanderdPattern(booking.get("returnDate").getAsString()));
        // adjustAmount is the amount due now; the payment screen charges it and its buttons show
        // it.
        double amount = booked.get("adjustAmount").getAsDouble();
        RTPriceInfoDetail rt = new RTPriceInfoDetail(booked.get("bookingID").getAsString(), "car-pune-swift",
                detail.getBeginDate(), detail.getReturnDate(), 18.5204, 73.8567, 18.5204, 73.8567, null, 2, false, false,
                "Koregaon Park, Pune", false, "city-pune", "Koregaon Park, Pune", "Koregaon Park, Pune", 0.0, "",
                amount, false, 2, "", booked.get("paytm_ref_id").getAsString());
        rt.setBookingDetailData(detail);
        // As ProductSummaryActivity.startPaymentActivity starts payment.
        Intent intent = new Intent(context, PaymentNewActivity.class);
        intent.putExtra("amount", amount);
        intent.putExtra("whichFlow", FlowEnum.Creation.getValue());
        intent.putExtra("isPartialAmount", false);
        intent.putExtra("rtPriceInfoDetail", rt);
        // The booking type is the one extra that differs between the car flow and the chauffeur
        // flow.
        intent.putExtra("bookingType", (chauffeur ? BookingType.BOOKING_TYPE_CHAUFFEUR : BookingType.BOOKING_TYPE_RT).getType());
        intent.putExtra("promoCodeName", (String) null);
        intent.putExtra("promoCodeAmount", 0.0);
        intent.putExtra("priceInfoID", "");
        intent.putExtra("isRevvGold", false);
        intent.putExtra("surgeCharge", 0);
        intent.putExtra("podAmount", 0.0);
        intent.putExtra("goldPrice", 0);
        intent.putExtra("bookingDetailData", detail);
        Bundle expDetails = new Bundle();
        expDetails.putSerializable("expDetailsBundle", (ArrayList<?>) null);
        intent.putExtra("expDetails", expDetails);
        app.launch(intent);
    }

    /** The options the checkout got for the last payment submitted. */
    org.json.JSONObject checkoutOptions() {
        // Reads what the checkout last received, so callers read it right after the submission
        // they check.
        return Razorpay.lastSubmittedOptions();
    }

    String bookingId() {
        // Valid only after openPayment or openChauffeurPayment has set booked.
        return booked.get("bookingID").getAsString();
    }
}
