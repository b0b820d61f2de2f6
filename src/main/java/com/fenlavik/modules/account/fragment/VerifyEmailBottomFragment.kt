/*
 * Shows a bottom sheet listing the emails from a CustomerVerifyData and passes the chosen one to
 * an IVerifyEmail listener. newInstance stores the data as JSON in the fragment arguments and sets
 * the listener directly. The data is parsed back lazily on first use. onCreateView fills the
 * layout and wires two buttons, and each button closes the sheet before handing selectedEmail to
 * the listener.
 */
package com.fenlavik.modules.account.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.fenlavik.modules.account.adapter.IMultiEmail
import com.fenlavik.modules.account.adapter.MultiEmailAdapter
import com.fenlavik.modules.account.model.CustomerVerifyData

import app.binding.LinearListBinding

/**
 * Instances come from newInstance. The data is kept in the fragment arguments; the listener lives
 * only in a field, so a sheet that the system re-creates without one closes.
 */
class VerifyEmailBottomFragment() : BottomSheetDialogFragment() {

    /**
     * Set by the private constructor, or by onAttach when the sheet is re-created; reading it
     * before either throws UninitializedPropertyAccessException.
     */
    lateinit var listener: IVerifyEmail

    private constructor(mCustomerVerifyData: CustomerVerifyData, listener: IVerifyEmail) : this() {
        // The data is stored as JSON under the key customerVerifyData, so it survives re-creation
        // while the listener does not.
        arguments = Bundle().apply { putString("customerVerifyData", Gson().toJson(mCustomerVerifyData)) }
        this.listener = listener
    }

    /**
     * Parsed on first access; requireArguments throws if no arguments were ever set.
     */
    val mCustomerVerifyData: CustomerVerifyData by lazy {
        Gson().fromJson(requireArguments().getString("customerVerifyData"), CustomerVerifyData::class.java)
    }

    private var _binding : LinearListBinding? = null
    private val binding get() = _binding!!
    private var selectedEmail = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Checks the parent fragment first, then the host context; if neither implements
        // IVerifyEmail, the sheet dismisses itself.
        if (!::listener.isInitialized) {
            (parentFragment as? IVerifyEmail ?: context as? IVerifyEmail)?.let { listener = it } ?: dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?
    ): View? {
        _binding = LinearListBinding.inflateAttached(inflater, group, false)
        val view: LinearLayout = binding.root
        setUpData()
        setUpClickListener()
        return view
    }

    private fun setUpClickListener() {
        binding.textView3.setOnClickListener {
            dismiss()
            listener.onVerifyEmail(selectedEmail)
        }
        // textView2 is never disabled, so with several emails and none picked it passes an empty
        // string.
        binding.textView2.setOnClickListener {
            dismiss()
            listener.onCreateAccountNewEmail(selectedEmail)
        }
    }

    private fun setUpData() {
        // With two or more emails, textView3 starts disabled and is enabled only after a non-empty
        // email is picked.
        if (mCustomerVerifyData.emailIDArr.size > 1) {
            binding.textView3.isEnabled = false
            binding.textView1.text = "You are registered with us using the following email id"
            binding.recyclerView.visibility = View.VISIBLE
            binding.recyclerView.layoutManager =
                LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            binding.recyclerView.adapter = MultiEmailAdapter(mCustomerVerifyData.emailIDArr,
                object : IMultiEmail {
                    override fun onEmailClick(email: String) {
                        if (email.isNotEmpty()) {
                            selectedEmail = email
                            binding.textView3.isEnabled = true
                        } else {
                            selectedEmail = ""
                            binding.textView3.isEnabled = false
                        }
                        // Rebinds every row after each pick.
                        binding.recyclerView.adapter?.notifyDataSetChanged()
                    }

                })
        } else {
            // Reads index 0, so emailIDArr must hold at least one entry; that email is selected at
            // once.
            binding.textView1.text = String.format(
                "%s %s", "You are registered with us using email id",
                mCustomerVerifyData.emailIDArr.get(0)
            )
            selectedEmail = mCustomerVerifyData.emailIDArr.get(0)
            binding.textView3.isEnabled = true
        }
    }

    companion object {
        fun newInstance(
            customerVerifyData: CustomerVerifyData, listener: IVerifyEmail
        ): VerifyEmailBottomFragment {
            return VerifyEmailBottomFragment(customerVerifyData, listener);
        }
    }
}
