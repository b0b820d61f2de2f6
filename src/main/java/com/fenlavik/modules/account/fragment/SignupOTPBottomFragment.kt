/*
 * Runs a bottom sheet that collects a four-digit one-time code in four single-character fields,
 * shows the email and optional phone it was sent to, and passes the joined code or a resend
 * request to a SignupOTPListener. The email, phone and login type live in the arguments bundle,
 * and the listener is set by the constructor or looked up in onAttach. onCreateView creates the
 * binding; onViewCreated fills the texts, wires the field watchers and key listeners and starts a
 * 30-second countdown; onDestroyView drops the binding. The countdown and the resend label share
 * mTvResend: ticks show the remaining time, and resendFlag opens the resend tap once the countdown
 * ends or setErrorMsg runs. setErrorMsg reads the binding directly and setPhone starts a timer
 * whose ticks do, so both need the view to exist.
 */
package com.fenlavik.modules.account.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenlavik.modules.account.listener.SignupOTPListener
import com.fenlavik.modules.web.WebViewActivity
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.enums.LoginType

import com.fenlavik.R.color as ColorRes
import com.fenlavik.R.string as StringRes
import app.binding.SignupOtpBinding
import me.saket.bettermovementmethod.BetterLinkMovementMethod

/**
 * Instances come from newInstance (here or in LoginOTPBottomFragment). The email, phone and login
 * type are kept in the arguments; the listener is taken from the parent fragment or host when the
 * system recreates the fragment.
 */
open class SignupOTPBottomFragment() : BottomSheetDialogFragment() {

    /**
     * Set either by the protected constructor or, after recreation through the no-argument
     * constructor, in onAttach. proceedWithOTP and the resend tap read it, so it must be set
     * before the user can act.
     */
    lateinit var signupOtpListener: SignupOTPListener

    /**
     * Puts the email, phone and login type into the arguments bundle so the system can restore
     * them on recreation. The listener is held only in the field and is not saved.
     */
    protected constructor(
        emailId: String,
        phoneNumber: String?,
        loginType: LoginType = LoginType.EMAIL,
        signupOtpListener: SignupOTPListener
    ) : this() {
        arguments = Bundle().apply {
            putString("emailId", emailId); putString("phoneNumber", phoneNumber); putSerializable("loginType", loginType)
        }
        this.signupOtpListener = signupOtpListener
    }

    /**
     * Throws if the fragment has no arguments or the bundle lacks an email, so every instance must
     * come through the argument-filling constructor.
     */
    val emailId: String get() = requireArguments().getString("emailId")!!
    /**
     * Reads and writes the arguments bundle itself, so a number stored by setPhone stays there. A
     * null or empty value hides the phone line in setEmailText.
     */
    var phoneNumber: String?
        get() = requireArguments().getString("phoneNumber")
        set(value) = requireArguments().putString("phoneNumber", value)
    var loginType: LoginType
        get() = requireArguments().getSerializable("loginType") as LoginType
        set(value) = requireArguments().putSerializable("loginType", value)

