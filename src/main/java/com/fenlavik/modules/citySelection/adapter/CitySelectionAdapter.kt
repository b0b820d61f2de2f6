/*
 * Shows a list of cities as cards in a RecyclerView and marks the card whose item equals
 * CityListData.selectedCity. onCreateViewHolder inflates the layout given to the constructor, and
 * ViewHolder finds its text, card and image views. onBindViewHolder reads the shared selection
 * when each row is bound. The selected row gets the selected stroke width, the selected text
 * colour and an "_active" drawable; other rows get the defaults. A change to the selection
 * therefore shows only after the rows are bound again.
 */
package com.fenlavik.modules.citySelection.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fenlavik.R.color as ColorRes
import com.fenlavik.R.dimen as Dimen
import com.fenlavik.R.drawable as DrawableIds
import com.fenlavik.R.id as ResourceIds
import com.google.android.material.card.MaterialCardView
import com.fenlavik.modules.citySelection.model.CityListData
import com.fenlavik.modules.home.model.homeData.Cities
import java.util.Locale

class CitySelectionAdapter(
    val mContext: Context,
    val items: List<Cities?>?,
    val layout: Int
) : RecyclerView.Adapter<CitySelectionAdapter.ViewHolder>() {

    /**
     * Holds a plain and an "_active" drawable for each city. setImage reads only these twelve
     * keys, so its !! lookups always find a value.
     */
    private var imgArrayMap: Map<String, Int> = HashMap<String, Int>().apply {
        put("bangalore", DrawableIds.city_bangalore)
        put("hyderabad", DrawableIds.city_hyderabad)
        put("mumbai", DrawableIds.city_mumbai)
        put("delhi", DrawableIds.city_delhi)
        put("chennai", DrawableIds.city_chennai)
        put("pune", DrawableIds.city_pune)

        put("bangalore_active", DrawableIds.city_bangalore_active)
        put("hyderabad_active", DrawableIds.city_hyderabad_active)
        put("mumbai_active", DrawableIds.city_mumbai_active)
        put("delhi_active", DrawableIds.city_delhi_active)
        put("chennai_active", DrawableIds.city_chennai_active)
        put("pune_active", DrawableIds.city_pune_active)
    }

    /**
     * Uses the first city whose name occurs anywhere in cityName, checked in the order written.
     * For example "new delhi" matches delhi and gets city_delhi, or city_delhi_active when isTrue.
     * A name that matches no city leaves the image the ImageView already had.
     */
    private fun setImage(img_city: ImageView, cityName: String, isTrue: Boolean) {
        if (isTrue) {
            // contains is case-sensitive, so this only matches because callers pass a lowercased
            // name to these lowercase keys.
            if (cityName.contains("bangalore")) {
                img_city.setImageResource(imgArrayMap["bangalore_active"]!!)
            } else if (cityName.contains("hyderabad")) {
                img_city.setImageResource(imgArrayMap["hyderabad_active"]!!)
            } else if (cityName.contains("mumbai")) {
                img_city.setImageResource(imgArrayMap["mumbai_active"]!!)
            } else if (cityName.contains("delhi")) {
                img_city.setImageResource(imgArrayMap["delhi_active"]!!)
            } else if (cityName.contains("chennai")) {
                img_city.setImageResource(imgArrayMap["chennai_active"]!!)
            } else if (cityName.contains("pune")) {
                img_city.setImageResource(imgArrayMap["pune_active"]!!)
            }
        } else {
            if (cityName.contains("bangalore")) {
                img_city.setImageResource(imgArrayMap["bangalore"]!!)
            } else if (cityName.contains("hyderabad")) {
                img_city.setImageResource(imgArrayMap["hyderabad"]!!)
            } else if (cityName.contains("mumbai")) {
                img_city.setImageResource(imgArrayMap["mumbai"]!!)
            } else if (cityName.contains("delhi")) {
                img_city.setImageResource(imgArrayMap["delhi"]!!)
            } else if (cityName.contains("chennai")) {
                img_city.setImageResource(imgArrayMap["chennai"]!!)
            } else if (cityName.contains("pune")) {
                img_city.setImageResource(imgArrayMap["pune"]!!)
            }
        }
    }

    /**
     * Returns 0 when the list is null or empty.
     */
    override fun getItemCount(): Int {
        try {
            if (items != null && items.size > 0)
                return this.items.size
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The name is set outside the try, so it still shows if the styling below throws.
        holder.cityName.text = items?.get(position)?.cityName
        try {
            if (CityListData.selectedCity != null) {
                // The match depends on how Cities defines equals.
                val result = CityListData.selectedCity?.equals(items?.get(position))
                if (result!!) {
                    holder.cardLayout.strokeWidth = mContext.resources.getDimension(Dimen.selected_stroke_width).toInt()
                    holder.cityName.setTextColor(ContextCompat.getColor(mContext, ColorRes.selected_city_text))
                    setImage(holder.imgCity, items?.get(position)?.cityName!!.lowercase(Locale.getDefault()), true)
                    // Returning here skips the default styling below. Both paths set the stroke,
                    // colour and image, so a recycled card never keeps another row's look.
                    return
                }
            }
            holder.cardLayout.strokeWidth = mContext.resources.getDimension(Dimen.default_stroke_width).toInt()
            holder.cityName.setTextColor(ContextCompat.getColor(mContext, ColorRes.default_city_text))
            // A null cityName makes !! throw. The catch then leaves the default stroke and colour
            // set but the previous image in place.
            setImage(holder.imgCity, items?.get(position)?.cityName!!.lowercase(Locale.getDefault()), false)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The parent supplies layout params. attachToRoot is false because RecyclerView attaches
        // the view itself.
        val view = LayoutInflater.from(mContext).inflate(layout, parent, false)
        return ViewHolder(view)
    }

    /**
     * The layout must contain all three ids. A missing one gives a null from findViewById, which
     * throws when it is assigned to these non-null properties.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var cityName: TextView = view.findViewById(ResourceIds.txt_city_name)
        var cardLayout: MaterialCardView = view.findViewById(ResourceIds.card_layout)
        var imgCity: ImageView = view.findViewById(ResourceIds.img_city)
    }
}
