/*
 * Booking screen where the user picks a route plus start and end dates before moving on to
 * IPPSummary. onCreate fetches the inter-city routes, saves them to the session and keeps them in
 * routes. Tapping the route field opens a two-column grid of them, or fetches again if they have
 * not arrived yet. Each date field opens a picker fragment that calls back onDateSelected and then
 * onDatePickerDismissed. A non-null dialogFragment marks an open picker, so only one picker exists
 * at a time.
 */
package com.fenlavik;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlavik.fragments.CalendarFragment;
import com.fenlavik.fragments.DatePickerFragment;
import com.fenlavik.fragments.EndDatePickerFragment;
import com.fenlavik.models.IntercityRoutes.InterCityRoutes;
import com.fenlavik.core.model.userdata.UserData;
import com.fenlavik.utils.DateUtils;
import com.fenlavik.utils.ErrorHandler;
import com.fenlavik.utils.SessionManager;
import com.fenlavik.utils.DeviceUtils;
import com.fenlavik.network.ApiClient;
import com.fenlavik.loadingindicator.LoadingIndicator;

import java.util.Date;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OutStationRoutes extends BaseActivity implements
        View.OnClickListener, RouteAdapter.RouteSelectionListener, CalendarFragment.DatePickerCallback {
    EditText startDateEditText, endDateEditText;
    CalendarFragment dialogFragment;
    /**
     * Static, so the formatted API dates are shared by every instance of this screen and outlive
     * any single one.
     */
    private static String startDateParam, endDateParam;

    Date startDate = null, endDate = null;
    boolean startDateSet = false;
    boolean endDateSet = false;

    TextView selectRouteView;
    Button proceedButton;
    String[] routeNames = new String[]{
            "Delhi to Chandigarh", "Chandigarh to Delhi", "Bangalore to Chennai",
            "Chennai to Bangalore", "Pune to Mumbai", "Mumbai to Pune"
    };

    Dialog routesDialog;
    RecyclerView routesRecycler;
    RouteAdapter routesAdapter;
    InterCityRoutes routes;
    boolean dataLoaded = false;
    String selectedRouteName = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outstation_routes);
        initViews();
        syncUserProfile();
    }

    private void syncUserProfile() {
        LoadingIndicator.show(this, "");
        UserData userData = SessionManager.getUserData(this);

        // With no session user, "0" is sent as the customer id.
        String customerId = userData != null ? userData.getData().getCustomerID() : "0";
        String deviceId = DeviceUtils.getDeviceId(this);

        ApiClient.getApiService().getInterCityRoutes(customerId, deviceId, "Android",
                new Callback<InterCityRoutes>() {
                    @Override
                    public void success(InterCityRoutes routes, Response response) {
                        handleRoutes(routes, response);
                    }

                    void handleRoutes(InterCityRoutes interCityRoutes, Response response) {
                        if(LoadingIndicator.isShowing())
                            LoadingIndicator.dismiss();
                        // Routes are saved to the session and also kept in routes, which is what
                        // the dialog and proceedToSummary read.
                        SessionManager.saveInterCityRoutes(OutStationRoutes.this, interCityRoutes);
                        routes = interCityRoutes;
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if(LoadingIndicator.isShowing())
                            LoadingIndicator.dismiss();
                        ErrorHandler.handleError(OutStationRoutes.this, error);
                    }
                });
    }

    private void initViews() {
        startDateEditText = findViewById(R.id.startDateEditText);
        // Not focusable, so a tap goes to the click listener instead of placing a cursor for
        // typing.
        startDateEditText.setFocusable(false);
        startDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both date fields stay unclickable while a picker is open; onDatePickerDismissed
                // makes them clickable again.
                startDateEditText.setClickable(false);
                endDateEditText.setClickable(false);
                showDatePicker(true);
            }
        });

        endDateEditText = findViewById(R.id.endDateEditText);
        endDateEditText.setFocusable(false);
        endDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDateEditText.setClickable(false);
                endDateEditText.setClickable(false);
                showDatePicker(false);
            }
        });

        selectRouteView = findViewById(R.id.selectRoute);
        selectRouteView.setOnClickListener(this);

        proceedButton = findViewById(R.id.proceed);
        proceedButton.setOnClickListener(this);
    }

    private void showDatePicker(boolean isStartDate) {
        // A non-null dialogFragment means a picker is still open. onDatePickerDismissed sets it
        // back to null, so a second tap cannot stack a second picker.
        if (dialogFragment != null)
            return;
        if (isStartDate) {
            dialogFragment = DatePickerFragment.newInstance(startDate, true);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Any fragment already under this tag is removed in the same transaction before the
            // new picker is shown.
            Fragment prev = getSupportFragmentManager().findFragmentByTag(DatePickerFragment.TAG);
            if (prev != null)
                ft.remove(prev);
            ft.addToBackStack(null);
            dialogFragment.show(ft, DatePickerFragment.TAG);
        } else {
            // The end picker gets the current end date, the start date, and isStartDate, which is
            // false on this branch.
            dialogFragment = EndDatePickerFragment.newInstance(endDate, startDate, isStartDate, true);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment prev = getSupportFragmentManager().findFragmentByTag(EndDatePickerFragment.TAG);
            if (prev != null)
                ft.remove(prev);
            ft.addToBackStack(null);
            dialogFragment.show(ft, EndDatePickerFragment.TAG);
        }
    }

    @Override
    public void onDateSelected() {
        // dialogFragment tells which field the pick belongs to, so this callback has to arrive
        // before onDatePickerDismissed sets dialogFragment to null.
        if (dialogFragment.isStartDatePicker) {
            startDate = dialogFragment.getSelectedDate();
            // A null pick leaves the field and stored dates unchanged.
            if (startDate != null) {
                startDateEditText.setText(DateUtils.formatDisplayDate(startDate));
                startDateParam = DateUtils.formatApiDate(startDate);
                startDateSet = true;
                startDateEditText.setBackgroundResource(R.drawable.edit_bg_booking);
                startDateEditText.setError(null);
                // A new start date clears the end date, its flag, API value and text. An end date
                // chosen against an older start must therefore be picked again.
                endDate = null;
                endDateSet = false;
                endDate = null;
                endDateParam = null;
                endDateEditText.setText("");
            }
        } else {
            endDate = dialogFragment.getSelectedDate();
            if (endDate != null) {
                endDateEditText.setText(DateUtils.formatDisplayDate(endDate));
                endDateParam = DateUtils.formatApiDate(endDate);
                endDateEditText.setBackgroundResource(R.drawable.edit_bg_booking);
                endDateSet = true;
                endDateEditText.setError(null);
            }
        }
    }

    @Override
    public void onDatePickerDismissed() {
        startDateEditText.setClickable(true);
        endDateEditText.setClickable(true);
        dialogFragment = null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.proceed:
                proceedToSummary();
                break;
            case R.id.selectRoute:
                // If routes have not arrived, a tap starts another fetch instead of opening the
                // dialog, and the user has to tap again once they load.
                if(routes != null)
                    showRoutesDialog();
                else
                    syncUserProfile();
                break;
        }
    }

    private void proceedToSummary() {
        // Does nothing, and shows no message, unless both dates and a route are set.
        // selectedRouteName is first set in onRouteSelected together with selectedCityIndex, so
        // the index here is always a tapped position.
        if (startDate != null && endDate != null
                && selectedRouteName != null) {
            Intent intent = new Intent(OutStationRoutes.this, IPPSummary.class);
            intent.putExtra("st", startDate.getTime());
            intent.putExtra("et", endDate.getTime());
            intent.putExtra("citiesSelected", selectedCityIndex);
            intent.putExtra("routeID", routes.getData().getCities().get(
                    selectedCityIndex).getId());
            // The name is rebuilt as upper-case source, " to ", upper-case destination. Cities
            // Pune and Mumbai give "PUNE to MUMBAI".
            selectedRouteName = routes.getData().getCities().get(
                    selectedCityIndex).getSourceCity().toUpperCase() + " to " +
                    routes.getData().getCities().get(selectedCityIndex)
                            .getDestinationCity().toUpperCase();
            intent.putExtra("routeSelected", selectedRouteName);
            // Every route is sent the same value, 12.0.
            intent.putExtra("minHoursForThisRoute", 12d);
            startActivity(intent);
        }
    }

    private void showRoutesDialog() {
        // A new dialog and adapter are built on each open, using whatever routes holds at that
        // moment.
        routesDialog = new Dialog(this);
        routesDialog.setCancelable(true);
        routesDialog.requestWindowFeature(
                Window.FEATURE_NO_TITLE);

        routesDialog.setContentView(R.layout.dialog_outstation_list);
        routesRecycler = routesDialog.findViewById(R.id.routesGrid);
        routesAdapter = new RouteAdapter(this, routes);
        routesRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        routesAdapter.setRouteSelectionListener(this);
        routesRecycler.setAdapter(routesAdapter);
        routesDialog.show();
    }

    /**
     * Index into routes.getData().getCities(). It starts at 999 and is replaced by the tapped
     * position.
     */
    int selectedCityIndex = 999;

    @Override
    public void onRouteSelected(View view, int position) {
        // position indexes the same cities list the adapter was built from, and the name follows
        // the same format as in proceedToSummary.
        selectedRouteName = routes.getData().getCities().get(
                            position).getSourceCity().toUpperCase() + " to " +
                            routes.getData().getCities().get(position)
                                    .getDestinationCity().toUpperCase();
        selectedRouteName = routes.getData().getCities().get(
                            position).getSourceCity().toUpperCase() + " to " +
                            routes.getData().getCities().get(position)
                                    .getDestinationCity().toUpperCase();
        selectedCityIndex = position;
        selectRouteView.setText(selectedRouteName);
        // The label is updated before the dialog closes. The isShowing check skips cancel if the
        // dialog is already closed.
        if (routesDialog.isShowing())
            routesDialog.cancel();
    }
}
