/*
 * Lists feature rows, each showing the header and the detail at the same index of itemsHeader and
 * itemsDetail, with an icon chosen by position. The first three positions get their own icons and
 * every later row shares one. The list length is set by itemsHeader alone, so itemsDetail must be
 * at least as long.
 */
package com.fenlavik.modules.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenlavik.R.drawable as DrawableIds
import com.fenlavik.R

class FeatureAdapter(
    val mContext: Context,
    val itemsHeader: Array<String>,
    val itemsDetail: Array<String>,
    val width: Int
) :
    RecyclerView.Adapter<FeatureAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.raw_feature, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, i: Int) {

        holder.featureTxt.text = itemsHeader[i]
        holder.featureDetail.text = itemsDetail[i]
        // Positions 0, 1 and 2 map to the first, second and third icons; position 5, for example,
        // falls through to the shared other icon. The branch reads adapterPosition rather than the
        // bound index i.
        if (holder.adapterPosition == 0) {
            holder.imgFeature.setImageResource(DrawableIds.ic_feature_first)
        } else if (holder.adapterPosition == 1) {
            holder.imgFeature.setImageResource(DrawableIds.ic_feature_second)
        } else if (holder.adapterPosition == 2) {
            holder.imgFeature.setImageResource(DrawableIds.ic_feature_third)
        } else {
            holder.imgFeature.setImageResource(DrawableIds.ic_feature_other)
        }
    }

    override fun getItemCount(): Int {
        return itemsHeader.size
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var layoutCustomer: LinearLayout = view.findViewById(R.id.layout_customer)
        var imgFeature: ImageView = view.findViewById(R.id.imgFeature)
        var featureTxt: TextView = view.findViewById(R.id.featureTxt)
        var featureDetail: TextView = view.findViewById(R.id.featureDetail)

        init {
            layoutCustomer.layoutParams
        }
    }
}
