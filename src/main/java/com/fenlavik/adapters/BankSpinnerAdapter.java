/*
 * Supplies bank rows to a spinner. BaseAdapter's default drop-down view calls getView, so the
 * closed spinner and its open list look the same. Views are reused and fully rebound each time.
 */
package com.fenlavik.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlavik.R;
import com.fenlavik.modules.payment.model.RazorpayNetBanking;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Spinner rows for the net banking banks: the bank's logo and name. A bank without a code (the
 * placeholder row) shows no logo. A null list shows no rows.
 */
public class BankSpinnerAdapter extends BaseAdapter {

    private final ArrayList<RazorpayNetBanking> banks;
    private final LayoutInflater inflater;

    public BankSpinnerAdapter(Context context, ArrayList<RazorpayNetBanking> banks) {
        this.banks = banks;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the spinner shows no rows.
        return banks == null ? 0 : banks.size();
    }

    @Override
    public RazorpayNetBanking getItem(int position) {
        return banks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_bank_spinner, parent, false);
        }
        ImageView logo = view.findViewById(R.id.imgWallet);
        TextView name = view.findViewById(R.id.txtWallet);
        RazorpayNetBanking bank = banks.get(position);
        if (bank.getBankCode() == null) {
            // INVISIBLE rather than GONE keeps the logo's space, so the placeholder row's name
            // lines up with the bank names below it.
            logo.setVisibility(View.INVISIBLE);
        } else {
            logo.setVisibility(View.VISIBLE);
            // Placeholder and error use the same drawable, so a failed load still shows a bank
            // icon.
            Picasso.get().load(bank.getBankImgUrl())
                    .placeholder(R.drawable.ic_bank_placeholder)
                    .error(R.drawable.ic_bank_placeholder)
                    .into(logo);
        }
        name.setText(bank.getBankName());
        return view;
    }
}
