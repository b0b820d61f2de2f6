/*
 * Runs a sign-up screen where the user enters an email or picks Google or Facebook sign-in, then
 * sends them on according to the saved account's validation level. setValues sets things up in a
 * fixed order: Google client, Facebook manager, view-model observers, then email watchers. Clicks
 * pass the email, Google token or Facebook token to SignUpViewModel. Results come back through its
 * LiveData, where a user payload is saved to CommonData and checkValidationLevel picks the next
 * activity. The host activity is cast to LoginSignUpActivity throughout, so this fragment only
 * works when hosted by it.
 */
package com.fenlavik.modules.account.fragment

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast

import androidx.lifecycle.Observer

import com.facebook.CallbackManager
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.FirebaseAuth
import com.fenlavik.R
import com.fenlavik.analytics.AnalyticsController
import com.fenlavik.analytics.AnalyticsEvents
import com.fenlavik.core.base.BaseCoreFragment
import com.fenlavik.core.model.userdata.UserData
import com.fenlavik.modules.account.FacebookLoginManager
import com.fenlavik.modules.account.activity.ContactDetailsActivity
import com.fenlavik.modules.account.activity.LoginSignUpActivity
import com.fenlavik.modules.account.activity.VerificationActivity
import com.fenlavik.modules.account.viewModel.SignUpViewModel
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.CommonUtils
import com.fenlavik.utils.enums.ApiResponseFlags
import com.fenlavik.utils.enums.ValidationLevels

import kotlinx.android.synthetic.main.fragment_sign_up.*

class SignUpFragment : BaseCoreFragment() {

    // Created in setUpObserver; until then every ?. call on it is skipped without effect.
    private var mSignUpViewModel: SignUpViewModel? = null
    private lateinit var firebaseAuth: FirebaseAuth
    lateinit var mFacebookLoginManager: FacebookLoginManager
    // Returned by loginViaFacebook, so it stays null until the first Facebook attempt and
    // onActivityResult forwards nothing before that.
    private var callbackManager: CallbackManager? = null
    lateinit var mGoogleSignInOptions: GoogleSignInOptions
    lateinit var mGoogleSignInClient: GoogleSignInClient
    // Used both to launch the Google intent and to recognise its result in onActivityResult.
    val RC_SIGN_IN = 1010

    private fun checkFieldForProceed() {

        if (!CommonUtils.isValidEmail(et_email.text.toString().trim())) {
            mCardSignUpProceed.isEnabled = false
        } else {
            mCardSignUpProceed.isEnabled = true
        }

    }

    // Validates again on click, so an invalid email gets a dialog; a valid one goes to the view
    // model and the outcome arrives through the observers.
    private fun checkFieldsForGetPassword() {


        if (!CommonUtils.isValidEmail(et_email.text.toString().trim())) {
            showErrorDialog("Email invalid", "Please enter a valid email address")
        } else {
            mSignUpViewModel?.addUserEmail(et_email.text.toString().trim())
        }

    }

    // Reads the stored user, so it must run after saveUserData. Level 1 opens
    // ContactDetailsActivity and level 2 opens VerificationActivity, each carrying the host's
    // entrance extra and finishing the host. Level 3 only finishes the host, and any other level
    // leaves the screen as it is.
    private fun checkValidationLevel() {
        val userData: UserData = CommonData.getUserData(mContext)
        when {
            userData.data.validationLevel.toInt() == ValidationLevels.LEVEL_1.validationLevel -> {
                val intent = Intent(mContext, ContactDetailsActivity::class.java)
                intent.putExtra("entrance", (mActivity as LoginSignUpActivity).entrance)
                startActivity(intent)
                mActivity?.finish()
            }

            userData.data.validationLevel.toInt() == ValidationLevels.LEVEL_2.validationLevel -> {
                val intent = Intent(mContext, VerificationActivity::class.java)
                intent.putExtra("entrance", (mActivity as LoginSignUpActivity).entrance)
                startActivity(intent)
                mActivity?.finish()
            }

            userData.data.validationLevel.toInt() == ValidationLevels.LEVEL_3.validationLevel -> mActivity?.finish()
        }
    }


    // Must run before googleSignIn, because mGoogleSignInClient is lateinit; the !! also needs the
    // fragment to be attached.
    private fun configureGoogleSignIn() {
        mGoogleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build()
        mGoogleSignInClient = GoogleSignIn.getClient(mActivity!!, mGoogleSignInOptions)
    }

    // A null account is ignored; otherwise the ID token, display name and email go to the view
    // model, and their result returns through userLiveData.
    private fun firebaseAuthWithGoogle(account: GoogleSignInAccount?) {

        account?.let {
            mSignUpViewModel?.addUserViaGoogle(account.idToken, account.displayName, account.email)
        }

    }

