/*
 * A bottom sheet whose label shows a range from 1 to days and whose two buttons report a yes or no
 * choice to subscribeCars. newInstance supplies the listener and days, and onAttach refills the
 * listener after recreation. onViewCreated then fills the label and wires the buttons.
 */
package com.fenlavik.modules.citySelection.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenlavik.modules.citySelection.listener.SubscribeListener
import app.binding.LinearButtonsTextBinding
import com.fenlavik.R.string as Strings

/**
 * days is kept in the arguments. The listener lives only in a field, so a system-recreated sheet
 * that cannot take it from its parent fragment or host closes.
 */
class SubscribeBottomFragment() : BottomSheetDialogFragment() {

    lateinit var listener: SubscribeListener

    private constructor(listener: SubscribeListener, days: Int) : this() {
        arguments = Bundle().apply { putInt("days", days) }
        this.listener = listener
    }

    /**
     * requireArguments throws when no arguments were set, while a Bundle without the key gives 0.
     */
    val days: Int get() = requireArguments().getInt("days")

    companion object {

        fun newInstance(
            listener: SubscribeListener,
            days: Int,
        ): SubscribeBottomFragment {
            return SubscribeBottomFragment(listener, days)
        }
    }

    private var _binding: LinearButtonsTextBinding? = null
    private val binding get() = _binding!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // When a listener is found, let returns Unit, which is non-null, so dismiss runs only when
        // neither the parent fragment nor the host implements SubscribeListener.
        if (!::listener.isInitialized) {
            (parentFragment as? SubscribeListener ?: context as? SubscribeListener)?.let { listener = it } ?: dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = LinearButtonsTextBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both range ends go in as strings; for days 30 the format arguments are "1" and "30".
        binding.label.text =
            resources.getString(Strings.subscription_days_range, "1", days.toString())
        binding.secondButton.setOnClickListener {
            listener.subscribeCars(true)
        }
        binding.firstButton.setOnClickListener {
            listener.subscribeCars(false)
        }
    }
}
