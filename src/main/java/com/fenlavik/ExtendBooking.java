/*
 * Lets the user move the end of a cached booking, price the change, then either pay for it or
 * commit it. onCreate reads the booking at the index passed in the intent from the SessionManager
 * cache and fills in its end date; the date picker writes the chosen date into newEndDate and
 * endDate. checkAndExtend sends a price request on the IPP or RT path, chosen by the isIPP extra.
 * In preview mode the fare is only shown; on the extend path a positive amount opens the payment
 * screen and any other amount goes straight to the booking change call. A successful change
 * replaces the cached booking, saves the cache, posts BookingDone and closes the screen once the
 * user dismisses the confirmation.
 */
package com.fenlavik;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.fenlavik.constants.BookingType;
import com.fenlavik.customdialogs.AlertDialogHelper;
import com.fenlavik.customdialogs.DialogActionListener;
import com.fenlavik.customdialogs.DialogHelper;
import com.fenlavik.customdialogs.DialogType;
import com.fenlavik.facebook.FacebookHelper;
import com.fenlavik.fragments.CalendarFragment;
import com.fenlavik.fragments.DatePickerFragment;
import com.fenlavik.loadingindicator.LoadingIndicator;
import com.fenlavik.models.BookingDone;
import com.fenlavik.models.IppModificationPriceInfo;
import com.fenlavik.models.RTModificationPriceInfo;
import com.fenlavik.modules.home.model.bookings.BookingDetail;
import com.fenlavik.modules.home.model.bookings.MyAllBookings;
import com.fenlavik.utils.enums.ApiResponseFlags;
import com.fenlavik.network.ApiClient;
import com.fenlavik.prefs.PrefsManager;
import com.fenlavik.utils.DateUtils;
import com.fenlavik.utils.DeviceUtils;
import com.fenlavik.utils.ErrorHandler;
import com.fenlavik.utils.Logger;
import com.fenlavik.utils.NetworkUtils;
import com.fenlavik.utils.SessionManager;
import com.fenlavik.utils.enums.BookingFlow;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * Implements DialogActionListener so that the Call us button on the error alerts reaches
 * onUpdateConfirmed. Implements the date picker callback so that onDateSelected and
 * onDatePickerDismissed receive the picker's result and its closing. Booking data is read again
 * from the SessionManager cache at bookingIndex each time rather than kept in fields, so the
 * cached list must still hold this booking at that position for as long as the screen is open.
 */
public class ExtendBooking extends BaseActivity implements DialogActionListener, CalendarFragment.DatePickerCallback {

