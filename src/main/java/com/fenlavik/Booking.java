/*
 * Collects a car booking's place, second location and start and end times, then loads available
 * cars with their prices into a list shown as with-fuel and without-fuel tabs. It can also reopen
 * an existing booking, picked by its position in the session's saved bookings. onCreate binds the
 * views and either fills the fields from that saved booking or shows the city picker; an intent
 * may also prefill a regular or OWL booking. Each input sets a validity flag, and refreshPricing
 * only builds adapters and calls loadCars once every flag passes. The server callback caches the
 * car response and updates the adapters or shows the error header. EventBus events replace
 * adapters, reset the form, select a car or open the car detail panel.
 */
package com.fenlavik;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.fenlavik.adapters.MyBookingPricingAdapter;
import com.fenlavik.adapters.WithFuelPricingAdapter;
import com.fenlavik.adapters.WithoutFuelPricingAdapter;
import com.fenlavik.analytics.AnalyticsTracker;
import com.fenlavik.analytics.DeviceInfo;
import com.fenlavik.circleIndicator.PagerStrip;
import com.fenlavik.customdialogs.CityBoundsProvider;
import com.fenlavik.customdialogs.CityPickerListeners;
import com.fenlavik.customdialogs.DialogHelper;
import com.fenlavik.events.CarAvailabilityEvent;
import com.fenlavik.events.PricingListEvent;
import com.fenlavik.fragments.CalendarFragment;
import com.fenlavik.fragments.CarImageFragment;
import com.fenlavik.fragments.DatePickerFragment;
import com.fenlavik.fragments.DatePickerFragment2;
import com.fenlavik.fragments.pricingType.PricingSummaryActivity;
import com.fenlavik.loadingindicator.LoadingIndicator;
import com.fenlavik.core.model.AppVersion.VersionData;
import com.fenlavik.models.BookingDone;
import com.fenlavik.models.BookingLocation;
import com.fenlavik.models.DateTimeValues;
import com.fenlavik.models.Pricing.availableCars.AutoPromoCode;
import com.fenlavik.models.Pricing.availableCars.CarModel;
import com.fenlavik.models.Pricing.availableCars.CarResponse;
import com.fenlavik.modules.home.model.bookings.BookingDetail;
import com.fenlavik.models.cardata.CarDetail;
import com.fenlavik.utils.enums.ApiResponseFlags;
import com.fenlavik.network.ApiClient;
import com.fenlavik.prefs.PreferenceKeys;
import com.fenlavik.prefs.PrefsManager;
import com.fenlavik.tracking.AnalyticsEvent2;
import com.fenlavik.utils.DateUtils;
import com.fenlavik.utils.DeviceUtils;
import com.fenlavik.utils.ErrorHandler;
import com.fenlavik.utils.Logger;
import com.fenlavik.utils.NetworkUtils;
import com.fenlavik.utils.SessionManager;
import com.fenlavik.constants.BookingType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * Implements the calendar callback so the date picker fragments report back through onDateSelected
 * and onDismissed.
 */
public class Booking extends BaseActivity implements CalendarFragment.DatePickerCallback {

	private TextView datetimeText;
	/**
	 * When checked, a second location becomes required; isPickupValid reads its checked state on
	 * every pricing check.
	 */
	Switch locationToggle;
	RelativeLayout toggleContainer;
	RelativeLayout secondLocationContainer;
	LinearLayout locationLayout;
	LinearLayout secondLocationLayout;

	EditText startDateEdit;
	EditText endDateEdit;
	EditText locationEdit;
	EditText pickUpLocationEdit;

	FrameLayout pickerLayout;
	RelativeLayout fadeLayout;
	RelativeLayout fuelToggleContainer;
	LinearLayout carDetailLayout;
	CalendarFragment dateFragment;
	CityBoundsProvider cityDialog;
	Button carDetailClose;
	ViewPager carImagePager;
	CarImagePagerAdapter carImagePagerAdapter;
	PagerStrip pagerIndicator;
	SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
	TextView carName, perHour, perWeek, perDay, description;
	TextView extraKmCharges, kmPerHour, transmission, seats, bhp, engine;
	TextView revvCommuteLink;
	ImageView newTextImage;
	/**
	 * True while the car detail panel is slid up; the overlay and the close button hide the panel
	 * only when this is set.
	 */
	Boolean carDetailShown = false;
    /**
     * Date objects behind the two date fields; trip length is taken from the difference of their
     * getTime values.
     */
    Date startDate = null;
    Date endDate = null;
    /**
     * Text forms of the chosen dates made by DateUtils.formatBookingDate and handed to every
     * adapter; null means not chosen. Being static, they outlive this activity instance until a
     * BookingDone event clears them.
     */
    public static String bookingStartDate;
    public static String bookingEndDate;
	/**
	 * refreshPricing and the car availability event need locationValid, startDateValid and
	 * endDateValid true, plus isPickupValid, before cars are loaded or a car is booked.
	 */
	Boolean locationValid = false;
	Boolean pickUpValid = false;
	Boolean startDateValid = false;
	Boolean endDateValid = false;
	/**
	 * Set when the screen opens with the "MyBookings" extra. It switches the list to
	 * MyBookingPricingAdapter, keeps the fuel tabs hidden and sends car selection to the booking
	 * summary instead.
	 */
	boolean isExistingBooking = false;
	LinearLayout headerRoot;
	TextView errorMessage;
	/**
	 * Static, so an existing-booking open reuses the object left by an earlier instance;
	 * onActivityResult replaces it with the picker's result.
	 */
	public static BookingLocation bookingLocation;
	/**
	 * Starts as "0" and is replaced from the saved booking, preferring the actual customer booking
	 * id when the server sent one.
	 */
	String bookingIdForCustomer = "0";
	/**
	 * Set by the BookingDone event; onResume then closes an existing-booking screen.
	 */
	boolean bookingDone = false;
	DateTimeValues startDateValues;
	DateTimeValues endDateValues;

	int unusedIndex = 0;
	/**
	 * Text of the toast shown after copying a promo code, also used as the clip label.
	 */
	String copiedMessage = "Code copied";
	Runnable unusedRunnable = null;
	Runnable unusedRunnableTwo = null;

	String conversionLabel = "l1_conversion";

	TextView withFuelFooter, withoutFuelFooter, withFuelHeader, withoutFuelHeader;
	LinearLayout withFuelContainer, withoutFuelContainer;
	/**
	 * Selects which tab's adapter is on screen; false shows the without-fuel prices.
	 */
	boolean withFuel = false;

	private RecyclerView recyclerView;
	LinearLayoutManager layoutManager;
	private WithoutFuelPricingAdapter withoutFuelAdapter;
	private WithFuelPricingAdapter withFuelAdapter;
	private MyBookingPricingAdapter myBookingAdapter;

	/**
	 * Set for OWL bookings so onCarSelected logs the OWO booking event instead of the regular one.
	 */
	boolean isOwlBooking = false;

	/**
	 * Index into the session's saved booking details; the same booking is read again here in
	 * loadCars, onCarSelected and checkDuration.
	 */
	private int bookingPosition;

	/**
	 * Handles a city chosen in the picker. It stores the city's minimum hours and, when both dates
	 * are set, rechecks the trip length against them.
	 */
	private CityPickerListeners.CityPickListener cityPickListener = new CityPickerListeners.CityPickListener() {
		@Override
		public void onCityPicked(String city, int position) {
			// The picked name is the key into the provider's city map.
			bookingLocation = cityDialog.getCities().get(city);
			cityDialog.setSelectedCity(bookingLocation);
			cityDialog.dismissDialog();
			cityDialog.dismissDialog();

			// Kept both on the application and in the session; the duration checks in this class
			// read MyApplication.minDuration.
			MyApplication.setMinDuration(bookingLocation.getMinDuration());
			SessionManager.saveMinDuration(Booking.this, bookingLocation.getMinDuration());

			Logger.info("min duration for City " + bookingLocation.getCityName(), bookingLocation.getMinDuration() + " hrs");

			locationEdit.setText(city);

			if (startDate != null && endDate != null) {
				long mills = endDate.getTime() - startDate.getTime();
				// Integer division truncates to whole hours. For example, 10:00 to 15:59 gives
				// 21,540,000 ms, which becomes 5 hours, so a 6-hour minimum still fails.
				int triphours = (int) (mills / (1000 * 60 * 60));

				// A trip shorter than the new city's minimum loses its end date, so the user must
				// choose the end date again.
				if (triphours < MyApplication.minDuration) {
					endDateEdit.setError("Minimum duration for this city allowed is " + MyApplication.minDuration);
					endDateEdit.requestFocus();

					endDate = null;
					endDateValid = false;
					endDateEdit.setText("");
					bookingEndDate = null;
					MyApplication.minDuration = bookingLocation.getMinDuration();

					DialogHelper.getInstance(Booking.this).showMessage("Minimum duration of booking in " + bookingLocation.getCityName() + " allowed is "+bookingLocation.getMinDuration()+" hours");

					// Removing the adapter keeps prices for the rejected range off the screen.
					recyclerView.setAdapter(null);
				} else {
					// The trip still fits, so prices are reloaded for the new city.
					refreshPricing();
				}
			}
		}
	};

