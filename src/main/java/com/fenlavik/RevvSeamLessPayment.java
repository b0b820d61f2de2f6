/*
 * Runs the in-app payment screen for one booking. It reads the booking id, amount and flags from
 * the launching intent and starts a 15-minute countdown that cancels the booking when it runs out.
 * Only selectRazorpay inflates the layout with the card, net banking, wallet and pay-later
 * sections. Each pay action asks ApiClient.createPayment for a payment reference, then submits a
 * Razorpay request with that reference as the order id, shown in an embedded WebView. Success
 * leads to fetchAndOpenBooking, which reloads bookings and opens BookingDetails, while back
 * presses, timeouts and failed results lead to cancelBooking. syncUserProfile instead passes the
 * same extras to PaytmNonSeamless.
 */
package com.fenlavik;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;
import com.razorpay.Razorpay;
import com.fenlavik.adapters.BankSpinnerAdapter;
import com.fenlavik.adapters.NetBankingAdapter;
import com.fenlavik.adapters.WalletsAdapter;
import com.fenlavik.analytics.AnalyticsTracker;
import com.fenlavik.tracking.AnalyticsEvent2;
import com.fenlavik.constants.PaymentMethod;
import com.fenlavik.customdialogs.DialogHelper;
import com.fenlavik.gcm.MyFirebaseMessagingService;
import com.fenlavik.interfaces.PaymentCallback;
import com.fenlavik.loadingindicator.LoadingIndicator;
import com.fenlavik.modules.home.model.bookings.BookingDetail;
import com.fenlavik.modules.home.model.bookings.MyAllBookings;
import com.fenlavik.modules.payment.model.RazorpayNetBanking;
import com.fenlavik.models.razorpay.RazorpayWallet;
import com.fenlavik.network.ApiClient;
import com.fenlavik.utils.DeviceUtils;
import com.fenlavik.utils.ErrorHandler;
import com.fenlavik.utils.FourDigitCardFormatWatcher;
import com.fenlavik.utils.GridSpacingDecoration;
import com.fenlavik.utils.Logger;
import com.fenlavik.utils.SessionManager;
import com.fenlavik.utils.enums.BookingFlow;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The activity is its own PaymentCallback, so the gateway choice (selectRazorpay, syncUserProfile,
 * selectPayU) and booking confirmation arrive here. It is also the click listener for every
 * section header and pay button, and the item listener for the bank spinner.
 */
public class RevvSeamLessPayment extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, PaymentCallback {

    /**
     * Created in onCreate, given the hidden WebView in bindViews, then used for card-number
     * checks, for submitting payments and for back handling.
     */
    private Razorpay razorpay;

    /**
     * Points back at this same activity; nothing else is assigned to it.
     */
    private PaymentCallback paymentCallback;

    private TextView cardNumberError;
    private RelativeLayout cardTypeLayout;

    private RelativeLayout walletsLayout;

    private RelativeLayout payLaterLayout;

    private RelativeLayout netBankingLayout;
    private LinearLayout bankNamesLayout;

    private LinearLayout payLaterDetailLayout;

    private LinearLayout cardDetailFields;

    private TextView displayAmount;

    private ImageView cardArrowImage;
    private ImageView walletsArrowImage;
    private ImageView payLaterArrowImage;
    private ImageView netBankingArrowImage;
    private ImageView backButton;

    private Button cardPayButton;
    private Button netBankingPayButton;


    private EditText cardNumberField;
    private EditText expiryField;
    private EditText cvvField;
    private EditText cardHolderField;

    private TextView cardTitle;
    private TextView walletsTitle;
    private TextView netBankingTitle;
    private TextView payLaterTitle;

    private View payLaterLine;

    private RecyclerView netBankingRecyclerView;
    private ArrayList<RazorpayNetBanking> netBankingList;
    private ArrayList<RazorpayNetBanking> popularBankList;
    private NetBankingAdapter netBankingAdapter;
    private RecyclerView walletsRecyclerView;
    private ArrayList<RazorpayWallet> wallets;
    private WalletsAdapter walletsAdapter;

    private String[] bankCodes;
    private String[] bankNames;

    /**
     * Open or closed state of the net banking and card sections, flipped and read in onClick. The
     * wallet and pay-later sections use the visibility of their views as their state instead.
     */
    boolean netBankingExpanded = false;
    boolean cardDetailsExpanded = false;

    double promoCodeAmount = 0;
    String promoCodeName = "";
    boolean preAuth = false;
    private boolean useEpay = false;
    private boolean partialAmount = false;
    private WebView paymentWebView;
    private Spinner bankSpinner;
    private BankSpinnerAdapter bankSpinnerAdapter;

    /**
     * Stays 0 unless the intent carries "whichFlow". It is compared with BookingFlow values and
     * forwarded to the next screen.
     */
    private int whichFlow;

    /**
     * Card fields are written by validateCardForm, each one only when that part passes, and read
     * by submitRazorpayPayment when the method is card.
     */
    private String cardNumber = null;
    private String cvv = null;
    private String expiryYear = null;
    private String expiryMonth = null;
    private String cardHolderName = null;
    /**
     * Booking amount in rupees from the intent. A value of 0 or below makes readIntentExtras look
     * up the booking instead of preparing a payment.
     */
    private double amount = 0;
    private CountDownTimer sessionTimer;

    private String bookingId = null;
    private String paytmRefId = null;
    private boolean timerCancelled = false;
    private boolean isPartialPayment = false;
    /**
     * Keeps its initial value of 1 everywhere in this class and is passed to BookingDetails as
     * "paymentMode".
     */
    private int paymentMode = 1;
    private HashMap<String, String> extras = new HashMap<>();
    private String ePayOrderId = null;
    private String[] popularBankCodes = {"HDFC", "SBIN", "ICIC", "UTIB", "YESB", "KKBK"};
    /**
     * Set by onItemSelected. It stays null while the placeholder entry (null code) is selected,
     * and it is sent as the "bank" field of a net banking payment.
     */
    private String selectedBankCode = null;
    /**
     * Name of the wallet tapped in the wallets list. A wallet order is only started when it is
     * non-null.
     */
    private String selectedWallet = null;


