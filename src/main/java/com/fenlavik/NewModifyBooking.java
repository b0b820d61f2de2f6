/*
 * A screen for changing the end date of a booking that is already stored in the session. It looks
 * up the booking by position, lets the user pick a new return date, and then asks the pricing
 * service for the price difference, using one of two request shapes chosen by isIpp. A positive
 * difference opens the payment screen with a price-info object. Otherwise the modify call runs at
 * once; on success the returned booking replaces the session entry and is saved, and a closing
 * dialog ends the screen. selectedEndDate is the shared state: checkMinimumDuration sets it in
 * onCreate, onDateSelected changes it, and both extension paths read it.
 */
package com.fenlavik;

import android.app.Activity;
import android.app.Dialog;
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
import com.fenlavik.customdialogs.DialogActionListener;
import com.fenlavik.customdialogs.DialogHelper;
import com.fenlavik.customdialogs.DialogType;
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
import com.fenlavik.utils.DateUtils;
import com.fenlavik.utils.DeviceUtils;
import com.fenlavik.utils.ErrorHandler;
import com.fenlavik.utils.NetworkUtils;
import com.fenlavik.utils.Logger;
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
 * Implements the dialog listener so the support-call confirmation can open the dialer, and
 * implements the picker callback so date changes and picker dismissal come back to this activity.
 */
