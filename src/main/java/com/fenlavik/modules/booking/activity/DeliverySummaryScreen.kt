/*
 * Shows the summary screen that follows a car delivery, built with Jetpack Compose from a
 * SummaryData model that DeliverySummaryViewModel supplies. DeliverySummaryScreen observes two
 * LiveData streams from the view model: the response and a loading flag. It shows a spinner while
 * loading, and once response.data is non-null it passes that data to DeliverySummaryContent. That
 * composable lays out one scrolling column with a confirmation icon and title, a plan card, three
 * titled card sections built from the item composables, and a gradient action button. Any null
 * text field falls back to a fixed default. Clicks go out through caller-supplied lambdas, and the
 * only local state is the expand or collapse flag of each policy and FAQ row.
 */
package com.fenlavik.modules.booking.activity

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.fenlavik.R.color as ColorRes
import com.fenlavik.R.drawable as DrawableIds
import com.fenlavik.R.font as FontIds
import com.fenlavik.modules.booking.model.SummaryData
import com.fenlavik.modules.booking.viewModel.DeliverySummaryViewModel
import com.google.android.material.R.dimen as DimenRes

/**
 * These three font families are shared by every composable here. Each wraps one font resource, so
 * the weight comes from which family is chosen, not from a FontWeight argument.
 */
val PoppinsMedium = FontFamily(
    Font(FontIds.poppins_medium)
)
val PoppinsSemiBold = FontFamily(
    Font(FontIds.poppins_semibold)
)
val PoppinsRegular = FontFamily(
    Font(FontIds.poppins_regular)
)
/**
 * This is a stateless layout: everything shown comes from summaryData or resources.
 * onManageBookingClick is wired only to the bottom button, and onFuelInfoClick only to the info
 * icon in the fuel row.
 */
