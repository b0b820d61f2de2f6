/*
 * Shows a list of offers as coupon images, one ImageView per offer, loaded through Picasso.
 */
package com.fenlavik.modules.pdp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.fenlavik.R.drawable as DrawableIds
import com.fenlavik.R.layout as LayoutIds
import com.fenlavik.R.id as ResourceIds
import com.fenlavik.modules.pdp.model.OfferModel
import com.squareup.picasso.Picasso

class CouponAdapter(val mContext: Context, var offerList: List<OfferModel>) :
    RecyclerView.Adapter<CouponAdapter.ViewHolder>() {
    val TAG = "Coupon"

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(LayoutIds.item_coupon, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // Every offer gets a row; the list is non-null, so an empty list gives zero rows.
        return offerList.count()
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {


        try {
            // Picasso fetches itemImage asynchronously into the row's ImageView and shows
            // coupon_placeholder while loading and again when the load fails.
            Picasso.get()
                .load(offerList[position].itemImage)
                .placeholder(DrawableIds.coupon_placeholder)
                .error(DrawableIds.coupon_placeholder)
                .into(holder.imgCoupon)


        } catch (ex: Exception) {
            // Only exceptions thrown while building the request land here; load failures are
            // covered by the error drawable.
            ex.printStackTrace()
        }
    }


    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var imgCoupon: ImageView = itemView.findViewById(ResourceIds.imgCoupon)
    }
}
