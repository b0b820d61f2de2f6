/*
 * Shows AckPoint items as rows with a title, a description and an icon. onCreateViewHolder
 * inflates a row binding, and onBindViewHolder hands the item at that position to the holder's
 * bind. The row count is the size of the list given to the constructor.
 */
package com.fenlavik.modules.pdp.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import binding.AckPointItemBinding

import com.fenlavik.modules.home.model.homeData.AckPoint
import com.squareup.picasso.Picasso

class AckPointsAdapter(private val ackPoints: List<AckPoint>) :
    RecyclerView.Adapter<AckPointsAdapter.AckPointViewHolder>() {

    override fun getItemCount(): Int {
        return ackPoints.size
    }

    override fun onBindViewHolder(
        holder: AckPointViewHolder,
        position: Int
    ) {
        val ackPoint = ackPoints[position]

        holder.bind(ackPoint)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AckPointViewHolder {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        val binding = AckPointItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return AckPointViewHolder(binding)
    }

    class AckPointViewHolder(private val binding: AckPointItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(ackPoint: AckPoint) {
            binding.titleText.text = ackPoint.title
            binding.subtitleText.text = ackPoint.desc
            // Picasso loads imgUrl asynchronously, so the icon fills in after bind returns.
            Picasso.get()
                .load(ackPoint.imgUrl)
                .into(binding.icon)
        }
    }
}
