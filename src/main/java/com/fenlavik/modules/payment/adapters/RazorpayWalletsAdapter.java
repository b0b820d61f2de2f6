/*
 * Shows Razorpay wallets in a RecyclerView as logo-only rows, loading each logo with Picasso, and
 * passes a tapped wallet to the listener. Each bind also logs the wallet's toString at debug
 * level.
 */
package com.fenlavik.modules.payment.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlavik.R;

import com.fenlavik.modules.payment.model.RazorpayWallet;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RazorpayWalletsAdapter extends RecyclerView.Adapter<RazorpayWalletsAdapter.ViewHolder> {

    private ArrayList<RazorpayWallet> mWalletList;
    private Context mContext;
    private IRazorpayWalletClick mRazorpayWalletClick;


    public RazorpayWalletsAdapter(Context context, ArrayList<RazorpayWallet> list, IRazorpayWalletClick listener) {
        mContext = context;
        mWalletList = list;
        mRazorpayWalletClick = listener;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; it is read directly, so changes to it need an adapter
        // notification to appear.
        return mWalletList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // No text is bound: a wallet is shown only by its image, with the placeholder drawn while
        // loading and on failure.
        Picasso.get().load(mWalletList.get(position).getWalletImgUrl())
                .placeholder(R.drawable.ic_wallet_placeholder)
                .error(R.drawable.ic_wallet_placeholder)
                .into(holder.imgWallet);

        // Each bind replaces the previous listener, so a reused row reports the wallet at its
        // current position.
        holder.mLytWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRazorpayWalletClick.onRazoraywalletItemClick(mWalletList.get(position));
            }
        });
        // Runs on every bind, so scrolling logs each row again as it comes back into view.
        Log.d("RazorpayWallet", "" + mWalletList.get(position).toString());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_razorpay_wallet, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Implemented by the caller to receive the tapped wallet.
     */
    public interface IRazorpayWalletClick {
        void onRazoraywalletItemClick(RazorpayWallet razorpayWallet);
    }


    /**
     * Holds the logo and the clickable layout of one row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgWallet;
        LinearLayout mLytWallet;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgWallet = (ImageView) itemView.findViewById(R.id.imgWallet);
            mLytWallet = itemView.findViewById(R.id.mLytWallet);
        }
    }

}
