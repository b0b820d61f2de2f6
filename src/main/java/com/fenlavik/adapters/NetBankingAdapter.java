/*
 * Binds the popular banks into a RecyclerView of tiles, each with a logo and a name. Clicks are
 * reported to OnBankClickListener with the bank and its position. The adapter never changes the
 * selection itself; the listener's owner calls setSelectedPosition and notifies to move the
 * highlight. selectedPosition is read only when a row is bound.
 */
package com.fenlavik.adapters;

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

/**
 * Grid of the popular banks. The tile at the selected position is highlighted; the caller moves
 * the selection with setSelectedPosition (-1 for none) and then notifies the adapter.
 */
public class NetBankingAdapter extends RecyclerView.Adapter<NetBankingAdapter.ViewHolder> {

    public interface OnBankClickListener {
        void onBankSelected(RazorpayNetBanking selectedBank, int position);
    }

    private final Context context;
    private final ArrayList<RazorpayNetBanking> banks;
    private final OnBankClickListener listener;
    /**
     * -1 matches no position, so no tile starts highlighted.
     */
    private int selectedPosition = -1;

    public NetBankingAdapter(Context context, ArrayList<RazorpayNetBanking> banks, OnBankClickListener listener) {
        this.context = context;
        this.banks = banks;
        this.listener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Does not notify; the old highlight stays until the rows are rebound.
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        // A null list shows no tiles.
        return banks == null ? 0 : banks.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_razorpay_bank, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final RazorpayNetBanking bank = banks.get(position);
        Picasso.get().load(bank.getBankImgUrl())
                .placeholder(R.drawable.ic_bank_placeholder)
                .error(R.drawable.ic_bank_placeholder)
                .into(holder.logo);
        // Falls back to the bank name when there is no display name.
        holder.name.setText(bank.getDisplayName() != null ? bank.getDisplayName() : bank.getBankName());
        // With selectedPosition 2, for example, only the tile bound at position 2 gets
        // bg_bank_selected. Every other tile is reset to unselected, which also clears a recycled
        // tile's old highlight.
        holder.tile.setBackgroundResource(position == selectedPosition
                ? R.drawable.bg_bank_selected : R.drawable.bg_bank_unselected);
        holder.tile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind time, so it
                // stays right after items move. NO_POSITION (a row being removed) and a null
                // listener are ignored.
                int current = holder.getAdapterPosition();
                if (current != RecyclerView.NO_POSITION && listener != null) {
                    listener.onBankSelected(banks.get(current), current);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView logo;
        final LinearLayout tile;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.txtBankName);
            logo = itemView.findViewById(R.id.imgBank);
            tile = itemView.findViewById(R.id.mLytNetBanking);
        }
    }
}
