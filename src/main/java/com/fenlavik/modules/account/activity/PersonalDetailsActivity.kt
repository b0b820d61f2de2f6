/*
 * Collects a name and email during signup, checks whether that email already has an account, and
 * sends the user down the matching verification path. Tapping Done calls checkSocialAccount, and
 * the results come back through the LiveData observers registered in setUpObserver. Those
 * observers either show the existing-email sheet, start a mobile signup or show an error. The
 * sheet's onVerifyEmail reads loginTypeError, which the observers set, to choose between Google
 * sign-in and an email OTP. Saved user data then reaches checkValidationLevel, which finishes the
 * activity and may open contact details first.
 */
package com.fenlavik.modules.account.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.fenlavik.R.id as ResourceIds
import databinding.ActivityPersonalDetailsBinding
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.fenlavik.analytics.AnalyticsController
import com.fenlavik.analytics.AnalyticsEvents
import com.fenlavik.core.base.BaseActivity
import com.fenlavik.core.factory.BaseViewModelFactory
import com.fenlavik.modules.account.fragment.EmailRegisteredBottomFragment
import com.fenlavik.modules.account.fragment.GoogleLoginBottomFragment
import com.fenlavik.modules.account.fragment.IEmailRegisteredListener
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

class PersonalDetailsActivity : BaseActivity(), SocialMediaLoginListener,
    IEmailRegisteredListener {
    /**
     * Provider of the already-registered email, stored as a LoginType.getType() value. The
     * socialLoginThrowableLiveData and socialLoginLiveData observers set it just before they show
     * the existing-email sheet, and onVerifyEmail branches on it. It holds 0 until one of those
     * observers runs.
     */
    private var loginTypeError: Int = 0
    /**
     * Set to true only in the CustomerNotFound branch. While it is true, checkValidationLevel
     * skips the Login_Success_Any event.
     */
    private var isExistingCustomer: Boolean = false
    /**
     * Replaced in getIntentValues by the "phoneNumber" extra, so it is null when that extra is
     * absent. It is passed on to mobileSignupCustomer, loginViaOTP and loginViaGoogle.
     */
    private var phoneNumber: String? = ""
    /**
     * Nothing in this class changes this value, so Signup_Load events always carry from_login = 0.
     */
    private var signupFromLogin: Int = 0
    /**
     * Overwritten by the "entrance" extra, or by null if that extra is missing. Every event built
     * by setAnalytics sends it under "entrance".
     */
    private var mEntrance: String? = "navigation"
    private lateinit var mGoogleSignInOptions: GoogleSignInOptions
    /**
     * Kept so that later LiveData can reuse the visible OTP sheet, pass error text to it, or
     * dismiss it in checkValidationLevel.
     */
    private var emailLoginOtpBottomFragment: EmailLoginOtpBottomFragment?=null
    private var emailRegisteredBottomFragment: EmailRegisteredBottomFragment? = null
    private lateinit var binding: ActivityPersonalDetailsBinding
    private lateinit var loginSignupViewModel: NewLoginSignupViewModel
    private lateinit var mGoogleSignInClient: GoogleSignInClient
    private lateinit var firebaseAuth: FirebaseAuth
    /**
     * Login method label from LoginMethod. It becomes mobile on CustomerNotFound, email when the
     * OTP sheet opens, and social when a Google account arrives. setAnalytics writes it only for
     * Login_Success_Any and Signup1_Success_Any.
     */
    private var method: String = ""
    /**
     * Request code that googleSignIn launches with and onActivityResult matches.
     */
    val RC_SIGN_IN = 1009

    override fun setLayoutResource(): View {
        binding = ActivityPersonalDetailsBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * setUpObserver runs last and creates the lateinit loginSignupViewModel. Every later click,
     * sheet callback or Google result that touches the ViewModel depends on this method having run
     * first.
     */
    override fun setValues() {
        firebaseAuth = FirebaseAuth.getInstance()
        configureGoogleSignIn()
        // Signup2_Load is not one of the events that write "method", so the empty method passed
        // here never reaches the bundle.
        setAnalytics(
            AnalyticsEvents.Signup2_Load.getName(),
            method = method
        )
        // Both watchers re-evaluate the Done button on every keystroke, so the button follows
        // whichever field changed last.
        binding.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                checkFieldForDoneBtn()
            }
            override fun afterTextChanged(s: Editable) {}
        })
        binding.etEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                checkFieldForDoneBtn()
            }
            override fun afterTextChanged(s: Editable) {}
        })
        setUpObserver()
    }

    /**
     * Done is enabled only when the trimmed email passes CommonUtils.isValidEmail and the name is
     * non-empty. The name is not trimmed at this check. For example, "   " enables the button, but
     * the trimmed value sent later is empty.
     */
    private fun checkFieldForDoneBtn() {
        val isEmailValid =
            CommonUtils.isValidEmail(binding.etEmail.text.toString().trim())
        if (!isEmailValid) {
            binding.mTxtDone.isEnabled = false
        } else binding.mTxtDone.isEnabled = binding.etName.text.toString().isNotEmpty()
    }

    /**
     * super runs first so the base class can read its own extras. getStringExtra returns null for
     * an absent key, which replaces the field defaults.
     */
    override fun getIntentValues() {
        super.getIntentValues()
        mEntrance = intent.getStringExtra("entrance")
        phoneNumber = intent.getStringExtra("phoneNumber")
    }

    private fun setUpObserver() {
        // Using the activity as owner keeps one ViewModel per activity, so it survives
        // configuration changes. The factory supplies the API service.
        loginSignupViewModel = ViewModelProvider(
            this,
            BaseViewModelFactory(RestClient.getApiService())
        )[NewLoginSignupViewModel::class.java]
        // Shows or hides the shared loading dialog with an empty message, following the
        // ViewModel's loading flag.
        loginSignupViewModel.isLoading.observe(this, { aBoolean ->
            if (aBoolean) {
                LoadingBox.showLoadingDialog(mActivity, "")
            } else {
                LoadingBox.dismissLoadingDialog()
            }
        })
        // Order matters here: checkValidationLevel reads the user back through
        // CommonData.getUserData, so saveUserData must run before it.
        loginSignupViewModel.userLiveData.observe(this, {
            CommonData.saveUserData(mContext, it)
            AnalyticsController.eventProfile(mContext)
            checkValidationLevel()
        })
        loginSignupViewModel.throwableLiveDate.observe(this, { throwable ->
            throwable?.let {
                // Only throwables with a non-empty message reach checkCode. Others are dropped
                // without feedback.
                if (it.message.isNullOrEmpty().not())
                    RequestFailureErrorCodes.checkCode(
                        mContext as Activity?,
                        it
                    )
            }
        })
        loginSignupViewModel.errorResponse.observe(this, { errorResponse ->
            RequestFailureErrorCodes.showErrorDialog(mActivity, errorResponse?.message)
        })
        // The response is not read. Each emission logs Signup1_Success_Any with method "social".
        loginSignupViewModel.addUserViaGoogleLiveData.observe(this, { response ->
            setAnalytics(
                AnalyticsEvents.Signup1_Success_Any.getName(),
                method = "social"
            )
        })
        // Failed social-account checks land here. An HttpException's HTTP status is compared
        // with the getOrdinal() values of ApiResponseFlags. A Google, Facebook or Apple code means
        // the email already belongs to that provider, so the matching LoginType is stored for
        // onVerifyEmail and the existing-email sheet is shown. CustomerNotFound starts a mobile
        // signup, and anything else shows a generic error dialog.
        loginSignupViewModel.socialLoginThrowableLiveData.observe(this
        ) { throwable ->
            if (throwable is HttpException) {
                val code = throwable.code()
                if (code == ApiResponseFlags.SIGNUP_WITH_GOOGLE.getOrdinal()) {
                    loginTypeError = LoginType.GOOGLE.getType()
                    showEmailRegisteredBottomFragment()
                } else if (code == ApiResponseFlags.SIGNUP_WITH_FACEBOOK.getOrdinal()) {
                    loginTypeError = LoginType.FACEBOOK.getType()
                    showEmailRegisteredBottomFragment()
                } else if (code == ApiResponseFlags.SIGNUP_WITH_APPLE.getOrdinal()) {
                    loginTypeError = LoginType.APPLE.getType()
                    showEmailRegisteredBottomFragment()
                }
                else if(code==ApiResponseFlags.CustomerNotFound.getOrdinal()) {
                    // The form fields are read again at this point, not when Done was tapped. Any
                    // edit made while the request was pending is what gets sent.
                    method =LoginMethod.mobile.type
                    isExistingCustomer=true
                    setAnalytics(
                        AnalyticsEvents.Signup2_Success_Any.getName(),
                        method = method
                    )
                    val appVersion =
                        CommonUtils.getAppVersion(mContext)
                    val deviceToken =
                        CommonData.getDeviceToken(mContext)
                    val deviceId = CommonData.getDeviceId(mContext)
                    loginSignupViewModel.mobileSignupCustomer(
                        phoneNumber,
                        binding.etEmail.text.toString().trim(),
                        binding.etName.text.toString().trim(),
                        appVersion,
                        deviceToken,
                        deviceId
                    )

                }

                else {
                    // An HTTP status that matches none of the four flags is handled the same way
                    // as a non-HTTP throwable below: the message from getErrorMessage is shown
                    // with an empty title.
                    val errorMessage =
                        RequestFailureErrorCodes.getErrorMessage(mActivity, throwable)
                    showErrorDialog("", errorMessage)
                                    }
            } else {
                val errorMessage = RequestFailureErrorCodes.getErrorMessage(mActivity, throwable)
                showErrorDialog("", errorMessage)
            }
        }
        // Emitted when checkSocialAccount succeeds. If isSocial is false, the email already uses
        // email login, so the sheet opens with EMAIL as the provider. If isSocial is true, nothing
        // happens here.
        loginSignupViewModel.socialLoginLiveData.observe(this, { response ->
            val isSocial = response.data?.isSocial as Boolean
            if (isSocial.not()) {
                loginTypeError = LoginType.EMAIL.getType()
                showEmailRegisteredBottomFragment()
            }
        })
        // Opens the OTP sheet, or updates it, using the email returned in the OTP response.
        loginSignupViewModel.otpLiveData.observe(this, { otpResponse ->
            showEmailOtpFragment(otpResponse.data.email)

        })
        // An OTP error is shown inside the sheet only while the sheet is visible. Otherwise it is
        // discarded.
        loginSignupViewModel.errorLoginOtpMsgLiveData.observe(this,
            { throwable ->
                emailLoginOtpBottomFragment?.let {
                    if (it.isVisible) {
                        val errorMessage =
                            RequestFailureErrorCodes.getErrorMessage(mActivity, throwable)
                        it.setErrorMsg(errorMessage)
                    }
                }
            })
    }

    /**
     * If a sheet is already visible, only the shown address is updated and the method returns. A
     * resend therefore never stacks a second sheet. The phone parameter receives
     * otpResponse.data.email.
     */
    private fun showEmailOtpFragment(phone: String?) {
        emailLoginOtpBottomFragment?.let {
            if (it.isVisible) {
                it.setPhone(phone)
                return
            }
        }

        emailLoginOtpBottomFragment =
            EmailLoginOtpBottomFragment.newInstance(
                phone,
                object : EmailLoginOTPListener {
                    // Verifies with the email typed in etEmail, not the address shown in the
                    // sheet. It passes true plus phoneNumber, so the ViewModel receives the
                    // intent's phone along with the OTP.
                    override fun verify(otp: String) {
                        setAnalytics(AnalyticsEvents.Signup_Email_OtpProceed.getName())
                        val appVersion = CommonUtils.getAppVersion(mContext)
                        val deviceToken = CommonData.getDeviceToken(mContext)
                        val deviceId = CommonData.getDeviceId(mContext)
                        loginSignupViewModel.loginViaOTP(
                            binding.etEmail.text.toString().trim(),
                            otp,
                            appVersion,
                            deviceToken,
                            deviceId,
                            true,
                            phoneNumber
                        )
                    }

                    // The email argument is ignored. The resend reads etEmail again, the same way
                    // onVerifyEmail does.
                    override fun resendOtp(email: String) {
                        val appVersion = CommonUtils.getAppVersion(mContext)
                        val deviceToken = CommonData.getDeviceToken(mContext)
                        val deviceId = CommonData.getDeviceId(mContext)
                        loginSignupViewModel.getOtpForLogin(
                            binding.etEmail.text.toString().trim(),
                            appVersion,
                            deviceToken,
                            deviceId,
                            true
                        )
                    }
                })
        // Set before the sheet shows, so a later Login_Success_Any from checkValidationLevel
        // reports the email method.
        method = LoginMethod.email.type
        setAnalytics(AnalyticsEvents.Signup_Email_OtpLoad.getName())
        emailLoginOtpBottomFragment?.show(supportFragmentManager, null)
        // Made non-cancelable after show, so back press or an outside touch cannot close it. It
        // closes only through the dismiss in checkValidationLevel.
        emailLoginOtpBottomFragment?.isCancelable = false

    }
    /**
     * Creates a new sheet on each call and overwrites the previous reference. The sheet reports
     * back through onEditEmail and onVerifyEmail, because this activity is passed as its listener.
     */
    private fun showEmailRegisteredBottomFragment() {
        setAnalytics(AnalyticsEvents.SignUp_ExistingEmail_popupLoad.getName())
        emailRegisteredBottomFragment = EmailRegisteredBottomFragment.newInstance(this)
        emailRegisteredBottomFragment?.show(supportFragmentManager, null)
        emailRegisteredBottomFragment?.isCancelable = false
    }

    override fun onEditEmail() {
        // Returns to the previous screen through the base class, so the user can enter a different
        // email.
        onBackPressedHandler()
    }

    /**
     * The Google branch opens a chooser that calls back continueWithGoogle or continueWithOtp
     * here. The Facebook, Apple and Email branches all request an email OTP, and the result
     * arrives on otpLiveData. A value matching none of these, such as the initial 0, does nothing.
     */
    override fun onVerifyEmail() {
        if (loginTypeError == LoginType.GOOGLE.getType()) {
            GoogleLoginBottomFragment.newInstance(
                this,
                "Registered through Google",
                "This email ID was registered using Google sign in, please select verification method"
            ).show(supportFragmentManager, null)
        } else if (loginTypeError == LoginType.FACEBOOK.getType()) {
            val appVersion = CommonUtils.getAppVersion(mContext)
            val deviceToken = CommonData.getDeviceToken(mContext)
            val deviceId = CommonData.getDeviceId(mContext)
            loginSignupViewModel.getOtpForLogin(
                binding.etEmail.text.toString().trim(),
                appVersion,
                deviceToken,
                deviceId,
                true
            )
        } else if (loginTypeError == LoginType.APPLE.getType()) {
            val appVersion = CommonUtils.getAppVersion(mContext)
            val deviceToken = CommonData.getDeviceToken(mContext)
            val deviceId = CommonData.getDeviceId(mContext)
            loginSignupViewModel.getOtpForLogin(
                binding.etEmail.text.toString().trim(),
                appVersion,
                deviceToken,
                deviceId,
                true
            )
        } else if (loginTypeError == LoginType.EMAIL.getType()) {
            val appVersion = CommonUtils.getAppVersion(mContext)
            val deviceToken = CommonData.getDeviceToken(mContext)
            val deviceId = CommonData.getDeviceId(mContext)
            loginSignupViewModel.getOtpForLogin(
                binding.etEmail.text.toString().trim(),
                appVersion,
                deviceToken,
                deviceId,
                true
            )
        }
    }

    private fun showErrorDialog(
        title: String,
        errorMessage: String
    ) {
        // The OK callback is empty, so tapping OK just closes the dialog and leaves the form as it
        // is.
        LoginErrorBottomDialog.display(
            supportFragmentManager,
            title,
            errorMessage,
            object : LoginErrorBottomDialog.ILoginErrorDialogClickCallback {
                override fun onOkClick() {}
            })
    }

    override fun setToolbarId(): View? {
        return null
    }

    /**
     * Only the Done view is registered here, and it is handled in onClick below.
     */
    override fun registerClickListener(): Array<View> {
        return arrayOf(binding.mTxtDone)
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            // Sends only the trimmed email. The outcome arrives on socialLoginLiveData if the call
            // succeeds, or on socialLoginThrowableLiveData if it fails.
            ResourceIds.txt_done -> {
                val appVersion = CommonUtils.getAppVersion(mContext)
                val deviceToken = CommonData.getDeviceToken(mContext)
                val deviceId = CommonData.getDeviceId(mContext)
                loginSignupViewModel.checkSocialAccount(
                    binding.etEmail.text.toString().trim(),
                    appVersion,
                    deviceToken,
                    deviceId
                )
            }
        }
    }



    /**
     * Closes whichever sheets are still visible, then sets RESULT_OK and finishes in every case.
     * Level 1 users also get ContactDetailsActivity started first. The code expects saved user
     * data with a non-null data field.
     */
    private fun checkValidationLevel() {
        val userData = CommonData.getUserData(mContext)
        emailRegisteredBottomFragment?.let { if (it.isVisible) it.dismiss()}
        emailLoginOtpBottomFragment?.let { if (it.isVisible) it.dismiss() }
        if (userData.data.validationLevel.toInt() == ValidationLevels.LEVEL_1.validationLevel) {
            startActivity(Intent(mContext, ContactDetailsActivity::class.java))
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            if(isExistingCustomer.not()) setAnalytics(AnalyticsEvents.Login_Success_Any.getName(),method= method)
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Builds one bundle of booking context from the shared StEtSelector, CityListData and
     * CarSelection state, adds event-specific keys, and fires it. If any step throws, the stack
     * trace is printed and the event is not sent.
     */
    fun setAnalytics(
        eventName: String,
        social: String? = "",
        method: String? = "",
        forgot_password: Int = 1,
        flow: String = ""
    ) {
        try {
            val data = Bundle().apply {
                // ST and ET are formatted from the selected start and end times. Each becomes an
                // empty string when its date is unset.
                putString(
                    "ST",
                    if (StEtSelector.stDate != null) DateOperations.convertTimeStampToDateFormat(
                        StEtSelector.stDate!!.time
                    ) else ""
                )
                putString(
                    "ET",
                    if (StEtSelector.etDate != null)
                        DateOperations.convertTimeStampToDateFormat(
                            StEtSelector.etDate!!.time
                        ) else "")
                putString(
                    "City",
                    if (CityListData.selectedCity != null) CityListData.selectedCity?.cityName
                    else ""
                )
                // Duration is 0.0 unless both dates are set. Lead_Time needs only the start date.
                putDouble(
                    "Duration",
                    if (StEtSelector.stDate == null || StEtSelector.etDate == null) 0.0
                    else DateOperations.getDiffInStEt(
                        StEtSelector.stDate!!.time,
                        StEtSelector.etDate!!.time
                    )
                )
                putDouble(
                    "Lead_Time",
                    if (StEtSelector.stDate == null) 0.0 else DateOperations.getLeadTime(
                        StEtSelector.stDate!!.time
                    )
                )
                putString(
                    "car_model",
                    if (CarSelection.selectedCar == null) ""
                    else CarSelection.selectedCar?.model
                )
                // Price fields come from the fuel or non-fuel fare list, depending on
                // getIsFuelSelected, at index pricingPlanSelected. They are 0.0 when no car is
                // selected.
                putDouble(
                    "base_price",
                    (if (CarSelection.selectedCar != null) {
                        if (CarSelection.getIsFuelSelected()) CarSelection.selectedCar!!.pricingTypesFareWithFuel[CarSelection.pricingPlanSelected].bookingCharges
                        else CarSelection.selectedCar!!.pricingTypesFare[CarSelection.pricingPlanSelected].bookingCharges
                    } else 0.0)!!
                )
                putDouble(
                    "security_deposit",
                    (if (CarSelection.selectedCar != null) {
                        if (CarSelection.getIsFuelSelected()) CarSelection.selectedCar!!.pricingTypesFareWithFuel[CarSelection.pricingPlanSelected].securityDeposit
                        else CarSelection.selectedCar!!.pricingTypesFare[CarSelection.pricingPlanSelected].securityDeposit
                    } else 0.0)!!
                )
                // total_price adds the door-step delivery charge on top of the two fields above,
                // through getTotalAmount.
                putDouble(
                    "total_price",
                    if (CarSelection.selectedCar == null) 0.0 else getTotalAmount()
                )
                // address_cached is 1 whenever the cached delivery address has a non-empty string
                // form.
                putInt(
                    "address_cached",
                    if (CommonData.getLastDeliverAddress(mContext).toString().isEmpty()) 0 else 1
                )
                putString(
                    "IS_logged_in",
                    if (CommonData.getUserData(mActivity)?.data == null) "No" else "Yes"
                )
                putString("entrance", mEntrance)
                // "social" is written only for the two social events. "method" and
                // SelfPickupExperiment are written only for the two success events, and "flow"
                // only when it is non-empty.
                if (eventName == AnalyticsEvents.Login_Social.getName() || eventName == AnalyticsEvents.Signup_Social.getName())
                    putString("social", social)
                if (eventName == AnalyticsEvents.Login_Success_Any.getName() || eventName == AnalyticsEvents.Signup1_Success_Any.getName()) {
                    putString("method", method)
                    putBoolean(
                        "SelfPickupExperiment",
                        CommonData.getAbExp(mContext)
                    )
                }
                if (eventName == AnalyticsEvents.email_dne_error.getName()) {
                    putInt("forgot_password", forgot_password)
                }
                if (eventName == AnalyticsEvents.Signup_Load.getName()) {
                    putInt("from_login", signupFromLogin)
                }

                if(flow.isNullOrEmpty().not()){
                    putString("flow",flow)
                }

            }
            fireEvents(eventName, data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sums the booking charge, the security deposit and the car's door-step delivery charge for
     * the selected plan. For example, 1500 + 2000 + 300 gives 3800. The fuel flag chooses which
     * fare list is read.
     */
    private fun getTotalAmount(): Double {
        val securityAmount: Double
        val bookingCharges: Double
        val doorStepDeliveryCharges: Double
        if (CarSelection.getIsFuelSelected()) {
            bookingCharges = CarSelection.selectedCar?.pricingTypesFareWithFuel?.get(CarSelection.pricingPlanSelected)
                ?.bookingCharges!!
            securityAmount = CarSelection.selectedCar?.pricingTypesFareWithFuel?.get(CarSelection.pricingPlanSelected)
                ?.securityDeposit!!
            doorStepDeliveryCharges = CarSelection.selectedCar?.doorStepDeliveryCharges!!
        } else {
            bookingCharges =
                CarSelection.selectedCar?.pricingTypesFare?.get(CarSelection.pricingPlanSelected)?.bookingCharges!!
            securityAmount =
                CarSelection.selectedCar?.pricingTypesFare?.get(CarSelection.pricingPlanSelected)?.securityDeposit!!
            doorStepDeliveryCharges = CarSelection.selectedCar?.doorStepDeliveryCharges!!
        }
        return (bookingCharges + securityAmount + doorStepDeliveryCharges)
    }

    override fun continueWithFacebook() {

    }
    /**
     * Called by GoogleLoginBottomFragment when the user picks Google verification.
     */
    override fun continueWithGoogle() {
        googleSignIn()

    }
    /**
     * loginType is ignored. This always requests an email OTP for the typed address, exactly as
     * onVerifyEmail does.
     */
    override fun continueWithOtp(loginType: LoginType) {


        val appVersion = CommonUtils.getAppVersion(mContext)
        val deviceToken = CommonData.getDeviceToken(mContext)
        val deviceId = CommonData.getDeviceId(mContext)
        loginSignupViewModel.getOtpForLogin(
            binding.etEmail.text.toString().trim(),
            appVersion,
            deviceToken,
            deviceId,
            true
        )
    }
    /**
     * Requests the ID token and email that firebaseAuthWithGoogle later reads from the account.
     * The client must exist before googleSignIn is called.
     */
    private fun configureGoogleSignIn() {
        mGoogleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com")
            .requestEmail()
            .build()
        mGoogleSignInClient = GoogleSignIn.getClient(mActivity, mGoogleSignInOptions)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful RC_SIGN_IN result is handled, so a cancelled picker does nothing. An
        // ApiException from the task shows a toast instead.
        if (resultCode == RESULT_OK) {
            if (requestCode == RC_SIGN_IN) {
                val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
                try {
                    val account = task.getResult(ApiException::class.java)
                    firebaseAuthWithGoogle(account!!)
                } catch (e: ApiException) {
                    Toast.makeText(mContext, "Google sign in failed", Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    private fun googleSignIn() {
        // Launched through mActivity with RC_SIGN_IN, so the result comes back to onActivityResult
        // above.
        val signInIntent: Intent = mGoogleSignInClient.signInIntent
        mActivity.startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    /**
     * Sets the method to social, then sends the account's email, id and ID token, with device
     * details, phoneNumber and true, to loginViaGoogle. firebaseAuth is not used on this path. A
     * null account does nothing.
     */
    private fun firebaseAuthWithGoogle(account: GoogleSignInAccount?) {
        if (account != null) {
            method=LoginMethod.social.type
            val appVersion = CommonUtils.getAppVersion(mContext)
            val deviceToken = CommonData.getDeviceToken(mContext)
            val deviceId = CommonData.getDeviceId(mContext)
            loginSignupViewModel.loginViaGoogle(
                account.email,
                account.id,
                account.idToken,
                appVersion,
                deviceToken,
                deviceId,
                true,
                phoneNumber
            )
        }
    }


}
