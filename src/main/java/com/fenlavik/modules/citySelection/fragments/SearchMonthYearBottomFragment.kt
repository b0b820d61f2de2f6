/*
 * A bottom sheet with two buttons that pass the segment type to a month search or a year search on
 * the listener. newInstance sets both the listener field and the segmentType argument. onAttach
 * fills the listener only when it is still unset, onViewCreated wires the buttons, and
 * onDestroyView drops the binding.
 */
package com.fenlavik.modules.citySelection.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenlavik.modules.citySelection.listener.SearchMonthYearListener
import app.binding.SearchMonthYearBinding

/**
 * The segment type is kept in the arguments, and the listener is taken from the parent fragment or
 * host, when the system recreates the fragment.
 */
class SearchMonthYearBottomFragment() : BottomSheetDialogFragment() {

    /**
     * Set by the private constructor or by onAttach; both button handlers read it, so it must be
     * set before any click.
     */
    lateinit var listener: SearchMonthYearListener

    /**
     * Reached only through newInstance; the system recreates fragments with the no-argument
     * constructor, so only the arguments Bundle carries over.
     */
    private constructor(listener: SearchMonthYearListener, segmentType: String?) : this() {
        arguments = Bundle().apply { putString("segmentType", segmentType) }
        this.listener = listener
    }

    private val segmentType: String? get() = requireArguments().getString("segmentType")

    companion object {

        fun newInstance(
            listener: SearchMonthYearListener,
            segmentType: String?
        ): SearchMonthYearBottomFragment {
            return SearchMonthYearBottomFragment(listener, segmentType)
        }
    }

    // This property is only valid between onCreateView and
    // onDestroyView.
    private var _binding: SearchMonthYearBinding? = null
    private val binding get() = _binding!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Keeps a listener already given through newInstance. The parent fragment is tried before
        // the host, and if neither implements the interface the field stays unset.
        if (!::listener.isInitialized) {
            (parentFragment as? SearchMonthYearListener ?: context as? SearchMonthYearListener)?.let { listener = it }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SearchMonthYearBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.firstButton.setOnClickListener {
            listener.searchByMonth(segmentType)
        }
        binding.secondButton.setOnClickListener {
            listener.searchByYear(segmentType)
        }
    }
}
