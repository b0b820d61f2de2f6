/*
 * Pairs a message string with one ChauffeurBookingDetailData value; both are required and
 * non-null.
 */
package com.fenlavik.modules.home.model

data class ChauffeurBookingDetailResponse(
	val message: String,
	val data: ChauffeurBookingDetailData
)
