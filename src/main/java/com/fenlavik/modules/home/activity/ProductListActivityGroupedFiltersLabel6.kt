/*
 * Singleton function that returns the label of a given FilterBarData, unchanged, as a
 * CharSequence.
 */
package com.fenlavik.modules.home.activity

import com.fenlavik.modules.home.model.FilterBarData

internal object ProductListActivityGroupedFiltersLabel6 : Function1<FilterBarData, CharSequence> {
    override fun invoke(it: FilterBarData): CharSequence {
        return it.label
    }
}
