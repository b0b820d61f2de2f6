/*
 * Drives an email-first login screen. The typed email is validated, and the server is asked
 * whether the account is social; a non-social account is sent a login OTP. Password, OTP, Google
 * and Facebook paths open bottom-sheet fragments, and those sheets call back into this fragment
 * through the listener interfaces. Every server result comes back only through the LiveData
 * observers built in setUpObserver, which save the user, log analytics and route by validation
 * level. loginType, fbId and fbEmailId are shared by the Facebook callback, the OTP sheets and the
 * signup observers. setValues must run before any click, because it creates the view models, the
 * Google client and the Facebook manager.
 */
package com.fenlavik.modules.account.fragment

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Toast

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer

import com.facebook.CallbackManager
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.fenlavik.R
import com.fenlavik.analytics.AnalyticsController
import com.fenlavik.analytics.AnalyticsEvents
import com.fenlavik.core.base.BaseFragment
import com.fenlavik.modules.account.FacebookLoginManager
import com.fenlavik.modules.account.activity.ContactDetailsActivity
import com.fenlavik.modules.account.activity.LoginSignUpActivity
import com.fenlavik.modules.account.activity.VerificationActivity
import com.fenlavik.modules.account.listener.LoginOTPListener
import com.fenlavik.modules.account.listener.PasswordListener
import com.fenlavik.modules.account.listener.RegisterUser
import com.fenlavik.modules.account.listener.SignupOTPListener
import com.fenlavik.modules.account.listener.SocialMediaLoginListener
import com.fenlavik.modules.account.viewModel.LoginViewModel
import com.fenlavik.modules.account.viewModel.SignUpViewModel
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.CommonUtils
import com.fenlavik.utils.enums.LoginType
import com.fenlavik.utils.enums.ValidationLevels

import java.util.Arrays

import kotlinx.android.synthetic.main.fragment_login.*

