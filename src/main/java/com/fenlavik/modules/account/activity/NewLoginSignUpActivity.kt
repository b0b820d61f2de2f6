/*
 * Runs the sign-up and login screen: the user enters a phone number or an email, or picks Google,
 * and each choice becomes a call on NewLoginSignupViewModel whose LiveData results come back
 * through the observers set in setUpObserver. A phone continue may first fetch a reCAPTCHA token,
 * and a sent phone OTP opens OtpVerificationActivity. Email uses two bottom-sheet OTP dialogs, one
 * for signup and one for login, and some server error codes reroute a signup into the login OTP or
 * Google path. When a user record arrives it is saved, and checkValidationLevel either opens
 * contact details or finishes with RESULT_OK. setValues must run before any click, because it
 * assigns the lateinit ViewModel and Google client, and the field method carries the chosen
 * sign-in method into the final success event.
 */
package com.fenlavik.modules.account.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.fenlavik.R
import com.fenlavik.databinding.ActivityNewLoginSignUpBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.recaptcha.RecaptchaAction
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fenlavik.MyApplication
import com.fenlavik.analytics.AnalyticsController
import com.fenlavik.analytics.AnalyticsEvents
import com.fenlavik.core.base.BaseActivity
import com.fenlavik.core.factory.BaseViewModelFactory
import com.fenlavik.modules.account.fragment.GoogleLoginBottomFragment
import com.fenlavik.modules.account.fragment.LoginErrorBottomDialog
import com.fenlavik.modules.account.listener.SocialMediaLoginListener
import com.fenlavik.modules.account.viewModel.NewLoginSignupViewModel
import com.fenlavik.modules.calendar.model.StEtSelector
import com.fenlavik.modules.citySelection.model.CityListData
import com.fenlavik.modules.home.CarSelection
import com.fenlavik.modules.home.fragment.EmailLoginOTPListener
import com.fenlavik.modules.home.fragment.EmailLoginOtpBottomFragment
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
import retrofit2.HttpException

/**
 * Also serves as the SocialMediaLoginListener handed to GoogleLoginBottomFragment, so that sheet's
 * choices come back through continueWithGoogle and continueWithOtp.
 */
class NewLoginSignUpActivity : BaseActivity(), SocialMediaLoginListener {


    private lateinit var firebaseAuth: FirebaseAuth
    /**
     * Assigned in configureGoogleSignIn; googleSignIn uses it, so it must not run before
     * setValues.
     */
    private lateinit var mGoogleSignInClient: GoogleSignInClient
    private lateinit var binding: ActivityNewLoginSignUpBinding
    /**
     * lateinit and assigned only in setUpObserver, so onClick, the OTP sheets and onActivityResult
     * all depend on setValues having run first.
     */
    private lateinit var loginSignupViewModel: NewLoginSignupViewModel
    /**
     * Sheet for the email login OTP; kept so a second OTP response refreshes the open sheet
     * instead of stacking a new one, and so errorLoginOtpMsgLiveData and checkValidationLevel can
     * reach it.
     */
    private var emailLoginOtpBottomFragment: EmailLoginOtpBottomFragment? = null
    /**
     * Same sheet class, but used for email signup, with listeners that resend and verify through
     * the signup calls.
     */
    private var emailSignupOtpFragment: EmailLoginOtpBottomFragment? = null
    private lateinit var mGoogleSignInOptions: GoogleSignInOptions
    /**
     * Request code for the Google sign-in intent; onActivityResult treats only this code as a
     * Google result.
     */
    private val RC_SIGN_IN: Int = 1009
    /**
     * Request code for OtpVerificationActivity; onActivityResult does not test for it, because any
     * other RESULT_OK result ends this screen.
     */
    private val INTENT_OTP_VERIFICATION: Int = 1010
    /**
     * Sent as from_login with Signup_Load; nothing in this class changes it from 0.
     */
    private var signupFromLogin: Int = 0
    /**
     * Defaults to "navigation", but getIntentValues overwrites it with the "entrance" extra, which
     * is null when that extra is absent.
     */
    private var mEntrance: String? = "navigation"
    /**
     * Sign-in method reported with Login_Success_Any. It is set to the email type when the login
     * OTP sheet opens or a signup OTP verifies, and to the social type on Google sign-in; the
     * phone path never sets it, so it keeps whatever was set before, "" at first.
     */
    private var method = ""