    /**
     * Builds the SDK client, starts the session countdown and reads the intent extras, but sets no
     * content view. The payment layout appears only when setupPaymentView runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        razorpay = new Razorpay(this, getString(R.string.razorpayTestKey));

        paymentCallback = this;

        //Session timeout after which the booking is cancelled and this page is closed.
        sessionTimer = new CountDownTimer(15 * 60 * 1000, 60 * 1000) {
            // Fires once a minute over 15 * 60 * 1000 = 900000 ms, so the first log shows about
            // 900 seconds remaining.
            public void onTick(long millisUntilFinished) {
                Log.e("seconds remaining: ", "" + millisUntilFinished / 1000);

                // Lets other code stop the countdown by setting the flag; the check only takes
                // effect on the next minute tick.
                if (timerCancelled) {
                    sessionTimer.cancel();
                }
            }

            // Reached only if no path has cancelled the timer within 15 minutes. The booking is
            // cancelled server-side and the screen closes.
            public void onFinish() {
                Toast.makeText(RevvSeamLessPayment.this, "Session Expired", Toast.LENGTH_LONG).show();
                Log.e("RevvSeamLessPayment", "Session Expired called");
                RevvSeamLessPayment.this.cancelBooking(RevvSeamLessPayment.this.bookingId);
                RevvSeamLessPayment.this.finish();
            }
        }.start();

        readIntentExtras();
    }

    /**
     * Copies each extra into its field only when present, so absent extras keep the field
     * defaults, such as amount 0 and whichFlow 0.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {

            if (intent.hasExtra("isPartialPayment")) {
                isPartialPayment = intent.getBooleanExtra("isPartialPayment", false);
            }

            if (intent.hasExtra("whichFlow")) {
                whichFlow = intent.getIntExtra("whichFlow", 999);
                Log.e("whichFlow", String.valueOf(whichFlow));
            }
            // bookingId has to be read before the amount check below, because a non-positive
            // amount hands this id straight to fetchAndOpenBooking.
            if (intent.hasExtra("bookingID")) {
                bookingId = intent.getStringExtra("bookingID");
            }
            // Uses the whichFlow value read just above; for a partial payment, pending
            // notifications are cleared through MyFirebaseMessagingService.
            if (whichFlow == BookingFlow.PartialPayment.getValue()) {
                MyFirebaseMessagingService.clearNotifications(getApplicationContext());
            }
            if (intent.hasExtra("paytm_ref_id")) {
                paytmRefId = intent.getStringExtra("paytm_ref_id");
            }
            if (intent.hasExtra("bookingID")) {
                bookingId = intent.getStringExtra("bookingID");
            }
            if (intent.hasExtra("promoCodeAmount")) {
                promoCodeAmount = intent.getDoubleExtra("promoCodeAmount", 0);
            }
            if (intent.hasExtra("amount")) {//booking amount
                amount = intent.getDoubleExtra("amount", 0);
                // An amount of 0 or below means nothing is to be charged, so the booking is
                // fetched and opened at once. The return skips every extra after this point, so
                // promoCodeName, preAuth, useEpay, partialAmount and ePayOrderId keep their
                // defaults.
                if (amount == 0 || amount < 0) {
                    fetchAndOpenBooking(bookingId);
                    return;
                }
            }
            if (intent.hasExtra("promoCodeName")) {
                promoCodeName = intent.getStringExtra("promoCodeName");
            }
            if (intent.hasExtra("whichFlow")) {
                whichFlow = intent.getIntExtra("whichFlow", 999);
                Log.e("whichFlow", String.valueOf(whichFlow));
                if (whichFlow == BookingFlow.PartialPayment.getValue()) {
                    MyFirebaseMessagingService.clearNotifications(getApplicationContext());
                }
            }
            if (intent.hasExtra("isPreAuth")) {
                preAuth = intent.getBooleanExtra("isPreAuth", false);
            }
            if (intent.hasExtra("isUseEpay")) {
                useEpay = intent.getBooleanExtra("isUseEpay", false);
            }
            if (intent.hasExtra("isPartialAmount")) {
                partialAmount = intent.getBooleanExtra("isPartialAmount", false);
            }

            // Pay-later is only offered when this id is present; see updatePayLaterVisibility.
            if (intent.hasExtra("ePayOrderId")) {
                ePayOrderId = intent.getStringExtra("ePayOrderId");
            }
            Log.d("epayLaterContainer", Boolean.toString(useEpay));

        }
    }


    /**
     * Shows the pay-later row and its divider only when all four conditions hold. For example,
     * useEpay true, creation flow, no partial amount and an ePayOrderId of "X" show it, while a
     * missing ePayOrderId alone hides both.
     */
    private void updatePayLaterVisibility() {
        if (useEpay && whichFlow == BookingFlow.Creation.getValue() && !partialAmount && ePayOrderId != null) {
            payLaterLayout.setVisibility(View.VISIBLE);
            payLaterLine.setVisibility(View.VISIBLE);
        } else {
            payLaterLayout.setVisibility(View.GONE);
            payLaterLine.setVisibility(View.GONE);
        }
    }

