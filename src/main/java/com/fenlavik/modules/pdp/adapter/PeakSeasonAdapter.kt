/*
 * Shows peak-season periods as a list, one row per Details entry in the given order, each row
 * giving that entry's start date and time and its end date and time.
 */
package com.fenlavik.modules.pdp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenlavik.R.layout as LayoutIds
import com.fenlavik.R.id as ResourceIds
import com.fenlavik.modules.home.model.availableCars.Details

/**
 * Row count and row contents both come from details, which is shown unfiltered; an empty list
 * shows no rows.
 */
class PeakSeasonAdapter(
    val mContext: Context,
    val details: List<Details>
) :
    RecyclerView.Adapter<PeakSeasonAdapter.ViewHolder>() {
    override fun getItemCount(): Int {
        return details.size
    }

    /**
     * Copies the entry's four strings straight into the row's views, with no formatting or null
     * handling of its own.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.stDate.text = details[position].stDate
        holder.stTime.text = details[position].stTime
        holder.etDate.text = details[position].etDate
        holder.etTime.text = details[position].etTime
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(mContext).inflate(LayoutIds.item_peak_season, parent, false)
        return ViewHolder(view)
    }

    /**
     * Finds the four text views once per created row, so each later bind only sets text.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var stDate: TextView = itemView.findViewById(ResourceIds.stDate)
        var stTime: TextView = itemView.findViewById(ResourceIds.stTime)
        var etDate: TextView = itemView.findViewById(ResourceIds.etDate)
        var etTime: TextView = itemView.findViewById(ResourceIds.etTime)

    }
}
