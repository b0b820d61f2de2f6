/*
 * Holds the string key under which the install referrer text is stored.
 */
package com.fenlavik.preference

/** Preference keys that PreferenceManager shares between its members. */
object PreferenceConstant {
    const val INSTALL_REFERRER_DATA = "install_referrer_data"
}
