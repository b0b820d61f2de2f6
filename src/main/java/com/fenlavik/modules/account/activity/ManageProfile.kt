/*
 * Shows the signed-in user's profile, lets them edit it, and sends the changes through
 * ManageProfileViewModel. setValues renders the cached UserData, asks the view model for fresh
 * data and attaches the text watchers. Each userData response is saved, re-rendered for the user's
 * validation level and switched back to read-only rows. Edit icons swap a read-only row for its
 * editable card, and every save button runs updateUserProfile, which validates the inputs and
 * sends all fields in one request. The ID-proof views are bound only in setLevel3, so other code
 * checks isInitialized before it touches them.
 */
package com.fenlavik.modules.account.activity

import android.app.Activity
import android.app.DatePickerDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.util.Patterns
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.fenlavik.R.color as ColorRes
import com.fenlavik.R.dimen as Dimen
import com.fenlavik.R.drawable as DrawableIds
import com.fenlavik.R.id as ResourceIds
import com.fenlavik.R.string as StringRes
import com.fenlavik.R.style as StyleIds
import app.binding.ActivityManageProfileBinding
import com.google.android.material.card.MaterialCardView
import com.fenlavik.analytics.AnalyticsController
import com.fenlavik.core.base.BaseActivity
import com.fenlavik.core.factory.BaseViewModelFactory
import com.fenlavik.core.model.ErrorResponse
import com.fenlavik.core.model.userdata.UserData
import com.fenlavik.modules.account.fragment.DeleletAccountBottomFragment
import com.fenlavik.modules.account.fragment.DeleletMessageBottomFragment
import com.fenlavik.modules.account.listener.DeleteAccountListener
import com.fenlavik.modules.account.viewModel.ManageProfileViewModel
import com.fenlavik.modules.citySelection.model.CityListData
import com.fenlavik.retrofit.RestClient
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.LoadingBox
import com.fenlavik.utils.RequestFailureErrorCodes
import com.fenlavik.utils.enums.IdProofType
import com.fenlavik.utils.enums.LoginType
import com.fenlavik.utils.enums.UserParams
import com.fenlavik.utils.enums.ValidationLevels
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

/**
 * Implements DeleteAccountListener so the delete bottom sheet can report the user's choice here.
 * The views from registerClickListener, and the ID-proof views that setLevel3 gives this activity
 * as their click listener, all end up in onClick.
 */
class ManageProfile : BaseActivity(), DeleteAccountListener {

    /**
     * Filled from the "entrance" intent extra in getIntentValues, and null when that extra is
     * absent. It is added to every analytics bundle.
     */
    private var mEntrance: String?=""
    private lateinit var binding: ActivityManageProfileBinding
    private lateinit var profileViewModel: ManageProfileViewModel
    /**
     * Set in setValues from CommonData and replaced by every userData emission. The render and
     * update methods read it, so it must be assigned before checkUserValidationLevel runs.
     */
    private lateinit var user: UserData
    /**
     * This field and the eleven below it are bound with findViewById only inside setLevel3. For
     * users below level 3 they stay uninitialised, which is why callers guard them with
     * ::field.isInitialized.
     */
    private lateinit var mLayoutAadharNo: LinearLayout
    private lateinit var mLayoutPassport: LinearLayout
    private lateinit var etUserAadharNo: EditText
    private lateinit var etUserPassport: EditText
    private lateinit var btnSaveAadharNo: Button
    private lateinit var btnSavePassport: Button
    private lateinit var imgEditAadhar: ImageView
    private lateinit var imgEditPassport: ImageView
    private lateinit var mLytAadhar: LinearLayout
    private lateinit var mLytPassport: LinearLayout
    private lateinit var cardAadharNo: MaterialCardView
    private lateinit var cardPassport: MaterialCardView


    /**
     * Used with matches(), so the whole text must be exactly 12 digits. "1234 5678 9012" fails
     * because of its spaces.
     */
    private val aadharRegex = "[0-9]{12}"
    private val passportRegex = ".*"
    /**
     * A negated class: replace() removes every character that is not a letter, digit or space.
     * "Ann-Marie O'Neil" becomes "AnnMarie ONeil".
     */
    private val alphaNumericRegex = "[^A-Za-z0-9 ]"
    private val drivingRegex = "^(([A-Z]{2}[0-9]{2})( )|([A-Z]{2}-[0-9]{2}))((19|20)[0-9][0-9])[0-9]{7}\$"

    /**
     * Cleans the name before it is sent.
     */
    private fun alphaNumericOnly(source: String): String {
        return alphaNumericRegex.toRegex().replace(source, "")
    }

    /**
     * Like alphaNumericOnly, but hyphens are kept too. Date text in the picker's dd-MM-yyyy form
     * therefore passes through unchanged.
     */
    private fun alphaNumericHyphenOnly(source: String): String {
        return "[^A-Za-z0-9- ]".toRegex().replace(source, "")
    }

    /**
     * Removes every character outside the listed class. Used on the passport and driving-licence
     * numbers before they are sent.
     */
    private fun alphaNumericHyphenSlashOnly(source: String): String {
        return "[^A-Za-z0-9-// ]".toRegex().replace(source, "")
    }

