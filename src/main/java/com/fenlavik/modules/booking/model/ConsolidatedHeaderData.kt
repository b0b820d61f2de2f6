/*
 * Header content for ConsolidatedData: delivery and pick-up images, a title, a damage flag with
 * its texts, a title block and a list of rows.
 */
package com.fenlavik.modules.booking.model

/**
 * Generated equality compares the rows list by its elements, and because it is an ArrayList it can
 * be changed after construction.
 */
data class ConsolidatedHeaderData(
    val deliveryImages: DelImages?,
    val pickUpImages: PickImages?,
    val title: String?,
    val damage: Boolean?,
    val damageHeader: String?,
    val damageQues: String?,
    val damageText: String?,
    val headerTitleData: HeaderDataTitle?,
    val headerDataList: ArrayList<ConsolidatedHeaderDataList>?
)
