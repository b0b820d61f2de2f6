/*
 * Lets a customer move the end time of an existing booking, read from the cached booking list at
 * the index passed in the launching intent. Picking a new end date asks the server for a price
 * quote through requestExtension, which swaps the plain fare view for a price breakup and records
 * whether the change counts as an extension or a modification. Tapping the modify button asks for
 * the same quote again in payment mode: a positive adjust amount opens the payment screen,
 * otherwise checkBookingUpdate applies the change directly. After a direct update the saved
 * booking is replaced, a success dialog is shown, and its OK button reloads all bookings before
 * opening the booking details screen. The date fields, the open picker and the flow flags live in
 * instance fields that the click, picker and network callbacks share.
 */
package com.fenlavik;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.fenlavik.analytics.AnalyticsTracker;
import com.fenlavik.analytics.DeviceInfo;
import com.fenlavik.api.ApiClient;
import com.fenlavik.constants.AnalyticsEvent2;
import com.fenlavik.constants.BookingType;
import com.fenlavik.customdialogs.AlertDialogHelper;
import com.fenlavik.customdialogs.DialogActionListener;
import com.fenlavik.customdialogs.DialogHelper;
import com.fenlavik.customdialogs.DialogType;
import com.fenlavik.fragments.CalendarFragment;
import com.fenlavik.fragments.DatePickerFragment;
import com.fenlavik.facebook.FacebookHelper;
import com.fenlavik.loadingindicator.LoadingIndicator;
import com.fenlavik.models.BookingDone;
import com.fenlavik.models.RTModificationPriceInfo;
import com.fenlavik.models.bookings.BookingDetail;
import com.fenlavik.models.bookings.MyAllBookings;
import com.fenlavik.models.enums.ApiResponseFlags;
import com.fenlavik.models.extension.BookingExtensionData;
import com.fenlavik.models.extension.BookingExtensionModel;
import com.fenlavik.prefs.PrefsManager;
import com.fenlavik.utils.DateUtils;
import com.fenlavik.utils.DeviceUtils;
import com.fenlavik.utils.ErrorHandler;
import com.fenlavik.utils.Logger;
import com.fenlavik.utils.NetworkUtils;
import com.fenlavik.utils.SessionManager;
import com.fenlavik.utils.ViewUtils;
import com.fenlavik.utils.enums.BookingFlow;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * Acts as the click listener for its own views, the dialog callback for the "Call us" alerts, and
 * the receiver of date picker results. Every booking read goes through SessionManager using
 * bookingIndex, so the cached list must still hold this booking at that position while the screen
 * is open.
 */
public class BookingExtensionActivity extends BaseActivity implements View.OnClickListener, DialogActionListener, CalendarFragment.DatePickerCallback {

