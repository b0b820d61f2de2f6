/*
 * Binds FAQ entries into rows with a header and an HTML detail body that starts hidden and opens
 * or shuts when the header text or the arrow image is tapped. onCreateViewHolder inflates each
 * row, and the ViewHolder looks up its four views once. onBindViewHolder first resets the row to
 * collapsed and then fills it. Without that reset, a recycled row would keep the expanded state of
 * whatever entry it showed before.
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
import com.fenlavik.R.drawable as DrawableIds
import com.fenlavik.R.layout as LayoutIds
import com.fenlavik.R.id as ResourceIds
import com.fenlavik.modules.booking.model.FaqData
import me.saket.bettermovementmethod.BetterLinkMovementMethod

class PickupSummaryFAQAdapter(val mContext: Context,val itemsList : List<FaqData>
) : RecyclerView.Adapter<PickupSummaryFAQAdapter.ViewHolder>() {


    override fun getItemCount(): Int {
        return itemsList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvExpandHeader.text = itemsList[position].headerText
        // Both detail views and the icon are reset on every bind because holders are reused; the
        // first detail view is only hidden here and never given text.
        holder.tvExpandDetail_1.visibility = View.GONE
        holder.tvExpandDetail_2.visibility = View.GONE
        holder.imgExpand.setImageResource(DrawableIds.ic_expand)
        // The !! throws a NullPointerException when an entry's text is null, so every entry must
        // carry detail text.
        holder.tvExpandDetail_2.text = HtmlCompat.fromHtml(itemsList[position]?.text!!,0)

        holder.tvExpandHeader.setOnClickListener {

            // The detail view's visibility is the only open or shut state; testing for "not
            // VISIBLE" means an INVISIBLE detail also opens on tap.
            if (holder.tvExpandDetail_2.visibility != View.VISIBLE) {
                holder.tvExpandDetail_2.visibility = View.VISIBLE
                holder.imgExpand.setImageResource(DrawableIds.ic_collapse)
            } else {
                holder.tvExpandDetail_2.visibility = View.GONE
                holder.imgExpand.setImageResource(DrawableIds.ic_expand)
            }
        }
        // The arrow repeats the header's toggle and reads the same view, so either tap target
        // flips the state and the two stay in step.
        holder.imgExpand.setOnClickListener {

            if (holder.tvExpandDetail_2.visibility != View.VISIBLE) {
                holder.tvExpandDetail_2.visibility = View.VISIBLE
                holder.imgExpand.setImageResource(DrawableIds.ic_collapse)
            } else {
                holder.tvExpandDetail_2.visibility = View.GONE
                holder.imgExpand.setImageResource(DrawableIds.ic_expand)
            }
        }

        // Links in the detail text are consumed without further action
        val textView  = holder.tvExpandDetail_2
        val movementMethod = BetterLinkMovementMethod.newInstance()
        // Returning true marks each tap or long press as handled, so BetterLinkMovementMethod
        // skips its default opening of the URL.
        movementMethod.setOnLinkClickListener{ widget, url -> true }
        movementMethod.setOnLinkLongClickListener{ widget, url -> true }
        textView.movementMethod = movementMethod

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PickupSummaryFAQAdapter.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row to the list itself.
        val view = LayoutInflater.from(mContext).inflate(LayoutIds.item_pickup_summary_faq, parent, false)
        return ViewHolder(view)
    }


    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view){
        lateinit var imgExpand: ImageView
        lateinit var tvExpandHeader: TextView
        lateinit var tvExpandDetail_1: TextView
        lateinit var tvExpandDetail_2: TextView

        /**
         * Views are resolved once per holder, so later binds reuse them without another
         * findViewById.
         */
        init {
            imgExpand = view.findViewById(ResourceIds.imgExpand)
            tvExpandHeader = view.findViewById(ResourceIds.tvExpandHeader)
            tvExpandDetail_1 = view.findViewById(ResourceIds.tvExpandDetail_1)
            tvExpandDetail_2 = view.findViewById(ResourceIds.tvExpandDetail_2)
        }
    }


}
