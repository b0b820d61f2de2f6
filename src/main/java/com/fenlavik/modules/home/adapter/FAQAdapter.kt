/*
 * Shows expandable rows, pairing each header in itemsHeader with the HTML detail at the same index
 * in itemsDetail. A row starts collapsed, showing a short plain-text preview and hiding the full
 * HTML text. Tapping the header or the arrow image swaps the two and reports the new state to the
 * RecyclerViewListener. Link taps inside the full text go to the listener's onClickItem. The row
 * count comes from itemsHeader, so itemsDetail must be at least as long.
 */
package com.fenlavik.modules.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView

import com.fenlavik.R.drawable as DrawableIds
import com.fenlavik.R

import com.fenlavik.core.listener.AdapterAnalytics
import com.fenlavik.modules.pdp.listener.RecyclerViewListener

import me.saket.bettermovementmethod.BetterLinkMovementMethod

class FAQAdapter(
    val mContext: Context,
    val analytics: AdapterAnalytics,
    val itemsHeader: Array<String>,
    val itemsDetail: Array<String>,
    val listener: RecyclerViewListener
) : RecyclerView.Adapter<FAQAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.raw_pdp_expand, parent, false)
        return ViewHolder(itemView)
    }

    /**
     * Every bind resets the row to collapsed, because a recycled holder may still show another
     * item's expanded state.
     */
    override fun onBindViewHolder(holder: ViewHolder, i: Int) {
        holder.tvExpandHeader.text = itemsHeader[i]
        holder.tvExpandDetail_1.visibility = View.VISIBLE
        holder.tvExpandDetail_2.visibility = View.GONE
        holder.imgExpand.setImageResource(DrawableIds.ic_expand)
        // The preview is the first 40 characters of the rendered text plus "...", even when the
        // text is shorter; a 10-character answer shows those 10 characters and "...".
        holder.tvExpandDetail_1.text =
            HtmlCompat.fromHtml(itemsDetail[i], 0).toString().take(40) + "..."
        holder.tvExpandDetail_2.text = HtmlCompat.fromHtml(itemsDetail[i], 0)
        // The preview's visibility decides the direction: visible means collapsed, so a tap
        // expands and passes true; otherwise the tap collapses and passes false.
        holder.tvExpandHeader.setOnClickListener {
            if (holder.tvExpandDetail_1.visibility == View.VISIBLE) {
                listener.onExpandCollapse(i, true)
                holder.tvExpandDetail_2.visibility = View.VISIBLE
                holder.tvExpandDetail_1.visibility = View.GONE
                holder.imgExpand.setImageResource(DrawableIds.ic_collapse)
            } else {
                listener.onExpandCollapse(i, false)
                holder.tvExpandDetail_2.visibility = View.GONE
                holder.tvExpandDetail_1.visibility = View.VISIBLE
                holder.imgExpand.setImageResource(DrawableIds.ic_expand)
            }
        }
        // Runs the same toggle as the header, so both stay in step whichever one is tapped.
        holder.imgExpand.setOnClickListener {
            if (holder.tvExpandDetail_1.visibility == View.VISIBLE) {
                listener.onExpandCollapse(i, true)
                holder.tvExpandDetail_2.visibility = View.VISIBLE
                holder.tvExpandDetail_1.visibility = View.GONE
                holder.imgExpand.setImageResource(DrawableIds.ic_collapse)
            } else {
                listener.onExpandCollapse(i, false)
                holder.tvExpandDetail_2.visibility = View.GONE
                holder.tvExpandDetail_1.visibility = View.VISIBLE
                holder.imgExpand.setImageResource(DrawableIds.ic_expand)
            }
        }
        // A new movement method on each bind makes link taps report this row's index; returning
        // true marks the tap as handled, and long presses on links are consumed with no action.
        val breakpointsMovementMethod = BetterLinkMovementMethod.newInstance()
        breakpointsMovementMethod.setOnLinkClickListener { _, _ ->
            listener.onClickItem(i)
            true
        }
        breakpointsMovementMethod.setOnLinkLongClickListener { _, _ -> true }
        holder.tvExpandDetail_2.movementMethod = breakpointsMovementMethod
    }

    override fun getItemCount(): Int {
        return itemsHeader.size
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var imgExpand: ImageView = view.findViewById(R.id.img_expand)
        var tvExpandHeader: TextView = view.findViewById(R.id.tv_expand_header)
        var tvExpandDetail_1: TextView = view.findViewById(R.id.tv_expand_detail_1)
        var tvExpandDetail_2: TextView = view.findViewById(R.id.tv_expand_detail_2)
    }
}
