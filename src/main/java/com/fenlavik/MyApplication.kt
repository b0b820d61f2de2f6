/*
 * Sets up the app process: it starts crash reporting, Firebase, CleverTap, push-token and
 * analytics-id lookups, a background reCAPTCHA client fetch and a one-off install referrer query,
 * and records a session timestamp. The companion object holds the running instance and mutable
 * booking settings that other code reads and writes directly. onCreate registers an
 * AppLifecycleHandler built with this object as its delegate. Through onAppBackgrounded and
 * onAppForegrounded, the selected city, car, pricing plan, fuel flag and start/end dates are
 * copied into CommonData storage and back into their in-memory holders. The referrer flow starts
 * in onCreate and finishes in onInstallReferrerSetupFinished, which stores the details and closes
 * the connection.
 */
package com.fenlavik

import com.fenlavik.utils.CommonUtils
import android.app.Application
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.clevertap.android.pushtemplates.PushTemplateNotificationHandler
import com.clevertap.android.sdk.ActivityLifecycleCallback
import com.clevertap.android.sdk.CleverTapAPI
import com.google.android.gms.tasks.Task
import com.google.android.recaptcha.Recaptcha
import com.google.android.recaptcha.RecaptchaClient
import com.google.android.recaptcha.RecaptchaException
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.fenlavik.analytics.AnalyticsController
import com.fenlavik.analytics.AnalyticsUtil
import com.fenlavik.core.base.AppLifecycleHandler
import com.fenlavik.core.interfaces.LifecycleDelegate
import com.fenlavik.modules.calendar.model.StEtSelector
import com.fenlavik.modules.citySelection.model.CityListData
import com.fenlavik.modules.home.CarSelection
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.DateOperations
import com.google.firebase.FirebaseApp
import org.json.JSONObject
import java.util.Calendar
import java.util.Date

/**
 * Acts as the lifecycle delegate for foreground and background changes and as the listener for the
 * install referrer connection.
 */
