/*
 * Collects name, phone and email to finish a sign-up that began with an earlier login step, and
 * uses the stored user record to decide which flow runs. setValues loads that record from
 * CommonData, fills the email field based on the registration type, creates ContactDetailViewModel
 * and its observers, and attaches text and focus listeners that re-decide whether the two action
 * views are enabled. A tap on titleText either calls finalSignUp or requests a password, a tap on
 * subtitleText calls finalSignUp with the stored access token, and a tap on captionOne asks for a
 * resend. The view model's LiveData return results, which save the user record, fire analytics and
 * then either lock the form or close the screen. setAnalytics builds every analytics event from
 * shared selection singletons.
 */
package com.fenlavik.modules.account.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.fenlavik.R.id as ResourceIds
import app.binding.RelativeFormBinding
import com.fenlavik.analytics.AnalyticsController
import com.fenlavik.analytics.AnalyticsEvents
import com.fenlavik.analytics.fbanalytics.FBAnalytics
import com.fenlavik.core.base.BaseActivity
import com.fenlavik.core.model.userdata.UserData
import com.fenlavik.modules.account.fragment.LoginErrorBottomDialog
import com.fenlavik.modules.account.viewModel.ContactDetailViewModel
import com.fenlavik.modules.calendar.model.StEtSelector
import com.fenlavik.modules.citySelection.model.CityListData
import com.fenlavik.modules.home.CarSelection
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.CommonUtils
import com.fenlavik.utils.DateOperations
import com.fenlavik.utils.enums.LoginType
import com.fenlavik.utils.enums.ValidationLevels

class ContactDetailsActivity : BaseActivity() {

    /**
     * Read from CommonData in setValues and replaced when the view model reports a customer id or
     * a full user. Its registeredBy picks the branch in setUpGetPasswordBtn,
     * checkFieldsForPassword, the userLiveData observer and onClick.
     */
    var mUserData: UserData?=null
    /**
     * Created in setUpObserver. Until then it is null, and every ?. call made on it does nothing.
     */
    private var mContactDetailViewModel:ContactDetailViewModel?=null
    /**
     * Sent as the "entrance" analytics parameter and passed on when the screen restarts.
     * getIntentValues replaces the default with the intent extra, which is null if the extra is
     * absent.
     */
    private var mEntrance: String? = "More"

    private lateinit var binding: RelativeFormBinding

    /**
     * Any access to binding before this assignment throws, because the property is lateinit.
     */
    override fun setLayoutResource(): View {
        binding = RelativeFormBinding.inflate (layoutInflater)
        return binding.root
    }

    /**
     * The order matters here. mUserData must be loaded before setUpGetPasswordBtn reads
     * registeredBy, and setUpObserver creates the view model that the click handlers call.
     */
    override fun setValues() {
        mUserData=CommonData.getUserData(getMContext())
        setUpGetPasswordBtn()
        setUpObserver()
        manageNameEditText()
        managePasswordEditText()
        managePhoneEditText()
    }

    /**
     * Enables titleText only when the name is non-empty, the phone passes
     * CommonUtils.isValidMobile and the email passes isValidEmail. Every failing branch gives the
     * same result, so the order of checks does not change the outcome.
     */
    private fun checkFieldForPasswordBtn(){
        when{
            binding.inputTwo.text.toString().isEmpty() -> {
                binding.titleText.isEnabled=false
            }

            !CommonUtils.isValidMobile(binding.inputFour.text.toString()) ->{
                binding.titleText.isEnabled=false
            }
            !CommonUtils.isValidEmail(binding.inputOne.text.toString()) ->{
                binding.titleText.isEnabled=false
            }
            else ->{
                binding.titleText.isEnabled=true
            }
        }

    }
    /**
     * Runs the same three checks as checkFieldForPasswordBtn but toggles subtitleText instead. It
     * is driven by the inputThree listeners, yet it reads inputTwo, inputFour and inputOne.
     */
    private fun checkFieldForProceedBtn(){
        when{
            binding.inputTwo.text.toString().isEmpty() -> {
                binding.subtitleText.isEnabled=false
            }

            !CommonUtils.isValidMobile(binding.inputFour.text.toString()) ->{
                binding.subtitleText.isEnabled=false
            }
            !CommonUtils.isValidEmail(binding.inputOne.text.toString()) ->{
                binding.subtitleText.isEnabled=false
            }
            else ->{
                binding.subtitleText.isEnabled=true
            }
        }

    }

