/*
 * Lists experiment configurations, each showing its name above a nested vertical list of pricing
 * cards. Each bind builds a fresh ConfigExperimentPricingAdapter seeded with the configuration's
 * preSelectedCardPos. When a card is tapped, the nested callback writes that index back into the
 * model, forwards it to the outer listener and rebinds this row, so the nested list is rebuilt
 * with the new selection checked. The model field is the shared state that keeps the choice across
 * rebinds and recycling.
 */
package com.fenlavik.modules.pdp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlavik.R.layout as LayoutIds
import com.fenlavik.R.id as ResourceIds
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fenlavik.modules.pdp.model.ConfigExperimentData

class ConfigExperimentDataAdapter(
    val mContext: Context,
    var items: List<ConfigExperimentData>?,
    val listener: IPricingSelectionCallback
) :
    RecyclerView.Adapter<ConfigExperimentDataAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            items?.let {
                holder.mTxtConfigName.text = it[holder.adapterPosition].name

                holder.mRcConfigExpPricing.layoutManager =
                    LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
                holder.mRcConfigExpPricing.adapter = ConfigExperimentPricingAdapter(
                    it[holder.adapterPosition].preSelectedCardPos,
                    mContext, it[holder.adapterPosition].pricing,
                    object : IPricingSelectionCallback {
                        override fun onSelectPricingClick(pos: Int) {
                            // Saving to the model must come first, because the rebind below reads
                            // preSelectedCardPos to seed the new nested adapter.
                            it[holder.adapterPosition].preSelectedCardPos = pos
                            listener.onSelectPricingClick(pos)
                            // Rebinding replaces the nested adapter, which redraws every radio
                            // button so only the tapped card stays checked.
                            notifyItemChanged(holder.adapterPosition)
                        }

                        override fun onConfigLearnMoreClick(pos: Int) {}

                    }
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(LayoutIds.item_config_experiment_data, parent, false)
        return ViewHolder(view)
    }


    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var mTxtConfigName: TextView = view.findViewById(ResourceIds.txtConfigName)
        var mRcConfigExpPricing: RecyclerView = view.findViewById(ResourceIds.rcConfigExpPricing)
    }

}
