/*
 * Shows an error message in a bottom sheet with a single OK button. The listener, message and code
 * arrive as constructor arguments. When the code equals the UNAUTHORIZED flag's ordinal, OK also
 * clears stored user preferences, logs out of Facebook and restarts MainActivity in a fresh task.
 * In every case OK then notifies the listener and dismisses the sheet. The view binding is valid
 * only between onCreateView and onDestroyView.
 */
package com.fenlavik.modules.pdp.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.facebook.login.LoginManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenlavik.MainActivity
import com.fenlavik.modules.pdp.listener.DialogDismissListener
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.enums.ApiResponseFlags
import app.binding.ErrorDialogBinding

class BottomErrorDialog(
    val listener: DialogDismissListener,
    val errorMessage: String?,
    var errorCode: Int
) : BottomSheetDialogFragment() {

    private var _binding: ErrorDialogBinding? = null
    /**
     * Throws if read outside the window in which _binding is set.
     */
    private val binding get() = _binding!!

    companion object {
        fun newInstance(listener: DialogDismissListener, errorMessage: String?, errorCode: Int): BottomErrorDialog {
            return BottomErrorDialog(listener, errorMessage, errorCode)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ErrorDialogBinding.inflate(inflater, container, false)
        val view = binding.root

        binding.messageText.text = errorMessage
        binding.okButton.setOnClickListener {
            if (errorCode == ApiResponseFlags.UNAUTHORIZED.getOrdinal()) {
                CommonData.removeUserPreference(activity)
                // A logout failure is only printed, so the redirect below still happens.
                try {
                    LoginManager.getInstance().logOut()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val intent = Intent(activity, MainActivity::class.java)
                // NEW_TASK together with CLEAR_TASK makes MainActivity the root of a new task,
                // which removes the existing back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.putExtra("OpenWhichTab", 3)
                intent.putExtra("entrance", "session_expire")
                requireActivity().startActivity(intent)
            }
            // The listener is called before dismiss, whether or not the session branch ran.
            listener.dialogDismiss()
            dismiss()
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
