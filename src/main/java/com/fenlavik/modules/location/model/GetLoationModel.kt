/*
 * Combines attribution entries, one Result and a status, each possibly null.
 */
package com.fenlavik.modules.location.model

data class GetLoationModel(
    val html_attributions: List<Any>?,
    val result: Result?,
    val status: String?
)
