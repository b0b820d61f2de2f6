/*
 * Runs a login screen that offers email and password login, a forgotten-password request, and
 * Google and Facebook sign-in. setValues builds the Google client, the Facebook manager and the
 * view model, subscribes to the view model's LiveData, then attaches listeners to the input
 * fields. Clicks go through onClick to a validation helper or a social flow. Results come back
 * through the LiveData observers, which store the user and choose the next activity by validation
 * level. Google and Facebook activity results arrive in onActivityResult, and every cast of
 * mActivity assumes the host is LoginSignUpActivity.
 */
package com.fenlavik.modules.account.fragment

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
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
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.fenlavik.analytics.AnalyticsController
import com.fenlavik.analytics.AnalyticsEvents
import com.fenlavik.core.base.BaseFragment
import com.fenlavik.modules.account.FacebookLoginManager
import com.fenlavik.modules.account.activity.ContactDetailsActivity
import com.fenlavik.modules.account.activity.LoginSignUpActivity
import com.fenlavik.modules.account.activity.VerificationActivity
import com.fenlavik.modules.account.viewModel.LoginViewModel
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.CommonUtils
import com.fenlavik.utils.enums.ValidationLevels
import java.util.Arrays
import com.fenlavik.R.layout as LayoutIds
import com.fenlavik.R.id as ViewIds

/**
 * mContext and mActivity come from BaseFragment. Each cast of mActivity to LoginSignUpActivity
 * throws ClassCastException if the fragment is hosted by any other activity.
 */
class LoginFragment : BaseFragment() {

    lateinit var mGoogleSignInOptions: GoogleSignInOptions
    lateinit var mGoogleSignInClient: GoogleSignInClient
    lateinit var mFacebookLoginManager: FacebookLoginManager
    /**
     * onActivityResult matches this code to pick out the Google sign-in result, while Facebook
     * results are recognised by their own request-code offset.
     */
    val RC_SIGN_IN = 1009
    private lateinit var firebaseAuth: FirebaseAuth
    /**
     * Stays null until the Facebook button is first pressed, so Facebook results are only
     * forwarded after that.
     */
    private var callbackManager: CallbackManager? = null
    /**
     * Created in setUpObserver, and every use is a safe call, so requests made before then are
     * dropped without notice.
     */
    private var mLoginViewModel: LoginViewModel? = null


    private fun checkFieldForProceedBtn() {
        if (!CommonUtils.isValidEmail(requireView().findViewById<EditText>(ViewIds.mEdtEmail).text.toString().trim().toString())) {
            requireView().findViewById<TextView>(ViewIds.mCardProceed).isEnabled = false
        } else
            requireView().findViewById<TextView>(ViewIds.mCardProceed).isEnabled = true
    }

    /**
     * An invalid email shows a dialog and does not reach the view model. A valid one sends the
     * trimmed email and trimmed password, and the outcome arrives later through userLiveData or
     * errorMessageLiveData.
     */
    private fun checkFieldsForLogin() {

        if (!CommonUtils.isValidEmail(
                requireView().findViewById<EditText>(ViewIds.mEdtEmail).text.toString().trim().toString()
            )
        )
            showErrorDialog("Email invalid", "Please enter a valid email address")
        else {
            mLoginViewModel?.loginUserViaEmail(
                requireView().findViewById<EditText>(ViewIds.mEdtEmail).text.toString().trim().toString(),
                requireView().findViewById<EditText>(ViewIds.mEdtPassword).text.toString().trim().toString()
            )
        }
    }

    /**
     * Follows the same check as login, and a successful request reports back through
     * forgotPassMessageLiveData.
     */
    private fun checkFieldsForgetPassword() {
        if (!CommonUtils.isValidEmail(requireView().findViewById<EditText>(ViewIds.mEdtEmail).text.toString().trim().toString())) {
            showErrorDialog("Email invalid", "Please enter a valid email address")
        } else {
            mLoginViewModel?.forgotPassword(requireView().findViewById<EditText>(ViewIds.mEdtEmail).text.toString().trim().toString())
        }
    }

