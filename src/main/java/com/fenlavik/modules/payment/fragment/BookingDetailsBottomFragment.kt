/*
 * Shows one booking's details in a bottom sheet: the booking is read back from the fragment
 * arguments, its begin and return dates are parsed and formatted through DateOperations, and the
 * vehicle and service city fill the remaining text views. The dialog forces the sheet fully open
 * once it appears. After inflation the optional callback is told the page has loaded, and
 * onViewCreated then fills the views. The binding is valid only from onCreateView until
 * onDestroyView.
 */
package com.fenlavik.modules.payment.fragment

import android.app.Dialog
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenlavik.modules.booking.model.extension.BookingDetailData
import com.fenlavik.utils.DateOperations
import com.google.android.material.R.id as ViewIds
import app.binding.ItemDetailBinding2

/**
 * The booking is kept in the arguments, so the sheet rebuilds itself when the system recreates it;
 * the callback is held only in a field and is then gone.
 */
class BookingDetailsBottomFragment() : BottomSheetDialogFragment() {

    /**
     * Set only by the secondary constructor, so it is null on an instance the system re-creates,
     * and no onPageLoad is reported then.
     */
    var iBookingDetailsBottomFragment: IBookingDetailsBottomFragment? = null

    /**
     * Stores the booking under the key "bookingDetailData"; the getter below reads the same key,
     * so the two strings must stay equal.
     */
    constructor(bookingDetailData: BookingDetailData, iBookingDetailsBottomFragment: IBookingDetailsBottomFragment?) : this() {
        arguments = Bundle().apply { putParcelable("bookingDetailData", bookingDetailData) }
        this.iBookingDetailsBottomFragment = iBookingDetailsBottomFragment
    }

    /**
     * Read from the arguments on every access; requireArguments throws when no arguments were set,
     * and the !! throws when the key is absent.
     */
    val bookingDetailData: BookingDetailData get() = requireArguments().getParcelable("bookingDetailData")!!

    private var _binding: ItemDetailBinding2? = null
    /**
     * Throws if used outside the onCreateView to onDestroyView window, when _binding is null.
     */
    private val binding get() = _binding!!

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog in its super
        // call.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Open the sheet fully expanded as soon as it is shown
        dialog.setOnShowListener { dialog1 ->
            try {
                val d = dialog1 as BottomSheetDialog
                // The Material container view only exists once the dialog is shown, which is why
                // the lookup runs in the show listener; any failure is printed and the sheet keeps
                // its default state.
                val bottomSheet = d.findViewById<View>(ViewIds.design_bottom_sheet) as FrameLayout
                val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return dialog
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = ItemDetailBinding2.inflate(inflater, container, false)
        val view = binding.root
        // Fires on every view creation, before onViewCreated has filled in the texts.
        iBookingDetailsBottomFragment?.onPageLoad()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive by the fragment.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A date that fails to parse gives null, and its block below is skipped, leaving those
        // views with their layout text.
        val beginDate = DateOperations.convertLocalStringIntoLocalDate(bookingDetailData?.beginDate)
        val returnDate = DateOperations.convertLocalStringIntoLocalDate(bookingDetailData?.returnDate)

        if (beginDate!=null) {
            // fromHtml strips any markup from the formatted date, and toString drops the spans, so
            // plain text is shown.
            binding.statusText.text = Html.fromHtml(DateOperations.convertDayWithoutYear(beginDate)).toString()
            binding.noteText.text = Html.fromHtml(DateOperations.convertInTimeAndDayPattern(beginDate)).toString()

        }
        if(returnDate!=null){
            binding.labelText.text = Html.fromHtml(DateOperations.convertDayWithoutYear(returnDate)).toString()
            binding.detailText.text = Html.fromHtml(DateOperations.convertInTimeAndDayPattern(returnDate)).toString()
            // The duration is shown only when the return date parses.
            binding.titleText.text=  bookingDetailData?.duration
        }

        // Producer and model are joined by one space.
        binding.subtitleText.text = String.format("%s %s"
            ,bookingDetailData?.producer, bookingDetailData?.model)
        binding.valueText.text = bookingDetailData?.serviceCity?.serviceCityNameDisplay
        binding.leftIcon.setOnClickListener{
            // Closing with the left icon reports nothing to the callback.
            dialog?.dismiss()
        }
    }

    companion object {
        fun newInstance(bookingDetailData: BookingDetailData, iBookingDetailsBottomFragment: IBookingDetailsBottomFragment?): BookingDetailsBottomFragment {
            // Same as calling the secondary constructor directly.
            return BookingDetailsBottomFragment(bookingDetailData,iBookingDetailsBottomFragment)
        }
    }
    /**
     * Implemented by the host to learn when the sheet's view is ready.
     */
    interface IBookingDetailsBottomFragment{
        /**Called once the fragment's view has been inflated.
         */
        fun onPageLoad()
    }
}
