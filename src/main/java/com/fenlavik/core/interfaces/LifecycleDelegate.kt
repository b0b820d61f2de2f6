package com.fenlavik.core.interfaces

/** Callbacks for the app moving between foreground and background */
interface LifecycleDelegate {
    /**
     * Called when the app moves to foreground
     */
    fun onAppForegrounded()

    /**
     * Called when all activities move to background
     */
    fun onAppBackgrounded()
}
