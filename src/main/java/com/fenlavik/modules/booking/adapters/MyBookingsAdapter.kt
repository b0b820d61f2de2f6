/*
 * Lists bookings of two card kinds in one RecyclerView. Each booking's type picks a view type,
 * which picks the layout and holder class. The click callback is handed to each holder when the
 * holder is created, and binding passes the booking to the holder's setData.
 */
package com.fenlavik.modules.booking.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenlavik.R
import com.fenlavik.modules.booking.viewHolders.StViewHolder
import com.fenlavik.modules.booking.viewHolders.SubscriptionViewHolder
import com.fenlavik.modules.home.model.bookings.BookingDetail
import com.fenlavik.utils.enums.MyBookingType

class MyBookingsAdapter(
    val mListBooking: ArrayList<BookingDetail>

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read only when a holder is created, so it must be set before the list first lays out rows.
     * Holders created earlier keep whatever value was current, possibly null.
     */
    private var bookingListClickCallback: IBookingListClickCallback? = null
    fun setBookingListClickCallback(bookingListClickCallback: IBookingListClickCallback) {
        this.bookingListClickCallback = bookingListClickCallback
    }

    /**
     * One route for a tap on the whole card and three for the call-to-action buttons. The holders
     * decide which views fire which route.
     */
    interface IBookingListClickCallback {
        fun onBookingListCardCTA(data: BookingDetail, position: Int)
        fun onBookingListPrimaryCTA(data: BookingDetail, position: Int)
        fun onBookingListSecondaryCTA(data: BookingDetail, position: Int)
        fun onBookingListTertiaryCTA(data: BookingDetail, position: Int)
    }


    override fun getItemCount(): Int {
        return mListBooking.size
    }

    override fun getItemViewType(position: Int): Int {
        // Only the subscription type value gives TYPE_SUBSCRIPTION; every other value gives
        // TYPE_ST.
        return if (mListBooking[position].type == MyBookingType.TYPE_SUBSCRIPTION.value) TYPE_SUBSCRIPTION else TYPE_ST
    }


    override fun onCreateViewHolder(mParent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_SUBSCRIPTION) {
            val mView = LayoutInflater.from(mParent.context).inflate(R.layout.e_layout_booking_subscription, mParent, false)
            SubscriptionViewHolder(mView, bookingListClickCallback)
        } else {
            val mView = LayoutInflater.from(mParent.context).inflate(R.layout.d_layout_my_booking_st, mParent, false)
            StViewHolder(mView, bookingListClickCallback)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Reads the booking at the holder's adapter position rather than the position argument.
        // Any holder that is not a StViewHolder is cast to SubscriptionViewHolder, which matches
        // the two kinds that creation produces.
        if (holder is StViewHolder) holder.setData(mListBooking[holder.adapterPosition])
        else (holder as SubscriptionViewHolder).setData(mListBooking[holder.adapterPosition])
    }

    /**
     * Internal view type ids; they only need to differ from each other.
     */
    companion object {
        private const val TYPE_SUBSCRIPTION = 1
        private const val TYPE_ST = 2
    }
}
