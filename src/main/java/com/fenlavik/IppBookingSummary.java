/*
 * Shows the price summary for an intercity car booking and drives it to payment, either as a new
 * booking or as a change to a stored one. onCreate binds the views, reads the chosen car and route
 * city from the Intent, and in the change case fills locations, promo and refund rows from the
 * stored booking. Promo validation, the credit toggle and the location pickers all update shared
 * fields (promoCode, promoCodeAmount, revvCreditsApplied, deliveryLocation, returnLocation), and
 * getAmountPayable derives the total from them. Confirming goes through the user's validation
 * level and the terms dialog, then asks the server for price info. The reply leads to the payment
 * screen, or to a direct modification call whose success updates the stored bookings and opens the
 * booking details.
 */
package com.fenlavik;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.fenlavik.analytics.AnalyticsTracker;
import com.fenlavik.analytics.DeviceInfo;
import com.fenlavik.network.ApiClient;
import com.fenlavik.customUi.CarDetailsDialog;
import com.fenlavik.customdialogs.DialogHelper;
import com.fenlavik.customdialogs.TermsDialogFragment;
import com.fenlavik.tracking.AnalyticsEvent2;
import com.fenlavik.constants.BookingType;
import com.fenlavik.constants.SourceType;
import com.fenlavik.constants.ValidationLevel;
import com.fenlavik.loadingindicator.LoadingIndicator;
import com.fenlavik.models.BookingDone;
import com.fenlavik.models.BookingLocation;
import com.fenlavik.models.IntercityRoutes.Cities;
import com.fenlavik.models.IppModificationPriceInfo;
import com.fenlavik.models.IppPriceInfoDetail;
import com.fenlavik.modules.home.model.bookings.BookingDetail;
import com.fenlavik.modules.home.model.bookings.MyAllBookings;
import com.fenlavik.models.ipp.CarModels;
import com.fenlavik.core.model.userdata.UserData;
import com.fenlavik.utils.DateUtils;
import com.fenlavik.utils.DeviceUtils;
import com.fenlavik.utils.ErrorHandler;
import com.fenlavik.utils.Logger;
import com.fenlavik.utils.NetworkUtils;
import com.fenlavik.utils.SessionManager;
import com.fenlavik.utils.enums.BookingFlow;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as the click listener for most of its own views, and as the terms dialog's listener so that
 * acceptance comes back through onTermsAccepted.
 */
public class IppBookingSummary extends BaseActivity implements OnClickListener, TermsDialogFragment.OnTermsAcceptListener {
    TextView bookingFeeText;
    /**
     * Set to true only when the Intent carries a "MyBookings" index. It changes how totals and
     * refunds are shown, skips the terms dialog, and picks which server call follows the
     * price-info reply.
     */
    boolean modificationFlow = false;
    /**
     * Starts as true. checkTermsAndProceed shows the "Please agree to Terms and Conditions"
     * message only when this is false.
     */
    boolean termsAgreed = true;
    RelativeLayout promoCodeDetailLayout;
    RelativeLayout refundLayout;
    /**
     * Set when confirm sends the user to the sign-up or profile screen. On the next onResume it
     * triggers a promo reset and a credit refresh, then it is cleared.
     */
    boolean returnedFromPayment = false;

    /**
     * "0.#" keeps at most one decimal digit and drops a trailing zero, so 1250.0 shows as "1250"
     * and 1250.5 as "1250.5".
     */
    DecimalFormat amountFormat = new DecimalFormat("0.#");
    RelativeLayout discountLayout;
    RelativeLayout revvCreditAppliedLayout;
    RelativeLayout prevDuesLayout;
    ImageView carImage;
    Button promoCodeCrossButton;
    Button revvCreditCrossButton;
    /**
     * Fallback for the "citiesSelected" extra. The value is used directly as an index into the
     * stored city list.
     */
    int cityIndex = 999;
    CarModels selectedCar;
    RelativeLayout promoLayout;
    RelativeLayout cashbackLayout;
    TextView routeNameText;
    LinearLayout destinationContainer;
    LinearLayout sourceContainer;
    TextView destinationLocationText;
    TextView sourceLocationText;
    /**
     * Copies of the chosen coordinates. They are filled from the stored booking in the
     * modification flow and updated in onActivityResult when a picker returns a non-zero latitude.
     */
    double bookingLatitude = 0.0;
    double bookingLongitude = 0.0;
    double returnLatitude = 0.0;
    double returnLongitude = 0.0;
    EditText promoCodeInput;
    Cities selectedCity;
    Button backButton;
    TextView seatsText;
    TextView transmissionText;
    TextView fuelTypeText;
    TextView carNameText;
    TextView startDateText;
    TextView endDateText;
    TextView durationText;
    TextView bookingChargesText;
    TextView homeDeliveryText;
    TextView totalText;
    TextView extraKmsText;
    /**
     * When false, both calculateRevvCreditsApplied and syncUserProfile(double,double) return 0, so
     * no credit is deducted. The value is also sent to the price-info API as a Boolean.
     */
    boolean revvCreditsApplied = false;
    private boolean revvCreditsSelected = false;
    boolean termsAccepted = false;
    TextView securityDepositRefundText;
    TextView promoCodeDetailText;
    TextView refundAmountText;
    TextView refundText;
    TextView revvCreditsUsedText;
    TextView useCreditsText;
    TextView balanceRevvCreditsText;
    TextView applyRevvCreditText;
    /**
     * promoCode is empty when no code is applied. promoCodeAmount is subtracted in
     * getAmountPayable. Both are set by a successful validation or a restored booking, and cleared
     * by the promo cross button.
     */
    String promoCode = "";
    double promoCodeAmount = 0.0;
    boolean termsDialogShown = false;
    /**
     * Replaced on every price-info reply: it takes the response's value, or null when that key is
     * absent. It is forwarded to the payment screen as an extra.
     */
    private String paytmSsoToken = null;
    /**
     * Filled from the optional "validPayment" object of the promo reply, then passed to the
     * payment screen as "paymentType" and "paymentName".
     */
    private String promoPaymentType = null;
    private String promoPaymentMethod = null;
    /**
     * Holds the credit deduction from the last getAmountPayable call. trackBookingEvent reads it
     * only after calling getAmountPayable, so the value is current.
     */
    private double revvCreditAmount = 0.0;
    private TextView promoCodeApplyText;
    private TextView discountText;
    private TextView cashbackText;
    ImageView destinationEditIcon;
    ImageView sourceEditIcon;
    RelativeLayout revvCreditsLayout;
    RelativeLayout revvCreditLayout;
    TextView orSimilarText;
    RelativeLayout modificationChargesLayout;
    RelativeLayout extraKmsLayout;
    RelativeLayout securityChargeLayout;
    TextView securityChargesText;
    TextView modifyChargesText;
    Button confirmButton;
    RelativeLayout termsLayout;
    TextView agreeText;
    RelativeLayout freeKmsLayout;
    RelativeLayout extraHoursLayout;
    TextView freeKmsText;
    TextView extraHoursText;
    /**
     * Position of the booking being changed in the stored bookings list. The modification reply
     * replaces the entry at this position.
     */
    int bookingIndex;
    BookingDetail bookingDetail;

