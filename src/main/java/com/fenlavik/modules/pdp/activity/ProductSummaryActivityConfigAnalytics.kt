/*
 * Flattens each config experiment entry into three fixed analytics slots and reports them through
 * setConfigAnalytics, with one call per matching entry. The entry's expType picks the event name:
 * 1, 2 and 3 map to TripProtectionLoad, CarDeepCleaningLoad and CancellationProtectionLoad, and
 * any other type sends nothing. Slots start as the string "null", price -1 and flat false, so
 * slots with no matching pricing option still pass placeholder values.
 */
package com.fenlavik.modules.pdp.activity

import com.fenlavik.modules.pdp.model.ConfigExperimentData

/**
 * Walks the list in order, so the analytics calls fire in the same order as the entries.
 */
suspend fun ProductSummaryActivity.configAnalyticsBlock(data: List<ConfigExperimentData>) {
    for (configExperimentData in data) {
        val pricing = configExperimentData.pricing
        // These are declared inside the loop, so each entry starts from fresh placeholders instead
        // of values left over from the previous entry.
        var value2title = "null"
        var value1title = "null"
        var value0title = "null"
        var value2desc = "null"
        var value1desc = "null"
        var value0desc = "null"
        var value2price = -1
        var value1price = -1
        var value0price = -1
        // Flat flags stay false for any slot that no pricing option fills.
        var value2flat = false
        var value1flat = false
        var value0flat = false

        //this is for trip protection module
        if (configExperimentData.expType == 1) {
            // Pricing index 0, 1 and 2 fill slots 0, 1 and 2, and options past index 2 are
            // ignored; e.g. two options fill slots 0 and 1, and slot 2 is sent as "null", "null",
            // -1, false.
            for ((secondIndex, price) in pricing.withIndex()) {
                if (secondIndex == 0) {
                    value0title = price.title
                    value0desc = price.description
                    value0price = price.price
                    // isFlat comes from the entry, not the option, so every filled slot carries
                    // the same flag.
                    value0flat = configExperimentData.isFlat
                } else if (secondIndex == 1) {
                    value1title = price.title
                    value1desc = price.description
                    value1price = price.price
                    value1flat = configExperimentData.isFlat
                } else if (secondIndex == 2) {
                    value2title = price.title
                    value2desc = price.description
                    value2price = price.price
                    value2flat = configExperimentData.isFlat
                }
            }
            // Sends the event name followed by the title, description, price and flat values of
            // slots 0, 1 and 2 in that order.
            setConfigAnalytics(
                "TripProtectionLoad",
                value0title,
                value0desc,
                value0price,
                value0flat,
                value1title,
                value1desc,
                value1price,
                value1flat,
                value2title,
                value2desc,
                value2price,
                value2flat
            )
        } else if (configExperimentData.expType == 2) { // this is for car deep cleaning module
            // Uses the same index-to-slot mapping as type 1 and differs only in the event name.
            for ((secondIndex, price) in pricing.withIndex()) {
                if (secondIndex == 0) {
                    value0title = price.title
                    value0desc = price.description
                    value0price = price.price
                    value0flat = configExperimentData.isFlat
                } else if (secondIndex == 1) {
                    value1title = price.title
                    value1desc = price.description
                    value1price = price.price
                    value1flat = configExperimentData.isFlat
                } else if (secondIndex == 2) {
                    value2title = price.title
                    value2desc = price.description
                    value2price = price.price
                    value2flat = configExperimentData.isFlat
                }
            }
            setConfigAnalytics(
                "CarDeepCleaningLoad",
                value0title,
                value0desc,
                value0price,
                value0flat,
                value1title,
                value1desc,
                value1price,
                value1flat,
                value2title,
                value2desc,
                value2price,
                value2flat
            )
        } else if (configExperimentData.expType == 3) {    // this is for cancellation module
            // Uses the same index-to-slot mapping as type 1 and differs only in the event name.
            for ((secondIndex, price) in pricing.withIndex()) {
                if (secondIndex == 0) {
                    value0title = price.title
                    value0desc = price.description
                    value0price = price.price
                    value0flat = configExperimentData.isFlat
                } else if (secondIndex == 1) {
                    value1title = price.title
                    value1desc = price.description
                    value1price = price.price
                    value1flat = configExperimentData.isFlat
                } else if (secondIndex == 2) {
                    value2title = price.title
                    value2desc = price.description
                    value2price = price.price
                    value2flat = configExperimentData.isFlat
                }
            }
            setConfigAnalytics(
                "CancellationProtectionLoad",
                value0title,
                value0desc,
                value0price,
                value0flat,
                value1title,
                value1desc,
                value1price,
                value1flat,
                value2title,
                value2desc,
                value2price,
                value2flat
            )
        }

    }
}
