/*
 * Nullable title and value text paired with a nullable, mutable string list.
 */
package com.fenlavik.modules.booking.model

import java.util.ArrayList

data class PickImages(val title: String?, val valueText: String?, val value: ArrayList<String>?)
