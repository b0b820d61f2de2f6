/*
 * Collects an identity proof (Aadhaar or passport), a driving licence number and a date of birth,
 * and enables the proceed button only once all of them pass their checks. setValues attaches the
 * view model observers, the radio group listener and the text and focus listeners. The listeners
 * share one ID error label and call checkAllFieldValidation to set the proceed button's enabled
 * state. Proceed sends the fields through VerificationViewModel. When user data comes back, it is
 * saved and the screen routes on its validation level, while an error message opens a bottom
 * dialog. Most steps also log an analytics event whose bundle is built from the shared booking
 * selection.
 */
package com.fenlavik.modules.account.activity

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer

import com.fenlavik.analytics.AnalyticsEvents
import com.fenlavik.core.base.BaseActivity
import com.fenlavik.core.model.userdata.UserData
import com.fenlavik.modules.account.fragment.LoginErrorBottomDialog
import com.fenlavik.modules.account.viewModel.VerificationViewModel
import com.fenlavik.modules.calendar.model.StEtSelector
import com.fenlavik.modules.citySelection.model.CityListData
import com.fenlavik.modules.home.CarSelection
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.CommonUtils
import com.fenlavik.utils.FourDigitCardFormatWatcher
import com.fenlavik.utils.enums.IdProofType
import com.fenlavik.utils.enums.ValidationLevels

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import com.fenlavik.R.layout as LayoutIds
import com.fenlavik.R.style as StyleIds
import com.fenlavik.R.id as ViewIds

class VerificationActivity : BaseActivity() {

    /**
     * Built in setUpObserver; until then it is null and the safe calls that use it do nothing.
     */
    private var mVerificationViewModel: VerificationViewModel? = null
    /**
     * Set from each user-data emission, but checkValidationLevel does not use it: it reads the
     * copy saved to CommonData.
     */
    var mUserData: UserData? = null
    /**
     * Holds an IdProofType value set by the radio listener. It is sent with the update request and
     * mapped to the analytics "id" label.
     */
    internal var mIdProofType: Int = 1
    /**
     * Overwritten in getIntentValues with the "entrance" extra, which is null if the extra is
     * absent. It is passed to analytics and to NeedHelpActivity.
     */
    private var mEntrance:String? = "More"


    /**
     * Only updates the ID error label, not the proceed button. Empty input hides the label, and
     * invalid input shows it with a message.
     */
    private fun checkAdhaarValidationPattern() {
        if (findViewById<EditText>(ViewIds.mEdtAadhaar).text.toString().length == 0) {
            findViewById<TextView>(ViewIds.mTxtIdError).visibility = View.INVISIBLE

        } else {

            val aadhaarNo = findViewById<EditText>(ViewIds.mEdtAadhaar).text.toString().trim()
            // Every space is removed, not only those at the ends, so "1234 5678 9012" is validated
            // as "123456789012".
            val isvalidAadhaar = CommonUtils.isValidAadhaarNo(aadhaarNo.replace(" ".toRegex(), ""))
            if (isvalidAadhaar) {
                findViewById<TextView>(ViewIds.mTxtIdError).visibility = View.INVISIBLE
            } else {
                findViewById<TextView>(ViewIds.mTxtIdError).visibility = View.VISIBLE
                findViewById<TextView>(ViewIds.mTxtIdError).text = String.format("%s", "Invalid Aadhaar no., please re-enter")

            }

        }

    }

