/*
 * Shows customer feedback entries in a RecyclerView, one row per item of the list passed in.
 * onCreateViewHolder inflates the row layout, and the ViewHolder looks up its four views once.
 * onBindViewHolder then fills the name, designation and detail text from the item and loads its
 * picture through Picasso. The adapter never copies or replaces the list, so the row count follows
 * whatever the caller's list holds when RecyclerView asks.
 */
package com.fenlavik.modules.home.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenlavik.R.drawable as DrawableIds
import com.fenlavik.R.layout as LayoutIds
import com.fenlavik.R.id as ResourceIds
import com.fenlavik.modules.home.model.homeData.CUSTOMER_FEEDBACK
import com.squareup.picasso.Picasso
import java.util.ArrayList

/**
 * The list is held by reference, so the caller's later changes to it show up on the next count or
 * bind.
 */
class HappyCustomerAdapter(val items: ArrayList<CUSTOMER_FEEDBACK>, val width: Int) :
    RecyclerView.Adapter<HappyCustomerAdapter.ViewHolder>() {
    /**
     * An empty list gives zero rows, and onBindViewHolder is then never called.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.customerName.text = items[position].headerText1
        holder.customerDesignation.text = items[position].headerText2
        holder.customerDetail.text = items[position].itemText

        // An empty or null image cancels any pending load and shows the placeholder, so a recycled
        // holder does not keep the previous row's picture.
        if (!TextUtils.isEmpty(items[position].itemImage))
            // The same placeholder is shown while loading and on error, so a failed URL looks the
            // same as a missing one.
            Picasso.get().load(items[position].itemImage)
                .placeholder(DrawableIds.placeholder).error(DrawableIds.placeholder)
                .into(holder.customerImage)
        else {
            Picasso.get().cancelRequest(holder.customerImage)
            holder.customerImage.setImageResource(DrawableIds.placeholder)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(LayoutIds.happy_customer_item, parent, false)
        )
    }

    /**
     * Each view is looked up once per holder and reused on every bind; the casts throw if the
     * inflated layout lacks one of these ids.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var customerName = view.findViewById(ResourceIds.customerName) as TextView
        var customerDesignation = view.findViewById(ResourceIds.customerDesignation) as TextView
        var customerDetail = view.findViewById(ResourceIds.customerDetail) as TextView
        var customerImage = view.findViewById(ResourceIds.customerImage) as ImageView
    }
}
