/*
 * Emergency help screen for a booking. The call button reports an SOS to the server and opens the
 * dialer with the support number, and the share button opens a text message composer. The booking
 * ID comes from the "booking_id" extra and is sent with the stored customer ID and access token.
 * Server replies are only logged and failures go to ErrorHandler, so the dialer opens whether or
 * not the SOS request succeeds. Back, from the button or the system, closes the screen with a
 * slide-out animation.
 */
package com.fenlavik;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Telephony;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlavik.network.ApiClient;
import com.fenlavik.utils.ErrorHandler;
import com.fenlavik.utils.Logger;
import com.fenlavik.utils.SessionManager;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SOSActivity extends BaseActivity{

    TextView callUsButton;
    TextView shareButton;
    Button backButton;
    /**
     * Empty unless the "booking_id" extra is present; the SOS request sends it as is.
     */
    String bookingId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sos);
        if (getIntent().hasExtra("booking_id")) {
            bookingId = getIntent().getExtras().getString("booking_id");
        }
        backButton = (Button) findViewById(R.id.backBtn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routed through onBackPressed so the on-screen button uses the same slide
                // animation as system back.
                onBackPressed();
            }
        });
        callUsButton = (TextView) findViewById(R.id.callusBtn);
        callUsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                // Devices reporting no phone radio get a toast instead; a null TelephonyManager
                // falls through to the dial path.
                if (telephonyManager != null
                        && telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
                    Toast.makeText(SOSActivity.this,
                            getString(R.string.no_call), Toast.LENGTH_LONG).show();
                } else {
                    // The SOS request is sent asynchronously just before the dialer opens, so the
                    // dialer does not wait for the server.
                    syncUserProfile();
                    // ACTION_DIAL only fills the number into the dialer; the user still places the
                    // call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts(
                            "tel", SessionManager.SUPPORT_NUMBER, null));
                    startActivity(intent);
                }
            }
        });
        shareButton = (TextView) findViewById(R.id.shareWithContactsBtn);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    // Telephony.Sms.getDefaultSmsPackage exists from API 19, so older versions
                    // open an sms: URI instead.
                    if (Build.VERSION.SDK_INT >= 19) {
                        String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(SOSActivity.this); // could be null
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        if (defaultSmsPackageName != null) { // can be null in case that there is no default, then the user would be able to choose
                            // any app that supports this intent.
                            sendIntent.setPackage(defaultSmsPackageName);
                        }

                        // No text extra is attached, so the chosen app opens with an empty
                        // message.
                        startActivity(sendIntent);
                    } else {
                        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                        sendIntent.setData(Uri.parse("sms:"));
                        startActivity(sendIntent);
                    }
                } catch(Exception e) {
                    // Failures to start a message app, such as no app handling the intent, end
                    // here and are only logged.
                    Logger.d("Exception ",e.toString());
                }
            }
        });
    }


    public void syncUserProfile(){
        try {
            // Nothing on screen changes on success; the response is only logged.
            ApiClient.getService().sendSos(SessionManager.getUserData(getApplicationContext()).getData().getCustomerID(), SessionManager.getUserData(getApplicationContext()).getData().getAccessToken(), bookingId, new Callback<String>() {
                @Override
                public void success(String s, Response response) {
                    handleSuccess(s,response);
                }

                public void handleSuccess(String s, Response response) {
                    Logger.d("SOS response", s);
                }

                @Override
                public void failure(RetrofitError error) {
                    // Errors go to ErrorHandler with this activity as context.
                    ErrorHandler.handleError(SOSActivity.this,error);
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.animation_from_left,R.anim.animation_to_right);
    }
}