    /**
     * The proceed button is enabled only if the DOB is filled, the visible ID field is valid, and
     * the licence is non-empty with its error label hidden. Each failing check disables the
     * button, and the ID checks return early. The radio listener sets the unselected ID field to
     * GONE, so only the chosen proof is checked. For example: DOB set, Aadhaar valid, licence "AB"
     * with the error hidden gives an enabled button.
     */
    private fun checkAllFieldValidation() {

        if (findViewById<EditText>(ViewIds.mEdtDob).text.toString().trim().length == 0) {
            findViewById<TextView>(ViewIds.mTxtProceed).setEnabled(false)
        } else {

            if (findViewById<EditText>(ViewIds.mEdtAadhaar).visibility == View.VISIBLE) {
                val aadhaarNo = findViewById<EditText>(ViewIds.mEdtAadhaar).text.toString().trim()
                val isvalidAadhaar = CommonUtils.isValidAadhaarNo(aadhaarNo.replace(" ".toRegex(), ""))
                if (!isvalidAadhaar) {
                    findViewById<TextView>(ViewIds.mTxtProceed).setEnabled(false)
                    return
                }

            }

            if (findViewById<EditText>(ViewIds.mEdtPassport).visibility == View.VISIBLE) {
                val isvalidPassort = CommonUtils.isValidPassport(findViewById<EditText>(ViewIds.mEdtPassport).text.toString())
                if (!isvalidPassort) {
                    findViewById<TextView>(ViewIds.mTxtProceed).setEnabled(false)
                    return
                }
            }

            if (findViewById<TextView>(ViewIds.mTxtDrivingLicenceError).visibility == View.VISIBLE || findViewById<EditText>(ViewIds.mEdtDrivingLicence).text.toString().trim().length == 0) {
                findViewById<TextView>(ViewIds.mTxtProceed).setEnabled(false)
            } else {
                findViewById<TextView>(ViewIds.mTxtProceed).setEnabled(true)
            }
        }
    }


    /**
     * Works like the Aadhaar check, but validates the raw text with no trimming or space removal.
     */
    private fun checkPassportValidationPattern() {
        if (findViewById<EditText>(ViewIds.mEdtPassport).text.toString().length == 0) {
            findViewById<TextView>(ViewIds.mTxtIdError).visibility = View.INVISIBLE
        } else {
            val isvalidPassport = CommonUtils.isValidPassport(findViewById<EditText>(ViewIds.mEdtPassport).text.toString())
            if (isvalidPassport) {
                findViewById<TextView>(ViewIds.mTxtIdError).visibility = View.INVISIBLE
            } else {
                findViewById<TextView>(ViewIds.mTxtIdError).visibility = View.VISIBLE
                findViewById<TextView>(ViewIds.mTxtIdError).text = String.format("%s", "Invalid Passport no., please re-enter")

            }

        }
    }

