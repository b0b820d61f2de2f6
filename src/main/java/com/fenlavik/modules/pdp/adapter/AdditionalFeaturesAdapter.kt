/*
 * Lists DataForPDP features as icon-and-text rows and reports taps through the onFeatureClick
 * lambda. Each row shows a heading, a subheading and a Picasso image. Only features with a
 * non-null featureDescription show the extra icon and react to taps.
 */
package com.fenlavik.modules.pdp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.binding.IconTextBinding

import com.fenlavik.modules.home.model.availableCars.DataForPDP
import com.squareup.picasso.Picasso

class AdditionalFeaturesAdapter(
    private val mContext: Context,
    private val features: List<DataForPDP>,
    private val onFeatureClick: (data: DataForPDP) -> Unit
) : RecyclerView.Adapter<AdditionalFeaturesAdapter.FeatureViewHolder>() {

    override fun getItemCount(): Int {
        return features.size
    }

    override fun onBindViewHolder(
        holder: FeatureViewHolder,
        position: Int
    ) {
        val feature = features[position]

        holder.bind(feature)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FeatureViewHolder {
        val binding = IconTextBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return FeatureViewHolder(binding)
    }

    /**
     * Declared as an inner class so that bind can reach the adapter's onFeatureClick.
     */
    inner class FeatureViewHolder(private val binding: IconTextBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(feature: DataForPDP) {
            binding.labelOne.text = feature.featureHeading
            binding.labelTwo.text = feature.featureSubHeading

            // Picasso loads featureImg asynchronously into iconTwo, so the image may appear after
            // bind returns.
            Picasso.get()
                .load(feature.featureImg)
                .into(binding.iconTwo)

            // Both branches set the icon visibility, the listener, clickability and focus, because
            // a recycled holder keeps whatever its last feature left behind. For example, a holder
            // reused from a described feature would otherwise stay tappable for a feature without
            // a description.
            if (feature.featureDescription != null) {
                binding.iconOne.visibility = View.VISIBLE
                binding.root.setOnClickListener {
                    onFeatureClick(feature)
                }
                binding.root.isClickable = true
                binding.root.isFocusable = true
            } else {
                binding.iconOne.visibility = View.GONE
                binding.root.setOnClickListener(null)
                binding.root.isClickable = false
                binding.root.isFocusable = false
            }
        }
    }
}
