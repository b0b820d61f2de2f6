/*
 * Hosts the app's bottom-navigation tabs in one content container and sends each launch to the
 * right tab or booking screen. Every tab change goes through navigationListener. Most programmatic
 * selections set trackTabChange to false first, so the listener skips one tab-change analytics
 * event, while user taps log it with the tab being left and the tab being entered. Intent extras
 * for tab, entrance, booking id and notification page are read at launch and again in onNewIntent.
 * The Bookings tab needs stored user data; otherwise a login screen is started for a result that
 * reopens bookings. Each resume fetches Firebase Remote Config and copies its experiment values
 * into preferences, and each start may ask for pending feedback.
 */
package com.fenlavik

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.fenlavik.analytics.AnalyticsController
import com.fenlavik.analytics.AnalyticsEvents
import com.fenlavik.core.base.BaseActivity
import com.fenlavik.core.factory.BaseViewModelFactory
import com.fenlavik.core.model.userdata.UserData
import com.fenlavik.modules.account.activity.NewLoginSignUpActivity
import com.fenlavik.modules.account.fragment.AccountFragment
import com.fenlavik.modules.booking.activity.BookingDetailActivity
import com.fenlavik.modules.booking.activity.DeliveryApproveActivity
import com.fenlavik.modules.booking.activity.PickupApproveActivity
import com.fenlavik.modules.booking.fragment.BookingsFragment
import com.fenlavik.modules.citySelection.model.CityListData
import com.fenlavik.modules.home.CarSelection
import com.fenlavik.modules.home.fragment.HomeFragment
import com.fenlavik.modules.home.model.homeData.Cities
import com.fenlavik.modules.home.viewModel.HomeViewModel
import com.fenlavik.modules.rating.activity.ShareFeedbackActivity
import com.fenlavik.modules.rating.model.FeedBackData
import com.fenlavik.modules.rating.viewModel.RatingViewModel
import com.fenlavik.modules.subscription.fragment.SubscriptionNativeFragment
import com.fenlavik.retrofit.RestClient
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.CommonUtils
import com.fenlavik.utils.Config
import com.fenlavik.utils.FragmentManagerUtil
import com.fenlavik.utils.InternetConnectionStatus
import com.fenlavik.utils.LoadingBox
import com.fenlavik.utils.RequestFailureErrorCodes
import com.fenlavik.utils.enums.BookingStatus
import com.fenlavik.utils.enums.PageId
import org.json.JSONException
import org.json.JSONObject
import com.fenlavik.R.id as ResourceIds
import com.fenlavik.R.layout as LayoutIds
import com.fenlavik.R.xml as XmlIds
import app.binding.CoordinatorNavigationBinding

class MainActivity : BaseActivity() {
    private lateinit var binding: CoordinatorNavigationBinding
    lateinit var homeViewModel: HomeViewModel
    private var ratingViewModel: RatingViewModel? = null
    private val logTag = "MainActivity"
    private var fragmentManager: FragmentManager? = null
    /**
     * Tab code from the intent or the view model: 1 is Subscriptions, 2 is Bookings, 3 is More,
     * and any other value, including the default 0, is Home.
     */
    private var openWhichTab: Int = 0
    /**
     * Used for both login launches, the one from the Bookings tab and the one from
     * openBookingsTab. onActivityResult compares against it to reopen bookings.
     */
    private val requestCode: Int = 1004
    /**
     * Holds the tab being left when a tab change is logged. updateSelectedTab sets it from the
     * current fragment just before the new fragment replaces it.
     */
    private var selectedTab: String = "Rentals"
    private var badgeView: View? = null
    /**
     * When false, the next navigation callback skips its analytics event and sets this back to
     * true. This keeps programmatic tab switches out of the tab-change counts.
     */
    private var trackTabChange: Boolean = true
    /**
     * Starts as an empty string, but the intent readers can set it to null when the extra is
     * absent. The equals checks in openBookingsTab treat null as "not Notification".
     */
    private var entrance: String? = ""
    private var bookingId: String? = ""
    /**
     * When true, openBookingsTab shows the booking list instead of starting a booking or
     * notification screen.
     */
    private var openBookingList: Boolean = false
    private var backPressedOnce: Boolean = false
    private var notificationPageId = 0

