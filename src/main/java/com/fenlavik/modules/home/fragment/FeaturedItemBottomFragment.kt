/*
 * Shows a banner's bottomSheetData in a bottom sheet that opens fully expanded. The BannerData
 * goes into the arguments as JSON and is decoded once, lazily, when onViewCreated first reads it.
 * Each text section and the list are shown only when their value is non-empty and hidden
 * otherwise. The button just closes the sheet. Tapping titleText copies the value shown in
 * subtitleText to the clipboard and reports it to an optional listener.
 */
package com.fenlavik.modules.home.fragment

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenlavik.R.id as ViewIds
import app.binding.ListScreenBinding3
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.fenlavik.modules.home.adapter.FeaturedPopupAdapter
import com.fenlavik.modules.home.model.availableCars.BannerData

/**
 * data is kept in the arguments, so the fragment rebuilds itself if the system recreates it; the
 * listener is then gone and copies are no longer reported.
 */
class FeaturedItemBottomFragment(): BottomSheetDialogFragment() {

    /**
     * Null when newInstance got null, or after re-creation; copies are then made but not reported.
     */
    var listener: IFeaturedBottomFragmentCallback? = null

    private constructor(listener: IFeaturedBottomFragmentCallback?, data: BannerData) : this() {
        // Gson turns the data into a JSON string, so BannerData needs no Parcelable support to sit
        // in the Bundle.
        arguments = Bundle().apply { putString("data", Gson().toJson(data)) }
        this.listener = listener
    }

    /**
     * Decoded on first use and then cached; requireArguments throws on an instance made without
     * newInstance.
     */
    val data: BannerData by lazy { Gson().fromJson(requireArguments().getString("data"), BannerData::class.java) }

    interface IFeaturedBottomFragmentCallback {
        /**
         * Called after each copy; the sheet passes the copied text as the first argument and the
         * banner's _id as the second.
         */
        fun onTextCopied(type: String?, txt: String?)
    }

    private var _binding: ListScreenBinding3? = null
    private val binding get() = _binding!!

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast to BottomSheetDialog is what lets the show listener reach the sheet view and
        // its behaviour.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // Open the sheet fully expanded
        dialog.setOnShowListener { dialogInterface: DialogInterface ->
            try {
                val d = dialogInterface as BottomSheetDialog
                // design_bottom_sheet is the frame the material dialog wraps the content in. If it
                // is missing, the !! throws, the catch prints the error, and the sheet keeps its
                // default state.
                val bottomSheet = d.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                val behavior = BottomSheetBehavior.from(
                    bottomSheet!!)
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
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
        _binding = ListScreenBinding3.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // TextUtils.isEmpty is also true for null, so a missing bottomSheetData hides every
        // section below.
        if(TextUtils.isEmpty(data.bottomSheetData?.title).not()){
            binding.footerText.visibility = View.VISIBLE
            binding.footerText.text = data.bottomSheetData?.title
        }else{
            binding.footerText.visibility = View.GONE
        }

        if(TextUtils.isEmpty(data.bottomSheetData?.description).not()){
            binding.detailText.visibility = View.VISIBLE
            binding.detailText.text = data.bottomSheetData?.description
        }else{
            binding.detailText.visibility = View.GONE
        }

        // Hides the layout when there is no copy value; otherwise subtitleText holds the value
        // that titleText copies.
        if(TextUtils.isEmpty(data.bottomSheetData?.copyTextValue).not()){
            binding.layout.visibility = View.VISIBLE
            binding.subtitleText.text = data.bottomSheetData?.copyTextValue
        }else{
            binding.layout.visibility = View.GONE
        }


        if(TextUtils.isEmpty(data.bottomSheetData?.multiTextTitle).not()){
            binding.captionText.visibility = View.VISIBLE
            binding.captionText.text = data.bottomSheetData?.multiTextTitle
        }else{
            binding.captionText.visibility = View.GONE
        }


        if(TextUtils.isEmpty(data.bottomSheetData?.ctaText).not()){
            binding.button.visibility = View.VISIBLE
            binding.button.text = data.bottomSheetData?.ctaText
        }else{
            binding.button.visibility = View.GONE
        }


        val list = data.bottomSheetData?.multiTextContent
        // A null or empty list hides the recycler; the layout manager and adapter are set only
        // when there are items.
        if(!list.isNullOrEmpty()) {
            binding.recycler.visibility = View.VISIBLE
            binding.recycler.layoutManager = LinearLayoutManager(requireContext(),
                LinearLayoutManager.VERTICAL,false)
            binding.recycler.adapter = FeaturedPopupAdapter(list)
        }else{
            binding.recycler.visibility = View.GONE
        }

        binding.button.setOnClickListener {
            dismiss()
        }

        binding.titleText.setOnClickListener {
            copyToClipBoard()
            // Copies first, then reports the same subtitleText content along with data._id.
            listener?.onTextCopied(binding.subtitleText.text.toString(), data._id)
        }

    }

    private fun copyToClipBoard() {
        val clipboard =
            requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        // The clip carries the shown value as plain text under a fixed label.
        val clip: ClipData = ClipData.newPlainText("label", binding.subtitleText.text.toString())

        clipboard.setPrimaryClip(clip)

        Toast.makeText(requireContext(), "Copied", Toast.LENGTH_SHORT).show()
    }

    companion object{
        /**
         * The only way to fill the arguments; the empty constructor is what the system uses on
         * re-creation.
         */
        fun newInstance(listener: IFeaturedBottomFragmentCallback?,
                        data: BannerData): FeaturedItemBottomFragment {
            return FeaturedItemBottomFragment(listener, data)
        }
    }
}
