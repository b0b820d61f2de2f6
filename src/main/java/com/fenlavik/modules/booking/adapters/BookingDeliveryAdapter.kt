/*
 * Shows HeaderDataList entries in a RecyclerView as title and detail text pairs. setItem replaces
 * the whole list and calls notifyDataSetChanged, so every visible row rebinds. Each bind copies
 * the item's title and value into the two TextViews that the holder looked up once at creation.
 */
package com.fenlavik.modules.booking.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenlavik.R.layout as LayoutIds
import com.fenlavik.R.id as ResourceIds
import com.fenlavik.modules.booking.model.HeaderDataList

class BookingDeliveryAdapter(
    val mContext: Context,
    var items: List<HeaderDataList>
) : RecyclerView.Adapter<BookingDeliveryAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    fun setItem(itemSubscription: List<HeaderDataList>) {
        this.items = itemSubscription
        notifyDataSetChanged()
    }

    /**
     * Values are assigned as they are, so a null title or value shows an empty field.
     */
    override fun onBindViewHolder(holder: ViewHolder, i: Int) {
        holder.tvHeader.text = items[i].title
        holder.tvDetail.text = items[i].value
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ViewHolder {
        val view = LayoutInflater.from(mContext)
            .inflate(LayoutIds.item_booking_delivery, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tvHeader: TextView = itemView.findViewById(ResourceIds.tvHeader)
        var tvDetail: TextView = itemView.findViewById(ResourceIds.tvDetail)
    }
}