    /**
     * Order matters here. bindViews must run before loadBookingFromIntent because loading writes
     * into the views. The credit fetch runs only for a logged-in user, since it reads the customer
     * id and token without checking for null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ipp_booking_summary_);
        bindViews();

        // Reads the car, the route city and, in the modification case, the existing booking. Every
        // later step depends on these fields.
        loadBookingFromIntent();

        // The credit reply ends in toggleRevvCredits, so the credit rows are redrawn once balances
        // and previous dues arrive.
        if (SessionManager.getUserData(this) != null &&
                SessionManager.getUserData(this).getData() != null) {
            fetchRevvCredits();
        }

        // Posts the selected trip details (customer, dates, amount, city) to the server
        if (selectedCar != null){
            sendBookingNotification();
        }
    }

    /**
     * Nothing here runs unless the Intent has a "segment" extra. In that case selectedCar and
     * selectedCity stay null, and later steps that read them would throw.
     */
    private void loadBookingFromIntent() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("segment")) {
            selectedCar = (CarModels) intent.getParcelableExtra("segment");
            cityIndex = intent.getIntExtra("citiesSelected", cityIndex);
            // The city is looked up by position in the intercity routes kept by SessionManager. A
            // missing "citiesSelected" extra falls back to index 999.
            selectedCity = (Cities) SessionManager.getIntercityRoutes(this).getData().getCities().get(cityIndex);
            if (selectedCar != null) {
                showCarDetails(selectedCar);
            }

            //Modification of an existing booking
            if (intent.hasExtra("MyBookings")) {
                modificationFlow = true;
                // The index into the stored bookings defaults to 999 when absent. The list entry
                // at that index becomes bookingDetail for the rest of the flow.
                bookingIndex = intent.getIntExtra("MyBookings", 999);
                bookingDetail = (BookingDetail) SessionManager.getMyBookings(getApplicationContext()).getData()
                        .getBookingDetails().get(bookingIndex);
                bookingLatitude = bookingDetail.getLatitude();
                bookingLongitude = bookingDetail.getLongitude();
                String pickUpLocation = bookingDetail.getPickUpLocation();
                String pickUpLocation2 = bookingDetail.getPickUpLocation2();
                returnLatitude = bookingDetail.getLatitude2();
                returnLongitude = bookingDetail.getLongitude2();
                if (deliveryLocation == null) {
                    deliveryLocation = new BookingLocation();
                }
                if (returnLocation == null) {
                    returnLocation = new BookingLocation();
                }
                // The delivery side uses latitude/longitude/locationString and the return side
                // uses latitude2/longitude2/locationString2 of the same class. proceedToPayment
                // and submitModification read these same fields.
                deliveryLocation.latitude = bookingLatitude;
                deliveryLocation.longitude = bookingLongitude;
                deliveryLocation.locationString = pickUpLocation;
                returnLocation.latitude2 = returnLatitude;
                returnLocation.longitude2 = returnLongitude;
                returnLocation.locationString2 = pickUpLocation2;
                showLocations(deliveryLocation, returnLocation);

                // The promo row is restored only when the booking has both a name and a positive
                // amount. The amount shown and stored is taken from
                // selectedCar.getPromoCodeAmount(). Otherwise the promo entry row is hidden.
                if (bookingDetail.getPromoCodeName() != null && bookingDetail.getPromoCodeAmount() > 0.0) {
                    showAppliedPromoCode(bookingDetail.getPromoCodeName(), selectedCar.getPromoCodeAmount());
                } else {
                    promoLayout.setVisibility(View.GONE);
                }

                if (modificationFlow) {
                    if (selectedCar.getSecurityDeposit() > 0.0) {
                        securityDepositRefundText.setVisibility(View.VISIBLE);
                    } else {
                        securityDepositRefundText.setVisibility(View.GONE);
                    }
                    Double adjustAmount = selectedCar.getAdjustAmount();
                    // The sign of adjustAmount picks the wording. For example, -500 shows "Amount
                    // to be refunded" ₹500 together with the security-deposit note, while 0 or 300
                    // shows "Amount to be paid" and hides the note.
                    if (adjustAmount < 0.0) {
                        refundLayout.setVisibility(View.VISIBLE);
                        Double refund = Math.abs(adjustAmount.doubleValue());
                        refundText.setText("Amount to be refunded");
                        refundAmountText.setText("₹ " + DeviceUtils.DECIMAL_FORMAT.format(refund));
                        securityDepositRefundText.setVisibility(View.VISIBLE);
                        securityDepositRefundText.setText("This amount is in addition to the ₹" + selectedCar.getSecurityDeposit()
                                + " security deposit that we will also refund");
                    } else if (adjustAmount >= 0.0) {
                        refundLayout.setVisibility(View.VISIBLE);
                        refundText.setText("Amount to be paid");
                        refundAmountText.setText("₹ " + DeviceUtils.DECIMAL_FORMAT.format(adjustAmount.doubleValue() * 1));
                        securityDepositRefundText.setVisibility(View.GONE);
                    } else {
                        refundLayout.setVisibility(View.GONE);
                    }

                    //Modification Charges
                    try {
                        // The modification-charges row appears only for a positive charge. The
                        // try/catch keeps a failing getter from stopping the rest of the screen
                        // setup.
                        if (modificationFlow && selectedCar.getModificationCharges() > 0) {
                            modificationChargesLayout.setVisibility(View.VISIBLE);
                            modifyChargesText.setText(getString(R.string.rupeeSymbol) + selectedCar.getModificationCharges());
                        } else {
                            modificationChargesLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Redraws the same applied-promo state that a successful applyPromoCode reply produces, but
     * from known values instead of a server call. The cross button is hidden, so a restored promo
     * cannot be removed from this screen.
     */
    private void showAppliedPromoCode(String code, double amount) {
        promoLayout.setVisibility(View.GONE);
        promoCodeInput.setText("");
        discountLayout.setVisibility(View.VISIBLE);
        discountText.setText("₹ " + DeviceUtils.DECIMAL_FORMAT.format(amount));
        promoCodeDetailLayout.setVisibility(View.VISIBLE);
        String text = "Code " + code + " has been applied";
        int length = code.length();
        Spannable spannable = new SpannableString(text);
        // The colour span starts after "Code " and covers only the code itself. For "Code SAVE10
        // has been applied" it spans characters 5 to 11.
        spannable.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.step_in_text_color)),
                "Code ".length(), length + "Code ".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        promoCodeDetailText.setText(spannable);
        promoCodeDetailText.setTextColor(Color.WHITE);
        promoCode = code;
        promoCodeAmount = amount;
        // Credits are recomputed after the promo fields change, because the eligible credit
        // depends on total minus promo. The total is then refreshed.
        toggleRevvCredits(revvCreditsApplied);
        totalText.setText("₹ " + DeviceUtils.DECIMAL_FORMAT.format(getAmountPayable()));
        promoCodeCrossButton.setVisibility(View.GONE);
    }

    /**
     * delivery and ret must both be non-null, since their strings are read directly. Each label
     * prefix is greyed out.
     */
    private void showLocations(BookingLocation delivery, BookingLocation ret) {
        String deliveryText = "Deliver at: " + delivery.locationString;
        Spannable deliverySpan = new SpannableString(deliveryText);
        // "Deliver at:" is 11 characters and "Return at:" is 10, so the grey span ends just before
        // the location text.
        deliverySpan.setSpan(new ForegroundColorSpan(Color.parseColor("#9b9b9b")), 0, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sourceLocationText.setText(deliverySpan);
        String returnText = "Return at: " + ret.locationString2;
        Spannable returnSpan = new SpannableString(returnText);
        returnSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#9b9b9b")), 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        destinationLocationText.setText(returnSpan);
    }

    //Location to use for booking
    private BookingLocation deliveryLocation;
    /**
     * proceedToPayment treats a zero latitude or longitude as "not chosen". The objects are
     * replaced by picker results in onActivityResult or filled from the stored booking.
     */
    private BookingLocation returnLocation;

    /**
     * Looks up every view and attaches listeners. It also creates fresh location objects, which
     * loadBookingFromIntent may fill afterwards.
     */
    private void bindViews() {
        backButton = (Button) findViewById(R.id.backBtn);
        backButton.setOnClickListener(this);
        seatsText = (TextView) findViewById(R.id.seater);
        transmissionText = (TextView) findViewById(R.id.transmission);
        fuelTypeText = (TextView) findViewById(R.id.fuelType);
        carImage = (ImageView) findViewById(R.id.image);
        carNameText = (TextView) findViewById(R.id.carName);
        startDateText = (TextView) findViewById(R.id.startDateEditText);
        endDateText = (TextView) findViewById(R.id.endDateEditText);
        durationText = (TextView) findViewById(R.id.duration);
        bookingChargesText = (TextView) findViewById(R.id.bookingCharges);
        bookingFeeText = (TextView)findViewById(R.id.tvBF);
        homeDeliveryText = (TextView) findViewById(R.id.homeDelivery);
        totalText = (TextView) findViewById(R.id.total);
        extraKmsText = (TextView) findViewById(R.id.extraKmschargeValue);
        securityDepositRefundText = (TextView) findViewById(R.id.securityDepositRefundText);

        promoLayout = (RelativeLayout) findViewById(R.id.PromoRl);
        cashbackLayout = (RelativeLayout) findViewById(R.id.cashbackRl);
        promoCodeApplyText = (TextView) findViewById(R.id.promoCodeApply);
        discountText = (TextView) findViewById(R.id.discount);
        cashbackText = (TextView) findViewById(R.id.cashbackValue);
        promoCodeInput = (EditText) findViewById(R.id.promoCodeEdittext);
        promoCodeDetailLayout = (RelativeLayout) findViewById(R.id.promoCodeDetailRl);
        promoCodeDetailText = (TextView) findViewById(R.id.promoCodeDetail);
        promoCodeCrossButton = (Button) findViewById(R.id.promoCodeCross);
        refundLayout = (RelativeLayout) findViewById(R.id.refundRl);
        refundAmountText = (TextView) findViewById(R.id.refundAmount);
        refundText = (TextView) findViewById(R.id.refundText);
        discountLayout = (RelativeLayout) findViewById(R.id.discountRl);
        destinationContainer = (LinearLayout) findViewById(R.id.destinationLocationContainer);
        sourceContainer = (LinearLayout) findViewById(R.id.sourceLocationContainer);
        sourceLocationText = (TextView) findViewById(R.id.sourceLocation);
        sourceLocationText.setOnClickListener(this);
        destinationLocationText = (TextView) findViewById(R.id.destinationLocation);
        destinationLocationText.setOnClickListener(this);
        sourceEditIcon = (ImageView) findViewById(R.id.sourceLocationEdit);
        // The edit icons stay hidden until a picker returns a location with a non-zero latitude.
        sourceEditIcon.setVisibility(View.GONE);
        destinationEditIcon = (ImageView) findViewById(R.id.destinationLocationEdit);
        destinationEditIcon.setVisibility(View.GONE);

        // An empty field gets a prompt. Otherwise the click is logged with the current location
        // label texts, and the trimmed code is sent for validation.
        promoCodeApplyText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (promoCodeInput.getText().toString().isEmpty()) {
                    DialogHelper.getInstance(IppBookingSummary.this).showMessage("Please enter a promo code");
                } else {
                    trackBookingEvent(AnalyticsEvent2.EVENT_OWO_PROMO_CODE_BTN_CLICKED.getValue(),sourceLocationText.getText().toString().trim(),destinationLocationText.getText().toString().trim());

                    applyPromoCode(promoCodeInput.getText().toString().trim());
                }
            }
        });
        revvCreditsLayout = (RelativeLayout) findViewById(R.id.revvCreditsLayout);
        revvCreditLayout = (RelativeLayout) findViewById(R.id.revvCreditRl);

        revvCreditsUsedText = (TextView) findViewById(R.id.revvCreditsUsed);
        useCreditsText = (TextView) findViewById(R.id.useCredits);
        useCreditsText.setOnClickListener(this);
        balanceRevvCreditsText = (TextView) findViewById(R.id.balanceRevvCredits);

        revvCreditAppliedLayout = (RelativeLayout) findViewById(R.id.revvCreditAppliedContainer);
        applyRevvCreditText = (TextView) findViewById(R.id.applyRevvCreditText);
        revvCreditCrossButton = (Button) findViewById(R.id.revvCreditCross);
        // The applied-credit container starts hidden. toggleRevvCredits(true) shows it only when a
        // non-zero credit amount can be applied.
        revvCreditAppliedLayout.setVisibility(View.GONE);
        revvCreditCrossButton.setOnClickListener(this);
        revvUsedText = (TextView) findViewById(R.id.rvUsed);
        prevDuesLayout = (RelativeLayout) findViewById(R.id.prevDuesRl);
        prevDuesText = (TextView) findViewById(R.id.prevDuesTextView);
        promoCodeInput.setFocusableInTouchMode(true);

        // bookingFeeText registers this activity as its listener, but onClick has no case for its
        // id, so the click falls through to default.
        bookingFeeText.setOnClickListener(this);


        promoCodeApplyText.setEnabled(true);
        confirmButton = (Button) findViewById(R.id.confirmAndPay);
        confirmButton.setTypeface(null, Typeface.BOLD);
        confirmButton.setOnClickListener(this);
        orSimilarText = (TextView) findViewById(R.id.orSimilar);

        modificationChargesLayout = (RelativeLayout) findViewById(R.id.modificationChargesRl);
        modifyChargesText = (TextView) findViewById(R.id.modifyCharges);

        extraKmsLayout = (RelativeLayout) findViewById(R.id.extraKmschargeLayout);
        extraKmsText = (TextView) findViewById(R.id.extraKmschargeValue);

        securityChargeLayout = (RelativeLayout) findViewById(R.id.securityChargeContainer);
        securityChargesText = (TextView) findViewById(R.id.securityCharges);

        routeNameText = (TextView) findViewById(R.id.routeName);
        // Text to notify user about tandc
        termsLayout = (RelativeLayout) findViewById(R.id.tandCRL);
        agreeText = (TextView) findViewById(R.id.agreeText);

        freeKmsLayout=(RelativeLayout)findViewById(R.id.freeKmsLayout);
        extraHoursLayout=(RelativeLayout)findViewById(R.id.extraHoursLayout);
        freeKmsText=(TextView)findViewById(R.id.freeKmsValue);
        extraHoursText=(TextView)findViewById(R.id.extraHoursValue);

        //Booking Locations
        deliveryLocation = new BookingLocation();
        // These objects exist from the start, so the pickers and proceedToPayment always have an
        // object to read or fill.
        returnLocation = new BookingLocation();

        // Removes the applied promo. The entry row comes back, the discount and cashback rows
        // hide, the code and amount reset, and credits and total are recomputed. onResume triggers
        // this listener through performClick.
        promoCodeCrossButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                promoCodeDetailLayout.setVisibility(View.GONE);
                promoLayout.setVisibility(View.VISIBLE);
                discountLayout.setVisibility(View.GONE);
                cashbackLayout.setVisibility(View.GONE);
                promoCode = "";
                promoCodeAmount = 0.0;
                toggleRevvCredits(revvCreditsApplied);
                totalText.setText(DeviceUtils.DECIMAL_FORMAT.format(getAmountPayable()));

            }
        });
    }

    /**
     * Validates a code on the server against the car's booking charges, trip dates, city and user.
     * A positive promoCodeAmount in the reply becomes a discount. A positive cashBackAmount only
     * shows a cashback row and leaves the total unchanged.
     */
    public void applyPromoCode(String promoCode) {
        String customerID = null;
        // If the segment getter throws, 99 is sent as the segment id. A logged-out user sends a
        // null customer id.
        int segmentId = 99;
        try {
            segmentId = selectedCar.getSegmentID();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (SessionManager.getUserData(this) != null) {
                customerID = SessionManager.getUserData(this).getData().getCustomerID();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Copied into a final local so the callback can log it.
        final String customerIdCopy = customerID;

        // The loading indicator stays up until either callback dismisses it.
        LoadingIndicator.show(IppBookingSummary.this, "Loading...");

        double latitude = selectedCity.getSourceLat();

        double longitude = selectedCity.getSourceLong();

        String type = getResources().getString(R.string.DeviceType);

        // Dates go through convertDate and then formatForApi before being sent.
        String startDate = DateUtils.formatForApi(DateUtils.convertDate(selectedCar.getStartDate()));
        String endDate = DateUtils.formatForApi(DateUtils.convertDate(selectedCar.getEndDate()));
        String cityId = selectedCity.getId();
        String deviceId = String.valueOf(DeviceUtils.getDeviceCode(this));

        // The "mobile" channel and the 0 argument are sent as literals. The device code is sent as
        // a string.
        ApiClient.getApi().validatePromoCode(
                promoCode,
                selectedCar.getBookingCharges(),
                "mobile",
                startDate,
                endDate,
                customerID,
                segmentId,
                latitude,
                longitude,
                cityId,
                type,
                0,
                deviceId,
                new Callback<String>() {
                    // "data.promoCodeAmount" is required. If it is missing, the JSONException is
                    // caught below and nothing is applied. "cashBackAmount" is optional and
                    // defaults to 0.
                    @Override
                    public void success(String s, Response response) {
                        if (customerIdCopy != null) {
                            Logger.info("customerID", customerIdCopy);
                        }
                        LoadingIndicator.dismiss();
                        Logger.debug("promo code response = ", s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            Double promoValue = jsonObject.getJSONObject("data").getDouble("promoCodeAmount");
                            double cashBackValue = 0;
                            try {
                                cashBackValue = jsonObject.getJSONObject("data").getDouble("cashBackAmount");

                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            if (promoValue > 0) {
                                promoLayout.setVisibility(View.GONE);
                                promoCodeInput.setText("");
                                discountLayout.setVisibility(View.VISIBLE);
                                // The discount label uses intValue, so 150.75 is shown as "150"
                                // while promoCodeAmount keeps 150.75 for the total.
                                discountText.setText("₹ " + DeviceUtils.DECIMAL_FORMAT.format(promoValue.intValue()));
                                promoCodeDetailLayout.setVisibility(View.VISIBLE);
                                String text = "Code " + promoCode + " has been applied";
                                int length = promoCode.length();
                                Spannable spannable = new SpannableString(text);
                                spannable.setSpan(
                                        new ForegroundColorSpan(getResources().getColor(R.color.step_in_text_color)),
                                        "Code ".length(), "Code ".length() + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                promoCodeDetailText.setText(spannable);
                                promoCodeDetailText.setTextColor(Color.WHITE);
                                IppBookingSummary.this.promoCode = promoCode;
                                // Storing the amount before toggleRevvCredits and getAmountPayable
                                // run makes both use the new discount.
                                IppBookingSummary.this.promoCodeAmount = promoValue;
                                toggleRevvCredits(revvCreditsApplied);
                                totalText.setText("₹ " + DeviceUtils.DECIMAL_FORMAT.format(getAmountPayable()));
                            }

                            // The cashback branch stores the code but not an amount, so
                            // getAmountPayable is unchanged by it. Credits are still re-applied.
                            if (cashBackValue > 0) {
                                promoLayout.setVisibility(View.GONE);
                                promoCodeInput.setText("");
                                cashbackLayout.setVisibility(View.VISIBLE);
                                cashbackText.setText("₹ " + DeviceUtils.DECIMAL_FORMAT.format(cashBackValue));
                                promoCodeDetailLayout.setVisibility(View.VISIBLE);
                                String text = "Code " + promoCode + " has been applied";
                                int length = promoCode.length();
                                Spannable spannable = new SpannableString(text);
                                spannable.setSpan(
                                        new ForegroundColorSpan(getResources().getColor(R.color.step_in_text_color)),
                                        "Code ".length(), "Code ".length() + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                promoCodeDetailText.setText(spannable);
                                promoCodeDetailText.setTextColor(Color.WHITE);
                                IppBookingSummary.this.promoCode = promoCode;
                                toggleRevvCredits(revvCreditsApplied);
                                totalText.setText("₹ " + DeviceUtils.DECIMAL_FORMAT.format(getAmountPayable()));
                            }
                            // Payment restrictions are optional. Each key is read only when
                            // present, and absent keys leave the previous values in place.
                            if(jsonObject.getJSONObject("data").has("validPayment")){
                                JSONObject validPayment = jsonObject.getJSONObject("data").getJSONObject("validPayment");
                                if (validPayment.has("promoPaymentType")){
                                    promoPaymentType = validPayment.getString("promoPaymentType");
                                }
                                if (validPayment.has("promoPaymentMethod")){
                                    promoPaymentMethod = validPayment.getString("promoPaymentMethod");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // On a failed request the indicator is dismissed and the error is handed to
                    // ErrorHandler. Promo state is left as it was.
                    @Override
                    public void failure(RetrofitError error) {
                        LoadingIndicator.dismiss();
                        ErrorHandler.handleError(IppBookingSummary.this, error);
                    }
                });
    }

    /**
     * Fills the car card and price rows from the segment. Amounts use amountFormat, and rows for
     * zero or negative extras are hidden. The location labels get placeholder text that
     * showLocations later overwrites in the modification flow.
     */
    private void showCarDetails(final CarModels segment) {
        //Start and end dates
        String startDate = DateUtils.formatForDisplay(segment.getStartDate());
        String endDate = DateUtils.formatForDisplay(segment.getEndDate());
        startDateText.setText(startDate);
        endDateText.setText(endDate);

        int seats = segment.getCarSeats();

        //Seats
        seatsText.setText(String.valueOf(seats) + " seats");

        //Transmission
        try {
            // A null transmission hides its label. Otherwise the label ends with " | " to separate
            // it from the fuel type shown next to it.
            if(segment.getTransmission()==null) {
                transmissionText.setVisibility(View.GONE);
            }
            else {
                transmissionText.setText(segment.getTransmission() + " | ");
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        //FuelType
        fuelTypeText.setText(segment.getFuelType());

        //carImage
        String imageUrl = segment.getThumbImage();

        Log.e("car url",imageUrl);

        // Spaces in the image URL become %20 before loading, so "a b.png" turns into "a%20b.png".
        // Picasso shows the placeholder while loading and on error.
        if(imageUrl.contains(" "))
            imageUrl = imageUrl.replaceAll(" ","%20");

        Picasso.get().load(imageUrl).fit().centerCrop()
                .placeholder(R.drawable.car_placeholder).error(R.drawable.car_placeholder)
                .into(carImage);

        //carName
        carNameText.setTypeface(null, Typeface.BOLD);
        carNameText.setText(segment.getSegmentName());


        //duration
        durationText.setText(segment.getDuration());

        // City names come from the route city with only the first letter upper-cased by
        // capitalize.
        String sourceCity = capitalize(selectedCity.getSourceCity());
        String destinationCity = capitalize(selectedCity.getDestinationCity());

        //routeName text
        routeNameText.setTypeface(null, Typeface.BOLD);
        routeNameText.setText(sourceCity + " to " + destinationCity);
        //Booking Charges
        bookingChargesText.setText(getString(R.string.rupeeSymbol) + amountFormat.format(segment.getBookingCharges()));

        //Total
        totalText.setText(getString(R.string.rupeeSymbol) + amountFormat.format(segment.getTotalAmount()));
        //security charges(deposit)
        if (segment.getSecurityDeposit() >= 0) {
            // The check is ">= 0", so a zero deposit still shows the row as ₹0. Only a negative
            // value hides it.
            securityChargeLayout.setVisibility(View.VISIBLE);
            securityChargesText.setText(getString(R.string.rupeeSymbol) + amountFormat.format(segment.getSecurityDeposit()));
        } else {
            securityChargeLayout.setVisibility(View.GONE);
        }

        //HomeDelivery
        homeDeliveryText.setText(getString(R.string.rupeeSymbol) + amountFormat.format(segment.getDoorStepDeliveryCharges()));

        // Placeholder prompts until a location is chosen. Tapping the label or its container opens
        // the matching picker.
        sourceLocationText.setText(" Select delivery location in " + sourceCity);
        destinationLocationText.setText(" Select return location in " + destinationCity);
        sourceContainer.setOnClickListener(this);
        destinationContainer.setOnClickListener(this);
        // The segment is captured as final, so the details dialog always shows the car this screen
        // was built with.
        orSimilarText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CarDetailsDialog cDDialog
                        = new CarDetailsDialog(IppBookingSummary.this, segment);
                cDDialog.show();
            }
        });

        //extra kms charge
        if (segment.getKilometerTariff()>0) {
            // The extra-km, free-km and extra-hour rows each appear only when their value is
            // positive. For example, a tariff of 12.0 shows "₹12/km".
            extraKmsLayout.setVisibility(View.VISIBLE);
            extraKmsText.setText("₹" + amountFormat.format(segment.getKilometerTariff())+"/km");

        }else{
            extraKmsLayout.setVisibility(View.GONE);
        }

        if (segment.getKmsLimit()>0) {
            freeKmsLayout.setVisibility(View.VISIBLE);
            freeKmsText.setText(amountFormat.format(segment.getKmsLimit())+" kms");
        }else {
            freeKmsLayout.setVisibility(View.GONE);
        }

        if (segment.getWeekdayRate()>0){
            extraHoursLayout.setVisibility(View.VISIBLE);
            extraHoursText.setText(getString(R.string.rupeeSymbol)+amountFormat.format(segment.getWeekdayRate())+"/hr");
        }else {
            extraHoursLayout.setVisibility(View.GONE);
        }

        //revv cash part
        UserData userData = SessionManager.getUserData(this);
        // The credit label shows the car's credit limit. The entry row is shown only when both the
        // total and the limit are positive. A negative stored balance applies credits at once, and
        // a logged-out user never sees the row.
        if (userData != null) {
            if (userData.getData() != null) {
                balanceRevvCreditsText.setText("Revv cash\n(worth ₹ " + amountFormat.format(segment.getCreditsLimit()) + ")");
                if (segment.getTotalAmount()>0 && segment.getCreditsLimit()>0){
                    revvCreditsLayout.setVisibility(View.VISIBLE);
                }

                if (userData.getData().getRevvCredits() < 0) {
                    toggleRevvCredits(true);
                }
            }
        } else {
            revvCreditsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs in three stages: check that both coordinates are set, resolve both location strings,
     * then ask the server for price info. Any check that fails puts an error on the label and
     * returns before the request is made.
     */
    private void proceedToPayment() {
        String token;
        String startDate;
        String endDate;
        double sourceLatitude;
        double sourceLongitude;
        double destinationLatitude;
        double destinationLongitude;
        try {
            // A missing user or user data throws here. The catch below dismisses the indicator and
            // returns without a message.
            token = SessionManager.getUserData(this).getData().getAccessToken();
            int segmentID = selectedCar.getSegmentID();

            startDate = DateUtils.convertDate(selectedCar.getStartDate());
            endDate = DateUtils.convertDate(selectedCar.getEndDate());

            //check source location
            if (deliveryLocation.latitude == 0 || deliveryLocation.longitude == 0) {
                // The return right after the error stops the flow here. Either coordinate being
                // exactly 0 counts as unset.
                sourceLocationText.setError("* Required");
                sourceLocationText.requestFocus();

                return;
            }

            sourceLatitude = deliveryLocation.latitude;
            sourceLongitude = deliveryLocation.longitude;
            sourceLocationText.setError(null);

            //check destination location
            if (returnLocation.latitude2 == 0 || returnLocation.longitude2 == 0) {
                destinationLocationText.setError("* Required");
                destinationLocationText.requestFocus();
                return;
            }

            destinationLatitude = returnLocation.latitude2;
            destinationLongitude = returnLocation.longitude2;
            destinationLocationText.setError(null);

        }catch (Exception e){
            e.printStackTrace();
            LoadingIndicator.dismiss();
            return;
        }

        //Locations
        String pickUpLocation;
        // The return string comes from the picker when hasPickupLocation is 1, otherwise from the
        // stored booking. For a new booking bookingDetail is null, so without a picked return
        // location this path ends in the catch below.
        String pickUpLocation2;

        try {
            // A null delivery string gets a toast plus an error on the label. A non-null string is
            // accepted as it is.
            if (deliveryLocation.locationString == null) {
                Toast.makeText(this, "Error in delivery location ", Toast.LENGTH_SHORT).show();
                sourceLocationText.setError("* Required");
                sourceLocationText.requestFocus();
                return;
            }

            pickUpLocation = deliveryLocation.locationString;
            sourceLocationText.setError(null);


            //check returnLocation to see if location belongs to user selected location
            if (returnLocation.hasPickupLocation == 1) {
                pickUpLocation2 = returnLocation.locationString2;
                destinationLocationText.setError(null);
            } else if (bookingDetail.getPickUpLocation2() != null) {
                pickUpLocation2 = bookingDetail.getPickUpLocation2();
                destinationLocationText.setError(null);
            } else {
                Toast.makeText(this, "Error in return location", Toast.LENGTH_SHORT).show();
                destinationLocationText.setError("* Required");
                destinationLocationText.requestFocus();
                return;
            }
        } catch (Exception exp) {
            // Any exception while resolving the locations ends with the delivery-location toast,
            // whichever side caused it.
            try {
                Toast.makeText(this, "Error in delivery location ", Toast.LENGTH_SHORT).show();
                exp.printStackTrace();
                return;
            } catch (Exception ex) {
                ex.printStackTrace();
                LoadingIndicator.dismiss();
                return;
            }

        }

        try {
            final String destinationLocation = pickUpLocation2;

            //Fetch the deviceType
            String deviceType = getResources().getString(R.string.DeviceType);

            String deviceId = DeviceUtils.getDeviceId(this);

            // A new booking has no booking id, so "0" is sent.
            final String bookingId;
            if (bookingDetail != null) {
                bookingId = bookingDetail.getBookingIDForCustomer();
            } else {
                bookingId = "0";
            }
            final String cityId = selectedCity.getId();
            // If the user data cannot be read, "0" is sent as the customer id.
            String customerID = null;
            try {
                customerID = SessionManager.getUserData(this).getData().getCustomerID();
            } catch (Exception e) {
                e.printStackTrace();
                customerID = "0";
            }
            LoadingIndicator.show(IppBookingSummary.this, "Loading...");

            final String customerIDCopy = customerID;
            final String startDateCopy = startDate;
            final String endDateCopy = endDate;
            // The request carries the current promo code and credit flag. The server's
            // adjustAmount, not getAmountPayable, decides what happens next.
            ApiClient.getApi().getIppPriceInfo(
                    customerID,
                    bookingId,
                    token,
                    startDate,
                    endDate,
                    promoCode,
                    deviceType,
                    deviceId,
                    sourceLatitude,
                    sourceLongitude,
                    Boolean.valueOf(revvCreditsApplied),
                    selectedCar.getSegmentID(),
                    cityId,
                    selectedCity.getServiceCityId(),
                    new Callback<String>() {
                        @Override
                        public void success(String s, Response response) {
                            try {
                                LoadingIndicator.dismiss();
                                JSONObject jsonResponse = new JSONObject(s);
                                JSONObject dataObject = jsonResponse.getJSONObject("data");
                                // priceInfoId, adjustAmount and paymentMode are required. If one
                                // is missing, the JSONException is only printed, and the indicator
                                // is already dismissed.
                                final String priceInfoId = dataObject.getString("priceInfoId");
                                final double adjustAmount = dataObject.getDouble("adjustAmount");
                                final int paymentMode = dataObject.getInt("paymentMode");
                                if (jsonResponse.getJSONObject("data").has("paytmSsoToken")) {
                                    paytmSsoToken = jsonResponse.getJSONObject("data").getString("paytmSsoToken");
                                } else {
                                    paytmSsoToken = null;
                                }
                                // The pay-now event is logged before branching, so it is recorded
                                // even when no further screen opens.
                                trackBookingEvent(AnalyticsEvent2.EVENT_OWO_FULL_PAY_NOW_BTN_CLICKED.getValue(),pickUpLocation,destinationLocation);

                                // With a modification, a positive adjustAmount opens the
                                // modification payment and anything else calls submitModification
                                // directly. With a new booking, only a positive adjustAmount opens
                                // the payment screen; otherwise nothing further happens.
                                if (modificationFlow) {
                                    if (adjustAmount > 0) {

                                        if(bookingDetail !=null) {

                                            // The bundle holds the booking's ids and charges, the
                                            // chosen locations, the literal "334323" and the
                                            // locally computed getAmountPayable().
                                            final IppModificationPriceInfo ippModificationPriceInfo = new IppModificationPriceInfo(bookingDetail.getBookingIDForCustomer(),
                                                    startDateCopy,
                                                    endDateCopy,
                                                    promoCode,
                                                    promoCodeAmount,
                                                    sourceLatitude,
                                                    sourceLongitude,
                                                    destinationLatitude,
                                                    destinationLongitude,
                                                    revvCreditsApplied,
                                                    selectedCar.getSegmentID(),
                                                    cityId,
                                                    selectedCity.getServiceCityId(),
                                                    pickUpLocation,
                                                    destinationLocation,
                                                    "334323",
                                                    bookingDetail.getCarInfoID(),
                                                    bookingDetail.getBookingCharges(),
                                                    bookingDetail.getModificationCharges(),
                                                    bookingDetail.getCarModelID(),
                                                    getAmountPayable());

                                            openModificationPayment(ippModificationPriceInfo, adjustAmount, paymentMode);
                                        }
                                    }
                                    else{
                                        submitModification(priceInfoId,customerIDCopy, paymentMode);
                                    }
                                } else {
                                    if (adjustAmount > 0) {

                                        IppPriceInfoDetail ippPriceInfoDetail = new IppPriceInfoDetail(bookingId,
                                                startDateCopy,
                                                endDateCopy,
                                                promoCode,
                                                promoCodeAmount,
                                                sourceLatitude,
                                                sourceLongitude,
                                                destinationLatitude,
                                                destinationLongitude,
                                                revvCreditsApplied,
                                                selectedCar.getSegmentID(),
                                                cityId,
                                                selectedCity.getServiceCityId(),
                                                pickUpLocation,
                                                destinationLocation);
                                        // For new bookings the detail carries bookingId "0" from
                                        // above, together with the promo and credit choices.
                                        openPaymentScreen(ippPriceInfoDetail, adjustAmount, paymentMode);
                                    }
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // A failed price-info request only dismisses the indicator and hands the
                        // error to ErrorHandler.
                        @Override
                        public void failure(RetrofitError error) {
                            LoadingIndicator.dismiss();
                            ErrorHandler.handleError(IppBookingSummary.this, error);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            LoadingIndicator.dismiss();
        }
    }


    /**
     * The "amount" extra is the locally computed getAmountPayable(). The promo name and amount,
     * the payment restrictions and the token from the last price-info reply go along with it.
     */
    private void openPaymentScreen(IppPriceInfoDetail ippPriceInfoDetail, double addAmount, int paymentMode) {

        Intent intent = new Intent(IppBookingSummary.this, RevvSeamLessSetPayment.class);
        intent.putExtra("amount", getAmountPayable());
        intent.putExtra("whichFlow", BookingFlow.Creation.getValue());
        intent.putExtra("ippPriceInfoDetail", ippPriceInfoDetail);
        intent.putExtra("paymentMode", paymentMode);
        intent.putExtra("bookingType", BookingType.BOOKING_TYPE_IPP.getValue());
        intent.putExtra("promoCodeName", promoCode);
        intent.putExtra("promoCodeAmount", promoCodeAmount);
        intent.putExtra("paymentName", promoPaymentMethod);
        intent.putExtra("paymentType", promoPaymentType);
        intent.putExtra("paytmSsoToken", paytmSsoToken);
        startActivity(intent);
    }

    /**
     * Here "amount" is the server's adjustAmount, the extra to pay for the change. No promo or
     * payment-restriction extras are added.
     */
    private void openModificationPayment(IppModificationPriceInfo ippModificationPriceInfo, double addAmount, int paymentMode) {
        Intent intent = new Intent(IppBookingSummary.this, RevvSeamLessSetPayment.class);
        intent.putExtra("amount", addAmount);
        intent.putExtra("whichFlow", BookingFlow.Modification.getValue());
        intent.putExtra("ippModificationPriceInfo", ippModificationPriceInfo);
        intent.putExtra("bookingType", BookingType.BOOKING_TYPE_IPP.getValue());

        intent.putExtra("paymentMode", paymentMode);
        intent.putExtra("paytmSsoToken", paytmSsoToken);
        startActivity(intent);
    }

    /**
     * Sends the modification without a payment step. It takes ids, dates and charges from
     * selectedCar and bookingDetail, the coordinates and strings from the location objects, and
     * priceInfoId from the price-info reply.
     */
    private void submitModification(final String priceInfoId, String customerID, int paymentOption) {

        String bookingId = null;
        if (bookingDetail != null) {
            bookingId = bookingDetail.getBookingIDForCustomer();
        }
        else{
            Log.e("booking id not found","modification flow");
        }

        // The token and customer data are read without null checks, so a logged-out state throws
        // before the request.
        String token = SessionManager.getUserData(this).getData().getAccessToken();
        int segmentID = selectedCar.getSegmentID();

        String startDate = DateUtils.formatForApi(DateUtils.convertDate(selectedCar.getStartDate()));
        String endDate = DateUtils.formatForApi(DateUtils.convertDate(selectedCar.getEndDate()));

        String deviceId = DeviceUtils.getDeviceId(this);
        String firstname = SessionManager.getFirstName(IppBookingSummary.this) ;

        double latitude = 0;
        double longitude = 0;

        double latitude2 = 0;
        double longitude2 = 0;

        latitude =deliveryLocation.latitude;
        longitude = deliveryLocation.longitude;
        latitude2 =returnLocation.latitude2;
        longitude2 = returnLocation.longitude2;

        // Booking charges and modification charges come from the car model, not from the stored
        // booking.
        double bookingAmount = selectedCar.getBookingCharges();
        double modifyTotal2 = selectedCar.getModificationCharges();
        String vendorName=null;
        vendorName= DeviceUtils.getClientId();
        DeviceUtils.getDeviceId(this);
        final String carInfoID = bookingDetail.getCarInfoID();
        String carModelID = bookingDetail.getCarModelID();

        // The total is parsed back from the label after removing the rupee-symbol string, so the
        // label must otherwise hold a plain number. For example, "₹1250" becomes 1250.0.
        double totalAmount = Double.valueOf(totalText.getText().toString().replaceAll(getString(R.string.rupeeSymbol),""));

        // Both callbacks dismiss this indicator.
        LoadingIndicator.show(IppBookingSummary.this, "Loading...");

        double promoamt = promoCodeAmount;

        // priceInfoId ties this change to the earlier price-info reply. The literal "334323" is
        // sent as it stands.
        ApiClient.getBookingApi().modifyIppBooking(
                customerID,
                token,
                bookingId,
                segmentID,
                startDate,
                endDate,
                deliveryLocation.locationString,
                returnLocation.locationString2,
                latitude,
                longitude,
                latitude2,
                longitude2,
                "334323",
                carInfoID,
                bookingAmount,
                modifyTotal2,
                priceInfoId,
                carModelID,
                totalAmount,
                promoCode,
                promoamt,
                vendorName,
                deviceId,
                new Callback<MyAllBookings>() {
                    @Override
                    public void success(MyAllBookings myAllBookings, Response response) {
                        handleModification(myAllBookings, response);
                    }

                    // Uses the first booking detail in the reply. Its actual id, when readable and
                    // non-null, replaces the customer booking id shown in the message.
                    void handleModification(MyAllBookings myAllBookings, Response response) {
                        if (LoadingIndicator.isShowing()) {
                            LoadingIndicator.dismiss();
                        }
                        LoadingIndicator.dismiss();
                        double upgradeAmount = myAllBookings.getData().getAdjustAmount();
                        String cid=myAllBookings.getData().getBookingDetails().get(0).getPaytm_ref_id();
                        String id = myAllBookings.getData().getBookingDetails().get(0).getBookingIDForCustomer();
                        String actual_id = null;
                        try {
                            actual_id=myAllBookings.getData().getBookingDetails().get(0).getActualBookingIDForCustomer();
                            Logger.info("actual id"+actual_id,"booking id"+id);
                        }catch(Exception e)
                        {
                            e.printStackTrace();
                        }
                        if(actual_id!= null)
                            id=actual_id;
                        // Both outcomes of the upgradeAmount check do the same work: they replace
                        // the stored booking at bookingIndex with the returned detail, save the
                        // list, and show the same message.
                        if (upgradeAmount == 0) {
                            SessionManager.getMyBookings(getApplicationContext()).getData().getBookingDetails().set(IppBookingSummary.this.bookingIndex, myAllBookings.getData().getBookingDetails().get(0));
                            SessionManager.saveMyBookings(getApplicationContext(), SessionManager.getMyBookings(getApplicationContext()));
                            showMessageDialog(IppBookingSummary.this, "", DeviceUtils.getModificationMessage(getApplicationContext(), id), id);
                        } else {
                            SessionManager.getMyBookings(getApplicationContext()).getData().getBookingDetails().set(IppBookingSummary.this.bookingIndex, myAllBookings.getData().getBookingDetails().get(0));
                            SessionManager.saveMyBookings(getApplicationContext(), SessionManager.getMyBookings(getApplicationContext()));
                            showMessageDialog(IppBookingSummary.this, "", DeviceUtils.getModificationMessage(getApplicationContext(), id), id);
                        }
                        Logger.debug("modify call response = ", "modify call response =");
                    }

                    // On failure the indicator is dismissed only if it is showing, and the stored
                    // bookings are not touched.
                    @Override
                    public void failure(RetrofitError error) {
                        if (LoadingIndicator.isShowing()) {
                            LoadingIndicator.dismiss();
                        }
                        ErrorHandler.handleError(IppBookingSummary.this, error);
                    }
                }
        );
    }

    /**
     * For a new booking, the terms dialog is shown until accepted; after that, payment follows
     * directly. For a modification, the dialog is skipped and payment starts as long as
     * termsAgreed holds.
     */
    private void checkTermsAndProceed(){
        if (!modificationFlow) {
            if (termsAgreed) {
                if (!termsAccepted) {
                    // Any existing dialog with the same tag is removed in the same transaction, so
                    // repeated taps do not stack copies.
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    Fragment prev = getSupportFragmentManager().findFragmentByTag("DialogT&C_TAG");
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    // The transaction goes on the back stack, so Back closes the dialog first.
                    ft.addToBackStack(null);

                    // Create and show the dialog.
                    TermsDialogFragment termsDialogFragment = new TermsDialogFragment(false);
                    // Acceptance comes back through onTermsAccepted, which sets termsAccepted and
                    // starts payment.
                    termsDialogFragment.setListener(IppBookingSummary.this);
                    termsDialogFragment.show(ft, "DialogT&C_TAG");

                    // termsDialogShown is only set here and is not read in this class.
                    termsDialogShown = true;
                }else{
                    onTermsAccepted();
                }
            } else {
                DialogHelper.getInstance(IppBookingSummary.this).showMessage("Please agree to Terms and Conditions");
            }

        }
        else {
            // In the modification flow, payment starts without the terms dialog.
            if (termsAgreed) {
                proceedToPayment();

            } else {
                DialogHelper.getInstance(IppBookingSummary.this).showMessage("Please agree to Terms and Conditions");
            }
        }
    }

    /**
     * The location labels and their containers open the same pickers. useCredits and
     * revvCreditCross switch credits on and off. Unlisted ids do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                onBackPressed();
                break;
            case R.id.revvCreditCross:
                toggleRevvCredits(false);
                break;
            case R.id.confirmAndPay:
                onConfirmAndPay();
                break;
            case R.id.sourceLocation:
                openSourceLocationPicker();
                break;
            case R.id.destinationLocation:
                openDestinationLocationPicker();
                break;
            case R.id.sourceLocationContainer:
                openSourceLocationPicker();
                break;
            case R.id.destinationLocationContainer:
                openDestinationLocationPicker();
                break;
            case R.id.useCredits:
                toggleRevvCredits(true);
                break;


            default:
                break;
        }
    }

    /**
     * Picks the next step from the user's validation level: level 1 goes to sign-up, level 2 to
     * the profile step, level 3 to terms and payment. A logged-out user (-1) or any other level
     * goes to login.
     */
    private void onConfirmAndPay() {
        double validationLevel = -1;
        if (SessionManager.getUserData(this) != null) {
            validationLevel = SessionManager.getUserData(this).getData().getValidationLevel();
        }
        try {
            Intent step1Intent = new Intent(this, SignUP.class);
            if (validationLevel == ValidationLevel.LEVEL_1.getValue()) {
                step1Intent = new Intent(this, SignUP.class);
                startActivity(step1Intent);
                overridePendingTransition(R.anim.animation_from_right, R.anim.animation_to_left);
                // Marks the trip off this screen, so onResume clears the promo and refreshes
                // credits on return.
                returnedFromPayment = true;
            } else if (validationLevel == ValidationLevel.LEVEL_2.getValue()) {
                step1Intent = new Intent(this, Step1Profile.class);
                startActivity(step1Intent);
                overridePendingTransition(R.anim.animation_from_right, R.anim.animation_to_left);
                returnedFromPayment = true;
            } else if (validationLevel == ValidationLevel.LEVEL_3.getValue()) {
                if (termsAccepted) {
                    onTermsAccepted();
                } else {
                    checkTermsAndProceed();
                }
            } else {
                // Login is told the entry point through the "source" and "entrance" extras.
                Intent intent = new Intent(IppBookingSummary.this, Login.class);
                intent.putExtra("source", SourceType.ParentPricing.getValue());
                intent.putExtra("entrance", "ipp_booking_summary");
                startActivity(intent);
                overridePendingTransition(R.anim.animation_from_right, R.anim.animation_to_left);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Needs Google Play Services and a network connection before opening the map picker. If
     * services are missing, their error dialog is shown with request code 10.
     */
    private void openSourceLocationPicker() {

        int isAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext());
        if (isAvailable == ConnectionResult.SUCCESS) {
            Log.e("play services status", "Google Play Services are available");

            if (!NetworkUtils.getInstance(this).isConnected()) {
                DialogHelper.getInstance(this).showMessage(getString(R.string.no_internet));
                return;
            }


            Intent intent = new Intent(this, SelectLocation.class);


            if (deliveryLocation == null)
                deliveryLocation = new BookingLocation();


            // "isPickUp" is false for the delivery picker and true for the return picker, as the
            // receiving screen expects.
            intent.putExtra("isPickUp", false);
            intent.putExtra("city", capitalize(selectedCity.getSourceCity()));
            intent.putExtra("latitude", selectedCity.getSourceLat());
            intent.putExtra("longitude", selectedCity.getSourceLong());

            // The delivery coordinates are set to the source city centre and passed as the
            // picker's starting location.
            deliveryLocation.setLatitude(selectedCity.getSourceLat());
            deliveryLocation.setLongitude(selectedCity.getSourceLong());

            intent.putExtra("location", deliveryLocation);
            // Request code 98 is matched in onActivityResult to the delivery location.
            startActivityForResult(intent, 98);

            overridePendingTransition(R.anim.animation_from_right, R.anim.animation_to_left);
        } else {
            // Google Play Services are not Available
            Logger.error("play srevices status", "Google Play Services are Unavailable");

            Dialog d = GooglePlayServicesUtil.getErrorDialog(isAvailable, this, 10);
            d.show();
        }
    }

    /**
     * Works like the delivery picker but for the return side. It starts from the destination city
     * centre and uses request code 89.
     */
    private void openDestinationLocationPicker() {

        int isAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext());
        if (isAvailable == ConnectionResult.SUCCESS) {
            Log.e("play srevices status", "Google Play Services are available");

            if (!NetworkUtils.getInstance(this).isConnected()) {
                DialogHelper.getInstance(this).showMessage(getString(R.string.no_internet));
                return;
            }


            Intent intent = new Intent(this, SelectLocation.class);


            if (returnLocation == null)
                returnLocation = new BookingLocation();


            intent.putExtra("city", selectedCity.getDestinationCity());
            intent.putExtra("latitude", selectedCity.getDestinationLat());
            intent.putExtra("longitude", selectedCity.getDestinationLong());

            returnLocation.setLatitude2(selectedCity.getDestinationLat());
            returnLocation.setLongitude2(selectedCity.getDestinationLong());

            intent.putExtra("location", returnLocation);
            intent.putExtra("isPickUp", true);
            // Request code 89 is matched in onActivityResult to the return location.
            startActivityForResult(intent, 89);
            overridePendingTransition(R.anim.animation_from_right, R.anim.animation_to_left);
        } else {
            // Google Play Services are not Available
            Logger.error("play services status", "Google Play Services are Unavailable");

            Dialog d = GooglePlayServicesUtil.getErrorDialog(isAvailable, this, 10);
            d.show();
        }
    }

    /**
     * The agreement text is refreshed on every resume, because the validation level may have
     * changed on the sign-up or profile screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshAgreementText();

        // Coming back from the sign-up / profile screens: reset the promo and re-sync Revv cash
        if (!modificationFlow && returnedFromPayment) {
            // The reset waits until user data exists. If the user came back still logged out, the
            // flag stays set for a later resume.
            if (SessionManager.getUserData(getApplicationContext()) != null) {
                // Clicks the promo cross button so an applied promo is removed before the price is
                // recomputed.
                promoCodeCrossButton.performClick();
                returnedFromPayment = false;
                //Revv cash sync
                fetchRevvCredits();
            }
        }

    }

    TextView prevDuesText;
    TextView revvUsedText;

    /**
     * Recomputes and redraws the credit state. A logged-out user only gets the credit row hidden.
     * Every promo, total or credit change goes through here so the applied amount and totals stay
     * consistent.
     */
    private void toggleRevvCredits(boolean value) {
        UserData userData = SessionManager.getUserData(this);
        if (userData == null) {
            revvCreditsLayout.setVisibility(View.GONE);
            return;
        }
        // The flag is set before the amount is calculated, because both calculation methods read
        // revvCreditsApplied rather than a parameter.
        if (value) {
            revvCreditsApplied = true;
            calculateRevvCreditsApplied(selectedCar.getTotalAmount(), promoCodeAmount, selectedCar.getCreditsLimit());
            double revvCreditsEligible = 0;
            // A modification caps credits at the adjustAmount. A new booking caps them at total
            // minus promo minus previous dues.
            if (modificationFlow) {
                double modCharges = selectedCar.getAdjustAmount();
                revvCreditsEligible = syncUserProfile(modCharges,selectedCar.getCreditsLimit());
            }
            else
                revvCreditsEligible = calculateRevvCreditsApplied(selectedCar.getTotalAmount(), promoCodeAmount, selectedCar.getCreditsLimit());

            // With zero eligible credit the applied rows are left as they were. For a new booking
            // with total 5000, promo 500, dues 200 and limit 1000, the eligible amount is
            // min(1000, 4300) = 1000, and the total becomes 3500.
            if (revvCreditsEligible != 0) {
                revvCreditsUsedText.setText("₹" + amountFormat.format(revvCreditsEligible * 1));
                revvCreditsSelected = value;
                revvCreditAppliedLayout.setVisibility(View.VISIBLE);
                revvCreditsLayout.setVisibility(View.GONE);
                String text = "Revv cash worth " + getString(R.string.rupeeSymbol) + DeviceUtils.DECIMAL_FORMAT.format(revvCreditsEligible)
                        + " has been applied";
                SpannableString spannable = new SpannableString(text);
                applyRevvCreditText.setVisibility(View.VISIBLE);
                applyRevvCreditText.setText(spannable);
                applyRevvCreditText.setTextColor(Color.WHITE);

                revvCreditLayout.setVisibility(View.VISIBLE);

                // In a modification the total label keeps the full base total. The refund line
                // shows the part of adjustAmount still owed after credits.
                if (modificationFlow) {
                    totalText.setText(getString(R.string.rupeeSymbol)+amountFormat.format(getBaseTotal()));
                    refundAmountText.setText("₹ "+amountFormat.format(Math.abs(syncUserProfile())));
                }else {
                    totalText.setText(getString(R.string.rupeeSymbol) + amountFormat.format(getAmountPayable()));
                }
            }
            // In a modification the credit entry row stays hidden in both branches, so credits
            // cannot be switched from that row.
            if (modificationFlow) {
                revvCreditsLayout.setVisibility(View.GONE);
            }
        } else {
            // Turning credits off restores the entry row. It resets the refund line to the
            // unmodified |adjustAmount| and recomputes the total, which now includes no credit.
            revvCreditsApplied = false;
            revvCreditsSelected = value;
            revvCreditAppliedLayout.setVisibility(View.GONE);
            revvCreditsLayout.setVisibility(View.VISIBLE);
            applyRevvCreditText.setVisibility(View.GONE);
            revvCreditLayout.setVisibility(View.GONE);
            refundAmountText.setText("₹ "+amountFormat.format(Math.abs(selectedCar.getAdjustAmount()) ));
            amountFormat.format(SessionManager.getUserData(getApplicationContext()).getData().getRevvCredits());
            // The entry label shows the car's credit limit as the most that can be paid from
            // credits.
            balanceRevvCreditsText.setText("(You can pay Rs " + amountFormat.format(selectedCar.getCreditsLimit()) + " from your Revv cash)");
            if (modificationFlow) {
                totalText.setText("₹"+amountFormat.format(getBaseTotal()));
            } else {
                totalText.setText("₹"+amountFormat.format(getAmountPayable()));
            }
            if (modificationFlow) {
                revvCreditsLayout.setVisibility(View.GONE);
            }

        }

    }

    // Amount still to be paid for a modification after Revv cash is applied
    public double syncUserProfile(){

        // For adjustAmount 800 and limit 300 the credit is 300, so 500 remains. A zero or negative
        // adjustAmount returns 0.
        double modificationRevvCreditApplied= syncUserProfile(selectedCar.getAdjustAmount(),selectedCar.getCreditsLimit());
            if (selectedCar.getAdjustAmount() > 0) {
                return selectedCar.getAdjustAmount() - modificationRevvCreditApplied;
        }else return 0;
    }
    /**
     * The car's full total with no promo or credit deducted. It is used as the modification total.
     */
    public double getBaseTotal()
    {
        return selectedCar.getTotalAmount();
    }
    /**
     * Returns 0 when credits are off. A non-positive limit is returned unchanged. The min can go
     * negative: with total 1000, promo 800 and dues 300 it is min(limit, -100) = -100, and
     * getAmountPayable then adds that 100 back.
     */
    public double calculateRevvCreditsApplied(double totalAmount, double promoCodeApplied, double revvCredits) {
        double amount = 0;
        if (revvCreditsApplied) {
            if (revvCredits > 0) {
                amount = Math.min(revvCredits,
                        totalAmount-promoCodeApplied -
                                SessionManager.getUserData(this).getData().getPreviousDues() );
                return amount;
            }
            return revvCredits;
        }
        return amount;
    }
    // Revv cash usable against the modification charges
    public double syncUserProfile(double modificationCharges, double revvCredits) {
        // Same flag rules as calculateRevvCreditsApplied but without promo or dues. For example,
        // charges 800 and limit 300 give 300.
        double amount = 0;
        if (revvCreditsApplied) {
            if (revvCredits > 0) {
                amount = Math.min(revvCredits, modificationCharges );
                return amount;
            }
            return revvCredits;
        }
        return amount;
    }


    /**
     * Requires a logged-in user, since the id and token are read without checks. The reply updates
     * the balance and previous dues on the stored user data, then redraws the credit state. A
     * failure is ignored.
     */
    public void fetchRevvCredits() {
        ApiClient.getApi().getRevvCredits(SessionManager.getUserData(getApplicationContext())
                        .getData().getCustomerID(),
                SessionManager.getUserData(getApplicationContext()).getData().getAccessToken(),
                new Callback<String>() {
                    @Override
                    public void success(String s, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            JSONObject rcobj = jsonObject.getJSONObject("data");
                            // getInt truncates fractional values, so a balance of 120.7 is stored
                            // as 120.
                            int totalRevvCredits = rcobj.getInt("totalRevvCredits");
                            SessionManager.getUserData(getApplicationContext()).getData().setRevvCredits(totalRevvCredits);
                            int prevDues = rcobj.getInt("previousDues");
                            SessionManager.getUserData(getApplicationContext()).getData().setPreviousDues(prevDues);
                            try {
                                if (SessionManager.getUserData(IppBookingSummary.this) != null &&
                                        SessionManager.getUserData(IppBookingSummary.this).getData() != null) {
                                    double prevDuesValue = SessionManager.getUserData(IppBookingSummary.this).getData().getPreviousDues();
                                    // The previous-dues row is only made visible here when dues
                                    // are positive; it is not hidden again by this code.
                                    if (prevDuesValue > 0) {
                                        prevDuesLayout.setVisibility(View.VISIBLE);
                                        DecimalFormat decim = new DecimalFormat("0.#");
                                        prevDuesText.setText("₹ " + decim.format(prevDuesValue));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Re-applies the current on/off state so the credit amounts use the
                            // new balance and dues.
                            toggleRevvCredits(revvCreditsApplied);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A failed credit request leaves the current credit state and UI unchanged.
                    @Override
                    public void failure(RetrofitError error) {

                    }
                });
    }


    @Override
    public void onTermsAccepted() {
        // Recording the acceptance lets later confirm taps skip the dialog and go straight to
        // payment.
        termsAccepted = true;

        proceedToPayment();
    }


    /**
     * Request 98 replaces deliveryLocation and request 89 replaces returnLocation with the
     * picker's "result" parcel. Other result codes or a missing extra leave the current locations
     * as they are.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 98:
                if (resultCode == Activity.RESULT_OK) {
                    if (data.hasExtra("result")) {

                        // The whole object is replaced, so any coordinates set before the picker
                        // opened are discarded in favour of the picker's.
                        deliveryLocation = data.getParcelableExtra("result");

                        try {
                            String text = "Deliver at: " + deliveryLocation.locationString;
                            SpannableString sDLoc = new SpannableString(text);
                            sDLoc.setSpan(new ForegroundColorSpan(Color.parseColor("#9b9b9b")), 0, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            sourceLocationText.setText(sDLoc);
                            sourceLocationText.requestFocus();
                            sourceLocationText.setError(null);

                            sourceEditIcon.requestFocus();
                            // Coordinates are copied, and the edit icon shown, only when the
                            // returned latitude is non-zero.
                            if (deliveryLocation.latitude != 0) {
                                bookingLatitude = deliveryLocation.latitude;
                                bookingLongitude = deliveryLocation.longitude;

                                sourceEditIcon.setVisibility(View.VISIBLE);
                                sourceEditIcon.requestFocus();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                }
                break;

            case 89:
                if (resultCode == Activity.RESULT_OK) {
                    if (data.hasExtra("result")) {
                        returnLocation = data.getParcelableExtra("result");
                        // Marking the return location as picked makes proceedToPayment use this
                        // string instead of the stored booking's.
                        returnLocation.setHasPickupLocation(1);

                        try {
                            String text = "Return at: " + returnLocation.locationString2;
                            SpannableString sDLoc = new SpannableString(text);
                            sDLoc.setSpan(new ForegroundColorSpan(Color.parseColor("#9b9b9b")), 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            destinationLocationText.setText(sDLoc);
                            destinationLocationText.requestFocus();
                            destinationLocationText.setError(null);

                            destinationEditIcon.requestFocus();
                            // As with delivery, a zero latitude leaves the copied coordinates and
                            // the edit icon unchanged.
                            if (returnLocation.latitude2 != 0) {

                                destinationLocationText.setError(null);

                                returnLatitude = returnLocation.latitude2;
                                returnLongitude = returnLocation.longitude2;


                                destinationEditIcon.setVisibility(View.VISIBLE);
                                destinationEditIcon.requestFocus();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                }
                break;

            default:
                break;

        }
    }

    /**
     * The activity is finished explicitly after the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Upper-cases only the first character. "pune" becomes "Pune", and null or empty input is
     * returned as it is.
     */
    public String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return s;
        } else {
            return s.substring(0, 1).toUpperCase() + s.substring(1);
        }
    }

    /**
     * A logged-in user at validation level 3 gets the "Pay" button and the terms text with
     * tappable links. Everyone else sees "Proceed" with the terms hidden.
     */
    private void refreshAgreementText() {
        UserData userData = SessionManager.getUserData(this);
        // Compares against the literal 3, while onConfirmAndPay uses ValidationLevel.LEVEL_3.
        if (userData != null && userData.getData().getValidationLevel() == 3) {
            confirmButton.setText("Pay");
            agreeText.setMovementMethod(LinkMovementMethod.getInstance());
            agreeText.setLinkTextColor(getResources().getColor(R.color.step_in_text_color));
            agreeText.setText(Html.fromHtml(getString(R.string.agree_text)), TextView.BufferType.SPANNABLE);
            makeLinksUnderlineFree(agreeText);
            termsLayout.setVisibility(View.VISIBLE);
        } else {
            termsLayout.setVisibility(View.GONE);
            confirmButton.setText("Proceed");
        }
    }

    /**
     * Copies the text into a new spannable and swaps each URLSpan for a URLSpanNoUnderline with
     * the same URL and range, then sets it back on the view.
     */
    private void makeLinksUnderlineFree(TextView tv) {
        Spannable s = new SpannableString(tv.getText());
        for (URLSpan u : s.getSpans(0, s.length(), URLSpan.class)) {
            int s1 = s.getSpanStart(u);
            int e = s.getSpanEnd(u);
            s.removeSpan(u);
            s.setSpan(new URLSpanNoUnderline(u.getURL()), s1, e, 0);
        }
        tv.setText(s);
    }

    /**
     * Posts a BookingDone event first, so subscribers hear about it even if building the dialog
     * fails. An empty head becomes "Alert". The dialog cannot be cancelled, so OK is the only way
     * on.
     */
    public void showMessageDialog(final Activity activity, String head, Spannable message,final String id) {
        // Broadcast that the booking is complete
        EventBus.getDefault().post(new BookingDone(true));

        try {
            if ("".equalsIgnoreCase(head)) {
                head = "Alert";
            }
            final Dialog dialog = new Dialog(activity, R.style.Theme_AppCompat_Translucent);

            dialog.setContentView(R.layout.dialog_custom_msg);
            dialog.getWindow().getAttributes().dimAmount = 0.6f;
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // With cancel and outside-touch dismissal both off, the OK button is the only path to
            // fetchAndOpenBooking.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            TextView tv_head = (TextView) dialog.findViewById(R.id.textHead);
            TextView tv_message = (TextView) dialog.findViewById(R.id.textMessage);
            tv_message.setMovementMethod(new ScrollingMovementMethod());

            tv_head.setText(head);
            tv_message.setText(message);

            Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
            // OK closes the dialog and reloads bookings so the changed booking can be opened by
            // id.
            btnOk.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    fetchAndOpenBooking(id);
                }
            });


            dialog.show();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Reloads the user's bookings, saves them, and opens the booking whose id matches. A lookup
     * miss, a failed request or any exception goes to the splash screen instead.
     */
    @Override
    public void fetchAndOpenBooking(String bookingId) {
        try {
            LoadingIndicator.show(this,"");
            ApiClient.getBookingApi().getMyBookings(
                    SessionManager.getUserData(this).getData().getCustomerID(),
                    SessionManager.getUserData(this).getData().getAccessToken(),
                    new Callback<MyAllBookings>() {
                        @Override
                        public void success(MyAllBookings myAllBookings, Response response) {
                            handleBookingFetch(myAllBookings, response);
                        }

                        void handleBookingFetch(MyAllBookings myAllBookings, Response response) {
                            LoadingIndicator.dismiss();
                            Logger.debug("URL = ", response.getUrl());
                            // The fresh list is saved before the index is looked up, so the index
                            // passed on matches the stored list.
                            SessionManager.saveMyBookings(IppBookingSummary.this, myAllBookings);


                            ArrayList<BookingDetail> bookingDetails;
                            bookingDetails = new ArrayList<>(SessionManager.getMyBookings(IppBookingSummary.this).getData().getBookingDetails());
                            int bookingPosition = findBookingIndex(bookingDetails, bookingId);
                            if (bookingPosition != -1) {
                                Intent reopenIntent = new Intent(IppBookingSummary.this, BookingDetails.class);
                                // Clearing the task makes the details screen the only one left,
                                // and this activity also finishes.
                                reopenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                reopenIntent.putExtra("MyBookings", bookingPosition);
                                reopenIntent.putExtra("booingID", bookingId);
                                reopenIntent.putExtra("fromMyBookings", false);
                                reopenIntent.putExtra("WhichFlow", "WhichFlow");
                                startActivity(reopenIntent);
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
        } catch (Exception ex) {
            LoadingIndicator.dismiss();
            ex.printStackTrace();
            goToSplash();
        }
    }

    /**
     * Restarts from the splash screen in a cleared task and finishes this activity.
     */
    private void goToSplash(){
        Intent intent = new Intent(this, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Computes total minus credit minus promo, floored at 0. With total 5000, credit 1000 and
     * promo 500 it returns 3500. As a side effect it refreshes revvCreditAmount.
     */
    public double getAmountPayable() {
        double totalAmount = 0, promoCodeAppliedAmount = promoCodeAmount;

        double revvCredits = 0;
        // A logged-out user's credit limit is treated as 0, so no credit is deducted.
        if(SessionManager.getUserData(this) != null){
            revvCredits = selectedCar.getCreditsLimit();
        }
        revvCreditAmount = calculateRevvCreditsApplied(selectedCar.getTotalAmount(), promoCodeAppliedAmount,
                revvCredits);

        totalAmount = selectedCar.getTotalAmount() - revvCreditAmount-promoCodeAppliedAmount;
        if (totalAmount > 0) {
            return totalAmount;
        }
        return 0;
    }

    /**
     * Linear search that matches the customer booking id ignoring case, and returns the matching
     * element's list index. It returns -1 when nothing matches.
     */
    @Override
    public int findBookingIndex(ArrayList<BookingDetail> bookingDetails, String id) {
        Iterator<BookingDetail> iterator = bookingDetails.iterator();
        while (iterator.hasNext()) {
            BookingDetail bookingDetail = iterator.next();
            String bookingIdFromList = bookingDetail.getBookingIDForCustomer();
            if (bookingIdFromList.equalsIgnoreCase(id)) {
                return bookingDetails.indexOf(bookingDetail);
            }

        }
        return -1;
    }

    /**
     * Only the pay-now and promo-button events get booking attributes. Any other event is logged
     * with an empty bundle. Exceptions are only printed, so tracking never stops the booking flow.
     */
    private void trackBookingEvent(String event,String deliveryLocation, String returnLocation){
        try{
            Bundle firebaseBookingAttribute = new Bundle();
            if (event.equals(AnalyticsEvent2.EVENT_OWO_FULL_PAY_NOW_BTN_CLICKED.getValue()) || event.equals(AnalyticsEvent2.EVENT_OWO_PROMO_CODE_BTN_CLICKED.getValue())){

                firebaseBookingAttribute.putString("DEVICE_TYPE", DeviceInfo.getDeviceType());
                firebaseBookingAttribute.putString("SEATS_COUNT", selectedCar.getCarSeats()+" Seats");

                firebaseBookingAttribute.putString("TRANSMISSION", selectedCar.getTransmission());
                firebaseBookingAttribute.putString("FUEL_VARIANT", selectedCar.getFuelType());
                firebaseBookingAttribute.putString("Duration", selectedCar.getDuration());

                firebaseBookingAttribute.putDouble("KMS_LIMIT", selectedCar.getKilometerTariff());
                firebaseBookingAttribute.putDouble("BASE_FARE",selectedCar.getBookingCharges());
                firebaseBookingAttribute.putDouble("DELIVERY_AND_PICKUP_CHARGE", selectedCar.getDoorStepDeliveryCharges());
                firebaseBookingAttribute.putString("INSURANCE_AND_GST", "Included");
                firebaseBookingAttribute.putDouble("REFUNDABLE_SECURITY_DEPOSIT", selectedCar.getSecurityDeposit());

                // getAmountPayable is called before REVV_CREDIT is read, so the logged credit
                // matches the logged totals.
                firebaseBookingAttribute.putDouble("TOTAL_AMOUNT", getAmountPayable());
                firebaseBookingAttribute.putString("PROMOCODE_NAME", promoCode);

                firebaseBookingAttribute.putDouble("REVV_CREDIT", revvCreditAmount);
                firebaseBookingAttribute.putDouble("AMOUNT_TO_BE_PAID", getAmountPayable());

                firebaseBookingAttribute.putString("DELIVERY_LOCATION",deliveryLocation);
                firebaseBookingAttribute.putString("RETURN_LOCATION",returnLocation);
            }

            AnalyticsTracker.getInstance(IppBookingSummary.this).logEvent(event,firebaseBookingAttribute,null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // Posts customer id, dates, name, email, phone, total amount, city and platform of the selected trip
    private void sendBookingNotification() {
        // A logged-out user is sent with customer id "0" and empty name and phone; the email stays
        // null. City coordinates stay 0.0 when no city is selected.
        try {
            UserData userData = SessionManager.getUserData(this);
            String customerId = null;
            String latest_eamil_id = null;
            String currentUserName = null;
            String currentuserPhone = null;
            if (userData != null && SessionManager.getUserData(IppBookingSummary.this).getData() != null) {
                customerId = SessionManager.getUserData(this).getData().getCustomerID();
                currentUserName = SessionManager.getUserData(this).getData().getName();
                currentuserPhone = SessionManager.getUserData(this).getData().getPhoneNumber();
                latest_eamil_id = SessionManager.getUserData(IppBookingSummary.this).getData().getEmail();
            }

            if (customerId == null) {
                customerId = "0";
                currentUserName = "";
                currentuserPhone = "";
            }
            Double cityLatitude = 0.0;
            Double cityLongitude = 0.0;
            if (selectedCity != null) {
                cityLatitude = selectedCity.getSourceLat();
                cityLongitude =  selectedCity.getSourceLong();
            }

            String totalAmount =String.valueOf(selectedCar.getTotalAmount());
            String startDate = DateUtils.convertDate(selectedCar.getStartDate());

            String endDate = DateUtils.convertDate(selectedCar.getEndDate());
            String cityId = selectedCity.getId();
            String platform = "android";
            ApiClient.getApi().postBookingNotification(
                    customerId,
                    startDate,
                    endDate,
                    currentUserName,
                    latest_eamil_id,
                    currentuserPhone,
                    totalAmount,
                    cityLatitude,
                    cityLongitude,
                    cityId,
                    platform,
                    new Callback() {
                        @Override
                        public void success(Object o, Response response) {
                            // The callback is raw, so the reply is cast to String before logging.
                            // Both outcomes are only logged.
                            handleResponse((String) o, response);
                        }

                        public void handleResponse(String s, Response response) {
                            Log.e("l2 notification success", s);

                        }

                        @Override
                        public void failure(RetrofitError error) {
                            if (error != null) {
                                Log.e("l2 notification error", String.valueOf(error.getMessage()));
                            }

                        }
                    }
            );

        } catch (Exception x) {
            x.printStackTrace();
        }
    }

}
