/*
 * Shows each string of a fixed list as one plain text row. There is no click handling, and the
 * adapter offers no way to replace the list after construction.
 */
package com.fenlavik.modules.booking.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenlavik.R

class FuelDetailAdapter(val mContext: Context, val itemsList: List<String>) :
    RecyclerView.Adapter<FuelDetailAdapter.ViewHolder?>() {

    override fun getItemCount(): Int {
        return itemsList.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.n_layout_fuel_string, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position indexes the list directly, so the list must still have the same size as
        // when the adapter last reported its count.
        holder.textItem.text = itemsList.get(position)



    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var textItem: TextView = view.findViewById(R.id.textItem)
    }
}
