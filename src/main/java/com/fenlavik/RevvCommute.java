/*
 * Lets the user choose a location and a week-long slot, then lists commute cars near that location
 * and shows a slide-up detail panel for a chosen car. Slots come from getCommuteSlots and are
 * cached in the static slotRoot and in SessionManager, then turned into display labels in
 * weekSlots. The location comes back from SelectLocation through onActivityResult. Once a non-zero
 * latitude and a slot are both set, loadCommuteData fetches cars by latitude and longitude and
 * fills the RecyclerView. A picked car arrives as a Models event on the main thread, which fills
 * and slides up the detail panel; the overlay or close button slides it back down.
 */
package com.fenlavik;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.gson.Gson;
import com.fenlavik.adapters.CommuteListAdapter;
import com.fenlavik.location.LocationInfo;
import com.fenlavik.circleIndicator.PagerStrip;
import com.fenlavik.customdialogs.CityBoundsProvider;
import com.fenlavik.customdialogs.DialogHelper;
import com.fenlavik.fragments.CarImageFragment;
import com.fenlavik.loadingindicator.LoadingIndicator;
import com.fenlavik.network.ApiClient;
import com.fenlavik.models.BookingLocation;
import com.fenlavik.models.Commute.CommuteData;
import com.fenlavik.models.Commute.Models;
import com.fenlavik.models.Commute.slot.SlotRoot;
import com.fenlavik.models.Commute.slot.Slots;
import com.fenlavik.models.cardata.CarDetail;
import com.fenlavik.utils.DeviceUtils;
import com.fenlavik.utils.ErrorHandler;
import com.fenlavik.utils.Logger;
import com.fenlavik.utils.NetworkUtils;
import com.fenlavik.utils.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RevvCommute extends BaseActivity {
    /**
     * Static, so slots fetched once stay in memory for later instances of this screen, and
     * onCreate skips the network call when it is already set.
     */
    private static SlotRoot slotRoot;
    /**
     * Also static; -1 means no slot chosen. It indexes both weekSlots and the slot list saved in
     * SessionManager, so the two must stay in the same order.
     */
    static int selectedSlotIndex = -1;
    BookingLocation selectedLocation;

    EditText locationEditText;
    EditText weekPicker;
    TextView carNameText;
    TextView perHourText;
    TextView perDayText;
    TextView perWeekText;
    TextView descriptionText;
    TextView kmPerHourText;
    TextView extraKmChargesText;
    TextView transmissionText;
    TextView seatsText;
    TextView bhpText;
    TextView engineText;
    Button closeCarDetailButton;

    RelativeLayout fadeLayout;
    LinearLayout carDetailLayout;
    PagerStrip pagerIndicator;

    CarImagePagerAdapter imagePagerAdapter;
    ViewPager carImagePager;

    RecyclerView commuteRecyclerView;
    BookingLocation cityLocation;

    /**
     * Set only after the user taps a week in the picker dialog.
     */
    boolean weekSelected = false;
    List<String> weekSlots = new ArrayList<>();
    /**
     * True once slot data is available. onActivityResult uses it to choose between loading cars
     * and fetching slots again.
     */
    boolean dataLoaded = false;

    /**
     * Tracks whether the detail panel is up, so the overlay and close button only slide it down
     * while it is shown.
     */
    Boolean carDetailShown = false;

    /**
     * Feeds the car image ViewPager. It reports 100 pages per image and maps each page back to an
     * image with a modulo, so the images repeat as the user keeps swiping.
     */
    private class CarImagePagerAdapter extends FragmentStatePagerAdapter {

        int imageIndex;
        CarDetail carDetail;

        public CarImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Wraps the page position onto the image list: with 3 images, page 7 shows image 7 % 3
            // = 1.
            imageIndex = position % carDetail.getCarImages().size();
            return CarImageFragment.newInstance(imageIndex, carDetail.getCarImages().get(imageIndex));
        }

        @Override
        public int getCount() {
            // With 4 images the pager has 400 pages, each repeating one of the 4.
            return carDetail.getCarImages().size() * 100;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.revvcommute);
        // A city name passed by the caller selects that city's entry from the bounds provider;
        // without it, cityLocation stays null.
        if (getIntent().hasExtra("cityName")) {
            CityBoundsProvider provider = new CityBoundsProvider(this);
            cityLocation = provider.getCityBounds().get(getIntent().getStringExtra("cityName"));
        }
        weekPicker = findViewById(R.id.weekPicker);
        // Not focusable, so a tap opens the slot dialog instead of the keyboard; locationEditText
        // below is set up the same way.
        weekPicker.setFocusable(false);
        weekPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWeekPicker((ArrayList<String>) weekSlots);
            }
        });
        LinearLayout bannerContainer = findViewById(R.id.bannerContainer);
        TextView bannerText1 = findViewById(R.id.bannerText1);
        TextView bannerText2 = findViewById(R.id.bannerText2);
        bannerText1.setText(Html.fromHtml("<b>Introducing Revv to Work </b>"));
        bannerText2.setText(Html.fromHtml("Starting @  <b>\u20b9 449 per day</b>"));
        // The banner text is filled in, but the container stays hidden.
        bannerContainer.setVisibility(View.GONE);

        Button backButton = findViewById(R.id.backBtnFromCommute);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        commuteRecyclerView = findViewById(R.id.commute_recycler_view);
        commuteRecyclerView.setHasFixedSize(false);
        commuteRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        locationEditText = findViewById(R.id.locationEditText);
        locationEditText.setFocusable(false);
        locationEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SelectLocation starts only when Google Play Services is available and the device
                // is online. Otherwise the user gets the Play Services error dialog or a
                // no-internet message.
                int googlePlayServicesStatus = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext());
                if (googlePlayServicesStatus == ConnectionResult.SUCCESS) {
                    Log.e("play srevices status", "Google Play Services are available");
                    if (!NetworkUtils.getInstance(RevvCommute.this).isConnected())
                        DialogHelper.getInstance(RevvCommute.this).showMessage(getString(R.string.no_internet));
                    else {
                        Intent i = new Intent(RevvCommute.this, SelectLocation.class);
                        // With a city, the picker gets its name and centre coordinates; without
                        // one it gets the last chosen location.
                        if (cityLocation != null) {
                            i.putExtra("location", cityLocation);
                            i.putExtra("city", cityLocation.getCityName());
                            i.putExtra("isPickUp", false);
                            i.putExtra("latitude", cityLocation.getLatitude());
                            i.putExtra("longitude", cityLocation.getLongitude());
                        } else {
                            if (selectedLocation == null) {
                                // Ensures a non-null BookingLocation is passed as the "location"
                                // extra on the first pick.
                                selectedLocation = new BookingLocation();
                            }
                            i.putExtra("location", selectedLocation);
                            i.putExtra("isPickUp", false);
                        }
                        // Request code 1 is the one onActivityResult checks for the chosen
                        // location.
                        startActivityForResult(i, 1);
                        overridePendingTransition(R.anim.animation_from_right, R.anim.animation_to_left);
                    }
                } else {
                    Logger.e("play srevices status", "Google Play Services are Unavailable");
                    GooglePlayServicesUtil.getErrorDialog(googlePlayServicesStatus, RevvCommute.this, 10).show();
                }
            }
        });
        fadeLayout = findViewById(R.id.fadeRl);
        fadeLayout.setVisibility(View.GONE);
        // Sets alpha to 0 at once, so the first fade-in in onEventMainThread starts from fully
        // transparent.
        fadeLayout.animate().alpha(0).setDuration(0);
        fadeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (carDetailShown) {
                    syncUserProfile();
                }
            }
        });
        initCarDetailViews();
        // Reuses slots cached by an earlier instance, re-saving them and rebuilding the labels
        // without a network call.
        if (slotRoot != null) {
            dataLoaded = true;
            SessionManager.saveSlotRoot(this, slotRoot);
            buildWeekSlots(slotRoot);
            weekPicker.setVisibility(View.VISIBLE);
        } else
            loadSlots();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            // Ignores cancelled picks and results without the "result" extra.
            if (resultCode == RESULT_OK && data.hasExtra("result")) {
                selectedLocation = data.getParcelableExtra("result");
                if (selectedLocation != null && selectedLocation.locationString != null)
                    locationEditText.setText(selectedLocation.locationString);
                // A latitude of 0 is treated as no location chosen, and nothing further happens.
                if (selectedLocation.latitude != 0) {
                    locationEditText.setError(null);
                    weekPicker.setVisibility(View.VISIBLE);
                    // If a week was already chosen, the cars are reloaded for the new location, or
                    // the slots are fetched first if they never loaded. Otherwise the week picker
                    // opens next.
                    if (weekSelected && selectedSlotIndex != -1) {
                        weekPicker.setText(weekSlots.get(selectedSlotIndex));
                        if (selectedLocation != null && selectedLocation.latitude != 0) {
                            if (dataLoaded) {
                                loadCommuteData(weekSlots.get(selectedSlotIndex));
                            } else {
                                loadSlots();
                            }
                        } else {
                            locationEditText.setError("Please select Location");
                        }
                    } else {
                        showWeekPicker((ArrayList<String>) weekSlots);
                    }
                }
            }
        }

    }

    private void loadCommuteData(String startEndDate) {
        // A slot index kept from an earlier instance, with no week picked in this one, reopens the
        // picker instead of loading cars.
        if (!weekSelected && selectedSlotIndex != -1) {
            showWeekPicker((ArrayList<String>) weekSlots);
        } else {
            LoadingIndicator.show(this, "Loading data...");
            try {
                // Only latitude and longitude are sent; the week label is not part of the request.
                ApiClient.getService().getCommuteCars(selectedLocation.latitude, selectedLocation.longitude, new Callback<String>() {
                    @Override
                    public void success(String s, Response response) {
                        handleSuccess(s, response);
                    }

                    public void handleSuccess(String s, Response response) {
                        LoadingIndicator.dismiss();
                        try {
                            // The chosen location is saved as LocationInfo before the response is
                            // parsed, so it is stored even if parsing fails.
                            LocationInfo locationInfo = new LocationInfo();
                            locationInfo.setLatitude(selectedLocation.latitude);
                            locationInfo.setLongitude(selectedLocation.longitude);
                            locationInfo.setAddress(selectedLocation.locationString);
                            SessionManager.saveLocationInfo(RevvCommute.this, locationInfo);
                            // Parse or storage errors are caught and only printed, leaving the
                            // list as it was.
                            CommuteData commuteData = new Gson().fromJson(s, CommuteData.class);
                            SessionManager.saveCommuteData(RevvCommute.this, commuteData);
                            showCommuteList(commuteData);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        LoadingIndicator.dismiss();
                        ErrorHandler.handleError(RevvCommute.this, error);
                        // Clearing the adapter removes cars listed for an earlier location or
                        // week.
                        commuteRecyclerView.setAdapter(null);
                    }
                });
            } catch (Exception e) {
                // Covers errors thrown while building the request, undoing the indicator and the
                // list the same way as a failed call.
                e.printStackTrace();
                LoadingIndicator.dismiss();
                commuteRecyclerView.setAdapter(null);
            }
        }
    }

    private void showCommuteList(CommuteData commuteData) {
        // A new adapter replaces any previous list each time cars are loaded.
        CommuteListAdapter customListAdapter = new CommuteListAdapter(RevvCommute.this, commuteData);
        commuteRecyclerView.setAdapter(customListAdapter);
        String startDate = SessionManager.getSlotRoot(RevvCommute.this).getData().getSlots().get(selectedSlotIndex).startDate;
        String endDate = SessionManager.getSlotRoot(RevvCommute.this).getData().getSlots().get(selectedSlotIndex).endDate;
    }

    private void loadSlots() {
        try {
            LoadingIndicator.show(this, "Please wait...");
            ApiClient.getService().getCommuteSlots(new Callback<String>() {
                @Override
                public void success(String s, Response response) {
                    handleSuccess(s, response);
                }

                public void handleSuccess(String s, Response response) {
                    LoadingIndicator.dismiss();
                    try {
                        // Stored in the static field so later instances skip this request.
                        slotRoot = new Gson().fromJson(s, SlotRoot.class);
                        dataLoaded = true;
                        SessionManager.saveSlotRoot(RevvCommute.this, slotRoot);
                        buildWeekSlots(slotRoot);
                        weekPicker.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Marks slots as missing and hides the week field, so the next location pick
                    // fetches slots again.
                    dataLoaded = false;
                    LoadingIndicator.dismiss();
                    ErrorHandler.handleError(RevvCommute.this, error);
                    weekPicker.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            LoadingIndicator.dismiss();
            e.printStackTrace();
            dataLoaded = false;
            weekPicker.setVisibility(View.GONE);

        }
    }

    private void buildWeekSlots(SlotRoot slots) {
        // A fresh list replaces the old one; a dialog already built keeps showing the list it was
        // given.
        weekSlots = new ArrayList<>();
        for (int i = 0; i < slots.getData().getSlots().size(); i++) {
            try {
                // Each slot contributes its display text as its label in the picker; a slot that
                // throws is printed and left out.
                Slots slot = slots.getData().getSlots().get(i);
                String weekSlot = slot.display;
                weekSlots.add(weekSlot);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Receives a car chosen elsewhere through EventBus and runs on the main thread because it
     * updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Models event) {
        carDetailShown = true;
        carNameText.setText(event.getCarModelName());
        perHourText.setText("\u20B9" + " " + event.getPrice().intValue() + "     ");
        perDayText.setText(event.getInclusiveKms() + " Kms free ");
        // Day and hour texts are filled but hidden; the free kms and extra-km fare show through
        // kmPerHourText and extraKmChargesText instead.
        perDayText.setVisibility(View.GONE);
        perHourText.setVisibility(View.GONE);
        perWeekText.setText("Extra Km charge" + " " + "\u20B9" + event.getKmFare() + "/km");
        descriptionText.setText("TDI Premium with SunProof");
        kmPerHourText.setText("Free " + event.getInclusiveKms() + "KMs ");
        extraKmChargesText.setText("Extra" + " " + "\u20B9 " + event.getKmFare() + "/KM");
        transmissionText.setText(event.getTransmission());
        seatsText.setText(event.getCarSeats() + " Seats");
        bhpText.setText(event.getEnginePower() + " BHP");
        // The fuel type goes into the engine field in upper case.
        engineText.setText(event.getFuelType().toUpperCase());

        fadeLayout.setVisibility(View.VISIBLE);
        fadeLayout.animate().alpha(1f).setDuration(250);
        // Slides the panel up by 465 dp, converted to pixels for the current screen, over 300 ms
        // while the overlay fades in over 250 ms.
        ObjectAnimator animation = ObjectAnimator.ofFloat(carDetailLayout, "translationY", 0, -DeviceUtils.dpToPx(465f, getApplicationContext()));
        animation.setDuration(300);
        animation.start();
    }

    public void syncUserProfile() {
        // Reset first so further overlay or close taps do nothing until a new car is shown.
        carDetailShown = false;
        // Animate card close and fade out
        fadeLayout.setVisibility(View.GONE);
        fadeLayout.animate().alpha(0).setDuration(250);
        // Runs the same 465 dp slide in reverse, back to translation 0.
        ObjectAnimator animation = ObjectAnimator.ofFloat(carDetailLayout, "translationY", -DeviceUtils.dpToPx(465f, getApplicationContext()), 0);
        animation.setDuration(300);
        animation.start();
    }

    public void initCarDetailViews() {
        imagePagerAdapter = new CarImagePagerAdapter(getSupportFragmentManager());

        carDetailLayout = (LinearLayout) findViewById(R.id.carDetailRl);
        // An empty click listener makes the panel clickable, so taps on it are consumed there
        // rather than reaching views behind it.
        carDetailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        closeCarDetailButton = findViewById(R.id.carDetailCross);
        closeCarDetailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (carDetailShown) {
                    syncUserProfile();
                }
            }
        });
        carImagePager = findViewById(R.id.pager);
        pagerIndicator = findViewById(R.id.indicator);
        carNameText = findViewById(R.id.carName);
        perHourText = findViewById(R.id.perHour);
        perWeekText = findViewById(R.id.perWeek);
        perDayText = findViewById(R.id.perDay);
        descriptionText = findViewById(R.id.description);
        kmPerHourText = findViewById(R.id.kmPerHour);
        extraKmChargesText = findViewById(R.id.extraKmCharges);
        transmissionText = findViewById(R.id.transmission);
        seatsText = findViewById(R.id.seats);
        bhpText = findViewById(R.id.bhp);
        engineText = findViewById(R.id.engine);
    }

    private void showWeekPicker(final ArrayList<String> weekSlots) {
        // With no labels yet, slots are fetched instead of opening an empty dialog.
        if (weekSlots.size() > 0) {
            final Dialog dialog = new Dialog(this);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.weekslot_container);
            // Cancelable, so back or an outside tap closes it without choosing a week.
            dialog.setCancelable(true);

            ListView weekList = dialog.findViewById(R.id.week_slot_list);

            ArrayAdapter<String> weekListAdapter = new ArrayAdapter<>(this,
                    R.layout.weekslot_item_view, weekSlots);

            weekList.setAdapter(weekListAdapter);
            dialog.show();

            weekList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapter, View v,
                                        int position, long arg3) {


                    String selectedWeekSlot = (String) adapter
                            .getItemAtPosition(position);
                    weekPicker.setText(selectedWeekSlot);
                    weekPicker.setVisibility(View.VISIBLE);
                    TextView textView = (TextView) adapter.getChildAt(0);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(Color.parseColor("#ffffff"));
                    weekSelected = true;
                    // The tapped row's position becomes selectedSlotIndex, matching the order of
                    // slots in SlotRoot.
                    selectedSlotIndex = position;
                    dialog.dismiss();
                    // Cars load only once a location with a non-zero latitude is set; otherwise
                    // the location field shows an error asking for one.
                    if (selectedLocation != null && selectedLocation.latitude != 0) {
                        loadCommuteData(weekSlots.get(selectedSlotIndex));
                    } else {
                        locationEditText.setError("Please select Location");
                    }
                }
            });
        } else {
            loadSlots();
        }
    }


}