class MyApplication: Application(),
    LifecycleDelegate, InstallReferrerStateListener {

    /**
     * Used in this class only to fetch the reCAPTCHA client off the main thread.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    /**
     * Built and connected in onCreate and read in onInstallReferrerSetupFinished; it stays null if
     * building it threw.
     */
    private var referrerClient: InstallReferrerClient? = null

    /** Minimum booking length in hours (the shared minimum duration); end dates start this far after the start. */
    fun getEndDateOffset(): Int = getSharedCount()

    companion object {
        // Assigned asynchronously by initializeRecaptchaClient, so reading it before that fetch
        // succeeds throws UninitializedPropertyAccessException.
        lateinit var recaptchaClient: RecaptchaClient

        /** The running application, set first thing in onCreate. */
        @JvmField
        var instance: MyApplication? = null

        // Throws a NullPointerException if called before onCreate has set instance.
        fun getInstance(): MyApplication = instance!!

        /** Set by the older version's feedback screen when the customer has finished with it. */
        @JvmField
        var feedbackFinished: Boolean = false

        /** The older version's booking-length minimums (hours), set from the chosen city or route. */
        @JvmField
        var minDuration: Int = 10
        @JvmField
        var minBookingHours: Int = 0
        @JvmField
        var minRouteDuration: Int = 0
        @JvmField
        var userExperienceShown: Boolean = false
        @JvmField
        var isNewBooking: Boolean = false
        @JvmField
        var appVersion: String = ""

        // Writes only minDuration; sharedCount, and so getEndDateOffset, is unaffected.
        @JvmStatic
        fun setMinDuration(hours: Int) {
            minDuration = hours
        }

        private val TAG = "MyApp"

        // Starts at 10 and changes only through setSharedCount.
        private var sharedCount: Int = 10

        fun getSharedCount(): Int {
            return sharedCount
        }

        fun setSharedCount(count: Int) {
            sharedCount = count
        }

        // A failed lookup leaves the previously stored userPseudoId unchanged.
        private fun storePseudoId(task: Task<String>) {
            if (task.isSuccessful) {
                CommonData.userPseudoId = task.result
            }
        }

        // A failed task, or a null or empty token, stores nothing. Otherwise the token is saved to
        // CommonData and then handed to AnalyticsController, both with the application context.
        private fun onPushTokenReceived(context: MyApplication, task: Task<String>) {
            if (!task.isSuccessful || task.result == null || TextUtils.isEmpty(task.result)) {
                return
            }
            val token = task.result!!
            if (token.isEmpty()) {
                return
            }
            CommonData.saveDeviceToken(context.applicationContext, token)
            AnalyticsController.setPushToken(context.applicationContext, token)
            Log.i("MyApplication", "getInstanceId : $token")
        }
    }


    private fun fetchAnalyticsId() {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // The id arrives asynchronously, so CommonData.userPseudoId is unset for a short time
        // after startup.
        firebaseAnalytics.appInstanceId.addOnCompleteListener { task -> storePseudoId(task) }
    }

    private fun saveSession() {
        //TO save the session when app is opened
        CommonData.saveSessionId(this, Calendar.getInstance().time.time / 1000)
    }

    private fun initFirebaseMessaging() {
        try {
            // The token arrives later in the completion listener, and only synchronous failures
            // reach this catch.
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                    onPushTokenReceived(
                        this@MyApplication,
                        task
                    )
                }
        } catch (exc: java.lang.Exception) {
            exc.printStackTrace()
        }
    }

    private fun initializeRecaptchaClient() {
            scope.launch {
                try {
                    recaptchaClient =
                        Recaptcha.fetchClient(
                            this@MyApplication,
                            "RECAPTCHA_SITE_KEY_PLACEHOLDER"
                        )
                } catch (e: RecaptchaException) {
                    e.printStackTrace()
                }
            }

    }


    /**
     * One handler receives both activity lifecycle events and component callbacks such as
     * configuration and memory changes.
     */
    private fun registerLifecycleHandler(lifecycleHandler: AppLifecycleHandler?) {
        registerActivityLifecycleCallbacks(lifecycleHandler)
        registerComponentCallbacks(lifecycleHandler)
    }

    /**
     * The raw referrer query string is turned into JSON by AnalyticsUtil.paramJson, and the click
     * and install-begin timestamps are added as clickTS and installTS. Any exception along the way
     * means nothing is saved.
     */
    private fun saveReferrerDetails(response: ReferrerDetails) {
        try {
            val referrerString: String = response.installReferrer
            var referrerJson = JSONObject(AnalyticsUtil.paramJson(referrerString))
            val clickJon = DateOperations.convertTimeStampToDateFormatter(response.referrerClickTimestampSeconds)
            val installTs = DateOperations.convertTimeStampToDateFormatter(response.installBeginTimestampSeconds)
            referrerJson.put("clickTS", clickJon).put("installTS", installTs)
            Log.i("Main", "Referrer $referrerJson")
            CommonData.saveInstallReferrerData(applicationContext, referrerJson.toString())
        } catch (exc: java.lang.Exception) {
            exc.printStackTrace()
        }
    }

    override fun onCreate() {
        // CleverTap's activity callback is registered even before super.onCreate().
        ActivityLifecycleCallback.register(this)
        super.onCreate()
        // getInstance() only works after this assignment.
        instance = this
        appVersion = CommonUtils.getAppVersion(this)

        // Launched first, so the fetch runs concurrently with the rest of startup.
        initializeRecaptchaClient()

        Log.d(TAG, "APP starts onCreate")
        try {

            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.setCrashlyticsCollectionEnabled(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        registerLifecycleHandler(AppLifecycleHandler(this))
        try{
            FirebaseApp.initializeApp(
                applicationContext
            )
        }catch (e: Exception) {
            e.printStackTrace()
        }
        // The notification handler must be set before getDefaultInstance below, as the existing
        // note says.
        CleverTapAPI.setNotificationHandler(PushTemplateNotificationHandler())

        val clevertapDefaultInstance: CleverTapAPI? =
            CleverTapAPI.getDefaultInstance(applicationContext)
        // Don't call the above method earlier, it should be called after initialising PusTemplate Notification Handler
        if (clevertapDefaultInstance != null) {
            clevertapDefaultInstance.enableDeviceNetworkInfoReporting(true)
        }
        initFirebaseMessaging()
        fetchAnalyticsId()
        // A new session id is written on every process start.
        saveSession()

        try {
            // The connection result is delivered asynchronously to onInstallReferrerSetupFinished,
            // with this object as the listener.
            referrerClient = InstallReferrerClient.newBuilder(this).build();
            referrerClient?.startConnection(this);
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * City, car and dates are saved only when set. The pricing plan and fuel flag are saved
     * unconditionally. An exception stops the remaining saves.
     */
    override fun onAppBackgrounded() {
        Log.d(TAG, "APP is in background")
        CommonData.saveAppForegroundStatus(this, false)
        try {
            if (CityListData.selectedCity != null)
                CommonData.saveSearchCity(this, CityListData.selectedCity)
            if (CarSelection.selectedCar != null)
                CommonData.saveCarModel(this, CarSelection.selectedCar)
            CarSelection.pricingPlanSelected
            CommonData.savePricingPlanSelected(this, CarSelection.pricingPlanSelected)
            CarSelection.getIsFuelSelected()
            CommonData.saveIsFuelSelected(this, CarSelection.getIsFuelSelected())
            // Dates are persisted as their millisecond value.
            if (StEtSelector.stDate?.time != null) {
                CommonData.saveStDate(this, StEtSelector.stDate?.time)
            }
            if (StEtSelector.etDate?.time != null) {
                CommonData.saveEtDate(this, StEtSelector.etDate?.time)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * City, car and dates overwrite the in-memory values only when a stored value exists. The fuel
     * flag and pricing plan are always replaced by the stored values. An exception leaves the
     * remaining fields untouched.
     */
    override fun onAppForegrounded() {
        Log.d(TAG, "APP is in foreground")
        CommonData.saveAppForegroundStatus(this, true)
        try {
           if (CommonData.getSearchCity(this) != null) {
               CityListData.selectedCity = CommonData.getSearchCity(this)
           }
           if (CommonData.getCarModel(this) != null) {
               CarSelection.selectedCar = CommonData.getCarModel(this)
           }
            CommonData.getIsFuelSelected(this)
            CarSelection.setIsFuelSelected(CommonData.getIsFuelSelected(this))
            CommonData.getPricingPlanSelected(this)
            CarSelection.pricingPlanSelected = CommonData.getPricingPlanSelected(this)
            if (CommonData.getStDate(this) != null) {
                // The stored date is converted back through toLong into a Date.
                StEtSelector.stDate = Date(CommonData.getStDate(this).toLong())
            }
            if (CommonData.getEtDate(this) != null) {
                StEtSelector.etDate = Date(CommonData.getEtDate(this).toLong())
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Only the OK branch reads the details, saves them and ends the connection. The other codes
     * are just logged.
     */
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        when (responseCode) {
            InstallReferrerClient.InstallReferrerResponse.OK -> try {
                Log.v("ReferrerTest", "InstallReferrer conneceted");
                val response: ReferrerDetails = referrerClient?.installReferrer!!
                saveReferrerDetails(response)
                referrerClient?.endConnection()
            } catch (e: RemoteException) {
                e.printStackTrace()
            }

            InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                Log.w("ReferrerTest", "InstallReferrer not supported");
            }
            InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                Log.w("ReferrerTest", "Unable to connect to the service")
            }
            else -> {
                Log.w("ReferrerTest", "responseCode not found.")
            }
        }
    }

    /**
     * Only logs the disconnect.
     */
    override fun onInstallReferrerServiceDisconnected() {
        Log.v("ReferrerTest", "InstallReferrer Disconnected")
    }


}
