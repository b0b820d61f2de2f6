/*
 * Shows a single header row holding a filter title button, a badge with the count of applied
 * filters, and a horizontal chip list built from the same filter data. Each bind counts the
 * non-default filters for the badge. It then creates a new PlpFiltersTypeAdapter on the nested
 * list and passes it the stored remove callback. Setters only store values, so setFilterBarData
 * and setRemoveFilterBarCallback must be called before the row is bound. Later changes appear only
 * after the host rebinds the row. Taps on the title are forwarded to IFilterTitleClick.
 */
package com.fenlavik.modules.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlavik.R;

import com.fenlavik.modules.home.model.FilterBarData;
import com.fenlavik.utils.ClickGuardUtil;
import com.fenlavik.utils.Constants;

import java.util.ArrayList;

public class PlpFiltersTypeTitleAdapter extends RecyclerView.Adapter<PlpFiltersTypeTitleAdapter.ViewHolder> {

    private ArrayList<FilterBarData> mFilterBarData;
    private boolean isLowestPriceSelected = false, isSevenSeaterSelected = false, isAnyFilterApplied = false;
    private Context mContext;
    private IFilterTitleClick mFilterTitleClick;
    private PlpFiltersTypeAdapter.IRemoveFilterBarCallback iRemoveFilterBarCallback;

    public PlpFiltersTypeTitleAdapter(Context mContext, IFilterTitleClick filterTitleClick) {
        this.mContext = mContext;
        mFilterTitleClick = filterTitleClick;
    }

    @Override
    public PlpFiltersTypeTitleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlpFiltersTypeTitleAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plp_filter_type_title, parent, false));
    }

    @Override
    public void onBindViewHolder(final PlpFiltersTypeTitleAdapter.ViewHolder holder, final int position) {
        // mFilterBarData must be set before binding, since the count loop iterates it directly.
        setAppliedFilterCount(holder);
        preparePlpFiltersTypeAdapter(holder.mRcFilterType, mFilterBarData);
    }

    @Override
    public int getItemCount() {
        // Always exactly one header row, however many filters exist.
        return 1;
    }

    private void preparePlpFiltersTypeAdapter(RecyclerView rcFilterType, ArrayList<FilterBarData> filterBarData) {
        // A fresh chip adapter on every bind picks up the current list and callback and replaces
        // the previous one.
        PlpFiltersTypeAdapter adapter = new PlpFiltersTypeAdapter(filterBarData);
        adapter.setRemoveFilterBarCallback(iRemoveFilterBarCallback);
        rcFilterType.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rcFilterType.setAdapter(adapter);
        // Disabling nested scrolling keeps the horizontal chip list from taking part in the outer
        // scroll.
        ViewCompat.setNestedScrollingEnabled(rcFilterType, false);
    }

    /**
     * Counts only non-default (type != TYPE_DEFAULT) filters; when the count is zero the badge is
     * hidden rather than showing "0".
     */
    private void setAppliedFilterCount(ViewHolder holder) {
        int appliedFilterCount = 0;
        for (FilterBarData filterBarData : mFilterBarData) {
            // For a list of one default filter and two others the badge reads 2; a list holding
            // only default filters hides it.
            if (filterBarData.getType() != Constants.TYPE_DEFAULT) {
                appliedFilterCount++;
            }
        }
        if (appliedFilterCount > 0) {
            holder.mTxtFilterCount.setVisibility(View.VISIBLE);
            holder.mTxtFilterCount.setText(String.valueOf(appliedFilterCount));
        } else {
            holder.mTxtFilterCount.setVisibility(View.GONE);
        }
    }

    public void setAnyFilterApplied(boolean anyFilterApplied) {
        isAnyFilterApplied = anyFilterApplied;
    }

    public void setFilterBarData(ArrayList<FilterBarData> filterBarData) {
        // Stores the reference only; a notify call on this adapter is needed so onBindViewHolder
        // recounts and rebuilds the chips.
        this.mFilterBarData = filterBarData;
    }

    public void setLowestPriceSelected(boolean lowestPriceSelected) {
        this.isLowestPriceSelected = lowestPriceSelected;
    }

    public void setRemoveFilterBarCallback(PlpFiltersTypeAdapter.IRemoveFilterBarCallback iRemoveFilterBarCallback) {
        // Reaches the chips only at the next bind, when it is handed to the new chip adapter.
        this.iRemoveFilterBarCallback = iRemoveFilterBarCallback;
    }

    public void setSevenSeaterSelected(boolean sevenSeaterSelected) {
        this.isSevenSeaterSelected = sevenSeaterSelected;
    }

    public interface IFilterTitleClick {
        void onFilterTitleClick();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        RecyclerView mRcFilterType;
        LinearLayout mLytFilterTitle;
        TextView mTxtFilterCount;

        public ViewHolder(View itemView) {
            super(itemView);
            mRcFilterType = (RecyclerView) itemView.findViewById(R.id.rc_filter_type);
            mLytFilterTitle = (LinearLayout) itemView.findViewById(R.id.lyt_filter_title);
            mTxtFilterCount = (TextView) itemView.findViewById(R.id.txt_filter_count);
            mLytFilterTitle.setOnClickListener(this);
            ClickGuardUtil.guard(mLytFilterTitle);
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            // Only the title block is registered for clicks in this holder.
            if (id == R.id.lyt_filter_title) {
                if (mFilterTitleClick != null) {
                    mFilterTitleClick.onFilterTitleClick();
                }
            }
        }
    }
}
