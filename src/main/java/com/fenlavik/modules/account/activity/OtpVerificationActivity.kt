/*
 * Runs the phone OTP step of login and signup. Four single-digit fields collect the code, a
 * 30-second timer decides when a resend is allowed, and the joined code goes to
 * NewLoginSignupViewModel.customerVerify. Every network call goes through that ViewModel, and the
 * activity reacts only through the LiveData observers registered in setUpObserver. Those observers
 * save user data, open personal-details signup, or branch into an email check, Google sign-in or
 * an email OTP sheet. Logged-in paths end in checkValidationLevel, which finishes the screen with
 * RESULT_OK, and setAnalytics attaches the current booking selection to each event.
 */
package com.fenlavik.modules.account.activity

import android.app.Activity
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
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.recaptcha.RecaptchaAction
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fenlavik.MyApplication
import com.fenlavik.analytics.AnalyticsController
import com.fenlavik.analytics.AnalyticsEvents
import com.fenlavik.core.base.BaseActivity
import com.fenlavik.core.factory.BaseViewModelFactory
import com.fenlavik.core.model.userdata.UserData
import com.fenlavik.modules.account.fragment.GoogleLoginBottomFragment
import com.fenlavik.modules.account.fragment.IVerifyEmail
import com.fenlavik.modules.account.fragment.LoginErrorBottomDialog
import com.fenlavik.modules.account.fragment.VerifyEmailBottomFragment
import com.fenlavik.modules.account.listener.SocialMediaLoginListener
import com.fenlavik.modules.account.model.CustomerVerifyData
import com.fenlavik.modules.account.viewModel.NewLoginSignupViewModel
import com.fenlavik.modules.calendar.model.StEtSelector
import com.fenlavik.modules.citySelection.model.CityListData
import com.fenlavik.modules.home.CarSelection
import com.fenlavik.modules.home.fragment.EmailLoginOTPListener
import com.fenlavik.modules.home.fragment.EmailLoginOtpBottomFragment
import com.fenlavik.modules.home.model.availableCars.PricingTypesFare
import com.fenlavik.modules.home.model.availableCars.PricingTypesFareWithFuel
import com.fenlavik.modules.web.WebViewActivity
import com.fenlavik.retrofit.RestClient
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.CommonUtils
import com.fenlavik.utils.DateOperations
import com.fenlavik.utils.LoadingBox
import com.fenlavik.utils.RequestFailureErrorCodes
import com.fenlavik.utils.enums.ApiResponseFlags
import com.fenlavik.utils.enums.LoginMethod
import com.fenlavik.utils.enums.LoginType
import com.fenlavik.utils.enums.ValidationLevels
import com.fenlavik.R.color as ColorRes
import com.fenlavik.R.id as ResourceIds
import com.fenlavik.R.string as StringRes
import app.binding.QuadEditFormBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.saket.bettermovementmethod.BetterLinkMovementMethod
import retrofit2.HttpException

class OtpVerificationActivity : BaseActivity(), SocialMediaLoginListener {

    /**
     * Assigned in setLayoutResource; every view access in this class goes through it.
     */
    lateinit var binding: QuadEditFormBinding

    /**
     * True only after the countdown finishes or an OTP error arrives; the resend branch of onClick
     * does nothing while it is false.
     */
    private var resendFlag = false
    /**
     * Guard for otpFiller: its own setText calls fire the field watchers, which call verifyEnable
     * and so otpFiller again.
     */
    private var otpFilling = false
    private lateinit var emailLoginOtpBottomFragment: EmailLoginOtpBottomFragment
    private lateinit var timer: CountDownTimer

    private lateinit var loginSignupViewModel: NewLoginSignupViewModel
    private lateinit var mGoogleSignInClient: GoogleSignInClient
    private lateinit var mGoogleSignInOptions: GoogleSignInOptions
    private lateinit var firebaseAuth: FirebaseAuth

    private var loginType: LoginType? = null

    /**
     * Replaced by the "entrance" extra in getIntentValues; getStringExtra returns null when that
     * extra is absent, so the default does not survive then. It is sent with every analytics
     * event.
     */
    private var mEntrance: String? = "navigation"
    private var phoneNumber: String? = ""
    private var signupFromLogin = 0
    /**
     * Set to the social or email login type when Google sign-in or the email OTP sheet is used,
     * and read by the signup and login success analytics events. It stays empty for a plain phone
     * OTP login.
     */
    private var method:String = ""
    private var mEmail: String? = ""

