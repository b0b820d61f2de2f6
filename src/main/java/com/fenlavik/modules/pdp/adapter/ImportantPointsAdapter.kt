/*
 * Shows important points as title-and-description rows through view binding. At first only
 * itemsToShow entries appear, until showAllItems lifts the limit.
 */
package com.fenlavik.modules.pdp.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import binding.ItemImpPointBinding
import com.fenlavik.modules.home.model.homeData.ImpPoint

class ImportantPointsAdapter(
    val mContext: Context,
    private val points: List<ImpPoint>,
    private var itemsToShow: Int
) : RecyclerView.Adapter<ImportantPointsAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        // For example, 7 points with itemsToShow 3 gives 3 rows; with itemsToShow 10 it gives 7.
        return minOf(itemsToShow, points.size)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun showAllItems() {
        itemsToShow = points.size
        // The whole list is refreshed so RecyclerView picks up the larger count in one step.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(points[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemImpPointBinding.inflate(
            LayoutInflater.from(mContext), parent, false
        )
        return ViewHolder(binding)
    }

    class ViewHolder(private val binding: ItemImpPointBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(point: ImpPoint) {
            // A null title or description becomes an empty string, so a recycled row shows no
            // stale text.
            binding.txtTitle.text = point.title ?: ""
            binding.txtDesc.text = point.desc ?: ""
        }
    }
}
