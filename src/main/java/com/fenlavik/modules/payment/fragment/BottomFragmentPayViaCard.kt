/*
 * Collects card details for a payment in a themed dialog and hands them to the host. The amount,
 * the Razorpay instance and the callback arrive through the secondary constructor; onCreateView
 * inflates the form, wires the click listeners, attaches a validator to each of the four fields
 * and labels the pay button with the amount. Every field gets one validator as text watcher and
 * another as focus listener, each given the pay button and the full sets of fields and layouts. A
 * pay click bundles the field text into a CardPayDetail for onPayClick, while the close button and
 * the back key report onUserDismiss.
 */
package com.fenlavik.modules.payment.fragment

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import com.fenlavik.R.string as StringRes
import com.fenlavik.R.id as ResourceIds
import com.fenlavik.R.style as StyleIds
import app.binding.TextInputFormBinding
import com.google.android.material.textfield.TextInputLayout
import com.razorpay.Razorpay
import com.fenlavik.modules.payment.model.CardPayDetail
import com.fenlavik.modules.payment.paymentUtil.CardExpiryTextWatcher as CardValidationTextWatcher
import com.fenlavik.modules.payment.paymentUtil.PaymentUtil
import com.fenlavik.utils.ClickGuardUtil
import java.text.NumberFormat
import java.util.Locale

/**
 * The gateway and the callback live only in fields, so a sheet that the system re-creates closes.
 */
