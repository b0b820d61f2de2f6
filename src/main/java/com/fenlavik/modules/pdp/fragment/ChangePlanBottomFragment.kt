/*
 * Shows a bottom sheet where the user picks one of three kilometre pricing plans and a with-fuel
 * or without-fuel option for the selected car. The choices are stored in the shared CarSelection
 * state. setValue reads that state, fills the parallel km and price lists from the matching fare
 * list, and renders each plan as styled radio text through setSpanToRadioText. The two radio-group
 * listeners write the new choice back to CarSelection and then call setValue again to redraw. The
 * isBottom argument picks between two modes, which differ in footer text, the detail list resource
 * and analytics event names.
 */
package com.fenlavik.modules.pdp.fragment

import android.app.Dialog
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RadioButton

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenlavik.core.factory.BaseViewModelFactory
import com.fenlavik.core.listener.AdapterAnalytics
import com.fenlavik.modules.calendar.model.StEtSelector
import com.fenlavik.modules.home.CarSelection
import com.fenlavik.modules.home.model.availableCars.CarModel
import com.fenlavik.modules.pdp.adapter.PriceDetailAdapter
import com.fenlavik.modules.pdp.model.EventData
import com.fenlavik.modules.pdp.viewmodel.ProductDetailViewModel
import com.fenlavik.retrofit.RestClient
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.DateOperations

import java.text.NumberFormat
import java.util.Locale

import com.fenlavik.R.array as ArrayRes
import com.fenlavik.R.color as ColorRes
import com.fenlavik.R.font as FontIds
import com.fenlavik.R.id as ResourceIds
import com.fenlavik.R.string as StringRes
import app.binding.RadioSettingsBinding

import com.google.android.material.R.id as ViewIds

class ChangePlanBottomFragment : BottomSheetDialogFragment(), AdapterAnalytics {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the binding getter below throws outside
     * that window.
     */
    private var _binding: RadioSettingsBinding? = null

    /**
     * Car whose fares are shown: the car from CarSelection if one is set, otherwise the one from
     * CommonData.
     */
    private var carModel:CarModel?=null
    /**
     * Created in setValue before any call to setSpanToRadioText, which reads it with a null-safe
     * call.
     */
    private var format: NumberFormat?=null
    /**
     * Parallel to pricePlan: the km label and the charge at the same index describe the same plan,
     * in the order of the fare list they were copied from.
     */
    private var kmPlan = arrayListOf<String>()
    private var pricePlan = arrayListOf<Double>()
    /**
     * Read from the arguments in onCreateView and unwrapped with !! wherever a mode decision is
     * made, so it must be set before onViewCreated runs.
     */
    private var isBottom:Boolean?=null
    /**
     * Obtained from the hosting activity's ViewModelProvider, so the events and the dismiss flag
     * set here reach any other observer of the same activity-scoped instance.
     */
    private var productDetailViewModel: ProductDetailViewModel? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    companion object {
        /**
         * Stores the mode flag in the fragment arguments so onCreateView can read it back;
         * arguments also survive when the system recreates the fragment.
         */
        fun newInstance(isBottom: Boolean): ChangePlanBottomFragment {
            val fragment = ChangePlanBottomFragment()
            val args = Bundle()
            args.putBoolean("isBottom", isBottom)
            fragment.arguments = args
            return fragment
        }
    }


