/*
 * Bottom sheet that shows one LtOfferData offer: title, description, code and a list of terms,
 * each hidden when its value is empty. onCreateDialog forces the sheet fully expanded once it is
 * shown. Tapping titleText copies the code text to the clipboard, shows a toast and reports the
 * code and the offer id to the optional listener. Tapping button only closes the sheet.
 */
package com.fenlavik.modules.home.fragment

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenlavik.R.id as ViewIds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenlavik.modules.home.adapter.FeaturedPopupAdapter
import com.fenlavik.modules.subscription.model.ltOffers.LtOfferData
import app.binding.ListScreenBinding3

/**
 * listener is nullable, so copying still works when no callback is supplied; it is simply not
 * notified.
 */
class OfferItemBottomFragment private constructor(
    val listener: IFeaturedBottomFragmentCallback?,
    val data: LtOfferData
) :
    BottomSheetDialogFragment() {
    private var _binding: ListScreenBinding3? = null

    companion object {
        fun newInstance(listener: IFeaturedBottomFragmentCallback?, data: LtOfferData): OfferItemBottomFragment {
            return OfferItemBottomFragment(listener, data)
        }
    }

    private val binding get() = _binding!!


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: BottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The design_bottom_sheet container is looked up only after the dialog is shown, and its
        // behaviour is then switched to expanded.
        dialog.setOnShowListener { dialog1 ->
            try {
                val bottomSheetDialog = dialog1 as BottomSheetDialog
                val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                // If the container is not found, the !! throws, the catch prints the stack trace
                // and the sheet keeps its default state.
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
        _binding = ListScreenBinding3.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
            // TextUtils.isEmpty is true for both null and "", so a missing title and a blank title
            // both hide footerText.
            if (!TextUtils.isEmpty(data?.title)) {
                binding.footerText.visibility = View.VISIBLE
                binding.footerText.text = data?.title ?: null
            } else {
                binding.footerText.visibility = View.GONE
            }


            if (!TextUtils.isEmpty(data.description)) {
                binding.detailText.visibility = View.VISIBLE
                binding.detailText.text = data.description
            } else {
                binding.detailText.visibility = View.GONE
            }


            // An empty code hides the whole layout holding the code and its copy control, not just
            // subtitleText.
            if (!TextUtils.isEmpty(data.code)) {
                binding.layout.visibility = View.VISIBLE
                binding.subtitleText.text = data.code
            } else {
                binding.layout.visibility = View.GONE
            }
            // Terms are listed only when tnc is non-null and has at least one entry; otherwise the
            // recycler is hidden.
            if (!data.tnc.isNullOrEmpty()) {
                binding.recycler.visibility = View.VISIBLE
                binding.recycler.apply {
                    layoutManager =
                        LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                    adapter = FeaturedPopupAdapter(data.tnc)
                }
            } else {
                binding.recycler.visibility = View.GONE
            }
        binding.button.setOnClickListener {
            dismiss()
        }

            // Both the copied text and the value passed to the listener come from subtitleText,
            // which holds data.code only when the code is non-empty.
            binding.titleText.setOnClickListener {
                copyToClipBoard()
                // A null offer id is sent as "", so the callback never receives null.
                listener?.onTextCopied(binding.subtitleText.text.toString(), data._id ?: "")
            }

    }


    /**
     * Puts the text currently in subtitleText on the clipboard as a plain-text clip and confirms
     * it with a short toast.
     */
    private fun copyToClipBoard() {
        val clipboard =
            requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("label", binding.subtitleText.text.toString())
        clipboard.setPrimaryClip(clip)
        Toast.makeText(requireContext(), "Copied", Toast.LENGTH_SHORT).show()
    }

    /**
     * Reports a copied code together with the id of the offer it came from.
     */
    interface IFeaturedBottomFragmentCallback {
        fun onTextCopied(code: String, offerId: String)
    }
}
