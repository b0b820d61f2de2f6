/*
 * Bottom sheet that shows a POPUP's header text, a list built from its multiText and an optional
 * image, and tells a DialogDismissListener when it closes. Creating the view records a timestamp
 * and calls showSanitizePopupCount through CommonData. onCreateDialog expands the sheet once it is
 * shown. Closing with the action button calls dialogDismiss from the click handler and again from
 * onDestroyView, so the listener hears about that close twice.
 */
package com.fenlavik.modules.home.fragment

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlavik.R.id as ViewIds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenlavik.modules.home.adapter.SanitisePopupAdapter
import com.fenlavik.modules.home.model.homeData.POPUP
import com.fenlavik.modules.pdp.listener.DialogDismissListener
import com.fenlavik.utils.CommonData
import com.squareup.picasso.Picasso
import com.fenlavik.R.drawable as DrawableIds
import app.binding.ListScreenBinding2

/**
 * Both values are held as constructor properties, and the private constructor leaves newInstance
 * as the only way to create the sheet.
 */
class SanitizeBottomFragment private constructor(
    val listener: DialogDismissListener,
    val data: POPUP
) : BottomSheetDialogFragment() {
    private var _binding: ListScreenBinding2? = null

    companion object {

        fun newInstance(listener: DialogDismissListener, data: POPUP): SanitizeBottomFragment {
            return SanitizeBottomFragment(listener, data)
        }
    }

    private val binding get() = _binding!!

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: BottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener { dialog1 ->
            try {
                val bottomSheetDialog = dialog1 as BottomSheetDialog
                // The expanded state is applied to the design_bottom_sheet container after the
                // dialog is shown. If the lookup fails, the exception is printed and the sheet
                // keeps its default state.
                val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                BottomSheetBehavior.from(bottomSheet!!).setState(BottomSheetBehavior.STATE_EXPANDED)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return dialog
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ListScreenBinding2.inflate(inflater, container, false)

        // These calls run each time onCreateView runs, so recreating the view repeats them.
        CommonData.saveSanitizePopupTimestamp(requireContext())
        CommonData.showSanitizePopupCount(requireContext())

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // Runs for every way the view goes away, including swipe-down and outside taps, and runs
        // after the binding has been cleared.
        listener.dialogDismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.emptyText.text = data.headerText1
        binding.listView.apply {
            layoutManager =
                LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            // The adapter receives the context and the multiText list from the POPUP as they are.
            adapter = SanitisePopupAdapter(requireContext(), data.multiText)
        }
        //Set image
        try {
            // A null or empty itemImage skips loading entirely, leaving whatever image the layout
            // defines.
            if (!TextUtils.isEmpty(data.itemImage)) {
                // fit() makes Picasso wait until iconView has a measured size, then resizes the
                // image and centre-crops it to fill the view.
                Picasso.get()
                    .load(data.itemImage)
                    .fit()
                    .centerCrop()
                    .placeholder(DrawableIds.sanitize_placeholder)
                    .error(DrawableIds.sanitize_placeholder).into(binding.iconView)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.actionButton.setOnClickListener {
            listener.dialogDismiss()

            dismiss()

        }

    }
}
