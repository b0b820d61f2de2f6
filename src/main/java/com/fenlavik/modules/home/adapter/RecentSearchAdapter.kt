/*
 * Lists recent searches, one row per RecentSearch, showing the city and both ends of the stay as a
 * date and a time. Dates are formatted with a "dd MMM" pattern in the device's default zone and
 * locale. Times come from DateOperations.convertTime, passed through Html.fromHtml and flattened
 * to plain text. Rows are inflated with the supplied mContext rather than the parent's context.
 */
package com.fenlavik.modules.home.adapter

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenlavik.R.layout as LayoutIds
import com.fenlavik.R.id as ResourceIds
import app.search.RecentSearch
import com.fenlavik.utils.DateOperations
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

class RecentSearchAdapter(
    val mContext: Context,
    val items: List<RecentSearch>,
    val width: Int
) :
    RecyclerView.Adapter<RecentSearchAdapter.ViewHolder>() {
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.cityName.text = items[position].cityName
        // A new formatter is built on every bind, so no formatter state is shared between rows.
        // The pattern has no year, so the same day in two different years prints the same.
        val format: DateFormat = SimpleDateFormat("dd MMM")
        // startTime and endTime are epoch milliseconds; for example 0 shows as "01 Jan" in a UTC
        // time zone.
        holder.startDate.text = format.format(Date(items[position].startTime))
        holder.endDate.text = format.format(Date(items[position].endTime))
        // Html.fromHtml resolves any markup or entities in the converted time, and toString drops
        // the styling so only plain text reaches the view.
        holder.startTime.text = Html.fromHtml(DateOperations.convertTime(Date(items[position].startTime))).toString()
        holder.endTime.text = Html.fromHtml(DateOperations.convertTime(Date(items[position].endTime))).toString()
    }

    /**
     * attachToRoot is false because RecyclerView adds the row to its parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(mContext).inflate(LayoutIds.recent_search_item, parent, false)
        )
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var cityName = view.findViewById(ResourceIds.cityName) as TextView
        var startDate = view.findViewById(ResourceIds.startDate) as TextView
        var endDate = view.findViewById(ResourceIds.endDate) as TextView
        var startTime = view.findViewById(ResourceIds.startTime) as TextView
        var endTime = view.findViewById(ResourceIds.endTime) as TextView
    }
}
