/*
 * Shows a list of collapsible policy sections, each with a header, an arrow image and a detail
 * body. The body is built at bind time by joining the item's text lines with a blank line between
 * them. Tapping the header or the arrow toggles the body between shown and gone and swaps the
 * arrow icon. Links inside the body are routed through a BetterLinkMovementMethod whose listeners
 * swallow taps and long presses.
 */
package com.fenlavik.modules.booking.adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenlavik.R
import com.fenlavik.modules.booking.model.ExtensionData
import me.saket.bettermovementmethod.BetterLinkMovementMethod

/**
 * Entries may be null; a null entry binds a blank header and an empty body.
 */
class ExtensionPolicyAdapter(val mContext: Context, val itemsList: List<ExtensionData?>) :
    RecyclerView.Adapter<ExtensionPolicyAdapter.ViewHolder?>() {

    override fun getItemCount(): Int {
        return itemsList.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.n_layout_item_expand, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvExpandHeader.text = itemsList.get(position)?.headerText
        // Lines are joined with two newlines, so ["A", "B"] gives "A\n\nB". A null or empty list
        // leaves the body as "". Because the check is on the text built so far, leading empty
        // lines add no separator: ["", "B"] gives just "B".
        var detailTxt = ""
        itemsList.get(position)?.multiText?.let {
            for (txt in it){
                if(!TextUtils.isEmpty(detailTxt)){
                    detailTxt = detailTxt.plus("\n").plus("\n").plus(txt)
                }else{
                    detailTxt = txt
                }
            }
        }

        holder.tvExpandDetail.text = detailTxt
        // Any state other than VISIBLE counts as collapsed, so an INVISIBLE body is expanded on
        // the first tap.
        holder.tvExpandHeader.setOnClickListener {
            if (holder.tvExpandDetail.visibility != View.VISIBLE){
                holder.tvExpandDetail.visibility = View.VISIBLE
                holder.imgExpand.setImageResource(R.drawable.arrow_up)
            }else{
                holder.tvExpandDetail.visibility = View.GONE
                holder.imgExpand.setImageResource(R.drawable.ic_expand)
            }
        }
        // The arrow runs the same toggle as the header, so either view opens or closes the
        // section.
        holder.imgExpand.setOnClickListener {
            if (holder.tvExpandDetail.visibility != View.VISIBLE){
                holder.tvExpandDetail.visibility = View.VISIBLE
                holder.imgExpand.setImageResource(R.drawable.arrow_up)
            }else{
                holder.tvExpandDetail.visibility = View.GONE
                holder.imgExpand.setImageResource(R.drawable.ic_expand)
            }

        }

        // Link taps and long presses are consumed without further action
        val movementMethod = BetterLinkMovementMethod.newInstance()
        movementMethod.setOnLinkClickListener { view, stringOnClick -> true }
        movementMethod.setOnLinkLongClickListener { view, stringOnLongClick -> true }

        // A new movement method is created and attached on every bind, replacing the one set when
        // this holder was last bound.
        holder.tvExpandDetail.movementMethod = movementMethod




    }

    /**
     * Looks up the three child views once, when the row is created, so binding does no view
     * searches.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var imgExpand: ImageView = view.findViewById(R.id.imgExpand)
        var tvExpandHeader: TextView = view.findViewById(R.id.tvExpandHeader)
        var tvExpandDetail: TextView = view.findViewById(R.id.tvExpandDetail)
    }
}