    /**
     * Handles titleText taps. Checks run in the order name, phone, email, and only the first
     * failure is shown: an empty name with a bad phone shows just "Incorrect name". When all
     * checks pass, Google, Facebook and email registrations go through finalSignUp with an empty
     * token. Any other registeredBy value requests a password for the typed email instead.
     */
    private fun checkFieldsForPassword(){

        when{
            binding.inputTwo.text.toString().isEmpty() -> {
                showErrorDialog("Incorrect name","Please enter a valid name")
            }

            !CommonUtils.isValidMobile(binding.inputFour.text.toString()) ->{
                showErrorDialog("Incorrect phone","Please enter a valid phone number")
            }
            !CommonUtils.isValidEmail(binding.inputOne.text.toString()) ->{
                showErrorDialog("Incorrect email","Please enter a valid email")
            }

            else ->{
                // If the user, data or registeredBy is null, this evaluates to null and falls
                // through to the else branch.
                when(mUserData?.data?.registeredBy?.toInt()){
                    LoginType.GOOGLE.type->{

                        setAnalytics(AnalyticsEvents.Signup2_Proceed_Tap.getName(),"","google")
                        mContactDetailViewModel?.finalSignUp(
                            binding.inputOne.text.toString().trim(), binding.inputFour.text.toString().trim(),
                            binding.inputTwo.text.toString().trim(), "", "1"
                        )
                    }
                    LoginType.FACEBOOK.type->{

                        setAnalytics(AnalyticsEvents.Signup2_Proceed_Tap.getName(),"","facebook")
                        mContactDetailViewModel?.finalSignUp(
                            binding.inputOne.text.toString().trim(), binding.inputFour.text.toString().trim(),
                            binding.inputTwo.text.toString().trim(), "", "1"
                        )

                    }

                    LoginType.EMAIL.type->{
                        setAnalytics(AnalyticsEvents.Signup2_Proceed_Tap.getName(),"","email")
                        mContactDetailViewModel?.finalSignUp(
                            binding.inputOne.text.toString().trim(), binding.inputFour.text.toString().trim(),
                            binding.inputTwo.text.toString().trim(), "", "1"
                        )

                    }
                    else ->{
                        setAnalytics(AnalyticsEvents.Signup2_Get_Pass.getName())

                        mContactDetailViewModel?.getPassword(binding.inputOne.text.toString().trim(),
                            "")
                    }
                }
            }
        }

    }
    /**
     * Handles subtitleText taps, after onClick has logged Signup2_Proceed_Tap. Validation runs in
     * the same order as checkFieldsForPassword. It then sends the trimmed email, phone and name
     * with the stored access token, which is null when no user record was loaded.
     */
    private fun checkFieldsForSignUp(){

        when{
            binding.inputTwo.text.toString().isEmpty() -> {
                showErrorDialog("Incorrect name","Please enter a valid name")
            }

            !CommonUtils.isValidMobile(binding.inputFour.text.toString()) ->{
                showErrorDialog("Incorrect phone","Please enter a valid phone number")
            }
            !CommonUtils.isValidEmail(binding.inputOne.text.toString()) ->{
                showErrorDialog("Incorrect email","Please enter a valid email")
            }

            else ->{
                mContactDetailViewModel?.finalSignUp(binding.inputOne.text.toString().trim(),binding.inputFour.text.toString().trim(),
                    binding.inputTwo.text.toString().trim(),mUserData?.data?.accessToken,"0")
            }
        }



    }
    /**
     * Reads the user record fresh from CommonData, which the userLiveData observer has just saved.
     * At LEVEL_1 the activity starts a new instance of itself, passes mEntrance on, and finishes
     * the current one; at any other level it only finishes. getUserData and data are dereferenced
     * without null checks.
     */
    private fun checkValidationLevel(){
        if(CommonData.getUserData(getMContext()).data.validationLevel.toInt() == ValidationLevels.LEVEL_1.validationLevel){
            startActivity(Intent(getMContext(), ContactDetailsActivity::class.java).apply {
                putExtra("entrance", mEntrance)
            })
            finish()
        }else{
            finish()
        }
    }
    /**
     * Adds the booking charge, security deposit and door-step delivery charge of the selected car.
     * Prices come from the fuel or non-fuel map, keyed by the selected pricing plan; for example
     * 1500 + 2000 + 300 gives 3800. Each !! throws if the car, the plan entry or an amount is
     * missing. setAnalytics calls this only when a car is selected, and it catches any exception.
     */
    private fun getTotalAmount(): Double {

        var baseFare: Double = 0.0
        var secDeposit: Double = 0.0
        var doorStep: Double = 0.0
        if (CarSelection.getIsFuelSelected()) {
            baseFare =
                CarSelection.getSelectedCar()?.pricingTypesFareWithFuel?.get(CarSelection.getPricingPlanSelected())
                    ?.bookingCharges!!
            secDeposit =
                CarSelection.getSelectedCar()?.pricingTypesFareWithFuel?.get(CarSelection.getPricingPlanSelected())
                    ?.securityDeposit!!
            doorStep =
                CarSelection.getSelectedCar()?.doorStepDeliveryCharges!!


        } else {
            baseFare =
                CarSelection.getSelectedCar()?.pricingTypesFare?.get(CarSelection.getPricingPlanSelected())?.bookingCharges!!
            secDeposit =
                CarSelection.getSelectedCar()?.pricingTypesFare?.get(CarSelection.getPricingPlanSelected())?.securityDeposit!!
            doorStep =
                CarSelection.getSelectedCar()?.doorStepDeliveryCharges!!

        }
        return (baseFare + secDeposit + doorStep)
    }

