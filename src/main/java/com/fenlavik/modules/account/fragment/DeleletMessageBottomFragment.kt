/*
 * Bottom sheet that shows the ItemHeader layout and closes itself when titleText is tapped. It
 * passes no result to its caller. The binding exists only while the view does: it is created in
 * onCreateView and cleared in onDestroyView.
 */
package com.fenlavik.modules.account.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.binding.ItemHeaderBinding

class DeleletMessageBottomFragment : BottomSheetDialogFragment() {

    private var _binding: ItemHeaderBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = ItemHeaderBinding.inflate(inflater, container, false)
        val view: View = binding.root
        binding.titleText.setOnClickListener {
            this@DeleletMessageBottomFragment.dismiss()
        }

        return view
    }
    companion object {
        fun newInstance() = DeleletMessageBottomFragment()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
