/*
 * Groups nullable header and summary parts, primary and support action labels with their page IDs,
 * a support number and popup text; isApproved is false when not supplied.
 */
package com.fenlavik.modules.booking.model

data class Data(
    val headerData: HeaderData?,
    val summary: Summary?,
    val primaryCTA : String?,
    val primaryCTAPageID : Number?,
    val supportCTA : String?,
    val supportCTAPageID : Number?,
    val supportNo : String?,
    val isApproved : Boolean=false,
    val popUpMessage: String?
)