    /**
     * Re-reads the user data that the userLiveData observer has just saved. Level 1 opens contact
     * details and level 2 opens verification, each passing the host's entrance value on, while
     * level 3 returns RESULT_OK to the caller. Any other level leaves the screen as it is.
     */
    private fun checkValidationLevel() {
        val userData = CommonData.getUserData(mContext)

        if (userData.data.validationLevel.toInt() == ValidationLevels.LEVEL_1.validationLevel) {
            val intent = Intent(mContext, ContactDetailsActivity::class.java)
            intent.putExtra("entrance", (mActivity as LoginSignUpActivity).entrance)
            startActivity(intent)
            mActivity?.finish()
        } else if (userData.data.validationLevel.toInt() == ValidationLevels.LEVEL_2.validationLevel) {
            val intent = Intent(mContext, VerificationActivity::class.java)
            intent.putExtra("entrance", (mActivity as LoginSignUpActivity).entrance)
            startActivity(intent)
            mActivity?.finish()
        } else if (userData.data.validationLevel.toInt() == ValidationLevels.LEVEL_3.validationLevel) {
            mActivity?.setResult(Activity.RESULT_OK)
            mActivity?.finish()
        }
    }

    /**
     * Requesting the ID token and email is what fills acct.idToken and acct.email for
     * loginViaGoogle. The mActivity!! throws if the fragment is detached.
     */
    private fun configureGoogleSignIn() {
        mGoogleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com")
            .requestEmail()
            .build()

        mGoogleSignInClient = GoogleSignIn.getClient(mActivity!!, mGoogleSignInOptions)
    }

    /**
     * A null account is ignored, so no error is shown.
     */
    private fun firebaseAuthWithGoogle(acct: GoogleSignInAccount?) {
        if (acct != null) {
            mLoginViewModel?.loginViaGoogle(acct.email, acct.id, acct.idToken)
        }
    }


