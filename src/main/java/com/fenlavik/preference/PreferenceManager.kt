/*
 * Persists the app's settings, flags, A/B experiment values and cached model objects in two
 * Android SharedPreferences files, reached through one shared instance from getInstance. Every
 * setter opens an editor, writes one or a few keys and calls apply, so the in-memory value changes
 * at once and the disk write happens in the background. Getters read back with a fixed default per
 * key. Model objects such as users, bookings, cities and car data are turned into JSON by
 * saveObject and read back by getObject, both through Gson. clearUserPreference wipes every key in
 * the user file together, while keys in the app file outlive it, so the file a setter uses decides
 * whether its value survives that clear.
 */
package com.fenlavik.preference

import android.content.Context
import android.content.SharedPreferences
import app.search.RecentSearch
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.fenlavik.core.model.userdata.UserData
import com.fenlavik.modules.home.model.availableCars.ATypeData
import com.fenlavik.modules.home.model.availableCars.CarModel
import com.fenlavik.modules.home.model.availableCars.PeakSeason
import com.fenlavik.modules.home.model.bookings.MyAllBookings
import com.fenlavik.modules.home.model.homeData.Cities
import com.fenlavik.modules.pdp.activity.DeliveryType
import com.fenlavik.modules.pdp.model.DeliverySelectionState
import com.fenlavik.modules.pdp.model.HubLocation
import com.fenlavik.utils.CommonUtils

/**
 * The context is used only to open the two files in MODE_PRIVATE and is not kept as a field.
 * getSharedPreferences returns the same underlying object for the same name within a process, so
 * even separate instances would share data.
 */
class PreferenceManager(mContext: Context) {

    /**
     * Holds device-level and app-state keys: first open, security key, device token, search and
     * session ids, experiment names, city and hub caches, delivery choices and the skip counter.
     * Within this class, single keys here are removed only by clearDeliverySelectionState.
     */
    private var mAppSharedPreferences: SharedPreferences? =
        mContext.getSharedPreferences("com_fenlavik_preference", Context.MODE_PRIVATE)

    /**
     * Holds account-level keys: login flag, wallet access token, user data, bookings, device id,
     * install referrer and popup-shown flags. clearUserPreference empties this whole file at once.
     */
    private var mUserSharedPreference: SharedPreferences? =
        mContext.getSharedPreferences("com_fenlavik_user_preference", Context.MODE_PRIVATE)


    /**
     * Gives callers the raw app file for keys this class has no method for. Such writes share one
     * key space with the methods below, so a reused name would overwrite their values.
     */
    fun getAppSharedPreferenceInstance(): SharedPreferences? {
        return mAppSharedPreferences
    }

    /**
     * Gives callers the raw user file. Any key a caller adds here is also removed by
     * clearUserPreference.
     */
    fun getUserSharedPreferenceInstance(): SharedPreferences? {
        return mUserSharedPreference
    }

    companion object PreferenceInstance {

        private var preferenceManagerInstance: PreferenceManager? = null

        /**
         * Builds the shared instance on the first call only. Later calls return that same object
         * and ignore their context argument.
         */
        fun getInstance(mContext: Context): PreferenceManager {

            if (preferenceManagerInstance == null) {
                preferenceManagerInstance = PreferenceManager(mContext)
            }
            // The cast only narrows the nullable field to the non-null return type, since the
            // branch above has just set it.
            return preferenceManagerInstance as PreferenceManager
        }
    }

    fun setLoggedIn(value: Boolean) {
        val edit = this.mUserSharedPreference?.edit()
        edit?.putBoolean("is_logged_in", value)
        edit?.apply()
    }

    /**
     * On an Android editor, putString with null acts like remove. Passing null therefore deletes
     * the token, and getPaytmWalleAccessToken then returns null.
     */
    fun setPaytmWalleAccessToken(accessToken : String?) {
        val edit = this.mUserSharedPreference?.edit()
        edit?.putString("paytmAccessToken", accessToken)
        edit?.apply()
    }

    fun saveActiveSubscriptionBookingShown(value: Boolean) {
        val edit = this.mUserSharedPreference?.edit()
        edit?.putBoolean("active_subscription_booking", value)
        edit?.apply()
    }

    /**
     * Writes the four parts of a delivery choice as separate keys in one apply, so readers see
     * them change together. A null type removes the type key, because putString with null acts
     * like remove. A null location is written by Gson as the text null, which reads back as null.
     */
    fun saveDeliverySelectionState(type: DeliveryType?, location: HubLocation?, returnLocation: HubLocation?, isDifferentReturnLocation: Boolean) {
        val edit = this.mAppSharedPreferences?.edit()
        edit?.let {
            it.putString("selected_delivery_type", type?.name)
            val gson = Gson()
            it.putString("selected_pickup_address", gson.toJson(location))
            it.putString("selected_return_address", gson.toJson(returnLocation))
            it.putBoolean("is_different_return_location", isDifferentReturnLocation)
            it.apply()
        }
    }

