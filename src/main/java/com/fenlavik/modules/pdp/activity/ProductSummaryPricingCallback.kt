/*
 * Relays pricing list clicks to the product summary activity, using the config experiment response
 * it was built with.
 */
package com.fenlavik.modules.pdp.activity

import com.fenlavik.modules.pdp.adapter.IPricingSelectionCallback
import com.fenlavik.modules.pdp.model.ConfigExperimentResponse

class ProductSummaryPricingCallback(private val activity:ProductSummaryActivity,private val response: ConfigExperimentResponse):IPricingSelectionCallback {
    override fun onConfigLearnMoreClick(position: Int) {
        // Null data makes the tap do nothing, and position indexes data directly, so it must be
        // within the list.
        val data=response.data ?: return
        activity.showConfigInfoBottomSheet(data[position].infoSheetContent.title, data[position].infoSheetContent.description)
    }

    override fun onSelectPricingClick(position: Int) {
        // Passes the whole data list and ignores the tapped position.
        response.data?.let { activity.setAdditionalCharges(it) }
    }
}
