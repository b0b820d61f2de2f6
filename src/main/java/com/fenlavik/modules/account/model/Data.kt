/*
 * Three optional integers for credits, previous dues and credit limit.
 */
package com.fenlavik.modules.account.model

data class Data(
    val totalRevvCredits: Int?,
    val previousDues: Int?,
    val creditsLimit: Int?
)
