/*
 * Callbacks for chauffeur or rental search, plus a yes/no subscribe choice.
 */
package com.fenlavik.modules.citySelection.listener

interface SubscribeListener {
    fun searchChauffeur(type: String)
    fun searchRental()
    fun subscribeCars(subscribe: Boolean)
}
