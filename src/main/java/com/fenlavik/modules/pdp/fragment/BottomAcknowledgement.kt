/*
 * Shows a bottom sheet in which the user confirms they hold an ID proof and driving license and
 * meet the age rule before going on. Listeners are set by newInstance or, on a system-recreated
 * fragment, found in onAttach. onViewCreated then logs a load event and emphasises part of each
 * condition line. It also wires the proceed button to notify the listener and close, and sends any
 * tapped declaration link to WebViewActivity. onViewCreated reads analyticsListener at once, so
 * one of those two paths must have set it first, or the lateinit access throws.
 */
package com.fenlavik.modules.pdp.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenlavik.R
import com.fenlavik.analytics.AnalyticsEvents
import com.fenlavik.core.listener.AdapterAnalytics
import com.fenlavik.modules.pdp.listener.AcknowledgementListener
import com.fenlavik.modules.web.WebViewActivity
import com.fenlavik.utils.CommonData

import me.saket.bettermovementmethod.BetterLinkMovementMethod

/**
 * The private constructor takes listeners directly; use newInstance. A fragment recreated by the
 * system takes them from its parent fragment or host.
 */
class BottomAcknowledgement() : BottomSheetDialogFragment() {

    lateinit var listener: AcknowledgementListener
    lateinit var analyticsListener: AdapterAnalytics

    private constructor(listener: AcknowledgementListener, analyticsListener: AdapterAnalytics) : this() {
        this.listener = listener
        this.analyticsListener = analyticsListener
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Recovery runs only when listener is still unset, which is the no-argument constructor
        // path; analyticsListener is gated on the same check. The parent fragment is tried before
        // the host context.
        if (!::listener.isInitialized) {
            (parentFragment as? AcknowledgementListener ?: context as? AcknowledgementListener)?.let { listener = it }
            (parentFragment as? AdapterAnalytics ?: context as? AdapterAnalytics)?.let { analyticsListener = it }
        }
    }
    /**
     * Holds the view returned by onCreateView, which onViewCreated reads back.
     */
    private lateinit var mView: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mView = inflater.inflate(R.layout.layout_bottom_acknowledgement, null)
        return mView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analyticsListener.setAnalyticsEvent(AnalyticsEvents.Acknowledgement_Load.name, 0)
        var light = Typeface.create(ResourcesCompat.getFont(requireContext(), R.font.light), Typeface.NORMAL)

        val descText_1 = "Your original ID proof and driving license (min. 1 yr old)"
        val descText_2 = "Your age is 21 years or more"
        val ss_1 = SpannableString(descText_1)
        val ss_2 = SpannableString(descText_2)
        // TypefaceSpan with a Typeface argument needs API 28, so older devices get a bold
        // StyleSpan over the same range instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Ranges are end-exclusive and tied to the literal text: 4..16 covers " original ID"
            // and 12..20 covers "21 years", so editing either string means recounting them.
            ss_1.setSpan(TypefaceSpan(light), 4, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            ss_2.setSpan(TypefaceSpan(light), 12, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }else{
            ss_1.setSpan(StyleSpan(Typeface.BOLD), 4, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            ss_2.setSpan(StyleSpan(Typeface.BOLD), 12, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        mView.findViewById<TextView>(R.id.bpAcknoledgementIdproof).text = ss_1
        mView.findViewById<TextView>(R.id.bpAcknoledgementAgeProof).text =ss_2

        mView.findViewById<Button>(R.id.bpBtnAcknowledgementProceed).setOnClickListener{
            analyticsListener.setAnalyticsEvent(AnalyticsEvents.Acknowledgement_Proceed.name, 0)
            // Reports true to the listener before the sheet closes itself.
            listener?.dialogDismiss(true)
            dismiss()
        }

        // click listeners for termsAndConditions
        val txtDesclara = mView.findViewById<TextView>(R.id.bpAcknoledgementDesclaratry)
        val tncMessage = requireActivity().resources.getString(R.string.bp_acknowledgement_desclaration_text)
        // Flag 0 is the legacy HTML mode; the link spans come from anchors in the string resource.
        txtDesclara.text =HtmlCompat.fromHtml(tncMessage, 0)
        val link = mView.findViewById<TextView>(R.id.bpAcknoledgementDesclaratry)
        val clickableLinkMovement = BetterLinkMovementMethod.newInstance()
        // Whatever URL the tapped anchor holds, the opened page is always the fixed terms URL
        // under the "link" extra; returning true keeps the default link handling from also
        // running.
        clickableLinkMovement.setOnLinkClickListener(
            BetterLinkMovementMethod.OnLinkClickListener { textView, url ->
                val webViewIntent = Intent(requireContext(), WebViewActivity::class.java)
                webViewIntent.putExtra("link", CommonData.Acknowledgement_TermsAndConditionsURL)
                startActivity(webViewIntent)
                true
            })
        // Returning true consumes long presses on links so they do nothing.
        clickableLinkMovement.setOnLinkLongClickListener(
            BetterLinkMovementMethod.OnLinkLongClickListener { textView, url ->
                true
            })
        // Without a movement method the link spans would not receive taps.
        link.movementMethod = clickableLinkMovement
    }

    companion object {
        fun newInstance(listener: AcknowledgementListener,analyticsListener: AdapterAnalytics ) = BottomAcknowledgement(listener, analyticsListener)
    }
}
