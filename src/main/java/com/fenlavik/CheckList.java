/*
 * Shows the pick-up or drop-off vehicle checklist for one booking and lets the customer agree or
 * disagree with it. onCreate reads the booking id and drop-off flag from the intent extras; the
 * flag picks the endpoint for loading and for submitting. A successful load fills the yes/no
 * items, car details, odometer, side notes and fuel gauge, and only then reveals the content.
 * Agree and Disagree open a confirmation, whose result returns through onUpdateConfirmed. That
 * submits the checklist with the feedback text and closes the screen on success.
 */
package com.fenlavik;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlavik.customdialogs.AlertDialogHelper;
import com.fenlavik.customdialogs.DialogActionListener;
import com.fenlavik.customdialogs.DialogType;
import com.fenlavik.loadingindicator.LoadingIndicator;
import com.fenlavik.models.checklilst.CheckListData;
import com.fenlavik.models.checklilst.Checklist;
import com.fenlavik.network.ApiClient;
import com.fenlavik.utils.DateUtils;
import com.fenlavik.utils.ErrorHandler;
import com.fenlavik.utils.ImageTransform;
import com.fenlavik.utils.Logger;
import com.fenlavik.utils.SessionManager;
import com.squareup.picasso.Picasso;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CheckList extends BaseActivity implements DialogActionListener {

    Button backButton;
    ImageView carImage;
    TextView carName;
    TextView carNumber;
    TextView date;
    TextView type;
    TextView odometerText;
    TextView notesText;
    TextView agreeButton;
    TextView disagreeButton;

    /**
     * Read in onCreate and reused as the booking key by both the load and the submit requests.
     */
    String bookingId = "";
    /**
     * Chooses the drop-off or pick-up endpoint for both loading and submitting, and the label
     * shown in the type field.
     */
    boolean isDropOff = false;

    /**
     * Expected to hold at least nine TextView children, one per gauge step; updateFuelGauge styles
     * them by index.
     */
    LinearLayout fuelMeter;
    /**
     * Kept invisible until a checklist has loaded, so empty placeholders are never shown; a failed
     * load leaves it hidden.
     */
    LinearLayout contentView;

    /**
     * Each item row has a TextView label at child 0 and a box view at child 1, as setCheckItem
     * expects.
     */
    LinearLayout floorMat;
    LinearLayout registrationCertificate;
    LinearLayout otherDocuments;
    LinearLayout wheelCover;
    LinearLayout toolKit;
    LinearLayout jack;
    LinearLayout spareTyre;
    LinearLayout acWorking;
    LinearLayout hornWorking;
    LinearLayout headlightWorking;

    /**
     * Condition notes for each side of the car, filled from the loaded checklist.
     */
    EditText rightSide;
    EditText leftSide;
    EditText backSide;
    EditText frontSide;
    EditText headlight;
    /**
     * Its text is sent as the customer's feedback with the agree or disagree submission.
     */
    EditText feedback;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checklist);

        carImage = (ImageView) findViewById(R.id.image);
        carName = (TextView) findViewById(R.id.carName);
        carNumber = (TextView) findViewById(R.id.carNumber);
        date = (TextView) findViewById(R.id.date);
        type = (TextView) findViewById(R.id.type);

        backButton = (Button) findViewById(R.id.backBtn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        agreeButton = (TextView) findViewById(R.id.agree);
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogHelper.getInstance(CheckList.this).showConfirmation("Agree?", DialogType.CheckList_Agree);
            }
        });

        disagreeButton = (TextView) findViewById(R.id.disagree);
        disagreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogHelper.getInstance(CheckList.this).showConfirmation("Disagree?", DialogType.CheckListDisagree);
            }
        });

        fuelMeter = (LinearLayout) findViewById(R.id.fuelMeter);

        contentView = (LinearLayout) findViewById(R.id.contentView);
        contentView.setVisibility(View.INVISIBLE);

        odometerText = (TextView) findViewById(R.id.odoMeter);
        notesText = (TextView) findViewById(R.id.notes);


        floorMat = (LinearLayout) findViewById(R.id.floorMat);
        registrationCertificate = (LinearLayout) findViewById(R.id.registrationCertificate);
        otherDocuments = (LinearLayout) findViewById(R.id.otherDocuments);
        floorMat = (LinearLayout) findViewById(R.id.floorMat);
        rightSide = (EditText) findViewById(R.id.rightSide);
        leftSide = (EditText) findViewById(R.id.leftSide);
        backSide = (EditText) findViewById(R.id.backSide);
        frontSide = (EditText) findViewById(R.id.frontSide);
        headlight  = (EditText) findViewById(R.id.headlight);
        wheelCover = (LinearLayout) findViewById(R.id.wheelCover);
        toolKit = (LinearLayout) findViewById(R.id.toolKit);
        jack = (LinearLayout) findViewById(R.id.jack);
        spareTyre = (LinearLayout) findViewById(R.id.spareTyre);
        acWorking = (LinearLayout) findViewById(R.id.acWorking);
        hornWorking = (LinearLayout) findViewById(R.id.hornWorking);
        headlightWorking = (LinearLayout) findViewById(R.id.headlightWorking);
        feedback = (EditText) findViewById(R.id.feedback);

        // getExtras is dereferenced directly, so the intent must carry extras. A missing
        // is_drop_off reads as false and selects the pick-up checklist.
        bookingId = getIntent().getExtras().getString("booking_id");
        isDropOff = getIntent().getExtras().getBoolean("is_drop_off");

        if (isDropOff) {
            loadDropOffChecklist(bookingId);
        }else{
            loadPickUpChecklist(bookingId);
        }
        // Keeps the soft keyboard hidden when the screen opens, even though the note fields are
        // editable.
        syncUserProfile();
    }

    /**
     * Runs the default back handling first, then opens the Splash screen and finishes. A
     * successful submit calls finish directly, so it does not pass through here or open Splash.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), Splash.class));
        finish();
        overridePendingTransition(R.anim.animation_from_left, R.anim.animation_to_right);
    }

    /**
     * Shows the loader and fetches the drop-off checklist for the booking. On success it populates
     * the views and then reveals the content. On failure it dismisses the loader and leaves the
     * error to ErrorHandler, while the content stays hidden.
     */
    public void loadDropOffChecklist(String bookingId) {
        LoadingIndicator.show(this, "Loading...");
        ApiClient.getBookingApi().getDropOffChecklist(bookingId, new Callback<CheckListData>() {
            @Override
            public void success(CheckListData responseObject, Response response) {
                handleSuccess(responseObject, response);
            }

            void handleSuccess(CheckListData checkListData, Response response) {
                LoadingIndicator.dismiss();
                populateChecklist(checkListData);
                contentView.setVisibility(View.VISIBLE);
            }

            @Override
            public void failure(RetrofitError error) {
                LoadingIndicator.dismiss();
                ErrorHandler.handleError(CheckList.this, error);
            }
        });
    }

    /**
     * Same flow as loadDropOffChecklist, against the pick-up endpoint.
     */
    public void loadPickUpChecklist(String bookingId) {
        LoadingIndicator.show(this, "Loading...");
        ApiClient.getBookingApi().getPickUpChecklist(bookingId, new Callback<CheckListData>() {
            @Override
            public void success(CheckListData responseObject, Response response) {
                handleSuccess(responseObject, response);
            }

            void handleSuccess(CheckListData checkListData, Response response) {
                LoadingIndicator.dismiss();
                populateChecklist(checkListData);
                contentView.setVisibility(View.VISIBLE);
            }

            @Override
            public void failure(RetrofitError error) {
                LoadingIndicator.dismiss();
                ErrorHandler.handleError(CheckList.this, error);
            }
        });
    }

    /**
     * Only sets the window's soft-input state to hidden; no profile data is read here.
     */
    private void syncUserProfile() {
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    }

    /**
     * Every value comes from data.checklistDetails. The ten yes/no items go to their rows, and the
     * car thumbnail loads through Picasso with the placeholder used both while loading and on
     * error. The type label follows isDropOff rather than anything in the response.
     */
    public void populateChecklist(CheckListData checkListData) {
        Checklist checklist = checkListData.getData().getChecklistDetails().getChecklist();
        setCheckItem(floorMat, checklist.getFloorMats());
        setCheckItem(registrationCertificate, checklist.getRegistrationCert());
        setCheckItem(otherDocuments, checklist.getOtherDocs());
        setCheckItem(wheelCover, checklist.getWheelCover());
        setCheckItem(toolKit, checklist.getToolKits());
        setCheckItem(jack, checklist.getJack());
        setCheckItem(spareTyre, checklist.getSpareTyre());
        setCheckItem(acWorking, checklist.getACWorking());
        setCheckItem(hornWorking, checklist.getHornWorking());
        setCheckItem(headlightWorking, checklist.getLightsWorking());

        Picasso.get()
                .load(checkListData.getData().getChecklistDetails().getCarDetails().getThumbImage())
                .placeholder(R.drawable.car_placeholder).error(R.drawable.car_placeholder)
                .transform(new ImageTransform()).into(carImage);

        // The display name is producer and model joined by a space. The registration number is
        // uppercased, so "ab12cd" shows as "AB12CD".
        carName.setText(checkListData.getData().getChecklistDetails().getCarDetails().getProducer() + " " +
                                checkListData.getData().getChecklistDetails().getCarDetails().getModel());
        carNumber.setText(checkListData.getData().getChecklistDetails().getRegistrationNumber().toUpperCase());
        date.setText(DateUtils.formatDate(checkListData.getData().getChecklistDetails().getStartDate()));

        if (isDropOff) {
            type.setText("Drop Off");
        }else {
            type.setText("Pick Up");
        }

        // The reading is rounded to the nearest whole number before the unit is appended, so
        // 12345.6 shows as "12346 Kms" and 12345.4 as "12345 Kms".
        odometerText.setText((int) Math.round(checklist.getKMReading().doubleValue()) +" Kms");
        notesText.setText(checklist.getNote());
        headlight.setText(checklist.getLights());
        rightSide.setText(checklist.getRightSide());
        leftSide.setText(checklist.getLeftSide());
        backSide.setText(checklist.getBack());
        frontSide.setText(checklist.getFront());

        updateFuelGauge(checklist);
    }

    /**
     * All nine segments are reset on each call before matching, so an earlier highlight never
     * persists. Examples: 37.5 highlights segment 3 (3 × 12.5), 100 highlights segment 8, and 40
     * falls between steps and leaves every segment grey.
     */
    public void updateFuelGauge(Checklist checklist) {
        // Nine segments, each standing for a step of 12.5 on the gauge; only the exact match is highlighted
        for (int i = 0; i < 9; i++) {
            ((TextView)(fuelMeter.getChildAt(i))).setTextColor(getResources().getColor(R.color.light_grey));
            fuelMeter.getChildAt(i).setBackgroundResource(R.drawable.transparent);

            if (checklist.getFuelGauge() == i * 12.5) {
                ((TextView)(fuelMeter.getChildAt(i))).setTextColor(getResources().getColor(R.color.white));
                fuelMeter.getChildAt(i).setBackgroundResource(R.drawable.fuel_status_color_backgournd);
            }
        }
    }

    /**
     * value must be non-null: the if unboxes it, and null would throw NullPointerException. True
     * sets "Yes" in the step-in colour with a checked box; false sets "No" in grey with an
     * unchecked box.
     */
    public void setCheckItem(LinearLayout checkItem, Boolean value) {
        if (value) {
            ((TextView)(checkItem.getChildAt(0))).setText("Yes");
            ((TextView)(checkItem.getChildAt(0))).setTextColor(getResources().getColor(R.color.step_in_text_color));
            checkItem.getChildAt(1).setBackgroundResource(R.drawable.check_box);
        }else {
            ((TextView)(checkItem.getChildAt(0))).setText("No");
            ((TextView)(checkItem.getChildAt(0))).setTextColor(getResources().getColor(R.color.light_grey));
            checkItem.getChildAt(1).setBackgroundResource(R.drawable.uncheck_box);
        }
    }

    /**
     * Shows the loader before either request. Both branches send the customer ID and access token
     * from the stored session, plus the booking id, the feedback text and the agree flag. On
     * success the screen finishes with a slide and without opening Splash; on failure it stays
     * open so the user can try again.
     */
    public void submitChecklist(boolean isAgree) {
        LoadingIndicator.show(this, "Loading...");
        if (isDropOff) {
            ApiClient.getApi().submitDropOffChecklist(SessionManager.getUserDetails(getApplicationContext()).getData().getCustomerID(),
                                   SessionManager.getUserDetails(getApplicationContext()).getData().getAccessToken(),
                                   bookingId,
                                   feedback.getText().toString(),
                                   isAgree,
                                   new Callback<String>() {
                                        @Override
                                        public void success(String responseObject, Response response) {
                                            handleSuccess(responseObject, response);
                                        }
                                        void handleSuccess(String result, Response response) {
                                            LoadingIndicator.dismiss();
                                            // Only the drop-off path logs the raw response before
                                            // closing.
                                            Logger.info(" response", "=" + result);
                                            finish();
                                            overridePendingTransition(R.anim.animation_from_left, R.anim.animation_to_right);

                                        }
                                        @Override
                                        public void failure(RetrofitError error) {
                                            LoadingIndicator.dismiss();
                                            ErrorHandler.handleError(CheckList.this, error);
                                        }
                                    });
        }else {
            ApiClient.getApi().submitPickUpChecklist(SessionManager.getUserDetails(getApplicationContext()).getData().getCustomerID(),
                                   SessionManager.getUserDetails(getApplicationContext()).getData().getAccessToken(),
                                   bookingId,
                                   feedback.getText().toString(),
                                   isAgree,
                                   new Callback<String>() {
                                        @Override
                                        public void success(String responseObject, Response response) {
                                            handleSuccess(responseObject, response);
                                        }
                                        void handleSuccess(String result, Response response) {
                                            LoadingIndicator.dismiss();
                                            finish();
                                            overridePendingTransition(R.anim.animation_from_left, R.anim.animation_to_right);
                                        }
                                        @Override
                                        public void failure(RetrofitError error) {
                                            LoadingIndicator.dismiss();
                                            ErrorHandler.handleError(CheckList.this, error);
                                        }
                                    });
        }

    }

    /**
     * Called back by the confirmation opened from Agree or Disagree, after the base class has
     * handled it. CheckList_Agree submits true, CheckListDisagree submits false, and any other
     * dialog type does nothing here.
     */
    @Override
    public void onUpdateConfirmed(DialogType dialogType) {
        super.onUpdateConfirmed(dialogType);
        switch (dialogType) {
            case CheckList_Agree: {
                submitChecklist(true);
                break;
            }
            case CheckListDisagree: {
                submitChecklist(false);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Dismissing the confirmation submits nothing; only the base class handling runs.
     */
    @Override
    public void onUpdateDismissed(DialogType dialogType) {
        super.onUpdateDismissed(dialogType);
    }
}
