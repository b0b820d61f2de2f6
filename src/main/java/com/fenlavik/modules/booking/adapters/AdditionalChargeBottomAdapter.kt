/*
 * Binds CtaData rows into a RecyclerView, each showing a title, a value, an optional subtitle, an
 * optional top border and an optional call-to-action text. setItem replaces the whole list and
 * rebinds every row. Holders are recycled, so onBindViewHolder sets each row's border, subtitle
 * and CTA state again on every bind rather than relying on the view's previous state. A CTA with
 * an image opens FullImageView for it, and the title can get a Poppins typeface span.
 */
package com.fenlavik.modules.booking.adapters

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.text.Spanned
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.TypefaceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.fenlavik.R.color as ColorRes
import com.fenlavik.R.drawable as DrawableIds
import com.fenlavik.R.font as FontIds
import com.fenlavik.R.layout as LayoutIds
import com.fenlavik.R.id as ResourceIds
import com.fenlavik.modules.booking.activity.FullImageView
import com.fenlavik.modules.booking.model.CtaData

class AdditionalChargeBottomAdapter(
    val mContext: Context,
    var items: List<CtaData>
) : RecyclerView.Adapter<AdditionalChargeBottomAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    fun setItem(itemSubscription: List<CtaData>) {
        this.items = itemSubscription
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, i: Int) {
        // Each item needs a non-null fontStyle with a non-null borderTop, or the !! throws.
        if(items[i].fontStyle?.borderTop!!){
            holder.viewBorder.visibility = View.VISIBLE
        } else {
            holder.viewBorder.visibility = View.GONE
        }
        // Title and value are wrapped as SpannableString so that a typeface span can be set on the
        // title below.
        val header = SpannableString(items[i].title)
        val value = SpannableString(items[i].value)
        // TextUtils.isEmpty treats null and "" alike, so either hides the subtitle.
        if (!TextUtils.isEmpty(items[i].subTitle)) {
            holder.tvSubtitle.visibility = View.VISIBLE
            holder.tvSubtitle.text = items[i].subTitle
        } else {
            holder.tvSubtitle.visibility = View.GONE
        }
        // Made visible on every bind so that a holder hidden by the last branch for an earlier row
        // shows again.
        holder.tvCta.visibility = View.VISIBLE
        holder.tvCta.text = items[i].cta
        when {
            // The image case wins: an item with both ctaImage and cta shows the cta text in the
            // clickable color, with no icon, and opens the image.
            !TextUtils.isEmpty(items[i].ctaImage) -> {
                holder.tvCta.setTextColor(ContextCompat.getColor(mContext, ColorRes.cta_clickable))
                holder.tvCta.setOnClickListener {
                    val intent = Intent(mContext, FullImageView::class.java)
                    // The image reference is passed under the "imageUri" key.
                    intent.putExtra("imageUri", items[i].ctaImage)
                    mContext.startActivity(intent)
                }
                // Clears a leading icon that the plain-text branch may have left on a recycled
                // view.
                holder.tvCta.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
            // Plain cta text gets a leading icon. Any click listener set on a recycled view by the
            // image branch is cleared here.
            !TextUtils.isEmpty(items[i].cta) -> {
                holder.tvCta.setOnClickListener(null)
                holder.tvCta.setTextColor(ContextCompat.getColor(mContext, ColorRes.cta_default))
                holder.tvCta.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.ic_cta_action, 0, 0, 0)
            }
            else -> {
                // With neither ctaImage nor cta, the CTA is hidden.
                holder.tvCta.visibility = View.GONE
            }
        }
        // The title font is picked by name, and a null or unmatched name leaves the layout's own
        // font. Each case loads the font resource and creates a NORMAL-style typeface from it.
        when(items[i].fontStyle?.titleFont) {
            "Poppins-Medium" -> {
                var typeface = ResourcesCompat.getFont(mContext,
                    FontIds.poppins_medium
                )
                typeface = Typeface.create(typeface, Typeface.NORMAL)
                // The TypefaceSpan(Typeface) constructor needs API 28 (P), so on older devices the
                // title stays unstyled.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    header.setSpan(
                        TypefaceSpan(typeface),
                        0,
                        header.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            "Poppins-Regular" -> {
                var typeface = ResourcesCompat.getFont(mContext,
                    FontIds.poppins_regular
                )
                typeface = Typeface.create(typeface, Typeface.NORMAL)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    header.setSpan(
                        TypefaceSpan(typeface),
                        0,
                        header.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            "Poppins-SemiBold" -> {
                var typeface = ResourcesCompat.getFont(mContext,
                    FontIds.poppins_semibold
                )
                typeface = Typeface.create(typeface, Typeface.NORMAL)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    header.setSpan(
                        TypefaceSpan(typeface),
                        0,
                        header.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
        // Set after any span is applied, so the span shows; the value text never gets one.
        holder.tvHeader.text = header
        holder.tvValue.text = value
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ViewHolder {
        val view = LayoutInflater.from(mContext)
            .inflate(LayoutIds.item_additional_charge_bottom, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Views are looked up once when the holder is created and reused on every bind.
         */
        var tvHeader: TextView = itemView.findViewById(ResourceIds.tvHeader)
        var tvValue: TextView = itemView.findViewById(ResourceIds.tvValue)
        var tvSubtitle: TextView = itemView.findViewById(ResourceIds.tvSubtitle)
        var tvCta: TextView = itemView.findViewById(ResourceIds.tvCta)
        var viewBorder: View = itemView.findViewById(ResourceIds.viewBorder)
    }
}
