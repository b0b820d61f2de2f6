/*
 * Shows a bottom sheet where the user types a four-digit code, one digit per field, while a
 * 30-second countdown holds back the resend link. onViewCreated wires the fields, buttons and
 * terms link, then starts the countdown. Each text change runs verifyEnable, which spreads a
 * pasted code with otpFiller and enables verify only when all four fields hold text. Verify joins
 * the fields and hands the code to the listener. Resend is passed on only after resendFlag is set,
 * by the countdown ending or by setErrorMsg. The owner drives the sheet back through setErrorMsg
 * and setPhone, and setPhone restarts the countdown.
 */
package com.fenlavik.modules.home.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat

import com.fenlavik.R
import app.binding.ChauffeurLoginOtpBinding

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenlavik.modules.web.WebViewActivity
import com.fenlavik.utils.CommonData

import me.saket.bettermovementmethod.BetterLinkMovementMethod

/**
 * Bottom sheet that collects a four-digit OTP across four single-character fields and reports
 * submit, resend and analytics events to the listener. Instances come from newInstance; the phone
 * number is kept in the arguments, and a sheet that the system re-creates without a listener from
 * its parent fragment or host closes.
 */
class ChauffeurLoginOTPBottomFragment() : BottomSheetDialogFragment() {

    /**
     * Set by the private constructor or, for a re-created sheet, looked up in onAttach; it is
     * lateinit, so reading it before either happens throws.
     */
    lateinit var mChauffeurLoginOTPListener: ChauffeurLoginOTPListener

    /**
     * Only the number goes into the arguments bundle, which the system restores; the listener
     * lives in the field alone, so it is gone after re-creation.
     */
    private constructor(phoneNumber: String?, mChauffeurLoginOTPListener: ChauffeurLoginOTPListener) : this() {
        arguments = Bundle().apply { putString("phoneNumber", phoneNumber) }
        this.mChauffeurLoginOTPListener = mChauffeurLoginOTPListener
    }

    /**
     * Backed by the arguments bundle instead of a field, so the value survives re-creation;
     * requireArguments throws if no bundle was set, and newInstance always sets one.
     */
    var phoneNumber: String?
        get() = requireArguments().getString("phoneNumber")
        set(value) = requireArguments().putString("phoneNumber", value)

    /**
     * Valid only from onCreateView until onDestroyView; binding throws outside that window, which
     * is why setErrorMsg checks _binding first.
     */
    private var _binding: ChauffeurLoginOtpBinding? = null
    private val binding get() = _binding!!
    /**
     * While false, taps on the resend text are ignored; it is set true by the finished countdown
     * or by setErrorMsg, and false again on every countdown tick.
     */
    private var resendFlag = false
    /**
     * Holds only the latest countdown; it is cancelled on verify, on errors and in onDestroy.
     */
    private var timer: CountDownTimer? = null
    /**
     * Re-entry guard: otpFiller's setText calls fire the watchers, which call verifyEnable and so
     * otpFiller again while another field may still hold four digits.
     */
    private var otpFilling = false

