/*
 * Shows a bottom sheet that lists the documents needed at car delivery and asks the user to accept
 * the missing-documents policy before continuing. newInstance passes in the acknowledgement and
 * analytics listeners, and onAttach fills them from the parent fragment or host when the sheet is
 * rebuilt without them. onCreateDialog opens the sheet fully expanded, and onCreateView inflates
 * the layout into mView. onViewCreated styles each text block with fixed character ranges, chooses
 * checkbox or plain-agreement mode from PreferenceManager, and wires the clicks. The isAccept
 * flag, shared by the checkbox handler and the agree button, decides whether the agree button
 * reports acceptance and dismisses.
 */
package com.fenlavik.modules.pdp.fragment

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.fenlavik.R
import com.fenlavik.analytics.AnalyticsEvents
import com.fenlavik.core.listener.AdapterAnalytics
import com.fenlavik.modules.pdp.listener.AcknowledgementListener
import com.fenlavik.modules.web.WebViewActivity
import com.fenlavik.preference.PreferenceManager
import com.fenlavik.utils.CommonData
import me.saket.bettermovementmethod.BetterLinkMovementMethod

/**
 * Built through newInstance, which hands in the acknowledgement and analytics listeners; when the
 * system recreates the sheet, they are taken from the parent fragment or host.
 */