@Composable
fun DeliverySummaryContent(
    summaryData: SummaryData,
    onManageBookingClick: () -> Unit,
    onFuelInfoClick: () -> Unit
) {
    // Keeps the bottom button clear of the navigation bar
    val bottomPadding = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    // The background is applied before the padding, so it fills the full screen behind the
    // margins. The padding sits outside verticalScroll, so content scrolls inside fixed side and
    // top margins. No bottom padding is set here; the button below supplies the navigation-bar
    // gap.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = ColorRes.background))
            .padding(
                start = dimensionResource(id = DimenRes.screenPadding),
                end = dimensionResource(id = DimenRes.screenPadding),
                top = dimensionResource(id = DimenRes.screenPadding)
            )
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.Start
    ) {
        // Booking Confirmation Title
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(id = DimenRes.headerTopPadding)),
            contentAlignment = Alignment.Center
        ) {
            // The check-circle image is fixed and does not depend on any field of summaryData.
            Image(
                painter = painterResource(DrawableIds.check_circle),
                contentDescription = "Booking Confirmation"
            )
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(id = DimenRes.spacingSmall)),
            contentAlignment = Alignment.Center
        ) {
            // The title sizes follow a pattern used throughout this file: a dimension resource's
            // dp number is reused as sp. For example, a 20dp resource gives 20.sp, which then also
            // scales with the user's font-size setting.
            Text(
                text = summaryData.headerData?.title ?: "Car delivered successfully!",
                color = colorResource(id = ColorRes.primaryText),
                fontFamily = PoppinsMedium,
                fontSize = dimensionResource(id = DimenRes.titleSize).value.sp
            )
        }

        // Summary Card
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(id = DimenRes.spacingLarge)),
            shape = MaterialTheme.shapes.medium,
            colors = CardDefaults.cardColors(
                containerColor = colorResource(id = ColorRes.surface)
            ), elevation = CardDefaults.cardElevation(
                defaultElevation = dimensionResource(id = DimenRes.cardElevation)
            )
        ) {
            Column(
                modifier = Modifier
                    .padding(dimensionResource(id = DimenRes.spacingSmall))
                    .fillMaxWidth()
            ) {
                // SpaceBetween pushes the plan label to the left edge and its value to the right
                // edge of the card.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(
                        text = summaryData.headerData?.kmPlan?.headerText ?: "Km plan",
                        color = colorResource(id = ColorRes.primaryText),
                        fontFamily = PoppinsMedium,
                        fontSize = dimensionResource(id = DimenRes.textSize).value.sp
                    )
                    // A missing value falls back to an empty string rather than a placeholder, so
                    // the row still shows its label with nothing on the right.
                    Text(
                        text = summaryData.headerData?.kmPlan?.value ?: "",
                        color = colorResource(id = ColorRes.primaryText),
                        fontFamily = PoppinsMedium,
                        fontSize = dimensionResource(id = DimenRes.textSize).value.sp
                    )
                }
                // This secondary line sizes its text from the spacingSmall dimension, not a
                // text-size dimension. The same resource also sets padding elsewhere, so changing
                // it affects both.
                Text(
                    text = summaryData.headerData?.kmPlan?.subText ?: "Extra Kms",
                    color = colorResource(id = ColorRes.secondaryText),
                    fontFamily = PoppinsRegular,
                    fontSize = dimensionResource(id = DimenRes.spacingSmall).value.sp
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = dimensionResource(id = DimenRes.rowSpacing)),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // This row centres its children vertically, unlike the km row, because the
                    // value sits beside a fixed-size icon button that is taller than the text.
                    Text(
                        text = summaryData.headerData?.fuelPlan?.headerText ?: "Fuel plan",
                        color = colorResource(id = ColorRes.primaryText),
                        fontFamily = PoppinsMedium,
                        fontSize = dimensionResource(id = DimenRes.textSize).value.sp
                    )
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = summaryData.headerData?.fuelPlan?.value ?: "",
                            color = colorResource(id = ColorRes.primaryText),
                            fontFamily = PoppinsMedium,
                            fontSize = dimensionResource(id = DimenRes.textSize).value.sp,
                            modifier = Modifier.padding(end = dimensionResource(id = DimenRes.fuelValueEnd))
                        )
                        // The icon button is constrained to iconSize so that it does not take the
                        // default touch-target size and stretch the row.
                        IconButton(
                            onClick = onFuelInfoClick,
                            modifier = Modifier.size(dimensionResource(id = DimenRes.iconSize))
                        ) {
                            Icon(imageVector = Icons.Outlined.Info, contentDescription = null)
                        }
                    }
                }
            }
        }

        // Each section title pairs the sectionTitle colour with the SemiBold family, and
        // sectionGap separates it from the card above.
        Text(
            text = summaryData.extensionPolicy?.title ?: "Extension policy",
            color = colorResource(id = ColorRes.sectionTitle),
            fontFamily = PoppinsSemiBold,
            fontSize = dimensionResource(id = DimenRes.sectionTitleSize).value.sp,
            modifier = Modifier.padding(top = dimensionResource(id = DimenRes.sectionGap))
        )

        // The card is drawn even when extensionPolicy or its data is null, and in that case it
        // appears as an empty padded surface.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(id = DimenRes.spacingSmall)),
            shape = MaterialTheme.shapes.medium,
            colors = CardDefaults.cardColors(
                containerColor = colorResource(id = ColorRes.surface)
            ), elevation = CardDefaults.cardElevation(
                defaultElevation = dimensionResource(id = DimenRes.cardElevation)
            )
        ) {
            Column(
                modifier = Modifier.padding(dimensionResource(id = DimenRes.spacingSmall))
            ) {
                // The index is ignored. A null header becomes an empty string and null multiText
                // becomes an empty list. No key() is used, so each item's remembered expand state
                // is tied to its position in the list, not to its content.
                summaryData.extensionPolicy?.data?.forEachIndexed { _, policy ->
                    ExtensionPolicyItem(policy.headerText ?: "", policy.multiText ?: emptyList())
                }
            }
        }

        Text(
            text = summaryData.importantPoints?.title ?: "Important points",
            color = colorResource(id = ColorRes.sectionTitle),
            fontFamily = PoppinsSemiBold,
            fontSize = dimensionResource(id = DimenRes.sectionTitleSize).value.sp,
            modifier = Modifier.padding(top = dimensionResource(id = DimenRes.sectionGap))
        )

        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(id = DimenRes.spacingSmall)),
            shape = MaterialTheme.shapes.medium,
            colors = CardDefaults.cardColors(
                containerColor = colorResource(id = ColorRes.surface)
            ), elevation = CardDefaults.cardElevation(
                defaultElevation = dimensionResource(id = DimenRes.cardElevation)
            )
        ) {
            Column(
                modifier = Modifier.padding(dimensionResource(id = DimenRes.spacingSmall))
            ) {
                // Important points are rendered as static blocks, with no expand state, in list
                // order. Null header or text fields show as empty strings.
                summaryData.importantPoints?.data?.forEach { point ->
                    ImportantPointItem(point.headerText ?: "", point.text ?: "")
                }
            }
        }

        Text(
            text = summaryData.faqs?.title ?: "FAQs",
            color = colorResource(id = ColorRes.sectionTitle),
            fontFamily = PoppinsSemiBold,
            fontSize = dimensionResource(id = DimenRes.sectionTitleSize).value.sp,
            modifier = Modifier.padding(top = dimensionResource(id = DimenRes.sectionGap))
        )

        // The FAQ card follows the same pattern as the other sections: an empty padded card when
        // faqs or its data is null.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(id = DimenRes.spacingSmall)),
            shape = MaterialTheme.shapes.medium,
            colors = CardDefaults.cardColors(
                containerColor = colorResource(id = ColorRes.surface)
            ), elevation = CardDefaults.cardElevation(
                defaultElevation = dimensionResource(id = DimenRes.cardElevation)
            )
        ) {
            Column(
                modifier = Modifier.padding(dimensionResource(id = DimenRes.spacingSmall))
            ) {
                // Each FAQ item keeps its own expand state by position in the list, just as the
                // policy items do.
                summaryData.faqs?.data?.forEachIndexed { _, faq ->
                    FAQItem(faq.headerText ?: "", faq.text ?: "")
                }
            }
        }

        // Manage Booking Button
        Button(
            onClick = onManageBookingClick,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(
                    top = dimensionResource(id = DimenRes.sectionGap),
                    bottom = bottomPadding
                )
                .background(
                    Brush.horizontalGradient(listOf(Color(0xFF1C7FAB), Color(0xFF1CABA2))),
                    RoundedCornerShape(dimensionResource(id = DimenRes.spacingMedium))
                ),
            shape = RoundedCornerShape(dimensionResource(id = DimenRes.spacingMedium)),
            colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent)
        ) {
            // The button's container colour is transparent, so the horizontal gradient from its
            // background modifier shows through, clipped to the same rounded shape. Because
            // padding comes before background in the chain, the gradient covers only the button
            // itself, not the top gap or the navigation-bar inset. The label falls back to "Manage
            // Booking" when primaryCTA is null.
            Text(
                fontFamily = PoppinsSemiBold,
                text = summaryData.primaryCTA ?: "Manage Booking",
                color = colorResource(id = ColorRes.surface),
                fontSize = dimensionResource(id = DimenRes.spacingSmall).value.sp,
                modifier = Modifier.padding(
                    horizontal = dimensionResource(id = DimenRes.spacingSmall),
                    vertical = dimensionResource(id = DimenRes.buttonVerticalPadding)
                )
            )
        }
    }
}

