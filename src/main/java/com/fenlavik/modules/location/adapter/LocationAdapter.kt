/*
 * Shows a list of Predictions as rows, each row displaying one prediction's description in a
 * TextView. setList replaces the whole data set and redraws it. onCreateViewHolder inflates one
 * row layout per holder, and onBindViewHolder fills that row by position from searchList.
 */
package com.fenlavik.modules.location.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenlavik.R.layout as LayoutIds
import com.fenlavik.R.id as ResourceIds

import com.fenlavik.modules.location.model.Predictions

import java.util.ArrayList

class LocationAdapter(val mContext: Context) :
        RecyclerView.Adapter<LocationAdapter.ViewHolder>() {


    var searchList = arrayListOf<Predictions>()

    override fun getItemCount(): Int {
        return searchList.size
    }

    /**
     * Empties the adapter's own list and copies the given items into it, so later changes to the
     * caller's list don't show until setList is called again. notifyDataSetChanged then rebinds
     * every visible row.
     */
    fun setList(searchList: ArrayList<Predictions>) {
        this.searchList.clear()
        this.searchList.addAll(searchList)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            holder.searchResult.text = searchList[position].description

        } catch (e: Exception) {
            e.printStackTrace()

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent is passed
        // only so the row's layout params are resolved.
        val view = LayoutInflater.from(mContext).inflate(LayoutIds.location_search_item, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var searchResult : TextView = view.findViewById(ResourceIds.search_result)

    }
}
