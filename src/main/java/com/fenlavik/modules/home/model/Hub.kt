/*
 * Carries two separate string identifiers for a hub, id and hubID, alongside its hubName.
 */
package com.fenlavik.modules.home.model

data class Hub(
	val id: String,
	val hubID: String,
	val hubName: String
)
