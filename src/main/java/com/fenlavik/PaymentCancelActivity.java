/*
 * Posts an EventBusMessage with code 1005 and no intent through c_2.a().c, then finishes
 * immediately after setting its layout.
 */
package com.fenlavik;

import android.os.Bundle;

import c.a.a.c_2;
import com.fenlavik.events.EventBusMessage;

public class PaymentCancelActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_handler);
        getIntent();

        c_2.a().c(new EventBusMessage(1005, null));
        finish();
    }
}
