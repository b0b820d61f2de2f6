/*
 * Shows a subscription booking as a simpler list row with car, booking id, city, dates and
 * duration, where only the whole row can be tapped. The constructor looks up ten views, makes this
 * holder the row's click listener and passes the row to ClickGuardUtil.guard. setData stores the
 * booking for onClick, which reports a tap on the row through the primary-CTA callback, so setData
 * must run before the row can be tapped.
 */
package com.fenlavik.modules.booking.viewHolders

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenlavik.R.id as ResourceIds

import com.fenlavik.modules.booking.adapters.MyBookingsAdapter
import com.fenlavik.modules.home.model.bookings.BookingDetail
import com.fenlavik.modules.home.model.bookings.CarDetail
import com.fenlavik.utils.ClickGuardUtil
import com.fenlavik.utils.DateOperations

class SubscriptionViewHolder(v: View, bookingListClickCallback: MyBookingsAdapter.IBookingListClickCallback?) :
    RecyclerView.ViewHolder(v),
    View.OnClickListener {
    private lateinit var mTxtCarName: TextView
    private lateinit var mTxtBookingId: TextView
    private lateinit var mTxtCityName: TextView
    private lateinit var mTxtFuelType: TextView
    private lateinit var mTxtTransmission: TextView
    private lateinit var mTxtSeats: TextView
    private lateinit var mTxtBookingDuration: TextView
    private lateinit var mLytBookingItem: LinearLayout
    private lateinit var mTxtStartDate: TextView
    private lateinit var mTxtEndDate: TextView


    /**
     * May be null, in which case taps on the row are ignored.
     */
    private val bookingListClickCallback: MyBookingsAdapter.IBookingListClickCallback?

    private var bookingDetail: BookingDetail? = null


    init {
        this.bookingListClickCallback = bookingListClickCallback
        mTxtCarName = v.findViewById<TextView>(ResourceIds.txtCarName)
        mTxtBookingId = v.findViewById<TextView>(ResourceIds.txtBookingId)
        mTxtCityName = v.findViewById<TextView>(ResourceIds.txtCityName)
        mTxtFuelType = v.findViewById<TextView>(ResourceIds.txtFuelType)
        mTxtTransmission = v.findViewById<TextView>(ResourceIds.txtTransmission)
        mTxtSeats = v.findViewById<TextView>(ResourceIds.txtSeats)
        mTxtBookingDuration = v.findViewById<TextView>(ResourceIds.txtBookingDuration)
        mTxtStartDate = v.findViewById<TextView>(ResourceIds.txtStartDate)
        mTxtEndDate = v.findViewById<TextView>(ResourceIds.txtEndDate)
        // The row layout must contain all ten ids, since each result is stored in a non-null
        // property.
        mLytBookingItem = v.findViewById<LinearLayout>(ResourceIds.lytBookingItem)

        mLytBookingItem.setOnClickListener(this)
        ClickGuardUtil.guard(mLytBookingItem)
    }

    /**
     * Unlike the card tap in StViewHolder, a tap on this row is sent to onBookingListPrimaryCTA
     * with the holder's current adapterPosition.
     */
    override fun onClick(v: View) {
        when (v.id) {
            ResourceIds.lytBookingItem -> {
                if (bookingListClickCallback != null) {
                    bookingListClickCallback!!.onBookingListPrimaryCTA(
                        bookingDetail!!,
                        adapterPosition
                    )
                }
            }
        }
    }

    /**
     * Needs carDetails to be non-null with a CarDetail at index 0 and serviceCityData to be
     * non-null, or it throws. It fills fields only and changes no visibility.
     */
    fun setData(bookingDetail: BookingDetail) {
        this.bookingDetail = bookingDetail
        mTxtCarName.setText(
            String.format(
                "%s %s",
                (bookingDetail.carDetails!![0] as CarDetail).producer,
                (bookingDetail.carDetails!![0] as CarDetail).model
            )
        )
        mTxtBookingId.setText(bookingDetail.bookingIDForCustomer)
        mTxtCityName.setText(bookingDetail.serviceCityData!!.serviceCityNameDisplay)
        mTxtFuelType.setText((bookingDetail.carDetails!![0] as CarDetail).fuelType)
        mTxtTransmission.setText((bookingDetail.carDetails!![0] as CarDetail).transmission)
        mTxtSeats.setText(
            String.format(
                "%s %s",
                (bookingDetail.carDetails!![0] as CarDetail).carSeats,
                "Seats"
            )
        )
        // Only the day-without-year form of each date is shown; this row has no time fields.
        mTxtStartDate.setText(DateOperations.convertDayWithoutYear(bookingDetail.beginDate))
        mTxtEndDate.setText(DateOperations.convertDayWithoutYear(bookingDetail.returnDate))
        mTxtBookingDuration.setText(bookingDetail.duration)
    }
}