    /**
     * The intent is started from the host activity with RC_SIGN_IN as its request code.
     */
    private fun googleSignIn() {
        val signInIntent: Intent = mGoogleSignInClient.signInIntent
        mActivity?.startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    /**
     * Both typing and losing focus recompute whether the proceed button is enabled.
     */
    private fun manageEmailEditText() {
        requireView().findViewById<EditText>(ViewIds.mEdtEmail).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                checkFieldForProceedBtn()
            }
        })

        requireView().findViewById<EditText>(ViewIds.mEdtEmail).onFocusChangeListener =
            View.OnFocusChangeListener { view, hasFocus ->
                if (!hasFocus)
                    this.checkFieldForProceedBtn()
            }
    }

    /**
     * The callback is set before the login starts so the Facebook result reaches loginViaFacebook,
     * and the returned callbackManager is kept for onActivityResult.
     */
    private fun manageFacebookLogin() {
        mFacebookLoginManager.setFacebookLoginCallback { user, loginResult ->
            mLoginViewModel?.loginViaFacebook(user, loginResult)
        }

        callbackManager = mFacebookLoginManager.loginViaFacebook()
        // Asks only for the email read permission.
        LoginManager.getInstance().logInWithReadPermissions(
            mActivity,
            Arrays.asList("email")
        )
    }

    /**
     * Password changes and focus loss run the same email-only check, so the button state never
     * depends on the password.
     */
    private fun managePasswordEditText() {
        requireView().findViewById<EditText>(ViewIds.mEdtPassword).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                checkFieldForProceedBtn()
            }

        })

        requireView().findViewById<EditText>(ViewIds.mEdtPassword).onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (!hasFocus)
                this.checkFieldForProceedBtn()
        }
    }

    /**
     * Each observer uses the fragment itself as its lifecycle owner. userLiveData must save the
     * data before checkValidationLevel runs, because that method reads it back from CommonData.
     */
    private fun setUpObserver() {
        mLoginViewModel = LoginViewModel(mContext!!)
        mLoginViewModel?.userLiveData?.observe(this, Observer {
            CommonData.saveUserData(mContext, it)
            AnalyticsController.eventLogin(mContext)
            checkValidationLevel()
        })
        mLoginViewModel?.errorMessageLiveData?.observe(this, Observer {
            // Shows the view model's error text under an empty title.
            showErrorDialog("", it)
        })
        mLoginViewModel?.forgotPassMessageLiveData?.observe(this, Observer {
            (mActivity as LoginSignUpActivity).setAnalytics(AnalyticsEvents.Forgot_Pass_sent.getName())
            showErrorDialog("Password sent", it)
        })
        mLoginViewModel?.signUpViaGoogleLiveData?.observe(this, Observer {
            // Opens a dialog that lets the user switch straight to Google sign-in.
            showEmailErrorDialog(it)
        })
        mLoginViewModel?.loginSuccessBy?.observe(this, Observer {
            (mActivity as LoginSignUpActivity).setAnalytics(AnalyticsEvents.Login_Success_Any.getName(), "", it)
        })
        mLoginViewModel?.signupSuccessBy?.observe(this, Observer {
            (mActivity as LoginSignUpActivity).setAnalytics(AnalyticsEvents.Signup1_Success_Any.getName(), "", it)
        })
        mLoginViewModel?.emailDntError?.observe(this, Observer {
            (mActivity as LoginSignUpActivity).setAnalytics(AnalyticsEvents.email_dne_error.getName(), "", "", it)
        })
    }

    /**
     * Pressing Google in this dialog starts googleSignIn again, and cancel triggers no further
     * action.
     */
    private fun showEmailErrorDialog(message: String) {
        EmailLoginErrorDialog.display(
            mActivity?.supportFragmentManager!!,
            message,
            object : EmailLoginErrorDialog.IEmailLoginErrorDialogClickCallback {
                override fun onGoogleClick() {
                    googleSignIn()
                }

                override fun onCancelClick() {

                }

            })
    }

    /**
     * The OK callback is empty, so the dialog only informs the user.
     */
    private fun showErrorDialog(title: String, message: String) {
        LoginErrorBottomDialog.display(
            mActivity?.supportFragmentManager!!,
            title,
            message,
            object : LoginErrorBottomDialog.ILoginErrorDialogClickCallback {
                override fun onOkClick() {

                }
            }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Both conditions must hold, so a cancelled Google sign-in, or one with any other request
        // code, is ignored here.
        if (resultCode == Activity.RESULT_OK && requestCode == RC_SIGN_IN) {
            val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // getResult rethrows a sign-in failure as ApiException, and the catch turns it
                // into a toast.
                val account: GoogleSignInAccount = task.getResult(
                    ApiException::class.java
                )
                firebaseAuthWithGoogle(account)
            } catch (e: ApiException) {
                Toast.makeText(mContext, "Google sign in failed", Toast.LENGTH_LONG).show()
            }
        }

        // Results of the Facebook login flow go back to its callback manager
        if (CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode() == requestCode) {
            callbackManager?.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Each branch records an analytics event through the host. For Facebook the login is started
     * before the event is logged.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            // Asks the host to show the sign-up fragment, passing the value 1.
            ViewIds.mTxtSignUp -> {
                (mActivity as LoginSignUpActivity).addSignUpFragment(1)
            }

            ViewIds.mCardProceed -> {
                (mActivity as LoginSignUpActivity).setAnalytics(AnalyticsEvents.Login_Proceed.getName())
                checkFieldsForLogin()
            }
            ViewIds.mTxtForgotPassword -> {
                (mActivity as LoginSignUpActivity).setAnalytics(AnalyticsEvents.Forgot_Pass.getName())
                checkFieldsForgetPassword()
            }
            ViewIds.mLytGoogle -> {
                (mActivity as LoginSignUpActivity).setAnalytics(AnalyticsEvents.Login_Social.getName(), "google")
                googleSignIn()
            }
            ViewIds.mLytFacebook -> {
                manageFacebookLogin()
                (mActivity as LoginSignUpActivity).setAnalytics(AnalyticsEvents.Login_Social.getName(), "facebook")
            }
        }
    }

    /**
     * The view model's reset is called whenever the view is torn down.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        mLoginViewModel?.reset()
    }

    /**
     * These five views are exactly the ids that onClick handles.
     */
    override fun registerClickListener(): Array<View> {
        return arrayOf<View>(
            requireView().findViewById<TextView>(ViewIds.mTxtSignUp),
            requireView().findViewById<TextView>(ViewIds.mCardProceed),
            requireView().findViewById<TextView>(ViewIds.mTxtForgotPassword),
            requireView().findViewById<LinearLayout>(ViewIds.mLytGoogle),
            requireView().findViewById<LinearLayout>(ViewIds.mLytFacebook)
        )
    }


    override fun setLayoutResource() = LayoutIds.fragment_login

    /**
     * setUpObserver must run before any click reaches checkFieldsForLogin or
     * checkFieldsForgetPassword, or mLoginViewModel is null and those requests vanish.
     * configureGoogleSignIn must also run before googleSignIn reads the client, which is lateinit.
     */
    override fun setValues() {
        firebaseAuth = FirebaseAuth.getInstance()
        configureGoogleSignIn()
        mFacebookLoginManager = FacebookLoginManager(mActivity)
        setUpObserver()

        manageEmailEditText()
        managePasswordEditText()
        (mActivity as LoginSignUpActivity).setAnalytics(AnalyticsEvents.Login_Load.getName())

    }

}