    override fun setLayoutResource(): View {
        binding = CoordinatorNavigationBinding.inflate(layoutInflater)
        return binding.root
    }

    //  to initialize views
    override fun setValues() {
        // Track Profile when Opening the app
        val userData: UserData? = CommonData.getUserData(mContext)
        // The profile event is sent once per customer ID. The preference flag is checked first and
        // set after sending, so later opens by the same user skip it.
        if (userData != null) {
            val userId = userData.data.customerID
            val isProfileEventFired =
                preferenceManagerInstance?.getProfileEventFiredForUser(userId!!)
            if (!isProfileEventFired!!) {
                AnalyticsController.eventProfile(mContext)
                preferenceManagerInstance?.setProfileEventFiredForUser(userId!!)
            }
        }

        ratingViewModel = RatingViewModel(mContext)
        // Marks that the app has been opened, so later reads of this flag see false.
        preferenceManagerInstance?.setIsFirstOpen(false)
        // replaceFragment casts this field to a non-null manager, so no fragment replacement may
        // happen before this assignment.
        fragmentManager = supportFragmentManager
        // A null tint list makes the menu icons keep their own drawable colours instead of a tint
        // applied by the navigation view.
        binding.mBottomNavigation.itemIconTintList = null
        val apiService = RestClient.getApiService()
        homeViewModel = ViewModelProvider(
            this, BaseViewModelFactory(apiService)
        ).get(HomeViewModel::class.java)
        // Observers are attached before the minimum-duration request, so any loading or error
        // state that request emits reaches them.
        observeViewModel()
        homeViewModel.getBookingMinDuration(CommonUtils.getAppVersionInt(mContext), "android")

        // The listener must be set before openRequestedTab, because that method works by setting
        // selectedItemId, and that selection does nothing visible unless this listener swaps the
        // fragment.
        binding.mBottomNavigation.setOnNavigationItemSelectedListener(navigationListener)
        openRequestedTab()
        addBadgeView()
    }

    //  to setup listeners
    override fun registerClickListener(): Array<View>? {
        // Returning null registers no views with the base click handling.
        return null
    }

    //  handle all click events
    override fun onClick(view: View) {
        super.onClick(view)
    }

    //  to set viewModel observers
    fun observeViewModel() {

        // Screen size is pushed into the view model before any observer is attached, so code
        // reading these values later finds them already set.
        homeViewModel.screenWidht.value = viewWidth
        homeViewModel.screenHeight.value = viewHeight
        homeViewModel.isLoading.observe(this) { it: Boolean ->
            onLoadingChanged(
                it
            )
        }
        homeViewModel.throwableLiveDate.observe(this) { it: Throwable? ->
            onErrorChanged(
                it
            )
        }
        // Lets other screens that share this view model ask for a tab: the emitted code goes into
        // openWhichTab and is handled like an intent extra.
        homeViewModel.getObserveOpenTabHome().observe(this) { it: Int ->
            onOpenTabChanged(
                it
            )
        }
        // Filled after onStart asks isUserFeedBackAvailable. A qualifying result opens the
        // feedback screen through onFeedbackReceived.
        ratingViewModel?.feedbackData?.observe(this) {
            onFeedbackReceived(it)
        }
    }

    // add badge view
    @SuppressLint("RestrictedApi")
    private fun addBadgeView() {
        val bottomNavigationView = binding.mBottomNavigation
        // Assumes the navigation view's first child is its menu view and that a second item exists
        // at index 1. The badge is attached to that item, so reordering the menu moves the badge.
        val menuView = bottomNavigationView.getChildAt(0) as BottomNavigationMenuView
        val itemView = menuView.getChildAt(1) as BottomNavigationItemView
        badgeView = LayoutInflater.from(this)
            .inflate(LayoutIds.subscription_badge, menuView, false)
        itemView.addView(badgeView)
    }