    /**
     * Builds two-line radio text: the formatted price on the first line and the km label on the
     * second. isChecked picks the selected or unselected colour for both lines.
     */
    private fun setSpanToRadioText(price: Int, km: String, radioButton: RadioButton,isChecked:Boolean) {

        // Price without its last three characters, followed by a line break
        val priceText = "${format?.format(price).toString().dropLast(3)}\n"
        // Rewrites the lowercase "kms" suffix of the plan label to "KM", so "100 kms" becomes "100
        // KM".
        val kmText = "${km.replace("kms", "KM")}"

        val finalText = "$priceText$kmText"
        val finalTextSpanned = SpannableString(finalText)

        val regularTypeface = Typeface.create(ResourcesCompat.getFont(requireContext(), FontIds.poppins_regular), Typeface.NORMAL)
        val semiBoldTypeface = Typeface.create(ResourcesCompat.getFont(requireContext(), FontIds.poppins_semibold), Typeface.NORMAL)
        val kmsTypeface = Typeface.create(ResourcesCompat.getFont(requireContext(), FontIds.poppins_medium), Typeface.NORMAL)

        // Typeface spans need API 28, so on older devices the text falls back to the widget font.
        // This span covers only the first two characters of the price.
        if (Build.VERSION.SDK_INT >= 28)
            finalTextSpanned.setSpan(
                TypefaceSpan(regularTypeface),
                0,
                2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        // The colour span runs to priceText.length, so it also covers the trailing newline; the km
        // span then starts right after it.
        if (!isChecked){
            finalTextSpanned.setSpan(
                ForegroundColorSpan(resources.getColor(ColorRes.colorUnselected)),
                0,
                priceText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }else{
            finalTextSpanned.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), ColorRes.colorSelected)),
                0,
                priceText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // On a checked option, the price from the third character onward gets the semibold
            // face, while the first two characters keep the regular face set above.
            if (Build.VERSION.SDK_INT >= 28)
                finalTextSpanned.setSpan(
                    TypefaceSpan(semiBoldTypeface),
                    2,
                    priceText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
        }
        // Bold and size spans apply in both states. The 1f size leaves the price at the widget's
        // normal size, in contrast to the 0.7 scale on the km line.
        finalTextSpanned.setSpan(
            StyleSpan(Typeface.BOLD),
            2,
            priceText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        finalTextSpanned.setSpan(
            RelativeSizeSpan(1f),
            2,
            priceText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        if (!isChecked) {
            finalTextSpanned.setSpan(
                ForegroundColorSpan(resources.getColor(ColorRes.colorUnselected)),
                priceText.length,
                finalText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }else{
            finalTextSpanned.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), ColorRes.colorSelected)),
                priceText.length,
                finalText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // KM label is drawn smaller
        finalTextSpanned.setSpan(
            RelativeSizeSpan(0.7F),
            priceText.length,
            finalText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        if (Build.VERSION.SDK_INT >= 28)
            finalTextSpanned.setSpan(
                TypefaceSpan(kmsTypeface),
                priceText.length,
                finalText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

        radioButton.text = finalTextSpanned
    }

    /**
     * Reloads plan data and redraws all radio options from CarSelection. It is called on view
     * creation and again after every radio change, so it clears the lists first to avoid appending
     * duplicates.
     */
    private fun setValue() {
        carModel = if (CarSelection.getSelectedCar() == null) {
            CommonData.getCarModel(requireContext())
        } else {
            CarSelection.getSelectedCar()
        }

        kmPlan.clear()
        pricePlan.clear()

        // Indian-English currency format, which prints two decimal places; that is why
        // setSpanToRadioText drops the last three characters.
        format = NumberFormat.getCurrencyInstance(Locale("en", "IN"))
        // The fuel flag decides which fare list feeds the radio labels. The adapter below gets
        // both lists whatever the flag says.
        if (CarSelection.getIsFuelSelected()){
            carModel?.pricingTypesFareWithFuel?.forEach {
                Log.i("Pricing ","With Fuel plan KM : ${it.display}")
                Log.i("Pricing ","With Fuel plan AMT : ${it.bookingCharges}")
                kmPlan.add(it.display)
                pricePlan.add(it.bookingCharges)
            }
        }
        else{
            carModel?.pricingTypesFare?.forEach {
                Log.i("Pricing ","Without Fuel plan KM : ${it.display}")
                Log.i("Pricing ","Without Fuel plan AMT : ${it.bookingCharges}")
                kmPlan.add(it.display)
                pricePlan.add(it.bookingCharges)
            }
        }
        // Indexes 0 to 2 directly, so the chosen fare list needs at least three entries. A
        // pricingPlanSelected outside 0..2 styles no option and checks none.
        when (CarSelection.pricingPlanSelected) {
            0 -> {
                setSpanToRadioText(
                    pricePlan[0].toInt(),
                    kmPlan[0],
                    binding.option1,
                    true
                )
                setSpanToRadioText(
                    pricePlan[1].toInt(),
                    kmPlan[1],
                    binding.option2,
                    false
                )
                setSpanToRadioText(
                    pricePlan[2].toInt(),
                    kmPlan[2],
                    binding.option3,
                    false
                )
                // Checks the radio for the stored plan and re-renders all three labels in the same
                // highlight pattern.
                setCheckedButton(binding.option1, 0)

            }
            1->{
                setSpanToRadioText(
                    pricePlan[0].toInt(),
                    kmPlan[0],
                    binding.option1,
                    false
                )
                setSpanToRadioText(
                    pricePlan[1].toInt(),
                    kmPlan[1],
                    binding.option2,
                    true
                )
                setSpanToRadioText(
                    pricePlan[2].toInt(),
                    kmPlan[2],
                    binding.option3,
                    false
                )
                setCheckedButton(binding.option2, 1)
            }
            2->{
                setSpanToRadioText(
                    pricePlan[0].toInt(),
                    kmPlan[0],
                    binding.option1,
                    false
                )
                setSpanToRadioText(
                    pricePlan[1].toInt(),
                    kmPlan[1],
                    binding.option2,
                    false
                )
                setSpanToRadioText(
                    pricePlan[2].toInt(),
                    kmPlan[2],
                    binding.option3,
                    true
                )
                setCheckedButton(binding.option3, 2)
            }
        }
        // Checks the fuel radio that matches the stored flag so the group shows the current state
        // when the sheet opens or redraws.
        if (CarSelection.getIsFuelSelected()) {
            setCheckedButton(binding.option4)
        }
        else if (!CarSelection.getIsFuelSelected()){
            setCheckedButton(binding.option5)
        }

        // Both branches build the same adapter. Only the string array differs: pricingDetails in
        // the bottom mode, planDetails otherwise. Both fare lists are unwrapped with !!, so a car
        // model missing either list fails here.
        if (isBottom!!){
            binding.list.layoutManager = LinearLayoutManager(
                requireContext(),
                RecyclerView.VERTICAL,
                false
            )
            binding.list.adapter =
                PriceDetailAdapter(
                    requireActivity(),
                    this,
                    requireContext().resources.getStringArray(ArrayRes.pricingDetails),
                    carModel?.pricingTypesFare?.toList()!!,
                    carModel?.pricingTypesFareWithFuel?.toList()!!,
                    CarSelection.pricingPlanSelected,
                    CarSelection.getIsFuelSelected()
                )
        }else {
            binding.list.layoutManager = LinearLayoutManager(
                requireContext(),
                RecyclerView.VERTICAL,
                false
            )
            binding.list.adapter =
                PriceDetailAdapter(
                    requireActivity(),
                    this,
                    requireContext().resources.getStringArray(ArrayRes.planDetails),
                    carModel?.pricingTypesFare?.toList()!!,
                    carModel?.pricingTypesFareWithFuel?.toList()!!,
                    CarSelection.pricingPlanSelected,
                    CarSelection.getIsFuelSelected()
                )
        }

    }
    /**
     * Expands the sheet fully when it is shown rather than leaving it at the default peek height.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Open the sheet fully expanded once it is shown
        dialog.setOnShowListener {
            try {
                val bottomSheetDialog = it as BottomSheetDialog
                // design_bottom_sheet is the Material library's container view for the sheet
                // content; its BottomSheetBehavior controls the expansion state.
                val parentLayout = bottomSheetDialog.findViewById<FrameLayout>(ViewIds.design_bottom_sheet)
                val behaviour: BottomSheetBehavior<*> =
                    BottomSheetBehavior.from(parentLayout!!)
                behaviour.setState(BottomSheetBehavior.STATE_EXPANDED)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        return dialog
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = RadioSettingsBinding.inflate(inflater, container, false)
        val root: View = binding.root
        val activity = activity
        // Uses the activity as owner so this sheet shares the ProductDetailViewModel instance of
        // the product screen that opened it.
        productDetailViewModel = activity?.let {
            ViewModelProvider(it, BaseViewModelFactory(RestClient.getApiService())).get(ProductDetailViewModel::class.java)
        }
        isBottom = arguments?.getBoolean("isBottom")

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so views are not held after destruction. The binding getter throws
        // from this point on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The footer text is chosen by mode before setValue fills the options.
        if (isBottom!!) {
            binding.footerText.text = getString(StringRes.updatePricing)
        }else{
            binding.footerText.text = getString(StringRes.updatePlan)
        }
        setValue()


        // Plan change: resets all three labels to the unselected colour, stores the new index,
        // records a km event only in plan mode, then redraws through setValue.
        binding.optionGroup2.setOnCheckedChangeListener { group, checkedId ->
            binding.option1.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.colorUnselected))
            binding.option2.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.colorUnselected))
            binding.option3.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.colorUnselected))
            when (checkedId) {
                // Each radio id maps to a plan index: radioPlan1 to 0, radioPlan2 to 1 and
                // radioPlan3 to 2. Ids not listed leave the stored plan unchanged.
                ResourceIds.radioPlan1 -> {
                    CarSelection.pricingPlanSelected =0
                    if (!isBottom!!) {
                        productDetailViewModel?.setEvent(EventData("PDP_changeplan_km", 0))
                    }
                }
                ResourceIds.radioPlan2 -> {
                    CarSelection.pricingPlanSelected =1
                    if (!isBottom!!) {
                        productDetailViewModel?.setEvent(EventData("PDP_changeplan_km", 1))
                    }
                }
                ResourceIds.radioPlan3 -> {
                    CarSelection.pricingPlanSelected =2
                    if (!isBottom!!) {
                        productDetailViewModel?.setEvent(EventData("PDP_changeplan_km", 2))
                    }
                }
            }
            setValue()
            // Re-applies the highlight to the newly checked button after setValue has rebuilt the
            // label text from the stored index.
            setCheckedButton(group.findViewById(checkedId), checkedId)
        }

        // Fuel change: resets both fuel labels, stores the flag, and calls setValue so the plan
        // labels switch to the fare list for the new fuel choice.
        binding.optionGroup1.setOnCheckedChangeListener { group, checkedId ->
            binding.option4.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.colorUnselected))
            binding.option5.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.colorUnselected))
            when (checkedId) {
                ResourceIds.radioWithFuel -> {
                    CarSelection.setIsFuelSelected(true)
                    setValue()
                    if (!isBottom!!) {
                        // Both fuel branches send the fuel event with position 0.
                        productDetailViewModel?.setEvent(EventData("PDP_changeplan_fuel", 0))
                    }
                }
                ResourceIds.radioWithoutFuel -> {
                    CarSelection.setIsFuelSelected(false)
                    setValue()
                    if (!isBottom!!) {
                        productDetailViewModel?.setEvent(EventData("PDP_changeplan_fuel", 0))
                    }
                }
            }
            // Gives the checked fuel button the selected colour after the reset above.
            setCheckedButton(group.findViewById(checkedId))
        }
        // Closing through the image dismisses without setting the dismiss flag or sending a submit
        // event.
        binding.imageView.setOnClickListener { dismiss() }
        binding.actionButton.setOnClickListener {
            // Signals the observers of the shared view model that the user confirmed, before the
            // mode-specific submit event is sent and the sheet closes.
            productDetailViewModel?.setDialogDismiss(true)
            if(isBottom!!) {
                productDetailViewModel?.setEvent(EventData("PDP_changepricing_submit", 0))
            }else{
                productDetailViewModel?.setEvent(EventData("PDP_changeplan_submit", 0))
            }
            dismiss()
        }
        // Builds the subtitle from the start and end dates held in StEtSelector, lowercasing the
        // readable duration.
        binding.subtitleText.text = String.format(
            Locale.getDefault(),
            "%s %s",
            "Duration: ",
            DateOperations.humanReadableTime(
                StEtSelector.getStDate(),
                StEtSelector.getEtDate()
            ).lowercase(Locale.getDefault())
        )
    }

    /**
     * Called back by PriceDetailAdapter through AdapterAnalytics. The eventName it passes is
     * ignored; the event name comes from the mode, and the item position is passed through.
     */
    override fun setAnalyticsEvent(eventName: String, position: Int) {
        if (isBottom!!) {
            productDetailViewModel?.setEvent(EventData("PDP_changepricing_policyclick", position))
        }else{
            productDetailViewModel?.setEvent(EventData("PDP_changeplan_policyclick", position))
        }
    }

    /**
     * Used for the fuel buttons: applies the selected colour and marks the button selected and
     * checked, after the listener reset its sibling.
     */
    private fun setCheckedButton(checkedRadioButton: RadioButton) {
        checkedRadioButton.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.colorSelected))
        checkedRadioButton.isSelected = true
        checkedRadioButton.isChecked = true
    }
    /**
     * Used for the plan buttons: marks the button checked, then restyles all three labels from
     * CarSelection.pricingPlanSelected. The styling comes from the stored index, not from the id
     * argument, so the stored index must already be updated.
     */
    private fun setCheckedButton(checkedRadioButton: RadioButton, id: Int) {
        checkedRadioButton.isSelected = true
        checkedRadioButton.isChecked = true
        // Like setValue, this needs pricePlan and kmPlan to hold at least three entries, filled by
        // the last setValue call.
        when (CarSelection.pricingPlanSelected) {
            0 -> {
                setSpanToRadioText(
                    pricePlan[0].toInt(),
                    kmPlan[0],
                    binding.option1,
                    true
                )
                setSpanToRadioText(
                    pricePlan[1].toInt(),
                    kmPlan[1],
                    binding.option2,
                    false
                )
                setSpanToRadioText(
                    pricePlan[2].toInt(),
                    kmPlan[2],
                    binding.option3,
                    false
                )
            }
            1->{
                setSpanToRadioText(
                    pricePlan[0].toInt(),
                    kmPlan[0],
                    binding.option1,
                    false
                )
                setSpanToRadioText(
                    pricePlan[1].toInt(),
                    kmPlan[1],
                    binding.option2,
                    true
                )
                setSpanToRadioText(
                    pricePlan[2].toInt(),
                    kmPlan[2],
                    binding.option3,
                    false
                )
            }
            2->{
                setSpanToRadioText(
                    pricePlan[0].toInt(),
                    kmPlan[0],
                    binding.option1,
                    false
                )
                setSpanToRadioText(
                    pricePlan[1].toInt(),
                    kmPlan[1],
                    binding.option2,
                    false
                )
                setSpanToRadioText(
                    pricePlan[2].toInt(),
                    kmPlan[2],
                    binding.option3,
                    true
                )
            }
        }
    }
}