    /**
     * Upper-cases the field text and matches the whole string against regex. On failure it puts
     * errorMessage on the EditText as its error. Returns true only for a full match.
     */
    private fun checkForRegex(
        regex: String,
        editText: EditText,
        errorMessage: String
    ): Boolean {
        var flag: Boolean
        val pattern = Pattern.compile(regex)
        val matcher = pattern.matcher(editText.text.toString().uppercase())
        if (!matcher.matches()) {
            flag = false
            editText.error = errorMessage
        } else flag = true
        return flag
    }
    /**
     * Picks one render path from the numeric validation level, and higher paths also call the
     * lower ones. Levels 1 and 2 hide the add-ID-proof link; at level 3 setLevel3 decides its
     * visibility. Any other level leaves the screen as it is.
     */
    private fun checkUserValidationLevel(user: UserData) {
        if (user.data.validationLevel.toInt() == ValidationLevels.LEVEL_1.validationLevel) {
            binding.tvAddIdProof.visibility=View.GONE
            setLevel1()
        } else if (user.data.validationLevel.toInt() == ValidationLevels.LEVEL_2.validationLevel) {
            binding.tvAddIdProof.visibility=View.GONE
            setLevel2()
        } else if (user.data.validationLevel.toInt() == ValidationLevels.LEVEL_3.validationLevel) {
            setLevel3()
        }

    }
    /**
     * Reduces the level to a flag for analytics. It returns 1 only for level 3, and 0 for null
     * data, level 1, level 2 or any other value.
     */
    private fun getValidationLevel(userData: UserData?): Int {
        if(userData == null)
            return 0
        if (userData.data.validationLevel.toInt() == ValidationLevels.LEVEL_1.validationLevel) {
            return 0
        } else if (userData.data.validationLevel.toInt() == ValidationLevels.LEVEL_2.validationLevel) {
            return 0
        } else if (userData.data.validationLevel.toInt() == ValidationLevels.LEVEL_3.validationLevel) {
            return 1
        }
        return 0
    }

    /**
     * For each entry in profileLockedItems that matches a UserParams value, the field is made
     * non-clickable, disabled and non-focusable, and its card gets the locked colour and
     * elevation. Entries that match nothing are ignored. Email and mobile also show a locked
     * label, and name, mobile and DOB also hide their edit icon.
     */
    private fun lockFields() {
        for (i in user.data.profileLockedItems) {
            when (i) {
                UserParams.NAME.value -> {
                    binding.etUserName.isClickable =
                        false
                    binding.etUserName.isEnabled =
                        false
                    binding.etUserName.isFocusable =
                        false
                    binding.imgEditName.setVisibility(View.GONE)
                    binding.cardName.setCardBackgroundColor(
                        ContextCompat.getColor(
                            this,
                            ColorRes.lockedFieldBackground
                        )
                    )
                    binding.cardName.cardElevation =
                        resources.getDimension(Dimen.lockedCardElevation)
                }
                UserParams.EMAIL.value -> {
                    binding.etUserEmail.isFocusable =
                        false
                    binding.etUserEmail.isClickable =
                        false
                    binding.etUserEmail.isEnabled =
                        false
                    binding.cardEmail.setCardBackgroundColor(
                        ContextCompat.getColor(
                            this,
                            ColorRes.lockedFieldBackground
                        )
                    )
                    binding.cardEmail.cardElevation =
                        resources.getDimension(Dimen.lockedCardElevation)
                    binding.tvEmailLocked.setVisibility(View.VISIBLE)
                }
                UserParams.PHONE_NUMBER.value -> {
                    binding.etUserMobile.isClickable =
                        false
                    binding.etUserMobile.isEnabled =
                        false
                    binding.etUserMobile.isFocusable =
                        false
                    binding.cardMobile.setCardBackgroundColor(
                        ContextCompat.getColor(
                            this,
                            ColorRes.lockedFieldBackground
                        )
                    )
                    binding.cardMobile.cardElevation =
                        resources.getDimension(Dimen.lockedCardElevation)
                    binding.tvMobileLocked.setVisibility(View.VISIBLE)
                    binding.imgEditMobile.setVisibility(View.GONE)
                }
                UserParams.DL.value -> {
                    binding.etUserDrivingLicense.isClickable =
                        false
                    binding.etUserDrivingLicense.isEnabled =
                        false
                    binding.etUserDrivingLicense.isFocusable =
                        false
                    binding.cardDrivingLicense.setCardBackgroundColor(
                        ContextCompat.getColor(
                            this,
                            ColorRes.lockedFieldBackground
                        )
                    )
                    binding.cardDrivingLicense.cardElevation =
                        resources.getDimension(Dimen.lockedCardElevation)
                }
                // Making the DOB field non-clickable also blocks the date picker, because onClick
                // checks etUserDob.isClickable before opening it.
                UserParams.DOB.value -> {
                    binding.etUserDob.isClickable =
                        false
                    binding.etUserDob.isEnabled =
                        false
                    binding.etUserDob.isFocusable =
                        false
                    binding.imgEditDOB.setVisibility(View.GONE)
                    binding.cardDob.setCardBackgroundColor(
                        ContextCompat.getColor(
                            this,
                            ColorRes.lockedFieldBackground
                        )
                    )
                    binding.cardDob.cardElevation =
                        resources.getDimension(Dimen.lockedCardElevation)
                }
            }
        }
    }