    companion object {
        fun newInstance(
            phoneNumber: String?,
            chauffeurLoginOTPListener: ChauffeurLoginOTPListener
        ): ChauffeurLoginOTPBottomFragment {
            return ChauffeurLoginOTPBottomFragment(phoneNumber, chauffeurLoginOTPListener)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A listener already set by newInstance wins over a parent fragment or host that also
        // implements the interface; the parent fragment is tried before the host.
        if (!::mChauffeurLoginOTPListener.isInitialized) {
            (parentFragment as? ChauffeurLoginOTPListener ?: context as? ChauffeurLoginOTPListener)
                ?.let { mChauffeurLoginOTPListener = it } ?: dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ChauffeurLoginOtpBinding.inflate(inflater, container, false)

        // Logged every time a view is created, including after the sheet is re-created.
        mChauffeurLoginOTPListener.setOtpAnalytics("OTP_load")
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fills the phone label and shows the plain resend text, which the countdown's first tick
        // replaces; the digit fields are wired before the timer starts.
        setEmailText()
        setResendText()
        setEditText()
        binding.verifyButton.setOnClickListener {
            // Stopping the countdown leaves the resend text as last drawn and resendFlag false
            // until setErrorMsg runs.
            timer?.cancel()
            proceedWithOTP()
        }

        binding.resendText.setOnClickListener {
            // A resend tap does not restart the countdown here; setPhone is what starts a new one.
            if (resendFlag) {
                mChauffeurLoginOTPListener.resendOtp(
                    this@ChauffeurLoginOTPBottomFragment.phoneNumber!!
                )
                binding.errorText.visibility = View.GONE
            }
        }

        binding.closeIcon.setOnClickListener {
            dismiss()
        }
        setCountdownTimer()
        // The string resource is parsed as HTML, so its link markup becomes a clickable span.
        binding.termsText.text =
            HtmlCompat.fromHtml(
                requireActivity().resources.getString(R.string.terms_conditions),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        binding.termsText.movementMethod =
            BetterLinkMovementMethod.newInstance().apply {
                // The clicked URL is ignored: any link in the text opens WebViewActivity with
                // CommonData.TermsAndConditionsURL, and returning true tells the movement method
                // the click was handled.
                setOnLinkClickListener { _: TextView?, _: String? ->
                    val intent = Intent(requireContext(), WebViewActivity::class.java)
                    intent.putExtra("link", CommonData.TermsAndConditionsURL)
                    startActivity(intent)
                    true
                }
                // Long presses on links are consumed, so nothing else happens.
                setOnLinkLongClickListener { _: TextView?, _: String? -> true }
            }
    }

    /**
     * Called by the owner after a failed attempt: it stops the countdown and switches straight to
     * the tappable resend text. A sheet that is not on screen yet, as one shown again for a
     * re-created screen, has no view for the error and is left as it is.
     */
    fun setErrorMsg(msg: String) {
        if (_binding == null) return
        timer?.cancel()
        resendFlag = true
        // Redraws the resend text right away, because the cancelled countdown will not reach
        // onFinish.
        setResendText()
        binding.errorText.text = msg
        binding.errorText.visibility = View.VISIBLE
    }

    fun setPhone(phoneNumber: String?) {
        // Writes through to the arguments bundle via the property setter.
        this@ChauffeurLoginOTPBottomFragment.phoneNumber = phoneNumber
        // Starts a fresh 30-second countdown, whose first tick sets resendFlag back to false.
        setCountdownTimer()
    }

    // Spreads a full 4-digit code entered into one field across all four fields
    private fun otpFiller(){
        // Takes the first field, in order, that holds exactly four characters; verifyEnable calls
        // this only when one does, so the empty fallback is never indexed.
        val otpPart = when {
            binding.otpFirst.text.length == 4 -> binding.otpFirst.text.toString()
            binding.otpSecond.text.length == 4 -> binding.otpSecond.text.toString()
            binding.otpThird.text.length == 4 -> binding.otpThird.text.toString()
            binding.otpFourth.text.length == 4 -> binding.otpFourth.text.toString()
            else -> ""
        }
        val otpChars = otpPart.toCharArray()
        // A nested call from the watchers fired by the setText calls below stops here.
        if (otpFilling) return
        otpFilling = true
        // Example: "4821" pasted into the second field gives 4, 8, 2 and 1 in fields one to four;
        // each setText also fires that field's watcher, which moves focus forward.
        binding.otpFirst.setText(otpChars[0].toString())
        binding.otpSecond.setText(otpChars[1].toString())
        binding.otpThird.setText(otpChars[2].toString())
        binding.otpFourth.setText(otpChars[3].toString())
        otpFilling = false

        // Puts the cursor after the last digit in the fourth field.
        binding.otpFourth.setSelection(binding.otpFourth.text.length)
    }

    private fun proceedWithOTP() {
        // The trimmed fields are joined in order; the button is enabled only when all four are
        // non-empty, so normally this yields four digits.
        val otp =
            binding.otpFirst.text.toString().trim() +
                binding.otpSecond.text.toString().trim() +
                binding.otpThird.text.toString().trim() +
                binding.otpFourth.text.toString().trim()
        // The submit event is logged before the login call.
        mChauffeurLoginOTPListener.setOtpAnalytics("OTP_submit")
        mChauffeurLoginOTPListener.loginWithOtp(otp)
    }

    private fun setCountdownTimer() {
        // Counts down in whole seconds; the object below decrements this captured variable on
        // every tick.
        var time = 30

        // Runs 30 seconds with a tick each second; every call makes a new timer and keeps only the
        // latest in timer.
        timer = object : CountDownTimer((time * 1000).toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                resendFlag = false
                // Decrements before formatting, so the first tick shows 00:29; with time 7 the
                // label reads 00:07, while values from 10 to 29 print without padding.
                time--
                val timeString = "00:" + (if (time >= 10) "$time" else "0$time")
                setTimer(timeString)
            }

            override fun onFinish() {
                // Once time runs out, the resend text becomes tappable and is redrawn.
                resendFlag = true
                setResendText()
            }
        }
        timer?.start()
    }

    private fun setEditText() {
        val editTexts = listOf(
            binding.otpFirst,
            binding.otpSecond,
            binding.otpThird,
            binding.otpFourth
        )
        for (i in editTexts.indices) {
            val editText = editTexts[i]
            // The last field has no next and the first has no previous, so focus moves stop at the
            // ends.
            val nextEditText = if (i < editTexts.size - 1) editTexts[i + 1] else null
            val previousEditText = if (i > 0) editTexts[i - 1] else null
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val value = s.toString()
                    when {
                        // Regex.matches needs the whole value to be one digit or four digits, so
                        // a pasted four-digit string is kept for verifyEnable to spread it.
                        value.isNotEmpty() && !Regex("[0-9]|[0-9]{4}").matches(value) -> {
                            // Clearing the field fires this watcher again with an empty value,
                            // which matches neither branch.
                            editText.setText("")
                            editText.setSelection(0)
                        }
                        value.length == 1 -> {
                            // A single digit moves focus to the next field; the fourth field has
                            // none.
                            nextEditText?.requestFocus()
                        }
                    }
                    // Runs after every change, including clears, so the verify button tracks the
                    // fields.
                    verifyEnable()
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })

            // Backspace in an empty field moves focus back to the previous field
            editText.setOnKeyListener { _, keyCode, event ->
                if (event?.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                    // With a digit present, the key falls through to the field, which deletes it
                    // normally.
                    if (editText.text.isNullOrEmpty()) {
                        previousEditText?.requestFocus()
                        // Puts the cursor after any digit in the previous field, so the next
                        // backspace deletes it.
                        previousEditText?.setSelection(previousEditText.text?.let { it.length } ?: 0)
                        // Returning true consumes the key; the false below leaves other keys and
                        // key-up events to the field.
                        return@setOnKeyListener true
                    }
                }
                false
            }
        }
    }

