/*
 * Describes a service city by id, with both a name and a separate displayName string.
 */
package com.fenlavik.modules.home.model

data class ServiceCityID(
	val name: String,
	val displayName: String,
	val id: String
)
