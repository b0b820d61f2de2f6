package com.fenlavik.modules.home.fragment

/**
 * Callback for the user choosing a trip type by its alias, or for going back.
 */
interface TripType {
    fun onTripTypeSelection(alias: String)
    fun onNavigateBack()
}
