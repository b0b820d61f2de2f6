/*
 * Tells ListAdapter how to diff HubLocation lists: items are the same when address, lat and lng
 * all match, and contents are the same under full equality.
 */
package com.fenlavik.modules.pdp.adapter

import androidx.recyclerview.widget.DiffUtil

import com.fenlavik.modules.pdp.model.HubLocation

class AddressDiffCallback : DiffUtil.ItemCallback<HubLocation>() {

    override fun areItemsTheSame(
        oldItem: HubLocation,
        newItem: HubLocation
    ): Boolean {
        return oldItem.address == newItem.address &&
                oldItem.lat == newItem.lat &&
                oldItem.lng == newItem.lng
    }

    override fun areContentsTheSame(
        oldItem: HubLocation,
        newItem: HubLocation
    ): Boolean {
        // Any difference that HubLocation's equals detects makes the matched item rebind in place.
        return oldItem == newItem
    }
}
