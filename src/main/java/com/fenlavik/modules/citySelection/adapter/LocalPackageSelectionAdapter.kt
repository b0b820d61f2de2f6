/*
 * Lists chauffeur pricing options as cards showing an hour limit and a kilometre limit. The card
 * whose item equals CityListData.selectedChauffeurPricingTypes gets the selected stroke width, and
 * every other card gets the default. onCreateViewHolder inflates the layout given to the
 * constructor, and onBindViewHolder reads the shared selection each time a row is bound.
 */
package com.fenlavik.modules.citySelection.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenlavik.R.dimen as Dimen
import com.fenlavik.R.id as ResourceIds
import com.google.android.material.card.MaterialCardView
import com.fenlavik.modules.citySelection.model.CityListData
import com.fenlavik.modules.home.model.homeData.ChauffeurPricingTypes

class LocalPackageSelectionAdapter(
    val mContext: Context,
    val items: List<ChauffeurPricingTypes?>?,
    val layout: Int
) : RecyclerView.Adapter<LocalPackageSelectionAdapter.ViewHolder>() {

    /**
     * Returns 0 when the list is null or empty.
     */
    override fun getItemCount(): Int {
        try {
            if (items != null && items!!.size > 0)
                return items!!.size
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null item or limit shows as "null hr" or "null Kms". Both texts are set outside the
        // try, so they appear even if the styling throws.
        holder.mTxtHrLimit.text = "${items?.get(position)?.hourlyLimit} hr"
        holder.mTxtKmLimit.text = "${items?.get(position)?.kmLimit} Kms"
        try {
            if (CityListData.selectedChauffeurPricingTypes != null) {
                val result =
                    CityListData.selectedChauffeurPricingTypes?.equals(items?.get(position))
                // Returning here skips the default stroke below.
                if (result!!) {
                    holder.cardLayout.strokeWidth = mContext.resources.getDimension(Dimen.selected_stroke_width).toInt()
                    return
                }
            }
            // Resets the stroke so a recycled card that was selected does not stay outlined.
            holder.cardLayout.strokeWidth = mContext.resources.getDimension(Dimen.default_stroke_width).toInt()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(layout, parent, false)
        return ViewHolder(view)
    }

    /**
     * The layout must contain these ids, or the null from findViewById throws on assignment to
     * these non-null properties.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var mTxtHrLimit: TextView = view.findViewById(ResourceIds.txt_hr_limit)
        var mTxtKmLimit: TextView = view.findViewById(ResourceIds.txt_km_limit)
        var cardLayout: MaterialCardView = view.findViewById(ResourceIds.card_layout)
    }
}