    /**
     * This is called from selectRazorpay, not onCreate, so the layout is inflated only when the
     * card, net banking and wallet gateway is chosen. bindViews must run before any listener or
     * visibility change because it assigns every view field.
     */
    private void setupPaymentView() {
        setContentView(R.layout.revv_seamless_payment_options);
        bindViews();
        updatePayLaterVisibility();
        cardTypeLayout.setOnClickListener(this);
        // Starts the card form collapsed, matching cardDetailsExpanded's initial false, so the
        // first header tap opens it.
        cardDetailFields.setVisibility(View.GONE);
        cardPayButton.setOnClickListener(this);
        setupCardFields();
        // The amount is appended as a Java double after a currency-sign escape, so 1499.5 prints
        // as "1499.5" and 1500 as "1500.0".
        displayAmount.setText("\u20B9 " + this.amount);
        setupWalletsList();
        setupNetBankingList();
    }

    /**
     * The wallet list uses a vertical linear layout. Nested scrolling is turned off so the list
     * scrolls with the surrounding page.
     */
    private void setupWalletsList() {
        walletsAdapter = new WalletsAdapter(this, wallets, new WalletsAdapter.OnWalletClickListener() {
            @Override
            public void onWalletSelected(RazorpayWallet wallet) {
                // Tapping a wallet starts the order immediately; the wallet section has no
                // separate pay button.
                selectedWallet = wallet.getWalletName();
                if (selectedWallet != null) {
                    createOrder(PaymentMethod.METHOD_WALLET.getValue());
                }
            }
        });
        walletsRecyclerView.setHasFixedSize(true);
        walletsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        walletsRecyclerView.setAdapter(walletsAdapter);
        ViewCompat.setNestedScrollingEnabled(walletsRecyclerView, false);
    }

    /**
     * Shows the popular banks as a three-column grid with 5 of spacing per item. A tap there
     * drives the same spinner that lists every bank.
     */
    private void setupNetBankingList() {
        netBankingAdapter = new NetBankingAdapter(this, popularBankList, new NetBankingAdapter.OnBankClickListener() {
            @Override
            public void onBankSelected(RazorpayNetBanking selectedBank, int position) {
                int index = netBankingList.indexOf(selectedBank);
                // Moving the spinner to the tapped bank fires onItemSelected, which stores the
                // bank code and enables the net banking pay button. The tap path and the spinner
                // path therefore end in the same state.
                bankSpinner.setSelection(index);
                netBankingAdapter.setSelectedPosition(position);
                netBankingAdapter.notifyDataSetChanged();

            }
        });
        netBankingRecyclerView.setHasFixedSize(true);
        netBankingRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        netBankingRecyclerView.setAdapter(netBankingAdapter);
        netBankingRecyclerView.addItemDecoration(new GridSpacingDecoration(5));
        ViewCompat.setNestedScrollingEnabled(netBankingRecyclerView, false);
    }

    /**
     * Hands the payment over to PaytmNonSeamless with the same booking extras plus the given
     * pre-auth flag. This activity finishes, so the user cannot return to it.
     */
    private void openPaytmPage(boolean isPreAuth) {

        // The countdown is stopped first, so an expiry cannot cancel a booking that the next
        // screen is still paying for.
        if (sessionTimer != null) {
            Log.e("cancel timer", "going to paytm page");
            sessionTimer.cancel();
        }
        Intent intent = new Intent(this, PaytmNonSeamless.class);
        intent.putExtra("paytm_ref_id", paytmRefId);
        intent.putExtra("bookingID", bookingId);
        intent.putExtra("promoCodeAmount", promoCodeAmount);
        intent.putExtra("promoCodeName", promoCodeName);
        intent.putExtra("amount", amount);
        intent.putExtra("whichFlow", whichFlow);
        intent.putExtra("isPreAuth", isPreAuth);
        startActivity(intent);
        finish();
    }

