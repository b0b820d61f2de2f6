/*
 * Reads the amount, flow, promo, pre-auth and booking details from the launching intent, shows the
 * amount, and waits for the pay tap. readIntentExtras must run before anything is displayed or
 * paid, because the fields keep their defaults until then. pay either forwards the same values to
 * PaytmNonSeamless and closes this screen, or, when there is nothing to pay, opens the booking
 * directly.
 */
package com.fenlavik;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenlavik.models.IppModificationPriceInfo;
import com.fenlavik.models.IppPriceInfoDetail;
import com.fenlavik.models.RTModificationPriceInfo;

/**
 * The older version's payment step for a new booking, a change, an extension or a part payment.
 * It shows the amount the launching screen asks for and, on Pay, hands the payment to the payment
 * page with the booking's details, as RevvSeamLessPayment does. Nothing to pay opens the booking.
 */
public class RevvSeamLessSetPayment extends BaseActivity {

    private double amount = 0;
    /**
     * 999 is the value used when no whichFlow extra is sent; it is forwarded unchanged to the
     * payment page.
     */
    private int whichFlow = 999;
    private String bookingId = null;
    private String paytmRefId = null;
    private String promoCodeName = "";
    private double promoCodeAmount = 0;
    private boolean preAuth = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.revv_seamless_set_payment);
        // Must run before the amount is shown below, which appends the raw double, so an amount of
        // 1500 displays as "₹ 1500.0".
        readIntentExtras();

        ((TextView) findViewById(R.id.displayAmount)).setText("\u20B9 " + amount);
        findViewById(R.id.payNow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * The booking is named by "bookingID" or "bookingId"; for a change it is the one the price
     * info (rtModificationPriceInfo, ippModificationPriceInfo or ippPriceInfoDetail) is for.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        // Without an intent all defaults stay, so amount is 0 and pay takes the no-payment branch
        // with a null bookingId.
        if (intent == null) {
            return;
        }
        amount = intent.getDoubleExtra("amount", 0);
        whichFlow = intent.getIntExtra("whichFlow", 999);
        preAuth = intent.getBooleanExtra("isPreAuth", false);
        promoCodeAmount = intent.getDoubleExtra("promoCodeAmount", 0);
        // The empty-string default is kept unless the extra is actually present.
        if (intent.hasExtra("promoCodeName")) {
            promoCodeName = intent.getStringExtra("promoCodeName");
        }
        paytmRefId = intent.getStringExtra("paytm_ref_id");
        bookingId = intent.getStringExtra("bookingID");
        // "bookingID" wins over "bookingId"; the price-info objects are checked only when neither
        // key is set.
        if (bookingId == null) {
            bookingId = intent.getStringExtra("bookingId");
        }
        if (bookingId == null) {
            RTModificationPriceInfo rtInfo = intent.getParcelableExtra("rtModificationPriceInfo");
            IppModificationPriceInfo ippInfo = intent.getParcelableExtra("ippModificationPriceInfo");
            IppPriceInfoDetail ippDetail = intent.getParcelableExtra("ippPriceInfoDetail");
            // The first non-null object in the order rt, ipp, detail supplies the id, even if
            // several are present.
            if (rtInfo != null) {
                bookingId = rtInfo.getBookingId();
            } else if (ippInfo != null) {
                bookingId = ippInfo.getBookingId();
            } else if (ippDetail != null) {
                bookingId = ippDetail.getBookingId();
            }
        }
    }

    private void pay() {
        // Zero or negative amounts skip the payment page entirely.
        if (amount <= 0) {
            fetchAndOpenBooking(bookingId);
            return;
        }
        Intent intent = new Intent(this, PaytmNonSeamless.class);
        intent.putExtra("paytm_ref_id", paytmRefId);
        // The id is always sent under "bookingID", whichever key it was read from.
        intent.putExtra("bookingID", bookingId);
        intent.putExtra("promoCodeAmount", promoCodeAmount);
        intent.putExtra("promoCodeName", promoCodeName);
        intent.putExtra("amount", amount);
        intent.putExtra("whichFlow", whichFlow);
        intent.putExtra("isPreAuth", preAuth);
        startActivity(intent);
        // Closes this screen so that going back from the payment page does not return here.
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
        // The transition is overridden after finish so the screen slides out to the right.
        overridePendingTransition(R.anim.animation_from_left, R.anim.animation_to_right);
    }
}
