/*
 * Pairs a mutable ArrayList of predictions with a status string; both may be null.
 */
package com.fenlavik.modules.location.model

import java.util.ArrayList

data class SearchResult(
    val predictions: ArrayList<Predictions>?,
    val status: String?
)
