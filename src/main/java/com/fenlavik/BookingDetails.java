/*
 * Shows one rental booking in detail and runs the customer actions on it: modify, extend, cancel,
 * checkout and paying a pending balance. onCreate takes the booking from the cached list by the
 * intent's index, or fetches the list when the cache is empty. bindBookingDetails then wires views
 * and buttons, and refreshBookingViews fills every label from the shared bookingDetail field.
 * Button taps open confirmation dialogs whose answers return through onUpdateConfirmed, which
 * opens other screens or calls the cancel and checkout APIs; their callbacks save the list again
 * and redraw. A one-second timer runs from onResume to onPause.
 */
package com.fenlavik;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.squareup.picasso.Picasso;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.fenlavik.analytics.AnalyticsTracker;
import com.fenlavik.analytics.DeviceInfo;
import com.fenlavik.config.AppConfig;
import com.fenlavik.analytics.AnalyticsEvent;
import com.fenlavik.tracking.AnalyticsEvent2;
import com.fenlavik.constants.BookingCategory;
import com.fenlavik.constants.PaymentMode;
import com.fenlavik.customUi.CarDetailsDialog;
import com.fenlavik.customdialogs.AlertDialogHelper;
import com.fenlavik.customdialogs.DialogActionListener;
import com.fenlavik.customdialogs.DialogHelper;
import com.fenlavik.customdialogs.DialogType;
import com.fenlavik.fragments.RefundFragment;
import com.fenlavik.loadingindicator.LoadingIndicator;
import com.fenlavik.models.BookingDone;
import com.fenlavik.models.CheckoutRating;
import com.fenlavik.modules.rating.model.FeedBackData;
import com.fenlavik.modules.rating.model.FeedbackTextForUSer;
import com.fenlavik.modules.home.model.bookings.BookingDetail;
import com.fenlavik.modules.home.model.bookings.CarDetail;
import com.fenlavik.modules.home.model.bookings.Data;
import com.fenlavik.modules.home.model.bookings.MyAllBookings;
import com.fenlavik.utils.enums.BookingStatus;
import com.fenlavik.models.ipp.CarModels;
import com.fenlavik.modules.booking.activity.BookingExtensionActivity;
import com.fenlavik.network.ApiClient;
import com.fenlavik.prefs.PrefsManager;
import com.fenlavik.utils.DateUtils;
import com.fenlavik.utils.DeviceUtils;
import com.fenlavik.utils.ErrorHandler;
import com.fenlavik.utils.Logger;
import com.fenlavik.utils.SessionManager;
import com.fenlavik.utils.enums.BookingFlow;
import com.fenlavik.constants.BookingType;
import com.fenlavik.constants.RefundMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Listens to both the confirmation dialogs (DialogActionListener) and the refund-mode picker
 * (RefundFragment.RefundListener). Answers from those dialogs arrive in onUpdateConfirmed,
 * onUpdateDismissed, onDialogCancel and onRefundModeSelected below.
 */
@SuppressWarnings("deprecation")
public class BookingDetails extends BaseActivity implements DialogActionListener, RefundFragment.RefundListener {

    public static boolean isBookingUpdated = false;
    /**
     * Position of the shown booking inside the cached booking list. Because it is static, every
     * instance shares it, and reloadBookingAndShowMessage rewrites it after a cancel. It is passed
     * on as the "MyBookings" extra to the modify and extend screens.
     */
    private static int myBookingsIndex = -1;
    ScrollView scrollView;
    LinearLayout fareSplitPartnerContainer;
    LinearLayout blablaLayout;
    LinearLayout goibiboLayout;
    Button cancelFareSplitButton;
    Button blablaButton;
    RelativeLayout.LayoutParams scrollLayoutParams;
    TextView similarCarsText;
    TextView carNameText;
    TextView seaterText;
    ImageView carImage;
    TextView transmissionText;
    TextView fuelTypeText;
    TextView bookingIdText;
    TextView statusText;
    TextView freeKmText;
    TextView extraKmChargeText;
    TextView maintenanceChargeText;
    EditText startDateEditText;
    EditText endDateEditText;
    TextView locationText;
    TextView pickupLocationText;
    ImageView mapImage;
    TextView durationText;
    RelativeLayout modificationChargesLayout;
    RelativeLayout discountLayout;
    RelativeLayout refundLayout;
    RelativeLayout cashbackLayout;
    TextView modifyChargesText;
    TextView modificationChargeTitleText;
    TextView bookingChargesText;
    TextView baseFareTitleText;
    TextView insuranceAndGstText;
    TextView fuelIncludedText;
    TextView homeDeliveryText;
    TextView securityChargesText;
    TextView totalText;
    TextView discountText;
    TextView cashbackAmountText;
    TextView refundAmountText;
    TextView modifyText;
    TextView cancelText;
    TextView kmTariffText;
    TextView drivingLicenseText;
    RelativeLayout kmTariffLayout;
    RelativeLayout goldPriceLayout;
    RelativeLayout freeKmsLayout;
    TextView freeKmsText;
    // prev due
    RelativeLayout prevDuesLayout;
    TextView prevDuesText;
    private String carReturnedStatus = "CAR_RETURNED";
    private boolean homeAlertShown = false;
    // credits discount
    RelativeLayout revvCreditLayout;
    TextView revvUsedText;
    TextView revvCreditsUsedText;
    RelativeLayout fuelContainer;
    TextView fuelInclusionText;
    TextView goldPriceText;
    LinearLayout bottomButtons;
    /**
     * Cached list wrapper from SessionManager; besides the bookings, it can carry cancellation
     * message and options text that replace the built-in cancellation terms in the cancel dialog.
     */
    private Data bookingData = null;
    /**
     * Copied from the booking when it is loaded; refreshBookingViews uses it to pick the fare
     * labels for 0, 1, or more than 1 modification.
     */
    private int modificationCount = 0;
    /**
     * Filled by the payment-details response and read by openPartialPaymentScreen, so it must be
     * set before that screen opens; it is reset to null when the response has no token.
     */
    private String paytmSsoToken = null;
    TextView refundModeText;
    TextView payPartialText;
    private ImageView backButton;
    TextView payRemainingAmountText;
    LinearLayout payRemainingContainer;
    RelativeLayout partialPaidEarlierLayout;
    TextView partialPaidAmountText;
    /**
     * Created during construction on the main thread, so its posts run on the main looper; the
     * timer task uses it to leave the Timer thread before touching views.
     */
    final Handler mainHandler = new Handler();
    /**
     * One Timer for the activity's whole life; onPause cancels only the scheduled task, so the
     * same Timer can accept a new task on the next onResume.
     */
    Timer refreshTimer = new Timer();
    TimerTask refreshTask;
    /**
     * The booking on screen. Nearly every method reads it without a null check, so it must be set
     * before bindViews or refreshBookingViews run.
     */
    BookingDetail bookingDetail;
    /**
     * True when the booking has a route ID. It sends modify and extend to the route-based screens
     * and turns on the partner panel and the similar-cars link.
     */
    boolean isIppBooking = false;
    boolean isPaymentDone = false;

