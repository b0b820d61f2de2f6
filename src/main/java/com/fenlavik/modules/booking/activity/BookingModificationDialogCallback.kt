/*
 * Handles the OK button of a booking modification dialog by branching on the request code it was
 * built with. Checkout asks the activity's view model to check out the booking. Extension opens
 * the extension screen. Modification uses the three-hour check to choose between the extension
 * screen and the product list modification screen. All values are read from the activity when the
 * click happens, not when the callback is built.
 */
package com.fenlavik.modules.booking.activity

import android.content.Intent
import com.fenlavik.R.anim as AnimResources
import com.fenlavik.modules.booking.BookingUtil
import com.fenlavik.utils.CommonDialog

class BookingModificationDialogCallback(val requestCode: Int, val activity: BookingDetailActivity) : CommonDialog.IBookingModificationDialogClickCallback {
    override fun onOkClick() {
        if (requestCode == activity.REQUEST_CODE_CHECKOUT) {
            // With a null view model, the safe call skips checkout silently; a null booking id is
            // passed through as null.
            activity.mBookingDetailViewModel?.makeBookingCheckout(activity.bookingDetail?.bookingIDForCustomer)
        } else if (requestCode == activity.REQUEST_CODE_MODIFICATION) {
            // This throws if the activity has no bookingDetail. A booking starting within three
            // hours, or already started, is sent to extension rather than product modification.
            if (BookingUtil.dateCheckForModifyBooking(activity.bookingDetail!!)) {
                val bookingModIntent = Intent(activity.mContext, BookingExtensionActivity::class.java)
                bookingModIntent.putExtra("MyBookings", activity.myBookingPos)
                bookingModIntent.putExtra("entrance", activity.entrance)
                activity.startActivity(bookingModIntent)
                activity.overridePendingTransition(AnimResources.enter_anim, AnimResources.exit_anim)
            }else {
                var mBookingModIntent = Intent(activity.mActivity, ProductListModificationActivity::class.java)
                mBookingModIntent.putExtra("MyBookings", activity.myBookingPos)
                // Only this branch forwards the gold flag and charges, which may be null.
                mBookingModIntent.putExtra("isGold", activity.bookingDetail?.isGold)
                mBookingModIntent.putExtra("goldCharges", activity.bookingDetail?.goldCharges)
                mBookingModIntent.putExtra("entrance", activity.entrance)
                activity.startActivity(mBookingModIntent)
                activity.overridePendingTransition(AnimResources.enter_anim, AnimResources.exit_anim)
            }
        } else if(requestCode == activity.REQUEST_CODE_EXTENSION) {
            val bookingExtIntent = Intent(activity.mContext, BookingExtensionActivity::class.java)
            bookingExtIntent.putExtra("MyBookings", activity.myBookingPos)
            activity.startActivity(bookingExtIntent)
            activity.overridePendingTransition(AnimResources.enter_anim, AnimResources.exit_anim)
        }
    }

    /**
     * Cancel deliberately triggers nothing here.
     */
    override fun onCancelClick() {

    }
}