    /**
     * Rebuilds the saved delivery choice, turning each unreadable part into null on its own, so a
     * bad pickup value does not lose the return value. With nothing saved, it returns a state of
     * null, null, null and false.
     */
    fun getDeliverySelectionState(): DeliverySelectionState {
        val shared = this.mAppSharedPreferences
        val gson = Gson()
        val type = shared?.getString("selected_delivery_type", null)?.let {
            try {
                // valueOf throws for a name that matches no DeliveryType constant, and the catch
                // maps that case to null.
                DeliveryType.valueOf(it)
            } catch (e: Exception) {
                null
            }
        }
        
        val pickup = try {
            // Gson returns null for a null string, so an unset key gives null without reaching the
            // catch. Malformed JSON goes to the catch instead.
            gson.fromJson(shared?.getString("selected_pickup_address", null), HubLocation::class.java)
        } catch (e: Exception) {
            null
        }
        
        val returnLoc = try {
            gson.fromJson(shared?.getString("selected_return_address", null), HubLocation::class.java)
        } catch (e: Exception) {
            null
        }

        val isDifferent = shared?.getBoolean("is_different_return_location", false) ?: false

        return DeliverySelectionState(type, pickup, returnLoc, isDifferent)
    }

    /**
     * Removes exactly the four keys written by saveDeliverySelectionState. Afterwards
     * getDeliverySelectionState yields all nulls and false.
     */
    fun clearDeliverySelectionState() {
        val edit = this.mAppSharedPreferences?.edit()
        edit?.let {
            it.remove("selected_delivery_type")
            it.remove("selected_pickup_address")
            it.remove("selected_return_address")
            it.remove("is_different_return_location")
            it.apply()
        }
    }

    /**
     * Empties only the user file. App-file keys such as the device token, selected cities and
     * per-user profile event flags remain.
     */
    fun clearUserPreference() {
        val edit = this.mUserSharedPreference?.edit()
        edit?.clear()?.apply()
    }

    fun getPaytmWalleAccessToken(): String? {
        return this.mUserSharedPreference?.getString("paytmAccessToken", null)
    }

    fun isLoggedIn(): Boolean? {
        // An unset key reads as false. The result is null only if the file reference is null.
        return this.mUserSharedPreference?.getBoolean("is_logged_in", false)
    }

    fun isSecurityKeyEnable(): Boolean? {
        return this.mAppSharedPreferences?.getBoolean("security_key_status", false)
    }

    fun setSecurityKeyEnable(value: Boolean) {
        val edit = this.mAppSharedPreferences?.edit()
        edit?.putBoolean("security_key_status", value)
        edit?.apply()
    }

    fun isFeedBackAsked(): Boolean? {
        return this.mUserSharedPreference?.getBoolean("feedback_asked", false)
    }

    fun isAppUpdateDialogShow(): Boolean? {
        return this.mUserSharedPreference?.getBoolean("update_popup_shown", false)
    }

    fun saveAppUpdateDialogShow(value: Boolean) {
        val edit = this.mUserSharedPreference?.edit()
        edit?.putBoolean("update_popup_shown", value)
        edit?.apply()
    }

    fun isActiveSubscriptionBookingShown(): Boolean? {
        return this.mUserSharedPreference?.getBoolean("active_subscription_booking", false)
    }


    fun saveFeedBackAsked(value: Boolean) {
        val edit = this.mUserSharedPreference?.edit()
        edit?.putBoolean("feedback_asked", value)
        edit?.apply()
    }

    fun isFirstOpen(): Boolean? {
        // The default is true, so a fresh install reads as a first open. The elvis gives false
        // only when the file reference is null, which is the opposite of the unset default.
        return this.mAppSharedPreferences?.getBoolean("is_first_open", true) ?: false
    }

    fun setIsFirstOpen(value: Boolean) {
        val edit = this.mAppSharedPreferences?.edit()
        edit?.putBoolean("is_first_open", value)
        edit?.apply()
    }

    fun isPerformer(): Boolean? {
        // Prints the stored flag to standard output on every read, then reads the key a second
        // time for the return value.
        println("performer ${this.mAppSharedPreferences?.getBoolean("is_performer", false)}")
        return this.mAppSharedPreferences?.getBoolean("is_performer", false)
    }

    fun setPerformer(value: Boolean) {
        println("performer $value")
        val edit = this.mAppSharedPreferences?.edit()
        edit?.putBoolean("is_performer", value)
        edit?.apply()
    }

    fun saveAppForegroundStatus(value: Boolean) {
        val edit = this.mAppSharedPreferences?.edit()
        edit?.putBoolean("app_foreground_status", value)
        edit?.apply()
    }

