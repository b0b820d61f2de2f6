/*
 * Shows a list of filter groups, each row holding a group label and a nested list of that group's
 * options. Each bind creates a fresh CarFiltersDataAdapter on a copy of the group's option list
 * and gives it the row position and the option click listener. The options are then laid out with
 * a FlexboxLayoutManager. The copy is a new list over the same CarFilterData objects, so
 * selections toggled in the nested adapter land on the items in mCarFilters. The listener is read
 * at bind time, so setCarFiltersDataClick must be called before rows bind for them to report taps.
 */
package com.fenlavik.modules.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.fenlavik.modules.home.model.availableCars.CarFilter;
import com.fenlavik.modules.home.model.availableCars.CarFilterData;
import com.fenlavik.modules.home.model.availableCars.CarModel;
import com.fenlavik.utils.DividerItemDecoration;

import java.util.ArrayList;

import com.fenlavik.R;

public class CarFiltersAdapter extends RecyclerView.Adapter<CarFiltersAdapter
        .ViewHolder> {
    private Context mContext;
    private ArrayList<CarFilter> mCarFilters;
    private boolean isFuelIncluded = false;
    private int lastPricingSelectedPosition = 0;
    private ICarFilterDataClickCallback iCarFilterDataClickCallback;
    private boolean isRemoveDecorator = false;
    /**
     * Passed to every nested adapter on bind; when null, option taps still toggle but are not
     * reported.
     */
    CarFiltersDataAdapter.ICarFiltersDataClick mICarFiltersDataClick;

    public CarFiltersAdapter(Context context,
                             ArrayList<CarFilter> carFilters) {
        mContext = context;
        mCarFilters = carFilters;

    }

    private void prepareFilterDataList(RecyclerView
                                               rcFiltersData, ArrayList<CarFilterData>
                                               filterDataList, int adapterPosition) {
        CarFiltersDataAdapter carFiltersDataAdapter = new
                CarFiltersDataAdapter(filterDataList);
        carFiltersDataAdapter.setParentPosition(adapterPosition);
        carFiltersDataAdapter.setCarFiltersDataClick(mICarFiltersDataClick);
        FlexboxLayoutManager manager=new FlexboxLayoutManager(mContext);
        manager.setFlexDirection(0);
        manager.setJustifyContent(0);

        rcFiltersData.setLayoutManager(manager);
        rcFiltersData.setAdapter(carFiltersDataAdapter);
    }

    @Override
    public int getItemCount() {
        return mCarFilters.size();
    }

    public void setCarFiltersDataClick(CarFiltersDataAdapter.ICarFiltersDataClick
                                               mICarFiltersDataClick) {
        this.mICarFiltersDataClick = mICarFiltersDataClick;
    }

    public void setRemoveDecorator(boolean removeDecorator) {
        isRemoveDecorator = removeDecorator;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ArrayList<CarFilterData> dataArrayList = new ArrayList<>(mCarFilters.get(holder.getAdapterPosition()).getData());
        holder.mTxtFilterTitle.setText(mCarFilters.get(holder.getAdapterPosition()).getLabel());
        // A new nested adapter and layout manager replace whatever a recycled row held, so its
        // nested list always matches this group.
        prepareFilterDataList(holder.mRcCarFiltersData, dataArrayList, holder.getAdapterPosition());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int
            viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_filter,
                parent, false));
        // The divider is added once per holder here rather than on bind, because item decorations
        // accumulate and rebinding would stack extra dividers.
        DividerItemDecoration decoration=new DividerItemDecoration(mContext,0, R.drawable.divider);

        viewHolder.mRcCarFiltersData.addItemDecoration(decoration);
        return viewHolder;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView mRcCarFiltersData;
        TextView mTxtFilterTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mRcCarFiltersData = itemView.findViewById(R.id.rcCarFiltersData);
            mTxtFilterTitle = itemView.findViewById(R.id.txtFilterTitle);

        }
    }

    public interface ICarFilterDataClickCallback {
        void onCarFilterClick(CarModel carModel, int carItemPosition, boolean isFiltersCleared);
    }

}
