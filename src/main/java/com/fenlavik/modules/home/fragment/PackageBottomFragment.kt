/*
 * Bottom sheet that offers three package cards built from the first three ChauffeurPricingTypes,
 * each showing an hour limit and a km limit. Tapping a card gives the card a new stroke width,
 * reports its index (0, 1 or 2) to the PackageType listener and closes the sheet. Tapping icon
 * closes the sheet without making a selection.
 */
package com.fenlavik.modules.home.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenlavik.modules.home.model.homeData.ChauffeurPricingTypes
import com.fenlavik.R.dimen as Dimen
import app.binding.CardGridBinding

class PackageBottomFragment private constructor(
    val chauffeurPricingTypesList: List<ChauffeurPricingTypes>,
    val listener: PackageType
) :
    BottomSheetDialogFragment() {
    private var _binding: CardGridBinding? = null

    companion object {
        fun newInstance(
            chauffeurPricingTypesList: List<ChauffeurPricingTypes>,
            listener: PackageType
        ): PackageBottomFragment {
            return PackageBottomFragment(chauffeurPricingTypesList, listener)
        }

    }

    private val binding get() = _binding!!
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = CardGridBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The labels are filled only when the list has at least three entries; with two or fewer
        // they keep the layout's text, but the cards can still be tapped and report their
        // positions.
        if (chauffeurPricingTypesList.size > 2) {
            // Each limit gets a unit suffix, e.g. an hourly limit of "4" shows as "4 hr" and a km
            // limit of "40" as "40 Kms".
            binding.firstLabel.text = chauffeurPricingTypesList[0].getHourlyLimit() + " hr"
            binding.fourthLabel.text = chauffeurPricingTypesList[0].getKmLimit() + " Kms"

            binding.secondLabel.text = chauffeurPricingTypesList[1].getHourlyLimit() + " hr"
            binding.fifthLabel.text = chauffeurPricingTypesList[1].getKmLimit() + " Kms"

            binding.thirdLabel.text = chauffeurPricingTypesList[2].getHourlyLimit() + " hr"
            binding.sixthLabel.text = chauffeurPricingTypesList[2].getKmLimit() + " Kms"
        }


        binding.cardFirst.setOnClickListener {
            // The first card takes strokeWidthSelected and closes at once with dismiss(). The
            // second and third take strokeWidthDefault and close through dismissDialog.
            val s = context?.resources?.getDimension(Dimen.strokeWidthSelected)?.toInt()
            binding.cardFirst.strokeWidth = s!!
            listener.onPackageTypeSelection(0)
            dismiss()
        }
        binding.cardSecond.setOnClickListener {
            val s = context?.resources?.getDimension(Dimen.strokeWidthDefault)?.toInt()
            binding.cardSecond.strokeWidth = s!!
            listener.onPackageTypeSelection(1)
            dismissDialog()
        }
        binding.cardThird.setOnClickListener {
            val s = context?.resources?.getDimension(Dimen.strokeWidthDefault)?.toInt()
            binding.cardThird.strokeWidth = s!!
            listener.onPackageTypeSelection(2)
            dismissDialog()

        }

        // Set a click listener on the icon here
        binding.icon.setOnClickListener {
            // Closes the sheet without calling onPackageTypeSelection.
            dismissDialog()
        }

    }

    /**
     * Posts dismiss() to the main thread 100 ms later instead of dismissing inside the click
     * handler.
     */
    private fun dismissDialog() {
        Handler(Looper.getMainLooper()).postDelayed({
            dismiss()
        }, 100)
    }
}
