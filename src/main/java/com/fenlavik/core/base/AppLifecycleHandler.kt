/*
 * Keeps one foreground flag shared by both callback sets. onActivityResumed sets it and reports
 * foreground only on the first resume after the flag was cleared. onTrimMemory clears it and
 * reports background at TRIM_MEMORY_UI_HIDDEN. The remaining lifecycle and component callbacks are
 * empty.
 */
package com.fenlavik.core.base

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.os.Bundle
import com.fenlavik.core.interfaces.LifecycleDelegate

/**
 * Tells the delegate when the whole app comes to the foreground and when it leaves it. Registered
 * both as activity callbacks and as component callbacks: the first resumed activity after the app
 * was hidden means foreground, and TRIM_MEMORY_UI_HIDDEN (sent once all of the app's UI is hidden)
 * means background.
 */
class AppLifecycleHandler(private val lifecycleDelegate: LifecycleDelegate) :
    Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

    private var appInForeground = false

    override fun onActivityResumed(activity: Activity) {
        // Switching between the app's own activities also resumes them, and the flag stops those
        // resumes from reporting foreground again.
        if (!appInForeground) {
            appInForeground = true
            lifecycleDelegate.onAppForegrounded()
        }
    }

    override fun onTrimMemory(level: Int) {
        // Other trim levels are ignored, so memory pressure while the app is visible does not
        // count as going to the background.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            appInForeground = false
            lifecycleDelegate.onAppBackgrounded()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
    override fun onConfigurationChanged(newConfig: Configuration) {}
    override fun onLowMemory() {}
}
