/*
 * Feeds a RecyclerView with car photo tiles built from a list of image URLs, capping the grid at
 * four tiles. When isMoreThanFour is set, the first three tiles load photos through Picasso with
 * memory caching off, and the fourth becomes a text tile that counts the remaining images.
 * Otherwise every tile is a plain photo. Each tap reports its position and the flag to the
 * ImageClickListener, and setItem replaces the data and redraws the whole list.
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

class CarImageAdapter(
    val mContext: Context,
    items: ArrayList<String>?,
    val isMoreThanFour: Boolean,
    val listener: ImageClickListener
) : RecyclerView.Adapter<CarImageAdapter.ViewHolder>() {

    var items= items

    /**
     * Copies the given URLs into a fresh list, so later edits to the caller's list do not reach
     * the adapter, then redraws every row.
     */
    fun setItem(itemSubscription: java.util.ArrayList<String>) {
        items = java.util.ArrayList()
        items!!.addAll(itemSubscription)
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int {

        // At most four tiles are shown; the fourth one carries the count of the rest
        items?.let {
            return if (it.size < 5)
                it.size
            else
                4
        }
        return 0
    }

    override fun onBindViewHolder(holder: ViewHolder, i: Int) {
        try {

            if(isMoreThanFour){
                if (i < 3) {
                    holder.imgCar.visibility = View.VISIBLE
                    holder.tvCarNum.visibility = View.GONE
                    // NO_CACHE and NO_STORE make Picasso neither read from nor write to its memory
                    // cache, so each bind fetches the image again.
                    Picasso.get().load(items?.get(i)).fit().centerCrop()
                        .placeholder(DrawableIds.default_image).error(DrawableIds.default_image)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(holder.imgCar)



                } else if (i == 3) {
                    holder.imgCar.visibility = View.GONE
                    holder.tvCarNum.visibility = View.VISIBLE
                    // Tile four stands in for everything from index three on: with seven URLs it
                    // reads "+4 images".
                    val count = items!!.size - 3
                    holder.tvCarNum.text = "+$count\nimages"
                }
            }else {
                // Both visibilities are set again because a recycled holder may still be showing
                // the count tile.
                holder.imgCar.visibility = View.VISIBLE
                holder.tvCarNum.visibility = View.GONE
                Picasso.get().load(items?.get(i)).fit()
                    .placeholder(DrawableIds.default_image).error(DrawableIds.default_image).into(holder.imgCar)
            }

            // The listener is replaced on every bind and captures the position as it was bound.
            holder.mLayoutCar.setOnClickListener {
                listener.imageClicked(i, isMoreThanFour)
            }
        } catch (e: java.lang.Exception) {
            // Any exception thrown while binding is printed and dropped, leaving the row as it
            // was.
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