    /**
     * Re-checks whether titleText is enabled on every name edit and whenever the field loses
     * focus.
     */
    private fun manageNameEditText(){
        binding.inputTwo.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                checkFieldForPasswordBtn()
            }
        })
        binding.inputTwo.setOnFocusChangeListener { _ , hasFocus ->
            if(!hasFocus){
                checkFieldForPasswordBtn()
            }
        }
    }
    /**
     * Re-checks whether subtitleText is enabled on every edit to inputThree and whenever that
     * field loses focus.
     */
    private fun managePasswordEditText(){
        binding.inputThree.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                checkFieldForProceedBtn()
            }
        })
        binding.inputThree.setOnFocusChangeListener { _ , hasFocus ->
            if(!hasFocus){
                checkFieldForProceedBtn()
            }
        }
    }
    /**
     * Keeps the phone field to digits only, at most 10 of them, and re-checks titleText after each
     * change.
     */
    private fun managePhoneEditText(){
        binding.inputFour.addTextChangedListener(object: TextWatcher {
            // Set in beforeTextChanged. It is true when the edit removes more characters than it
            // inserts.
            private var isDeleting = false
            // Length of the text before the current edit. Together with isDeleting it detects a
            // single typed character.
            private var beforeLength = 0

            // Removes non-digits and keeps the first 10 digits. For example, pasting "+91
            // 98765-43210" gives "919876543210", which is cut to "9198765432". A single typed
            // character and any other edit end up with the same first 10 digits.
            override fun afterTextChanged(s: Editable) {
                // Returns early when the field is cleared, so no rewrite or re-check happens here;
                // onTextChanged has already re-checked.
                if(s.isEmpty())return
                val without = s.toString().replace("""[^0-9]""".toRegex(), "")
                val final:String = if(beforeLength + 1 == s.length && !isDeleting) {
                    if (without.length > 10) {
                        without.substring(0, 10)
                    } else {
                        without
                    }
                } else if(without.length > 10) {
                    without.take(10)
                } else {
                    without
                }

                // Rewrites only when the cleaned text differs from the current text. The watcher
                // is removed during setText so the rewrite does not re-enter afterTextChanged and
                // loop. The cursor is then moved to the end.
                if(final != binding.inputFour.text.toString()) {
                    binding.inputFour.removeTextChangedListener(this)
                    binding.inputFour.setText(final)
                    binding.inputFour.setSelection(final.length)
                    binding.inputFour.addTextChangedListener(this)
                }
                checkFieldForPasswordBtn()
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                beforeLength = s.length
                // A backspace over one character gives count 1 and after 0, so isDeleting becomes
                // true.
                isDeleting = after < count
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                checkFieldForPasswordBtn()
            }
        })
        binding.inputFour.setOnFocusChangeListener { _ , hasFocus ->
            if(!hasFocus){
                checkFieldForPasswordBtn()
            }
        }
    }

    /**
     * Builds one analytics bundle from the trip dates (StEtSelector), the city (CityListData), the
     * car and its pricing (CarSelection) and the stored user, then passes it to fireEvents.
     * social, method and forgot_password are added only for the events named below. Any exception
     * while building, such as a !! on missing pricing data, is caught and printed, and the event
     * is not sent.
     */
    fun setAnalytics(eventName: String, social: String = "", method:String="",forgotPassword:Int=1) {
        try {
            val mBundle = Bundle()
            // A missing start or end date becomes an empty string. Duration and Lead_Time fall
            // back to 0.0 when the dates they need are missing.
            mBundle.putString(
                "ST",
                if (StEtSelector.getStDate() != null) DateOperations.convertTimeStampToDateFormat(
                    StEtSelector.getStDate()!!.time
                ) else ""
            )
            mBundle.putString(
                "ET",
                if (StEtSelector.getEtDate() != null) DateOperations.convertTimeStampToDateFormat(
                    StEtSelector.getEtDate()!!.time
                ) else ""
            )
            mBundle.putString("City", if (CityListData.getSelectedCity() != null) CityListData.getSelectedCity()?.cityName else "")
            mBundle.putDouble(
                "Duration",
                if (StEtSelector.getStDate() != null && StEtSelector.getEtDate() != null) DateOperations.getDiffInStEt(
                    StEtSelector.getStDate()!!.time, StEtSelector.getEtDate()!!.time
                ) else 0.0
            )
            mBundle.putDouble(
                "Lead_Time",
                if (StEtSelector.getStDate() != null) DateOperations.getLeadTime(StEtSelector.getStDate()!!.time) else 0.0
            )
            mBundle.putString("car_model",
                if(CarSelection.getSelectedCar() != null) CarSelection.getSelectedCar()?.model else "")
            // With a car selected, base_price and security_deposit come from the fuel or non-fuel
            // map for the selected plan. Without a car, both are 0.0.
            mBundle.putDouble(
                "base_price",
                 (if (CarSelection.getSelectedCar() != null) if(CarSelection.getIsFuelSelected()) CarSelection.getSelectedCar()!!.pricingTypesFareWithFuel?.get(
                    CarSelection.getPricingPlanSelected()
                )!!.bookingCharges!! else CarSelection.getSelectedCar()!!.pricingTypesFare?.get(
                     CarSelection.getPricingPlanSelected())!!.bookingCharges!!
                else 0.0)
            )
            mBundle.putDouble(
                "security_deposit",
                (if (CarSelection.getSelectedCar() != null) if(CarSelection.getIsFuelSelected()) CarSelection.getSelectedCar()!!.pricingTypesFareWithFuel?.get(
                    CarSelection.getPricingPlanSelected()
                )!!.securityDeposit!! else CarSelection.getSelectedCar()!!.pricingTypesFare?.get(
                    CarSelection.getPricingPlanSelected())!!.securityDeposit!!
                else 0.0)
            )
            mBundle.putDouble(
                "total_price",
                if (CarSelection.getSelectedCar() != null) getTotalAmount() else 0.0
            )
            mBundle.putInt(
                "address_cached",
                if (CommonData.getLastDeliverAddress(getMContext())
                        .toString().isNotEmpty()
                ) 1 else 0
            )
            mBundle.putString(
                "IS_logged_in",
                if (CommonData.getUserData(getMActivity())?.data != null) "Yes" else "No"
            )
            mBundle.putString("entrance", mEntrance)
            if (eventName == AnalyticsEvents.Login_Social.getName() || eventName == AnalyticsEvents.Signup_Social.getName()) {
                mBundle.putString("social", social)
            }
            // The success event is matched against the literal name "Signup2_Success_Any", here
            // and in the FBAnalytics check below.
            if (eventName==AnalyticsEvents.Signup2_Load.getName() || eventName==AnalyticsEvents.Signup2_Proceed_Tap.getName() || eventName=="Signup2_Success_Any"){
                mBundle.putString("method", method)
            }
            if (eventName==AnalyticsEvents.email_dne_error.getName()){
                mBundle.putInt("forgot_password", forgotPassword)
            }
            fireEvents(eventName, mBundle)

            // A successful sign-up is also reported to FBAnalytics as
            // fb_mobile_complete_registration, with the same bundle.
            if (eventName=="Signup2_Success_Any"){
                FBAnalytics.getFBAnalyticsInstance(getMContext()).setAnalytics("fb_mobile_complete_registration",
                    mBundle
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setUpGetPasswordBtn(){
        when{
            mUserData?.data?.registeredBy?.toInt() == LoginType.GOOGLE.type ->{
                setAnalytics(AnalyticsEvents.Signup2_Load.getName(),"","google")
                binding.inputOne.setText(mUserData?.data!!.email)
                binding.titleText.text="Proceed"
                binding.inputOne.isEnabled=false
                binding.inputOne.isFocusable=false
                binding.inputOne.isClickable=false
            }
            mUserData?.data?.registeredBy?.toInt() == LoginType.FACEBOOK.type ->{
                setAnalytics(AnalyticsEvents.Signup2_Load.getName(),"","facebook")
                val mEmail:String?=mUserData?.data?.email
                if(!TextUtils.isEmpty(mEmail) && mUserData?.data?.email!!.contains("@facebook.com",true))
                {
                    binding.inputOne.setText(intent.getStringExtra("mEmail"))
                    binding.inputOne.isEnabled=true
                    binding.inputOne.isFocusable=true
                    binding.inputOne.isClickable=true
                    binding.titleText.text="Get Password"
                }
                else{
                    binding.inputOne.setText(mUserData?.data!!.email)
                    binding.titleText.text="Proceed"
                    binding.inputOne.isEnabled=false
                    binding.inputOne.isFocusable=false
                    binding.inputOne.isClickable=false

                }
            }
            else ->{
                setAnalytics(AnalyticsEvents.Signup2_Load.getName(),"","email")
                binding.inputOne.setText(mUserData?.data!!.email)
                binding.inputOne.isEnabled=false
                binding.inputOne.isFocusable=false
                binding.inputOne.isClickable=false
                binding.titleText.text="Proceed"
            }
        }

    }
    /**
     * Creates the view model and observes each LiveData with this activity as the lifecycle owner.
     */
    private fun setUpObserver(){

        mContactDetailViewModel=ContactDetailViewModel(getMContext())
        // A customer id means a password was sent. The id is merged into a freshly read user
        // record and saved. Then titleText is hidden, rightPanel is shown and all three inputs are
        // locked.
        mContactDetailViewModel?.customerIdLiveData?.observe(this){customerId->
            mUserData = CommonData.getUserData(getMContext())
            mUserData?.data?.customerID=customerId
            CommonData.saveUserData(getMContext(), mUserData)
            binding.titleText.visibility=View.GONE
            binding.rightPanel.visibility=View.VISIBLE
            binding.inputTwo.isEnabled=false
            binding.inputTwo.isFocusable=false
            binding.inputTwo.isClickable=false
            binding.inputFour.isEnabled=false
            binding.inputFour.isFocusable=false
            binding.inputFour.isClickable=false
            binding.inputOne.isEnabled=false
            binding.inputOne.isFocusable=false
            binding.inputOne.isClickable=false
            showErrorDialog("Password sent","Password successfully sent to your email ID")
        }
        // A full user means sign-up finished. It replaces the stored record, updates the analytics
        // profile and logs Signup2_Success_Any with the method. checkValidationLevel then restarts
        // or closes the screen.
        mContactDetailViewModel?.userLiveData?.observe(this){userData->
            mUserData=userData
            CommonData.saveUserData(getMContext(), userData)
            AnalyticsController.eventProfile(getMContext())
            when(mUserData?.data?.registeredBy?.toInt()){
                LoginType.GOOGLE.type->{
                    setAnalytics(AnalyticsEvents.Signup2_Success_Any.getName(),"","google")
                }
                LoginType.FACEBOOK.type->{
                    setAnalytics(AnalyticsEvents.Signup2_Success_Any.getName(),"","facebook")
                }

                else->{
                    setAnalytics(AnalyticsEvents.Signup2_Success_Any.getName(),"","email")
                }

            }
            checkValidationLevel()
        }
        // errorMessage!! throws if the view model posts a null message.
        mContactDetailViewModel?.errorMessageLiveData?.observe(this){errorMessage->
            showErrorDialog("",errorMessage!!)
        }

        mContactDetailViewModel?.resendPasswordMessage?.observe(this){errorMessage->
            showErrorDialog("Password sent",errorMessage!!)
        }

    }
    /**
     * Used for both errors and confirmations. The OK callback is empty, so the dialog only informs
     * the user.
     */
    private fun showErrorDialog(title:String,message:String){
        LoginErrorBottomDialog.display(supportFragmentManager,title, message, object:
            LoginErrorBottomDialog.ILoginErrorDialogClickCallback {
            override fun onOkClick() {
            }

        })
    }

    /**
     * Calls super first, then reads the entrance extra.
     */
    override fun getIntentValues() {
        super.getIntentValues()
        mEntrance = intent.getStringExtra("entrance")
    }
    /**
     * Dispatches taps by view id. formTitle validates and then signs up or requests a password,
     * and formSubtitle logs the proceed tap and then validates and signs up. formIcon closes the
     * screen, and captionOne asks the view model to resend the password to the typed email.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when {
            v?.id == ResourceIds.formTitle ->   {
                checkFieldsForPassword()
            }
            v?.id == ResourceIds.formSubtitle ->   {
                when(mUserData?.data?.registeredBy?.toInt()){
                    LoginType.GOOGLE.type->{
                        setAnalytics(AnalyticsEvents.Signup2_Proceed_Tap.getName(),"","google")
                    }
                    LoginType.FACEBOOK.type->{
                        setAnalytics(AnalyticsEvents.Signup2_Proceed_Tap.getName(),"","facebook")
                    }

                    else->{
                        setAnalytics(AnalyticsEvents.Signup2_Proceed_Tap.getName(),"","email")
                    }
                }
                checkFieldsForSignUp()
            }
            v?.id == ResourceIds.formIcon ->   {
                finish()
            }
            v?.id == ResourceIds.captionOne ->   {
                mContactDetailViewModel?.resendPassword(binding.inputOne.text.toString().trim(),"")
            }
        }
    }

    /**
     * This screen has no toolbar view.
     */
    override fun setToolbarId(): View? {
        return null
    }

    /**
     * Lists the views whose taps reach onClick. binding must already be inflated when this is
     * called.
     */
    override fun registerClickListener(): Array<View>? {
        return arrayOf(binding.titleText,binding.subtitleText,binding.iconView,binding.captionOne)
    }


}
