/*
 * Lists extra charges as title-and-price rows, drawing each row from a layout resource the caller
 * passes in. Any layout given must contain txtAdditionalTitle and txtAdditionalPrice, since the
 * holder looks both up when it is created.
 */
package com.fenlavik.modules.pdp.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenlavik.R.id as ResourceIds
import com.fenlavik.modules.pdp.model.ExpDetails
import java.util.ArrayList

class ConfigAdditionalChargesAdapter(
    val mContext: Context,
    private val expDetails: ArrayList<ExpDetails>,
    val layout: Int
) :
    RecyclerView.Adapter<ConfigAdditionalChargesAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return expDetails.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.mTxtAdditionalTitle.text = expDetails[holder.adapterPosition].expName
        // The price is appended to the rupee sign with no space or rounding, so a price whose
        // toString is 250 shows as ₹250.
        holder.mTxtAdditionalPrice.text =
            String.format("%s%s", "₹", expDetails[holder.adapterPosition].price.toString())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Uses the constructor's layout id rather than a fixed one; attachToRoot is false because
        // RecyclerView adds the row itself.
        val view: View = LayoutInflater.from(mContext).inflate(
            layout, parent, false
        )
        return ViewHolder(view)

    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var mTxtAdditionalTitle: TextView = view.findViewById(ResourceIds.txtAdditionalTitle)
        var mTxtAdditionalPrice: TextView = view.findViewById(ResourceIds.txtAdditionalPrice)

    }

}