    fun isSkipClick(): Boolean {
        // True while fewer than three skips are counted. For example, a count of 0, 1 or 2 gives
        // true. After the third saveSkipClick(true) the count is 3 and this returns false until
        // saveSkipClick(false) resets it.
        return !((this.mAppSharedPreferences?.getInt("is_skip_click", 0) ?: 0) >= 3)
    }

    /**
     * With true, adds one skip, capped at three; with false, resets the count to 0. At a count of
     * 3, a true call takes neither branch and apply commits an empty edit, so the count stays at
     * 3.
     */
    fun saveSkipClick(skip:Boolean) {
        val skipCnt=this.mAppSharedPreferences?.getInt("is_skip_click", 0)
        val edit = this.mAppSharedPreferences?.edit()
        // skipCnt is read with default 0, so the !! throws only when the file reference is null.
        if(skip && skipCnt!! < 3){
            // Reads the count a second time instead of reusing skipCnt. Both reads return the same
            // stored value at this point.
            edit?.putInt("is_skip_click", this.mAppSharedPreferences?.getInt("is_skip_click", 0)!!+1)
        }else if(!skip){
            edit?.putInt("is_skip_click", 0)
        }
        edit?.apply()
    }

    fun getAppForegroundStatus(): Boolean? {
        return this.mAppSharedPreferences?.getBoolean("app_foreground_status", false)
    }

    fun saveDeviceToken(deviceToken : String) {
        val edit = this.mAppSharedPreferences?.edit()
        edit?.putString("device_token", deviceToken)
        edit?.apply()
    }

    fun getDeviceToken() : String? {
        // An unset token reads as the string "0", not null. A null check alone therefore does not
        // reveal that no token was saved.
        return this.mAppSharedPreferences?.getString("device_token", "0")
    }

    fun saveSessionId(sessionId: Long) {
        val edit = this.mAppSharedPreferences?.edit()
        edit?.putLong("android_session_id", sessionId)
        edit?.apply()
    }

    fun saveSearchId(searchId : String) {
        val edit = this.mAppSharedPreferences?.edit()
        edit?.putString("search_id", searchId)
        edit?.apply()
    }

    fun saveTappingId(tappingId : String) {
        val edit = this.mAppSharedPreferences?.edit()
        edit?.putString("tapping_id", tappingId)
        edit?.apply()
    }

    fun getSearchId() : String? {
        // As with the device token, unset search and tapping ids read as "0".
        return this.mAppSharedPreferences?.getString("search_id", "0")
    }

    fun getTappingId() : String? {
        return this.mAppSharedPreferences?.getString("tapping_id", "0")
    }

    fun saveAndroidDeviceId(androidDeviceId : String) {
        val edit = this.mUserSharedPreference?.edit()
        edit?.putString("android_device_id", androidDeviceId)
        edit?.apply()
    }

    fun getAndroidDeviceId(): String? {
        // Unlike the ids above, this defaults to null. Because it lives in the user file,
        // clearUserPreference also removes it.
        return this.mUserSharedPreference?.getString("android_device_id", null)
    }

