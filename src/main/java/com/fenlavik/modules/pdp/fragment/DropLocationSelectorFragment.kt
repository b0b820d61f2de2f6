/*
 * Shows a bottom sheet with two radio choices, same or different return location, and reports the
 * choice to a SelectSameLocationListener. The listener comes either from newInstance or, when the
 * system recreates the sheet, from the parent fragment or the host in onAttach. The sameLocation
 * radio is checked when the view is built and sameReturnLocation starts at true, so Confirm is
 * usable at once. Radio changes update that field, and Confirm sends it and dismisses. Cancelling
 * the sheet calls onCancelDialog instead, and the sheet is forced fully expanded each time it is
 * shown.
 */
package com.fenlavik.modules.pdp.fragment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import com.fenlavik.R
import app.binding.FragmentDropLocationSelectorBinding
import com.google.android.material.R as DesignR
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenlavik.modules.pdp.listener.SelectSameLocationListener

/**
 * Listener is passed to the constructor rather than an argument bundle, so newInstance is the way
 * to build this sheet; the system re-creates it with the listener of its parent fragment or host.
 */
class DropLocationSelectorFragment() : BottomSheetDialogFragment() {

    /**
     * Set by the private constructor or by onAttach, then read by onCancel and the Confirm click,
     * which both assume it is already assigned.
     */
    lateinit var listener: SelectSameLocationListener

    /**
     * Reached only through newInstance; a sheet the system recreates goes through the no-argument
     * constructor and gets its listener in onAttach.
     */
    private constructor(listener: SelectSameLocationListener) : this() {
        this.listener = listener
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The lookup is skipped when the constructor already set the listener; otherwise the
        // parent fragment is tried before the host context, and the sheet dismisses itself if
        // neither implements the interface.
        if (!::listener.isInitialized) {
            (parentFragment as? SelectSameLocationListener ?: context as? SelectSameLocationListener)?.let { listener = it } ?: dismiss()
        }
    }

    private var _binding: FragmentDropLocationSelectorBinding? = null // Backing property for binding

    /**
     * Holds the value Confirm sends; it starts at true to match the pre-checked sameLocation
     * radio.
     */
    private var sameReturnLocation: Boolean? = true // Default to same return location

    // This property is accessible only between onCreateView and onDestroyView
    private val binding get() = _binding!!

    companion object {
        fun newInstance(listener: SelectSameLocationListener): DropLocationSelectorFragment {
            return DropLocationSelectorFragment(listener)
        }
    }

    /**
     * Enabling and disabling both swap the background drawable; requireActivity and binding mean
     * this must only run while the view exists.
     */
    private fun setButtonStatus(isEnable: Boolean = false) {
        if (isEnable) {
            binding.confirmButton.isEnabled = true
            binding.confirmButton.isClickable = true
            binding.confirmButton.background = requireActivity().getDrawable(R.drawable.button_enabled)
        } else {
            binding.confirmButton.isEnabled = false
            binding.confirmButton.isClickable = false
            binding.confirmButton.background = requireActivity().getDrawable(R.drawable.button_disabled)
        }
    }

    /**
     * Runs on back press or an outside tap; the dismiss() in the Confirm path does not cancel, so
     * the listener gets either a choice or a cancel.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener.onCancelDialog()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // Runs once the sheet view exists, expanding it so the whole layout shows without
        // dragging; a failed cast or a missing sheet view is only logged, and the sheet keeps its
        // default state.
        bottomSheetDialog.setOnShowListener { dialog ->
            try {
                val dialog = dialog as BottomSheetDialog
                val bottomSheet: FrameLayout = dialog.findViewById(DesignR.id.design_bottom_sheet)!!
                BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        return bottomSheetDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout using ViewBinding
        _binding = FragmentDropLocationSelectorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the old view hierarchy; the binding getter throws if used
        // after this.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setButtonStatus(false)

        // Initialize the default selected radio button
        binding.sameLocationRadio.isChecked = true
        // Enabled straight away because a choice is already checked.
        setButtonStatus(true)

        // Handle radio button selection
        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                // For example, picking differentLocation stores false, and Confirm then sends
                // false; any other id leaves the previous value.
                R.id.sameLocation -> sameReturnLocation = true
                R.id.differentLocation -> sameReturnLocation = false
            }
            setButtonStatus(true)
        }

        // Handle the Confirm button click
        binding.confirmButton.setOnClickListener {
            if (sameReturnLocation != null) {
                // User selected an option
                listener.sameReturnLocation(sameReturnLocation!!)
                // Dismisses only after the listener has the choice.
                dismiss()
            } else {
                // User didn't select an option
                Toast.makeText(requireContext(), "Choose an option to select return location", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
