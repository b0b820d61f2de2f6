/*
 * Lists promise texts as bullet rows, one row per string in multiText in the given order, each
 * shown in the tvBenefit view of the item_promise layout.
 */
package com.fenlavik.modules.pdp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenlavik.R.id as ResourceIds
import com.fenlavik.R.layout as LayoutIds

class PromisesAdapter(
    val mContext: Context,
    val multiText: List<String>
) :
    RecyclerView.Adapter<PromisesAdapter.ViewHolder>() {
    override fun getItemCount() = multiText.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Prefixes a dash and a space, so "Free delivery" shows as "- Free delivery".
        holder.tvBenefit.text = "- "+multiText.get(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var view = LayoutInflater.from(mContext).inflate(LayoutIds.item_promise,parent,false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        var tvBenefit: TextView = itemView.findViewById<TextView>(ResourceIds.tvBenefit)

    }
}
