/*
 * Binds net-banking banks into a RecyclerView, each row showing the bank's logo and display name.
 * A tapped row is reported to the listener with its bank and position. lastSelectedPosition marks
 * one row with the selected background; the caller sets it through setLastSelectedPosition, and
 * rows already shown repaint only when rebound or tapped.
 */
package com.fenlavik.modules.payment.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlavik.R;

import com.fenlavik.modules.payment.model.RazorpayNetBanking;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RazorpayNetBankingAdapter extends RecyclerView.Adapter<RazorpayNetBankingAdapter.ViewHolder> {

    private ArrayList<RazorpayNetBanking> mRazorpayNetBankingList;
    private Context mContext;
    private IRazorpayNetBankingClick mRazorpayNetBankingClick;
    /**
     * -1 matches no position, so every row starts with the unselected background.
     */
    private int lastSelectedPosition = -1;

    public RazorpayNetBankingAdapter(Context context, ArrayList<RazorpayNetBanking> list, IRazorpayNetBankingClick listener) {
        mContext = context;
        mRazorpayNetBankingList = list;
        mRazorpayNetBankingClick = listener;

    }

    @Override
    public int getItemCount() {
        return mRazorpayNetBankingList.size();
    }

    public void setLastSelectedPosition(int lastSelectedPosition) {
        this.lastSelectedPosition = lastSelectedPosition;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // The placeholder shows while loading and if the load fails.
        Picasso.get().load(mRazorpayNetBankingList.get(position).getBankImgUrl())
                .placeholder(R.drawable.ic_bank_placeholder)
                .error(R.drawable.ic_bank_placeholder)
                .into(holder.imgBank);

        holder.txtBankName.setText(mRazorpayNetBankingList.get(position).getDisplayName());
        // Both branches set the background because rows are reused for other positions.
        if (lastSelectedPosition == position) {
            holder.mLytNetBanking.setBackgroundResource(R.drawable.bg_bank_selected);
        } else {
            holder.mLytNetBanking.setBackgroundResource(R.drawable.bg_bank_unselected);
        }

        // The listener runs first, so a setLastSelectedPosition call it makes is seen by the check
        // just below; e.g. setting it to this position paints the tapped row selected at once.
        holder.mLytNetBanking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRazorpayNetBankingClick.onRazorayNetBankingCLick(mRazorpayNetBankingList.get(position), position);
                if (lastSelectedPosition == position) {
                    holder.mLytNetBanking.setBackgroundResource(R.drawable.bg_bank_selected);
                } else {
                    holder.mLytNetBanking.setBackgroundResource(R.drawable.bg_bank_unselected);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_razorpay_bank, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtBankName;
        ImageView imgBank;
        LinearLayout mLytNetBanking;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtBankName = (TextView) itemView.findViewById(R.id.txtBankName);
            imgBank = (ImageView) itemView.findViewById(R.id.imgBank);
            mLytNetBanking = itemView.findViewById(R.id.mLytNetBanking);
        }
    }

    /**
     * Implemented by the caller to receive the tapped bank and its adapter position.
     */
    public interface IRazorpayNetBankingClick {
        void onRazorayNetBankingCLick(RazorpayNetBanking razorpayNetBanking, int position);
    }
}
