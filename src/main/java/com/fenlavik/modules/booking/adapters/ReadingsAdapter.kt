/*
 * Shows reading rows, each with a title, a value and a call-to-action label. Which fields are
 * filled decides how the label looks and acts: an image link makes it a clickable colour that
 * opens ShowImages, plain CTA text shows an icon with no click, and no CTA hides it. The first two
 * branches both set colour, listener and drawable, so a recycled row never keeps settings from an
 * earlier entry.
 */
package com.fenlavik.modules.booking.adapters

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fenlavik.R.color as ColorRes
import com.fenlavik.R.drawable as DrawableIds
import com.fenlavik.R.layout as LayoutIds
import com.fenlavik.R.id as ResourceIds
import com.fenlavik.modules.booking.activity.ShowImages
import com.fenlavik.modules.booking.model.ConsolidatedHeaderDataList

class ReadingsAdapter(val mContext: Context,
                           var headerDataList : ArrayList<ConsolidatedHeaderDataList>) : RecyclerView.Adapter<ReadingsAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return headerDataList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvHeader.text = headerDataList[position].title
        holder.tvSubHeader.text = headerDataList[position].value
        holder.tvCta.text = headerDataList[position].cta
        // The label is shown by default on every bind, because only the last branch hides it and a
        // recycled row may arrive hidden.
        holder.tvCta.visibility = View.VISIBLE

        when {
            // The image link is checked before the CTA text, so a row with both (cta "View",
            // ctaImage set) takes this clickable branch; a row with an image but empty CTA text is
            // clickable with a blank label.
            !TextUtils.isEmpty(headerDataList[position].ctaImage) -> {
                holder.tvCta.setTextColor(ContextCompat.getColor(mContext, ColorRes.cta_clickable))

                // The extras are read from headerDataList when the label is tapped, using the
                // position captured during this bind.
                holder.tvCta.setOnClickListener {
                    val intent = Intent(mContext,ShowImages::class.java)
                    intent.putExtra("header",headerDataList[position].title)
                    intent.putExtra("imageUri",headerDataList[position].ctaImage)
                    mContext.startActivity(intent)
                }

                // Clears any icon left on a recycled holder by the plain-CTA branch.
                holder.tvCta.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
            !TextUtils.isEmpty(headerDataList[position].cta) -> {
                holder.tvCta.setTextColor(ContextCompat.getColor(mContext, ColorRes.cta_default))
                // Drops a click listener a recycled holder may still carry from the image branch,
                // so plain CTA text stays inert.
                holder.tvCta.setOnClickListener(null)
                holder.tvCta.setCompoundDrawablesWithIntrinsicBounds(
                    DrawableIds.ic_cta_action, 0, 0, 0
                )
            }
            else -> {
                holder.tvCta.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(LayoutIds.item_reading, parent, false)
        return ViewHolder(view)
    }

     inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var tvHeader : TextView
        lateinit var tvSubHeader : TextView
        lateinit var tvCta : TextView

        init {
            tvHeader = view.findViewById(ResourceIds.tvHeader)
            tvSubHeader = view.findViewById(ResourceIds.tvSubHeader)
            tvCta = view.findViewById(ResourceIds.tvCta)
        }
    }


}
