/*
 * Runs the home screen where a user picks one of three trip kinds (round trip, one-way outstation
 * or one-way local), fills in dates and locations in one shared dialog, and is sent on to the next
 * booking screen. Tapping a trip tile sets tripType, resets the global minimum booking hours in
 * MyApplication.minDuration, shows that kind's block of fields and posts the dialog. Date fields
 * open a picker fragment whose callback writes the per-trip date fields, and Proceed validates
 * those fields before starting the next activity. City and location choices arrive through
 * onCityPicked and onActivityResult, while outstation routes are fetched over the network, cached
 * statically and chosen in a second dialog. A banner carousel is rebuilt on each resume, and
 * analytics events are logged along the way.
 */
package com.fenlavik;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.fenlavik.analytics.AnalyticsTracker;
import com.fenlavik.analytics.DeviceInfo;
import com.fenlavik.network.ApiClient;
import com.fenlavik.tracking.AnalyticsEvent2;
import com.fenlavik.constants.SourceType;
import com.fenlavik.constants.ValidationLevel;
import com.fenlavik.customUi.RouteSpacingDecoration;
import com.fenlavik.customdialogs.CityBoundsProvider;
import com.fenlavik.customdialogs.CityPickerListeners;
import com.fenlavik.customdialogs.DialogHelper;
import com.fenlavik.fragments.CalendarFragment;
import com.fenlavik.fragments.DatePickerFragment;
import com.fenlavik.fragments.DatePickerFragment2;
import com.fenlavik.loadingindicator.LoadingIndicator;
import com.fenlavik.modules.home.activity.ProductListActivity;
import com.fenlavik.models.BookingLocation;
import com.fenlavik.models.IntercityRoutes.InterCityRoutes;
import com.fenlavik.models.carousel.Banners;
import com.fenlavik.core.model.userdata.UserData;
import com.fenlavik.utils.DateUtils;
import com.fenlavik.utils.DeviceUtils;
import com.fenlavik.utils.ErrorHandler;
import com.fenlavik.utils.Logger;
import com.fenlavik.utils.NetworkUtils;
import com.fenlavik.utils.SessionManager;
import com.fenlavik.constants.BookingType;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageListener;

import java.util.ArrayList;
import java.util.Date;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Listens to its own tiles and Proceed button, to city picks from CityBoundsProvider, to route
 * picks from RouteAdapter and to date picks from CalendarFragment; all of these callbacks read and
 * change the same fields below.
 */