    fun getSessionId(): Long? {
        return try {
            // An unset id reads as 0L, not null. The result is null only when the !! meets a null
            // file reference; the catch then prints the stack trace and returns null.
            this.mAppSharedPreferences?.getLong("android_session_id", 0L)!!
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }


    fun saveStDate(date: Long) {
        val edit = this.mAppSharedPreferences?.edit()
        edit?.putLong("start_date", date)
        edit?.apply()
    }

    fun getStDate(): Long? {
        return try {
            // Same scheme as getSessionId: 0L when nothing has been saved.
            this.mAppSharedPreferences?.getLong("start_date", 0L)!!
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }


    fun saveEtDate(date: Long) {
        val edit = this.mAppSharedPreferences?.edit()
        edit?.putLong("end_date", date)
        edit?.apply()
    }

    fun getEtDate(): Long? {
        return try {
            // Same scheme as getStDate, under the end_date key.
            this.mAppSharedPreferences?.getLong("end_date", 0L)!!
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun saveUserData(userData: UserData) {
        val edit = this.mUserSharedPreference?.edit()
        // saveObject writes the whole UserData as one JSON string under user_data, so each save
        // replaces every field at once.
        edit?.putString("user_data", this.saveObject(userData))
        edit?.apply()
    }

    /**
     * An unset key reads as an empty string, which Gson parses to null: nobody is logged in.
     */
    fun getUserData(): UserData? {
        val objectString = this.mUserSharedPreference?.getString("user_data", "")
        // A stored string that Gson cannot parse is not caught here. getObject rethrows it to the
        // caller as an IllegalArgumentException.
        return this.getObject(objectString!!, UserData::class.java)
    }

    fun saveMyBookings(myAllBookings: MyAllBookings) {
        val edit = this.mUserSharedPreference?.edit()
        edit?.putString("my_bookings", this.saveObject(myAllBookings))
        edit?.apply()
    }

    fun getMyBookings(): MyAllBookings? {
        // Same read path as getUserData. The empty default gives null, and malformed JSON throws
        // an IllegalArgumentException out of getObject.
        val objectString = this.mUserSharedPreference?.getString("my_bookings", "")
        return this.getObject(objectString!!, MyAllBookings::class.java)
    }

    fun getVerificationCheckboxShowing(): Boolean {
        return try {
            // Returns a plain Boolean, because the catch turns a null file reference into false.
            this.mAppSharedPreferences?.getBoolean("is_verification_checkbox_showing", false)!!
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
    fun saveVerificationCheckboxShowing(value: Boolean) {
        val edit = this.mAppSharedPreferences?.edit()
        edit?.putBoolean("is_verification_checkbox_showing", value)
        edit?.apply()
    }
    fun getVerificationExperimentName(): String? {
        return try {
            // With the null default, an unset key makes the !! throw a NullPointerException. The
            // catch prints it and returns null, so null here means the key is unset.
            this.mAppSharedPreferences?.getString("verification_experiment_name", null)!!
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
    fun saveVerificationExperimentName(expName: String) {
        val edit = this.mAppSharedPreferences?.edit()
        edit?.putString("verification_experiment_name", expName)
        edit?.apply()
    }

    fun getVerificationUserProperty(): String? {
        return try {
            // Same unset handling as getVerificationExperimentName.
            this.mAppSharedPreferences?.getString("verification_user_property", null)!!
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
    fun saveVerificationUserProperty(userProperty: String) {
        val edit = this.mAppSharedPreferences?.edit()
        edit?.putString("verification_user_property", userProperty)
        edit?.apply()
    }

    fun saveInstallReferrerData(refererData: String) {
        val edit = this.mUserSharedPreference?.edit()
        // The key name comes from PreferenceConstant and lives in the user file, so
        // clearUserPreference drops it along with the rest.
        edit?.putString(PreferenceConstant.INSTALL_REFERRER_DATA, refererData)
        edit?.apply()
    }

    fun getInstallReferrerData(): String? {
        return this.mUserSharedPreference?.getString(PreferenceConstant.INSTALL_REFERRER_DATA, null)
    }

    fun removeInstallReferrerData() {
        val edit = this.mUserSharedPreference?.edit()
        // Removes only the referrer key and leaves the rest of the user file untouched.
        edit?.remove(PreferenceConstant.INSTALL_REFERRER_DATA)
        edit?.apply()
    }

    fun savePricingPlanSelected(index: Int) {
        val edit = this.mAppSharedPreferences?.edit()
        edit?.putInt("pricing_plan_index", index)
        edit?.apply()
    }

    fun getPricingPlanSelected(): Int? {
        return try {
            // An unset index reads as 0, the same value as a saved index 0. The catch covers a
            // value stored under this key with another type, which makes getInt throw
            // ClassCastException.
            this.mAppSharedPreferences?.getInt("pricing_plan_index", 0)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Remembers that the profile event was fired for this user
     */
    fun setProfileEventFiredForUser(userId: String) {
        // Uses one key per user: for example, userId 42 gives profile_event_fired_user_42. A key
        // is added for each user marked, and these keys sit in the app file, so
        // clearUserPreference leaves them in place.
        val edit = this.mAppSharedPreferences?.edit()
        val key = "profile_event_fired_user_${userId}"
        edit?.putBoolean(key, true)
        edit?.apply()
    }

    /**
     * Whether the profile event was already fired for this user
     */
    fun getProfileEventFiredForUser(userId: String): Boolean {
        // Builds the same per-user key as the setter, so it returns false for any user never
        // marked.
        val key = "profile_event_fired_user_${userId}"
        return this.mAppSharedPreferences?.getBoolean(key, false) ?: false
    }

    fun saveExperimentNameSorting(experimentNameSorting: String) {
        val edit = this.mAppSharedPreferences?.edit()
        edit?.putString("experimentNameSorting", experimentNameSorting)
        edit?.apply()
    }

    fun getExperimentNameSorting(): String? {
        return try {
            // An unset key gives null without any exception. The catch applies only when the key
            // holds a non-String value, in which case getString throws ClassCastException.
            this.mAppSharedPreferences?.getString("experimentNameSorting", null)
        } catch (e: Exception) {
            null
        }
    }

// for duration

    fun saveExperimentNameDuration(experimentNameSorting: String) {
        val edit = this.mAppSharedPreferences?.edit()
        // Writes the experimentNameDuration key, which is separate from the sorting experiment's
        // key.
        edit?.putString("experimentNameDuration", experimentNameSorting)
        edit?.apply()
    }

    fun getExperimentNameDuration(): String? {
        return try {
            this.mAppSharedPreferences?.getString("experimentNameDuration", null)
        } catch (e: Exception) {
            null
        }
    }

    fun saveUserPropertyDuration(userPropertySorting: String) {
        val edit = this.mAppSharedPreferences?.edit()
        // Stored apart from userPropertySorting, so the duration and sorting properties never
        // overwrite each other.
        edit?.putString("userPropertyDuration", userPropertySorting)
        edit?.apply()
    }

    fun getUserPropertyDuration(): String? {
        return try {
            this.mAppSharedPreferences?.getString("userPropertyDuration", null)
        } catch (e: Exception) {
            null
        }
    }

    fun getPlpDurationData(): String? {
        return try {
            // Returns the raw string under plpDuration, or null if nothing has been saved. No
            // parsing happens here.
            this.mAppSharedPreferences?.getString("plpDuration", null)
        } catch (e: Exception) {
            null
        }
    }

    fun savePlpDurationData(plpSortingData: String) {
        val edit = this.mAppSharedPreferences?.edit()
        edit?.putString("plpDuration", plpSortingData)
        edit?.apply()
    }

    /// Duration end

    fun saveUserPropertySorting(userPropertySorting: String) {
        val edit = this.mAppSharedPreferences?.edit()
        // Pairs with saveExperimentNameSorting; the sorting experiment name and its user property
        // are kept under separate keys.
        edit?.putString("userPropertySorting", userPropertySorting)
        edit?.apply()
    }

    fun getUserPropertySorting(): String? {
        return try {
            this.mAppSharedPreferences?.getString("userPropertySorting", null)
        } catch (e: Exception) {
            null
        }
    }

    fun getPlpSortingData(): String? {
        return try {
            // Raw string under plpSorting, with null when unset and no parsing here.
            this.mAppSharedPreferences?.getString("plpSorting", null)
        } catch (e: Exception) {
            null
        }
    }

    fun savePlpSortingData(plpSortingData: String) {
        val edit = this.mAppSharedPreferences?.edit()
        edit?.putString("plpSorting", plpSortingData)
        edit?.apply()
    }

    fun isCaptchaEnable(): Boolean? {
        return try {
            // A value stored under this key with another type gives false through the catch. The
            // result is null only when the file reference is null.
            this.mAppSharedPreferences?.getBoolean("is_captcha_enable", false)
        } catch (e: Exception) {
            false
        }
    }

    fun isHomeOpen(): Boolean {
        // Reads as false until setIsHomeOpen runs. Nothing in this class writes false back.
        return this.mAppSharedPreferences?.getBoolean("is_home_open", false) ?: false
    }

    fun setIsHomeOpen() {
        // Takes no argument and always writes true.
        val edit = this.mAppSharedPreferences?.edit()
        edit?.putBoolean("is_home_open", true)
        edit?.apply()
    }

    /** Whether login and sign-up show their newer fragments; false until saved. */
    val loginSignupNewUiVisibility: Boolean?
        get() = this.mAppSharedPreferences?.getBoolean("login_signup_new_ui_visibility", false)

    fun saveCaptchaEnable(value: Boolean) {
        val edit = this.mAppSharedPreferences?.edit()
        edit?.putBoolean("is_captcha_enable", value)
        edit?.apply()
    }

    fun getOfferAvailable(): Boolean? {
        return try {
            this.mAppSharedPreferences?.getBoolean("is_offer_available", false)
        } catch (e: Exception) {
            false
        }
    }

    fun saveOfferAvailable(value: Boolean) {
        val edit = this.mAppSharedPreferences?.edit()
        edit?.putBoolean("is_offer_available", value)
        edit?.apply()
    }

    fun getCityPricingData(): String? {
        return try {
            // Returns the stored text as is; callers decode it.
            this.mAppSharedPreferences?.getString("cityPricingPlan", null)
        } catch (e: Exception) {
            null
        }
    }

    fun saveHubLocations(hubLocationsJson: String) {
        val edit = this.mAppSharedPreferences?.edit()
        edit?.putString("hub_locations", hubLocationsJson)
        edit?.apply()
    }

    fun getHubLocations(): String? {
        return try {
            // Defaults to an empty string rather than null, so callers that parse it must handle
            // an empty value. Null arises only from the catch.
            this.mAppSharedPreferences?.getString("hub_locations", "")
        } catch (e: Exception) {
            null
        }
    }

    fun saveReturnHubLocations(hubLocationsJson: String) {
        val edit = this.mAppSharedPreferences?.edit()
        edit?.putString("return_hub_locations", hubLocationsJson)
        edit?.apply()
    }

    fun getReturnHubLocations(): String? {
        return try {
            // Same empty-string default as getHubLocations, under its own return_hub_locations
            // key.
            this.mAppSharedPreferences?.getString("return_hub_locations", "")
        } catch (e: Exception) {
            null
        }
    }


    fun saveCityPricingData(cityPricingData: String) {
        val edit = this.mAppSharedPreferences?.edit()
        edit?.putString("cityPricingPlan", cityPricingData)
        edit?.apply()
    }

    fun getIsFuelSelected(): Boolean? {
        return try {
            this.mAppSharedPreferences?.getBoolean("is_Fuel_Selected", false)
        } catch (e: Exception) {
            null
        }
    }

    fun saveIsFuelSelected(value: Boolean) {
        val edit = this.mAppSharedPreferences?.edit()
        edit?.putBoolean("is_Fuel_Selected", value)
        edit?.apply()
    }

    fun getExperimentNamePricing(): String? {
        return try {
            this.mAppSharedPreferences?.getString("experiment_name_pricing", null)
        } catch (e: Exception) {
            null
        }
    }

    fun saveExperimentNamePricing(expName: String) {
        val edit = this.mAppSharedPreferences?.edit()
        edit?.putString("experiment_name_pricing", expName)
        edit?.apply()
    }

    fun getUserPropertyCityPricingData(): String? {
        return try {
            this.mAppSharedPreferences?.getString("user_property_city_pricing_plan", null)
        } catch (e: Exception) {
            null
        }
    }

    fun saveUserPropertyCityPricingData(userProperty: String) {
        val edit = this.mAppSharedPreferences?.edit()
        edit?.putString("user_property_city_pricing_plan", userProperty)
        edit?.apply()
    }

    fun getPricingABData(): Boolean {
        // The elvis turns a null file reference into false, so unlike most flags here the result
        // is never null.
        return this.mAppSharedPreferences?.getBoolean("pricingABData", false) ?: false
    }

    fun savePricingABData(value: Boolean) {
        val edit = this.mAppSharedPreferences?.edit()
        edit?.putBoolean("pricingABData", value)
        edit?.apply()
    }

    fun getPricingABExpName(): String? {
        return this.mAppSharedPreferences?.getString("pricingABExpName", null)
    }

    fun savePricingABExpName(expName: String) {
        val edit = this.mAppSharedPreferences?.edit()
        edit?.putString("pricingABExpName", expName)
        edit?.apply()
    }

    fun getPricingABUserProperty(): String? {
        return this.mAppSharedPreferences?.getString("pricingABUserProperty", null)
    }

    fun savePricingABUserProperty(userProperty: String) {
        val edit = this.mAppSharedPreferences?.edit()
        edit?.putString("pricingABUserProperty", userProperty)
        edit?.apply()
    }

    fun getSelfPickupABData(): Boolean {
        return try {
            this.mAppSharedPreferences?.getBoolean("selfPickupABData", false) ?: false
        } catch (e: Exception) {
            // Unlike the other guarded getters, this one reports the caught exception to
            // Crashlytics before returning false.
            FirebaseCrashlytics.getInstance().recordException(e)
            false
        }
    }

    fun saveSelfPickupABData(value: Boolean) {
        val edit = this.mAppSharedPreferences?.edit()
        edit?.putBoolean("selfPickupABData", value)
        edit?.apply()
    }

    fun saveSanitizePopupTime() {
        val edit = this.mAppSharedPreferences?.edit()
        // Stores whatever CommonUtils.getCurrentTimeStamp returns at the moment of the call, so
        // callers pass no value.
        edit?.putLong("sanitize_popup_timestamp", CommonUtils.getCurrentTimeStamp())
        edit?.apply()
    }

    fun getSanitizePopupTime(): Long {
        return try {
            // 0L when no popup time has been saved. The catch also maps a null file reference to
            // 0L.
            this.mAppSharedPreferences?.getLong("sanitize_popup_timestamp", 0L)!!
        } catch (e: Exception) {
            e.printStackTrace()
            0L
        }
    }

    fun saveSanitizePopupCount(count: Int) {
        val edit = this.mAppSharedPreferences?.edit()
        // Stores the count the caller passes. Nothing in this class increments it.
        edit?.putInt("sanitize_popup_count", count)
        edit?.apply()
    }

    fun getSanitizePopupCount(): Int {
        return try {
            // 0 until a count is saved.
            this.mAppSharedPreferences?.getInt("sanitize_popup_count", 0)!!
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    fun saveSearchCity(city: Cities) {
        val edit = this.mAppSharedPreferences?.edit()
        // Stored as Gson JSON under search_city and read back by getSearchCity.
        edit?.putString("search_city", this.saveObject(city))
        edit?.apply()
    }

    fun getSearchCity(): Cities? {
        return try {
            // An unset key gives null, so the !! below throws and the catch returns null.
            // Malformed JSON throws from getObject and also ends as null.
            val objectString = this.mAppSharedPreferences?.getString("search_city", null)
            this.getObject(objectString!!, Cities::class.java)
        } catch (e: Exception) {
            null
        }
    }

    // Self Pickup related methods
    fun saveSelfPickupAvailable(value: Boolean) {
        val edit = this.mAppSharedPreferences?.edit()
        edit?.putBoolean("self_pickup_available", value)
        edit?.apply()
    }

    fun getSelfPickupAvailable(): Boolean {
        return try {
            this.mAppSharedPreferences?.getBoolean("self_pickup_available", false) ?: false
        } catch (e: Exception) {
            false
        }
    }

    fun saveSelfPickupDiscountData(selfPickupDiscountDataJson: String) {
        val edit = this.mAppSharedPreferences?.edit()
        edit?.putString("self_pickup_discount_data", selfPickupDiscountDataJson)
        edit?.apply()
    }

    fun getSelfPickupDiscountData(): String? {
        return try {
            this.mAppSharedPreferences?.getString("self_pickup_discount_data", "")
        } catch (e: Exception) {
            null
        }
    }

    fun saveLastDeliverLatitude(latitude: Double) {
        val edit = this.mAppSharedPreferences?.edit()
        // saveObject turns the Double into its JSON text: for example, 12.5 becomes "12.5". The
        // getter returns that string unparsed, or an empty string if nothing was saved.
        edit?.putString("last_deliver_latitude", this.saveObject(latitude))
        edit?.apply()
    }

    fun getLastDeliverLatitude(): String? {
        return try {
            // Returns the JSON text of the saved Double, or an empty string when unset. Callers
            // convert it to a number themselves.
            this.mAppSharedPreferences?.getString("last_deliver_latitude", "")
        } catch (e: Exception) {
            null
        }
    }

    fun saveLastDeliverLongitude(longitude: Double) {
        val edit = this.mAppSharedPreferences?.edit()
        // Same encoding as the delivery latitude: JSON text of the Double.
        edit?.putString("last_deliver_longitude", this.saveObject(longitude))
        edit?.apply()
    }

    fun getLastDeliverLongitude(): String? {
        return try {
            this.mAppSharedPreferences?.getString("last_deliver_longitude", "")
        } catch (e: Exception) {
            null
        }
    }

    fun saveLastDeliverAddress(pickAddress: String) {
        val edit = this.mAppSharedPreferences?.edit()
        // Stored as plain text without Gson, unlike the coordinates.
        edit?.putString("last_deliver_address", pickAddress)
        edit?.apply()
    }

    fun getLastDeliverAddress(): String? {
        return try {
            this.mAppSharedPreferences?.getString("last_deliver_address", "")
        } catch (e: Exception) {
            null
        }
    }

    fun saveLastReturnLatitude(latitude: Double) {
        val edit = this.mAppSharedPreferences?.edit()
        // Same encoding as the delivery coordinates, under separate return keys, so delivery and
        // return points are kept apart.
        edit?.putString("last_return_latitude", this.saveObject(latitude))
        edit?.apply()
    }

    fun getLastReturnLatitude(): String? {
        return try {
            this.mAppSharedPreferences?.getString("last_return_latitude", "")
        } catch (e: Exception) {
            null
        }
    }

    fun saveLastReturnLongitude(longitude: Double) {
        val edit = this.mAppSharedPreferences?.edit()
        // JSON text of the Double, read back unparsed by getLastReturnLongitude.
        edit?.putString("last_return_longitude", this.saveObject(longitude))
        edit?.apply()
    }

    fun getLastReturnLongitude(): String? {
        return try {
            this.mAppSharedPreferences?.getString("last_return_longitude", "")
        } catch (e: Exception) {
            null
        }
    }

    fun saveLastReturnAddress(returnAddress: String) {
        val edit = this.mAppSharedPreferences?.edit()
        edit?.putString("last_return_address", returnAddress)
        edit?.apply()
    }

    fun getLastReturnAddress(): String? {
        return try {
            this.mAppSharedPreferences?.getString("last_return_address", "")
        } catch (e: Exception) {
            null
        }
    }

    fun getSelectedCity(): Cities? {
        return try {
            // Same null-on-missing-or-bad path as getSearchCity, under the selected_city key.
            val objectString = this.mAppSharedPreferences?.getString("selected_city", null)
            this.getObject(objectString!!, Cities::class.java)
        } catch (e: Exception) {
            null
        }
    }

    fun saveSelectedCity(city: Cities) {
        val edit = this.mAppSharedPreferences?.edit()
        edit?.putString("selected_city", this.saveObject(city))
        edit?.apply()
    }

    fun getLtSelectedCity(): Cities? {
        return try {
            // Reads selected_lt_city, which is separate from selected_city, so the two city
            // selections never overwrite each other.
            val objectString = this.mAppSharedPreferences?.getString("selected_lt_city", null)
            this.getObject(objectString!!, Cities::class.java)
        } catch (e: Exception) {
            null
        }
    }

    fun saveLtSelectedCity(city: Cities) {
        val edit = this.mAppSharedPreferences?.edit()
        edit?.putString("selected_lt_city", this.saveObject(city))
        edit?.apply()
    }

    fun getLastSearchCity(): Cities? {
        return try {
            // Same null-on-missing-or-bad path as getSearchCity, under the last_search_city key.
            val objectString = this.mAppSharedPreferences?.getString("last_search_city", null)
            this.getObject(objectString!!, Cities::class.java)
        } catch (e: Exception) {
            null
        }
    }

    fun saveLastSearchCity(city: Cities) {
        val edit = this.mAppSharedPreferences?.edit()
        edit?.putString("last_search_city", this.saveObject(city))
        edit?.apply()
    }

    fun getPeakSeason(): PeakSeason? {
        return try {
            // Returns null when nothing is saved or the stored JSON cannot be parsed, through the
            // !! and the catch.
            val objectString = this.mAppSharedPreferences?.getString("peak_season", null)
            this.getObject(objectString!!, PeakSeason::class.java)
        } catch (e: Exception) {
            null
        }
    }

    fun savePeakSeason(peakSeason: PeakSeason) {
        val edit = this.mAppSharedPreferences?.edit()
        edit?.putString("peak_season", this.saveObject(peakSeason))
        edit?.apply()
    }

    /** Property form of getRecentSearch, which callers use. */
    val recentSearch: RecentSearch?
        @JvmName("recentSearch") get() = getRecentSearch()

    fun getRecentSearch(): RecentSearch? {
        return try {
            // Also backs the recentSearch property. Returns null when unset or unparseable.
            val objectString = this.mAppSharedPreferences?.getString("recent_search", null)
            this.getObject(objectString!!, RecentSearch::class.java)
        } catch (e: Exception) {
            null
        }
    }

    fun saveRecentSearch(recentSearch: RecentSearch) {
        val edit = this.mAppSharedPreferences?.edit()
        edit?.putString("recent_search", this.saveObject(recentSearch))
        edit?.apply()
    }

    /**
     * Unlike the other nullable object getters, this one has no catch, so a value Gson cannot parse
     * reaches the caller as an IllegalArgumentException. An unset key gives null.
     */
    fun getATypeData(): ATypeData? {
        val objectString = this.mAppSharedPreferences?.getString("atype_data", "")
        return this.getObject(objectString!!, ATypeData::class.java)
    }

    fun saveATypeData(aTypeData: ATypeData) {
        val edit = this.mAppSharedPreferences?.edit()
        edit?.putString("atype_data", this.saveObject(aTypeData))
        edit?.apply()
    }

    fun getCarModel(): CarModel? {
        return try {
            // Same null-on-missing-or-bad path as the city getters, unlike getATypeData just
            // above.
            val objectString = this.mAppSharedPreferences?.getString("car_model", null)
            this.getObject(objectString!!, CarModel::class.java)
        } catch (e: Exception) {
            null
        }
    }

    fun saveCarModel(carModel: CarModel) {
        val edit = this.mAppSharedPreferences?.edit()
        edit?.putString("car_model", this.saveObject(carModel))
        edit?.apply()
    }

    fun getSelfPickup(): Boolean? {
        return this.mAppSharedPreferences?.getBoolean("SelfPickup", false)
    }

    fun saveSelfPickup(value: Boolean) {
        val edit = this.mAppSharedPreferences?.edit()
        edit?.putBoolean("SelfPickup", value)
        edit?.apply()
    }

    fun getDistanceforPickup(): String? {
        // Returns an empty string when unset.
        return this.mAppSharedPreferences?.getString("Distance_for_pickup","")
    }

    fun saveDistanceforPickup(distanceforPickup: String) {
        val edit = this.mAppSharedPreferences?.edit()
        edit?.putString("Distance_for_pickup", distanceforPickup)
        edit?.apply()
    }

    /**
     * Generic Gson reader used by every object getter. Gson returns null for empty input or the
     * text null, so the result can be null even though the type is T. Any Gson failure, such as
     * JSON whose shape does not match tClass, is rethrown as IllegalArgumentException with the
     * stored text in its message.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getObject(data: String, tClass: Class<T>): T {
        return try {
            Gson().fromJson(data, tClass) as T
        } catch (e: Exception) {
            throw IllegalArgumentException("Object storaged with key $data is instanceof other class")
        }
    }

    /**
     * Shared writer for the object setters. require throws IllegalArgumentException for null;
     * otherwise it returns Gson's JSON text, which the setters store as a string.
     */
    private fun saveObject(`object`: Any?): String {
        require(`object` != null) { "object is null" }
        return Gson().toJson(`object`)
    }
}
