/*
 * Customer record of id, email and name strings, all required, and equality compares all three.
 */
package com.fenlavik.modules.home.model.chauffeur

data class Customer(
    val id: String,
    val email: String,
    val name: String,
)
