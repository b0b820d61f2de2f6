/*
 * Lists the options of one filter group, showing each label and marking selected ones with the
 * layout's selected state and a visible check image. Tapping an option flips its selected flag,
 * stamps or clears its selection time and rebinds that row. It then reports the group and option
 * positions to the listener. The options are objects shared with the parent adapter's group, so
 * toggles here change that data.
 */
package com.fenlavik.modules.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlavik.modules.home.model.availableCars.CarFilterData;
import com.fenlavik.utils.CommonUtils;

import java.util.ArrayList;

import com.fenlavik.R;

public class CarFiltersDataAdapter extends RecyclerView.Adapter<CarFiltersDataAdapter.ViewHolder> {
    private ICarFiltersDataClick iCarFiltersDataClick;
    private ArrayList<CarFilterData> filterDataList;
    /**
     * Index of the owning group row; stays -1 until setParentPosition is called, and is the value
     * reported on click.
     */
    private int mParentPosition = -1;

    CarFiltersDataAdapter(ArrayList<CarFilterData> filtersData) {
        filterDataList = filtersData;
    }

    @Override
    public int getItemCount() {
        return filterDataList.size();
    }

    public void setCarFiltersDataClick(ICarFiltersDataClick carFiltersDataClick) {
        this.iCarFiltersDataClick = carFiltersDataClick;
    }

    public void setParentPosition(int parentPosition) {
        this.mParentPosition = parentPosition;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.mTxtFiltersData.setText(filterDataList.get(holder.getAdapterPosition()).getLabel());
        holder.mLytCarFiltersData.setSelected(filterDataList.get(holder.getAdapterPosition()).isSelected());
        // Image visibility follows the same flag as the layout's selected state, so the rebind
        // after a toggle updates both together.
        if (filterDataList.get(holder.getAdapterPosition()).isSelected()) {
            holder.mImgFilterSelected.setVisibility(View.VISIBLE);
        } else {
            holder.mImgFilterSelected.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_filters_data,
                parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView mImgFilterSelected;
        TextView mTxtFiltersData;
        LinearLayout mLytCarFiltersData;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mLytCarFiltersData = itemView.findViewById(R.id.lytCarFiltersData);
            mTxtFiltersData = itemView.findViewById(R.id.txtFiltersData);
            mImgFilterSelected = itemView.findViewById(R.id.imgFilterSelected);

            mLytCarFiltersData.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.lytCarFiltersData) {
                // For example, tapping an unselected option at index 2 in group 1 marks it
                // selected, stores the current timestamp, rebinds row 2 and calls the listener
                // with (1, 2). A second tap clears it and resets the timestamp to 0.
                filterDataList.get(getAdapterPosition()).setSelected(!filterDataList.get(getAdapterPosition())
                        .isSelected());
                filterDataList.get(getAdapterPosition()).setSelectedTS(filterDataList.get(getAdapterPosition())
                        .isSelected() ? CommonUtils.getCurrentTimeStamp() : 0L);
                notifyItemChanged(getAdapterPosition());
                // Without a listener the toggle still happens, but nothing outside this adapter is
                // told.
                if (iCarFiltersDataClick != null) {
                    iCarFiltersDataClick.onCarFiltersDataClick(mParentPosition, getAdapterPosition());
                }
            }
        }
    }


    public interface ICarFiltersDataClick {
        void onCarFiltersDataClick(int mParentPosition, int itemPosition);
    }
}
