/*
 * Shows a map on which the user picks a pickup or drop point, turns that point into an address and
 * returns the updated BookingLocation to the caller. onCreate either requests fine location
 * permission and shows a snackbar, or runs initComponents, which reads the intent extras, wires
 * the buttons and starts device location updates into onLocationChanged. Map taps, camera settles,
 * search results and device updates all end in fetchAddress. Its callback writes the address into
 * the pickup or drop fields of bookingLocation, chosen by isPickUp. Confirming checks that an
 * address is shown and that the point lies inside the city bounds, then finishes with RESULT_OK.
 */
package com.fenlavik;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.fenlavik.network.ApiClient;
import com.fenlavik.config.AppConfig;
import com.fenlavik.customdialogs.CityBoundsProvider;
import com.fenlavik.customdialogs.DialogHelper;
import com.fenlavik.listeners.LocationUpdateListener;
import com.fenlavik.loadingindicator.LoadingIndicator;
import com.fenlavik.location.BookingLocationInfo;
import com.fenlavik.location.LocationHelper;
import com.fenlavik.models.BookingLocation;
import com.fenlavik.utils.DeviceUtils;
import com.fenlavik.utils.ErrorHandler;
import com.fenlavik.utils.Logger;
import com.fenlavik.utils.SessionManager;
import com.fenlavik.utils.map.MapTouchListener;
import com.fenlavik.utils.map.TouchableMapFragment;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Of the connection callbacks, only onConnected has a body, and initComponents calls it directly
 * to run the location settings check. The map arrives through onMapReady, and device fixes arrive
 * through onLocationChanged from LocationHelper.
 */
public class SelectLocation extends BaseActivity implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, OnMapReadyCallback, LocationUpdateListener {
    EditText locationEditText;
    TextView addressText;
    /**
     * Read from the "isPickUp" extra and false when that extra is absent. True routes addresses
     * into the pickup fields (locationString2, latitude2, longitude2, as read back in
     * updateAddressFromBooking); false routes them into the drop fields.
     */
    boolean isPickUp;
    Button currentLocationButton;
    private GoogleMap googleMap;
    Button crossButton;
    Button confirmButton;
    /**
     * Only set when the "location" extra is present. Geocoding and search results mutate it, and
     * confirm returns it under "result".
     */
    BookingLocation bookingLocation;
    /**
     * City bounds looked up by normalized city name; stays null when the city has no entry.
     */
    BookingLocation cityLocation;
    CityBoundsProvider cityBoundsProvider;
    RelativeLayout pinAddressContainer;
    private RelativeLayout locationNotFoundLayout;
    /**
     * Raw "city" extra, used for the header, the bounds lookup, the not-ready check on confirm and
     * the out-of-bounds message.
     */
    String city;

    TextView header;

    /**
     * Permission snackbar; it is only non-null after a launch without fine location permission,
     * and it is dismissed once the permission is granted.
     */
    private Snackbar snackbar;
    /**
     * The last geocoded point of this screen; it starts at 0,0 so the first real lookup is never
     * skipped.
     */
    private LatLng lastGeocodedLatLng = new LatLng(0, 0);
    /**
     * Passed to MapTouchListener, which needs the touchable fragment to report touch, release and
     * settle events.
     */
    TouchableMapFragment mapFragment;
    /**
     * Set from marker taps, map taps or the "latitude"/"longitude" extras, and 0 until one of
     * these happens; the map-click handler treats a 0 coordinate as no location.
     */
    double selectedLatitude = 0;
    double selectedLongitude = 0;
    RelativeLayout parentContainer;

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Requests fine location with request code 1; the user's answer arrives in
     * onRequestPermissionsResult under case 1.
     */
    private void syncUserProfile() {
        try {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_location);
        initViews();

        // Without fine permission the layout is replaced by an empty LinearLayout so the snackbar
        // has a root view, and initComponents never runs in this instance; a later grant restarts
        // the activity so this check takes the else branch.
        if (!hasLocationPermission())
        {
            syncUserProfile();
            LinearLayout rootView = new LinearLayout(SelectLocation.this);
            setContentView(rootView);
            snackbar = SessionManager.showPermissionSnackbar(rootView, SelectLocation.this, true);
        } else {
            initComponents();
            setupMap();
        }

    }

