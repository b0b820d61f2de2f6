/*
 * Callbacks for a chauffeur search by type or a rental search.
 */
package com.fenlavik.modules.citySelection.listener

interface SearchChauffeurRentalListener {
    fun searchChauffeur(type: String)
    fun searchRental()
}
