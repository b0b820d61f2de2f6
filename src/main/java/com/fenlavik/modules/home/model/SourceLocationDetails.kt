/*
 * Holds a source location's address text, with latitude and Intitude as doubles.
 */
package com.fenlavik.modules.home.model

data class SourceLocationDetails(
	val address: String,
	val latitude: Double,
	val Intitude: Double
)