    /**
     * The listener this sheet takes from its parent fragment or host when it is recreated.
     */
    protected open fun listenerOf(host: Any?): SignupOTPListener? = host as? SignupOTPListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Skips the lookup when the constructor already set the listener. Otherwise the parent
        // fragment is asked first, then the host context, and the sheet dismisses itself when
        // neither supplies one.
        if (!::signupOtpListener.isInitialized) {
            (listenerOf(parentFragment) ?: listenerOf(context))?.let { signupOtpListener = it } ?: dismiss()
        }
    }

    /**
     * Gates the resend tap. It is false on every countdown tick and true once the countdown
     * finishes or setErrorMsg runs.
     */
    private var resendFlag: Boolean = false
    /**
     * Replaced by each setCountdownTimer call, so every cancel first checks that a timer was ever
     * created.
     */
    private lateinit var timer: CountDownTimer
    private var _binding: SignupOtpBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws.
     */
    private val binding get() = _binding!!
    /**
     * Re-entry guard for otpFiller, held true while it writes into the four fields.
     */
    private var otpFilling = false

    // Spreads a 4-digit code entered into a single field across all four fields
    private fun otpFiller() {
        // Runs only when verifyEnable found a field with exactly four characters; the else
        // branch's empty string would make otp[0] throw. The first such field wins: if field 2
        // holds "4821", the fields become "4", "8", "2" and "1".
        if (otpFilling) return
        otpFilling = true
        val sms = when {
            binding.mEtOtp1.text.length == 4 -> {
                binding.mEtOtp1.text.toString()

            }
            binding.mEtOtp2.text.length == 4 -> {
                binding.mEtOtp2.text.toString()

            }
            binding.mEtOtp3.text.length == 4 -> {
                binding.mEtOtp3.text.toString()

            }
            binding.mEtOtp4.text.length == 4 -> {
                binding.mEtOtp4.text.toString()

            }
            else -> ""
        }
        val otp = sms.toCharArray()
        // Each setText fires that field's TextWatcher, which calls verifyEnable again. The
        // otpFilling flag makes those nested calls return at once, so the refill does not repeat.
        binding.mEtOtp1.setText(otp[0].toString())
        binding.mEtOtp2.setText(otp[1].toString())
        binding.mEtOtp3.setText(otp[2].toString())
        binding.mEtOtp4.setText(otp[3].toString())
        binding.mEtOtp4.setSelection(binding.mEtOtp4.text.length)
        otpFilling = false
    }

    /**
     * Joins the four trimmed fields in order, so "4", "8", "2", "1" reach signupWithOtp as "4821".
     * verifyEnable keeps the button off until every field is non-empty.
     */
    private fun proceedWithOTP() = signupOtpListener.signupWithOtp(
        binding.mEtOtp1.text.toString().trim() +
                binding.mEtOtp2.text.toString().trim() +
                binding.mEtOtp3.text.toString().trim() +
                binding.mEtOtp4.text.toString().trim()
    )

    private fun setCountdownTimer() {
        // The counter is local to this call, so each new timer counts down from 30 on its own,
        // over 30 000 ms in 1 000 ms ticks.
        var time = 30
        timer = object : CountDownTimer(time * 1000.toLong(), 1000) {

            override fun onFinish() {
                // Switches the shared mTvResend label from the countdown back to the resend text.
                resendFlag = true
                setResendText()
            }

            override fun onTick(millisUntilFinished: Long) {
                resendFlag = false
                // The label comes from the tick count, not from millisUntilFinished. previous > 10
                // is the same as time >= 10 after the decrement: previous 30 shows "00:29",
                // previous 11 shows "00:10" and previous 10 shows "00:09" with the zero pad.
                val previous = time--
                setTimer("00:${if (previous > 10) time else "0$time"}")
            }
        }
        timer.start()
    }

    private fun setEditText() {
        binding.mEtOtp1.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // In fields 1 to 3, a change that inserts exactly one character moves focus to the
            // next field. Every change, including a clear or a four-character paste, goes through
            // verifyEnable.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (count == 1) {
                    binding.mEtOtp2.requestFocus()
                    verifyEnable()
                } else
                    verifyEnable()
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        // Key listeners run before the field handles the key. In field 1, any key pressed while
        // the field is non-empty clears it and returns false, so the field still takes the key: a
        // digit replaces the old one.
        binding.mEtOtp1.setOnKeyListener { view, i, keyEvent ->
            if (keyEvent != null && keyEvent.action == KeyEvent.ACTION_DOWN && binding.mEtOtp1.text?.length != 0) {
                binding.mEtOtp1.text?.clear()
            }
            false
        }
        binding.mEtOtp2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (count == 1) {
                    binding.mEtOtp3.requestFocus()
                    verifyEnable()
                } else
                    verifyEnable()
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        binding.mEtOtp2.setOnKeyListener { view, i, keyEvent ->
            if (keyEvent != null && keyEvent.action == KeyEvent.ACTION_DOWN) {
                // In fields 2 to 4, delete in an empty field moves focus to the end of the
                // previous field and consumes the event, so backspacing walks back across the
                // fields. Delete in a filled field falls through to the normal erase.
                if (i == KeyEvent.KEYCODE_DEL) {
                    if (binding.mEtOtp2.text.isNullOrEmpty()) {
                        binding.mEtOtp1.requestFocus()
                        binding.mEtOtp1.setSelection(binding.mEtOtp1.text.length)
                        return@setOnKeyListener true
                    }
                } else if (binding.mEtOtp2.text?.length != 0) {
                    // Any other key on a filled field clears it first, so the typed character
                    // replaces the old digit. The clear fires the watcher, which turns the verify
                    // button off until the field is filled again.
                    binding.mEtOtp2.text?.clear()
                }
            }
            false
        }
        binding.mEtOtp3.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (count == 1) {
                    binding.mEtOtp4.requestFocus()
                    verifyEnable()
                } else
                    verifyEnable()
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        binding.mEtOtp3.setOnKeyListener { view, i, keyEvent ->
            if (keyEvent != null && keyEvent.action == KeyEvent.ACTION_DOWN) {
                if (i == KeyEvent.KEYCODE_DEL) {
                    if (binding.mEtOtp3.text.isNullOrEmpty()) {
                        binding.mEtOtp2.requestFocus()
                        binding.mEtOtp2.setSelection(binding.mEtOtp2.text.length)
                        return@setOnKeyListener true
                    }
                } else if (binding.mEtOtp3.text?.length != 0) {
                    binding.mEtOtp3.text?.clear()
                }
            }
            false
        }
        binding.mEtOtp4.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Field 4 has no next field, so its watcher only rechecks the four-digit spread
                // and the button.
                verifyEnable()
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        binding.mEtOtp4.setOnKeyListener { view, i, keyEvent ->
            if (keyEvent != null && keyEvent.action == KeyEvent.ACTION_DOWN) {
                if (i == KeyEvent.KEYCODE_DEL) {
                    if (binding.mEtOtp4.text.isNullOrEmpty()) {
                        binding.mEtOtp3.requestFocus()
                        binding.mEtOtp3.setSelection(binding.mEtOtp3.text.length)
                        return@setOnKeyListener true
                    }
                } else if (binding.mEtOtp4.text?.length != 0) {
                    binding.mEtOtp4.text?.clear()
                }
            }
            false
        }
    }

    private fun setEmailText() {
        val updateAccount = getString(StringRes.emailPrefix)
        val mobileNumber = getString(StringRes.emailEditLink)
        // The text is prefix, space, email, space, link, plus " and" when a phone number exists.
        // The span offsets below follow that layout, with each +1 skipping a separating space.
        val text = "$updateAccount $emailId $mobileNumber${if (!TextUtils.isEmpty(phoneNumber)) " and" else ""}"
        val ss1 = SpannableString(text)
        ss1.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), ColorRes.textDefault)),
                0,
                updateAccount.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ss1.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        requireContext(),
                        ColorRes.textHighlight
                    )
                ),
                updateAccount.length + 1,
                updateAccount.length + 1 + emailId.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ss1.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), ColorRes.textLink)),
                updateAccount.length + 1 + emailId.length + 1,
                updateAccount.length + 1 + emailId.length + 1 + mobileNumber.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Tapping the link only closes the sheet, using the dismiss that tolerates lost state.
        ss1.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        dismissAllowingStateLoss()
                    }
                },
                updateAccount.length + 1 + emailId.length + 1,
                updateAccount.length + 1 + emailId.length + 1 + mobileNumber.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Colours the trailing " and". With no phone number this range starts at text.length and
        // covers nothing.
        ss1.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        requireContext(),
                        ColorRes.textDefault
                    )
                ),
                updateAccount.length + 1 + emailId.length + 1 + mobileNumber.length, text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ss1.setSpan(
                UnderlineSpan(),
                updateAccount.length + 1 + emailId.length + 1,
                updateAccount.length + 1 + emailId.length + 1 + mobileNumber.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // LinkMovementMethod routes taps on mTvEmail to the ClickableSpan.
        binding.mTvEmail.movementMethod = LinkMovementMethod.getInstance()
        binding.mTvEmail.text = ss1

        // Any exception while building the phone line is printed and not rethrown, so the phone
        // view stays as far as it got.
        try {
            if (!TextUtils.isEmpty(phoneNumber)) {
                binding.mTvPhone.visibility = View.VISIBLE
                val ss = SpannableString("${getString(StringRes.phonePrefix)} $phoneNumber")
                ss.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            requireContext(),
                            ColorRes.textDefault
                        )
                    ), 0,
                    getString(StringRes.phonePrefix).length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The highlight starts at the space after the prefix and runs to the end of the
                // string, covering the number.
                ss.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            requireContext(),
                            ColorRes.textHighlight
                        )
                    ),
                    getString(StringRes.phonePrefix).length,
                    getString(StringRes.phonePrefix).length + 1 + phoneNumber!!.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.mTvPhone.text = ss
            } else {
                binding.mTvPhone.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Writes to mTvResend, the same view setTimer uses, so whichever ran last is what shows.
     */
    private fun setResendText() {
        val resend = getString(StringRes.resendPrefix)
        val otp = getString(StringRes.resendLink)
        val ss = SpannableString("$resend $otp")
        ss.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(),
                    ColorRes.textMuted
                )
            ), 0,
            resend.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ss.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(),
                    ColorRes.textLink
                )
            ),
            resend.length + 1, resend.length + 1 + otp.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.mTvResend.text = ss
    }

    private fun setTimer(time: String) {
        val otpExpired = getString(StringRes.timerPrefix)
        val ss = SpannableString("$otpExpired $time")
        ss.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(),
                    ColorRes.textMuted
                )
            ), 0,
            otpExpired.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ss.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(),
                    ColorRes.textHighlight
                )
            ),
            otpExpired.length + 1,
            otpExpired.length + 1 + time.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.mTvResend.text = ss
    }

    /**
     * A pasted four-digit code is spread across the fields first, so the button check below sees
     * them filled. The button is then enabled only when all four fields are non-empty: "1", "2",
     * "", "" leaves it off.
     */
    private fun verifyEnable() {
        if (
            binding.mEtOtp1.text.length == 4 ||
            binding.mEtOtp2.text.length == 4 ||
            binding.mEtOtp3.text.length == 4 ||
            binding.mEtOtp4.text.length == 4
        ) {
            otpFiller()
        }
        binding.mBtnVerify.isEnabled =
                binding.mEtOtp1.text?.isNotEmpty() == true && binding.mEtOtp2.text?.isNotEmpty() == true && binding.mEtOtp3.text?.isNotEmpty() == true && binding.mEtOtp4.text?.isNotEmpty() == true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is created here and cleared in onDestroyView, which brackets every binding
        // access.
        _binding = SignupOtpBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // The countdown is stopped here rather than in onDestroyView. The isInitialized check
        // covers a view that never reached setCountdownTimer.
        if (::timer.isInitialized) timer.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The email and resend texts are set before the watchers are wired, and the countdown
        // starts afterwards. Its first tick replaces the resend text with the timer.
        setEmailText()
        setResendText()
        setEditText()
        binding.mBtnVerify.setOnClickListener {
            // Verifying stops the countdown and clears any earlier error before the joined code
            // goes to the listener.
            if (::timer.isInitialized) timer.cancel()
            binding.mTvError.text = ""
            binding.mTvError.visibility = View.GONE
            proceedWithOTP()
        }
        binding.mTvResend.setOnClickListener {
            // Taps do nothing while the countdown runs. The tap itself neither restarts the
            // countdown nor resets resendFlag; a tick from a new setCountdownTimer call resets the
            // flag.
            if (resendFlag) {
                signupOtpListener.resendSignupOtp()
                binding.mTvError.visibility = View.GONE
            }
        }
        binding.mBtnClose.setOnClickListener { dismiss() }
        binding.mViewExtra.visibility = View.GONE
        setCountdownTimer()
        val html = requireActivity().resources.getString(StringRes.termsHtml)
        binding.mTvTerms.text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
        val linkMovementMethod = BetterLinkMovementMethod.newInstance()
        // Every link in the terms text opens WebViewActivity with
        // CommonData.TermsAndConditionsURL, whatever url was tapped. Returning true marks the tap
        // as handled.
        linkMovementMethod.setOnLinkClickListener { textView, url ->
            val intent = Intent(requireContext(), WebViewActivity::class.java)
            intent.putExtra("link", CommonData.TermsAndConditionsURL)
            startActivity(intent)
            true
        }
        // Long presses on links are consumed and do nothing.
        linkMovementMethod.setOnLinkLongClickListener { textView, url ->
            true
        }
        binding.mTvTerms.movementMethod = linkMovementMethod
    }

    fun setErrorMsg(msg: String) {
        // An error stops the countdown and opens the resend tap at once, showing the resend text
        // in place of the timer.
        if (::timer.isInitialized) timer.cancel()
        resendFlag = true
        setResendText()
        binding.mTvError.text = msg
        binding.mTvError.visibility = View.VISIBLE
    }

    fun setPhone(phoneNumber: String?) {
        // A null number keeps the stored one, and a non-null one is written into the arguments.
        // Either way a new 30-second countdown starts, and its first tick closes the resend tap
        // again.
        if (phoneNumber != null) {
            this.phoneNumber = phoneNumber
        }
        setCountdownTimer()
    }

    companion object {
        /**
         * Builds through the protected constructor, so the listener is set directly and onAttach
         * skips its lookup.
         */
        fun newInstance(
            emailId: String,
            phoneNumber: String?,
            loginType: LoginType,
            signupOtpListener: SignupOTPListener
        ): SignupOTPBottomFragment =
                SignupOTPBottomFragment(emailId, phoneNumber, loginType, signupOtpListener)
    }
}