    /**
     * Must run after profileViewModel is created, which setValues does first. Every observer is
     * tied to this activity's lifecycle.
     */
    private fun observeViewModel() {
        profileViewModel.isLoading.observe(this, Observer { isLoading: Boolean ->
            if (isLoading) {
                LoadingBox.showLoadingDialog(mActivity, "")
            } else {
                LoadingBox.dismissLoadingDialog()
            }
        })

        // Every emission, including the first profile fetch, replaces user, persists it,
        // re-renders and collapses all editable cards. The toast and the success event happen only
        // when the message contains "updated". An exception while reading the message is printed,
        // and the rest of the handler still runs.
        profileViewModel.userData.observe(this
        ) { model: UserData ->
            user = model
            try {
                if (user.message.contains("updated")) {
                    Toast.makeText(
                        mContext, user.message,
                        Toast.LENGTH_SHORT
                    ).show()
                    setAnalytics("Profile_Edit_Success")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Persisting here lets later CommonData reads, such as the bundle built in
            // setAnalytics, see the refreshed profile.
            CommonData.saveUserData(this, user)
            checkUserValidationLevel(user)
            AnalyticsController.updateProfile(mContext)
            // Turns every field back into its read-only row, so a successful save closes the card
            // that was being edited.
            setButtonDisable()
        }
        profileViewModel.isEditing.observe(this
        ) { isEditing: Boolean? -> }

        // The LiveData may be null, hence the safe call. Throwables with a null or empty message
        // are ignored; all others go to RequestFailureErrorCodes.checkCode.
        profileViewModel.throwableLiveDate
            ?.observe(this) { e: Throwable? ->
                if (!TextUtils.isEmpty(e?.message)) RequestFailureErrorCodes.checkCode(
                    mContext as Activity?,
                    e
                )
            }
        profileViewModel.errorResponse.observe(this
        ) { response: ErrorResponse? ->
            RequestFailureErrorCodes.showErrorDialog(
                this,
                response?.message
            )
        }
    }

    /**
     * Builds one analytics bundle from the cached user, the selected city and mEntrance, then
     * fires it under the event name in type. "field" is added only for Profile_Edit_Tap. Any
     * exception while building the bundle is printed and the event is not fired.
     */
    private fun setAnalytics(type: String, field: String? = null) {
        try {
            val profileBundle: Bundle = Bundle()
            profileBundle.putString("IS_logged_in", if (CommonData.getUserData(mActivity) != null
                    && CommonData.getUserData(mActivity).getData() != null
            ) "Yes" else "No")
            profileBundle.putString("City", CityListData.selectedCity?.getCityName())
            profileBundle.putDouble("revv_cash_amt", CommonData.getUserData(
                mContext
            ).getData().getRevvCredits())
            profileBundle.putString("entrance", mEntrance)
            if (!TextUtils.isEmpty(CityListData.selectedCity?.getCityName()
                )
            ) {
                profileBundle.putString("City",
                    CityListData.selectedCity?.getCityName())
            }
            // getValidationLevel gives "1" only for level-3 users, and "0" for everyone else.
            profileBundle.putString(
                "all_validations",
                getValidationLevel(CommonData.getUserData(mContext)).toString()
            )
            if (type == "Profile_Edit_Tap") {
                profileBundle.putString("field", field)
            }
            fireEvents(type, profileBundle)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Greys out the name, mobile, DOB and driving-licence save buttons, then shows each field's
     * read-only row in place of its editable card. The Aadhar and passport rows are switched only
     * if setLevel3 has bound them.
     */
    private fun setButtonDisable() {

        setButtonStatus(binding.btnSaveName, false)
        setButtonStatus(binding.btnSaveMobile, false)
        setButtonStatus(binding.btnSaveDOB, false)
        setButtonStatus(binding.btnSaveDrivingLicense, false)

        binding.etUserName.visibility = View.GONE
        binding.cardName.visibility = View.GONE
        binding.mLytName.visibility = View.VISIBLE

        binding.etUserMobile.visibility = View.GONE
        binding.cardMobile.visibility = View.GONE
        binding.mLytMobile.visibility = View.VISIBLE

        binding.etUserDob.visibility = View.GONE
        binding.cardDob.visibility = View.GONE
        binding.mLytDob.visibility = View.VISIBLE


        binding.etUserDrivingLicense.visibility = View.GONE
        binding.cardDrivingLicense.visibility = View.GONE
        binding.mLytDrivingLicense.visibility = View.VISIBLE
        if(::etUserAadharNo.isInitialized) {
            etUserAadharNo.visibility = View.GONE
            cardAadharNo.visibility = View.GONE
            mLytAadhar.visibility = View.VISIBLE
        }
        if(::etUserPassport.isInitialized){
            etUserPassport.visibility = View.GONE
            cardPassport.visibility = View.GONE
            mLytPassport.visibility = View.VISIBLE
        }

    }

    /**
     * Enabling sets clickable, the enabled text colour and the enabled background. Disabling
     * clears clickable and sets the disabled background but leaves the text colour as it was.
     */
    private fun setButtonStatus(button: Button, status: Boolean) {
        if (status) {
            button.isClickable = true
            button.setTextColor(ContextCompat.getColor(this, ColorRes.buttonEnabledText))
            button.background = getDrawable(DrawableIds.bg_button_enabled)
        } else {
            button.isClickable = false
            button.background = getDrawable(DrawableIds.bg_button_disabled)
        }
    }

    /**
     * Shows the email section and fills both its editable and its read-only view. Any exception is
     * printed, so a caller such as setLevel2 keeps running.
     */
    private fun setLevel1() {
        try {
            binding.layoutEmail.setVisibility(View.VISIBLE)
            binding.etUserEmail.setText(user.data?.email)
            binding.tvUserEmail.text = user.data?.email
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }



    /**
     * Shows the name and mobile sections, then calls setLevel1 so email is shown too. The
     * read-only mobile text gets the "+91 " prefix; the editable field holds only the stored
     * number.
     */
    private fun setLevel2() {
        binding.layoutName.setVisibility(View.VISIBLE)
        binding.layoutMobile.setVisibility(View.VISIBLE)
        binding.etUserName.setText(user.data.name)
        binding.etUserMobile.setText(user.data.phoneNumber)
        binding.tvUserMobile.text = "+91 " + user.data.phoneNumber
        binding.tvUserName.text = user.data.name
        setLevel1()
    }

    /**
     * Renders levels 1 and 2, then DOB and driving licence, then builds the ID-proof section.
     * First it binds the proof views, then orders the blocks so the proofs the user has come
     * first, then attaches watchers and click listeners. lockFields runs last so its locks
     * override the visibility and enabled states set earlier.
     */
    private fun setLevel3() {
        setLevel1()
        setLevel2()
        setValue()
        //Ids proof
        val layout = findViewById<LinearLayout>(ResourceIds.layoutIdProofs)
        mLayoutAadharNo = findViewById(ResourceIds.layoutAadharNo)
        mLayoutPassport = findViewById(ResourceIds.layoutPassport)
        etUserAadharNo = findViewById(ResourceIds.etUserAadharNo)
        etUserPassport = findViewById(ResourceIds.etUserPassport)

        btnSaveAadharNo = findViewById(ResourceIds.btnSaveAadharNo)
        btnSavePassport = findViewById(ResourceIds.btnSavePassport)
        imgEditAadhar = findViewById(ResourceIds.imgEditAadhar)
        imgEditPassport = findViewById(ResourceIds.imgEditPassport)
        cardAadharNo = findViewById(ResourceIds.cardAadharNo)
        cardPassport = findViewById(ResourceIds.cardPassport)
        mLytAadhar = findViewById(ResourceIds.mLytAadhar)
        mLytPassport = findViewById(ResourceIds.mLytPassport)


        layout.setVisibility(View.VISIBLE)
        // Next insert position in the proof container; each block placed there advances it.
        var count = 0
        // Only when the add-ID link is showing is the container emptied and rebuilt in order.
        // Otherwise the existing children keep their positions.
        if(binding.tvAddIdProof.visibility!=View.GONE) {
            layout.removeAllViews()
        }
        // Proofs whose type matches AADHARCARD or PASSPORT fill that block's field and read-only
        // text and show the block. Other types are ignored. If a type appears twice, the later
        // number wins.
        for (alternateIDProof in user.data.alternateIDProofs) {
            if (alternateIDProof.alternateIDProofType == IdProofType.AADHARCARD.value) {
                if(binding.tvAddIdProof.visibility!=View.GONE) {
                    layout.removeView(mLayoutAadharNo)
                    // A View can have only one parent, and addView throws IllegalStateException
                    // for a child that is still attached. That is why it is removed first.
                    layout.addView(mLayoutAadharNo, count++)
                }
                mLayoutAadharNo.setVisibility(View.VISIBLE)
                etUserAadharNo.setText(alternateIDProof.alternateIDProofNumber)
                binding.tvUserAadharNo.setText(alternateIDProof.alternateIDProofNumber)

               // A verified Aadhar number loses its edit icon, so its card can no longer be opened
               // from here.
               if(alternateIDProof.verified)
                   imgEditAadhar.visibility = View.GONE

            }
            if (alternateIDProof.alternateIDProofType == IdProofType.PASSPORT.value) {
                if(binding.tvAddIdProof.visibility!=View.GONE) {
                    layout.removeView(mLayoutPassport)
                    layout.addView(mLayoutPassport, count++)
                }
                mLayoutPassport.setVisibility(View.VISIBLE)
                etUserPassport.setText(alternateIDProof.alternateIDProofNumber)
                binding.tvUserPassport.setText(alternateIDProof.alternateIDProofNumber)
            }
        }

        // A proof block that is not visible yet is still put in the container, detached from any
        // old parent first, after the visible ones. With only a passport on file, the passport
        // goes to index 0 and the Aadhar block to index 1.
        if (mLayoutAadharNo.visibility != View.VISIBLE) {
            if (mLayoutAadharNo.parent != null) {
                val parent =
                    mLayoutAadharNo.parent as ViewGroup
                parent.removeView(mLayoutAadharNo)
            }
            layout.addView(mLayoutAadharNo, count++)
        }
        if (mLayoutPassport.visibility != View.VISIBLE) {
            if (mLayoutPassport.parent != null) {
                val parent =
                    mLayoutPassport.parent as ViewGroup
                parent.removeView(mLayoutPassport)
            }
            // This is the last insert, so count is not advanced.
            layout.addView(mLayoutPassport, count)
        }
        // Enables the Aadhar save button for any non-empty text. The 12-digit rule is checked only
        // when saving.
        etUserAadharNo.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int
            ) {
                if (TextUtils.isEmpty(charSequence)) {
                    setButtonStatus(btnSaveAadharNo, false)
                } else {
                    profileViewModel.isEditing.value = true
                    setButtonStatus(btnSaveAadharNo, true)
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })
        etUserPassport.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int
            ) {
                if (TextUtils.isEmpty(charSequence)) {
                    setButtonStatus(btnSavePassport, false)
                } else {
                    profileViewModel.isEditing.value = true
                    setButtonStatus(btnSavePassport, true)
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })
        // These views are created here rather than in registerClickListener, so they are wired to
        // onClick separately.
        imgEditAadhar.setOnClickListener(this)
        imgEditPassport.setOnClickListener(this)
        btnSaveAadharNo.setOnClickListener(this)
        btnSavePassport.setOnClickListener(this)

        // An empty proof field hides its block and shows the add-ID link. The link shows if either
        // proof is missing.
        if(TextUtils.isEmpty(etUserAadharNo.text.toString())){
            mLayoutAadharNo.visibility = View.GONE
            binding.tvAddIdProof.visibility=View.VISIBLE
        }
        if(TextUtils.isEmpty(etUserPassport.text.toString())){
            mLayoutPassport.visibility = View.GONE
            binding.tvAddIdProof.visibility=View.VISIBLE
        }
        lockFields()
    }

    /**
     * Shows the DOB and driving-licence sections. Slashes in the stored DOB become hyphens, so
     * "05/12/1990" becomes "05-12-1990", the same separator the picker writes.
     */
    private fun setValue() {
        binding.layoutDrivingLicense.visibility=View.VISIBLE
        binding.layoutDob.visibility=View.VISIBLE
        binding.etUserDob.setText(user.data.dateOfBirth?.replace("/", "-"))
        binding.tvUserDob.text = user.data.dateOfBirth?.replace("/", "-")
        binding.etUserDrivingLicense.setText(user.data.drivingLicenseNumber)
        binding.tvUserDrivingLicense.text = user.data.drivingLicenseNumber
    }

    /**
     * intent.getStringExtra returns null when the extra is missing, so mEntrance can be null
     * afterwards.
     */
    override fun getIntentValues() {
        super.getIntentValues()
        mEntrance=intent.getStringExtra("entrance")
    }
    /**
     * The picked date is formatted as dd-MM-yyyy in the Asia/Calcutta zone and written to
     * etUserDob. That fires the DOB watcher, which enables the DOB save button.
     */
    private fun showDatePickerForDob() {
        val dateFormater =
            SimpleDateFormat("dd-MM-yyyy")
        dateFormater.timeZone = TimeZone.getTimeZone("Asia/Calcutta")
        val c = Calendar.getInstance()
        val date = Date()
        c.timeZone = TimeZone.getTimeZone("Asia/Calcutta")
        c.add(Calendar.YEAR, -21)
        // The picker opens on, and is limited to, the date 21 years ago
        val dialog = DatePickerDialog(
            this,
            StyleIds.datePickerTheme,  //style
            { view, year, month, day ->
                val userAge = Calendar.getInstance()
                // Calendar.set changes only the date fields, so the current time of day is kept.
                userAge.set(year, month, day)
                val diff: Long =
                    Calendar.getInstance().time.time - userAge.time.time
                var years =
                    TimeUnit.MILLISECONDS.toDays(diff) / 365
                Log.e("user age in years ", "" + years)
                years.toString() + ""

                binding.etUserDob.setText(
                    dateFormater.format(
                        userAge.time
                    )
                )
            }, c[Calendar.YEAR], c[Calendar.MONTH], c[Calendar.DAY_OF_MONTH]
        )
        dialog.datePicker.maxDate = c.timeInMillis
        dialog.show()
    }

    /**
     * Checks run in order, and the first failure shows a toast and returns without any request.
     * Name and mobile are required only at level 2 or above, while email is always required and
     * must match Patterns.EMAIL_ADDRESS. The validated values are then cleaned and sent in a
     * single call.
     */
    private fun updateUserProfile() {
        if (user.data.validationLevel.toInt() >= 2) {
            if (TextUtils.isEmpty(
                    binding.etUserName.text.toString()
                )
            )
            {
                Toast.makeText(this, "Please enter your name", Toast.LENGTH_SHORT).show()
                return
            }
        }
        val name = alphaNumericOnly(
            binding.etUserName.text.toString()
        )
        if (TextUtils.isEmpty(binding.etUserEmail.text.toString())) {
            Toast.makeText(this, "Please enter email", Toast.LENGTH_SHORT).show()
            return
        } else if (!Patterns.EMAIL_ADDRESS.matcher(binding.etUserEmail.text.toString())
                .matches()
        ) {
            Toast.makeText(this, "Please enter valid email id", Toast.LENGTH_SHORT).show()
            return
        }
        val email = binding.etUserEmail.text.toString()
        if (user.data.validationLevel.toInt() >= 2) {
            if (binding.etUserMobile.text.toString().length == 0) {
                Toast.makeText(this, "Please enter a valid phone number", Toast.LENGTH_SHORT)
                    .show()
                return
            }
            // After the trim and the removal of non-digits, the number must be exactly 10 digits.
            // "098 7654 3210" gives 11 digits and fails, "0987654321" fails the leading-zero check
            // below, and "9876543210" passes.
            if ("[^0-9]".toRegex().replace(binding.etUserMobile.text.toString()
                    .trim { it <= ' ' }, "").length != 10
            ) {
                Toast.makeText(this, "Please enter a valid phone number", Toast.LENGTH_SHORT)
                    .show()
                return
            } else if ("[^0-9]".toRegex().replace(
                    binding.etUserMobile.text.toString()
                        .trim { it <= ' ' }, "")[0] == '0'
            ) {
                Toast.makeText(this, "Please enter a valid phone number", Toast.LENGTH_SHORT)
                    .show()
                return
            }
        }
        // The raw field text is sent. The mobile watcher already rewrites it to at most 10 digits.
        val phoneNumber = binding.etUserMobile.text.toString()
        var aadharNo = ""
        // Aadhar counts only when its block is visible. Blank text sends "". Otherwise the text
        // must be 12 digits; on failure the field shows "Invalid Aadhar" and the save stops. An
        // 11-digit entry fails.
        if (::mLayoutAadharNo.isInitialized && mLayoutAadharNo.visibility == View.VISIBLE) {
            if (TextUtils.isEmpty(etUserAadharNo.text.toString())) {
                aadharNo = ""
            } else {
                if (!checkForRegex(aadharRegex, etUserAadharNo, "Invalid Aadhar")) {
                    Toast.makeText(this, "Please enter a valid Aadhar number", Toast.LENGTH_SHORT)
                        .show()
                    return
                } else {
                    aadharNo = etUserAadharNo.text.toString()
                }
            }
        }
        var passportNo = ""
        // The passport number gets no pattern check; it is only cleaned by
        // alphaNumericHyphenSlashOnly.
        if (::mLayoutPassport.isInitialized && mLayoutPassport.visibility == View.VISIBLE) {
            if (TextUtils.isEmpty(etUserPassport.text.toString())) {
                passportNo = ""
            } else {
                passportNo =
                    alphaNumericHyphenSlashOnly(etUserPassport.text.toString())
            }
        }
        // Blank driving-licence text is sent as "". Otherwise it is cleaned the same way as the
        // passport number.
        var dlNumber = ""
        if (!TextUtils.isEmpty(binding.etUserDrivingLicense.text.toString())) {
            dlNumber =
                alphaNumericHyphenSlashOnly(binding.etUserDrivingLicense.text.toString())
        }
        // Only letters, digits, hyphens and spaces are kept in the DOB, so picker text in
        // dd-MM-yyyy form is sent unchanged.
        var dob = ""
        if (!TextUtils.isEmpty(binding.etUserDob.text.toString())) {
            dob =
                alphaNumericHyphenOnly(binding.etUserDob.text.toString())
        }
        val customerId = user.data.customerID
        val accessToken = user.data.accessToken
        // Every field is sent, even the ones that did not change, and the ninth argument is always
        // an empty string. The result comes back through the userData and error observers.
        profileViewModel.updateUserProfile(
            customerId, accessToken, name, email, phoneNumber,
            dlNumber, aadharNo, passportNo, "", dob
        )
    }


    /**
     * Called by DeleletAccountBottomFragment. Only true sends the delete request. The message
     * sheet is shown right away, without waiting for the request's result.
     */
    override fun deleteAccount(deleteAccount: Boolean) {
        if(deleteAccount) {
            val customerId = user.data.customerID
            profileViewModel.deleteAccount(customerId)
            DeleletMessageBottomFragment.newInstance()?.show(supportFragmentManager, null)
        }
    }



    override fun onBackPressedHandler() {
        super.onBackPressedHandler()
        // Passing 0 for both animations turns off the screen transition after the base back
        // handling.
        overridePendingTransition(0,0)
    }

    /**
     * Handles clicks from the base class's registered views and from the ID-proof views wired in
     * setLevel3. Ids with no matching branch do nothing here.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when(v?.id)
        {
            ResourceIds.etUserDob-> {
                // lockFields clears isClickable on a locked DOB, so a locked date never opens the
                // picker.
                if (binding.etUserDob.isClickable) {
                    showDatePickerForDob()
                    profileViewModel.isEditing.value=true
                }
            }

            // Each edit icon logs a Profile_Edit_Tap event with its field name, then swaps the
            // read-only row for the editable card. setButtonDisable swaps them back after the next
            // response.
            ResourceIds.imgEditName -> {
                setAnalytics("Profile_Edit_Tap", "name")
                binding.etUserName.visibility = View.VISIBLE
                binding.cardName.visibility = View.VISIBLE
                binding.mLytName.visibility = View.GONE
            }
            ResourceIds.imgEditMobile -> {
                setAnalytics("Profile_Edit_Tap", "mobile_number")
                binding.etUserMobile.visibility = View.VISIBLE
                binding.cardMobile.visibility = View.VISIBLE
                binding.mLytMobile.visibility = View.GONE
            }

            ResourceIds.imgEditDOB -> {
                setAnalytics("Profile_Edit_Tap", "dob")
                binding.etUserDob.visibility = View.VISIBLE
                binding.cardDob.visibility = View.VISIBLE
                binding.mLytDob.visibility = View.GONE
                // performClick reaches the etUserDob branch above, so the picker opens at once
                // unless the DOB is locked.
                setButtonStatus(binding.btnSaveDOB, true)
                binding.etUserDob.performClick()
            }
            ResourceIds.imgEditDrivingLicens -> {
                setAnalytics("Profile_Edit_Tap", "driving_license")
                binding.etUserDrivingLicense.visibility = View.VISIBLE
                binding.cardDrivingLicense.visibility = View.VISIBLE
                binding.mLytDrivingLicense.visibility = View.GONE
            }
            // This listener is set only in setLevel3, after these views are bound, so they are
            // initialised here.
            ResourceIds.imgEditAadhar -> {
                setAnalytics("Profile_Edit_Tap", "aadhar")
                etUserAadharNo.visibility = View.VISIBLE
                cardAadharNo.visibility = View.VISIBLE
                mLytAadhar.visibility = View.GONE
            }
            ResourceIds.imgEditPassport -> {
                setAnalytics("Profile_Edit_Tap", "passport")
                etUserPassport.visibility = View.VISIBLE
                cardPassport.visibility = View.VISIBLE
                mLytPassport.visibility = View.GONE
            }
            // All save buttons run the same full update. Saving one field therefore resubmits
            // every other field with its current value.
            ResourceIds.btnSaveDrivingLicense,
            ResourceIds.mBtnSave,
            ResourceIds.btnSaveDOB,
            ResourceIds.btnSaveMobile,
            ResourceIds.btnSaveName,
            ResourceIds.btnSavePassport,
            ResourceIds.btnSaveAadharNo-> {
                updateUserProfile()
            }

            ResourceIds.tvDelAccount->{
                DeleletAccountBottomFragment.newInstance(this)?.show(supportFragmentManager, null)
            }

            // Opens every hidden proof block straight into edit mode, hides the link and marks the
            // screen as editing. The scroll is posted so it runs after the newly shown blocks are
            // laid out and can reach the true bottom.
            ResourceIds.tvAddIdProof->{
                setAnalytics("Profile_add_id")
                if (::mLayoutAadharNo.isInitialized && mLayoutAadharNo.visibility == View.GONE) {
                    mLayoutAadharNo.visibility = View.VISIBLE
                    etUserAadharNo.setVisibility(View.VISIBLE)
                    cardAadharNo.setVisibility(View.VISIBLE)
                    mLytAadhar.setVisibility(View.GONE)
                }
                if (::mLayoutPassport.isInitialized && mLayoutPassport.visibility == View.GONE) {
                    mLayoutPassport.visibility = View.VISIBLE
                    etUserPassport.setVisibility(View.VISIBLE)
                    cardPassport.setVisibility(View.VISIBLE)
                    mLytPassport.setVisibility(View.GONE)
                }
                binding.tvAddIdProof.visibility = View.GONE
                profileViewModel.isEditing.value = true
                binding.scrollView.post {
                    binding.scrollView.fullScroll(View.FOCUS_DOWN)
                    binding.scrollView.pageScroll(View.FOCUS_DOWN)
                }
            }



        }



    }


    override fun setToolbarId(): View? {
        return binding.toolbar
    }

    /**
     * The view model is created and observed before the profile is fetched, so its response
     * reaches the userData observer. The screen is first rendered from cached data, then
     * re-rendered when fresh data arrives. The delete link shows only for users registered with
     * the FACEBOOK login type, and the fetch happens only when an access token exists.
     */
    override fun setValues() {
        supportActionBar?.elevation=0F
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setTitle(getString(StringRes.manageProfile))
        binding.toolbar?.setTitle(getString(StringRes.manageProfile))

        setAnalytics("Profile_Load")
        profileViewModel = ViewModelProvider(
            this,
            BaseViewModelFactory(RestClient.getApiService())
        ).get(ManageProfileViewModel::class.java)
        observeViewModel()
        user = CommonData.getUserData(mContext)
        if (user.data != null) {
            if (user.data.registeredBy.toInt() == LoginType.FACEBOOK.type) {
                binding.tvDelAccount.visibility = View.VISIBLE
            } else {
                binding.tvDelAccount.visibility = View.GONE
            }
            if (user.data.accessToken != null) {
                val customerId = user.data.customerID
                val accessToken = user.data.accessToken
                profileViewModel.getProfileData(customerId, accessToken)
            }
        }
        checkUserValidationLevel(user)
        // Watcher on the name field: empty text disables its save button, and any other text
        // enables it and marks the screen as editing.
        binding.etUserName.addTextChangedListener(object : TextWatcher  {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
                if (TextUtils.isEmpty(charSequence)) {
                    setButtonStatus(binding.btnSaveName, false)
                } else {
                    profileViewModel.isEditing.value = true
                    setButtonStatus(binding.btnSaveName, true)
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })
        // Watcher on the email field: empty text disables btnSaveEmail, and any other text enables
        // it and marks the screen as editing.
        binding.etUserEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
                if (TextUtils.isEmpty(charSequence)) {
                    setButtonStatus(binding.btnSaveEmail, false)
                } else {
                    profileViewModel.isEditing.value = true
                    setButtonStatus(binding.btnSaveEmail, true)
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })
        // Turns the mobile text into digits only, at most 10 of them. beforeLength and isDeleting
        // record the length and whether text was removed before each edit. Typing "98-765 432 10
        // 55" leaves "9876543210".
        binding.etUserMobile.addTextChangedListener(object : TextWatcher {
            private var isDeleting = false
            private var beforeLength = 0
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                beforeLength = charSequence.length
                isDeleting = after < count
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(charSequence)) {
                    setButtonStatus(binding.btnSaveMobile, false)
                } else {
                    profileViewModel.isEditing.value = true
                    setButtonStatus(binding.btnSaveMobile, true)
                }
            }
            override fun afterTextChanged(editable: Editable) {
                if (editable.length == 0) return
                // Keep only digits, at most 10 of them
                var digits = editable.toString().replace("[^0-9]".toRegex(), "")

                if (beforeLength + 1 == editable.length && !isDeleting) {
                    if (digits.length > 10) {
                        digits = digits.substring(0, 10)
                    }
                } else {
                    if (digits.length > 10) {
                        digits = digits.take(10)
                    }
                }
                // The text is rewritten only when it differs, and the watcher is detached during
                // setText, so the rewrite does not call this method again. The cursor then moves
                // to the end.
                if (digits != binding.etUserMobile.getText().toString()) {
                        binding.etUserMobile.removeTextChangedListener(this)
                        binding.etUserMobile.setText(digits)
                        binding.etUserMobile.setSelection(digits.length)
                        binding.etUserMobile.addTextChangedListener(this)
                }
                // Overrides onTextChanged, which enabled the button for any text. Saving is
                // allowed only with exactly 10 digits. An empty field returns early and keeps the
                // disabled state set in onTextChanged.
                setButtonStatus(binding.btnSaveMobile,digits.length==10)
            }
        })
        // Also fires when the date picker writes its result into the field.
        binding.etUserDob.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                if (TextUtils.isEmpty(charSequence)) {
                    setButtonStatus(binding.btnSaveDOB, false)
                } else {
                    profileViewModel.isEditing.value = true
                    setButtonStatus(binding.btnSaveDOB, true)
                }
            }

            override fun afterTextChanged(editable: Editable) {
            }
        })

        // The driving-licence save button is enabled on every change, even when the text is empty.
        // Only non-empty text marks the screen as editing.
        binding.etUserDrivingLicense.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {}

            override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                if (TextUtils.isEmpty(charSequence)) {
                    setButtonStatus(binding.btnSaveDrivingLicense, true)
                } else {
                    profileViewModel.isEditing.value = true
                    setButtonStatus(binding.btnSaveDrivingLicense, true)
                }
            }

            override fun afterTextChanged(editable: Editable) {
            }
        })

    }

    /**
     * Creates binding. Every other use of binding depends on this having run first.
     */
    override fun setLayoutResource(): View {
        binding = ActivityManageProfileBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * The ID-proof buttons and icons are missing from this list because they are bound later, in
     * setLevel3.
     */
    override fun registerClickListener(): Array<View> {
        return arrayOf(binding.mBtnSave,
            binding.tvAddIdProof,
            binding.etUserDob,
            binding.imgEditName,
            binding.imgEditDOB,
            binding.imgEditMobile,
            binding.imgEditDrivingLicens,
            binding.btnSaveName,
            binding.btnSaveDOB,
            binding.btnSaveMobile,
            binding.btnSaveDrivingLicense,
            binding.tvDelAccount)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId)
        {
            // The home arrow runs the same back handling as the back button, and
            // super.onOptionsItemSelected is still called afterwards.
            android.R.id.home->{onBackPressedHandler()}
        }
        return super.onOptionsItemSelected(item)
    }


}