	/**
	 * The date and location fields are not focusable and open pickers instead, so the keyboard is
	 * kept hidden when the screen opens.
	 */
	private void hideSoftInput() {
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_booking);

		// Bound first because the existing-booking branch and loadOwlBooking set the switch, the
		// second container and the pickup field.
		bindLocationViews();

		TextView banner1 = (TextView) findViewById(R.id.bannerText1);
		TextView banner2 = (TextView) findViewById(R.id.bannerText2);

		headerRoot = (LinearLayout) findViewById(R.id.headerRoot);
		// The error header stays hidden until showError(true, ...) reveals it in place of the
		// list.
		headerRoot.setVisibility(View.GONE);
		errorMessage = (TextView) findViewById(R.id.errorMessage);

		// Assigns revvCommuteLink, so it must run before the link's click listener is attached
		// below.
		setupRevvCommute();

		locationLayout = (LinearLayout) findViewById(R.id.llLocation);
		secondLocationLayout = (LinearLayout) findViewById(R.id.llLocation2);

		banner1.setText(Html.fromHtml("Door-step Delivery - <b>ALWAYS</b>"));
		banner2.setText(Html.fromHtml("Unlimited Kms - <b>No \"excess Kms charges\" </b>"));

		startDateEdit = (EditText) findViewById(R.id.startDateEditText);
		// Not focusable, so a tap reaches the click listener and opens the picker rather than the
		// keyboard.
		startDateEdit.setFocusable(false);

