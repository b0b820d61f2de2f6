/*
 * Asks the user to confirm pay-on-delivery for a given amount in a bottom sheet with two buttons.
 * The constructor supplies the listener and the amount. onCreateView builds the message from a
 * string resource plus the amount formatted as Indian rupees without paise, and on Android P and
 * later it sets a regular typeface on part of the amount. Each button reports a boolean to the
 * listener and then dismisses the sheet.
 */
package com.fenlavik.modules.pdp.fragment

import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TypefaceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenlavik.modules.pdp.listener.PodRevvCashListener
import java.text.NumberFormat
import java.util.Locale
import com.fenlavik.R
import app.binding.ButtonPairBinding

class BottomPODRevvCashDialog(
    val listener: PodRevvCashListener,
    val amt: Double
) : BottomSheetDialogFragment() {

    private var _binding: ButtonPairBinding? = null
    private val binding get() = _binding!!

    companion object {
        fun newInstance(listener: PodRevvCashListener, amt: Double): BottomPODRevvCashDialog {
            return BottomPODRevvCashDialog(listener, amt)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ButtonPairBinding.inflate(inflater, container, false)
        val view = binding.root

        // Format the amount
        val formatterIndianCurrency = NumberFormat.getCurrencyInstance(Locale("en", "IN"))
        val regularTypeface = Typeface.create(
            ResourcesCompat.getFont(requireContext(), R.font.poppins_regular),
            Typeface.NORMAL
        )

        try {
            val msgStr = requireContext().resources.getString(R.string.payUponDelivery)
            // dropLast(3) strips the decimal point and two paise digits, so ₹1,500.75 becomes
            // ₹1,500; the paise are cut off rather than rounded.
            val formattedAmount =
                "${formatterIndianCurrency.format(amt).toString().dropLast(3)} upon delivery"
            // The resource string and the amount are joined with no separator added.
            val infoContent = SpannableString(msgStr + formattedAmount)

            // TypefaceSpan(Typeface) exists only from API 28, so older devices show the text with
            // no span.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // The span covers the first two characters of the appended amount text.
                infoContent.setSpan(
                    TypefaceSpan(regularTypeface),
                    msgStr.length,
                    msgStr.length + 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            binding.message.text = infoContent
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // Setup buttons
        binding.positiveButton.setOnClickListener {
            // The positive button reports false and the negative button reports true.
            listener.podRevvCashProceedListener(false)
            dismiss()
        }

        binding.negativeButton.setOnClickListener {
            listener.podRevvCashProceedListener(true)
            dismiss()
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
