/*
 * Shows the cars available for one city and date range, split over two pager tabs of
 * ProductListFragment (without fuel and with fuel) that share one CarViewModel. onCreate builds
 * the fragments and wires the UI, then handleIntent reads the city and dates and either calls
 * loadCars or, with no city, fetches config through loadCityData and opens the city picker. Later
 * date, city, sort and filter changes come back through the callback overrides and either reload
 * through loadCars or go straight to the view model (sortCars, applyFilters, updateSelectedFare).
 * Results show in the ViewPager, while empty or failed searches swap LocationNotServedFragment or
 * NoResultFoundFragment into the container frame. The search state lives in mutable fields here
 * (bookingLocation, startDate, endDate, carFilters, sortType, isRevvGold, surgeCharge, pseudoId)
 * and is mirrored into Booking.bookingLocation and SessionManager.
 */
package com.fenlavik.product

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.fenlavik.BaseActivity
import com.fenlavik.Booking
import com.fenlavik.MyApplication
import com.fenlavik.ProductDetailActivity
import com.fenlavik.R
import com.fenlavik.ViewIds.Id
import com.fenlavik.api.ApiClient
import com.fenlavik.customdialogs.DialogHelper
import com.fenlavik.events.AnalyticsEvent
import com.fenlavik.fragments.CalendarFragment
import com.fenlavik.fragments.DatePickerFragment
import com.fenlavik.fragments.DatePickerFragment2
import com.fenlavik.loadingindicator.LoadingIndicator
import com.fenlavik.models.BookingLocation
import com.fenlavik.models.Pricing.availableCars.CarFilter
import com.fenlavik.models.Pricing.availableCars.CarModel
import com.fenlavik.models.Pricing.availableCars.CarResponse
import com.fenlavik.models.carousel.Banners
import com.fenlavik.models.enums.ApiResponseFlags
import com.fenlavik.prefs.PreferenceKeys
import com.fenlavik.prefs.PrefsManager
import com.fenlavik.sheets.CityPickerSheet
import com.fenlavik.sheets.FilterSheet
import com.fenlavik.sheets.SortSheet
import com.fenlavik.tracking.AnalyticsTracker
import com.fenlavik.utils.DateUtils
import com.fenlavik.utils.DeviceUtils
import com.fenlavik.utils.ErrorHandler
import com.fenlavik.utils.Logger
import com.fenlavik.utils.NetworkUtils
import com.fenlavik.utils.SessionManager
import com.fenlavik.utils.ViewUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response
import retrofit.mime.TypedByteArray
import java.util.ArrayList
import java.util.Date
import java.util.regex.Pattern

/**
 * Implements the callback interfaces of the date picker, the city picker sheet, the no-result
 * fragment and the product list fragment, so each of those pieces reports back here and this
 * activity decides whether to reload, re-filter or navigate.
 */
class ProductListView : BaseActivity(), CalendarFragment.DatePickerCallback, CityPickerSheet.BookingListener, NoResultFoundFragment.Listener, ProductListFragment.Listener {

    /**
     * City the search runs against. It is null until the intent or the city picker supplies one.
     * Every path that would load cars checks it first and falls back to loadCityData when it is
     * null. Assignments are copied into Booking.bookingLocation.
     */
    private var bookingLocation: BookingLocation? = null
    /**
     * The picker that is open right now. onDateSelected reads its isStartDate and selectedDate to
     * know which bound changed. It is cleared in onDatePickerDismissed.
     */
    private var datePickerDialog: CalendarFragment? = null
    /**
     * Alias of this, assigned first in onCreate. The anonymous callbacks use it as their Context
     * and Activity.
     */
    private lateinit var activity: Activity
    private lateinit var locationNotServedFragment: LocationNotServedFragment
    /**
     * Log tag used by postCarSelection.
     */
    val tag = "Booking"
    private lateinit var noResultFoundFragment: NoResultFoundFragment
    /**
     * Recomputed on every loadCars call from the REVV_GOLD_CITIES preference. It is sent with both
     * getCars and getCarDetails.
     */
    private var isRevvGold: Boolean = false
    /**
     * Per-city surcharge resolved in loadCars from SURGE_CITIES. It is sent with getCars and
     * reported as "surcharge" in the PLP_Load event.
     */
    private var surgeCharge: Int = 0
    /**
     * Both dates start as the current time. handleIntent then overwrites their millis in place
     * from the intent extras. onDateSelected replaces them, and onCityChanged may set one to null.
     * trackEvent dereferences them with !!, so a null date makes that event fail inside its catch.
     */
    private var startDate: Date? = Date()
    private var endDate: Date? = Date()
    /**
     * Assigned in setupTabs. The order in which fragments are added fixes the tab index of each.
     */
    lateinit var viewPagerAdapter: ProductPagerAdapter
    private lateinit var productListFragment: ProductListFragment
    /**
     * Second tab (index 1). It is created with the fuel flag set to true.
     */
    private lateinit var productListFragmentWithFuel: ProductListFragment
    private lateinit var carViewModel: CarViewModel

    /**
     * Current sort key, or empty for none. It is passed to SortSheet as the preselected option and
     * cleared whenever the sort indicator is hidden.
     */
    private var sortType = ""
    /**
     * One list instance that is handed to FilterSheet and to carViewModel.applyFilters. It is
     * refilled in place with clear/addAll from each non-empty response and from each filter apply,
     * and its selection flags are reset in syncUserProfile.
     */
    private var carFilters = ArrayList<CarFilter>()
    /**
     * Identifier sent with getCars and getCarDetails. It starts from MyApplication.pseudoId and is
     * replaced once the Firebase app-instance-id task succeeds. Requests made before that use the
     * earlier value.
     */
    private var pseudoId: String? = ""

