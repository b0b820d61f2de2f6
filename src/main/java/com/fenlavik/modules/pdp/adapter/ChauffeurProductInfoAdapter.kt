/*
 * Shows a nullable list of strings as RecyclerView rows, one TextView per string, using the same
 * row layout for every item. Binding reads the holder's adapter position and sends any exception
 * to Crashlytics rather than letting it crash the list.
 */
package com.fenlavik.modules.pdp.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenlavik.R.layout as LayoutIds
import com.fenlavik.R.id as ResourceIds
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.ArrayList

class ChauffeurProductInfoAdapter(
    val mContext: Context,
    var items: ArrayList<String>?
) :
    RecyclerView.Adapter<ChauffeurProductInfoAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        // A null list counts as zero rows, so nothing is bound.
        return items?.size ?: 0
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            items?.let {
                // The lookup uses adapterPosition; if that is NO_POSITION (-1), the ArrayList
                // access throws and the catch below logs and records it.
                holder.textItem.text = it[holder.adapterPosition]
            }
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(
            LayoutIds.item_chauffeur_product_info, parent, false
        )
        return ViewHolder(view)
    }


    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var textItem: TextView = view.findViewById(ResourceIds.textItem)

    }

}
