/*
 * Lets the user pick a delivery or return point on a Google map, checks it with the server, and
 * hands the chosen coordinates and address back to the caller as the activity result. setValues
 * creates the location client, geocoder and view model and asks for the map. onMapReady wires map
 * clicks and camera-idle events so the shared latitude and longitude fields follow the map centre,
 * and each idle event reverse-geocodes that point into the on-screen address. The current-location
 * path runs a settings check first, then the permission request, then a last-known fix or one live
 * update. The confirm button sends the point to the view model, whose serviceable answer either
 * finishes with RESULT_OK or opens a dialog to pick somewhere else.
 */
package com.fenlavik.modules.location.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.fenlavik.R.id as ResourceIds
import com.fenlavik.R.string as StringRes
import app.binding.FrameImageGridBinding
import com.clevertap.android.sdk.CleverTapAPI
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Task
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.fenlavik.core.base.BaseActivity
import com.fenlavik.core.factory.BaseViewModelFactory
import com.fenlavik.modules.calendar.model.StEtSelector
import com.fenlavik.modules.citySelection.model.CityListData
import com.fenlavik.modules.home.CarSelection
import com.fenlavik.modules.home.model.homeData.Coordinates
import com.fenlavik.modules.location.fragment.SelectDifferentLocationFragment
import com.fenlavik.modules.location.viewmodel.LocationViewModel
import com.fenlavik.modules.pdp.listener.DialogDismissListener
import com.fenlavik.modules.pdp.model.HubLocation
import com.fenlavik.modules.pdp.model.SelfPickupDiscountData
import com.fenlavik.preference.PreferenceManager
import com.fenlavik.retrofit.RestClient
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.DateOperations
import com.fenlavik.utils.RequestFailureErrorCodes
import java.util.Locale

class LocationMapActivity : BaseActivity(), OnMapReadyCallback , DialogDismissListener{

    val TAG = "LocationMapActivity"
    /**
     * Request code matched in onRequestPermissionsResult for the fine-location prompt.
     */
    private val LOCATION_REQUEST_CODE = 9889
    /**
     * Request code passed to startResolutionForResult when location settings need the user's
     * change; onActivityResult compares against it and, on RESULT_OK, restarts the
     * current-location flow.
     */
    var REQUEST_CHECK_SETTINGS = 0
        private set

    private lateinit var binding: FrameImageGridBinding
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private lateinit var geocoder: Geocoder
    private lateinit var locationViewModel: LocationViewModel
    /**
     * Current selection, shared by every path. setMapLocation treats 0.0 on either axis as no
     * position, so the camera stays put until a real value arrives. Read from intent extras, then
     * overwritten by map clicks, camera idle, the last-known fix, autocomplete and search results.
     */
    private var latitude: Double=0.0
    private var longitude: Double=0.0
    /**
     * Last reverse-geocoded text. showSelectedLocation checks whether it is empty to decide if
     * freshly geocoded text should also replace formatDisplayAddress.
     */
    private var address: String? = null
    /**
     * Text shown to the user and returned as "address"; setActivityResult returns RESULT_CANCELED
     * when it is empty.
     */
    private var formatDisplayAddress: String? = null
    private var isDeliveryLocation: Boolean = false
    private var entrance: String? = null
    private var googleMap: GoogleMap? = null
    private var locationRequest: LocationRequest? = null
    private var isChauffeurDrive: Boolean= false
    private var selfPickupAvailable = false
    private var selfPickupAB = false
    private var selfPickupDiscountData: SelfPickupDiscountData? = null
    /**
     * Set only after a successful settings check; once true, createLocationRequest skips the check
     * and returns true straight away.
     */
    private var isGPSEnable: Boolean = false
    private var serviceCityId: String? = null
    /**
     * When either modification flag is set, the confirm click uses the intent's serviceCityId and
     * drops the tapping id, car, price type and self-pickup test flag.
     */
    private var isDeliveryLocationFromModification = false
    private var isPickUpLocationFromModification = false
    private var isLocationServiceable = false
    /**
     * Filled only from a serviceable answer when the self-pickup test flag is on and the selected
     * car offers self pickup; otherwise it is returned empty.
     */
    private var hubLocations: List<HubLocation> = emptyList()
    private var previousHubLocations: List<HubLocation> = emptyList()
    private lateinit var selectDifferentLocationFragment: SelectDifferentLocationFragment

