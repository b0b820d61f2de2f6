/*
 * Shows the booking summary for a commute car. The car model, the selected time slot and the
 * pickup location are read from SessionManager and bound into the views, and a total is computed
 * from the price plus any security and doorstep charges. Tapping book routes the user by
 * validation level to sign-up, to profile completion or to login. At level 3 with the terms box
 * ticked, it opens the terms dialog instead. This activity is registered as that dialog's accept
 * listener, so submitBooking sends the lead through ApiClient and, on success, syncUserProfile
 * shows a confirmation that restarts the app from Splash.
 */
package com.fenlavik;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.fenlavik.location.LocationInfo;
import com.fenlavik.customdialogs.DialogHelper;
import com.fenlavik.customdialogs.TermsDialogFragment;
import com.fenlavik.config.AppConfig;
import com.fenlavik.constants.SourceType;
import com.fenlavik.constants.ValidationLevel;
import com.fenlavik.loadingindicator.LoadingIndicator;
import com.fenlavik.models.Commute.Models;
import com.fenlavik.models.Commute.slot.Slots;
import com.fenlavik.network.ApiClient;
import com.fenlavik.utils.DateUtils;
import com.fenlavik.utils.DeviceUtils;
import com.fenlavik.utils.Logger;
import com.fenlavik.utils.SessionManager;