    /**
     * EventBus delivers Cities events on the main thread. They are forwarded only while the
     * container shows SubscriptionNativeFragment; with any other fragment the event is dropped.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onEventMainThread(cities: Cities?) {
        val fragment = supportFragmentManager.findFragmentById(ResourceIds.container)
        if (fragment is SubscriptionNativeFragment) {
            fragment.changeLtCitySelectionEvent(cities)
        }
    }

    override fun setToolbarId(): View? {
        return null
    }


    /**
     * Each branch selects a menu item programmatically, which runs navigationListener. The Home
     * branch sets trackTabChange to false itself, and the helper methods do so for the other tabs,
     * so none of these selections is logged as a user tab change.
     */
    fun openRequestedTab() {
        when (openWhichTab) {
            1 -> selectSubscriptionTab()
            2 -> openBookingsTab()
            3 -> selectMoreTab()
            else -> {
                trackTabChange = false
                binding.mBottomNavigation.selectedItemId = ResourceIds.navigationHome
            }
        }
    }

    /**
     * Maps the fragment currently in the container to a tab label. Any fragment that is not Home,
     * Subscription or Bookings, including AccountFragment and an empty container, maps to "More".
     */
    private fun updateSelectedTab() {
        val fragment = supportFragmentManager.findFragmentById(ResourceIds.container)
        if (fragment is HomeFragment) {
            selectedTab = "Rentals"
        } else if (fragment is SubscriptionNativeFragment) {
            selectedTab = "Subscriptions"
        } else if (fragment is BookingsFragment) {
            selectedTab = "Bookings"
        } else {
            selectedTab = "More"
        }
    }
    private fun getCurrentFragment():Fragment? {
        return supportFragmentManager.findFragmentById(ResourceIds.container)
    }

    //  to handle bottom navigation items
    private val navigationListener =
        BottomNavigationView.OnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                // Each branch follows the same steps: return false if the requested tab's fragment
                // is already showing, so nothing is rebuilt; record the tab being left; log or
                // skip the event depending on trackTabChange; then replace the container.
                ResourceIds.navigationHome -> {
                    if (getCurrentFragment()!=null && getCurrentFragment() is HomeFragment){
                        return@OnNavigationItemSelectedListener false
                    }
                    updateSelectedTab()
                    if (trackTabChange) {
                        val eventName: String = AnalyticsEvents.Navbar_Tabchange.getName()
                        setAnalytics(eventName, "Rentals")
                    } else {
                        trackTabChange = true
                    }
                    val homeFragment: Fragment = HomeFragment()
                    val bundle = Bundle()
                    bundle.putString("entrance", getEntrance())
                    homeFragment.arguments = bundle
                    // The new fragment gets the current entrance in its arguments. So after a
                    // notification launch, Home still sees that entrance until a new intent
                    // changes it.
                    replaceFragment(homeFragment, binding.content.id)
                    true
                }
                ResourceIds.navigationSubscription -> {
                    if (getCurrentFragment()!=null && getCurrentFragment() is SubscriptionNativeFragment){
                        return@OnNavigationItemSelectedListener false
                    }
                    updateSelectedTab()
                    if (trackTabChange) {
                        // Resets the subscription UTM position only for taps the user makes.
                        // Programmatic switches keep whatever position was set before.
                        CarSelection.setSubscriptionUtmParamPosition(-1)
                        val eventName = AnalyticsEvents.Navbar_Tabchange.getName()
                        setAnalytics(eventName, "Subscriptions")
                    } else {
                        trackTabChange = true
                    }
                    val subscriptionNativeFragment: Fragment = SubscriptionNativeFragment()
                    val bundle = Bundle()
                    bundle.putString("entrance", getEntrance())
                    subscriptionNativeFragment.arguments = bundle
                    replaceFragment(subscriptionNativeFragment, binding.content.id)
                    true
                }
                ResourceIds.navigationBookings -> {
                    if (getCurrentFragment()!=null && getCurrentFragment() is BookingsFragment){
                        return@OnNavigationItemSelectedListener false
                    }
                    // Without stored user data, no fragment is shown, and the branch falls through
                    // to false. The Bookings item therefore stays unselected while login runs.
                    if (CommonData.getUserData(mContext) != null) {
                        updateSelectedTab()
                        if (trackTabChange) {
                            val eventName = AnalyticsEvents.Navbar_Tabchange.getName()
                            setAnalytics(eventName, "Bookings")
                        } else {
                            trackTabChange = true
                        }
                        val bookingsFragment: Fragment = BookingsFragment()
                        replaceFragment(bookingsFragment, binding.content.id)
                        return@OnNavigationItemSelectedListener true
                    } else {
                        // Asked for from the tab, the login's result opens the list, not a booking.
                        openBookingList = true
                        val intent = Intent(mContext, NewLoginSignUpActivity::class.java)
                        intent.putExtra("entrance", "bookings_tab")
                        // On RESULT_OK, onActivityResult calls openBookingsTab. Because
                        // openBookingList is true there, that call shows the list fragment.
                        startActivityForResult(intent, requestCode)
                    }
                    false
                }
                ResourceIds.navigationMore -> {
                    if (getCurrentFragment()!=null && getCurrentFragment() is AccountFragment){
                        return@OnNavigationItemSelectedListener false
                    }
                    updateSelectedTab()
                    if (trackTabChange) {
                        val eventName = AnalyticsEvents.Navbar_Tabchange.getName()
                        setAnalytics(eventName, "More")
                    } else {
                        trackTabChange = true
                    }
                    val fragment: Fragment = AccountFragment()
                    replaceFragment(fragment, binding.content.id)
                    true
                }

