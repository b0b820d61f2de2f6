/*
 * Shows a list of banks as rows with a name and a logo, and reports a tapped bank to a
 * SelectBankListener by its code. RecyclerView inflates item_netbanking rows in
 * onCreateViewHolder, then fills them from netbanking by position in onBindViewHolder.
 * updateNetbankingList swaps the whole list and redraws every row.
 */
package com.fenlavik.modules.payment.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenlavik.R.drawable as DrawableIds
import com.fenlavik.R.layout as LayoutIds
import com.fenlavik.R.id as ResourceIds
import com.fenlavik.modules.payment.interfaces.SelectBankListener
import com.fenlavik.modules.payment.model.NetBanking
import com.squareup.picasso.Picasso

class NetbankingPaymentAdapter(
    val bankSelectionListener: SelectBankListener,
    var netbanking : List<NetBanking>
) : RecyclerView.Adapter<NetbankingPaymentAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return netbanking.size
    }

    /**
     * replace the list and refresh the adapter
     */
    fun updateNetbankingList(updateList: List<NetBanking>) {
        this.netbanking = updateList
        // Rebinds all rows because no per-item change is tracked; without it the rows would keep
        // showing the old list while getItemCount already reports the new size.
        notifyDataSetChanged()
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvNetbankingName.text = netbanking[position].name

        // Picasso loads the logo asynchronously, and the same placeholder drawable shows both
        // while loading and when the load fails.
        Picasso.get().load(netbanking[position].bankImgUrl)
            .placeholder(DrawableIds.ic_bank_placeholder)
            .error(DrawableIds.ic_bank_placeholder)
            .into(holder.imgNetbanking)

        holder.mLinearLayout.setOnClickListener {
            // Expects each bank's code to be non-null; this adapter always passes false as the
            // second argument.
            bankSelectionListener.onBankSelection(netbanking[position].code!!,false)
        }
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val mLinearLayout = view.findViewById<LinearLayout>(ResourceIds.layoutNetbanking)
        val tvNetbankingName = view.findViewById<TextView>(ResourceIds.tvNetbankingName)
        val imgNetbanking = view.findViewById<ImageView>(ResourceIds.imgNetbanking)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            LayoutIds.item_netbanking,
            parent,
            false
       )

        return ViewHolder(view)
    }
}