    /**
     * Order matters here. The fragments must exist before setupUi, because setupTabs adds them to
     * the pager adapter. setupUi must run before handleIntent, because handleIntent writes into
     * the date and location views and may start loading cars.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)
        setContentView(R.layout.activity_product_view)
        activity = this
        // The boolean picks the with-fuel variant. The instance created with true becomes tab 1
        // and the one created with false becomes tab 0.
        productListFragmentWithFuel = ProductListFragment.create(this, true)
        productListFragment = ProductListFragment.create(this, false)
        locationNotServedFragment = LocationNotServedFragment()
        noResultFoundFragment = NoResultFoundFragment.create(this)
        // Scoped to this activity through ViewModelProviders.of(this), so it lives as long as this
        // activity's ViewModelStore.
        carViewModel = ViewModelProviders.of(this).get(CarViewModel::class.java)
        pseudoId = MyApplication.pseudoId
        // Completes asynchronously. On failure pseudoId keeps the value copied from MyApplication.
        FirebaseAnalytics.getInstance(this).appInstanceId.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                pseudoId = task.result
            }
        }
        setupUi()
        handleIntent(intent)
    }

    /**
     * Shows and styles the bottom promo strip from the JSON stored under PLP_CONFIG, reading
     * plp_page.pod_bottom. It acts only when "visible" reads as "true" and podText is non-empty.
     * It is called from the loadCars success path, and only for cities listed in plp_page.city.
     * Any JSON or other exception is printed and leaves the strip as it was.
     */
    private fun loadPodBottom() {
        val podConfig: String = PrefsManager.getInstance(this).getString(PreferenceKeys.PLP_CONFIG, "")
        if (!TextUtils.isEmpty(podConfig)) {
            try {
                val configObject = JSONObject(podConfig)
                Logger.info("PLA", configObject.toString())
                // getJSONObject throws when plp_page or pod_bottom is missing, which ends the
                // method in the catch below without touching the views.
                val podBottom = configObject.getJSONObject("plp_page").getJSONObject("pod_bottom")
                Logger.debug("PLP", "POD BOTTOM : $podBottom")
                if ("true" == podBottom.getString("visible")) {
                    val text = podBottom.getString("podText")
                    // The optional keys fall back to defaults: "" for the strings and 0 for
                    // textsize. Unknown style or alignment values then match none of the branches
                    // below and leave the view's current setting.
                    val color = podBottom.optString("textColor")
                    val fontStyle = podBottom.optString("textstyle")
                    val fontSize = podBottom.optInt("textsize")
                    val alignment = podBottom.optString("alignment")
                    // Unlike the optional keys, a missing backgroundColor throws here. That
                    // happens before any view has changed, so the strip stays in its previous
                    // state.
                    val backgroundColor = podBottom.getString("backgroundColor")
                    if (!TextUtils.isEmpty(text)) {
                        try {
                            // The visibility event is logged before the strip is shown. Analytics
                            // errors are swallowed so they never stop the strip from appearing.
                            AnalyticsTracker.getInstance(this).logEvent(AnalyticsEvent.EXP1_Visible.name, Bundle(), null)
                        } catch (ignored: Exception) {
                        }

                        findViewById<LinearLayout>(Id.mlyt_pod_bottom).visibility = View.VISIBLE
                        findViewById<TextView>(Id.pod_text).text = text
                        findViewById<TextView>(Id.pod_text).setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize.toFloat())
                        if ("bold" == fontStyle) {
                            findViewById<TextView>(Id.pod_text).typeface = Typeface.DEFAULT_BOLD
                        } else if ("normal" == fontStyle) {
                            findViewById<TextView>(Id.pod_text).typeface = Typeface.DEFAULT
                        } else if ("italic" == fontStyle) {
                            // Italic keeps the current typeface family and only adds the italic
                            // style. Bold and normal replace the typeface outright.
                            findViewById<TextView>(Id.pod_text).setTypeface(findViewById<TextView>(Id.pod_text).typeface, Typeface.ITALIC)
                        }
                        if ("center" == alignment) {
                            findViewById<TextView>(Id.pod_text).gravity = Gravity.CENTER
                        } else if ("left" == alignment) {
                            findViewById<TextView>(Id.pod_text).gravity = Gravity.LEFT
                        } else if ("right" == alignment) {
                            findViewById<TextView>(Id.pod_text).gravity = Gravity.RIGHT
                        }
                        // A colour is applied only when the whole value is '#' followed by exactly
                        // 3, 6 or 8 lowercase hex digits. Any other value, such as "" or uppercase
                        // hex, leaves the layout's colour in place.
                        val pattern = Pattern.compile("#([0-9a-f]{3}|[0-9a-f]{6}|[0-9a-f]{8})")
                        if (pattern.matcher(color).matches()) {
                            findViewById<TextView>(Id.pod_text).setTextColor(Color.parseColor(color))
                        }
                        if (pattern.matcher(backgroundColor).matches()) {
                            findViewById<LinearLayout>(Id.mlyt_pod_bottom).setBackgroundColor(Color.parseColor(backgroundColor))
                        }
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Replaces whatever fragment sits in the container and makes the container visible. Callers
     * hide the ViewPager themselves. commit() schedules the transaction and does not run it
     * immediately.
     */
    private fun showFragment(fragment: Fragment) {
        findViewById<FrameLayout>(Id.container).visibility = View.VISIBLE
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }

    /**
     * Styles the header, then builds the tabs, then attaches the listeners. It has no dependency
     * on intent data.
     */
    private fun setupUi() {
        findViewById<TextView>(Id.mTxtSelectCar).setTypeface(null, Typeface.BOLD)
        setupTabs()
        setupClickListeners()
    }

    /**
     * The adapter order defines tab 0 as the fragment without fuel and tab 1 as the one with fuel,
     * and the labels set below assume that order. setupWithViewPager creates the tabs from the
     * adapter, so getTabAt returns non-null only after that call.
     */
    private fun setupTabs() {
        viewPagerAdapter = ProductPagerAdapter(supportFragmentManager)
        viewPagerAdapter.addFragment(productListFragment)
        viewPagerAdapter.addFragment(productListFragmentWithFuel)
        findViewById<ViewPager>(Id.viewPager).adapter = viewPagerAdapter

        findViewById<TabLayout>(Id.tab_layout).setupWithViewPager(findViewById<ViewPager>(Id.viewPager))

        // Each tab gets the tab_item custom view with a header line and a content line. The casts
        // with as TextView throw if the tab or a child view is missing.
        findViewById<TabLayout>(Id.tab_layout).getTabAt(0)?.setCustomView(R.layout.tab_item)
        (findViewById<TabLayout>(Id.tab_layout).getTabAt(0)?.customView?.findViewById<View>(R.id.tv_tab_header) as TextView).text = "Without Fuel"
        (findViewById<TabLayout>(Id.tab_layout).getTabAt(0)?.customView?.findViewById<View>(R.id.tv_tab_header) as TextView).setTypeface(null, Typeface.BOLD)
        (findViewById<TabLayout>(Id.tab_layout).getTabAt(0)?.customView?.findViewById<View>(R.id.tv_tab_content) as TextView).text = "Prices exclude fuel cost"

        // Initial state: tab 0 is highlighted and tab 1 is dimmed. The listener below keeps the
        // colours in step with later selections.
        highlightTab(findViewById<TabLayout>(Id.tab_layout).getTabAt(0))

        findViewById<TabLayout>(Id.tab_layout).getTabAt(1)?.setCustomView(R.layout.tab_item)
        (findViewById<TabLayout>(Id.tab_layout).getTabAt(1)?.customView?.findViewById<View>(R.id.tv_tab_header) as TextView).text = "With Fuel"
        (findViewById<TabLayout>(Id.tab_layout).getTabAt(1)?.customView?.findViewById<View>(R.id.tv_tab_header) as TextView).setTypeface(null, Typeface.BOLD)
        (findViewById<TabLayout>(Id.tab_layout).getTabAt(1)?.customView?.findViewById<View>(R.id.tv_tab_content) as TextView).text = "Prices include fuel cost"

        dimTab(findViewById<TabLayout>(Id.tab_layout).getTabAt(1))

        // The listener is attached after the initial colouring, so the starting state is not
        // logged as a switch.
        findViewById<TabLayout>(Id.tab_layout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Reselecting the current tab changes nothing and logs nothing.
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                dimTab(tab)
            }

            // Each real tab change logs PLP_Fuel_Switch_Tap before recolouring the newly selected
            // header.
            override fun onTabSelected(tab: TabLayout.Tab) {
                trackEvent(AnalyticsEvent.PLP_Fuel_Switch_Tap.eventName, null, 0, false)
                highlightTab(tab)
            }
        })
    }

    /**
     * Colours the tab header with color_primary. Handler() binds to the looper of the calling
     * thread, here the main thread, so the change runs in a later message rather than inside the
     * current call. Context.getColor exists from API 23 (M); older devices go through
     * Resources.getColor.
     */
    private fun highlightTab(tab: TabLayout.Tab?) {
        Handler().post {
            tab?.customView?.apply {
                findViewById<TextView>(R.id.tv_tab_header)?.apply {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        setTextColor(this@ProductListView.getColor(R.color.color_primary))
                    } else {
                        @Suppress("DEPRECATION")
                        setTextColor(this@ProductListView.resources.getColor(R.color.color_primary))
                    }
                }
            }
        }
    }

    /**
     * Counterpart of highlightTab that uses white_off, with the same deferral and API-level split.
     */
    private fun dimTab(tab: TabLayout.Tab?) {
        Handler().post {
            tab?.customView?.apply {
                findViewById<TextView>(R.id.tv_tab_header)?.apply {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        setTextColor(this@ProductListView.getColor(R.color.white_off))
                    } else {
                        @Suppress("DEPRECATION")
                        setTextColor(this@ProductListView.resources.getColor(R.color.white_off))
                    }
                }
            }
        }
    }

