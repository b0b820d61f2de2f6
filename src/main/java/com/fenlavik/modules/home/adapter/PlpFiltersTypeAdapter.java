/*
 * Renders each FilterBarData as a chip and reports taps to the IRemoveFilterBarCallback. A
 * default-type chip is drawn unselected, has no remove icon, and reports taps on its body through
 * onDefaultFilterBarCallback. Every other chip is drawn selected and has a remove icon that
 * reports through onRemoveFilterBarCallback. The adapter never changes the list itself; the host
 * acts on the callbacks.
 */
package com.fenlavik.modules.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlavik.R;

import com.fenlavik.modules.home.model.FilterBarData;
import com.fenlavik.utils.Constants;

import java.util.ArrayList;

/**
 * Horizontal chip list of filters; TYPE_DEFAULT marks the default filter, and every other type is a
 * removable applied filter.
 */
public class PlpFiltersTypeAdapter extends RecyclerView.Adapter<PlpFiltersTypeAdapter.ViewHolder> { 

    /**
     * List reference supplied by the creator and kept as is, not copied.
     */
    private ArrayList<FilterBarData> mFilterBarData;
    private IRemoveFilterBarCallback iRemoveFilterBarCallback;


    public PlpFiltersTypeAdapter(ArrayList<FilterBarData> mFilterBarData) {
        this.mFilterBarData = mFilterBarData;
    }

    @Override
    public PlpFiltersTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlpFiltersTypeAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plp_filter_type, parent, false));
    }

    @Override
    public void onBindViewHolder(final PlpFiltersTypeAdapter.ViewHolder holder, final int position) {

        // Bind reads the item at the holder's adapter position rather than the position argument.
        holder.mTxtFilterLabel.setText(mFilterBarData.get(holder.getAdapterPosition()).getLabel());
        if (mFilterBarData.get(holder.getAdapterPosition()).getType() == Constants.TYPE_DEFAULT) {
            holder.mLytFilterBar.setSelected(false);
            holder.mImgRemove.setVisibility(View.GONE);
        } else {
            holder.mLytFilterBar.setSelected(true);
            holder.mImgRemove.setVisibility(View.VISIBLE);
        }
        // Listeners are set again on every bind and look up the item only when clicked, so a
        // recycled holder reports the item it currently shows.
        holder.mImgRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no callback set, taps are ignored.
                if (iRemoveFilterBarCallback != null) {
                    // The remove icon is visible only on non-default chips, so this fires for
                    // applied filters.
                    iRemoveFilterBarCallback.onRemoveFilterBarCallback(mFilterBarData.get(holder.getAdapterPosition()));
                }
            }
        });
        holder.mLytFilterBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on the body of a non-default chip do nothing; only the default chip reacts
                // to body taps.
                if (mFilterBarData.get(holder.getAdapterPosition()).getType() == Constants.TYPE_DEFAULT) {
                    if (iRemoveFilterBarCallback != null) {
                        iRemoveFilterBarCallback.onDefaultFilterBarCallback(mFilterBarData.get(holder.getAdapterPosition()));
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mFilterBarData.size();
    }

    public void setRemoveFilterBarCallback(IRemoveFilterBarCallback iRemoveFilterBarCallback) {
        this.iRemoveFilterBarCallback = iRemoveFilterBarCallback;
    }

    public interface IRemoveFilterBarCallback {

        void onRemoveFilterBarCallback(FilterBarData filterBarData);

        void onDefaultFilterBarCallback(FilterBarData defaultFilterBarData);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout mLytFilterBar;
        ImageView mImgRemove;
        TextView mTxtFilterLabel;

        public ViewHolder(View itemView) {
            super(itemView);
            mLytFilterBar = (LinearLayout) itemView.findViewById(R.id.lyt_filter_bar);
            mTxtFilterLabel = (TextView) itemView.findViewById(R.id.txt_filter_label);
            mImgRemove = (ImageView) itemView.findViewById(R.id.img_remove);
        }
    }

    public void setCarFiltersDataClick() {

    }
}
