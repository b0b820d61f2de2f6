/*
 * Groups one customer's contact fields, cleanDLNumber and a list of AlternateIDProof entries;
 * every field is non-null.
 */
package com.fenlavik.modules.home.model

data class CustomerID(
	val email: String,
	val alternateIDProofs: List<AlternateIDProof>,
	val phoneNumber: String,
	val name: String,
	val cleanDLNumber: String,
	val id: String
)
