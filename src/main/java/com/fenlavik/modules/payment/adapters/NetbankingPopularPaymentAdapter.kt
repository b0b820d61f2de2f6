/*
 * Displays a read-only list of popular banks, one item_netbanking_popular row per entry with its
 * display name and logo. The list is fixed when the adapter is built and rows get no click
 * handling here, so any selection has to be wired elsewhere.
 */
package com.fenlavik.modules.payment.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenlavik.R.drawable as DrawableIds
import com.fenlavik.R.layout as LayoutIds
import com.fenlavik.R.id as ResourceIds
import com.fenlavik.modules.payment.model.NetbankingPopular
import com.squareup.picasso.Picasso

class NetbankingPopularPaymentAdapter(
    val netbankingPopular: List<NetbankingPopular>
) : RecyclerView.Adapter<NetbankingPopularPaymentAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return netbankingPopular.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvNetbankingName.text = netbankingPopular[position].displayName
        // Picasso puts the logo into the row's image, showing the bank placeholder before the
        // image arrives and also when the load fails.
        Picasso.get().load(netbankingPopular[position].bankImgUrl)
            .placeholder(DrawableIds.ic_bank_placeholder)
            .error(DrawableIds.ic_bank_placeholder)
            .into(holder.imgNetbanking)
    }

    /**
     * Finds the two child views once per inflated row, so binding does not search the layout
     * again.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvNetbankingName = view.findViewById<TextView>(ResourceIds.tvNetbankingName)
        val imgNetbanking = view.findViewById<ImageView>(ResourceIds.imgNetbanking)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            LayoutIds.item_netbanking_popular,
            parent,
            false
        )

        return ViewHolder(view)
    }
}
