/*
 * Lists additional charges as rows with a title and a value. Rows that carry a popup get an extra
 * detail text. Tapping that text reports the row's position to the listener. Calling setItem swaps
 * the whole list and rebinds every row.
 */
package com.fenlavik.modules.booking.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenlavik.R
import com.fenlavik.core.listener.RecyclerItemListener
import com.fenlavik.modules.booking.model.AdditionalChargeData

class PickupAdditionalChargeAdapter(
    val mContext: Context, var items: List<AdditionalChargeData>,
    val listener: RecyclerItemListener
) : RecyclerView.Adapter<PickupAdditionalChargeAdapter.ViewHolder?>() {
    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    /**
     * notifyDataSetChanged makes every visible row bind again against the new list.
     */
    fun setItem(itemSubscription: List<AdditionalChargeData>) {
        this.items = itemSubscription
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ViewHolder {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.g_layout_additional_charges, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvHeader.text = items[position].title

        holder.tvValue.text = items[position].value
        // The detail row is shown only when a popup is present, but its text is taken from cta. A
        // charge with ctaPopup set and cta null shows an empty detail view.
        if (items[position].ctaPopup != null) {
            holder.tvDetail.visibility = View.VISIBLE
            holder.tvDetail.text = items[position].cta
        } else {
            holder.tvDetail.visibility = View.GONE
        }


        // The position captured at this bind is what clickOnItem receives.
        holder.tvDetail.setOnClickListener {
            listener.clickOnItem(position)
        }


    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tvHeader: TextView = view.findViewById(R.id.tvHeader)
        var tvValue: TextView = view.findViewById(R.id.tvValue)
        var tvDetail: TextView = view.findViewById(R.id.tvDetail)

    }
}
