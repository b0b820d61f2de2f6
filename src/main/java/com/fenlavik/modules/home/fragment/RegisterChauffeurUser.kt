/*
 * Callback that receives the trimmed mobile number the user entered.
 */
package com.fenlavik.modules.home.fragment

interface RegisterChauffeurUser {
    fun onContinue(mobile: String)
}
