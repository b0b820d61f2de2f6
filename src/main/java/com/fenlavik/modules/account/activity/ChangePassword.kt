/*
 * Runs a change-password form in which the user enters an old password, a new one and a
 * confirmation, and the new password is sent through ChangePasswordViewModel. setValues builds the
 * ViewModel and then subscribes to its LiveData. Input flows from onClick to verifyPassword and
 * then to changePassword. Results come back through the observers, which show or hide the loading
 * dialog, show a toast and close the screen, or show an error dialog. The isEditing flag is driven
 * by focus on nameInput and controls how the submit button looks.
 */
package com.fenlavik.modules.account.activity

import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.fenlavik.R.color as ColorRes
import com.fenlavik.R.drawable as DrawableIds
import com.fenlavik.R.id as ResourceIds
import com.fenlavik.R.string as StringRes
import app.binding.EditorFormBinding
import com.fenlavik.core.base.BaseActivity
import com.fenlavik.core.factory.BaseViewModelFactory
import com.fenlavik.modules.account.viewModel.ChangePasswordViewModel
import com.fenlavik.retrofit.RestClient
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.LoadingBox
import com.fenlavik.utils.RequestFailureErrorCodes

class ChangePassword : BaseActivity() {
    private lateinit var binding: EditorFormBinding
    private lateinit var changePasswordViewModel: ChangePasswordViewModel
    /**
     * binding is only assigned here, and it is lateinit. Reading it in setToolbarId,
     * registerClickListener or setValues before this has run throws.
     */
    override fun setLayoutResource(): View {
        binding = EditorFormBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setToolbarId(): View = binding.toolbar

    override fun registerClickListener(): Array<View> = arrayOf<View>(binding.mBtnChangePwd)

    override fun setValues() {
        supportActionBar?.elevation = 0f
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.title = getString(StringRes.changePasswordTitle)
        binding.toolbar?.title = getString(StringRes.changePasswordTitle)

        // The factory gives the ViewModel its API service. ViewModelProvider ties the instance to
        // this activity, so the same ViewModel is returned across configuration changes.
        changePasswordViewModel = ViewModelProvider(
            this, BaseViewModelFactory(
                RestClient.getApiService()
            )
        ).get(ChangePasswordViewModel::class.java)

        // The observers are attached before the focus listener, so the first isEditing write
        // already reaches setButtonStatus.
        observeViewModel()

        // The listener fires on any focus change, whether gained or lost, and always writes true.
        // Nothing in this class sets isEditing back to false.
        binding.nameInput.setOnFocusChangeListener { _, _ ->
            changePasswordViewModel.isEditing.value = true
        }

    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            ResourceIds.submit_button -> {
                verifyPassword()
            }
        }
    }

    /**
     * The checks run in order and only the first failure is shown in helpText. The request is sent
     * only when all four pass. For example, if the old password is "abc12" (5 characters), the
     * empty check passes and the length check fails, so the second message appears.
     */
    private fun verifyPassword() {
        val userData = CommonData.getUserData(this)
        if (TextUtils.isEmpty(binding.nameInput.text.toString())) {
            binding.helpText.text = "Old password should be at least 6 characters long"
            binding.helpText.visibility = View.VISIBLE
        } else if (binding.nameInput.text.toString().length < 6) {
            binding.helpText.text = "Old password should be at least 6 characters long & correct"
            binding.helpText.visibility = View.VISIBLE
        } else if (binding.phoneInput.text.toString().length < 6) {
            binding.helpText.text = "New password should be at least 6 characters long"
            binding.helpText.visibility = View.VISIBLE
        } else if (binding.phoneInput.text.toString() != binding.emailInput.text.toString()) {
            binding.helpText.text = getString(StringRes.passwordMismatch)
            binding.helpText.visibility = View.VISIBLE
        } else {
            binding.helpText.visibility = View.GONE
            // The arguments are customer ID, access token, old password and new password, in that
            // order.
            changePasswordViewModel.changePassword(
                userData.data.customerID,
                userData.data.accessToken,
                binding.nameInput.text.toString(),
                binding.phoneInput.text.toString()
            )
        }
    }

    private fun observeViewModel() {
        changePasswordViewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) LoadingBox.showLoadingDialog(mActivity, "") else LoadingBox.dismissLoadingDialog()
        }
        changePasswordViewModel.changePasswordData.observe(
            this
        ) { data ->
            val message = data?.message
            // The screen closes on any success emission, even when message is null.
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            finish()
        }
        changePasswordViewModel.errorResponse.observe(this,
            { response ->
                RequestFailureErrorCodes.showErrorDialog(this, response?.message)
            })
        changePasswordViewModel.isEditing.observe(this) { value ->
            setButtonStatus(value)
        }

    }

    /**
     * The false branch disables the button and swaps its background, but it leaves the text colour
     * as it was.
     */
    private fun setButtonStatus(value: Boolean) {
        if (value) {
            binding.mBtnChangePwd.isEnabled = true
            binding.mBtnChangePwd.setTextColor(ContextCompat.getColor(this, ColorRes.enabledButtonText))
            binding.mBtnChangePwd.background = getDrawable(DrawableIds.enabled_button_background)
        } else {
            binding.mBtnChangePwd.isEnabled = false
            binding.mBtnChangePwd.background = getDrawable(DrawableIds.disabled_button_background)
        }
    }


}
