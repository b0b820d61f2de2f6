/*
 * Shows offer records in a RecyclerView, one row each, with the offer's code, its description and
 * a feature image. setItem swaps in a new copy of the list and redraws every row.
 * onCreateViewHolder inflates a row and its ViewHolder looks up the three views once.
 * onBindViewHolder then fills those views for the row's adapter position.
 */
package com.fenlavik.modules.subscription.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenlavik.modules.subscription.model.ltOffers.LtOfferData

import com.fenlavik.R

class SubscriptionOffersAdapter(var ltOffersList: ArrayList<LtOfferData>) : RecyclerView.Adapter<SubscriptionOffersAdapter.ViewHolder>() {

    fun setItem(itemSubscription: ArrayList<LtOfferData>) {
        // Copying into a fresh ArrayList means later changes to the caller's list stay hidden
        // until setItem is called again.
        ltOffersList = ArrayList()
        ltOffersList.addAll(itemSubscription)
        // Every row is rebound, with no per-item change animations.
        notifyDataSetChanged()

    }

    override fun getItemCount(): Int {
        return ltOffersList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.mTxtOfferCode.text = ltOffersList[holder.adapterPosition].code
        holder.mTxtOfferDesc.text = ltOffersList[holder.adapterPosition].description
        // Feature images cycle through three drawables
        when (holder.adapterPosition % 3) {
            // Position 4 gives 4 % 3 = 1, so the second drawable is shown, while positions 0, 3
            // and 6 share the first.
            0 -> {
                holder.imgFeature.setImageResource(R.drawable.ic_offer_feature_1)

            }
            1 -> {
                holder.imgFeature.setImageResource(R.drawable.ic_offer_feature_2)

            }

            2 -> {
                holder.imgFeature.setImageResource(R.drawable.ic_offer_feature_3)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_subscription_offer, parent, false)
        return ViewHolder(view = view)
    }

    inner class ViewHolder : RecyclerView.ViewHolder {
        var mTxtOfferDesc: TextView
        var mTxtOfferCode: TextView
        var imgFeature: ImageView

        constructor(view: View) : super(view) {
            imgFeature = view.findViewById(R.id.img_feature)
            mTxtOfferCode = view.findViewById(R.id.txt_offer_code)
            mTxtOfferDesc = view.findViewById(R.id.txt_offer_desc)
        }
    }
}
