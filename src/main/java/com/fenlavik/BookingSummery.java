/*
 * Shows a summary of the car booking held as the session's selected car and lets the user apply a
 * promo code, apply or remove credits, and pay. Every price shown comes from the first entry of
 * the car model's pricing fares. onCreate binds the views and fills them, then restores any promo
 * or cashback already on the model. The "booking_pos" intent extra marks a modification of a
 * stored booking. Both pay buttons lead to startPayment, either directly or through the terms
 * dialog. startPayment asks the server for a price. A positive amount opens the payment screen,
 * and anything else goes to proceedToPayment and then the confirmation dialog. The shared fields
 * carModel, promoCodeName, promoCodeAmount, creditsApplied, partialPayment and bookingPosition
 * carry state between these steps.
 */
package com.fenlavik;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.squareup.picasso.Picasso;
import com.fenlavik.network.ApiClient;
import com.fenlavik.config.AppConfig;
import com.fenlavik.customdialogs.DialogHelper;
import com.fenlavik.customdialogs.TermsDialogFragment;
import com.fenlavik.loadingindicator.LoadingIndicator;
import com.fenlavik.models.BookingDone;
import com.fenlavik.models.Pricing.availableCars.CarModel;
import com.fenlavik.models.Pricing.availableCars.PricingTypesFare;
import com.fenlavik.models.RTModificationPriceInfo;
import com.fenlavik.modules.home.model.bookings.BookingDetail;
import com.fenlavik.modules.home.model.bookings.MyAllBookings;
import com.fenlavik.constants.BookingType;
import com.fenlavik.prefs.PreferenceKeys;
import com.fenlavik.prefs.PrefsManager;
import com.fenlavik.utils.DateUtils;
import com.fenlavik.utils.DeviceUtils;
import com.fenlavik.utils.ErrorHandler;
import com.fenlavik.utils.Logger;
import com.fenlavik.utils.SessionManager;
import com.fenlavik.utils.enums.BookingFlow;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BookingSummery extends BaseActivity implements View.OnClickListener, TermsDialogFragment.OnTermsAcceptListener {
    EditText startDateEdit;
    EditText endDateEdit;
    TextView locationText;
    TextView location2Text;
    TextView freeKmText;
    TextView extraKmChargeText;
    TextView taxIncludedText;
    TextView fuelBulletPointText;
    TextView homeDeliveryText;
    TextView securityChargesText;
    TextView freeKmsValue;
    TextView fuelText;
    TextView totalText;
    TextView durationText;
    TextView baseFareText;
    TextView securityDepositText;
    private TextView discountText;
    private TextView promoDetailText;
    TextView refundAmountText;
    TextView refundText;
    TextView bookingChargesText;
    TextView modifyChargesText;
    TextView goldPriceText;
    TextView termsText;

    EditText promoCodeEditText;
    ImageView carImage;
    String zipcode;
    String bookingId;
    /**
     * Applied promo code name, with "" meaning no promo. It is sent to the server by startPayment
     * and by the modify-booking request.
     */
    String promoCodeName = "";
    /**
     * Applied promo discount. When totals are sent to the server it is subtracted from the fare's
     * total amount, so it must be reset to 0.0 whenever the promo is removed.
     */
    Double promoCodeAmount = 0.0;
    TextView carNameText, seaterText, transmissionText, fuelTypeText;
    ImageView mapImage;
    private TextView promoApplyButton;
    private Button promoCrossButton;
    TextView confirmAndPayButton;
    ScrollView scrollView;
    private ImageView backButton;
    ImageView infoButton, modificationInfoImage;
    /**
     * Gates both paths in onPayClicked. When false the user only gets a message and no payment
     * starts.
     */
    boolean termsAgreed = true;
    /**
     * Set only when the intent carries "booking_pos". It decides whether paying goes through the
     * terms dialog (false) or straight to startPayment (true), and whether onResume resets the
     * promo after a login.
     */
    boolean isModification = false;
    String startDateText = null;
    String endDateText = null;
    String customerId = null;
    boolean promoApplied = false;
    /**
     * Set when proceedToPayment sends the user to Login. onResume uses it to reset the promo state
     * once a session exists.
     */
    boolean returnedFromLogin = false;
    /**
     * Drives creditsToUse. While false, no credits are deducted anywhere, and the value is also
     * sent to the price request and stored in the payment info.
     */
    boolean creditsApplied = false;
    /**
     * Index into the stored booking session list. getPrevDues, the modify response handler and
     * startPayment all read the booking at this index, so the list must have an entry there.
     */
    int bookingPosition;
    CarModel carModel;
    LinearLayout promoLayout;
    RelativeLayout promoDetailLayout, refundLayout, discountLayout, extraKmChargeLayout;
    RelativeLayout fuelContainer, goldPriceLayout;
    private RelativeLayout creditLayout;
    RelativeLayout creditsLayout;
    TextView useCreditsText, applyCreditText;
    private TextView balanceCreditsText;
    private TextView usedCreditsLabel;
    RelativeLayout creditAppliedContainer, freeKmsLayout;
    Button creditCrossButton;
    private boolean creditsChecked = false;
    /**
     * Mirrors the first fare's fuel-included flag. It is passed to the car info dialog.
     */
    boolean fuelIncluded = false;
    /**
     * City name from the intent. getSurgeCharge uses it to choose the surge value for promo
     * requests, and it stays null when the extra is absent.
     */
    private String city;
    RelativeLayout modificationChargesLayout, cashbackLayout;
    private RelativeLayout prevDuesLayout;
    TextView modificationText, prevDuesText, partialAmountText, partialAmountValue;
    private TextView cashbackValue, creditsUsedText;
    TextView modificationChargeTitle;
    RelativeLayout partialAmountPayButton, alreadPaidContainer;
    View btnDivider;
    TextView alreadyPaidValue;
    /**
     * False for the main pay button and true for the partial-amount button. It is forwarded to the
     * price request and to the payment info, so each button sets it before calling onPayClicked.
     */
    boolean partialPayment = false;
    /**
     * How many times the stored booking was already modified. It picks the label of the
     * modification charge row.
     */
    private int modificationCount = 0;
    TextView extraKmChargeValue;
    /**
     * Token read from the price response, or null when the response has none. openPaymentScreen
     * forwards it to the payment screen.
     */
    private String paytmSsoToken = null;
    /**
     * Taken from the "car_info_id" extra in the modification flow. It is sent with the modify
     * request and with the payment info.
     */
    private String carInfoId;

    /**
     * Setup order matters: views must be bound before populateBookingDetails writes to them, and
     * carModel must be loaded before the promo, credits and modification blocks below read it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_summery);
        // The credits request runs asynchronously. Its success handler calls applyCredits, which
        // needs the bound views and carModel, so it depends on the rest of onCreate having already
        // run.
        syncUserProfile();
        bindViews();

        if (getIntent().hasExtra("city")) {
            city = getIntent().getStringExtra("city");
        }

        // Keeps the apply button disabled and the cursor hidden while the trimmed text is empty.
        // For example, a field holding only spaces still disables the button.
        promoCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() > 0) {
                    promoApplyButton.setEnabled(true);
                    promoCodeEditText.setCursorVisible(true);
                } else {
                    promoApplyButton.setEnabled(false);
                    promoCodeEditText.setCursorVisible(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        promoApplyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an untrimmed empty field is checked here. Whitespace-only input cannot
                // reach this point because the watcher keeps the button disabled for it.
                if (promoCodeEditText.getText().toString().isEmpty()) {
                    DialogHelper.getInstance(BookingSummery.this).showMessage("Please enter a promo code");
                } else {
                    applyPromoCode(promoCodeEditText.getText().toString().trim());
                }
            }
        });

        promoCrossButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the promo restores the entry row, hides the discount and clears
                // promoCodeName and promoCodeAmount. The refund and pay texts are then rebuilt
                // from the model's adjust amount.
                promoDetailLayout.setVisibility(View.GONE);
                promoLayout.setVisibility(View.VISIBLE);
                discountLayout.setVisibility(View.GONE);
                totalText.setText("\u20B9 " + DeviceUtils.priceFormat.format(carModel.getPricingTypesFare().get(0).getTotalAmount()));
                promoCodeName = "";
                promoCodeAmount = 0.0;
                // Adjust amount sign picks the wording. For example, -500 shows "Amount to be
                // refunded" with 500 and a pay-0 button, 0 shows "Amount to be paid" with 0, and
                // 1200 shows 1200 to be paid on both the row and the button.
                Double adjustAmount = carModel.getPricingTypesFare().get(0).getAdjustAmount();
                if (adjustAmount < 0) {
                    adjustAmount = Math.abs(adjustAmount);
                    refundText.setText("Amount to be refunded");
                    refundAmountText.setText("\u20B9 " + DeviceUtils.priceFormat.format(adjustAmount));
                    securityDepositText.setVisibility(View.VISIBLE);
                    securityDepositText.setText("This amount is in addition to the \u20B9" + carModel.getPricingTypesFare().get(0).getSecurityDeposit().intValue() + " security deposit that we will also refund");
                    confirmAndPayButton.setText("Pay " + getResources().getString(R.string.rupeeSymbol) + " 0 now");
                } else if (adjustAmount == 0) {
                    securityDepositText.setVisibility(View.GONE);
                    refundText.setText("Amount to be paid");
                    refundAmountText.setText("\u20B9 0");
                    confirmAndPayButton.setText("Pay " + getResources().getString(R.string.rupeeSymbol) + DeviceUtils.priceFormat.format(adjustAmount * 1) + " now");
                } else {
                    securityDepositText.setVisibility(View.GONE);
                    refundText.setText("Amount to be paid");
                    refundAmountText.setText("\u20B9 " + DeviceUtils.priceFormat.format(adjustAmount * 1));
                    confirmAndPayButton.setText("Pay " + getResources().getString(R.string.rupeeSymbol) + DeviceUtils.priceFormat.format(adjustAmount * 1) + " now");
                }

            }
        });

        // The link markup gives colored link text. stripUrlSpans then swaps the URL spans for
        // non-underlined ones, and the click listener below opens SessionManager.TERMS_URL.
        termsText.setText(Html.fromHtml("By clicking on Pay below, you are agreeing to the <a href=\"https://www.motrix.example/policy?tab=terms&source=app" + "\"><font color='#0ebaba'>Terms and Conditions</font></a> of Motrix"));
        stripUrlSpans(termsText);
        termsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceUtils.openUrl(BookingSummery.this, SessionManager.TERMS_URL);
            }
        });

        confirmAndPayButton.setTypeface(null, Typeface.BOLD);
        confirmAndPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset before paying because an earlier tap on the partial-amount button may have
                // left partialPayment true.
                partialPayment = false;
                onPayClicked();
            }
        });
        // Loads carModel from the session. Everything after this line in onCreate reads it.
        populateBookingDetails();
        hideSoftInput();

        // The modification flow reads the stored booking's position, id, zipcode and car info id
        // from the intent. bindViews has already set bookingPosition from the same extra.
        if (getIntent().hasExtra("booking_pos")) {
            isModification = true;
            bookingPosition = getIntent().getIntExtra("booking_pos", 0);
            bookingId = getIntent().getStringExtra("booking_id");
            zipcode = getIntent().getStringExtra("zipcode");
            carInfoId = getIntent().getStringExtra("car_info_id");
            // The modification count comes from the stored booking at bookingPosition. It must be
            // read before updateBaseFareLabels chooses the label text.
            modificationCount = SessionManager.getBookingSession(this).getData().getBookingDetails().get(bookingPosition).getModificationCount();
            updateBaseFareLabels();
            // If reading the fare fails, the exception is only printed and the promo amount keeps
            // its earlier value of 0.0.
            try {
                promoCodeAmount = carModel.getPricingTypesFare().get(0).getPromoCodeAmount();
                String promoCodeAmount_S = String.valueOf(promoCodeAmount);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // This branch runs only when the extra is present. The name itself is taken from
            // carModel, not from the extra's value.
            if (getIntent().hasExtra("promoCodeName")) {
                try {
                    double promoCodeAmount = carModel.getPricingTypesFare().get(0).getPromoCodeAmount();
                    promoCodeName = carModel.getPromoCodeName();//if promocode exists in object
                    promoCodeName = carModel.getPromoCodeName();
                    double cashBackAmount = 0;
                    try {
                        cashBackAmount = carModel.getPricingTypesFare().get(0).getCashBackAmount();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Priority order: an empty or null name only logs, a positive cashback wins
                    // over a discount, and any non-zero promo amount shows as a discount. For
                    // example, cashback 100 with promo 200 shows only the cashback.
                    if (promoCodeName == null || promoCodeName.equals("")) {
                        Logger.logMessage("promocode was null", "no promo");
                    } else if (cashBackAmount > 0) {
                        showCashbackApplied(promoCodeName, cashBackAmount);
                    } else if (promoCodeAmount != 0) {
                        // The field is set before showPromoApplied because that method displays
                        // the field rather than its string argument.
                        this.promoCodeAmount = promoCodeAmount;
                        showPromoApplied(promoCodeName, String.valueOf(promoCodeAmount));
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

        } else {
            // New-booking flow: cashback is shown when the name is non-empty and cashback is above
            // 0. Otherwise a discount is shown only for a strictly positive promo amount, so a
            // negative amount shows nothing here.
            try {
                double promoCodeAmount = carModel.getPricingTypesFare().get(0).getPromoCodeAmount();
                promoCodeName = carModel.getPromoCodeName();//if promocode exists in object
                double cashBackAmount = 0;
                try {
                    cashBackAmount = carModel.getPricingTypesFare().get(0).getCashBackAmount();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (promoCodeName != null && (!promoCodeName.equals("") && cashBackAmount > 0)) {
                    showCashbackApplied(promoCodeName, cashBackAmount);
                } else {
                    if (promoCodeName != null && !promoCodeName.equals("")) {
                        if (promoCodeAmount > 0) {
                            this.promoCodeAmount = promoCodeAmount;
                            showPromoApplied(promoCodeName, String.valueOf(promoCodeAmount));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A negative credit balance applies credits right away. getPayableAmount then adds the
        // owed amount to what is due, as creditsToUse returns the negative balance unchanged.
        if (SessionManager.getSession(getApplicationContext()) != null) {
            if (SessionManager.getSession(getApplicationContext()).getData().getRevvCredits() < 0) {
                applyCredits(true);
            }
        }

    }

    /**
     * With no session nothing is fetched and no loading indicator is shown.
     */
    public void syncUserProfile() {
        if (SessionManager.getSession(getApplicationContext()) == null) {
            return;
        }
        // Avoids stacking a second loading indicator if one is already visible.
        if (!LoadingIndicator.isShowing()) {
            LoadingIndicator.show(this, "Loading...");
        }

        ApiClient.getService().fetchCredits(SessionManager.getSession(getApplicationContext()).getData().getCustomerID(),
                SessionManager.getSession(getApplicationContext()).getData().getAccessToken(), new Callback() {
                    @Override
                    public void success(Object resultObject, Response response) {
                        handleResponse((String) resultObject, response);
                    }

                    void handleResponse(String json, Response response) {
                        if (LoadingIndicator.isShowing()) {
                            LoadingIndicator.hide();
                        }
                        try {
                            // Expects a "data" object holding "totalRevvCredits". A parse failure
                            // is only printed, leaving the stored balance and the credit rows as
                            // they were.
                            JSONObject respObj = new JSONObject(json);
                            JSONObject data = respObj.getJSONObject("data");
                            // Stores the fresh balance in the session, then re-runs applyCredits
                            // with the current on/off state so the pay texts use the new balance.
                            SessionManager.getSession(getApplicationContext()).getData().setRevvCredits(data.getInt("totalRevvCredits"));
                            applyCredits(creditsApplied);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A failed request only removes the loader, so the balance already in the
                    // session keeps being used.
                    @Override
                    public void failure(RetrofitError error) {
                        if (LoadingIndicator.isShowing()) {
                            LoadingIndicator.hide();
                        }
                    }
                });
    }

    /**
     * Looks up every view and attaches the listeners. The rows that depend on fare values start
     * hidden and are shown later by populateBookingDetails or applyCredits.
     */
    private void bindViews() {
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        backButton = (ImageView) findViewById(R.id.backBtn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        carNameText = (TextView) findViewById(R.id.carName);
        seaterText = (TextView) findViewById(R.id.seater);
        transmissionText = (TextView) findViewById(R.id.transmission);
        fuelTypeText = (TextView) findViewById(R.id.fuelType);
        carImage = (ImageView) findViewById(R.id.image);
        startDateEdit = (EditText) findViewById(R.id.startDateEditText);
        endDateEdit = (EditText) findViewById(R.id.endDateEditText);
        locationText = (TextView) findViewById(R.id.location);
        location2Text = (TextView) findViewById(R.id.location2);
        mapImage = (ImageView) findViewById(R.id.mapImage);
        durationText = (TextView) findViewById(R.id.duration);
        baseFareText = (TextView) findViewById(R.id.tvBF);
        securityDepositText = (TextView) findViewById(R.id.securityDepositRefundText);
        promoLayout = (LinearLayout) findViewById(R.id.PromoRl);
        promoApplyButton = (TextView) findViewById(R.id.promoCodeApply);
        promoCodeEditText = (EditText) findViewById(R.id.promoCodeEdittext);
        promoDetailLayout = (RelativeLayout) findViewById(R.id.promoCodeDetailRl);
        promoDetailText = (TextView) findViewById(R.id.promoCodeDetail);
        promoCrossButton = (Button) findViewById(R.id.promoCodeCross);
        refundLayout = (RelativeLayout) findViewById(R.id.refundRl);
        refundAmountText = (TextView) findViewById(R.id.refundAmount);
        refundText = (TextView) findViewById(R.id.refundText);
        discountLayout = (RelativeLayout) findViewById(R.id.discountRl);
        discountText = (TextView) findViewById(R.id.discount);
        cashbackLayout = (RelativeLayout) findViewById(R.id.cashbackRl);
        cashbackValue = (TextView) findViewById(R.id.cashbackValue);
        modificationChargesLayout = (RelativeLayout) findViewById(R.id.modificationChargesRl);
        modifyChargesText = (TextView) findViewById(R.id.modifyCharges);
        modificationChargeTitle = (TextView) findViewById(R.id.mTxtModificationChargeTitle);
        modificationText = (TextView) findViewById(R.id.mTxtModificationStr);
        bookingChargesText = (TextView) findViewById(R.id.bookingCharges);
        taxIncludedText = (TextView) findViewById(R.id.isTaxIncluded);
        fuelText = (TextView) findViewById(R.id.isFuel);
        fuelBulletPointText = (TextView) findViewById(R.id.fuelBulletPoint);
        homeDeliveryText = (TextView) findViewById(R.id.homeDelivery);
        securityChargesText = (TextView) findViewById(R.id.securityCharges);
        totalText = (TextView) findViewById(R.id.total);
        freeKmText = (TextView) findViewById(R.id.freekm);
        extraKmChargeText = (TextView) findViewById(R.id.extrakmCharge);
        termsText = (TextView) findViewById(R.id.terms);
        confirmAndPayButton = (TextView) findViewById(R.id.confirmAndPay);
        infoButton = (ImageView) findViewById(R.id.info_button);
        modificationInfoImage = (ImageView) findViewById(R.id.mImgModificationInfo);
        freeKmsLayout = (RelativeLayout) findViewById(R.id.freeKmsLayout);
        freeKmsValue = (TextView) findViewById(R.id.freeKmsValue);
        freeKmsLayout.setVisibility(View.GONE);

        extraKmChargeLayout = (RelativeLayout) findViewById(R.id.extraKmschargeLayout);
        extraKmChargeLayout.setVisibility(View.GONE);
        extraKmChargeValue = (TextView) findViewById(R.id.extraKmschargeValue);

        alreadPaidContainer = (RelativeLayout) findViewById(R.id.mLytAlreadyPaid);
        alreadPaidContainer.setVisibility(View.GONE);
        alreadyPaidValue = (TextView) findViewById(R.id.mTxtAlreadyPaidValue);

        fuelContainer = (RelativeLayout) findViewById(R.id.fuelContainer);

        creditLayout = (RelativeLayout) findViewById(R.id.revvCreditRl);
        creditsUsedText = (TextView) findViewById(R.id.revvCreditsUsed);

        goldPriceLayout = (RelativeLayout) findViewById(R.id.mLytGoldPrice);
        goldPriceText = (TextView) findViewById(R.id.mTxtGoldPrice);

        useCreditsText = (TextView) findViewById(R.id.useCredits);
        useCreditsText.setOnClickListener(this);

        balanceCreditsText = (TextView) findViewById(R.id.balanceRevvCredits);
        creditAppliedContainer = (RelativeLayout) findViewById(R.id.revvCreditAppliedContainer);

        creditsLayout = (RelativeLayout) findViewById(R.id.revvCreditsLayout);

        // Balance text uses 0 when no one is logged in. The credits row itself starts hidden.
        double revvCredits = SessionManager.getSession(this) != null ? SessionManager.getSession(this).getData().getRevvCredits() : 0;
        String creditString = "Motrix cash\n(worth \u20B9 " + DeviceUtils.priceFormat.format(revvCredits) + ")";
        balanceCreditsText.setText(creditString);
        creditsLayout.setVisibility(View.GONE);

        applyCreditText = (TextView) findViewById(R.id.applyRevvCreditText);
        creditCrossButton = (Button) findViewById(R.id.revvCreditCross);

        creditAppliedContainer.setVisibility(View.GONE);

        creditCrossButton.setOnClickListener(this);

        usedCreditsLabel = (TextView) findViewById(R.id.rvUsed);
        prevDuesLayout = (RelativeLayout) findViewById(R.id.prevDuesRl);
        prevDuesText = (TextView) findViewById(R.id.prevDuesTextView);

        // getPrevDues reads the booking at bookingPosition, which is taken from the intent here
        // (0 when the intent gives no position).
        bookingPosition = getIntent().getIntExtra("booking_pos", 0);
        // Previous dues are shown only when the sum is above 0. getPrevDues is evaluated twice,
        // once for the check and once for the text.
        if (getPrevDues() > 0) {
            prevDuesLayout.setVisibility(View.VISIBLE);
            prevDuesText.setText(DeviceUtils.priceFormat.format(getPrevDues()));
        }
        promoCodeEditText.setFocusableInTouchMode(true);

        baseFareText.setOnClickListener(this);

        promoApplyButton.setEnabled(false);
        infoButton.setOnClickListener(this);
        modificationInfoImage.setOnClickListener(this);
        modificationChargeTitle.setOnClickListener(this);

        partialAmountPayButton = (RelativeLayout) findViewById(R.id.partialAmountPayNow);
        partialAmountText = (TextView) findViewById(R.id.partialAmountText);
        partialAmountText.setTypeface(null, Typeface.BOLD);
        partialAmountValue = (TextView) findViewById(R.id.partialAmountValue);
        btnDivider = (View) findViewById(R.id.btnDivider);
        // Partial-amount button: with credits applied, it only warns and offers to remove them.
        // Otherwise it starts payment with partialPayment set to true.
        partialAmountPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (creditsApplied) {
                    // Credits in use are the gap between the full and the partial adjust amount.
                    // For example, 1500 - 1000 gives 500 in the dialog message.
                    double creditsUsed = carModel.getPricingTypesFare().get(0).getAdjustAmount() - carModel.getPricingTypesFare().get(0).getNewAdjustAmount();
                    showRemoveCreditsDialog(creditsUsed);
                } else {
                    partialPayment = true;
                    onPayClicked();
                }
            }
        });
    }

    /**
     * Both known counts show "Updated Base Fare". Only the modification title changes between a
     * first modification (0) and a later one (above 0), and a negative count leaves both labels as
     * laid out.
     */
    private void updateBaseFareLabels() {
        if (modificationCount == 0) {
            baseFareText.setText("Updated Base Fare");
            modificationChargeTitle.setText("Modification Charges");
        } else if (modificationCount > 0) {
            baseFareText.setText("Updated Base Fare");
            modificationChargeTitle.setText("Updated Modification Charges");
        }
    }

    /**
     * Adds the dues already cleared on the stored booking at bookingPosition to the profile's
     * previous dues, with the profile part counted as 0 without a session. For example, 200 + 300
     * gives 500.
     */
    private double getPrevDues() {
        double totalDues = 0;
        double prevDuesFromBooking = 0;
        MyAllBookings myAllBookings = SessionManager.getBookingSession(getApplicationContext());
        // Needs a booking session whose list has an entry at bookingPosition. The new-booking flow
        // reads index 0.
        BookingDetail bookingDetail = myAllBookings.getData().getBookingDetails().get(bookingPosition);
        prevDuesFromBooking = bookingDetail.getPrevDuesCleared();
        double prevDuesFromProfile = SessionManager.getSession(getApplicationContext()) != null
                ? SessionManager.getSession(getApplicationContext()).getData().getPreviousDues() : 0;
        totalDues = prevDuesFromBooking + prevDuesFromProfile;
        return totalDues;
    }

    /**
     * Routes clicks from the views that registered this activity as their listener. The base fare
     * label and the modification title forward to the matching info image by simulating a click.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.info_button:
                DialogHelper.getInstance(this).showCarInfo(carModel, fuelIncluded, 0);
                break;
            case R.id.mImgModificationInfo:
                DialogHelper.getInstance(this).showModificationInfo(carModel.getPricingTypesFare().get(0).getModificationCharges(), carModel.getPricingTypesFare().get(0).getPreviousModificationCharges(), carModel.getPricingTypesFare().get(0).getCurrentModificationCharges());
                break;
            case R.id.mTxtModificationChargeTitle:
                // The title opens the modification info only when the fare says its modification
                // text is shown.
                if (carModel.getPricingTypesFare().get(0).isShowModificationText()) {
                    modificationInfoImage.performClick();
                }
                break;
            case R.id.revvCreditCross:
                applyCredits(false);
                break;
            case R.id.tvBF:
                infoButton.performClick();
                break;
            case R.id.useCredits:
                applyCredits(true);
                break;
        }
    }

    /**
     * Without a session the user is sent to Login and the summary stays open. Otherwise the
     * modification branch sends the modify request, and the success handler updates the stored
     * booking and confirms.
     */
    public void proceedToPayment(String amountInfo, Double amount, int paymentMode) {
        if (SessionManager.getSession(getApplicationContext()) != null) {
            if (!isModification) {
                String deviceType = getResources().getString(R.string.DeviceType);
                LoadingIndicator.show(this, "Loading...");
            } else {
                String deviceType = getResources().getString(R.string.DeviceType);
                LoadingIndicator.show(this, "Loading...");
                // Dates are converted to the API form and then formatted again for this request.
                String start = DateUtils.formatDate(DateUtils.toApiFormat(carModel.getStartDate()));
                String end = DateUtils.formatDate(DateUtils.toApiFormat(carModel.getEndDate()));
                String deviceId = DeviceUtils.getDeviceId(this);
                double bookingCharges = carModel.getPricingTypesFare().get(0).getBookingCharges();
                double modificationCharges = carModel.getPricingTypesFare().get(0).getModificationCharges();
                // Start and end coordinates both begin at the primary booking location. When a
                // separate pickup location is set (hasPickupLocation == 1), the end switches to
                // the second location and its text.
                double startlat, startlong, endlat, endlong;
                startlat = Booking.bookingLocation.getLatitude();
                startlong = Booking.bookingLocation.getLongitude();
                endlat = Booking.bookingLocation.getLatitude();
                endlong = Booking.bookingLocation.getLongitude();
                String endLocation = Booking.bookingLocation.getLocationString();
                if (Booking.bookingLocation.hasPickupLocation == 1) {
                    endlat = Booking.bookingLocation.getLatitude2();
                    endlong = Booking.bookingLocation.getLongitude2();
                    endLocation = Booking.bookingLocation.getLocationString2();
                }
                // The amount sent is this total minus the promo discount. For example, 3000 with a
                // 250 promo sends 2750.
                double totalAmount = carModel.getPricingTypesFare().get(0).getTotalAmount();


                ApiClient.getBookingService().modifyBooking(SessionManager.getSession(getApplication()).getData().getCustomerID()
                                , SessionManager.getSession(getApplication()).getData().getAccessToken(), bookingId,
                        carModel.get_id(), start, end,
                        Booking.bookingLocation.getLocationString(),
                        endLocation,
                        startlat, startlong, endlat, endlong, zipcode, carInfoId,
                        bookingCharges, modificationCharges, totalAmount - promoCodeAmount, amountInfo,
                        promoCodeName, promoCodeAmount, deviceType, deviceId, new Callback<MyAllBookings>() {
                            @Override
                            public void success(MyAllBookings myAllBookings, Response response) {
                                handleBookings(myAllBookings, response);
                            }

                            // The first returned booking replaces the stored one at
                            // bookingPosition and is saved before the confirmation dialog opens.
                            // The dialog then refetches all bookings using the customer-facing id.
                            void handleBookings(MyAllBookings bookings, Response response) {
                                LoadingIndicator.hide();
                                double newpayment = amount;
                                String paymentRefId = bookings.getData().getBookingDetails().get(0).getPaytm_ref_id();
                                String customerBookingId = bookings.getData().getBookingDetails().get(0).getBookingIDForCustomer();
                                // Prefers the actual customer booking id when the response has a
                                // non-null one, and otherwise keeps the plain customer id. A
                                // failure here keeps the plain id.
                                try {
                                    String actualCbid = bookings.getData().getBookingDetails().get(0).getActualBookingIDForCustomer();
                                    Logger.logMessage("actual id" +actualCbid,"booking id" +customerBookingId);
                                    if (actualCbid != null) {
                                        customerBookingId = actualCbid;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                if (newpayment == 0) {
                                    SessionManager.getBookingSession(getApplicationContext()).getData().getBookingDetails().set(bookingPosition, bookings.getData().getBookingDetails().get(0));
                                    SessionManager.saveBookingSession(getApplicationContext(), SessionManager.getBookingSession(getApplicationContext()));
                                    showConfirmDialog(BookingSummery.this, "", DeviceUtils.buildBookingMessage(getApplicationContext(), customerBookingId),customerBookingId);
                                } else {
                                    SessionManager.getBookingSession(getApplicationContext()).getData().getBookingDetails().set(bookingPosition, bookings.getData().getBookingDetails().get(0));
                                    SessionManager.saveBookingSession(getApplicationContext(), SessionManager.getBookingSession(getApplicationContext()));
                                    showConfirmDialog(BookingSummery.this, "", DeviceUtils.buildBookingMessage(getApplicationContext(), customerBookingId),customerBookingId);

                                }
                                Logger.logDebug("modify call response = ", "modify call response =");
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                LoadingIndicator.hide();
                                ErrorHandler.handleError(BookingSummery.this, error);
                            }
                        });
            }
        } else {
            // The "entrance" extra tells Login where the user came from. returnedFromLogin lets
            // onResume reset the promo once the user is back and logged in.
            Intent intent = new Intent(this, Login.class);
            intent.putExtra("entrance", "Booking_Summary");
            startActivity(intent);
            overridePendingTransition(R.anim.animation_from_right, R.anim.animation_to_left);
            returnedFromLogin = true;
        }
    }


    /**
     * A new booking must first pass the terms dialog, whose accept callback (onTermsAgreed) calls
     * startPayment. A modification goes straight to startPayment.
     */
    private void onPayClicked() {
        if (!isModification) {
            if (termsAgreed) {
                // Any dialog already shown under the same tag is removed first, so repeated taps
                // leave only one terms dialog on the back stack.
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                Fragment prev = getSupportFragmentManager().findFragmentByTag("DialogT&C_TAG");
                if (prev != null) {
                    ft.remove(prev);
                }
                ft.addToBackStack((String) null);
                // Create and show the dialog.
                TermsDialogFragment fragment = new TermsDialogFragment(false);
                fragment.setOnTermsAcceptListener(this);
                fragment.show(ft, "DialogT&C_TAG");
            } else {
                DialogHelper.getInstance(this).showMessage("Please agree to Terms and Conditions");
            }
        } else {
            if (termsAgreed) {
                startPayment();
            } else
                DialogHelper.getInstance(this).showMessage("Please agree to Terms and Conditions");
        }
    }

    private void hideSoftInput() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Validates the typed code against the current car, dates, location, pricing type and city
     * surge. On success the discount rows are filled and the code and amount are recorded for
     * later payment calls.
     */
    public void applyPromoCode(String promoCode) {

        String carId = null;
        try {
            carId = carModel.get_id();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without a session customerId keeps its earlier value, possibly null, and is still sent.
        try {
            customerId = SessionManager.getSession(getApplication()).getData().getCustomerID();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LoadingIndicator.show(this, "Loading...");
        double latitude = carModel.getLatitude();
        double longitude = carModel.getLongitude();
        System.out.println("latitude in apply promocode " + latitude);
        System.out.println("longitude apply promocode" + longitude);
        String deviceType = getResources().getString(R.string.DeviceType);
        String start = DateUtils.formatDate(DateUtils.toApiFormat(carModel.getStartDate()));
        String end = DateUtils.formatDate(DateUtils.toApiFormat(carModel.getEndDate()));
        // A missing or blank price info id is sent as "". It stays null only if reading it throws.
        String priceInfoId = null;
        try {
            priceInfoId = carModel.getPriceInfoID();
            priceInfoId = priceInfoId != null && !priceInfoId.equals("") ? priceInfoId : "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Surge charge for the intent's city, or 0 when the city is unknown.
        int surgeCharge = getSurgeCharge(city);
        int pricingType = carModel.getPricingTypesFare().get(0).getPricingType();
        int versionCode = DeviceUtils.getVersionCode(this);
        ApiClient.getService().applyPromoCode(promoCode, carModel.getPricingTypesFare().get(0).getHourlyFare(), "mobile", start, end, customerId, carId, latitude, longitude, priceInfoId, pricingType, deviceType, versionCode, surgeCharge, new Callback<String>() {
            @Override
            public void success(String result, Response response) {
                handleResponse(result, response);
            }

            void handleResponse(String json, Response response) {
                Log.e("startdate", startDateText);
                if (endDateText != null)
                    Logger.logMessage("endDate ", endDateText);
                if (startDateText != null)
                    Logger.logMessage("startDate", startDateText);
                if (customerId != null)
                    Logger.logMessage("customerID", customerId);
                LoadingIndicator.hide();
                Logger.logDebug("promo code response = ", json);

                try {
                    // The response must hold "data" with "promoCodeAmount". If either is missing
                    // the error is only printed, and the loader is already hidden by then.
                    JSONObject promoCodeObject = new JSONObject(json);
                    JSONObject promoData = promoCodeObject.getJSONObject("data");
                    double promoAmount = promoData.getDouble("promoCodeAmount");
                    promoLayout.setVisibility(View.GONE);
                    promoCodeEditText.setText("");
                    discountLayout.setVisibility(View.VISIBLE);
                    discountText.setText("\u20B9 " + DeviceUtils.priceFormat.format(promoAmount));

                    promoDetailLayout.setVisibility(View.VISIBLE);

                    // Colors just the code inside the sentence. For "SAVE10" the span covers
                    // characters 16 to 22, right after the 16-character prefix.
                    Spannable str = new SpannableString("Your promo code " + promoCode + " has been applied.");
                    str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.step_in_text_color)), "Your promo code ".length(),
                            "Your promo code ".length() + promoCode.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    promoDetailText.setText(str);

                    totalText.setText("\u20B9 " + DeviceUtils.priceFormat.format(carModel.getPricingTypesFare().get(0).getTotalAmount()));
                    promoCodeName = promoCode;
                    // Stored so startPayment and the modify request send this code and subtract
                    // this amount.
                    promoCodeAmount = promoAmount;

                    // The refund and pay texts come from the locally held fare's adjust amount,
                    // not from the promo response.
                    Double adjustAmount = carModel.getPricingTypesFare().get(0).getAdjustAmount();
                    if (adjustAmount < 0) {
                        adjustAmount = Math.abs(adjustAmount);
                        refundText.setText("Amount to be refunded");
                        refundAmountText.setText("\u20B9 " + DeviceUtils.priceFormat.format(adjustAmount));

                        // Deposit note appears only for a positive deposit, and for a refund the
                        // button reads "Proceed" instead of an amount.
                        if (carModel.getPricingTypesFare().get(0).getSecurityDeposit() > 0) {
                            securityDepositText.setVisibility(View.VISIBLE);
                            securityDepositText.setText("This amount is in addition to the \u20B9" + DeviceUtils.priceFormat.format(carModel.getPricingTypesFare().get(0).getSecurityDeposit().intValue()) + " security deposit that we will also refund");
                        }
                        confirmAndPayButton.setText("Proceed");


                    } else if (adjustAmount == 0) {
                        securityDepositText.setVisibility(View.GONE);
                        refundText.setText("Amount to be paid");
                        refundAmountText.setText("\u20B9 0 ");
                        confirmAndPayButton.setText("Pay " + getResources().getString(R.string.rupeeSymbol) + DeviceUtils.priceFormat.format(adjustAmount * 1) + " now");
                    } else {
                        securityDepositText.setVisibility(View.GONE);
                        refundText.setText("Amount to be paid");
                        refundAmountText.setText("\u20B9 " + DeviceUtils.priceFormat.format(adjustAmount * 1));
                        confirmAndPayButton.setText("Pay " + getResources().getString(R.string.rupeeSymbol) + DeviceUtils.priceFormat.format(adjustAmount * 1) + " now");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                LoadingIndicator.hide();
                ErrorHandler.handleError(BookingSummery.this, error);
            }
        });
    }

    /**
     * Reads the cached JSON array of city entries and returns the surgeCharge of the first entry
     * whose city matches case-insensitively. An empty cache, a parse error, no match or a null
     * city all give 0.
     */
    private int getSurgeCharge(String cityName) {
        int surgeCharge = 0;

        try {
            String cityData = PrefsManager.getInstance(this).getString(PreferenceKeys.CITY_SURGE_DATA, "");

            if (!TextUtils.isEmpty(cityData)) {
                JSONArray array = new JSONArray(cityData);
                for (int i = 0; i < array.length(); i++) {
                    String city = array.getJSONObject(i).optString("city");
                    if (city.equalsIgnoreCase(cityName)) {
                        // optInt yields 0 when the matching entry has no surgeCharge.
                        surgeCharge = array.getJSONObject(i).optInt("surgeCharge");
                        return surgeCharge;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return surgeCharge;
    }

    /**
     * Rebuilds the text with every URL span replaced by a URLSpanNoUnderline over the same range
     * and with the same URL. This keeps the link styling without the underline.
     */
    private void stripUrlSpans(TextView textView) {
        Spannable spannable = new SpannableString(textView.getText());
        URLSpan[] spans = spannable.getSpans(0, spannable.length(), URLSpan.class);

        for (URLSpan span : spans) {
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            spannable.removeSpan(span);
            span = new URLSpanNoUnderline(span.getURL());
            spannable.setSpan(span, start, end, 0);
        }
        textView.setText(spannable);
    }


    /**
     * Loads the selected car from the session into carModel and fills every summary row from it
     * and from the first pricing fare. Each row is shown or hidden based on its value.
     */
    public void populateBookingDetails() {
        carModel = SessionManager.getSelectedCar(this);
        // Visibility set here for the partial-amount button is decided again further down from the
        // first fare's new adjust amount, which gives its final state.
        boolean isFuelIncluded = carModel.getPricingTypesFare().get(0).isFuelIncluded();
        if (isFuelIncluded) {
            fuelIncluded = true;
            fuelBulletPointText.setText(getString(R.string.with_fuel_price_condition));
            if (carModel.getPricingTypesFareWithFuel().get(0).getNewAdjustAmount() != null) {
                partialAmountPayButton.setVisibility(View.VISIBLE);
            } else {
                partialAmountPayButton.setVisibility(View.GONE);
            }
        } else {
            fuelIncluded = false;
            fuelBulletPointText.setText(getString(R.string.fuel_return_text));
            if (carModel.getPricingTypesFare().get(0).getNewAdjustAmount() != null) {
                partialAmountPayButton.setVisibility(View.VISIBLE);
            } else {
                partialAmountPayButton.setVisibility(View.VISIBLE);
            }
        }
        try {
            if (fuelIncluded) {
                fuelText.setText("Included");
            } else {
                fuelText.setText("To be paid by you");
            }
        } catch (Exception e) {
            e.printStackTrace();
            fuelContainer.setVisibility(View.VISIBLE);
        }
        // An empty start or end date on the model falls back to the dates held by Booking and is
        // written back into the model.
        if (carModel.getStartDate().equals("")) {
            carModel.setStartDate(Booking.bookingStartDate);
        }
        if (carModel.getEndDate().equals("")) {
            carModel.setEndDate(Booking.bookingEndDate);
        }
        startDateEdit.setText(DateUtils.formatDisplay(carModel.getStartDate()));
        endDateEdit.setText(DateUtils.formatDisplay(carModel.getEndDate()));
        carNameText.setText(carModel.getProducer() + " " + carModel.getModel());
        seaterText.setText(carModel.getCarSeats() + " Seats");
        transmissionText.setText(" | " + carModel.getTransmission());
        fuelTypeText.setText(" | " + carModel.getFuelType());

        String imageurl = carModel.getThumbImage();

        Picasso.get().load(imageurl).fit().centerCrop().error(R.drawable.car_placeholder).into(carImage);

        // With a separate pickup location (hasPickupLocation == 1) delivery and pickup get one
        // line each. Otherwise one combined line is shown.
        if (Booking.bookingLocation.hasPickupLocation == 1) {
            locationText.setText("Delivery near: " + Booking.bookingLocation.getLocationString());
            location2Text.setVisibility(View.VISIBLE);
            location2Text.setText("Pickup near : " + Booking.bookingLocation.getLocationString2());
        } else {
            locationText.setText("Delivery and pickup near: " + Booking.bookingLocation.getLocationString());
        }

        // ISO forms of the dates are kept for logging in the promo response handler.
        startDateText = DateUtils.formatIso(carModel.getStartDate());
        endDateText = DateUtils.formatIso(carModel.getEndDate());
        double latitude = carModel.getLatitude();
        double longitude = carModel.getLongitude();
        String latLong = "" + latitude + "," + longitude;
        String apiUrl = AppConfig.getGoogleApiKey();
        // Static map image centered on the car's coordinates with one marker at zoom 17. The key
        // comes from AppConfig.
        String url = "https://maps.googleapis.com/maps/api/staticmap?center=" + latLong + "&markers=color:0x0EBAB4%7C" + latLong + "&zoom=17&maptype=roadmap&format=png&size=1000x1000&key=" + apiUrl;
        Logger.logDebug("URL = ", url);
        Picasso.get().load(url).into(mapImage);

        durationText.setText(carModel.getDuration());
        if (carModel.getPricingTypesFare().get(0).getModificationCharges() > 0) {
            modificationChargesLayout.setVisibility(View.VISIBLE);
            if (carModel.getPricingTypesFare().get(0).isShowInfoButton()) {
                modificationInfoImage.setVisibility(View.VISIBLE);
            } else {
                modificationInfoImage.setVisibility(View.GONE);
            }
        } else {
            modificationChargesLayout.setVisibility(View.GONE);
            modificationInfoImage.setVisibility(View.GONE);
        }

        // The refund row and deposit note appear only when a previous deposit exists. The adjust
        // amount below then sets their text.
        if (carModel.getPricingTypesFare().get(0).getPrevdepositAmount() > 0) {
            refundLayout.setVisibility(View.VISIBLE);
            securityDepositText.setVisibility(View.VISIBLE);
        } else {
            refundLayout.setVisibility(View.GONE);
            securityDepositText.setVisibility(View.GONE);
        }
        // Negative adjust amounts are refunds shown as positive values, with the deposit note. For
        // example, -800 shows 800 to be refunded, and 600 shows 600 to be paid.
        Double adjustAmount = carModel.getPricingTypesFare().get(0).getAdjustAmount();
        if (adjustAmount < 0) {
            adjustAmount = Math.abs(adjustAmount);
            refundText.setText("Amount to be refunded");
            refundAmountText.setText("\u20B9 " + DeviceUtils.priceFormat.format(adjustAmount));
            securityDepositText.setVisibility(View.VISIBLE);
            securityDepositText.setText("This amount is in addition to the \u20B9" + carModel.getPricingTypesFare().get(0).getSecurityDeposit().intValue() + " security deposit that we will also refund");
        } else {
            refundText.setText("Amount to be paid");
            refundAmountText.setText("\u20B9 " + DeviceUtils.priceFormat.format(adjustAmount * 1));
            securityDepositText.setVisibility(View.GONE);
        }

        discountLayout.setVisibility(View.GONE);
        // intValue truncates, so 249.9 in modification charges displays as 249.
        modifyChargesText.setText("\u20B9 " + carModel.getPricingTypesFare().get(0).getModificationCharges().intValue());
        bookingChargesText.setText("\u20B9 " + DeviceUtils.priceFormat.format(carModel.getPricingTypesFare().get(0).getBookingCharges().intValue()));
        taxIncludedText.setText(carModel.getFuelInsuranceTaxes() + "");
        homeDeliveryText.setText("\u20B9 " + DeviceUtils.priceFormat.format(carModel.getDoorStepDeliveryCharges()));
        securityChargesText.setText("\u20B9 " + carModel.getPricingTypesFare().get(0).getSecurityDeposit().intValue());

        totalText.setText("\u20B9 " + DeviceUtils.priceFormat.format(getTotalPayable()));
        freeKmText.setText(carModel.getFreeKMs() + "KMs/hr");
        String freeKmsDisplab = carModel.getPricingTypesFare().get(0).getFreeKmPerHourDisplay();
        // Free-km row appears only for a non-empty display string, and otherwise stays hidden as
        // set in bindViews.
        if (freeKmsDisplab != null && !freeKmsDisplab.equals("")) {
            freeKmsLayout.setVisibility(View.VISIBLE);
            freeKmsValue.setText(freeKmsDisplab);
        }

        // Each optional charge block is wrapped on its own, so a failure in one leaves the others
        // shown.
        try {
            RelativeLayout maintainChargeHolder = (RelativeLayout) findViewById(R.id.maintenanceChargeLayout);
            Double extraKmCharge = carModel.getPricingTypesFare().get(0).getMaintenanceChargePerKm();
            if (extraKmCharge > 0) {
                maintainChargeHolder.setVisibility(View.VISIBLE);
                extraKmChargeText.setText("\u20B9 " + extraKmCharge + "/Km");
            } else {
                maintainChargeHolder.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Double extraKmCharge = carModel.getPricingTypesFare().get(0).getKilometerTariff();
            if (extraKmCharge > 0) {
                extraKmChargeLayout.setVisibility(View.VISIBLE);
                extraKmChargeValue.setText("\u20B9 " + DeviceUtils.priceFormat.format(extraKmCharge) + "/Km");
            } else {
                extraKmChargeLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Double alreadyPaid = carModel.getPricingTypesFare().get(0).getPrevDepositAmount();
            if (alreadyPaid > 0) {
                alreadPaidContainer.setVisibility(View.VISIBLE);
                alreadyPaidValue.setText("\u20B9 " + DeviceUtils.priceFormat.format(alreadyPaid));
            } else {
                alreadPaidContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A non-null new adjust amount means a partial payment is offered. Its button shows that
        // amount, and otherwise the button, its value and the divider are hidden.
        if (carModel.getPricingTypesFare().get(0).getNewAdjustAmount() != null) {
            partialAmountValue.setVisibility(View.VISIBLE);
            partialAmountPayButton.setVisibility(View.VISIBLE);
            partialAmountValue.setText("Pay " + getResources().getString(R.string.rupeeSymbol) + DeviceUtils.priceFormat.format(carModel.getPricingTypesFare().get(0).getNewAdjustAmount()) + " now");
        } else {
            btnDivider.setVisibility(View.GONE);
            partialAmountValue.setVisibility(View.GONE);
            partialAmountPayButton.setVisibility(View.GONE);
        }
        // Payable amount is the adjust amount minus any applied credits, or 0 when nothing is due.
        confirmAndPayButton.setText("Pay " + getResources().getString(R.string.rupeeSymbol) + DeviceUtils.priceFormat.format(getPayableAmount()));

        if (carModel.getPricingTypesFare().get(0).isShowModificationText()) {
            modificationText.setVisibility(View.VISIBLE);
            modificationText.setText(carModel.getPricingTypesFare().get(0).getModificationText());
        } else {
            modificationText.setVisibility(View.GONE);
        }

        // Gold pricing needs both extras. A gold customer sees the int "goldCharges" value, which
        // defaults to 0.
        Intent intent = getIntent();
        if (intent != null && (intent.hasExtra("isGold") && intent.hasExtra("goldCharges"))) {

            boolean isGoldCustomer = intent.getBooleanExtra("isGold", false);
            if (isGoldCustomer) {
                goldPriceLayout.setVisibility(View.VISIBLE);
                int goldPrice = intent.getIntExtra("goldCharges", 0);
                goldPriceText.setText("\u20B9 " + goldPrice);
            } else {
                goldPriceLayout.setVisibility(View.GONE);
            }
        } else {
            goldPriceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Closes with the reverse slide animation.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.animation_from_left, R.anim.animation_to_right);
    }


    /**
     * Posts BookingDone before building the dialog, so subscribers are told even if showing the
     * dialog fails. OK is the only way out because the dialog cannot be cancelled.
     */
    public void showConfirmDialog(Activity activity, String title, Spannable message, String bookingIdToOpen) {
        EventBus.getDefault().post(new BookingDone(true));
        try {
            // An empty title becomes "Alert".
            if ("".equalsIgnoreCase(title))
                title = "Alert";

            final Dialog dialog = new Dialog(activity, R.style.Theme_AppCompat_Translucent);

            dialog.setContentView(R.layout.dialog_custom_msg);
            dialog.getWindow().getAttributes().dimAmount = 0.6f;
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            TextView textHead = (TextView) dialog.findViewById(R.id.textHead);
            TextView textMessage = (TextView) dialog.findViewById(R.id.textMessage);
            textMessage.setMovementMethod(new ScrollingMovementMethod());
            textHead.setText(title);
            textMessage.setText(message);
            ((Button) dialog.findViewById(R.id.btnOk)).setOnClickListener(new View.OnClickListener() {
                // After dismissing, the bookings are refetched so the details screen opens with
                // fresh data.
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    fetchAndOpenBooking(bookingIdToOpen);

                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Refetches all bookings, saves them as the booking session, and opens the details of the one
     * matching the customer booking id. A missing match, a failed request or an exception leads to
     * the splash screen instead.
     */
    @Override
    public void fetchAndOpenBooking(final String customerBookingId) {
        try {
            LoadingIndicator.show(this, "Confirming Booking");
            ApiClient.getBookingService().fetchBookings(SessionManager.getSession(BookingSummery.this).getData().getCustomerID(),
                    SessionManager.getSession(BookingSummery.this).getData().getAccessToken(), new Callback<MyAllBookings>() {
                        @Override
                        public void success(MyAllBookings myAllBookings, retrofit.client.Response response) {
                            handleBookings(myAllBookings, response);
                        }

                        void handleBookings(MyAllBookings myAllBookings, Response response) {
                            LoadingIndicator.hide();
                            Logger.logDebug("URL = ", response.getUrl());
                            // Saved before searching, so the details screen reads the fresh list
                            // at the found index.
                            SessionManager.saveBookingSession(BookingSummery.this, myAllBookings);
                            ArrayList<BookingDetail> bookingDetails = new ArrayList<BookingDetail>(SessionManager.getBookingSession(BookingSummery.this).getData().getBookingDetails());
                            int index = findBookingIndex(bookingDetails, customerBookingId);
                            if (index != -1) {
                                Intent detailsIntent = new Intent(BookingSummery.this, BookingDetails.class);
                                // Clears the task, so this summary and the screens under it are
                                // dropped when the details open.
                                detailsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                detailsIntent.putExtra("MyBookings", index);
                                detailsIntent.putExtra("booingID", customerBookingId);
                                detailsIntent.putExtra("fromMyBookings", false);
                                detailsIntent.putExtra("WhichFlow", BookingFlow.Modification.getValue());
                                startActivity(detailsIntent);
                                finish();
                            } else {
                                // Not found in the fresh list: restart from the splash screen.
                                goToSplash();
                            }


                        }

                        @Override
                        public void failure(RetrofitError error) {
                            LoadingIndicator.hide();
                            goToSplash();
                        }
                    });
        } catch (Exception e)
        {
            // Covers errors thrown before the request is sent, for example a missing session.
            LoadingIndicator.hide();
            e.printStackTrace();
            goToSplash();
        }
    }

    /**
     * Restarts from the splash screen in a fresh task and closes this activity.
     */
    private void goToSplash() {
        Intent intent = new Intent(BookingSummery.this, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Returns the position of the first booking whose customer booking id equals the given id,
     * ignoring case, or -1 when none matches.
     */
    @Override
    public int findBookingIndex(ArrayList<BookingDetail> bookingDetails, String bookingIdNew){
        int index = -1;
        for(BookingDetail bookingDetail : bookingDetails)
        {
            String bookingCustomerId =  bookingDetail.getBookingIDForCustomer();
            if(bookingCustomerId.equalsIgnoreCase(bookingIdNew))
            {
                index= bookingDetails.indexOf(bookingDetail);
                break;
            }
        }
        return index;
    }


    /**
     * Shows a promo that was already on the model when the screen opened. The discount row uses
     * the promoCodeAmount field, so callers set that field first.
     */
    private void showPromoApplied(String promoCode, String promoCodeAmount) {
        try {
            promoLayout.setVisibility(View.GONE);
            promoCodeEditText.setText("");
            discountLayout.setVisibility(View.VISIBLE);
            discountText.setText("\u20B9 " + DeviceUtils.priceFormat.format(this.promoCodeAmount));

            promoDetailLayout.setVisibility(View.VISIBLE);

            Spannable str = new SpannableString("Promo code " + promoCode + " is applied to this booking.");
            str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.step_in_text_color)), "Promo code ".length(), "Promo code ".length() + promoCode.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            promoDetailText.setText(str);

            totalText.setText("\u20B9 " + DeviceUtils.priceFormat.format(carModel.getPricingTypesFare().get(0).getTotalAmount()));

            // Same refund and pay split as the other promo paths, except a zero amount uses the
            // pay wording, and the pay button text is left unchanged.
            Double adjustAmount = carModel.getPricingTypesFare().get(0).getAdjustAmount();
            if (adjustAmount < 0) {
                adjustAmount = Math.abs(adjustAmount);
                refundText.setText("Amount to be refunded");
                refundAmountText.setText("\u20B9 " + DeviceUtils.priceFormat.format(adjustAmount));
                securityDepositText.setVisibility(View.VISIBLE);
                securityDepositText.setText("This amount is in addition to the \u20B9" + carModel.getPricingTypesFare().get(0).getSecurityDeposit().intValue() + " security deposit that we will also refund");

            } else {
                securityDepositText.setVisibility(View.GONE);
                refundText.setText("Amount to be paid");
                refundAmountText.setText("\u20B9 " + DeviceUtils.priceFormat.format(adjustAmount * 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same as showPromoApplied, but the amount goes to the cashback row and the discount row is
     * left hidden.
     */
    private void showCashbackApplied(String promoCode, double promoCodeAmount) {
        try {
            promoLayout.setVisibility(View.GONE);
            promoCodeEditText.setText("");
            cashbackLayout.setVisibility(View.VISIBLE);
            cashbackValue.setText("\u20B9 " + DeviceUtils.priceFormat.format(promoCodeAmount));

            promoDetailLayout.setVisibility(View.VISIBLE);

            Spannable str = new SpannableString("Promo code " + promoCode + " is applied to this booking.");
            str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.step_in_text_color)), "Promo code ".length(), "Promo code ".length() + promoCode.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            promoDetailText.setText(str);

            totalText.setText("\u20B9 " + DeviceUtils.priceFormat.format(carModel.getPricingTypesFare().get(0).getTotalAmount()));

            Double adjustAmount = carModel.getPricingTypesFare().get(0).getAdjustAmount();
            if (adjustAmount < 0) {
                adjustAmount = Math.abs(adjustAmount);
                refundText.setText("Amount to be refunded");
                refundAmountText.setText("\u20B9 " + DeviceUtils.priceFormat.format(adjustAmount));
                securityDepositText.setVisibility(View.VISIBLE);
                securityDepositText.setText("This amount is in addition to the \u20B9" + carModel.getPricingTypesFare().get(0).getSecurityDeposit().intValue() + " security deposit that we will also refund");

            } else {
                securityDepositText.setVisibility(View.GONE);
                refundText.setText("Amount to be paid");
                refundAmountText.setText("\u20B9 " + DeviceUtils.priceFormat.format(adjustAmount * 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * After returning from Login in the new-booking flow with a session now present, the simulated
     * click clears the promo and rebuilds the pay texts once. The flag is then reset.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isModification && returnedFromLogin) {
            if (SessionManager.getSession(getApplicationContext()) != null) {
                promoCrossButton.performClick();
                returnedFromLogin = false;
            }
        }
    }

    /**
     * Returns 0 while credits are off. With a positive balance it returns the smaller of balance
     * and amount, and a zero or negative balance is returned as is. For example, 1000 and 300 give
     * 300, 200 and 500 give 200, and -150 gives -150.
     */
    public double creditsToUse(double amount, double availableCredits) {
        if (creditsApplied) {
            if (availableCredits > 0) {
                return Math.min(availableCredits, amount);
            } else {
                return availableCredits;
            }
        } else {
            return 0.0;
        }
    }

    /**
     * Turns credits on or off and refreshes the credit rows and pay texts. Nothing changes except
     * hiding the offer row when no session data exists, nothing is owed (adjust amount at or below
     * 0), or the balance is exactly 0.
     */
    private void applyCredits(boolean isChecked) {
        if (SessionManager.getSession(getApplicationContext()).getData() == null
                || carModel.getPricingTypesFare().get(0).getAdjustAmount() <= 0
                || SessionManager.getSession(getApplicationContext()).getData().getRevvCredits() == 0) {
            creditsLayout.setVisibility(View.GONE);
            return;
        }

        // creditsApplied is set before the limit check. If the usable amount comes out 0 the
        // method returns with credits marked as applied but no row changed.
        if (isChecked) {
            creditsApplied = true;
            double creditsLimit = 0;
            try {
                creditsLimit = carModel.getPricingTypesFare().get(0).getCreditsLimit();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Usable credits here are capped by the fare's credit limit, which counts as 0 if it
            // cannot be read. For example, an adjust amount of 1000 with a limit of 400 gives 400.
            double creditsUsed = creditsToUse(carModel.getPricingTypesFare().get(0).getAdjustAmount(), creditsLimit);
            if (creditsUsed == 0.0) {
                return;
            }
            creditsUsedText.setText("\u20B9" + DeviceUtils.priceFormat.format(1 * creditsUsed));

            creditsChecked = isChecked;
            creditAppliedContainer.setVisibility(View.VISIBLE);
            creditsLayout.setVisibility(View.GONE);
            // Double.toString gives forms such as "400.0" in this message.
            String creditsMessage = Double.toString(creditsUsed);
            SpannableString message = new SpannableString(creditsMessage + " motrix cash have been applied.");
            applyCreditText.setVisibility(View.VISIBLE);
            applyCreditText.setText(message);
            applyCreditText.setTextColor(Color.WHITE);
            creditLayout.setVisibility(View.VISIBLE);
            // Payable uses the session balance through getPayableAmount, while the used-credits
            // row above uses the fare limit.
            refundAmountText.setText("\u20B9 " + DeviceUtils.priceFormat.format(getPayableAmount()));
            totalText.setText(DeviceUtils.priceFormat.format(getTotalPayable()));
            confirmAndPayButton.setText("Pay " + getResources().getString(R.string.rupeeSymbol) + DeviceUtils.priceFormat.format(getPayableAmount()) + " now");

        } else {

            // Turning credits off hides every credit row and recomputes the pay texts with no
            // deduction. The offer text shows the fare limit when it is positive.
            creditsApplied = false;
            creditsChecked = isChecked;
            creditAppliedContainer.setVisibility(View.GONE);
            creditsLayout.setVisibility(View.GONE);
            applyCreditText.setVisibility(View.GONE);
            creditLayout.setVisibility(View.GONE);
            refundAmountText.setText("\u20B9 " + DeviceUtils.priceFormat.format(getPayableAmount()));
            String credits = DeviceUtils.priceFormat.format(SessionManager.getSession(getApplicationContext()).getData().getRevvCredits());
            double creditsLimit = 0;
            try {
                creditsLimit = carModel.getPricingTypesFare().get(0).getCreditsLimit();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (creditsLimit > 0) {
                balanceCreditsText.setText("(You can pay Rs " + DeviceUtils.priceFormat.format(creditsLimit) + " from your credits)");
            } else {
                creditLayout.setVisibility(View.GONE);
            }
            totalText.setText(DeviceUtils.priceFormat.format(getTotalPayable()));
            confirmAndPayButton.setText("Pay " + getResources().getString(R.string.rupeeSymbol) + DeviceUtils.priceFormat.format(getPayableAmount()) + " now");

        }
    }

    /**
     * Returns the positive adjust amount minus usable credits, or 0 when nothing is owed. For
     * example, 1200 with a balance of 500 gives 700 when applied and 1200 when not, and -300 gives
     * 0.
     */
    public double getPayableAmount() {
        double availableCredits = SessionManager.getSession(getApplicationContext()).getData().getRevvCredits();
        double creditsUsed = creditsToUse(carModel.getPricingTypesFare().get(0).getAdjustAmount(), availableCredits);
        double payableAmount = carModel.getPricingTypesFare().get(0).getAdjustAmount() > 0 ? carModel.getPricingTypesFare().get(0).getAdjustAmount() - creditsUsed : 0;
        return payableAmount;
    }

    /**
     * Returns the first fare's total amount. The credit values computed here do not change the
     * result.
     */
    public double getTotalPayable() {
        double totalPayable = carModel.getPricingTypesFare().get(0).getTotalAmount();

        double usedCredits = 0;
        double adjustAmount = carModel.getPricingTypesFare().get(0).getAdjustAmount();
        double userCredits = SessionManager.getSession(getApplicationContext()).getData().getRevvCredits();
        usedCredits = creditsToUse(adjustAmount, userCredits);

        return totalPayable;

    }


    /**
     * Accept callback from the terms dialog for new bookings.
     */
    @Override
    public void onTermsAgreed() {
        startPayment();
    }

    /**
     * Requests the price for the current car, dates, locations, promo, credit choice and partial
     * flag. A positive price opens the payment screen with everything needed to finish, and
     * otherwise the booking is modified directly through proceedToPayment.
     */
    private void startPayment() {
        try {
            String deviceId;
            String customerId = SessionManager.getSession(this).getData().getCustomerID();
            String accessToken = SessionManager.getSession(this).getData().getAccessToken();
            String modifiedBookingId = bookingId;
            String carId = carModel.get_id();
            String startDateToSend = DateUtils.toApiFormat(carModel.getStartDate());
            String endDateToSend = DateUtils.toApiFormat(carModel.getEndDate());
            double dropLatitude, dropLongitude;
            String deviceType = getResources().getString(R.string.DeviceType);
            String pickUpLocation = Booking.bookingLocation.locationString;
            double pickupLatitude = carModel.getLatitude();
            double pickupLongitude = carModel.getLongitude();

            // The car's second coordinates are the drop point only when both are non-zero. For
            // example, a latitude of 0 makes drop equal pickup.
            if (carModel.getLatitude2() != 0 && carModel.getLongitude2() != 0) {
                dropLatitude = carModel.getLatitude2();
                dropLongitude = carModel.getLongitude2();
            } else {
                dropLatitude = pickupLatitude;
                dropLongitude = pickupLongitude;
            }

            String locationString = Booking.bookingLocation.getLocationString();
            // The drop text uses the second location string when a separate pickup location is
            // set.
            String dropLocation = Booking.bookingLocation.hasPickupLocation == 1 ? Booking.bookingLocation.getLocationString2() : locationString;

            PricingTypesFare pricingTypesFare = carModel.getPricingTypesFare().get(0);
            double modify = carModel.getPricingTypesFare().get(0).getModificationCharges();
            double bookingCharges = carModel.getPricingTypesFare().get(0).getBookingCharges();
            double modificationCharges = modify;
            String promoCode = promoCodeName;
            carModel.getPricingTypesFare().get(0).getPromoCodeAmount().doubleValue();
            deviceId = DeviceUtils.getDeviceId(this);
            double totalAmount = carModel.getPricingTypesFare().get(0).getTotalAmount();
            LoadingIndicator.show(this, "Loading...");
            // Final copies are needed because the anonymous callback cannot capture dropLatitude
            // and dropLongitude, which are assigned in two branches.
            final double dropLat = dropLatitude, dropLong = dropLongitude;

            // The service city comes from the stored booking at bookingPosition, so that entry
            // must exist before the request is built.
            ApiClient.getService().fetchModificationPrice(customerId, modifiedBookingId, accessToken, carId, startDateToSend, endDateToSend, pickupLatitude, pickupLongitude, dropLatitude, dropLongitude, promoCode, deviceType, deviceId,
                    pricingTypesFare.getPricingType(), creditsApplied, false, null, null,
                    partialPayment, SessionManager.getBookingSession(getApplicationContext()).getData().
                            getBookingDetails().get(bookingPosition).getServiceCityId(), new Callback<String>() {
                        @Override
                        public void success(String s, Response response) {
                            handleResponse(s, response);
                        }

                        void handleResponse(String carModelJson, Response response) {
                            try {
                                double newPayAdjustAmount = 0;
                                String priceInfoId = "";
                                int paymentMode;
                                LoadingIndicator.hide();
                                Logger.logMessage("carModelJson", carModelJson);
                                JSONObject jsonObj = new JSONObject(carModelJson);
                                JSONObject carModelObject = jsonObj.getJSONObject("data");
                                // The response's "data" must hold adjustAmount, paymentMode and
                                // priceInfoId. A missing key is only printed and neither the
                                // payment screen nor the modify request starts.
                                newPayAdjustAmount = carModelObject.getDouble("adjustAmount");
                                paymentMode = carModelObject.getInt("paymentMode");
                                // The token is cleared when absent so a value from an earlier
                                // response is not forwarded.
                                if (carModelObject.has("paytmSsoToken")) {
                                    paytmSsoToken = carModelObject.getString("paytmSsoToken");
                                } else {
                                    paytmSsoToken = null;
                                }
                                priceInfoId = carModelObject.getString("priceInfoId");

                                // Only a positive amount needs a payment screen. Zero or less goes
                                // straight to the modify request, with priceInfoId passed as its
                                // amount info.
                                if (newPayAdjustAmount > 0) {
                                    RTModificationPriceInfo priceInfo = new RTModificationPriceInfo(bookingId, carId, startDateToSend, endDateToSend, pickupLatitude, pickupLongitude, dropLat, dropLong, promoCode, pricingTypesFare.getPricingType(), creditsApplied, SessionManager.getBookingSession(getApplicationContext()).getData().
                                            getBookingDetails().get(bookingPosition).getServiceCityId(),
                                            pickUpLocation, dropLocation, promoCodeAmount,
                                            zipcode, carInfoId, bookingCharges,
                                            modificationCharges, totalAmount - promoCodeAmount, partialPayment);

                                    // The payment info carries the total minus the promo discount.
                                    // For example, 3000 and 250 give 2750.
                                    openPaymentScreen(priceInfo, newPayAdjustAmount, paymentMode);
                                } else {
                                    proceedToPayment(priceInfoId, newPayAdjustAmount, paymentMode);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void failure(RetrofitError error) {
                            LoadingIndicator.hide();
                            ErrorHandler.handleError(BookingSummery.this, error);
                        }
                    });

        } catch (Exception exp) {
            exp.printStackTrace();
            LoadingIndicator.hide();
        }
    }


    /**
     * Starts the payment screen for the modification flow with the amount, payment mode, price
     * info, booking type and token.
     */
    private void openPaymentScreen(RTModificationPriceInfo priceInfo, double payableAmount, int paymentMode) {
        Intent i = new Intent(this, RevvSeamLessSetPayment.class);
        i.putExtra("amount", payableAmount);
        i.putExtra("whichFlow", BookingFlow.Modification.getValue());
        i.putExtra("rtModificationPriceInfo", priceInfo);
        i.putExtra("paymentMode", paymentMode);
        i.putExtra("bookingType", BookingType.BOOKING_TYPE_RT.getValue());
        i.putExtra("paytmSsoToken",paytmSsoToken);
        startActivity(i);
    }

    /**
     * Warns that credits cannot be used with the partial payment. The message shows the amount
     * that would remain to pay on delivery, and cancelling leaves everything as it was.
     */
    public void showRemoveCreditsDialog(double creditsAmount) {
        try {
            String msg = "Motrix credits cannot be used with this payment option. You will need to pay balance "
                    + getString(R.string.rupeeSymbol) + " " + DeviceUtils.priceFormat.format(creditsAmount) + " upon delivery";
            final Dialog dialog = new Dialog(this, R.style.Theme_AppCompat_Translucent);

            dialog.setContentView(R.layout.remove_credits_for_paylater);
            dialog.getWindow().getAttributes().dimAmount = 0.6f;
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            TextView textMessage = (TextView) dialog.findViewById(R.id.textMessage);
            textMessage.setMovementMethod(new ScrollingMovementMethod());
            textMessage.setText(msg);
            Button removeCreditsButton = (Button) dialog.findViewById(R.id.okRemoveCredits);
            removeCreditsButton.setText("Ok, don't use Motrix cash");
            ((Button) dialog.findViewById(R.id.cancelDialog)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Order matters: the simulated cross click turns credits off first, so the second
            // simulated click on the partial-amount button takes its non-credit branch and starts
            // a partial payment.
            removeCreditsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    creditCrossButton.performClick();
                    partialAmountPayButton.performClick();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
