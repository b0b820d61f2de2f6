/*
 * Fills a menu-style list where each row shows a label from items and an icon from itemsIcon at
 * the same index. Most rows also get a right-arrow drawable at the end of the label. Rows whose
 * label is exactly "Call us" or "Logout" get none.
 */
package com.fenlavik.modules.account.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenlavik.R.drawable as DrawableIds
import com.fenlavik.R.layout as LayoutIds
import com.fenlavik.R.id as ResourceIds
import java.util.ArrayList

/**
 * items and itemsIcon are parallel lists; itemsIcon must hold at least as many drawable ids as
 * items has labels, or binding throws IndexOutOfBoundsException.
 */
class UserAccountAdapter(val mContext: Context, val items: ArrayList<String>, val itemsIcon: ArrayList<Int> ) : RecyclerView.Adapter<UserAccountAdapter.ViewHolder>() {
     inner class ViewHolder(view: View): RecyclerView.ViewHolder(view) {
        var tvItemName: TextView = view.findViewById(ResourceIds.tvItemName)
        var imgIcon: ImageView = view.findViewById(ResourceIds.imgIcon)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext)
            .inflate(LayoutIds.item_user_account, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
       return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvItemName.text = items[position]
        holder.imgIcon.setImageResource(itemsIcon[position])
        // "Call us" and "Logout" rows show no trailing icon
        if(items[position].contentEquals("Call us") || items[position].contentEquals("Logout"))
            holder.tvItemName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        else
            holder.tvItemName.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_arrow_right, 0)
    }
}
