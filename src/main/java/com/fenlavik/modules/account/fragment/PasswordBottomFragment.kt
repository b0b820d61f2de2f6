/*
 * A bottom sheet that takes the password for a given email, sends every user action to a
 * PasswordListener, and runs a 30-second resend countdown once a password has been sent. The
 * listener comes from newInstance, or from onAttach when the sheet is re-created through the
 * no-argument constructor; the email always comes from the arguments. onViewCreated builds the
 * email line and wires the clicks. The public sendPassword and passwordError methods change the
 * sheet's state. sendPassword starts a timer that writes the countdown and then the resend text
 * into seventhLabel, and resendFlag decides whether a tap on that label counts.
 */
package com.fenlavik.modules.account.fragment

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.fenlavik.R.color as ColorRes
import com.fenlavik.R.string as StringRes
import app.binding.EditFormBinding2
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenlavik.modules.account.listener.PasswordListener

class PasswordBottomFragment() :
    BottomSheetDialogFragment() {

    lateinit var listener: PasswordListener

    /**
     * The email goes into arguments so it survives re-creation, but the listener is held only in
     * the field, so a re-created sheet has to find it again in onAttach.
     */
    private constructor(emailId: String, listener: PasswordListener) : this() {
        arguments = Bundle().apply { putString("emailId", emailId) }
        this.listener = listener
    }

    /**
     * Throws if the arguments or the "emailId" key are missing, so only a sheet built by
     * newInstance or restored from one can read it.
     */
    val emailId: String get() = requireArguments().getString("emailId")!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The lookup runs only when the constructor did not set the listener. The parent fragment
        // wins over the host context, and if neither implements PasswordListener the sheet
        // dismisses itself.
        if (!::listener.isInitialized) {
            (parentFragment as? PasswordListener ?: context as? PasswordListener)?.let { listener = it } ?: dismiss()
        }
    }

    companion object {
        fun newInstance(emailId: String, listener: PasswordListener): PasswordBottomFragment {
            return PasswordBottomFragment(emailId, listener)
        }
    }

    // region PRIVATE PROPERTIES
    private var _binding: EditFormBinding2? = null
    private val binding get() = _binding!!
    private var timer: CountDownTimer? = null
    /**
     * True means a resend tap is honoured. Each countdown tick sets it false, and onFinish or
     * passwordError sets it back to true.
     */
    private var resendFlag: Boolean = true
    // end region

    // region FRAGMENT OVERRIDE METHODS
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = EditFormBinding2.inflate(inflater, container, false)
        listener.setPasswordAnalytics("Password_load")
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        if (timer != null)
            timer?.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        managePasswordEditText()
        enterPasswordText()
        // The proceed action hides any old error and stops a running countdown before it submits.
        // timerCancel also replaces the countdown with the resend text.
        binding.firstLabel.setOnClickListener {
            binding.fifthLabel.visibility = View.GONE
            timerCancel()
            verifyFieldForLogin()
        }

        binding.thirdLabel.setOnClickListener {
            binding.fifthLabel.visibility = View.GONE
            listener.checkFieldsForgetPassword()
        }

        // While the countdown is running, taps on the resend label are ignored.
        binding.seventhLabel.setOnClickListener {
            if (resendFlag) {
                binding.fifthLabel.visibility = View.GONE
                listener.checkFieldsForgetPassword()
            }
        }

        binding.icon.setOnClickListener {
            this.dismiss()
        }

        binding.fourthLabel.setOnClickListener {
            listener.callOtpLoginFragment()
            this.dismiss()
        }
    }
    // end region

    // region METHODS
    private fun managePasswordEditText() {
        binding.input.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    checkFieldForProceedBtn()
                }

                override fun afterTextChanged(s: Editable) {
                }
            })

            // The proceed state is checked again when focus leaves the field, on top of the check
            // after each text change.
            onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    checkFieldForProceedBtn()
                }
            }
        }
    }

    private fun enterPasswordText() {
        binding.sixthLabel.text = getString(StringRes.passwordTitle)

        val emailText = getString(StringRes.passwordEmailLink)
        val spannable = SpannableString("$emailId $emailText")
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), ColorRes.highlight)),
            0, emailId.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), ColorRes.link)),
            emailId.length + 1, (emailId.length + 1 + emailText.length),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Tapping the link text only dismisses the sheet. dismissAllowingStateLoss does not fail
        // if the state has already been saved.
        spannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    this@PasswordBottomFragment.dismissAllowingStateLoss()
                }
            }, (emailId.length + 1), (emailId.length + 1 + emailText.length),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannable.setSpan(
            UnderlineSpan(),
            (emailId.length + 1), (emailId.length + 1 + emailText.length),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        binding.secondLabel.movementMethod = LinkMovementMethod.getInstance()
        binding.secondLabel.text = spannable
    }

    private fun checkFieldForProceedBtn() {
        // The proceed label is enabled exactly when the field holds at least one character.
        if (binding.input.text.toString().isEmpty()) {
            binding.firstLabel.isEnabled = false
        } else {
            binding.firstLabel.isEnabled = true
        }
    }

    private fun verifyFieldForLogin() {
        if (!TextUtils.isEmpty(binding.input.text.toString())) {
            listener.setPasswordAnalytics("Password_submit")
            listener.checkFieldsForLogin(binding.input.text.toString())
        }
    }

    /**
     * An error stops the countdown and re-enables resend, so the user can request a new password
     * at once.
     */
    fun passwordError(message: String) {
        timerCancel()
        resendFlag = true
        binding.fifthLabel.visibility = View.VISIBLE
        binding.fifthLabel.text = message
    }

    fun sendPassword() {
        binding.sixthLabel.text = getString(StringRes.sentPasswordTitle)

        val emailText = getString(StringRes.sentPasswordPrefix)
        val spannable = SpannableString("$emailText $emailId")
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), ColorRes.secondaryText)),
            0, emailText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // This span starts at emailText.length, so it covers the separating space and ends at the
        // string's full length.
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), ColorRes.highlight)),
            emailText.length, (emailText.length + 1 + emailId.length),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.secondLabel.text = spannable
        binding.thirdLabel.visibility = View.GONE
        setCountdownTimer()
    }

    private fun setCountdownTimer() {
        // sec counts ticks and does not use millisUntilFinished. The first tick shows "00:29", and
        // single digits are padded, so sec 5 shows "00:05".
        var sec = 30

        timer = object : CountDownTimer(30000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Every tick sets the flag false again, so resend stays blocked for the whole
                // countdown.
                resendFlag = false
                sec -= 1
                val text = "00:${if (sec >= 10) sec else "0$sec"}"
                setTimer(text)
            }

            // When the countdown ends, resend is re-enabled and the resend prompt replaces the
            // timer text.
            override fun onFinish() {
                resendFlag = true
                setResendText()
            }
        }.start()
    }

    private fun setResendText() {
        val start = getString(StringRes.resendPrefix)
        val end = getString(StringRes.resendAction)
        val spannable = SpannableString("$start $end")
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), ColorRes.secondaryText)),
            0,
            start.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        // The link colour starts at start.length, so it covers the space and the action text up to
        // the end of the string.
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), ColorRes.link)),
            start.length,
            start.length + 1 + end.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        binding.seventhLabel.text = spannable
        binding.seventhLabel.visibility = View.VISIBLE
        binding.thirdLabel.visibility = View.GONE
    }

    private fun setTimer(text: String) {
        val start = getString(StringRes.timerPrefix)
        val spannable = SpannableString("$start $text")
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), ColorRes.timerText)),
            0,
            start.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // The timer value begins after the prefix and its space. With "00:29", the span runs from
        // start.length+1 for 5 characters.
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), ColorRes.highlight)),
            start.length + 1,
            start.length + 1 + text.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.seventhLabel.text = spannable
        binding.seventhLabel.visibility = View.VISIBLE
    }

    /**
     * This only works once a countdown has been created. The timer reference is never cleared, so
     * later calls cancel it again and rewrite the resend text. resendFlag is not changed here.
     */
    private fun timerCancel() {
        if (timer != null) {
            timer?.cancel()
            setResendText()
        }
    }
    // end region
}
