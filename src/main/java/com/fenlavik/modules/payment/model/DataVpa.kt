/*
 * Holds a VPA with a success flag and the customer name tied to it.
 */
package com.fenlavik.modules.payment.model

data class DataVpa(
    val vpa: String,
    val success: Boolean,
    val customer_name: String
)