class VerificationBottomFragment()
    : BottomSheetDialogFragment() {

    /**
     * Receives dialogDismiss(true) when the user accepts; it must be set before the agree button
     * is tapped.
     */
    lateinit var listener: AcknowledgementListener
    /**
     * Receives the load and proceed events; onViewCreated uses it at once, so it must be set by
     * then.
     */
    lateinit var analyticsListener: AdapterAnalytics

    /**
     * Sets both listeners directly. They are not written to the arguments bundle, so a rebuilt
     * instance starts without them and relies on onAttach.
     */
    private constructor(listener: AcknowledgementListener, analyticsListener: AdapterAnalytics) : this() {
        this.listener = listener
        this.analyticsListener = analyticsListener
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a rebuilt instance lacks listener. The parent fragment is tried before the host
        // context, and if neither implements the interface the property stays unset.
        if (!::listener.isInitialized) {
            (parentFragment as? AcknowledgementListener ?: context as? AcknowledgementListener)?.let { listener = it }
            (parentFragment as? AdapterAnalytics ?: context as? AdapterAnalytics)?.let { analyticsListener = it }
        }
    }

    /**
     * Assigned in onCreateView, so every set* helper and click handler must run after it.
     */
    private lateinit var mView: View
    /**
     * Gates the agree button. It starts false in checkbox mode and true otherwise, and the
     * checkbox toggles it.
     */
    private var isAccept: Boolean = false

    private fun setAgreementText(semibold: Typeface)
    {
        // Span offsets are tied to this exact literal. Editing the text means recounting them,
        // since an end past the length makes setSpan throw.
        val spannable = SpannableString("Please note: In absence of original hard copy of documents, the car will NOT be handed over and full cancellation charges will apply.")

        when {
            // TypefaceSpan(Typeface) exists only from API 28, so older versions fall back to a
            // plain bold StyleSpan over the same range.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
                // 60 to 91 covers "the car will NOT be handed over". 96 to 133 runs from "full"
                // through the closing period, 133 being the full length.
                spannable.setSpan(TypefaceSpan(semibold), 60, 91, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                spannable.setSpan(TypefaceSpan(semibold), 96, 133, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            else -> {
                spannable.setSpan(
                        StyleSpan(Typeface.BOLD),
                        60,
                        91,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                spannable.setSpan(
                        StyleSpan(Typeface.BOLD),
                        96,
                        133,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        mView.findViewById<TextView>(R.id.agreement_text).text = spannable
    }

    private fun setCheckBoxAgreementText(semibold: Typeface)
    {
        val spannable = SpannableString("I agree that in absence of original hard copy of documents, the car will NOT be handed over and full cancellation charges will apply on my booking")

        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
                spannable.setSpan(TypefaceSpan(semibold), 64, 133, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            else -> {
                spannable.setSpan(
                        StyleSpan(Typeface.BOLD),
                        64,
                        133,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        mView.findViewById<CheckBox>(R.id.check_box).text = spannable
    }

    private fun setDescription(semibold: Typeface)
    {
        val spannable = SpannableString("To take the delivery of the car, you will need to be present in person and show these documents to our delivery executive:")

        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
                // 41 to 71 starts at the space before "need" and ends just after "person ".
                spannable.setSpan(TypefaceSpan(semibold), 41, 71, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            else -> {
                spannable.setSpan(
                        StyleSpan(Typeface.BOLD),
                        41,
                        71,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        mView.findViewById<TextView>(R.id.description_text).text = spannable
    }

    private fun setDetail1(semibold: Typeface)
    {
        val spannable = SpannableString("Original hard copy of the driving license, issued at least one year prior, and showing your age as 21 years or more")

        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
                // 0 to 42 spans "Original hard copy of the driving license," including the comma.
                spannable.setSpan(TypefaceSpan(semibold), 0, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            else -> {
                spannable.setSpan(
                        StyleSpan(Typeface.BOLD),
                        0,
                        42,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        mView.findViewById<TextView>(R.id.detail1_text).text = spannable
    }

    private fun setDetail2(semibold: Typeface)
    {
        val spannable = SpannableString("Original hard copy of ID proof" + "(Aadhaar/Passport)")

        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
                // 30 is the exact length of the first literal, so only "Original hard copy of ID
                // proof" is bolded and the bracketed part is not.
                spannable.setSpan(TypefaceSpan(semibold), 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            else -> {
                spannable.setSpan(
                        StyleSpan(Typeface.BOLD),
                        0,
                        30,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        mView.findViewById<TextView>(R.id.detail2_text).text = spannable
    }

    private fun setDetail3(semibold: Typeface)
    {
        val spannable = SpannableString("NO Digilocker" + " , soft copy, photocopy will be accepted ")

        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
                // 13 is the length of "NO Digilocker", so only that first literal is bolded.
                spannable.setSpan(TypefaceSpan(semibold), 0, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            else -> {
                spannable.setSpan(
                        StyleSpan(Typeface.BOLD),
                        0,
                        13,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        // The plain spannable is joined with an HTML string resource, and the link that the
        // resource supplies is handled by the movement method set below.
        mView.findViewById<TextView>(R.id.detail3_text).text = TextUtils.concat(
                spannable,
                HtmlCompat.fromHtml(requireActivity().resources.getString(R.string.detail3_link_text), HtmlCompat.FROM_HTML_MODE_LEGACY))

        val clickableSpanMovement = BetterLinkMovementMethod.newInstance()
        // A link tap opens the in-sheet popup instead of following the link's target, and
        // returning true marks the tap as handled.
        clickableSpanMovement.setOnLinkClickListener { p0, p1 ->
            showPopupDialog()
            true
        }
        // Long presses on the link are consumed and do nothing.
        clickableSpanMovement.setOnLinkLongClickListener { p0, p1 ->
            true
        }
        mView.findViewById<TextView>(R.id.detail3_text).movementMethod = clickableSpanMovement
    }

    private fun showPopupDialog()
    {
        // Only the close button set up in onCreateView hides this container again.
        mView.findViewById<View>(R.id.popup_container).visibility = View.VISIBLE
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Open the bottom sheet fully expanded
        dialog.setOnShowListener { dialogInterface ->
            try {
                val d = dialogInterface as BottomSheetDialog
                // The sheet's frame is looked up by the Material library's own id. If it is
                // missing, the !! throws and the catch below leaves the sheet at its default
                // height.
                val bottomSheet = d.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout?
                bottomSheet!!.also {
                    BottomSheetBehavior.from(it).apply {
                        state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
            }
            catch (ex: Exception)
            {
                ex.printStackTrace()
            }
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with no parent, so layout params from the container are not applied to the root
        // view.
        mView = inflater.inflate(R.layout.bottom_verification, null)

        // The close button only hides the popup opened from the detail3 link and leaves the sheet
        // open.
        mView.findViewById<ImageView>(R.id.close_button).setOnClickListener {
            mView.findViewById<View>(R.id.popup_container).visibility = View.GONE
        }

        return mView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Logged before any setup, so every display records a load event even if later steps fail.
        analyticsListener.setAnalyticsEvent(AnalyticsEvents.Acknowledgement_Load.name, 0)

        // Wraps the bundled font once and shares it across all six text setters below.
        val semibold = Typeface.create(
                ResourcesCompat.getFont(requireContext(), R.font.poppins_semibold),
                Typeface.NORMAL)

        setDescription(semibold)
        setDetail1(semibold)
        setDetail2(semibold)
        setDetail3(semibold)
        setAgreementText(semibold)
        setCheckBoxAgreementText(semibold)

        val preferenceManager = PreferenceManager.getInstance(requireContext())

        // In checkbox mode acceptance starts off and needs a checkbox tap. In the other mode the
        // button is usable at once and the inline agreement text is shown instead.
        if (preferenceManager.getVerificationCheckboxShowing())
        {
            mView.findViewById<Button>(R.id.agree_button).text = "Continue"

            isAccept = false

            mView.findViewById<Button>(R.id.agree_button).background = requireActivity().resources.getDrawable(R.drawable.button_disabled_background)

            mView.findViewById<RelativeLayout>(R.id.check_box_container).visibility = View.VISIBLE

            mView.findViewById<TextView>(R.id.agreement_text).visibility = View.GONE

            mView.findViewById<TextView>(R.id.terms_text).text = HtmlCompat.fromHtml(requireActivity().resources.getString(R.string.terms_with_checkbox_text), HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
        else
        {
            mView.findViewById<Button>(R.id.agree_button).text = "Agree and continue"

            isAccept = true

            mView.findViewById<Button>(R.id.agree_button).background = requireActivity().resources.getDrawable(R.drawable.button_enabled_background)

            mView.findViewById<RelativeLayout>(R.id.check_box_container).visibility = View.GONE

            mView.findViewById<TextView>(R.id.agreement_text).visibility = View.VISIBLE

            mView.findViewById<TextView>(R.id.terms_text).text = HtmlCompat.fromHtml(requireActivity().resources.getString(R.string.terms_without_checkbox_text), HtmlCompat.FROM_HTML_MODE_LEGACY)
        }

        try {
            // A null property name makes the !! throw. The catch then only logs it, and the sheet
            // still works without the user property.
            FirebaseAnalytics.getInstance(requireContext()).setUserProperty(
                    preferenceManager.getVerificationUserProperty()!!,
                    preferenceManager.getVerificationExperimentName()
            )
        }
        catch (ex : Exception)
        {
            ex.printStackTrace()
        }

        mView.findViewById<Button>(R.id.agree_button).setOnClickListener {
            // While isAccept is false the tap is ignored; the disabled background is only visual
            // and the button still receives clicks.
            if (isAccept)
            {
                analyticsListener.setAnalyticsEvent(AnalyticsEvents.Acknowledgement_Proceed.name, 0)
                // The listener is notified before dismiss, and because of the check above it
                // always receives true.
                listener.dialogDismiss(isAccept)
                dismiss()
            }
        }

        mView.findViewById<CheckBox>(R.id.check_box).setOnClickListener {
            // Acceptance follows the view's selected flag, which this handler keeps itself, rather
            // than the checked state. For example, a first tap finds it false, sets isAccept to
            // true and enables the button, and a second tap reverses both.
            if (mView.findViewById<CheckBox>(R.id.check_box).isSelected)
            {
                isAccept = false

                mView.findViewById<CheckBox>(R.id.check_box).isSelected = false

                mView.findViewById<Button>(R.id.agree_button).background = requireActivity().resources.getDrawable(R.drawable.button_disabled_background)
            }
            else
            {
                isAccept = true

                mView.findViewById<CheckBox>(R.id.check_box).isSelected = true

                mView.findViewById<Button>(R.id.agree_button).background = requireActivity().resources.getDrawable(R.drawable.button_enabled_background)
            }
        }

        val clickableSpanMovement = BetterLinkMovementMethod.newInstance()
        // Every link in the terms text opens the same fixed acknowledgement URL in
        // WebViewActivity, whatever target the HTML link carries.
        clickableSpanMovement.setOnLinkClickListener { p0, p1 ->
            startActivity(Intent(requireContext(), WebViewActivity::class.java).putExtra("link", CommonData.Acknowledgement_TermsAndConditionsURL))
            true
        }
        clickableSpanMovement.setOnLinkLongClickListener { p0, p1 ->
            true
        }

        mView.findViewById<TextView>(R.id.terms_text).movementMethod = clickableSpanMovement
    }

    companion object {
        /**
         * The only way to pass the listeners in directly; use it rather than the public
         * no-argument constructor.
         */
        fun newInstance(listener: AcknowledgementListener, analyticsListener: AdapterAnalytics): VerificationBottomFragment {
            return VerificationBottomFragment(listener, analyticsListener)
        }
    }
}
