/*
 * Fills a RecyclerView with at most two car photo tiles taken from a list of image URLs. With
 * isMoreThanTwo set, index zero loads a photo through Picasso with memory caching off, and index
 * one becomes a text tile counting every image after the first. Without the flag both tiles are
 * plain photos. Taps pass the position and the flag to ImageClickListener, and setItem replaces
 * the data and redraws all rows.
 */
package com.fenlavik.modules.booking.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso

import java.util.ArrayList

import com.fenlavik.R.drawable as DrawableIds
import com.fenlavik.R.layout as LayoutIds
import com.fenlavik.R.id as ResourceIds

class ConsolidatedCarImageAdapter(
    val mContext: Context,
    items: ArrayList<String>?,
    val isMoreThanTwo: Boolean,
    val listener: ImageClickListener
) : RecyclerView.Adapter<ConsolidatedCarImageAdapter.ViewHolder>() {

    var items = items
    /**
     * Takes a copy of the URLs, so the caller can keep changing its own list, and then refreshes
     * every row.
     */
    fun setItem(itemSubscription: java.util.ArrayList<String>) {
        items = java.util.ArrayList()
        items!!.addAll(itemSubscription)
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int {

        // At most two tiles are shown; the second one carries the count of the rest
        items?.let {
            return if (it.size < 3)
                it.size
            else
                2
        }
        return 0
    }

    override fun onBindViewHolder(holder: ViewHolder, i: Int) {
        try {

            if(isMoreThanTwo){
                if (i < 1) {
                    holder.imgCar.visibility = View.VISIBLE
                    holder.tvCarNum.visibility = View.GONE
                    // Memory caching is bypassed in both directions, so Picasso reloads the image
                    // on each bind.
                    Picasso.get().load(items?.get(i)).fit().centerCrop()
                        .placeholder(DrawableIds.default_image).error(DrawableIds.default_image)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(holder.imgCar)



                } else if (i == 1) {
                    holder.imgCar.visibility = View.GONE
                    holder.tvCarNum.visibility = View.VISIBLE
                    // The second tile stands for every URL after the first: five URLs give "+4
                    // images".
                    val count = items!!.size - 1
                    holder.tvCarNum.text = "+$count\nimages"
                }
            }else {
                // Both views are reset here because a recycled holder may come from the count
                // tile.
                holder.imgCar.visibility = View.VISIBLE
                holder.tvCarNum.visibility = View.GONE
                Picasso.get().load(items?.get(i)).fit()
                    .placeholder(DrawableIds.default_image).error(DrawableIds.default_image).into(holder.imgCar)
            }

            // Reassigned on each bind, the listener reports the bound position together with
            // isMoreThanTwo.
            holder.mLayoutCar.setOnClickListener {
                listener.imageClicked(i, isMoreThanTwo)
            }
        } catch (e: java.lang.Exception) {
            // Bind failures are printed and ignored, so the row keeps whatever it showed before.
            e.printStackTrace()
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ViewHolder {
        val view = LayoutInflater.from(mContext)
            .inflate(LayoutIds.item_car_image, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        var imgCar: ImageView = view.findViewById(ResourceIds.imgCar) as ImageView
        var tvCarNum: TextView = view.findViewById(ResourceIds.tvCarNum) as TextView
        var mLayoutCar: LinearLayout = view.findViewById(ResourceIds.mLayoutCar) as LinearLayout

    }

    interface ImageClickListener{
        fun imageClicked(position: Int, isMore: Boolean)

    }
}
