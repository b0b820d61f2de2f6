/*
 * Drives a sign-up screen that starts from an email field and branches into email OTP, Google or
 * Facebook sign-up, and switches to login sheets when the view model reports that the account
 * already exists. setValues wires the Google client, the Facebook manager, the view-model
 * observers and the email watcher. Clicks and bottom-sheet callbacks then call into the two view
 * models, whose LiveData results come back through the observers registered in setUpObserver.
 * Shared lateinit fields (loginType, signupEmailId, fbEmailId, fbId) carry the chosen path and
 * identity between these callbacks, so the email each request uses depends on which of them ran
 * first. A successful sign-up or login saves the user data and routes onward by its validation
 * level.
 */
package com.fenlavik.modules.account.fragment

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.facebook.CallbackManager
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.material.card.MaterialCardView
import com.google.firebase.auth.FirebaseAuth
import com.fenlavik.analytics.AnalyticsController
import com.fenlavik.analytics.AnalyticsEvents
import com.fenlavik.core.base.BaseCoreFragment
import com.fenlavik.core.model.userdata.UserData
import com.fenlavik.modules.account.FacebookLoginManager
import com.fenlavik.modules.account.activity.ContactDetailsActivity
import com.fenlavik.modules.account.activity.LoginSignUpActivity
import com.fenlavik.modules.account.activity.VerificationActivity
import com.fenlavik.modules.account.listener.LoginOTPListener
import com.fenlavik.modules.account.listener.LoginOptionListener
import com.fenlavik.modules.account.listener.PasswordListener
import com.fenlavik.modules.account.listener.RegisterUser
import com.fenlavik.modules.account.listener.SignupOTPListener
import com.fenlavik.modules.account.listener.SocialMediaLoginListener
import com.fenlavik.modules.account.viewModel.LoginViewModel
import com.fenlavik.modules.account.viewModel.SignUpViewModel
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.CommonUtils
import com.fenlavik.utils.enums.ApiResponseFlags
import com.fenlavik.utils.enums.LoginType
import com.fenlavik.utils.enums.ValidationLevels

import com.fenlavik.R.layout as LayoutIds
import com.fenlavik.R.id as ViewIds

/**
 * Acts as the listener for every bottom sheet it opens (sign-up OTP, login OTP, password, login
 * options, email entry), so those sheets report back through the override methods below rather
 * than to the activity.
 */
