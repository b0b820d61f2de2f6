/*
 * Lists FAQ entries as collapsible rows. Each header shows the entry's headerText, and a tap on
 * either the header or the arrow icon shows or hides the answer, which is parsed from HTML. Every
 * bind starts the row collapsed, so an opened answer closes again once its row is scrolled away
 * and rebound. Link taps inside the answer go to BetterLinkMovementMethod, whose handlers claim
 * them.
 */
package com.fenlavik.modules.booking.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView

import com.fenlavik.modules.booking.model.FaqData

import me.saket.bettermovementmethod.BetterLinkMovementMethod

import com.fenlavik.R.drawable as DrawableIds
import com.fenlavik.R.layout as LayoutIds
import com.fenlavik.R.id as ResourceIds

class DeliverySummaryFAQAdapter (val mContext: Context, val itemsList: List<FaqData>) :
    RecyclerView.Adapter<DeliverySummaryFAQAdapter.ViewHolder?>() {

    override fun getItemCount(): Int {
        return itemsList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, i: Int) {
        holder.tvExpandHeader.text = itemsList[i].headerText
        // tvExpandDetail_1 is hidden here and never shown again by this adapter.
        holder.tvExpandDetail_1.visibility = View.GONE
        holder.tvExpandDetail_2.visibility = View.GONE
        holder.imgExpand.setImageResource(DrawableIds.ic_expand)
        // Legacy mode separates HTML block elements with blank lines. The entry's text must be
        // non-null or this bind throws.
        holder.tvExpandDetail_2.text = HtmlCompat.fromHtml(itemsList[i]?.text!!, HtmlCompat.FROM_HTML_MODE_LEGACY)

        // The header and the icon share one toggle, which uses the answer's visibility as the open
        // state and keeps the icon in step with it.
        holder.tvExpandHeader.setOnClickListener {
            if (holder.tvExpandDetail_2.visibility != View.VISIBLE) {
                holder.tvExpandDetail_2.visibility = View.VISIBLE
                holder.imgExpand.setImageResource(DrawableIds.ic_collapse)
            } else {
                holder.tvExpandDetail_2.visibility = View.GONE
                holder.imgExpand.setImageResource(DrawableIds.ic_expand)
            }
        }

        holder.imgExpand.setOnClickListener {
            if (holder.tvExpandDetail_2.visibility != View.VISIBLE) {
                holder.tvExpandDetail_2.visibility = View.VISIBLE
                holder.imgExpand.setImageResource(DrawableIds.ic_collapse)
            } else {
                holder.tvExpandDetail_2.visibility = View.GONE
                holder.imgExpand.setImageResource(DrawableIds.ic_expand)
            }
        }
        // Returning true from both link listeners marks every tap and long press on a link as
        // handled, so no default action follows.
        holder.tvExpandDetail_2.movementMethod = BetterLinkMovementMethod.newInstance().apply {
            setOnLinkClickListener { _, _ -> true }
            setOnLinkLongClickListener { _, _ -> true }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ViewHolder {
        val view = LayoutInflater.from(mContext)
            .inflate(LayoutIds.item_pickup_summary_faq, parent, false)
        return ViewHolder(view)
    }

    /**
     * Holds the views of one row, looked up once when the row is created.
     */
    inner class ViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        var tvExpandHeader: TextView // Title
        var imgExpand: ImageView
        var tvExpandDetail_1: TextView
        var tvExpandDetail_2: TextView

        init {
            imgExpand = view.findViewById(ResourceIds.imgExpand) as ImageView
            tvExpandHeader = view.findViewById(ResourceIds.tvExpandHeader) as TextView
            tvExpandDetail_1 = view.findViewById(ResourceIds.tvExpandDetail_1) as TextView
            tvExpandDetail_2 = view.findViewById(ResourceIds.tvExpandDetail_2) as TextView
        }
    }
}