    // Started from the host activity with RC_SIGN_IN, which is the code onActivityResult checks.
    private fun googleSignIn() {
        val signInIntent: Intent = mGoogleSignInClient.signInIntent
        mActivity?.startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    // Registers the callback before logging in, so the returned token and email reach
    // addUserViaFacebook; the stored callbackManager is what onActivityResult forwards to.
    private fun manageFacebookLogin() {
        mFacebookLoginManager.setFacebookLoginCallback { token, email ->
            mSignUpViewModel?.addUserViaFacebook(token, email)
        }
        callbackManager = mFacebookLoginManager.loginViaFacebook()

        LoginManager.getInstance().logInWithReadPermissions(mActivity, listOf("email"))
    }


    // Rechecks on every keystroke and on focus loss, so the proceed card's state follows the
    // current text.
    private fun manageSignUpEmailEditText() {
        et_email.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                checkFieldForProceed()
            }

        })
        et_email.onFocusChangeListener = View.OnFocusChangeListener { _, focused ->
            if (!focused) {
                checkFieldForProceed()
            }
        }
    }

    // Observers use the fragment as lifecycle owner. A user payload is saved, logged for analytics
    // and then routed, in that order, because checkValidationLevel reads the saved copy. Both
    // error streams show the dialog with an empty title.
    private fun setUpObserver() {
        mSignUpViewModel = SignUpViewModel(mContext!!)
        mSignUpViewModel?.userLiveData?.observe(this, Observer { userData ->
            CommonData.saveUserData(mContext, userData)
            AnalyticsController.eventLogin(mContext)
            AnalyticsController.eventProfile(mContext)
            checkValidationLevel()
        })

        mSignUpViewModel?.errorMessageLiveData?.observe(this, Observer { errorMsg ->
            showErrorDialog("", errorMsg)
        })

        mSignUpViewModel?.userAlreadyExistLiveData?.observe(this, Observer { errorMsg ->
            showErrorDialog("", errorMsg)
        })

        mSignUpViewModel?.signupSuccessBy?.observe(this, Observer {
            (mActivity as LoginSignUpActivity).setAnalytics(AnalyticsEvents.Signup1_Success_Any.getName(), "", it)
        })

        mSignUpViewModel?.loginSuccessBy?.observe(this, Observer {
            (mActivity as LoginSignUpActivity).setAnalytics(AnalyticsEvents.Login_Success_Any.getName(), "", it)
        })
    }

    // OK opens the login fragment only when errorCode equals the USER_ALREADY_CHECKED_IN ordinal;
    // otherwise it just closes.
    private fun showErrorDialog(title: String, message: String, errorCode: Int = 0) {
        LoginErrorBottomDialog.display(mActivity?.supportFragmentManager!!, title, message, object : LoginErrorBottomDialog.ILoginErrorDialogClickCallback {
            override fun onOkClick() {
                if (errorCode == ApiResponseFlags.USER_ALREADY_CHECKED_IN.ordinal) {
                    (mActivity as LoginSignUpActivity).addLoginFragment()
                }
            }
        })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled, so a cancelled Google sign-in does nothing; getResult throws
        // ApiException on failure, which shows the toast instead.
        if (resultCode == Activity.RESULT_OK && requestCode == RC_SIGN_IN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                val account = task.getResult(ApiException::class.java)
                firebaseAuthWithGoogle(account)
            } catch (e: ApiException) {
                Toast.makeText(mContext, "Google sign in failed", Toast.LENGTH_LONG).show()
            }
        }

        // Compares against the Facebook SDK's login request code and hands the result to the
        // stored callback manager, which fires the callback set in manageFacebookLogin.
        if (CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode() == requestCode) {
            callbackManager?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mTxtLogin -> {
                (mActivity as LoginSignUpActivity).addLoginFragment()
            }

            R.id.mCardSignUpProceed -> {
                checkFieldsForGetPassword()
            }

            R.id.mLytGoogle -> {
                (mActivity as LoginSignUpActivity).setAnalytics(AnalyticsEvents.Signup_Social.getName(), "google")
                googleSignIn()
            }

            R.id.mLytFacebook -> {
                (mActivity as LoginSignUpActivity).setAnalytics(AnalyticsEvents.Signup_Social.getName(), "facebook")
                manageFacebookLogin()
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears view-model state when the view is destroyed, before a new view can observe it.
        mSignUpViewModel?.reset()
    }

    // These four views match the ids handled in onClick.
    override fun registerClickListener() = arrayOf<View>(mTxtLogin, mCardSignUpProceed, mLytGoogle, mLytFacebook)

    override fun setLayoutResource() = R.layout.fragment_sign_up

    // Order matters: the Google client and Facebook manager must exist before any click, and the
    // view model before the email watchers can trigger a request.
    override fun setValues() {
        firebaseAuth = FirebaseAuth.getInstance()
        configureGoogleSignIn()
        mFacebookLoginManager = FacebookLoginManager(mActivity)
        setUpObserver()
        manageSignUpEmailEditText()
        (mActivity as LoginSignUpActivity).setAnalytics(AnalyticsEvents.Signup_Load.getName())
    }

}
