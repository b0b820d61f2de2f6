/*
 * Groups three nullable lists, tenures, car model ids and service city ids, as offer conditions.
 */
package com.fenlavik.modules.subscription.model.ltOffers

data class Conditions(
    val tenures: List<Number>?,
    val ltCarModelIDs: List<Any>?,
    val ltServiceCityIds: List<Any>?,
)
