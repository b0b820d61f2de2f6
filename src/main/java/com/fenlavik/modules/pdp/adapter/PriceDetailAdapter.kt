/*
 * Lists price-detail lines, one row per string in items, with each line rendered as HTML. A row
 * whose text contains "click here", in any letter case, logs an analytics event with its position
 * and opens WebViewActivity on the FAQ link. The first row is also a format template. Its
 * placeholder is filled with the per-kilometre tariff of the fare at index whichTab. That fare
 * comes from the with-fuel list when fuelIncluded is true and from the plain fare list otherwise.
 */
package com.fenlavik.modules.pdp.adapter

import android.app.Activity
import android.content.Intent
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenlavik.R.layout as LayoutIds
import com.fenlavik.R.id as ResourceIds
import com.fenlavik.core.listener.AdapterAnalytics
import com.fenlavik.modules.home.model.availableCars.PricingTypesFare
import com.fenlavik.modules.home.model.availableCars.PricingTypesFareWithFuel
import com.fenlavik.modules.web.WebViewActivity
import com.fenlavik.utils.CommonData
import java.text.NumberFormat
import java.util.Locale

class PriceDetailAdapter(
    val mContext: Activity,
    val analytics: AdapterAnalytics,
    val items: Array<String>,
    var priceTypeFare: List<PricingTypesFare?>,
    var priceTypeFareWithFuel: List<PricingTypesFareWithFuel?>,
    var whichTab: Int,
    var fuelIncluded: Boolean
) :
    RecyclerView.Adapter<PriceDetailAdapter.ViewHolder>() {
    /**
     * Indian-English currency formatter reused on every bind; the first row trims its output to a
     * bare whole number.
     */
    var format: NumberFormat = NumberFormat.getCurrencyInstance(Locale("en", "IN"))
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.featureTxt.text = Html.fromHtml(items[position])
        if (items[position].contains("click here", true)) holder.featureTxt.setOnClickListener {
            analytics.setAnalyticsEvent("PDP_changeplan_policyclick", position)
            mContext.startActivity(
                Intent(mContext, WebViewActivity::class.java)
                    .putExtra("link", CommonData.FAQURL)
            )
        }
        // Shows the per-kilometre tariff with the currency symbol and decimals cut off
        if (position == 0) if (fuelIncluded) holder.featureTxt.text =
            String.format(
                items[position],
                format.format(priceTypeFareWithFuel?.get(whichTab)?.kilometerTariff).toString()
                    .dropLast(3).drop(1)
            ) else if (!fuelIncluded) holder.featureTxt.text =
            String.format(
                items[position],
                format.format(priceTypeFare?.get(whichTab)?.kilometerTariff).toString()
                    .dropLast(3).drop(1)
            )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(mContext).inflate(LayoutIds.item_price_detail, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var featureTxt: TextView = itemView.findViewById(ResourceIds.featureTxt)

    }
}
