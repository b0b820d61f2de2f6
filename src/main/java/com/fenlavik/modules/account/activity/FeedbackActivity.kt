/*
 * Collects free-text feedback and submits it through FeedbackViewModel together with the stored
 * customer ID and access token. onClick validates the input and sends the request. The observers
 * react to loading, to success (toast, clearing the field, an analytics event) and to error or
 * throwable results. setAnalytics builds an event bundle from the stored user data, the selected
 * city and a 0/1 validation flag from getValidationLevel. The focus-driven isEditing flag only
 * changes the submit button's colours.
 */
package com.fenlavik.modules.account.activity

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.fenlavik.R.color as ColorRes
import com.fenlavik.R.drawable as DrawableIds
import com.fenlavik.R.id as ResourceIds
import com.fenlavik.R.string as StringRes
import app.binding.SearchBarBinding2
import com.fenlavik.core.base.BaseActivity
import com.fenlavik.core.factory.BaseViewModelFactory
import com.fenlavik.core.model.userdata.UserData
import com.fenlavik.modules.account.viewModel.FeedbackViewModel
import com.fenlavik.modules.citySelection.model.CityListData
import com.fenlavik.retrofit.RestClient
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.LoadingBox
import com.fenlavik.utils.RequestFailureErrorCodes
import com.fenlavik.utils.enums.ValidationLevels

class FeedbackActivity : BaseActivity() {
    private lateinit var binding: SearchBarBinding2
    private lateinit var feedbackViewModel: FeedbackViewModel

    override fun setLayoutResource(): View {
        binding = SearchBarBinding2.inflate(layoutInflater)
        return binding.root
    }

    override fun setToolbarId(): View = binding.toolbar

    override fun registerClickListener(): Array<View> = arrayOf<View>(binding.mBtnSubmit)

    override fun setValues() {
        supportActionBar?.elevation = 0f
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.title = getString(StringRes.feedbackTitle)
        binding.toolbar?.title = getString(StringRes.feedbackTitle)

        feedbackViewModel = ViewModelProvider(
            this, BaseViewModelFactory(
                RestClient.getApiService()
            )
        ).get(FeedbackViewModel::class.java)

        observeViewModel()

        binding.inputField.setOnFocusChangeListener { _, _ ->
            feedbackViewModel.isEditing.value = true
        }

    }

    override fun onClick(v: View?) {
        super.onClick(v)
        if (v?.id == ResourceIds.searchSubmitButton) {
            // TextUtils.isEmpty is true for null or zero length, so whitespace-only feedback still
            // passes this check.
            if (TextUtils.isEmpty(binding.inputField.text)) {
                RequestFailureErrorCodes.showErrorDialog(mContext as Activity, "Please enter feedback")
            } else {
                val userData = CommonData.getUserData(this)
                // If userData exists but its data, customerID or accessToken is null, the !!
                // operators throw. The catch then only prints the stack trace, and neither a
                // request nor a toast follows.
                try {
                    if (userData != null) {
                        feedbackViewModel.submitFeedback(
                            userData?.data?.customerID!!,
                            userData?.data?.accessToken!!,
                            binding.inputField.text.toString()
                        )
                    } else {
                        Toast.makeText(this, "Please login to submit feedback", Toast.LENGTH_SHORT).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun observeViewModel() {
        feedbackViewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) LoadingBox.showLoadingDialog(mActivity, "") else LoadingBox.dismissLoadingDialog()
        }

        feedbackViewModel.isEditing.observe(this) { value ->
            setButtonStatus(value)
        }

        // On success the input is cleared, so a second submit needs new text to pass the empty
        // check.
        feedbackViewModel.feedbackResponse.observe(
            this
        ) { feedbackResponse ->
            val message = feedbackResponse?.message
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            binding.inputField.setText("")
            setAnalytics("More_feedback_submit")
        }

        // The error and throwable observers use safe calls, so they are only attached when those
        // LiveData properties are non-null.
        feedbackViewModel.errorResponse?.observe(this,
            { response ->
                RequestFailureErrorCodes.showErrorDialog(this, response?.message)
            })

        feedbackViewModel.throwableLiveDate
            ?.observe(
                this,
                { t ->
                    if (!TextUtils.isEmpty(t?.message)) {
                        RequestFailureErrorCodes.checkCode(mContext as Activity, t)
                    }
                })


    }

    /**
     * Everything runs inside one try, so a failure anywhere, such as a null user when revvCredits
     * is read, only prints a stack trace and skips fireEvents.
     */
    private fun setAnalytics(eventName: String) {
        try {
            val bundle = Bundle()
            // The result is "No" when no user data is stored or its data is null, and "Yes"
            // otherwise.
            val isLogged: String =
                if (CommonData.getUserData(mActivity) == null || CommonData.getUserData(mActivity)
                        .data == null
                ) {
                    "No"
                } else {
                    "Yes"
                }
            bundle.putString("IS_logged_in", isLogged)
            bundle.putString(
                "City",
                CityListData.selectedCity?.cityName
            )
            bundle.putDouble(
                "revv_cash_amt",
                CommonData.getUserData(mContext).data.revvCredits
            )

            // This writes the same "City" key again with the same value, but only when the name is
            // non-empty. It overwrites the value put above.
            if (!TextUtils.isEmpty(CityListData.selectedCity?.cityName)) {
                bundle.putString(
                    "City",
                    CityListData.selectedCity?.cityName ?: null
                )
            }
            // The result is stored as the string "1" or "0".
            bundle.putString(
                "all_validations",
                getValidationLevel(CommonData.getUserData(mContext)).toString()
            )
            fireEvents(eventName, bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Only the third validation level counts as fully validated
    private fun getValidationLevel(userData: UserData?): Int {
        // A null user, a null validationLevel (which makes every comparison false) or a level
        // matching none of the three enums all give 0.
        if (userData == null) {
            return 0
        } else if (userData.data.validationLevel?.toInt() == ValidationLevels.LEVEL_1.validationLevel) {
            return 0
        } else if (userData.data.validationLevel?.toInt() == ValidationLevels.LEVEL_2.validationLevel) {
            return 0
        } else if (userData.data.validationLevel?.toInt() == ValidationLevels.LEVEL_3.validationLevel) {
            return 1
        }
        return 0
    }

    /**
     * Unlike isEnabled-based toggling, this only changes the colours. The button stays clickable
     * either way, and the false branch keeps the current text colour.
     */
    private fun setButtonStatus(value: Boolean) {
        if (value) {
            binding.mBtnSubmit.setTextColor(ContextCompat.getColor(this, ColorRes.enabledButtonText))
            binding.mBtnSubmit.background = getDrawable(DrawableIds.enabled_button_background)
        } else {
            binding.mBtnSubmit.background = getDrawable(DrawableIds.disabled_button_background)
        }
    }

}
