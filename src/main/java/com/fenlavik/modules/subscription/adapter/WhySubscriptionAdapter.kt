/*
 * Shows a list of drawable resource ids as images in a RecyclerView, one image per row. A null
 * list counts as zero rows, and rows are inflated with the context passed in rather than the
 * parent's.
 */
package com.fenlavik.modules.subscription.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.fenlavik.R

class WhySubscriptionAdapter(val mContext: Context, var items: ArrayList<Int>?, val width: Int) :
        RecyclerView.Adapter<WhySubscriptionAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        // A null list reports zero rows, so onBindViewHolder is never called for it.
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Each Int is used as a drawable resource id, and the null-safe calls skip binding when
        // the list is null.
        items?.get(holder.adapterPosition)?.let { holder.imgSubsription.setImageResource(it) }

    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): ViewHolder {
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.item_why_subscription, parent, false)
        return ViewHolder(view = view)
    }


    inner class ViewHolder : RecyclerView.ViewHolder {
        var imgSubsription: ImageView
        var layoutSubscription: LinearLayout

        constructor(view: View) : super(view) {
            imgSubsription = view.findViewById(R.id.img_subscription)
            layoutSubscription = view.findViewById(R.id.layout_subscription)
            layoutSubscription.layoutParams
        }
    }

}
