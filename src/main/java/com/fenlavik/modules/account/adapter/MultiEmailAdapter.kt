/*
 * Shows a list of email addresses as radio buttons and reports the one the user checks to an
 * IMultiEmail listener. The adapter keeps the checked row in selectedPosition. Each bind sets a
 * row's checked state from that field, then attaches a listener that updates the field and passes
 * the row's address to onEmailClick.
 */
package com.fenlavik.modules.account.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.fenlavik.R.layout as LayoutIds
import com.fenlavik.R.id as ResourceIds
import java.util.ArrayList

class MultiEmailAdapter(var items: ArrayList<String>, val listener: IMultiEmail) : RecyclerView.Adapter<MultiEmailAdapter.ViewHolder>() {

    /**
     * Index of the checked row in items, or NO_POSITION (-1) until the user checks one.
     */
    var selectedPosition = RecyclerView.NO_POSITION

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var mRbEmail: RadioButton = view.findViewById(ResourceIds.rbEmail)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.item_multi_email, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            holder.mRbEmail.text = items[position]
            // The recycled holder's old listener is dropped first, so setting isChecked does not
            // report the previous row's position.
            holder.mRbEmail.setOnCheckedChangeListener(null)
            holder.mRbEmail.isChecked = position == selectedPosition

            // The listener captures the position from this bind and reacts only when the row
            // becomes checked, so unchecking sends no callback.
            holder.mRbEmail.setOnCheckedChangeListener { _, b ->
                if (b) {
                    selectedPosition = position
                    listener.onEmailClick(emailId = items[position])
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
