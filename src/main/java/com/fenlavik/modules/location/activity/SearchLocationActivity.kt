/*
 * Lets the user pick a place, either by typing a search or by using the device's current location,
 * and then passes its coordinates on. getIntentValues reads the entry flags, and setValues builds
 * the view model, observers, list and search box from them. Typed text goes to the view model, and
 * the suggestions fill searchList. Tapping a suggestion geocodes its place_id, and the locData
 * observer passes the first result to showOnMap. The current location comes from the fused client
 * through a settings check and a permission request. showOnMap either returns the point to the
 * caller, or opens LocationMapActivity and relays that screen's result back in onActivityResult.
 */
package com.fenlavik.modules.location.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.widget.SearchView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.fenlavik.R
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.maps.model.LatLng
import com.fenlavik.analytics.AnalyticsController
import com.fenlavik.core.base.BaseActivity
import com.fenlavik.core.base.DividerItemDecorator
import com.fenlavik.core.factory.BaseViewModelFactory
import com.fenlavik.core.listener.AdapterAnalytics
import com.fenlavik.core.listener.RecyclerItemClickListener
import com.fenlavik.modules.calendar.model.StEtSelector
import com.fenlavik.modules.citySelection.model.CityListData
import com.fenlavik.modules.home.CarSelection
import com.fenlavik.modules.home.model.bookings.BookingDetail
import com.fenlavik.modules.home.model.homeData.Coordinates
import com.fenlavik.modules.location.adapter.LocationAdapter
import com.fenlavik.modules.location.model.Predictions
import com.fenlavik.modules.location.viewmodel.LocationViewModel
import com.fenlavik.retrofit.RestClient
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.DateOperations
import com.fenlavik.utils.RequestFailureErrorCodes

import app.binding.SearchBinding as ActivitySearchLocationBinding

import java.util.ArrayList

import androidx.appcompat.R as SearchViewR

class SearchLocationActivity : BaseActivity(), AdapterAnalytics {
    private val TAG = "SearchLocationActivity"
    private val LOCATION_REQUEST_CODE = 9889 /* Request code for location permission */
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Holds the suggestions now shown. The item-click listener indexes it by adapter position, so
     * it has to hold the same items, in the same order, as the list given to locationAdapter.
     */
    private var searchList = arrayListOf<Predictions>()
    private lateinit var locationViewModel: LocationViewModel
    private lateinit var binding: ActivitySearchLocationBinding
    private lateinit var locationAdapter: LocationAdapter
    private var isDeliveryLocation = false
    private var isDeliveryLocationFromModification = false
    private var isPickUpLocationFromModification = false
    private var isFromMap = false
    private var isChauffeurDrive = false
    /**
     * The booking at myBookingPos in the cached bookings, or null. Its serviceCityId picks the
     * city in the search hint for modifications and is also sent to the map screen.
     */
    internal var bookingDetail: BookingDetail? = null
    /**
     * Request code for LocationMapActivity. Only a RESULT_OK carrying this code is passed back to
     * the caller in onActivityResult.
     */
    private val MAP_REQUEST = 9120
    private var mapFlag = true
    /**
     * Becomes true once a location-settings check succeeds and false after a resolvable failure.
     * createLocationRequest uses it so that only the first success starts a location fetch.
     */
    private var isGPSEnable = false
    /**
     * Search text given on entry. When it is non-empty, the search starts at once, and the map
     * extra and the analytics "entrance" become "Summary" instead of "PDP".
     */
    private var queryString: String? = ""
    private var myBookingPos = -1
    /**
     * Holds the request last built by getLocationRequest. createLocationRequest builds it first
     * and then reads it with !!.
     */
    private var locationRequest: LocationRequest? = null
    /**
     * Request code passed to startResolutionForResult for the location-settings dialog.
     * onActivityResult retries getCurrentLocation when this code comes back with RESULT_OK.
     */
    var REQUEST_CHECK_SETTINGS = 0
        private set
    /**
     * A/B flag read once in setValues and attached only to the two return-location success events.
     */
    private var selfPickupAB = false