    /**
     * Text labels forward their clicks with performClick to the container that owns the real
     * handler, so each action has a single implementation.
     */
    private fun setupClickListeners() {
        findViewById<ImageView>(Id.backBtn).setOnClickListener { onBackPressed() }
        findViewById<ImageView>(Id.img_cross_pod).setOnClickListener { findViewById<LinearLayout>(Id.mlyt_pod_bottom).visibility = View.GONE }
        findViewById<TextView>(Id.mTxtLocation).setOnClickListener {
            // Opens the picker directly only when both the top-city and other-city maps already
            // hold entries. Otherwise it first fetches config through loadCityData, which opens
            // the picker on success.
            if (SessionManager.otherCityMap == null || SessionManager.otherCityMap.values == null || SessionManager.otherCityMap.values.size <= 0 || SessionManager.topCityMap == null || SessionManager.topCityMap.values == null || SessionManager.topCityMap.values.size <= 0) {
                loadCityData()
            } else {
                showCityPicker()
            }
        }
        findViewById<LinearLayout>(Id.mLytStartDate).setOnClickListener { showDatePicker(true) }
        findViewById<TextView>(Id.mTxtST).setOnClickListener { findViewById<LinearLayout>(Id.mLytStartDate).performClick() }
        findViewById<LinearLayout>(Id.mLytEndDate).setOnClickListener { showDatePicker(false) }
        findViewById<TextView>(Id.mTxtET).setOnClickListener { findViewById<LinearLayout>(Id.mLytEndDate).performClick() }
        findViewById<TextView>(Id.mTxtFilter).setOnClickListener { findViewById<FrameLayout>(Id.mFrameFilter).performClick() }
        findViewById<FrameLayout>(Id.mFrameFilter).setOnClickListener { showFilterDialog() }
        findViewById<TextView>(Id.mTxtSort).setOnClickListener { findViewById<FrameLayout>(Id.mFrameSort).performClick() }
        // The sheet receives the current sortType as its preselection. On a choice the value is
        // stored before sortCars, so the next opening of the sheet shows it.
        findViewById<FrameLayout>(Id.mFrameSort).setOnClickListener {
            trackEvent(AnalyticsEvent.PLP_Sort_Tap.name, null, 0, false)
            SortSheet.show(
                supportFragmentManager,
                sortType,
                object : SortSheet.SortResultListener {
                    override fun onSortSelected(sortType: String) {
                        this@ProductListView.sortType = sortType
                        trackEvent(AnalyticsEvent.PLP_Sort_Success.name, null, 0, false)
                        carViewModel.sortCars(this@ProductListView.sortType)
                    }
                })
        }
        // After the listeners are attached, the two date containers go through ViewUtils.hide.
        // Their listeners stay set, so the performClick forwarding from mTxtST and mTxtET still
        // calls them.
        ViewUtils.hide(findViewById<LinearLayout>(Id.mLytStartDate))
        ViewUtils.hide(findViewById<LinearLayout>(Id.mLytEndDate))
    }

    /**
     * Opens the filter sheet on the shared carFilters list. When the sheet applies, the loading
     * indicator appears at once. About 500 ms later the chosen filters replace the contents of
     * carFilters, the view model re-filters, and the dot indicator follows isFiltered. For
     * example, apply at t=0 shows the spinner at once, then hides it and filters the list near
     * t=500 ms.
     */
    fun showFilterDialog() {
        trackEvent(AnalyticsEvent.PLP_Filter_Tap.name, null, 0, false)
        FilterSheet.show(
            supportFragmentManager,
            carFilters,
            object : FilterSheet.FilterResultListener {
                override fun onFiltersApplied(carFiltered: ArrayList<CarFilter>, isFiltered: Boolean) {
                    // postDelayed is scheduled first but runs last. The show() below runs
                    // synchronously, so the spinner is already up when the delayed block hides it.
                    Handler().postDelayed({
                        trackEvent(AnalyticsEvent.PLP_Filter_Success.name, null, 0, false)
                        if (LoadingIndicator.isShowing()) {
                            LoadingIndicator.hide()
                        }
                        carFilters.clear()
                        carFilters.addAll(carFiltered)
                        carViewModel.applyFilters(carFilters)
                        // isFiltered drives only the dot indicator. The filtering itself always
                        // goes through applyFilters with the full list.
                        if (isFiltered) {
                            findViewById<View>(Id.mFilterIndicator).visibility = View.VISIBLE
                        } else {
                            findViewById<View>(Id.mFilterIndicator).visibility = View.GONE
                        }
                    }, 500)
                    if (!LoadingIndicator.isShowing()) {
                        LoadingIndicator.show(activity, "")
                    }
                }

                // Clearing in the sheet leaves carFilters and the results untouched.
                override fun onFiltersCleared() {
                }
            })
    }

    /**
     * Reads the extras "location" (Parcelable), "startDate" and "endDate" (epoch millis, 0 when
     * absent) and "city" (a name). A "city" extra overrides "location" through
     * SessionManager.getCity. Without it the city picker opens even when a location was passed. A
     * known location then triggers loadCars, and a null one triggers loadCityData.
     */
    fun handleIntent(receivedIntent: Intent) {
        bookingLocation = receivedIntent.getParcelableExtra("location")
        Booking.bookingLocation = bookingLocation
        val stDate = receivedIntent.getLongExtra("startDate", 0)
        val etDate = receivedIntent.getLongExtra("endDate", 0)

        if (receivedIntent.hasExtra("city")) {
            // SessionManager.getCity resolves the name to a BookingLocation. Its result replaces
            // any parcelled location in both fields.
            bookingLocation = SessionManager.getCity(receivedIntent.getStringExtra("city"))
            Booking.bookingLocation = bookingLocation
        } else {
            CityPickerSheet.show(supportFragmentManager, this, null)
        }

        // Sets the millis in place on the existing Date objects, so a missing extra leaves the
        // date at epoch 0.
        startDate?.time = stDate
        endDate?.time = etDate
        val stDateString = DateUtils.formatLocal(startDate)
        val etDateString = DateUtils.formatLocal(endDate)
        // Html.fromHtml renders the HTML date text that DateUtils.formatHtml produces.
        findViewById<TextView>(Id.mTxtST).text = Html.fromHtml(DateUtils.formatHtml(startDate))
        findViewById<TextView>(Id.mTxtET).text = Html.fromHtml(DateUtils.formatHtml(endDate))

        if (bookingLocation != null) {
            findViewById<TextView>(Id.mTxtLocation).text = bookingLocation?.cityName
            findViewById<ViewPager>(Id.viewPager).visibility = View.VISIBLE
            findViewById<FrameLayout>(Id.container).visibility = View.GONE
            // Dates travel to the server in two steps: formatLocal gives a local string, and
            // toServerString converts that string into the request format. onDateSelected and
            // onCityChanged use the same chain.
            val stDateServer = DateUtils.toServerString(stDateString)
            val etDateServer = DateUtils.toServerString(etDateString)
            loadCars(stDateServer, etDateServer, bookingLocation!!)
        } else {
            loadCityData()
        }
    }

    /**
     * Opens the start picker (DatePickerFragment2, seeded with startDate) or the end picker
     * (DatePickerFragment, given endDate and startDate). Any fragment already registered under the
     * same tag is removed in the same transaction. That keeps a single instance of each, and
     * addToBackStack lets Back dismiss it. Both are kept in datePickerDialog as a
     * CalendarFragment.
     */
    private fun showDatePicker(isStart: Boolean) {
        if (isStart) {
            datePickerDialog = DatePickerFragment2.newInstance(startDate, true)

            val ft = supportFragmentManager.beginTransaction()
            val prev: Fragment? = supportFragmentManager.findFragmentByTag(DatePickerFragment2.TAG)
            if (prev != null) {
                ft.remove(prev)
            }
            ft.addToBackStack(null)
            datePickerDialog?.show(ft, DatePickerFragment2.TAG)
        } else {
            datePickerDialog = DatePickerFragment.newInstance(endDate, startDate, isStart, true)

            val ft = supportFragmentManager.beginTransaction()
            val prev: Fragment? = supportFragmentManager.findFragmentByTag(DatePickerFragment.TAG)
            if (prev != null) {
                ft.remove(prev)
            }
            ft.addToBackStack(null)
            datePickerDialog?.show(ft, DatePickerFragment.TAG)
        }
    }

