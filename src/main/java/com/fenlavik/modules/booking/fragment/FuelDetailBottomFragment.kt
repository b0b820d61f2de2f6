/*
 * Shows a FuelPopUp in a bottom sheet dialog that opens fully expanded. newInstance passes the
 * popup through a private constructor, which stores it as JSON in the fragment arguments, and the
 * lazy fuelPopUp property decodes it when first read. onCreateView inflates the binding and
 * onViewCreated fills it: the header and text go into two text views, multiText feeds a vertical
 * list, and the button closes the sheet. The binding is released in onDestroyView.
 */
package com.fenlavik.modules.booking.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ButtonListBinding
import com.fenlavik.R.id as ViewIds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.fenlavik.modules.booking.adapters.FuelDetailAdapter
import com.fenlavik.modules.booking.model.FuelPopUp

/**
 * Create it through newInstance, which keeps its FuelPopUp in the fragment arguments for
 * re-creation.
 */
class FuelDetailBottomFragment() : BottomSheetDialogFragment() {

    private constructor(fuelPopUp : FuelPopUp) : this() {
        // The arguments Bundle is restored when the system re-creates the fragment through the
        // no-argument constructor, so the popup survives that re-creation only because it is
        // stored here as a Gson JSON string.
        arguments = Bundle().apply { putString("fuelPopUp", Gson().toJson(fuelPopUp)) }
    }

    /**
     * Decoded once, on first access, and then cached. requireArguments throws if the fragment was
     * built with the public no-argument constructor and never given arguments.
     */
    val fuelPopUp : FuelPopUp by lazy {
        Gson().fromJson(requireArguments().getString("fuelPopUp"), FuelPopUp::class.java)
    }

    private var _binding: ButtonListBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    companion object {
        fun newInstance(fuelPopUp : FuelPopUp) = FuelDetailBottomFragment(fuelPopUp)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        dialog.setOnShowListener { dialogInterface ->
            try {
                val bottomSheetDialog = dialogInterface as BottomSheetDialog

                val bottomSheet =
                    bottomSheetDialog.findViewById<FrameLayout>(ViewIds.design_bottom_sheet)!!

                val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)

                // Forcing the expanded state when the dialog shows makes the sheet open at full
                // height rather than at its peek height. If the sheet view is missing or the cast
                // fails, the exception is only printed and the dialog stays in its default state.
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = ButtonListBinding.inflate(inflater, container, false);
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so clearing the binding drops the reference to the
        // destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fuelPopUp = fuelPopUp
        binding.detailText.text = fuelPopUp.headerText

        binding.titleText.text = fuelPopUp.text

        // Only a null multiText hides the list; an empty list still makes the recycler visible,
        // with no rows.
        if (fuelPopUp.multiText != null) {
            binding.recycler.visibility = View.VISIBLE
            binding.recycler.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            binding.recycler.adapter = FuelDetailAdapter(requireContext(),fuelPopUp.multiText)
        }else{
            binding.recycler.visibility = View.GONE
        }

        binding.button.setOnClickListener {
            dismiss()
        }
    }
}
