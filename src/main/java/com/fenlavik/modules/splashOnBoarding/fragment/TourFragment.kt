/*
 * Shows one page of the onboarding tour. getInstance stores the page number in the fragment
 * arguments, and setValues reads it back to fill the title, subtitle and image. Pages 1 to 3 each
 * have their own resources. The binding exists only between setLayoutResource and onDestroyView,
 * where it is cleared.
 */
package com.fenlavik.modules.splashOnBoarding.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fenlavik.core.base.BaseFragment
import com.fenlavik.R.drawable as DrawableIds
import com.fenlavik.R.string as StringRes
import app.binding.ItemCardBinding

class TourFragment : BaseFragment() {
    private var _binding: ItemCardBinding? = null
    /**
     * The !! throws if the binding is read before setLayoutResource or after onDestroyView.
     */
    private val binding get() = _binding!!
    private var index = 0

    override fun setLayoutResource(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ItemCardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun registerClickListener(): Array<View?>? {
        return null
    }

    override fun onClick(view: View?) {
    }

    override fun setValues() {
        try {
            // A missing key gives 0, and null arguments make !! throw, which is caught; either way
            // index stays 0.
            index = arguments?.getInt("index", 0)!!
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Pages are 1-based; index 0 or above 3 leaves the views with their layout values. If
        // mContext is null, the safe call sets the text to null.
        if (index == 1) {
            binding.titleText.text = mContext?.getString(StringRes.tourTitle1)
            binding.subtitleText.text = mContext?.getString(StringRes.tourSubtitle1)
            binding.iconView.setImageResource(DrawableIds.tour_image1)
        } else if (index == 2) {
            binding.titleText.text = mContext?.getString(StringRes.tourTitle2)
            binding.subtitleText.text = mContext?.getString(StringRes.tourSubtitle2)
            binding.iconView.setImageResource(DrawableIds.tour_image2)
        } else if (index == 3) {
            binding.titleText.text = mContext?.getString(StringRes.tourTitle3)
            binding.subtitleText.text = mContext?.getString(StringRes.tourSubtitle3)
            binding.iconView.setImageResource(DrawableIds.tour_image3)
        }
    }

    companion object {
        /**
         * For example, getInstance(2) stores index=2, so setValues shows tourTitle2, tourSubtitle2
         * and tour_image2.
         */
        fun getInstance(index: Int): TourFragment {
            val args = Bundle()
            args.putInt("index", index)
            val fragment = TourFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