class LoginFragmentNew : BaseFragment(), PasswordListener, SocialMediaLoginListener,
    LoginOTPListener, SignupOTPListener,RegisterUser {


    lateinit var mFacebookLoginManager: FacebookLoginManager
    lateinit var mGoogleSignInOptions: GoogleSignInOptions
    lateinit var mGoogleSignInClient: GoogleSignInClient
    // Request code for the Google sign-in intent, which is launched through the host activity;
    // onActivityResult only treats a result as Google's when its code matches this value.
    val RC_SIGN_IN = 1009
    // Set by the Facebook callback or by verifyUser. Reading it before either has run throws,
    // because it is lateinit.
    private lateinit var fbEmailId: String
    private var mLoginViewModel: LoginViewModel? = null
    private var mSignUpViewModel: SignUpViewModel? = null
    private var callbackManager: CallbackManager? = null
    private lateinit var firebaseAuth: FirebaseAuth
    // Set only by the Facebook callback; the observers that read it check isInitialized first.
    private lateinit var fbId: String
    // Decides which email the signup OTP calls use: the typed field for EMAIL, or fbEmailId for
    // FACEBOOK. If it is still unset when an OTP sheet opens, it defaults to EMAIL.
    private lateinit var loginType: LoginType
    // Kept as fields so that later LiveData events can reach the sheet currently shown.
    private lateinit var loginOtpBottomFragment: LoginOTPBottomFragment
    private lateinit var signupOtpBottomFragment: SignupOTPBottomFragment
    private lateinit var passwordBottomFragment: PasswordBottomFragment

    // Handles the Proceed click. An invalid email only shows a dialog. A valid one fixes the type
    // to EMAIL and asks whether the account is social; the answer arrives in the
    // socialMediaLoginResponse observer.
    private fun checkFieldForProceed() {
        if (!CommonUtils.isValidEmail(mEtEmail.text.toString().trim())) {
            showErrorDialog("Email invalid", "Please enter a valid email address")
        } else {
            loginType = LoginType.EMAIL
            mLoginViewModel?.checkSocialMediaAccount(mEtEmail.text.toString().trim())
        }
    }

    // Keeps the Proceed card enabled only while the trimmed email is valid. It runs on every text
    // change and when the field loses focus.
    private fun checkFieldForProceedBtn() {
        if (!CommonUtils.isValidEmail(mEtEmail.text.toString().trim())) {
            mCardProceed.isEnabled = false
        } else {
            mCardProceed.isEnabled = true
        }
    }

    // Routes on the validation level of the user that the observers have just saved. Level 1 opens
    // contact details and level 2 opens verification, each forwarding the host's entrance extra
    // and finishing the host. Level 3 returns RESULT_OK. Any other level does nothing, so the
    // screen stays open.
    private fun checkValidationLevel() {
        val user = CommonData.getUserData(mContext)

        when {
            user.data.validationLevel.toInt() == ValidationLevels.LEVEL_1.validationLevel -> {
                val contactDetailsStartIntent =
                    Intent(mContext, ContactDetailsActivity::class.java)
                val loginSignupActivity = mActivity as LoginSignUpActivity
                contactDetailsStartIntent.putExtra("entrance", loginSignupActivity.entrance)
                startActivity(contactDetailsStartIntent)
                loginSignupActivity.finish()
            }

            user.data.validationLevel.toInt() == ValidationLevels.LEVEL_2.validationLevel -> {
                val verificationStartIntent = Intent(mContext, VerificationActivity::class.java)
                val loginSignupActivity = mActivity as LoginSignUpActivity
                verificationStartIntent.putExtra("entrance", loginSignupActivity.entrance)
                startActivity(verificationStartIntent)
                loginSignupActivity.finish()
            }

            user.data.validationLevel.toInt() == ValidationLevels.LEVEL_3.validationLevel -> {
                mActivity?.setResult(Activity.RESULT_OK)
                mActivity?.finish()
            }

        }
    }

    // Requests an ID token and the email address. The trailing !! throws if the fragment has no
    // activity when setValues runs.
    private fun configureGoogleSignIn() {
        mGoogleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
            .requestEmail()
            .build()
        mGoogleSignInClient = mActivity?.let { GoogleSignIn.getClient(it, mGoogleSignInOptions) }!!
    }

    // Passes the account's email, id and ID token to the login view model; a null account is
    // ignored.
    private fun firebaseAuthWithGoogle(account: GoogleSignInAccount?) {
        if (account != null) {
            mLoginViewModel?.loginViaGoogle(account.email, account.id, account.idToken)
        }
    }

    // The result comes back in onActivityResult under RC_SIGN_IN.
    private fun googleSignIn() {
        val signInIntent: Intent = mGoogleSignInClient.signInIntent
        mActivity?.startActivityForResult(signInIntent, RC_SIGN_IN)

    }


    // Both listeners only re-check whether Proceed may be enabled; they never submit anything.
    private fun manageEmailEditText() {
        mEtEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                checkFieldForProceedBtn()
            }

            override fun afterTextChanged(s: Editable) {

            }
        })

        mEtEmail.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (!hasFocus) {
                checkFieldForProceedBtn()
            }
        }
    }


    // Order matters: the callback is registered before the callback manager is taken and the login
    // starts with the email permission. The callback stores the email and id, switches to FACEBOOK
    // and asks the signup view model about the id. The answer is handled by the
    // signUpViaFacebookLiveData or the fbUserId observer.
    private fun manageFacebookLogin() {
        mFacebookLoginManager.setFacebookLoginCallback { email, fbId ->
            fbEmailId = email
            this.fbId = fbId
            loginType = LoginType.FACEBOOK
            mSignUpViewModel?.checkFacebookUser(fbId)

        }
        callbackManager = mFacebookLoginManager.loginViaFacebook()
        LoginManager.getInstance()
            .logInWithReadPermissions(mActivity, Arrays.asList("email"))
    }

    // The view models are created here, so every observer below, and every call that uses them,
    // depends on setValues having run.
    private fun setUpObserver() {
        mLoginViewModel = LoginViewModel(mContext!!)
        mSignUpViewModel = SignUpViewModel(mContext!!)
        // A successful login saves the user, logs the login event and then routes, in that order,
        // because checkValidationLevel reads the saved data.
        mLoginViewModel?.userLiveData?.observe(this, Observer {
            CommonData.saveUserData(mContext, it)
            AnalyticsController.eventLogin(mContext)

            checkValidationLevel()
        })

        mLoginViewModel?.errorMessageLiveData?.observe(this, Observer {
            showErrorDialog("", it)
        })

        // The password sheet exists only after loginWithPassword, so the check avoids touching an
        // uninitialized field.
        mLoginViewModel?.incorrectPasswordError?.observe(this, Observer {
            if (::passwordBottomFragment.isInitialized) {
                passwordBottomFragment.passwordError(it)
            }
        })

        // Sends the message to the login OTP sheet created by showOtpFragment.
        mLoginViewModel?.errorOtpMsgLiveData?.observe(this, Observer {
            loginOtpBottomFragment.setErrorMsg(it)

        })

        // A successful forgot-password request is logged and then reported to the password sheet.
        mLoginViewModel?.forgotPassMessageLiveData?.observe(this, Observer {
            (mActivity as LoginSignUpActivity).setAnalytics(AnalyticsEvents.Forgot_Pass_sent.getName())
            passwordBottomFragment.sendPassword()
        })

        // The server asked for signup through Google or Facebook; the sheet uses this fragment as
        // its listener.
        mLoginViewModel?.signUpViaGoogleLiveData?.observe(this, Observer {
            val googleLoginBottomFragment = GoogleLoginBottomFragment.newInstance(this)
            googleLoginBottomFragment.show(childFragmentManager, null)
        })

        mLoginViewModel?.signUpViaFacebookLiveData?.observe(this, Observer {
            val facebookLoginBottomFragment = FacebookLoginBottomFragment.newInstance(this)
            facebookLoginBottomFragment.show(childFragmentManager, null)
        })



        // A social account gets no action here. A non-social one is switched to EMAIL and sent a
        // login OTP for the typed email.
        mLoginViewModel?.socialMediaLoginResponse?.observe(this, Observer {
            if (!it.data?.isSocial!!) {
                loginType = LoginType.EMAIL
                resendOtp()
            }
        })

        mLoginViewModel?.loginSuccessBy?.observe(this, Observer {
            (mActivity as LoginSignUpActivity).setAnalytics(AnalyticsEvents.Login_Success_Any.getName(), "", it)
        })

        mLoginViewModel?.signupSuccessBy?.observe(this, Observer {
            (mActivity as LoginSignUpActivity).setAnalytics(AnalyticsEvents.Signup1_Success_Any.getName(), "", it)
        })

        mLoginViewModel?.emailDntError?.observe(this, Observer {
            (mActivity as LoginSignUpActivity).setAnalytics(
                AnalyticsEvents.email_dne_error.getName(),
                "",
                "",
                it
            )
        })

        mLoginViewModel?.emailNotFoundError?.observe(this, Observer {
            showEmailErrorDialog(it)
        })


        // Opens the login OTP sheet, or updates the phone shown on the sheet already visible.
        mLoginViewModel?.otpResponse?.observe(this, Observer {
            showOtpFragment(it.data.phoneNumber)

        })

        // The signup OTP sheet opens only when the response carries a non-empty email, and no
        // phone is passed to it.
        mSignUpViewModel?.otpResponseLiveData?.observe(this, Observer {

            if (!TextUtils.isEmpty(it.data.email)) {
                showSignupOtpFragment(null)
            }

        })

        // After an OTP is sent, FACEBOOK registers with the verified fbEmailId and fbId, as
        // SignUpFragmentNew does; otherwise the typed email, read from the field at this moment,
        // is attached to the signup.
        mSignUpViewModel?.sendOtpResponseLiveData()?.observe(this, Observer {
            if (::loginType.isInitialized && loginType == LoginType.FACEBOOK) {
                registerUser(fbEmailId, fbId)
            } else {
                mSignUpViewModel?.addUserEmailNew(mEtEmail.text.toString().trim())
            }

        })

        // Sends signup OTP errors to the sheet created by showSignupOtpFragment.
        mSignUpViewModel?.errorOtpMsgLiveData?.observe(this, Observer {
            signupOtpBottomFragment.setErrorMsg(it)
        })

        // Same sequence as a login success, but it also logs a profile event before routing.
        mSignUpViewModel?.userLiveData?.observe(this, Observer {
            CommonData.saveUserData(mContext, it)
            AnalyticsController.eventLogin(mContext)
            AnalyticsController.eventProfile(mContext)

            checkValidationLevel()
        })

        // Logs in again with the Facebook id and email that the callback stored.
        mSignUpViewModel?.signUpViaFacebookLiveData?.observe(this, Observer {
            if (::fbId.isInitialized && !TextUtils.isEmpty(fbId))
                mLoginViewModel?.loginViaFacebook(fbEmailId, fbId)
        })

        // With both an id and an email it registers straight away. With no email it opens the
        // email sheet for the received id, and that sheet reports back through this fragment's
        // listener methods.
        mSignUpViewModel?.fbUserId?.observe(this, Observer {

            if (::fbId.isInitialized && !TextUtils.isEmpty(fbId) && !TextUtils.isEmpty(fbEmailId)) {
                registerUser(fbEmailId, fbId)
            } else if (TextUtils.isEmpty(fbEmailId)) {
                val emailBottomFragment = EmailBottomFragment.newInstance(it, this)
                emailBottomFragment.show(childFragmentManager, null)
            }
        })
    }

    // Signup opens the signup fragment with argument 1; Cancel does nothing.
    private fun showEmailErrorDialog(message: String) {
        val fragmentManager: FragmentManager?

        fragmentManager = mActivity?.supportFragmentManager

        EmailNotFoundErrorDialog.display(fragmentManager!!,
            message
            ,
            object : EmailNotFoundErrorDialog.IEmailNotFoundErrorDialogClickCallback {
                override fun onSignupClick() {
                    (mActivity as LoginSignUpActivity).addSignUpFragment(1)
                }

                override fun onCancelClick() {

                }

            })
    }

    // The single OK button has no action; the dialog only informs the user.
    private fun showErrorDialog(title: String, message: String) {
        val fragmentManager: FragmentManager?

        fragmentManager = mActivity?.supportFragmentManager

        LoginErrorBottomDialog.display(fragmentManager!!, title, message, object :
            LoginErrorBottomDialog.ILoginErrorDialogClickCallback {
            override fun onOkClick() {

            }
        })
    }


    // If the sheet is already visible, only the phone is updated, and the return exits this
    // method, so no second sheet is stacked. Otherwise a new sheet for the typed email is shown
    // and made non-cancelable.
    private fun showOtpFragment(phone: String?) {
        run {
            if (::loginOtpBottomFragment.isInitialized && loginOtpBottomFragment.isVisible) {
                loginOtpBottomFragment.setPhone(phone)
                return
            }

            if (!::loginType.isInitialized) {
                loginType = LoginType.EMAIL
            }

            loginOtpBottomFragment = LoginOTPBottomFragment.newInstance(mEtEmail.text.toString().trim(),
                phone, loginType, this)
            loginOtpBottomFragment.show(childFragmentManager, null)
            loginOtpBottomFragment.setCancelable(false)

        }


    }

    // Asking for the OTP screen requests a fresh login OTP; the sheet opens when otpResponse
    // fires.
    override fun callOtpLoginFragment() {
        resendOtp()
    }

    // Only the Facebook flow can change its email. This reopens the email sheet with the stored
    // fbId.
    override fun changeEmail() {
        if (loginType == LoginType.FACEBOOK)
            EmailBottomFragment.newInstance(fbId, this).show(childFragmentManager, null)
    }

    // The password comes from the sheet, but the email is still read from this fragment's field.
    // Both are checked before the login call.
    override fun checkFieldsForLogin(password: String) {
        if (!CommonUtils.isValidEmail(mEtEmail.text.toString().trim())) {
            showErrorDialog("Email invalid", "Please enter a valid email address")
        } else if (password?.isEmpty()!!) {
            showErrorDialog("Incorrect password", "Please enter a valid password")
        } else {
            mLoginViewModel?.loginUserViaEmailNew(mEtEmail.text.toString().trim(), password.trim())
        }
    }

    // Uses the email in the main field; success is handled by the forgotPassMessageLiveData
    // observer.
    override fun checkFieldsForgetPassword() {
        if (!CommonUtils.isValidEmail(mEtEmail.text.toString().trim())) {
            showErrorDialog("Email invalid", "Please enter a valid email address")
        } else {

            mLoginViewModel?.forgotPassword(mEtEmail.text.toString().trim())
        }
    }

    override fun continueWithFacebook() {
        manageFacebookLogin()

    }

    override fun continueWithGoogle() {
        googleSignIn()

    }

    // The sheet chooses the type, and then a login OTP is requested for the typed email.
    override fun continueWithOtp(loginType: LoginType) {
        this.loginType = loginType
        resendOtp()
    }


    override fun loginWithFacebook() {
        manageFacebookLogin()
    }

    override fun loginWithGoogle() {
        googleSignIn()
    }

    // The OTP is checked against the typed email, whatever the loginType.
    override fun loginWithOtp(otp: String) {
        mLoginViewModel?.loginViaOTP(mEtEmail.text.toString().trim(), otp)
    }

    // A new sheet is created on each call and replaces the field, so password errors reach the
    // latest one.
    override fun loginWithPassword() {
        passwordBottomFragment =
            PasswordBottomFragment.newInstance(mEtEmail.text.toString().trim(), this)
        passwordBottomFragment.show(childFragmentManager, null)
    }

    // The Google branch runs only on RESULT_OK, so a cancelled sign-in is ignored silently, while
    // an ApiException shows a toast. The Facebook branch runs for the SDK's login request code
    // whatever the result code, so the SDK also sees cancellations.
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
        }

        if (CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode() == requestCode) {
            callbackManager?.onActivityResult(requestCode, resultCode, data)

        }
    }

    // Each branch assumes the host is LoginSignUpActivity; the cast throws otherwise.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mTxtSignUp -> {
                (mActivity as LoginSignUpActivity).addSignUpFragment(1)
            }
            R.id.mCardProceed -> {
                (mActivity as LoginSignUpActivity).setAnalytics(AnalyticsEvents.Login_Proceed.getName())
                checkFieldForProceed()
            }
            R.id.mLytGoogle -> {
                (mActivity as LoginSignUpActivity).setAnalytics(AnalyticsEvents.Login_Social.getName(), "google")
                googleSignIn()
            }
            R.id.mLytFacebook -> {
                manageFacebookLogin()
                (mActivity as LoginSignUpActivity).setAnalytics(AnalyticsEvents.Login_Social.getName(), "facebook")
            }
        }
    }

    // Resets the login view model each time the view is destroyed.
    override fun onDestroyView() {
        super.onDestroyView()
        mLoginViewModel?.reset()
    }

    // Lists the four views whose clicks onClick handles.
    override fun registerClickListener(): Array<View> {
        return arrayOf(mTxtSignUp, mCardProceed, mLytGoogle, mLytFacebook)
    }

    override fun registerUser(email: String, fbId: String) {
        mSignUpViewModel?.addUserViaFacebook(email, fbId)
    }

    // Events from the signup sheets are tagged with the "login" flow.
    override fun registerUserAnalytics(eventName: String) {
        (mActivity as LoginSignUpActivity).setAnalytics(eventName, flow = "login")
    }


    // Always uses the typed email, even when loginType is FACEBOOK.
    override fun resendOtp() {
        mLoginViewModel?.getOtpForLogin(mEtEmail.text.toString().trim())
    }

    // Sends the signup OTP to the typed email or to fbEmailId, depending on loginType; any other
    // type sends nothing.
    override fun resendSignupOtp() {
        if (loginType == LoginType.EMAIL) {
            mSignUpViewModel?.getOtpForEmail(mEtEmail.text.toString().trim())
        } else if (loginType == LoginType.FACEBOOK) {
            mSignUpViewModel?.getOtpForEmail(fbEmailId)
        }
    }



    override fun setLayoutResource(): Int {
        return R.layout.fragment_login
    }

    override fun setOtpAnalytics(eventName: String) {
        (mActivity as LoginSignUpActivity).setAnalytics(eventName, flow = "login")
    }

    override fun setPasswordAnalytics(eventName: String) {
        (mActivity as LoginSignUpActivity).setAnalytics(eventName, flow = "login")
    }

    // The order matters: the Google client and Facebook manager must exist before the first click,
    // and the observers before any view-model call.
    override fun setValues() {
        firebaseAuth = FirebaseAuth.getInstance()
        configureGoogleSignIn()
        mFacebookLoginManager = FacebookLoginManager(mActivity)
        setUpObserver()
        manageEmailEditText()
        (mActivity as LoginSignUpActivity).setAnalytics(AnalyticsEvents.Login_Load.getName())
    }

    // Mirrors resendSignupOtp: the OTP is verified for the typed email or for fbEmailId, and any
    // other type does nothing.
    override fun signupWithOtp(otp: String) {
        if (loginType == LoginType.EMAIL) {
            mSignUpViewModel?.verifyOtpForEmail(mEtEmail.text.toString().trim(), otp)
        } else if (loginType == LoginType.FACEBOOK) {
            mSignUpViewModel?.verifyOtpForEmail(fbEmailId, otp)
        }
    }

    // Switches to the Facebook flow with the email the user supplied and requests a signup OTP for
    // it. fbId keeps whatever value it already had.
    override fun verifyUser(email: String, fbId: String) {
        loginType = LoginType.FACEBOOK
        fbEmailId = email
        mSignUpViewModel?.getOtpForEmail(email)
    }

    // Defaulting the type first means the when below always has a value to match. A visible sheet
    // only gets its phone updated. Otherwise the email is the typed field for EMAIL or fbEmailId
    // for FACEBOOK, and any other type takes the else branch.
    fun showSignupOtpFragment(phone: String?) {
        run {
            if (!::loginType.isInitialized) {
                loginType = LoginType.EMAIL
            }
            if (::signupOtpBottomFragment.isInitialized && signupOtpBottomFragment.isVisible) {
                signupOtpBottomFragment.setPhone(phone)
                return
            }
            val email = when (loginType) {
                LoginType.EMAIL -> mEtEmail.text.toString().trim()
                LoginType.FACEBOOK -> fbEmailId
                else -> ""
            }

            signupOtpBottomFragment =
                SignupOTPBottomFragment.newInstance(email, phone, loginType, this)
            signupOtpBottomFragment.show(childFragmentManager, null)
            signupOtpBottomFragment.setCancelable(false)
        }


    }
}