    /**
     * Must run before either branch of onCreate, because initComponents and the permission path
     * both rely on these views. The pin container stays hidden until the first successful
     * fetchAddress.
     */
    private void initViews() {
        parentContainer = (RelativeLayout) findViewById(R.id.parentContainer);
        locationEditText = (EditText) findViewById(R.id.locationEditText);
        locationNotFoundLayout = (RelativeLayout) findViewById(R.id.locationNotFoundRl);
        addressText = (TextView) findViewById(R.id.address);
        currentLocationButton = (Button) findViewById(R.id.currentLocation);
        crossButton = (Button) findViewById(R.id.crossBtn);
        confirmButton = (Button) findViewById(R.id.tickBtn);
        pinAddressContainer=(RelativeLayout) findViewById(R.id.pinAddressContainer);
        pinAddressContainer.setVisibility(View.INVISIBLE);

        header = (TextView) findViewById(R.id.header);
    }

    /**
     * Does nothing while googleMap is null, so the call made from initComponents before the async
     * map is ready has no effect, and the setup that counts is the one triggered from onMapReady.
     */
    private void setupMap() {
        if (googleMap != null) {
            // Gestures are switched off here; onMapReady switches them back on after this call,
            // but only when a location permission is held, so that call order matters.
            googleMap.getUiSettings().setAllGesturesEnabled(false);
            // With neither fine nor coarse permission it returns before any listener is attached,
            // so taps and camera moves then never trigger a lookup.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            googleMap.setMyLocationEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(false);
            googleMap.getUiSettings().setCompassEnabled(false);
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

            googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    selectedLatitude = marker.getPosition().latitude;
                    selectedLongitude = marker.getPosition().longitude;
                    // Returning false lets the map run its default marker behaviour: it moves the
                    // camera to the marker and opens its info window.
                    return false;
                }
            });
            googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {

                @Override
                public void onMapClick(LatLng point) {
                    Logger.debug("arg0", point.latitude + "-" + point.longitude);
                    selectedLatitude = point.latitude;
                    selectedLongitude = point.longitude;

                    // A tap at exactly 0 latitude or 0 longitude is treated as no location and
                    // shows the not-found banner instead of geocoding.
                    if (selectedLatitude != 0.0 && selectedLongitude != 0.0) {
                        LatLng latLng = new LatLng(selectedLatitude, selectedLongitude);
                        // moveCamera jumps to zoom 12 at the tapped point before the animated pan.
                        // clear() runs after the lookup is started, so it removes markers without
                        // affecting the pending request.
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12));
                        googleMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                        fetchAddress(latLng);
                        googleMap.clear();
                    } else {
                        locationNotFoundLayout.setVisibility(View.VISIBLE);
                    }
                }
            });

            // The instance is not stored; creating it is enough to hook the touch callbacks to
            // this map and fragment.
            new MapTouchListener(googleMap, mapFragment, this) {
                @Override
                public void onMapTouched() {
                    Logger.info("onMapTouched", "=onMapTouched");
                    // The user picks the point from now on, so device updates no longer move the
                    // map or replace the address.
                    LocationHelper.setListener(null);
                }

                @Override
                public void onMapReleased() {
                    Logger.info("onMapReleased", "=onMapReleased");
                    // distanceTo works in metres, so a lookup runs only when the camera centre is
                    // more than 2 m from the saved location; for example, a target 1.5 m away is
                    // skipped and one 50 m away is geocoded.
                    if (distanceBetween(googleMap.getCameraPosition().target, SessionManager.getSavedLatLng(getApplicationContext())) > 2.0)
                        fetchAddress(googleMap.getCameraPosition().target);
                }

                @Override
                public void onMapUnsettled() {
                    Logger.info("onMapUnsettled", "=onMapUnsettled");
                }

                @Override
                public void onMapSettled() {
                    Logger.info("onMapSettled", "=onMapSettled");
                    if (distanceBetween(googleMap.getCameraPosition().target, SessionManager.getSavedLatLng(getApplicationContext())) > 2.0)
                        fetchAddress(googleMap.getCameraPosition().target);
                }
            };


        }
    }

    private void initComponents() {

        // A failed settings check with a resolvable cause opens the system dialog under request
        // code 140, which onActivityResult handles.
        try {
            // Checks the device location settings through the settings client.
            onConnected(null);


        } catch (Exception e) {
            e.printStackTrace();
        }

        mapFragment = ((TouchableMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map));
        // onMapReady is called later with the map; until then googleMap stays null.
        mapFragment.getMapAsync(this);

        if (getIntent().hasExtra("isPickUp")) {
            isPickUp = getIntent().getExtras().getBoolean("isPickUp");
        }

        if (getIntent().hasExtra("location")) {
            // Without this extra, bookingLocation stays null, and the confirm, geocoding and
            // onMapReady paths that use it then fail or throw.
            bookingLocation = getIntent().getExtras().getParcelable(
                    "location");
            // The city bounds overwrite any bounds in the passed location; a city that is not
            // present in the bounds map leaves cityLocation null and the passed bounds stay.
            if (getIntent().hasExtra("city")) {
                city = getIntent().getStringExtra("city");
                header.setText("Select location in "+ DeviceUtils.normalizeCityName(city));
                cityBoundsProvider=new CityBoundsProvider(this);
                // The same normalized name is used for the header and for the bounds key, so both
                // agree on spelling.
                cityLocation = (BookingLocation) cityBoundsProvider.getCityBounds().get(DeviceUtils.normalizeCityName(city));
                if (cityLocation != null) {
                    bookingLocation.setMax_lat(cityLocation.getMax_lat());
                    bookingLocation.setMax_lng(cityLocation.getMax_lng());
                    bookingLocation.setMin_lng(cityLocation.getMin_lng());
                    bookingLocation.setMin_lat(cityLocation.getMin_lat());
                }
            }
            // Both extras must be present; otherwise the selected coordinates stay at 0.
            if (getIntent().hasExtra("latitude") && getIntent().hasExtra("longitude")) {
                selectedLatitude = getIntent().getDoubleExtra("latitude",0);
                selectedLongitude = getIntent().getDoubleExtra("longitude",0);
            }
        }

        // Not focusable, so a tap opens LocationSearch instead of the keyboard. The current
        // address is passed as the "location" extra, and the search result comes back under
        // request code 1.
        locationEditText.setFocusable(false);
        locationEditText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(),
                        LocationSearch.class);
                i.putExtra("location", "" + addressText.getText().toString());
                startActivityForResult(i, 1);
            }
        });

        currentLocationButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
                // If both the GPS and network providers are off, only a toast is shown and the map
                // is left unchanged.
                if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                        && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    Toast.makeText(SelectLocation.this, "Please turn on your device location", Toast.LENGTH_LONG).show();
                    return;
                }

                // A null current location means no fix has arrived yet, so the user is told to
                // wait.
                if (LocationHelper.getCurrentLocation(SelectLocation.this) != null) {


                    fetchCurrentAddress(LocationHelper.getCurrentLatLng(SelectLocation.this));
                    // The device location must be saved before the following fetchAddress and
                    // camera calls, because they read the point back through getSavedLatLng.
                    SessionManager.saveLocation(SelectLocation.this,
                            LocationHelper.getCurrentLocation(SelectLocation.this));
                    // The settle check skips points near the saved location, which is now the
                    // device's, so its address is fetched here.
                    fetchAddress(SessionManager.getSavedLatLng(getApplicationContext()));

                    // Zoom moves in steps: below 12 it goes to 12, from 12 up to below 17 it goes
                    // to 17, and at 17 or more it only pans. For example, zoom 10 becomes 12, zoom
                    // 14 becomes 17 and zoom 18 stays 18.
                    if (googleMap.getCameraPosition().zoom < 12f)
                        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(SessionManager.getSavedLatLng(getApplicationContext()), 12));
                    else if (googleMap.getCameraPosition().zoom < 17f)
                        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(SessionManager.getSavedLatLng(getApplicationContext()), 17));
                    else
                        googleMap.animateCamera(CameraUpdateFactory.newLatLng(SessionManager.getSavedLatLng(getApplicationContext())));

                    try {
                        if (LocationHelper.getCurrentLocation(SelectLocation.this) != null)
                            fetchCurrentAddress(new LatLng(LocationHelper.getCurrentLocation(SelectLocation.this).getLatitude(), LocationHelper.getCurrentLocation(SelectLocation.this).getLongitude()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(SelectLocation.this,
                            "Waiting for location...", Toast.LENGTH_LONG).show();
                }

            }
        });


        locationNotFoundLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                locationNotFoundLayout.setVisibility(View.GONE);
            }
        });

        crossButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Cancel returns RESULT_CANCELED with an empty intent, the same result that
                // onBackPressed gives.
                setResult(RESULT_CANCELED, intent);
                finish();
                overridePendingTransition(R.anim.animation_from_left, R.anim.animation_to_right);
            }
        });


        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A location string equal to the city name counts as not yet picked, so
                    // confirming is blocked until a real address replaces it.
                    if (city != null && city.equals(bookingLocation.getLocationString())) {
                        locationEditText.setError("Please wait for the location");
                        return;
                    }
                    // An empty or single-space address means no geocode has finished yet.
                    if (addressText.getText().toString() == null || addressText.getText().toString().equals("") || addressText.getText().toString().equals(" ")) {
                        locationEditText.setError("Please wait for the location");
                        locationEditText.requestFocus();
                        return;
                    }

                    // The booking is returned only when the bounds check passes; otherwise the
                    // activity stays open and a dialog names the city if one was passed.
                    if (bookingLocation != null && isLocationWithinCity(bookingLocation)) {
                        Intent intent = new Intent();
                        intent.putExtra("result", bookingLocation);
                        Logger.debug( "mBookingLocation", "SelectLoc : drop : " + bookingLocation.getLatitude());
                        setResult(RESULT_OK, intent);
                        finish();
                        overridePendingTransition(R.anim.animation_from_left, R.anim.animation_to_right);
                    } else {
                        if (city != null && !city.equals("")) {
                            DialogHelper.getInstance(SelectLocation.this)
                                    .showMessage("Please select location within the " + city + " city");

                        } else {
                            DialogHelper.getInstance(SelectLocation.this)
                                    .showMessage("Please select location within the city");

                        }
                    }

                } catch (
                        Exception e)

                {
                    e.printStackTrace();
                }
            }
        });


        // Updates start after the map request and before the listener is attached; from then on
        // onLocationChanged recentres the map until a map touch or a search result detaches the
        // listener. onPause stops the updates.
        setupMap();
        LocationHelper.startUpdates(this);
        LocationHelper.setListener(this);

        try {
            // Stores the device's own address in the session, separate from the pin address shown
            // on screen.
            if (LocationHelper.getCurrentLocation(SelectLocation.this) != null)
                fetchCurrentAddress(new LatLng(LocationHelper.getCurrentLocation(SelectLocation.this).getLatitude(), LocationHelper.getCurrentLocation(SelectLocation.this).getLongitude()));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Checks the drop point, or the pickup point when isPickUp is set, against inclusive min/max
     * latitude and longitude bounds. For example, with bounds 12.8 to 13.2 and 77.4 to 77.8, the
     * point 12.97, 77.59 passes and 13.5, 77.59 fails. Any exception returns true.
     */
    private boolean isLocationWithinCity(BookingLocation location) {
        double maxLat;
        try {
            double min_lat = location.getMin_lat();
             maxLat = location.getMax_lat();
             if (location != null) {
               double userLocLatitude;
               double userLocLongitude;
               if (!isPickUp) {
                 userLocLatitude = location.getLatitude();
                 userLocLongitude = location.getLongitude();
               }
               else {
                 userLocLatitude = location.getLatitude2();
                 userLocLongitude = location.getLongitude2();
               }
               // A min or max latitude of 0 is taken as no bounds known, and the point is accepted
               // without a range check.
               if (min_lat != 0 && maxLat != 0) {
                 if (userLocLatitude >= location.getMin_lat() && userLocLatitude <= location.getMax_lat() && userLocLongitude >= location.getMin_lng() && userLocLongitude <= location.getMax_lng()) {
                   Logger.info("true", "within range");
                   return true;
                 }
                 Logger.info("false", "within range");
                 return false;
               }
               Logger.info("no city found", "no check on min max lat");

               return true;
             }
        }catch(Exception e)
        {
            e.printStackTrace();
            Logger.info("true","code didnt worked");
            return true;
        }

        Logger.info("why reached", "here");
        return false;
    }

    /**
     * Starts an asynchronous reverse geocode of the point. On success it stores the first result's
     * formatted address and postal code in bookingLocation and shows it in the pin container. HTTP
     * failures go to ErrorHandler, while parse errors are only logged and leave the shown address
     * unchanged.
     */
    public void fetchAddress(final LatLng latLng) {
            // skip the lookup when the latitude matches the last geocoded point
            if(latLng.latitude!=lastGeocodedLatLng.latitude) {
                String key = AppConfig.getGoogleApiKey();
                // The point is sent as a "lat,lng" string together with the key from AppConfig.
                ApiClient.getService().reverseGeocode(latLng.latitude + "," + latLng.longitude,"true",key, new Callback<String>() {

                    @Override
                    public void success(String s, Response response) {


                        try {
                            Logger.info("getUrl e", response.getUrl());
                            Logger.info("response ", s);
                            // lastGeocodedLatLng is updated before parsing, so even a response
                            // with no usable result blocks a repeat lookup at that same latitude.
                            lastGeocodedLatLng = latLng;
                            // Only the first result is used; an empty "results" array throws here
                            // and falls through to the catch.
                            JSONObject response_obj = new JSONObject(s).getJSONArray("results").getJSONObject(0);
                            JSONArray address_array = response_obj.getJSONArray("address_components");
                            //assign address to field
                            if(!isPickUp) {


                                bookingLocation.setDropLocation(response_obj.getString("formatted_address"), latLng.latitude, latLng.longitude, getAddressComponent(address_array, "postal_code"));

                            }

                            else{
                                bookingLocation.setPickUpLocation(response_obj.getString("formatted_address"), latLng.latitude, latLng.longitude, getAddressComponent(address_array, "postal_code"));
                            }



                            Logger.info("address", response_obj.getString("formatted_address"));
                            Logger.info("postal_code", bookingLocation.ZipCode);

                            // The container becomes visible on the first successful parse and
                            // stays visible from then on.
                            pinAddressContainer.setVisibility(View.VISIBLE);
                            addressText.setText(response_obj.getString("formatted_address"));

                            Location temp = new Location("loc");
                            temp.setLatitude(latLng.latitude);
                            temp.setLongitude(latLng.longitude);

                        } catch (Exception e) {
                            Logger.warn("exception e", e.toString());
                            Logger.warn("address", "Go to pin");
                        }
                        Logger.warn("PASS EVENT FIRED", "PASS EVENT FIRED");
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        Logger.warn("statusCode", "statusCode = " + retrofitError.getLocalizedMessage());
                        ErrorHandler.handleError(SelectLocation.this, retrofitError);

                    }
                });
            }else{
                Logger.info("same latlng","so ignored");
            }

        }

    /**
     * Geocodes the device position without touching the screen or bookingLocation. It saves the
     * coordinates, formatted address and locality as a BookingLocationInfo in the session, and
     * parse errors and request failures leave the session unchanged.
     */
    public void fetchCurrentAddress(final LatLng latLng) {
        String key = AppConfig.getGoogleApiKey();
        ApiClient.getService().reverseGeocode(latLng.latitude + "," + latLng.longitude,"true",key, new Callback<String>() {

            @Override
            public void success(String s, Response response) {


                try {
                JSONObject response_obj = new JSONObject(s).getJSONArray("results").getJSONObject(0);
                JSONArray address_array = response_obj.getJSONArray("address_components");
                Logger.debug("CurrentAddress", response_obj.getString("formatted_address"));

                //model class for storing short info
                BookingLocationInfo bookingLocationInfo = new BookingLocationInfo(latLng.latitude, latLng.longitude,
                        response_obj.getString("formatted_address"),
                        getAddressComponent(address_array,"locality"));

                SessionManager.saveLocationInfo(SelectLocation.this, bookingLocationInfo);
                }catch(Exception e)
                {

                }


            }

            @Override
            public void failure(RetrofitError retrofitError) {
            }
        });

    }

    /**
     * Scans the components in order and returns the long_name of the first one whose "types"
     * contains the type, compared ignoring case. For example, a component with types
     * ["postal_code"] and long_name "560001" yields "560001" for "postal_code". It returns "" when
     * nothing matches, and malformed entries are skipped.
     */
    public String getAddressComponent(JSONArray array, String type) {
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject obj = array.getJSONObject(i);
                for (int j = 0; j < obj.getJSONArray("types").length(); j++) {
                    if (obj.getJSONArray("types").getString(j).equalsIgnoreCase(type)) {
                        return obj.getString("long_name");
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";

    }

    /**
     * Returns the distance in metres between the two points via Location.distanceTo, with its
     * float result widened to double.
     */
    public double distanceBetween(LatLng point1, LatLng point2) {
        Location locationA = new Location("A");
        locationA.setLatitude(point1.latitude);
        locationA.setLongitude(point1.longitude);
        Location locationB = new Location("B");
        locationB.setLatitude(point2.latitude);
        locationB.setLongitude(point2.longitude);
        double distance = locationA.distanceTo(locationB);
        Logger.info("distance = ", "" + distance);
        return distance;
    }

    /**
     * Back behaves like the cross button: it returns RESULT_CANCELED and plays the same exit
     * animation.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        setResult(RESULT_CANCELED, intent);
        finish();
        overridePendingTransition(R.anim.animation_from_left, R.anim.animation_to_right);

    }

    @Override
    public void onResume() {
        super.onResume();
    }



    @Override
    public void onPause() {
        super.onPause();

        // Stops updates only when fine permission is held, which is the only case in which
        // initComponents started them.
        if (hasLocationPermission()) {
            LocationHelper.stopUpdates(this);
        }
    }

    /**
     * Shows the stored pickup or drop address and passes its stored point through
     * onLocationChanged, which geocodes it and moves the camera. A stored point with a 0
     * coordinate falls back to the saved session location.
     */
    private void updateAddressFromBooking() {
        if (isPickUp) {
            addressText.setText(bookingLocation.locationString2);
            Location temp = new Location("loci");
            temp.setLatitude(bookingLocation.latitude2);
            temp.setLongitude(bookingLocation.longitude2);
            onLocationChanged(temp);
        } else {
            addressText.setText(bookingLocation.locationString);
            Location temp = new Location("loci");
            temp.setLatitude(bookingLocation.latitude);
            temp.setLongitude(bookingLocation.longitude);
            onLocationChanged(temp);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public void onConnected(Bundle bundle) {

        // Builds a settings request for a single location request at this priority; the result is
        // handled only on failure.
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(LocationRequest.create().setPriority(100));

        Task<LocationSettingsResponse> result = LocationServices.getSettingsClient(this).checkLocationSettings(builder.build());
        // Success means all location settings are satisfied.
        result.addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Location settings are not satisfied, but this can be fixed
                // by showing the user a dialog.
                if (e instanceof ResolvableApiException) {
                    try {
                        // Show the dialog and check the result in onActivityResult().
                        ((ResolvableApiException) e).startResolutionForResult(SelectLocation.this, 140);
                    } catch (IntentSender.SendIntentException sendEx) {
                        // Ignore the error.
                    }
                }
            }
        });

    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    /**
     * Called both by LocationHelper while it is the listener and directly by
     * updateAddressFromBooking. Before the map is ready it only hides the not-found banner.
     */
    @Override
    public void onLocationChanged(Location location) {

        locationNotFoundLayout.setVisibility(View.GONE);
        System.out.println("latitude in SelectLocation " + location.getLatitude());
        System.out.println("longitude SelectLocation" + location.getLongitude());
        if (googleMap != null) {
            // A 0 coordinate means no usable fix, so the saved session location is geocoded and
            // centred at zoom 14 instead.
            if (location.getLatitude() != 0.0 && location.getLongitude() != 0.0) {
                LatLng latLng = new LatLng(location.getLatitude(),
                        location.getLongitude());
                fetchAddress(latLng);
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));
                googleMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));

            }else{
                fetchAddress(SessionManager.getSavedLatLng(getApplicationContext()));
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(SessionManager.getSavedLatLng(getApplicationContext()), 14));
                googleMap.animateCamera(CameraUpdateFactory.newLatLng(SessionManager.getSavedLatLng(getApplicationContext())));
            }
        }
    }



    /**
     * Stores the map first so setupMap can run. setupMap turns gestures off, and the permission
     * branch below turns them back on and shows the booking's stored point.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        setupMap();
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            googleMap.setMyLocationEnabled(true);
            googleMap.setBuildingsEnabled(true);
            googleMap.setIndoorEnabled(true);
            googleMap.setTrafficEnabled(true);
            googleMap.getUiSettings().setAllGesturesEnabled(true);
            // Needs bookingLocation to be set, because it reads the stored address and coordinates
            // from it.
            updateAddressFromBooking();
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    Logger.warn("In on activity RESULT_OK", "In on activity RESULT_OK");

                    // The search returns a BookingLocation whose drop fields (locationString,
                    // latitude, longitude, zip code) are copied into whichever side is being
                    // picked.
                    BookingLocation mLoc = data.getParcelableExtra("result");

                    if (isPickUp == true) {
                        bookingLocation.setPickUpLocation(mLoc.locationString, mLoc.latitude, mLoc.longitude, mLoc.getZipCode());
                    } else {
                        bookingLocation.setDropLocation(mLoc.locationString, mLoc.latitude, mLoc.longitude, mLoc.getZipCode());
                    }
                    // The searched place is the user's pick, so device updates no longer move the map.
                    LocationHelper.setListener(null);
                    updateAddressFromBooking();
                }
                if (resultCode == Activity.RESULT_CANCELED) {
                    Logger.warn("In on activity RESULT_CANCELED", "In on activity RESULT_CANCELED");

                }
                Logger.warn("In on activity result", "In on activity result");

                break;
            case 140:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        locationNotFoundLayout.setVisibility(View.GONE);
                        Log.v("Activity.RESULT_OK", "Activity.RESULT_OK");
                        // After the settings dialog succeeds, the loading indicator shows at once,
                        // and 1000 ms later the activity restarts with its original intent so
                        // initialisation runs again with location turned on.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (LoadingIndicator.isShowing()) {
                                    LoadingIndicator.dismiss();
                                }
                                finish();
                                startActivity(getIntent());
                            }
                        }, 1000);
                        LoadingIndicator.show(this, "Fetching Location...");

                        break;
                    case Activity.RESULT_CANCELED:
                        Log.v("Activity.RESULT_CANC", "Activity.RESULT_CANCELED");
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * On a grant it dismisses the snackbar and restarts with the same intent, so onCreate takes
     * the permitted branch. On a denial where a rationale should be shown it rebuilds the snackbar
     * screen; any other denial leaves the screen as it is.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        if (snackbar != null)
                            snackbar.dismiss();
                        finish();
                        startActivity(getIntent());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (ActivityCompat.shouldShowRequestPermissionRationale(SelectLocation.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    LinearLayout rootView = new LinearLayout(SelectLocation.this);
                    setContentView(rootView);
                    snackbar = SessionManager.showPermissionSnackbar(rootView, SelectLocation.this, true);
                }

            }
        }
    }

    /**
     * Checks fine location only, while setupMap and onMapReady also accept coarse location, so a
     * coarse-only grant still shows the permission snackbar.
     */
    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

}
