/*
 * Shows banner images from a nullable BannerData list and reports taps through an optional
 * callback. A null list counts as zero rows. setItem replaces the list with a copy and redraws
 * every row. Each holder registers its click listener once, when it is created. On a tap it reads
 * the holder's current adapter position, not the position it had at bind time, so the item passed
 * to the callback matches the row as it is now. Taps are ignored while featuredItemClickCallback
 * is null.
 */
package com.fenlavik.modules.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.fenlavik.R.drawable as DrawableIds
import com.fenlavik.R.layout as LayoutIds
import com.fenlavik.R.id as ResourceIds
import com.fenlavik.modules.home.model.availableCars.BannerData
import com.fenlavik.utils.ClickGuardUtil
import com.squareup.picasso.Picasso
import java.util.ArrayList

class SubscriptionAdapter(
    val mContext: Context,
    var items: ArrayList<BannerData>?,
    val width: Int
) :
    RecyclerView.Adapter<SubscriptionAdapter.ViewHolder>() {

    /**
     * obj is nullable because the item comes from a list that may itself be null.
     */
    interface IFeaturedItemClickCallback {
        fun onItemClick(obj: BannerData?, position: Int)
    }

    /**
     * Set by the owner of the adapter; each tap reads it at that moment, so it can be assigned or
     * cleared at any time.
     */
    var featuredItemClickCallback: IFeaturedItemClickCallback? = null;
    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    fun setItem(itemSubscription: ArrayList<BannerData>) {
        this.items = ArrayList()
        // The non-null assertion holds because the line above has just assigned a new list.
        this.items!!.addAll(itemSubscription)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            // With a null list, both data and imageUrl are null and the null URL is handed to
            // Picasso, which then shows the placeholder.
            val data = items?.get(position)
            val imageUrl = data?.itemImage
            Picasso.get().load(imageUrl).fit()
                .centerCrop().placeholder(
                    DrawableIds.banner_placeholder
                ).error(
                    DrawableIds.banner_placeholder
                ).into(holder.imgSubsription)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(mContext).inflate(LayoutIds.subscription_item, parent, false)
        )
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        var imgSubsription = view.findViewById(ResourceIds.imgSubscription) as ImageView
        var layoutSubscription = view.findViewById(ResourceIds.layoutSubscription) as LinearLayout

        /**
         * The listener is registered here rather than in onBindViewHolder, so a recycled holder is
         * never given a second listener.
         */
        init {
            layoutSubscription.layoutParams
            layoutSubscription.setOnClickListener(this)
            ClickGuardUtil.guard(layoutSubscription)
        }

        override fun onClick(v: View?) {
            // Only layoutSubscription has this holder as its listener, so every other id falls
            // through and nothing happens.
            when (v?.id) {
                // adapterPosition is NO_POSITION (-1) if the holder has been removed, or after
                // notifyDataSetChanged until the next layout pass. A tap in that window is dropped
                // rather than indexing the list with -1.
                ResourceIds.layoutSubscription -> if (featuredItemClickCallback != null && adapterPosition != RecyclerView.NO_POSITION) {
                    featuredItemClickCallback!!.onItemClick(
                        items?.get(adapterPosition),
                        adapterPosition
                    )
                }
            }

        }
    }
}