class BottomFragmentPayViaCard() : DialogFragment(),
    View.OnClickListener {

    /**
     * Shown on the pay button as a whole number, the fraction being cut off by toInt.
     */
    private var mAmount: Double = 0.0
    /**
     * Passed to every validator through a !! dereference, so building the view without it throws.
     */
    private var mRazorpay: Razorpay? = null
    private var iBottomFragmentPayViaCard: IBottomFragmentPayViaCard? = null

    /**
     * mRazorpay defaults to null, but a null value makes addCardValidationTextWatcher throw once
     * the view is created.
     */
    constructor(mAmount: Double, mRazorpay: Razorpay? = null, iBottomFragmentPayViaCard: IBottomFragmentPayViaCard?) : this() {
        this.mAmount = mAmount
        this.mRazorpay = mRazorpay
        this.iBottomFragmentPayViaCard = iBottomFragmentPayViaCard
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The check runs before any view is built, so an instance without a callback closes before
        // the form is inflated.
        if (iBottomFragmentPayViaCard == null) dismiss()
    }

    private var _binding: TextInputFormBinding?=null
    private val binding get() = _binding!!



    /**
     * Both arrays keep the order card number, holder name, expiry, CVV, so index i of one matches
     * index i of the other.
     */
    private fun addCardValidationTextWatcher() {
        val editTexts: Array<EditText> =
            arrayOf(binding.mEdtCardNumber, binding.mEdtCardHolderName, binding.mEdtExpiry, binding.mEdtCvv)
        val layouts: Array<TextInputLayout> = arrayOf(
            binding.mInputLytCardNumber,
            binding.mInputLytCardHolderName,
            binding.mInputLytExpiryDate,
            binding.mInputLytCvv
        )
        binding.mEdtCardNumber.addTextChangedListener(
            CardValidationTextWatcher(
                binding.mEdtCardNumber,
                binding.mInputLytCardNumber,
                binding.mBtnPay,
                editTexts,
                layouts,
                mRazorpay!!
            )
        )
        binding.mEdtCardHolderName.addTextChangedListener(
            CardValidationTextWatcher(
                binding.mEdtCardHolderName,
                binding.mInputLytCardHolderName,
                binding.mBtnPay,
                editTexts,
                layouts,
                mRazorpay!!
            )
        )
        binding.mEdtExpiry.addTextChangedListener(
            CardValidationTextWatcher(
                binding.mEdtExpiry,
                binding.mInputLytExpiryDate,
                binding.mBtnPay,
                editTexts,
                layouts,
                mRazorpay!!
            )
        )
        binding.mEdtCvv.addTextChangedListener(
            CardValidationTextWatcher(
                binding.mEdtCvv,
                binding.mInputLytCvv,
                binding.mBtnPay,
                editTexts,
                layouts,
                mRazorpay!!
            )
        )
        // A separate validator instance is built for focus changes instead of reusing the text
        // watcher of the same field.
        binding.mEdtCardNumber.onFocusChangeListener = CardValidationTextWatcher(
            binding.mEdtCardNumber,
            binding.mInputLytCardNumber,
            binding.mBtnPay,
            editTexts,
            layouts,
            mRazorpay!!
        )
        binding.mEdtCardHolderName.onFocusChangeListener = CardValidationTextWatcher(
            binding.mEdtCardHolderName,
            binding.mInputLytCardHolderName,
            binding.mBtnPay,
            editTexts,
            layouts,
            mRazorpay!!
        )
        binding.mEdtExpiry.onFocusChangeListener = CardValidationTextWatcher(
            binding.mEdtExpiry,
            binding.mInputLytExpiryDate,
            binding.mBtnPay,
            editTexts,
            layouts,
            mRazorpay!!
        )
        binding.mEdtCvv.onFocusChangeListener = CardValidationTextWatcher(
            binding.mEdtCvv,
            binding.mInputLytCvv,
            binding.mBtnPay,
            editTexts,
            layouts,
            mRazorpay!!
        )
        // The keyboard's done action submits the form when the pay button is enabled
        PaymentUtil.onDone(binding.mEdtCardNumber) { if (binding.mBtnPay.isEnabled) binding.mBtnPay.performClick() }
        PaymentUtil.onDone(binding.mEdtCardHolderName) { if (binding.mBtnPay.isEnabled) binding.mBtnPay.performClick() }
        PaymentUtil.onDone(
            binding.mEdtExpiry
        ) { if (binding.mBtnPay.isEnabled) binding.mBtnPay.performClick() }
        PaymentUtil.onDone(binding.mEdtCvv) { if (binding.mBtnPay.isEnabled) binding.mBtnPay.performClick() }
    }

    private fun setOnClickListeners() {
        // Both views route to onClick, which picks the action by view id; ClickGuardUtil.guard is
        // applied after each listener is set.
        binding.image.setOnClickListener(this)
        binding.mBtnPay.setOnClickListener(this)
        ClickGuardUtil.guard(binding.image)
        ClickGuardUtil.guard(binding.mBtnPay)
    }

    override fun getTheme(): Int {
        // The dialog window takes its look from this style resource.
        return StyleIds.cardDialogTheme
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Reports the dismissal to the host before closing the dialog.
            ResourceIds.closeButton -> {
                iBottomFragmentPayViaCard?.onUserDismiss()
                this.dismiss()
            }
            ResourceIds.payButton -> {
                // Nothing is read or sent when no callback is held.
                iBottomFragmentPayViaCard?.let {
                    val cardHolderName: String =
                        binding.mEdtCardHolderName.text.toString().trim().toString()
                    val cardNumber: String =
                        binding.mEdtCardNumber.text.toString().replace("\\s".toRegex(), "")
                    // The expiry is passed exactly as typed, without trimming.
                    val expiry: String =
                        binding.mEdtExpiry.text.toString()

                    val cvv: String = binding.mEdtCvv.text.toString().trim().toString()

                    val cardPayDetail = CardPayDetail(cardHolderName,cardNumber,expiry,cvv)
                    // The dialog stays open after the details are handed over; the host decides
                    // what follows.
                    it.onPayClick(cardPayDetail)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View
    {
        _binding = TextInputFormBinding.inflate(inflater, container,false)
        val view=binding.root
        // Called before the click listeners and validators are wired, and before the view is
        // attached.
        iBottomFragmentPayViaCard?.onPageLoad()
        setOnClickListeners()
        addCardValidationTextWatcher()
        // For an amount of 1499.75 in an English locale, toInt gives 1499 and the label reads "Pay
        // ₹ 1,499 now".
        binding.mBtnPay.text = String.format("%s %s %s",
            "Pay \u20b9",
            NumberFormat.getNumberInstance(Locale.getDefault()).format(mAmount.toInt()),
            "now")
        PaymentUtil.setTextEnable(binding.mBtnPay)
        // The footnote string resource is parsed as HTML, with flag 0 being the legacy parsing
        // mode.
        binding.footnote.text = HtmlCompat.fromHtml(binding.root.context.resources?.getString(
            StringRes.cardPaymentFootnote)!!,0)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the destroyed view hierarchy is not held.
        _binding=null
    }

    override fun onResume() {
        super.onResume()
        // Back key closes the dialog and reports the dismissal
        dialog?.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss()
                iBottomFragmentPayViaCard?.onUserDismiss()
                true
            } else false
        }
    }

    companion object {
        /**
         * Unlike the constructor, this factory requires a non-null callback.
         */
        fun newInstance(mAmount: Double, mRazorpay: Razorpay? = null, iBottomFragmentPayViaCard: IBottomFragmentPayViaCard) : BottomFragmentPayViaCard{
            return BottomFragmentPayViaCard(mAmount,mRazorpay,iBottomFragmentPayViaCard)
        }
    }

    /**
     * onPageLoad comes at view creation, onPayClick with the entered details, onUserDismiss on the
     * close button or the back key.
     */
    interface IBottomFragmentPayViaCard{
        fun onPageLoad()
        fun onPayClick(cardPayDetail:CardPayDetail)
        fun onUserDismiss()
    }
}
