/*
 * Callbacks carrying a card index for a pricing selection or a learn-more tap.
 */
package com.fenlavik.modules.pdp.adapter

interface IPricingSelectionCallback {
    fun onSelectPricingClick(pos: Int)
    fun onConfigLearnMoreClick(pos: Int)
}
