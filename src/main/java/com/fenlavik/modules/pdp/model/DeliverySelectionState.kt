/*
 * Holds one delivery choice as an immutable value; the type and both hub locations may be null.
 */
package com.fenlavik.modules.pdp.model

import com.fenlavik.modules.pdp.activity.DeliveryType

data class DeliverySelectionState(
    val deliveryType: DeliveryType?,
    val selectedPickupAddress: HubLocation?,
    val selectedReturnAddress: HubLocation?,
    val isDifferentReturnLocation: Boolean,
)