    /**
     * Picking a start date blanks the end text, flags the end field with an empty error and hides
     * the sort/filter row and the pager, so a new end date is needed. Only an end-date pick
     * reloads cars, or fetches city data when no city is set yet. Nothing happens when no picker
     * is held.
     */
    override fun onDateSelected() {
        trackEvent(AnalyticsEvent.PLP_Date_Change.eventName, null, 0, false)
        datePickerDialog?.let {
            // isStartDate is forced with !!, so a picker whose flag is null throws here.
            if (it.isStartDate!!) {
                startDate = it.selectedDate()!!
                if (startDate != null) {
                    startDate?.time = it.selectedDate()!!.time

                    findViewById<TextView>(Id.mTxtST).text = Html.fromHtml(DateUtils.formatHtml(startDate))
                    findViewById<TextView>(Id.mTxtET).text = ""
                    findViewById<TextView>(Id.mTxtET).error = ""
                    findViewById<LinearLayout>(Id.mLytSortnFilter).visibility = View.GONE
                    findViewById<ViewPager>(Id.viewPager).visibility = View.GONE
                }
            } else {
                endDate = it.selectedDate()!!
                if (endDate != null) {
                    findViewById<TextView>(Id.mTxtET).error = null
                    endDate?.time = it.selectedDate()!!.time
                    findViewById<TextView>(Id.mTxtET).text =
                        Html.fromHtml(DateUtils.formatHtml(endDate))
                    if (bookingLocation != null) {
                        // Both bounds are converted the same way as in handleIntent before
                        // loadCars.
                        val stDateString = DateUtils.toServerString(DateUtils.formatLocal(startDate))
                        val etDateString = DateUtils.toServerString(DateUtils.formatLocal(endDate))
                        loadCars(stDateString, etDateString, bookingLocation!!)
                    } else {
                        loadCityData()
                    }
                }
            }
        }
    }

    /**
     * Dropping the reference makes a later onDateSelected without an open picker a no-op.
     */
    override fun onDatePickerDismissed() {
        datePickerDialog = null
    }

    /**
     * Forwards the fare index to the view model only when a named city and both dates are set.
     * Otherwise the change is ignored.
     */
    override fun onPriceTypeChanged(fareIndex: Int) {
        bookingLocation?.let {
            if (it.cityName != null && startDate != null && endDate != null) {
                carViewModel.updateSelectedFare(fareIndex)
            }
        }
    }

    /**
     * Resets every filter option by clearing isSelected on all data entries of every CarFilter,
     * then re-applies and hides the filter dot. With no filters nothing runs. The sort order is
     * left as it is.
     */
    override fun syncUserProfile() {
        trackEvent(AnalyticsEvent.PLP_No_Results_Found_ResetAll.name, null, 0, false)
        if (carFilters.size > 0) {
            for (i in 0 until carFilters.size) {
                carFilters[i].data.forEach { data -> data.isSelected = false }
            }
            carViewModel.applyFilters(carFilters)
            findViewById<View>(Id.mFilterIndicator).visibility = View.GONE
        }
    }

    /**
     * Runs only when a named city and both dates are set. It reports the choice in the background,
     * saves the car in SessionManager and opens ProductDetailActivity. whichTab indexes the car's
     * fare list, with pricingTypesFareWithFuel used when isFuel is true and pricingTypesFare
     * otherwise.
     */
    override fun onCarSelected(carModel: CarModel?, isFuel: Boolean, whichTab: Int) {
        bookingLocation?.let {
            if (it.cityName != null && startDate != null && endDate != null) {
                postCarSelection(carModel, isFuel, whichTab)

                SessionManager.saveSelectedCar(activity, carModel)
                val intent = Intent(activity, ProductDetailActivity::class.java).apply {
                    putExtra("whichTab", whichTab)
                    putExtra("isFuelIncluded", isFuel)
                    putExtra("city", bookingLocation?.cityName)
                    putExtra("cityTestAvailable", carViewModel.cityTestAvailable.value)
                    putExtra("revvGold", carModel?.isGold)
                    // An index outside the fare list throws inside this try, so the intent goes
                    // out without "peakPrice" rather than failing.
                    try {
                        if (isFuel) {
                            putExtra("peakPrice", carModel?.pricingTypesFareWithFuel?.get(whichTab)?.peakSeasonRate)
                        } else {
                            putExtra("peakPrice", carModel?.pricingTypesFare?.get(whichTab)?.peakSeasonRate)
                        }
                    } catch (ignored: Exception) {
                    }
                }
                startActivity(intent)
                // Slides the new screen in from the right, with this one leaving to the left.
                overridePendingTransition(R.anim.animation_from_right, R.anim.animation_to_left)
            }
        }
    }

    /**
     * Hiding the indicator also clears sortType, so the next SortSheet opens without a
     * preselection. The loadCars success path calls it with false after each load.
     */
    override fun setSortIndicatorVisible(isVisible: Boolean) {
        if (isVisible) {
            findViewById<View>(Id.mSortIndicator).visibility = View.VISIBLE
        } else {
            findViewById<View>(Id.mSortIndicator).visibility = View.GONE
            sortType = ""
        }
    }

    /**
     * Shows the pager and hides the container holding any not-served or no-result fragment.
     */
    override fun showResults() {
        findViewById<ViewPager>(Id.viewPager).visibility = View.VISIBLE
        findViewById<FrameLayout>(Id.container).visibility = View.GONE
    }

    /**
     * The pager is hidden first, then NoResultFoundFragment replaces the container content.
     */
    override fun showNoResults() {
        findViewById<ViewPager>(Id.viewPager).visibility = View.GONE
        showFragment(noResultFoundFragment)
    }

