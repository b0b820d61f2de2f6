/*
 * Carries one booking summary as all-nullable properties, so any field may be absent; carImages is
 * a mutable ArrayList that holders can change after construction.
 */
package com.fenlavik.modules.booking.model

data class Summary(
    val title: String?,
    val model: String?,
    val producer: String?,
    val regNo: String?,
    val odoReading: String?,
    val fuelReading: String?,
    val odoImage: String?,
    val fuelImage: String?,
    val endTime: String?,
    val fuelBillSubmitted: Boolean?,
    val fuelText: String?,
    val damage: Boolean?,
    val damageHeader: String?,
    val damageQues: String?,
    val damageText: String?,
    val carImages: ArrayList<String>?
)
