/*
 * Runs the screen where a user picks an intercity route and a start and end date, then lists the
 * car models offered for that trip. syncUserProfile binds the views, and readIntentExtras fills
 * the route and dates from the launching Intent, either for a new booking or for a change to an
 * existing one. loadSegments then sends the request whose success handler fills the car list, the
 * weekend notice, an auto-applied promo dialog and a banner ad. Routes come from an
 * InterCityRoutes object cached by SessionManager, which loadRoutes fetches when it is missing.
 * The route and date callbacks update selectedRouteIndex, startDate and endDate and can start a
 * new fetch, and choosing a car opens IppBookingSummary.
 */
package com.fenlavik;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlavik.analytics.AnalyticsTracker;
import com.fenlavik.analytics.DeviceInfo;
import com.fenlavik.customUi.CarDetailsDialog;
import com.fenlavik.customUi.RouteSpacingDecoration;
import com.fenlavik.analytics.AnalyticsEvent;
import com.fenlavik.fragments.CalendarFragment;
import com.fenlavik.fragments.DatePickerFragment;
import com.fenlavik.fragments.DatePickerFragment2;
import com.fenlavik.loadingindicator.LoadingIndicator;
import com.fenlavik.models.IntercityRoutes.Cities;
import com.fenlavik.models.IntercityRoutes.InterCityRoutes;
import com.fenlavik.models.Pricing.availableCars.AutoPromoCode;
import com.fenlavik.modules.home.model.bookings.BookingDetail;
import com.fenlavik.models.ipp.CarModels;
import com.fenlavik.models.ipp.IppModel;
import com.fenlavik.models.ipp.WeekendPopUp;
import com.fenlavik.core.model.userdata.Data;
import com.fenlavik.core.model.userdata.UserData;
import com.fenlavik.network.ApiClient;
import com.fenlavik.revvad.BannerAd;
import com.fenlavik.utils.DateUtils;
import com.fenlavik.utils.DeviceUtils;
import com.fenlavik.utils.ErrorHandler;
import com.fenlavik.utils.SessionManager;
import com.squareup.picasso.Picasso;

import java.util.Date;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as the listener for its own back button, for the car rows' book and details taps, for route
 * picks in the route dialog and for the date picker's pick and dismiss callbacks.
 */
public class IPPSummary extends BaseActivity implements View.OnClickListener, CarModelsAdapter.CarSelectionListener, RouteAdapter.RouteSelectionListener, CalendarFragment.DatePickerCallback {
    LinearLayout weekendContainer;
    TextView weekendText, weekendText2;
    ImageView closeWeekendImage;
    Button backButton;
    RecyclerView segmentCarsList;
    EditText startDateField, endDateField, routesField;
    Cities selectedCity;
    String selectedSegmentId = null, routeLabel = null, routeName = null;
    /**
     * Minimum trip length from the launching Intent; showDatePicker copies it back into
     * MyApplication.minBookingHours each time the start picker opens.
     */
    int minHoursForRoute = 15;
    /**
     * Position in the cached city list. It is sent on to the booking screen and updated when a car
     * list loads with at least one entry.
     */
    int selectedCityIndex = 99;
    String routeId = null;
    /**
     * 999 means no route has been chosen yet; onDatePicked and the modification branch of
     * readIntentExtras test for that value before fetching cars.
     */
    int selectedRouteIndex = 999;
    CalendarFragment datePickerFragment;
    Dialog routesDialog;
    InterCityRoutes routesData = null;

    Date startDate = null;
    Date endDate = null;
    /**
     * Static, so every instance of this class shares these strings. loadSegments also checks the
     * instance Date fields, so a value left behind by another instance is not enough to send a
     * request.
     */
    static String startDateFormatted, endDateFormatted;
    Boolean startDateChosen = false, endDateChosen = false;
    String copiedMessage = "Code copied";