/**
 * This composable connects the view model to the stateless content. It re-renders whenever either
 * observed LiveData emits a new value.
 */
@Composable
fun DeliverySummaryScreen(
    deliverySummaryViewModel: DeliverySummaryViewModel,
    onManageBookingClick: () -> Unit,
    onFuelInfoClick: () -> Unit
) {
    // observeAsState is called without an initial value, so response is null until the LiveData
    // first emits, and nothing but the spinner can appear before then.
    val response by deliverySummaryViewModel.deliverySummaryLiveData
        .observeAsState()
    // The default of false keeps the spinner hidden until the loading LiveData emits true.
    val isLoading by deliverySummaryViewModel.isLoading().observeAsState(false)

    // Status-bar padding is applied to the outer Box, so both the spinner and the content start
    // below the status bar.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(WindowInsets.statusBars.asPaddingValues())
    ) {
        // The spinner and the content are checked separately, so both can be present at once. In a
        // Box a later child draws above an earlier one, so the content would cover the spinner.
        if (isLoading) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        }
        // When response or its data is null, no content is composed, and the screen shows only the
        // spinner or nothing.
        response?.data?.let { summaryData ->
            DeliverySummaryContent(summaryData, onManageBookingClick, onFuelInfoClick)
        }
    }
}

/**
 * This is a collapsible row that shows a header and, when expanded, the joined policy paragraphs.
 * Its state starts collapsed and is held with remember, not rememberSaveable, so it resets when
 * the item leaves composition or the activity is recreated.
 */
