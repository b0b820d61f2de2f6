/*
 * Adapts a list of net-banking banks for a spinner, showing each bank's name and, when it has a
 * bank code, its logo. getView reuses a recycled row through the holder stored in its tag, so each
 * row's views are looked up only once.
 */
package com.fenlavik.modules.payment.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlavik.R;

import com.fenlavik.modules.payment.model.RazorpayNetBanking;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NetBankingSpinnerAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<RazorpayNetBanking> mBankList;
    private LayoutInflater inflter;

    public NetBankingSpinnerAdapter(Context context, ArrayList<RazorpayNetBanking> bankList) {
        this.mContext = context;
        this.mBankList = bankList;
        inflter = (LayoutInflater.from(context));
    }

    @Override
    public int getCount() {
        // The list must be non-null; its size sets the spinner's row count.
        return mBankList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SpinnerHolder holder;
        // A fresh row is inflated and its holder stored as the tag; a recycled row brings its
        // holder back from the tag.
        if (view == null) {
            view = inflter.inflate(R.layout.item_bank_spinner, viewGroup, false);
            holder = new SpinnerHolder(view);
            view.setTag(holder);
        } else {
            holder = (SpinnerHolder) view.getTag();
        }

        // Rows are recycled, so visibility is set on both branches; a bank without a code hides
        // the icon but keeps its layout space.
        if (mBankList.get(i).getBankCode() == null) {
            holder.imgWallet.setVisibility(View.INVISIBLE);
        } else {
            holder.imgWallet.setVisibility(View.VISIBLE);
            // Picasso shows the placeholder while loading and when the load fails.
            Picasso.get()
                    .load(mBankList.get(i).getBankImgUrl())
                    .placeholder(R.drawable.ic_bank_placeholder)
                    .error(R.drawable.ic_bank_placeholder)
                    .into(holder.imgWallet);
        }

        holder.txtWallet.setText(mBankList.get(i).getBankName());
        return view;
    }

    /**
     * Holds the row's two views; it lives in the view tag rather than being used by a
     * RecyclerView.
     */
    private class SpinnerHolder extends RecyclerView.ViewHolder {
        private ImageView imgWallet;
        private TextView txtWallet;

        private SpinnerHolder(View mView) {
            super(mView);
            imgWallet = (ImageView) mView.findViewById(R.id.imgWallet);
            txtWallet = (TextView) mView.findViewById(R.id.txtWallet);
        }
    }
}
