/*
 * Shows a list of strings, one text row each, with a divider visible on every row except the
 * first.
 */
package com.fenlavik.modules.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenlavik.R

class FeaturedPopupAdapter(
    var items: List<String>
) :
    RecyclerView.Adapter<FeaturedPopupAdapter.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.raw_featured_popup, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(
        holder: ViewHolder, i: Int
    ) {
        // Any exception during binding is only printed, so a failing row keeps whatever it showed
        // before.
        try {
            holder.textItem.text = items[i]
            // Both branches set the divider, because holders are reused across positions.
            if (i == 0) {
                holder.mViewDivider.visibility = View.GONE
            } else {
                holder.mViewDivider.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textItem: TextView = itemView.findViewById(R.id.textItem)
        var mViewDivider: View = itemView.findViewById(R.id.view_divider)

    }
}
