/*
 * Stateless helpers for booking screens. One compares the local clock with a booking's begin date
 * to decide whether it starts within three hours. The other picks a left-side status drawable for
 * a TextView by matching an integer against the type codes in BookingIconId.
 */
package com.fenlavik.modules.booking

import android.widget.TextView
import com.fenlavik.R.drawable as DrawableIds
import com.fenlavik.modules.booking.enums.BookingIconId
import com.fenlavik.modules.home.model.bookings.BookingDetail
import com.fenlavik.utils.DateOperations
import java.util.Calendar

object BookingUtil {

    /**
     * Checks whether booking check-In Date about to start in next three hours
     */
    fun dateCheckForModifyBooking(bookingDetail: BookingDetail): Boolean {
        val futureTime = Calendar.getInstance()
        // Calendar.add with HOUR shifts the absolute time, so this is the current local time plus
        // three hours, rolling over days if needed.
        futureTime.add(Calendar.HOUR, 3)
        // The begin date is converted from a UTC string to local time first. Example: now 10:00,
        // begin 12:30 gives 13:00 after 12:30, so true. Begin 14:00 gives false. A begin date
        // already in the past also returns true.
        return futureTime.time.after(DateOperations.convertUTCStringIntoLOCALDate(bookingDetail.beginDate))
    }

    /**
     * Only the left slot gets a drawable; top, right and bottom are cleared with 0. If type
     * matches none of the codes, the view is not touched and keeps whatever icon it had.
     */
    fun setBookingStatusIcon(textView: TextView, type: Int){
        if(type == com.fenlavik.modules.booking.enums.BookingIconId.BOOKING_CONFIRMED.type){
            textView.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.booking_confirmed, 0, 0, 0)
        }else if(type == com.fenlavik.modules.booking.enums.BookingIconId.DE_ASSIGNED.type){
            textView.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.de_assigned, 0, 0, 0)
        }else if(type == com.fenlavik.modules.booking.enums.BookingIconId.ONGOING_TRIP.type){
            textView.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.ongoing_trip, 0, 0, 0)
        }else if(type == com.fenlavik.modules.booking.enums.BookingIconId.INVOICE_RAISED.type){
            textView.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.invoice_raised, 0, 0, 0)
        }else if(type == com.fenlavik.modules.booking.enums.BookingIconId.INVOICE_RAISED_DUES.type){
            textView.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.invoice_raised_dues, 0, 0, 0)
        }else if(type == com.fenlavik.modules.booking.enums.BookingIconId.REFUND_INITIATED.type){
            textView.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.refund_initiated, 0, 0, 0)
        }else if(type == com.fenlavik.modules.booking.enums.BookingIconId.CANCELLED.type){
            textView.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.cancelled, 0, 0, 0)
        }else if(type == com.fenlavik.modules.booking.enums.BookingIconId.DELIVERY_IN_PROGRESS.type){
            textView.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.delivery_in_progress, 0, 0, 0)
        }
    }
}
