/*
 * Collects a four-digit code sent to an email in a bottom sheet and hands it to an
 * EmailLoginOTPListener to check or to resend. Each of the four fields takes one digit. Focus
 * moves forward on entry and back on delete. A four-digit paste into any field is spread across
 * all four, and filling the last field submits on its own after a short delay. A 30-second
 * countdown runs in the resend line, and a tap on that line asks for a resend only once the
 * countdown finishes or setErrorMsg runs.
 */
package com.fenlavik.modules.home.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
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
import com.fenlavik.R.color as ColorRes
import com.fenlavik.R.string as StringRes
import app.binding.EmailLoginOtpBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenlavik.modules.web.WebViewActivity
import com.fenlavik.utils.CommonData
import me.saket.bettermovementmethod.BetterLinkMovementMethod

/**
 * The email is kept in the arguments; a sheet that the system re-creates without a listener from
 * its parent fragment or host closes.
 */
class EmailLoginOtpBottomFragment():
    BottomSheetDialogFragment() {

    /**
     * Set either by the private constructor or, for a sheet the system re-created, in onAttach;
     * reading it before either has run throws.
     */
    lateinit var emailLoginOTPListener: EmailLoginOTPListener

    /**
     * Reached only through newInstance; the system re-creates the sheet through the empty
     * constructor, so the email has to live in the arguments Bundle.
     */
    private constructor(email: String?, emailLoginOTPListener: EmailLoginOTPListener) : this() {
        arguments = Bundle().apply { putString("email", email) }
        this.emailLoginOTPListener = emailLoginOTPListener
    }

    private var _binding: EmailLoginOtpBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that span throws.
     */
    private val binding get() = _binding!!

    /**
     * Both accessors go through requireArguments, so they throw on an instance that has no
     * arguments, one not made by newInstance.
     */
    var email: String?
        get() = requireArguments().getString("email")
        set(value) = requireArguments().putString("email", value)
    /**
     * False while the countdown ticks, true once it finishes or setErrorMsg runs; the resend tap
     * does nothing while false.
     */
    private var resendFlag = false
    private var timer: CountDownTimer? = null
    /**
     * Guards otpFiller against running again from inside its own setText calls.
     */
    private var otpFilling = false


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Skipped when newInstance already supplied the listener. Otherwise the parent fragment is
        // tried before the host, and if neither implements the interface the sheet is dismissed.
        if (!::emailLoginOTPListener.isInitialized) {
            (parentFragment as? EmailLoginOTPListener ?: context as? EmailLoginOTPListener)?.let { emailLoginOTPListener = it } ?: dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = EmailLoginOtpBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the countdown with the fragment, since its callbacks write to the resend line
        // through binding.
        timer?.cancel()

    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setEmailText()

        setResendText()

        setEditText()


        binding.submitButton.setOnClickListener {
            // With the timer cancelled, onFinish never runs, so resend stays off until setErrorMsg
            // turns it on.
            timer?.cancel()
            proceedWithOTP()
        }
        binding.resendText.setOnClickListener {
            if(resendFlag) {
                // The countdown is not restarted here, so resendFlag stays true and each later tap
                // sends again until a new countdown starts, as setPhone does.
                emailLoginOTPListener.resendOtp(email!!)
                binding.errorText.visibility = View.GONE
            }
        }

        binding.closeButton.setOnClickListener {
            dismiss()
        }

        setCountdownTimer()

        val termsConditionsTextView: TextView = binding.termsText
        // Renders the HTML string's links as spans; flag 0 is HtmlCompat's legacy mode.
        val fromHtml = HtmlCompat.fromHtml(
            requireActivity().resources.getString(StringRes.termsHtml),
            0)

        termsConditionsTextView.text = fromHtml
        val clickable= BetterLinkMovementMethod.newInstance()
        // Whatever link is tapped, CommonData.TermsAndConditionsURL opens in WebViewActivity;
        // returning true marks the tap handled, so the link's own URL is not opened.
        clickable.setOnLinkClickListener { _, _ ->
            val i = Intent(requireContext(), WebViewActivity::class.java)
            i.putExtra("link", CommonData.TermsAndConditionsURL)
            startActivity(i)
            true
        }


        // Returning true swallows long presses on the links, so they do nothing.
        clickable.setOnLinkLongClickListener { _, _ ->

            true
        }
        termsConditionsTextView.movementMethod = clickable


    }

    private fun otpFiller() {
        // Callers must first check that some field holds four characters: with none, str is empty
        // and str[0] throws.
        if (otpFilling) return
        otpFilling = true
        // A full code pasted into any field is spread over the four fields
        val str =
            (if(binding.otp1.text.length == 4) binding.otp1.text.toString() else
                if(binding.otp2.text.length == 4) binding.otp2.text.toString() else
                    if(binding.otp3.text.length == 4) binding.otp3.text.toString() else
                        if(binding.otp4.text.length == 4) binding.otp4.text.toString() else "").toCharArray()
        // Each setText here fires that field's watcher again, and so verifyEnable; the otpFilling
        // flag makes those nested calls return at once, so the filler does not run again.
        binding.otp1.setText(str[0].toString())
        // Example: pasting 4821 into otp2 leaves otp1 as 4, otp2 as 8, otp3 as 2 and otp4 as 1.
        binding.otp2.setText(str[1].toString())
        binding.otp3.setText(str[2].toString())
        binding.otp4.setText(str[3].toString())
        otpFilling = false
        // Puts the cursor at the end of the last field. Setting otp4 last also fires its watcher
        // with all four fields filled, which posts the automatic submit.
        binding.otp4.setSelection(binding.otp4.text.length)

    }

    private fun proceedWithOTP(){

            // Joins the fields in order; with one digit in each, as the enabled submit button
            // requires, this gives a string such as 4821.
            val otp = binding.otp1.text.toString()
                .trim().toString() +
                    binding.otp2.text.toString()
                        .trim().toString() +
                            binding.otp3.text.toString()
                                .trim().toString() +
                                    binding.otp4.text.toString()
                                        .trim()
                                        .toString()

            emailLoginOTPListener.verify(otp)


    }

    private fun setCountdownTimer() {
        // Counts down by one per tick on its own, not from millisUntilFinished. Trace: the first
        // tick turns 30 into 29 and shows 00:29; at 11 it shows 00:10; at 10 the else branch pads,
        // giving 00:09.
        var seconds = 30

        timer = object : CountDownTimer(30000, 1000) {

            override fun onFinish() {
                // Puts the resend prompt back in place of the time left.
                resendFlag = true
                setResendText()
            }

            override fun onTick(millisUntilFinished: Long) {
                resendFlag = false
                val temp = "00:" + if(seconds>10) --seconds else "0${--seconds}"
                setTimer(temp)
            }
        }
        timer?.start()



    }

    private fun setEditText() {

        // Neighbours for focus moves, and the last-field check, come from positions in this array,
        // so its order matters.
        val editTexts = arrayOf(binding.otp1, binding.otp2, binding.otp3, binding.otp4)

        editTexts.forEachIndexed { index, editText ->
            val nextEditText = if (index < editTexts.size - 1) editTexts[index + 1] else null
            val prevEditText = if (index > 0) editTexts[index - 1] else null

            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun afterTextChanged(s: Editable?) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val text = s.toString()
                    // A field may hold one digit, or a four-digit paste that verifyEnable below
                    // spreads. Any other non-empty text is cleared here.
                    if ((text.isNotEmpty() && (!"[0-9]|[0-9]{4}".toRegex().matches(text))) ) {
                        // Example: a second digit typed into a filled field gives two characters,
                        // which match neither pattern, so the field is emptied. That setText fires
                        // this watcher again with empty text, which passes.
                        editText.setText("")
                        editText.setSelection(0)
                    } else if (text.length == 1) {
                        // Only a single digit moves focus on; a paste stays put for otpFiller.
                        nextEditText?.requestFocus()
                    }

                    // Runs on every change, so the submit button follows the fields and a paste
                    // gets spread.
                    verifyEnable()

                    // True only for a single digit in the last field while all four hold text,
                    // which includes the last step of otpFiller.
                    if (index == editTexts.size - 1 && text.length == 1 &&
                        binding.otp1.text.isNullOrEmpty().not() &&
                        binding.otp2.text.isNullOrEmpty().not() &&
                        binding.otp3.text.isNullOrEmpty().not() &&
                        binding.otp4.text.isNullOrEmpty().not()) {
                        // This is the last EditText; auto verify

                        editText.postDelayed({
                            // The button's state is read when the post runs, 100 ms later, not
                            // when it was scheduled.
                            if (binding.submitButton.isEnabled) {
                                binding.submitButton.performClick()
                            }
                        }, 100) // Delay of 100ms

                    }


                }
            })

            editText.setOnKeyListener { _, keyCode, event ->
                if (event?.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL && editText.text.isNullOrEmpty()) {
                    prevEditText?.requestFocus()
                    prevEditText?.setSelection(prevEditText.text?.length ?: 0)
                    true
                } else {
                    false
                }
            }
        }
    }


    private fun setEmailText() {
        try{
            // TextUtils.isEmpty is true for both null and empty, so either hides the line.
            if(!TextUtils.isEmpty(email)){
                binding.emailText.visibility = View.VISIBLE
                binding.emailText.text = email
            }else{
                binding.emailText.visibility = View.GONE
            }
        }catch (ex: Exception){
            ex.printStackTrace()
        }
    }

    private fun setResendText() {
        val str1 = getString(StringRes.resendPrompt)
        val str2= getString(StringRes.resendAction)
        // The space joining the two parts is why the second span starts at str1.length+1.
        val ss = SpannableString("$str1 $str2")
        ss.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), ColorRes.labelColor)),
            0,
            str1.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // E.g. with a 10-character prompt, the action is coloured from index 11 to 11 plus its
        // length.
        ss.setSpan(ForegroundColorSpan(
            ContextCompat.getColor(requireContext(), ColorRes.resendActionColor)),
            str1.length+1,
            str1.length+1+str2.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.resendText.text = ss

    }

    private fun setTimer(time: String) {
        val str1 = getString(StringRes.resendTimerPrefix)
        // Same layout as setResendText, with the time from onTick as the second part in the timer
        // colour.
        val ss = SpannableString("$str1 $time")
        ss.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), ColorRes.labelColor)),
            0,
            str1.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(ForegroundColorSpan(
            ContextCompat.getColor(requireContext(), ColorRes.timerColor)),
            str1.length+1,
            str1.length+1+time.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.resendText.text = ss
    }

    private fun verifyEnable(){
        // A four-character field can only be a paste that passed the watcher's check, so it is
        // spread before the button state is worked out.
        if(binding.otp1.text.length == 4 || binding.otp2.text.length == 4 || binding.otp3.text.length == 4 || binding.otp4.text.length == 4)
            otpFiller()

        // Enabled only when all four fields hold text.
        binding.submitButton.isEnabled = binding.otp1.text.isNullOrEmpty().not() &&
                        binding.otp2.text.isNullOrEmpty().not() &&
                binding.otp3.text.isNullOrEmpty().not() &&
                        binding.otp4.text.isNullOrEmpty().not()

    }

    /**
     * Stops the countdown and enables resend at once, so after a failed verify the user can resend
     * without waiting. A sheet that is not on screen yet, as one shown again for a re-created
     * screen, has no view for the error and is left as it is.
     */
    fun setErrorMsg(msg:String){
        if (_binding == null) return
        timer?.cancel()
        resendFlag = true
        setResendText()
        binding.errorText.text = msg
        binding.errorText.visibility = View.VISIBLE
    }

    fun setPhone(phone: String?) {
        // Replaces the stored value and starts a new countdown; the email line on screen is not
        // refreshed.
        email = phone
        setCountdownTimer()
    }

    companion object{
        /**
         * The only path that fills both the arguments and the listener.
         */
        fun newInstance(email: String?, emailLoginOTPListener: EmailLoginOTPListener)
        = EmailLoginOtpBottomFragment(email,emailLoginOTPListener)
    }
}
