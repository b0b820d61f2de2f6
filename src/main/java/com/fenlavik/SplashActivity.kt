/*
 * Shows the splash layout and logs a load event with device, OS, login and app-version details.
 * After two seconds on the main looper it starts the Splash activity and finishes itself. The
 * delayed step is one Runnable held in a field, so onDestroy can cancel it if the screen goes away
 * first.
 */
package com.fenlavik

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.fenlavik.analytics.AnalyticsTracker
import com.fenlavik.analytics.DeviceInfo
import com.fenlavik.events.AnalyticsEvent
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.DeviceUtils

class SplashActivity : BaseActivity() {

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Kept as a field so the exact instance posted below can be removed again in onDestroy.
     */
    private val openNext = Runnable {
        startActivity(Intent(this, Splash::class.java))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)

        trackScreenLoad(AnalyticsEvent.Splash_Load.name)
        handler.postDelayed(openNext, 2000)

    }

    override fun onDestroy() {
        // Dropping the pending Runnable stops a destroyed splash from still opening the next
        // screen.
        handler.removeCallbacks(openNext)
        super.onDestroy()
    }

    private fun trackScreenLoad(method: String) {
        try {
            val params = Bundle()
            params.putString("DEVICE_TYPE", DeviceInfo.getDeviceType())
            params.putString("Device_Make_Model", DeviceUtils.getDeviceModel())
            params.putInt("OS_Version", DeviceUtils.getOsVersion())

            // Reports "Yes" only when stored user data exists and its data field is non-null.
            params.putString("IS_logged_in", if (CommonData.getUserData(this)?.data != null) {
                "Yes"
            } else {
                "No"
            })
            params.putString("APP_VERSION", DeviceUtils.getAppVersion(this))

            AnalyticsTracker.getInstance(this).logEvent(method, params, null)
        } catch (e: Exception) {
            // Any failure while building or sending the event is only printed, so the delayed
            // navigation still happens.
            e.printStackTrace()
        }
    }
}
