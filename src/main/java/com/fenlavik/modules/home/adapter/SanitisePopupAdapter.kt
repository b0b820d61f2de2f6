/*
 * Binds a list of plain strings, one TextView per row, using the popup item layout. Each row shows
 * its string exactly as given. The list is read directly by position and is never copied.
 */
package com.fenlavik.modules.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenlavik.R.layout as LayoutIds
import com.fenlavik.R.id as ResourceIds

class SanitisePopupAdapter(val mContext: Context, var items: List<String>) :
    RecyclerView.Adapter<SanitisePopupAdapter.ViewHolder>() {
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            // If setting the text throws, the exception is printed and the row keeps its earlier
            // text.
            holder.textItem.text = items[position]
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(mContext).inflate(LayoutIds.sanitise_popup_item, parent, false)
        )
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var textItem= view.findViewById(ResourceIds.textItem) as TextView
    }
}
