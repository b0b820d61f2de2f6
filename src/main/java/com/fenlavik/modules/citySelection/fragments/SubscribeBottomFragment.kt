package com.fenlavik.modules.citySelection.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenlavik.modules.citySelection.listener.SubscribeListener
import app.binding.LinearButtonsTextBinding
import com.fenlavik.R.string as Strings

/**
 * Both values live only in constructor fields, so a system-recreated instance will not have them.
 */
class SubscribeBottomFragment private constructor(
    val listener: SubscribeListener,
    val days: Int,
) : BottomSheetDialogFragment() {

    companion object {

        fun newInstance(
            listener: SubscribeListener,
            days: Int,
        ): SubscribeBottomFragment {
            return SubscribeBottomFragment(listener, days)
        }
    }

    private var _binding: LinearButtonsTextBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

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
        // The label shows a range from 1 to days; for example, days = 30 fills the placeholders
        // with "1" and "30".
        binding.label.text =
            resources.getString(Strings.subscription_days_range, "1", days.toString())
        // The second button subscribes and the first declines; the order of the buttons does not
        // give the flag.
        binding.secondButton.setOnClickListener {
            listener.subscribeCars(true)
        }
        binding.firstButton.setOnClickListener {
            listener.subscribeCars(false)
        }
    }
}