    /**
     * Index into the cached bookings list, read only in the modification flow; 999 is the default
     * when the extra is absent.
     */
    int bookingIndex = 999;
    BookingDetail bookingDetail;
    boolean fromModification = false;
    double numOfHours = 0.0;
    /**
     * Set once the user closes the weekend notice, so later car fetches on this screen do not show
     * it again.
     */
    boolean weekendDismissed = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ipp_car_segment_summary_);
        // Views must be bound before readIntentExtras runs, because it writes into the date and
        // route fields and may start a fetch at once.
        syncUserProfile();
        readIntentExtras();
        trackScreen(AnalyticsEvent.SCREENNAME_BOOKING_OWO.getValue());
        // readIntentExtras never sets routesData, so on creation this fills it from the cache.
        // Only a missing cache starts a network fetch, and that fetch's success also opens the
        // route dialog.
        if (routesData == null) {
            routesData = SessionManager.getInterCityRoutes(IPPSummary.this);
            if (routesData == null) {
                //call api and save
                loadRoutes();
            }

        }
    }

    /**
     * Binds the layout's views and wires their listeners: back, closing the weekend notice, the
     * car list, and the three read-only fields that open pickers or the route dialog.
     */
    private void syncUserProfile() {

        backButton = (Button) findViewById(R.id.backBtn);
        backButton.setOnClickListener(this);

        weekendContainer = (LinearLayout) findViewById(R.id.weekendContainer);
        weekendText = (TextView) findViewById(R.id.weekendText);
        weekendText2 = (TextView) findViewById(R.id.weekendText2);
        closeWeekendImage = (ImageView) findViewById(R.id.closeWeekendContainer);

        closeWeekendImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weekendDismissed = true;
                weekendContainer.setVisibility(View.GONE);
            }
        });

        segmentCarsList = (RecyclerView) findViewById(R.id.segmentCarsRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        segmentCarsList.setLayoutManager(layoutManager);
        segmentCarsList.setItemAnimator(new DefaultItemAnimator());

        startDateField = (EditText) findViewById(R.id.startDateEditTextOWO);
        endDateField = (EditText) findViewById(R.id.endDateEditTextOWO);
        routesField = (EditText) findViewById(R.id.routesEditTextOWO);
        // Not focusable, so a tap runs the click listener instead of opening a keyboard.
        routesField.setFocusable(false);
        endDateField.setFocusable(false);
        startDateField.setFocusable(false);
        startDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both date fields stop responding until onDatePickerDismissed turns them back on,
                // so a second tap cannot stack another picker.
                startDateField.setClickable(false);
                endDateField.setClickable(false);
                showDatePicker(true);
            }
        });
        endDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDateField.setClickable(false);
                endDateField.setClickable(false);
                showDatePicker(false);
            }
        });


        // If the routes have not been loaded, the fetch's success handler opens the dialog, so one
        // tap still ends with the list on screen.
        routesField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (routesData == null) {
                    loadRoutes();
                } else {
                    showRoutesDialog();
                }

            }
        });
    }

    /**
     * Builds a new full-width dialog on each call, listing routesData through a RouteAdapter that
     * reports picks to onRouteSelected. The Done label only dismisses it; a picked route closes it
     * by itself.
     */
    private void showRoutesDialog() {
        routesDialog = new Dialog(this, R.style.full_width);
        routesDialog.setCancelable(true);
        routesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        routesDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        routesDialog.setContentView(R.layout.dialog_outstation_list);
        RecyclerView routesGrid = (RecyclerView) routesDialog.findViewById(R.id.routesGrid);
        RouteAdapter adapter = new RouteAdapter(IPPSummary.this, routesData);
        routesGrid.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        routesGrid.setItemAnimator(new DefaultItemAnimator());
        routesGrid.addItemDecoration(new RouteSpacingDecoration(5));
        adapter.setRouteSelectionListener(IPPSummary.this);
        routesGrid.setAdapter(adapter);
        TextView routesDoneButton = (TextView) routesDialog.findViewById(R.id.doneWithRouteSelection);
        routesDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                routesDialog.dismiss();
            }
        });
        routesDialog.show();
    }

    /**
     * Only two sets of extras are handled: "st", "et", "routeSelected" and "minHoursForThisRoute",
     * with "isFromModification" absent for a new booking or present for a change. Any other Intent
     * leaves the screen empty for the user to fill.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("et") && intent.hasExtra("st") && intent.hasExtra("routeSelected") && intent.hasExtra("minHoursForThisRoute") && !intent.hasExtra("isFromModification")) { //new booking
                // In this branch "st" and "et" are epoch milliseconds, while the modification
                // branch reads the same keys as server date strings.
                long startDateMillis = intent.getLongExtra("st", 0L);
                long endDateMillis = intent.getLongExtra("et", 0L);
                routeName = intent.getStringExtra("routeSelected");
                // The value is also stored in MyApplication.minBookingHours, which other code can
                // read; a missing extra gives 10.
                minHoursForRoute = intent.getIntExtra("minHoursForThisRoute", 10);
                MyApplication.minBookingHours = minHoursForRoute;
                routeId = intent.getStringExtra("routeID");
                selectedCityIndex = intent.getIntExtra("citiesSelected", selectedCityIndex);
                if (startDate == null) {
                    startDate = new Date();
                }
                if (endDate == null) {
                    endDate = new Date();
                }
                startDate.setTime(startDateMillis);
                endDate.setTime(endDateMillis);
                startDateFormatted = DateUtils.formatForStorage(startDate);
                endDateFormatted = DateUtils.formatForStorage(endDate);
                startDateField.setText(DateUtils.formatForDisplay(startDate));
                endDateField.setText(DateUtils.formatForDisplay(endDate));
                routesField.setText(routeName);
                // For a new booking the route index is taken to be the city index passed in. If
                // "citiesSelected" is missing, selectedCityIndex keeps 99 and that is the index
                // loadSegments looks up.
                selectedRouteIndex = selectedCityIndex;
                loadSegments(selectedRouteIndex);
            } else if (intent.hasExtra("et") && intent.hasExtra("st") && intent.hasExtra("routeSelected") && intent.hasExtra("minHoursForThisRoute") && intent.hasExtra("isFromModification")) {

                // The dates arrive as server strings: each is converted and parsed into a Date and
                // also formatted straight for display.
                String st = intent.getStringExtra("st");
                String et = intent.getStringExtra("et");
                // Here "routeSelected" carries a city id, not a display name, and this local
                // shadows the routeId field, which stays unset in this flow.
                String routeId = intent.getStringExtra("routeSelected");
                minHoursForRoute = intent.getIntExtra("minHoursForThisRoute", 10);
                MyApplication.minBookingHours = minHoursForRoute;
                fromModification = intent.getBooleanExtra("isFromModification", false);
                bookingIndex = intent.getIntExtra("MyBookings", 999);
                // The booking being changed is looked up by position in the cached bookings list;
                // its customer booking id is later sent with the car request and passed on to the
                // booking screen.
                bookingDetail = SessionManager.getMyBookings(getApplicationContext()).getData().getBookingDetails().get(bookingIndex);

                startDateField.setText(DateUtils.formatServerDateForDisplay(st));
                startDate = DateUtils.parseDate(DateUtils.convertServerDate(st));
                endDate = DateUtils.parseDate(DateUtils.convertServerDate(et));
                endDateField.setText(DateUtils.formatServerDateForDisplay(et));
                startDateFormatted = DateUtils.formatForStorage(startDate);
                endDateFormatted = DateUtils.formatForStorage(endDate);
                Cities city = null;
                // Searches the cached cities for the booking's city id. After the loop, city holds
                // the matching entry, or the last one checked when nothing matches. In that case
                // the index keeps its earlier value and the field is left as it is.
                for (int i = 0; i < SessionManager.getInterCityRoutes(this).getData().getCities().size(); i++) {
                    city = SessionManager.getInterCityRoutes(this).getData().getCities().get(i);
                    if (city.getId().equals(routeId)) {
                        selectedRouteIndex = i;
                        selectedCityIndex = i;
                        break;
                    }
                }
                // Both tests are needed: after a loop with no match city still holds the last
                // entry, and only the 999 index shows that nothing matched.
                if (city != null && selectedRouteIndex != 999) {
                    routesField.setText(capitalize(city.getSourceCity()) + " to " + capitalize(city.getDestinationCity()));
                    // Disabled so the route of a booking being changed cannot be switched.
                    routesField.setEnabled(false);
                    loadSegments(selectedRouteIndex);
                }

            }
        }
    }


    /**
     * Validates the dates, then asks the server for car models for the city at cityIndex and the
     * chosen period. The success handler fills the list and the optional notices, and the failure
     * handler clears the list.
     */
    private void loadSegments(int cityIndex) {
        String deviceId = DeviceUtils.getDeviceId(this);
        // Reads the city from the SessionManager cache, not from routesData, so it works even
        // before routesData is set in onCreate.
        selectedCity = SessionManager.getInterCityRoutes(this).getData().getCities().get(cityIndex);
        // "0" stands for a new booking; when a booking is being changed its id is sent instead.
        String bookingId = "0";

        if (bookingDetail != null) {
            bookingId = bookingDetail.getBookingIDForCustomer();
        }

        String cityIdAsId = selectedCity.getId();
        // A missing date marks its field with an error and returns before any request is made,
        // which is how onRouteSelected's cleared end date stops a fetch.
        if (startDateFormatted == null || startDate == null) {
            startDateField.setError("Please select start date");
            return;
        }

        // The String locals startDate and endDate shadow the Date fields, which is why the end
        // check below uses this.endDate.
        String startDate = DateUtils.formatForRequest(startDateFormatted);

        if (endDateFormatted == null || this.endDate == null) {
            endDateField.setError("Please select end date");
            return;
        }

        String endDate = DateUtils.formatForRequest(endDateFormatted);
        // Stays null when there are no stored user data; "0" is used only if reading them throws.
        String customerId = null;
        try {
            UserData userData = SessionManager.getUserData(IPPSummary.this);
            if (userData != null) {
                Data dataObject = userData.getData();
                if (dataObject != null) {
                    customerId = dataObject.getCustomerID();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            customerId = "0";
        }
        // Errors are cleared only after both dates have passed the checks above.
        endDateField.setError(null);
        startDateField.setError(null);
        LoadingIndicator.show(this, "");
        ApiClient.getInstance().getIppCarModels(customerId, bookingId, "android", deviceId, startDate, endDate, cityIdAsId, new Callback<IppModel>() {
            @Override
            public void success(IppModel ippModel, Response response) {
                if (LoadingIndicator.isShowing()) {
                    LoadingIndicator.dismiss();
                }
                // Kept in a field and also given to CarModelsAdapter, which receives the trip
                // length in hours from the server.
                numOfHours = ippModel.getData().getNumOfHours();
                try {
                    // Each optional part of the response is in its own try block, so an exception
                    // in the weekend notice or promo part does not stop the car list and banner
                    // from being set up.
                    if (!weekendDismissed) {
                        WeekendPopUp weekendPopUp = ippModel.getData().getWeekendPopUp();
                        if (weekendPopUp != null) {
                            if (weekendPopUp.isActive()) {
                                showWeekendPopUp(weekendPopUp, true);
                            } else {
                                showWeekendPopUp(weekendPopUp, false);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The promo dialog opens only when the server marks the code as auto-apply.
                try {
                    AutoPromoCode autoPromoCode = ippModel.getData().getAutoPromoCode();
                    if (autoPromoCode != null) {
                        Boolean autoApply = autoPromoCode.getAutoApply();
                        if (autoApply) {
                            showPromoOffer(autoPromoCode);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // With an empty list the old adapter is cleared and selectedCityIndex is not
                // updated.
                if (ippModel.getData().getCarModels().size() > 0) {
                    CarModelsAdapter carsAdapter = new CarModelsAdapter(IPPSummary.this, ippModel.getData().getCarModels(), IPPSummary.this, numOfHours);
                    segmentCarsList.setAdapter(carsAdapter);
                    selectedCityIndex = cityIndex;
                } else {
                    segmentCarsList.setAdapter(null);
                }

                // The banner is shown only when the response has an active ad. A missing ad, an
                // inactive one or an exception hides the view.
                final ImageView bannerAd = (ImageView) findViewById(R.id.bannerAd);
                try {
                    if (ippModel.getData().getBannerAd() != null) {
                        BannerAd bannerAdInfo = ippModel.getData().getBannerAd();
                        if (bannerAdInfo.isActive()) {
                            bannerAd.setVisibility(View.VISIBLE);

                            String imageUrl = bannerAdInfo.getUrlApp();
                            if (imageUrl != null) {
                                // Spaces are percent-encoded before Picasso loads the URL, so "a
                                // b.png" becomes "a%20b.png"; the placeholder drawable also stands
                                // in when loading fails.
                                if (imageUrl.contains(" ")) {
                                    imageUrl = imageUrl.replaceAll(" ", "%20");
                                }
                                Picasso.get().load(imageUrl).fit().centerCrop().placeholder(R.drawable.background_drawable).error(R.drawable.background_drawable).into(bannerAd);
                            }
                        } else {
                            bannerAd.setVisibility(View.GONE);
                        }
                    } else {
                        bannerAd.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    bannerAd.setVisibility(View.GONE);
                }

            }

            // Clearing the adapter means stale cars from a previous route or period are not left
            // on screen after a failed request.
            @Override
            public void failure(RetrofitError error) {
                if (LoadingIndicator.isShowing()) {
                    LoadingIndicator.dismiss();
                }
                segmentCarsList.setAdapter(null);
                ErrorHandler.handleError(IPPSummary.this, error);
            }
        });
    }

    /**
     * With isVisible false the notice is only hidden and the text is left untouched.
     */
    private void showWeekendPopUp(WeekendPopUp weekendPopUp, boolean isVisible) {
        if (isVisible) {
            weekendContainer.setVisibility(View.VISIBLE);
            String weekendMessage = weekendPopUp.getText();
            // The text is split at commas: piece one plus a comma goes on the first line, piece
            // two on the second, both bold. "Weekend rates apply, book early" gives "Weekend rates
            // apply," and " book early"; anything after a second comma is not shown.
            if (weekendMessage.contains(",")) {
                String first = weekendMessage.split(",")[0];
                String second = weekendMessage.split(",")[1];
                weekendText.setText(Html.fromHtml(first + ","));
                weekendText.setTypeface(null, Typeface.BOLD);
                weekendText2.setText(Html.fromHtml(second));
                weekendText2.setTypeface(null, Typeface.BOLD);

            } else {
                weekendText.setText(Html.fromHtml(weekendPopUp.getText()));
                weekendText2.setTypeface(null, Typeface.BOLD);
                weekendText2.setVisibility(View.GONE);
            }
        } else {
            weekendContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Uppercases only the first character and returns null or empty input unchanged, so "delhi"
     * becomes "Delhi" and "new delhi" becomes "New delhi".
     */
    public String capitalize(String str) {
        if (str == null || str.length() == 0) {
            return str;
        }
        return str.substring(0, 1).toUpperCase() + str.substring(1);
    }


    /**
     * Shows a dialog with the promo name, a heading and conditions taken from the description, and
     * the discount as a whole percentage; its button copies the code.
     */
    private void showPromoOffer(final AutoPromoCode autoPromo) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.offer_dialog);
        dialog.setCancelable(true);

        String description = autoPromo.getPromoData().getDescription();
        // The pipe is escaped because split takes a regex. "Flat off|On weekdays" gives heading
        // "Flat off" and conditions "On weekdays".
        String[] tokens = description.split("\\|");
        String headingText = tokens[0];
        String conditionsText = tokens[1];

        Button copyCodeButton = (Button) dialog.findViewById(R.id.copyCodeButton);
        EditText promoCodeOfferEditText = (EditText) dialog.findViewById(R.id.promoCodeOfferEditText);
        promoCodeOfferEditText.setText(autoPromo.getPromoData().getPromoName());
        TextView offerPercent = (TextView) dialog.findViewById(R.id.offerPercent);
        TextView heading = (TextView) dialog.findViewById(R.id.heading);
        TextView conditions = (TextView) dialog.findViewById(R.id.conditions);
        heading.setText(Html.fromHtml(headingText));
        conditions.setText(Html.fromHtml(conditionsText));
        // The amount is a fraction scaled to a percentage, and intValue truncates, so 0.255 shows
        // as 25.
        Double percentage = autoPromo.getPromoData().getPromoAmount() * 100;
        offerPercent.setText(String.valueOf(percentage.intValue()));
        // Tapping the button dismisses the dialog, shows the copiedMessage toast and places the
        // promo name on the clipboard.
        copyCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Toast.makeText(IPPSummary.this, copiedMessage, Toast.LENGTH_LONG).show();
                copyToClipboard(IPPSummary.this, autoPromo.getPromoData().getPromoName());
            }
        });
        dialog.show();
    }

    /**
     * Chooses the clipboard API by platform level: the older android.text.ClipboardManager below
     * Honeycomb, and ClipData with copiedMessage as its label from Honeycomb on.
     */
    @SuppressWarnings("deprecation")
    private void copyToClipboard(Context context, String text) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText(copiedMessage, text);
            clipboard.setPrimaryClip(clip);
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.backBtn) {
            onBackPressed();

        }
    }

    /**
     * finish after the superclass call ends this activity, and the back button tap also comes
     * through here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Opens IppBookingSummary for the tapped car once both date fields show text; otherwise it
     * marks the first empty field with an error and goes no further.
     */
    @Override
    public void onBookCarClicked(View v, CarModels carModel) {
        if (startDateField.getText().toString().trim().equalsIgnoreCase("")) {
            startDateField.setError(" ");
        } else if (endDateField.getText().toString().trim().equalsIgnoreCase("")) {
            endDateField.setError("");
        } else {
            Intent intent = new Intent(this, IppBookingSummary.class);
            String segmentId = selectedSegmentId;
            String label = routeLabel;
            String route = routesField.getText().toString();
            // The car model goes in as the "segment" extra, and the route text is read back from
            // the field rather than from routeName.
            intent.putExtra("segment", carModel);
            intent.putExtra("routeID", routeId);
            intent.putExtra("citiesSelected", selectedCityIndex);
            intent.putExtra("route", route);
            // Only a changed booking carries the booking index and booking id, which tell the next
            // screen which booking to change.
            if (fromModification) {
                intent.putExtra("MyBookings", bookingIndex);
                intent.putExtra("bookingID", bookingDetail.getBookingIDForCustomer());
            }
            // Only the event name and the "carModel" key are sent here, because trackCarEvent adds
            // the price and distance fields only for the proceed event.
            trackCarEvent(AnalyticsEvent.EVENT_OWO_BOOK_CAR.getValue(), carModel);
            startActivity(intent);
        }
    }

    @Override
    public void onCarDetailsClicked(View view, CarModels carModel) {
        new CarDetailsDialog(this, carModel).show();
    }


    /**
     * Fetches the intercity routes, saving them to SessionManager and routesData, then opens the
     * route dialog; customerId stays "0" without stored user data.
     */
    private void loadRoutes() {
        LoadingIndicator.show(IPPSummary.this, "");
        final String deviceId = DeviceUtils.getDeviceId(IPPSummary.this);
        String customerId = "0";
        UserData userData = SessionManager.getUserData(IPPSummary.this);
        if (userData != null) {
            customerId = userData.getData().getCustomerID();
        }
        ApiClient.getInstance().getInterCityRoutes(customerId, deviceId, "Android", new Callback<InterCityRoutes>() {
            @Override
            public void success(InterCityRoutes intercityRoutes, Response response) {
                if (LoadingIndicator.isShowing()) {
                    LoadingIndicator.dismiss();
                }
                // Saving to the cache is what lets later calls to loadSegments and
                // readIntentExtras, which read SessionManager directly, find these cities.
                SessionManager.saveInterCityRoutes(IPPSummary.this, intercityRoutes);
                routesData = intercityRoutes;
                showRoutesDialog();

            }

            @Override
            public void failure(RetrofitError error) {
                if (LoadingIndicator.isShowing()) {
                    LoadingIndicator.dismiss();
                }
                ErrorHandler.handleError(IPPSummary.this, error);

            }
        });
    }

    /**
     * Records the picked route and shows its name, sets the shared minimum hours from its minimum
     * duration, and clears the end date if the chosen period is now too short. It then closes the
     * dialog and fetches cars.
     */
    @Override
    public void onRouteSelected(View v, int position) {
        selectedRouteIndex = position;
        String firstChar = capitalize(routesData.getData().getCities().get(position).getSourceCity());
        String secondChar = capitalize(routesData.getData().getCities().get(position).getDestinationCity());
        String routeName = firstChar + " to " + secondChar;
        routesField.setText(routeName);
        // The cast drops any fraction, so a minimum duration of 12.5 hours becomes 12.
        MyApplication.minBookingHours = (int) routesData.getData().getCities().get(position).getMinDuration();
        if (endDate != null && startDate != null) {
            // Whole hours by integer division: a start and an end 14 hours 59 minutes apart count
            // as 14. With a minimum of 15, the end date, its field and the car list are cleared.
            long bookingHours = ((this.endDate.getTime() - startDate.getTime()) / (1000 * 60 * 60));
            Log.e("booking hours ", String.valueOf(bookingHours));
            if ((double) bookingHours < MyApplication.minBookingHours) {
                endDate = null;
                endDateField.setText("");
                segmentCarsList.setAdapter(null);
            }
        }
        // The fetch runs only when the dialog is still showing. After a cleared end date,
        // loadSegments marks the end field with an error and sends nothing.
        if (routesDialog.isShowing()) {
            routesDialog.cancel();
            loadSegments(selectedRouteIndex);
        }

    }

    /**
     * Opens one picker at a time: DatePickerFragment2 for the start date, or DatePickerFragment
     * for the end date with both current dates passed in. Either way a fragment left under the
     * same tag is removed first.
     */
    private void showDatePicker(final Boolean isStartDate) {
        // A picker is already open; onDatePickerDismissed clears this reference so the next tap
        // can open one.
        if (datePickerFragment != null) {
            return;
        }
        if (isStartDate) {
            // Resets the shared minimum to the Intent's value each time the start picker opens.
            MyApplication.minBookingHours = minHoursForRoute;
            datePickerFragment = DatePickerFragment2.newInstance(startDate, true);
            androidx.fragment.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            androidx.fragment.app.Fragment prev = getSupportFragmentManager().findFragmentByTag(DatePickerFragment2.TAG);
            if (prev != null) {
                ft.remove(prev);
            }
            // Added to the back stack, so Back closes the picker before it leaves the activity.
            ft.addToBackStack((String) null);
            datePickerFragment.show(ft, DatePickerFragment2.TAG);
        } else {
            datePickerFragment = DatePickerFragment.newInstance(this.endDate, startDate, isStartDate, true);
            androidx.fragment.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            androidx.fragment.app.Fragment prev = getSupportFragmentManager().findFragmentByTag(DatePickerFragment.TAG);
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack((String) null);
            datePickerFragment.show(ft, DatePickerFragment.TAG);
        }
    }


    /**
     * A new start date clears any end date, so the user must pick the end again and no fetch runs.
     * A new end date fetches cars only once a route and a start date exist.
     */
    @Override
    public void onDatePicked() {
        // Which date was picked is read from the open fragment, so this depends on
        // datePickerFragment being non-null until onDatePickerDismissed runs.
        if (datePickerFragment.isStartDate) {
            startDate = datePickerFragment.getSelectedDate();
            if (startDate != null) {
                startDateField.setText(DateUtils.formatForDisplay(startDate));
                startDateFormatted = DateUtils.formatForStorage(startDate);
                startDateChosen = true;
                startDateField.setBackgroundResource(R.drawable.edit_bg_booking);
                startDateField.setError(null);
                // Clears the end date, its flag, its stored string and its field, so a period
                // starting after the old end cannot remain.
                endDate = null;
                endDateChosen = false;
                endDate = null;
                endDateFormatted = null;
                endDateField.setText("");
            }
        } else {
            endDate = datePickerFragment.getSelectedDate();
            if (endDate != null) {
                endDateField.setText(DateUtils.formatForDisplay(endDate));
                endDateFormatted = DateUtils.formatForStorage(endDate);
                endDateField.setBackgroundResource(R.drawable.edit_bg_booking);
                endDateChosen = true;
                endDateField.setError(null);
                // 999 means no route has been chosen yet, so picking dates first waits for a route
                // pick, which then fetches the cars.
                if (selectedRouteIndex != 999 && startDate != null) {
                    loadSegments(selectedRouteIndex);
                }
            }
        }
    }

    /**
     * Runs when the picker closes: it turns the date fields back on and drops the fragment
     * reference that showDatePicker checks.
     */
    @Override
    public void onDatePickerDismissed() {
        startDateField.setClickable(true);
        endDateField.setClickable(true);
        datePickerFragment = null;
    }

    /**
     * Sends an analytics event with the car's display name; the proceed event also gets device
     * type, image, rental amount, distance limit and extra-distance tariff. Exceptions are printed
     * and swallowed, so tracking never interrupts booking.
     */
    private void trackCarEvent(String event, CarModels carUnderConsideration) {
        try {
            Bundle bundle = new Bundle();


            if (event.equals(AnalyticsEvent.EVENT_OWO_PROCEED.getValue())) {

                bundle.putString("DEVICE_TYPE", DeviceInfo.getDeviceType());
                bundle.putString("CAR_COMPANY_AND_MODEL", carUnderConsideration.getSegmentDisplayName());
                bundle.putString("CAR_IMAGE", carUnderConsideration.getThumbImage());
                bundle.putDouble("RENTAL_AMOUNT", carUnderConsideration.getBookingCharges());
                bundle.putDouble("KMS_LIMIT", carUnderConsideration.getKmsLimit());
                bundle.putDouble("EXTRA_KMS", carUnderConsideration.getKilometerTariff());
            }
            bundle.putString("carModel", carUnderConsideration.getSegmentDisplayName());
            AnalyticsTracker.getInstance(IPPSummary.this).track(event, bundle, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a screen view by passing only the screen name, with no event or bundle; any exception
     * is printed and ignored.
     */
    private void trackScreen(String screenName) {
        try {
            AnalyticsTracker.getInstance(IPPSummary.this).track(null, null, screenName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