    /**
     * End date in the string form that the price and change calls use; it passes through
     * DateUtils.toApiFormat before each request. Set in onCreate, reset by adjustEndDate and
     * replaced by onDateSelected.
     */
    String endDate;
    /**
     * Position of this booking in the cached booking list, taken from the MyBookings extra. Every
     * lookup and the final write-back use it, so the list order must not change while this screen
     * is open.
     */
    private int bookingIndex;
    /**
     * The fare row and its amount text are shown by a preview quote and hidden again by
     * syncUserProfile or by picking a new date.
     */
    TextView fareText, dateTimeText;
    LinearLayout additionalFareLayout, dateTimeLayout;
    EditText endDateEdit;
    Button backButton;
    TextView calculateFareButton;
    TextView extendButton;
    /**
     * newEndDate is the end the user has chosen, previousEndDate is the booking's end when the
     * screen opened, and beginDate is the booking's start, which the picker receives alongside the
     * chosen end. checkAndExtend compares the first two to decide whether the change lengthens the
     * booking.
     */
    Date newEndDate, previousEndDate, beginDate;
    /**
     * Non-null only while a picker is open; showDatePicker uses it as a guard and
     * onDatePickerDismissed clears it.
     */
    CalendarFragment datePicker;
    public final int maxDuration = 90;
    /**
     * Sent as the wallet flag on the RT price call; nothing in this class sets it to true.
     */
    boolean useWallet = false;
    int retryCount = 0;
    private static boolean editingDate;
    int selectedOption = 1;
    /**
     * Hidden while a fare is displayed, and shown again by syncUserProfile.
     */
    View optionDivider;
    String lastError = "";
    /**
     * Chooses the IPP request path over the RT one in checkAndExtend; read from the isIPP extra.
     */
    boolean isIpp = false;
    /**
     * Token from the latest price response, or null when that response had none; it is forwarded
     * to the payment screen.
     */
    private String paytmToken = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.extend_booking_layout);
        // Both the index and the IPP flag come from the launching intent. With Bundle's getters, a
        // missing index reads as 0 and a missing flag as false.
        Bundle extras = getIntent().getExtras();
        bookingIndex = extras.getInt("MyBookings");
        isIpp = getIntent().getExtras().getBoolean("isIPP");

        dateTimeText = (TextView) findViewById(R.id.textDatetime);
        // The date text, the end date field and the row around them share one action. It opens the
        // picker and makes all three views unclickable, so repeated taps cannot stack pickers;
        // onDatePickerDismissed makes them clickable again.
        dateTimeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
                disableDateInputs();
            }
        });
        dateTimeLayout = (LinearLayout) findViewById(R.id.llDateTime);
        endDateEdit = (EditText) findViewById(R.id.etEndDate);
        endDateEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
                disableDateInputs();
            }
        });
        dateTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
                disableDateInputs();
            }
        });

        additionalFareLayout = (LinearLayout) findViewById(R.id.additionalFareRl);
        fareText = (TextView) findViewById(R.id.fare);
        backButton = (Button) findViewById(R.id.backBtn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        extendButton = (TextView) findViewById(R.id.extend);
        // Extend runs the full flow: a price request, then either payment or a direct change call.
        extendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkAndExtend(true);

            }
        });
        calculateFareButton = (TextView) findViewById(R.id.calucateFare);
        // Calculate fare only prices the new end date and shows the amount. The button is disabled
        // here and made clickable again when the price call returns or fails.
        calculateFareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calculateFareButton.setClickable(false);
                checkAndExtend(false);
            }
        });
        optionDivider = findViewById(R.id.optionDivider);


        // The field first shows the booking's stored return date; adjustEndDate below may replace
        // it.
        endDateEdit
                .setText(DateUtils.formatDisplay(SessionManager
                        .getBookings(getApplicationContext()).getData()
                        .getBookingDetails().get(bookingIndex).getReturnDate()));

        DateUtils.formatApi(SessionManager
                .getBookings(getApplicationContext()).getData()
                .getBookingDetails().get(bookingIndex).getReturnDate());

        // The return date goes through formatApi and is parsed back, so newEndDate comes from the
        // same string form as endDate.
        newEndDate = DateUtils.parseApi(DateUtils.formatApi(SessionManager
                .getBookings(getApplicationContext()).getData()
                .getBookingDetails().get(bookingIndex).getReturnDate()));
        // Both fields start as the same Date instance. onDateSelected later assigns a new instance
        // to newEndDate, so previousEndDate keeps the opening end date for the comparison in
        // checkAndExtend.
        previousEndDate = newEndDate;

        endDate = DateUtils.formatApi(SessionManager
                .getBookings(getApplicationContext()).getData()
                .getBookingDetails().get(bookingIndex).getReturnDate());

        beginDate = DateUtils.parseApi(DateUtils.formatApi(SessionManager
                .getBookings(getApplicationContext()).getData()
                .getBookingDetails().get(bookingIndex).getBeginDate()));

        // Runs after beginDate and newEndDate are set, because it passes both to adjustEndTime
        // when the booked hours fall short of the minimum.
        adjustEndDate();
        hideKeyboard();
    }

    private void showDatePicker() {
        // Taps while a picker is showing are ignored.
        if (datePicker != null) return;
        FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
        // Removes any fragment left under the picker's tag, so only one picker is attached.
        Fragment prev = getSupportFragmentManager().findFragmentByTag(DatePickerFragment.TAG);
        if (prev != null) {
            fragmentManager.remove(prev);
        }
        // Adding the transaction to the back stack lets the back key close the picker before it
        // closes the activity.
        fragmentManager.addToBackStack((String) null);
        // The picker opens on the currently chosen end date, with the booking start passed
        // alongside it.
        datePicker = DatePickerFragment.newInstance(newEndDate, beginDate, false, false);
        datePicker.show(fragmentManager, DatePickerFragment.TAG);
    }

    private void disableDateInputs() {
        dateTimeLayout.setClickable(false);
        dateTimeText.setClickable(false);
        endDateEdit.setClickable(false);
    }

    /**
     * Called only when the picker closes, so the three date views become clickable again only
     * after it is gone.
     */
    private void enableDateInputs() {
        dateTimeText.setClickable(true);
        dateTimeLayout.setClickable(true);
        endDateEdit.setClickable(true);
    }

    /**
     * Entry point for both buttons: isExtend true commits the change, false only prices it. It
     * resets the fare panel, builds the start and end strings, then picks the IPP or RT request. A
     * committing request whose end is not later than the opening end first asks the user to
     * confirm. For example, an end moved from 18:00 to 16:00, or left at 18:00, shows the dialog,
     * while 20:00 goes straight to the request.
     */
    public void checkAndExtend(Boolean isExtend) {

        if (isExtend) {
            // This keeps the extend button unclickable while the request runs.
            extendButton.setClickable(false);
        }

        // Hides any earlier fare so that a stale amount is not left on screen during the new
        // request.
        syncUserProfile();
        // The device type comes from a string resource; both price methods also read the same
        // resource again themselves.
        String deviceType = getResources().getString(R.string.DeviceType);
        // endDate is converted at call time, so the request carries the latest picker choice or
        // adjustEndDate result.
        String dateTime = DateUtils.toApiFormat(endDate);

        Logger.log("previous end date", previousEndDate.toString());

        // The start is read from the cache and passed through formatApi and then toApiFormat.
        // completeModification and completeExtension use the same two steps, so the price and
        // change calls send the same start string.
        String booking_start = DateUtils.formatApi(SessionManager
                .getBookings(getApplicationContext()).getData()
                .getBookingDetails().get(bookingIndex).getBeginDate());
        final String booking_start_fm = DateUtils
                .toApiFormat(booking_start);
        // The outer if has no braces: the first else below belongs to the date comparison and the
        // second to isExtend.
        if (isExtend)
            if (newEndDate.after(previousEndDate)) {

                // The isIPP extra alone decides which price API and which commit call the whole
                // flow uses.
                if (isIpp) {
                    modifyIppBooking(isExtend, booking_start_fm, dateTime, deviceType);
                } else {
                    modifyRtBooking(isExtend, booking_start_fm, dateTime, deviceType);
                }


            } else {
                // The confirmation dialog cannot be cancelled, so the user must choose. OK sends
                // the same request as the lengthening case; Cancel only makes the extend button
                // clickable again, since it was disabled at the top of this method.
                try {
                    final Dialog dialog = new Dialog(ExtendBooking.this,
                            R.style.Theme_AppCompat_Translucent);
                    dialog.setContentView(R.layout.logout_dialog);
                    dialog.getWindow().getAttributes().dimAmount = (float) 0.6;
                    dialog.getWindow()
                            .addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    TextView tv = (TextView) dialog.findViewById(R.id.textHead);
                    tv.setVisibility(View.GONE);
                    tv = (TextView) dialog.findViewById(R.id.textMessage);
                    tv.setText("Since you are shortening your booking after its start time, we cannot make a partial refund for unused hours. Only the security deposit will be refunded. \n");
                    Button btn_ok = (Button) dialog.findViewById(R.id.btnOk);
                    Button btn_cancel = (Button) dialog
                            .findViewById(R.id.btnCancel);
                    btn_ok.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();

                            if (isIpp) {
                                modifyIppBooking(isExtend, booking_start_fm, dateTime, deviceType);
                            } else {
                                modifyRtBooking(isExtend, booking_start_fm, dateTime, deviceType);
                            }

                        }
                    });
                    btn_cancel.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            extendButton.setClickable(true);
                        }
                    });
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        else {
            // Preview requests skip the confirmation, whichever direction the end moved.
            if (isIpp) {
                modifyIppBooking(isExtend, booking_start_fm, dateTime, deviceType);
            } else {
                modifyRtBooking(isExtend, booking_start_fm, dateTime, deviceType);
            }
        }


    }


    /**
     * Prices an IPP change. It reads the booking from the cache, shows the loading indicator and
     * sends the new start and end together with the booking's coordinates, promo code, segment,
     * route and city. The inner onPriceResponse either shows the fare or, when committing, builds
     * an IppModificationPriceInfo for payment or calls completeExtension. Several locals are final
     * because the callback captures them to build the price info.
     */
    private void modifyIppBooking(final boolean isExtend, final String booking_start_fm, final String dateTime, String deviceType) {
        final BookingDetail bookingDetail = SessionManager
                .getBookings(getApplicationContext()).getData()
                .getBookingDetails().get(bookingIndex);
        String customerId = bookingDetail.getCustomerID();
        final String bookingId = bookingDetail.getBookingIDForCustomer();
        String accessToken = SessionManager.getUser(ExtendBooking.this)
                .getData().getAccessToken();
        String carId = bookingDetail.getCarModelID();
        double longitude = bookingDetail.getLongitude();
        double latitude = bookingDetail.getLatitude();
        String revvCarsLocation = bookingDetail.getPickUpLocation();
        String bookingLocation = bookingDetail.getPickUpLocation2();
        double returnLatitude = bookingDetail.getLatitude2();
        double returnLongitude = bookingDetail.getLongitude2();
        String cityId = bookingDetail.getServiceCityId();
        final String promoCode = bookingDetail.getPromoCodeName();
        final double promoCodeAmount = bookingDetail.getPromoCodeAmount();
        String device = getResources().getString(R.string.DeviceType);
        String deviceId = DeviceUtils.getDeviceId(ExtendBooking.this);
        bookingDetail.getPricingType().intValue();
        // segmentId, routeId, carInfoId and the charge totals are copied here so the price
        // callback can put them into the payment info object.
        final int segmentId = bookingDetail.getSegmentID();
        final String routeId = bookingDetail.getRouteID();
        final String carInfoId = bookingDetail.getCarInfoID();
        final double deposit = bookingDetail.getBookingCharges();
        final double modification =
                bookingDetail.getModificationCharges();
        final double total_amount = bookingDetail.getTotalAmount();

        // On the extend path this indicator stays up after the price arrives and covers the
        // follow-up change request, whose callbacks dismiss it.
        LoadingIndicator.show(ExtendBooking.this , "Loading...");
        // The city id argument is read from the cache again here; it is the same value as the
        // cityId local.
        ApiClient
                .getService()
                .calculateIppModification(
                        customerId,
                        bookingId,
                        accessToken,
                        booking_start_fm,
                        dateTime,
                        promoCode,
                        device,
                        deviceId,
                        latitude,
                        longitude,
                        false,
                        segmentId,
                        routeId,
                        SessionManager.getBookings(getApplicationContext())
                                .getData()
                                .getBookingDetails().get(bookingIndex)
                                .getServiceCityId(), new Callback<String>() {
                            @Override
                            public void success(String customerDetailResponse,
                                                Response response) {
                                onPriceResponse(customerDetailResponse, response);

                            }

                            @Override
                            public void failure(RetrofitError error) {
                                // The fare button is re-enabled before the online check, so it
                                // is usable again when offline too.
                                if (isExtend) extendButton.setClickable(true);
                                calculateFareButton.setClickable(true);
                                LoadingIndicator.dismiss();

                                // A failure while the device is offline gets only the no-internet
                                // message; other failures go to ErrorHandler.
                                if (!NetworkUtils
                                        .getInstance(ExtendBooking.this)
                                        .isConnected()) {

                                    DialogHelper.getInstance(ExtendBooking.this)
                                            .showMessage(getString(R.string.no_internet));
                                    return;
                                }

                                // For failures while online, ErrorHandler chooses the message.
                                ErrorHandler.handleError(ExtendBooking.this, error);

                                calculateFareButton.setClickable(true);
                            }

                            // Expects a data object with priceInfoId, adjustAmount, paymentMode
                            // and an optional paytmSsoToken. A missing required key throws
                            // JSONException, which is printed, and nothing further happens beyond
                            // the fare button already being made clickable again.
                            public void onPriceResponse(String jsonStr,
                                                        Response response) {
                                calculateFareButton.setClickable(true);
                                // A preview ends here, so the indicator goes; on the extend path
                                // it stays for the next call.
                                if (!isExtend)  LoadingIndicator.dismiss();
                                
                                // Every use of these values comes after all three reads inside the
                                // try, so the defaults never reach the screen or a request.
                                JSONObject jsonObject;
                                String priceInfoId = "";
                                double adjustAmount = 0;
                                int paymentMode = -1;
                                try {
                                    jsonObject = new JSONObject(jsonStr)
                                            .getJSONObject("data");
                                    priceInfoId = jsonObject
                                            .getString("priceInfoId");
                                    adjustAmount = jsonObject
                                            .getDouble("adjustAmount");
                                    paymentMode = jsonObject
                                            .getInt("paymentMode");
                                    // The token field is rewritten on every response, so a token
                                    // from an earlier quote is not carried forward to the payment
                                    // screen.
                                    boolean paytmTokenAvail = jsonObject.has("paytmSsoToken");
                                    if (paytmTokenAvail) {
                                        paytmToken = jsonObject.getString("paytmSsoToken");
                                    } else {
                                        paytmToken = null;
                                    }
                                    // Preview: show the fare row and hide the calculate button and
                                    // the divider. An adjustAmount of 250.0 appears as the rupee
                                    // sign followed by 250.0, because the double is concatenated
                                    // as is.
                                    if (!isExtend) {
                                        additionalFareLayout
                                                .setVisibility(View.VISIBLE);
                                        optionDivider.setVisibility(View.GONE);
                                        calculateFareButton
                                                .setVisibility(View.GONE);
                                        fareText.setText("\u20B9 "
                                                + adjustAmount);
                                    } else {
                                        // The price info object built below carries the quoted
                                        // start and end, both sets of coordinates, promo, segment,
                                        // route, city, location names and the booking's charge
                                        // totals. The payment screen receives it as the
                                        // ippModificationPriceInfo extra. An amount of 0 or below,
                                        // for example -120.5, skips payment.
                                        if (adjustAmount > 0) {
                                        /* If amount is greater than
                                        * zero, send it to payment page */
                                            IppModificationPriceInfo ippModificationPriceInfo = new IppModificationPriceInfo(bookingId, booking_start_fm, dateTime, promoCode, promoCodeAmount, latitude, longitude, returnLatitude, returnLongitude, false, segmentId, routeId, cityId, revvCarsLocation, bookingLocation, "12433", carInfoId, deposit, modification, carId, total_amount);
                                            openIppPayment(ippModificationPriceInfo, adjustAmount, paymentMode);
                                        } else {
                                        /* Else complete the extension
                                        * without payment */
                                            completeExtension(priceInfoId, paymentMode);
                                        }
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
    }

    /**
     * Hands an IPP quote to the payment screen with the amount, the Extend flow value, the payment
     * mode, the IPP booking type and the current paytmToken. The extend button is made clickable
     * before leaving, so it works if the user comes back.
     */
    private void openIppPayment(IppModificationPriceInfo ippModificationPriceInfo, double adjustAmount, int paymentMode) {
        Intent i_booking = new Intent(ExtendBooking.this,
                RevvSeamLessSetPayment.class);
        i_booking.putExtra("amount", adjustAmount);
        i_booking.putExtra("whichFlow", BookingFlow.Extend.getValue());
        i_booking.putExtra("ippModificationPriceInfo", ippModificationPriceInfo);
        i_booking.putExtra("paymentMode", paymentMode);
        i_booking.putExtra("bookingType", BookingType.BOOKING_TYPE_IPP.getValue());
        i_booking.putExtra("paytmSsoToken", paytmToken);
        extendButton.setClickable(true);
        startActivity(i_booking);
    }

    /**
     * Same hand-off as openIppPayment, but for an RT quote; only the price info extra key and the
     * RT booking type differ.
     */
    private void openRtPayment(RTModificationPriceInfo rtModificationPriceInfo, double adjustAmount, int paymentMode) {
        Intent i_booking = new Intent(ExtendBooking.this,
                RevvSeamLessSetPayment.class);
        i_booking.putExtra("amount", adjustAmount);
        i_booking.putExtra("whichFlow", BookingFlow.Extend.getValue());
        i_booking.putExtra("rtModificationPriceInfo", rtModificationPriceInfo);
        i_booking.putExtra("paymentMode", paymentMode);
        i_booking.putExtra("bookingType", BookingType.BOOKING_TYPE_RT.getValue());
        i_booking.putExtra("paytmSsoToken", paytmToken);
        extendButton.setClickable(true);
        startActivity(i_booking);
    }


    /**
     * Prices an RT change the same way modifyIppBooking does. The request carries the car model,
     * the wallet flag and the city instead of the route data. On commit, a positive amount goes to
     * openRtPayment and any other amount goes to completeModification with the quote's id, amount
     * and payment mode.
     */
    private void modifyRtBooking(final boolean isExtend, final String booking_start_fm, final String dateTime, String deviceType) {
        
        final BookingDetail bookingDetail = SessionManager
                .getBookings(getApplicationContext()).getData()
                .getBookingDetails().get(bookingIndex);
        String customerId = bookingDetail.getCustomerID();
        String bookingId = bookingDetail.getBookingIDForCustomer();
        String accessToken = SessionManager.getUser(ExtendBooking.this)
                .getData().getAccessToken();
        String carId = bookingDetail.getCarModelID();
        double longitude = bookingDetail.getLongitude();
        double latitude = bookingDetail.getLatitude();
        String promoCode = bookingDetail.getPromoCodeName();
        double promoCodeAmount = bookingDetail.getPromoCodeAmount();
        String device = getResources().getString(R.string.DeviceType);
        String deviceId = DeviceUtils.getDeviceId(ExtendBooking.this);
        // On this path the segment argument is the booking's pricing type, whereas the IPP path
        // sends getSegmentID.
        int segmentId = bookingDetail.getPricingType();
        String revvCarsLocation = bookingDetail.getPickUpLocation();
        String bookingLocation = bookingDetail.getPickUpLocation2();
        double returnLatitude = bookingDetail.getLatitude2();
        double returnLongitude = bookingDetail.getLongitude2();
        String cityId = bookingDetail.getServiceCityId();
        String carInfoId = bookingDetail.getCarInfoID();
        double  deposit = bookingDetail.getBookingCharges();
        double modification = bookingDetail.getModificationCharges();
        double  total_amount = bookingDetail.getTotalAmount();

        // Shown before the request and dismissed by a failure, by a preview response, or by the
        // callbacks of the follow-up change call.
        LoadingIndicator.show(ExtendBooking.this, "Loading...");
        ApiClient
                .getService()
                .calculateRtModification(
                        customerId,
                        bookingId,
                        accessToken,
                        carId,
                        booking_start_fm,
                        dateTime,
                        latitude,
                        longitude,
                        promoCode,
                        device,
                        deviceId,
                        segmentId,
                        useWallet,
                        bookingDetail.getServiceCityId(),
                        false
                        , new Callback<String>() {
                            @Override
                            public void success(String customerDetailResponse,
                                                Response response) {
                                onPriceResponse(customerDetailResponse, response);

                            }

                            @Override
                            public void failure(RetrofitError error) {
                                // The extend button is restored only when this request came from
                                // Extend, because preview requests never disabled it.
                                if (isExtend) extendButton.setClickable(true);
                                LoadingIndicator.dismiss();
                                // As on the IPP path, the fare button is re-enabled before the
                                // online check.
                                calculateFareButton.setClickable(true);
                                if (!NetworkUtils
                                        .getInstance(ExtendBooking.this)
                                        .isConnected()) {

                                    DialogHelper.getInstance(ExtendBooking.this)
                                            .showMessage(getString(R.string.no_internet));
                                    return;
                                }

                                ErrorHandler.handleError(ExtendBooking.this, error);

                            }

                            // Parses the same data keys as the IPP response. The difference is the
                            // commit step, which calls completeModification and passes on the
                            // quoted adjustAmount for its success handling.
                            public void onPriceResponse(String jsonStr,
                                                        Response response) {
                                
                                calculateFareButton.setClickable(true);
                                if (!isExtend)  LoadingIndicator.dismiss();

                                JSONObject jsonObject;
                                String priceInfoId = "";
                                double adjustAmount = 0;
                                int paymentMode = -1;
                                try {
                                    jsonObject = new JSONObject(jsonStr)
                                            .getJSONObject("data");
                                    priceInfoId = jsonObject
                                            .getString("priceInfoId");
                                    adjustAmount = jsonObject
                                            .getDouble("adjustAmount");
                                    paymentMode = jsonObject
                                            .getInt("paymentMode");

                                    boolean paytmTokenAvail = jsonObject.has("paytmSsoToken");
                                    if (paytmTokenAvail) {
                                        paytmToken = jsonObject.getString("paytmSsoToken");
                                    } else {
                                        paytmToken = null;
                                    }

                                    if (!isExtend) {
                                        additionalFareLayout
                                                .setVisibility(View.VISIBLE);
                                        optionDivider.setVisibility(View.GONE);
                                        calculateFareButton
                                                .setVisibility(View.GONE);
                                        fareText.setText("\u20B9 "
                                                + adjustAmount);
                                    } else {
                                        if (adjustAmount > 0) {
                                        /* If amount is greater than
                                        * zero, send it to payment page */
                                            RTModificationPriceInfo rtModificationPriceInfo = new RTModificationPriceInfo(bookingId, carId, booking_start_fm, dateTime, latitude, longitude, returnLatitude, returnLongitude, promoCode, segmentId, false, cityId, revvCarsLocation, bookingLocation, promoCodeAmount, "12433", carInfoId, deposit, modification, total_amount , false);
                                            openRtPayment(rtModificationPriceInfo, adjustAmount, paymentMode);
                                        } else {
                                        /* Else complete the modification
                                        * without payment */
                                            completeModification(priceInfoId, adjustAmount, paymentMode);
                                        }
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                        });
    }

    /**
     * Commits an RT change; the RT price handler calls it after a quote of zero or less. It
     * rebuilds the start and end strings and sends the change together with the quote's
     * priceInfoId. No loading indicator is started here: on the extend path the price step's
     * indicator is still showing, and both callbacks below dismiss it.
     */
    public void completeModification(String priceInfoId, final double adjustAmount, int paymentMode) {
        Logger.log("BeginDate = ",
                SessionManager
                        .getBookings(getApplicationContext()).getData()
                        .getBookingDetails().get(bookingIndex).getBeginDate());

        Logger.log("EndDate = ", DateUtils.formatLog(endDate));

        String device = getResources().getString(R.string.DeviceType);
        // Uses the same conversion of endDate as checkAndExtend, so the committed end string
        // matches the one that was quoted.
        String dateTime = DateUtils.toApiFormat(endDate);
        final String booking_start = DateUtils.formatApi(SessionManager
                .getBookings(getApplicationContext()).getData()
                .getBookingDetails().get(bookingIndex).getBeginDate());

        final String booking_start_fm = DateUtils
                .toApiFormat(booking_start);
        String deviceId = DeviceUtils.getDeviceId(this);

        // Sends the car info id, the logged-in user's customer id and token, the booking id, the
        // start and end, the id of the first entry in the booking's car details, the pickup
        // location, the quote id and the device data. Reading the first car detail requires that
        // list to be non-empty.
        ApiClient
                .getBookingService()
                .modifyBooking(
                        SessionManager
                                .getBookings(getApplicationContext()).getData()
                                .getBookingDetails().get(bookingIndex)
                                .getCarInfoID(),
                        SessionManager
                                .getUser(getApplicationContext()).getData()
                                .getCustomerID(),
                        SessionManager
                                .getUser(getApplicationContext()).getData()
                                .getAccessToken(),
                        SessionManager
                                .getBookings(getApplicationContext()).getData()
                                .getBookingDetails().get(bookingIndex)
                                .getBookingIDForCustomer(),
                        booking_start_fm,
                        dateTime,
                        SessionManager
                                .getBookings(getApplicationContext()).getData()
                                .getBookingDetails().get(bookingIndex)
                                .getCarDetails().get(0).getId(),
                        SessionManager
                                .getBookings(getApplicationContext()).getData()
                                .getBookingDetails().get(bookingIndex)
                                .getPickUpLocation(), priceInfoId, device,
                        deviceId, new Callback<MyAllBookings>() {
                            @Override
                            public void success(
                                    MyAllBookings mybookingResponse,
                                    Response response) {
                                onBookingResponse(mybookingResponse, response);

                            }

                            // Handling order: offline message first, then a message chosen by HTTP
                            // status. The kind-based text from the switch serves as a fallback in
                            // the last branch.
                            @Override
                            public void failure(RetrofitError error) {

                                // The indicator and the extend button are restored before any
                                // message is shown, so the user can try again.
                                LoadingIndicator.dismiss();
                                extendButton.setClickable(true);
                                if (!NetworkUtils
                                        .getInstance(ExtendBooking.this)
                                        .isConnected()) {

                                    DialogHelper.getInstance(ExtendBooking.this).showMessage(getString(R.string.no_internet));
                                    return;
                                }
                                try {

                                    String errorDescription = "";
                                    switch (error.getKind()) {
                                        case NETWORK:
                                            errorDescription = "Please check your internet connection. Please try later.";
                                            break;
                                        case CONVERSION:
                                            errorDescription = getString(R.string.something_went_wrong);
                                            break;
                                        case HTTP:
                                            errorDescription = getString(R.string.no_response_from_server);
                                            break;
                                        case UNEXPECTED:
                                            errorDescription = getString(R.string.something_went_wrong);
                                            break;
                                        default:
                                            break;
                                        // Nothing to do
                                    }
                                    // If getResponse() is null, as Retrofit 1 returns for network
                                    // failures, reading the status throws here and the outer catch
                                    // shows the generic something-went-wrong alert.
                                    if (error.getResponse().getStatus() == ApiResponseFlags.UNAUTHORIZED
                                            .getOrdinal()) {

                                        // Clears stored preferences and the session and logs out
                                        // of Facebook before reading the body, so the sign-out
                                        // happens even if the message cannot be parsed.
                                        PrefsManager.getInstance(ExtendBooking.this).clear();
                                        SessionManager.clearSession();
                                        new FacebookHelper(ExtendBooking.this).logout();

                                        String json = new String(
                                                ((TypedByteArray) error
                                                        .getResponse().getBody())
                                                        .getBytes());

                                        errorDescription = new JSONObject(json).getString("message");
                                        DialogHelper.getInstance(ExtendBooking.this).showMessage(errorDescription);

                                    }

                                    if (error.getResponse().getStatus() == ApiResponseFlags.NOT_ALLOWED.getOrdinal()) {

                                        try {
                                            String jsonError = new String(
                                                    ((TypedByteArray) error.getResponse().getBody()).getBytes());
                                            // An empty body ends handling without a dialog; the
                                            // buttons were already restored above.
                                            if (jsonError.equals(""))
                                                return;
                                            Logger.error("onfailure",
                                                    jsonError.toString());

                                            JSONObject jsonObj = new JSONObject(
                                                    jsonError);
                                            String message = jsonObj
                                                    .getString("message");

                                            DialogHelper.getInstance(ExtendBooking.this).showMessage(message);

                                        } catch (JSONException e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                    /* show dialog with ask user talk to us */
                                    else {
                                        // Any other status shows the server's message with Ok and
                                        // Call us buttons. If the body is not JSON with a message
                                        // key, the kind-based text is shown instead, and if that
                                        // is empty, the generic string.
                                        try {
                                            String json = new String(
                                                    ((TypedByteArray) error
                                                            .getResponse().getBody())
                                                            .getBytes());
                                            errorDescription = new JSONObject(
                                                    json).getString("message");
                                            AlertDialogHelper
                                                    .get(ExtendBooking.this)
                                                    .show(errorDescription,
                                                            "Ok",
                                                            "Call us",
                                                            DialogType.ExtendBooking_Common);
                                        } catch (Exception e) {
                                            if (!errorDescription.isEmpty()) {
                                                AlertDialogHelper
                                                        .get(ExtendBooking.this)
                                                        .show(errorDescription,
                                                                "Ok",
                                                                "Call us",
                                                                DialogType.ExtendBooking_Common);
                                            } else {
                                                AlertDialogHelper
                                                        .get(ExtendBooking.this)
                                                        .show(getString(R.string.something_went_wrong),
                                                                "Ok",
                                                                "Call us",
                                                                DialogType.ExtendBooking_Common);
                                            }
                                        }
                                    }

                                } catch (Exception e) {
                                    AlertDialogHelper
                                            .get(ExtendBooking.this)
                                            .show(getString(R.string.something_went_wrong),
                                                    "Ok",
                                                    "Call us",
                                                    DialogType.ExtendBooking_Common);
                                }

                            }

                            // Dismisses the indicator, picks the id to show and updates the cache.
                            // pmtTransId falls back to the booking id when the response has no
                            // actual id; for example, an actual id of null and a booking id of B1
                            // shows B1.
                            public void onBookingResponse(
                                    MyAllBookings mybookingResponse,
                                    Response response) {

                               LoadingIndicator.dismiss();

                                // Both ids start as null. The inner try fills them in; if it
                                // fails, the failure is printed and they stay null.
                                String pmtTransId = null;
                                String bookingId = null;
                                try {
                                    try {
                                        mybookingResponse.getData()
                                                .getBookingDetails().get(0)
                                                .getPaytm_ref_id();

                                        bookingId = mybookingResponse
                                                .getData().getBookingDetails()
                                                .get(0).getBookingIDForCustomer();
                                        pmtTransId = mybookingResponse.getData()
                                                .getBookingDetails().get(0)
                                                .getActualBookingIDForCustomer();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        if (pmtTransId == null)
                                            pmtTransId = bookingId;
                                        try {
                                            Logger.log("actual id" + pmtTransId,
                                                    "\n" + "booking id"
                                                            + bookingId);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                        // Branches on the quoted amount passed into
                                        // completeModification, not on anything in the response.
                                        // An amount of zero or below replaces the cached booking
                                        // at bookingIndex with the first returned booking, saves
                                        // the cache and shows the confirmation built from
                                        // pmtTransId.
                                        if (adjustAmount > 0) {

                                        } else if (adjustAmount == 0) {
                                            SessionManager
                                                    .getBookings(
                                                            getApplicationContext())
                                                    .getData()
                                                    .getBookingDetails()
                                                    .set(bookingIndex,
                                                            (mybookingResponse
                                                                    .getData()
                                                                    .getBookingDetails()
                                                                    .get(0)));

                                            // Writes the updated bookings object back through
                                            // SessionManager.saveBookings after the in-place
                                            // replacement.
                                            SessionManager.saveBookings(
                                                    getApplicationContext(),
                                                    SessionManager
                                                            .getBookings(getApplicationContext()));
                                            // The confirmation text is built from pmtTransId by
                                            // DeviceUtils.buildMessage.
                                            Spannable message = DeviceUtils
                                                    .buildMessage(
                                                            getApplicationContext(),
                                                            pmtTransId);
                                            showMessageDialog(ExtendBooking.this, "",
                                                    message);
                                        } else {
                                            SessionManager
                                                    .getBookings(
                                                            getApplicationContext())
                                                    .getData()
                                                    .getBookingDetails()
                                                    .set(bookingIndex,
                                                            (mybookingResponse
                                                                    .getData()
                                                                    .getBookingDetails()
                                                                    .get(0)));

                                            SessionManager.saveBookings(
                                                    getApplicationContext(),
                                                    SessionManager
                                                            .getBookings(getApplicationContext()));
                                            Spannable message = DeviceUtils
                                                    .buildMessage(
                                                            getApplicationContext(),
                                                            pmtTransId);
                                            showMessageDialog(ExtendBooking.this, "",
                                                    message);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } catch (Exception e) {

                                    e.printStackTrace();
                                }
                                finally {
                                    extendButton.setClickable(true);
                                }
                            }

                        });

    }

    /**
     * Commits an IPP change; the IPP price handler calls it after a quote of zero or less. It
     * reads each field from the cached booking and sends them with the quote's priceInfoId. The
     * callbacks follow completeModification's, except that the success handler takes the amount
     * from the response.
     */
    public void completeExtension(String priceInfoId, final int adjustAmount) {
        String device = getResources().getString(R.string.DeviceType);
        String dateTime = DateUtils.toApiFormat(endDate);
        final String booking_start = DateUtils.formatApi(SessionManager
                .getBookings(getApplicationContext()).getData()
                .getBookingDetails().get(bookingIndex).getBeginDate());

        final String booking_start_fm = DateUtils
                .toApiFormat(booking_start);
        String deviceId = DeviceUtils.getDeviceId(this);

        // call extension api
        String customerId = SessionManager.getUser(ExtendBooking.this).getData().getCustomerID();
        // The customer id and token come from the logged-in user; every other field is read from
        // the cached booking with its own lookup.
        String accessToken = SessionManager.getUser(ExtendBooking.this).getData().getAccessToken();
        String bookingId = SessionManager.getBookings(getApplicationContext()).getData().getBookingDetails().get(bookingIndex).getBookingIDForCustomer();
        int segmentId = SessionManager.getBookings(getApplicationContext()).getData().getBookingDetails().get(bookingIndex).getSegmentID();
        String carInfoId = SessionManager.getBookings(getApplicationContext()).getData().getBookingDetails().get(bookingIndex).getCarInfoID();
        double deposit = SessionManager.getBookings(getApplicationContext()).getData().getBookingDetails().get(bookingIndex).getBookingCharges();
        double modification = SessionManager.getBookings(getApplicationContext()).getData().getBookingDetails().get(bookingIndex).getModificationCharges();
        String carId = SessionManager.getBookings(getApplicationContext()).getData().getBookingDetails().get(bookingIndex).getCarModelID();
        double total_amount = SessionManager.getBookings(getApplicationContext()).getData().getBookingDetails().get(bookingIndex).getTotalAmount();
        String promocode = SessionManager.getBookings(getApplicationContext()).getData().getBookingDetails().get(bookingIndex).getPromoCodeName();
        double promocodeAmount = SessionManager.getBookings(getApplicationContext()).getData().getBookingDetails().get(bookingIndex).getPromoCodeAmount();
        String revvCarsLocation = SessionManager.getBookings(getApplicationContext()).getData().getBookingDetails().get(bookingIndex).getPickUpLocation();
        String bookingLocation = SessionManager.getBookings(getApplicationContext()).getData().getBookingDetails().get(bookingIndex).getPickUpLocation2();
        double latitude = SessionManager.getBookings(getApplicationContext()).getData().getBookingDetails().get(bookingIndex).getLatitude();
        double longitude = SessionManager.getBookings(getApplicationContext()).getData().getBookingDetails().get(bookingIndex).getLongitude();
        double latitude2 = SessionManager.getBookings(getApplicationContext()).getData().getBookingDetails().get(bookingIndex).getLatitude2();
        double longitude2 = SessionManager.getBookings(getApplicationContext()).getData().getBookingDetails().get(bookingIndex).getLongitude2();

        ApiClient.getBookingService().extendBooking(customerId, 
                accessToken, 
                bookingId, 
                segmentId, 
                booking_start_fm, 
                dateTime, 
                revvCarsLocation, 
                bookingLocation, 
                latitude, 
                longitude, 
                latitude2, 
                longitude2, 
                "12433",
                carInfoId,
                deposit, 
                modification, 
                priceInfoId, 
                carId, 
                total_amount, 
                promocode, 
                promocodeAmount, 
                device, 
                deviceId, 
                new Callback<MyAllBookings>() {
            
                    @Override
                    public void success(
                            MyAllBookings mybookingResponse,
                        Response response) {
                        onBookingResponse(mybookingResponse, response);

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Same failure handling as completeModification: restore the indicator and
                        // the button, show the offline message, then show status-based messages.
                        LoadingIndicator.dismiss();
                        extendButton.setClickable(true);
                        if (!NetworkUtils
                                .getInstance(ExtendBooking.this)
                                .isConnected()) {

                            DialogHelper.getInstance(ExtendBooking.this).showMessage(getString(R.string.no_internet));
                            return;
                        }
                        try {

                            String errorDescription = "";
                            switch (error.getKind()) {
                                case NETWORK:
                                    errorDescription = "Please check your internet connection. Please try later.";
                                    break;
                                case CONVERSION:
                                    errorDescription = getString(R.string.something_went_wrong);
                                    break;
                                case HTTP:
                                    errorDescription = getString(R.string.no_response_from_server);
                                    break;
                                case UNEXPECTED:
                                    errorDescription = getString(R.string.something_went_wrong);
                                    break;
                                default:
                                    break;
                                // Nothing to do
                            }
                            if (error.getResponse().getStatus() == ApiResponseFlags.UNAUTHORIZED
                                    .getOrdinal()) {

                                PrefsManager.getInstance(ExtendBooking.this).clear();
                                SessionManager.clearSession();
                                new FacebookHelper(ExtendBooking.this).logout();

                                String json = new String(
                                        ((TypedByteArray) error
                                                .getResponse().getBody())
                                                .getBytes());

                                errorDescription = new JSONObject(json).getString("message");
                                DialogHelper.getInstance(ExtendBooking.this).showMessage(errorDescription);

                            }

                            if (error.getResponse().getStatus() == ApiResponseFlags.NOT_ALLOWED.getOrdinal()) {

                                try {
                                    String jsonError = new String(
                                            ((TypedByteArray) error.getResponse().getBody()).getBytes());
                                    if (jsonError.equals(""))
                                        return;
                                    Logger.error("onfailure",
                                            jsonError.toString());

                                    JSONObject jsonObj = new JSONObject(
                                            jsonError);
                                    String message = jsonObj
                                            .getString("message");

                                    DialogHelper.getInstance(ExtendBooking.this).showMessage(message);

                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                            }
                            /* show dialog with ask user talk to us */
                            else {
                                try {
                                    String json = new String(
                                            ((TypedByteArray) error
                                                    .getResponse().getBody())
                                                    .getBytes());
                                    errorDescription = new JSONObject(
                                            json).getString("message");
                                    AlertDialogHelper
                                            .get(ExtendBooking.this)
                                            .show(errorDescription,
                                                    "Ok",
                                                    "Call us",
                                                    DialogType.ExtendBooking_Common);
                                } catch (Exception e) {
                                    if (!errorDescription.isEmpty()) {
                                        AlertDialogHelper
                                                .get(ExtendBooking.this)
                                                .show(errorDescription,
                                                        "Ok",
                                                        "Call us",
                                                        DialogType.ExtendBooking_Common);
                                    } else {
                                        AlertDialogHelper
                                                .get(ExtendBooking.this)
                                                .show(getString(R.string.something_went_wrong),
                                                        "Ok",
                                                        "Call us",
                                                        DialogType.ExtendBooking_Common);
                                    }
                                }
                            }

                        } catch (Exception e) {
                            AlertDialogHelper
                                    .get(ExtendBooking.this)
                                    .show(getString(R.string.something_went_wrong),
                                            "Ok",
                                            "Call us",
                                            DialogType.ExtendBooking_Common);
                        }

                    }

                    // Dismisses the indicator, reads ids and the amount from the first returned
                    // booking and the response data, then updates the cache. If reading the
                    // response throws, amount keeps its default of 0 and takes the cache-update
                    // branch below.
                    public void onBookingResponse(
                            MyAllBookings mybookingResponse,
                            Response response) {
                        LoadingIndicator.dismiss();

                        String pmtTransId = null;
                        String bookingId = null;
                        try {
                            double amount = 0;
                            try {
                                mybookingResponse.getData()
                                        .getBookingDetails().get(0)
                                        .getPaytm_ref_id();

                                bookingId = mybookingResponse
                                        .getData().getBookingDetails()
                                        .get(0).getBookingIDForCustomer();
                                pmtTransId = mybookingResponse.getData()
                                        .getBookingDetails().get(0)
                                        .getActualBookingIDForCustomer();
                                // Unlike completeModification, which branches on the quote it was
                                // given, this handler uses the adjustAmount returned by the change
                                // call.
                                amount = mybookingResponse.getData()
                                        .getAdjustAmount();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                if (pmtTransId == null)
                                    pmtTransId = bookingId;
                                try {
                                    Logger.log("actual id" + pmtTransId,
                                            "\n" + "booking id"
                                                    + bookingId);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                                    // A returned amount of zero or below replaces the cached
                                    // booking at bookingIndex with the first returned booking,
                                    // saves the cache and shows the confirmation built from
                                    // pmtTransId.
                                    if (amount > 0) {

                                    } else if (amount == 0) {
                                    SessionManager
                                            .getBookings(
                                                    getApplicationContext())
                                            .getData()
                                            .getBookingDetails()
                                            .set(bookingIndex,
                                                    (mybookingResponse
                                                            .getData()
                                                            .getBookingDetails()
                                                            .get(0)));

                                    SessionManager.saveBookings(
                                            getApplicationContext(),
                                            SessionManager
                                                    .getBookings(getApplicationContext()));
                                        Spannable message = DeviceUtils
                                                .buildMessage(
                                                        getApplicationContext(),
                                                        pmtTransId);
                                    showMessageDialog(ExtendBooking.this, "",
                                            message);
                                } else {
                                    SessionManager
                                            .getBookings(
                                                    getApplicationContext())
                                            .getData()
                                            .getBookingDetails()
                                            .set(bookingIndex,
                                                    (mybookingResponse
                                                            .getData()
                                                            .getBookingDetails()
                                                            .get(0)));

                                    SessionManager.saveBookings(
                                            getApplicationContext(),
                                            SessionManager
                                                    .getBookings(getApplicationContext()));
                                    Spannable message = DeviceUtils
                                            .buildMessage(
                                                    getApplicationContext(),
                                                    pmtTransId);
                                    showMessageDialog(ExtendBooking.this, "",
                                            message);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                        finally {
                            // Runs on every path through this handler, so the extend button is
                            // clickable again afterwards.
                            extendButton.setClickable(true);
                        }
                    }

                });

    }

    /**
     * Closes the screen with a slide animation. The confirmation dialog's OK button also ends up
     * here, so a committed change leaves the screen.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.animation_from_left,
                R.anim.animation_to_right);
    }

    /**
     * Hides the soft keyboard only when some view has focus, since the window token comes from
     * that view.
     */
    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Returns the fare area to its pre-quote state: amount hidden, divider and calculate button
     * shown. checkAndExtend calls it before every request.
     */
    public void syncUserProfile() {
        additionalFareLayout.setVisibility(View.GONE);
        optionDivider.setVisibility(View.VISIBLE);
        calculateFareButton.setVisibility(View.VISIBLE);
    }

    /**
     * The dialog type is not checked, so every confirmation routed here opens the dialer with
     * SUPPORT_NUMBER filled in. ACTION_DIAL only fills in the number and does not place the call.
     */
    @Override
    public void onUpdateConfirmed(DialogType dialog) {
        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel",
                SessionManager.SUPPORT_NUMBER, null));
        startActivity(callIntent);
    }

    /**
     * Dismissing an alert needs no action.
     */
    @Override
    public void onUpdateDismissed(DialogType dialog) {
    }

    /**
     * Posts the finished booking change on the EventBus before building the dialog, so subscribers
     * receive it even if the dialog fails to show. An empty title becomes Alert; a null title
     * stays null, because comparing it with the empty string is false. The dialog cannot be
     * cancelled, and OK closes both the dialog and the activity.
     */
    public void showMessageDialog(Activity activity, String title, Spannable msg) {
        EventBus.getDefault().post(new BookingDone(true));
        try {
            if ("".equalsIgnoreCase(title))
                title = "Alert";
            final Dialog dialog = new Dialog(activity,
                    R.style.Theme_AppCompat_Translucent);

            dialog.setContentView(R.layout.dialog_custom_msg);
            dialog.getWindow().getAttributes().dimAmount = (float) 0.6;
            dialog.getWindow()
                    .addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            TextView tv = (TextView) dialog.findViewById(R.id.textHead);
            TextView tv1 = (TextView) dialog.findViewById(R.id.textMessage);
            // Lets a long confirmation message scroll within its text view.
            tv1.setMovementMethod(new ScrollingMovementMethod());
            tv.setText(title);

            tv1.setText(msg);
            Button btn_ok = (Button) dialog.findViewById(R.id.btnOk);
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    onBackPressed();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a non-null selection is applied: it becomes newEndDate and fills the field and endDate.
     * If a fare is showing, the fare row is hidden and the calculate button comes back, because
     * that fare was for the old date.
     */
    @Override
    public void onDateSelected() {
        // The selection is read from the picker fragment itself, so datePicker must still be set
        // when this callback arrives.
        Date selectedDate = datePicker.getSelectedDate();
        if (selectedDate != null) {
            newEndDate = selectedDate;
            endDateEdit.setText(DateUtils.formatDateForDisplay(newEndDate));
            endDate = DateUtils.formatDateForApi(newEndDate);
            if (calculateFareButton.getVisibility() != View.VISIBLE) {
                calculateFareButton.setVisibility(View.VISIBLE);
                additionalFareLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Re-enables the date views and clears the guard, so the next tap can open a fresh picker.
     */
    @Override
    public void onDatePickerDismissed() {
        enableDateInputs();
        datePicker = null;
    }

    /**
     * Adds up the booked weekday, weekend and peak-season hours. When the total is below
     * MyApplication.minDuration, it calls adjustEndTime with the booking's start and the chosen
     * end, then shows newEndDate and rewrites endDate from it. With 2 weekday, 1 weekend and 0
     * peak hours the total is 3.0, and a minimum of 4 would take the adjusting branch.
     */
    public void adjustEndDate() {
        final BookingDetail bookingDetail = SessionManager
                .getBookings(getApplicationContext()).getData()
                .getBookingDetails().get(bookingIndex);
        double mDurationValue = bookingDetail
                .getWeekdayHours()
                + bookingDetail
                .getWeekendHours()
                + bookingDetail.getPeekSeasonHours();

        Logger.log("Duration-->",
                Double.toString(mDurationValue));
        Logger.log("End Date Value-->",
                Double.toString(mDurationValue));
        int MinDuration = MyApplication.minDuration;

        try {
            // endDate is reset to the stored return date first, so it matches the field when no
            // adjustment happens.
            endDate = DateUtils.formatApi(SessionManager
                    .getBookings(getApplicationContext()).getData()
                    .getBookingDetails().get(bookingIndex).getReturnDate());
            if (mDurationValue < MinDuration) {
                Logger.log("New Modify Booking",
                        "Duration is less than min duration");
                adjustEndTime(beginDate, newEndDate,
                        bookingDetail);
                Logger.log("New End Date Value-->",
                        newEndDate.toString());
                endDateEdit.setText(DateUtils.formatDateForDisplay(newEndDate));
                endDate = DateUtils.formatDateForApi(newEndDate);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure in the adjustment is printed and shown as a fixed message; the fields keep
            // whatever values were set before the exception.
            DialogHelper.getInstance(ExtendBooking.this)
                    .showMessage("Something wrong with the end date");
        }
    }
}