     /**
      * Inflates the view binding and hands its root to the base class; every binding access below
      * relies on this having run.
      */
     override fun setLayoutResource() : View{
       binding = ActivityNewLoginSignUpBinding.inflate(layoutInflater)
         return binding.root
    }

    /**
     * These four views are the ones onClick tells apart by id.
     */
    override fun registerClickListener(): Array<View> {
        return arrayOf(
            binding.mImgPhoneEmail,
            binding.mImgGoogle,
            binding.mImgFb,
            binding.mTxtContinue
        )
    }

    override fun getIntentValues() {
        super.getIntentValues();
        mEntrance = intent.getStringExtra("entrance")
    }

    override fun setToolbarId(): View? {
        return null
    }

    /**
     * Order matters: the Signup_Load event is fired before setUpObserver, which is fine because
     * setAnalytics never touches the ViewModel. The ViewModel is then created before the text
     * watchers and clicks can use it.
     */
    override fun setValues() {
        firebaseAuth = FirebaseAuth.getInstance()
        configureGoogleSignIn()
        setAnalytics(AnalyticsEvents.Signup_Load.getName())
        setUpObserver()
        manageEditText()
    }

    private var isRecaptchaVerified = false
    /**
     * The scope runs on the main dispatcher, so the coroutine in executeLoginAction can read
     * binding and call the ViewModel directly after the suspend call returns.
     */
    private val recaptchaScope = CoroutineScope(Dispatchers.Main)

    /**
     * Asks Google sign-in for an ID token and the email, which firebaseAuthWithGoogle later passes
     * on as acct.idToken and acct.email.
     */
    private fun configureGoogleSignIn() {
        mGoogleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_GOOGLE_WEB_CLIENT_ID")
            .requestEmail()
            .build()
        mGoogleSignInClient = GoogleSignIn.getClient(mActivity, mGoogleSignInOptions)
    }

