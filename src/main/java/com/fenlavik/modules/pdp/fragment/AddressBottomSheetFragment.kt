/*
 * Presents hub locations in a bottom sheet and hands the tapped one back to the caller.
 * newInstance stores the selected hub, the list and the callback in fields, and stores only the
 * pickup or return mode in the arguments bundle. Once the view exists, setupViews configures the
 * "view all" header and setupRecyclerView builds the adapter. The header's click handler uses the
 * adapter, which is created right after setupViews, so the header can only be tapped after both
 * have run. A tap on an item invokes the callback and then closes the sheet.
 */
package com.fenlavik.modules.pdp.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenlavik.modules.pdp.adapter.AddressAdapter
import com.fenlavik.modules.pdp.model.HubLocation
import app.binding.ListPanelBinding

class AddressBottomSheetFragment : BottomSheetDialogFragment() {

    private lateinit var binding: ListPanelBinding
    private lateinit var addressAdapter: AddressAdapter
    private var selectedHubLocation: HubLocation? = null
    /**
     * The callback, list and selection are kept only in these fields, not in the arguments bundle.
     */
    private var onAddressClick: ((HubLocation) -> Unit)? = null
    private var hubLocations: List<HubLocation> = emptyList()

    companion object {
        const val TAG = "AddressBottomSheetFragment"
        private const val KEY_SOURCE = "source"
        private const val SOURCE_PICKUP = "pickup"
        private const val SOURCE_RETURN = "return"

        fun newInstance(
            selectedHubLocation: HubLocation? = null,
            hubLocations: List<HubLocation> = emptyList(),
            isPickupMode: Boolean = true,
            onAddressClick: ((HubLocation) -> Unit)
        ): AddressBottomSheetFragment {
            return AddressBottomSheetFragment().apply {
                this.selectedHubLocation = selectedHubLocation
                this.hubLocations = hubLocations
                this.onAddressClick = onAddressClick
                arguments = Bundle().apply {
                    putString(KEY_SOURCE, if (isPickupMode) SOURCE_PICKUP else SOURCE_RETURN)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ListPanelBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupRecyclerView()
    }

    private fun setupViews() {
        val isPickup = arguments?.getString(KEY_SOURCE) == SOURCE_PICKUP

        // The header appears only when there are more than three locations; with 5 it reads "2
        // more".
        if (hubLocations.size > 3) {
            binding.headerText.text = "View All Locations ( ${hubLocations.size - 3} more )"
            binding.headerText.visibility = View.VISIBLE
        } else {
            binding.headerText.visibility = View.GONE
        }

        // Tapping the header hides it, calls the adapter's updateSize and then rebinds the whole
        // list.
        binding.headerText.setOnClickListener {
            binding.headerText.visibility = View.GONE
            addressAdapter.updateSize()
            addressAdapter.notifyDataSetChanged()
        }
    }

    private fun setupRecyclerView() {
        // The list is copied, so the reorder below leaves hubLocations unchanged.
        val orderedLocations = hubLocations.toMutableList()

        // Move the selected location to the top of the list
        if (selectedHubLocation != null) {
            // Matching uses ==; an index of 0 means the hub is already first and -1 means it is
            // absent, and both leave the order as it is. With [A, B, C] and C selected, the list
            // becomes [C, A, B].
            val itemIdx = orderedLocations.indexOfFirst { it == selectedHubLocation }
            if (itemIdx > 0) {
                orderedLocations.removeAt(itemIdx)
                orderedLocations.add(0, selectedHubLocation!!)
            }
        }

        // The count passed is capped at 3: two locations give 2, and seven give 3.
        addressAdapter = AddressAdapter(
            selectedHubLocation,
            if (orderedLocations.size <= 3) orderedLocations.size else 3
        ) { location ->
            onAddressClick?.invoke(location)
            // The sheet closes after every item tap, once the callback has run.
            dismiss()
        }

        with(binding.itemList) {
            adapter = addressAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }

        addressAdapter.submitList(orderedLocations)
    }
}
