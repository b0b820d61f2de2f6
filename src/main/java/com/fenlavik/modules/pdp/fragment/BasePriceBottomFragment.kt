/*
 * Shows a bottom sheet with the fare breakdown for the selected car. It lists booking charges,
 * weekday, weekend and peak-season totals with their hours-times-rate lines, the chosen start and
 * end dates and the trip duration, and it adds a peak-season benefits section. All input comes
 * from shared state: CarSelection supplies the car, the fuel toggle and the pricing plan, and
 * StEtSelector supplies the dates, so these must be set before the sheet is created.
 * onCreateDialog expands the sheet when it appears. onViewCreated fills every field and then calls
 * setSurgeProtectionData, which fills the benefits texts and lists and wires their expand/collapse
 * toggle.
 */
package com.fenlavik.modules.pdp.fragment

import android.app.Dialog
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenlavik.modules.calendar.model.StEtSelector
import com.fenlavik.modules.home.CarSelection
import com.fenlavik.modules.pdp.adapter.PeakSeasonAdapter
import com.fenlavik.modules.pdp.adapter.PromisesAdapter
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.CommonUtils
import com.fenlavik.utils.DateOperations

import com.fenlavik.R.string as StringRes
import com.fenlavik.R.drawable as DrawableIds
import app.binding.DetailBinding
import com.google.android.material.R.id as ViewIds

import java.text.NumberFormat
import java.util.Date
import java.util.Locale

/**
 * The two values are kept in fields, not in an arguments Bundle. When the framework recreates the
 * fragment it uses the no-argument constructor, so they revert to false and null.
 */
