/*
 * Runs the launching intent through a_2.a, c_2.a and d_2.a from the silentpay package and forwards
 * the intent in an EventBusMessage through c_2.a().c, then finishes. A non-null a_2 result takes
 * precedence and sends 1006. Otherwise a non-null c_2 result sends 1003, and after that a non-null
 * d_2 result sends 1004.
 */
package com.fenlavik;

import android.content.Intent;
import android.os.Bundle;

import c.a.a.c_2;
import com.fenlavik.events.EventBusMessage;

public class PaymentHandlerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_handler);
        Intent receivedIntent = getIntent();
        if (amazonpay.silentpay.a_2.a(receivedIntent) == null) {
            if (amazonpay.silentpay.c_2.a(receivedIntent) != null) {
                c_2.a().c(new EventBusMessage(1003, receivedIntent));
                finish();
            } else if (amazonpay.silentpay.d_2.a(receivedIntent) != null) {
                c_2.a().c(new EventBusMessage(1004, receivedIntent));
                finish();
            }
        } else {
            c_2.a().c(new EventBusMessage(1006, receivedIntent));
            finish();
        }
    }
}