                else -> false
            }
        }

    /**
     * An activity that is already running gets its new tab and entrance here. openBookingList,
     * bookingId and notificationPageId are also read again from the new intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Each extra falls back to its default when absent: tab 0, which means Home,
        // openBookingList false, page id 0, and null for the strings. A new intent without extras
        // therefore resets these fields to those defaults.
        openWhichTab = intent.getIntExtra("OpenWhichTab", 0)
        entrance = intent.getStringExtra("entrance")
        openBookingList = intent.getBooleanExtra("openBookingList", false)
        bookingId = intent.getStringExtra("bookingId")
        notificationPageId = intent.getIntExtra("notificationPageId", 0)
        openRequestedTab()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen fetches Remote Config again. How often
        // the network is actually used depends on the minimum fetch interval set in
        // fetchRemoteConfig.
        fetchRemoteConfig()
    }

    override fun onStart() {
        super.onStart()
        try {
            // Feedback is requested only when online, logged in, and not yet asked, according to
            // CommonData.feedBackAsked. Any exception from these checks is printed and ignored so
            // that start-up continues.
            if (InternetConnectionStatus.with(mContext).isOnline() && CommonData.getUserData(mContext) != null
                && !CommonData.feedBackAsked
            ) {
                ratingViewModel?.isUserFeedBackAvailable(false, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed login leaves the current tab as it is. Only RESULT_OK for this
        // activity's request code goes on to bookings.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            openBookingsTab()
        }
    }

    override fun onBackPressedHandler() {
        // On Home, the first back press shows a toast and arms backPressedOnce for 1800 ms. A
        // second press inside that window calls the base handler. On any other tab, back returns
        // to Home instead of leaving.
        if (getCurrentFragment() is HomeFragment) {
            if (backPressedOnce) {
                super.onBackPressedHandler()
            } else {
                backPressedOnce = true
                Toast.makeText(
                    this, "Press back button again to close the app", Toast.LENGTH_SHORT
                ).show()
                Handler(Looper.getMainLooper())
                    .postDelayed({ resetBackPressed() }, 1800) //1800 millisecond
            }
        } else {
            selectHomeTab()
        }
    }

    private fun resetBackPressed() {
        backPressedOnce = false
    }

    private fun onLoadingChanged(loading: Boolean) {
        if (loading) {
            // The loading dialog is shown with an empty message and is dismissed when the view
            // model reports false.
            LoadingBox.showLoadingDialog(mActivity, "")
        } else {
            LoadingBox.dismissLoadingDialog()
        }
    }

    private fun fetchRemoteConfig() {
        val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
        // Outside LIVE mode the fetch timeout and minimum fetch interval are both 1 second, so
        // config changes show up on almost every resume. LIVE mode keeps the library's default
        // settings.
        if (Config.appMode != Config.AppMode.LIVE) {
            configSettings.setFetchTimeoutInSeconds(1)
            configSettings.setMinimumFetchIntervalInSeconds(1)
        }
        configSettings.build().also { mFirebaseRemoteConfig.setConfigSettingsAsync(it) }
        mFirebaseRemoteConfig.setDefaultsAsync(XmlIds.remote_config_defaults)
        // Passing the activity scopes the completion listener to this activity's lifecycle. Only a
        // successful task leads to applyRemoteConfig.
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(this) { task: Task<Boolean> ->
            onRemoteConfigFetched(
                mFirebaseRemoteConfig,
                task
            )
        }
    }

    private fun onErrorChanged(e: Throwable?) {
        // Only errors with a non-empty message are reported. Setting the LiveData back to null
        // keeps the same error from being handled again. The null it emits lands in the else
        // branch and is only logged.
        if (!TextUtils.isEmpty(e?.message)) {
            RequestFailureErrorCodes.checkCode(mContext as Activity?, e)
            Log.e(logTag, "Error : " + e?.message)
            homeViewModel.throwableLiveDate.value = null
        } else {
            Log.d(logTag, "No Error")
        }
    }

    private fun onOpenTabChanged(integer: Int) {
        openWhichTab = integer
        openRequestedTab()
    }

    private fun onFeedbackReceived(data: FeedBackData?) {
        // Requires non-null data, at least one booking id, and COMPLETED status. Feedback is then
        // opened for the first booking id only; any further ids in the list are ignored.
        if (data != null && (data.bookingIds?.size ?: 0) > 0 && data.status == BookingStatus.COMPLETED.status) {
            val intent = Intent(mContext, ShareFeedbackActivity::class.java)
            intent.putExtra("entrance", "MainActivity")
            intent.putExtra("bookingID", data.bookingIds?.get(0))
            // NEW_TASK is added because the activity is started through mContext rather than
            // directly on the activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            mContext.startActivity(intent)

        }
    }

    private fun onRemoteConfigFetched(
        mFirebaseRemoteConfig: FirebaseRemoteConfig, task: Task<Boolean>
    ) {
        if (task.isSuccessful) {
            applyRemoteConfig(mFirebaseRemoteConfig)
        }
    }

    /**
     * Each config group sits in its own try block, so a malformed JSON value or a failing
     * preference write in one group does not stop the groups after it.
     */
    private fun applyRemoteConfig(mFirebaseRemoteConfig: FirebaseRemoteConfig) {
        try {
            val revvGoldJson = mFirebaseRemoteConfig.getString("revvGoldAndroid")
            val revvGoldObject = JSONObject(revvGoldJson)
            val data = revvGoldObject.optString("data")
            TextUtils.isEmpty(data)
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            val plpJson = mFirebaseRemoteConfig.getString("plp")
            val plpObject = JSONObject(plpJson)
            val data = plpObject.optString("data")
            if (!TextUtils.isEmpty(data)) {
                val androidObject = plpObject.optJSONObject("data")
                val android = androidObject.optString("android")
                TextUtils.isEmpty(android)
            } else {
                val android = plpObject.optString("android")
                TextUtils.isEmpty(android)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            val cityPricingValue =
                mFirebaseRemoteConfig.getString("CityPricingPlan")
            val cityPricingUserProperty =
                mFirebaseRemoteConfig.getString("userPropertyPricing")
            val cityPricingExperimentName =
                mFirebaseRemoteConfig.getString("experimentNamePricing")
            // The three pricing values are stored together, and only when the plan value is
            // non-empty. An empty plan leaves whatever was stored before in place.
            if (!TextUtils.isEmpty(cityPricingValue)) {
                preferenceManagerInstance?.saveCityPricingData(cityPricingValue)
                preferenceManagerInstance?.saveExperimentNamePricing(
                    cityPricingExperimentName
                )
                preferenceManagerInstance?.saveUserPropertyCityPricingData(
                    cityPricingUserProperty
                )
            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        try {
            val plpSortingValue =
                mFirebaseRemoteConfig.getString("PLP_SORTING_ANDROID")
            val plpSortingUserProperty =
                mFirebaseRemoteConfig.getString("USER_PROPERTY_SORTING")
            val plpSortingExperimentName =
                mFirebaseRemoteConfig.getString("EXPERIMENT_NAME_SORTING")
            // Same rule as pricing: the sorting value and its property and experiment name are
            // saved only when the sorting value is non-empty.
            if (!TextUtils.isEmpty(plpSortingValue)) {
                preferenceManagerInstance?.savePlpSortingData(plpSortingValue)
                preferenceManagerInstance?.saveUserPropertySorting(plpSortingUserProperty)
                preferenceManagerInstance?.saveExperimentNameSorting(
                    plpSortingExperimentName
                )
            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        try {
            val plpDurationValue =
                mFirebaseRemoteConfig.getString("experiment_PLP_duration_data")
            val plpDurationUserProperty =
                mFirebaseRemoteConfig.getString("user_property_duration")
            val plpDurationExperimentName =
                mFirebaseRemoteConfig.getString("experiment_name_duration")
            // Same rule again for the duration experiment: nothing is overwritten when the
            // duration data string is empty.
            if (!TextUtils.isEmpty(plpDurationValue)) {
                preferenceManagerInstance?.savePlpDurationData(plpDurationValue)
                preferenceManagerInstance?.saveUserPropertyDuration(plpDurationUserProperty)
                preferenceManagerInstance?.saveExperimentNameDuration(
                    plpDurationExperimentName
                )
            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        try {
            val checkboxData = mFirebaseRemoteConfig.getBoolean("Verification_Checkbox_Visible")
            val experimentNameData = mFirebaseRemoteConfig.getString("Verification_ExperimentName")
            val userProperty = mFirebaseRemoteConfig.getString("Verification_Userproperty")
            // Unlike the other groups, the verification values are saved without an emptiness
            // check, so empty strings and a false flag overwrite earlier values.
            preferenceManagerInstance?.saveVerificationCheckboxShowing(checkboxData)
            preferenceManagerInstance?.saveVerificationExperimentName(experimentNameData)
            preferenceManagerInstance?.saveVerificationUserProperty(userProperty)

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        try {
            val experimentNameData = mFirebaseRemoteConfig.getString("PricingAB_CD_ExperimentName")
            val pricingABUserProperty = mFirebaseRemoteConfig.getString("PricingAB_CD_UserProperty")
            val pricingABData = mFirebaseRemoteConfig.getBoolean("PricingAB_CD_Data")

            if (!TextUtils.isEmpty(experimentNameData)) {
                preferenceManagerInstance?.savePricingABExpName(experimentNameData)
                preferenceManagerInstance?.savePricingABUserProperty(pricingABUserProperty)
                preferenceManagerInstance?.savePricingABData(pricingABData)
                val mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext)
                // The analytics user property is named by the remote value pricingABUserProperty
                // and takes the experiment name as its value. Example: remote values
                // "pricing_group" and "expB" set user property pricing_group to "expB".
                mFirebaseAnalytics.setUserProperty(pricingABUserProperty, experimentNameData)
            }

            Log.i(logTag, "pricingABExpName : $experimentNameData")
            Log.i(logTag, "pricingABUserProperty : $pricingABUserProperty")
            Log.i(logTag, "pricingABData : $pricingABData")
        } catch(e: Exception) {
            e.printStackTrace()
        }

        try {
            val experimentNameData = mFirebaseRemoteConfig.getString("Self_Pickup_ExperimentName_V2")
            val userProperti = mFirebaseRemoteConfig.getString("Self_Pickup_UserProperty_V2")
            val data = mFirebaseRemoteConfig.getBoolean("Self_Pickup_Data_V2")
            if (!TextUtils.isEmpty(experimentNameData)) {
                // Only the boolean is stored. The experiment name and property are used just to
                // tag the analytics user, the same way as in the pricing block.
                preferenceManagerInstance?.saveSelfPickupABData((data))
                val mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext)
                mFirebaseAnalytics.setUserProperty(userProperti, experimentNameData)
            }
            Log.i(logTag, "selfPickupExperimentName : $experimentNameData")
            Log.i(logTag, "selfPickupUserProperty : $userProperti")
            Log.i(logTag, "selfPickupData : $data")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        ratingViewModel?.reset()
    }

    private fun setAnalytics(eventName: String, tab: String) {
        try {
            val bundle =
                Bundle()
            // "Yes" requires both stored user data and a non-null data object inside it; otherwise
            // "No".
            bundle.putString(
                "IS_logged_in",
                if (CommonData.getUserData(mActivity) != null && CommonData.getUserData(
                        mActivity
                    ).data != null
                ) "Yes" else "No"
            )
            val data = CityListData
            var city: String? = ""
            // The city is empty when no city has been selected, and it can be null if the selected
            // city has no name.
            if (data.selectedCity != null) {
                val selectedCity = data.selectedCity
                city = selectedCity?.cityName
            }
            bundle.putString("City", city)
            bundle.putString("Tab", tab)
            // "From" is the tab being left. Example: tapping Rentals while BookingsFragment is
            // shown logs Tab "Rentals", From "Bookings".
            bundle.putString("From", selectedTab)
            fireEvents(eventName, bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun selectMoreTab() {
        trackTabChange = false
        binding.mBottomNavigation.selectedItemId = ResourceIds.navigationMore
    }

    fun openBookingsTab() {
        // With user data present, the Bookings item is selected programmatically. The intent built
        // afterwards then decides whether a booking screen is also started or the list fragment is
        // placed in the container.
        if (CommonData.getUserData(mContext) != null) {
            trackTabChange = false
            binding.mBottomNavigation.selectedItemId = ResourceIds.navigationBookings
            val intent: Intent?
            if (!openBookingList && entrance.equals("Notification")) {
                if (notificationPageId == PageId.BookingDetailActivity.type) {
                    intent = Intent(this, BookingDetailActivity::class.java)
                } else if (notificationPageId == PageId.DeliveryApproveActivity.type) {
                    intent = Intent(this, DeliveryApproveActivity::class.java)
                } else if (notificationPageId == PageId.PickupApproveActivity.type) {
                    intent = Intent(this, PickupApproveActivity::class.java)
                } else if (notificationPageId == PageId.BookingListActivity.type) {
                    // Returns after the tab selection above. The list is whatever the navigation
                    // listener placed in the container.
                    return
                } else {
                    intent = Intent(this, BookingDetailActivity::class.java)
                }
            } else if (!openBookingList && !entrance.equals("Notification")) {
                intent = Intent(this, BookingDetailActivity::class.java)
            } else {
                intent = null
            }
            if (intent != null) {
                // CLEAR_TASK with NEW_TASK clears the current task before the booking screen
                // starts, so this activity is no longer behind it on back.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                // The same bookingId and entrance read from the launching intent are passed on. A
                // null id is passed as it is.
                intent.putExtra("bookingId", bookingId)
                intent.putExtra("entrance", entrance)
                startActivity(intent)
            } else {
                val bookingsFragment: Fragment = BookingsFragment()
                replaceFragment(bookingsFragment, binding.content.id)
            }
        } else {
            // Without user data, Home is selected first, so the screen is not left on Bookings,
            // and then login starts. Its RESULT_OK brings control back here through
            // onActivityResult.
            selectHomeTab()
            val intent = Intent(mContext, NewLoginSignUpActivity::class.java)
            intent.putExtra("entrance", getEntrance())
            startActivityForResult(intent, requestCode)
        }
    }

    fun selectHomeTab() {
        trackTabChange = false
        binding.mBottomNavigation.selectedItemId = ResourceIds.navigationHome
    }

    fun selectSubscriptionTab() {
        trackTabChange = false
        binding.mBottomNavigation.selectedItemId = ResourceIds.navigationSubscription
    }

    /**
     * Unlike the other select methods, this one leaves trackTabChange as it is, so the resulting
     * navigation is logged as a tab change if tracking is on.
     */
    fun selectBookingsTab() {
        binding.mBottomNavigation.selectedItemId = ResourceIds.navigationBookings
    }

    fun setMBadgeSubscription(badgeView: View?) {
        // Only replaces the stored reference. The view passed in is not added to the navigation
        // bar here.
        this.badgeView = badgeView
    }

    fun setNavigationVisibility(visibility: Int) {
        binding.mBottomNavigation.visibility = visibility
    }

    override fun getIntentValues() {
        // openRequestedTab in setValues reads openWhichTab, so these extras only take effect on
        // first launch if this runs before setValues.
        openWhichTab = intent.getIntExtra("OpenWhichTab", 0)
        entrance = intent.getStringExtra("entrance")
        openBookingList = intent.getBooleanExtra("openBookingList", false)
        try {
            bookingId = intent.getStringExtra("bookingId")
            notificationPageId = intent.getIntExtra("notificationPageId", 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun replaceFragment(fragment: Fragment, container: Int) {
        // Delegates to FragmentManagerUtil with the manager assigned in setValues; calling this
        // before that assignment fails on the cast.
        FragmentManagerUtil.replaceFragment(fragmentManager as FragmentManager, container, fragment)
    }

    fun getEntrance(): String? {
        return entrance
    }
}
