/*
 * Shows one offer image in a card. getInstance keeps the image URL, setLayoutResource inflates the
 * card binding, and setValues loads the URL into the card's image with Picasso. The same
 * placeholder drawable shows while the image loads and if loading fails. The binding is live only
 * between setLayoutResource and onDestroyView.
 */
package com.fenlavik.modules.home.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fenlavik.R.drawable as DrawableIds
import app.binding.CardItemBinding2
import com.fenlavik.core.base.BaseFragment
import com.squareup.picasso.Picasso

class HomeOfferFragment private constructor(val imageUrl: String?) :
    BaseFragment() {
    private var _binding: CardItemBinding2? = null
    private val TAG = "OFFER"

    companion object {
        fun getInstance(imageUrl: String?): HomeOfferFragment {
            return HomeOfferFragment(imageUrl)
        }

    }

    /**
     * Throws if read before setLayoutResource has run or after onDestroyView has cleared _binding,
     * so setValues relies on the view already being inflated.
     */
    private val binding get() = _binding!!


    override fun registerClickListener(): Array<View?> {
        // An empty array registers no views for clicks, which leaves onClick with nothing to
        // handle.
        return arrayOfNulls<View>(0)
    }

    override fun setLayoutResource(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = CardItemBinding2.inflate(inflater, container, false)
        return binding.root
    }

    override fun setValues() {
        Log.d(TAG, "Bitmap imageUrl: $imageUrl")

        // Exceptions thrown while building or starting the Picasso request are printed and
        // ignored, so the placeholder or the layout's own image stays on screen.
        try {
            Picasso.get().load(imageUrl)
                .placeholder(DrawableIds.offer_placeholder)
                .error(DrawableIds.offer_placeholder).into(binding.image)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onClick(v: View?) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here releases the view hierarchy while the fragment instance may
        // outlive its view.
        _binding = null
    }
}