class BasePriceBottomFragment(
    private var isIntervalBased: Boolean,
    private var intervalBaseInfo: String?,
) : BottomSheetDialogFragment() {

    /**
     * The no-argument form lets the fragment manager instantiate the class reflectively.
     */
    constructor() : this(false, null)

    private var _binding: DetailBinding? = null
    /**
     * The getter throws a NullPointerException if used before onCreateView or after onDestroyView,
     * so touch views only while the view exists.
     */
    private val binding: DetailBinding get() = _binding!!

    companion object {
        /**
         * Both parameters default to the normal, non-interval layout.
         */
        fun newInstance(isIntervalBased: Boolean = false, intervalBaseInfo: String? = null): BasePriceBottomFragment {
            return BasePriceBottomFragment(isIntervalBased, intervalBaseInfo)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // For BottomSheetDialogFragment the base dialog is a BottomSheetDialog, which is what
        // makes the cast hold.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // expand the sheet fully as soon as it is shown
        dialog.setOnShowListener { dialogInterface ->
            try {
                // design_bottom_sheet is the Material container that hosts the content. The !!
                // throws if it is not found, and the catch below handles that.
                val bottomSheet = (dialogInterface as BottomSheetDialog).findViewById<FrameLayout>(ViewIds.design_bottom_sheet)!!
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            } catch (e: Exception) {
                // Any failure is only logged, and the sheet then opens in its default state.
                e.printStackTrace()
            }
        }

        return dialog
    }

    /**
     * Both dates are copied in onCreateView and are later dereferenced with !!, so StEtSelector
     * must hold non-null dates when the view is created.
     */
    private var stDate: Date? = null
    private var etDate: Date? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = DetailBinding.inflate(inflater, container, false)
        val view: View = binding.root

        stDate = StEtSelector.stDate
        etDate = StEtSelector.etDate

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy while the fragment itself may stay
        // alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These vals are declared without values and assigned exactly once inside let. That works
        // because let runs its block in place exactly once.
        val bookingCharges: Double?
        val weekdayTotal: Double?
        val weekendTotal: Double?
        val peakSeasonTotal: Double?
        val weekdayRate: Double?
        val weekendRate: Double?
        val peakSeasonRate: Double?
        val numberFormat = NumberFormat.getCurrencyInstance(Locale("en", "IN"))

        val selectedCar = CarSelection.selectedCar
        // The fuel toggle picks which fare map to read, and the map is keyed by the selected
        // pricing plan.
        if (CarSelection.getIsFuelSelected()) {
            // Plain let, not ?.let, so the block runs even when the car or plan entry is missing.
            // In that case every value becomes null and the matching fields below keep their
            // layout defaults.
            selectedCar?.pricingTypesFareWithFuel?.get(CarSelection.pricingPlanSelected).let {
                bookingCharges = it?.bookingCharges
                weekdayTotal = it?.weekdayTotal
                weekendTotal = it?.weekendTotal
                peakSeasonTotal = it?.peakSeasonTotal
                weekdayRate = it?.weekdayRate
                weekendRate = it?.weekendRate
                peakSeasonRate = it?.peakSeasonRate
            }
        } else {
            selectedCar?.pricingTypesFare?.get(CarSelection.pricingPlanSelected).let {
                bookingCharges = it?.bookingCharges
                weekdayTotal = it?.weekdayTotal
                weekendTotal = it?.weekendTotal
                peakSeasonTotal = it?.peakSeasonTotal
                weekdayRate = it?.weekdayRate
                weekendRate = it?.weekendRate
                peakSeasonRate = it?.peakSeasonRate
            }
        }

        //set booking charges
        bookingCharges?.let { binding.field1View.text = CommonUtils.currencyFontChange(requireContext(), numberFormat.format(it.toInt()).dropLast(3)) }

        // Interval mode hides the three hour rows and the separator. The title appears only when
        // intervalBaseInfo is non-empty.
        if (isIntervalBased) {
            binding.rowFour.visibility = View.GONE
            binding.rowThree.visibility = View.GONE
            binding.rowOne.visibility = View.GONE
            binding.separatorView.visibility = View.GONE
            if (TextUtils.isEmpty(intervalBaseInfo)) {
                binding.titleView.visibility = View.GONE
            } else {
                binding.titleView.visibility = View.VISIBLE
                binding.titleView.text = intervalBaseInfo
            }
        } else {
            binding.separatorView.visibility = View.VISIBLE
            binding.titleView.visibility = View.GONE
            // Each hour row is shown only when its hours value is present and non-zero: rowFour
            // for weekday, rowThree for weekend and rowOne for peak season.
            if (selectedCar?.weekdayHours == null || selectedCar.weekdayHours == 0.0) {
                binding.rowFour.visibility = View.GONE
            } else {
                binding.rowFour.visibility = View.VISIBLE
            }

            if (selectedCar?.weekendHours == null || selectedCar.weekendHours == 0.0) {
                binding.rowThree.visibility = View.GONE
            } else {
                binding.rowThree.visibility = View.VISIBLE
            }

            if (selectedCar?.peakSeasonHours == null || selectedCar.peakSeasonHours == 0.0) {
                binding.rowOne.visibility = View.GONE
            } else {
                binding.rowOne.visibility = View.VISIBLE
            }
        }

        // toInt truncates, so 7.5 hours reads as 7 here. A null hours value turns into the text
        // null.
        binding.field13View.text = selectedCar?.weekdayHours?.toInt().toString() + " " + getString(StringRes.weekdayHoursLabel)
        binding.field14View.text = selectedCar?.weekendHours?.toInt().toString() + " " + getString(StringRes.weekendHoursLabel)
        binding.field15View.text = selectedCar?.peakSeasonHours?.toInt().toString() + " " + getString(StringRes.peakSeasonHoursLabel)
        //set weekday total
        weekdayTotal?.let { binding.field2View.text = CommonUtils.currencyFontChange(requireContext(), numberFormat.format(it.toInt()).dropLast(3)) }
        //set weekend total
        weekendTotal?.let { binding.field3View.text = CommonUtils.currencyFontChange(requireContext(), numberFormat.format(it.toInt()).dropLast(3)) }
        //set peak total
        peakSeasonTotal?.let { binding.field4View.text = CommonUtils.currencyFontChange(requireContext(), numberFormat.format(it.toInt()).dropLast(3)) }

        //set start date
        binding.field17View.text = Html.fromHtml(DateOperations.convertDateWithoutYear(stDate)).toString()
        //set start day name
        binding.field18View.text = DateOperations.getDayOfWeek(stDate)
        //set end date
        binding.field7View.text = Html.fromHtml(DateOperations.convertDateWithoutYear(etDate)).toString()
        //set end day name
        binding.field8View.text = DateOperations.getDayOfWeek(etDate)
        //set weekday hours
        val weekdayHours = selectedCar?.weekdayHours
        if (weekdayHours != null && weekdayRate != null) {
            // Multiplying by 10 and taking the remainder mod 10 leaves ten times the fractional
            // part, so the test is true only for fractional hours. For example, 7.5 gives 5 and
            // shows "7.5 hrs x", while 7.0 gives 0 and shows "7 hrs x". The rate is truncated to
            // whole rupees either way.
            if (weekdayHours * 10.0 % 10 > 0) {
                binding.field9View.text = weekdayHours.toString() + " hrs x " + numberFormat.format(weekdayRate.toInt()).dropLast(3)
            } else {
                binding.field9View.text = weekdayHours.toInt().toString() + " hrs x " + numberFormat.format(weekdayRate.toInt()).dropLast(3)
            }
        }

        //set weekend hours
        val weekendHours = selectedCar?.weekendHours
        if (weekendHours != null && weekendRate != null) {
            // Same fractional-hours test as the weekday line, applied to weekend hours.
            if (weekendHours * 10.0 % 10 > 0) {
                binding.field10View.text = weekendHours.toString() + " hrs x " + numberFormat.format(weekendRate.toInt()).dropLast(3)
            } else {
                binding.field10View.text = weekendHours.toInt().toString() + " hrs x " + numberFormat.format(weekendRate.toInt()).dropLast(3)
            }
        }

        //set peak hours
        val peakSeasonHours = selectedCar?.peakSeasonHours
        if (peakSeasonHours != null && peakSeasonRate != null) {
            // Same fractional-hours test, applied to peak-season hours.
            if (peakSeasonHours * 10.0 % 10 > 0) {
                binding.field11View.text = peakSeasonHours.toString() + " hrs x " + numberFormat.format(peakSeasonRate.toInt()).dropLast(3)
            } else {
                binding.field11View.text = peakSeasonHours.toInt().toString() + " hrs x " + numberFormat.format(peakSeasonRate.toInt()).dropLast(3)
            }
        }

        // Both dates must be non-null here, or !! throws and the view setup stops.
        val hourDiff = DateOperations.getDiffInStEt(stDate!!.time, etDate!!.time)

        // Same fractional test as above. For a whole value the difference text such as 5.0 loses
        // its last two characters and shows 5, while 5.5 is shown unchanged.
        if (hourDiff * 10.0 % 10 > 0) {
            binding.field16View.text = String.format(Locale.getDefault(), "%s %s hrs", requireContext().getString(StringRes.totalDurationLabel), DateOperations.getDiffInStEt(stDate!!.time, etDate!!.time).toString())
        } else {
            binding.field16View.text = String.format(Locale.getDefault(), "%s %s hrs", requireContext().getString(StringRes.totalDurationLabel), DateOperations.getDiffInStEt(stDate!!.time, etDate!!.time).toString().dropLast(2))
        }

        //show duration
        binding.field6View.text = String.format(Locale.getDefault(), "%s %s", "Duration :", DateOperations.humanReadableTimeShort(stDate, etDate).lowercase(Locale.getDefault()))

        // The action button only closes the sheet.
        binding.actionButton.setOnClickListener { dismiss() }

        // The benefits section is filled last, so a failure inside it cannot leave the fare fields
        // unset.
        setSurgeProtectionData()

    }

    /**
     * Fills the peak-season title, the benefits list and the details area from CommonData.
     * Everything runs inside one try, so missing data stops the remaining steps and is logged.
     * Examples are a null multiText, which hits !!, or an empty one, which makes get(0) throw.
     */
    private fun setSurgeProtectionData() {
        try {
            val surgeProtectionModel = CommonData.getPeakSeason(requireContext())
            binding.field20View.text = surgeProtectionModel.peakSeasonData?.title
            binding.field12View.text = surgeProtectionModel.peakSeasonDetails?.title

            // Starts collapsed: the full list is hidden, only the first benefit line shows, and
            // the label offers to view all.
            binding.secondaryList.visibility = View.GONE
            binding.field19View.visibility = View.VISIBLE
            binding.field5View.text = "View all benefits"
            binding.field19View.text = surgeProtectionModel.peakSeasonData?.multiText?.get(0)

            // Tapping the footer flips between the collapsed state and the expanded state, where
            // the full list shows and the single line hides. The label and arrow icon change to
            // match. Other visibility values match neither branch and are left alone.
            binding.footerRow.setOnClickListener {
                if (binding.secondaryList.visibility == View.VISIBLE) {
                    binding.secondaryList.visibility = View.GONE
                    binding.field19View.visibility = View.VISIBLE
                    binding.field5View.text = "View all benefits"
                    binding.primaryImage.setImageResource(DrawableIds.expand_icon)
                } else if (binding.secondaryList.visibility == View.GONE) {
                    binding.secondaryList.visibility = View.VISIBLE
                    binding.field19View.visibility = View.GONE
                    binding.field5View.text = "Hide all benefits"
                    binding.primaryImage.setImageResource(DrawableIds.collapse_icon)
                }
            }

            // The adapter and layout manager are attached only when there is at least one benefit
            // line.
            if (surgeProtectionModel.peakSeasonData?.multiText?.size!! > 0) {
                binding.secondaryList.adapter = PromisesAdapter(requireContext(), surgeProtectionModel.peakSeasonData?.multiText!!)
                binding.secondaryList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            }

            // A non-empty details list is shown as a horizontal list in place of the text
            // container. Otherwise the plain text is shown if present, and if neither exists both
            // keep their layout visibility.
            if (surgeProtectionModel.peakSeasonDetails?.details != null && surgeProtectionModel.peakSeasonDetails?.details!!.size > 0) {
                binding.primaryList.visibility = View.VISIBLE
                binding.headerBinding.detailsContainer.visibility = View.GONE
                binding.primaryList.adapter = PeakSeasonAdapter(requireContext(), surgeProtectionModel.peakSeasonDetails?.details!!)
                binding.primaryList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            } else {
                if (!TextUtils.isEmpty(surgeProtectionModel.peakSeasonDetails?.text)) {
                    binding.primaryList.visibility = View.GONE
                    binding.headerBinding.detailsContainer.visibility = View.VISIBLE
                    binding.headerBinding.detailsText.text = surgeProtectionModel.peakSeasonDetails?.text
                }
            }
        } catch (e: Exception) {
            // Errors are logged, and whatever was set before the failure stays on screen.
            e.printStackTrace()
        }
    }
}
