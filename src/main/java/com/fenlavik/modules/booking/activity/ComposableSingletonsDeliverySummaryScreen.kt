/*
 * Top-level composable lambda that draws the fuel info drawable as an Image, with "Fuel Info" as
 * its accessibility description.
 */
package com.fenlavik.modules.booking.activity

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.fenlavik.R.drawable as DrawableIds

internal val lambda1: @Composable () -> Unit = {
    Image(
        painter = painterResource(DrawableIds.fuel_info),
        contentDescription =  "Fuel Info",
    )
}