    override fun setLayoutResource(): View {
        // binding has to be assigned here before any other method touches a view, since every
        // method reaches the views through it.
        binding = ActivitySearchLocationBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setToolbarId(): View? {
        return null
    }

    /**
     * Reads the entry state. BookingPos falls back to 0 here, even though the field starts at -1.
     * getIntentValues must run before setValues, which uses myBookingPos, isChauffeurDrive and
     * queryString.
     */
    override fun getIntentValues() {
        super.getIntentValues()
        myBookingPos = intent.getIntExtra("BookingPos", 0)
        isDeliveryLocation = intent.getBooleanExtra("isDeliveryLocation", false)
        isChauffeurDrive = intent.getBooleanExtra("isChauffeurDrive", false)
        isPickUpLocationFromModification =
            intent.getBooleanExtra("isPickUpLocationFromModification", false)
        isDeliveryLocationFromModification =
            intent.getBooleanExtra("isDeliveryLocationFromModification", false)
        try {
            queryString = intent.getStringExtra("searchAddress")
            isFromMap = intent.getBooleanExtra("isFromMap", false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setValues() {
        // The factory gets the place-search client from RestClient. The !! makes this throw if
        // that client is null.
        locationViewModel =
            ViewModelProvider(
                this,
                BaseViewModelFactory(RestClient.getPlaceSearchResult()!!)
            ).get(
                LocationViewModel::class.java
            )
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        if (isChauffeurDrive) {
            setAnalytics("chauffeur_location_load")
        } else {
            setAnalytics("Location1_Load")
        }

        selfPickupAB = CommonData.getAbExp(mContext)

        // getOrNull turns a position outside the bookings list into a null booking instead of an
        // exception, which leaves serviceCityId null in the hint and in the map extras.
        bookingDetail = CommonData.getMyBookings(mContext)?.data?.bookingDetails?.let {
            it.getOrNull(
                myBookingPos
            )
        }
        // The searchData observer writes to locationAdapter, which setSearchAdapter creates on the
        // next line. Both are in place before the preset query below is searched.
        observeViewModel()
        setSearchAdapter()

        // The chip is visible only while fine-location permission is missing.
        // onRequestPermissionsResult hides it once the user grants it.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        )
            binding.chipLayout.visibility = View.VISIBLE
        else
            binding.chipLayout.visibility = View.GONE

        // Hint choice: delivery with a delivery modification gives the delivery hint plus the
        // booking's city. Delivery with a pickup modification gives the return hint plus the
        // booking's city. Any other delivery case gives the delivery hint plus the selected city,
        // and a non-delivery entry gives the return hint plus the selected city. Each hint ends
        // with ")".
        if (isDeliveryLocation)
            if (isDeliveryLocationFromModification)
                binding.searchView.queryHint =
                    getString(R.string.search_delivery_hint) + " " + CityListData.getCityNameById(
                        bookingDetail?.serviceCityId
                    ) + ")"
            else if (isPickUpLocationFromModification)
                binding.searchView.queryHint =
                    getString(R.string.search_return_hint) + " " + CityListData.getCityNameById(
                        bookingDetail?.serviceCityId
                    ) + ")"
            else
                binding.searchView.queryHint =
                    getString(R.string.search_delivery_hint) + " " + CityListData.selectedCity?.cityName + ")"
        else
            binding.searchView.queryHint =
                getString(R.string.search_return_hint) + " " + CityListData.selectedCity?.cityName + ")"


        // The subtitle follows the same branching. Among delivery entries, only a pickup
        // modification shows the return label, and non-delivery entries always show it.
        if (isDeliveryLocation) {
            if (isDeliveryLocationFromModification) binding.subtitleView.text =
                resources.getString(R.string.delivery_location_label) else if (isPickUpLocationFromModification) binding.subtitleView.text =
                resources.getString(R.string.return_location_label) else binding.subtitleView.text =
                resources.getString(R.string.delivery_location_label)
        } else
            binding.subtitleView.text = resources.getString(R.string.return_location_label)

        binding.titleView.text = resources.getString(R.string.search_location_title)

        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submitting only hides the keyboard focus. The search has already run from the text
            // changes, and returning false leaves the default handling to SearchView.
            override fun onQueryTextSubmit(p0: String?): Boolean {
                binding.searchView.clearFocus()
                return false
            }

            override fun onQueryTextChange(p0: String?): Boolean {
                // Only three or more characters start a search, so "ab" does nothing and "abc"
                // searches. An empty box clears the list and brings back the card. One or two
                // characters leave the previous results on screen.
                if (p0.toString().length > 2) {
                    locationViewModel.searchLocation(p0.toString())
                } else if (TextUtils.isEmpty(p0)) {
                    locationAdapter.setList(ArrayList())
                    binding.cardView.visibility = View.VISIBLE
                    binding.dividerView.visibility = View.GONE
                }
                return false
            }
        })

        // A preset query expands the box and fills it without submitting. It is then searched
        // directly, which happens even if it is shorter than the three characters that typing
        // requires.
        if (!TextUtils.isEmpty(queryString)) {
            setSearchView()
            binding.searchView.setQuery(queryString, false)
            locationViewModel.searchLocation(queryString!!)
        }
    }

    /**
     * These views' clicks reach onClick, which dispatches on the view id.
     */
    override fun registerClickListener(): Array<View> = arrayOf<View>(
        binding.filterLayout, binding.emptyLayout, binding.iconView
    )

    override fun onClick(v: View?) {
        super.onClick(v)
        // The empty layout opens the search box, the icon goes back, and the filter layout starts
        // the current-location flow.
        when (v?.id) {
            R.id.searchEmptyLayout -> {
                setSearchView()
            }
            R.id.iconImage -> {
                onBackPressedHandler()
            }
            R.id.searchFilterLayout -> {
                setAnalytics("Location1_currentlocation")
                getCurrentLocation()
            }
        }
    }

    private fun checkCoordinates(city: Coordinates?, latLng: LatLng?): Boolean {
        var check = true
        try {
            val minLat = city?.min_lat
            val maxLat = city?.max_lat
            val minLng = city?.min_lng
            val maxLng = city?.max_lng

            if (city != null) {
                val latitude = latLng?.latitude
                val longitude = latLng?.longitude
                if ((minLat != null && minLat != 0.0) && maxLat != 0.0 && latitude != null && longitude != null) {
                    if (latitude >= minLat && latitude <= maxLat!! && longitude >= minLng!! && longitude <= maxLng!!) {
                        Log.e(TAG, "false : within range")
                        return check
                    }
                    Log.e(TAG, "false : within range")
                    check = false
                } else {
                    Log.e(TAG, "no city found, no check on min max lat")
                }
                return check
            }

        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(TAG, "code didnt worked ERROR: ${e.message}")
            return true
        }

        Log.e(TAG, "here")
        return false
    }

    private fun setSearchBoxBackground(when_cu: Boolean) {
        if (when_cu)
            binding.emptyLayout.background =
                getDrawable(R.drawable.rounded_corner_blue)
        else {
            binding.emptyLayout.background = getDrawable(R.drawable.rounded_corner)
            try {
                val cross = binding.searchView.findViewById<ImageView>(SearchViewR.id.search_close_btn)
                cross.visibility = View.GONE
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Hides the title and expands the SearchView to full width with focus, so the user can type at
     * once.
     */
    private fun setSearchView() {
        binding.titleView.visibility = View.GONE
        binding.searchView.requestFocus()
        binding.searchView.requestFocusFromTouch()
        binding.searchView.onActionViewExpanded()
        binding.searchView.layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT
    }

    /**
     * Sets up a vertical result list with a divider and a touch listener. A tap does not pick an
     * address directly: it asks the view model to geocode the tapped place_id, and the locData
     * observer then opens the map.
     */
    private fun setSearchAdapter() {
        binding.resultList.layoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        locationAdapter = LocationAdapter(this)
        binding.resultList.adapter = locationAdapter
        val divider =
            DividerItemDecorator(
                ContextCompat.getDrawable(
                    mContext,
                    R.drawable.bg_magenta_radius_5
                )
            )
        binding.resultList.addItemDecoration(divider)
        binding.resultList.addOnItemTouchListener(
            RecyclerItemClickListener(
                this,
                binding.resultList,
                object : RecyclerItemClickListener.OnItemClickListener {
                    override fun onItemClick(view: View, position: Int) {
                        setAnalytics("Location1_selectresult")
                        // The position comes from the RecyclerView and indexes searchList. The !!
                        // throws if the prediction has no place_id.
                        locationViewModel.searchGeocodeLatLong(searchList[position].place_id!!)
                    }

                    override fun onItemLongClick(view: View?, position: Int) {

                    }
                })
        )
    }

    private fun observeViewModel() {
        locationViewModel.isLoading.observe(
            this
        ) { aBoolean -> }

        // A response with null predictions leaves the old list. Otherwise searchList is refilled
        // in place and passed to the adapter, so clicks index the same items. The card is then
        // hidden and the divider shown.
        locationViewModel.searchData.observe(this, { response ->
            if (response.predictions != null) {
                searchList.clear()
                searchList.addAll(response.predictions)
                locationAdapter.setList(searchList)
                binding.cardView.visibility = View.GONE
                binding.dividerView.visibility = View.VISIBLE
            }
        }
        )

        locationViewModel.locData.observe(this
        ) { response ->
            try {
                // Only the first geocode result is used. If results are empty or its lat or lng is
                // null, get(0) or !! throws, the catch logs it, and no map opens.
                val latLng = LatLng(
                    response?.results?.get(0)?.geometry?.location?.lat!!,
                    response.results?.get(0)?.geometry?.location?.lng!!
                )
                showOnMap(latLng, response?.results?.get(0)?.formatted_address)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        locationViewModel.throwableLiveDate.observe(
            this
        ) { throwable ->
            if (!TextUtils.isEmpty(throwable?.message)) {
                RequestFailureErrorCodes.checkCode(mContext as Activity, throwable)
                Log.e(TAG, "Error : ${throwable?.message}")
            } else
                Log.d(TAG, "No Error")
        }
    }

    /**
     * Checks location settings before permission. createLocationRequest returns isGPSEnable before
     * its async check finishes, so the first call usually returns false. The success listener then
     * calls getCurrentLocation, which comes back here, now sees true and asks for the permission.
     */
    private fun requestLocationPermission() {
        if (createLocationRequest()) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) !=
                PackageManager.PERMISSION_GRANTED
            )
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    LOCATION_REQUEST_CODE
                )
            else
                getCurrentLocation()
        }
    }

    /**
     * One-shot callback: the first update carrying a location is shown on the map, and updates are
     * then removed. An update with no location is skipped and tracking continues.
     */
    val locationCallBack: LocationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            super.onLocationResult(locationResult)
            val location = locationResult.lastLocation ?: return
            checkLocationAndShowOnMap(location)
            stopTrackingLocation()
        }
    }

    private fun checkLocationAndShowOnMap(location: Location) {
        // No address is passed, so showOnMap puts only the coordinates in its extras.
        showOnMap(LatLng(location.latitude, location.longitude))
    }


    /**
     * With permission, this tries the cached last location first and falls back to live updates
     * when that is null. Without permission, it goes through the settings check and permission
     * request instead.
     */
    @SuppressLint("MissingPermission")
    private fun getCurrentLocation() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) { //If permission to access the location is granted

            // isSuccessful reads the completion state of a task that was just created, not the
            // availability result itself.
            Log.i(TAG, "Is location available ${fusedLocationClient.locationAvailability.isSuccessful}")

            fusedLocationClient.lastLocation.addOnFailureListener { e: Exception ->
                Log.e(TAG, "LOCATION error : ${e.message} ")
            }.addOnSuccessListener { location: Location? ->
                // Got last known location. In some rare situations this can be null.
                try {
                    if (location != null)
                        checkLocationAndShowOnMap(location)
                    else
                        startTrackingLocation()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        } else { //If Permission is not granted, then request
            requestLocationPermission()
        }
    }

    /**
     * Two exits. When the entry came from the map, the point (and address, if any) is returned to
     * the caller and this screen finishes. Otherwise LocationMapActivity opens for MAP_REQUEST
     * with all the entry flags, so that screen can apply the same delivery/return rules. The
     * address extras are added only when the address is non-empty.
     */
    private fun showOnMap(latlng: LatLng?, display_address: String? = "") {
        try {
            latlng?.let {
                if (isFromMap) {
                    Intent().apply {
                        putExtra("latitude", it.latitude)
                        putExtra("longitude", it.longitude)
                        if (!TextUtils.isEmpty(display_address)) {
                            putExtra(
                                "format_display_address",
                                display_address
                            )
                            putExtra("address", display_address)
                        }
                        setResult(RESULT_OK, this)
                        finish()
                    }
                } else {
                    val intent =
                        (Intent(
                            this,
                            LocationMapActivity::class.java
                        ))
                    intent.putExtra("latitude", it.latitude)
                    intent.putExtra("longitude", it.longitude)
                    intent.putExtra(
                        "isDeliveryLocation",
                        isDeliveryLocation
                    )
                    intent.putExtra(
                        "isDeliveryLocationFromModification",
                        isDeliveryLocationFromModification
                    )
                    intent.putExtra(
                        "isPickUpLocationFromModification",
                        isPickUpLocationFromModification
                    )
                    intent.putExtra("BookingPos", myBookingPos)
                    intent.putExtra(
                        "entrance",
                        if (TextUtils.isEmpty(queryString)) "PDP" else "Summary"
                    )
                    intent.putExtra("isChauffeurDrive", isChauffeurDrive)
                    if (!TextUtils.isEmpty(display_address)) {
                        intent.putExtra("format_display_address", display_address)
                        intent.putExtra("address", display_address)
                    }
                    intent.putExtra("serviceCityId", bookingDetail?.serviceCityId)
                    startActivityForResult(intent, MAP_REQUEST)
                    Handler().postDelayed({ mapFlag = true }, 2000)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("MissingPermission")
    private fun startTrackingLocation() {
        // Returns silently without permission. Updates are delivered on the main looper to
        // locationCallBack, which stops them after the first fix.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        )
            return
        fusedLocationClient.requestLocationUpdates(
            getLocationRequest(),
            locationCallBack,
            Looper.getMainLooper()
        )
    }

    private fun stopTrackingLocation() {
        fusedLocationClient.removeLocationUpdates(locationCallBack)
    }

    override fun onDestroy() {
        // fusedLocationClient is lateinit and set in setValues, so the guard avoids an exception
        // if the screen is destroyed earlier. Removing the callback stops updates from reaching a
        // destroyed activity.
        if (::fusedLocationClient.isInitialized) {
            stopTrackingLocation()
        }
        super.onDestroy()
    }

    private fun getLocationRequest(): LocationRequest {
        // Asks for updates every 10 s, and accepts them as often as every 2 s.
        val request = LocationRequest.create().apply {
            this.setInterval(10000L)
            setFastestInterval(2000L)
            this.setPriority(100)
        }
        // Stored so that createLocationRequest can add this same request to the settings check.
        locationRequest = request

        return request
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only this screen's permission request is handled. A grant fetches the location and hides
        // the chip, while a denial or a cancelled request (empty arrays) changes nothing.
        if (requestCode == LOCATION_REQUEST_CODE) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getCurrentLocation()
                binding.chipLayout.visibility = View.GONE
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A confirmed map result is copied to this screen's own result: coordinates (0.0 when
        // missing), address and hubLocations. The matching success event is logged, and the screen
        // finishes.
        if (resultCode == RESULT_OK) {
            if (requestCode == MAP_REQUEST) {
                Intent().apply {
                    putExtra("latitude", data?.getDoubleExtra("latitude", 0.0))
                    putExtra("longitude", data?.getDoubleExtra("longitude", 0.0))
                    putExtra("address", data?.getStringExtra("address"))
                    putExtra("hubLocations", data?.getSerializableExtra("hubLocations") as? ArrayList<*>)
                    setResult(RESULT_OK, this)
                    if (isDeliveryLocation)
                        setAnalytics("Return_Location_optionsubmit")
                    else
                        setAnalytics("Return_Location_success")
                    finish()
                }
            }
        }
        // Checked separately from MAP_REQUEST. Accepting the location-settings dialog retries the
        // location fetch.
        if (requestCode == REQUEST_CHECK_SETTINGS && resultCode == Activity.RESULT_OK) {
            getCurrentLocation()
        }
    }

    /**
     * Chauffeur-drive events are sent with an empty bundle. Other events get login, city,
     * cached-address, pricing, lead-time, entrance, permission and type details. The pricing block
     * has its own try, so a missing car or plan drops only those values. A null start date throws
     * into the outer catch, and then the event is not sent at all.
     */
    private fun setAnalytics(
        event: String, memberTypeCount: Int? = null,
        error: String? = null
    ) {
        try {
            val bundle = Bundle()

            if (!isChauffeurDrive) {
                val carSelection = CarSelection
                val selectedCar = carSelection.selectedCar
                val isFuelSelected = carSelection.getIsFuelSelected()
                val pricePlanSelected = carSelection.pricingPlanSelected

                bundle.putString(
                    "IS_logged_in",
                    if (CommonData.getUserData(mActivity) != null && CommonData.getUserData(mActivity)?.data != null
                    ) "Yes" else "No"
                )
                bundle.putString(
                    "SearchID",
                    CommonData.getTappingId(mContext)
                )
                bundle.putString(
                    "City",
                    CityListData.selectedCity?.cityName
                )
                bundle.putInt(
                    "address_cached",
                    if (CommonData.getLastDeliverAddress(
                            mContext
                        ).toString() != null && CommonData.getLastDeliverAddress(
                            mContext
                        ).toString().isNotEmpty()
                    ) 1 else 0
                )
                try {
                    // The fare list depends on whether fuel is selected, and it is indexed by the
                    // selected pricing plan. For example, with fuel and plan 1, it reads
                    // pricingTypesFareWithFuel[1].bookingCharges.
                    bundle.putDouble("base_price", (if (isFuelSelected)
                        selectedCar!!.pricingTypesFareWithFuel[pricePlanSelected].bookingCharges
                    else selectedCar!!.pricingTypesFare[pricePlanSelected].bookingCharges
                    )!!.toDouble())
                    bundle.putString(
                        "car_model",
                        selectedCar.model
                    )
                    bundle.putDouble(
                        "security_deposit", if (isFuelSelected)
                            selectedCar.pricingTypesFareWithFuel?.get(pricePlanSelected)?.securityDeposit!!
                        else selectedCar.pricingTypesFare?.get(pricePlanSelected)?.securityDeposit!!
                    )
                    bundle.putDouble(
                        "total_price", if (isFuelSelected)
                            selectedCar.pricingTypesFareWithFuel?.get(pricePlanSelected)?.totalAmount!!
                        else selectedCar.pricingTypesFare?.get(pricePlanSelected)?.totalAmount!!
                    )

                } catch (e: Exception) {
                    e.printStackTrace()
                }
                bundle.putDouble(
                    "Lead_Time", DateOperations.getLeadTime(
                        StEtSelector.getStDate()!!.time
                    )
                )
                bundle.putInt(
                    "address_cached",
                    if (CommonData.getLastDeliverAddress(
                            mContext
                        ).toString() != null && CommonData.getLastDeliverAddress(
                            mContext
                        ).toString().isNotEmpty()
                    ) 1 else 0
                )
                bundle.putString(
                    "entrance",
                    if (TextUtils.isEmpty(queryString)) "PDP" else "Summary"
                )
                bundle.putInt(
                    "permissions",
                    if (ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) == PackageManager.PERMISSION_GRANTED
                    ) 1 else 0)
                // For this event, the error argument is sent as the address.
                if ("Location1_serviceable_error" == event) {
                    bundle.putString("address", error)
                    bundle.putString(
                        "SearchID",
                        CommonData.getTappingId(mContext)
                    )
                }
                // Only the two return-location success events, sent from onActivityResult, carry
                // the self-pickup experiment flag.
                if (event == "Return_Location_optionsubmit" || event == "Return_Location_success") {
                    bundle.putBoolean(
                        "SelfPickupExperiment",
                        selfPickupAB
                    )
                    bundle.putString(
                        "SearchID",
                        CommonData.getTappingId(mContext)
                    )
                }
                bundle.putString(
                    "type",
                    if (isDeliveryLocation) "delivery" else "return"
                )
            }
            AnalyticsController.getInstance(mActivity)
                .setAnalytics(event, bundle, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Lets the adapter log events through the same bundle logic. count fills memberTypeCount.
     */
    override fun setAnalyticsEvent(eventName: String, count: Int) {
        setAnalytics(eventName, count)
    }

    /**
     * Builds the location request and checks device settings against it. The result arrives later
     * through the task listeners. The return value is isGPSEnable as it stood before that result.
     */
    fun createLocationRequest(): Boolean {
        // Location manager of the device, which holds the location providers such as GPS or network
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager

        try {
            getLocationRequest()

            val builder = LocationSettingsRequest.Builder()
                .addLocationRequest(this.locationRequest!!)

            val task = LocationServices.getSettingsClient(this).checkLocationSettings(builder.build())

            // Acts only on the first change from false to true, so repeated successful checks do
            // not start another fetch.
            task.addOnSuccessListener { locationSettingsResponse ->
                val alreadyEnabled = isGPSEnable
                isGPSEnable = true
                if (!alreadyEnabled) getCurrentLocation()
            }
            // Only a resolvable failure resets the flag and opens the system dialog, whose answer
            // comes back to onActivityResult with REQUEST_CHECK_SETTINGS. Other failures leave
            // isGPSEnable unchanged.
            task.addOnFailureListener { e ->
                if (e is ResolvableApiException) {
                    isGPSEnable = false
                    try {
                        val resolvable = e as ResolvableApiException?
                        resolvable?.startResolutionForResult(this@SearchLocationActivity, REQUEST_CHECK_SETTINGS);
                    } catch (sendEx: IntentSender.SendIntentException) {

                    };
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return isGPSEnable
    }
}
