/*
 * Callbacks for a month or year search, given the segment type.
 */
package com.fenlavik.modules.citySelection.listener

interface SearchMonthYearListener {
    fun searchByMonth(segmentType: String?)
    fun searchByYear(segmentType: String?)
}
