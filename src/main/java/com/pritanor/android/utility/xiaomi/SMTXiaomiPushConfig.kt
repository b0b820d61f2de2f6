/*
 * Holds Xiaomi push settings: an enable flag, two intervals and an integer list.
 */
package com.pritanor.android.utility.xiaomi

class SMTXiaomiPushConfig {
    var isXiaomiPushEnabled: Boolean = false
    var tokenSendInterval: Int = 60
    var tokenRefreshInterval: Int = 7
    var enableXiaomiPushFor: ArrayList<Int> = ArrayList()
}
