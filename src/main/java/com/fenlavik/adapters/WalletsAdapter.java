/*
 * Binds wallets into a RecyclerView of logo-only rows loaded with Picasso. A tap passes the wallet
 * at the row's current position to OnWalletClickListener; the adapter keeps no selection state of
 * its own.
 */
package com.fenlavik.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlavik.R;
import com.fenlavik.models.razorpay.RazorpayWallet;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * List of the wallets, each shown by its logo. Tapping one hands that wallet to the listener.
 */
public class WalletsAdapter extends RecyclerView.Adapter<WalletsAdapter.ViewHolder> {

    public interface OnWalletClickListener {
        void onWalletSelected(RazorpayWallet wallet);
    }

    private final Context context;
    private final ArrayList<RazorpayWallet> wallets;
    /**
     * May be null, in which case taps are dropped.
     */
    private final OnWalletClickListener listener;

    public WalletsAdapter(Context context, ArrayList<RazorpayWallet> wallets, OnWalletClickListener listener) {
        this.context = context;
        this.wallets = wallets;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return wallets == null ? 0 : wallets.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_razorpay_wallet, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Placeholder and error share one drawable, so a slow or failed load still shows a wallet
        // icon.
        Picasso.get().load(wallets.get(position).getWalletImgUrl())
                .placeholder(R.drawable.ic_wallet_placeholder)
                .error(R.drawable.ic_wallet_placeholder)
                .into(holder.logo);
        holder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time so the wallet matches the row even after the list shifts;
                // NO_POSITION and a null listener are ignored.
                int current = holder.getAdapterPosition();
                if (current != RecyclerView.NO_POSITION && listener != null) {
                    listener.onWalletSelected(wallets.get(current));
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView logo;
        final LinearLayout row;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.imgWallet);
            row = itemView.findViewById(R.id.mLytWallet);
        }
    }
}