import com.squareup.picasso.Picasso;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CommuteLead extends BaseActivity implements TermsDialogFragment.OnTermsAcceptListener {
    TextView carNameText;
    ImageView carImage;
    TextView startDateEdit;
    TextView endDateEdit;
    TextView seaterText;
    TextView priceText;
    TextView freeKmText;
    TextView extraKmChargesText;
    TextView bookButton;
    TextView locationText;
    TextView totalText;
    TextView securityText;
    TextView homeDeliveryText;
    ImageView mapImage;
    TextView termsText;
    Button termsCheckBox;
    /**
     * Flipped by each tap on termsCheckBox and read only by showTermsDialog. It starts false, so a
     * level 3 user must tick the box before the terms dialog can open.
     */
    boolean termsAccepted = false;
    /**
     * Captured in bindCommuteDetails so that submitBooking can send the model name without
     * reloading the car details.
     */
    String carModelName;
    /**
     * Both default to zero, and bindCommuteDetails overwrites them only with positive values, so a
     * zero or negative charge shows and totals as 0.
     */
    int securityCharges = 0, doorstepCharges = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commute_lead);

        Models carDetails = SessionManager.getCommuteModels(this);
        // The slot is picked by the static RevvCommute.selectedSlotIndex. submitBooking repeats
        // the same lookup, so the index must still point at this slot when the booking is sent.
        Slots selectedSlot = SessionManager.getSlotRoot(this).getData().getSlots().get(RevvCommute.selectedSlotIndex);
        LocationInfo locationInfo = SessionManager.getLocationInfo(this);
        // The view fields stay null until bindViews runs, so it has to come before
        // bindCommuteDetails and before the listeners below are attached.
        bindViews();
        bindCommuteDetails(carDetails, selectedSlot, locationInfo);
        bookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //the user's validation level decides where the booking continues
              Intent intent;
                // With no stored user the status is -1, which falls to the final else branch and
                // opens Login, as long as no ValidationLevel has that value. The double is
                // compared by exact equality against each level's value.
                double userStatus = SessionManager.getUserData(CommuteLead.this)!=null ? SessionManager.getUserData(CommuteLead.this).getData().getValidationLevel() : -1;
                try {
                    intent = new Intent(CommuteLead.this, SignUP.class);
                    if (userStatus == ValidationLevel.LEVEL_1.getValue()) {
                        intent = new Intent(CommuteLead.this, SignUP.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.animation_from_right, R.anim.animation_to_left);
                    } else if (userStatus == ValidationLevel.LEVEL_2.getValue()) {

                        intent= new Intent(CommuteLead.this, Step1Profile.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.animation_from_right, R.anim.animation_to_left);

                    } else if (userStatus == ValidationLevel.LEVEL_3.getValue()) {
                        // Level 3 is the only branch that can lead to submitBooking. No activity
                        // is started here, so the user stays on this screen.
                        showTermsDialog();


                    } else {
                        intent = new Intent(CommuteLead.this, Login.class);
                        intent.putExtra("source", SourceType.ParentPricing.getValue());
                        startActivity(intent);
                        overridePendingTransition(R.anim.animation_from_right, R.anim.animation_to_left);

                    }

                } catch (Exception e) {
                    // Any failure while routing is only printed; the user gets no message and
                    // stays on the screen.
                    e.printStackTrace();
                }
            }

        });

        termsCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag and the drawable are flipped together, so the box image always matches
                // what showTermsDialog will see.
                if (termsAccepted) {
                    termsAccepted = false;
                    termsCheckBox.setBackgroundResource(R.drawable.uncheck_box);
                } else {
                    termsAccepted = true;
                    termsCheckBox.setBackgroundResource(R.drawable.check_box);
                }
            }
        });

        termsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the terms text places a call to the support number.
                DeviceUtils.dial(CommuteLead.this, SessionManager.supportNumber);
            }
        });
    }

    // Bind all View

    private void bindViews() {
        Button backBtn = (Button) findViewById(R.id.backBtnFromCommuteLead);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        carNameText = (TextView) findViewById(R.id.carName);
        carImage = (ImageView) findViewById(R.id.image);
        termsCheckBox = (Button) findViewById(R.id.checkBtn);
        // The field is typed TextView but cast to EditText, so the layout view with this id has to
        // be an EditText or the cast throws ClassCastException. The same holds for endDateEdit.
        startDateEdit = (EditText) findViewById(R.id.startDateEditText);
        endDateEdit = (EditText) findViewById(R.id.endDateEditText);

        seaterText = (TextView) findViewById(R.id.seater);
        priceText = (TextView) findViewById(R.id.prices);
        freeKmText = (TextView) findViewById(R.id.freekmAvailable);
        extraKmChargesText = (TextView) findViewById(R.id.extrakmCharges);
        bookButton = (TextView) findViewById(R.id.confirmRTWbooking);
        mapImage = (ImageView) findViewById(R.id.mapImage);
        locationText = (TextView) findViewById(R.id.location);
        totalText = (TextView) findViewById(R.id.total);
        securityText = (TextView) findViewById(R.id.securityCharges);
        homeDeliveryText = (TextView) findViewById(R.id.homeDelivery);
        termsText = (TextView) findViewById(R.id.terms);

    }

    // Show Terms and condition dialog

    private void showTermsDialog() {
        if(termsAccepted ){

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Any dialog already shown under this tag is removed in the same transaction before
            // the new one is added, so repeated taps do not stack two terms dialogs.
            Fragment prev = getSupportFragmentManager().findFragmentByTag("DialogT&C_TAG");
            if (prev != null) {
                ft.remove(prev);
            }
            // Adding the transaction to the back stack lets the back key pop it and close the
            // dialog.
            ft.addToBackStack((String) null);
            // Create and show the dialog.
            TermsDialogFragment termsFragment = new TermsDialogFragment(false);
            // Registering this activity as the listener lets the dialog reach submitBooking.
            termsFragment.setOnTermsAcceptListener(this);
            termsFragment.show(ft, "DialogT&C_TAG");

        }else {
            DialogHelper.getInstance(CommuteLead.this).showMessage("Please agree to Terms and Conditions");
        }

    }

    @Override
    public void submitBooking() {
        try {

            // The indicator is hidden on every exit: success, failure, or an exception thrown
            // before the request goes out.
            LoadingIndicator.show(CommuteLead.this, "");
            // User data is read without a null check. A null user would throw here and be caught
            // below, which hides the indicator.
            String customerId = SessionManager.getUserData(CommuteLead.this).getData().getCustomerID();
            String name = SessionManager.getUserData(CommuteLead.this).getData().getName();
            String email = SessionManager.getUserData(CommuteLead.this).getData().getEmail();
            String phoneNo = SessionManager.getUserData(CommuteLead.this).getData().getPhoneNumber();
            String address = SessionManager.getLocationInfo(CommuteLead.this).address;

            // The slot is read again from the session with the same static index rather than
            // reused from onCreate.
            Slots currentSlot = SessionManager.getSlotRoot(CommuteLead.this).getData().getSlots().get(RevvCommute.selectedSlotIndex);

            String startDate = currentSlot.startDate;
            String endDate = currentSlot.endDate;
            String printSlot = currentSlot.display;
            ApiClient.getService().submitCommute(customerId, name, phoneNo, email,
                    address, printSlot, startDate, endDate, carModelName, new Callback() {
                @Override
                public void success(Object success, Response response) {
                    // The raw Callback hands over an Object, and the cast assumes the response
                    // body was converted to a String. The string itself is not used.
                    handleSuccess((String) success, response);
                }

                public void handleSuccess(String s, Response response) {
                    LoadingIndicator.hide();

                    // Success only hides the indicator and shows the confirmation dialog; nothing
                    // from the response is read.
                    syncUserProfile();

                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    LoadingIndicator.hide();
                    // On failure the user stays on this screen with a generic message and can tap
                    // book again.
                    DialogHelper.getInstance(CommuteLead.this).showMessage(CommuteLead.this.getString(R.string.something_went_wrong));


                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            LoadingIndicator.hide();
        }
    }

    // Show the confirmation message, then restart from the splash screen

    public void syncUserProfile() {
        try {
            // Builds the confirmation dialog with a 0.6 dim behind it and no cancel by back key or
            // outside touch, so OK is the only way out.
            final Dialog dialog = new Dialog(this, R.style.Theme_AppCompat_Translucent);
            dialog.setContentView(R.layout.dialog_custom_msg);
            dialog.getWindow().getAttributes().dimAmount = 0.6f;
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            TextView dialogMsg = (TextView) dialog.findViewById(R.id.textMessage);
            // Scrolling keeps a long message readable inside the fixed dialog layout.
            dialogMsg.setMovementMethod(new ScrollingMovementMethod());
            dialogMsg.setText("Thanks for your interest in Cityride Commute. Our representative will call you shortly for booking confirmation.");
            Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                  Intent  intent = new Intent(CommuteLead.this, Splash.class);
                    // NEW_TASK together with CLEAR_TASK clears the whole task, so Splash becomes
                    // the new root and back cannot return to the booking screens.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }

            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void bindCommuteDetails(Models carDetails, Slots selectedSlot, LocationInfo locationInfo) {

        seaterText.setText(String.valueOf(carDetails.carSeats) + " seater");
        carModelName = carDetails.carModelName;
        carNameText.setText(carModelName);
        startDateEdit.setText(DateUtils.formatDate(selectedSlot.startDate));
        endDateEdit.setText(DateUtils.formatDate(selectedSlot.endDate));
        String url = carDetails.thumbImage;
        // Only spaces are encoded, each as %20; for example, "car img.png" becomes
        // "car%20img.png". thumbImage must not be null, since contains would throw.
        if (url.contains(" "))
            url = url.replaceAll(" ", "%20");
        // The same placeholder covers both loading and a failed load.
        Picasso.get().load(url)
                .fit()
                .centerCrop()
                .placeholder(R.drawable.car_placeholder)
                .error(R.drawable.car_placeholder)
                .into
                        (carImage);
        priceText.setText("\u20B9 " + String.valueOf(carDetails.price));
        freeKmText.setText(String.valueOf(carDetails.inclusiveKms) + " kms");
        extraKmChargesText.setText("\u20B9 " + DeviceUtils.kmFormat.format(carDetails.kmFare) + "/km");

        // Latitude and longitude become one "lat,lng" string; for example, 12.97 and 77.59 give
        // "12.97,77.59". It is used both as the map center and as the marker position.
        String center = String.valueOf(locationInfo.latitude) + "," + String.valueOf(locationInfo.longitude);
        // %7C is the encoded pipe that separates the marker color from its position in the Static
        // Maps markers parameter.
        String finalUrl = "https://maps.googleapis.com/maps/api/staticmap?center=" + center + "&markers=color:0x0EBAB4%7C" + center + "&zoom=17&maptype=roadmap&format=png&size=1000x1000" + "&key=" + AppConfig.getGoogleApiKey();

        // the API key is left out of the log
        Logger.d("URL = ", finalUrl.substring(0, finalUrl.indexOf("&key=")));
        // The map loads with no placeholder or error image, so the view stays empty until the
        // image arrives, and stays empty if it fails.
        Picasso.get().load(finalUrl).into(mapImage);

        locationText.setText("Near: " + locationInfo.address);


        // Only a positive charge replaces the zero default.
        if (carDetails.getSecurityCharges() > 0) {
            securityCharges = carDetails.getSecurityCharges();
        }

        if (carDetails.getDoorstepCharges() > 0)
            doorstepCharges = carDetails.getDoorstepCharges();


        // The total is plain int addition; for example, price 1500, security 500 and doorstep 0
        // give 2000.
        int total = carDetails.price + securityCharges + doorstepCharges;
        homeDeliveryText.setText("\u20B9 " + String.valueOf(doorstepCharges));
        securityText.setText("\u20B9 " + String.valueOf(securityCharges));
        totalText.setText("\u20B9 " + String.valueOf(total));


    }
}
