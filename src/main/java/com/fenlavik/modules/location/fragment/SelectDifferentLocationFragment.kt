/*
 * Inflates a one-button layout. On tap, it calls dialogDismiss on the listener and then dismisses
 * itself. The listener comes from newInstance, or from onAttach when the fragment is recreated.
 * The binding is valid only between onCreateView and onDestroyView.
 */
package com.fenlavik.modules.location.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenlavik.modules.pdp.listener.DialogDismissListener

import app.binding.ButtonTextBinding

/**
 * Bottom sheet with one button that notifies the listener and closes itself. The listener is held
 * only in memory; a fragment that the system recreates takes it from its parent fragment or host.
 */
class SelectDifferentLocationFragment() : BottomSheetDialogFragment() {

    lateinit var listener: DialogDismissListener

    private constructor(listener: DialogDismissListener) : this() {
        this.listener = listener
    }

    /**
     * The parent fragment is checked before the context. If neither implements
     * DialogDismissListener, the sheet closes at once instead of running without a listener.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!::listener.isInitialized) {
            (parentFragment as? DialogDismissListener ?: context as? DialogDismissListener)?.let { listener = it } ?: dismiss()
        }
    }

    companion object {

        /**
         * Use this rather than the public no-arg constructor, which leaves listener unset until
         * onAttach resolves it.
         */
        fun newInstance(listener: DialogDismissListener): SelectDifferentLocationFragment {
            return SelectDifferentLocationFragment(listener)
        }

    }

    private var _binding: ButtonTextBinding? = null
    /**
     * Throws outside the view's lifetime, since _binding is null before onCreateView and after
     * onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = ButtonTextBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener is notified before dismiss() is requested.
        binding.button.setOnClickListener {
            listener.dialogDismiss()
            dismiss()
        }

    }
}