    companion object {
        /**
         * Request code for the Places autocomplete overlay, distinct from the settings code and
         * SEARCH_REQUEST so onActivityResult can tell the results apart.
         */
        val AUTOCOMPLETE_REQUEST_CODE = 1
    }

    // Checks whether the point lies within the city's min-max lat-lng bounds
    private fun checkCoordinates(citySelected: Coordinates?, latLng: LatLng?): Boolean {
        // Returns false only when no city is given or the point falls outside the box. A missing
        // point, a null or zero min latitude, or a zero max latitude skips the check and returns
        // true, and any exception, such as a null longitude bound hitting !!, also yields true.
        // Example: bounds 12.8–13.2 lat and 77.4–77.8 lng with point (13.0, 77.9) pass the
        // latitude test, fail the longitude test and return false.
        return try {
            val cityMinLat = citySelected?.min_lat
            val cityMaxLat = citySelected?.max_lat
            val cityMinLng = citySelected?.min_lng
            val cityMaxLng = citySelected?.max_lng

            val latGps = latLng?.latitude
            val lngGps = latLng?.longitude

            if (citySelected != null) {
                if (cityMinLat != null && cityMinLat != 0.0 && cityMaxLat != 0.0 && latGps != null && lngGps != null) {
                    if (latGps >= cityMinLat && latGps <= cityMaxLat!!) {
                        if (lngGps >= cityMinLng!! && lngGps <= cityMaxLng!!) {
                            Log.e(TAG, "true : within range")
                            return true
                        }
                    }
                    Log.e(TAG, "false : within range")
                    false
                } else {
                    Log.e(TAG, "no city found, no check on min max lat")
                    true
                }
            } else {
                Log.e(TAG, "here")
                false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(TAG, "code didnt worked ERROR: " + e.message)
            true
        }
    }

    /**
     * Reverse-geocodes the current fields to at most one result and joins its address lines from
     * index 0 to the max index, each followed by a newline; an address with no lines gives an
     * empty range and an empty string. A null list also gives an empty string. An empty list makes
     * addresses[0] throw, and that or any geocoder failure is caught, so the caller gets an empty
     * string too.
     */
    private fun getCompleteAddressString(): String {
        var strAdd = ""
        try {
            val addresses = geocoder.getFromLocation(latitude,
                longitude, 1)
            if (addresses != null) {
                val returnedAddress = addresses[0]
                val strReturnedAddress = StringBuilder("")
                for (i in 0..returnedAddress!!.getMaxAddressLineIndex()) {
                    strReturnedAddress.append(returnedAddress.getAddressLine(i)).append(
                        "\n")
                }
                strAdd = strReturnedAddress.toString()
                return strAdd
            } else {
                return strAdd
            }
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
        return strAdd
    }

    /**
     * Builds a high-accuracy request with a 10 s interval and a 2 s fastest interval for the live
     * tracking in startTrackingLocation, and keeps it in locationRequest.
     */
    private fun getLocationRequest(): LocationRequest {
        val request = LocationRequest.create()
        request.setInterval(10 * 1000.toLong())
        request.setFastestInterval(2 * 1000.toLong())
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)

        locationRequest = request
        return request
    }

    /**
     * Runs only once the map exists. The blue dot is enabled only with fine permission and its
     * built-in button is hidden; the bottomImage view's click is what starts the current-location
     * flow.
     */
    private fun mapReady() {
        if (googleMap != null) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                googleMap?.uiSettings?.setMyLocationButtonEnabled(false)
                googleMap?.setMyLocationEnabled(true)
            }
            setMapLocation(latitude, longitude)
            // A tap stores the tapped point and recentres on it; the resulting camera-idle event
            // then reverse-geocodes it.
            googleMap?.setOnMapClickListener { lng ->
                latitude = lng.latitude
                longitude = lng.longitude
                setMapLocation(latitude, longitude)
            }

            // Without this listener, panning the map would update neither the fields nor the shown
            // address.
            onCameraIdleListener()
        }

    }

    /**
     * Reads the launch extras into the fields. A non-empty format_display_address is shown as is;
     * otherwise the start point is reverse-geocoded. Depends on binding already being inflated.
     * The closing setMapLocation does nothing while googleMap is still null, and mapReady moves
     * the camera again once the map arrives.
     */
    override fun getIntentValues() {
        super.getIntentValues()
        latitude = intent.getDoubleExtra("latitude", 0.0)
        longitude = intent.getDoubleExtra("longitude", 0.0)
        isDeliveryLocation = intent.getBooleanExtra("isDeliveryLocation", false)
        entrance = intent.getStringExtra("entrance")
        isChauffeurDrive = intent.getBooleanExtra("isChauffeurDrive",false)
        isDeliveryLocationFromModification = intent.getBooleanExtra("isDeliveryLocationFromModification", false)
        isPickUpLocationFromModification = intent.getBooleanExtra("isPickUpLocationFromModification", false)
        serviceCityId = intent.getStringExtra("serviceCityId")

        try {
            formatDisplayAddress=intent.getStringExtra("format_display_address")
            if(!TextUtils.isEmpty(formatDisplayAddress)){
                binding.statusView.detailText.text=formatDisplayAddress
            }else{
                showSelectedLocation()
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        setAnalytics("Location_map_load")
        setMapLocation(latitude, longitude)
    }

    /**
     * Each time the camera stops, the fields take the camera target and the address is refreshed.
     * So after any pan, tap or recentre, the confirm button sends the point under the map centre.
     */
    private fun onCameraIdleListener() {
        googleMap?.setOnCameraIdleListener {
            val camera = googleMap?.cameraPosition
            val latLngData = camera?.target

            latitude = latLngData!!.latitude
            longitude = latLngData.longitude

            showSelectedLocation()
        }
    }

    /**
     * Starts the Places overlay. It initialises the SDK once with the key from CommonData,
     * restricts results to "IN" and asks only for id, name and coordinates. The pick arrives in
     * onActivityResult under AUTOCOMPLETE_REQUEST_CODE; any launch failure is only printed.
     */
    private fun openAutoSearchLocation(){
      try {
          // Initialize the SDK
          if (!Places.isInitialized()) {
              Places.initialize(this, CommonData.getGPlaceKey())
          }
          // Set the fields to specify which types of place data to
          // return after the user has made a selection.
          val fields = listOf(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG)

          // Start the autocomplete intent.
          val intent = Autocomplete.IntentBuilder(
                  AutocompleteActivityMode.OVERLAY, fields).setCountry("IN").build(this)
          startActivityForResult(intent, AUTOCOMPLETE_REQUEST_CODE)
      } catch (e: Exception) {
          e.printStackTrace()
      }
    }

    /**
     * Returns at once while the settings check is unresolved. createLocationRequest answers
     * asynchronously, and its success path calls setFusedLocation, which comes back here. Once the
     * check has passed, it prompts for fine location if missing and calls mapReady either way, so
     * the blue dot appears when the permission already exists.
     */
    private fun requestLocationPermission() {
        // check if gps is enabled or not and then request user to enable it
        if (!createLocationRequest()) {
            return
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), LOCATION_REQUEST_CODE)
        }
        try {
            mapReady()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Builds the result for the caller. With a non-empty display address, RESULT_OK carries
     * latitude, longitude, address and hubLocations copied into an ArrayList; otherwise the result
     * is RESULT_CANCELED. The activity finishes in both cases, so this must be the last step.
     */
    private fun setActivityResult(){
        if(!TextUtils.isEmpty(formatDisplayAddress)){
            if(isChauffeurDrive){
                setAnalytics("chauffeur_location_submit")
            }
            else{
                setAnalytics("Confirm_Location_Map_Screen")
            }
            val intent = Intent()
            intent.putExtra("latitude", latitude)
            intent.putExtra("longitude", longitude)
            intent.putExtra("address",formatDisplayAddress)
            intent.putExtra("hubLocations", ArrayList(hubLocations))
            setResult(RESULT_OK,intent)
        }else{
            setResult(RESULT_CANCELED)
        }
        finish()
    }

    /**
     * Fires the named event with a Bundle of booking details; for chauffeur drives the Bundle
     * stays empty. Otherwise the fare fields use the fuel or non-fuel pricing list at
     * pricingPlanSelected, and a missing car, plan or StEtSelector.stDate hits !! and jumps to the
     * outer catch, so no event fires at all. The load events add entrance, and Location1_Load adds
     * SearchID. The serviceable-error, change-address and confirm events add the shown address and
     * SearchID. Duration and permissions sit in their own try, so a failure there still lets the
     * event fire.
     */
    private fun setAnalytics(search_source: String) {
        try {

            val propertyHashMap = Bundle()
            if (!isChauffeurDrive) {
                val selectedCar = CarSelection.selectedCar
                val isLoggedin = if(CommonData.getUserData(mActivity)?.data != null) "Yes" else "No"

                val selectedFuel = CarSelection.isFuelSelected
                val currentPriceIndex = CarSelection.pricingPlanSelected

                propertyHashMap.putString("IS_logged_in", isLoggedin)
                propertyHashMap.putString("City", CityListData.selectedCity?.cityName)
                propertyHashMap.putInt("address_cached", if (CommonData.getLastDeliverAddress(mContext).toString() != null && CommonData.getLastDeliverAddress(mContext).toString().length > 0) 1 else 0)
                propertyHashMap.putDouble("base_price", (if (selectedFuel) selectedCar?.pricingTypesFareWithFuel?.get(currentPriceIndex)?.bookingCharges!! else selectedCar?.pricingTypesFare?.get(currentPriceIndex)?.bookingCharges!!).toDouble())
                propertyHashMap.putDouble("total_price", if (selectedFuel) selectedCar?.pricingTypesFareWithFuel?.get(currentPriceIndex)?.totalAmount!! else selectedCar?.pricingTypesFare?.get(currentPriceIndex)?.totalAmount!!)
                propertyHashMap.putDouble("security_deposit", if (selectedFuel) selectedCar?.pricingTypesFareWithFuel?.get(currentPriceIndex)?.securityDeposit!! else selectedCar?.pricingTypesFare?.get(currentPriceIndex)?.securityDeposit!!)
                propertyHashMap.putString("car_model", selectedCar?.model)
                propertyHashMap.putDouble("Lead_Time", DateOperations.getLeadTime(StEtSelector.stDate!!.time))
                propertyHashMap.putInt("address_cached", if (CommonData.getLastDeliverAddress(mContext).toString() != null && CommonData.getLastDeliverAddress(mContext).toString().length > 0) 1 else 0)
                if (search_source.equals("Location1_Load") || search_source.equals("Location_map_load")) {
                    propertyHashMap.putString("entrance", entrance)
                }
                if (search_source.equals("Location1_Load")) {
                    propertyHashMap.putString("SearchID", CommonData.getTappingId(mContext))
                }
                if (search_source.equals("Location1_serviceable_error") || search_source.equals("Change_Address_Map_screen") || search_source.equals("Confirm_Location_Map_Screen")) {
                    propertyHashMap.putString("address", binding.statusView.detailText.text?.toString())
                    propertyHashMap.putString("SearchID", CommonData.getTappingId(mContext))
                }

                if (search_source.equals("Location1_serviceable_error")) {
                    propertyHashMap.putString("SearchID", CommonData.getTappingId(mContext))
                }
                propertyHashMap.putString("type", if (isDeliveryLocation) "delivery" else "return")
                try {
                    propertyHashMap.putDouble("Duration", DateOperations.getDiffInStEt(CommonData.getStDate(mContext).toLong(), CommonData.getEtDate(mContext).toLong()))
                    propertyHashMap.putInt("permissions", if (ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) 1 else 0)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            fireEvents(search_source,propertyHashMap)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    @SuppressLint("MissingPermission")
    private fun setFusedLocation() {
        // Uses the last known fix when there is one, storing it in the fields and recentring; a
        // null fix starts live tracking instead. Without permission, the request flow starts,
        // which goes back through the settings check.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            val locationTask = fusedLocationClient.lastLocation
            locationTask.addOnSuccessListener {  location: Location? ->

                try {
                    Log.i(TAG, "LAST LOCATION: $location, latitude: ${location?.latitude},  longitude: ${location?.longitude}")
                    if (location != null) {
                        latitude = location.latitude
                        longitude = location.longitude
                        setMapLocation(latitude, longitude)
                    } else {
                        startTrackingLocation()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            requestLocationPermission()
        }
    }

    /**
     * The parameters shadow the fields, so this only moves the camera; the fields change later
     * through the camera-idle listener. Does nothing while the map is not ready or when either
     * coordinate is exactly 0.0, so an unset start point leaves the camera where it is. Errors are
     * only logged.
     */
    private fun setMapLocation(latitude: Double, longitude: Double) {
        try {
            if (googleMap != null) {
                if (latitude != 0.0 && longitude != 0.0) {
                    val latLng = LatLng(latitude, longitude)
                    Log.i(TAG, "Map set loc latitude: $latitude,  longitude: $longitude")

                    val cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 15f)
                    googleMap!!.moveCamera(cameraUpdate)

                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Location Map ERROR : " + e.message + " ")
        }
    }

    /**
     * Both current-location entry points pass through here. The fix is read directly only when the
     * settings check has already succeeded; otherwise the pending check's success listener reads
     * it.
     */
    private fun setOnCurrentLocation() {
        if (createLocationRequest()) {
            setFusedLocation()
        }
    }
    /**
     * One-shot receiver for startTrackingLocation: the first non-null fix recentres the map and
     * removes the updates, so tracking stops moving the camera after that.
     */
    val locationCallBack = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            super.onLocationResult(locationResult)
            val location = locationResult.lastLocation

            if (location != null) {
                setMapLocation(location.latitude, location.longitude)
                stopTrackingLocation()
            }
        }
    }
    /**
     * Request code for SearchLocationActivity, launched from the footer text when entrance is
     * "Summary".
     */
    private val SEARCH_REQUEST = 4569
    /**
     * Shown when the server says the point is not serviceable. Hides the footer and shows a
     * non-cancelable dialog that reports back through dialogDismiss, which restores the footer.
     */
    private fun showAlertDifferentLocation() {
        setAnalytics("Location1_serviceable_error")
        binding.footerPanel.visibility = View.GONE
        selectDifferentLocationFragment = SelectDifferentLocationFragment.newInstance(this@LocationMapActivity)
        selectDifferentLocationFragment.show(supportFragmentManager, "")
        selectDifferentLocationFragment.isCancelable=false
    }

    /**
     * Posted to a Handler on the calling thread, so it runs after the current callback. When
     * address is already set, the new geocoded text replaces both address and the shown text; when
     * address is empty or null, only address is filled and the existing display text stays.
     * Example: after a search result sets address to "" and the display to its own text, the next
     * idle keeps that text, and only a later idle replaces it with geocoded lines.
     */
    private fun showSelectedLocation() {
        Handler().post {
            if (!TextUtils.isEmpty(address)) {
                formatDisplayAddress = getCompleteAddressString()
                address = formatDisplayAddress

            } else {
                address = getCompleteAddressString()
            }
            binding.statusView.detailText.text = formatDisplayAddress
        }
    }


    @SuppressLint("MissingPermission")
    private fun startTrackingLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        val locationRequest = getLocationRequest()
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallBack, Looper.getMainLooper())
    }

    private fun stopTrackingLocation() {
        fusedLocationClient.removeLocationUpdates(locationCallBack)
    }

    /**
     * The client is created in setValues; the check avoids touching an uninitialised lateinit if
     * the activity is destroyed before then.
     */
    override fun onDestroy() {
        if (::fusedLocationClient.isInitialized) {
            stopTrackingLocation()
        }
        super.onDestroy()
    }

    /**
     * Returns the current flag, not the outcome of this call. The settings check is asynchronous,
     * so the first call returns false and success later sets the flag and reads the location. Each
     * call while the flag is false starts another check. A resolvable failure opens the system
     * dialog under REQUEST_CHECK_SETTINGS; other failures, or a failed dialog launch, stop the
     * flow without a message.
     */
    fun createLocationRequest(): Boolean {
        if (!isGPSEnable) {
            val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val locationRequest = LocationRequest.create().apply {
                setInterval(10000)
                setFastestInterval(5000)
                setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            }

            val builder = LocationSettingsRequest.Builder()
            builder.addLocationRequest(locationRequest)

            val client: SettingsClient = LocationServices.getSettingsClient(this)
            val task: Task<LocationSettingsResponse> = client.checkLocationSettings(builder.build())

            task.addOnSuccessListener {
                isGPSEnable = true
                setFusedLocation()
            }
            task.addOnFailureListener { e ->
                if (e is ResolvableApiException) {
                    isGPSEnable = false
                    try {
                        e.startResolutionForResult(this@LocationMapActivity, REQUEST_CHECK_SETTINGS)
                    } catch (sendEx: IntentSender.SendIntentException) {
                    }
                }
            }

        }
        return isGPSEnable
    }

    /**
     * Called when the not-serviceable dialog closes. The footer comes back and the current point
     * stays, so the user can move the map and confirm again.
     */
    override fun dialogDismiss() {
        Log.i(TAG, "Select Lat: $latitude, Lng: $longitude, Address: $address")
        binding.footerPanel.visibility = View.VISIBLE
    }

    /**
     * Handles three request codes independently. For an autocomplete pick, the place's coordinates
     * go into the fields and the camera moves; the later idle event refreshes the address.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK && requestCode == AUTOCOMPLETE_REQUEST_CODE) {
            val place = Autocomplete.getPlaceFromIntent(data!!)
            Log.i(TAG, "ID : " + place.id + ", Name : " + place.name)
            Log.i(TAG, "LatLng : " + place.latLng + ", latitude : " + place.latLng?.latitude + ", longitude : " + place.latLng?.longitude)

            latitude = place.latLng?.latitude!!
            longitude = place.latLng?.longitude!!
            setMapLocation(latitude, longitude)
        }

        // If the settings dialog is accepted, the current-location flow restarts; if declined,
        // isGPSEnable stays false.
        if (requestCode == REQUEST_CHECK_SETTINGS) {
            if (Activity.RESULT_OK == resultCode) {
                setOnCurrentLocation()
            }
        }
        // Takes the search result's coordinates and display text and clears address, so the next
        // camera-idle keeps the returned text instead of overwriting it with geocoder output.
        if(resultCode==RESULT_OK && requestCode==SEARCH_REQUEST){
            latitude=data?.getDoubleExtra("latitude",0.0)!!
            longitude=data?.getDoubleExtra("longitude",0.0)!!
            formatDisplayAddress=data?.getStringExtra("format_display_address")
            address = ""
            setMapLocation(latitude, longitude)
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            //Search Loc OnClick
            ResourceIds.rightImage -> {
                openAutoSearchLocation()
            }
            // Only starts the serviceable check; the activity result is set later by the
            // serviceableLocationData observer. Modification flows send the intent's city id with
            // no tapping id, car or price type, and turn off the self-pickup test; chauffeur
            // drives also send no car or price type.
            ResourceIds.actionButton -> {
                val serviceCityId=if(isDeliveryLocationFromModification || isPickUpLocationFromModification) serviceCityId else CityListData.selectedCity?._id
                val isSelfPickupAB=if(isDeliveryLocationFromModification || isPickUpLocationFromModification)false else selfPickupAB
                val tappingId=if(isDeliveryLocationFromModification || isPickUpLocationFromModification)null else CommonData.getTappingId(mContext)
                val carId=if(isDeliveryLocationFromModification || isPickUpLocationFromModification || isChauffeurDrive)null else CarSelection.selectedCar?._id!!
                val priceType=if(isDeliveryLocationFromModification || isPickUpLocationFromModification || isChauffeurDrive)null else if (CarSelection.isFuelSelected) CarSelection.selectedCar!!.pricingTypesFareWithFuel!![CarSelection.pricingPlanSelected!!].pricingType!! else CarSelection.selectedCar!!.pricingTypesFare!![CarSelection.pricingPlanSelected!!].pricingType!!
                locationViewModel.checkServiceableLocation(latitude, longitude,null,
                serviceCityId?:null,false,isSelfPickupAB,tappingId,carId,priceType)
                // For delivery points, the stored delivery selection state is cleared and the
                // point is sent to CleverTap right away, before the serviceable answer arrives.
                if(isDeliveryLocation){
                    PreferenceManager.getInstance(this).clearDeliverySelectionState()
                    val cleverTapDefaultInstance = CleverTapAPI.getDefaultInstance(applicationContext)
                    val location = Location("gps")
                    location.setLatitude(latitude)
                    location.setLongitude(longitude)
                    cleverTapDefaultInstance?.setLocation(location)
                }
            }
            // Change address: from the summary screen it opens SearchLocationActivity under
            // SEARCH_REQUEST. From anywhere else it just finishes without setting a result, so the
            // caller gets RESULT_CANCELED.
            ResourceIds.footerText -> {
                setAnalytics("Change_Address_Map_screen")
                if (entrance.equals("Summary")) {
                    startActivityForResult(
                            Intent(
                                    this,
                                    SearchLocationActivity::class.java
                            )
                                    .putExtra("isDeliveryLocation", isDeliveryLocation)
                                    .putExtra("searchAddress", formatDisplayAddress)
                                    .putExtra("isFromMap",true), SEARCH_REQUEST)
                }
                else{
                    finish()
                }
            }
            ResourceIds.bottomImage->{
                setOnCurrentLocation()
            }
            ResourceIds.topImage->{
                onBackPressedHandler()
            }
        }
    }

    /**
     * The map arrives asynchronously from getMapAsync in setValues; until then every camera call
     * is a no-op.
     */
    override fun onMapReady(gMap: GoogleMap) {
        googleMap = gMap
        mapReady()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // On grant, re-runs the permission path, which now passes the settings check and calls
        // mapReady to show the blue dot, then reads the current location. A denial does nothing.
        if (requestCode == LOCATION_REQUEST_CODE) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestLocationPermission()
                setOnCurrentLocation()
            }
        }
    }

    /**
     * Lists the five views whose ids onClick handles.
     */
    override fun registerClickListener(): Array<View?> {
        val imgCurrentLocation = binding.bottomImage
        val btnConfirmLocation = binding.statusView.actionButton
        val imgSearchLoc = binding.rightImage
        val imgBack = binding.topImage
        val backText = binding.statusView.footerText

        return arrayOf(imgCurrentLocation, btnConfirmLocation, imgSearchLoc,imgBack,backText)
    }

    override fun setLayoutResource(): View {
        binding = FrameImageGridBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setToolbarId(): View? {
        return null
    }

    /**
     * Order matters here: the location client and geocoder must exist before any location or
     * geocoding path runs, and the view model must be built before observeViewModel subscribes to
     * it. The title depends on isDeliveryLocation.
     */
    override fun setValues() {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        geocoder = Geocoder(this, Locale.getDefault())

        val mapFragment = supportFragmentManager.findFragmentById(ResourceIds.map) as SupportMapFragment
        mapFragment.getMapAsync(this)

        isDeliveryLocation = intent?.getBooleanExtra("isDeliveryLocation", false)!!
        if (isDeliveryLocation) {
            binding.statusView.labelText.text = getString(StringRes.delivery_screen_ttl)
        } else {
            binding.statusView.labelText.text = getString(StringRes.return_screen_ttl)
        }
        val placeSearchResult = RestClient.getPlaceSearchResult()!!
        val factory = BaseViewModelFactory(placeSearchResult)
        locationViewModel = ViewModelProvider(this, factory)[LocationViewModel::class.java]
        // Self-pickup test flag, read once. It gates storing hub locations in the observer and is
        // sent with the serviceable check.
        selfPickupAB=CommonData.getAbExp(mContext)
        observeViewModel()

    }

    private fun observeViewModel() {
        // The observer is empty, so the loading state has no visible effect on this screen.
        locationViewModel.isLoading.observe(this) {
        }
        // A serviceable answer finishes the activity through setActivityResult. Self-pickup data
        // is stored and persisted only when the test flag is on and the selected car offers self
        // pickup. An unserviceable answer opens the select-different-location dialog and leaves
        // the activity open.
        locationViewModel.serviceableLocationData.observe(this
        ) { serviceableData ->
            isLocationServiceable = serviceableData.isServiceable
            if (isLocationServiceable){
                val selectedCar = CarSelection.selectedCar
                if(selfPickupAB && selectedCar != null){
                    if (selectedCar.isSelfPickupAvailable!!) {
                        hubLocations = serviceableData.hubLocations ?: emptyList()
                        selfPickupDiscountData = serviceableData.selfPickupDiscountData
                        selfPickupAvailable = serviceableData.selfPickupAvailable!!
                        CommonData.saveSelfPickupDiscountData(this@LocationMapActivity, selfPickupDiscountData)
                        CommonData.saveSelfPickupAvailable(this@LocationMapActivity, selfPickupAvailable)
                    }
                }
                setActivityResult()
            }
            else
                showAlertDifferentLocation()


        }
        // Errors with a message go to RequestFailureErrorCodes.checkCode for handling; errors
        // without one are only logged.
        locationViewModel.throwableLiveDate.observe(this
        ) { data ->
            if (!TextUtils.isEmpty(data?.message)) {
                RequestFailureErrorCodes.checkCode(mContext as Activity?, data)
                Log.e(TAG, "Error : " + data?.message)
            } else
                Log.d(TAG, "No Error")
        }
    }
}
