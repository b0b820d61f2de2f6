/*
 * Lists UPI payment apps from Razorpay ApplicationDetails, showing each app's name and a bitmap
 * built from its base64 icon. The row count comes from the separate size field, not from appList,
 * so callers change appList, call updateSize, and then ask RecyclerView to refresh.
 */
package com.fenlavik.modules.payment.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenlavik.R.layout as LayoutIds
import com.fenlavik.R.id as ResourceIds
import com.razorpay.ApplicationDetails
import com.fenlavik.utils.CommonUtils

class UPIPaymentAdapter(
    val appList : ArrayList<ApplicationDetails>? = ArrayList<ApplicationDetails>(),
    var size: Int,
) : RecyclerView.Adapter<UPIPaymentAdapter.ViewHolder>(){
    override fun getItemCount(): Int {
        return size
    }

    /**
     * Copies the length of appList into size, or 0 when appList is null; it does not notify
     * RecyclerView itself.
     */
    fun updateSize() {
        if(appList == null){
            size=0
        }else{
            this.size = appList.size
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvPaymentName.text = appList?.get(position)?.appName
        // Hands the icon string to CommonUtils.base64SmallImageConverter and sets whatever bitmap
        // it returns on the image.
        holder.imgPayment.setImageBitmap(CommonUtils.base64SmallImageConverter(appList?.get(position)?.iconBase64))
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgPayment = view.findViewById<ImageView>(ResourceIds.imgPayment)
        val tvPaymentName = view.findViewById<TextView>(ResourceIds.tvPaymentName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            LayoutIds.item_upi_payment,
            parent,
            false
        )
        return ViewHolder(view)
    }
}
