/*
 * Shows every image URL in its own full-size tile inflated from item_car_image_full, with no cap,
 * count tile or click handling. Each bind loads the URL with Picasso, fitted and centre-cropped
 * into the tile, with memory caching turned off. setItem swaps in a copy of a new list and redraws
 * everything.
 */
package com.fenlavik.modules.booking.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso

import java.util.ArrayList

import com.fenlavik.R.drawable as DrawableIds
import com.fenlavik.R.layout as LayoutIds
import com.fenlavik.R.id as ResourceIds

class CarListAdapter(
    val mContext: Context,
    items: ArrayList<String>?
) : RecyclerView.Adapter<CarListAdapter.ViewHolder>() {

    var items= items

    /**
     * Works on a copy of the given list, so the caller's later changes do not show until setItem
     * runs again.
     */
    fun setItem(itemSubscription: java.util.ArrayList<String>) {
        items = java.util.ArrayList()
        items!!.addAll(itemSubscription)
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int {

        // A null list yields zero rows.
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, i: Int) {
        try {

            Picasso.get().load(items?.get(i)).fit().centerCrop()
                .placeholder(DrawableIds.default_image).error(DrawableIds.default_image)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(holder.imgCar)



        } catch (e: java.lang.Exception) {
            // An exception during binding is printed and the tile keeps its earlier image.
            e.printStackTrace()
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ViewHolder {
        val view = LayoutInflater.from(mContext)
            .inflate(LayoutIds.item_car_image_full, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        var imgCar: ImageView = view.findViewById(ResourceIds.imgCar) as ImageView


    }
}
