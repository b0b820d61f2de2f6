/*
 * Shows one booking as a list row and sends taps on the row and its call-to-action buttons to the
 * adapter's callback. The constructor looks up every child view once. It then makes this holder
 * the click listener for the row and six buttons, and passes each of them to ClickGuardUtil.guard.
 * setData stores the booking and must run before any tap, because onClick reads the stored booking
 * with !! and throws if it is still null. setData fills the car, city and date fields, then uses
 * the booking's dynamic data to pick which secondary button, subtext lines, primary button and
 * tertiary button are shown.
 */
package com.fenlavik.modules.booking.viewHolders

import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenlavik.R.id as ResourceIds

import com.fenlavik.modules.booking.BookingUtil
import com.fenlavik.modules.booking.adapters.MyBookingsAdapter
import com.fenlavik.modules.booking.enums.SecondaryCTAType
import com.fenlavik.modules.home.model.bookings.BookingDetail
import com.fenlavik.modules.home.model.bookings.CarDetail
import com.fenlavik.utils.ClickGuardUtil
import com.fenlavik.utils.DateOperations

class StViewHolder(v: View, bookingListClickCallback: MyBookingsAdapter.IBookingListClickCallback?) : RecyclerView.ViewHolder(v),
    View.OnClickListener {
    private lateinit var mTxtCarName: TextView
    private lateinit var mTxtBookingId: TextView
    private lateinit var mTxtCityName: TextView
    private lateinit var mTxtFuelType: TextView
    private lateinit var mTxtTransmission: TextView
    private lateinit var mTxtSeats: TextView
    private lateinit var mTxtStartDate: TextView
    private lateinit var mTxtEndDate: TextView
    private lateinit var mTxtStartTime: TextView
    private lateinit var mTxtEndTime: TextView
    private lateinit var mTxtBookingDuration: TextView
    private lateinit var mTxtBookingTitle: TextView
    private lateinit var mTxtAlert: TextView
    private lateinit var mTxtSecondaryCTAFilled: TextView
    private lateinit var mTxtSecondaryCTAOutlined: TextView
    private lateinit var secondaryCTASubText1: TextView
    private lateinit var secondaryCTASubText2: TextView
    private lateinit var mLytBookingItem: LinearLayout
    private lateinit var mTxtSecondaryCTACall: TextView
    private lateinit var mTxtPrimaryCTA: TextView
    private lateinit var mLytSecTexts: LinearLayout
    private lateinit var mTxtSecondaryCTASpanFilled: TextView
    private lateinit var mTxtTertiaryCTA: TextView
    private lateinit var mViewLineTertiary: View
    /**
     * The callback may be null; each branch of onClick then skips the call, so the row ignores
     * taps.
     */
    private val bookingListClickCallback: MyBookingsAdapter.IBookingListClickCallback?

    private var bookingDetail: BookingDetail? = null


    /**
     * Every id looked up here must exist in the layout passed in as v, since each result is stored
     * in a non-null property.
     */
    init {
        this.bookingListClickCallback = bookingListClickCallback
        mTxtCarName = v.findViewById<TextView>(ResourceIds.txtCarName)
        mTxtBookingId = v.findViewById<TextView>(ResourceIds.txtBookingId)
        mTxtCityName = v.findViewById<TextView>(ResourceIds.txtCityName)
        mTxtFuelType = v.findViewById<TextView>(ResourceIds.txtFuelType)
        mTxtTransmission = v.findViewById<TextView>(ResourceIds.txtTransmission)
        mTxtSeats = v.findViewById<TextView>(ResourceIds.txtSeats)
        mTxtStartDate = v.findViewById<TextView>(ResourceIds.txtStartDate)
        mTxtEndDate = v.findViewById<TextView>(ResourceIds.txtEndDate)
        mTxtStartTime = v.findViewById<TextView>(ResourceIds.txtStartTime)
        mTxtEndTime = v.findViewById<TextView>(ResourceIds.txtEndTime)
        mTxtBookingDuration = v.findViewById<TextView>(ResourceIds.txtBookingDuration)
        mTxtBookingTitle = v.findViewById<TextView>(ResourceIds.txtBookingTitle)
        mTxtAlert = v.findViewById<TextView>(ResourceIds.txtAlert)
        mTxtSecondaryCTAFilled = v.findViewById<TextView>(ResourceIds.txtSecondaryCTAFilled)
        mTxtSecondaryCTAOutlined = v.findViewById<TextView>(ResourceIds.txtSecondaryCTAOutlined)
        secondaryCTASubText1 = v.findViewById<TextView>(ResourceIds.secondaryCTASubText1)
        secondaryCTASubText2 = v.findViewById<TextView>(ResourceIds.secondaryCTASubText2)
        mLytBookingItem = v.findViewById<LinearLayout>(ResourceIds.lytBookingItem)
        mTxtSecondaryCTACall = v.findViewById<TextView>(ResourceIds.txtSecondaryCTACall)
        mTxtPrimaryCTA = v.findViewById<TextView>(ResourceIds.txtPrimaryCTA)
        mLytSecTexts = v.findViewById<LinearLayout>(ResourceIds.lytSecTexts)
        mTxtSecondaryCTASpanFilled = v.findViewById<TextView>(ResourceIds.txtSecondaryCTASpanFilled)
        mTxtTertiaryCTA = v.findViewById<TextView>(ResourceIds.txtTertiaryCTA)
        mViewLineTertiary = v.findViewById<View>(ResourceIds.viewLineTertiary)

        // Each clickable view gets this holder as its listener and is then handed to
        // ClickGuardUtil.guard; the same two steps repeat for all seven views below.
        mLytBookingItem.setOnClickListener(this)
        ClickGuardUtil.guard(mLytBookingItem)

        mTxtSecondaryCTAFilled.setOnClickListener(this)
        ClickGuardUtil.guard(mTxtSecondaryCTAFilled)

        mTxtSecondaryCTAOutlined.setOnClickListener(this)
        ClickGuardUtil.guard(mTxtSecondaryCTAOutlined)

        mTxtSecondaryCTACall.setOnClickListener(this)
        ClickGuardUtil.guard(mTxtSecondaryCTACall)

        mTxtPrimaryCTA.setOnClickListener(this)
        ClickGuardUtil.guard(mTxtPrimaryCTA)

        mTxtSecondaryCTASpanFilled.setOnClickListener(this)
        ClickGuardUtil.guard(mTxtSecondaryCTASpanFilled)

        mTxtTertiaryCTA.setOnClickListener(this)
        ClickGuardUtil.guard(mTxtTertiaryCTA)
    }

    /**
     * Picks the callback by the id of the tapped view. adapterPosition is read at tap time, so it
     * is the holder's current position and can be RecyclerView.NO_POSITION (-1) while the item is
     * being removed.
     */
    override fun onClick(v: View) {
        when (v.id) {
            ResourceIds.lytBookingItem -> {
                if (bookingListClickCallback != null) {
                    bookingListClickCallback!!.onBookingListCardCTA(
                        bookingDetail!!,
                        adapterPosition
                    )
                }
            }

            ResourceIds.txtPrimaryCTA -> {
                if (bookingListClickCallback != null) {
                    bookingListClickCallback!!.onBookingListPrimaryCTA(
                        bookingDetail!!,
                        adapterPosition
                    )
                }
            }

            // All four secondary styles report through one callback, so the receiver cannot tell
            // which style was tapped; setData shows at most one of them at a time.
            ResourceIds.txtSecondaryCTAFilled, ResourceIds.txtSecondaryCTAOutlined, ResourceIds.txtSecondaryCTACall, ResourceIds.txtSecondaryCTASpanFilled -> {
                if (bookingListClickCallback != null) {
                    bookingListClickCallback!!.onBookingListSecondaryCTA(
                        bookingDetail!!,
                        adapterPosition
                    )
                }
            }

            ResourceIds.txtTertiaryCTA -> {
                if (bookingListClickCallback != null) {
                    bookingListClickCallback!!.onBookingListTertiaryCTA(
                        bookingDetail!!,
                        adapterPosition
                    )
                }
            }
        }
    }

    /**
     * Runs on every bind of a recycled holder. It needs carDetails to be non-null with a CarDetail
     * at index 0, serviceCityData to be non-null, and getBookingDynamicData() to be non-null, or
     * it throws. Each visibility below is set in both branches so that state from the booking this
     * holder showed before does not carry over.
     */
    fun setData(bookingDetail: BookingDetail) {
        this.bookingDetail = bookingDetail
        // Joins producer and model with a space, so producer "A" and model "B" give "A B"; a null
        // field prints as "null".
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
        // A carSeats value of 5 becomes "5 Seats".
        mTxtSeats.setText(
            String.format(
                "%s %s",
                (bookingDetail.carDetails!![0] as CarDetail).carSeats,
                "Seats"
            )
        )
        // beginDate and returnDate are each formatted twice: once as a day without the year and
        // once as a time.
        mTxtStartDate.setText(DateOperations.convertDayWithoutYear(bookingDetail.beginDate))
        mTxtEndDate.setText(DateOperations.convertDayWithoutYear(bookingDetail.returnDate))
        mTxtBookingDuration.setText(bookingDetail.duration)
        mTxtStartTime.setText(DateOperations.convertTimeFromServer(bookingDetail.beginDate))
        mTxtEndTime.setText(DateOperations.convertTimeFromServer(bookingDetail.returnDate))


        // The title view gets both the status text and an icon chosen from iconID.
        mTxtBookingTitle.setText(bookingDetail.getBookingDynamicData()!!.title)
        BookingUtil.setBookingStatusIcon(
            mTxtBookingTitle,
            bookingDetail.getBookingDynamicData()!!.iconID
        )
        mTxtAlert.setText(bookingDetail.getBookingDynamicData()!!.alert)

        //secondary cta text
        if (TextUtils.isEmpty(bookingDetail.getBookingDynamicData()!!.secondaryCTA)) {
            // A null or empty secondaryCTA hides all four secondary variants, whatever
            // secondaryCTAType holds.
            mTxtSecondaryCTAFilled.visibility = View.GONE
            mTxtSecondaryCTAOutlined.visibility = View.GONE
            mTxtSecondaryCTACall.visibility = View.GONE
            mTxtSecondaryCTASpanFilled.visibility = View.GONE
        } else {
            // secondaryCTAType is matched against the type strings of three SecondaryCTAType
            // entries in turn; the first match makes only that variant visible and puts the CTA
            // text into it.
            if (bookingDetail.getBookingDynamicData()!!.secondaryCTAType
                    .equals(SecondaryCTAType.FILLED.type)
            ) {
                mTxtSecondaryCTAFilled.visibility = View.VISIBLE
                mTxtSecondaryCTAOutlined.visibility = View.GONE
                mTxtSecondaryCTACall.visibility = View.GONE
                mTxtSecondaryCTASpanFilled.visibility = View.GONE
                mTxtSecondaryCTAFilled.setText(bookingDetail.getBookingDynamicData()!!.secondaryCTA)
            } else if (bookingDetail.getBookingDynamicData()!!.secondaryCTAType
                    .equals(SecondaryCTAType.CALL_FILLED.type)
            ) {
                mTxtSecondaryCTAFilled.visibility = View.GONE
                mTxtSecondaryCTAOutlined.visibility = View.GONE
                mTxtSecondaryCTASpanFilled.visibility = View.GONE
                mTxtSecondaryCTACall.visibility = View.VISIBLE
                mTxtSecondaryCTACall.setText(bookingDetail.getBookingDynamicData()!!.secondaryCTA)
            } else if (bookingDetail.getBookingDynamicData()!!.secondaryCTAType
                    .equals(SecondaryCTAType.SPAN_FILLED.type)
            ) {
                mTxtSecondaryCTAFilled.visibility = View.GONE
                mTxtSecondaryCTAOutlined.visibility = View.GONE
                mTxtSecondaryCTASpanFilled.visibility = View.VISIBLE
                mTxtSecondaryCTACall.visibility = View.GONE
                mTxtSecondaryCTASpanFilled.setText(bookingDetail.getBookingDynamicData()!!.secondaryCTA)
            } else {
                // Any other type value, including an unknown or null one, falls back to the
                // outlined style.
                mTxtSecondaryCTAFilled.visibility = View.GONE
                mTxtSecondaryCTAOutlined.visibility = View.VISIBLE
                mTxtSecondaryCTACall.visibility = View.GONE
                mTxtSecondaryCTASpanFilled.visibility = View.GONE
                mTxtSecondaryCTAOutlined.setText(bookingDetail.getBookingDynamicData()!!.secondaryCTA)
            }
        }

        // The two subtext lines are shown or hidden on their own, each by whether its text is
        // empty.
        if (TextUtils.isEmpty(bookingDetail.getBookingDynamicData()!!.secondaryCTASubText1)) {
            secondaryCTASubText1.visibility = View.GONE
        } else {
            secondaryCTASubText1.visibility = View.VISIBLE
            secondaryCTASubText1.setText(bookingDetail.getBookingDynamicData()!!.secondaryCTASubText1)
        }
        if (TextUtils.isEmpty(bookingDetail.getBookingDynamicData()!!.secondaryCTASubText2)) {
            secondaryCTASubText2.visibility = View.GONE
        } else {
            secondaryCTASubText2.visibility = View.VISIBLE
            secondaryCTASubText2.setText(bookingDetail.getBookingDynamicData()!!.secondaryCTASubText2)
        }
        // The container is hidden only when both subtexts are empty. With subText1 "x" and
        // subText2 "", the container stays visible and shows just the first line.
        if (TextUtils.isEmpty(bookingDetail.getBookingDynamicData()!!.secondaryCTASubText2)
            && TextUtils.isEmpty(bookingDetail.getBookingDynamicData()!!.secondaryCTASubText1)
        ) {
            mLytSecTexts.visibility = View.GONE
        } else {
            mLytSecTexts.visibility = View.VISIBLE
        }

        // The primary button appears only when primaryCTA has text, and it keeps the last text set
        // otherwise, which stays hidden.
        if (TextUtils.isEmpty(bookingDetail.getBookingDynamicData()!!.primaryCTA)) {
            mTxtPrimaryCTA.visibility = View.GONE
        } else {
            mTxtPrimaryCTA.visibility = View.VISIBLE
            mTxtPrimaryCTA.setText(bookingDetail.getBookingDynamicData()!!.primaryCTA)
        }

        // The tertiary button and its divider line are shown and hidden together.
        if (TextUtils.isEmpty(bookingDetail.getBookingDynamicData()!!.tertiaryCTA)) {
            mTxtTertiaryCTA.visibility = View.GONE
            mViewLineTertiary.visibility = View.GONE
        } else {
            mTxtTertiaryCTA.visibility = View.VISIBLE
            mViewLineTertiary.visibility = View.VISIBLE
            // The tertiary text is parsed with Html.fromHtml, so markup in it is rendered as
            // styled text rather than shown as raw tags.
            mTxtTertiaryCTA.text =
                Html.fromHtml(
                    bookingDetail.getBookingDynamicData()!!.tertiaryCTA
                )
        }
    }
}