public class Products extends BaseActivity implements View.OnClickListener, CityPickerListeners.CityPickListener,
        RouteAdapter.RouteSelectionListener, CalendarFragment.DatePickerCallback {
    /**
     * Static, so fetched routes outlive this activity instance and are reused on later visits in
     * the same process; null means not fetched yet, and both the outstation tile and the route
     * field start loadRoutes in that case.
     */
    private static InterCityRoutes interCityRoutes;
    Dialog routesDialog;
    Dialog tripTypeDialog;
    TextView tripTypeHeader;
    TextView tripTypeCancelButton;
    TextView warningMessageOWO;
    TextView warningMessageRT;
    RecyclerView routesGrid;
    TextView rtTextView;
    TextView owoTextView;
    TextView owlTextView;
    TextView owoNewTextView;
    LinearLayout roundTripContainer;
    LinearLayout oneWayOutStationContainer;
    LinearLayout oneWayLocalContainer;
    LinearLayout switchContainer;
    LinearLayout roundTripAttributesContainer;
    LinearLayout oneWayOutstationAttributes;
    LinearLayout oneWayLocalAttributes;
    LinearLayout stOWOContainer;
    LinearLayout etOWOContainer;
    LinearLayout stOWLContainer;
    LinearLayout etOWLContainer;
    LinearLayout stRTContainer;
    LinearLayout etRTContainer;
    EditText startDateRT;
    EditText endDateRT;
    EditText locationRT;
    EditText startDateOWO;
    EditText endDateOWO;
    EditText routesOWO;
    EditText startDateOWL;
    EditText endDateOWL;
    EditText locationOWL;
    EditText returnLocationOWL;
    Button proceedButton;
    LinearLayout llLocationRT;
    /**
     * Current trip kind, assigned from BookingType ids by the tile handlers and loadRoutes;
     * onProceedClicked and handleDatePicked switch on the literals 1, 3 and 4, so any other value
     * makes both do nothing.
     */
    int tripType = 1;
    /**
     * One start/end pair per trip kind, so switching tiles keeps each kind's dates; a null end
     * date means it was never chosen or was cleared for breaking a minimum-duration rule.
     */
    Date rtStartDate = null;
    Date rtEndDate = null;
    Date owoStartDate = null;
    Date owoEndDate = null;
    Date owlStartDate = null;
    Date owlEndDate = null;
    /**
     * These flags are shared by all three trip kinds rather than kept per kind; the date handlers
     * set and clear them.
     */
    Boolean startDateSet = false;
    Boolean endDateSet = false;
    /**
     * Non-null only while a picker is open: openDatePicker sets it and refuses to open another,
     * onDatePickerDismissed clears it, and the date handlers read isStartDate and the chosen date
     * from it.
     */
    CalendarFragment dateFragment;
    /**
     * Request codes for startActivityForResult, matched in onActivityResult; they must stay
     * distinct from each other.
     */
    final int requestCity = 100;
    final int requestPickUp = 101;
    final int requestDropOff = 102;
    /**
     * 999 marks "no route chosen"; otherwise it is the index into the routes' city list set by
     * onRouteSelected, and the outstation tile and proceedOutstation test it before indexing.
     */
    int selectedCityIndex = 999;
    int savedMinDuration = 10;
    /**
     * Minimum hours for the chosen outstation route, copied from the route in onRouteSelected; it
     * stays 1 until a route is picked.
     */
    int minHoursForRoute = 1;
    CityBoundsProvider cityPicker;
    CarouselView carouselView;
    private ImageView backButton;
    private static String startDateFormatted;
    private static String endDateFormatted;
    /**
     * selectedCity backs the round trip; pickUpLocation and dropLocation back one-way local and
     * are handed back to the location picker so it reopens on the last choice.
     */
    private BookingLocation selectedCity,pickUpLocation,dropLocation;
    /**
     * Set just before the outstation proceed event is logged, so trackEvent can include the route
     * name.
     */
    private String selectedRouteName = null;


    /**
     * Rebuilds the carousel on every resume from the banners stored in SessionManager, so banner
     * changes saved elsewhere show up when the user returns. The setup is posted to a Handler and
     * runs after the current main-thread message.
     */
    @Override
    public void onResume() {
        super.onResume();
        final ArrayList<Banners> banners = (ArrayList<Banners>) SessionManager.getBanners(this);
        new Handler().post(new Runnable() {
            @Override
            public void run() {

                ImageListener imageListener = new ImageListener() {
                    @Override
                    public void setImageForPosition(int i, final ImageView imageView) {
                        // Each page loads its image only when the list has entries.
                        if (banners.size() > 0) {
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            imageView.setAdjustViewBounds(true);
                            // Click handling is attached only after Picasso succeeds and only when
                            // both the click target and the description are non-empty; a banner
                            // missing either is shown but does nothing when tapped.
                            Picasso.get().load(banners.get(i).getImage()).into(imageView, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {
                                    imageView.setVisibility(View.VISIBLE);
                                    if (banners.get(i).getClick() != null && !banners.get(i).getClick().isEmpty()
                                            && banners.get(i).getDesc() != null && !banners.get(i).getDesc().isEmpty()) {
                                        imageView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Products.this.trackEvent(AnalyticsEvent2.EVENT_BANNER_CLICK.getName(), banners.get(i));
                                                // The description chooses the action: "signup" opens
                                                // PreSignUp at validation level 1 with the home
                                                // source, "booking" simulates a tap on the
                                                // round-trip tile and so follows the same path as
                                                // onClick, and any other value opens the click
                                                // target as a URL with "?source=androidApp"
                                                // appended.
                                                if ((banners.get(i).getDesc() != null)
                                                        && banners.get(i).getDesc().equals("signup")) {
                                                    Intent signUp = new Intent(Products.this, PreSignUp.class);
                                                    signUp.putExtra("validationLevel", ValidationLevel.LEVEL_1);
                                                    signUp.putExtra("source", SourceType.Home.getName());
                                                    startActivity(signUp);
                                                    overridePendingTransition(R.anim.animation_from_right, R.anim.animation_to_left);
                                                } else if ((banners.get(i).getDesc() != null)
                                                        && banners.get(i).getDesc().equals("booking")) {
                                                    // The null check covers a banner tapped before
                                                    // initViews has set the tile.
                                                    if(roundTripContainer!=null){
                                                        roundTripContainer.performClick();
                                                    }
                                                } else {
                                                    DeviceUtils.openUrl(Products.this, banners.get(i).getClick() + "?source=androidApp");
                                                }

                                            }
                                        });
                                        // Logged only on the branch that attaches a click handler;
                                        // a successful load without click data logs nothing.
                                        Logger.debug("Picasso success for url:", banners.get(i).getImage());
                                    }
                                }

                                @Override
                                public void onError(Exception e) {
                                    Logger.debug("Picasso failed for url:", banners.get(i).getImage());
                                }
                            });
                        }
                    }
                };
                carouselView.setImageListener(imageListener);
                // The page count is set only for a non-empty list; with no banners the whole
                // carousel is hidden, and the indicator stays hidden in both cases.
                if (banners.size() > 0) {
                    carouselView.setPageCount(banners.size());
                    carouselView.setIndicatorVisibility(View.GONE);
                } else {
                    carouselView.setIndicatorVisibility(View.GONE);
                    carouselView.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Views and dialogs are built first so every field and listener exists before loadAppConfig is
     * called; the city picker is created last, which works because the location field's click
     * handler reads cityPicker only at tap time.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_products_we_have);

        initViews();
        loadAppConfig();
        trackScreen(AnalyticsEvent2.SCREENNAME_SELECT_PRODUCT.getName());
        cityPicker = new CityBoundsProvider(this, this);


    }

    /**
     * Builds both dialogs once and wires every tile, field and row wrapper; later code only shows,
     * hides and edits these views, so each lookup on a dialog must come after that dialog's
     * setContentView.
     */
    private void initViews() {

        backButton = (ImageView) findViewById(R.id.backBtn);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        routesDialog = new Dialog(this, R.style.full_width);
        // Back cannot cancel the route dialog, so it closes only through its done button or when
        // onRouteSelected picks a route.
        routesDialog.setCancelable(false);
        routesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        routesDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        routesDialog.setContentView(R.layout.dialog_outstation_list);

        routesGrid = (RecyclerView) routesDialog.findViewById(R.id.routesGrid);

        // Configure the grid
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        // Routes are laid out as a vertical list, each one spaced by the decoration below.
        routesGrid.setLayoutManager(layoutManager);
        routesGrid.setItemAnimator(new DefaultItemAnimator());
        RouteSpacingDecoration routeSpacingDecoration = new RouteSpacingDecoration(5);
        routesGrid.addItemDecoration(routeSpacingDecoration);

        TextView close = (TextView) routesDialog.findViewById(R.id.doneWithRouteSelection);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isShowing check makes a second tap on done harmless.
                if (routesDialog.isShowing())
                    routesDialog.dismiss();
            }
        });

        tripTypeDialog = new Dialog(this, R.style.full_width);
        tripTypeDialog.setCancelable(false);
        tripTypeDialog.setCanceledOnTouchOutside(false);
        tripTypeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (tripTypeDialog.getWindow() != null)
            tripTypeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // This later setCancelable(true) replaces the earlier false, so back cancels the trip
        // dialog, while touches outside it still do not.
        tripTypeDialog.setCancelable(true);
        // Copies the window's current attributes and changes only the size, making the dialog full
        // width with content height.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = tripTypeDialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        // Every trip-dialog view looked up below belongs to this layout, so this call must stay
        // ahead of them.
        tripTypeDialog.setContentView(R.layout.trip_type_attr_dialog);
        tripTypeHeader = (TextView)tripTypeDialog.findViewById(R.id.tripTypeDialogHeader);
        tripTypeHeader.setTypeface(null,Typeface.BOLD);
        tripTypeCancelButton = (TextView)tripTypeDialog.findViewById(R.id.tripTypeDialogCancelBtn);
        tripTypeCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tripTypeDialog.isShowing())
                    tripTypeDialog.cancel();
            }
        });

        roundTripContainer = (LinearLayout) findViewById(R.id.roundTripContainer);
        rtTextView = (TextView)findViewById(R.id.rtTextView);
        owoTextView = (TextView)findViewById(R.id.owoTextView);
        owlTextView = (TextView)findViewById(R.id.owlTextView);
        owoNewTextView = (TextView) findViewById(R.id.owoNewTextView);
        owoNewTextView.setTypeface( null, Typeface.BOLD);
        roundTripContainer.setOnClickListener(this);
        roundTripAttributesContainer = (LinearLayout) tripTypeDialog.findViewById(R.id.roundTripAttributesContainer);
        warningMessageRT = (TextView)tripTypeDialog.findViewById(R.id.warningMessageRT);
        warningMessageRT.setVisibility(View.GONE);
        startDateRT = (EditText) tripTypeDialog.findViewById(R.id.startDateEditTextRT);
        startDateRT.setTypeface(null,Typeface.BOLD);
        endDateRT = (EditText) tripTypeDialog.findViewById(R.id.endDateEditTextRT);
        llLocationRT = (LinearLayout) tripTypeDialog.findViewById(R.id.llLocationRT);
        endDateRT.setTypeface(null,Typeface.BOLD);
        locationRT = (EditText) tripTypeDialog.findViewById(R.id.locationEditTextRT);
        locationRT.setTypeface(null,Typeface.BOLD);
        // The fields are not focusable, so a tap goes straight to the click listener and opens a
        // picker instead of a keyboard.
        locationRT.setFocusable(false);
        endDateRT.setFocusable(false);
        startDateRT.setFocusable(false);
        locationRT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no cities loaded yet the tap only calls loadAppConfig; the user has to tap
                // again to see the picker.
                if (SessionManager.cities.size() > 0) {
                    cityPicker.showDialog();
                } else {
                    loadAppConfig();
                }
            }
        });

        llLocationRT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row forwards taps to the field, so the whole row acts as one target.
                locationRT.performClick();
            }
        });

        startDateRT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both date fields turn unclickable while a picker opens, to block a second tap;
                // onDatePickerDismissed turns all six back on.
                startDateRT.setClickable(false);
                endDateRT.setClickable(false);
                // tripType is read at tap time, so the picker serves whichever trip kind the
                // dialog currently shows.
                Products.this.openDatePicker(true,Products.this.tripType);

            }
        });

        endDateRT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDateRT.setClickable(false);
                endDateRT.setClickable(false);
                Products.this.openDatePicker(false, Products.this.tripType);

            }
        });


        oneWayOutStationContainer = (LinearLayout) findViewById(R.id.oneWayOutStationContainer);
        oneWayOutStationContainer.setOnClickListener(this);

        oneWayOutstationAttributes = (LinearLayout)tripTypeDialog.findViewById(R.id.oneWayOutstationAttributesContainer);
        startDateOWO = (EditText)tripTypeDialog.findViewById(R.id.startDateEditTextOWO);
        endDateOWO = (EditText)tripTypeDialog.findViewById(R.id.endDateEditTextOWO);
        routesOWO = (EditText)tripTypeDialog.findViewById(R.id.routesEditTextOWO);
        startDateOWO.setTypeface(null, Typeface.BOLD);
        endDateOWO.setTypeface(null, Typeface.BOLD);
        routesOWO.setTypeface(null, Typeface.BOLD);
        warningMessageOWO = (TextView)tripTypeDialog.findViewById(R.id.warningMessage);
        warningMessageOWO.setVisibility(View.GONE);
        routesOWO.setFocusable(false);
        startDateOWO.setFocusable(false);
        endDateOWO.setFocusable(false);
        routesOWO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // loadRoutes is asynchronous, so the showRoutesDialog call right after it still
                // sees interCityRoutes as null and does nothing; when the fetch succeeds,
                // loadRoutes shows the trip dialog in outstation mode and the user taps the route
                // field again to choose.
                if (interCityRoutes != null)
                    showRoutesDialog();
                else {
                    loadRoutes();
                    showRoutesDialog();
                }
            }
        });

        startDateOWO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDateOWO.setClickable(false);
                endDateOWO.setClickable(false);
                Products.this.openDatePicker(true, Products.this.tripType);

            }
        });

        endDateOWO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDateOWO.setClickable(false);
                endDateOWO.setClickable(false);
                Products.this.openDatePicker(false, Products.this.tripType);

            }
        });


        oneWayLocalContainer = (LinearLayout)findViewById(R.id.oneWayLocalContainer);
        oneWayLocalContainer.setOnClickListener(this);

        oneWayLocalAttributes = (LinearLayout)tripTypeDialog.findViewById(R.id.oneWayLocalAttributesContainer);
        startDateOWL = (EditText)tripTypeDialog.findViewById(R.id.startDateEditTextOWL);
        endDateOWL = (EditText)tripTypeDialog.findViewById(R.id.endDateEditTextOWL);
        locationOWL = (EditText)tripTypeDialog.findViewById(R.id.locationEditTextOWL);
        returnLocationOWL = (EditText)tripTypeDialog.findViewById(R.id.returnlocationEditTextOWL);
        startDateOWL.setTypeface(null, Typeface.BOLD);
        endDateOWL.setTypeface(null, Typeface.BOLD);
        locationOWL.setTypeface(null, Typeface.BOLD);
        returnLocationOWL.setTypeface(null, Typeface.BOLD);
        endDateOWL.setFocusable(false);
        startDateOWL.setFocusable(false);
        locationOWL.setFocusable(false);
        returnLocationOWL.setFocusable(false);

        // Pick-up and drop-off use different request codes so onActivityResult knows which field
        // the result fills.
        locationOWL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLocationPicker(requestPickUp,pickUpLocation);
            }
        });

        returnLocationOWL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLocationPicker(requestDropOff,dropLocation);
            }
        });
        startDateOWL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDateOWL.setClickable(false);
                endDateOWL.setClickable(false);
                Products.this.openDatePicker(true, Products.this.tripType);
            }
        });

        endDateOWL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDateOWL.setClickable(false);
                endDateOWL.setClickable(false);
                Products.this.openDatePicker(false, Products.this.tripType);
            }
        });

        proceedButton = (Button)tripTypeDialog.findViewById(R.id.proceedBtn);
        proceedButton.setTypeface( null, Typeface.BOLD);
        // Proceed shares the activity's onClick and is told apart there by its id.
        proceedButton.setOnClickListener(this);


        // Each st/et container forwards taps to its date field, so tapping anywhere on the row
        // opens the picker through the same guards.
        stOWOContainer = (LinearLayout)tripTypeDialog.findViewById(R.id.stOWOContainer);
        stOWOContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDateOWO.performClick();
            }
        });

        etOWOContainer = (LinearLayout)tripTypeDialog.findViewById(R.id.etOWOContainer);
        etOWOContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endDateOWO.performClick();
            }
        });

        stOWLContainer = (LinearLayout)tripTypeDialog.findViewById(R.id.stOWLContainer);
        stOWLContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDateOWL.performClick();
            }
        });

        etOWLContainer = (LinearLayout)tripTypeDialog.findViewById(R.id.etOWLContainer);
        etOWLContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endDateOWL.performClick();
            }
        });

        stRTContainer = (LinearLayout)tripTypeDialog.findViewById(R.id.stRTContainer);
        stRTContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDateRT.performClick();
            }
        });

        etRTContainer = (LinearLayout)tripTypeDialog.findViewById(R.id.etRTContainer);
        etRTContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endDateRT.performClick();
            }
        });

        switchContainer = (LinearLayout)findViewById(R.id.switchContainer);
        switchContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // switchTarget is read at tap time, so a value stored after this setup is still
                // used.
                DeviceUtils.openSwitchTarget(Products.this, SessionManager.switchTarget);
            }
        });

        carouselView = (CarouselView)findViewById(R.id.carouselView);


    }


    /**
     * Opens the start picker (DatePickerFragment2 seeded with the current start) or the end picker
     * (DatePickerFragment seeded with the current end and the start). It returns at once while
     * another picker is open. For a round-trip start it also resets the global minimum from the
     * saved city duration, or to 10 hours when none is saved.
     */
    private void openDatePicker(boolean isStart, int tripType) {
        if (dateFragment != null) return;
        if (isStart) {
            if (tripType == BookingType.Regular.getId()) {
                if(SessionManager.getSavedDuration(Products.this)!=0){
                    MyApplication.minDuration = SessionManager.getSavedDuration(Products.this);}
                else
                    MyApplication.minDuration = 10;
                dateFragment = DatePickerFragment2.newInstance(rtStartDate, true);
            } else if (tripType == BookingType.OWO.getId()) {
                savedMinDuration = MyApplication.minDuration;
                dateFragment = DatePickerFragment2.newInstance(owoStartDate, true);
            } else if (tripType == BookingType.OWL.getId()) {
                dateFragment = DatePickerFragment2.newInstance(owlStartDate, true);
            }
            FragmentTransaction fragmentDatePickerTransaction = getSupportFragmentManager().beginTransaction();
            // An earlier picker left under the same tag is removed in the same transaction, so
            // only one copy is ever attached.
            Fragment previousDatePicker = getSupportFragmentManager().findFragmentByTag(DatePickerFragment2.TAG);
            if (previousDatePicker != null) {
                fragmentDatePickerTransaction.remove(previousDatePicker);
            }
            fragmentDatePickerTransaction.addToBackStack(null);
            dateFragment.show(fragmentDatePickerTransaction, DatePickerFragment2.TAG);
        } else {

            if (tripType == BookingType.Regular.getId()) {
                // The end picker gets the start date as well as the current end, so it knows the
                // chosen start.
                dateFragment = DatePickerFragment.newInstance(rtEndDate, rtStartDate, isStart, true);
            } else if (tripType == BookingType.OWO.getId()) {
                dateFragment = DatePickerFragment.newInstance(owoEndDate, owoStartDate, isStart, true);
            } else if (tripType == BookingType.OWL.getId()) {
                dateFragment = DatePickerFragment.newInstance(owlEndDate, owlStartDate, isStart, true);
            }

            FragmentTransaction fragmentDatePickerTransaction = getSupportFragmentManager().beginTransaction();
            Fragment previousDatePicker = getSupportFragmentManager().findFragmentByTag(DatePickerFragment.TAG);
            if (previousDatePicker != null) {
                fragmentDatePickerTransaction.remove(previousDatePicker);
            }
            fragmentDatePickerTransaction.addToBackStack(null);
            dateFragment.show(fragmentDatePickerTransaction, DatePickerFragment.TAG);

        }
    }

    /**
     * Shared handler for the three tiles and Proceed. Each tile first sets
     * MyApplication.minDuration: round trip and local use the saved city duration, or 10 hours
     * when none is saved; outstation uses the chosen route's minimum when routes are loaded and a
     * route is chosen, otherwise the same fallback.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.roundTripContainer:
                if(SessionManager.getSavedDuration(Products.this)!=0){
                    MyApplication.minDuration = SessionManager.getSavedDuration(Products.this);}
                else
                    MyApplication.minDuration = 10;
                tripType = BookingType.Regular.getId();
                selectTripType(tripType);
                tripTypeHeader.setText("Round trip");
                break;
            case R.id.oneWayOutStationContainer:
                // For example, with routes loaded and selectedCityIndex 2 the minimum becomes
                // entry 2's minDuration cast to int; with the index still at 999 the saved
                // duration or 10 is used.
                if(interCityRoutes!=null && selectedCityIndex!=999){
                    MyApplication.minDuration = (int) interCityRoutes.getData().getCities().get(selectedCityIndex).getMinDuration();
                 }else {
                    if (SessionManager.getSavedDuration(Products.this) != 0) {
                        MyApplication.minDuration = SessionManager.getSavedDuration(Products.this);
                    } else
                        MyApplication.minDuration = 10;
                }
                // Without cached routes the tile starts the fetch and leaves tripType unchanged;
                // loadRoutes' success handler then sets outstation mode and shows the dialog. The
                // header below is set at once in both cases.
                if (interCityRoutes == null)
                    loadRoutes();
                else {
                    tripType = BookingType.OWO.getId();
                    selectTripType(tripType);
                }
                tripTypeHeader.setText("One-way: Outstation");
                break;
            case R.id.oneWayLocalContainer:
                if(SessionManager.getSavedDuration(Products.this)!=0){
                    MyApplication.minDuration = SessionManager.getSavedDuration(Products.this);}
                else
                    MyApplication.minDuration = 10;
                tripType = BookingType.OWL.getId();
                selectTripType(tripType);
                tripTypeHeader.setText("One-way: Local");
                break;
            case R.id.proceedBtn:
                onProceedClicked();
                break;

        }
    }

    /**
     * One of three visibility toggles; selectTripType calls all three so exactly one block of trip
     * fields shows. Only the attributes' visibility differs between the two branches.
     */
    private void setOutstationVisible(boolean isVisible){
        if(isVisible){
            oneWayOutStationContainer.setBackgroundColor(Color.parseColor("#AA3E3E3E"));
            oneWayOutstationAttributes.setVisibility(View.VISIBLE);
        }else{
            oneWayOutStationContainer.setBackgroundColor(Color.parseColor("#AA3E3E3E"));
            oneWayOutstationAttributes.setVisibility(View.GONE);
        }
    }

    private void setOneWayLocalVisible(boolean isVisible){
        if(isVisible){
            oneWayLocalContainer.setBackgroundColor(Color.parseColor("#AA3E3E3E"));
            oneWayLocalAttributes.setVisibility(View.VISIBLE);
        }else{
            oneWayLocalContainer.setBackgroundColor(Color.parseColor("#AA3E3E3E"));
            oneWayLocalAttributes.setVisibility(View.GONE);
        }
    }

    private void setRoundTripVisible(boolean isVisible){
        if(isVisible){
            roundTripContainer.setBackgroundColor(Color.parseColor("#AA3E3E3E"));
            roundTripAttributesContainer.setVisibility(View.VISIBLE);
        }else{
            roundTripContainer.setBackgroundColor(Color.parseColor("#AA3E3E3E"));
            roundTripAttributesContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Shows one block of fields, hides the other two, logs the selection and then shows the
     * dialog; an id other than 1, 3 or 4 changes no block but still shows the dialog.
     */
    private void selectTripType(int type){
       switch (type){
           case 1:
                setRoundTripVisible(true);
                setOneWayLocalVisible(false);
                setOutstationVisible(false);
               trackEvent(AnalyticsEvent2.EVENT_RT_SELECTION.getName(), null);
               break;
           case 3:
               trackEvent(AnalyticsEvent2.EVENT_OWO_SELECTION.getName(), null);
                setRoundTripVisible(false);
                setOneWayLocalVisible(false);
                setOutstationVisible(true);
               break;
           case 4:
               trackEvent(AnalyticsEvent2.EVENT_OWL_SELECTION.getName(), null);
                setRoundTripVisible(false);
                setOneWayLocalVisible(true);
                setOutstationVisible(false);
               break;
        }
        showTripTypeDialog();
    }

    /**
     * Posting defers the show until after the current message, and the isFinishing check skips it
     * when the activity is closing, as when a route fetch returns after the user has left.
     */
    private void showTripTypeDialog() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing())
                    tripTypeDialog.show();
            }
        });
    }

    /**
     * Sends Proceed to the validator for the current trip kind; each validator either launches the
     * next screen and cancels the dialog, or marks the missing fields.
     */
    private void onProceedClicked(){
       switch (tripType){
           case 1:
               proceedRoundTrip();
               break;
           case 3:
               proceedOutstation();
               break;
           case 4:
               proceedOneWayLocal();
               break;
       }
    }

    /**
     * Called by the picker after a date is chosen. Once onDatePickerDismissed has cleared
     * dateFragment nothing can be read, so the user is asked to pick again instead.
     */
    @Override
    public void onDateSelected() {
        if (dateFragment != null)
            handleDatePicked(tripType);
        else
            Toast.makeText(this, "Please re-select date and time", Toast.LENGTH_LONG).show();
    }

    private void handleDatePicked(int type){
       switch (type){
           case 1:
               handleRoundTripDate();
               break;
           case 3:
               handleOutstationDate();
               break;
           case 4:
               handleOneWayDate();
               break;
       }

    }

    /**
     * Stores the picked date as the round trip's start or end. A new start clears the end date,
     * its text and its flags, so the end must be picked again after any change of start. A new end
     * is checked against MyApplication.minDuration in whole hours.
     */
    private void handleRoundTripDate() {
        if (dateFragment.isStartDate) {
            rtStartDate = dateFragment.getSelectedDate();
            if (rtStartDate != null) {
                startDateRT.setText(DateUtils.toDisplayString(rtStartDate));
                startDateFormatted = DateUtils.toDateString(rtStartDate);
                startDateSet = true;
                startDateRT.setError(null);
                rtEndDate = null;
                endDateSet = false;
                endDateFormatted = null;
                endDateRT.setText("");
            }
        } else {
            rtEndDate = dateFragment.getSelectedDate();
            if (rtEndDate != null) {
                endDateRT.setText(DateUtils.toDisplayString(rtEndDate));
                endDateFormatted = DateUtils.toDateString(rtEndDate);
                endDateSet = true;
                endDateRT.setError(null);
                if (rtStartDate != null && rtEndDate != null) {

                    // Integer division truncates to whole hours before Math.round: 10:00 to 19:45
                    // is 35,100,000 ms, 35,100 s, then 9 hours, so against a 10-hour minimum that
                    // end is rejected.
                    long diff = rtEndDate.getTime() - rtStartDate.getTime();
                    int diffInHours = Math.round(diff / 1000 / 3600);
                    if (diffInHours < MyApplication.minDuration) {
                        endDateRT.setError("Minimum duration for this city allowed is " + MyApplication.minDuration);
                        endDateRT.requestFocus();
                        // Only the stored date is cleared here; the field keeps the rejected text
                        // next to its error, and proceedRoundTrip then treats the end as missing.
                        rtEndDate = null;
                        // With a city chosen, the minimum is reset to that city's value and the
                        // warning names the city, so the next check uses the city's own minimum.
                        if (selectedCity != null) {
                            MyApplication.minDuration = selectedCity.getMinDuration();
                            warningMessageRT.setVisibility(View.VISIBLE);
                            warningMessageRT.setText("Minimum duration of booking in " + selectedCity.getCityName() + " allowed is " + selectedCity.getMinDuration() + " hours");
                        }
                    }
                } else {
                    // Reached only when no start date is set, since the end is non-null here; the
                    // warning is then hidden.
                    warningMessageRT.setText("");
                    warningMessageRT.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Handles starts the same way as the round trip. For an end pick the check compares the global
     * minimum with the route's minimum, not the picked span; it passes once the global value is at
     * least the route minimum, which onRouteSelected ensures by copying the route minimum into it.
     */
    private void handleOutstationDate() {
        if (dateFragment.isStartDate) {
            owoStartDate = dateFragment.getSelectedDate();
            if (owoStartDate != null) {
                startDateOWO.setText(DateUtils.toDisplayString(owoStartDate));
                startDateFormatted = DateUtils.toDateString(owoStartDate);
                startDateSet = true;
                startDateOWO.setError(null);
                owoEndDate = null;
                endDateSet = false;
                endDateFormatted = null;
                endDateOWO.setText("");
            }
        } else {
            owoEndDate = dateFragment.getSelectedDate();
            if (owoEndDate != null) {
                endDateOWO.setText(DateUtils.toDisplayString(owoEndDate));
                endDateFormatted = DateUtils.toDateString(owoEndDate);
                endDateSet = true;
                endDateOWO.setError(null);

                // On failure the end date and its text are cleared and the warning, whose text
                // onRouteSelected prepared, is shown.
                if (MyApplication.minDuration < minHoursForRoute) {

                    MyApplication.minDuration = MyApplication.minDuration;
                    endDateOWO.setText("");
                    owoEndDate = null;
                    warningMessageOWO.setVisibility(View.VISIBLE);
                }else
                    warningMessageOWO.setVisibility(View.GONE);
            }
        }
    }

    /**
     * One-way local dates have no duration rule here; only a new start clears the end.
     */
    private void handleOneWayDate() {
        if (dateFragment.isStartDate) {
            owlStartDate = dateFragment.getSelectedDate();
            if (owlStartDate != null) {
                startDateOWL.setText(DateUtils.toDisplayString(owlStartDate));
                startDateFormatted = DateUtils.toDateString(owlStartDate);
                startDateSet = true;
                startDateOWL.setError(null);
                owlEndDate = null;
                endDateSet = false;
                endDateFormatted = null;
                endDateOWL.setText("");
            }
        } else {
            owlEndDate = dateFragment.getSelectedDate();
            if (owlEndDate != null) {
                endDateOWL.setText(DateUtils.toDisplayString(owlEndDate));
                endDateFormatted = DateUtils.toDateString(owlEndDate);
                endDateSet = true;
                endDateOWL.setError(null);
            }
        }

    }

    /**
     * Runs when the picker closes by any path. It re-enables all six date fields, not just the
     * current kind's, and clears dateFragment so openDatePicker can open again and a late
     * onDateSelected is refused.
     */
    @Override
    public void onDatePickerDismissed() {
        startDateRT.setClickable(true);
        endDateRT.setClickable(true);
        startDateOWO.setClickable(true);
        endDateOWO.setClickable(true);
        startDateOWL.setClickable(true);
        endDateOWL.setClickable(true);
        dateFragment = null;
    }

    /**
     * Takes results from SelectLocation; only RESULT_OK with a "result" extra is used, and the
     * request code picks which location and field to fill. Drop-off shows locationString2 and is
     * validated on latitude2 in proceedOneWayLocal, while city and pick-up use locationString and
     * latitude.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && data.hasExtra("result")) {
            switch (requestCode) {
                case requestCity:
                    selectedCity = data.getParcelableExtra("result");
                    locationRT.setText(selectedCity.locationString);
                    locationRT.setError(null);
                    break;
                case requestPickUp:
                    pickUpLocation = data.getParcelableExtra("result");
                    locationOWL.setText(pickUpLocation.locationString);
                    locationOWL.setError(null);
                    break;
                case requestDropOff:
                    dropLocation = data.getParcelableExtra("result");
                    returnLocationOWL.setText(dropLocation.locationString2);
                    returnLocationOWL.setError(null);
                    break;
            }
        }
    }

    /**
     * Launches SelectLocation only when Play Services are available and the network is connected.
     * It passes the previous location, or an empty BookingLocation when there is none, and an
     * isPickUp flag that is false only for drop-off.
     */
    private void openLocationPicker(int requestCode, BookingLocation location) {
        int checkGooglePlayServices = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext());
        if (checkGooglePlayServices == ConnectionResult.SUCCESS) {
            Log.e("play srevices status", "Google Play Services are available");
            // With no connection an error is shown and nothing is launched.
            if (!NetworkUtils.getInstance(Products.this).isConnected()) {
                DialogHelper.getInstance(Products.this).showError(getString(R.string.no_internet));
                return;
            }
            Intent intent = new Intent(this, SelectLocation.class);
            if (location != null) {
                intent.putExtra("location", location);
            } else
                intent.putExtra("location", new BookingLocation());

            if (requestCode == requestCity || requestCode == requestPickUp)
                intent.putExtra("isPickUp", true);
             else
                intent.putExtra("isPickUp", false);
            startActivityForResult(intent, requestCode);
            overridePendingTransition(R.anim.animation_from_right, R.anim.animation_to_left);
        }
        // Google Play Services are not available
        else {
            // Without Play Services the library's error dialog is shown instead, under request
            // code 10, which onActivityResult does not match.
            int requestCode2 = 10;
            Logger.error("play srevices status", "Google Play Services are Unavailable");
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(checkGooglePlayServices,
                    this, requestCode2);
            dialog.show();
        }

    }

    /**
     * Needs a pick-up with non-zero latitude, a drop-off with non-zero latitude2 and both dates; a
     * zero coordinate counts as unset. When all hold it starts Booking with both locations, the
     * dates as epoch milliseconds and the trip id, logs the event and cancels the dialog.
     */
    private void proceedOneWayLocal() {
        if (pickUpLocation != null && pickUpLocation.latitude != 0 && dropLocation != null && dropLocation.latitude2 != 0 && owlStartDate != null && owlEndDate != null) {
            startDateOWL.setError(null);
            endDateOWL.setError(null);
            locationOWL.setError(null);
            returnLocationOWL.setError(null);
            Intent intent = new Intent(this, Booking.class);
            intent.putExtra("location", pickUpLocation);
            intent.putExtra("location2",dropLocation);
            intent.putExtra("startDate", owlStartDate.getTime());
            intent.putExtra("endDate", owlEndDate.getTime());
            intent.putExtra("whichTypeBooking", tripType);
            startActivity(intent);
            trackEvent(AnalyticsEvent2.EVENT_OWL_PROCEED.getName(), null);
            if (tripTypeDialog.isShowing())
                tripTypeDialog.cancel();
        } else {
            // Each missing part gets its own error, and requestFocus runs in order, so the last
            // failing check keeps focus: with everything empty the drop-off field ends up focused.
            if (owlStartDate == null) {
                startDateOWL.setError("*Required");
                startDateOWL.requestFocus();
            }
            if (owlEndDate == null) {
                endDateOWL.setError("*Required");
                endDateOWL.requestFocus();
            }
            if (pickUpLocation == null || pickUpLocation.latitude == 0) {
                locationOWL.setError("*Required");
                locationOWL.requestFocus();
            }

            if (dropLocation == null || dropLocation.latitude2 == 0) {
                returnLocationOWL.setError("*Required");
                returnLocationOWL.requestFocus();
            }
        }
    }


    /**
     * Checks three things in turn: a route must be chosen, the global minimum must reach the
     * route's minimum, and both dates must be set. When all pass it starts IPPSummary with the
     * dates as milliseconds, the route index, id, display name and minimum hours.
     */
    private void proceedOutstation(){
        if (interCityRoutes != null && selectedCityIndex != 999) {
            // The name is built as in onRouteSelected, so sources "delhi" and "agra" give "Delhi
            // to Agra".
            String routeName = capitalize(interCityRoutes.getData().getCities().get(selectedCityIndex).getSourceCity()) + " to " + capitalize(interCityRoutes.getData().getCities().get(selectedCityIndex).getDestinationCity());
            routesOWO.setError(null);
            String routeID = interCityRoutes.getData().getCities().get(selectedCityIndex).getId();
            if (MyApplication.minDuration >= minHoursForRoute) {
                endDateOWO.setError(null);
                warningMessageOWO.setVisibility(View.GONE);

                if (minHoursForRoute > 0 && routeName != null && routeID != null && selectedCityIndex != 999 && owoStartDate != null && owoEndDate != null) {


                    // Stored before the event is logged below, so trackEvent can read it for the
                    // ROUTE field.
                    selectedRouteName = routeName;
                    Intent ippSummry = new Intent(this, IPPSummary.class);
                    ippSummry.putExtra("st", owoStartDate.getTime());
                    ippSummry.putExtra("et", owoEndDate.getTime());
                    ippSummry.putExtra("citiesSelected", selectedCityIndex);
                    ippSummry.putExtra("routeID", routeID);
                    ippSummry.putExtra("routeSelected", routeName);
                    ippSummry.putExtra("minHoursForThisRoute", minHoursForRoute);
                    startActivity(ippSummry);
                    trackEvent(AnalyticsEvent2.EVENT_OWO_PROCEED.getName(), null);
                    if (tripTypeDialog.isShowing())
                        tripTypeDialog.cancel();

                } else {
                    // Only the dates are flagged here; the route was already checked in the outer
                    // test.
                    if (owoStartDate == null) {
                        startDateOWO.setError("*Required");
                        startDateOWO.requestFocus();
                    }
                    if (owoEndDate == null) {
                        endDateOWO.setError("*Required");
                        endDateOWO.requestFocus();
                    }
                }
            } else {
                // A failed minimum check raises the global value to the route's minimum, clears
                // the end date and asks for that many hours.
                MyApplication.minDuration = minHoursForRoute;
                warningMessageOWO.setVisibility(View.VISIBLE);
                warningMessageOWO.setText("Please select minimum duration of " + minHoursForRoute + " hours for this route");
                endDateOWO.requestFocus();
                endDateOWO.setError("*Invalid time selected");
                endDateOWO.setText("");
                owoEndDate = null;

            }
        } else {
            // Without a chosen route only the route field is flagged; dates are not checked until
            // a route exists.
            routesOWO.requestFocus();
            routesOWO.setError("*Required field");
        }

    }

    /**
     * Needs a city with non-zero latitude and both dates. The span is checked again because the
     * minimum may have changed after the end was picked, for instance by a later city pick. A
     * short span clears the end date and shows the city's minimum; otherwise ProductListActivity
     * receives the city, the dates as milliseconds, the trip id and the picker's city name.
     */
    private void proceedRoundTrip() {

        if (selectedCity != null && selectedCity.latitude != 0 && rtStartDate != null && rtEndDate != null) {
            long diff = rtEndDate.getTime() - rtStartDate.getTime();
            // For example, 09:00 to 17:00 gives 8 hours, which a 10-hour minimum refuses.
            int diffInHours = Math.round(diff / 1000 / 3600);
            if (diffInHours < MyApplication.minDuration) {
                endDateRT.setError("Minimum duration for this city allowed is " + MyApplication.minDuration);
                endDateRT.requestFocus();
                MyApplication.minDuration = selectedCity.getMinDuration();
                warningMessageRT.setVisibility(View.VISIBLE);
                warningMessageRT.setText("Minimum duration of booking in " + selectedCity.getCityName() + " allowed is " + selectedCity.getMinDuration() + " hours");
                rtEndDate = null;
                endDateRT.setText("");
            } else {
                startDateRT.setError(null);
                endDateRT.setError(null);
                locationRT.setError(null);
                warningMessageRT.setText("");
                warningMessageRT.setVisibility(View.GONE);
                //launch list of products to rent
                Intent rent = new Intent(this, ProductListActivity.class);
                rent.putExtra("location", selectedCity);
                rent.putExtra("startDate", rtStartDate.getTime());
                rent.putExtra("endDate", rtEndDate.getTime());
                rent.putExtra("whichTypeBooking", tripType);
                rent.putExtra("city", cityPicker.getCity().getCityName());
                startActivity(rent);
                trackEvent(AnalyticsEvent2.EVENT_RT_PROCEED.getName(), null);
                overridePendingTransition(R.anim.animation_from_right, R.anim.animation_to_left);
                if (tripTypeDialog.isShowing())
                    tripTypeDialog.cancel();
            }
        } else {
            // As in the other validators, the last failing check keeps focus, so an unset city
            // wins over missing dates.
            if (rtStartDate == null) {
                startDateRT.setError("*Required");
                startDateRT.requestFocus();
            }
            if (rtEndDate == null) {
                endDateRT.setError("*Required");
                endDateRT.requestFocus();
            }
            if (selectedCity == null || selectedCity.latitude == 0) {
                locationRT.setError("*Required");
                locationRT.requestFocus();
            }
        }

    }



    /**
     * Builds a new adapter on each show, bound to the current routes and with this activity as the
     * listener; while routes are null it does nothing.
     */
    private void showRoutesDialog() {
        if (interCityRoutes != null) {
            RouteAdapter adapter = new RouteAdapter(this, interCityRoutes);
            adapter.setSelectionListener(this);
            routesGrid.setAdapter(adapter);
            routesDialog.show();
        }
    }


    /**
     * load intercity routes
     */
    private void loadRoutes() {
        // Fetches routes for the stored customer, or customer "0" when there is no user, along
        // with the device id and platform. The loading indicator covers the call and is hidden on
        // both outcomes. On failure the error goes to ErrorHandler and the trip kind is unchanged.
        LoadingIndicator.show(this,"");
        UserData user = SessionManager.getUserData(this);
        String customerID = "0";
        if (user != null) {
            customerID = user.getData().getCustomerID();
        }

        String deviceID = DeviceUtils.getDeviceId(this);

        ApiClient.getService().fetchInterCityRoutes(customerID, deviceID, "Android", new Callback<InterCityRoutes>() {
            @Override
            public void success(InterCityRoutes interCityRoutess, Response response) {
                if(LoadingIndicator.isShowing())
                    LoadingIndicator.hide();
                // Stored through SessionManager as well as in the static field; only the static
                // field is read in this class.
                SessionManager.saveInterCityRoutes(Products.this, interCityRoutess);
                interCityRoutes = interCityRoutess;
                // The fetch switches the screen to outstation mode and shows its dialog, which
                // finishes the tile tap or route-field tap that started it.
                tripType = BookingType.OWO.getId();
                selectTripType(tripType);
            }

            @Override
            public void failure(RetrofitError error) {
                if(LoadingIndicator.isShowing())
                    LoadingIndicator.hide();
                ErrorHandler.handleError(Products.this, error);
            }
        });
    }

    /**
     * Stores the tapped position as selectedCityIndex and uses it directly as the index into the
     * routes list, so the adapter's positions must follow that list's order. The existing dates
     * are checked against the old global minimum before it is overwritten: with an old minimum of
     * 10 and a route needing 12, 10 < 12, so the end date is cleared and the warning shown, then
     * the global minimum becomes 12.
     */
    @Override
    public void onRouteSelected(View view, int position) {

        selectedCityIndex = position;

        String routeName = capitalize(interCityRoutes.getData().getCities().get(position).getSourceCity()) + " to " + capitalize(interCityRoutes.getData().getCities().get(position).getDestinationCity());
        routesOWO.setText(routeName);
        minHoursForRoute = (int) interCityRoutes.getData().getCities().get(position).getMinDuration();
        warningMessageOWO.setText("Please select minimum duration of " + minHoursForRoute + " hours for this route");
        if (owoStartDate != null && owoEndDate != null) {
            if (MyApplication.minDuration < minHoursForRoute) {

                MyApplication.minDuration = MyApplication.minDuration;
                endDateOWO.setText("");
                 owoEndDate = null;
                warningMessageOWO.setVisibility(View.VISIBLE);
            } else
                warningMessageOWO.setVisibility(View.GONE);
        } else
            warningMessageOWO.setVisibility(View.GONE);
        // Runs on every pick, so afterwards the global minimum always equals the chosen route's
        // minimum hours.
        MyApplication.minDuration = minHoursForRoute;
        if (routesDialog.isShowing())
            routesDialog.cancel();
    }

    /**
     * Upper-cases only the first character, with the default locale, and leaves the rest as it is:
     * "agra" becomes "Agra" and "nEW" becomes "NEW". Null and empty strings are returned
     * unchanged.
     */
    public String capitalize(String line) {
        if (line == null || line.length() == 0)
            return line;
        return line.substring(0, 1).toUpperCase() + line.substring(1);
    }

    /**
     * The superclass handling runs first. When the screen was opened with a "fromSignUp" extra,
     * Splash is started with REORDER_TO_FRONT so an existing Splash instance is brought forward;
     * the activity finishes on both paths.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (getIntent().hasExtra("fromSignUp")) {
            Intent launchDashboard = new Intent(this, Splash.class);
            launchDashboard.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(launchDashboard);
            finish();
        } else {
            finish();
        }
    }

    /**
     * Adds the device type first, then extra fields for three events: round-trip proceed (city
     * name, empty when no city, plus both dates), outstation proceed (route and dates) and banner
     * click (click target and description). Any exception, such as from a null date or banner, is
     * caught and printed, so that event is dropped and the calling flow carries on.
     */
    private void trackEvent(String eventName, Banners banners) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("DEVICE_TYPE", DeviceInfo.getType());
            if (eventName.equals(AnalyticsEvent2.EVENT_RT_PROCEED.getName())) {
                bundle.putString("SELECT_CITY", cityPicker != null && cityPicker.getCity() != null ? cityPicker.getCity().getCityName() : "");
                bundle.putString("START_DATE_TIME", DateUtils.formatDateTime(rtStartDate.getTime()));
                bundle.putString("END_DATE_TIME", DateUtils.formatDateTime(rtEndDate.getTime()));
            } else if (eventName.equals(AnalyticsEvent2.EVENT_OWO_PROCEED.getName())) {
                bundle.putString("ROUTE", selectedRouteName);
                bundle.putString("START_DATE_TIME", DateUtils.formatDateTime(owoStartDate.getTime()));
                bundle.putString("END_DATE_TIME", DateUtils.formatDateTime(owoEndDate.getTime()));
            } else if (eventName.equals(AnalyticsEvent2.EVENT_BANNER_CLICK.getName())) {
                bundle.putString("BANNER_CLICK", banners.getClick());
                bundle.putString("BANNER_DESCRIPTION", banners.getDesc());
            }
            AnalyticsTracker.getInstance(Products.this).log(eventName, bundle, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Screen views go through the same tracker with no event name or bundle; failures are printed
     * and ignored.
     */
    private void trackScreen(String screenName) {
        try {
            AnalyticsTracker.getInstance(Products.this).log(null, null, screenName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Closes the picker and sets its city from the picker's own map. When the name is a key there,
     * the city is read from SessionManager.cities, its location string set to its name, and its
     * minimum made the global one and saved, so later round-trip and local taps restore it through
     * getSavedDuration.
     */
    @Override
    public void onCityPicked(String value, int position) {
        cityPicker.dismissDialog();
        cityPicker.setCity((BookingLocation) cityPicker.getCities().get(value));
        if (cityPicker.getCities().containsKey(value)) {

            BookingLocation city = SessionManager.cities.get(value);
            city.setLocationString(city.getCityName());
            MyApplication.setMinDuration(city.getMinDuration());
            SessionManager.saveDuration(this,city.getMinDuration());
            Logger.debug("min duration for City "+city.getCityName()," "+city.getMinDuration()+" hrs");
            selectedCity = city;

            locationRT.setText(value);
            // Dates already chosen are checked again against the new city: 10:00 to 18:00 is 8
            // hours, under a 10-hour minimum, so the end date and its text are cleared and the
            // warning names the city.
            if (rtStartDate != null && rtEndDate != null) {
                long diff = rtEndDate.getTime() - rtStartDate.getTime();
                int diffInHours = Math.round(diff / 1000 / 3600);
                if (diffInHours < MyApplication.minDuration) {
                    endDateRT.setError("Minimum duration for this city allowed is " + MyApplication.minDuration);
                    endDateRT.requestFocus();
                    rtEndDate = null;
                    endDateRT.setText("");
                    MyApplication.minDuration = selectedCity.getMinDuration();
                    warningMessageRT.setVisibility(View.VISIBLE);
                    warningMessageRT.setText("Minimum duration of booking in " + selectedCity.getCityName() + " allowed is " + selectedCity.getMinDuration() + " hours");

                }
            } else {
                // With either round-trip date missing there is nothing to check, so any old
                // warning is hidden.
                warningMessageRT.setText("");
                warningMessageRT.setVisibility(View.GONE);
            }

        }
    }

}