    private fun setEmailText() {
        try {
            // An empty or null number hides the label instead.
            if (!TextUtils.isEmpty(phoneNumber)) {
                binding.phoneText.visibility = View.VISIBLE
                val spanText =
                    getString(R.string.five_digit_code_has_been_sent_to) + " " + phoneNumber
                val mSpannableText: Spannable =
                    SpannableString(spanText)
                // Spans are end-exclusive: with a 20-character label and a 10-digit number the
                // text is 31 characters, so the first span covers 0 to 20 and the second covers 20
                // to 31, the space plus the number.
                mSpannableText.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.code_sent_label
                        )
                    ),
                    0,
                    getString(R.string.five_digit_code_has_been_sent_to).length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                mSpannableText.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.black_blue
                        )
                    ),
                    getString(R.string.five_digit_code_has_been_sent_to).length,
                    getString(R.string.five_digit_code_has_been_sent_to).length + 1 + this.phoneNumber?.length!!,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.phoneText.text = mSpannableText
            } else {
                binding.phoneText.visibility = View.GONE
            }
        } catch (e: Exception) {
            // Any failure while building the label is only printed, and the label is left as it
            // was.
            e.printStackTrace()
        }
    }

    private fun setResendText() {
        val resend = getString(R.string.text_did_not_receive_code)
        val resendTry = getString(R.string.text_resend)
        val spanText = "$resend $resendTry"
        val mSpannableText: Spannable =
            SpannableString(spanText)
        // The space at index resend.length gets no span; with a 24-character prompt, the second
        // span runs from 25 to 25 plus the length of the resend word.
        mSpannableText.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.bluish_grey
                )
            ),
            0,
            resend.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        mSpannableText.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.black
                )
            ),
            resend.length + 1,
            resend.length + 1 + resendTry.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // This is the tappable state's text; setTimer writes the countdown into the same view.
        binding.resendText.text = mSpannableText
    }

    /**
     * The parameter shadows the timer field; here it is the formatted string, such as 00:15.
     */
    private fun setTimer(timer: String) {
        val resend = getString(R.string.text_resend_otp_in)
        val spanText = "$resend $timer"
        val mSpannableText: Spannable =
            SpannableString(spanText)
        mSpannableText.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.bluish_grey
                )
            ),
            0,
            resend.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Formatted times are always five characters, so this span ends at resend.length + 6, the
        // end of the text.
        mSpannableText.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.black_blue
                )
            ),
            resend.length + 1,
            resend.length + 1 + timer.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.resendText.text = mSpannableText
    }

    public fun verifyEnable() {
        when {
            // A four-digit entry is spread over all fields first; after a spread every field holds
            // one digit, so the checks below turn the button on.
            binding.otpFirst.text.length == 4 ||
            binding.otpSecond.text.length == 4 ||
            binding.otpThird.text.length == 4 ||
            binding.otpFourth.text.length == 4 ->
                otpFiller()
            else -> {}
        }
        when {
            // The first empty field found disables verify; the button is enabled only when all
            // four hold text.
            binding.otpFirst.text.isNullOrEmpty() -> {
                binding.verifyButton.isEnabled = false
            }
            binding.otpSecond.text.isNullOrEmpty() -> {
                binding.verifyButton.isEnabled = false
            }
            binding.otpThird.text.isNullOrEmpty() -> {
                binding.verifyButton.isEnabled = false
            }
            binding.otpFourth.text.isNullOrEmpty() -> {
                binding.verifyButton.isEnabled = false
            }
            else -> {
                binding.verifyButton.isEnabled = true
            }
        }
    }
}