    /**
     * Searches cars for the given server-format dates and city. In order it resolves the customer
     * id, shows the loading indicator, logs up to three activation events, recomputes isRevvGold
     * and surgeCharge from preferences, and calls getCars. The callback fills the view model,
     * filters and POD strip on success, or shows the not-served fragment or a dialog on failure.
     */
    fun loadCars(stDate: String, etDate: String, bookingLocation: BookingLocation) {
        // Resolved to the customer ID, or "0" when the ID is null or empty or reading user data
        // throws. When getUserData returns null it stays null and is sent that way.
        var id: String? = null
        try {
            if (SessionManager.getUserData(applicationContext) != null) {
                val userData = SessionManager.getUserData(activity)
                if (userData.data.customerID == null || userData.data.customerID == "") {
                    id = "0"
                } else {
                    id = userData.data.customerID
                }
            }
        } catch (e: Exception) {
            id = "0"
            e.printStackTrace()
        }

        // Only shown when not already visible, so overlapping calls share one indicator. Both
        // callbacks hide it.
        if (!LoadingIndicator.isShowing()) {
            LoadingIndicator.show(activity, "")
        }
        try {
            // Each ACTIVATIONn_CITIES preference is expected to hold {"city":[names...]}. A
            // case-sensitive exact name match logs that list's event once, because the loop breaks
            // on the first hit. Each list has its own try, so a malformed one does not stop the
            // others.
            val jsonCities = PrefsManager.getInstance(this).getString(PreferenceKeys.ACTIVATION1_CITIES, "")
            if (!TextUtils.isEmpty(jsonCities)) {
                val cityObject = JSONObject(jsonCities)
                val jsonArray = cityObject.getJSONArray("city")
                val len = jsonArray.length()
                var i = 0
                while (i < len) {
                    val city = jsonArray.getString(i)
                    if (bookingLocation.cityName.equals(city)) {
                        try {
                            AnalyticsTracker.getInstance(this).logEvent(AnalyticsEvent.Activation1_Search_City.eventName, Bundle(), null)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        break
                    }
                    i++
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        try {
            val jsonCities = PrefsManager.getInstance(this).getString(PreferenceKeys.ACTIVATION2_CITIES, "")
            if (!TextUtils.isEmpty(jsonCities)) {
                val cityObject = JSONObject(jsonCities)
                val jsonArray = cityObject.getJSONArray("city")
                val len = jsonArray.length()
                var i = 0
                while (i < len) {
                    val city = jsonArray.getString(i)
                    if (bookingLocation.cityName.equals(city)) {
                        try {
                            AnalyticsTracker.getInstance(this).logEvent(AnalyticsEvent.Activation2_Search_City.eventName, Bundle(), null)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        break
                    }
                    i++
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        try {
            val jsonCities = PrefsManager.getInstance(this).getString(PreferenceKeys.ACTIVATION3_CITIES, "")
            if (!TextUtils.isEmpty(jsonCities)) {
                val cityObject = JSONObject(jsonCities)
                val jsonArray = cityObject.getJSONArray("city")
                val len = jsonArray.length()
                var i = 0
                while (i < len) {
                    val city = jsonArray.getString(i)
                    if (bookingLocation.cityName.equals(city)) {
                        try {
                            AnalyticsTracker.getInstance(this).logEvent(
                                AnalyticsEvent.Activation3_Search_City.eventName,
                                Bundle(),
                                null
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        break
                    }
                    i++
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        try {
            // isRevvGold first takes the "isRevvGold" flag and is then forced to false unless the
            // city is in the "city" array. For example, {"isRevvGold":true,"city":["A"]} gives
            // true for A and false for B. When the preference is empty, the value from the
            // previous search is kept.
            val jsonCities = PrefsManager.getInstance(this).getString(PreferenceKeys.REVV_GOLD_CITIES, "")
            if (!TextUtils.isEmpty(jsonCities)) {
                val cityObject = JSONObject(jsonCities)
                val jsonArray = cityObject.optJSONArray("city")
                isRevvGold = cityObject.optBoolean("isRevvGold")
                var citymatched = false
                val len = jsonArray.length()
                var i = 0
                while (i < len) {
                    val city = jsonArray.getString(i)
                    if (bookingLocation.cityName.equals(city)) {
                        citymatched = true
                        break
                    }
                    i++
                }

                if (!citymatched) {
                    isRevvGold = false
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            // surgeCharge is reset for each search and set only on a match, so a city with no
            // entry searches with no surcharge.
            surgeCharge = 0
            // SURGE_CITIES is a JSON array of {"city","surgeCharge"} objects, and the first object
            // whose city equals the search city wins. For example, with
            // [{"city":"A","surgeCharge":50}], A gets 50 and logs EXP3_Visible, while B keeps 0.
            // optInt gives 0 when surgeCharge is absent, and then no event is logged.
            val jsondata = PrefsManager.getInstance(this).getString(PreferenceKeys.SURGE_CITIES, "")
            if (!TextUtils.isEmpty(jsondata)) {
                val array = JSONArray(jsondata)
                val len = array.length()
                var i = 0
                while (i < len) {
                    val object1 = array.getJSONObject(i)
                    if (object1.optString("city").equals(bookingLocation.cityName)) {
                        surgeCharge = object1.optInt("surgeCharge")
                        // Only a matched surge city reports the surcharge experiment
                        try {
                            if (surgeCharge > 0) {
                                AnalyticsTracker.getInstance(this).logEvent(AnalyticsEvent.EXP3_Visible.name, Bundle(), null)
                            }
                        } catch (ignored: Exception) {
                        }
                        break
                    }
                    i++
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val device_id = DeviceUtils.getDeviceId(this)
        // Read from the DEVICE_ID preference key. The same key is read in postCarSelection.
        val notification_token = PrefsManager.getInstance(applicationContext).getString(PreferenceKeys.DEVICE_ID, "")
        // The city centre fills both coordinate pairs of the request, and the two fixed "0"
        // strings are sent as they are. isRevvGold, surgeCharge and pseudoId go with their current
        // values.
        ApiClient.getService().getCars(
            stDate,
            etDate,
            bookingLocation.longitude,
            bookingLocation.latitude,
            bookingLocation.longitude,
            bookingLocation.latitude,
            "0",
            "0",
            id,
            DeviceUtils.getDeviceType(activity),
            true,
            isRevvGold,
            surgeCharge,
            device_id,
            notification_token,
            pseudoId,
            object : Callback<CarResponse> {
                // Hides the indicator in every case. A non-empty carModels list updates the view
                // model, the filters, the indicators, the not-served state, analytics, the POD
                // strip and the stored dues. An empty list hides the sort/filter row and shows the
                // not-served fragment with an empty message.
                override fun success(carResponse: CarResponse, response: Response) {
                    if (LoadingIndicator.isShowing()) {
                        LoadingIndicator.hide()
                    }
                    if (carResponse.data.carModels.size > 0) {
                        carViewModel.setCarResponse(carResponse)
                        findViewById<LinearLayout>(Id.mLytSortnFilter).visibility = View.VISIBLE
                        // The server's filter list replaces the local one entirely, so a new
                        // search discards earlier selections. The filter dot is hidden to match.
                        carFilters.clear()
                        if (carResponse.data.carFilters != null && carResponse.data.carFilters.size > 0) {
                            carFilters.addAll(carResponse.data.carFilters)
                        }
                        findViewById<View>(Id.mFilterIndicator).visibility = View.GONE
                        // Also clears sortType, so results from a fresh load start with no active
                        // sort on this screen.
                        setSortIndicatorVisible(false)

                        showLocationNotServed(false, null)
                        // Logged after the view model receives the response. trackEvent reads the
                        // security deposit from carViewModel.carResponseData for this event.
                        trackEvent(AnalyticsEvent.PLP_Load.eventName, null, 0, false)

                        // The strip and the view model's pod flag are first switched off and then
                        // back on only when the city appears in plp_page.city. This way a banner
                        // from a previous city disappears after switching to an unlisted one.
                        val podConfig = PrefsManager.getInstance(this@ProductListView).getString(PreferenceKeys.PLP_CONFIG, "")
                        if (!TextUtils.isEmpty(podConfig)) {
                            val configObject = JSONObject(podConfig)
                            Logger.info("PLA", configObject.toString())
                            try {
                                val cities = configObject.getJSONObject("plp_page").getJSONArray("city")

                                carViewModel.setPodVisible(false)
                                findViewById<LinearLayout>(Id.mlyt_pod_bottom).visibility = View.GONE
                                val len = cities.length()
                                var i = 0
                                while (i < len) {
                                    val city = cities.getString(i)
                                    if (bookingLocation.cityName.equals(city)) {
                                        carViewModel.setPodVisible(true)
                                        loadPodBottom()
                                        break
                                    }
                                    i++
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        // Copies the response's previousDues onto the user-data object that
                        // SessionManager returns. A null previousDues throws at !! and is printed,
                        // leaving the old value.
                        try {
                            if (SessionManager.getUserData(activity) != null) {
                                val previousDues = carResponse.data.previousDues!!
                                SessionManager.getUserData(activity).data.previousDues = previousDues
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    } else {
                        findViewById<LinearLayout>(Id.mLytSortnFilter).visibility = View.GONE
                        showLocationNotServed(true, "")
                    }
                }

                // With an HTTP response, it parses the error body for message, heading and footer.
                // CARS_NOTAVAIABLE and LOCATION_NOT_SERVED, compared by ordinal with the status,
                // show the not-served fragment with the message. NOT_ALLOWED also shows the
                // message in a dialog. Any other status uses heading and footer as well. With no
                // response it shows only a dialog, chosen by connectivity.
                override fun failure(error: RetrofitError) {
                    if (LoadingIndicator.isShowing()) LoadingIndicator.hide()
                    if (error.response != null) {
                        var message = "Some error occurred"
                        try {
                            // The body is cast to TypedByteArray. Any other body type throws here
                            // and ends in the catch below.
                            val err_json = JSONObject(String((error.response.body as TypedByteArray).bytes))
                            // If the body has no "message", getString throws. The catch then shows
                            // the not-served fragment with the default "Some error occurred".
                            message = err_json.getString("message")
                            val heading = err_json.optString("heading")
                            val footer = err_json.optString("footer")

                            if (error.response.status == ApiResponseFlags.CARS_NOTAVAIABLE.getOrdinal()) {
                                showLocationNotServed(true, message)
                                return
                            }

                            if (error.response.status == ApiResponseFlags.LOCATION_NOT_SERVED.getOrdinal()) {
                                showLocationNotServed(true, message)
                                return
                            }

                            // Re-reads the same body to get a message for ErrorHandler. The
                            // not-served fragment is shown both before and after the dialog. A
                            // body that will not parse only prints the error, because the fragment
                            // was already shown.
                            if (error.response.status == ApiResponseFlags.NOT_ALLOWED.getOrdinal()) {
                                try {
                                    showLocationNotServed(true, message)
                                    val res = String((error.response.body as TypedByteArray).bytes)
                                    if (res != "") {
                                        Logger.error("onfailure", res)
                                        val obj = JSONObject(res)
                                        val msg = obj.getString("message")
                                        ErrorHandler.showMessage(activity, "", msg)
                                        showLocationNotServed(true, message)
                                    }
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }
                                return
                            }

                            // Only statuses not handled above reach this four-argument call, which
                            // also passes heading and footer ("" when absent).
                            showLocationNotServed(true, message, heading, footer)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            showLocationNotServed(true, message)
                        }
                    } else {
                        // When the failure carries no response, the not-served fragment is not
                        // shown, and the pager state stays as it was.
                        if (!NetworkUtils.from(activity).isConnected) {
                            DialogHelper.from(activity).showMessage(getString(R.string.no_internet))
                        } else {
                            DialogHelper.from(activity).showMessage("Oops! Something went wrong")
                        }
                    }
                }
            })
    }

    /**
     * Callback from CityPickerSheet. It stores the new city, logs the change and pushes its
     * minDuration to both MyApplication and SessionManager. It returns early, nulling the matching
     * date, when the end or start text is empty. Otherwise it checks the booked span against the
     * city's minimum before reloading.
     */
    override fun onCityChanged(mBookingLocation: BookingLocation) {
        findViewById<TextView>(Id.mTxtLocation).text = mBookingLocation.cityName
        bookingLocation = mBookingLocation
        trackEvent(AnalyticsEvent.PLP_City_Change.eventName, null, 0, false)
        Booking.bookingLocation = mBookingLocation

        // MyApplication.minDuration now holds the new city's minimum. The duration check below
        // compares against that value.
        MyApplication.setMinDuration(Booking.bookingLocation.minDuration)
        SessionManager.saveMinDuration(activity, Booking.bookingLocation.minDuration)

        // An empty end field blocks the search. The field gets an empty error marker and focus,
        // and endDate becomes null, so a new end date must be picked.
        if (findViewById<TextView>(Id.mTxtET).text.toString().isEmpty()) {
            findViewById<TextView>(Id.mTxtET).error = ""
            findViewById<TextView>(Id.mTxtET).requestFocus()
            findViewById<TextView>(Id.mTxtET).text = ""
            endDate = null
            return
        }

        if (findViewById<TextView>(Id.mTxtST).text.toString().isEmpty()) {
            findViewById<TextView>(Id.mTxtST).error = ""
            findViewById<TextView>(Id.mTxtST).requestFocus()
            findViewById<TextView>(Id.mTxtST).text = ""
            startDate = null
            return
        }

        if (startDate != null && endDate != null) {
            // Whole hours, truncated by integer division. For example, 10:00 to 15:30 is
            // 19,800,000 ms, and 19,800,000 / 1000 / 3600 = 5. Against a minimum of 6 this takes
            // the error branch.
            val durationStartEnd = (endDate!!.time.minus(startDate!!.time) / 1000 / 3600).toInt()
            // A span shorter than the minimum clears the end text, shows the minimum both as a
            // dialog and in the not-served fragment, and skips the search.
            if (durationStartEnd < MyApplication.minDuration) {
                findViewById<TextView>(Id.mTxtET).error = "Minimum duration for this city allowed is " + MyApplication.minDuration
                findViewById<TextView>(Id.mTxtET).requestFocus()
                findViewById<TextView>(Id.mTxtET).text = ""
                MyApplication.minDuration = mBookingLocation.minDuration
                DialogHelper.from(activity).showMessage(
                    "Minimum duration of booking in " + mBookingLocation.cityName + " allowed is "
                        + mBookingLocation.minDuration + " hours"
                )
                showLocationNotServed(
                    true,
                    "Minimum duration of booking in " + mBookingLocation.cityName + " allowed is "
                        + mBookingLocation.minDuration + " hours"
                )
            } else {
                val stDate = DateUtils.toServerString(DateUtils.formatLocal(startDate))
                val etDate = DateUtils.toServerString(DateUtils.formatLocal(endDate))
                loadCars(stDate, etDate, mBookingLocation)
            }
        }
    }

    /**
     * Applies a CarResponse to this screen the same way the loadCars success path does, minus the
     * loading indicator, analytics, POD strip and dues. Here carFilters is refilled before the
     * view model is updated. An empty response hides the sort/filter row and the pager without
     * putting a fragment in the container.
     */
    fun onEventMainThread(carResponse: CarResponse) {
        if (carResponse.data.carModels.size > 0) {
            findViewById<LinearLayout>(Id.mLytSortnFilter).visibility = View.VISIBLE
            carFilters.clear()
            if (carResponse.data.carFilters != null && carResponse.data.carFilters.size > 0) {
                carFilters.addAll(carResponse.data.carFilters)
            }
            carViewModel.setCarResponse(carResponse)
            findViewById<View>(Id.mFilterIndicator).visibility = View.GONE
            findViewById<View>(Id.mSortIndicator).visibility = View.GONE
            showLocationNotServed(false, null)
        } else {
            findViewById<LinearLayout>(Id.mLytSortnFilter).visibility = View.GONE
            findViewById<ViewPager>(Id.viewPager).visibility = View.GONE
        }
    }

    /**
     * When offline it only shows the no-internet dialog. Otherwise it fetches config and, on
     * success, parses banners, minDuration and three city lists into SessionManager, opening the
     * picker when the top and other maps both hold entries. A parse error falls back to a 10-hour
     * minimum, and a request failure does the same plus ErrorHandler.handleError.
     */
    private fun loadCityData() {
        if (NetworkUtils.from(activity).isConnected) {
            if (!LoadingIndicator.isShowing()) {
                LoadingIndicator.show(activity, "")
            }
            val deviceType = DeviceUtils.getDeviceType(activity)
            ApiClient.getConfigService().getConfig(deviceType, "android", object : Callback<String> {
                override fun success(json: String, response: Response) {
                    try {
                        if (LoadingIndicator.isShowing()) {
                            LoadingIndicator.hide()
                        }

                        val jsonObject = JSONObject(json)
                        Log.e("JSON", jsonObject.toString())
                        val responseobject = jsonObject.getJSONObject("response")

                        try {
                            val bannersArray = responseobject.getJSONArray("banners")
                            val bannersList = ArrayList<Banners>()
                            // Both stored banner images are reset before the loop, so a config
                            // without signup or booking banners clears earlier ones.
                            SessionManager.setSignupBanner(activity, null)
                            SessionManager.setBookingBanner(activity, null)

                            for (i in 0 until bannersArray.length()) {
                                val banners = Gson().fromJson(bannersArray.get(i).toString(), Banners::class.java)
                                // Only active mini banners (isActive == 1) count. Signup banners
                                // are listed only for logged-out users and booking banners only
                                // for logged-in ones, though both images are stored either way.
                                // All other kinds are always listed. Banner errors are caught
                                // separately, so they never block the city parsing below.
                                if (banners.isActive == 1 && banners.isMiniBanner) {
                                    if (banners.desc != null && banners.desc == "signup") {
                                        if (SessionManager.getUserData(activity) == null) {
                                            bannersList.add(banners)
                                        }
                                        val image = banners.image
                                        SessionManager.setSignupBanner(activity, image)
                                    } else if (banners.desc != null && banners.desc == "booking") {
                                        if (SessionManager.getUserData(activity) != null) {
                                            bannersList.add(banners)
                                        }
                                        val image = banners.image
                                        SessionManager.setBookingBanner(activity, image)
                                    } else {
                                        bannersList.add(banners)
                                    }
                                }
                            }
                            // An empty list is not saved, so previously saved banners stay in
                            // place.
                            if (bannersList.size > 0) {
                                SessionManager.saveBanners(bannersList)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        // A missing minDuration throws into the outer catch. The city maps are
                        // then left unchanged and no picker opens, while the indicator is already
                        // hidden.
                        val minduration = responseobject.getInt("minDuration")
                        MyApplication.setMinDuration(minduration)
                        SessionManager.saveMinDuration(activity, minduration)

                        val servicecities = responseobject.getJSONArray("serviceCities")
                        for (i in 0 until servicecities.length()) {
                            val city = servicecities.getJSONObject(i)
                            val bookingLocation = parseLocation(city)
                            // Service cities are indexed both by name and by id. Entries are added
                            // or overwritten here but never removed, so repeated calls build on
                            // what is already stored.
                            SessionManager.cityMap[bookingLocation.cityName] = bookingLocation
                            SessionManager.cityMapWithId[bookingLocation.cityId] = bookingLocation
                        }

                        val topcities = responseobject.getJSONArray("topCities")
                        for (i in 0 until topcities.length()) {
                            val city = topcities.getJSONObject(i)
                            val bookingLocation = parseLocation(city)
                            SessionManager.topCityMap[bookingLocation.cityName] = bookingLocation
                        }

                        val othercities = responseobject.getJSONArray("otherCities")
                        for (i in 0 until othercities.length()) {
                            val city = othercities.getJSONObject(i)
                            val bookingLocation = parseLocation(city)
                            SessionManager.otherCityMap[bookingLocation.cityName] = bookingLocation
                        }

                        // Same emptiness test as the location click handler. Reaching the dialog
                        // means the config supplied no top or other cities.
                        if (SessionManager.otherCityMap == null || SessionManager.otherCityMap.values == null || SessionManager.otherCityMap.values.size <= 0 || SessionManager.topCityMap == null || SessionManager.topCityMap.values == null || SessionManager.topCityMap.values.size <= 0) {
                            DialogHelper.from(activity).showMessage(getString(R.string.something_went_wrong))
                        } else {
                            showCityPicker()
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        MyApplication.setMinDuration(10)
                    }
                }

                override fun failure(error: RetrofitError) {
                    Log.e("Error Min Duration", error.toString())
                    MyApplication.setMinDuration(10)
                    if (LoadingIndicator.isShowing()) {
                        LoadingIndicator.hide()
                    }
                    ErrorHandler.handleError(activity, error)
                }
            })
        } else {
            DialogHelper.from(activity).showMessage(getString(R.string.no_internet))
        }
    }

    /**
     * Builds a BookingLocation from one city entry. minDuration, cityName, img, _id and the
     * coordinates object with its four bounds, lat and lng are all required, and any missing key
     * throws JSONException to the caller's catch. The centre point is copied into both the primary
     * and the second coordinate pair.
     */
    @Throws(JSONException::class)
    private fun parseLocation(json: JSONObject): BookingLocation {

        val c = json.getJSONObject("coordinates")

        val mindur = json.getInt("minDuration")
        val cityName = json.getString("cityName")
        val image = json.getString("img")
        val cityId = json.getString("_id")

        val min_lat1 = c.getDouble("Min_lat")
        val max_lat1 = c.getDouble("Max_lat")
        val min_lng1 = c.getDouble("Min_lng")
        val max_lng1 = c.getDouble("Max_lng")

        val latitude = c.getDouble("lat")
        val longitude = c.getDouble("lng")

        val city = BookingLocation()
        city.min_lat = min_lat1
        city.max_lat = max_lat1
        city.min_lng = min_lng1
        city.max_lng = max_lng1

        city.minDuration = mindur
        city.cityName = cityName
        city.cityId = (cityId)

        city.latitude = latitude
        city.longitude = longitude
        city.latitude2 = latitude
        city.longitude2 = longitude

        city.cityImage = (image)

        return city
    }

    /**
     * Passes the current city, possibly null, so the sheet can show it. handleIntent passes null
     * instead.
     */
    private fun showCityPicker() {
        CityPickerSheet.show(supportFragmentManager, this, bookingLocation)
    }

    /**
     * Showing puts LocationNotServedFragment into the container, hides the pager and then sets the
     * fragment's texts. Hiding reverses only the visibility and leaves the fragment in the
     * container.
     */
    override fun showLocationNotServed(show: Boolean, message: String?, heading: String?, footer: String?) {
        if (show) {
            showFragment(locationNotServedFragment)
            findViewById<ViewPager>(Id.viewPager).visibility = View.GONE
            locationNotServedFragment.setMessage(heading, message, footer)
        } else {
            findViewById<FrameLayout>(Id.container).visibility = View.GONE
            findViewById<ViewPager>(Id.viewPager).visibility = View.VISIBLE
        }
    }

    /**
     * Builds the bundle for one analytics event. PLP_Book adds the car, the fare at whichTab and
     * the deposit. PLP_Load adds dates, city, available count, duration, lead time, weekday, time
     * of day, surcharge and deposit. The two fuel-specific book events, city change and banner
     * open add smaller subsets, and every event gets IS_logged_in. Any exception, such as a null
     * date hitting !!, drops the whole event.
     */
    override fun trackEvent(eventName: String, carModel: CarModel?, whichTab: Int, isFuel: Boolean) {
        try {
            val bundle = Bundle()
            if (eventName == AnalyticsEvent.PLP_Book.eventName && carModel != null) {
                bundle.putString("ST", DateUtils.formatBundle(startDate!!.time))
                bundle.putString("ET", DateUtils.formatBundle(endDate!!.time))
                // City falls back to "" when either the location or its name is null. The same
                // expression repeats in each branch below.
                bundle.putString("City", if (bookingLocation != null) { if (bookingLocation?.cityName != null) bookingLocation?.cityName else "" } else "")
                bundle.putString("FUEL_TYPE", if (isFuel) "With_fuel" else "Without_fuel")
                bundle.putString("Variant", carModel.fuelType)
                bundle.putString("Car_Make", carModel.producer)
                bundle.putString("Model", carModel.model)
                bundle.putInt("Seats", carModel.carSeats)
                bundle.putString("CAR_IMAGE", carModel.thumbImage)

                // The fare is chosen like in onCarSelected. With isFuel true, index whichTab of
                // pricingTypesFareWithFuel is used, otherwise the same index of pricingTypesFare.
                val rental_amount =
                    if (isFuel) carModel.pricingTypesFareWithFuel[whichTab].bookingCharges else carModel.pricingTypesFare[whichTab].bookingCharges
                bundle.putDouble("RENTAL_AMOUNT", rental_amount)

                val kmPlanChosen =
                    if (isFuel) carModel.pricingTypesFareWithFuel[whichTab].freeKmPerHourDisplay else carModel.pricingTypesFare[whichTab].freeKmPerHourDisplay
                bundle.putString("Km_Plan_chosen", kmPlanChosen)

                val extraKm =
                    if (isFuel) carModel.pricingTypesFareWithFuel[whichTab].kilometerTariff else carModel.pricingTypesFare[whichTab].kilometerTariff
                bundle.putDouble("EXTRA_KMS", extraKm)

                bundle.putInt("Seats", carModel.carSeats)

                // The deposit comes from the first car's first with-fuel fare in the view model's
                // current response, not from the selected car. The key is added only when that
                // value is non-empty.
                val refundable = carViewModel.carResponseData.value?.data?.carModels?.get(0)?.pricingTypesFareWithFuel?.get(0)?.securityDeposit?.toString()
                if (!TextUtils.isEmpty(refundable))
                    bundle.putString("REFUNDABLE_SECURITY_DEPOSIT", carViewModel.carResponseData.value?.data?.carModels?.get(0)?.pricingTypesFareWithFuel?.get(0)?.securityDeposit?.toString())

            } else if (eventName == AnalyticsEvent.PLP_Load.eventName) {
                bundle.putString("ST", DateUtils.formatBundle(startDate!!.time))
                bundle.putString("ET", DateUtils.formatBundle(endDate!!.time))
                bundle.putString("City", if (bookingLocation != null) { if (bookingLocation?.cityName != null) bookingLocation?.cityName else "" } else "")
                bundle.putInt("Available_Count", getAvailableCount())
                bundle.putDouble("Duration_In_Hour", DateUtils.durationHours(startDate!!.time, endDate!!.time))
                bundle.putDouble("Lead_Time", DateUtils.leadTimeHours(startDate!!.time))
                bundle.putInt("Weekday", DateUtils.weekday())
                bundle.putInt("Time_Of_Day", DateUtils.timeOfDay())
                bundle.putInt("surcharge", surgeCharge)

                val refundable = carViewModel.carResponseData.value?.data?.carModels?.get(0)?.pricingTypesFareWithFuel?.get(0)?.securityDeposit?.toString()
                if (!TextUtils.isEmpty(refundable))
                    bundle.putString("REFUNDABLE_SECURITY_DEPOSIT", carViewModel.carResponseData.value?.data?.carModels?.get(0)?.pricingTypesFareWithFuel?.get(0)?.securityDeposit?.toString())

            } else if (eventName == AnalyticsEvent.PLP_Book_With_Fuel.eventName) {
                bundle.putString("ST", DateUtils.formatBundle(startDate!!.time))
                bundle.putString("ET", DateUtils.formatBundle(endDate!!.time))
                bundle.putInt("Available_Count", getAvailableCount())
                bundle.putDouble("Duration_In_Hour", DateUtils.durationHours(startDate!!.time, endDate!!.time))
                bundle.putString("City", if (bookingLocation != null) { if (bookingLocation?.cityName != null) bookingLocation?.cityName else "" } else "")
                bundle.putDouble("Lead_Time", DateUtils.leadTimeHours(startDate!!.time))
                bundle.putInt("Weekday", DateUtils.weekday())
                bundle.putInt("Time_Of_Day", DateUtils.timeOfDay())

            } else if (eventName == AnalyticsEvent.PLP_Book_Without_Fuel.eventName) {
                bundle.putString("ST", DateUtils.formatBundle(startDate!!.time))
                bundle.putString("ET", DateUtils.formatBundle(endDate!!.time))
                bundle.putString("City", if (bookingLocation != null) { if (bookingLocation?.cityName != null) bookingLocation?.cityName else "" } else "")
                bundle.putInt("Available_Count", getAvailableCount())
                bundle.putDouble("Duration_In_Hour", DateUtils.durationHours(startDate!!.time, endDate!!.time))
                bundle.putDouble("Lead_Time", DateUtils.leadTimeHours(startDate!!.time))
                bundle.putInt("Weekday", DateUtils.weekday())
                bundle.putInt("Time_Of_Day", DateUtils.timeOfDay())

            } else if (eventName == AnalyticsEvent.PLP_City_Change.eventName) {
                bundle.putString("City", if (bookingLocation != null) { if (bookingLocation?.cityName != null) bookingLocation?.cityName else "" } else "")

            } else if (eventName == AnalyticsEvent.PLP_open_banner.eventName) {
                bundle.putDouble("Duration_In_Hour", DateUtils.durationHours(startDate!!.time, endDate!!.time))
                bundle.putString("City", if (bookingLocation != null) { if (bookingLocation?.cityName != null) bookingLocation?.cityName else "" } else "")
                bundle.putDouble("Lead_Time", DateUtils.leadTimeHours(startDate!!.time))
            }

            // Reports "Yes" only when user data exists and its data field is non-null.
            val isLoggedIn = if (SessionManager.getUserData(activity) != null) {
                if (SessionManager.getUserData(activity).data != null) "Yes" else "No"
            } else {
                "No"
            }
            bundle.putString("IS_logged_in", isLoggedIn)
            AnalyticsTracker.getInstance(this).logEvent(eventName, bundle, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Counts the cars in the tab 0 fragment's carList whose isAvailable equals 1, or returns 0
     * when that list is null or empty. For example, flags [1, 0, 1] give 2.
     */
    private fun getAvailableCount(): Int {
        var available = 0
        if (productListFragment.carList != null && productListFragment.carList.size > 0) {
            val size = productListFragment.carList.size
            var i = 0
            while (i < size) {
                if (productListFragment.carList[i].isAvailable == 1) {
                    available++
                }
                ++i
            }
        }
        return available
    }

    /**
     * Reports the chosen car to getCarDetails from a new background thread, so the tap that opens
     * the detail screen does not wait for it. The customer id falls back to "0" when user data,
     * its data or customerID is missing. The rental amount is bookingCharges at whichTab of the
     * fare list that matches isFuel.
     */
    private fun postCarSelection(carModel: CarModel?, isFuel: Boolean, whichTab: Int) {
        Thread {
            run {
                val userData = SessionManager.getUserData(activity)
                val id: String
                Logger.info(tag, "PSEUDO ID : $pseudoId")
                val notification_token =
                    PrefsManager.getInstance(applicationContext).getString(PreferenceKeys.DEVICE_ID, "")

                // Inside these lambdas this is still the activity, so the device id and both date
                // fields come from it.
                val device_id = DeviceUtils.getDeviceId(this)
                id = if (userData == null || userData.data == null) {
                    "0"
                } else if (userData.data.customerID != null) {
                    userData.data.customerID
                } else {
                    "0"
                }
                val rental_amount =
                    if (isFuel) carModel?.pricingTypesFareWithFuel?.get(whichTab)?.bookingCharges!! else carModel?.pricingTypesFare?.get(whichTab)?.bookingCharges!!
                // The second coordinate pair comes from longitude2 and latitude2, which
                // parseLocation sets equal to the centre. The device type here comes from the
                // DeviceType string resource rather than DeviceUtils.getDeviceType.
                ApiClient.getConfigService().getCarDetails(
                    DateUtils.toServerString(DateUtils.formatLocal(this.startDate)),
                    DateUtils.toServerString(DateUtils.formatLocal(this.endDate)),
                    bookingLocation?.longitude,
                    bookingLocation?.latitude,
                    bookingLocation?.longitude2,
                    bookingLocation?.latitude2,
                    carModel!!._id,
                    id,
                    resources.getString(R.string.DeviceType),
                    isRevvGold,
                    carModel.isGold,
                    rental_amount,
                    device_id,
                    notification_token,
                    pseudoId,
                    object : Callback<Any> {
                        // Both outcomes are ignored, and nothing in this class waits on this call.
                        override fun success(result: Any?, response: Response?) {
                        }

                        override fun failure(error: RetrofitError?) {
                        }
                    }
                )
            }
        }.start()
    }

}