class SignUpFragmentNew : BaseCoreFragment(), SignupOTPListener, LoginOptionListener,
    LoginOTPListener, PasswordListener,
    SocialMediaLoginListener, RegisterUser {
    /**
     * Both view models are created in setUpObserver; until then every ?. call on them is skipped.
     */
    private var mLoginViewModel: LoginViewModel? = null
    private var mSignUpViewModel: SignUpViewModel? = null
    /**
     * Set by manageFacebookLogin and used by onActivityResult to hand the Facebook login result
     * back to the SDK.
     */
    private var callbackManager: CallbackManager? = null


    /**
     * Set by a click in onClick, by continueWithOtp or by verifyUser; showOtpFragment and
     * showOtpLoginFragment default it to EMAIL when it was never set, because reading an unset
     * lateinit throws.
     */
    private lateinit var loginType: LoginType
    /**
     * When non-empty, this is preferred over the text field for OTP login, password login and OTP
     * verification; it is filled from the Google account, the Facebook callback or a validated
     * typed email.
     */
    private lateinit var signupEmailId: String
    /**
     * Both are filled by the Facebook login callback; fbId is checked with isInitialized before it
     * is reused, so a second Facebook attempt can skip the SDK login.
     */
    private lateinit var fbEmailId: String
    private lateinit var fbId: String
    private lateinit var emailBottomFragment: EmailBottomFragment
    private lateinit var firebaseAuth: FirebaseAuth
    lateinit var mGoogleSignInClient: GoogleSignInClient
    lateinit var mGoogleSignInOptions: GoogleSignInOptions
    lateinit var mFacebookLoginManager: FacebookLoginManager

    /**
     * Kept as fields so that later LiveData updates (error text, phone number, password result)
     * reach the sheet that is already on screen.
     */
    private lateinit var signupOtpBottomFragment: SignupOTPBottomFragment
    private lateinit var loginOtpBottomFragment: LoginOTPBottomFragment
    private lateinit var passwordBottomFragment: PasswordBottomFragment


    /**
     * Request code that onActivityResult matches to recognise the Google sign-in result.
     */
    val RC_SIGN_IN = 1010

    /**
     * These ids match the branches handled in onClick.
     */
    override fun registerClickListener(): Array<View?> {
        return arrayOf<View?>(
            view!!.findViewById<MaterialCardView?>(ViewIds.mTxtLogin),
            view!!.findViewById<TextView?>(ViewIds.mCardSignUpProceed),
            view!!.findViewById<LinearLayout?>(ViewIds.mLytGoogle),
            view!!.findViewById<LinearLayout?>(ViewIds.mLytFacebook)
        )

    }

    override fun setLayoutResource(): Int = LayoutIds.fragment_signup_new

    /**
     * The Google client and the Facebook manager are built before the observers, so any callback
     * that starts a social login finds them ready; the email watcher needs the view to exist
     * already.
     */
    override fun setValues() {
        firebaseAuth = FirebaseAuth.getInstance()
        configureGoogleSignIn()
        mFacebookLoginManager = FacebookLoginManager(mActivity)
        setUpObserver()
        manageSignUpEmailEditText()
        (mActivity as LoginSignUpActivity).setAnalytics(
            AnalyticsEvents.Signup_Load.getName()
        )
    }


    /**
     * Proceed is enabled only while the trimmed field passes CommonUtils.isValidEmail, so
     * surrounding spaces never decide the result.
     */
    private fun checkFieldForProceed() {
        if (!CommonUtils.isValidEmail(view!!.findViewById<EditText>(ViewIds.ET_EMAIL).text.toString().trim())) {
            view!!.findViewById<TextView>(ViewIds.mCardSignUpProceed).isEnabled = false
        } else {
            view!!.findViewById<TextView>(ViewIds.mCardSignUpProceed).isEnabled = true
        }
    }

    /**
     * Validation runs on every keystroke and again when the field loses focus.
     */
    private fun manageSignUpEmailEditText() {
        view!!.findViewById<EditText>(ViewIds.ET_EMAIL).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                checkFieldForProceed()
            }

            override fun afterTextChanged(editable: Editable) {}
        })

        view!!.findViewById<EditText>(ViewIds.ET_EMAIL)
            .setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    checkFieldForProceed()
                }
            }
    }

    /**
     * requestIdToken makes the account carry the idToken that is passed to addUserViaGoogle, and
     * requestEmail fills acct.email, which firebaseAuthWithGoogle unwraps with !!.
     */
    private fun configureGoogleSignIn() {
        mGoogleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_GOOGLE_WEB_CLIENT_ID")
            .requestEmail()
            .build()
        mGoogleSignInClient = GoogleSignIn.getClient(mActivity!!, mGoogleSignInOptions)
    }

    /**
     * Provides observer update.*/
    private fun setUpObserver() {

        // Both view models are constructed directly with the context, and every observer below is
        // bound to this fragment's lifecycle.
        mSignUpViewModel = SignUpViewModel(mContext!!)
        mLoginViewModel = LoginViewModel(mContext!!)
        // The user is saved before checkValidationLevel runs, because that method reads the user
        // back from CommonData rather than using this value.
        mSignUpViewModel?.userLiveData?.observe(
            this
        ) { userData: UserData? ->

            CommonData.saveUserData(
                mContext,
                userData
            )

            AnalyticsController.eventLogin(mContext)
            AnalyticsController.eventProfile(mContext)
           checkValidationLevel()

        }
        // Server errors are shown with an empty title and the default responseFlag.
        mSignUpViewModel?.errorMessageLiveData?.observe(
            this
        ) { serverMessage: String ->
            showErrorDialog(
                "",
                serverMessage
            )
        }

        // An existing account opens the login-options sheet with the reported sign-up method; the
        // user's choice comes back through showOtpLogin, showPasswordLogin, loginWithGoogle or
        // loginWithFacebook.
        mSignUpViewModel?.userAlreadyExistLiveData?.observe(
            this
        ) { signupMethod: String ->

            LoginOptionBottomFragment.newInstance(
                signupMethod,
                this
            ).show(childFragmentManager, null)
        }

        mSignUpViewModel?.signUpViaGoogleLiveData?.observe(
            this
        ) {
            GoogleLoginBottomFragment.newInstance(
                this
            ).show(childFragmentManager, null)
        }

        // If this fragment already holds a non-empty Facebook id, it logs in with it directly;
        // otherwise it asks the user through the Facebook sheet.
        mSignUpViewModel?.signUpViaFacebookLiveData?.observe(
            this
        ) {
            if (!this::fbId.isInitialized || TextUtils.isEmpty(
                    fbId
                )
            ) FacebookLoginBottomFragment.newInstance(
                this
            ).show(childFragmentManager, null) else {

                mLoginViewModel?.loginViaFacebook(fbEmailId, fbId)


            }
        }


        // Both success observers only report analytics, tagged with the method the view model
        // reports.
        mSignUpViewModel?.signupSuccessBy?.observe(
            this
        ) { signupType: String? ->
            (mActivity as LoginSignUpActivity).setAnalytics(
                AnalyticsEvents.Signup1_Success_Any.getName(),
                "",
                signupType
            )
        }

        mSignUpViewModel?.loginSuccessBy?.observe(
            this
        ) { loginBy: String? ->
            (mActivity as LoginSignUpActivity).setAnalytics(
                AnalyticsEvents.Login_Success_Any.getName(),
                "",
                loginBy
            )
        }

        // The sign-up OTP sheet opens only when the response carries a non-empty email, and it is
        // passed no phone number.
        mSignUpViewModel?.otpResponseLiveData?.observe(this) { `object` ->
            if (!TextUtils.isEmpty(`object`.data.email))
                showOtpFragment(null)

        }

        // When this response arrives, the EMAIL path registers the typed email and the FACEBOOK
        // path registers with the stored Facebook email and id; the GOOGLE path does nothing here.
        mSignUpViewModel?.sendOtpResponseLiveData()?.observe(this) {
            if (loginType === LoginType.EMAIL) mSignUpViewModel?.addUserEmailNew(view!!.findViewById<EditText>(
                ViewIds.ET_EMAIL
            ).text.toString().trim()) else if (loginType === LoginType.FACEBOOK) {
                registerUser(fbEmailId, fbId)
            }

        }

        // Requires that signupOtpBottomFragment has already been created by showOtpFragment.
        mSignUpViewModel?.errorOtpMsgLiveData?.observe(this) {
            signupOtpBottomFragment.setErrorMsg(it)

        }

        // A non-empty Facebook user id with no Facebook email opens the email sheet, whose answer
        // returns through verifyUser.
        mSignUpViewModel?.fbUserId?.observe(this) {
            if (!TextUtils.isEmpty(it) && TextUtils.isEmpty(fbEmailId)) {
                emailBottomFragment = EmailBottomFragment.newInstance(it, this)
                emailBottomFragment.show(childFragmentManager, null)
            } else if (TextUtils.isEmpty(
                    fbEmailId
                )
            ) {
                registerUser(fbEmailId, fbId)
            }

        }
        // This mirrors the sign-up success path but logs only the login event before routing by
        // validation level.
        mLoginViewModel?.userLiveData?.observe(this) { `object` ->
            CommonData.saveUserData(mContext, `object`)
            AnalyticsController.eventLogin(mContext)
           checkValidationLevel()
        }
        mLoginViewModel?.errorOtpMsgLiveData?.observe(
            this
        ) {
            loginOtpBottomFragment.setErrorMsg(
                it
            )
        }
        // When an OTP is sent for login, the login OTP sheet is opened, or updated with the phone
        // number if it is already showing.
        mLoginViewModel?.otpResponse?.observe(
            this
        ) {
            showOtpLoginFragment(
                it.data.phoneNumber
            )
        }
        // Guarded because a wrong-password result can arrive when no password sheet has been
        // created.
        mLoginViewModel?.incorrectPasswordError?.observe(
            this
        ) { message: String ->
            if (this::passwordBottomFragment.isInitialized) passwordBottomFragment.passwordError(message)
        }

        // Assumes the password sheet exists, since forgot-password is started from it.
        mLoginViewModel?.forgotPassMessageLiveData?.observe(
            this
        ) {
            (mActivity as LoginSignUpActivity).setAnalytics(
                AnalyticsEvents.Forgot_Pass_sent.getName()
            )
            passwordBottomFragment.sendPassword()
        }
    }

    /**
     * The dialog is shown on the activity's fragment manager, not on childFragmentManager. OK
     * switches to the login fragment only when responseFlag equals the USER_ALREADY_CHECKED_IN
     * ordinal, and every call in this class passes the default of 0.
     */
    private fun showErrorDialog(message: String, content: String, responseFlag: Int = 0) {
        LoginErrorBottomDialog.display(
            mActivity?.supportFragmentManager!!,
            message, content, object : LoginErrorBottomDialog.ILoginErrorDialogClickCallback {
                override fun onOkClick() {
                    if (responseFlag == ApiResponseFlags.USER_ALREADY_CHECKED_IN.ordinal) {
                        (mActivity as LoginSignUpActivity).addLoginFragment()
                    }
                }
            })
    }

    /**
     * If the sheet is already visible, only its phone is updated. Otherwise a new sheet is created
     * with an email chosen by loginType: the typed text for EMAIL, fbEmailId for FACEBOOK, and ""
     * for any other type.
     */
    private fun showOtpFragment(
        phone: String?
    ) {
        if (!this::loginType.isInitialized) {
            loginType = LoginType.EMAIL
        }
        if (this::signupOtpBottomFragment.isInitialized && signupOtpBottomFragment.isVisible) signupOtpBottomFragment.setPhone(
            phone
        ) else {
            val emailId =
                if (loginType === LoginType.EMAIL) view!!.findViewById<EditText>(
                    ViewIds.ET_EMAIL
                )
                    .text.toString().trim() else if (loginType === LoginType.FACEBOOK)
                    fbEmailId else ""
            signupOtpBottomFragment =
                SignupOTPBottomFragment.newInstance(emailId, phone, loginType, this)
            signupOtpBottomFragment.show(childFragmentManager, null)
            // Set after show, so the sheet cannot be dismissed by back press or an outside touch
            // and must finish through its listener callbacks.
            signupOtpBottomFragment.isCancelable = false
        }
    }

    /**
     * Same visible-or-create pattern as showOtpFragment, but the email prefers signupEmailId and
     * falls back to the typed field.
     */
    private fun showOtpLoginFragment(
        phone: String?
    ) {
        if (this::loginOtpBottomFragment.isInitialized && loginOtpBottomFragment.isVisible) loginOtpBottomFragment.setPhone(
            phone
        ) else {
            if (!this::loginType.isInitialized) {
                loginType = LoginType.EMAIL
            }
            val emailId = if (!TextUtils.isEmpty(
                    signupEmailId
                )
            ) signupEmailId else view!!.findViewById<EditText>(
                ViewIds.ET_EMAIL
            ).text.toString().trim()
            loginOtpBottomFragment =
                LoginOTPBottomFragment.newInstance(emailId, phone, loginType, this)
            loginOtpBottomFragment.show(childFragmentManager, null)
            loginOtpBottomFragment.isCancelable = false
        }
    }



    /**
     * Storing the Google email in signupEmailId makes later login sheets use it if the account
     * turns out to exist already; a null account does nothing.
     */
    private fun firebaseAuthWithGoogle(acct: GoogleSignInAccount?) {
        if (acct != null) {
            signupEmailId =
                acct.email!!
            mSignUpViewModel?.addUserViaGoogle(acct.email, acct.id, acct.idToken)
        }
    }

    /**
     * Started through the activity with RC_SIGN_IN, so onActivityResult can tell the Google result
     * apart from the Facebook one.
     */
    private fun googleSignIn() {
        val signInIntent: Intent = mGoogleSignInClient.signInIntent
        mActivity?.startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    /**
     * The callback is installed before the SDK login starts. With isRegister true it goes straight
     * to continueWithFacebook, which now finds fbId set. Otherwise an empty Facebook email
     * triggers checkFacebookUser (whose fbUserId result may ask for an email), and a present email
     * registers immediately.
     */
    private fun manageFacebookLogin(
        isRegister: Boolean = false
    ) {
        mFacebookLoginManager.setFacebookLoginCallback { email, fbId ->
            this@SignUpFragmentNew.fbId = fbId
            fbEmailId = email
            signupEmailId = email
            if (isRegister) {
                continueWithFacebook()
            } else {
                if (TextUtils.isEmpty(
                        email
                    )
                ) mSignUpViewModel?.checkFacebookUser(fbId) else registerUser(
                    email,
                    fbId
                )
            }
        }
        // The returned manager is kept so onActivityResult can forward the result; only the
        // "email" read permission is requested.
        callbackManager = mFacebookLoginManager.loginViaFacebook()
        LoginManager.getInstance()
            .logInWithReadPermissions(mActivity, listOf("email"))
    }

    /**
     * The Google result is read only for RESULT_OK, so a cancelled picker is silently ignored,
     * while a failed task shows a toast. The Facebook result is forwarded whenever the request
     * code is the SDK login code, whatever the resultCode.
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
        }
        if (CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode() == requestCode) {
            callbackManager?.onActivityResult(
                requestCode,
                resultCode,
                data
            )
        }
    }

    /**
     * Calls reset on the sign-up view model each time this fragment's view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mSignUpViewModel?.reset()
    }

    // We show OTP Login in flow.
    override fun showOtpLogin() {
        // Requests the login OTP for signupEmailId when it is set, else for the trimmed typed
        // email.
        mLoginViewModel?.getOtpForLogin(if (!TextUtils.isEmpty(signupEmailId)) signupEmailId else view!!.findViewById<EditText>(
            ViewIds.ET_EMAIL
        ).text.toString().trim())
    }

    /**
     * Uses the same email preference as the OTP login, so a Google or Facebook email wins over the
     * text field.
     */
    override fun loginWithPassword() {
        val email =
            if (!TextUtils.isEmpty(signupEmailId)) signupEmailId else view!!.findViewById<EditText>(
                ViewIds.ET_EMAIL
            )
                .text.toString().trim()
        passwordBottomFragment = PasswordBottomFragment.newInstance(email, this)
        passwordBottomFragment.show(childFragmentManager, null)
    }


    // Implement method of interface in which fragment receive
    // a callback and performs that operation
    override fun resendOtp() {
        showOtpLogin()
    }

    /**
     * Rerunning the full check means a resend repeats the email validation and the loginType
     * branching of the first request.
     */
    override fun resendSignupOtp() {
        checkFieldsForGetPassword()
    }

    /**
     * Verifies the login OTP against the same email that showOtpLogin requested it for.
     */
    override fun loginWithOtp(otp: String) {
        mLoginViewModel?.loginViaOTP(
            if (!TextUtils.isEmpty(signupEmailId)) signupEmailId else view!!.findViewById<EditText>(
                ViewIds.ET_EMAIL
            )
                .text.toString().trim(), otp
        )
    }

    override fun loginWithFacebook() {
        manageFacebookLogin()
    }

    override fun loginWithGoogle() {
        googleSignIn()
    }

    override fun showPasswordLogin() {
        loginWithPassword()
    }

    override fun callOtpLoginFragment() {
        showOtpLogin()
    }

    /**
     * EMAIL verifies against signupEmailId or the typed text, and FACEBOOK verifies against
     * fbEmailId; any other loginType sends nothing.
     */
    override fun signupWithOtp(otp: String) {
        if (loginType === LoginType.EMAIL) mSignUpViewModel?.verifyOtpForEmail(
            if (!TextUtils.isEmpty(
                    signupEmailId
                )
            ) signupEmailId else view!!.findViewById<EditText>(
                ViewIds.ET_EMAIL
            ).text.toString().trim(), otp
        ) else if (loginType === LoginType.FACEBOOK) {
            mSignUpViewModel?.verifyOtpForEmail(fbEmailId, otp)
        }
    }

    /**
     * All three analytics callbacks tag their event with "signup" and no extra values.
     */
    override fun setOtpAnalytics(eventName: String) {
        (mActivity as LoginSignUpActivity).setAnalytics(
            eventName,
            null,
            null,
            0,
            "signup"
        )
    }

    override fun setPasswordAnalytics(eventName: String) {
        (mActivity as LoginSignUpActivity).setAnalytics(
            eventName,
            null,
            null,
            0,
            "signup"
        )
    }

    /**
     * The type chosen on the login-options sheet is stored before the OTP request, so the OTP
     * sheet that opens later receives it.
     */
    override fun continueWithOtp(loginType: LoginType) {
        this.loginType = loginType
        showOtpLogin()
    }

    override fun continueWithGoogle() {
        googleSignIn()
    }

    /**
     * Reuses an earlier Facebook identity when one exists; otherwise it starts the SDK login in
     * register mode, which calls back into this method once fbId is set.
     */
    override fun continueWithFacebook() {
        if (this::fbId.isInitialized && !TextUtils.isEmpty(fbId)) {
            mLoginViewModel?.loginViaFacebook(fbEmailId, fbId)
        } else {
            manageFacebookLogin(true)
        }
    }

    /**
     * Only the Facebook path lets the user replace the email, reopening the email sheet with the
     * stored fbId.
     */
    override fun changeEmail() {
        if (loginType === LoginType.FACEBOOK) {
            emailBottomFragment = EmailBottomFragment.newInstance(fbId, this)
            emailBottomFragment.show(childFragmentManager, null)
        }
    }

    private fun checkFieldsForGetPassword() {
        if (loginType === LoginType.EMAIL) {
            val email = view!!.findViewById<EditText>(
                ViewIds.ET_EMAIL
            ).text.toString().trim()
            if (!CommonUtils.isValidEmail(email)) {
                showErrorDialog("Email invalid", "Please enter a valid email address")
                return
            } else {
                signupEmailId = email
                mSignUpViewModel?.getOtpForEmail(signupEmailId)
            }
        } else {
            if (loginType === LoginType.FACEBOOK) {
                if (!TextUtils.isEmpty(
                        fbEmailId
                    )
                ) {
                    if (CommonUtils.isValidEmail(fbEmailId)) {
                        signupEmailId = fbEmailId
                        mSignUpViewModel?.getOtpForEmail(fbEmailId)
                        return
                    }
                }
            }
            showErrorDialog("Email invalid", "Please enter a valid email address")
        }
    }

    /**
     * Provides checking whether user completes validation level.
     * */
    private fun checkValidationLevel() {
        val userData: UserData =
            CommonData.getUserData(mContext)
        if (userData.data.validationLevel.toInt() == ValidationLevels.LEVEL_1.validationLevel) {
            val nextValidationIntent = Intent(
                mContext,
                ContactDetailsActivity::class.java
            )
            // The activity's entrance value is forwarded so the next step knows how the flow was
            // entered.
            nextValidationIntent.putExtra(
                "entrance",
                (mActivity as LoginSignUpActivity).entrance
            )
            startActivity(nextValidationIntent)
            mActivity?.finish()
        } else if (userData.data.validationLevel.toInt() == ValidationLevels.LEVEL_2.validationLevel) {
            val nextValidationIntent = Intent(
                mContext,
                VerificationActivity::class.java
            )
            nextValidationIntent.putExtra(
                "entrance",
                (mActivity as LoginSignUpActivity).entrance
            )
            startActivity(nextValidationIntent)
            mActivity?.finish()
        } else if (userData.data.validationLevel.toInt() == ValidationLevels.LEVEL_3.validationLevel) {
            mActivity?.finish()
        }
    }


    /**
     * Called from the email sheet: it switches to the Facebook path and requests an OTP for the
     * entered email; the fbId argument is not stored.
     */
    override fun verifyUser(email: String, fbId: String) {
        loginType = LoginType.FACEBOOK
        fbEmailId = email
        mSignUpViewModel?.getOtpForEmail(email)
    }

    /**
     * Despite its name, this parameter carries the password. An empty value shows the error
     * dialog.
     */
    override fun checkFieldsForLogin(fbEmailId: String) {
        if (fbEmailId?.isEmpty()!!) {
            showErrorDialog("Incorrect password", "Please enter a valid password")
            return
        }
        // The password is trimmed and sent with signupEmailId when set, else with the typed email.
        mLoginViewModel?.loginUserViaEmailNew(
            if (!TextUtils.isEmpty(signupEmailId)) signupEmailId else view!!.findViewById<EditText>(
                ViewIds.ET_EMAIL
            )
                .text.toString().trim(), fbEmailId!!.trim()
        )
    }

    /**
     * Unlike the other login actions, forgot-password always uses the typed field and ignores
     * signupEmailId.
     */
    override fun checkFieldsForgetPassword() {
        val email = view!!.findViewById<EditText>(
            ViewIds.ET_EMAIL
        ).text.toString().trim()
        if (!CommonUtils.isValidEmail(email)) {
            showErrorDialog("Email invalid", "Please enter a valid email address")
            return
        } else mLoginViewModel?.forgotPassword(email)
    }

    /**
     * Every Facebook registration in this class goes through this method, with whatever email is
     * known at that moment.
     */
    override fun registerUser(email: String, fbId: String) {
        mSignUpViewModel?.addUserViaFacebook(email, fbId)
    }

    /**
     * Each branch sets loginType before starting its flow, because later callbacks such as
     * signupWithOtp and the sendOtpResponse observer branch on it.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            ViewIds.mTxtLogin -> (mActivity as LoginSignUpActivity).addLoginFragment()
            ViewIds.mCardSignUpProceed -> {
                loginType = LoginType.EMAIL
                checkFieldsForGetPassword()
            }
            ViewIds.mLytGoogle -> {
                (mActivity as LoginSignUpActivity).setAnalytics(
                    AnalyticsEvents.Signup_Social.getName(),
                    "google"
                )
                loginType = LoginType.GOOGLE
                googleSignIn()
            }
            ViewIds.mLytFacebook -> {
                (mActivity as LoginSignUpActivity).setAnalytics(
                    AnalyticsEvents.Signup_Social.getName(),
                    "facebook"
                )
                loginType = LoginType.FACEBOOK
                manageFacebookLogin()
            }
            else -> {}
        }
    }

    /**
     * Same "signup"-tagged analytics call as the OTP and password callbacks.
     */
    override fun registerUserAnalytics(eventName: String) {
        (mActivity as LoginSignUpActivity).setAnalytics(eventName, null, null, 0, "signup")

    }

}