    /**
     * Strips the grouping spaces before checking. An empty field counts as invalid and shows the
     * error, unlike the typing check, which hides it.
     */
    private void validateCardNumber() {
        String cardNumber = cardNumberField.getText().toString().trim().replaceAll(" ", "");
        if (cardNumber.length() > 0 && razorpay.isValidCardNumber(cardNumber)) {
            cardNumberError.setVisibility(View.GONE);
        } else {
            cardNumberError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wires the card form: live and on-blur card-number checks, automatic MM/YY slash insertion,
     * and length limits on expiry and CVV.
     */
    private void setupCardFields() {
        cardNumberField.addTextChangedListener(new FourDigitCardFormatWatcher(cardNumberField, new FourDigitCardFormatWatcher.MyCustomInterface() {
            @Override
            public void MyTextChanged(CharSequence charSequence, int start, int before, int count) {
                // 19 characters is a full 16-digit number in four groups of four with three spaces
                // between them, e.g. "4111 1111 1111 1111". Only at that length is the number
                // checked.
                if (charSequence.toString().length() == 19) {
                    String cardNumber = charSequence.toString().replaceAll(" ", "");
                    if (razorpay.isValidCardNumber(cardNumber)) {
                        cardNumberError.setVisibility(View.GONE);
                    } else {
                        cardNumberError.setVisibility(View.VISIBLE);
                    }
                } else {
                    // The error is hidden while the number is still incomplete, so a partial entry
                    // is not flagged until focus leaves the field.
                    cardNumberError.setVisibility(View.GONE);
                }
            }
        }));
        // Losing focus runs the full check, so a partial or empty number shows the error then.
        cardNumberField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    validateCardNumber();
                }
            }
        });

        // Five characters fits exactly "MM/YY".
        expiryField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        expiryField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Inserts the slash between month and year while typing
                if (count > 0) {
                    // Runs only when characters were inserted (count > 0), so deleting text never
                    // re-adds the slash.
                    String data = expiryField.getText().toString();
                    // After two typed digits, e.g. "12", the text becomes "12/" with the cursor at
                    // the end. The "//" replace collapses a doubled slash if one is already
                    // present.
                    if (data.length() == 2) {
                        data = expiryField.getText().toString().replace("/", "");
                        StringBuffer newDataString = new StringBuffer(data);
                        newDataString.insert(2, "/");
                        expiryField.setText(newDataString.toString().replace("//", "/"));
                        expiryField.setSelection(expiryField.getText().length());
                    }
                    // Handles a cursor at position 3 without a slash. For example, if the user
                    // deletes the slash from "12/" and types "3", the text "123" becomes "12/3".
                    if (expiryField.getSelectionEnd() == 3) {
                        StringBuffer newDataString = new StringBuffer(data);
                        newDataString.insert(2, "/");
                        expiryField.setText(newDataString.toString().replace("//", "/"));
                        expiryField.setSelection(expiryField.getText().length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // CVV is capped at three characters, the same length validateCardForm requires.
        cvvField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        cvvField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Assigns every view field and attaches listeners. Runs on each setupPaymentView call, right
     * after the layout is inflated.
     */
    private void bindViews() {
        cardTitle = findViewById(R.id.ccdcTitle);
        cardTitle.setTypeface(null, Typeface.BOLD);
        netBankingTitle = findViewById(R.id.netBankingTitle);
        netBankingTitle.setTypeface(null, Typeface.BOLD);
        walletsTitle = findViewById(R.id.walletsTitle);
        walletsTitle.setTypeface(null, Typeface.BOLD);
        payLaterTitle = findViewById(R.id.payLaterTitle);
        payLaterTitle.setTypeface(null, Typeface.BOLD);
        cardNumberError = findViewById(R.id.txtCardNumberError);
        cardNumberError.setVisibility(View.GONE);
        cardTypeLayout = findViewById(R.id.cardTypeLayout);
        cardDetailFields = findViewById(R.id.card_detail_fields);
        cardArrowImage = findViewById(R.id.cardTypeLayoutArrowImage);
        cardPayButton = findViewById(R.id.button_card_make_payment);
        cardNumberField = findViewById(R.id.edit_text_card_number);
        cardHolderField = findViewById(R.id.edit_text_card_holder_name);
        expiryField = findViewById(R.id.edit_text_expiry_month);
        cvvField = findViewById(R.id.edit_text_card_cvv);
        paymentWebView = findViewById(R.id.payment_webview);
        paymentWebView.setVisibility(View.GONE);
        // The SDK renders its payment pages in this WebView. It stays hidden until
        // submitRazorpayPayment shows it.
        razorpay.setWebView(paymentWebView);
        walletsLayout = (RelativeLayout) findViewById(R.id.payViaWallets);
        walletsLayout.setOnClickListener(this);
        walletsRecyclerView = (RecyclerView) findViewById(R.id.rcWallets);
        walletsArrowImage = (ImageView) findViewById(R.id.walletsLayoutArrowImage);
        payLaterLine = findViewById(R.id.payLaterLineView);
        payLaterLayout = findViewById(R.id.mLytPayLater);
        payLaterLayout.setOnClickListener(this);
        payLaterDetailLayout = (LinearLayout) findViewById(R.id.mLytPayLaterDetail);
        payLaterDetailLayout.setOnClickListener(this);
        payLaterDetailLayout.setVisibility(View.GONE);
        payLaterArrowImage = (ImageView) findViewById(R.id.payLaterLayoutArrowImage);
        netBankingRecyclerView = (RecyclerView) findViewById(R.id.rcNetbanking);
        netBankingLayout = findViewById(R.id.internetbanking);
        netBankingPayButton = (Button) findViewById(R.id.netBankingPayNow);
        netBankingPayButton.setOnClickListener(this);
        // Net banking payment stays disabled until the spinner selects an entry with a bank code.
        netBankingPayButton.setEnabled(false);
        netBankingArrowImage = findViewById(R.id.internetBankingLayoutArrowImage);
        bankNamesLayout = findViewById(R.id.spinnerLayoutBankNames);
        // Has to run before the spinner adapter is built, since that adapter and
        // setupNetBankingList read the lists filled here.
        initBankLists();
        netBankingLayout.setOnClickListener(this);
        bankSpinnerAdapter = new BankSpinnerAdapter(this, netBankingList);
        bankSpinner = (Spinner) findViewById(R.id.spinnerNetBanking);
        bankSpinner.setAdapter(bankSpinnerAdapter);
        bankSpinner.setOnItemSelectedListener(this);
        // Bank choices start collapsed; the net banking header toggles them.
        bankNamesLayout.setVisibility(View.GONE);
        displayAmount = (TextView) findViewById(R.id.displayAmount);
        backButton = (ImageView) findViewById(R.id.backBtn);
        backButton.setOnClickListener(this);
    }

    private void initBankLists() {
        // bankCodes and bankNames are parallel arrays read by the same index, so an entry added to
        // one needs its partner at the same position in the other.
        bankCodes = new String[]{"", "ALLB", "ADBB", "AXIB", "BBKB", "BBCB", "BBRB", "BOIB",
                "BOMB", "CABB", "CSBN", "CBIB", "CITNB", "CUBB", "CRPB", "DCBCORP", "DENN",
                "DSHB", "DCBB", "FEDB", "HDFB", "ICIB", "INDB", "INOB", "INIB", "IDBB", "INGB",
                "JAKB", "KRKB", "KRVB", "KRVB", "162B", "LVCB", "LVRB", "OBCB", "PNBB", "CPNB",
                "RTN", "SRSWT", "SVCB", "SOIB", "SDCB", "SBBJB", "SBHB", "SBIB", "SBMB", "SBPB",
                "SBTB", "UBIBC", "UBIB", "UNIB", "VJYB", "YESB"};

        bankNames = new String[]{"Other bank", "Allahabad Bank NetBanking", "Andhra Bank",
                "AXIS Bank NetBanking", "Bank of Baroda Corporate Banking",
                "Bank of Bahrain and Kuwait", "Bank of Baroda Retail Banking",
                "Bank of India", "Bank of Maharashtra",
                "Canara Bank", "Catholic Syrian Bank",
                "Central Bank Of India", "Citi Bank NetBanking", "CityUnion",
                "Corporation Bank", "DCB Bank - Corporate Netbanking",
                "Dena Bank", "Deutsche Bank", "Development Credit Bank",
                "Federal Bank", "HDFC Bank",
                "ICICI Netbanking", "Indian Bank ",
                "Indian Overseas Bank", "IndusInd Bank",
                "Industrial Development Bank of India", "ING Vysya Bank",
                "Jammu and Kashmir Bank", "Karnataka Bank",
                "Karur Vysya", "Karur Vysya - Corporate Netbanking", "Kotak Bank",
                "Laxmi Vilas Bank-Corporate", "Laxmi Vilas Bank-Retail",
                "Oriental Bank of Commerce", "Punjab National Bank - Retail Banking",
                "Punjab National Bank-Corporate", "Ratnakar Bank",
                "Saraswat Bank", "Shamrao Vitthal Co-operative Bank",
                "South Indian Bank", "Standard Chartered Bank",
                "State Bank of Bikaner and Jaipur", "State Bank of Hyderabad", "State Bank of India",
                "State Bank of Mysore", "State Bank of Patiala",
                "State Bank of Travancore", "Union Bank - Corporate Netbanking",
                "Union Bank of India", "United Bank Of India", "Vijaya Bank",
                "Yes Bank"};

        // The spinner lists every bank; "Other bank" gets a null code, the placeholder that
        // onItemSelected looks for. No bank is named popular, so the grid is empty.
        netBankingList = new ArrayList<>();
        popularBankList = new ArrayList<>();
        for (int i = 0; i < bankCodes.length; i++) {
            // Index 0's empty code is stored as null, and its name becomes the spinner's first
            // row.
            netBankingList.add(new RazorpayNetBanking(bankCodes[i].isEmpty() ? null : bankCodes[i], bankNames[i], null, null));
        }
    }

    /**
     * The sections act as an accordion: opening one closes the others and resets their arrows to
     * the right-pointing icon.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cardTypeLayout:
                toggleCardDetails();
                if (netBankingExpanded) {
                    netBankingExpanded = false;
                    bankNamesLayout.setVisibility(View.GONE);
                    netBankingArrowImage.setBackgroundResource(R.drawable.arrow_right);
                }
                // The card header always closes wallets and pay-later, whether the card section
                // opened or closed.
                walletsRecyclerView.setVisibility(View.GONE);
                walletsArrowImage.setBackgroundResource(R.drawable.arrow_right);
                payLaterDetailLayout.setVisibility(View.GONE);
                payLaterArrowImage.setBackgroundResource(R.drawable.arrow_right);
                break;
            case R.id.internetbanking:
                // The flag is flipped before the other sections are collapsed; the card section is
                // only hidden when its own flag says it is open.
                netBankingExpanded = !netBankingExpanded;
                if (cardDetailsExpanded) {
                    cardDetailsExpanded = false;
                    hideCardDetails(cardDetailFields);
                }
                if (netBankingExpanded) {
                    bankNamesLayout.setVisibility(View.VISIBLE);
                    netBankingArrowImage.setBackgroundResource(R.drawable.arrow_down);
                } else {
                    bankNamesLayout.setVisibility(View.GONE);
                    netBankingArrowImage.setBackgroundResource(R.drawable.arrow_right);
                }
                walletsRecyclerView.setVisibility(View.GONE);
                walletsArrowImage.setBackgroundResource(R.drawable.arrow_right);
                payLaterDetailLayout.setVisibility(View.GONE);
                payLaterArrowImage.setBackgroundResource(R.drawable.arrow_right);
                break;
            case R.id.payViaWallets:
                // Wallet and pay-later toggle on the current visibility of their views. Opening
                // either one hides the card fields and the bank list.
                if (walletsRecyclerView.getVisibility() == View.VISIBLE) {
                    walletsRecyclerView.setVisibility(View.GONE);
                    walletsArrowImage.setBackgroundResource(R.drawable.arrow_right);
                } else {
                    walletsRecyclerView.setVisibility(View.VISIBLE);
                    walletsArrowImage.setBackgroundResource(R.drawable.arrow_down);
                    hideCardDetails(cardDetailFields);
                    bankNamesLayout.setVisibility(View.GONE);
                    netBankingArrowImage.setBackgroundResource(R.drawable.arrow_right);
                    payLaterDetailLayout.setVisibility(View.GONE);
                    payLaterArrowImage.setBackgroundResource(R.drawable.arrow_right);
                }
                break;
            case R.id.mLytPayLater:
                if (payLaterDetailLayout.getVisibility() == View.VISIBLE) {
                    payLaterDetailLayout.setVisibility(View.GONE);
                    payLaterArrowImage.setBackgroundResource(R.drawable.arrow_right);
                } else {
                    payLaterDetailLayout.setVisibility(View.VISIBLE);
                    payLaterArrowImage.setBackgroundResource(R.drawable.arrow_down);
                    hideCardDetails(cardDetailFields);
                    bankNamesLayout.setVisibility(View.GONE);
                    netBankingArrowImage.setBackgroundResource(R.drawable.arrow_right);
                    walletsRecyclerView.setVisibility(View.GONE);
                    walletsArrowImage.setBackgroundResource(R.drawable.arrow_right);
                }
                break;
            // Reachable only after a bank with a code was selected, because the button is disabled
            // otherwise.
            case R.id.netBankingPayNow:
                createOrder(PaymentMethod.METHOD_NETBANKING.getValue());
                break;
            case R.id.button_card_make_payment:
                // The order is created only if the whole card form passes. validateCardForm has
                // already stored the card fields that submitRazorpayPayment will send.
                if (validateCardForm()) {
                    createOrder(PaymentMethod.METHOD_CARD.getValue());
                }
                break;
            // Last case, so it has no break. Going back cancels the booking through onBackPressed.
            case R.id.backBtn:
                onBackPressed();
        }
    }

    /**
     * Validates all fields and returns <code>true</code> if they are all good to go.
     *
     * @return <code>true</code> if card number, cvv, expiry and card holder name are valid
     */
    private boolean validateCardForm() {
        // Every check runs even after an earlier one fails, so all field errors appear at once;
        // proceed only records whether any failed.
        boolean proceed = true;

        String cardNumberText = cardNumberField.getText().toString().replaceAll(" ", "");

        // Exactly 16 digits are required after removing spaces, so a 15-digit number fails here
        // before the SDK check runs.
        if (cardNumberText.length() != 16) {
            cardNumberError.setVisibility(View.VISIBLE);
            proceed = false;
        } else if (razorpay.isValidCardNumber(cardNumberText)) {
            cardNumberError.setVisibility(View.GONE);
            this.cardNumber = cardNumberText;
        } else {
            cardNumberError.setVisibility(View.VISIBLE);
            proceed = false;
        }

        //validate cvv
        String cvvText = cvvField.getText().toString();
        if (cvvText.length() != 3) {
            cvvField.setError("Please enter a valid cvv number");
            proceed = false;
        } else {
            this.cvv = cvvText;
        }

        //validate monthYear
        String expiryText = expiryField.getText().toString();
        if (expiryText.length() != 5 || !expiryText.contains("/")) {
            expiryField.setError("Please use MM/YY format");
            proceed = false;
        } else {
            String array[];
            // For "08/27" the split gives month "08" and year "27", both kept as strings.
            array = expiryText.split("/");
            this.expiryMonth = array[0];
            this.expiryYear = array[1] + "";

        }

        //validate card holder name
        if (cardHolderField.getText().toString().trim().isEmpty()) {
            cardHolderField.setError("Please enter a valid name");
            proceed = false;
        } else {
            this.cardHolderName = cardHolderField.getText().toString().trim();
        }


        if (!proceed) {
            return false;
        } else {
            // On success, each field's keyboard action is set to Done.
            cardNumberField.setImeOptions(EditorInfo.IME_ACTION_DONE);
            cvvField.setImeOptions(EditorInfo.IME_ACTION_DONE);
            expiryField.setImeOptions(EditorInfo.IME_ACTION_DONE);
            cardHolderField.setImeOptions(EditorInfo.IME_ACTION_DONE);
            return true;
        }

    }

    /**
     * Flips cardDetailsExpanded and shows or hides the card form to match.
     */
    private void toggleCardDetails() {
        cardDetailsExpanded = !cardDetailsExpanded;
        if (cardDetailsExpanded) showCardDetails(cardDetailFields);
        else hideCardDetails(cardDetailFields);
    }


    /**
     * Only hides the fields and resets the arrow; callers that track the section state update
     * cardDetailsExpanded themselves.
     */
    private void hideCardDetails(LinearLayout cardDetailFields) {
        cardDetailFields.setVisibility(View.GONE);
        cardArrowImage.setBackgroundResource(R.drawable.arrow_right);
    }

    private void showCardDetails(LinearLayout cardDetailFields) {
        cardDetailFields.setVisibility(View.VISIBLE);
        cardArrowImage.setBackgroundResource(R.drawable.arrow_down);
        // Tints the field underlines and hint text light grey each time the form opens.
        cardNumberField.getBackground().setColorFilter(this.getResources().getColor(R.color.light_grey), PorterDuff.Mode.SRC_ATOP);
        cvvField.getBackground().setColorFilter(this.getResources().getColor(R.color.light_grey), PorterDuff.Mode.SRC_ATOP);
        expiryField.getBackground().setColorFilter(this.getResources().getColor(R.color.light_grey), PorterDuff.Mode.SRC_ATOP);
        cardHolderField.getBackground().setColorFilter(this.getResources().getColor(R.color.light_grey), PorterDuff.Mode.SRC_ATOP);
        cardNumberField.setHintTextColor(getResources().getColor(R.color.light_grey));
        expiryField.setHintTextColor(getResources().getColor(R.color.light_grey));
        cvvField.setHintTextColor(getResources().getColor(R.color.light_grey));
        cardHolderField.setHintTextColor(getResources().getColor(R.color.light_grey));
    }


    /**
     * Handles a result from any request code. It reads a JSON "result" extra whose "status"
     * decides between confirming and cancelling the booking.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && data.hasExtra("result")) {
            String result = data.getStringExtra("result");
            try {
                JSONObject responseJson = new JSONObject(result);
                String status = responseJson.getString("status");
                Log.e("status", status);
                // "success" confirms the booking, while "pending" and "failure" both cancel it.
                // Any other status string leaves the booking untouched and the screen open.
                if (status.equalsIgnoreCase("success")) {
                    fetchAndOpenBooking(bookingId);
                } else if (status.equalsIgnoreCase("pending")) {
                    cancelBooking(bookingId);
                } else if (status.equalsIgnoreCase("failure")) {
                    cancelBooking(bookingId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("result is improper", "invalid result returned");
                // A result that is not valid JSON, or that lacks "status", is treated as a failure
                // and cancels the booking.
                cancelBooking(bookingId);
            }

        } else {
            Log.e("data is null", "no result returned");
            cancelBooking(bookingId);
        }
    }

    /**
     * Logs the event with amount, booking id and flow through AnalyticsTracker. Any exception is
     * printed and ignored so tracking never interrupts payment.
     */
    private void trackEvent(String eventName) {
        try {
            Bundle bundle = new Bundle();
            bundle.putDouble("payment", amount);
            bundle.putString("bookingID", bookingId);
            bundle.putInt("whichFlow", whichFlow);
            AnalyticsTracker.getInstance(this).logEvent(eventName, bundle, null);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void onCheckoutStarted() {
    }

    /**
     * Keeps the grid, the spinner and the pay button in step. An entry with a code highlights its
     * grid cell if it is a popular bank, stores the code and enables payment, while the null-code
     * placeholder clears all three.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (netBankingList.get(position).getBankCode() != null) {
            if (popularBankList.contains(netBankingList.get(position))) {
                netBankingAdapter.setSelectedPosition(popularBankList.indexOf(netBankingList.get(position)));
            } else {

                // -1 clears the grid highlight when the chosen bank is not among the popular ones.
                netBankingAdapter.setSelectedPosition(-1);
            }
            netBankingPayButton.setEnabled(true);
            selectedBankCode = netBankingList.get(position).getBankCode();
        } else {
            selectedBankCode = null;
            netBankingPayButton.setEnabled(false);

            netBankingAdapter.setSelectedPosition(-1);
        }
        netBankingAdapter.notifyDataSetChanged();
    }

    /**
     * With no selection there is no bank code to send, so payment is disabled.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        netBankingPayButton.setEnabled(false);
    }

    /**
     * The SDK gets the back press first. The booking is then always cancelled, and the screen
     * slides out to the right.
     */
    @Override
    public void onBackPressed() {
        if (razorpay != null) {
            razorpay.onBackPressed();
        }
        cancelBooking(this.bookingId);
        finish();
        overridePendingTransition(R.anim.animation_from_left, R.anim.animation_to_right);
    }

    /**
     * Stops the countdown so its onFinish cannot issue a second cancel. Calls the cancel API and
     * finishes the activity on success, on failure and on a thrown exception alike.
     */
    public void cancelBooking(String bookingId) {
        if (this.sessionTimer != null) {
            this.sessionTimer.cancel();
        }
        LoadingIndicator.show(this, "Loading...");
        try {
            ApiClient.getInstance().cancelBooking(bookingId, new Callback<String>() {
                @Override
                public void success(String response, Response response2) {
                    LoadingIndicator.hide();
                    Logger.debug("PaymentCanelled response = ", response);
                    // The screen closes whatever the server replied; the response is only logged.
                    finish();

                }

                @Override
                public void failure(RetrofitError error) {
                    LoadingIndicator.hide();
                    Logger.debug("PaymentCancelled error = ", error.getLocalizedMessage());
                    finish();
                }
            });
        } catch (Exception e) {
            LoadingIndicator.hide();
            finish();
            e.printStackTrace();
        }

    }

    /**
     * Asks the backend to create a payment for this booking, sending amount, customer phone,
     * email, ID, device type, booking id and paytmRefId. The returned reference becomes the SDK's
     * order id.
     */
    private void createOrder(String paymentMethod) {
        LoadingIndicator.show(RevvSeamLessPayment.this, "Loading...");

        ApiClient.getInstance().createPayment(amount, SessionManager.getSessionData(RevvSeamLessPayment.this).getData().getPhoneNumber(),
                SessionManager.getSessionData(RevvSeamLessPayment.this).getData().getEmail(),
                getResources().getString(R.string.DeviceType),
                SessionManager.getSessionData(RevvSeamLessPayment.this).getData().getCustomerID(), bookingId, paytmRefId, new Callback<String>() {
                    @Override
                    public void success(String s, Response response) {
                        LoadingIndicator.hide();
                        try {
                            JSONObject object = new JSONObject(s);
                            // A reply without "paymentRefId", or one that is not JSON, only hides
                            // the loader; no payment is submitted and no message is shown.
                            if (object.has("paymentRefId")) {
                                String orderId = object.getString("paymentRefId");
                                submitRazorpayPayment(paymentMethod, orderId);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.d("response", s);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        LoadingIndicator.hide();
                        try {
                            // Failures that carry an HTTP response go to ErrorHandler;
                            // network-level failures get the generic message dialog.
                            if (error.getResponse() != null && error.getKind() != null) {
                                ErrorHandler.handleError(RevvSeamLessPayment.this, error);
                            } else {
                                DialogHelper.getInstance(RevvSeamLessPayment.this).showMessage(getString(R.string.something_went_wrong));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            DialogHelper.getInstance(RevvSeamLessPayment.this).showMessage(getString(R.string.something_went_wrong));
                        }
                    }
                });

    }

    /**
     * Builds the SDK payload from the order id, the customer's contact details and the fields for
     * the chosen method. The payment itself happens inside the embedded WebView.
     */
    private void submitRazorpayPayment(String method, String orderId) {
        JSONObject data = new JSONObject();
        try {
            // The amount is converted from rupees to paise, so 1499.5 becomes 149950.0 before
            // DeviceUtils.amountFormat formats it.
            double amt = amount * 100;
            data.put("amount", DeviceUtils.amountFormat.format(amt));
            data.put("currency", "INR");
            data.put("email", SessionManager.getSessionData(this).getData().getEmail());
            data.put("contact", SessionManager.getSessionData(this).getData().getPhoneNumber());
            data.put("order_id", orderId);
            // The method string picks which extra fields go in. Net banking sends
            // selectedBankCode, card sends the values stored by validateCardForm, and wallet sends
            // selectedWallet.
            if (method.equals(PaymentMethod.METHOD_NETBANKING.getValue())) {
                JSONObject notesObject = new JSONObject();
                notesObject.put("custom_field", "abc");
                data.put("notes", notesObject);
                data.put("method", "netbanking");
                data.put("bank", selectedBankCode);

            } else if (method.equals(PaymentMethod.METHOD_CARD.getValue())) {
                data.put("method", "card");
                data.put("card[name]", cardHolderName);
                data.put("card[number]", cardNumber);
                data.put("card[expiry_month]", expiryMonth);
                data.put("card[expiry_year]", expiryYear);
                data.put("card[cvv]", cvv);
            } else if (method.equals(PaymentMethod.METHOD_WALLET.getValue())) {
                data.put("method", "wallet");
                data.put("wallet", selectedWallet);
            }
            // Made visible just before submitting, so the SDK's pages appear over the payment
            // options.
            paymentWebView.setVisibility(View.VISIBLE);

            // A success opens the confirmed booking through fetchAndOpenBooking. An error shows a
            // dialog, and pressing OK there goes back, which cancels the booking.
            razorpay.submit(data, new PaymentResultWithDataListener() {
                @Override
                public void onPaymentSuccess(String s, PaymentData paymentData) {
                    Log.d("RazorpayPayment", "onPaymentSuccess :- " + s);
                    fetchAndOpenBooking(bookingId);
                }

                @Override
                public void onPaymentError(int i, String s, PaymentData paymentData) {
                    showPaymentError(s);
                    Log.d("RazorpayPayment", "onPaymentError :- " + s);
                }
            });
        } catch (Exception e) {
            Log.e("", "Error in submitting payment details", e);
        }
    }

    /**
     * Stops the countdown, then reloads all of the customer's bookings, stores them in
     * SessionManager and looks for this booking. If found, BookingDetails opens; otherwise the app
     * restarts at Splash.
     */
    @Override
    public void fetchAndOpenBooking(String bookingId) {

        if (sessionTimer != null) {
            sessionTimer.cancel();
        }
        try {
            LoadingIndicator.show(RevvSeamLessPayment.this, "Confirming Booking");
            ApiClient.getBookingService().getAllBookings(
                    SessionManager.getSessionData(RevvSeamLessPayment.this).getData().getCustomerID(),
                    SessionManager.getSessionData(RevvSeamLessPayment.this).getData().getAccessToken(),
                    new Callback<MyAllBookings>() {
                        @Override
                        public void success(MyAllBookings myAllBookings, Response response) {
                            LoadingIndicator.hide();
                            Logger.debug("URL = ", response.getUrl());
                            SessionManager.saveBookings(RevvSeamLessPayment.this, myAllBookings);
                            // The list is read back from SessionManager after saving rather than
                            // taken from the response, so the index passed on matches the stored
                            // bookings.
                            ArrayList<BookingDetail> bookingDetails = new ArrayList<>(SessionManager.getBookings(RevvSeamLessPayment.this).getData().getBookingDetails());
                            int index = findBookingIndex(bookingDetails);
                            if (index != -1) {
                                Intent intent = new Intent(RevvSeamLessPayment.this, BookingDetails.class);
                                // The new task replaces the whole back stack, so back from
                                // BookingDetails cannot reach this payment screen.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.putExtra("MyBookings", index);
                                intent.putExtra("booingID", bookingId);
                                intent.putExtra("fromMyBookings", false);
                                intent.putExtra("WhichFlow", whichFlow);
                                intent.putExtra("paymentMode", paymentMode);
                                startActivity(intent);
                                finish();
                            } else {
                                // Both a missing booking and a request failure route to Splash,
                                // which also clears the task.
                                goToSplash();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            LoadingIndicator.hide();
                            goToSplash();
                        }
                    });
        } catch (Exception e) {
            LoadingIndicator.hide();
            e.printStackTrace();
            goToSplash();
        }
    }

    /**
     * Shows the SDK's error message in a dimmed (0.6) dialog with a scrollable text area. Any
     * failure while building the dialog is only printed.
     */
    public void showPaymentError(String msg) {
        try {
            final Dialog dialog = new Dialog(this, R.style.Theme_AppCompat_Translucent);
            dialog.setContentView(R.layout.dialog_custom_msg);
            dialog.getWindow().getAttributes().dimAmount = 0.6f;
            dialog.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // The dialog cannot be dismissed by back or by touching outside, so its OK button is
            // the only way out.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            TextView textMessage = (TextView) dialog.findViewById(R.id.textMessage);
            textMessage.setMovementMethod(new ScrollingMovementMethod());
            textMessage.setText(msg);

            Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    RevvSeamLessPayment.this.onBackPressed();
                }
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For this callback the screen does not inflate its own layout. It logs the gateway launch and
     * moves straight to PaytmNonSeamless with the pre-auth flag read from the intent.
     */
    @Override
    public void syncUserProfile() {
        trackEvent(AnalyticsEvent2.EVENT_PG_Launched.getValue());
        openPaytmPage(preAuth);
    }

    /**
     * Builds the card, net banking and wallet screen; this is the only path that inflates the
     * layout.
     */
    @Override
    public void selectRazorpay() {
        setupPaymentView();
    }

    /**
     * Logs the gateway launch event and then calls onCheckoutStarted.
     */
    @Override
    public void selectPayU() {
        trackEvent(AnalyticsEvent2.EVENT_PG_Launched.getValue());
        onCheckoutStarted();
    }

    /**
     * Matches booking ids without regard to case. Returns the list index of the first match, or -1
     * when no booking matches.
     */
    public int findBookingIndex(ArrayList<BookingDetail> bookingDetails) {
        for (BookingDetail detail : bookingDetails) {
            if (detail.getBookingIDForCustomer().equalsIgnoreCase(this.bookingId)) {
                return bookingDetails.indexOf(detail);
            }
        }
        return -1;
    }

    /**
     * Restarts the app at Splash in a fresh task and closes this screen.
     */
    private void goToSplash() {

        Intent i = new Intent(this, Splash.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }
}
