/*
 * Shows a strip of images, one per SANITISE item. setItem swaps in a fresh copy of the caller's
 * list and redraws every row. onBindViewHolder loads each item's image through Picasso, fitted and
 * center-cropped into the row's ImageView, with a banner placeholder shown while loading and on
 * error. Any exception thrown while building the request is printed, and the row keeps whatever
 * the view was already showing.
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
import com.fenlavik.modules.home.model.homeData.SANITISE
import com.squareup.picasso.Picasso
import java.util.ArrayList

class SanitiseAdapter(
    val mContext: Context,
    var items: ArrayList<SANITISE>,
    val width: Int
) :
    RecyclerView.Adapter<SanitiseAdapter.ViewHolder>() {
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The copy means later edits to the caller's list stay hidden until the next setItem. For
     * example, passing 3 items after 5 makes getItemCount return 3, and every visible row is
     * rebound without item animations.
     */
    fun setItem(itemSubscription: ArrayList<SANITISE>) {
        this.items = ArrayList()
        this.items.addAll(itemSubscription)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            // fit() waits until the ImageView has been measured, and centerCrop uses that size to
            // fill the view and trim the overflow.
            Picasso.get().load(items[position].itemImage).fit()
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
            LayoutInflater.from(mContext).inflate(LayoutIds.sanitise_item, parent, false)
        )
    }

    /**
     * The image view is looked up once per holder and reused on every bind.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var imgSubsription = view.findViewById(ResourceIds.imgSubscription) as ImageView
        var layoutSubscription = view.findViewById(ResourceIds.layoutSubscription) as LinearLayout

        init {
            layoutSubscription.layoutParams
        }
    }
}
