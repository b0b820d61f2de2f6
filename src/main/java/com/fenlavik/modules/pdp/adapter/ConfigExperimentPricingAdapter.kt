/*
 * Shows the pricing cards of one configuration with a title, a description, a rupee price, an
 * optional shimmering label and a radio button. Which radio is checked is decided only from
 * selectedPosition during bind. A click updates selectedPosition and reports the index to the
 * listener but does not rebind this adapter. Other cards therefore change only when the owner
 * refreshes the list, as ConfigExperimentDataAdapter does by rebuilding this adapter.
 */
package com.fenlavik.modules.pdp.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenlavik.R.layout as LayoutIds
import com.fenlavik.R.id as ResourceIds
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.romainpiel.shimmer.Shimmer
import com.romainpiel.shimmer.ShimmerTextView
import com.fenlavik.modules.pdp.model.Pricing

class ConfigExperimentPricingAdapter(
    var selectedPosition: Int?,
    val mContext: Context,
    var items: List<Pricing>?,
    val listener: IPricingSelectionCallback
) :
    RecyclerView.Adapter<ConfigExperimentPricingAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            items?.let {
                holder.mTxtConfigPricingTitle.text = it[holder.adapterPosition].title
                holder.mTxtConfigPricingDesc.text = it[holder.adapterPosition].description
                holder.mTxtConfigPrice.text = String.format("%s%s", "₹", it[holder.adapterPosition].price.toString())

                // showLabel is nullable, so null is treated like false and hides the label.
                if (it[holder.adapterPosition].showLabel == true) {
                    holder.mTxtPricingLabel.visibility = View.VISIBLE
                    // A new Shimmer is created and started on each bind that shows the label, and
                    // it is kept on the holder.
                    holder.shimmer = Shimmer()
                    holder.shimmer?.start(holder.mTxtPricingLabel)
                    holder.mTxtPricingLabel.setText(it[holder.adapterPosition].labelText)
                } else {
                    // GONE also removes the label's space, so a recycled row that once showed a
                    // label collapses back.
                    holder.mTxtPricingLabel.visibility = View.GONE
                }

                try {
                    // For example, with selectedPosition 1 only the card at index 1 is checked;
                    // with null every card is unchecked.
                    if (selectedPosition == null || selectedPosition != holder.adapterPosition) {
                        holder.mRbPrice.isChecked = false
                    } else {
                        holder.mRbPrice.isChecked = true
                    }

                    holder.mRbPrice.setOnClickListener {
                        // A click stores the tapped index and tells the listener, also when no card
                        // was selected before.
                        if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                            selectedPosition = holder.adapterPosition
                            listener.onSelectPricingClick(holder.adapterPosition)
                        }
                    }
                } catch (e: Exception) {
                    // Errors in the radio setup are only printed here; they are not sent to
                    // Crashlytics the way the outer catch sends them.
                    e.printStackTrace()
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(LayoutIds.item_config_experiment_pricing, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var mTxtConfigPricingTitle: TextView = view.findViewById(ResourceIds.txtConfigPricingTitle)
        var mTxtConfigPrice: TextView = view.findViewById(ResourceIds.txtConfigPrice)
        var mTxtConfigPricingDesc: TextView = view.findViewById(ResourceIds.txtConfigPricingDesc)
        var mRbPrice: RadioButton = view.findViewById(ResourceIds.rbPrice)
        var mTxtPricingLabel: ShimmerTextView = view.findViewById(ResourceIds.txtPricingLabel)
        var shimmer: Shimmer? = null
    }

}