@Composable
fun ExtensionPolicyItem(headerText: String, multiText: List<String>) {
    var isExpanded by remember { mutableStateOf(false) }

    // animateContentSize animates the column's height change as the body text appears and
    // disappears.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .animateContentSize()
    ) {
        // Both the whole row and the arrow image toggle the state. A tap on the image is handled
        // by the image's own clickable and does not also reach the row, so it toggles only once.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { isExpanded = !isExpanded }
                .padding(vertical = dimensionResource(id = DimenRes.itemVerticalPadding)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = headerText,
                color = colorResource(id = ColorRes.primaryText),
                fontFamily = PoppinsMedium,
                fontSize = dimensionResource(id = DimenRes.textSize).value.sp,
                modifier = Modifier.weight(1f)
            )
            // The drawable and the accessibility description both switch with isExpanded, so the
            // arrow always describes the action that the next tap performs.
            Image(
                painter = painterResource(if (isExpanded) DrawableIds.expand_less else DrawableIds.expand_more),
                contentDescription = if (isExpanded) "Collapse" else "Expand",
                modifier = Modifier.clickable { isExpanded = !isExpanded }
            )
        }
        if (isExpanded) {
            // The paragraphs are joined with blank lines between them: ["A", "B"] becomes "A", an
            // empty line, then "B". An empty list yields an empty Text that still takes its top
            // padding.
            Text(
                text = multiText.joinToString("\n\n"),
                color = colorResource(id = ColorRes.secondaryText),
                fontFamily = PoppinsRegular,
                fontSize = dimensionResource(id = DimenRes.spacingSmall).value.sp,
                modifier = Modifier.padding(top = dimensionResource(id = DimenRes.spacingMedium))
            )
        }
    }
}

/**
 * FAQItem works the same way as ExtensionPolicyItem but shows a single body string. Its header row
 * uses spacingMedium for vertical padding instead of itemVerticalPadding.
 */
@Composable
fun FAQItem(headerText: String, text: String) {
    var isExpanded by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .animateContentSize()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { isExpanded = !isExpanded }
                .padding(vertical = dimensionResource(id = DimenRes.spacingMedium)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = headerText,
                color = colorResource(id = ColorRes.primaryText),
                fontFamily = PoppinsMedium,
                fontSize = dimensionResource(id = DimenRes.textSize).value.sp,
                modifier = Modifier.weight(1f)
            )
            Image(
                painter = painterResource(if (isExpanded) DrawableIds.expand_less else DrawableIds.expand_more),
                contentDescription = if (isExpanded) "Collapse" else "Expand",
                modifier = Modifier.clickable { isExpanded = !isExpanded }
            )
        }
        // The answer text is composed only while expanded, so collapsing removes it from the
        // layout entirely rather than hiding it.
        if (isExpanded) {
            Text(
                text = text,
                color = colorResource(id = ColorRes.secondaryText),
                fontFamily = PoppinsRegular,
                fontSize = dimensionResource(id = DimenRes.spacingSmall).value.sp,
                modifier = Modifier.padding(top = dimensionResource(id = DimenRes.spacingMedium))
            )
        }
    }
}

/**
 * ImportantPointItem is always fully visible and has no state: a header line with a smaller
 * secondary-coloured body beneath it, separated by spacingMedium.
 */
@Composable
fun ImportantPointItem(headerText: String, text: String) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = dimensionResource(id = DimenRes.spacingMedium))
    ) {
        Text(
            text = headerText,
            color = colorResource(id = ColorRes.primaryText),
            fontFamily = PoppinsMedium,
            fontSize = dimensionResource(id = DimenRes.textSize).value.sp,
        )
        Text(
            text = text,
            color = colorResource(id = ColorRes.secondaryText),
            fontFamily = PoppinsRegular,
            fontSize = dimensionResource(id = DimenRes.spacingSmall).value.sp,
            modifier = Modifier.padding(top = dimensionResource(id = DimenRes.spacingMedium))
        )
    }
}
