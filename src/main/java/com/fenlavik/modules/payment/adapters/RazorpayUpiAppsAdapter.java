/*
 * Lists UPI apps from the Razorpay SDK's ApplicationDetails in a RecyclerView, showing each app's
 * name and an icon decoded from its Base64 string, and passes a tapped app to the listener.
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

import com.razorpay.ApplicationDetails;
import com.fenlavik.utils.CommonUtils;

import java.util.ArrayList;

public class RazorpayUpiAppsAdapter extends RecyclerView.Adapter<RazorpayUpiAppsAdapter.ViewHolder> {

    private ArrayList<ApplicationDetails> mRazorpayApplicationDetailsList;
    private Context mContext;
    private IRazorpayUpiAppClick mIRazorpayUpiAppClick;
    private int lastSelectedPosition = -1;

    public RazorpayUpiAppsAdapter(Context context, ArrayList<ApplicationDetails> list, IRazorpayUpiAppClick listener) {
        mContext = context;
        mRazorpayApplicationDetailsList = list;
        mIRazorpayUpiAppClick = listener;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; the adapter reads it directly, so a change to it shows only
        // after an adapter notification.
        return mRazorpayApplicationDetailsList.size();
    }

    public void setLastSelectedPosition(int lastSelectedPosition) {
        this.lastSelectedPosition = lastSelectedPosition;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.txtUpiAppName.setText(mRazorpayApplicationDetailsList.get(position).getAppName());
        // The icon comes from the app's Base64 string through CommonUtils.base64ImageConverter,
        // decoded again on every bind.
        holder.imgUpiApp.setImageBitmap(CommonUtils.base64ImageConverter(mRazorpayApplicationDetailsList.get(position).getIconBase64()));

        // A tap only reports the app; unlike the net-banking adapter, no selection background
        // changes here.
        holder.mLytUpiApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener receives the item at the position bound to this row, without the
                // index.
                mIRazorpayUpiAppClick.onRazorpayUpiAppItemClick(mRazorpayApplicationDetailsList.get(position));
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_razorpay_upi_app, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Implemented by the caller to receive the tapped app's details.
     */
    public interface IRazorpayUpiAppClick {
        void onRazorpayUpiAppItemClick(ApplicationDetails applicationDetails);
    }

    /**
     * Caches the name, icon and clickable layout of one row so binding skips view lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtUpiAppName;
        private ImageView imgUpiApp;
        private LinearLayout mLytUpiApp;

        public ViewHolder(@NonNull View view) {
            super(view);
            txtUpiAppName = (TextView) view.findViewById(R.id.txtUpiAppName);
            imgUpiApp = (ImageView) view.findViewById(R.id.imgUpiApp);
            mLytUpiApp = (LinearLayout) view.findViewById(R.id.mLytUpiApp);
        }
    }
}