		pickerLayout = (FrameLayout) findViewById(R.id.pickerLayout);
		// The empty listener consumes taps on the picker area so they do not fall through to views
		// beneath it.
		pickerLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {}
		});
		pickerLayout.setVisibility(View.GONE);

		startDateEdit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both date fields stop taking clicks while a picker is open; onDismissed makes
				// them clickable again.
				startDateEdit.setClickable(false);
				endDateEdit.setClickable(false);
				showDatePicker(true);
				fadeLayout.setVisibility(View.VISIBLE);
			}
		});

		locationEdit = (EditText) findViewById(R.id.locationEditText);
		locationEdit.setFocusable(false);

		revvCommuteLink.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The commute screen needs a city name. Without a selected city, the city picker
				// is shown first.
				if(cityDialog!=null && cityDialog.getSelectedCity()!=null && cityDialog.getSelectedCity().getCityName()!=null){
					Intent revvCommute = new Intent(Booking.this, RevvCommute.class);
					revvCommute.putExtra("cityName", cityDialog.getSelectedCity().getCityName());
					startActivity(revvCommute);
				}else{
					cityDialog = new CityBoundsProvider(Booking.this, cityPickListener);
					cityDialog.showDialog();
				}
			}
		});

		endDateEdit = (EditText) findViewById(R.id.endDateEditText);
		endDateEdit.setFocusable(false);
		endDateEdit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startDateEdit.setClickable(false);
				endDateEdit.setClickable(false);
				showDatePicker(false);
				fadeLayout.setVisibility(View.VISIBLE);
			}
		});

		ImageView backBtn = (ImageView) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});

		this.recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
		// The list stays hidden until a successful car load or showError(false, ...) reveals it.
		this.recyclerView.setHasFixedSize(false);
		this.recyclerView.setVisibility(View.GONE);
		this.layoutManager = new LinearLayoutManager(this);
		this.recyclerView.setLayoutManager(layoutManager);
        // The divider shows only while row 1 is the first visible row. At row 0 or row 2 and
        // beyond, it is made invisible.
        this.recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

				View separator = (View) findViewById(R.id.listDivider);
				int pos = layoutManager.findFirstVisibleItemPosition();
				Logger.info("adapter position -", pos+"");

                if (pos == 1){
                    separator.setVisibility(View.VISIBLE);
				}else{
                	separator.setVisibility(View.INVISIBLE);
				}

            }
        });

		bindCarDetailViews();

		// The overlay starts gone and fully transparent; the car detail panel fades it to opaque
		// and back.
		fadeLayout = (RelativeLayout) findViewById(R.id.fadeRl);
		fadeLayout.setVisibility(View.GONE);
		fadeLayout.animate().alpha(0).setDuration(0);
		// Tapping the overlay closes the car detail panel only; while a date picker is open, the
		// tap does nothing.
		fadeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (carDetailShown == true) {
					hideCarDetail();
				}
			}
		});

		this.datetimeText = (TextView) findViewById(R.id.textDatetime);
		this.fuelToggleContainer = (RelativeLayout) findViewById(R.id.toggleContainerFuel);

		// Existing booking: the fields are filled from the saved booking at this position, and the
		// session must hold that many bookings.
		if (getIntent().hasExtra("MyBookings")) {
			fuelToggleContainer.setVisibility(View.GONE);
			bookingPosition = getIntent().getExtras().getInt("MyBookings");
			isExistingBooking = true;

			myBookingAdapter = new MyBookingPricingAdapter(this);
			BookingDetail details = SessionManager.getMyBookings(getApplicationContext()).getData().getBookingDetails().get(bookingPosition);

			// The display text and the Date both come from the server date, the Date through
			// convertServerDate and then parseBookingDate.
			startDateEdit.setText(DateUtils.formatServerDateForDisplay(details.getBeginDate()));
			startDate = DateUtils.parseBookingDate( DateUtils.convertServerDate(details.getBeginDate()));
			
			endDate = DateUtils.parseBookingDate( DateUtils.convertServerDate(details.getReturnDate()));
			endDateEdit.setText(DateUtils.formatServerDateForDisplay(details.getReturnDate()));
			locationEdit.setText(details.getPickUpLocation());

			// An object left by an earlier instance is reused and overwritten; one is created only
			// when none exists.
			if(bookingLocation==null) {
				bookingLocation = new BookingLocation();
			}

			// The saved pickup point fills both the drop and the main location fields of the
			// shared location.
			bookingLocation.setDropLocation(details.getPickUpLocation(), details.getLatitude(), details.getLongitude(), "000");
			bookingLocation.setLatitude(details.getLatitude());
			bookingLocation.setLongitude(details.getLongitude());
			bookingLocation.setLocationString(details.getPickUpLocation());
			bookingLocation.setCityId(details.getServiceCityId());

			// A second location is restored only when it has text, both coordinates are positive
			// and it differs from the first. Checking the switch also runs its listener, and
			// pickUpValid is set so isPickupValid passes.
			if ((details.getPickUpLocation2() != null
					&& details.getLatitude2() > 0
					&& details.getLongitude2() > 0)
					&& !details.getPickUpLocation().equals(details.getPickUpLocation2())) {
				locationToggle.setChecked(true);
				secondLocationContainer.setVisibility(View.VISIBLE);
				bookingLocation.hasPickupLocation = 1;
				pickUpValid = true;
				bookingLocation.setPickUpLocation(details.getPickUpLocation2(),
						details.getLatitude2(), details.getLongitude2(), "0000");
				pickUpLocationEdit.setText(details.getPickUpLocation2());
			}

			// The actual customer booking id is preferred, with the plain booking id used when it
			// is null.
			String bookingIdForCustomer = details.getActualBookingIDForCustomer();
			if(bookingIdForCustomer == null){
				this.bookingIdForCustomer = details.getBookingIDForCustomer();
			}else{
				this.bookingIdForCustomer = bookingIdForCustomer;
			}

            endDateValues = null;
            startDateValues = null;

            // Only the start string is set here; checkDuration sets bookingEndDate and
            // endDateValid.
            try {
				bookingStartDate = DateUtils.convertServerDate(details.getBeginDate());
				startDateValid = true;

            } catch (Exception e) {
                e.printStackTrace();
                DialogHelper.getInstance(this).showMessage("Something wrong with the start date");
            }

			// checkDuration must run before refreshPricing, since pricing needs the end date
			// string and flag it sets.
			locationValid = true;
			locationLayout.setBackgroundResource(R.drawable.edit_bg_booking);
			locationEdit.setError(null);
			checkDuration();
			this.refreshPricing();

		} else {
			// New booking: when launched with a city and the provider has cities, that city is
			// preselected with no dialog; otherwise the picker is shown.
			this.cityDialog = new CityBoundsProvider(this, this.cityPickListener);
            boolean hasExtra = getIntent().hasExtra("city");

            if (hasExtra &&
                    cityDialog != null &&
                    cityDialog.getCities()!=null &&
                    cityDialog.getCities().size()>0){
				String city = getIntent().getStringExtra("city");
				cityDialog.setSelectedCity(cityDialog.getCities().get(city));
			}else{
                this.cityDialog = new CityBoundsProvider(this, this.cityPickListener);
				cityDialog.showDialog();
			}

			// These adapters are replaced again by bindFuelTabs and by each refreshPricing.
			this.withoutFuelAdapter = new WithoutFuelPricingAdapter(this);
			this.withFuelAdapter = new WithFuelPricingAdapter(this);

			fuelToggleContainer.setVisibility(View.VISIBLE);

			// Only warns when offline; nothing is loaded yet because no dates are chosen.
			this.checkInternet();
		}

		locationEdit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// New bookings reopen the city picker. Existing bookings open the map picker for
				// the main location, which returns to onActivityResult with request code 1.
				if (isExistingBooking == false) {
					if (cityDialog != null) {
						cityDialog = new CityBoundsProvider(Booking.this, cityPickListener);
					} else {
						cityDialog = new CityBoundsProvider(Booking.this);
					}
					cityDialog.showDialog();
				} else {
					// The map picker needs Google Play Services and a connection; otherwise the
					// library's error dialog or a no-internet message is shown.
					final int isGooglePlayServicesAvailable = GooglePlayServicesUtil
							.isGooglePlayServicesAvailable(getBaseContext());
					if (isGooglePlayServicesAvailable == ConnectionResult.SUCCESS) {
						Log.e("play srevices status", "Google Play Services are available");
						if (!NetworkUtils.getInstance(Booking.this).isConnected()) {
							DialogHelper.getInstance(Booking.this).showMessage(getString(R.string.no_internet));
							return;
						}
						Intent selectLocation = new Intent(Booking.this, SelectLocation.class);
						// The picker starts at the booking's city and current coordinates.
						selectLocation.putExtra("city", SessionManager.getCityName(bookingLocation.getCityId()));
						selectLocation.putExtra("location", bookingLocation);
						selectLocation.putExtra("latitude", bookingLocation.getLatitude());
						selectLocation.putExtra("longitude", bookingLocation.getLongitude());
						selectLocation.putExtra("isPickUp", false);
						startActivityForResult(selectLocation, 1);
						overridePendingTransition(R.anim.animation_from_right,
								R.anim.animation_to_left);
					} else {
						Logger.error("play srevices status",
								"Google Play Services are Unavailable");
						GooglePlayServicesUtil.getErrorDialog(isGooglePlayServicesAvailable, Booking.this, 10).show();
					}
				}
			}
		});

		// bindFuelTabs runs last and installs the selected tab's adapter on the list.
		hideSoftInput();
		handleBookingType();

		bindFuelTabs();
	}

	/**
	 * Binds the two fuel tabs, creates fresh tab adapters and draws the current tab state. Each
	 * tab click sets withFuel and redraws.
	 */
	private void bindFuelTabs(){
		withFuelContainer = (LinearLayout) findViewById(R.id.withFuelContainer);
		withoutFuelContainer = (LinearLayout) findViewById(R.id.withoutFuelContainer);
		withFuelFooter = (TextView) findViewById(R.id.withFuelFooter);
		withoutFuelFooter = (TextView) findViewById(R.id.withoutFuelFooter);
		withFuelHeader = (TextView) findViewById(R.id.withFuelHeader);
		withoutFuelHeader = (TextView) findViewById(R.id.withoutFuelHeader);

		// Both headers start bold; updateFuelTabs then sets the unselected one to normal.
		withFuelHeader.setTypeface(null, Typeface.BOLD);
		withoutFuelHeader.setTypeface(null, Typeface.BOLD);

		withoutFuelAdapter = new WithoutFuelPricingAdapter(this);
		withFuelAdapter = new WithFuelPricingAdapter(this);

		updateFuelTabs(withFuel);

		withFuelContainer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				withFuel=true;
				updateFuelTabs(withFuel);
			}
		});

		withoutFuelContainer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				withFuel=false;
				updateFuelTabs(withFuel);
			}
		});
	}

	/**
	 * Swaps in the chosen tab's adapter with the current dates and location. It keeps the first
	 * visible row so the list stays at the same place, then styles the chosen tab white and bold
	 * and the other grey and normal.
	 */
	private void updateFuelTabs(boolean withFuel){
		// Logged on every call, including the first draw from bindFuelTabs.
		trackFuelSelection(withFuel);

		// Read before the adapter swap, which resets the list.
		int index = layoutManager.findFirstVisibleItemPosition();
		if(withFuel){
			withFuelAdapter.setBookingData(true, bookingStartDate, bookingEndDate, bookingLocation);
			recyclerView.setAdapter(withFuelAdapter);
			recyclerView.setBackgroundResource(R.drawable.pricing_grey_bg);
			recyclerView.scrollToPosition(index);

			withFuelContainer.setBackgroundResource(R.drawable.selected_background_right);
			withFuelHeader.setText(Html.fromHtml("<html><body><b>With fuel</b></body></html>"));
			withFuelHeader.setTextColor(Color.WHITE);
			withFuelHeader.setTypeface(null, Typeface.BOLD);
			withFuelFooter.setText(Html.fromHtml("<html><body>Prices <b>include</b> fuel cost</body></html>"));
			withFuelFooter.setTextColor(Color.WHITE);

			withoutFuelContainer.setBackgroundResource(R.drawable.unselected_background_left);
			withoutFuelHeader.setText(Html.fromHtml("<html><body><b>Without fuel</b></body></html>"));
			withoutFuelHeader.setTextColor(Color.parseColor("#9b9b9b"));
			withoutFuelHeader.setTypeface(null, Typeface.NORMAL);
			withoutFuelFooter.setTextColor(Color.parseColor("#9b9b9b"));
			withoutFuelFooter.setText(Html.fromHtml("<html><body>Prices <b>exclude</b> fuel cost</body></html>"));
		}else{
			withoutFuelAdapter.setBookingData(true, bookingStartDate, bookingEndDate, bookingLocation);
			recyclerView.setAdapter(withoutFuelAdapter);
			recyclerView.setBackgroundResource(R.drawable.pricing_grey_bg);
			recyclerView.scrollToPosition(index);

			withoutFuelContainer.setBackgroundResource(R.drawable.selected_background_left);
			withoutFuelHeader.setText(Html.fromHtml("<html><body><b>Without fuel</b></body></html>"));
			withoutFuelHeader.setTextColor(Color.WHITE);
			withoutFuelHeader.setTypeface(null, Typeface.BOLD);
			withoutFuelFooter.setText(Html.fromHtml("<html><body>Prices <b>exclude</b> fuel cost</body></html>"));
			withoutFuelFooter.setTextColor(Color.WHITE);

			withFuelContainer.setBackgroundResource(R.drawable.unselected_background_right);
			withFuelHeader.setText(Html.fromHtml("<html><body><b>With fuel</b></body></html>"));
			withFuelHeader.setTextColor(Color.parseColor("#9b9b9b"));
			withFuelHeader.setTypeface(null, Typeface.NORMAL);
			withFuelFooter.setTextColor(Color.parseColor("#9b9b9b"));
			withFuelFooter.setText(Html.fromHtml("<html><body>Prices <b>include</b> fuel cost</body></html>"));
		}
	}

	/**
	 * Logs the fuel choice as "included" or "excluded" under the "fuel" key.
	 */
	private void trackFuelSelection(boolean withFuel){
		MyApplication application = (MyApplication) getApplication();

		Bundle bundle = new Bundle();
		if(withFuel){
			bundle.putString("fuel", "included");
		}else{
			bundle.putString("fuel", "excluded");
		}
		AnalyticsTracker.getInstance(this).logEvent(AnalyticsEvent2.EVENT_FUEL_SELECTED.getEventName(), bundle, null);
	}

	/**
	 * Prefills the form from the intent's booking type. The default 999 matches neither type, so
	 * an absent or unknown value changes nothing.
	 */
	private void handleBookingType() {
		Intent intent;
		if(getIntent().hasExtra("whichTypeBooking")){
			intent = getIntent();
			int type = intent.getIntExtra("whichTypeBooking", 999);
			if(type==BookingType.Regular.getValue()){
				this.loadRegularBooking(intent);
				this.trackScreen(AnalyticsEvent2.SCREENNAME_BOOKING_RT.getEventName());
			}
			// The two checks are independent; only the Regular and OWL values lead anywhere.
			if(type==BookingType.OWL.getValue()){
				this.loadOwlBooking(intent);
				this.trackScreen(AnalyticsEvent2.SCREENNAME_BOOKING_OWO.getEventName());
				isOwlBooking = true;
			}
		}
	}

	/**
	 * OWL prefill: the main location comes from "location" and the drop location from the
	 * second-location fields of "location2". Dates come from epoch-millisecond extras, and 0 when
	 * absent means the epoch.
	 */
	private void loadOwlBooking(Intent intent){
		toggleContainer.setVisibility(View.GONE);
		locationToggle.setEnabled(false);

		bookingLocation = intent.getParcelableExtra("location");

		BookingLocation temp = intent.getParcelableExtra("location2");
		bookingLocation.setDropLocation(temp.locationString2, temp.latitude2, temp.longitude2, temp.getZipCode2());
		long sdLong = intent.getLongExtra("startDate", 0);
		long edLong = intent.getLongExtra("endDate", 0);
		// Existing Date objects are reused, and setTime changes them in place.
		if (startDate==null) {
			startDate = new Date();
		}
		if (endDate==null) {
			endDate = new Date();
		}
		startDate.setTime(sdLong);
		endDate.setTime(edLong);

		// The string forms feed the adapters and loadCars.
		bookingStartDate = DateUtils.formatBookingDate(startDate);
		bookingEndDate = DateUtils.formatBookingDate(endDate);

		startDateEdit.setText(DateUtils.formatDisplayDate(startDate));
		endDateEdit.setText(DateUtils.formatDisplayDate(endDate));
		locationEdit.setText(bookingLocation.locationString);

		// startDate is parsed back from its string so it matches exactly what is sent to the
		// server.
		startDate = DateUtils.parseBookingDate(bookingStartDate);
		// Every flag is set, so refreshPricing below loads cars at once.
		startDateValid = true;
		endDateValid = true;
		locationValid = true;
		pickUpValid = true;

		// performClick flips the switch and runs its listener; from unchecked, this shows the
		// second field and marks a pickup location.
		locationToggle.performClick();
		// Set after the click, because the listener's unchecked branch clears this text.
		pickUpLocationEdit.setText(bookingLocation.locationString2);

		refreshPricing();
	}

	/**
	 * Regular prefill: the same as OWL but with no second location, so pickUpValid stays false and
	 * the unchecked switch lets isPickupValid pass.
	 */
	private void loadRegularBooking(Intent intent){
		bookingLocation = intent.getParcelableExtra("location");
		long sdLong = intent.getLongExtra("startDate", 0);
		long edLong = intent.getLongExtra("endDate", 0);
		if (startDate==null) {
			startDate = new Date();
		}
		if (endDate==null) {
			endDate = new Date();
		}
		startDate.setTime(sdLong);
		endDate.setTime(edLong);

		bookingStartDate = DateUtils.formatBookingDate(startDate);
		bookingEndDate = DateUtils.formatBookingDate(endDate);

		startDateEdit.setText(DateUtils.formatDisplayDate(startDate));
		endDateEdit.setText(DateUtils.formatDisplayDate(endDate));
		locationEdit.setText(bookingLocation.locationString);

		startDate = DateUtils.parseBookingDate(bookingStartDate);
		startDateValid = true;
		endDateValid = true;
		locationValid = true;

		refreshPricing();
	}

	/**
	 * Binds the second-location switch and field. Turning the switch on shows the field and marks
	 * a pickup location, but pricing waits for that location to be picked. Turning it off drops
	 * the location, clears its field and reloads prices.
	 */
	private void bindLocationViews() {
		secondLocationContainer = (RelativeLayout) findViewById(R.id.locationRl2);
		toggleContainer = (RelativeLayout) findViewById(R.id.toggleContainer);
		toggleContainer.setVisibility(View.GONE);
		locationToggle = (Switch) findViewById(R.id.toggleLocations);
		locationToggle.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton v, boolean isChecked) {
				// Reassigned to the event's source button.
				locationToggle = (Switch) v;
				if (isChecked) {
					if (bookingLocation != null) {
						bookingLocation.hasPickupLocation = 1;
					}
					secondLocationContainer.setVisibility(View.VISIBLE);
				} else {
					if (bookingLocation != null) {
						bookingLocation.unSetDropLocation();
						bookingLocation.hasPickupLocation = 0;
					}
					pickUpLocationEdit.setText("");
					// With the switch off, isPickupValid passes again, so refreshPricing may load
					// cars.
					pickUpValid = false;
					secondLocationContainer.setVisibility(View.GONE);
					refreshPricing();
				}
			}
		});

		pickUpLocationEdit = (EditText) findViewById(R.id.locationEditText2);
		pickUpLocationEdit.setFocusable(false);
		// Opens the map picker for the second location, which returns to onActivityResult with
		// request code 2. An empty location is created first if none exists.
		pickUpLocationEdit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final int isGooglePlayServicesAvailable = GooglePlayServicesUtil
						.isGooglePlayServicesAvailable(getBaseContext());
				if (isGooglePlayServicesAvailable == ConnectionResult.SUCCESS) {
					Log.e("play srevices status", "Google Play Services are available");
					if (!NetworkUtils.getInstance(Booking.this).isConnected()) {
						DialogHelper.getInstance(Booking.this).showMessage(getString(R.string.no_internet));
						return;
					}
					Intent selectLocation = new Intent(Booking.this, SelectLocation.class);
					if (bookingLocation == null) {
						bookingLocation = new BookingLocation();
					}
					selectLocation.putExtra("location", bookingLocation);
					// The picker starts at the second location's coordinates.
					selectLocation.putExtra("latitude", bookingLocation.getLatitude2());
					selectLocation.putExtra("longitude", bookingLocation.getLongitude2());
					selectLocation.putExtra("isPickUp", true);
					startActivityForResult(selectLocation, 2);
					overridePendingTransition(R.anim.animation_from_right,
							R.anim.animation_to_left);
				} else {
					Logger.error("play srevices status",
							"Google Play Services are Unavailable");
					GooglePlayServicesUtil.getErrorDialog(isGooglePlayServicesAvailable, Booking.this, 10).show();
				}
			}
		});
	}

	/**
	 * Shows the commute link only when the version data's flag is true; when the data is null, the
	 * link keeps its layout visibility. The hidden animated badge runs its frame animation and
	 * forwards taps to the link.
	 */
	private void setupRevvCommute() {
		revvCommuteLink = (TextView) findViewById(R.id.toRevvCommute);
		VersionData versionData = SessionManager.getVersionData(Booking.this);
		if (versionData != null) {
			if (versionData.getData().isRevvToWorkEnabled() == true) {
				if(versionData.getData().isRevvToWorkEnabled()==true){
					revvCommuteLink.setVisibility(View.VISIBLE);
				}else{
					revvCommuteLink.setVisibility(View.GONE);
				}
			}
		} else {
			Logger.info("version data is null", "versiondata null");
		}
		newTextImage = (ImageView) findViewById(R.id.new_text_image);
		newTextImage.setVisibility(View.GONE);
		newTextImage.setBackgroundResource(R.drawable.rtw_img_anim);
		AnimationDrawable frameAnimation = (AnimationDrawable) newTextImage.getBackground();
		frameAnimation.start();
		newTextImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				revvCommuteLink.performClick();
			}
		});
	}

	/**
	 * Opens the start or end date picker. The guard allows one picker at a time, because
	 * dateFragment is cleared only in onDismissed.
	 */
	private void showDatePicker(boolean forStart) {

		if (dateFragment!=null) {
			return;
		}

		if (forStart == true) {
			// The start picker gets the current start date.
			dateFragment = DatePickerFragment2.newInstance(startDate, true);

			// backstack is managed by following before adding transaction
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			// Any fragment still under this tag is removed in the same transaction, and the dialog
			// goes on the back stack.
			Fragment prev = getSupportFragmentManager()
					.findFragmentByTag(DatePickerFragment2.TAG);
			if (prev != null) {
				ft.remove(prev);
			}
			ft.addToBackStack(null);
			dateFragment.show(ft, DatePickerFragment2.TAG);
		} else {
			// The end picker gets both the current end and the start date.
			dateFragment = DatePickerFragment.newInstance(endDate, startDate, forStart, true);

			// backstack is managed by following before adding transaction
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			Fragment prev = getSupportFragmentManager()
					.findFragmentByTag(DatePickerFragment.TAG);
			if (prev != null) {
				ft.remove(prev);
			}
			ft.addToBackStack(null);
			dateFragment.show(ft, DatePickerFragment.TAG);
		}

		fadeLayout.setVisibility(View.VISIBLE);

	}

	/**
	 * Slides the car detail panel from -465dp back to 0 over 300 ms, the reverse of the CarModel
	 * event handler.
	 */
	public void hideCarDetail() {
		carDetailShown = false;
		fadeLayout.setVisibility(View.GONE);

		fadeLayout.animate().alpha(0).setDuration(250);

		ObjectAnimator anim = ObjectAnimator.ofFloat(carDetailLayout,
				"translationY",
				new float[] { -DeviceUtils.dpToPx(465f, getApplicationContext()), 0 });
		anim.setDuration(300);
		anim.start();
	}

	/**
	 * Binds the car detail panel's views and its close button.
	 */
	public void bindCarDetailViews(){
		this.carImagePagerAdapter = new CarImagePagerAdapter(getSupportFragmentManager());

		this.carDetailLayout = (LinearLayout) findViewById(R.id.carDetailRl);
		// The empty listener consumes taps on the panel so they do not reach the overlay, which
		// would close it.
		this.carDetailLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		this.carDetailClose = (Button) findViewById(R.id.carDetailCross);
		this.carDetailClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (carDetailShown == true) {
					hideCarDetail();
				}
			}
		});

		carImagePager = (ViewPager) findViewById(R.id.pager);
		pagerIndicator = (PagerStrip) findViewById(R.id.indicator);

		carName = (TextView) findViewById(R.id.carName);
		perHour = (TextView) findViewById(R.id.perHour);
		perWeek = (TextView) findViewById(R.id.perWeek);
		perDay = (TextView) findViewById(R.id.perDay);
		description = (TextView) findViewById(R.id.description);

		kmPerHour = (TextView) findViewById(R.id.kmPerHour);
		extraKmCharges = (TextView) findViewById(R.id.extraKmCharges);
		transmission = (TextView) findViewById(R.id.transmission);
		seats = (TextView) findViewById(R.id.seats);
		bhp = (TextView) findViewById(R.id.bhp);
		engine = (TextView) findViewById(R.id.engine);
	}

	/**
	 * Back goes through goBack so the same exit animation is used.
	 */
	@Override
	public void onBackPressed() {
		goBack();
	}

	/**
	 * Both paths finish with the slide-out animation; an existing booking hides the fuel tabs
	 * first.
	 */
	public void goBack() {
		if(isExistingBooking==false){
			finish();
			overridePendingTransition(R.anim.animation_from_left, R.anim.animation_to_right);
		}else{
			if(fuelToggleContainer!=null){
				fuelToggleContainer.setVisibility(View.GONE);
			}

			finish();
			overridePendingTransition(R.anim.animation_from_left, R.anim.animation_to_right);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isExistingBooking && bookingDone) {
			goBack();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				if (data.hasExtra("result")) {
					bookingLocation = data.getParcelableExtra("result");
					try {
						locationEdit.setText(bookingLocation.locationString);
						// No location: the flag drops and the adapters show their placeholder with
						// empty booking data.
						if (bookingLocation.latitude == 0) {
							locationValid = false;
							if(isExistingBooking){
								myBookingAdapter.setShowPlaceholder(true);
								myBookingAdapter.setBookingData(false, "", "", null);
								myBookingAdapter.notifyDataSetChanged();
								if(fuelToggleContainer!=null){
									fuelToggleContainer.setVisibility(View.GONE);
								}
							}else{
								withoutFuelAdapter.setShowPlaceholder(true);
								withoutFuelAdapter.setBookingData(false, "", "", null);
								withoutFuelAdapter.notifyDataSetChanged();

								withFuelAdapter.setShowPlaceholder(true);
								withFuelAdapter.setBookingData(false, "", "", null);
								withFuelAdapter.notifyDataSetChanged();
							}
						} else {
							if(isExistingBooking){
								myBookingAdapter.setShowPlaceholder(false);
								myBookingAdapter.notifyDataSetChanged();
								if(fuelToggleContainer!=null){
									fuelToggleContainer.setVisibility(View.GONE);
								}
							}else{
								withoutFuelAdapter.setShowPlaceholder(false);
								withoutFuelAdapter.notifyDataSetChanged();

								withFuelAdapter.setShowPlaceholder(false);
								withFuelAdapter.notifyDataSetChanged();
							}

							locationValid = true;
							locationEdit.setError(null);
							locationLayout
									.setBackgroundResource(R.drawable.edit_bg_booking);
							refreshPricing();
						}
						if(isExistingBooking && fuelToggleContainer!=null){
							fuelToggleContainer.setVisibility(View.GONE);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} else if (requestCode == 2) {
			if (resultCode == RESULT_OK) {
				if (data.hasExtra("result")) {
					bookingLocation = data.getParcelableExtra("result");
					// Marked as having a pickup location because this result came from the
					// second-location picker.
					bookingLocation.setHasPickupLocation(1);
					try {
						pickUpLocationEdit.setText(bookingLocation
								.getLocationString2());
						if (bookingLocation.latitude == 0) {
							pickUpValid = false;
							if(isExistingBooking){
								myBookingAdapter.setShowPlaceholder(true);
								myBookingAdapter.setBookingData(false, "", "", null);
								myBookingAdapter.notifyDataSetChanged();
								if(fuelToggleContainer!=null){
									fuelToggleContainer.setVisibility(View.GONE);
								}
							}else{
								withoutFuelAdapter.setShowPlaceholder(true);
								withoutFuelAdapter.setBookingData(false, "", "", null);
								withoutFuelAdapter.notifyDataSetChanged();

								withFuelAdapter.setShowPlaceholder(true);
								withFuelAdapter.setBookingData(false, "", "", null);
								withFuelAdapter.notifyDataSetChanged();
							}
						} else {
							if(isExistingBooking){
								myBookingAdapter.setShowPlaceholder(false);
								myBookingAdapter.notifyDataSetChanged();
								if(fuelToggleContainer!=null){
									fuelToggleContainer.setVisibility(View.GONE);
								}
							}else{
								withoutFuelAdapter.setShowPlaceholder(false);
								withoutFuelAdapter.notifyDataSetChanged();

								withFuelAdapter.setShowPlaceholder(false);
								withFuelAdapter.notifyDataSetChanged();
							}
							// The second location is valid, so isPickupValid passes while the
							// switch is on.
							pickUpValid = true;
							pickUpLocationEdit.setError(null);
							secondLocationLayout
									.setBackgroundResource(R.drawable.edit_bg_booking);
							refreshPricing();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Loads prices only when every input is valid. With a cached car response, fresh adapters are
	 * shown and loadCars(false) refreshes them. Without one, loadCars(true) builds them in its
	 * callback. When inputs are invalid, the existing adapters just get the current, possibly
	 * null, dates and redraw.
	 */
	public void refreshPricing() {
		if (locationValid && startDateValid && endDateValid && isPickupValid()) {
			if (SessionManager.getCarResponse(getApplicationContext()) != null) {
				if(isExistingBooking==true){
					myBookingAdapter = new MyBookingPricingAdapter(this);
					myBookingAdapter.setBookingData(true, bookingStartDate, bookingEndDate, bookingLocation);
					recyclerView.setAdapter(myBookingAdapter);
					recyclerView.setBackgroundResource(R.drawable.pricing_grey_bg);
					recyclerView.setVisibility(View.VISIBLE);

					if(fuelToggleContainer!=null){
						fuelToggleContainer.setVisibility(View.GONE);
					}
				}else{
					withoutFuelAdapter = new WithoutFuelPricingAdapter(this);
					withoutFuelAdapter.setBookingData(true, bookingStartDate, bookingEndDate, bookingLocation);

					withFuelAdapter = new WithFuelPricingAdapter(this);
					withFuelAdapter.setBookingData(true, bookingStartDate, bookingEndDate, bookingLocation);

					if(withFuel){
						recyclerView.setAdapter(withFuelAdapter);
						recyclerView.setBackgroundResource(R.drawable.pricing_grey_bg);
					}else{
						recyclerView.setAdapter(withoutFuelAdapter);
						recyclerView.setBackgroundResource(R.drawable.pricing_grey_bg);
					}
				}

				// Both date strings are needed because loadCars formats them for the API.
				if (bookingStartDate != null && bookingEndDate != null) {
					this.loadCars(false);
				}
			} else {
				if (bookingStartDate != null && bookingEndDate != null) {
					this.loadCars(true);
				}
			}
		} else {
			if(isExistingBooking){
				if(myBookingAdapter!=null){
					myBookingAdapter.setBookingData(true, bookingStartDate, bookingEndDate, bookingLocation);
					myBookingAdapter.notifyDataSetChanged();
				}
				if(fuelToggleContainer!=null){
					fuelToggleContainer.setVisibility(View.GONE);
				}
			}else{
				if(withoutFuelAdapter!=null){
					withoutFuelAdapter.setBookingData(true, bookingStartDate, bookingEndDate, bookingLocation);
					withoutFuelAdapter.notifyDataSetChanged();
				}
				if(withFuelAdapter!=null){
					withFuelAdapter.setBookingData(true, bookingStartDate, bookingEndDate, bookingLocation);
					withFuelAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Only warns when offline; callers go on regardless.
	 */
	public void checkInternet() {
		if (!NetworkUtils.getInstance(this).isConnected()) {
			DialogHelper.getInstance(this).showMessage(getString(R.string.no_internet));
			return;
		}
	}

	/**
	 * Asks the server for available cars and prices. isEmptyCarlist true means no cached response
	 * existed, so the success path creates new adapters instead of updating the current ones.
	 */
	public void loadCars(final boolean isEmptyCarlist) {

		// Offline stops here with both a message and the error header.
		if (!NetworkUtils.getInstance(this).isConnected()) {
			DialogHelper.getInstance(this).showMessage(getString(R.string.no_internet));
			showError(true, getString(R.string.no_internet));
			return;
		}
		String bookingIdForCustomer = "0";
		final String carInfoId;
		// An existing booking sends its car info id and customer booking id; a new one sends "0"
		// for both.
		if (isExistingBooking) {
			carInfoId = "" + SessionManager.getMyBookings(getApplicationContext())
					.getData().getBookingDetails().get(bookingPosition)
					.getCarInfoID();
			try {
				bookingIdForCustomer = "" + SessionManager.getMyBookings(getApplicationContext())
						.getData().getBookingDetails().get(bookingPosition)
						.getBookingIDForCustomer();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(fuelToggleContainer!=null){
				fuelToggleContainer.setVisibility(View.GONE);
			}

		} else {
			carInfoId = "0";
			bookingIdForCustomer = "0";
		}

		LoadingIndicator.show(this, "Loading...");

		try {

			String bookingstartDateString = DateUtils
					.formatApiDate(bookingStartDate);

			String bookingreturnDateString = DateUtils
					.formatApiDate(bookingEndDate);

			String customerId = null;
			// The customer id is "0" when the saved customer has a blank id or reading it throws;
			// it stays null when no customer is saved.
			try {
				if (SessionManager.getCustomer(getApplicationContext()) != null) {
					customerId = SessionManager.getCustomer(this)
							.getData().getCustomerID();

					if (customerId == null || customerId.equals("") == true) {
						customerId = "0";
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				customerId = "0";
			}

			SessionManager.getPhoneNumber(this);

			// The main location is always the first coordinate pair. The second pair switches to
			// the second location only when one is marked and both main coordinates exceed 10.0.
			// For example, with 12.97 and 77.59 the second location is used; with a latitude of 0
			// the main point is sent twice.
			double currentLat = bookingLocation.getLatitude();
			double currentLng = bookingLocation.getLongitude();
			String locationString = bookingLocation.getLocationString();
			if (bookingLocation.hasPickupLocation == 1
					&& (currentLat > 10.0 && currentLng > 10.0)) {
				currentLat = bookingLocation.getLatitude2();
				currentLng = bookingLocation.getLongitude2();
				locationString = bookingLocation.getLocationString2();
			}

			// Hidden while the request runs; the success handler shows it again.
			recyclerView.setVisibility(View.GONE);

			String deviceID = DeviceUtils.getDeviceId(this);
			String deviceToken = PrefsManager.getInstance(this).getString(PreferenceKeys.DEVICE_TOKEN, "");
			String deviceName = DeviceUtils.getDeviceName(this);
			// Request flags: prices are requested, a single car is not, and 0 is sent as the car
			// id.
			boolean returnPricing = true;
			boolean returnCar = false;
			Integer carId = 0;
			String appVersion = MyApplication.appVersion;

			// Longitude goes before latitude in each coordinate pair.
			ApiClient.getService().getAvailableCars(bookingstartDateString,
					bookingreturnDateString,
					Double.valueOf(bookingLocation.longitude),
					Double.valueOf(bookingLocation.latitude),
					Double.valueOf(currentLng),
					Double.valueOf(currentLat),
					carInfoId,
					bookingIdForCustomer,
					customerId,
					deviceName,
					returnPricing,
					returnCar,
					carId,
					deviceID,
					deviceToken,
					appVersion,
					new Callback() {


						@Override
						public void success(Object o, Response response) {
							handleCarResponse((CarResponse) o, response);
						}

						// Applies a successful response: it stores previous dues on the saved
						// customer, offers an auto-apply promo, caches the response and fills or
						// updates the adapters. Each optional part sits in its own try, so a
						// missing part only prints a trace.
						public void handleCarResponse(CarResponse carResponse, Response jsonResponse) {
							LoadingIndicator.dismiss();

							recyclerView.setVisibility(View.VISIBLE);

							double weekDayHours = 0;
							double weekEndHours = 0;
							double peakHours = 0;

							try {
								CarModel carModel = carResponse.getData()
										.getCarModels().get(0);
								weekDayHours = carModel.getWeekdayHours();
								weekEndHours = carModel.getWeekendHours();
								peakHours = carModel.getPeekSeasonHours();
							} catch (Exception e) {
								e.printStackTrace();
							}

							try {
								if (SessionManager.getCustomer(getApplicationContext()) != null) {
									double previousDues = carResponse.getData()
											.getPreviousDues();
									SessionManager.getCustomer(getApplicationContext()).getData()
											.setPreviousDues(previousDues);
								}
							} catch (Exception e){
								e.printStackTrace();
							}

							try {
								AutoPromoCode autoPromoCode = carResponse.getData().getAutoPromoCode();
								if(autoPromoCode != null
										&& autoPromoCode.getAutoApply()) {
									showPromoOffer(autoPromoCode);
								}
							} catch (Exception e){
								e.printStackTrace();
							}

							// Cached so the next refreshPricing takes the cached path and calls
							// loadCars(false).
							SessionManager.saveCarResponse(getApplicationContext(),
									carResponse);

							Logger.info("URL = ", jsonResponse.getUrl());
							showError(false, "");

							// No adapters were built beforehand, so new ones are made here for the
							// current tab or the existing booking.
							if(isEmptyCarlist==true){
								if(isExistingBooking){
									myBookingAdapter = new MyBookingPricingAdapter(Booking.this);
									myBookingAdapter.setShowPlaceholder(false);
									myBookingAdapter.setBookingData(true, bookingStartDate, bookingEndDate, bookingLocation);
									recyclerView.setAdapter(myBookingAdapter);
									if(fuelToggleContainer!=null){
										fuelToggleContainer.setVisibility(View.GONE);
									}
								}else{
									withFuelAdapter = new WithFuelPricingAdapter(Booking.this);
									withFuelAdapter.setShowPlaceholder(false);
									withFuelAdapter.setBookingData(true, bookingStartDate, bookingEndDate, bookingLocation);

									withoutFuelAdapter = new WithoutFuelPricingAdapter(Booking.this);
									withoutFuelAdapter.setShowPlaceholder(false);
									withoutFuelAdapter.setBookingData(true, bookingStartDate, bookingEndDate, bookingLocation);

									if(withFuel){
										recyclerView.setAdapter(withFuelAdapter);
										recyclerView.setBackgroundResource(R.drawable.pricing_grey_bg);
									}else{
										recyclerView.setAdapter(withoutFuelAdapter);
										recyclerView.setBackgroundResource(R.drawable.pricing_grey_bg);
									}
								}
							}else{
								if(isExistingBooking){
									myBookingAdapter.setShowPlaceholder(false);
									myBookingAdapter.setBookingData(true, bookingStartDate, bookingEndDate, bookingLocation);
									myBookingAdapter.notifyDataSetChanged();
									if(fuelToggleContainer!=null){
										fuelToggleContainer.setVisibility(View.GONE);
									}
									recyclerView.setAdapter(myBookingAdapter);
									// Tells the adapter it prices an existing booking, with its
									// customer id and list position.
									myBookingAdapter.setExistingBooking(true, Booking.this.bookingIdForCustomer, bookingPosition);
								}else{
									withoutFuelAdapter.setShowPlaceholder(false);
									withoutFuelAdapter.setBookingData(true, bookingStartDate, bookingEndDate, bookingLocation);
									withoutFuelAdapter.notifyDataSetChanged();

									withFuelAdapter.setShowPlaceholder(false);
									withFuelAdapter.setBookingData(true, bookingStartDate, bookingEndDate, bookingLocation);
									withFuelAdapter.notifyDataSetChanged();
								}
							}
						}

						// With an HTTP response, the body's JSON "message" becomes the header
						// text, with "Some error occurred" kept if parsing fails. A NOT_ALLOWED
						// status also shows that message in a dialog. With no response, the user
						// sees a no-internet or generic message.
						@Override
						public void failure(RetrofitError error) {
							LoadingIndicator.dismiss();
							if (error.getResponse() != null) {
								String errorMessage = "Some error occurred";
								try {
									String responseBody = new String(((TypedByteArray) error.getResponse().getBody())
											.getBytes());
									errorMessage = (new JSONObject(responseBody)).getString("message");
									Logger.debug("failure", responseBody.toString());
									Logger.info("hello URL", "" + error.getUrl());
									// The status code is compared with each flag's ordinal.
									if (error.getResponse().getStatus() == ApiResponseFlags.CARS_NOTAVAIABLE
											.getOrdinal()) {
										showError(true, errorMessage);
									} else if (error.getResponse().getStatus() == ApiResponseFlags.LOCATION_NOT_SERVED.getOrdinal()) {
										showError(true, errorMessage);
									} else if (error.getResponse().getStatus() == ApiResponseFlags.NOT_ALLOWED.getOrdinal()) {
										try {
											showError(true, errorMessage);

											String errString = new String(((TypedByteArray) error.getResponse().getBody()).getBytes());
											if (errString.equals("")) {
												return;
											} else {
												Logger.debug("onfailure", errString.toString());
												JSONObject jobj = new JSONObject(errString);
												String message = jobj.getString("message");
												ErrorHandler.showErrorDialog(Booking.this, "", message);
											}

										} catch (JSONException e) {
											e.printStackTrace();
										}
										return;
									} else {
										showError(true, errorMessage);
									}
								} catch (Exception e) {
									showError(true, errorMessage);
								}
							} else {

								if (!NetworkUtils.getInstance(Booking.this).isConnected()) {
									DialogHelper.getInstance(Booking.this).showMessage(getString(R.string.no_internet));
									return;
								}

								DialogHelper.getInstance(Booking.this).showMessage("Oops! Something went wrong");
							}
						}
					});

		} catch (Exception e) {
			e.printStackTrace();

			if (!NetworkUtils.getInstance(this).isConnected()) {
				DialogHelper.getInstance(this).showMessage(getString(R.string.no_internet));
				return;
			}

			DialogHelper.getInstance(this).showMessage("Oops! Something went wrong");
		}
	}

	/**
	 * Shows the auto-apply promo dialog. The description must hold a "|" separating the heading
	 * from the conditions, each rendered as HTML; without one, reading the second part throws.
	 */
	private void showPromoOffer(final AutoPromoCode autoPromoCode){
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.offer_dialog);
		dialog.setCancelable(true);

		String description = autoPromoCode.getPromoData().getDescription();
		final String[] offerDescription = description.split("\\|");

		Button copyCode = (Button) dialog.findViewById(R.id.copyCodeButton);
		EditText promoCode = (EditText) dialog.findViewById(R.id.promoCodeOfferEditText);
		promoCode.setText(autoPromoCode.getPromoData().getPromoName());

		TextView offerPercentText = (TextView) dialog.findViewById(R.id.offerPercent);
		TextView offerHead = (TextView) dialog.findViewById(R.id.heading);

		TextView conditions = (TextView) dialog.findViewById(R.id.conditions);
		offerHead.setText(Html.fromHtml(offerDescription[0]));
		conditions.setText(Html.fromHtml(offerDescription[1]));

		// The amount is a fraction shown as a whole percent; intValue truncates, so 0.125 becomes
		// 12.5 and is shown as 12.
		Double offerPercent = autoPromoCode.getPromoData().getPromoAmount()*100;
		offerPercentText.setText(String.valueOf(offerPercent.intValue()));

		// Copying closes the dialog, shows the toast and puts the code on the clipboard.
		copyCode.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Toast.makeText(Booking.this, copiedMessage, Toast.LENGTH_LONG).show();
				copyToClipboard(Booking.this, autoPromoCode.getPromoData().getPromoName());
			}
		});

		dialog.show();
	}

	/**
	 * Below Honeycomb, the older text clipboard is used; later versions store a plain-text
	 * ClipData.
	 */
	private void copyToClipboard(Context context, String text) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(text);
		} else {
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			android.content.ClipData clip = android.content.ClipData.newPlainText(copiedMessage, text);
			clipboard.setPrimaryClip(clip);
		}
	}

	/**
	 * Shows either the error header with its text or the list, never both.
	 */
	private void showError(boolean show, String errorText) {
		if (show) {
			headerRoot.setVisibility(View.VISIBLE);
			recyclerView.setVisibility(View.GONE);
			errorMessage.setText(errorText);
		} else {
			headerRoot.setVisibility(View.GONE);
			recyclerView.setVisibility(View.VISIBLE);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(PricingListEvent event) {
		if(isExistingBooking) {
			myBookingAdapter = event.getMyBookingAdapter();
			myBookingAdapter.notifyDataSetChanged();
			if(fuelToggleContainer!=null){
				fuelToggleContainer.setVisibility(View.GONE);
			}
			return;
		}


		if(withFuel){
			withFuelAdapter = event.getWithFuelAdapter();
			withFuelAdapter.notifyDataSetChanged();
			if(withoutFuelAdapter!=null) withoutFuelAdapter.notifyDataSetChanged();
		}else{
			withoutFuelAdapter = event.getWithoutFuelAdapter();
			withoutFuelAdapter.notifyDataSetChanged();
			if(withFuelAdapter!=null) withFuelAdapter.notifyDataSetChanged();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(BookingDone event) {
		if (event.isBookingDone()) {
			endDateValid = false;
			endDateValues = null;
			endDateEdit.setText("");
			bookingEndDate = null;

			startDateValid = false;
			startDateValues = null;
			startDateEdit.setText("");
			bookingStartDate = null;

			locationEdit.setText("");
			locationValid = false;
			bookingLocation = null;
			bookingDone = true;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(CarAvailabilityEvent event) {
		if (startDateValid && endDateValid && locationValid && isPickupValid()) {
			if (event.getCarModel().getIsAvailable() == 1) {
				onCarSelected(event.getCarModel(), event.getPricingIndex());
			}
		} else {

			if (!locationValid) {
				locationEdit.setError(" ");
			}

			if (!pickUpValid && locationToggle.isChecked()) {
				pickUpLocationEdit.setError("");
			}

			if (!startDateValid) {
				startDateEdit.setError(" ");
			}

			if (!endDateValid) {
				endDateEdit.setError(" ");
			}
		}
	}

	/**
	 * True when the switch is off, or when it is on and a second location was picked; only on with
	 * no pick gives false.
	 */
	private boolean isPickupValid() {
		boolean toTogglerSwitchIsChecked = locationToggle.isChecked();
		boolean justOneLocationIsSelect = (toTogglerSwitchIsChecked && pickUpValid) || !toTogglerSwitchIsChecked;
		return justOneLocationIsSelect;
	}

	/**
	 * Saves the chosen car to the session and moves on. A new booking goes to the pricing summary
	 * with its tab index, fuel choice and city, and an existing one goes to the booking summary.
	 */
	public void onCarSelected(CarModel carModel, int pricingIndex) {
		SessionManager.saveSelectedCarModel(this, carModel);
		if (isExistingBooking==false) {
			// Without a selected city name, the summary is not opened; the user is asked to pick a
			// city again.
			if(cityDialog!=null && cityDialog.getSelectedCity()!=null && cityDialog.getSelectedCity().getCityName()!=null){
				Intent intent = new Intent(Booking.this, PricingSummaryActivity.class);
				intent.putExtra("whichTab", pricingIndex);
				intent.putExtra("isFuelIncluded", withFuel);

				intent.putExtra("city", cityDialog.getSelectedCity().getCityName());
				startActivity(intent);
				overridePendingTransition(R.anim.animation_from_right,
						R.anim.animation_to_left);
			}else{
				Toast.makeText(this, "Please re-select your city", Toast.LENGTH_LONG).show();
				cityDialog = new CityBoundsProvider(this, cityPickListener);
				cityDialog.showDialog();
			}


//			TRACKING EVENTS

			if(isOwlBooking){
				trackBookingEvent(AnalyticsEvent2.EVENT_OWO_BOOK_CAR.getEventName(), carModel, pricingIndex);
			}else{
				trackBookingEvent(AnalyticsEvent2.EVENT_RT_BOOK_CAR.getEventName(), carModel, pricingIndex);
			}
		} else {

            String promoCodeName = carModel.getPromoCodeName();
            Intent intent = new Intent(this, BookingSummery.class);
            // The summary gets the zip code, booking id, list position and car info id, plus the
            // city and promo name when present.
            intent.putExtra("zipcode", bookingLocation.ZipCode);
            intent.putExtra("booking_id", bookingIdForCustomer);
            intent.putExtra("booking_pos", bookingPosition);
            intent.putExtra("car_info_id", SessionManager.getMyBookings(this)
                    .getData().getBookingDetails().get(bookingPosition)
                    .getCarInfoID());
            if(cityDialog!=null && cityDialog.getSelectedCity()!=null && cityDialog.getSelectedCity().getCityName()!=null) {
                intent.putExtra("city", cityDialog.getSelectedCity().getCityName());
            }
            if(promoCodeName != null) {
                intent.putExtra("promoCodeName", promoCodeName);
            }

			Intent mIntent = getIntent();
			// Gold extras are copied only when both are in this screen's intent.
			if(mIntent!=null && mIntent.hasExtra("isGold")
					&& mIntent.hasExtra("goldCharges")) {
				intent.putExtra("isGold", mIntent.getBooleanExtra("isGold", false));
				intent.putExtra("goldCharges", mIntent.getIntExtra("goldCharges", 0));
			}

            startActivity(intent);
            overridePendingTransition(R.anim.animation_from_right,
                    R.anim.animation_to_left);
		}
	}

	/**
	 * Fills and slides in the car detail panel. pricingTypeIndex starts at 0 and keeps the last
	 * preferred pricing type found; if none is marked preferred, the first pricing type is
	 * shown.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(CarModel carModel) {
		carDetailShown = true;
		int pricingTypeIndex = 0;
		int tabCount = carModel.getPricingTypesFare().size();
		for (int index = 0; index < tabCount; index++) {
			if (carModel
					.getPricingTypesFare()
					.get(index).isPricingPref()) {
				pricingTypeIndex = index;
			}
		}

		carName.setText(carModel.getProducer() + " " + carModel.getModel());
		perHour.setText("Starts at \u20B9 "
				+ carModel.getPricingTypesFare().get(
				pricingTypeIndex).getWeekdayRate()
				+ "/hr");

		// A day is priced at 24 weekday hours; for example, 120 per hour shows as 2880.0 per day,
		// since a double is printed.
		double weekDayHourRental = carModel
				.getPricingTypesFare()
				.get(pricingTypeIndex)
				.getWeekdayRate() * 24.0;

		perDay.setText("\u20B9 " + weekDayHourRental + "/day");
		perWeek.setText("Free kms - "
				+ carModel
				.getPricingTypesFare()
				.get(pricingTypeIndex).getFreeKmPerHourDisplay());

		description.setText("TDI Premium with SunProof");

		extraKmCharges.setText("Extra \u20B9 "
				+ carModel.getExtraKMCharge() + "/KM");
		transmission.setText(carModel.getTransmission());
		seats.setText(carModel.getCarSeats() + " Seats");
		bhp.setText(carModel.getEnginePower() + " BHP");
		// The fuel type is upper-cased using the default locale.
		engine.setText(carModel.getFuelType().toUpperCase());

		fadeLayout.setVisibility(View.VISIBLE);

		// The overlay fades in over 250 ms while the panel slides up 465dp over 300 ms.
		fadeLayout.animate().alpha(1).setDuration(250);

		ObjectAnimator anim = ObjectAnimator.ofFloat(carDetailLayout,
				"translationY", new float[] { 0, -DeviceUtils.dpToPx(465f, getApplicationContext()) });
		anim.setDuration(300);
		anim.start();
	}

	@Override
	public void onDateSelected() {
		// A new start date clears the end date, because the old end may not suit the new start. A
		// null selection leaves both unchanged.
		if (dateFragment.isStartDate) {

			startDate = dateFragment.getSelectedDate();
			if (startDate != null) {

				startDateEdit.setText(DateUtils.formatDisplayDate(startDate));
				bookingStartDate = DateUtils.formatBookingDate(startDate);

				startDateValid = true;
				startDateEdit.setError(null);

				endDate = null;
				endDateValid = false;

				endDate = null;
				bookingEndDate = null;
				endDateEdit.setText("");
			}
		} else {

			endDate = dateFragment.getSelectedDate();
			if (endDate != null) {
				endDateEdit.setText(DateUtils.formatDisplayDate(endDate));
				bookingEndDate = DateUtils.formatBookingDate(endDate);
				endDateValid = true;
				endDateEdit.setError(null);
			}
		}

		fadeLayout.setVisibility(View.GONE);
		// After a start date, endDateValid is false, so this only redraws the adapters until an
		// end is chosen.
		refreshPricing();
	}

	@Override
	public void onDismissed() {
		startDateEdit.setClickable(true);
		endDateEdit.setClickable(true);
		fadeLayout.setVisibility(View.GONE);
		dateFragment = null;
	}

	/**
	 * Restores the end date of an existing booking and, when the booked hours fall short of the
	 * minimum, pushes the end out. It needs the saved booking at bookingPosition and a startDate
	 * already set.
	 */
	public void checkDuration(){
		BookingDetail details = SessionManager.getMyBookings(getApplicationContext()).getData().getBookingDetails().get(bookingPosition);
		// Adds the weekday hours to the peak-season hours twice, as written. For example, 3 and 1
		// give 5, which falls below a 6-hour minimum.
		Double mindurationInHours = details.getWeekdayHours() + details.getPeekSeasonHours() + details.getPeekSeasonHours();
		try {
			bookingEndDate = DateUtils.convertServerDate(details.getReturnDate());

			if (mindurationInHours < MyApplication.minDuration) {
				adjustEndDate(startDate, endDate, details);
				endDateEdit.setText(DateUtils.formatDisplayDate(endDate));
				bookingEndDate = DateUtils.formatBookingDate(endDate);
			}

			// Set even when no adjustment was needed.
			endDateValid = true;
		} catch (Exception e) {
			e.printStackTrace();
			DialogHelper.getInstance(this).showMessage("Something wrong with the end date");
		}
	}

	/**
	 * Moves endDate so the booking lasts at least the city minimum (MyApplication.minDuration
	 * hours) after the start; an end already that far out is kept.
	 */
	private void adjustEndDate(Date start, Date end, BookingDetail details) {
		// Without a start date there is nothing to measure from, so the end is left as it is.
		if (start == null) {
			return;
		}
		Calendar minimumEnd = Calendar.getInstance();
		minimumEnd.setTime(start);
		// Adding hours rolls into the next day, so a 22:00 start with a 6-hour minimum gives
		// 04:00. An end at 02:00 is replaced, while one at 05:00 is kept.
		minimumEnd.add(Calendar.HOUR_OF_DAY, MyApplication.minDuration);
		if (end == null || end.before(minimumEnd.getTime())) {
			// Writes the endDate field, which checkDuration then formats, rather than the end
			// parameter.
			endDate = minimumEnd.getTime();
		}
	}

	/**
	 * Builds the analytics bundle for a booked car. The regular event also carries the city and
	 * fuel type. Both events send the rental amount, km limit and extra-km tariff from the
	 * with-fuel or without-fuel list at pricingIndex. Any failure only prints the trace.
	 */
	private void trackBookingEvent(String eventId, CarModel selectedCarModel, int pricingIndex){
		try{
			Bundle bundle = new Bundle();
			if(eventId.equals(AnalyticsEvent2.EVENT_RT_BOOK_CAR.getEventName())) {
				bundle.putString("DEVICE_TYPE", DeviceInfo.getDeviceType());
				bundle.putString("SELECT_CITY", (cityDialog.getSelectedCity() == null
						? "" : cityDialog.getSelectedCity().getCityName()));
				bundle.putString("FUEL_TYPE", (withFuel ? "With_fuel" : "Without_fuel"));
				bundle.putString("CAR_COMPANY_AND_MODEL",
						selectedCarModel.getProducer() + " " + selectedCarModel.getModel());
				bundle.putString("CAR_IMAGE", selectedCarModel.getThumbImage());
				bundle.putDouble("RENTAL_AMOUNT", (withFuel
						? selectedCarModel.getPricingTypesFareWithFuel().get(pricingIndex).getBookingCharges()
						: selectedCarModel.getPricingTypesFare().get(pricingIndex).getBookingCharges()));
				bundle.putString("KMS_LIMIT", (withFuel
						? selectedCarModel.getPricingTypesFareWithFuel().get(pricingIndex).getFreeKmPerHourDisplay()
						: selectedCarModel.getPricingTypesFare().get(pricingIndex).getFreeKmPerHourDisplay()));
				bundle.putDouble("EXTRA_KMS", (withFuel
						? selectedCarModel.getPricingTypesFareWithFuel().get(pricingIndex).getKilometerTariff()
						: selectedCarModel.getPricingTypesFare().get(pricingIndex).getKilometerTariff()));
			}else if(eventId.equals(AnalyticsEvent2.EVENT_OWO_BOOK_CAR.getEventName())){
				bundle.putString("DEVICE_TYPE", DeviceInfo.getDeviceType());
				bundle.putString("CAR_COMPANY_AND_MODEL",
						selectedCarModel.getProducer()+" "+selectedCarModel.getModel());
				bundle.putString("CAR_IMAGE", selectedCarModel.getThumbImage());
				bundle.putDouble("RENTAL_AMOUNT", (withFuel
						? selectedCarModel.getPricingTypesFareWithFuel().get(pricingIndex).getBookingCharges()
						: selectedCarModel.getPricingTypesFare().get(pricingIndex).getBookingCharges()));
				bundle.putString("KMS_LIMIT", (withFuel
						? selectedCarModel.getPricingTypesFareWithFuel().get(pricingIndex).getFreeKmPerHourDisplay()
						: selectedCarModel.getPricingTypesFare().get(pricingIndex).getFreeKmPerHourDisplay()));
				bundle.putDouble("EXTRA_KMS", (withFuel
						? selectedCarModel.getPricingTypesFareWithFuel().get(pricingIndex).getKilometerTariff()
						: selectedCarModel.getPricingTypesFare().get(pricingIndex).getKilometerTariff()));
			}
			// The model name is added for every event ID.
			bundle.putString("carModel", selectedCarModel.getModel());
			AnalyticsTracker.getInstance(this).logEvent(eventId, bundle, null);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Logs a screen view by passing a null event name and the screen name as the third argument.
	 */
	private void trackScreen(String screenName){
		try {
			String s = null;
			AnalyticsTracker.getInstance(this).logEvent(s,null,screenName);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Pages car images in a loop; carDetail must be set before the pager asks for pages.
	 */
	private class CarImagePagerAdapter extends FragmentStatePagerAdapter {
		public CarImagePagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		CarDetail carDetail;

		/**
		 * Keeps the index computed by the latest getItem call.
		 */
		int imageIndex = 0;

		@Override
		public Fragment getItem(int position) {
			// positions wrap around the image list
			imageIndex = position % carDetail.getCarImages().size();

			return CarImageFragment.newInstance(imageIndex, carDetail.getCarImages().get(imageIndex));
		}

		@Override
		public int getCount() {
			// One hundred times the image count, for example 300 pages for 3 images, so swiping
			// seems endless.
			return carDetail.getCarImages().size() * 100;
		}
	}

}
