/*
 * Shows an acknowledgement bottom sheet filled from the selected city's ackPopUpContent: a
 * heading, an HTML description, checkbox and button labels, and a list of points. Proceed stays
 * disabled until the checkbox is ticked. isAccept mirrors the checkbox, and updateButtonState
 * turns it into the button's enabled state and background. Proceeding logs an analytics event,
 * reports to the AcknowledgementListener and dismisses. A link in the acknowledgement text opens
 * WebViewActivity with the terms URL. Both listeners come from newInstance or, after recreation,
 * from the parent fragment or host.
 */
package com.fenlavik.modules.pdp.fragment

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenlavik.R
import app.binding.FragmentVerificationBottomBinding
import com.google.android.material.R as DesignR
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenlavik.core.listener.AdapterAnalytics
import com.fenlavik.modules.citySelection.model.CityListData
import com.fenlavik.modules.pdp.adapter.AckPointsAdapter
import com.fenlavik.modules.pdp.listener.AcknowledgementListener
import com.fenlavik.modules.web.WebViewActivity
import com.fenlavik.utils.CommonData
import me.saket.bettermovementmethod.BetterLinkMovementMethod

/**
 * Listeners go through the constructor, so instances must come from newInstance; when the system
 * recreates the sheet, they are taken from the parent fragment or host.
 */
class VerificationBottomFragmentAB() : BottomSheetDialogFragment() {

    /**
     * Called only when Proceed is accepted.
     */
    private lateinit var listener: AcknowledgementListener
    /**
     * Gets one event when the view is created and one on Proceed.
     */
    private lateinit var analyticsListener: AdapterAnalytics

    private constructor(listener: AcknowledgementListener, analyticsListener: AdapterAnalytics) : this() {
        this.listener = listener
        this.analyticsListener = analyticsListener
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only listener's initialization is checked, so analyticsListener is looked up only when
        // listener is also unset; each is taken from the parent fragment first, then the host, and
        // one that neither implements stays unassigned.
        if (!::listener.isInitialized) {
            (parentFragment as? AcknowledgementListener ?: context as? AcknowledgementListener)?.let { listener = it }
            (parentFragment as? AdapterAnalytics ?: context as? AdapterAnalytics)?.let { analyticsListener = it }
        }
    }

    /**
     * Mirrors the checkbox, starts false on every new instance, and gates both the button state
     * and the Proceed click.
     */
    private var isAccept: Boolean = false
    private var _binding: FragmentVerificationBottomBinding? = null
    private val binding get() = _binding!!
    private var ackPointsAdapter: AckPointsAdapter? = null

    companion object {
        fun newInstance(
            listener: AcknowledgementListener,
            analyticsListener: AdapterAnalytics
        ): VerificationBottomFragmentAB {
            return VerificationBottomFragmentAB(listener, analyticsListener)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentVerificationBottomBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sent on every view creation, including when the view is rebuilt after recreation.
        analyticsListener.setAnalyticsEvent("Acknowledgement_Load", 0)
        setupViews()
        setupListeners()
    }

    private fun setupViews() {
        binding.apply {
            // Fetch AckPopUpContent from CityListData
            val ackPopUpContent = CityListData.selectedCity?.ackPopUpContent

            // Set heading and description
            headingText.text = ackPopUpContent?.heading
            // A missing description becomes an empty string, so the parsed text is empty rather
            // than null.
            descriptionText.text = HtmlCompat.fromHtml(ackPopUpContent?.description ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)

            acceptCheckBox.text = ackPopUpContent?.checkBoxText
            proceedButton.text = ackPopUpContent?.ctaText

            // The string resource is parsed as HTML so its anchors become link spans that the
            // movement method below can handle.
            linkText.text = HtmlCompat.fromHtml(
                getString(R.string.acknowledgement),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )

            linkText.movementMethod = BetterLinkMovementMethod.newInstance().apply {
                // Every link in the text opens the same URL, whatever span was tapped; returning
                // true marks the click as handled.
                setOnLinkClickListener { _, _ ->
                    val intent = Intent(requireContext(), WebViewActivity::class.java)
                    intent.putExtra("link", CommonData.Acknowledgement_TermsAndConditionsURL)
                    startActivity(intent)
                    true
                }
                // A long press is consumed with no action.
                setOnLinkLongClickListener { _, _ ->
                    true
                }
            }

            ackPointsRecycler.layoutManager = LinearLayoutManager(context)
            // A missing list falls back to an empty one, so the recycler shows no rows.
            ackPointsAdapter = AckPointsAdapter(ackPopUpContent?.ackPointsList ?: listOf())
            ackPointsRecycler.adapter = ackPointsAdapter

            // Initially disable the proceed button
            updateButtonState()
        }
    }

    private fun setupListeners() {
        binding.apply {
            closeButton.setOnClickListener {
                dismiss()
            }

            // Each toggle re-runs updateButtonState; for example, unticking sets isAccept to false
            // and disables Proceed again.
            acceptCheckBox.setOnCheckedChangeListener { _, isChecked ->
                isAccept = isChecked
                updateButtonState()
            }

            proceedButton.setOnClickListener {
                // Inside this branch the listener always receives true.
                if (isAccept) {
                    analyticsListener.setAnalyticsEvent("Acknowledgement_Proceed", 0)
                    listener.dialogDismiss(isAccept)
                    dismiss()
                }
            }
        }
    }

    /**
     * If isAccept is true, the button is enabled with the checked background; if false, it is
     * disabled with the unchecked one.
     */
    private fun updateButtonState() {
        binding.proceedButton.apply {
            isEnabled = isAccept
            setBackgroundResource(
                if (isAccept) R.drawable.checked_button_background
                else R.drawable.unchecked_button_background
            )
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // Expands the sheet fully once shown; a failed cast or a missing sheet view is only
        // logged.
        bottomSheetDialog.setOnShowListener { dialog ->
            try {
                val dialog = dialog as BottomSheetDialog
                val bottomSheet: FrameLayout = dialog.findViewById(DesignR.id.design_bottom_sheet)!!
                BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
            } catch (ex: java.lang.Exception) {
                ex.printStackTrace()
            }
        }
        return bottomSheetDialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy; the binding getter throws after this.
        _binding = null
    }
}
