/*
 * Shows hub locations as a radio list, marks the row equal to selectedHubLocation and shows a
 * title label on the nearest hub. Items come from ListAdapter's currentList and are diffed by
 * AddressDiffCallback. The row count, however, is the separate size field, which updateSize sets
 * from the size of currentList.
 */
package com.fenlavik.modules.pdp.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.fenlavik.R.drawable as DrawableIds
import app.binding.RadioItemBinding

import com.fenlavik.modules.pdp.model.HubLocation

class AddressAdapter(
    private val selectedHubLocation: HubLocation? = null,
    private var size:Int,
    private val onAddressClick: (hubLocation: HubLocation) -> Unit
) : ListAdapter<HubLocation, AddressAdapter.AddressViewHolder>(AddressDiffCallback()) {

    /**
     * Returns the index of the smallest distanceValue, the first one on ties, or -1 for an empty
     * list; e.g. distances 5, 2, 2 give index 1.
     */
    private fun getNearestIndex(): Int {
        return currentList.withIndex()
            .minByOrNull {
                it.value.distanceValue
            }
            ?.index ?: -1
    }
    /**
     * The count follows size, not currentList, so it changes only through the constructor or
     * updateSize.
     */
    override fun getItemCount(): Int {
       return size
    }

    fun updateSize(){
        size=currentList.size
    }

    override fun onBindViewHolder(
        holder: AddressViewHolder,
        index: Int
    ) {
        val pair = getItem(index)

        holder.bind(pair,index)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AddressViewHolder {
        val binding = RadioItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return AddressViewHolder(binding)
    }

    inner class AddressViewHolder(private val binding: RadioItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(pair: HubLocation, index: Int) {
            binding.subtitleText.text = pair.address
            binding.detailText.text = "${pair.label} (${pair.distance} away)"
            // getNearestIndex rescans the whole list on each bind to decide whether this row shows
            // the title label.
            if (index == getNearestIndex()) {
                binding.titleText.visibility=View.VISIBLE
            } else binding.titleText.visibility = View.GONE

            // The comparison uses HubLocation equality against a selection fixed at construction,
            // and a null selection leaves every row unselected.
            if (selectedHubLocation == pair) {
                binding.icon.setImageResource(
                    DrawableIds.ic_radio_selected
                )
                binding.radioButton.isSelected = true
            } else {
                binding.radioButton.isSelected = false
                binding.icon.setImageResource(
                    DrawableIds.ic_radio_unselected
                )
            }
            // The row and its radio button both report the same location.
            binding.root.setOnClickListener {
                onAddressClick(pair)
            }
            binding.radioButton.setOnClickListener{
                onAddressClick(pair)
            }
        }
    }
}