    /**
     * Reads the user data just saved by the observer. LEVEL_1 goes to contact details and LEVEL_2
     * reopens this screen, each finishing this one. LEVEL_3 returns RESULT_OK to the caller. Any
     * other level leaves the screen open.
     */
    private fun checkValidationLevel() {
        val mUserData = CommonData.getUserData(getMContext())
        if (mUserData.data.validationLevel.toInt() == ValidationLevels.LEVEL_1.validationLevel) {
            val intent = Intent(getMContext(), ContactDetailsActivity::class.java)
            startActivity(intent)
            finish()
        } else if (mUserData.data.validationLevel.toInt() == ValidationLevels.LEVEL_2.validationLevel) {
            val intent = Intent(getMContext(), VerificationActivity::class.java)
            startActivity(intent)
            finish()
        } else if (mUserData.data.validationLevel.toInt() == ValidationLevels.LEVEL_3.validationLevel) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Returns the text of the field matching the checked radio button, or null if neither Aadhaar
     * nor passport is checked. Aadhaar spaces are removed as in the validators.
     */
    private fun getIdNumber(): String? {
        val selectedId = findViewById<RadioGroup>(ViewIds.mRgIdProof).checkedRadioButtonId
        if (selectedId == ViewIds.mRbAadhaar) {
            val aadhaarNo = findViewById<EditText>(ViewIds.mEdtAadhaar).text.toString().trim()
            return aadhaarNo.replace(" ".toRegex(), "")
        } else if (selectedId == ViewIds.mRbPassport) {
            return findViewById<EditText>(ViewIds.mEdtPassport).text.toString().trim()
        }
        return null
    }

    /**
     * Adds the booking charges and security deposit from the selected plan's fare table (with or
     * without fuel) to the doorstep delivery charges. For example, 1000 + 5000 + 200 gives 6200. A
     * null along any of the !! paths throws; setAnalytics calls this only when a car is selected,
     * inside its try block.
     */
    private fun getTotalAmount(): Double {
        var total = if (CarSelection.isFuelSelected) {
            ((CarSelection.selectedCar?.pricingTypesFareWithFuel?.get(CarSelection.pricingPlanSelected)?.bookingCharges!!) + (CarSelection.selectedCar?.pricingTypesFareWithFuel?.get(CarSelection.pricingPlanSelected)?.securityDeposit!!)
                    + CarSelection.selectedCar?.doorStepDeliveryCharges!!)
        } else {
            ((CarSelection.selectedCar?.pricingTypesFare?.get(CarSelection.pricingPlanSelected)?.bookingCharges!!) + (CarSelection.selectedCar?.pricingTypesFare?.get(CarSelection.pricingPlanSelected)?.securityDeposit!!)
                    + CarSelection.selectedCar?.doorStepDeliveryCharges!!)
        }

        return total


    }


    override fun setLayoutResource(): Int {
        return LayoutIds.activity_verification
    }

    override fun setToolbarId(): View? {
        return null
    }

    /**
     * Runs the base class handling first, then reads the entrance extra.
     */
    override fun getIntentValues() {
        super.getIntentValues()
        mEntrance = intent.getStringExtra("entrance")
    }

    /**
     * These views send their clicks to onClick, where the DOB card and the DOB field both open the
     * date picker.
     */
    override fun registerClickListener(): Array<View> {
        return arrayOf<View>(
                findViewById<CardView>(ViewIds.mCardDOB)
                , findViewById<EditText>(ViewIds.mEdtDob)
                , findViewById<TextView>(ViewIds.mTxtProceed),
                findViewById<AppCompatImageView>(ViewIds.mImgBack)
                , findViewById<TextView>(ViewIds.mTxtNeedHelp)
        )
    }

    /**
     * Passport and licence input is forced to upper case.
     */
    private fun manageIdProofEditText() {

        findViewById<EditText>(ViewIds.mEdtPassport).setFilters(arrayOf<InputFilter>(InputFilter.AllCaps()))
        findViewById<EditText>(ViewIds.mEdtDrivingLicence).setFilters(arrayOf<InputFilter>(InputFilter.AllCaps()))

        // Runs on each Aadhaar text change. Empty text hides the error and disables proceed.
        // Otherwise the success event is logged on every change while the number stays valid, and
        // the button is re-evaluated. The error label itself is shown only on focus loss, not
        // while typing.
        findViewById<EditText>(ViewIds.mEdtAadhaar).addTextChangedListener(FourDigitCardFormatWatcher(findViewById<EditText>(ViewIds.mEdtAadhaar), object : FourDigitCardFormatWatcher.MyCustomInterface {
            override fun MyTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
                if (charSequence.length == 0) {
                    findViewById<TextView>(ViewIds.mTxtIdError).visibility = View.INVISIBLE
                    findViewById<TextView>(ViewIds.mTxtProceed).isEnabled = false

                } else {
                    val aadhaarNo = findViewById<EditText>(ViewIds.mEdtAadhaar).text.toString().trim()
                    val isvalidAadhaar = CommonUtils.isValidAadhaarNo(aadhaarNo.replace(" ".toRegex(), ""))
                    if (isvalidAadhaar) {

                        val event = AnalyticsEvents.Eligibility_ID_success
                        setAnalytics(event.getName())

                    }

                    checkAllFieldValidation()

                }

            }

        }))
        // Losing focus shows or hides the format error and re-evaluates the button. Gaining focus
        // hides the error and logs a tap event.
        findViewById<EditText>(ViewIds.mEdtAadhaar).onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                checkAdhaarValidationPattern()
                checkAllFieldValidation()
            } else {
                findViewById<TextView>(ViewIds.mTxtIdError).visibility = View.INVISIBLE

                val event = AnalyticsEvents.Eligibility_ID_Tap
                setAnalytics(event.getName())

            }
        }

        // Mirrors the Aadhaar watcher for the passport field.
        findViewById<EditText>(ViewIds.mEdtPassport).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

                if (charSequence.length == 0) {
                    findViewById<TextView>(ViewIds.mTxtIdError).visibility = View.INVISIBLE
                    findViewById<TextView>(ViewIds.mTxtProceed).isEnabled = false
                } else {


                    val isvalidPassport = CommonUtils.isValidPassport(findViewById<EditText>(ViewIds.mEdtPassport).text.toString())
                    if (isvalidPassport) {

                        val event = AnalyticsEvents.Eligibility_ID_success
                        setAnalytics(event.getName())

                    }
                    checkAllFieldValidation()

                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })
        // Mirrors the Aadhaar focus handling for the passport field.
        findViewById<EditText>(ViewIds.mEdtPassport).onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                checkPassportValidationPattern()
                checkAllFieldValidation()
            } else {
                findViewById<TextView>(ViewIds.mTxtIdError).visibility = View.INVISIBLE

                val event = AnalyticsEvents.Eligibility_ID_Tap
                setAnalytics(event.getName())

            }
        }

    }

    /**
     * Licence text of length 1 to 3 triggers nothing here. Only lengths above 3 log the fill event
     * and re-check the button, and clearing the field only hides the error.
     */
    private fun manageDrivingLicenceEditText() {
        findViewById<EditText>(ViewIds.mEdtDrivingLicence).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

                if (charSequence.length == 0) {
                    findViewById<TextView>(ViewIds.mTxtDrivingLicenceError).visibility = View.INVISIBLE
                } else if (charSequence.length > 3) {

                    val event = AnalyticsEvents.Eligibility_DL_Fill
                    setAnalytics(event.getName())
                    checkAllFieldValidation()

                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })
        // Trimmed text shorter than 2 characters shows the licence error when focus leaves, and
        // regaining focus hides it. The button is re-checked in both cases.
        findViewById<EditText>(ViewIds.mEdtDrivingLicence).onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                if (findViewById<EditText>(ViewIds.mEdtDrivingLicence).text.toString().trim().length < 2) {
                    findViewById<TextView>(ViewIds.mTxtDrivingLicenceError).visibility = View.VISIBLE
                }
            } else {
                findViewById<TextView>(ViewIds.mTxtDrivingLicenceError).visibility = View.INVISIBLE
            }
            checkAllFieldValidation()
        }
    }

    /**
     * Shows the selected ID field and sets the other to GONE, which is how checkAllFieldValidation
     * picks the field it checks. It also records the proof type and re-validates the newly shown
     * field. Text typed in the hidden field is kept.
     */
    private fun manageIdProofRadioButton() {
        findViewById<RadioGroup>(ViewIds.mRgIdProof).setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(radioGroup: RadioGroup, i: Int) {
                if (i == ViewIds.mRbAadhaar) {
                    findViewById<EditText>(ViewIds.mEdtAadhaar).visibility = View.VISIBLE
                    findViewById<EditText>(ViewIds.mEdtPassport).setVisibility(View.GONE)
                    mIdProofType = IdProofType.AADHARCARD.value
                    checkAdhaarValidationPattern()
                    checkAllFieldValidation()
                } else if (i == ViewIds.mRbPassport) {
                    findViewById<EditText>(ViewIds.mEdtAadhaar).visibility = View.GONE
                    findViewById<EditText>(ViewIds.mEdtPassport).setVisibility(View.VISIBLE)
                    mIdProofType = IdProofType.PASSPORT.value
                    checkPassportValidationPattern()
                    checkAllFieldValidation()
                }
            }
        })
    }

    /**
     * Builds an analytics bundle from the shared date, city and car selection. Each missing value
     * falls back to "" or 0.0. Any exception is printed and that event is not sent.
     */
    private fun setAnalytics(event: String) {
        try {

            val eventBundle = Bundle()
            eventBundle.putString("ST", if (StEtSelector.stDate != null) com.fenlavik.utils.DateOperations.convertTimeStampToDateFormat(StEtSelector.stDate!!.time) else "")
            eventBundle.putString("ET", if (StEtSelector.etDate != null) com.fenlavik.utils.DateOperations.convertTimeStampToDateFormat(StEtSelector.etDate!!.time) else "")
            eventBundle.putString("City", if (CityListData.selectedCity != null) CityListData.selectedCity?.cityName else "")
            eventBundle.putDouble("Duration", if (StEtSelector.stDate != null && StEtSelector.etDate != null) com.fenlavik.utils.DateOperations.getDiffInStEt(StEtSelector.stDate!!.time, StEtSelector.etDate!!.time) else 0.0)
            eventBundle.putDouble("Lead_Time", if (StEtSelector.stDate != null) com.fenlavik.utils.DateOperations.getLeadTime(StEtSelector.stDate!!.time) else 0.0)
            eventBundle.putString("car_model", if (CarSelection.selectedCar != null) CarSelection.selectedCar?.model else "")
            // base_price and security_deposit come from the same fare table and plan that
            // getTotalAmount uses.
            eventBundle.putDouble("base_price", if (CarSelection.selectedCar != null) if (CarSelection.isFuelSelected) CarSelection.selectedCar!!.pricingTypesFareWithFuel[CarSelection.pricingPlanSelected].bookingCharges else CarSelection.selectedCar!!.pricingTypesFare[CarSelection.pricingPlanSelected].bookingCharges else 0.0)
            eventBundle.putDouble("security_deposit", if (CarSelection.selectedCar != null) if (CarSelection.isFuelSelected) CarSelection.selectedCar!!.pricingTypesFareWithFuel[CarSelection.pricingPlanSelected].securityDeposit else CarSelection.selectedCar!!.pricingTypesFare[CarSelection.pricingPlanSelected].securityDeposit else 0.0)
            eventBundle.putDouble("total_price", if (CarSelection.selectedCar != null) getTotalAmount() else 0.0)

            // Set to 1 when the string form of the last delivery address is non-empty, otherwise
            // 0.
            eventBundle.putInt("address_cached", if (CommonData.getLastDeliverAddress(getMContext()).toString() != null && CommonData.getLastDeliverAddress(getMContext()).toString().length > 0) 1 else 0)
            eventBundle.putString("IS_logged_in", if (CommonData.getUserData(getMActivity()) !=null && CommonData.getUserData(getMActivity()).data!=null)"Yes" else "No")
            eventBundle.putString("entrance",mEntrance)
            // The "id" label is added only for these four events. AADHARCARD maps to "Aadhaar",
            // PANCARD to "PAN", and any other value to "passport".
            if (event==AnalyticsEvents.Eligibility_ID_Tap.getName() || event==AnalyticsEvents.Eligibility_ID_success.getName() || event==AnalyticsEvents.Eligibility_Proceed.getName() || event==AnalyticsEvents.Eligibility_Success.getName()) {
                eventBundle.putString(
                    "id",
                    if (mIdProofType == IdProofType.AADHARCARD.value)
                        "Aadhaar"
                    else if (mIdProofType == IdProofType.PANCARD.value)
                        "PAN"
                    else
                        "passport"
                )
            }
            fireEvents(event,eventBundle)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The radio listener is attached before Aadhaar is checked, so a selection change from that
     * check sets the field visibility and proof type. The text watchers are attached after the
     * check.
     */
    override fun setValues() {
        setUpObserver()
        manageIdProofRadioButton()
        findViewById<RadioGroup>(ViewIds.mRgIdProof).check(findViewById<RadioButton>(ViewIds.mRbAadhaar).id)
        manageIdProofEditText()
        manageDrivingLicenceEditText()
        val event = AnalyticsEvents.Eligibility_Load
        setAnalytics(event.getName())

    }

    /**
     * The user-data observer saves the data, logs success, login and profile events, then routes
     * by validation level. The error observer shows the message in a bottom dialog with an empty
     * title.
     */
    private fun setUpObserver() {


        mVerificationViewModel = VerificationViewModel(getMContext())
        mVerificationViewModel?.getUserLiveData()?.observe(this, Observer { userData ->

            mUserData = userData
            // This must come before checkValidationLevel, which reads the level from CommonData
            // rather than from mUserData.
            CommonData.saveUserData(getMContext(), mUserData)

            val event = AnalyticsEvents.Eligibility_Success
            setAnalytics(event.getName())

            com.fenlavik.analytics.AnalyticsController.eventLogin(getMContext())
            com.fenlavik.analytics.AnalyticsController.eventProfile(getMContext())

            checkValidationLevel()


        })

        mVerificationViewModel?.getErrorMessageLiveData()?.observe(this, Observer { errorMsg ->

            showErrorDialog("", errorMsg)
        })
    }

    /**
     * Dismissing with OK takes no further action, so the user stays on this screen.
     */
    private fun showErrorDialog(title: String, message: String) {
        LoginErrorBottomDialog.display(supportFragmentManager, title, message, object : LoginErrorBottomDialog.ILoginErrorDialogClickCallback {
            override fun onOkClick() {}
        })
    }


    override fun onDestroy() {
        // The view model is built here, not by a ViewModelProvider, so it is released here.
        mVerificationViewModel?.reset()
        super.onDestroy()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            ViewIds.mCardDOB, ViewIds.mEdtDob -> {
                showPopUpForDOB()
            }

            ViewIds.mTxtProceed -> {

                val event = AnalyticsEvents.Eligibility_Proceed
                setAnalytics(event.getName())

                // Sends the ID number, the trimmed licence, the DOB text in dd-MM-yyyy form and
                // the proof type. The outcome arrives later through the observers in
                // setUpObserver.
                mVerificationViewModel?.updateAlternateIDProof(getIdNumber(), findViewById<EditText>(ViewIds.mEdtDrivingLicence).getText().toString().trim(), findViewById<EditText>(ViewIds.mEdtDob).getText().toString().trim(), mIdProofType)

            }

            ViewIds.mImgBack -> {
                finish()
            }

            // Passes the entrance value on so the help screen can tag its own events.
            ViewIds.mTxtNeedHelp -> {
                val intent = Intent(getMContext(), NeedHelpActivity::class.java)
                intent.putExtra("entrance",mEntrance)
                startActivity(intent)
            }
        }
    }

    /**
     * Opens a date picker whose initial and maximum date are today minus 21 years, computed in the
     * Asia/Calcutta zone. The chosen date is written to the DOB field as dd-MM-yyyy in that zone,
     * and then the button is re-checked.
     */
    private fun showPopUpForDOB() {

        val event = AnalyticsEvents.Eligibility_DOB_Tap
        setAnalytics(event.getName())
        val dateFormatter = SimpleDateFormat("dd-MM-yyyy")
        val timeZone = TimeZone.getTimeZone("Asia/Calcutta")
        dateFormatter.timeZone = timeZone

        val caledarDate = Calendar.getInstance()
        val current = Date()

        caledarDate.timeZone = timeZone
        // the latest selectable date of birth is 21 years back
        caledarDate.add(Calendar.YEAR, -21)
        val mYear: Int = caledarDate.get(Calendar.YEAR)
        val mMonth: Int = caledarDate.get(Calendar.MONTH)
        val mDay: Int = caledarDate.get(Calendar.DAY_OF_MONTH)


        val mDatePickerDialog = DatePickerDialog(this, StyleIds.DatePickerTheme, DatePickerDialog.OnDateSetListener { datePicker, year, monthOfYear, dayOfMonth ->

            val calendarDate = Calendar.getInstance()
            // Only the date fields change, so the calendar keeps the current time of day in the
            // default zone.
            calendarDate.set(year, monthOfYear, dayOfMonth)

            val duration = Calendar.getInstance().time.time - calendarDate.time.time

            // The age is the elapsed days divided by 365 and is only logged; for example, 7,700
            // days gives 21.
            val days = TimeUnit.MILLISECONDS.toDays(duration) / 365
            Log.e("user age in years ", days.toString())

            val daysInMinus = days.toString()
            findViewById<EditText>(ViewIds.mEdtDob).setText(dateFormatter.format(calendarDate.time))

            val event = AnalyticsEvents.Eligibility_DOB_Success
            setAnalytics(event.getName())

            checkAllFieldValidation()

        }, mYear, mMonth, mDay)

        // No later date can be picked, so any date returned is at least 21 years in the past.
        mDatePickerDialog.datePicker.setMaxDate(caledarDate.timeInMillis)
        mDatePickerDialog.show()
    }


}