    /**
     * Started from the activity with RC_SIGN_IN, so the result arrives in onActivityResult.
     */
    private fun googleSignIn() {
        val signInIntent = mGoogleSignInClient.signInIntent
        mActivity.startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    /**
     * Phone continue when captcha is enabled. It shows the loading dialog, then calls customerInit
     * with a reCAPTCHA LOGIN token and action "login" when a token can be had. Otherwise it calls
     * customerInit with null token, null action and the last flag set to true: when the client is
     * missing, when execute fails, or when an exception is caught. The ViewModel's isLoading
     * observer is expected to dismiss the dialog.
     */
    private fun executeLoginAction(){
        // Show loading state

        LoadingBox.showLoadingDialog(mActivity, "")
        try {
            // Without a client there is no token to wait for, so the flagged call goes out at once
            // and the coroutine is skipped.
            if (MyApplication.recaptchaClient == null) {

                loginSignupViewModel.customerInit(binding.etPhone.text.toString().trim(), CommonUtils.getAppVersion(mContext),false,null,null,true)

                return
            }

            recaptchaScope.launch {

                // Suspends on the main dispatcher until reCAPTCHA answers, and returns a Result
                // instead of throwing.
                val result = MyApplication.recaptchaClient.execute(RecaptchaAction.LOGIN)
                if (result.isSuccess) {
                    val token = result.getOrNull()
                    // Proceed with login API call using the token
                    setAnalytics(AnalyticsEvents.Signup_Mobile_Proceed.getName())
                    loginSignupViewModel.customerInit(binding.etPhone.text.toString().trim(), CommonUtils.getAppVersion(mContext),false,token,"login",false)
                } else {
                    // Fallback logic if reCAPTCHA fails

                    loginSignupViewModel.customerInit(binding.etPhone.text.toString().trim(), CommonUtils.getAppVersion(mContext),false,null,null,true)
                }
            }
        } catch (e: Exception) {
            // Recorded to Crashlytics, then the same flagged call as the null-client path, so the
            // user still gets an OTP request.
            FirebaseCrashlytics.getInstance().recordException(e)
            loginSignupViewModel.customerInit(binding.etPhone.text.toString().trim(), CommonUtils.getAppVersion(mContext),false,null,null,true)
        }
    }

    /**
     * Enables Continue from the field that matches the flag: the phone rule when true, the email
     * rule when false. An invalid value disables it again.
     */
    private fun checkFieldForProceedBtn(isForPhoneNumber: Boolean) {
        if (isForPhoneNumber) {
            val validPhone = CommonUtils.isValidPhone(binding.etPhone.text.toString().trim())
            binding.mTxtContinue.isEnabled = validPhone
        } else {
            val validEmail = CommonUtils.isValidEmail(binding.etEmail.text.toString().trim())
            binding.mTxtContinue.isEnabled = validEmail
        }
    }

    /**
     * Runs once a user record has been saved. It first dismisses whichever OTP sheet is visible,
     * then reads the validation level back from CommonData. At LEVEL_1 it opens
     * ContactDetailsActivity and finishes without setting a result; any other level fires the
     * success event with the current method and returns RESULT_OK to the caller.
     */
    private fun checkValidationLevel() {
        val userData = CommonData.getUserData(mContext)
        if ((emailSignupOtpFragment != null) && emailSignupOtpFragment!!.isVisible) {
            emailSignupOtpFragment!!.dismiss()
        }
        if ((emailLoginOtpBottomFragment != null) && emailLoginOtpBottomFragment!!.isVisible) {
            emailLoginOtpBottomFragment!!.dismiss()
        }
        // toInt() throws if the stored validation level is not numeric, and getUserData is assumed
        // to hold data here because userLiveData saved it just before.
        if (userData.data.validationLevel.toInt() == ValidationLevels.LEVEL_1.validationLevel) {
            startActivity(Intent(mContext, ContactDetailsActivity::class.java))
            finish()
        } else {
            setAnalytics(AnalyticsEvents.Login_Success_Any.getName(), method = method)
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * The visibility of layoutEmail is the only record of the current mode. The toggle flips it,
     * and Continue reads it to choose the email or phone request.
     */
    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            binding.mImgFb.id -> {
            }
            binding.mImgGoogle.id -> {

                setAnalytics(AnalyticsEvents.signup_google_tap.getName())
                googleSignIn()
            }

            binding.mImgPhoneEmail.id->
            {
                // Email showing means the tap switches to phone: the layouts swap and the icon
                // changes to match the new mode.
                if (binding.layoutEmail.visibility == View.VISIBLE) {
                    setAnalytics(AnalyticsEvents.signup_phone_tap.getName())
                    binding.layoutEmail.visibility = View.GONE
                    binding.layoutPhone.visibility = View.VISIBLE
                    binding.mImgPhoneEmail.setImageResource(R.drawable.ic_phone_mode)
                }
                else{
                    setAnalytics(AnalyticsEvents.signup_email_tap.getName())
                    binding.layoutEmail.visibility = View.VISIBLE
                    binding.layoutPhone.visibility = View.GONE
                    binding.mImgPhoneEmail.setImageResource(R.drawable.ic_email_mode)
                }
            }

            binding.mTxtContinue.id -> {

                // Email mode always asks for a signup OTP first. Registered emails come back as
                // HTTP errors on emailSignupThrowableLiveData, which reroute to login.
                if (binding.layoutEmail.visibility == View.VISIBLE) {
                    setAnalytics(AnalyticsEvents.Signup_Email_Proceed.getName())

                    loginSignupViewModel.getOtpForEmailSignup(
                        binding.etEmail.text.toString().trim(),
                        CommonUtils.getAppVersion(mContext), CommonData.getDeviceToken(
                            mContext
                        ),
                        CommonData.getDeviceId(mContext)
                    )
                } else {

                    // The captcha flag comes from CommonData. With it off, customerInit is called
                    // directly with null token and action and the last flag false, unlike the
                    // flagged fallback in executeLoginAction.
                    if (CommonData.isCaptchaEnable(mContext)) {
                        executeLoginAction()
                    }else {
                        setAnalytics(AnalyticsEvents.Signup_Mobile_Proceed.getName())
                        loginSignupViewModel.customerInit(
                            binding.etPhone.text.toString().trim(),
                            CommonUtils.getAppVersion(mContext), false, null, null, false)
                    }
                }
            }
        }
    }

    /**
     * The phone watcher keeps the field at 10 digits or fewer; the email watcher only re-checks
     * Continue on each change.
     */
    private fun manageEditText() {
        binding.etPhone.addTextChangedListener(object : TextWatcher {
            var isDeleting = false
            var beforeLength = 0

            // Records the length before the edit. isDeleting is true when the edit replaces count
            // characters with fewer (after < count), which covers backspace and shrinking
            // replacements.
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                beforeLength = s.length
                isDeleting = after < count
            }


            // Empty text is left alone; onTextChanged has already re-run the validity check for
            // that case.
            override fun afterTextChanged(s: Editable) {
                if (s.length != 0) {

                    var ss = s.toString()
                    // Strips everything but digits, so spaces, dashes and a leading "+" vanish
                    // before the length rules apply.
                    ss = ss.replace("[^0-9]".toRegex(), "")

                    // Exactly one character typed keeps the first 10 digits, so an 11th key press
                    // is dropped. For example "1234567890" plus "5" gives "12345678905", which is
                    // cut back to "1234567890".
                    if (beforeLength + 1 == s.length && !isDeleting) {

                        // last digit typed
                        if (ss.length > 10) ss = ss.substring(0, 10)

                    } else {
                        // switch or paste
                        if (ss.length > 10) {
                            // Pastes and other multi-character edits keep the last 10 digits. For
                            // example, pasting "(12) 3456-789012" gives "123456789012", 12 digits,
                            // which becomes "3456789012".
                            ss = ss.takeLast(10)
                        }
                    }

                    // Rewrites only when cleaning changed the text. The listener is removed around
                    // setText because setText would otherwise re-enter this watcher, and the
                    // cursor is moved to the end of the new text.
                    if (ss != binding.etPhone.text.toString()) {

                        binding.etPhone.removeTextChangedListener(this)
                        binding.etPhone.setText(ss)
                        binding.etPhone.setSelection(ss.length)
                        binding.etPhone.addTextChangedListener(this)
                    }

                    val lengthValid = ss.length == 10

                    checkFieldForProceedBtn(lengthValid)
                }
            }

            // Runs before afterTextChanged, so it validates the raw text and afterTextChanged
            // validates again after cleaning.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                checkFieldForProceedBtn(true)
            }
        })