    /**
     * Position of the booking being edited inside SessionManager's cached booking list, taken from
     * the "MyBookings" intent extra; checkBookingUpdate writes the updated booking back at this
     * position.
     */
    private int bookingIndex;
    private Button mBtnCross, mBtnBaseFareInfo;
    private LinearLayout llDateTime, hoursLayout, extensionSurchargeLayout, lrpLayout, discountLayout, extensionBreakupLayout, parentBreakupLayout;
    private EditText etEndDate;
    private RelativeLayout mLytAdditionalBaseFare;
    private TextView mTxtModify, mTxtOriginalEt, mTxtNewEt, mTxtHoursName, mTxtHoursValue, mTxtExtensionSurcharge, mTxtAdditionalBaseFare, mTxtLRP, mTxtLateInfo, mTxtSurchargeText, mTxtTotal, mTxtDiscount, mTxtDescNote, mTxtTotalTitle, mTxtEditET;
    private TextView mTxtPriceBreakupTitle;
    /**
     * Original return date of the booking; onDatePicked compares a picked date against it to spot
     * an unchanged end time.
     */
    private Date previousEndDate;
    private TextView sameDateText;
    /**
     * Chosen end date as a string in the format DateUtils.convertServerDate produces;
     * modifyBooking and checkBookingUpdate convert it with toApiDate before sending it. It is
     * overwritten when a date is picked and when syncUserProfile enforces the minimum duration.
     */
    private String endDateString;
    /**
     * beginDate is the booking start that the picker receives as a bound. enableDateInput holds
     * the currently chosen end date, starts at the original return date, and shares its name with
     * the method that re-enables the date views.
     */
    private Date beginDate, enableDateInput;
    /**
     * Stays false in this class; its value is passed through as one of the getExtensionPrice
     * arguments.
     */
    private boolean hideKeyboard = false;
    /**
     * Non-null only while a picker dialog is open; showDatePicker sets it and both picker
     * callbacks reset it to null.
     */
    private CalendarFragment datePicker;
    private TextView mTxtModificationCharge;
    private LinearLayout mLytModificationCharge;
    /**
     * Token copied from the latest quote response (null when the response has none) and forwarded
     * to the payment screen.
     */
    private String paytmSsoToken = null;
    /**
     * Last breakup shown by showPriceBreakup; the fare-info and late-fee clicks read it, and it
     * stays null until a breakup has been shown.
     */
    private BookingExtensionData extensionData = null;
    /**
     * Set only on quote responses (shouldOpenPayment false) from isFX(); it picks
     * BookingFlow.Extend or Modification for the payment screen, the details screen and the
     * analytics event name.
     */
    private boolean isExtendFlow = false;
    /**
     * True when the picker was opened from the edit link rather than the date field; onDatePicked
     * passes its negation as shouldShowDialog, so quotes started from the edit link skip the
     * car-unavailable confirmation.
     */
    private boolean isEditEndTimeTap = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_extension_new);
        // getInt returns 0 when the key is absent, so a missing extra silently selects the first
        // cached booking.
        bookingIndex = getIntent().getExtras().getInt("MyBookings");
        bindViews();

        setupListeners();

        // The field shows the return date in display format, while the lines below keep the parsed
        // Date and the converted string for later comparisons and requests.
        etEndDate.setText(DateUtils.formatServerDateForDisplay(SessionManager.getMyBookings(getApplicationContext()).getData().getBookingDetails().get(bookingIndex).getReturnDate()));
        Date endDate = DateUtils.parseDate(DateUtils.convertServerDate(SessionManager.getMyBookings(getApplicationContext()).getData().getBookingDetails().
                get(bookingIndex).getReturnDate()));
        // The chosen date and the original date start out equal, so reopening the picker without
        // changing it counts as "same date" in onDatePicked.
        enableDateInput = endDate;

        previousEndDate = endDate;
        endDateString = (DateUtils.convertServerDate(SessionManager.getMyBookings(getApplicationContext()).getData().getBookingDetails().
                get(bookingIndex).getReturnDate()));

        beginDate = DateUtils.parseDate(DateUtils.convertServerDate(SessionManager.getMyBookings(getApplicationContext()).getData().getBookingDetails().
                get(bookingIndex).getBeginDate()));

        // The original end time label is set once here and is not changed when a new date is
        // picked; mTxtNewEt shows the new one.
        mTxtOriginalEt.setText(Html.fromHtml(DateUtils.formatDateHtml(previousEndDate)));
        // Must run after beginDate and enableDateInput are set, since it passes both to
        // applyMinimumDuration and may rewrite the end date field and endDateString.
        syncUserProfile();
        // Nothing usually has focus this early, in which case hideSoftInput does nothing.
        hideSoftInput();
    }

    private void bindViews() {
        mBtnCross = (Button) findViewById(R.id.mBtnCross);
        mTxtModify = (TextView) findViewById(R.id.mTxtModify);
        // The modify button stays hidden until a quote succeeds, so payment cannot be started
        // before a price has been fetched.
        mTxtModify.setVisibility(View.GONE);
        llDateTime = (LinearLayout) findViewById(R.id.llDateTime);
        etEndDate = (EditText) findViewById(R.id.etEndDate);
        mBtnBaseFareInfo = (Button) findViewById(R.id.mBtnBaseFareInfo);
        // Passing the current typeface keeps its family and only adds the bold italic style.
        mBtnBaseFareInfo.setTypeface(mBtnBaseFareInfo.getTypeface(), Typeface.BOLD_ITALIC);
        mTxtOriginalEt = (TextView) findViewById(R.id.mTxtOriginalEt);
        mTxtNewEt = (TextView) findViewById(R.id.mTxtNewEt);
        hoursLayout = (LinearLayout) findViewById(R.id.mLytHours);
        mTxtHoursName = (TextView) findViewById(R.id.mTxtHoursName);
        mTxtHoursValue = (TextView) findViewById(R.id.mTxtHoursValue);
        extensionSurchargeLayout = (LinearLayout) findViewById(R.id.mLytExtensionSurCharge);
        mTxtExtensionSurcharge = (TextView) findViewById(R.id.mTxtExtensionSurCharge);
        mLytAdditionalBaseFare = findViewById(R.id.mLytAdditionalBaseFare);
        mTxtAdditionalBaseFare = (TextView) findViewById(R.id.mTxtAdditionalBaseFare);
        lrpLayout = (LinearLayout) findViewById(R.id.mLytLRP);
        mTxtLRP = (TextView) findViewById(R.id.mTxtLRP);
        mTxtLateInfo = (TextView) findViewById(R.id.mTxtMsgLRP);
        mTxtTotal = (TextView) findViewById(R.id.mTxtTotal);
        mTxtTotal.setTypeface(null, Typeface.BOLD);
        mTxtTotalTitle = findViewById(R.id.mTxtTotalTitle);
        mTxtTotalTitle.setTypeface(null, Typeface.BOLD);
        discountLayout = (LinearLayout) findViewById(R.id.mLytDiscount);
        mTxtDiscount = (TextView) findViewById(R.id.mTxtDiscount);
        mTxtSurchargeText = findViewById(R.id.mTxtSurchargeText);
        mTxtDescNote = (TextView) findViewById(R.id.mTxtDescNote);
        parentBreakupLayout = (LinearLayout) findViewById(R.id.mLytParentBreakup);
        fareLayout = (LinearLayout) findViewById(R.id.mLytFare);
        // Plain fare view first; a successful quote hides it and shows the breakup, and choosing
        // the original date again swaps them back in onDatePicked.
        fareLayout.setVisibility(View.VISIBLE);
        parentBreakupLayout.setVisibility(View.GONE);
        extensionBreakupLayout = (LinearLayout) findViewById(R.id.mLytExtensionBreakup);
        mTxtEditET = (TextView) findViewById(R.id.mTxtEditET);
        mTxtPriceBreakupTitle = (TextView) findViewById(R.id.mTxtPriceBreakupTitle);
        mTxtPriceBreakupTitle.setTypeface(null, Typeface.BOLD);
        sameDateText = (TextView) findViewById(R.id.mTxtSameDate);
        mTxtModificationCharge = findViewById(R.id.mTxtModificationCharge);
        mLytModificationCharge = findViewById(R.id.mLytModificationCharge);
    }

    /**
     * Registers this activity for the close button, the modify button, both date views, the
     * fare-info button and the edit link; onClick tells them apart by view id.
     */
    private void setupListeners() {
        mBtnCross.setOnClickListener(this);
        mTxtModify.setOnClickListener(this);
        llDateTime.setOnClickListener(this);
        etEndDate.setOnClickListener(this);
        mBtnBaseFareInfo.setOnClickListener(this);
        mTxtEditET.setOnClickListener(this);
        // An empty array means only the view itself gets the click effect.
        ViewUtils.setClickEffect(mTxtEditET, new View[0]);
        ViewUtils.setClickEffect(mTxtModify, new View[0]);
    }

    /**
     * Container of the plain fare view; bindViews uses it even though it is declared down here,
     * which Java allows for fields.
     */
    private LinearLayout fareLayout;

    /**
     * Fills the breakup rows from one quote and keeps it in extensionData for the info dialogs.
     * Each charge row shows only when its value is above zero, prefixed with the rupee sign and
     * printed in the value's default string form, so a double of 150 shows as the rupee sign
     * followed by "150.0". Zero or negative values hide the row.
     */
    private void showPriceBreakup(BookingExtensionData bookingExtensionData) {
        extensionData = bookingExtensionData;
        // For a shortening, a positive adjust amount means the customer still pays a modification
        // charge, so the button reads "Proceed to Payment"; otherwise nothing is due and it reads
        // "Confirm". For an extension the modification row is hidden and the button text set by
        // the caller is kept.
        if (bookingExtensionData.isShortening()) {
            if (bookingExtensionData.getAdjustAmount() > 0) {
                mLytModificationCharge.setVisibility(View.VISIBLE);
                mTxtModificationCharge.setText(String.format("%s%s", "\u20b9", bookingExtensionData.getAdjustAmount()));
                mTxtModify.setText("Proceed to Payment");
            } else {
                mLytModificationCharge.setVisibility(View.GONE);
                mTxtModify.setText("Confirm");
            }
        } else {
            mLytModificationCharge.setVisibility(View.GONE);
        }
        // The hours row needs both a non-null hours object and a non-empty name; an empty name
        // hides it even when a value exists.
        if (bookingExtensionData.getModificationHoursData() != null && !bookingExtensionData.getModificationHoursData().getName().isEmpty()) {
            hoursLayout.setVisibility(View.VISIBLE);
            mTxtHoursName.setText(bookingExtensionData.getModificationHoursData().getName());
            mTxtHoursValue.setText(String.format("%s", bookingExtensionData.getModificationHoursData().getValue()));
        } else {
            hoursLayout.setVisibility(View.GONE);
        }

        // The total always shows the adjust amount, with no zero check, so a shortening with
        // nothing due shows the rupee sign and zero.
        mTxtTotal.setText(String.format("%s%s", "\u20b9", bookingExtensionData.getAdjustAmount()));

        if (bookingExtensionData.getExtensionCharges() > 0) {
            extensionSurchargeLayout.setVisibility(View.VISIBLE);
            mTxtExtensionSurcharge.setText(String.format("%s%s", "\u20b9", bookingExtensionData.getExtensionCharges()));
            // The surcharge note is only checked inside the positive-surcharge branch; when the
            // whole row is hidden the note's own visibility is left as it was.
            if (bookingExtensionData.getSurchargeText() != null && !bookingExtensionData.getSurchargeText().isEmpty()) {
                mTxtSurchargeText.setVisibility(View.VISIBLE);
                mTxtSurchargeText.setText(bookingExtensionData.getSurchargeText());
            } else {
                mTxtSurchargeText.setVisibility(View.GONE);
            }
        } else {
            extensionSurchargeLayout.setVisibility(View.GONE);
        }
        if (bookingExtensionData.getNewBaseFare() > 0) {
            mLytAdditionalBaseFare.setVisibility(View.VISIBLE);
            mTxtAdditionalBaseFare.setText(String.format("%s%s", "\u20b9", bookingExtensionData.getNewBaseFare()));
        } else {
            mLytAdditionalBaseFare.setVisibility(View.GONE);
        }

        if (bookingExtensionData.getLateFees() > 0) {
            lrpLayout.setVisibility(View.VISIBLE);
            mTxtLRP.setText(String.format("%s%s", "\u20b9", bookingExtensionData.getLateFees()));
            // Same pattern as the surcharge: the late-fee explanation shows only when the late fee
            // is positive and its text is non-empty.
            if (bookingExtensionData.getLateFeeText() != null && !bookingExtensionData.getLateFeeText().isEmpty()) {
                mTxtLateInfo.setVisibility(View.VISIBLE);
                mTxtLateInfo.setText(bookingExtensionData.getLateFeeText());
            } else {
                mTxtLateInfo.setVisibility(View.GONE);
            }
        } else {
            lrpLayout.setVisibility(View.GONE);
        }
        if (bookingExtensionData.getAddedHourDiscount() > 0) {
            discountLayout.setVisibility(View.VISIBLE);
            mTxtDiscount.setText(String.format("%s%s", "\u20b9", bookingExtensionData.getAddedHourDiscount()));
        } else {
            discountLayout.setVisibility(View.GONE);
        }
    }

    private void showDatePicker() {
        // A non-null picker means one is already open. This guard, together with disabling the
        // date inputs, stops a double tap from stacking dialogs. The field is cleared when the
        // picker is cancelled or a date is picked.
        if (datePicker != null)
            return;
        // All steps are collected in one transaction so removing any leftover picker and showing
        // the new one take effect together.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Remove a previously shown picker
        Fragment prev = getSupportFragmentManager().findFragmentByTag(DatePickerFragment.TAG);
        if (prev != null) {
            ft.remove(prev);
        }

        // Adding the transaction to the back stack lets the Back key pop the picker instead of
        // closing the activity.
        ft.addToBackStack(null);
        // Create and show the dialog.
        datePicker = DatePickerFragment.newInstance(enableDateInput, beginDate,
                false, false);
        datePicker.show(ft, DatePickerFragment.TAG);
    }

    /**
     * Paired with the datePicker guard: both date views stop taking clicks while a picker is open,
     * and enableDateInput() makes them clickable again from the picker callbacks.
     */
    private void disableDateInput() {
        llDateTime.setClickable(false);
        etEndDate.setClickable(false);
    }

    /**
     * This runs when the picker is cancelled or a date is picked.
     */
    private void enableDateInput() {
        llDateTime.setClickable(true);
        etEndDate.setClickable(true);
    }

    /**
     * Entry point for both phases of the price request. shouldOpenPayment false fetches a quote
     * and shows the breakup after a date pick; true, from the modify button, either opens payment
     * or applies the change. The begin date is re-read from the cache and both dates are converted
     * to the API format before delegating.
     */
    public void modifyBooking(Boolean shouldOpenPayment, boolean shouldShowDialog) {
        String deviceType = getResources().getString(R.string.DeviceType);

        String endDate = DateUtils.toApiDate(endDateString);

        // previousEndDate is always set in onCreate, so calling toString here cannot hit null.
        Logger.debug("previous end date", previousEndDate.toString());
        String beginDate = DateUtils.toApiDate(DateUtils.convertServerDate(SessionManager.getMyBookings(getApplicationContext()).getData().getBookingDetails().
                get(bookingIndex).getBeginDate()));
        requestExtension(shouldOpenPayment, beginDate, endDate, deviceType, shouldShowDialog);
    }

    /**
     * Starts the payment screen carrying the amount, the flow chosen by isExtendFlow, the price
     * info built from the quote, the payment mode and the SSO token; isExtendFlow is also sent as
     * "isFx". This activity stays open underneath.
     */
    private void openPaymentScreen(RTModificationPriceInfo rtModificationPriceInfo, double amount, int paymentMode) {
        Intent motorcycleIntent = new Intent(this, RevvSeamLessSetPayment.class);
        motorcycleIntent.putExtra("amount", amount);
        motorcycleIntent.putExtra("whichFlow", (isExtendFlow ? BookingFlow.Extend : BookingFlow.Modification).getValue());
        motorcycleIntent.putExtra("rtModificationPriceInfo", rtModificationPriceInfo);
        motorcycleIntent.putExtra("paymentMode", paymentMode);
        motorcycleIntent.putExtra("bookingType", BookingType.BOOKING_TYPE_RT.getValue());
        motorcycleIntent.putExtra("paytmSsoToken", paytmSsoToken);
        motorcycleIntent.putExtra("isFx", isExtendFlow);
        startActivity(motorcycleIntent);
    }

    /**
     * Calls getExtensionPrice with the booking's customer, car, location, promo and city details
     * plus the new dates. The success callback either renders the quote (shouldOpenPayment false)
     * or acts on it (true): opening payment when the adjust amount is positive, or logging and
     * applying the update when it is not. A loading indicator stays up for the whole request and,
     * for a direct update, is closed by checkBookingUpdate's callback.
     */
    private void requestExtension(final boolean shouldOpenPayment, final String beginDate, final String endDate,
                                  String deviceType, final boolean shouldShowDialog) {
        final BookingDetail myBookingData = SessionManager.getMyBookings(getApplicationContext()).getData().getBookingDetails().
                get(bookingIndex);

        // Values are copied into final locals because the anonymous callback below reads them
        // after this method returns.
        final String customerID = myBookingData.getCustomerID();
        final String bookingID = myBookingData.getBookingIDForCustomer();
        final String accessToken = SessionManager.getUserData(this).getData().getAccessToken();
        final String carModelID = myBookingData.getCarModelID();
        final double longitude = myBookingData.getLongitude();
        final double latitude = myBookingData.getLatitude();
        final String discountCode = myBookingData.getPromoCodeName();
        final double reimdAmt = myBookingData.getPromoCodeAmount();
        final String deviceId = DeviceUtils.getDeviceId(this);
        final int pricingType = myBookingData.getPricingType();
        String pickUpLocation = myBookingData.getPickUpLocation();
        String pickUpLocationId = myBookingData.getPickUpLocation2();

        final double dropoffLatitude = myBookingData.getLatitude2();
        final double dropoffLongitude = myBookingData.getLongitude2();
        final String serviceCityId = myBookingData.getServiceCityId();
        final String carInfoId = myBookingData.getCarInfoID();
        double bookingCharges = myBookingData.getBookingCharges();
        double modificationCharges = myBookingData.getModificationCharges();
        double totalAmount = myBookingData.getTotalAmount();

        // Shown before the call; every exit of the callbacks below either dismisses it or hands it
        // on to checkBookingUpdate.
        LoadingIndicator.show(this, "Loading...");
        ApiClient.getService().getExtensionPrice(customerID, bookingID, accessToken, carModelID, beginDate, endDate,
                latitude, longitude, discountCode, deviceType, deviceId, pricingType, hideKeyboard, myBookingData.getServiceCityId(),
                false, true, new Callback<BookingExtensionModel>() {
                    @Override
                    public void success(BookingExtensionModel bookingExtensionModel, Response response) {
                        try {
                            // A missing body or data block ends the flow with a generic message,
                            // and none of the screen state changes.
                            if (bookingExtensionModel == null || bookingExtensionModel.getBookingExtensionData() == null) {
                                if (LoadingIndicator.isShowing())
                                    LoadingIndicator.dismiss();
                                DialogHelper.getInstance(BookingExtensionActivity.this).showMessage(getString(R.string.something_went_wrong));
                                return;
                            }

                            // The token is cleared when a response has none, so a token from an
                            // earlier quote is never sent with a later payment.
                            if (bookingExtensionModel.getBookingExtensionData().getPaytmSsoToken() != null) {
                                paytmSsoToken = bookingExtensionModel.getBookingExtensionData().getPaytmSsoToken();
                            } else {
                                paytmSsoToken = null;
                            }

                            // Packs the request values and the booking's current charges into the
                            // object handed to the payment screen; it is built on every success
                            // but only used when payment opens.
                            final RTModificationPriceInfo rtModificationPriceInfo = new RTModificationPriceInfo(bookingID, carModelID,
                                    beginDate, endDate, latitude, longitude, dropoffLatitude, dropoffLongitude, discountCode,
                                    pricingType, false, serviceCityId, pickUpLocation, pickUpLocationId, reimdAmt,
                                    "12433", carInfoId, bookingCharges, modificationCharges, totalAmount,
                                    false
                            );

                            // Any usable response makes the modify button visible, including in
                            // payment mode.
                            mTxtModify.setVisibility(View.VISIBLE);
                            // Quote phase: the response sets the flow type and decides between the
                            // shortening and extension layouts.
                            if (!shouldOpenPayment) {
                                isExtendFlow = bookingExtensionModel.getBookingExtensionData().isFX();
                                if (LoadingIndicator.isShowing())
                                    LoadingIndicator.dismiss();

                                // Swaps the plain fare view for the breakup and shows the newly
                                // chosen end time.
                                fareLayout.setVisibility(View.GONE);
                                parentBreakupLayout.setVisibility(View.VISIBLE);

                                mTxtNewEt.setText(Html.fromHtml(DateUtils.formatDateHtml(enableDateInput)));

                                // A shortening shows the shortening note and hides the extension
                                // breakup rows. If the car is not free for the new slot, the
                                // button reads "Confirm" and, when allowed, a confirmation with
                                // the server's message decides whether to show the breakup or
                                // close the screen.
                                if (bookingExtensionModel.getBookingExtensionData().isShortening()) {
                                    mTxtDescNote.setVisibility(View.VISIBLE);
                                    mTxtDescNote.setText(getResources().getString(R.string.booking_shortening_note));
                                    extensionBreakupLayout.setVisibility(View.GONE);
                                    if (bookingExtensionModel.getBookingExtensionData().isCarAvail()) {
                                        showPriceBreakup(bookingExtensionModel.getBookingExtensionData());
                                    } else {
                                        mTxtModify.setText("Confirm");
                                        // Without the dialog, as when the picker came from the
                                        // edit link, the breakup is shown straight away even
                                        // though the car is reported unavailable.
                                        if (shouldShowDialog) {
                                            DialogHelper.getInstance(BookingExtensionActivity.this)
                                                    .showConfirmation(bookingExtensionModel.getBookingExtensionData().getCarAvailMessage(), new DialogHelper.ActionListener() {
                                                        @Override
                                                        public void onPositive() {
                                                            showPriceBreakup(bookingExtensionModel.getBookingExtensionData());
                                                        }

                                                        @Override
                                                        public void onNegative() {
                                                            finish();
                                                        }
                                                    });
                                        } else {
                                            showPriceBreakup(bookingExtensionModel.getBookingExtensionData());
                                        }
                                    }
                                } else {
                                    // An extension shows the extension breakup. The note text is
                                    // set, but the note view stays hidden in this branch.
                                    mTxtModify.setText("Proceed to payment");
                                    mTxtDescNote.setVisibility(View.GONE);
                                    mTxtDescNote.setText(getResources().getString(R.string.booking_extension_note));
                                    extensionBreakupLayout.setVisibility(View.VISIBLE);
                                    if (bookingExtensionModel.getBookingExtensionData().isCarAvail()) {
                                        showPriceBreakup(bookingExtensionModel.getBookingExtensionData());
                                    } else if (shouldShowDialog) {
                                        DialogHelper.getInstance(BookingExtensionActivity.this)
                                                .showConfirmation(bookingExtensionModel.getBookingExtensionData().getCarAvailMessage(), new DialogHelper.ActionListener() {
                                                    @Override
                                                    public void onPositive() {
                                                        showPriceBreakup(bookingExtensionModel.getBookingExtensionData());
                                                    }

                                                    @Override
                                                    public void onNegative() {
                                                        finish();
                                                    }
                                                });
                                    } else {
                                        showPriceBreakup(bookingExtensionModel.getBookingExtensionData());
                                    }
                                }
                            } else {
                                // Payment phase: a positive adjust amount goes to the payment
                                // screen; zero or below means nothing is owed, so the booking is
                                // updated directly.
                                if (bookingExtensionModel.getBookingExtensionData().getAdjustAmount() > 0) {
                                    if (LoadingIndicator.isShowing())
                                        LoadingIndicator.dismiss();

                                    openPaymentScreen(rtModificationPriceInfo, bookingExtensionModel.getBookingExtensionData().getAdjustAmount(), bookingExtensionModel.getBookingExtensionData().getPaymentMode());
                                } else {
                                    // The analytics event is logged before the update request, so
                                    // it is sent whether or not the update then succeeds.
                                    logBookingEvent(myBookingData);
                                    checkBookingUpdate(bookingExtensionModel.getBookingExtensionData().getPriceInfoId(), bookingExtensionModel.getBookingExtensionData().getAdjustAmount(), bookingExtensionModel.getBookingExtensionData().getPaymentMode());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (LoadingIndicator.isShowing())
                            LoadingIndicator.dismiss();
                        // A lost connection gets its own message; other failures are passed to the
                        // shared ErrorHandler.
                        if (!NetworkUtils.getInstance(BookingExtensionActivity.this).isConnected()) {
                            DialogHelper.getInstance(BookingExtensionActivity.this).showMessage(getString(R.string.no_internet));
                        } else {
                            ErrorHandler.handleError(BookingExtensionActivity.this, error);
                        }
                    }
                });
    }

    /**
     * Sends the new dates, car, pickup location and the quote's price info id to updateBooking. On
     * success the first returned booking replaces the cached one and a success dialog follows,
     * except when amount is positive. Failures are turned into dialogs according to the HTTP
     * status and the message in the response body.
     */
    public void checkBookingUpdate(final String priceInfo, final double amount, final int paymentMode) {
        Logger.debug("BeginDate = ", SessionManager.getMyBookings(getApplicationContext()).getData().getBookingDetails().
                get(bookingIndex).getBeginDate());
        Logger.debug("EndDate = ", DateUtils.formatForLog(endDateString));

        String deviceType = getResources().getString(R.string.DeviceType);

        String endDate = DateUtils.toApiDate(endDateString);

        String beginDate = DateUtils.toApiDate(DateUtils.convertServerDate(SessionManager.getMyBookings(getApplicationContext()).getData().getBookingDetails().
                get(bookingIndex).getBeginDate()));
        String deviceId = DeviceUtils.getDeviceId(this);
        // The car id is taken from the first entry of the booking's car details, so a booking with
        // no car details throws here.
        ApiClient.getService().updateBooking(SessionManager.getMyBookings(getApplicationContext()).getData().getBookingDetails().
                get(bookingIndex).getCarInfoID(), SessionManager.getUserData(getApplicationContext()).getData().getCustomerID(),
                SessionManager.getUserData(getApplicationContext()).getData().getAccessToken(), SessionManager.getMyBookings(getApplicationContext()).getData().getBookingDetails().
                        get(bookingIndex).getBookingIDForCustomer(), beginDate, endDate,
                SessionManager.getMyBookings(getApplicationContext()).getData().getBookingDetails().
                        get(bookingIndex).getCarDetails().get(0).getId(), SessionManager.getMyBookings(getApplicationContext()).getData().getBookingDetails().
                        get(bookingIndex).getPickUpLocation(), priceInfo, deviceType, deviceId,
                new Callback<MyAllBookings>() {
                    @Override
                    public void success(final MyAllBookings myAllBookings, Response response) {
                        // Dismisses the indicator left open by requestExtension when the update
                        // path was taken.
                        if (LoadingIndicator.isShowing()) {
                            LoadingIndicator.dismiss();
                        }
                        try {
                            // Each value is read from the first returned booking, so an empty list
                            // throws and the catch below swallows it with no dialog.
                            myAllBookings.getData().getBookingDetails().get(0).getPaytm_ref_id();
                            String bookingId = myAllBookings.getData().getBookingDetails().get(0).getBookingIDForCustomer();
                            String curBookingId = myAllBookings.getData().getBookingDetails().get(0).getActualBookingIDForCustomer();
                            // Prefers the actual booking id and falls back to the customer booking
                            // id when the server sends none; this id is used in the message and to
                            // find the booking again later.
                            curBookingId = curBookingId != null ? curBookingId : bookingId;
                            try {
                                Logger.debug("actual id" + curBookingId, "\nbooking id" + bookingId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // A positive amount returns here without changing the cache or showing
                            // any dialog. Zero and negative amounts both save the returned booking
                            // over the cached one and show the same success dialog.
                            if (amount > 0.0d) {
                                return;
                            } else if (amount == 0.0d) {
                                // Save Data
                                SessionManager.getMyBookings(getApplicationContext()).getData().getBookingDetails().set(bookingIndex, myAllBookings.getData().getBookingDetails().get(0));
                                SessionManager.saveMyBookings(getApplicationContext(), SessionManager.getMyBookings(getApplicationContext()));
                                showMessageDialog(BookingExtensionActivity.this, "",
                                        DeviceUtils.getBookingUpdatedMessage(getApplicationContext(), curBookingId),
                                        paymentMode, curBookingId);
                            } else {
                                SessionManager.getMyBookings(getApplicationContext()).getData().getBookingDetails().set(bookingIndex, myAllBookings.getData().getBookingDetails().get(0));
                                SessionManager.saveMyBookings(getApplicationContext(), SessionManager.getMyBookings(getApplicationContext()));
                                showMessageDialog(BookingExtensionActivity.this, "",
                                        DeviceUtils.getBookingUpdatedMessage(getApplicationContext(), curBookingId),
                                        paymentMode, curBookingId);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (LoadingIndicator.isShowing())
                            LoadingIndicator.dismiss();
                        if (!NetworkUtils.getInstance(BookingExtensionActivity.this).isConnected()) {
                            DialogHelper.getInstance(BookingExtensionActivity.this).showMessage(getString(R.string.no_internet));
                        } else {
                            try {
                                String errorBodyStr = "";
                                // Picks a fallback message from the kind of error; it is used only
                                // when the response body cannot be read as JSON.
                                switch (error.getKind()) {
                                    case NETWORK:
                                        errorBodyStr = "Please check your internet connection. Please try later.";
                                        break;
                                    case CONVERSION:
                                        errorBodyStr = getString(R.string.something_went_wrong);
                                        break;
                                    case HTTP:
                                        errorBodyStr = getString(R.string.no_response_from_server);
                                        break;
                                    case UNEXPECTED:
                                        errorBodyStr = getString(R.string.something_went_wrong);
                                        break;
                                }
                                // An unauthorized status wipes preferences, the session and the
                                // Facebook login, then shows the server's "message" in a logout
                                // dialog. A network failure carries no response, so getResponse()
                                // returns null and the outer catch shows the generic alert
                                // instead.
                                if (error.getResponse().getStatus() == ApiResponseFlags.UNAUTHORIZED.getOrdinal()) {
                                    PrefsManager.getInstance(BookingExtensionActivity.this).clear();
                                    SessionManager.clear();
                                    FacebookHelper fbHelper = new FacebookHelper(BookingExtensionActivity.this);
                                    fbHelper.logout();
                                    String responseBody = new String(((TypedByteArray) error.getResponse().getBody()).getBytes());
                                    JSONObject jsonObject = new JSONObject(responseBody);
                                    errorBodyStr = jsonObject.getString("message");
                                    ErrorHandler.showLogoutDialog(BookingExtensionActivity.this, "", errorBodyStr);
                                }
                                // For NOT_ALLOWED a non-empty body's "message" goes to an error
                                // dialog; an empty or unreadable body ends here without any
                                // dialog.
                                if (error.getResponse().getStatus() == ApiResponseFlags.NOT_ALLOWED.getOrdinal()) {
                                    try {
                                        String responseBody = new String(((TypedByteArray) error.getResponse().getBody()).getBytes());
                                        if (!responseBody.equals("")) {
                                            Logger.info("onfailure", responseBody.toString());
                                            JSONObject jsonObject = new JSONObject(responseBody);
                                            String msg = jsonObject.getString("message");
                                            ErrorHandler.showErrorDialog(BookingExtensionActivity.this, "", msg);
                                            return;
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    return;
                                } else {
                                    // Any other status shows the server's "message" in an alert
                                    // with a "Call us" button, which reaches onCallUsClicked; if
                                    // the body cannot be parsed, the error-kind message is shown,
                                    // or the generic one when that is empty.
                                    try {
                                        String responseBody = new String(((TypedByteArray) error.getResponse().getBody()).getBytes());
                                        JSONObject jsonObject = new JSONObject(responseBody);
                                        errorBodyStr = jsonObject.getString("message");
                                        AlertDialogHelper.getInstance(BookingExtensionActivity.this).show(errorBodyStr, "Ok", "Call us", DialogType.ExtendBooking_Common);
                                    } catch (Exception e) {
                                        if (!errorBodyStr.isEmpty()) {
                                            AlertDialogHelper.getInstance(BookingExtensionActivity.this).show(errorBodyStr, "Ok", "Call us", DialogType.ExtendBooking_Common);
                                        } else {
                                            AlertDialogHelper.getInstance(BookingExtensionActivity.this).show(getString(R.string.something_went_wrong), "Ok", "Call us", DialogType.ExtendBooking_Common);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception outside the inner handlers, such as a missing
                                // response, ends in the generic "Call us" alert.
                                AlertDialogHelper.getInstance(BookingExtensionActivity.this).show(getString(R.string.something_went_wrong), "Ok", "Call us", DialogType.ExtendBooking_Common);
                            }
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Closes the screen with a slide animation that runs from left to right.
        finish();
        overridePendingTransition(R.anim.animation_from_left, R.anim.animation_to_right);
    }

    /**
     * Asks the input manager to hide the keyboard for the focused view; with no focused view it
     * does nothing.
     */
    private void hideSoftInput() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Called from the "Call us" alerts; ACTION_DIAL opens the dialer with the support number
     * filled in without placing the call.
     */
    @Override
    public void onCallUsClicked(DialogType dialogType) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", SessionManager.supportPhoneNumber, null)));
    }

    /**
     * No dialog type needs an action here, so this callback does nothing.
     */
    @Override
    public void onDialogAction(DialogType dialogType) {

    }

    /**
     * Success dialog after a direct update. It cannot be dismissed by Back or an outside tap, so
     * the only way on is OK, which reloads the bookings and opens the details screen for bookingId
     * with the given payment mode.
     */
    public void showMessageDialog(final Activity mContext, String title, Spannable message, final int paymentMode, String bookingId) {
        // The BookingDone event is posted before the dialog is built, so subscribers are told even
        // if creating the dialog throws.
        EventBus.getDefault().post(new BookingDone(true));
        try {
            String heading;
            // Only an empty title turns into "Alert"; a null title fails this check and is used as
            // the heading unchanged.
            if ("".equalsIgnoreCase(title)) {
                heading = "Alert";
            } else {
                heading = title;
            }
            final Dialog dialog = new Dialog(mContext, R.style.Theme_AppCompat_Translucent);
            dialog.setContentView(R.layout.dialog_custom_msg);
            // The background behind the dialog is dimmed to 60 percent.
            dialog.getWindow().getAttributes().dimAmount = 0.6f;
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            TextView textHead = (TextView) dialog.findViewById(R.id.textHead);
            TextView textMsg = (TextView) dialog.findViewById(R.id.textMessage);

            // Lets long messages scroll inside the fixed dialog layout.
            textMsg.setMovementMethod(new ScrollingMovementMethod());
            textHead.setText(heading);
            textMsg.setText(message);

            (dialog.findViewById(R.id.btnOk)).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    refreshBookingAndOpen(bookingId, paymentMode);
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads all bookings for the user, saves them, finds this booking by id and opens its
     * details screen in a new task. If the id is not found, the request fails or anything throws,
     * it falls back to the splash screen, which also clears the task.
     */
    private void refreshBookingAndOpen(final String bookingId, final int paymentMode) {
        try {
            LoadingIndicator.show(this, "Updating Booking");
            ApiClient.getService().fetchMyBookings(SessionManager.getUserData(BookingExtensionActivity.this).getData().getCustomerID(), SessionManager.getUserData(BookingExtensionActivity.this).getData().getAccessToken(), new Callback<MyAllBookings>() {
                @Override
                public void success(MyAllBookings myAllBookings, Response response) {
                    LoadingIndicator.dismiss();
                    Logger.info("URL = ", response.getUrl());
                    // Store the refreshed bookings
                    SessionManager.saveMyBookings(BookingExtensionActivity.this, myAllBookings);
                    ArrayList<BookingDetail> data = new ArrayList<>(SessionManager.getMyBookings(BookingExtensionActivity.this).getData().getBookingDetails());

                    int index = findBookingIndex(data, bookingId);
                    if (index != -1) {
                        Intent myBookingIntent = new Intent(BookingExtensionActivity.this, BookingDetails.class);
                        // Clearing the task removes this screen and everything under it, so Back
                        // from the details screen does not come back to the extension flow.
                        myBookingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        myBookingIntent.putExtra("MyBookings", index);
                        myBookingIntent.putExtra("booingID", bookingId);
                        myBookingIntent.putExtra("fromMyBookings", false);
                        // isExtendFlow still holds the value from the last quote, so the details
                        // screen is told which flow finished.
                        myBookingIntent.putExtra("WhichFlow", (isExtendFlow ? BookingFlow.Extend : BookingFlow.Modification).getValue());
                        myBookingIntent.putExtra("paymentMode", paymentMode);
                        startActivity(myBookingIntent);
                        finish();
                    } else {
                        goToSplash();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    LoadingIndicator.dismiss();
                    goToSplash();
                }
            });
        } catch (Exception e) {
            // Dismisses the indicator in case it was shown before the exception, then falls back
            // to the splash screen.
            LoadingIndicator.dismiss();
            e.printStackTrace();
            goToSplash();
        }
    }

    /**
     * Returns the position of the first booking whose customer booking id equals bookingID
     * ignoring case, or -1 when none does. For example, ids "ab12" and "AB12" match. A null
     * bookingID never matches and gives -1.
     */
    @Override
    public int findBookingIndex(ArrayList<BookingDetail> bookingDetailsList, String bookingID) {
        // On the basis of Booking id find the position
        for (BookingDetail bookingDetail : bookingDetailsList) {
            if (bookingDetail.getBookingIDForCustomer().equalsIgnoreCase(bookingID)) {
                // indexOf returns the first element equal to the match, which for an element found
                // by this loop is at or before its own position.
                return bookingDetailsList.indexOf(bookingDetail);
            }
        }
        return -1;
    }

    /**
     * Restarts the app flow from the splash screen in a fresh task and closes this screen.
     */
    private void goToSplash() {
        Intent i = new Intent(this, Splash.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBtnCross:
                onBackPressed();
                break;

            case R.id.llDateTime:
                // The outer container forwards its tap to the end date field, so both take the
                // same path.
                etEndDate.performClick();
                break;

            case R.id.etEndDate:
                // From the date field the car-unavailable confirmation stays enabled, because
                // onDatePicked passes the negation of this flag.
                isEditEndTimeTap = false;
                showDatePicker();
                disableDateInput();
                break;
            case R.id.mTxtModify:
                // A second request in payment mode with shouldShowDialog false, so the
                // availability question asked during the quote is not repeated.
                modifyBooking(true, false);
                break;
            case R.id.mTxtEditET:
                isEditEndTimeTap = true;
                showDatePicker();
                disableDateInput();
                break;
            case R.id.mBtnBaseFareInfo:
                DialogHelper.getInstance(this).showFareInfo(extensionData);
                break;
            case R.id.mTxtBaseFareTitle:
                mBtnBaseFareInfo.performClick();
                break;
            case R.id.mBtnLateInfoInfo:
                DialogHelper.getInstance(this).showInfo(extensionData.getLateFeeText());
                break;
        }
    }

    /**
     * Called when a date is chosen. A date equal to the original end time, to the millisecond,
     * shows the "same date" text, restores the plain fare view and hides the modify button. Any
     * other date becomes the chosen end date, is written to the field and endDateString, and
     * starts a quote request. Both paths unlock date input and clear datePicker so the picker can
     * open again.
     */
    @Override
    public void onDatePicked() {
        if (previousEndDate.getTime() == datePicker.getSelectedDate().getTime()) {
            sameDateText.setVisibility(View.VISIBLE);

            fareLayout.setVisibility(View.VISIBLE);
            parentBreakupLayout.setVisibility(View.GONE);

            mTxtModify.setVisibility(View.GONE);
        } else {
            sameDateText.setVisibility(View.GONE);
            // The selection is stored before the null check, so a null selection also replaces the
            // chosen date while skipping the update and the request.
            enableDateInput = datePicker.getSelectedDate();
            if (enableDateInput != null) {
                etEndDate.setText(DateUtils.formatDisplayDate(enableDateInput));
                endDateString = DateUtils.formatDate(enableDateInput);
                // For example, picking from the date field sends shouldShowDialog true, while
                // picking from the edit link sends false.
                modifyBooking(false, !isEditEndTimeTap);
            }
        }
        // Must come after datePicker is read above, since clearing it first would make
        // getSelectedDate throw.
        enableDateInput();
        datePicker = null;
    }

    @Override
    public void onDatePickerCancelled() {
        enableDateInput();
        datePicker = null;
    }

    /**
     * Checks the booking's total hours against MyApplication.minBookingDuration and, when shorter,
     * moves the chosen end date up to the minimum. The duration is the sum of weekday, weekend and
     * peak season hours, so 3 weekday plus 2 weekend plus 0 peak gives 5. With a minimum of 8 that
     * booking enters the branch. Any exception here shows a message about the end date.
     */
    public void syncUserProfile() {
        final BookingDetail bookingDetail = SessionManager.getMyBookings(getApplicationContext()).getData().getBookingDetails().
                get(bookingIndex);
        double duration = bookingDetail.getWeekdayHours() + bookingDetail.getWeekendHours() + bookingDetail.getPeekSeasonHours();
        Logger.debug("Duration-->", Double.toString(duration));

        double endDateVal = duration;
        Logger.debug("End Date Value-->", Double.toString(endDateVal));

        int minimumDuration = MyApplication.minBookingDuration;

        try {
            // endDateString is first reset to the original return date, so it only differs from
            // that when the minimum-duration branch writes a new value.
            endDateString = (DateUtils.convertServerDate(SessionManager.getMyBookings(getApplicationContext()).getData().getBookingDetails().
                    get(bookingIndex).getReturnDate()));

            if (duration < minimumDuration) {
                Logger.debug("New Modify Booking", "Duration is less than min duration");
                // Bring the end date up to the minimum booking duration
                applyMinimumDuration(beginDate, enableDateInput, bookingDetail);

                Logger.debug("New End Date Value-->", enableDateInput.toString());
                etEndDate.setText(DateUtils.formatDisplayDate(enableDateInput));
                endDateString = DateUtils.formatDate(enableDateInput);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DialogHelper.getInstance(this).showMessage("Something wrong with the end date");
        }
    }

    /**
     * Logs either the extension or the modification success event, depending on isExtendFlow, with
     * city, car, fuel option, device type and booking id. The amount is always sent as 0, because
     * this is reached only on the path where nothing is paid. Any failure while building or
     * sending the event is printed and skipped.
     */
    private void logBookingEvent(BookingDetail bookingDetail) {
        String eventName = isExtendFlow ? AnalyticsEvent2.EVENT_BOOKING_EXTEND.getValue() : AnalyticsEvent2.EVENT_BOOKING_MODIFICATION_SUCCESS.getValue();
        try {
            Bundle params = new Bundle();
            if (bookingDetail != null) {
                String cityName = SessionManager.getCityName(bookingDetail.getServiceCityId());
                params.putString("SELECT_CITY", cityName);
                // Producer and model of the first car entry, joined by a space.
                params.putString("CAR_COMPANY_AND_MODEL", bookingDetail.getCarDetails().get(0).getProducer() + " "
                        + bookingDetail.getCarDetails().get(0).getModel());
                params.putString("FUEL_TYPE", bookingDetail.isFuelIncludedInPrice() ? "With_fuel" : "Without_fuel");
            }
            params.putString("DEVICE_TYPE", DeviceInfo.getDeviceType());
            params.putDouble("BOOKING_AMOUNT", 0.0d);
            params.putString("BOOKING_ID", bookingDetail.getBookingIDForCustomer());

            AnalyticsTracker.getInstance(this).logEvent(eventName, params, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
