/*
 * Callback that reports a tapped offer by its Int position.
 */
package com.fenlavik.modules.home.listener

interface OfferListener {

    fun clickOnOffer(position: Int)

}
