/*
 * Shows a list of important points, each as a header with a detail line beneath it. Rows are bound
 * straight from the model and carry no click handling or expand state.
 */
package com.fenlavik.modules.booking.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenlavik.R
import com.fenlavik.modules.booking.model.ImportantData

/**
 * Entries may be null; the safe calls below then set both texts to null, leaving the row blank.
 */
class ImportantPointAdapter(val mContext: Context, val itemsList: List<ImportantData?>) :
    RecyclerView.Adapter<ImportantPointAdapter.ViewHolder?>() {

    override fun getItemCount(): Int {
        return itemsList.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.n_layout_item_imp_dot, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvImpHeader.text = itemsList.get(position)?.headerText
        // The detail comes from the item's text field, not from a list of lines as in the
        // expandable policy rows.
        holder.tvImpDetail.text = itemsList.get(position)?.text




    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tvImpHeader: TextView = view.findViewById(R.id.tvImpHeader)
        var tvImpDetail: TextView = view.findViewById(R.id.tvImpDetail)
    }
}
