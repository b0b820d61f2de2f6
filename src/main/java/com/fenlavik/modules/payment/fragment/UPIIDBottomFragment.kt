/*
 * Shows a bottom sheet where the user types a UPI ID, has the activity-scoped PaymentNewModel
 * validate it, and then turns the submit button from verify into pay. Each edit runs
 * afterTextChanged, which enables the button only for text longer than five characters that
 * contains "@". A submit click calls validateVPA, and the observed VPA response either draws the
 * success state and stores vpaName or calls showError. The vpaSuccess flag decides what a submit
 * click does, and any edit or resetView clears it. Because the model outlives the sheet,
 * onDestroyView clears its VPA response and swaps in a fresh errorResponse so a later sheet does
 * not receive old results.
 */
package com.fenlavik.modules.payment.fragment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenlavik.core.factory.BaseViewModelFactory
import com.fenlavik.modules.payment.interfaces.VPAPaymentListener
import com.fenlavik.modules.payment.viewModel.PaymentNewModel
import com.fenlavik.retrofit.RestClient
import com.fenlavik.R.color as ColorRes
import com.fenlavik.R.drawable as DrawableIds
import com.fenlavik.R.string as StringRes
import com.fenlavik.R.style as StyleIds
import app.binding.LoginFormBinding
import com.google.android.material.R.id as ViewIds

/**
 * Built through newInstance; the listener is held in a field, not stored in the fragment
 * arguments, and taken from the parent fragment or host when the system re-creates the sheet.
 */
class UPIIDBottomFragment()  : BottomSheetDialogFragment() {

    /**
     * Receives onVPAPageLoad on each view inflation and payNowViaVPA with the verified ID; it is
     * lateinit, so newInstance or onAttach must set it before onCreateView reads it.
     */
    lateinit var vpaPaymentListener: VPAPaymentListener

    private constructor(vpaPaymentListener: VPAPaymentListener) : this() {
        this.vpaPaymentListener = vpaPaymentListener
    }
    private var _binding: LoginFormBinding? = null
    /**
     * Throws NullPointerException while _binding is null, that is, before onCreateView inflates
     * the layout.
     */
    private val binding get() = _binding!!
    private lateinit var paymentNewModel: PaymentNewModel
    /**
     * Set from the server's success flag, so a submit click pays instead of validating again.
     */
    private var vpaSuccess: Boolean = false
    /**
     * Verified VPA from the server response; it is handed to payNowViaVPA only when it is
     * non-empty.
     */
    private var vpaName:String?=null

