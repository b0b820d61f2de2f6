/*
 * Shows a list of MenuItem entries as toggle chips whose state lives in each item's selected flag.
 * A tap flips the flag, redraws the list and passes the item to the listener.
 */
package com.fenlavik.modules.rating.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenlavik.R.layout as LayoutIds
import com.fenlavik.R.id as ResourceIds

import com.fenlavik.modules.rating.listener.ShareFeedbackListener
import com.fenlavik.modules.rating.model.FeedbackDetailResponseData

class ShareFeedbackOptionAdapter(val mContext:Context,
                                 val menuItemList: List<FeedbackDetailResponseData.MenuItem?>?,
                                 val feedbackListener:ShareFeedbackListener)
    : RecyclerView.Adapter<ShareFeedbackOptionAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        // A null or empty list gives zero rows.
        return if (menuItemList != null && menuItemList.size > 0) menuItemList.size else 0
    }

    override fun onBindViewHolder(holder: ViewHolder, i: Int) {
        holder.itemName.text = menuItemList?.get(i)?.issues
        // The layout's selected state follows the model so a recycled view shows the item's
        // current choice.
        holder.mLayout.isSelected = menuItemList?.get(i)?.selected!!

        holder.mLayout.setOnClickListener {
            // The view state equals the model after binding, so this flips the flag; the full
            // redraw then shows it, and the listener sees the new value.
            menuItemList?.get(i)?.selected = !holder.mLayout.isSelected

            notifyDataSetChanged()

            feedbackListener.itemSelected((menuItemList?.get(i)!!))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ViewHolder {
        val view: View = LayoutInflater.from(mContext).inflate(LayoutIds.share_feedback_option_item, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var mLayout: LinearLayout
        var itemName: TextView

        init {
            mLayout = view.findViewById(ResourceIds.mLayout)
            itemName = view.findViewById(ResourceIds.itemName)
        }
    }

}
