/*
 * Builds the filter bar's starting chips and copies the chosen filters into a Bundle keyed by each
 * filter group's value.
 */
package com.fenlavik.utils

import android.os.Bundle
import com.fenlavik.modules.home.model.FilterBarData
import com.fenlavik.modules.home.model.availableCars.CarFilter

/**
 * Filter bar helpers for the car list.
 */
object FilterUtil {

    /** The two suggestion chips shown before any filter or sort is chosen. */
    fun getDefaultFilterData(): ArrayList<FilterBarData> {
        // Both chips carry this one timestamp.
        val time = CommonUtils.getCurrentTimeStamp()
        return arrayListOf(
            FilterBarData(Constants.TYPE_DEFAULT, Constants.SORT_PRICE_LTH, "Price: Low to High", time),
            FilterBarData(Constants.TYPE_DEFAULT, Constants.TYPE_CAR_SEATS, "7 Seaters", time)
        )
    }

    /** Adds one entry per filter group with a selection: the group's value, its selected labels. */
    fun addFilterDataBundle(filters: ArrayList<CarFilter>?, bundle: Bundle) {
        // A null list adds nothing. Each group's selected labels are joined with spaces, so a
        // group with Petrol and Diesel selected is stored under its value as "Petrol Diesel", and
        // a group with nothing selected adds no key. A later group with the same value replaces
        // the earlier entry.
        filters?.forEach { filter ->
            val labels = filter.data.filter { it.isSelected }.joinToString(" ") { it.label.orEmpty() }
            if (labels.isNotEmpty()) {
                bundle.putString(filter.value, labels)
            }
        }
    }
}
