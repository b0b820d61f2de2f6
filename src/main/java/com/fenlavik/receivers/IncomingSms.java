package com.fenlavik.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.widget.Toast;

import com.fenlavik.utils.Logger;

/**
 * Reusable SmsBroadcastReceiver which listens to new SMS messages being received on the device and fetches sender ID and message body information
 */
public class IncomingSms extends BroadcastReceiver {

    final SmsManager smsManager = SmsManager.getDefault();

    /**
     * Listens to new incoming SMS messages on the device and extracts SMS sender ID & the SMS message
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            try {
                // Retrieve the SMS message received
                Object[] pdus = (Object[]) bundle.get("pdus");

                // Each PDU becomes a separate SmsMessage, so a long message split into parts is
                // logged and toasted once per part.
                for (int i = 0; i < pdus.length; i++) {
                    SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdus[i]);

                    // Retrieve information
                    String senderNo = smsMessage.getDisplayOriginatingAddress();
                    String message = smsMessage.getDisplayMessageBody();

                    Logger.debug("SmsReceiver", "senderNum: " + senderNo + "; message: " + message);
                    Toast.makeText(context, "senderNum: " + senderNo + ", message: " + message, Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                // Any failure in parsing or display is logged and the broadcast is otherwise
                // ignored.
                Logger.error("SmsReceiver", "Exception smsReceiver" +e);
            }
        }
    }
}