    /**
     * Used both as the JSON key in the feedback response and as the preference key that the parsed
     * feedback is saved under.
     */
    String issuesListKey = "issuesList";
    PrefsManager preferenceStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_detaill);
        // Logged before bookingDetail is assigned, so logAnalyticsEvent sends only the device and
        // app fields for this event.
        logAnalyticsEvent(AnalyticsEvent.BookingDetails_Load.getValue());

        // Posting defers the screen-view log until after onCreate returns and the main looper
        // reaches the next message.
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                logScreenView(AnalyticsEvent2.SCREENNAME_BOOKING_DETAILS.getValue());
            }
        });
        // Bundle.getInt returns 0 when the extra is absent, so -1 appears only if a caller passes
        // it explicitly; both boolean extras default to true.
        myBookingsIndex = getIntent().getExtras().getInt("MyBookings");
        homeAlertShown = getIntent().getBooleanExtra("isHomeAlertShow", true);
        fromMyBookings = getIntent().getBooleanExtra("fromMyBookings", true);
        bookingData = SessionManager.getMyBookings(this).getData();

        List<BookingDetail> bookingDetails = null;
        if (bookingData != null) {
            bookingDetails = bookingData.getBookingDetails();
        }

        // With cached bookings, the index picks one directly, and get throws if the index is out
        // of range. With an empty cached list, the list is fetched first and the same index is
        // applied to the fresh result.
        if (bookingDetails != null && (myBookingsIndex != -1)) {
            if (bookingDetails.size() > 0) {
                bookingDetail = bookingDetails.get(myBookingsIndex);
                modificationCount = bookingDetail.getModificationCount();
                bindBookingDetails();
            } else {
                loadBookingByIndex(myBookingsIndex);
            }

        }

    }

    boolean fromMyBookings;

    /**
     * Sets isIppBooking, binds views, and then picks the post-booking message from how the screen
     * was reached. Finally it installs the modify and cancel handlers and sizes the scroll area.
     * It runs from onCreate or, on the fetch path, from loadBookingByIndex.
     */
    private void bindBookingDetails() {
        if (bookingDetail != null) {
            // bookings with a route are IPP bookings
            if (bookingDetail.getRouteID() != null) {
                isIppBooking = true;
            }
        }
        bindViews();
        // When the screen is not opened from the bookings list, it follows a booking or payment
        // flow and greets the user; "booingID" is the extra key exactly as callers supply it.
        if (!fromMyBookings) {
            String bookingId = getIntent().getExtras().getString("booingID");
            // The value 1 applies only when the extra is absent; when the extra is present, its
            // own fallback is the MODE_PAYTM value.
            int paymentMode = 1;
            if (getIntent().getExtras().containsKey("paymentMode")) {
                paymentMode = getIntent().getExtras().getInt("paymentMode",
                        PaymentMode.MODE_PAYTM.getValue());
            }
            int whichFlow = getIntent().getIntExtra("WhichFlow", 999);
            // For a newly created booking, a non-empty e-pay order ID shows only the confirmation
            // alert; otherwise the refund-mode picker opens. Any exception while checking falls
            // back to the picker.
            if (BookingFlow.Creation.getValue() == whichFlow) {
                try {
                    if (bookingDetail.getEpayOrderID() != null && bookingDetail.getEpayOrderID().length() > 0) {
                        showBookingAlert(BookingDetails.this, "", buildBookingConfirmedMessage(bookingId));

                    } else {
                        showRefundFragment(bookingId, paymentMode);
                    }
                }
                catch (Exception ex){
                    ex.printStackTrace();
                    showRefundFragment(bookingId, paymentMode);
                }
                // Clears the app-wide new-booking flag once the creation branch has run, whichever
                // dialog was shown.
                MyApplication.isNewBooking = false;
            } else {
                // Other flows show the confirmation only when an ID was passed, and they always
                // fill the refund line from the stored refund mode.
                if (bookingId != null && !bookingId.isEmpty()) {
                    showBookingAlert(BookingDetails.this, "", DeviceUtils.getBookingConfirmedMessage(BookingDetails.this, bookingId));
                }
                applyRefundMode();
            }
        }
        else
        {
            applyRefundMode();
        }

        if (bookingDetail != null) {
            String kmsPerHour = bookingDetail.getFreeKmPerHourDisplay();
            // The free-kms row is made visible only for a non-empty display string; otherwise its
            // visibility is left untouched.
            if (kmsPerHour != null && !kmsPerHour.equals("")) {
                freeKmsLayout.setVisibility(View.VISIBLE);
                freeKmsText.setText(kmsPerHour);
            }
        }

        try {
            if (bookingDetail != null) {
                // RTW bookings cannot be modified, so the label is greyed, unfocusable and
                // unclickable. The try block catches a failure in the unboxed type comparison.
                if (bookingDetail.getBookingType() != null
                        && (bookingDetail.getBookingType() == BookingType.RTW
                        .getValue())) {
                    modifyText.setEnabled(false);
                    modifyText.setFocusable(false);
                    modifyText.setTextColor(Color.parseColor("#808080"));
                    modifyText.setClickable(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // One button serves two roles: for a confirmed booking it asks to modify, and for an
        // ongoing one it asks to check out. Other statuses do nothing. The chosen DialogType comes
        // back through onUpdateConfirmed.
        modifyText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (bookingDetail.getCustomerStatus() == BookingStatus.CONFIRMED.getStatus()) {
                    modifyText.setText("Modify");
                    cancelText.setText("Cancel");
                    AlertDialogHelper.getInstance(BookingDetails.this).showConfirmation(
                            "Are you sure you want to modify?", DialogType.Modify);
                    logAnalyticsEvent(AnalyticsEvent.BookingDetails_Modify.getValue());
                } else if (bookingDetail.getCustomerStatus() == BookingStatus.ONGOING.getStatus()) {
                    modifyText.setText("Checkout");
                    cancelText.setText("modify");
                    AlertDialogHelper.getInstance(BookingDetails.this).showConfirmation(
                            "Are you sure you want to checkout?",DialogType.Checkout);
                }
            }
        });

        // For confirmed bookings this is Cancel; for ongoing ones it carries the modify label and
        // asks for an Extend confirmation instead.
        cancelText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (bookingDetail.getCustomerStatus() == BookingStatus.CONFIRMED.getStatus()) {
                    // Cancellation is offered only while the start time is still in the future;
                    // once the start has passed, only the refusal message appears.
                    if (!hasStartDatePassed()) {
                        String message = " We will refund the amount for this booking after deducting the cancellation charges: \n";
                        String options = "• ₹ 200 if done 24 hrs prior\n"
                                + "• 50% of base fare (Max ₹ 3500) if done later\n"
                                + "• 100% of base fare (Max ₹ 5000) if done less than 3 hrs prior";
                        // Server text replaces the built-in terms only when both message and
                        // options are non-empty, so the two always come from the same source.
                        if (bookingData != null && bookingData.getMessage() != null
                                && !bookingData.getMessage().isEmpty()
                                && bookingData.getOptions() != null
                                && !bookingData.getOptions().isEmpty()) {
                            message = bookingData.getMessage();
                            options = bookingData.getOptions();
                        }
                        AlertDialogHelper
                                .getInstance(BookingDetails.this)
                                .showConfirmation("Are you sure you want to cancel?\n\n" + message + options,
                                        DialogType.Cancel);

                    } else {
                        DialogHelper
                                .getInstance(BookingDetails.this)
                                .showMessage("Sorry, we cannot cancel the booking less than 3 hours before scheduled start time");
                    }
                }
                else if(bookingDetail.getCustomerStatus() == BookingStatus.ONGOING.getStatus())
                {
                    AlertDialogHelper.getInstance(BookingDetails.this).showConfirmation(
                            "Are you sure you want to modify?",DialogType.Extend);
                }
            }
        });

        // Runs after bindViews because it reads scrollView, fareSplitPartnerContainer and
        // bookingDetail.
        updateScrollBottomMargin();

    }

    /**
     * Gives the scroll view a bottom margin equal to the partner panel's height for route bookings
     * that are neither cancelled nor completed. For all other bookings it hides the panel and
     * removes the margin.
     */
    private void updateScrollBottomMargin()
    {
        scrollLayoutParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
        if (isIppBooking && (bookingDetail.getCustomerStatus() != BookingStatus.CANCELLED.getStatus())
                && bookingDetail.getCustomerStatus() != BookingStatus.COMPLETED.getStatus()) {
            // Posted so the height is read after layout; before the first layout pass getHeight
            // returns 0. Example: a 180-pixel panel gives a 180-pixel bottom margin.
            fareSplitPartnerContainer.post(new Runnable() {
                @Override
                public void run() {
                    int height = fareSplitPartnerContainer.getHeight();
                    scrollLayoutParams.bottomMargin = height;
                    scrollLayoutParams.setMargins(0, 0, 0, height);
                    scrollView.setLayoutParams(scrollLayoutParams);
                }
            });

        } else {
            fareSplitPartnerContainer.setVisibility(View.GONE);
            scrollLayoutParams.bottomMargin = 0;
            scrollLayoutParams.setMargins(0, 0, 0, 0);
            scrollView.setLayoutParams(scrollLayoutParams);
        }
    }

    /**
     * Looks up every view and installs the listeners that do not depend on status. It also fills
     * the previous-dues and fuel rows, so bookingDetail must already be set.
     */
    private void bindViews() {

        scrollView = (ScrollView) findViewById(R.id.scrollingContainer);
        fareSplitPartnerContainer = (LinearLayout) findViewById(R.id.fareSplitPartnerContainer);
        similarCarsText = (TextView) findViewById(R.id.orSimilar);
        blablaButton = (Button) findViewById(R.id.blablaButton);
        blablaLayout = (LinearLayout) findViewById(R.id.blablaLayout);
        goibiboLayout = (LinearLayout) findViewById(R.id.goibiboLayout);
        cancelFareSplitButton = (Button) findViewById(R.id.cancelFareSplit);
        // Hides the partner panel and drops the bottom margin. It uses scrollLayoutParams, which
        // updateScrollBottomMargin assigns right after bindViews, before any click can happen.
        cancelFareSplitButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                fareSplitPartnerContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        int height = fareSplitPartnerContainer.getHeight();
                        scrollLayoutParams.bottomMargin = 0;
                        scrollLayoutParams.setMargins(0, 0, 0, 0);
                        scrollView.setLayoutParams(scrollLayoutParams);
                    }
                });
                fareSplitPartnerContainer.setVisibility(View.GONE);
            }
        });

        // Each partner link opens a browser page and then clicks the dismiss button, so the panel
        // closes and the margin resets after one use.
        goibiboLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://www.goibibo.com");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                cancelFareSplitButton.performClick();
            }
        });
        blablaButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://www.blablacar.in/offer-seats/1");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                cancelFareSplitButton.performClick();
            }
        });
        blablaLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://www.blablacar.in/offer-seats/1");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                cancelFareSplitButton.performClick();
            }
        });
        refundModeText = (TextView) findViewById(R.id.tvRefundMode);

        maintenanceChargeText = (TextView) findViewById(R.id.maintenanceChargeText);

        kmTariffLayout = (RelativeLayout) findViewById(R.id.kmTariffChargeLayout);
        // Hidden here and shown again only when refreshBookingViews finds a positive per-km
        // tariff.
        kmTariffLayout.setVisibility(View.GONE);
        kmTariffText = (TextView) findViewById(R.id.kmTariffValue);
        goldPriceLayout = (RelativeLayout) findViewById(R.id.mLytGoldPrice);
        goldPriceText=(TextView)findViewById(R.id.mTxtGoldPrice);

        backButton = (ImageView) findViewById(R.id.backBtn);
        backButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        carNameText = (TextView) findViewById(R.id.carName);
        seaterText = (TextView) findViewById(R.id.seater);
        carImage = (ImageView) findViewById(R.id.image);
        transmissionText = (TextView) findViewById(R.id.transmission);
        fuelTypeText = (TextView) findViewById(R.id.fuelType);
        bookingIdText = (TextView) findViewById(R.id.bookingId);
        statusText = (TextView) findViewById(R.id.status);
        startDateEditText = (EditText) findViewById(R.id.startDateEditText);
        endDateEditText = (EditText) findViewById(R.id.endDateEditText);
        locationText = (TextView) findViewById(R.id.location);
        pickupLocationText = (TextView) findViewById(R.id.location2);
        mapImage = (ImageView) findViewById(R.id.mapImage);
        durationText = (TextView) findViewById(R.id.duration);
        discountLayout = (RelativeLayout) findViewById(R.id.discountRl);
        cashbackLayout = (RelativeLayout) findViewById(R.id.cashbackRl);
        cashbackAmountText = (TextView) findViewById(R.id.cahbackAmountValue);
        discountText = (TextView) findViewById(R.id.discount);
        refundLayout = (RelativeLayout) findViewById(R.id.refundRl);
        refundAmountText = (TextView) findViewById(R.id.refundAmount);
        modificationChargesLayout = (RelativeLayout) findViewById(R.id.modificationChargesRl);
        modifyChargesText = (TextView) findViewById(R.id.modifyCharges);
        modificationChargeTitleText = (TextView) findViewById(R.id.mTxtModificationChargeTitle);
        bookingChargesText = (TextView) findViewById(R.id.bookingCharges);
        baseFareTitleText = (TextView) findViewById(R.id.mTxtBaseFareTitle);
        insuranceAndGstText = (TextView) findViewById(R.id.isInsuranceAndGstIncluded);
        fuelIncludedText = (TextView) findViewById(R.id.isFuelIncluded);
        homeDeliveryText = (TextView) findViewById(R.id.homeDelivery);
        securityChargesText = (TextView) findViewById(R.id.securityCharges);
        totalText = (TextView) findViewById(R.id.total);
        freeKmText = (TextView) findViewById(R.id.freekm);
        extraKmChargeText = (TextView) findViewById(R.id.extrakmCharge);
        drivingLicenseText = (TextView) findViewById(R.id.drivingLincense);

        // to hide or display buttons based on status
        bottomButtons = (LinearLayout) findViewById(R.id.bottomBtns);
        modifyText = (TextView) findViewById(R.id.modify);
        //max kms per hour
        freeKmsText = (TextView) findViewById(R.id.freeKmsValue);
        freeKmsLayout = (RelativeLayout) findViewById(R.id.freeKmsLayout);

        cancelText = (TextView) findViewById(R.id.cencel);
        fuelContainer = (RelativeLayout) findViewById(R.id.fuelContainer);
        revvCreditLayout = (RelativeLayout) findViewById(R.id.revvCreditRl);
        revvUsedText = (TextView) findViewById(R.id.rvUsed);
        revvCreditsUsedText = (TextView) findViewById(R.id.revvCreditsUsed);

        // prev dues
        prevDuesLayout = (RelativeLayout) findViewById(R.id.prevDuesRl);
        prevDuesText = (TextView) findViewById(R.id.prevDuesTextView);
        // The previous-dues row is made visible only for a positive amount, formatted with the
        // shared decimal format.
        if (bookingDetail.getPrevDuesCleared() > 0) {
            prevDuesLayout.setVisibility(View.VISIBLE);
            prevDuesText.setText("₹ "+ DeviceUtils.decimalFormat.format(bookingDetail.getPrevDuesCleared()));
        }

        fuelInclusionText = (TextView) findViewById(R.id.fuelInclusionTextView);
        // The fuel text depends only on whether fuel is included in the price.
        if (bookingDetail.isFuelIncludedInPrice()) {
            fuelInclusionText
                    .setText("Fuel: Included. If you need to refuel during your trip, we will reimburse the fuel bills (while returning the car, please let our executive take a pic of them. Hand-written bills are NOT valid)");
        } else {
            fuelInclusionText
                    .setText(getString(R.string.fuel_return_text));
        }

        // pay partial ammount
        payPartialText = (TextView) findViewById(R.id.payPartial);
        payRemainingAmountText = (TextView) findViewById(R.id.payRemaingAmount);
        payRemainingContainer = (LinearLayout) findViewById(R.id.payRemaingContainer);

        // partial paid earier
        partialPaidEarlierLayout = (RelativeLayout) findViewById(R.id.partialPaidEarlierContainer);
        partialPaidAmountText = (TextView) findViewById(R.id.partialPaidAmount);

    }

    /**
     * Fetches payment details for a booking and, once the response parses, opens the
     * partial-payment screen with the booking's pending amount. The loader shown here is dismissed
     * in both callbacks.
     */
    private void requestPaymentSummary(final String bookingId) {
        LoadingIndicator.show(this, "");
        String versionIdentifier = DeviceUtils.getVersionIdentifier();
        int deviceType = DeviceUtils.getDeviceTypeCode(this);
        ApiClient.getStringApi().getPaymentDetails(
                SessionManager.getUser(this).getData().getCustomerID(),
                bookingId,
                versionIdentifier,
                deviceType,
                new Callback<String>() {

                    @Override
                    public void success(String reString, Response response) {

                        if (LoadingIndicator.isShowing()) {
                            LoadingIndicator.dismiss();
                        }
                        try {
                            // getDouble and getInt throw when "amount" or "paymentMode" is
                            // missing. The catch only logs, so no screen opens and the user stays
                            // here.
                            JSONObject jsonObject = new JSONObject(reString);
                            double amount = jsonObject.getDouble("amount");
                            int paymentMode = jsonObject.getInt("paymentMode");
                            // The token is cleared when absent, so a token from an earlier request
                            // is never passed on.
                            if(jsonObject.has("paytmSsoToken")){
                                paytmSsoToken = jsonObject.getString("paytmSsoToken");
                            }else{
                                paytmSsoToken = null;
                            }
                            String paytmRefId = "";
                            // MODE_PAYTM reads its reference from "paytmRefId", and every other
                            // mode reads "paymentRefId"; a missing key throws into the same catch.
                            if (paymentMode == PaymentMode.MODE_PAYTM.getValue()) {
                                paytmRefId = jsonObject.getString("paytmRefId");
                            } else if (paymentMode == PaymentMode.MODE_RAZORPAY.getValue()) {
                                paytmRefId = jsonObject.getString("paymentRefId");
                            } else {
                                paytmRefId = jsonObject.getString("paymentRefId");
                            }
                            openPartialPaymentScreen(bookingId, bookingDetail.getPendingAmount(),paymentMode);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (LoadingIndicator.isShowing()) {
                            LoadingIndicator.dismiss();
                        }
                        ErrorHandler.handleError(BookingDetails.this, error);
                    }
                });

    }

    /**
     * Starts the payment screen in the partial-payment flow, always with the RT booking type. It
     * passes the token stored by requestPaymentSummary and the booking's service city.
     */
    private void openPartialPaymentScreen(String bookingId, double amount,int paymentMode) {
        Intent paySummaryIntent = new Intent(BookingDetails.this, RevvSeamLessSetPayment.class);
        paySummaryIntent.putExtra("amount", amount);
        paySummaryIntent.putExtra("whichFlow", BookingFlow.PartialPayment.getValue());
        paySummaryIntent.putExtra("bookingId", bookingId);
        paySummaryIntent.putExtra("bookingType", BookingCategory.BOOKING_TYPE_RT.getValue());
        paySummaryIntent.putExtra("paymentMode", paymentMode);
        paySummaryIntent.putExtra("paytmSsoToken",paytmSsoToken);
        paySummaryIntent.putExtra("serviceCityId",bookingDetail.getServiceCityId());
        startActivity(paySummaryIntent);
    }

    /**
     * Fills the refund line from the booking's stored refund mode. Paytm shows the refund account,
     * BackToBankAccount shows a bank line, and any other value shows the back-to-source text.
     * Exceptions are logged and leave the line as it was.
     */
    private void applyRefundMode() {
        try {

            if (bookingDetail != null) {
                if (bookingDetail.getRefundMode() == RefundMode.Paytm.getValue()) {
                    refundModeText.setText(getPaytmRefundText(bookingDetail.getRefundAccountNumber()));
                } else if (bookingDetail.getRefundMode() == RefundMode.BackToBankAccount.getValue()) {
                    refundModeText.setText(getBankRefundText());
                } else {
                    refundModeText.setText(getBackToSourceRefundText());
                }
            } else {
                bookingDetail = bookingDetail;
                if (bookingDetail.getRefundMode() == RefundMode.Paytm.getValue()) {
                    refundModeText.setText(getPaytmRefundText(bookingDetail.getRefundAccountNumber()));
                } else if (bookingDetail.getRefundMode() == RefundMode.BackToBankAccount.getValue()) {
                    refundModeText.setText(getBankRefundText());
                } else {
                    refundModeText.setText(getBackToSourceRefundText());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("error ", e.getMessage());
        }
    }

    /**
     * Colours only the trailing ID. The fixed prefix is 43 characters, so for ID "B12" the message
     * is 46 long and the span covers 43 to 46. A null ID throws when its length is read.
     */
    private Spannable buildBookingConfirmedMessage(String bookingId){
        String message = "Your booking is confirmed, with booking ID " + bookingId;
        Spannable spannalbe = new SpannableString(
                message);
        spannalbe.setSpan(
                new ForegroundColorSpan(getResources().getColor(
                        R.color.step_in_text_color)), message.length()
                        - bookingId.length(), message.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannalbe;
    }

    /**
     * Entry point for every confirmed dialog; the DialogType chosen by the button handlers selects
     * the action. Dismissals go to onUpdateDismissed instead.
     */
    @Override
    public void onUpdateConfirmed(DialogType dialogType) {
        switch (dialogType) {

            case Modify:

                // Route bookings first copy the route's minimum duration into an app-wide field
                // read by the next screen. If no city ID matches, the previous value stays; with
                // several matches, the last one wins.
                if (isIppBooking) {
                    for (int i = 0; i < SessionManager.getIntercityRoutes(this).getData().getCities()
                            .size(); i++) {
                        if (bookingDetail.getRouteID().equals(
                                SessionManager.getIntercityRoutes(this).getData().getCities().get(i).getId())) {
                            MyApplication.minRouteDuration = (int) SessionManager.getIntercityRoutes(this).getData().getCities()
                                    .get(i).getMinDuration();
                        }
                    }

                    // Within three hours of the start, or after it, a route booking goes to
                    // NewModifyBooking. Earlier than that, it goes to IPPSummary in modification
                    // mode with the current start and end dates.
                    if (isWithinThreeHoursOfStart()) {
                        Intent intent1 = new Intent(
                                getApplicationContext(), NewModifyBooking.class);
                        intent1.putExtra("MyBookings", myBookingsIndex);
                        intent1.putExtra("isIPP", isIppBooking);
                        startActivity(intent1);
                        overridePendingTransition(R.anim.animation_from_right,
                                R.anim.animation_to_left);
                    } else {
                        Intent intent = new Intent(this, IPPSummary.class);
                        intent.putExtra("et", bookingDetail.getReturnDate());
                        intent.putExtra("st", bookingDetail.getBeginDate());
                        intent.putExtra("routeSelected", bookingDetail.getRouteID());
                        intent.putExtra("minHoursForThisRoute", MyApplication.minRouteDuration);
                        intent.putExtra("isFromModification", true);
                        intent.putExtra("MyBookings", myBookingsIndex);
                        startActivity(intent);
                    }
                    break;
                } else if (isWithinThreeHoursOfStart()) {
                    try {
                        logBookingEvent(AnalyticsEvent2.EVENT_BOOKING_EXTEND.getValue(),
                                bookingDetail.getBookingIDForCustomer());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    Intent intent = new Intent(getApplicationContext(),
                            BookingExtensionActivity.class);
                    intent.putExtra("MyBookings", myBookingsIndex);
                    startActivity(intent);
                    overridePendingTransition(R.anim.animation_from_right,
                            R.anim.animation_to_left);

                } else {
                    // track modify here
                    try {
                        logBookingEvent(AnalyticsEvent2.EVENT_BOOKING_MODIFICATION.getValue(),
                                bookingDetail.getBookingIDForCustomer());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    Intent intent = new Intent(getApplicationContext(), Booking.class);
                    intent.putExtra("MyBookings", myBookingsIndex);

                    // gold vehicle
                    intent.putExtra("isGold",bookingDetail.isGold());
                    intent.putExtra("goldCharges",bookingDetail.getGoldCharges());

                    startActivity(intent);
                    overridePendingTransition(R.anim.animation_from_right,
                            R.anim.animation_to_left);
                }
                break;
            // Extend comes from the second button of an ongoing booking. Route bookings refresh
            // the minimum route duration the same way as Modify before opening ExtendBooking.
            case Extend:
            if (isIppBooking) {

                for (int i = 0; i < SessionManager.getIntercityRoutes(this).getData().getCities().size(); i++)
                {
                    if (bookingDetail.getRouteID().equals(
                            SessionManager.getIntercityRoutes(this).getData().getCities().get(i).getId())) {
                        MyApplication.minRouteDuration = (int) SessionManager.getIntercityRoutes(this).getData().getCities().get(i).getMinDuration();
                    }
                }
                Intent intent = new Intent(getApplicationContext(),
                        ExtendBooking.class);
                intent.putExtra("MyBookings", myBookingsIndex);
                intent.putExtra("isIPP", isIppBooking);
                startActivity(intent);
                overridePendingTransition(R.anim.animation_from_right, R.anim.animation_to_left);
            }
            else
            {
                // track extend here
                try {
                    logBookingEvent(AnalyticsEvent2.EVENT_BOOKING_EXTEND.getValue(),
                            bookingDetail.getBookingIDForCustomer());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                Intent intent = new Intent(getApplicationContext(), BookingExtensionActivity.class);
                intent.putExtra("MyBookings", myBookingsIndex);
                startActivity(intent);
                overridePendingTransition(R.anim.animation_from_right, R.anim.animation_to_left);
            }
            break;
            case Checkout:
                // The checkout request runs asynchronously, so this event is logged right after
                // the request is sent, not after it succeeds.
                checkoutBooking();
                // track
                try {
                    logBookingEvent(AnalyticsEvent2.EVENT_BOOKING_CHECKOUT.getValue(),
                            bookingDetail.getBookingIDForCustomer());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;

            case Cancel:
                // As with checkout, the cancel events are logged as soon as the request is sent,
                // whatever the server answers.
                cancelBooking();
                logAnalyticsEvent(AnalyticsEvent.BookingDetails_Modify_Cancel.getValue());
                try {
                    logBookingEvent(AnalyticsEvent2.EVENT_BOOKING_CANCELLATION.getValue(),
                            bookingDetail.getBookingIDForCustomer());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;

        }

    }




    /**
     * True when now plus three hours is after the start, which also holds once the start has
     * passed. Example: with a 14:00 start, 11:30 gives 14:30, so true; 10:30 gives 13:30, so
     * false.
     */
    public boolean isWithinThreeHoursOfStart() {
        boolean isThreeHoursOfStart = false;
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.HOUR, 3);
        if (cal.getTime().after(DateUtils.parseDate(bookingDetail.getBeginDate())))
            isThreeHoursOfStart = true;
        return isThreeHoursOfStart;
    }

    /**
     * True once the current time is strictly after the return date; used to hide the buttons of a
     * confirmed booking whose return time is over.
     */
    public boolean hasReturnDatePassed() {
        boolean hasPassed = false;
        Calendar cal = Calendar.getInstance();
        if (cal.getTime().after(DateUtils.parseDate(bookingDetail.getReturnDate()))) {
            hasPassed = true;
        }
        return hasPassed;
    }
    /**
     * Dismissing any confirmation needs no follow-up action, so the body is empty.
     */
    @Override
    public void onUpdateDismissed(DialogType dialogType) {

    }

    /**
     * True once the current time is strictly after the start; at the exact start instant it is
     * still false.
     */
    public boolean hasStartDatePassed() {
        boolean isTimeAfterStartDate = false;
        Calendar cal = Calendar.getInstance();
        Date currentTime = cal.getTime();
        if (currentTime.after(DateUtils.parseDate(bookingDetail
                .getBeginDate())))
            isTimeAfterStartDate = true;
        return isTimeAfterStartDate;
    }

    /**
     * Redraws from the cached booking and starts the one-second timer. When the cache is empty,
     * the size check skips both and loadBookingByIndex starts the timer itself. Any exception,
     * such as a null cached list, is logged and skipped.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (SessionManager.getMyBookings(getApplicationContext()).getData().getBookingDetails().size() > 0) {
                refreshBookingViews();
                startRefreshTimer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stops the timer task so it does not toggle views while the screen is not in front.
     */
    @Override
    public void onPause() {
        super.onPause();
        cancelRefreshTimer();
    }

    /**
     * Fills every label from bookingDetail. It reads the first entry of getCarDetails, so that
     * list must not be empty. Most optional rows are both shown and hidden by their values, so a
     * redraw after a cancel or checkout reflects the new data.
     */
    public void refreshBookingViews() {
        carNameText.setText(bookingDetail.getCarDetails().get(0).getProducer()
                + " " + bookingDetail.getCarDetails().get(0).getModel());
        seaterText.setText(bookingDetail.getCarDetails().get(0).getCarSeats()
                + " Seats");
        transmissionText.setText("  | "
                + bookingDetail.getCarDetails().get(0).getTransmission());
        fuelTypeText.setText(" |  "
                + bookingDetail.getCarDetails().get(0).getFuelType() + "\n");
        String imageUrl = bookingDetail.getCarDetails().get(0).getThumbImage();
        Picasso.get().load(imageUrl)
                .fit().centerCrop().placeholder(R.drawable.car_placeholder)
                .error(R.drawable.car_placeholder).into(carImage);

        // This local String hides the bookingIdText field, which is reached further down through
        // this.
        String bookingIdText;
        String actualBookingId = bookingDetail.getActualBookingIDForCustomer();
        String bookingID = bookingDetail.getBookingIDForCustomer();
        // maintenance charge
        try {
            // Each optional charge row is shown for a positive value and hidden otherwise. The
            // separate try blocks keep one failing getter from stopping the rest of the redraw.
            double maintenanceCharge = bookingDetail.getmaintenanceChargePerKm();
            final RelativeLayout maintenanceChargeLayout = (RelativeLayout) findViewById(R.id.maintenanceChargeLayout);

            if (maintenanceCharge > 0) {
                maintenanceChargeLayout.setVisibility(View.VISIBLE);
                maintenanceChargeText.setVisibility(View.VISIBLE);
                maintenanceChargeText.setText("\u20B9 " + maintenanceCharge + "/km");
            } else {
                maintenanceChargeLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // km tariff
        try {
            double kmTariff = bookingDetail.getKilometerTariff();
            if (kmTariff > 0) {
                kmTariffLayout.setVisibility(View.VISIBLE);
                kmTariffText.setText("\u20B9 "
                        + DeviceUtils.decimalFormat.format(kmTariff) + "/km");
            } else {
                kmTariffLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }




        // The actual booking ID is preferred when present. The span starts at 11, the length of
        // "Booking ID ", so only the ID is coloured: for "Booking ID X7" it covers 11 to 13.
        if (actualBookingId != null) {
            bookingIdText = "Booking ID " + actualBookingId;
        } else {
            bookingIdText = "Booking ID " + bookingID;
        }
        Spannable spannalbe = new SpannableString(
                bookingIdText);
        spannalbe.setSpan(
                new ForegroundColorSpan(getResources().getColor(
                        R.color.step_in_text_color)), 11, bookingIdText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.bookingIdText.setText(spannalbe);
        // The invoice and refund overrides come after the base status text, and refund comes last,
        // so with both flags set the label reads "Refund initiated".
        SessionManager.setStatusText(getApplicationContext(), bookingDetail.getStatus(), statusText);

        if(bookingDetail.getInvoiceSent()) {
            statusText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            statusText.setText("Invoice sent");
            statusText.setTypeface(null, Typeface.BOLD);
        }
        if(bookingDetail.getRefundInitiated()) {
            statusText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            statusText.setText("Refund initiated");
            statusText.setTypeface(null, Typeface.BOLD);
        }

        startDateEditText.setText(DateUtils.formatDisplayDate(bookingDetail.getBeginDate()));
        endDateEditText.setText(DateUtils.formatDisplayDate(bookingDetail.getReturnDate()));

        // A positive second longitude marks a separate pickup point. The first line names the
        // delivery place, and a second line shows the pickup place unless both names are equal, in
        // which case one combined line is shown. Without it, one combined line is used.
        if(bookingDetail.getLongitude2()>0.0) {
            locationText.setText("Delivery  near: " + bookingDetail.getPickUpLocation());

            if (bookingDetail.getPickUpLocation().equals(bookingDetail.getPickUpLocation2())) {
                locationText.setText("Delivery and pickup in: " + bookingDetail.getPickUpLocation());
            } else {
                pickupLocationText.setVisibility(View.VISIBLE);
                pickupLocationText.setText("Pickup near: " + bookingDetail.getPickUpLocation2());
            }
        }else{
            locationText.setText("Delivery and pickup near: " + bookingDetail.getPickUpLocation());
        }




        // Static map centred on the booking location with one marker at the same point; %7C is the
        // URL-encoded separator between the marker style and its position.
        String markers = bookingDetail.getLatitude() + ","+ bookingDetail.getLongitude();
        String mapUrl = "https://maps.googleapis.com/maps/api/staticmap?center="
                + markers
                + "&"
                + "markers="
                + "color:0x0EBAB4"
                + "%7C"
                + markers
                + "&zoom=17&maptype=roadmap&format=png&size=1000x1000&key="+ AppConfig.getGoogleApiKey();

        Picasso.get().load(mapUrl).into(mapImage);
        durationText.setText(bookingDetail.getDuration());

        // The modification row is hidden for zero, but its amount text is still set further down.
        if (bookingDetail.getModificationCharges() > 0)
            modificationChargesLayout.setVisibility(View.VISIBLE);
        else
            modificationChargesLayout.setVisibility(View.GONE);
        try {
            if (bookingDetail.getPromoCodeAmount() > 0) {
                discountLayout.setVisibility(View.VISIBLE);
                discountText.setText("\u20B9 "
                        + DeviceUtils.decimalFormat.format(bookingDetail
                        .getPromoCodeAmount().intValue()));
            } else {
                discountLayout.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // for cashback   cashbackAmountText
        try {
            if (bookingDetail.getCashbackAmount() > 0) {

                cashbackLayout.setVisibility(View.VISIBLE);
                cashbackAmountText.setText("\u20B9 "
                        + DeviceUtils.decimalFormat.format(bookingDetail
                        .getCashbackAmount()));

            } else {
                cashbackLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null refunded amount is treated like zero and hides the refund row.
        if (bookingDetail.getRefundedAmount() == null
                || bookingDetail.getRefundedAmount() <= 0) {
            refundLayout.setVisibility(View.GONE);
        } else {
            refundLayout.setVisibility(View.VISIBLE);
            refundAmountText.setText("\u20B9 "
                    + DeviceUtils.decimalFormat.format(bookingDetail
                    .getRefundedAmount()));
        }
        // intValue drops the fraction before formatting, so 1499.75 shows as 1499. The discount,
        // booking charges, security deposit and total are truncated the same way; the cashback and
        // refund are not.
        modifyChargesText.setText("\u20B9 "
                + DeviceUtils.decimalFormat.format(bookingDetail
                .getModificationCharges().intValue()));
        bookingChargesText.setText("\u20B9 "
                + DeviceUtils.decimalFormat.format(bookingDetail
                .getBookingCharges().intValue()));
        // Label rules: 0 modifications gives "Base Fare"; 1 gives "Updated Base Fare"; 2 or more
        // also renames the charges to "Updated Modification Charges". A negative count leaves both
        // labels unchanged.
        if (modificationCount == 0) {
            baseFareTitleText.setText("Base Fare");
            modificationChargeTitleText.setText("Modification Charges");
        } else if (modificationCount == 1) {
            baseFareTitleText.setText("Updated Base Fare");
            modificationChargeTitleText.setText("Modification Charges");
        } else if (modificationCount > 1) {
            baseFareTitleText.setText("Updated Base Fare");
            modificationChargeTitleText.setText("Updated Modification Charges");
        }
        insuranceAndGstText.setText(DeviceUtils.formatAmountText(bookingDetail.getFuelInsuranceTaxes()
                + ""));

        if (bookingDetail.isFuelIncludedInPrice())
            fuelIncludedText.setText("Included");
        else
            fuelIncludedText.setText("To be paid by you");

        homeDeliveryText.setText("\u20B9 "
                + bookingDetail.getHomeDeliveryCharge());
        securityChargesText.setText("\u20B9 "
                + bookingDetail.getSecurityDeposit().intValue());
        totalText.setText("\u20B9 "
                + DeviceUtils.decimalFormat.format(getTotalAmountValue()));
        freeKmText.setText(bookingDetail.getFreeKMs()+ "KMs/hr");

        // gold vehicle
        if (bookingDetail.isGold()){
            goldPriceLayout.setVisibility(View.VISIBLE);
            goldPriceText.setText("\u20B9 "+bookingDetail.getGoldCharges());
        }
        else{
            goldPriceLayout.setVisibility(View.GONE);
        }


        drivingLicenseText.setText(bookingDetail.getDrivingLicenseNumber().toUpperCase());

        // buttons show is completed or pending
        if (bookingDetail.getCustomerStatus() == BookingStatus.ONGOING.getStatus()
                || bookingDetail.getCustomerStatus() == BookingStatus.CONFIRMED
                .getStatus()) {

            // Confirmed bookings show Modify and Cancel, and lose both buttons once the return
            // time has passed. Ongoing bookings show Checkout and Modify, and the timer then
            // controls Checkout's enabled state. Every other status hides the buttons.
            if (bookingDetail.getCustomerStatus() == BookingStatus.CONFIRMED
                    .getStatus()) {
                modifyText.setText("Modify");
                cancelText.setText("Cancel");

                if (hasReturnDatePassed()) {
                    bottomButtons.setVisibility(View.GONE);
                }
            }
            else if (bookingDetail.getCustomerStatus() == BookingStatus.ONGOING
                    .getStatus()) {
                modifyText.setText("Checkout");
                cancelText.setText("Modify");
            }
        } else {
            bottomButtons.setVisibility(View.GONE);
        }

        // The similar-cars dialog gets a new, empty CarModels together with the booking's first
        // car.
        if (isIppBooking) {
            similarCarsText.setVisibility(View.VISIBLE);
            similarCarsText.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    bookingDetail.getCarDetails().get(0).getSimilarCars();
                    CarModels carDetails = new CarModels();
                    CarDetail bookingCarDetail = bookingDetail.getCarDetails().get(0);
                    bookingCarDetail.getSimilarCars();
                    new CarDetailsDialog(BookingDetails.this, carDetails).show(bookingCarDetail);

                }
            });

        }
        // Taps on the whole container are forwarded to the amount text, whose listener is set
        // further down but before any tap can arrive.
        payRemainingContainer.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                payRemainingAmountText.performClick();

            }
        });
        // The pay-balance strip needs both a pending payment and a positive pay-later value; the
        // amount shown is the pending amount, not the pay-later value.
        if (bookingDetail.isPaymentPending() && bookingDetail.getPayLaterValue() > 0) {
            payPartialText.setVisibility(View.VISIBLE);
            payRemainingAmountText.setTypeface(null, Typeface.BOLD);
            payRemainingContainer.setVisibility(View.VISIBLE);
            payRemainingAmountText.setText("Pay balance \u20B9 "
                    + DeviceUtils.decimalFormat.format(bookingDetail
                    .getPendingAmount()));
        } else {
            payPartialText.setVisibility(View.GONE);
            payRemainingContainer.setVisibility(View.GONE);
        }

        // A tap fetches payment details first; the payment screen opens only from that request's
        // success callback.
        payRemainingAmountText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                requestPaymentSummary(bookingDetail.getBookingIDForCustomer());
            }
        });

        // partial paid earlier
        if (bookingDetail.getDepositAmount() > 0) {
            partialPaidEarlierLayout.setVisibility(View.VISIBLE);
            partialPaidAmountText.setText("\u20B9 "
                    + DeviceUtils.decimalFormat.format(bookingDetail
                    .getDepositAmount()));
        } else {
            partialPaidEarlierLayout.setVisibility(View.GONE);
        }

        // credits used
        if (bookingDetail.getRevvCreditsUsed() > 0) {
            revvCreditLayout.setVisibility(View.VISIBLE);
            revvUsedText.setText("Discount using " + "Kestrel cash");
            revvCreditsUsedText.setText("\u20B9 "
                    + DeviceUtils.decimalFormat.format(bookingDetail
                    .getRevvCreditsUsed()));
        }

    }

    /**
     * Whole-unit total; intValue truncates, so 2599.9 becomes 2599.
     */
    public int getTotalAmountValue() {
        return bookingDetail.getTotalAmount().intValue();


    }

    /**
     * Closes the screen. When it was reached from a booking or payment flow rather than the
     * bookings list, it restarts from Splash and carries the home-alert flag along.
     */
    @Override
    public void onBackPressed() {
        finish();
        if (!fromMyBookings) {
            Intent intent = new Intent(this, Splash.class);
            intent.putExtra("isHomeAlertShow", homeAlertShown);
            startActivity(intent);
            overridePendingTransition(R.anim.animation_from_left, R.anim.animation_to_right);
        }
    }

    /**
     * Posts BookingDone before building the dialog, so subscribers hear of it even if the dialog
     * fails. Back presses and outside taps cannot cancel the dialog; only OK closes it. An empty
     * title becomes "Alert", while a null title stays null.
     */
    public void showBookingAlert(Activity context, String title, Spannable message) {
        EventBus.getDefault().post(new BookingDone(true));
        try {
            if ("".equalsIgnoreCase(title)) {
                title = "Alert";
            }
            final Dialog dialog = new Dialog(context, R.style.Theme_AppCompat_Translucent);

            dialog.setContentView(R.layout.dialog_custom_msg);
            dialog.getWindow().getAttributes().dimAmount = 0.6f;
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            TextView textTitle = (TextView) dialog.findViewById(R.id.textHead);
            TextView textMessage = (TextView) dialog.findViewById(R.id.textMessage);
            textMessage.setMovementMethod(new ScrollingMovementMethod());
            textTitle.setText(title);
            textMessage.setText(message);

            Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
            btnOk.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the cancel request with both the device-type string resource and the numeric device
     * code. On success, a reply holding a "data" object and a "message" reloads the list and shows
     * that message.
     */
    public void cancelBooking() {
        final int dType = DeviceUtils.getDeviceTypeCode(this);
        String deviceType = getResources().getString(R.string.DeviceType);
        LoadingIndicator.show(this, "Loading...");
        ApiClient.getStringApi().cancelBooking(
                SessionManager.getUser(getApplicationContext()).getData()
                        .getCustomerID(),
                SessionManager.getUser(getApplicationContext()).getData()
                        .getAccessToken(),
                bookingDetail.getBookingIDForCustomer(), deviceType, dType,
                new Callback<String>() {
                    @Override
                    public void failure(RetrofitError error) {
                        LoadingIndicator.dismiss();
                        ErrorHandler.handleError(BookingDetails.this, error);
                    }

                    @Override
                    public void success(String reString, Response response) {
                        Logger.debug("cancel Api response = ", reString);
                        LoadingIndicator.dismiss();
                        Logger.error("Login response", "=" + reString);
                        try {
                            // If parsing fails or either key is missing, the failure is only
                            // logged: the list is not reloaded and no message is shown.
                            JSONObject jsonObject = new JSONObject(reString);
                            Logger.debug("user", jsonObject.getJSONObject("data").toString());
                            reloadBookingAndShowMessage(bookingDetail
                                            .getBookingIDForCustomer(),
                                    jsonObject.getString("message"));
                        } catch(Exception e) {
                            Logger.debug("error in on success", e.toString());
                        }
                    }
                });
    }

    /**
     * On success, the status is set to CHECKEDOUT locally and the cached list is saved again. The
     * redraw then hides the action buttons, because the status is no longer confirmed or ongoing.
     */
    public void checkoutBooking() {
        LoadingIndicator.show(this, "Loading...");
        ApiClient.getStringApi().checkoutBooking(
                SessionManager.getUser(getApplicationContext()).getData()
                        .getCustomerID(),
                SessionManager.getUser(getApplicationContext()).getData()
                        .getAccessToken(),
                bookingDetail.getBookingIDForCustomer(), new Callback<String>() {

                    @Override
                    public void failure(RetrofitError error) {
                        LoadingIndicator.dismiss();
                        ErrorHandler.handleError(BookingDetails.this, error);
                    }

                    @Override
                    public void success(String reString, Response response) {

                        LoadingIndicator.dismiss();

                        Logger.debug("response = ", reString + ",");

                        bookingDetail.setCustomerStatus(BookingStatus.CHECKEDOUT.getStatus());
                        SessionManager.saveMyBookings(getApplicationContext(), SessionManager.getMyBookings(getApplicationContext()));
                        refreshBookingViews();
                        // The loader is shown again here and dismissed in showExperienceFlow's
                        // callbacks.
                        LoadingIndicator.show(BookingDetails.this,"");
                        showExperienceFlow();
                    }
                });
    }

    /**
     * Called by EventBus on the main thread for each CheckoutRating; a completed rating closes the
     * screen through the back path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CheckoutRating checkoutRating) {
        if (checkoutRating.isRatingDone()) {
            onBackPressed();
        }
    }

    /**
     * Shows the refund-mode picker as a dialog fragment, replacing any earlier one with the same
     * tag. It then logs the purchase to conversion, Facebook and analytics, with the booking ID
     * passed in as msg.
     */
    private void showRefundFragment(String msg, int refundMode) {
        logAnalyticsEvent(AnalyticsEvent.Refund_Popup_Load.getValue());
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // The tag contains spaces, but lookup and show use the same literal, so an open picker
            // is still found and removed.
            Fragment prev = getSupportFragmentManager().findFragmentByTag(" Refund_Fragment_TAG ");
            if (prev != null) ft.remove(prev);
            ft.addToBackStack(null);
            RefundFragment fragment = RefundFragment.newInstance(msg, refundMode);
            fragment.show(ft, " Refund_Fragment_TAG ");

        //track conv
        trackConversion();
        logFacebookPurchase(msg);
        logBookingEvent(AnalyticsEvent2.SCREENNAME_BOOKING_DETAILS.getValue(), msg);

        logAnalyticsEvent(AnalyticsEvent.Thank_you.getValue());

    }

    /**
     * Initialises the Facebook SDK on first use, then logs a purchase valued at the booking
     * charges with the booking ID as the content ID. Any failure is logged and ignored.
     */
    private void logFacebookPurchase(String bookingId){
        try {
            if (!FacebookSdk.isInitialized()) {
                FacebookSdk.sdkInitialize(getApplicationContext());
                AppEventsLogger.activateApp(getApplication());
            }
            AppEventsLogger logger = AppEventsLogger.newLogger(this);
            Bundle parameters = new Bundle();
            parameters.putString("fb_content_id", bookingId);
            logger.logEvent("fb_mobile_purchase", bookingDetail.getBookingCharges(), parameters);
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }
    /**
     * Reports a conversion valued at the booking charges; a null charge throws on toString and is
     * caught here.
     */
    private void trackConversion(){
        try {
            com.google.ads.conversiontracking.AdWordsConversionReporter.reportWithConversionId(
                    getApplicationContext(), "YOUR_CONVERSION_ID", "YOUR_CONVERSION_LABEL", bookingDetail.getBookingCharges().toString(), true);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

    }


    /**
     * Schedules a task that runs at once and then every 1000 ms. Each run, for an ongoing booking,
     * enables Checkout only after the return time has passed. Each call makes a new task, and
     * cancelRefreshTimer stops only the latest one.
     */
    public void startRefreshTimer() {
        this.refreshTask = new TimerTask() {

            public void run() {
                // TimerTask runs on the Timer thread; the post moves the work onto the main looper
                // before any view is touched.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        BookingDetails.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (SessionManager.getMyBookings(getApplicationContext())
                                        .getData().getBookingDetails().size() > 0) {
                                    if (bookingDetail.getCustomerStatus() == BookingStatus.ONGOING.getStatus()) {
                                        if (DateUtils.parseDate(bookingDetail.getReturnDate()).before(Calendar
                                                .getInstance().getTime())) {
                                            modifyText.setEnabled(true);
                                        } else {
                                            modifyText.setEnabled(false);
                                        }
                                    }
                                }
                            }
                        });
                    }
                });
            }
        };
        // Zero delay makes the first check run immediately, so the button state is right as soon
        // as the screen resumes.
        refreshTimer.schedule(refreshTask, 0, 1000);
    }



    /**
     * Called when the refund picker is closed without a choice; only a toast appears, and the
     * refund line keeps its previous text.
     */
    @Override
    public void onDialogCancel() {
        Toast.makeText(this, getResources().getString(R.string.refund_option_failure), Toast.LENGTH_LONG)
                .show();
    }

    /**
     * Uses the same mode mapping as applyRefundMode, but the Paytm case shows the value just
     * entered rather than the stored account.
     */
    @Override
    public void onRefundModeSelected(int refundMode, String value) {
        logAnalyticsEvent(AnalyticsEvent.Refund_Popup_Submit.getValue());
        if (refundMode == RefundMode.Paytm.getValue()) {
            refundModeText.setText(getPaytmRefundText(value));
        } else if (refundMode == RefundMode.BackToBankAccount.getValue()) {
            refundModeText.setText(getBankRefundText());
        } else {
            refundModeText.setText(getBackToSourceRefundText());
        }
    }

    /**
     * The refund text builders return Spannables without any spans, so they fit the same setText
     * calls as the coloured messages.
     */
    private Spannable getBackToSourceRefundText() {
        String refundText = getString(R.string.refundBackToSource);
        Spannable spannable = new SpannableString(
                refundText);
        return spannable;
    }

    private Spannable getPaytmRefundText(String phoneNumber) {
        String refundText = "Refund: Your refund will be credited back to your Paytm wallet ("
                + phoneNumber + ")";
        Spannable spannable = new SpannableString(
                refundText);
        return spannable;
    }

    private Spannable getBankRefundText() {
        String refundText = "Refund: Your refund will be credited to your bank account";
        Spannable spannable = new SpannableString(
                refundText);
        return spannable;
    }

    /**
     * Cancels only the current task; the Timer and its thread stay alive for a later
     * startRefreshTimer. Before the first start, it does nothing.
     */
    public void cancelRefreshTimer() {
        if (refreshTask != null) {
            Logger.info("TIMER", "timer canceled");
            refreshTask.cancel();
        }
    }

    /**
     * Only the cancellation event carries the full booking details, and every event gets the
     * booking ID. Any exception, such as an empty car list, drops the whole event.
     */
    private void logBookingEvent(String eventName, String bookingId) {
        try {
            Bundle bundle = new Bundle();
            if (eventName
                    .equals(AnalyticsEvent2.EVENT_BOOKING_CANCELLATION.getValue())) {
                bundle.putString("DEVICE_TYPE", DeviceInfo.getDeviceType());
                bundle.putString("SELECT_CITY", SessionManager.getCityName(bookingDetail.getServiceCityId()));
                bundle.putString("CAR_COMPANY_AND_MODEL", bookingDetail
                        .getCarDetails().get(0).getProducer()
                        + " "
                        + bookingDetail.getCarDetails().get(0).getModel());
                bundle.putString("SEATS_COUNT", bookingDetail.getCarDetails()
                        .get(0).getCarSeats()
                        + " Seats");
                bundle.putString("TRANSMISSION", bookingDetail.getCarDetails()
                        .get(0).getTransmission());
                bundle.putString("FUEL_VARIANT", bookingDetail.getCarDetails()
                        .get(0).getFuelType());
                bundle.putString("Duration", bookingDetail.getDuration());
                bundle.putDouble("KMS_LIMIT",
                        bookingDetail.getKilometerTariff());
                bundle.putDouble("BASE_FARE", bookingDetail.getBookingCharges());
                bundle.putString("DELIVERY_AND_PICKUP_CHARGE",
                        bookingDetail.getHomeDeliveryCharge());
                bundle.putString("INSURANCE_AND_GST",
                        bookingDetail.getFuelInsuranceTaxes());
                bundle.putDouble("REFUNDABLE_SECURITY_DEPOSIT",
                        bookingDetail.getSecurityDeposit());
                bundle.putDouble("TOTAL_AMOUNT",
                        bookingDetail.getTotalAmount());
                bundle.putString("PROMOCODE_NAME",
                        bookingDetail.getPromoCodeName());
                bundle.putDouble("REVV_CREDIT",
                        bookingDetail.getRevvCreditsUsed());
                bundle.putDouble("AMOUNT_TO_BE_PAID",
                        bookingDetail.getTotalAmount());
                bundle.putString("DELIVERY_LOCATION",
                        bookingDetail.getPickUpLocation());
                bundle.putString("RETURN_LOCATION",
                        bookingDetail.getPickUpLocation2());
            }
            bundle.putString("bookingID", bookingId);
            AnalyticsTracker.getInstance(this).logEvent(eventName,
                    bundle, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a screen view by passing only the screen name to the tracker, with no event name or
     * bundle.
     */
    private void logScreenView(String ScreenName) {
        try {
            AnalyticsTracker.getInstance(this).logEvent(null,
                    null, ScreenName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the feedback issue texts and saves them with the booking data, records the current
     * booking ID, and opens the UserExperience screen. The loader shown by checkoutBooking is
     * dismissed in both callbacks.
     */
    private void showExperienceFlow() {
        // Assigned here before the callbacks use it in saveFeedbackData and saveBookingList.
        preferenceStore = PrefsManager.getInstance(getApplicationContext());
        String customerId = SessionManager.getUser(getApplicationContext()).getData()
                .getCustomerID();
            ApiClient.getStringApi().getFeedbackIssues(customerId,new Callback<String>() {

                @Override
                public void failure(RetrofitError error) {
                    LoadingIndicator.dismiss();
                    ErrorHandler.handleError(BookingDetails.this,error);

                }

                @Override
                public void success(String reString, Response response) {
                    LoadingIndicator.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(reString);

                        // An inner JSON failure leaves the feedback unsaved but still opens the
                        // experience screen; an outer parse failure skips both.
                        try {

                            if (jsonObject.has(issuesListKey)) {
                                JSONArray jsonArray = jsonObject.getJSONArray(issuesListKey);
                                List<FeedbackTextForUSer> list = new ArrayList<FeedbackTextForUSer>(jsonArray.length());
                                // Each array entry becomes one item, in array order.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    addFeedbackItem(i, jsonArray.getString(i), list);
                                }
                                saveFeedbackData(list, jsonObject);
                            } else {
                                Logger.error("key not found", "for arry of text");
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                        // Only the current booking's ID goes into the stored set.
                        List<String> list = new ArrayList<String>();
                        list.add(bookingDetail.getBookingIDForCustomer());

                        if (list.size() > 0) {
                            saveBookingList(list);
                            Log.e("booking completed", String.valueOf(list.size()));
                            Intent i = new Intent(getBaseContext(),
                                    UserExperience.class);
                            // NEW_TASK is required because the activity is started from the
                            // application object, not from this activity.
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getApplication().startActivity(i);
                        }

                    } catch(Exception e) {
                        LoadingIndicator.dismiss();
                        e.printStackTrace();
                    }

                }

            });

    }

    /**
     * Reads only the first element of "bookingData". The flag is set before parsing, so if a field
     * is missing it stays true and only the fields set before the failure are filled. The issue
     * list is saved either way.
     */
    private void saveFeedbackData(List<FeedbackTextForUSer> list, JSONObject jsonObject) {
        FeedBackData feedBackData = new FeedBackData();
        try {
            if (jsonObject.has("bookingData")) {
                feedBackData.setHasBookingData(true);
                JSONArray jsonArray = jsonObject.getJSONArray("bookingData");
                JSONObject obj = jsonArray.getJSONObject(0);
                String beginDate = obj.getString("beginDate");
                String returnDate = obj.getString("returnDate");
                JSONObject modelID = obj.getJSONObject("carModelID");
                String producer = modelID.getString("producer");
                String model = modelID.getString("model");
                String bookingIDforCustomer = obj.getString("bookingIDForCustomer");
                feedBackData.setBeginDate(beginDate);
                feedBackData.setReturnDate(returnDate);
                feedBackData.setProducer(producer);
                feedBackData.setModel(model);
                feedBackData.setBookingIDForCustomer(bookingIDforCustomer);
            }
            else{
                feedBackData.setHasBookingData(false);
            }
        }
        catch (JSONException ex){
            ex.printStackTrace();
        }

        feedBackData.setList(list);
        preferenceStore.saveObject(issuesListKey, feedBackData);
    }
    /**
     * The set drops duplicate IDs, and the set is stored under "bookingList" in preferences.
     */
    private void saveBookingList(List<String> list) {
        Set<String> set = new HashSet<String>(list);
        for (String str : set) {
            Logger.error("boookingid", str);
        }
        preferenceStore.putStringSet("bookingList", set);

    }



    /**
     * Stores the array index as a string position next to its text; for example, index 2 becomes
     * position "2".
     */
    private void addFeedbackItem(int position, String stringArray, List<FeedbackTextForUSer> list) {
        FeedbackTextForUSer item = new FeedbackTextForUSer();
        item.setPosition(String.valueOf(position));
        item.setText(stringArray);
        list.add(item);
    }



    /**
     * Reloads the booking list after a cancel, finds the booking's new position by ID, redraws and
     * then shows the server message. On failure, only the loader is closed and the message is not
     * shown.
     */
    public void reloadBookingAndShowMessage(final String bookingId, final String message) {
        try {
            LoadingIndicator.show(this, "");
            ApiClient.getJsonApi().getMyBookings(
                    SessionManager.getUser(this).getData().getCustomerID(),
                    SessionManager.getUser(this).getData().getAccessToken(),
                    new Callback<MyAllBookings>() {
                        @Override
                        public void success(MyAllBookings myAllBookings,
                                Response response) {
                            LoadingIndicator.dismiss();

                            Logger.debug("URL = ", response.getUrl());
                            SessionManager.saveMyBookings(BookingDetails.this, myAllBookings);
                            List<BookingDetail> bookings = SessionManager.getMyBookings(BookingDetails.this).getData()
                                    .getBookingDetails();
                            ArrayList<BookingDetail> bookingDetails = new ArrayList<BookingDetail>(bookings);
                            BookingDetails.myBookingsIndex = findBookingIndex(
                                    bookingDetails, bookingId);
                            bookingDetail = SessionManager.getMyBookings(BookingDetails.this).getData()
                                    .getBookingDetails().get(myBookingsIndex);
                            refreshBookingViews();
                            DialogHelper.getInstance(BookingDetails.this).showMessage(message);
                        }

                        @Override
                        public void failure(RetrofitError arg0) {
                            LoadingIndicator.dismiss();
                        }
                    });
        } catch (Exception e) {
            LoadingIndicator.dismiss();
            e.printStackTrace();
        }

    }

    /**
     * Used when the cached list was empty: it fetches, saves, selects by index, binds and draws.
     * The loader is shown only if not already visible. The timer starts only when the activity is
     * already resumed, because onResume skipped it while the list was empty.
     */
    private void loadBookingByIndex(final int index) {
        try {
            if (!LoadingIndicator.isShowing()) {
                LoadingIndicator.show(this, "");
            }

            ApiClient.getJsonApi().getMyBookings(
                    SessionManager.getUser(this).getData().getCustomerID(),
                    SessionManager.getUser(this).getData().getAccessToken(),
                    new Callback<MyAllBookings>() {
                        @Override
                        public void success(MyAllBookings myAllBookings,
                                Response response) {
                            if (LoadingIndicator.isShowing()) {
                                LoadingIndicator.dismiss();
                            }
                            Logger.info("Bookings", response.getUrl());

                            SessionManager.saveMyBookings(BookingDetails.this, myAllBookings);
                            bookingDetail = myAllBookings.getData()
                                    .getBookingDetails().get(index);
                            modificationCount = bookingDetail.getModificationCount();
                            bindBookingDetails();
                            refreshBookingViews();
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                                startRefreshTimer();
                            }
                        }

                        @Override
                        public void failure(RetrofitError arg0) {
                            if (LoadingIndicator.isShowing()) {
                                LoadingIndicator.dismiss();
                            }
                        }
                    });
        } catch (Exception e) {
            if (LoadingIndicator.isShowing()) {
                LoadingIndicator.dismiss();
            }
            e.printStackTrace();
        }

    }
    /**
     * Adds the booking fields only when bookingDetail is set, then always adds the device, login
     * and app-version fields. DEVICE_TYPE is written in both parts with the same value. Any
     * exception drops the event.
     */
    private void logAnalyticsEvent(String eventName) {
        try {
            Bundle bundle = new Bundle();
            if (bookingDetail != null) {
                bundle.putString("DEVICE_TYPE", DeviceInfo.getDeviceType());
                bundle.putString("SELECT_CITY", SessionManager.getCityName(bookingDetail.getServiceCityId()));
                bundle.putString("CAR_COMPANY_AND_MODEL", bookingDetail
                        .getCarDetails().get(0).getProducer()
                        + " "
                        + bookingDetail.getCarDetails().get(0).getModel());
                bundle.putString("SEATS_COUNT", bookingDetail.getCarDetails()
                        .get(0).getCarSeats()
                        + " Seats");
                bundle.putString("TRANSMISSION", bookingDetail.getCarDetails()
                        .get(0).getTransmission());
                bundle.putString("FUEL_VARIANT", bookingDetail.getCarDetails()
                        .get(0).getFuelType());
                bundle.putString("Duration", bookingDetail.getDuration());
                bundle.putDouble("KMS_LIMIT",
                        bookingDetail.getKilometerTariff());
                bundle.putDouble("BASE_FARE", bookingDetail.getBookingCharges());
                bundle.putString("DELIVERY_AND_PICKUP_CHARGE",
                        bookingDetail.getHomeDeliveryCharge());
                bundle.putString("INSURANCE_AND_GST",
                        bookingDetail.getFuelInsuranceTaxes());
                bundle.putDouble("REFUNDABLE_SECURITY_DEPOSIT",
                        bookingDetail.getSecurityDeposit());
                bundle.putDouble("TOTAL_AMOUNT",
                        bookingDetail.getTotalAmount());
                bundle.putString("PROMOCODE_NAME",
                        bookingDetail.getPromoCodeName());
                bundle.putDouble("REVV_CREDIT",
                        bookingDetail.getRevvCreditsUsed());
                bundle.putDouble("AMOUNT_TO_BE_PAID",
                        bookingDetail.getTotalAmount());
                bundle.putString("DELIVERY_LOCATION",
                        bookingDetail.getPickUpLocation());
                bundle.putString("RETURN_LOCATION",
                        bookingDetail.getPickUpLocation2());
            }

            bundle.putString("DEVICE_TYPE", DeviceInfo.getDeviceType());
            bundle.putString("Device_Make_Model", DeviceUtils.getDeviceMakeModel());
            bundle.putInt("OS_Version", DeviceUtils.getOsVersion());
            // A user counts as logged in when a stored user exists and its data is non-null.
            bundle.putString( "IS_logged_in",
                    SessionManager.getUser(this) != null
                            && SessionManager.getUser(this).getData() != null ? "Yes" : "No");
            bundle.putString( "APP_VERSION",
                    DeviceUtils.getAppVersion(this));

            AnalyticsTracker.getInstance(this).logEvent(eventName,
                    bundle, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