    /**
     * Set by the customerVerify observer and read by checkValidationLevel, which logs
     * Login_Success_Any only when it is true.
     */
    private var isExistingCustomer = false // for analytics Login

    /**
     * Request code for the Google sign-in intent; onActivityResult treats any other code that
     * returns RESULT_OK as a finished signup.
     */
    val RC_SIGN_IN = 1009
    /**
     * Request code used when PersonalDetailsActivity is opened; its RESULT_OK reaches the else
     * branch of onActivityResult.
     */
    val INTENT_OTP_VERIFICATION = 1011

    /**
     * Coroutines started here run on the main thread, so the ViewModel calls made in the reCAPTCHA
     * callbacks also run there.
     */
    private val recaptchaScope= CoroutineScope(Dispatchers.Main)

    override fun getIntentValues() {
        super.getIntentValues()
        // Both extras are read here. phoneNumber is later dereferenced with !!, so the screen
        // needs the "phoneNumber" extra before any verify or resend call.
        mEntrance = intent.getStringExtra("entrance")
        phoneNumber = intent.getStringExtra("phoneNumber")
    }

    override fun setLayoutResource(): View {
        // The binding must exist before setValues, which reads its views from the first line on.
        binding = QuadEditFormBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setToolbarId(): View? {
        return null
    }

    /**
     * Order matters here. setUpObserver creates loginSignupViewModel, and setEditText,
     * setCountdownTimer and the click handlers all rely on it being initialised.
     */
    override fun setValues() {
        firebaseAuth = FirebaseAuth.getInstance()
        configureGoogleSignIn()
        // Only the national number travels in the extras; the "+91 " prefix is added for display
        // only and is not sent in any request.
        binding.mTxtPhoneNumber.text = "+91 " + phoneNumber
        setAnalytics(AnalyticsEvents.Signup_Mobile_OtpLoad.getName())
        setUpObserver()
        setResendText()
        setEditText()
        setCountdownTimer()
        // getString returns a non-null String, so the !! only passes its result along.
        binding.secondLabel.text = HtmlCompat.fromHtml(
            mContext.resources?.getString(StringRes.termsAndConditions)!!,
            HtmlCompat.FROM_HTML_MODE_LEGACY)
        binding.secondLabel.movementMethod =
            BetterLinkMovementMethod.newInstance().apply {
                // Any link in the terms text opens WebViewActivity with the fixed terms URL; the
                // url that was clicked is ignored.
                setOnLinkClickListener { textView, url ->
                    val intent = Intent(mContext, WebViewActivity::class.java)
                    intent.putExtra("link", CommonData.TermsAndConditionsURL)
                    startActivity(intent)
                    return@setOnLinkClickListener true
                }
                // Long-presses on links are consumed with no action.
                setOnLinkLongClickListener { textView, url ->
                    return@setOnLinkLongClickListener true
                }
            }


    }

    override fun registerClickListener(): Array<View?> {
        // These views get the shared click listener, and onClick dispatches on the view id.
        return arrayOf(binding.mVerifyProceed, binding.tvResendOtp, binding.mTxtPhoneNumber)
    }

    override fun onClick(p0: View?) {
        super.onClick(p0)
        when (p0?.id) {
            ResourceIds.quadEditFirstLabel -> {
                onBackPressedHandler()
            }

            // Resend only counts once resendFlag is true. With captcha enabled, executeLoginAction
            // fetches a token first; otherwise customerInit is called directly with no token and a
            // final flag of false.
            ResourceIds.quadEditFifthLabel -> {
                if (resendFlag) {
                    if (CommonData.isCaptchaEnable(mContext)) {
                        executeLoginAction()
                    } else {
                        loginSignupViewModel.customerInit(phoneNumber!!, CommonUtils.getAppVersion(mContext), true, null,null,false)
                    }
                }
            }

            // The timer is cancelled before verifying so a running countdown does not overwrite
            // the resend text. It is only cancelled if setCountdownTimer has already run.
            ResourceIds.label -> {
                setAnalytics(AnalyticsEvents.Signup_Mobile_OtpProceed.getName())
                if(::timer.isInitialized){
                    timer.cancel()
                }

                proceedWithOTP()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored, so a cancelled Google sign-in or signup leaves
        // this screen open.
        if (resultCode == RESULT_OK) {
            if (requestCode == RC_SIGN_IN) {
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                try {
                    // task completed successfully
                    val account = task.getResult(ApiException::class.java)
                    // getResult throws ApiException when sign-in failed, and that case is reported
                    // by the toast in the catch.
                    firebaseAuthWithGoogle(account!!)
                } catch (e: ApiException) {
                    // sign in failed
                    Toast.makeText(mContext, "Google sign in failed", Toast.LENGTH_LONG).show()
                }
            } else {
                // Any other request code that returns RESULT_OK, such as INTENT_OTP_VERIFICATION
                // after PersonalDetailsActivity, passes the result up and closes this screen.
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

    }

    /**
     * Sets method to the social type so later success events report it. It then forwards the
     * account's email, id and ID token, positionally as email, userName and photoUrl, with device
     * data and the phone number to loginViaGoogle. The user it returns arrives through
     * getUserLiveData.
     */
    private fun firebaseAuthWithGoogle(account: GoogleSignInAccount?) {
        if (account != null) {
            method = LoginMethod.social.type
            val email = account.email
            val userName = account.id
            val photoUrl = account.idToken
            val version = CommonUtils.getAppVersion(mContext)
            val deviceToken = CommonData.getDeviceToken(mContext)
            val deviceId = CommonData.getDeviceId(mContext)
            loginSignupViewModel.loginViaGoogle(email, userName, photoUrl, version, deviceToken, deviceId, true,phoneNumber)
        }
    }

    /**
     * Builds one Bundle from global booking state (start and end times, city, duration, lead time,
     * car and fare) plus keys that only some events carry, then calls fireEvents. Any exception in
     * this method is printed and the event is not sent.
     */
    fun setAnalytics(
        eventName: String,
        social: String? = "",
        method: String? = "",
        forgot_password: Int = 1,
        flow: String = ""
    ) {
        try {
            val params = Bundle()
            val ST = if (StEtSelector.getStDate() != null) {
                val stDate = StEtSelector.getStDate()
                DateOperations.convertTimeStampToDateFormat(
                    stDate!!.time)
            } else {
                ""
            }
            params.putString("ST", ST)

            val ET = if (StEtSelector.getEtDate() != null) {
                val etDate = StEtSelector.getEtDate()
                DateOperations.convertTimeStampToDateFormat(
                    etDate!!.time)
            } else {
                ""
            }
            params.putString("ET", ET)

            val City = if (CityListData.getSelectedCity() != null) {
                CityListData.getSelectedCity()?.cityName
            } else {
                ""
            }
            params.putString("City", City)

            // Duration and lead time fall back to 0.0 unless the needed dates are selected;
            // duration needs both the start and end dates.
            val diff: Double = if (StEtSelector.getStDate() != null && StEtSelector.getEtDate() != null) {
                DateOperations.getDiffInStEt(
                    StEtSelector.getStDate()!!.time,
                    StEtSelector.getEtDate()!!.time)
            } else {
                0.0
            }
            params.putDouble("Duration", diff)

            val lead_time: Double = if (StEtSelector.getStDate() != null) {
                DateOperations.getLeadTime(StEtSelector.getStDate()!!.time)
            } else {
                0.0
            }
            params.putDouble("Lead_Time", lead_time)

            val carModel = CarSelection.getSelectedCar()
            params.putString("car_model", if (carModel != null) carModel.getModel() else "")

            //base
            var bookingCharges: Double = 0.0
            // The fare entry is read from the with-fuel list or the plain list at the selected
            // pricing plan index and cast to that list's type. A missing index or a failed cast
            // throws, and the catch below drops the whole event.
            if (carModel != null) {
                bookingCharges = if (CarSelection.getIsFuelSelected()) (carModel.getPricingTypesFareWithFuel()
                    .get(CarSelection.getPricingPlanSelected()) as PricingTypesFareWithFuel).getBookingCharges()
                    .toDouble() else (carModel.getPricingTypesFare()
                    .get(CarSelection.getPricingPlanSelected()) as PricingTypesFare).getBookingCharges()
                    .toDouble()
            }
            params.putDouble("base_price", bookingCharges)

            //caution amount
            var securityDeposit: Double = 0.0
            if (carModel != null) {
                securityDeposit = if (CarSelection.getIsFuelSelected()) (carModel.getPricingTypesFareWithFuel()
                    .get(CarSelection.getPricingPlanSelected()) as PricingTypesFareWithFuel).getSecurityDeposit()
                    .toDouble() else (carModel.getPricingTypesFare()
                    .get(CarSelection.getPricingPlanSelected()) as PricingTypesFare).getSecurityDeposit()
                    .toDouble()
            }
            params.putDouble("security_deposit", securityDeposit)

            //address cached
            params.putInt("address_cached", if (CommonData.getLastDeliverAddress(mContext).toString() != null && CommonData.getLastDeliverAddress(mContext).toString().length > 0) 1 else 0)

            //logged in
            params.putString("IS_logged_in", if (CommonData.getUserData(mActivity) != null && CommonData.getUserData(mActivity)?.data != null) "Yes" else "No")

            //entrance
            params.putString("entrance", mEntrance)

            // Only the listed event names get their extra keys. For example,
            // setAnalytics(Signup1_Success_Any, "", "social") maps "social" to method, so "method"
            // is set to "social" and SelfPickupExperiment is added.
            if (eventName == AnalyticsEvents.Login_Social.getName() || eventName == AnalyticsEvents.Signup_Social.getName()) {
                params.putString("social", social)
            }

            if (eventName == AnalyticsEvents.Login_Success_Any.getName() || eventName == AnalyticsEvents.Signup1_Success_Any.getName()
            ) {
                params.putString("method", method)
                params.putBoolean("SelfPickupExperiment", CommonData.getAbExp(mContext))
            }

            if (eventName == AnalyticsEvents.email_dne_error.getName()) {
                params.putInt("forgot_password", forgot_password)
            }

            if (eventName == AnalyticsEvents.Signup_Load.getName()) {
                params.putInt("from_login", signupFromLogin)
            }
            // flow is added only when non-empty; callers in this class never pass it.
            if (!TextUtils.isEmpty(flow)) {
                params.putString("flow", flow)
            }
            fireEvents(eventName, params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun configureGoogleSignIn() {
        mGoogleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
            .requestEmail()
            .build()
        mGoogleSignInClient = GoogleSignIn.getClient(
            mActivity,
            mGoogleSignInOptions
        )
    }

    /**
     * The loading dialog is shown before the captcha call and is not dismissed here; the
     * ViewModel's isLoading observer is what can dismiss it.
     */
    private fun executeLoginAction(){
        LoadingBox.showLoadingDialog(mActivity, "")
        try {
            val recaptchaClient = MyApplication.recaptchaClient
            if(recaptchaClient!=null){
                // When the token fetch succeeds, customerInit gets the token and the "login"
                // action with a final flag of false. A failed fetch, a missing client or any
                // exception calls customerInit with no token and a final flag of true.
                recaptchaScope.launch{
                    recaptchaClient.execute(RecaptchaAction.LOGIN).fold(onSuccess = { token ->
                        loginSignupViewModel.customerInit(phoneNumber!!,CommonUtils.getAppVersion(mContext),true, token, "login",false)
                    }, onFailure = { exception ->
                        loginSignupViewModel.customerInit(phoneNumber!!,CommonUtils.getAppVersion(mContext),true, null,null,true)

                    })
                }
            }else {
                loginSignupViewModel.customerInit(phoneNumber!!,CommonUtils.getAppVersion(mContext),true, null, null,true)
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            loginSignupViewModel.customerInit(phoneNumber!!,CommonUtils.getAppVersion(mContext),true, null, null,true)
        }
    }

    private fun googleSignIn() {
        // The result comes back to onActivityResult under RC_SIGN_IN.
        val signInIntent = mGoogleSignInClient.signInIntent
        this.mActivity.startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    /**
     * This runs when one field holds exactly four characters, such as a pasted code, and spreads
     * them one per field. verifyEnable checks for length 4 before calling this, so indexes 0 to 3
     * always exist. The setText calls fire each field's watcher again; the otpFilling flag makes
     * those nested calls return at once, so the refill does not repeat.
     */
    private fun otpFiller() {
        if (otpFilling) return
        otpFilling = true
        var otpResult = ""
        if (binding.firstInput.text.length == 4) {
            otpResult = binding.firstInput.text.toString()
        } else if (binding.secondInput.text.length == 4) {
            otpResult = binding.secondInput.text.toString()
        } else if (binding.thirdInput.text.length == 4) {
            otpResult = binding.thirdInput.text.toString()
        } else if (binding.fourthInput.text.length == 4) {
            otpResult = binding.fourthInput.text.toString()
        }
        val result = otpResult.toCharArray()
        binding.firstInput.setText(result[0].toString())
        binding.secondInput.setText(result[1].toString())
        binding.thirdInput.setText(result[2].toString())
        binding.fourthInput.setText(result[3].toString())
        otpFilling = false
        binding.fourthInput.setSelection(binding.fourthInput.text.length)
    }

    private fun proceedWithOTP() {
        // Each field is trimmed before the four values are joined, in order first to fourth, into
        // the OTP sent to customerVerify.
        val first = binding.firstInput.text.toString().trim()
        val second = binding.secondInput.text.toString().trim()
        val third = binding.thirdInput.text.toString().trim()
        val fourth = binding.fourthInput.text.toString().trim()
        val otp = StringBuilder()
        otp.append(first)
        otp.append(second)
        otp.append(third)
        otp.append(fourth)
        // Trim only drops whitespace, which the watcher's digit regex already keeps out. The
        // response comes back through customerVerifyLiveData, and failures through
        // errorOtpMsgLiveData.
        loginSignupViewModel.customerVerify(phoneNumber!!, otp.toString(),  CommonUtils.getAppVersion(mContext), CommonData.getDeviceToken(mContext))
    }

    // 30 second countdown before a resend is allowed
    private fun setCountdownTimer() {
        var countdown = 30
        timer = object : CountDownTimer(30000, 1000) {
            override fun onTick(milliSecondsLeft: Long) {
                // Re-cleared on each tick, so resend stays blocked for the whole countdown.
                resendFlag = false
                // The post-decrement compares before subtracting. The first tick compares 30 and
                // shows "00:29"; when the counter is 11 it shows "00:10"; at 10 the test fails and
                // it shows "00:09". CountDownTimer ticks once at start, so the display begins at
                // 29.
                setTimer("00:" + if (countdown-- > 10) "$countdown" else "0$countdown")
            }

            override fun onFinish() {
                // Resend becomes available and the label switches back from the countdown to the
                // resend text.
                resendFlag = true
                setResendText()
            }
        }
        timer.start()
    }

    /**
     * Each field gets a watcher that checks input and moves focus forward, and a key listener that
     * moves focus back on delete. The last field auto-submits.
     */
    private fun setEditText() {
        val editTextList = arrayOf(binding.firstInput, binding.secondInput, binding.thirdInput, binding.fourthInput)
        for (i in editTextList.indices) {
            val currentEditText = editTextList[i]
            // Only the first three fields have a next field, and only the last three have a
            // previous one.
            val nextEditText = if (i < 3) editTextList[i + 1] else null
            val previousEditText = if (i > 0) editTextList[i - 1] else null

            currentEditText.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    }

                    override fun afterTextChanged(p0: Editable?) {
                    }

                    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                        val text = p0.toString()
                        // If the field is non-empty and Regex("[0-9]|[0-9]{4}").matches(text) is false, the field
                        // is cleared. That setText fires this watcher again with empty text, which
                        // falls through both branches.
                        if (text.isNotEmpty() && !Regex("[0-9]|[0-9]{4}").matches(text)) {
                            currentEditText.setText("")
                            currentEditText.setSelection(0)
                        } else if (text.length == 1) {
                            nextEditText?.let {
                                nextEditText.requestFocus()
                            }
                        }
                        // Runs for every change, including the one caused by clearing invalid
                        // text, so the button state always matches the current contents.
                        verifyEnable()

                        // Only a single digit typed into the fourth field triggers auto-submit,
                        // and only when the other three are filled too.
                        if (i == editTextList.size - 1 && text.length == 1) {
                            // This is the last EditText: auto-submit once all digits are entered
                            if (binding.firstInput.text.isNotEmpty() &&
                                binding.secondInput.text.isNotEmpty() &&
                                binding.thirdInput.text.isNotEmpty() &&
                                binding.fourthInput.text.isNotEmpty()
                            ) {
                                // The click waits 100 ms and rechecks isEnabled, because nested
                                // watcher calls during otpFiller can change the fields before it
                                // fires.
                                currentEditText.postDelayed({
                                    if (binding.mVerifyProceed.isEnabled) {
                                        binding.mVerifyProceed.performClick()
                                    }
                                }, 100)
                            }
                        }
                    }
                }
            )

            // Delete on an empty field moves focus to the previous field with the cursor at its
            // end, and returning true consumes the key. Delete on a non-empty field falls through
            // to normal editing.
            currentEditText.setOnKeyListener { view, keyCode, event ->
                if (event != null && event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                    if (currentEditText.text == null || currentEditText.text.isEmpty()) {
                        previousEditText?.requestFocus()
                        previousEditText?.setSelection(previousEditText.text?.length ?: 0)
                        return@setOnKeyListener true
                    }
                }
                false
            }
        }
    }

    /**
     * Used when OTP verification fails. It stops the countdown and enables resend at once, then
     * shows the message under the fields; the isPhoneOtpResend observer hides it again.
     */
    fun setErrorMsg(msg: String) {
        if (::timer.isInitialized) {
            timer.cancel()
        }
        resendFlag = true
        setResendText()
        binding.fourthLabel.text = msg
        binding.fourthLabel.visibility = View.VISIBLE
    }

    /**
     * Any field holding four characters, which the watcher only allows as four digits, is first
     * spread across the fields by otpFiller. The proceed button is then enabled only when all four
     * fields are non-empty.
     */
    fun verifyEnable() {
        if (binding.firstInput.text.length == 4) {
            otpFiller()
        } else if (binding.secondInput.text.length == 4) {
            otpFiller()
        } else if (binding.thirdInput.text.length == 4) {
            otpFiller()
        } else if (binding.fourthInput.text.length == 4) {
            otpFiller()
        }

        if (binding.firstInput.text.isNotEmpty() &&
            binding.secondInput.text.isNotEmpty() &&
            binding.thirdInput.text.isNotEmpty() &&
            binding.fourthInput.text.isNotEmpty()
        ) {
            binding.mVerifyProceed.isEnabled = true
        } else {
            binding.mVerifyProceed.isEnabled = false
        }
    }

    private fun setResendText() {
        val prefix = getString(StringRes.resendPrefix)
        val suffix = getString(StringRes.resendOtp)
        val prefixColor = ContextCompat.getColor(mContext, ColorRes.prefixText)
        val suffixColor = ContextCompat.getColor(mContext, ColorRes.resendText)

        // One space separates the parts. With a 5-character prefix, the suffix span starts at 6
        // and the space stays uncoloured.
        val spannableString = SpannableString("$prefix $suffix")

        // Color the prefix
        spannableString.setSpan(
            ForegroundColorSpan(prefixColor),
            0,
            prefix.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Color the resend text
        spannableString.setSpan(
            ForegroundColorSpan(suffixColor),
            prefix.length + 1,
            prefix.length + 1 + suffix.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Set the spannable string to the TextView
        binding.tvResendOtp.text = spannableString
    }


    /**
     * Builds the same two-colour layout as setResendText, with the countdown text in place of the
     * resend label. For "00:29" after a 5-character prefix, the time span covers 6 to 11.
     */
    private fun setTimer(time: String) {
        val prefix = getString(StringRes.timerPrefix)
        val prefixColor = ContextCompat.getColor(mContext, ColorRes.prefixText)
        val suffixColor = ContextCompat.getColor(mContext, ColorRes.timerText)

        val spannableString = SpannableString("$prefix $time")

        spannableString.setSpan(
            ForegroundColorSpan(prefixColor),
            0,
            prefix.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannableString.setSpan(
            ForegroundColorSpan(suffixColor),
            prefix.length + 1,
            prefix.length + 1 + time.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.tvResendOtp.text = spannableString
    }

    /**
     * Part of SocialMediaLoginListener; no action here.
     */
    override fun continueWithFacebook() {
    }

    /**
     * Called from GoogleLoginBottomFragment, which receives this activity as its listener.
     */
    override fun continueWithGoogle() {
        googleSignIn()
    }

    override fun continueWithOtp(loginType: LoginType) {
        // The loginType argument is ignored. It asks for an email OTP for mEmail, which
        // onVerifyEmail stored, and the response arrives through otpLiveData.
        loginSignupViewModel.getOtpForLogin(mEmail!!, CommonUtils.getAppVersion(mContext), CommonData.getDeviceToken(mContext), CommonData.getDeviceId(mContext), true)
    }

    private lateinit var mVerifyEmailBottomFragment: VerifyEmailBottomFragment

    /**
     * Creates the ViewModel and wires every response and error stream to this screen. It must run
     * before anything that calls loginSignupViewModel.
     */
    private fun setUpObserver() {
        loginSignupViewModel = ViewModelProvider(this, BaseViewModelFactory(RestClient.getApiService()))[NewLoginSignupViewModel::class.java]
        loginSignupViewModel.isLoading().observe(this) { t ->
            if (t) {
                LoadingBox.showLoadingDialog(mActivity, "")
            } else {
                LoadingBox.dismissLoadingDialog()
            }
        }

        loginSignupViewModel.addUserViaGoogleLiveData.observe(this) { t ->
            setAnalytics(AnalyticsEvents.Signup1_Success_Any.getName(), "", "social")
        }

        loginSignupViewModel.customerVerifyLiveData.observe(this) { customerVerifyResponse ->
            if (customerVerifyResponse.data.isExistingCustomer) {
                isExistingCustomer = true // for analytics

                if (customerVerifyResponse.data.loginData?.customerID != null || customerVerifyResponse.data.emailIDArr.isEmpty()) {
                    val userData = UserData()
                    userData.data = customerVerifyResponse.data.loginData
                    CommonData.saveUserData(mContext, userData)
                    AnalyticsController.eventProfile(mContext)
                    checkValidationLevel()
                } else {
                    showVerifyEmailBottomFragment(customerVerifyResponse.data)
                }
            } else {
                isExistingCustomer = false
                // For a new customer, signup continues in PersonalDetailsActivity with the phone
                // number; its RESULT_OK closes this screen through onActivityResult.
                setAnalytics(AnalyticsEvents.Signup1_Success_Any.getName(), "", method)
                val intent = Intent(mContext, PersonalDetailsActivity::class.java)
                intent.putExtra("phoneNumber", phoneNumber)
                startActivityForResult(intent, INTENT_OTP_VERIFICATION)
            }
        }

        // Receives the user from the Google or email-OTP login flows; it is saved before
        // checkValidationLevel reads it back.
        loginSignupViewModel.getUserLiveData().observe(this) { userData ->
            CommonData.saveUserData(mContext, userData)
            AnalyticsController.eventProfile(mContext)
            checkValidationLevel()
        }

        loginSignupViewModel.throwableLiveDate.observe(this) { throwable ->
            val errorMessage = RequestFailureErrorCodes.getErrorMessage(mActivity, throwable)
            showErrorDialog("", errorMessage)
        }

        loginSignupViewModel.errorResponse.observe(this) { errorResponse ->
            RequestFailureErrorCodes.showErrorDialog(mActivity, errorResponse?.message)
        }
        // Phone OTP errors appear inline through setErrorMsg, which also unlocks resend.
        loginSignupViewModel.errorOtpMsgLiveData.observe(this) { throwable ->
            val errorMessage = RequestFailureErrorCodes.getErrorMessage(mActivity, throwable)
            setErrorMsg(errorMessage)
        }

        // Needs emailLoginOtpBottomFragment to be initialised, which only showEmailOtpFragment
        // does; the error is shown inside that sheet.
        loginSignupViewModel.errorLoginOtpMsgLiveData.observe(this) { throwable ->
            val errorMessage = RequestFailureErrorCodes.getErrorMessage(mActivity, throwable)
            emailLoginOtpBottomFragment.setErrorMsg(errorMessage)
        }
        // HTTP status codes are compared with ApiResponseFlags ordinals. A Google-registered email
        // opens a sheet that lets the user pick Google or OTP through this listener. Facebook and
        // Apple registrations go straight to an email OTP, and anything else shows the error
        // dialog.
        loginSignupViewModel.socialLoginThrowableLiveData.observe(this) { throwable ->
            if (throwable is HttpException) {
                val status = throwable.code()
                if (status == ApiResponseFlags.SIGNUP_WITH_GOOGLE.getOrdinal()) {
                    val infoBottomFragment = GoogleLoginBottomFragment.newInstance(
                        this,
                        "Registered through Google",
                        "This email ID was registered using Google sign in, please select verification method"
                    )
                    infoBottomFragment.show(supportFragmentManager, null)
                } else if (status == ApiResponseFlags.SIGNUP_WITH_FACEBOOK.getOrdinal()) {
                    loginSignupViewModel.getOtpForLogin(mEmail!!, CommonUtils.getAppVersion(mContext), CommonData.getDeviceToken(mContext), CommonData.getDeviceId(mContext), true)
                } else if (status == ApiResponseFlags.SIGNUP_WITH_APPLE.getOrdinal()) {
                    loginSignupViewModel.getOtpForLogin(mEmail!!, CommonUtils.getAppVersion(mContext), CommonData.getDeviceToken(mContext), CommonData.getDeviceId(mContext), true)
                } else {
                    val errorMessage = RequestFailureErrorCodes.getErrorMessage(mActivity, throwable)
                    showErrorDialog("", errorMessage)
                }
            } else {
                val errorMessage = RequestFailureErrorCodes.getErrorMessage(mActivity, throwable)
                showErrorDialog("", errorMessage)
            }
        }

        loginSignupViewModel.socialLoginLiveData.observe(this) { socialMediaLoginResponse ->
            val isSocial = socialMediaLoginResponse?.data?.isSocial

            // The !! throws when the response lacks isSocial. A non-social account gets an email
            // OTP for mEmail; a social one gets no action here.
            if (!isSocial!!) {
                loginType = LoginType.EMAIL
                loginSignupViewModel.getOtpForLogin(mEmail!!, CommonUtils.getAppVersion(mContext), CommonData.getDeviceToken(mContext), CommonData.getDeviceId(mContext), true)
            }
        }

        // Every OTP response either opens the email sheet or updates the one already showing.
        loginSignupViewModel.otpLiveData.observe(this) { otpResponse ->
            showEmailOtpFragment(otpResponse.data.email)
        }

        // After a successful resend, the inline error is hidden and a new countdown starts.
        loginSignupViewModel.isPhoneOtpResend.observe(this) {
            binding.fourthLabel.visibility = View.GONE
            setCountdownTimer()
        }
    }

    private fun showEmailOtpFragment(email: String?) {
        // An already visible sheet only has its email updated, so a resend does not stack a second
        // sheet.
        if (::emailLoginOtpBottomFragment.isInitialized && emailLoginOtpBottomFragment.isVisible) {
            emailLoginOtpBottomFragment.setPhone(email)
        } else {
            emailLoginOtpBottomFragment = EmailLoginOtpBottomFragment.newInstance(email,
                object : EmailLoginOTPListener {
                    // Resends from the sheet use the email it was created with, not mEmail.
                    override fun resendOtp(email: String) {
                        loginSignupViewModel.getOtpForLogin(email, CommonUtils.getAppVersion(mContext), CommonData.getDeviceToken(mContext), CommonData.getDeviceId(mContext), true)
                    }

                    override fun verify(otp: String) {
                        setAnalytics(AnalyticsEvents.Signup_Email_OtpProceed.getName())
                        // The result arrives through getUserLiveData, and failures through
                        // errorLoginOtpMsgLiveData.
                        loginSignupViewModel.loginViaOTP(
                            email,
                            otp,
                            CommonUtils.getAppVersion(mContext),
                            CommonData.getDeviceToken(mContext),
                            CommonData.getDeviceId(mContext),
                            true,
                            phoneNumber
                        )
                    }
                })
            method = LoginMethod.email.type
            setAnalytics(AnalyticsEvents.Signup_Email_OtpLoad.getName())
            emailLoginOtpBottomFragment.show(supportFragmentManager, null)
            // The sheet cannot be dismissed by the user; checkValidationLevel dismisses it after
            // login.
            emailLoginOtpBottomFragment.setCancelable(false)
        }
    }

    private fun showErrorDialog(title: String, message: String) {
        // The OK callback does nothing in this class.
        LoginErrorBottomDialog.display(supportFragmentManager, title, message, object :
            LoginErrorBottomDialog.ILoginErrorDialogClickCallback{
            override fun onOkClick() {

            }

        })

    }

    private fun showVerifyEmailBottomFragment(data: CustomerVerifyData) {
        mVerifyEmailBottomFragment = VerifyEmailBottomFragment.newInstance(
            data, object : IVerifyEmail {
                override fun onCreateAccountNewEmail(email: String) {
                    // The chosen email is not passed on; PersonalDetailsActivity only receives the
                    // phone number.
                    val intent = Intent(mContext, PersonalDetailsActivity::class.java)
                    intent.putExtra("phoneNumber", phoneNumber)
                    startActivityForResult(intent, INTENT_OTP_VERIFICATION)
                }

                override fun onVerifyEmail(email: String) {
                    // Stored first, because continueWithOtp and the social-login observers read
                    // mEmail when they request an email OTP.
                    mEmail = email
                    loginSignupViewModel.checkSocialAccount(
                        email, CommonUtils.getAppVersion(mContext),
                        CommonData.getDeviceToken(mContext), CommonData.getDeviceId(mContext)
                    )
                }
            })
        setAnalytics(AnalyticsEvents.SignUp_AlreadyRegistered_popupLoad.getName())
        mVerifyEmailBottomFragment.show(supportFragmentManager, null)
    }

    /**
     * Callers save the user data just before this, so getUserData returns the logged-in user. The
     * email sheet is closed if it is showing.
     */
    private fun checkValidationLevel() {
        if (::emailLoginOtpBottomFragment.isInitialized && emailLoginOtpBottomFragment.isVisible) {
            emailLoginOtpBottomFragment.dismiss()
        }
        val userData = CommonData.getUserData(mContext)
        //check login
        if (isExistingCustomer) {
            setAnalytics(AnalyticsEvents.Login_Success_Any.getName(),"",method)
        }
        // The validation level is parsed with toInt, so a non-numeric value throws. Level 1 users
        // see ContactDetailsActivity next; in both branches this screen returns RESULT_OK and
        // finishes.
        if (userData.data.validationLevel.toInt() == ValidationLevels.LEVEL_1.validationLevel) {
            val intent = Intent(mContext, ContactDetailsActivity::class.java)
            startActivity(intent)
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

}
