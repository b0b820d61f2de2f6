/*
 * Shows one rated feedback row per label in arrayList, each with a star bar, a clear link and a
 * wrapping list of option chips shown by a nested ShareFeedbackOptionAdapter. Positions 0, 1 and 2
 * take their chips from deliveryExperience, pickupExperience and carRideQuality; other positions
 * get no chips. Every rating change or clear goes through shareRating, which sends a RatingMenu to
 * feedbackListener.giveRating and, for 0 or 5, unselects that row's chips. Chip taps from the
 * nested adapter are passed on to feedbackListener.itemSelected unless the item's issues text is
 * "other" in any case.
 */
package com.fenlavik.modules.rating.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenlavik.R.layout as LayoutIds
import com.fenlavik.R.id as ResourceIds

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.fenlavik.modules.rating.listener.ShareFeedbackListener
import com.fenlavik.modules.rating.model.FeedbackDetailResponseData
import com.fenlavik.modules.rating.model.FeedbackDetailSubmitData

/**
 * The three menu lists are matched to rows by position, so arrayList must list its labels in the
 * order delivery, pickup, car ride quality.
 */
class ShareFeedbackMoreAdapter(
    val mContext: Context,
    val arrayList: ArrayList<String>,
    val deliveryExperience: List<FeedbackDetailResponseData.MenuItem?>?,
    val pickupExperience: List<FeedbackDetailResponseData.MenuItem?>?,
    val carRideQuality: List<FeedbackDetailResponseData.MenuItem?>?,
    val feedbackListener: ShareFeedbackListener
) : RecyclerView.Adapter<ShareFeedbackMoreAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return arrayList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, i: Int) {
        // Holders are recycled, so the clear link and chip panel are hidden on every bind; a row
        // starts collapsed until its rating bar changes.
        holder.tvClear.visibility = View.GONE
        holder.layoutMoreItem.visibility = View.GONE

        holder.tvItemName.text = arrayList[i]

        // The lambda captures the bind-time position i, which picks the menu list in shareRating.
        holder.tvClear.setOnClickListener {
            // Setting the rating from code also runs the rating bar's change listener when the
            // value changes, which shows the link and panel again, so the next two lines hide them
            // after it.
            holder.ratingBar.rating = 0f
            holder.layoutMoreItem.visibility = View.GONE
            holder.tvClear.visibility = View.GONE
            // Rating 0 also unselects every chip in this row's list.
            shareRating(i,0,holder)
        }

        // A new flexbox manager is set on each bind so chips flow left to right and wrap onto
        // further lines.
        val layoutManager = FlexboxLayoutManager(mContext)
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.justifyContent = JustifyContent.FLEX_START
        holder.rvOption.layoutManager = layoutManager

        when (i) {
            0 -> {
                // The nested adapter's giveRating is left empty because ratings come from this
                // row's own bar, not from the chips.
                val vehicleAdapter = ShareFeedbackOptionAdapter(mContext, deliveryExperience, object : ShareFeedbackListener {
                    override fun giveRating(ratingMenu: FeedbackDetailSubmitData.RatingMenu) {}

                    override fun itemSelected(item: FeedbackDetailResponseData.MenuItem) {
                        if (!item.issues.equals("other", true))   // not include other option in checking selected items list
                             feedbackListener.itemSelected(item)
                    }
                })
                holder.rvOption.adapter = vehicleAdapter
            }
            1 -> {
                val driverAdapter = ShareFeedbackOptionAdapter(mContext, pickupExperience, object : ShareFeedbackListener {
                    override fun giveRating(ratingMenu: FeedbackDetailSubmitData.RatingMenu) {}

                    override fun itemSelected(item: FeedbackDetailResponseData.MenuItem) {
                        if (!item.issues.equals("other", true))   // not include other option in checking selected items list
                            feedbackListener.itemSelected(item)
                    }
                })
                holder.rvOption.adapter = driverAdapter
            }
            2 -> {
                val timeAdapter = ShareFeedbackOptionAdapter(mContext, carRideQuality, object : ShareFeedbackListener {
                    override fun giveRating(ratingMenu: FeedbackDetailSubmitData.RatingMenu) {}

                    override fun itemSelected(item: FeedbackDetailResponseData.MenuItem) {
                        if (!item.issues.equals("other", true))   // not include other option in checking selected items list
                            feedbackListener.itemSelected(item)
                    }
                })
                holder.rvOption.adapter = timeAdapter
            }
        }

        // Only the integer part of the rating is used, so a rating of 3.5 is sent as 3.
        holder.ratingBar.setOnRatingBarChangeListener { _, rating, _ ->
            holder.tvClear.visibility = View.VISIBLE

            shareRating(i, rating.toInt(), holder)

            // Full marks hide the chip panel; any lower value, including 0 reached by dragging,
            // shows it so the user can pick what went wrong.
            when (rating.toInt()) {
                5 -> {
                    holder.layoutMoreItem.visibility = View.GONE
                }
                else -> {
                    holder.layoutMoreItem.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val view: View = LayoutInflater.from(mContext).inflate(LayoutIds.share_feedback_more_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * Looks the row's views up once so later binds reuse them.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tvClear: TextView
        var tvItemName: TextView
        var ratingBar: RatingBar
        var rvOption: RecyclerView
        var layoutMoreItem: LinearLayout

        init {
            tvClear = view.findViewById(ResourceIds.tvClear)
            tvItemName = view.findViewById(ResourceIds.tvItemName)
            ratingBar = view.findViewById(ResourceIds.ratingBar)
            rvOption = view.findViewById(ResourceIds.rvOption)
            layoutMoreItem = view.findViewById(ResourceIds.layoutMoreItem)
        }
    }

    /**
     * Sends rating and the type of the first item in the row's list; for example rating 3 on row 1
     * sends RatingMenu(3, pickupExperience[0].type) and keeps the chips, while 0 or 5 clears every
     * selected flag and redraws the chips because the panel is then hidden.
     */
    private fun shareRating(t: Int, rating: Int, holder: ViewHolder) {
        when(t) {
            0 -> {
                feedbackListener.giveRating(FeedbackDetailSubmitData.RatingMenu(rating, deliveryExperience?.get(0)?.type))
                if(rating == 0 || rating == 5) {
                    deliveryExperience?.forEach { it ?.selected = false }
                    holder.rvOption.adapter?.notifyDataSetChanged()
                }
            }
            1 -> {
                feedbackListener.giveRating(FeedbackDetailSubmitData.RatingMenu(rating, pickupExperience?.get(0)?.type))
                if(rating == 0 || rating == 5) {
                    pickupExperience?.forEach { it ?.selected = false }
                    holder.rvOption.adapter?.notifyDataSetChanged()
                }
            }
            2 -> {
                feedbackListener.giveRating(FeedbackDetailSubmitData.RatingMenu(rating, carRideQuality?.get(0)?.type))
                if(rating == 0 || rating == 5) {
                    carRideQuality?.forEach { it ?.selected = false }
                    holder.rvOption.adapter?.notifyDataSetChanged()
                }
            }
        }
    }
}
