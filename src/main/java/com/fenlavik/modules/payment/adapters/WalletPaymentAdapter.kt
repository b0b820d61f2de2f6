/*
 * Shows payment wallets with a logo and a name, plus a radio button, a link prompt or a message
 * depending on state, and routes taps to a WalletClickListener. walletList holds the rows and
 * their selection flags, while size is the count RecyclerView sees, so updateWallet sets both
 * before redrawing. Tapping a radio clears isSelect on every wallet, marks the tapped one and
 * rebinds all rows, which keeps at most one radio checked.
 */
package com.fenlavik.modules.payment.adapters

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenlavik.R.drawable as DrawableIds
import com.fenlavik.R.layout as LayoutIds
import com.fenlavik.R.id as ResourceIds
import com.fenlavik.modules.payment.interfaces.WalletClickListener
import com.fenlavik.modules.payment.model.Wallet
import com.fenlavik.utils.ClickGuardUtil
import com.squareup.picasso.Picasso

class WalletPaymentAdapter(
    val walletListener: WalletClickListener,
    var walletList: ArrayList<Wallet> = ArrayList(),
    var size: Int
) : RecyclerView.Adapter<WalletPaymentAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return size
    }

    fun updateSize() {
        this.size = walletList.size
    }

    /**
     * Order matters here: size has to match the new list before notifyDataSetChanged, or
     * RecyclerView would ask for positions the list lacks or leave new rows out.
     */
    fun updateWallet(updatedWallet: ArrayList<Wallet>) {
        this.walletList = updatedWallet
        updateSize()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Exceptions thrown while binding are printed and not rethrown, so one bad wallet does not
        // stop the rest of the list from drawing.
        try {
            val dataWallet: Wallet = walletList.get(position)

            holder.tvPaymentName.text = dataWallet.displayName
            // The check state comes from the model's isSelect, which onClick sets, because a
            // recycled row view cannot keep it.
            if (dataWallet.isSelect) {
                holder.walletRadio.isChecked=true
                holder.walletRadio.setTextColor(Color.parseColor("#000000"))
            }else{
                holder.walletRadio.isChecked=false
                holder.walletRadio.setTextColor(Color.parseColor("#1caba2"))
            }

            Picasso.get().load(dataWallet.imageURL)
                .placeholder(DrawableIds.ic_wallet_placeholder)
                .error(DrawableIds.ic_wallet_placeholder)
                .into(holder.imgPayment)
            //show rzp wallet
            if (dataWallet.isRzp == true) {
                // The Razorpay wallet gets a radio with no text, and its link prompt and message
                // are hidden. Every branch sets these views because a recycled row still holds the
                // previous wallet's state.
                holder.tvWalletLink.visibility = View.GONE
                holder.walletRadio.visibility = View.VISIBLE
                holder.walletRadio.text = ""
                holder.mTxtMsg.visibility = View.GONE
            } else { //actual wallet
                if (dataWallet.isLinked) {
                    // Linked wallets need a non-null isBalanceDisplay. When it is false the radio
                    // has empty text; when it is true the text is a currency symbol, a space and
                    // the balance, so a balance of 250 reads as the symbol followed by " 250".
                    if (!dataWallet.isBalanceDisplay!!) {
                        holder.tvWalletLink.visibility = View.GONE
                        holder.walletRadio.visibility = View.VISIBLE
                        holder.walletRadio.text = String.format("%s", "")
                    } else {
                        holder.tvWalletLink.visibility = View.GONE
                        holder.walletRadio.visibility = View.VISIBLE
                        holder.walletRadio.text = String.format(
                            "%s %s",
                            "\u20B9", dataWallet.balance
                        )
                    }

                    // The message line shows only for linked wallets whose message is non-empty; a
                    // null message counts as empty.
                    if (TextUtils.isEmpty(dataWallet.message)) {
                        holder.mTxtMsg.visibility = View.GONE
                    } else {
                        holder.mTxtMsg.visibility = View.VISIBLE
                        holder.mTxtMsg.text = dataWallet.message
                    }
                } else {
                    // Unlinked wallets show only the link prompt, so they cannot be picked by
                    // radio until they are linked.
                    holder.tvWalletLink.visibility = View.VISIBLE
                    holder.walletRadio.visibility = View.GONE
                    holder.mTxtMsg.visibility = View.GONE
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view),
        View.OnClickListener {
        val mLayoutWallet = view.findViewById<LinearLayout>(ResourceIds.layoutWallet)

        val imgPayment = view.findViewById<ImageView>(ResourceIds.imgPayment)
        val tvPaymentName = view.findViewById<TextView>(ResourceIds.tvPaymentName)
        val tvWalletLink = view.findViewById<TextView>(ResourceIds.tvWalletLink)
        val walletRadio = view.findViewById<RadioButton>(ResourceIds.walletRadio)
        val mTxtMsg = view.findViewById<TextView>(ResourceIds.txtMsg)

        /**
         * Both clickable views send their taps to onClick below, which tells them apart by view
         * id.
         */
        init {
            walletRadio.setOnClickListener(this)
            tvWalletLink.setOnClickListener(this)

            ClickGuardUtil.guard(walletRadio)
            ClickGuardUtil.guard(tvWalletLink)

        }

        override fun onClick(view: View?) {
            when (view?.id) {

                ResourceIds.walletRadio -> {
                    for (wallet in walletList) {
                        wallet.isSelect = false
                    }

                    // adapterPosition finds the tapped row at click time, and the listener
                    // receives the same Wallet object whose flag was just set.
                    walletList[adapterPosition].isSelect = true
                    walletListener.selectWalletRadio(walletList[adapterPosition])
                    // Rebinds every row so the radio that was checked before picks up its cleared
                    // flag and unchecks.
                    notifyDataSetChanged()
                }

                ResourceIds.tvWalletLink -> {
                    walletListener.linkWallet(walletList[adapterPosition])
                }
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            LayoutIds.item_wallet_payment,
            parent,
            false
        )
        return ViewHolder(view)
    }
}