        binding.etEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                checkFieldForProceedBtn(false)
            }

            override fun afterTextChanged(s: Editable) {

            }


        })


    }

    /**
     * Creates the ViewModel with the shared API service and subscribes every result stream to this
     * activity's lifecycle. It must run before any ViewModel call so that no response goes
     * unobserved.
     */
    private fun setUpObserver() {
        loginSignupViewModel = ViewModelProvider(
            this,
            BaseViewModelFactory(RestClient.getApiService())
        ).get(NewLoginSignupViewModel::class.java)

        loginSignupViewModel.isLoading().observe(this, { isLoading ->
            if (isLoading) LoadingBox.showLoadingDialog(mActivity, "") else LoadingBox.dismissLoadingDialog()
        })

        // Phone flow: the number is read again from the field, not from the response, and
        // OtpVerificationActivity's RESULT_OK is handled by the general branch in
        // onActivityResult.
        loginSignupViewModel.isPhoneOtpSent.observe(this, {
            //Phone Number flow
            val intent = Intent(mContext, OtpVerificationActivity::class.java);
            intent.putExtra("phoneNumber", binding.etPhone.text.toString().trim())
            startActivityForResult(intent, INTENT_OTP_VERIFICATION);
        })

        // Shared end point of the phone, email-login, Google and email-signup flows: the user is
        // saved before checkValidationLevel reads it back.
        loginSignupViewModel.userLiveData.observe(this, { data ->
            CommonData.saveUserData(mContext, data)
            AnalyticsController.eventProfile(mContext)

            checkValidationLevel()
        })

        // General errors for calls whose failures do not have a dedicated stream.
        loginSignupViewModel.throwableLiveDate.observe(this, { throwable ->
            showErrorDialog("", RequestFailureErrorCodes.getErrorMessage(mActivity, throwable))
        })

//Email Signup flow
        loginSignupViewModel.addUserViaGoogleLiveData.observe(this, { it ->
            setAnalytics(AnalyticsEvents.Signup1_Success_Any.getName(),method = "social")

        })

        loginSignupViewModel.signupOtpLiveData.observe(this, {
            showEmailSignupOtpFragment(it.data.email)
        })

        // Maps HTTP codes from the signup OTP request. The Google code shows a sheet that answers
        // through continueWithGoogle or continueWithOtp. The Facebook, Apple and
        // already-checked-in codes each switch to the login OTP for the same email. Any other
        // code, or a failure that is not an HTTP error, shows the error dialog.
        loginSignupViewModel.emailSignupThrowableLiveData.observe(this, { throwable ->
            if (throwable is HttpException) {
                val code = throwable.code()
                if (code == ApiResponseFlags.SIGNUP_WITH_GOOGLE.getOrdinal()) {
                    val googleBottomFragment =
                        GoogleLoginBottomFragment.newInstance(this, "Registered through Google", "This email ID was registered using Google sign in, please select verification method")
                    googleBottomFragment.show(supportFragmentManager, null)
                } else if (code == ApiResponseFlags.SIGNUP_WITH_FACEBOOK.getOrdinal()) {
                    loginSignupViewModel.getOtpForLogin(
                        binding.etEmail.text.toString().trim(),
                        CommonUtils.getAppVersion(mContext),
                        CommonData.getDeviceToken(mContext),
                        CommonData.getDeviceId(mContext),true
                    )
                } else if (code == ApiResponseFlags.SIGNUP_WITH_APPLE.getOrdinal()) {
                    loginSignupViewModel.getOtpForLogin(
                        binding.etEmail.text.toString().trim(),
                        CommonUtils.getAppVersion(mContext),
                        CommonData.getDeviceToken(mContext),
                        CommonData.getDeviceId(mContext),true
                    )
                }else if (code == ApiResponseFlags.USER_ALREADY_CHECKED_IN.getOrdinal()) {
                    loginSignupViewModel.getOtpForLogin(
                        binding.etEmail.text.toString().trim(),
                        CommonUtils.getAppVersion(mContext),
                        CommonData.getDeviceToken(mContext),
                        CommonData.getDeviceId(mContext),true
                    )
                }
                else {
                    showErrorDialog("", RequestFailureErrorCodes.getErrorMessage(mActivity, throwable))
                }

            } else
                showErrorDialog("", RequestFailureErrorCodes.getErrorMessage(mActivity, throwable))
        })

        // A verified signup OTP creates the account with addUserEmailNew, using the email the
        // server returned rather than the field's text.
        loginSignupViewModel.signupOtpVerifyLiveData.observe(this, {
            method = LoginMethod.email.type

          setAnalytics(AnalyticsEvents.Signup1_Success_Any.getName(),method = method)
            loginSignupViewModel.addUserEmailNew(it.data.email, CommonUtils.getAppVersion(mContext),  CommonData.getDeviceToken(
                mContext
            ),
                CommonData.getDeviceId(mContext))
        })

        loginSignupViewModel.errorSignupOtpMsgLiveData.observe(this, {
            // Assumes the signup sheet exists, since it is dereferenced with !!; this stream
            // follows verifyOtpForSignup, which only that sheet's listener calls.
            emailSignupOtpFragment!!.setErrorMsg(RequestFailureErrorCodes.getErrorMessage(mActivity, it))
        })

//Email login flow
        loginSignupViewModel.otpLiveData.observe(this, {
            showEmailLoginOtpBottomFragment(it.data.email)
        })

        loginSignupViewModel.errorLoginOtpMsgLiveData.observe(this, {
            // Same assumption for the login sheet, whose listener calls loginViaOTP.
            emailLoginOtpBottomFragment!!.setErrorMsg(RequestFailureErrorCodes.getErrorMessage(mActivity, it))
        })

    }

    /**
     * If the login sheet is already visible, for example after a resend, only its email is updated
     * and no second sheet is shown. Otherwise a new sheet is built whose listener resends through
     * getOtpForLogin and verifies through loginViaOTP. It is made non-cancelable so it closes only
     * through checkValidationLevel.
     */
    private fun showEmailLoginOtpBottomFragment(email: String?) {
        if ((emailLoginOtpBottomFragment != null) && emailLoginOtpBottomFragment!!.isVisible) {
            emailLoginOtpBottomFragment!!.setPhone(email)
            return
        }
        emailLoginOtpBottomFragment = EmailLoginOtpBottomFragment.newInstance(email, object : EmailLoginOTPListener {
            override fun resendOtp(email: String) {
                loginSignupViewModel.getOtpForLogin(email, CommonUtils.getAppVersion(mContext), CommonData.getDeviceToken(
                    mContext
                ),
                    CommonData.getDeviceId(mContext),true)
            }

            override fun verify(otp: String) {
                setAnalytics(AnalyticsEvents.Signup_Email_OtpProceed.getName())
                loginSignupViewModel.loginViaOTP(email, otp, CommonUtils.getAppVersion(mContext), CommonData.getDeviceToken(mContext),
                    CommonData.getDeviceId(mContext),false, null)
            }
        })
        // Set here so that a successful email login reports the email method in
        // checkValidationLevel.
        method = LoginMethod.email.type
        setAnalytics(AnalyticsEvents.Signup_Email_OtpLoad.getName())
        emailLoginOtpBottomFragment!!.show(supportFragmentManager, null);
        emailLoginOtpBottomFragment!!.isCancelable = false
    }

    /**
     * Mirror of showEmailLoginOtpBottomFragment for signup: resend goes to getOtpForEmailSignup
     * and verify to verifyOtpForSignup. method is not set here, because the
     * signupOtpVerifyLiveData observer sets it once the OTP is verified.
     */
    private fun showEmailSignupOtpFragment(email: String?) {
        if ((emailSignupOtpFragment != null) && emailSignupOtpFragment!!.isVisible) {
            emailSignupOtpFragment!!.setPhone(email)
            return
        }
        emailSignupOtpFragment = EmailLoginOtpBottomFragment.newInstance(email, object : EmailLoginOTPListener {
            override fun resendOtp(email: String) {
                loginSignupViewModel.getOtpForEmailSignup(email, CommonUtils.getAppVersion(mContext), CommonData.getDeviceToken(mContext),
                    CommonData.getDeviceId(mContext))
            }

            override fun verify(otp: String) {
                setAnalytics(AnalyticsEvents.Signup_Email_OtpProceed.getName())
                loginSignupViewModel.verifyOtpForSignup(email, otp, CommonUtils.getAppVersion(mContext), CommonData.getDeviceToken(mContext),
                    CommonData.getDeviceId(mContext))
            }
        })
        setAnalytics(AnalyticsEvents.Signup_Email_OtpLoad.getName())
        emailSignupOtpFragment!!.show(supportFragmentManager, null);
        emailSignupOtpFragment!!.isCancelable = false
    }

    /**
     * Shows the login error sheet with an empty OK callback, so dismissing it has no further
     * effect.
     */
    private fun showErrorDialog(title: String, message: String) {
        LoginErrorBottomDialog.display(supportFragmentManager, title, message, object : LoginErrorBottomDialog.ILoginErrorDialogClickCallback {
            override fun onOkClick() {
            }

        })
    }


    /**
     * Sends the Google account's email, id and ID token to loginViaGoogle and sets method to
     * social first. A null account sends nothing.
     */
    private fun firebaseAuthWithGoogle(acct: GoogleSignInAccount?) {
        if (acct != null) {
            method = LoginMethod.social.type
            loginSignupViewModel.loginViaGoogle(acct.email,acct.id,acct.idToken,CommonUtils.getAppVersion(mContext),  CommonData.getDeviceToken(mContext),CommonData.getDeviceId(mContext),false, null)
        }
    }

    override fun continueWithFacebook() {
    }

    override fun continueWithGoogle() {
        googleSignIn()
    }

    /**
     * Reached from GoogleLoginBottomFragment; whatever the loginType, it requests a login OTP for
     * the email currently in the field.
     */
    override fun continueWithOtp(loginType: LoginType) {
        loginSignupViewModel.getOtpForLogin(
            binding.etEmail.text.toString().trim(),
            CommonUtils.getAppVersion(mContext),
            CommonData.getDeviceToken(mContext),
            CommonData.getDeviceId(mContext), true
        )
    }

    /**
     * RC_SIGN_IN with RESULT_OK reads the Google account; an ApiException shows a toast. Any other
     * request code with RESULT_OK, in practice OtpVerificationActivity, passes RESULT_OK on and
     * closes this screen. Results other than RESULT_OK are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == RC_SIGN_IN) {
            val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                val account = task.getResult(ApiException::class.java)
                firebaseAuthWithGoogle(account!!)
            } catch (e: ApiException) {
                Toast.makeText(mContext, "Google sign in failed", Toast.LENGTH_LONG).show()
            }
        } else if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    // Booking charges + security deposit + doorstep delivery charges of the selected plan
    private val totalAmount: Double
        get() {
            // Example: booking 1000, deposit 2000 and delivery 300 give 3300. The fuel flag picks
            // the fare list, pricingPlanSelected picks the entry, and any null part throws through
            // !!, so setAnalytics reads this only when selectedCar is set, inside its try.
            val carSelection = CarSelection
            return if (carSelection.getIsFuelSelected()) {
                carSelection.selectedCar?.pricingTypesFareWithFuel?.get(carSelection.pricingPlanSelected)?.bookingCharges!! +
                        carSelection.selectedCar?.pricingTypesFareWithFuel?.get(carSelection.pricingPlanSelected)?.securityDeposit!! +
                        carSelection.selectedCar?.doorStepDeliveryCharges!!
            } else {
                carSelection.selectedCar?.pricingTypesFare?.get(carSelection.pricingPlanSelected)?.bookingCharges!! +
                        carSelection.selectedCar?.pricingTypesFare?.get(carSelection.pricingPlanSelected)?.securityDeposit!! +
                        carSelection.selectedCar?.doorStepDeliveryCharges!!
            }
        }

    /**
     * Builds one analytics bundle from shared state: the trip dates from StEtSelector, the city,
     * the selected car's prices, the cached address, login status and entrance. It adds keys that
     * depend on eventName and then calls fireEvents. Any exception while building is printed, and
     * the event is then not sent.
     */
    fun setAnalytics(
        eventName: String, social: String? = "", method: String? = "",
        forgotPasswordFlag: Int = 1, flow: String = ""
    ) {
        try {
            val bundle = Bundle()
            val stEtSelector = StEtSelector
            val stDate =
                if (stEtSelector.stDate != null) DateOperations.convertTimeStampToDateFormat(stEtSelector.stDate!!.time) else ""
            bundle.putString("ST", stDate)
            val etDate =
                if (stEtSelector.etDate != null) DateOperations.convertTimeStampToDateFormat(stEtSelector.etDate!!.time) else ""
            bundle.putString("ET", etDate)
            val cityListData = CityListData
            val cityName =
                if (cityListData.selectedCity != null) cityListData.selectedCity?.cityName else ""
            bundle.putString("City", cityName)
            // Duration and Lead_Time fall back to 0.0 when a needed date is unset; Duration needs
            // both dates.
            val duration =
                if ((stEtSelector.stDate != null) && (stEtSelector.etDate != null)) DateOperations.getDiffInStEt(
                    stEtSelector.stDate!!.time, stEtSelector.etDate!!.time
                ).toDouble() else 0.0
            bundle.putDouble("Duration", duration)
            val leadTime =
                if (stEtSelector.stDate != null) DateOperations.getLeadTime(stEtSelector.stDate!!.time).toDouble() else 0.0
            bundle.putDouble("Lead_Time", leadTime)
            val carSelection = CarSelection
            val carModel = if (carSelection.selectedCar != null) carSelection.selectedCar
                ?.model else ""
            bundle.putString("car_model", carModel)
            // The booking charge of the selected plan, taken from the fuel or non-fuel fare list
            // as totalAmount does, or 0.0 without a car.
            val basePrice = if (carSelection.selectedCar != null) (if (carSelection.getIsFuelSelected()) carSelection.selectedCar!!.pricingTypesFareWithFuel!![carSelection.pricingPlanSelected].bookingCharges else carSelection.selectedCar!!.pricingTypesFare!![carSelection.pricingPlanSelected].bookingCharges)!!.toDouble() else 0.0
            bundle.putDouble("base_price", basePrice)
            val securityAmount = if (carSelection.selectedCar != null) (if (carSelection.getIsFuelSelected()) carSelection.selectedCar!!.pricingTypesFareWithFuel!![carSelection.pricingPlanSelected].securityDeposit else carSelection.selectedCar!!.pricingTypesFare!![carSelection.pricingPlanSelected].securityDeposit)!!.toDouble() else 0.0
            bundle.putDouble("security_deposit", securityAmount)
            val totalAmount = if (carSelection.selectedCar != null) this.totalAmount else 0.0
            bundle.putDouble("total_price", totalAmount)
            bundle.putInt(
                "address_cached",
                if (CommonData.getLastDeliverAddress(mContext)
                        .toString() != null && CommonData.getLastDeliverAddress(mContext)
                        .toString().length > 0
                ) 1 else 0
            )
            // Reports "Yes" only when the stored user data and its data field are both non-null.
            bundle.putString(
                "IS_logged_in",
                if (CommonData.getUserData(mActivity) != null && CommonData.getUserData(
                        mActivity
                    ).data != null
                ) "Yes" else "No"
            )
            bundle.putString("entrance", getEntrance())
            if ((eventName == AnalyticsEvents.Login_Social.getName()) ||
                (eventName == AnalyticsEvents.Signup_Social.getName())
            ) {
                bundle.putString("social", social)
            }
            // Only the success events carry method and the SelfPickupExperiment flag, so callers
            // pass method only for those events.
            if (eventName == AnalyticsEvents.Login_Success_Any.getName() || eventName == AnalyticsEvents.Signup1_Success_Any.getName()) {
                bundle.putString("method", method)
                bundle.putBoolean("SelfPickupExperiment", CommonData.getAbExp(mContext))
            }
            if (eventName == AnalyticsEvents.email_dne_error.getName()) bundle.putInt(
                "forgot_password",
                forgotPasswordFlag
            )
            if (eventName == AnalyticsEvents.Signup_Load.getName()) {
                bundle.putInt("from_login", signupFromLogin)
                bundle.putBoolean("SelfPickupExperiment", CommonData.getAbExp(mContext));
            }
            // flow is added only when non-empty; the default "" leaves it out.
            if (!TextUtils.isEmpty(flow)) {
                bundle.putString("flow", flow)
            }
            fireEvents(eventName, bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

   fun getRC_SIGN_IN(): Int {
        return RC_SIGN_IN
    }

    fun getINTENT_OTP_VERIFICATION(): Int {
        return INTENT_OTP_VERIFICATION
    }

    fun getEntrance(): String? {
        return mEntrance
    }

}
