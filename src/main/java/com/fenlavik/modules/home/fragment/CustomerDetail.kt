/*
 * Receives the name, email and phone number when the details sheet's continue control is tapped.
 */
package com.fenlavik.modules.home.fragment

interface CustomerDetail {
    fun onContinue(name: String, email: String, phoneNumber: String)
}
