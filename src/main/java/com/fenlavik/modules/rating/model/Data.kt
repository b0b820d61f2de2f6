/*
 * One feedback entry; every field is nullable, including each multiText string.
 */
package com.fenlavik.modules.rating.model

data class Data(
    val _id: String?,
    val feedbackType: String?,
    val headerText1: String?,
    val isActive: Boolean?,
    val multiText: List<String?>?
)