public class NewModifyBooking extends BaseActivity implements DialogActionListener,
        com.fenlavik.fragments.CalendarFragment.DatePickerCallback {

    @Override
    public void onUpdateDismissed(DialogType dialog_type) {

    }

    TextView dateTimeText;
    EditText endDateEdit;
    LinearLayout dateTimeLayout, additionalFareLayout;
    TextView fareText;
    Button backButton;
    TextView extendButton;
    /**
     * returnDate starts as the booking's stored return date and is replaced by each picker
     * selection. Both dates are handed to the picker as its bounds.
     */
    Date returnDate, beginDate;
    View optionDivider;
    TextView calculateFareButton;
    /**
     * Sent with the RT price request and copied into the RT price info, and read only there.
     */
    boolean isLocationChanged;
    /**
     * The end date as text from DateUtils.formatDate or DateUtils.convertDate. Each extension path
     * passes it through DateUtils.toApiFormat before it goes out.
     */
    private String selectedEndDate;
    /**
     * Position of the booking in the session's booking list. Every lookup reads from this index,
     * and the success handlers write the updated booking back to the same index.
     */
    private int bookingIndex;
    /**
     * Customer-facing booking id, resolved once in onCreate. The actual id is preferred when the
     * booking has one.
     */
    String bookingId;
    /**
     * Car info id of the booking, sent with the RT modify call and stored in the RT price info.
     */
    String carInfoId = "";
    /**
     * Non-null only while a picker is open. showDatePickerDialog uses this as its guard, and
     * onDatePickerDismissed clears it.
     */
    CalendarFragment dateFragment;
    /**
     * Chosen by the launching intent. It decides whether the extend button takes the IPP or the RT
     * pricing and modify path.
     */
    boolean isIpp = false;
    /**
     * Set from the latest price response, or null when the response has no such key, and forwarded
     * to the payment screen as an extra.
     */
    private String paytmSsoToken = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.extend_booking_layout);

        // The launching intent must carry extras; without them getExtras() returns null and the
        // activity fails here. For example, an index of 2 selects the third stored booking.
        bookingIndex = getIntent().getExtras().getInt("MyBookings");
        isIpp=getIntent().getExtras().getBoolean("isIPP");
        dateTimeText = (TextView) findViewById(R.id.textDatetime);
        dateTimeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The date views stay unclickable while the picker is open, and onDatePickerDismissed
                // makes them clickable again.
                showDatePickerDialog();
                disableDateFields();
            }
        });

        endDateEdit = (EditText) findViewById(R.id.etEndDate);
        dateTimeLayout = (LinearLayout) findViewById(R.id.llDateTime);
        dateTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePickerDialog();
                disableDateFields();
            }
        });
        endDateEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePickerDialog();
                disableDateFields();
            }
        });

        additionalFareLayout = (LinearLayout) findViewById(R.id.additionalFareRl);
        fareText = (TextView) findViewById(R.id.fare);
        backButton = (Button) findViewById(R.id.backBtn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        extendButton = (TextView) findViewById(R.id.extend);
        extendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button stays clickable through the request. The modify callbacks also set it
                // clickable when they finish.
                extendButton.setClickable(true);

                // The booking kind fixed at launch picks the path: IPP bookings price with drop
                // coordinates and segment/route ids, and RT bookings price with a car model and
                // pricing type.
                if (isIpp)
                    startIppExtension();
                else
                    startRtExtension();
            }
        });

        calculateFareButton = (TextView) findViewById(R.id.calucateFare);
        calculateFareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // The divider and the calculate-fare button are found here only so they can be hidden
        // further down.
        optionDivider = findViewById(R.id.optionDivider);

        // The stored return date is first normalised by convertDate and then parsed into a Date,
        // so the picker gets a real Date bound.
        returnDate = DateUtils.parseDate(DateUtils.convertDate(SessionManager.getMyBookings(getApplicationContext()).getData().getBookingDetails().
                get(bookingIndex).getReturnDate()));

        beginDate = DateUtils.parseDate(DateUtils.convertDate(SessionManager.getMyBookings(getApplicationContext()).getData().
                getBookingDetails().get(bookingIndex).getBeginDate()));
        // The field shows the stored return date until a picker selection or checkMinimumDuration
        // replaces it.
        endDateEdit.setText(DateUtils.toDisplayDate(SessionManager.getMyBookings(getApplicationContext()).getData().getBookingDetails().
                get(bookingIndex).getReturnDate()));

        // The actual booking id wins when present. If it is null, or reading it throws, the plain
        // customer booking id is used instead.
        try {

            String bookingId = SessionManager.getMyBookings(getApplicationContext()).getData().getBookingDetails().
                    get(bookingIndex).getActualBookingIDForCustomer();
            if (bookingId != null) {

                this.bookingId = bookingId;
            } else
                this.bookingId = SessionManager.getMyBookings(getApplicationContext()).getData().getBookingDetails().
                        get(bookingIndex).getBookingIDForCustomer();

        } catch (Exception e) {
            e.printStackTrace();
            this.bookingId = SessionManager.getMyBookings(getApplicationContext()).getData().getBookingDetails().
                    get(bookingIndex).getBookingIDForCustomer();
        }

        carInfoId =SessionManager.getMyBookings(getApplicationContext()).getData().getBookingDetails().
                get(bookingIndex).getCarInfoID();

        optionDivider.setVisibility(View.GONE);
        calculateFareButton.setVisibility(View.GONE);

        // Runs before any user action. It seeds selectedEndDate from the stored return date and
        // may push the end date out when the booking is shorter than the app minimum.
        checkMinimumDuration();
        // At this point in onCreate no view may have focus yet, in which case hideKeyboard does
        // nothing.
        hideKeyboard();
    }

    private void disableDateFields() {
        dateTimeText.setClickable(false);
        endDateEdit.setClickable(false);
        dateTimeLayout.setClickable(false);
    }

    private void enableDateFields() {
        dateTimeText.setClickable(true);
        endDateEdit.setClickable(true);
        dateTimeLayout.setClickable(true);
    }

    /**
     * A non-null dateFragment means a picker is already showing, so repeated taps do nothing.
     * onDatePickerDismissed clears the field so the picker can be opened again.
     */
    private void showDatePickerDialog() {
        if (dateFragment != null)
            return;
        // Any leftover fragment under the picker tag is removed in the same transaction. Adding to
        // the back stack lets the back key close the picker.
        FragmentTransaction mySession = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag(DatePickerFragment.TAG);
        if (prev != null)
            mySession.remove(prev);
        mySession.addToBackStack(null);
        // The picker opens around the current returnDate with beginDate as the other bound, so
        // after a selection it reopens on the chosen date.
        dateFragment = DatePickerFragment.newInstance(returnDate, beginDate, false, false);
        dateFragment.show(mySession, DatePickerFragment.TAG);
    }

    /**
     * Reads the booking at bookingIndex and shows the loader. requestRtPrice shows it again, and
     * the price callback dismisses it.
     */
    public void startRtExtension() {
        BookingDetail bookingDetail = (BookingDetail) SessionManager.getMyBookings(getApplicationContext()).getData().getBookingDetails().get(bookingIndex);
        LoadingIndicator.show(this, "Loading...");
        requestRtPrice(bookingDetail, DateUtils.toApiFormat(selectedEndDate));

    }

    /**
     * Builds an RT price query from login data and the booking. Its success callback goes to
     * payment or straight to adjustRtBooking depending on the sign of adjustAmount.
     */
    public void requestRtPrice(final BookingDetail bookingDetail, String selectedEndDate) {
        try {
            String customerId = SessionManager.getLoginData(this).getData().getCustomerID();
            String accessToken = SessionManager.getLoginData(this).getData().getAccessToken();

            String carModelId = bookingDetail.getCarModelID();
            // The begin date stays as the booking had it, because only the end date changes in
            // this flow.
            String beginDate = DateUtils.convertDate(bookingDetail.getBeginDate());
            String endDate = DateUtils.toApiFormat(selectedEndDate);
            double latitude = bookingDetail.getLatitude();
            double longitude = bookingDetail.getLongitude();
            String promoCodeName = bookingDetail.getPromoCodeName();

            String deviceType = getResources().getString(R.string.DeviceType);
            String deviceId = DeviceUtils.getDeviceId(this);
            final String bookingId = bookingDetail.getBookingIDForCustomer();
            double pickupLatitude = bookingDetail.getLatitude();
            double pickupLongitude = bookingDetail.getLongitude();
            String pickupLocation = bookingDetail.getPickUpLocation();

            // When the booking has a second location, its coordinates and name replace the first.
            // The price request itself still sends the first location's coordinates.
            if (bookingDetail.getPickUpLocation2() != null) {
                pickupLatitude = bookingDetail.getLatitude2();
                pickupLongitude = bookingDetail.getLongitude2();
                pickupLocation = bookingDetail.getPickUpLocation2();
            }

            LoadingIndicator.show(this, "Loading...");
            // Final copies are needed because the anonymous callback captures these values.
            final String finalPickupLocation = pickupLocation;
            final double finalPickupLatitude = pickupLatitude;
            final double finalPickupLongitude = pickupLongitude;
            // The response is taken as a raw JSON string and parsed by hand in parseRtPrice.
            ApiClient.getPricingService().getRtModificationPrice(customerId, bookingId, accessToken, carModelId, beginDate, endDate,
                    latitude, longitude, promoCodeName, deviceType, deviceId, bookingDetail.getPricingType(), isLocationChanged,
                    bookingDetail.getServiceCityId(), false,
                    new Callback<String>() {
                        @Override
                        public void success(String s, Response response) {
                            parseRtPrice(s, response);
                        }

                        public void parseRtPrice(String s, Response response) {
                            try {
                                LoadingIndicator.dismiss();
                                // Expects a data object with priceInfoId, adjustAmount and
                                // paymentMode. A missing key throws a JSONException, which the
                                // catch below swallows after the loader is already gone.
                                JSONObject myObject = new JSONObject(s);
                                JSONObject dataResponse = myObject.getJSONObject("data");
                                String priceInfoId = dataResponse.getString("priceInfoId");
                                double adjustAmount = dataResponse.getDouble("adjustAmount");
                                int paymentMode = dataResponse.getInt("paymentMode");
                                fareText.setVisibility(View.VISIBLE);
                                // The difference is shown with the rupee sign, for example "₹
                                // 250.0" for 250.0.
                                fareText.setText("\u20B9 " + adjustAmount);

                                if (dataResponse.has("paytmSsoToken"))
                                    paytmSsoToken = dataResponse.getString("paytmSsoToken");
                                else
                                    paytmSsoToken = null;

                                // A positive amount means the customer owes more, so the payment
                                // screen takes over. Zero or a refund goes straight to the modify
                                // call: for example, 250.0 opens payment and -100.0 calls
                                // adjustRtBooking.
                                if (adjustAmount > 0) {
                                    // The last amount is the total less the promo: a total of 1200
                                    // with a null promo gives 1200, and with a promo of 200 it
                                    // gives 1000.
                                    final RTModificationPriceInfo rtModificationPriceInfo = new RTModificationPriceInfo(bookingId, carModelId, beginDate, endDate, latitude, longitude,
                                            finalPickupLatitude, finalPickupLongitude, promoCodeName, bookingDetail.getPricingType(), isLocationChanged, bookingDetail.getServiceCityId(),
                                            bookingDetail.getPickUpLocation(), finalPickupLocation,
                                            bookingDetail.getPromoCodeAmount(), "24234", carInfoId, bookingDetail.getBookingCharges(), bookingDetail.getModificationCharges(),
                                            bookingDetail.getTotalAmount() - (valueOrZero(bookingDetail.getPromoCodeAmount())), false);
                                    openRtPayment(rtModificationPriceInfo, adjustAmount, paymentMode);
                                } else {
                                    // The loader was dismissed at the start of parsing, so it is
                                    // shown again for the modify call, whose callbacks dismiss it.
                                    LoadingIndicator.show(NewModifyBooking.this, "Loading...");
                                    adjustRtBooking(valueOrZero(bookingDetail.getPromoCodeAmount()), adjustAmount, bookingDetail, priceInfoId, paymentMode);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // Offline failures only get the no-internet alert. Online failures
                            // with a NOT_ALLOWED status show the server's message, and other
                            // failures go to ErrorHandler.
                            LoadingIndicator.dismiss();
                            if (!NetworkUtils.getInstance(NewModifyBooking.this).isConnected()) {
                                DialogHelper.getInstance(NewModifyBooking.this).showAlert(getString(R.string.no_internet));
                            } else {
                                if (error.getResponse() != null) {
                                    if (error.getResponse().getStatus() == ApiResponseFlags.NOT_ALLOWED.getOrdinal()) {

                                        try {
                                            if (error.getResponse().getBody() != null) {
                                                // The body is read as raw bytes through a cast to
                                                // TypedByteArray. A failed cast or a body without a
                                                // message key falls into the catch and shows
                                                // nothing.
                                                String body = new String(((TypedByteArray) error.getResponse().getBody()).getBytes());
                                                if (!body.equals("")) {
                                                    Logger.debug("onfailure", body.toString());
                                                    JSONObject myObject = null;
                                                    String message = "";
                                                    myObject = new JSONObject(body);
                                                    message = myObject.getString("message");
                                                    ErrorHandler.showErrorMessage(NewModifyBooking.this, "", message);
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        ErrorHandler.handleError(NewModifyBooking.this, error);
                                    }
                                } else {
                                    ErrorHandler.handleError(NewModifyBooking.this, error);
                                }

                            }
                        }
                    });
        } catch (Exception e) {
            // Catches failures while building the request, such as missing login data, and
            // dismisses the loader that was just shown.
            e.printStackTrace();
            LoadingIndicator.dismiss();
        }
    }


    /**
     * Same entry shape as startRtExtension, for IPP bookings.
     */
    public void startIppExtension() {
        BookingDetail bookingDetail = (BookingDetail) SessionManager.getMyBookings(getApplicationContext()).getData().getBookingDetails().get(bookingIndex);
        LoadingIndicator.show(this, "Loading...");
        requestIppPrice(bookingDetail, DateUtils.toApiFormat(selectedEndDate));

    }


    /**
     * Builds an IPP price query. It differs from the RT one by sending segment and route ids and
     * keeping the drop coordinates for the price info.
     */
    public void requestIppPrice(final BookingDetail bookingDetail, String selectedEndDate) {
        try {
            String customerId = SessionManager.getLoginData(this).getData().getCustomerID();
            String accessToken = SessionManager.getLoginData(this).getData().getAccessToken();

            String carModelId = bookingDetail.getCarModelID();
            String beginDate = DateUtils.convertDate(bookingDetail.getBeginDate());
            String endDate = DateUtils.toApiFormat(selectedEndDate);
            double latitude = bookingDetail.getLatitude();
            double longitude = bookingDetail.getLongitude();
            // The drop coordinates are read from the second location with no null check, unlike
            // the RT path.
            double latitudeDrop = bookingDetail.getLatitude2();
            double longitudeDrop = bookingDetail.getLongitude2();
            String promoCodeName = bookingDetail.getPromoCodeName();
            // A missing promo amount counts as 0.
            double promoAmount = valueOrZero(bookingDetail.getPromoCodeAmount());
            String deviceType = getResources().getString(R.string.DeviceType);
            String deviceId = DeviceUtils.getDeviceId(this);
            final String bookingId = bookingDetail.getBookingIDForCustomer();
            String bookingDetailId = bookingDetail.getBookingIDForCustomer();
            int pricingType = bookingDetail.getPricingType().intValue();
            int segmentId = bookingDetail.getSegmentID();
            String routeId = bookingDetail.getRouteID();

            LoadingIndicator.show(this, "Loading...");

            // The second location, or drop point, is not sent in this query; only the first
            // location's coordinates are.
            ApiClient.getPricingService().getIppModificationPrice(customerId, bookingDetailId, accessToken, beginDate, endDate, promoCodeName, deviceType, deviceId, latitude, longitude,
                    false, segmentId, routeId, bookingDetail.getServiceCityId(),
                    new Callback<String>() {
                        @Override
                        public void success(String s, Response response) {
                            parseIppPrice(s, response);
                        }

                        public void parseIppPrice(String s, Response response) {
                            try {
                                LoadingIndicator.dismiss();
                                JSONObject myObject = new JSONObject(s);
                                JSONObject dataResponse = myObject.getJSONObject("data");
                                String priceInfoId = dataResponse.getString("priceInfoId");
                                double adjustAmount = dataResponse.getDouble("adjustAmount");
                                int paymentMode = dataResponse.getInt("paymentMode");

                                if (dataResponse.has("paytmSsoToken"))
                                    paytmSsoToken = dataResponse.getString("paytmSsoToken");
                                else
                                    paytmSsoToken = null;

                                fareText.setVisibility(View.VISIBLE);
                                fareText.setText("\u20B9 " + adjustAmount);

                                // Same sign rule as the RT path. A positive amount opens payment,
                                // and zero or negative calls modifyBooking with this priceInfoId.
                                if (adjustAmount > 0) {
                                    final IppModificationPriceInfo ippModificationPriceInfo = new IppModificationPriceInfo(bookingId, beginDate, endDate, promoCodeName, promoAmount,
                                            latitude, longitude, latitudeDrop, longitudeDrop, false, segmentId, routeId, bookingDetail.getServiceCityId()
                                            , bookingDetail.getPickUpLocation(), bookingDetail.getPickUpLocation2(), "12433", bookingDetail.getCarInfoID(), bookingDetail.getBookingCharges(),
                                            bookingDetail.getModificationCharges(), bookingDetail.getCarModelID(), bookingDetail.getTotalAmount()
                                    );

                                    openIppPayment(ippModificationPriceInfo, adjustAmount, paymentMode);
                                } else {
                                    // The loader is shown again for the modify call, and its
                                    // callbacks dismiss it.
                                    LoadingIndicator.show(NewModifyBooking.this, "Loading...");
                                    modifyBooking(bookingDetail, priceInfoId, paymentMode);

                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // The loader is dismissed in every failure case. A message appears
                            // only when offline, or for a NOT_ALLOWED response with a non-empty
                            // JSON body that has a message key.
                            LoadingIndicator.dismiss();
                            if (!NetworkUtils.getInstance(NewModifyBooking.this).isConnected()) {
                                DialogHelper.getInstance(NewModifyBooking.this).showAlert(getString(R.string.no_internet));
                            } else {

                                if (error != null) {
                                    if (error.getResponse() != null) {
                                        if (error.getResponse().getStatus() == ApiResponseFlags.NOT_ALLOWED.getOrdinal()) {

                                            String body = null;
                                            try {
                                                body = new String(((TypedByteArray) error.getResponse().getBody()).getBytes());
                                                if (!body.equals("")) {
                                                    Logger.debug("onfailure", body.toString());
                                                    JSONObject myObject = null;
                                                    String message = "";
                                                    myObject = new JSONObject(body);
                                                    message = myObject.getString("message");
                                                    ErrorHandler.showErrorMessage(NewModifyBooking.this, "", message);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            LoadingIndicator.dismiss();
        }
    }

    /**
     * Hands the IPP price info, amount, payment mode and token to the payment screen under fixed
     * extra keys. Renaming a key here breaks any reader that uses the old name.
     */
    private void openIppPayment(final IppModificationPriceInfo ippModificationPriceInfo, double adjustAmount,int paymentMode) {
        Intent payIntent = new Intent(this, RevvSeamLessSetPayment.class);
        payIntent.putExtra("amount", adjustAmount);
        payIntent.putExtra("whichFlow", BookingFlow.NewModify.getValue());
        payIntent.putExtra("ippModificationPriceInfo",ippModificationPriceInfo);
        // The booking-type value goes with the matching price-info extra, so the IPP type is
        // paired with ippModificationPriceInfo.
        payIntent.putExtra("bookingType", BookingType.BOOKING_TYPE_IPP.getValue());
        payIntent.putExtra("paymentMode",paymentMode);
        payIntent.putExtra("paytmSsoToken",paytmSsoToken);
        startActivity(payIntent);



    }

    /**
     * RT counterpart of openIppPayment. It passes rtModificationPriceInfo with the RT booking-type
     * value.
     */
    private void openRtPayment(final RTModificationPriceInfo rtModificationPriceInfo, double adjustAmount,int paymentMode) {
        Intent payIntent = new Intent(this, RevvSeamLessSetPayment.class);
        payIntent.putExtra("amount", adjustAmount);
        payIntent.putExtra("whichFlow", BookingFlow.NewModify.getValue());
        payIntent.putExtra("rtModificationPriceInfo", rtModificationPriceInfo);
        payIntent.putExtra("paymentMode",paymentMode);
        payIntent.putExtra("bookingType", BookingType.BOOKING_TYPE_RT.getValue());
        payIntent.putExtra("paytmSsoToken",paytmSsoToken);
        startActivity(payIntent);

    }

    /**
     * Turns a nullable amount into a primitive: null gives 0.0, and 150.0 gives 150.0.
     */
    private double valueOrZero(Double value) {
        if (value != null) return value;
        else return 0;
    }

    /**
     * Sends the IPP modify call. Apart from its arguments, it reads every field again from the
     * session entry at bookingIndex, so that entry must still be the booking that was priced.
     */
    private void modifyBooking(BookingDetail bookingDetail, String priceInfoId, int paymentMode) {
        try {
            String deviceType = getResources().getString(R.string.DeviceType);
            String endDate = DateUtils.toApiFormat(selectedEndDate);
            // The stored begin date goes through convertDate and then toApiFormat, the same route
            // the end date takes.
            String beginDate = DateUtils.toApiFormat(DateUtils.convertDate(SessionManager.getMyBookings(getApplicationContext()).getData()
                    .getBookingDetails().get(bookingIndex).getBeginDate()));
            String deviceId = DeviceUtils.getDeviceId(this);
            String customerID = SessionManager.getLoginData(this).getData().getCustomerID();
            String accessToken = SessionManager.getLoginData(this).getData().getAccessToken();
            String bookingId = SessionManager.getMyBookings(getApplicationContext()).getData().getBookingDetails()
                    .get(bookingIndex).getBookingIDForCustomer();
            int segmentId = SessionManager.getMyBookings(getApplicationContext()).getData().getBookingDetails()
                    .get(bookingIndex).getSegmentID();
            String carInfoId=  SessionManager.getMyBookings(getApplicationContext()).getData().getBookingDetails()
                    .get(bookingIndex).getCarInfoID();
            double bookingCharges = SessionManager.getMyBookings(getApplicationContext()).getData().getBookingDetails()
                    .get(bookingIndex).getBookingCharges();
            double modificationCharges = SessionManager.getMyBookings(getApplicationContext()).getData().getBookingDetails()
                    .get(bookingIndex).getModificationCharges();
            String carModelId =  SessionManager.getMyBookings(getApplicationContext()).getData().getBookingDetails()
                    .get(bookingIndex).getCarModelID();
            double totalAmount = SessionManager.getMyBookings(getApplicationContext()).getData().getBookingDetails()
                    .get(bookingIndex).getTotalAmount();
            String promoCodeName = SessionManager.getMyBookings(getApplicationContext()).getData().getBookingDetails()
                    .get(bookingIndex).getPromoCodeName();
            // Unlike the price path, this unboxes the promo amount directly. If it is null, the
            // NullPointerException lands in the outer catch and shows the generic alert.
            double promoCodeAmount = SessionManager.getMyBookings(getApplicationContext()).getData().getBookingDetails()
                    .get(bookingIndex).getPromoCodeAmount();
            String pickUpLocation = SessionManager.getMyBookings(getApplicationContext()).getData().getBookingDetails()
                    .get(bookingIndex).getPickUpLocation();
            String pickUpLocation2 = SessionManager.getMyBookings(getApplicationContext()).getData().getBookingDetails()
                    .get(bookingIndex).getPickUpLocation2();
            double latitude = SessionManager.getMyBookings(getApplicationContext()).getData().getBookingDetails()
                    .get(bookingIndex).getLatitude();
            double longitude = SessionManager.getMyBookings(getApplicationContext()).getData().getBookingDetails()
                    .get(bookingIndex).getLongitude();
            double latitude2 = SessionManager.getMyBookings(getApplicationContext()).getData().getBookingDetails()
                    .get(bookingIndex).getLatitude2();
            double longitude2 = SessionManager.getMyBookings(getApplicationContext()).getData().getBookingDetails()
                    .get(bookingIndex).getLongitude2();

            ApiClient.getBookingService().modifyIppBooking(customerID, accessToken, bookingId, segmentId, beginDate, endDate, pickUpLocation, pickUpLocation2,
                    latitude, longitude, latitude2, longitude2, "12433", carInfoId, bookingCharges,
                    modificationCharges, priceInfoId, carModelId, totalAmount, promoCodeName, promoCodeAmount, deviceType,
                    deviceId, new Callback<MyAllBookings>() {
                        @Override
                        public void success(MyAllBookings myAllBookings, Response response) {
                            extendButton.setClickable(true);
                            LoadingIndicator.dismiss();
                            // The adjust amount passed on comes from the modify response, not from
                            // the earlier price response.
                            handleModifyResponse(myAllBookings, myAllBookings.getData().getAdjustAmount(), response, paymentMode);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            extendButton.setClickable(true);
                            // The loader is dismissed before the offline check returns.
                            LoadingIndicator.dismiss();
                            if (!NetworkUtils.getInstance(NewModifyBooking.this).isConnected()) {
                                DialogHelper.getInstance(NewModifyBooking.this).showAlert(getString(R.string.no_internet));
                                return;
                            }
                            ErrorHandler.handleError(NewModifyBooking.this, error);
                        }
                    });
        } catch (Exception e) {
            LoadingIndicator.dismiss();
            DialogHelper.getInstance(this).showAlert("Oops! Something went wrong");
            extendButton.setClickable(true);
            e.printStackTrace();
        }
    }


    /**
     * Applies a successful modify response. The first booking in the returned list is treated as
     * the updated booking.
     */
    private void handleModifyResponse(MyAllBookings myAllBookings, double adjustedPrice, Response response,int paymentMode) {

        try {
            // These values are read only for logging. A response with no bookings throws here and
            // is swallowed by the outer catch, so no dialog appears.
            String depositAmount = myAllBookings.getData().getBookingDetails().get(0).getDepositAmount() + "";
            String totalAmount = myAllBookings.getData().getBookingDetails().get(0).getTotalAmount() + "";
            String ppBookingID = null;
            String bookingID = null;

            Logger.debug("getDepositAmount", depositAmount + ",,");
            Logger.debug("getTotalAmount", totalAmount + ",,");
            try {
                ppBookingID = myAllBookings.getData().getBookingDetails().get(0).getPaytm_ref_id();
                bookingID = myAllBookings.getData().getBookingDetails().get(0).getBookingIDForCustomer();
            } catch (Exception e) {
                e.printStackTrace();
            }

            String actualId = null;
            try {
                actualId = myAllBookings.getData().getBookingDetails().get(0).getActualBookingIDForCustomer();
                Logger.info("actual id" + actualId, "\nbooking id" + bookingID);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The actual id is preferred for the success message, the same precedence onCreate
            // uses.
            if (actualId != null)
                bookingID = actualId;

            // A positive amount leaves the session untouched and shows nothing. Zero and negative
            // amounts both store the new booking and show the success dialog.
            if (adjustedPrice > 0) {
                return;
            } else if (adjustedPrice == 0) {
                // The session list is replaced in place and then saved, so other screens that read
                // the session see the new end date.
                SessionManager.getMyBookings(getApplicationContext()).getData().getBookingDetails().set(bookingIndex, myAllBookings.getData().getBookingDetails().get(0));
                SessionManager.saveMyBookings(getApplicationContext(), SessionManager.getMyBookings(getApplicationContext()));
                showMessageDialog(this, "", DeviceUtils.getModifySuccessMessage(getApplicationContext(), bookingID));
            } else {
                SessionManager.getMyBookings(getApplicationContext()).getData().getBookingDetails().set(bookingIndex, myAllBookings.getData().getBookingDetails().get(0));
                SessionManager.saveMyBookings(getApplicationContext(), SessionManager.getMyBookings(getApplicationContext()));
                Logger.debug("modify call response = ", "modify call response =");
                showMessageDialog(this, "", DeviceUtils.getModifySuccessMessage(getApplicationContext(), bookingID));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * RT modify call, reached only from parseRtPrice when adjustAmount is zero or negative.
     * adjustedPrice is that price-response value, and it is forwarded to handleAdjustResponse.
     */
    private void adjustRtBooking(final double promoCodeAmount, final double adjustedPrice, BookingDetail bookingDetail, String priceInfoId, int paymentMode) {
        try {
            String deviceType = getResources().getString(R.string.DeviceType);
            String endDate = DateUtils.toApiFormat(selectedEndDate);
            String beginDate = DateUtils.toApiFormat(DateUtils.convertDate(SessionManager.getMyBookings(getApplicationContext()).getData()
                    .getBookingDetails().get(bookingIndex).getBeginDate()));
            String deviceId = DeviceUtils.getDeviceId(this);
            double pickupLatitude = bookingDetail.getLatitude();
            double pickupLongitude = bookingDetail.getLongitude();
            String pickupLocation = bookingDetail.getPickUpLocation();

            // Same second-location substitution as requestRtPrice, so the modify call uses the
            // same pickup pair that was priced.
            if (bookingDetail.getPickUpLocation2() != null) {
                pickupLatitude = bookingDetail.getLatitude2();
                pickupLongitude = bookingDetail.getLongitude2();
                pickupLocation = bookingDetail.getPickUpLocation2();
            }
            // The first location goes in the first slot and the chosen one in the second. The
            // total already has the promo subtracted, and the promo name and amount are sent as
            // empty and 0.0. For example, a total of 1500 with a promo of 300 sends 1200.
            ApiClient.getBookingService().modifyRtBooking(SessionManager.getLoginData(getApplication()).getData().getCustomerID(), SessionManager.getLoginData(getApplication()).getData().getAccessToken(),
                    bookingDetail.getBookingIDForCustomer(), bookingDetail.getCarModelID(), beginDate, endDate, bookingDetail.getPickUpLocation(), pickupLocation,
                    bookingDetail.getLatitude(), bookingDetail.getLongitude(), pickupLatitude, pickupLongitude, "24234", carInfoId,
                    bookingDetail.getBookingCharges(), bookingDetail.getModificationCharges(), bookingDetail.getTotalAmount() - promoCodeAmount,
                    priceInfoId, "", 0.0, deviceType, deviceId, new Callback<MyAllBookings>() {

                        @Override
                        public void success(MyAllBookings myAllBookings, Response response) {
                            extendButton.setClickable(true);
                            LoadingIndicator.dismiss();
                            handleAdjustResponse(myAllBookings, adjustedPrice, response, paymentMode);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            extendButton.setClickable(true);
                            // The loader is dismissed before the offline check returns.
                            LoadingIndicator.dismiss();
                            if (!NetworkUtils.getInstance(NewModifyBooking.this).isConnected()) {
                                DialogHelper.getInstance(NewModifyBooking.this).showAlert(getString(R.string.no_internet));
                                return;
                            }
                            ErrorHandler.handleError(NewModifyBooking.this, error);
                        }
                    });
        } catch (Exception e) {
            LoadingIndicator.dismiss();
            DialogHelper.getInstance(this).showAlert("Oops! Something went wrong");
            extendButton.setClickable(true);
            e.printStackTrace();
        }
    }

    /**
     * RT twin of handleModifyResponse. Because adjustRtBooking is called only for amounts of zero
     * or less, the positive early return is not reached from that path.
     */
    private void handleAdjustResponse(MyAllBookings myAllBookings, double adjustedPrice, Response response, int paymentMode) {
        try {
            String depositAmount = myAllBookings.getData().getBookingDetails().get(0).getDepositAmount() + "";
            String totalAmount = myAllBookings.getData().getBookingDetails().get(0).getTotalAmount() + "";
            String ppBookingID = null;
            String bookingID = null;

            Logger.debug("getDepositAmount", depositAmount + ",,");
            Logger.debug("getTotalAmount", totalAmount + ",,");
            try {
                ppBookingID = myAllBookings.getData().getBookingDetails().get(0).getPaytm_ref_id();
                bookingID = myAllBookings.getData().getBookingDetails().get(0).getBookingIDForCustomer();
            } catch (Exception e) {
                e.printStackTrace();
            }

            String actualId = null;
            try {
                actualId = myAllBookings.getData().getBookingDetails().get(0).getActualBookingIDForCustomer();
                Logger.info("actual id" + actualId, "\nbooking id" + bookingID);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (actualId != null)
                bookingID = actualId;

            if (adjustedPrice > 0) {
                return;
            } else if (adjustedPrice == 0) {
                // Writes the returned booking over the entry at bookingIndex and saves, before the
                // dialog tells the user.
                SessionManager.getMyBookings(getApplicationContext()).getData().getBookingDetails().set(bookingIndex, myAllBookings.getData().getBookingDetails().get(0));
                SessionManager.saveMyBookings(getApplicationContext(), SessionManager.getMyBookings(getApplicationContext()));
                showMessageDialog(this, "", DeviceUtils.getModifySuccessMessage(getApplicationContext(), bookingID));
            } else {
                SessionManager.getMyBookings(getApplicationContext()).getData().getBookingDetails().set(bookingIndex, myAllBookings.getData().getBookingDetails().get(0));
                SessionManager.saveMyBookings(getApplicationContext(), SessionManager.getMyBookings(getApplicationContext()));
                Logger.debug("modify call response = ", "modify call response =");
                showMessageDialog(this, "", DeviceUtils.getModifySuccessMessage(getApplicationContext(), bookingID));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the screen with a slide animation instead of the default back transition. The
        // success dialog's OK button ends here as well.
        finish();
        overridePendingTransition(R.anim.animation_from_left, R.anim.animation_to_right);
    }

    private void hideKeyboard() {
        // Check if no view has focus:
        View view = this.getCurrentFocus();
        if (view != null) {
            // The focused view's window token is needed to hide the keyboard, which is why an
            // unfocused screen is skipped.
            InputMethodManager inputManager = (InputMethodManager) this.getSystemService(NewModifyBooking.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onUpdateConfirmed(DialogType dialog_type) {
        // ACTION_DIAL only fills in the support number in the dialer; the user still places the
        // call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", SessionManager.supportPhone, null)));

    }

    public void showMessageDialog(Activity _activity, String _message,
                                  Spannable _spanned) {
        // Announces a finished booking change through the event bus before the dialog is built, so
        // listeners hear of it even if building the dialog fails.
        EventBus.getDefault().post(new BookingDone(true));
        try {
            String title = "";
            // An empty title argument falls back to "Alert"; any other value becomes the heading.
            if ("".equalsIgnoreCase(_message)) {
                title = "Alert";
            } else {
                title = _message;
            }

            final Dialog dialog = new Dialog(_activity, R.style.Theme_AppCompat_Translucent);
            dialog.setContentView(R.layout.dialog_custom_msg);
            dialog.getWindow().getAttributes().dimAmount = 0.6f;
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // The dialog cannot be cancelled or tapped away, so OK, which also closes the
            // activity, is the only way out.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            TextView tvHead = (TextView) dialog.findViewById(R.id.textHead);
            TextView tvBody = (TextView) dialog.findViewById(R.id.textMessage);
            // Lets a long success message scroll inside the body view.
            tvBody.setMovementMethod(new ScrollingMovementMethod());
            tvHead.setText(title);
            tvBody.setText(_spanned);
            Button buttonOK = (Button) dialog.findViewById(R.id.btnOk);
            buttonOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();
                    onBackPressed();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDateSelected() {
        // The selection is read back from the open picker. A null selection still overwrites
        // returnDate but leaves the text field and selectedEndDate unchanged.
        returnDate = dateFragment.getSelectedDate();
        if (returnDate != null) {
            endDateEdit.setText(DateUtils.formatDisplayDate(returnDate));
            // selectedEndDate is kept in formatDate form, which the extension paths later convert
            // with toApiFormat.
            selectedEndDate = DateUtils.formatDate(returnDate);
        }
    }

    @Override
    public void onDatePickerDismissed() {
        // Undoes disableDateFields and clears the guard, so the next tap can open a new picker.
        enableDateFields();
        this.dateFragment =null;

    }

    /**
     * Checks the booked hours against the app-wide minimum. When the booking is shorter, it moves
     * the end date out before the user can submit anything.
     */
    public void checkMinimumDuration() {
        BookingDetail bookingDetail = (BookingDetail) SessionManager.getMyBookings(getApplicationContext()).getData().getBookingDetails().get(bookingIndex);
        // Booked hours are the weekday, weekend and peak-season hours added together. For example,
        // 2 + 1 + 0 = 3 hours, and with a minimum of 4 the end time is adjusted.
        double duration = bookingDetail.getWeekdayHours() + bookingDetail.getWeekendHours() + bookingDetail.getPeekSeasonHours();
        Logger.info("Duration-->", Double.toString(duration));
        Logger.info("End Date Value-->", Double.toString(duration));
        int minDuration = MyApplication.minDuration;
        try {
            // Seeded from the stored return date before the check, so pressing extend without
            // picking a date sends the current end date.
            selectedEndDate = DateUtils.convertDate(SessionManager.getMyBookings(getApplicationContext()).getData().getBookingDetails().
                    get(bookingIndex).getReturnDate());
            if (duration < minDuration) {
                Logger.info("New Modify Booking", "Duration is less than min duration");
                // The field and selectedEndDate are refreshed from returnDate after this call.
                adjustEndTime(beginDate, returnDate, bookingDetail);
                Logger.info("New End Date Value-->", returnDate.toString());
                endDateEdit.setText(DateUtils.formatDisplayDate(returnDate));
                selectedEndDate = DateUtils.formatDate(returnDate);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while reading or adjusting the end date shows this alert, and the screen
            // stays open.
            DialogHelper.getInstance(this).showAlert("Something wrong with the end date");
        }
    }

}