    companion object {
        fun newInstance(vpaPaymentListener: VPAPaymentListener 	): UPIIDBottomFragment {
            return UPIIDBottomFragment(vpaPaymentListener)
        }
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // On system re-creation the private constructor is not used, so the listener is looked up
        // on the parent fragment first and then the host; if neither implements it, the sheet
        // dismisses itself.
        if (!::vpaPaymentListener.isInitialized) {
            (parentFragment as? VPAPaymentListener ?: context as? VPAPaymentListener)?.let { vpaPaymentListener = it } ?: dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle takes effect only if called before the dialog is created, which is why it runs
        // here rather than in onCreateDialog.
        setStyle(STYLE_NORMAL, StyleIds.BOTTOM_SHEET_STYLE)
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(object : DialogInterface.OnShowListener {
            override fun onShow(dialogInterface: DialogInterface) {
                // Open the sheet fully expanded
                try {
                    val bottomSheetDialog = dialogInterface as BottomSheetDialog
                    // The behaviour is attached to the Material design_bottom_sheet container; if
                    // the lookup fails, the exception is logged and the sheet keeps its default
                    // height.
                    val layout = bottomSheetDialog.findViewById<FrameLayout>(ViewIds.design_bottom_sheet)
                    val behavior = BottomSheetBehavior.from(layout!!)
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
        })
        return dialog
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = LoginFormBinding.inflate(inflater, container, false)
        val root: View = binding.root
        vpaPaymentListener.onVPAPageLoad()
        // Scoped to the activity, so the model and its LiveData survive this sheet and are shared
        // with the activity's other fragments.
        paymentNewModel = ViewModelProvider(
            requireActivity(),
            BaseViewModelFactory(RestClient.getApiService())
        )[PaymentNewModel::class.java]


        observeViewModel()


        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the activity-scoped VPA response so that reopening the sheet does not replay the
        // previous validation result.
        paymentNewModel.resetVPAResponse()
        paymentNewModel.errorResponse=MutableLiveData()
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the keyboard for the input field's window; binding is still set at this point.
        imm.hideSoftInputFromWindow(binding.inputField.windowToken, InputMethodManager.HIDE_IMPLICIT_ONLY)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        binding.submitButton.background = requireActivity().resources.getDrawable(DrawableIds.button_disabled)
        binding.inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                try {
                    // Any edit after a successful check invalidates it: the button text returns to
                    // verify, vpaName is cleared, and the tick, name and title views are hidden,
                    // so a pay click cannot use an ID the user has changed.
                    if (vpaSuccess) {
                        vpaSuccess = false
                        binding.submitButton.text = resources.getText(StringRes.VERIFY)
                        vpaName = ""
                        binding.hintText.visibility = View.GONE
                        binding.inputField.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                        binding.titleText.visibility = View.GONE
                    }
                    // Same rule as the submit click: "ab@ybl" has six characters and an "@", so
                    // the button is enabled; "a@b" has only three, so it falls to the last branch
                    // and stays disabled.
                    if (s!!.length > 5 && s.toString().contains("@")) {
                        binding.submitButton.background = requireActivity().resources.getDrawable(DrawableIds.button_enabled)
                        binding.submitButton.isEnabled = true
                    } else if (s.isEmpty()) {
                        binding.errorText.text = resources.getString(StringRes.ENTER_UPI_ID)
                        binding.errorText.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.TEXT_HINT))
                        binding.messageText.visibility = View.VISIBLE
                        binding.submitButton.text = resources.getText(StringRes.VERIFY)
                        binding.submitButton.background = requireActivity().resources.getDrawable(DrawableIds.button_disabled)
                        binding.submitButton.isEnabled = false

                        if (binding.subtitleText.visibility == View.GONE){
                            binding.subtitleText.visibility = View.VISIBLE
                        }
                    } else {

                        if (binding.subtitleText.visibility == View.VISIBLE){
                            binding.subtitleText.visibility = View.GONE
                        }
                        binding.submitButton.background = requireActivity().resources.getDrawable(DrawableIds.button_disabled)
                        binding.submitButton.isEnabled = false
                    }
                } catch (e: Exception) {
                    // If any step throws, including the non-null assertion on s, the button is
                    // forced disabled.
                    e.printStackTrace()

                    binding.submitButton.background = requireActivity().resources.getDrawable(DrawableIds.button_disabled)
                    binding.submitButton.isEnabled = false


                }
            }
        })


        binding.titleText.setOnClickListener {
            // titleText is visible only in the success state; a click there clears the entry and
            // the model's response.
            resetView()
        }

        binding.submitButton.setOnClickListener {
            // A click validates only while unverified and the text passes the length and "@"
            // check, and pays only when verified with a non-empty vpaName; in every other case it
            // does nothing.
            if (!vpaSuccess  && !TextUtils.isEmpty(binding.inputField.text.toString()) && binding.inputField.text.toString().length > 5
                && binding.inputField.text.toString().contains("@")
            ) {
                paymentNewModel.validateVPA(binding.inputField.text.toString())
            } else if (vpaSuccess && !TextUtils.isEmpty(vpaName)){
                vpaPaymentListener.payNowViaVPA(vpaName!!)
            }
        }
        // Tapping anywhere on the container focuses the field and asks for the soft keyboard.
        binding.container.setOnClickListener {
            binding.inputField.requestFocus()
            val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(binding.inputField, InputMethodManager.SHOW_IMPLICIT)

        }


        binding.subtitleText.setOnClickListener {
            binding.subtitleText.visibility = View.GONE
            binding.inputField.requestFocus()
            // Once the subtitle prompt is hidden, the field's hint becomes two spaces.
            binding.inputField.hint="  "
            val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(binding.inputField, InputMethodManager.SHOW_IMPLICIT)

        }

    }




    /**
     * Sets vpaSuccess false before setText(""), so afterTextChanged skips its success reset and
     * takes the empty branch, which disables the button and shows the prompt.
     */
    private fun resetView(){
        vpaSuccess = false
        binding.inputField.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        binding.inputField.setText("")
        binding.subtitleText.visibility= View.VISIBLE
        binding.hintText.visibility = View.GONE
        binding.titleText.visibility = View.GONE

        resetWidthEditText()
        paymentNewModel.resetVPAResponse()
    }
    /**
     * Full-width field for the unverified state.
     */
    private  fun resetWidthEditText(){
        val parms = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        binding.inputField.layoutParams = parms
    }
    /**
     * Wrap-content width on success keeps the right compound drawable, the tick, next to the typed
     * text instead of at the far edge.
     */
    private fun setWidthEditText(){
        val parms = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        binding.inputField.layoutParams = parms
    }

    /**
     * Shows the message in red with a red separator, removes the tick and disables the button;
     * vpaSuccess is left as the caller set it.
     */
    private fun showError(message:String){
        binding.errorText.text = message
        binding.errorText.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.ERROR))
        binding.messageText.visibility = View.VISIBLE
        binding.hintText.visibility = View.GONE
        binding.separatorView.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                ColorRes.ERROR
            )
        )
        binding.inputField.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        binding.titleText.visibility = View.GONE
        binding.submitButton.background = requireActivity().resources.getDrawable(DrawableIds.button_disabled)
        binding.submitButton.isEnabled = false
    }
    fun observeViewModel() {
        with(paymentNewModel) {

            // Called from onCreateView with the fragment, not its view, as lifecycle owner, so
            // each view creation adds another observer on the shared LiveData.
            getVPAResponse().observe(this@UPIIDBottomFragment) { it ->
                if (it != null) {
                    try {
                        // A response with null data changes nothing on screen.
                        it.data?.let {
                            vpaSuccess = it.success
                            if (it.success) {
                                vpaName = it.vpa
                                // Success state: a "Your UPI" label, the customer name when one is
                                // present, a success-coloured separator, a tick icon, the title
                                // and an enabled pay button.
                                binding.errorText.text = "Your UPI"
                                binding.errorText.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.TEXT_HINT))

                                binding.messageText.visibility= View.GONE
                                if (!TextUtils.isEmpty(it.customer_name)){
                                    binding.hintText.visibility= View.VISIBLE
                                    binding.hintText.text = it.customer_name
                                }else{
                                    binding.hintText.visibility= View.GONE
                                }
                                setWidthEditText()
                                binding.separatorView.setBackgroundColor(ContextCompat.getColor(requireContext(), ColorRes.SUCCESS))
                                binding.inputField.setCompoundDrawablesWithIntrinsicBounds(
                                    0, 0,
                                    DrawableIds.check_icon,0
                                )
                                binding.titleText.visibility= View.VISIBLE
                                binding.submitButton.text= resources.getString(StringRes.PAY_NOW)
                                binding.submitButton.background = requireActivity().resources.getDrawable(DrawableIds.button_enabled)
                                binding.submitButton.isEnabled = true

                            }else{

                                showError("Invalid UPI ID")
                            }
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }


                }
            }

           // This observes whichever errorResponse object exists when this runs; a null value or a
           // null message shows "Invalid UPI ID" as the fallback.
           errorResponse.observe(this@UPIIDBottomFragment) { it ->

               if (it?.message!=null){
                    showError(it.message!!)

                }else{

                    showError("Invalid UPI ID")
               }
           }

        }
    }
}
