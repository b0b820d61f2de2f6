/*
 * Feeds a RecyclerView with one card per CategoryData, followed by a single trailing see-all card,
 * and forwards taps to a callback the caller supplies. getItemCount and getItemViewType together
 * reserve the position just past the list for the see-all card. onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills only car cards with image, name, fuel type,
 * transmission and prices. Both inner view holders read the shared list, callback and tab position
 * at the moment of a tap, not at bind time. setAffordableCars replaces the list and redraws every
 * row.
 */
package com.fenlavik.modules.subscription.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlavik.modules.subscription.model.affordableCars.CategoryData;
import com.fenlavik.utils.ClickGuardUtil;
import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import com.fenlavik.R;

public class AffordableCarsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //region Variables
    private ArrayList<CategoryData> mListCategoryData;

    /**
     * View-type codes returned by getItemViewType and tested in onCreateViewHolder; only TYPE_CARS
     * is compared there, so any other value gets the see-all layout.
     */
    private static final int TYPE_CARS = 1;
    private static final int TYPE_CARS_SEE_ALL = 2;

    private Context mContext;
    /**
     * Stays null until setAffordableCarsClickCallback is called; car taps check for null and are
     * dropped while it is unset.
     */
    private IAffordableCarsItemClickCallback mAffordableCarsItemClickCallback = null;
    /**
     * Echoed back through onCarSeeAllClick so the listener can tell which tab's list was showing;
     * defaults to 0.
     */
    private int mTabPosition = 0;
    //endregion

    //region Constructor
    public AffordableCarsAdapter(Context context, ArrayList<CategoryData> moviesList) {
        mContext = context;
        mListCategoryData = moviesList;
    }
    //endregion

    //region Interface
    public interface IAffordableCarsItemClickCallback {
        /**
         * Receives the CategoryData at the tapped row's adapter position as it stands at tap time.
         */
        void onCarListClick(CategoryData categoryData);

        /**
         * Receives the tab position last stored through setTabPosition, read when the see-all card
         * is tapped.
         */
        void onCarSeeAllClick(int tabPosition);

    }
    //endregion

    //region Override Methods

    @Override
    public int getItemCount() {
        // Adds one slot for the see-all card after the cars, so 4 cars give 5 items. The list must
        // be non-null because size() is called directly, and an empty list still yields one
        // see-all row.
        return mListCategoryData.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {

        // Only the index equal to the list size, the extra slot from getItemCount, is the see-all
        // card; with 4 cars, position 4 is see-all and positions 0 to 3 are cars.
        if (position == mListCategoryData.size()) {
            return TYPE_CARS_SEE_ALL;
        }
        return TYPE_CARS;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // See-all holders have nothing to bind, so only car holders are filled; every value is
        // looked up by getAdapterPosition rather than the position argument.
        if (holder instanceof AffordableCarsViewHolder) {
            AffordableCarsViewHolder affordableCarsViewHolder = (AffordableCarsViewHolder) holder;
            //Loads image from url string
            Picasso.get().load(mListCategoryData.get(holder.getAdapterPosition()).getFullSizeImageNew())
                    .fit().centerCrop().placeholder(R.drawable.car_placeholder)
                    .error(R.drawable.car_placeholder)
                    .into(affordableCarsViewHolder.mImgCar);

            // Digits are grouped by the device locale's NumberFormat and then prefixed with the
            // rupee sign, so in an English locale 12500 becomes "₹12,500".
            affordableCarsViewHolder.mTxtOriginalMonthlyFee.setText(String.format("%s%s", "₹", NumberFormat.getNumberInstance(Locale.getDefault()).format(mListCategoryData.get(holder.getAdapterPosition()).getOriginalMonthlyfee())));
            // OR-ing keeps the view's existing paint flags and only adds strike-through, so the
            // original fee is drawn crossed out.
            affordableCarsViewHolder.mTxtOriginalMonthlyFee.setPaintFlags(affordableCarsViewHolder.mTxtOriginalMonthlyFee.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            affordableCarsViewHolder.mTxtCarName.setText(mListCategoryData.get(holder.getAdapterPosition()).getName());
            // The current fee uses the same locale grouping but gets no currency prefix, unlike
            // the struck-through original fee.
            affordableCarsViewHolder.mTxtMonthlyFee.setText(String.format("%s", NumberFormat.getNumberInstance(Locale.getDefault()).format(mListCategoryData.get(holder.getAdapterPosition()).getMonthlyfee())));
            affordableCarsViewHolder.mTxtFuelType.setText(mListCategoryData.get(holder.getAdapterPosition()).getFuelType());
            affordableCarsViewHolder.mTxtTransmission.setText(mListCategoryData.get(holder.getAdapterPosition()).getTransmission());

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // TYPE_CARS gets the car card layout; every other view type falls through to the see-all
        // layout.
        if (viewType == TYPE_CARS) {
            View affordableCarListView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_affordable_car, parent, false);

            holder = new AffordableCarsViewHolder(affordableCarListView);
        } else {
            View affordableCarSeeAllView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_affordable_car_see_all, parent, false);
            holder = new AffordableCarsSeeAllViewHolder(affordableCarSeeAllView);
        }
        return holder;
    }

    //endregion

    //region Public Methods
    public void setAffordableCars(ArrayList<CategoryData> categoryDataArrayList) {
        // Swaps the list reference and redraws all rows; the see-all card moves to the new list's
        // end because getItemCount and getItemViewType read the new size.
        mListCategoryData = categoryDataArrayList;
        notifyDataSetChanged();
    }

    public void setAffordableCarsClickCallback(IAffordableCarsItemClickCallback affordableCarsClickCallback) {
        mAffordableCarsItemClickCallback = affordableCarsClickCallback;
    }

    public void setTabPosition(int tabPosition) {
        // Only stored, nothing is redrawn; the see-all holder reads this field when tapped, so the
        // callback gets whatever value is current at tap time.
        mTabPosition = tabPosition;
    }
    //endregion

    //region View Holder
    public class AffordableCarsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        //region View
        ImageView mImgCar;
        TextView mTxtCarName;
        TextView mTxtMonthlyFee;
        TextView mTxtOriginalMonthlyFee;
        TextView mTxtFuelType;
        TextView mTxtTransmission;
        CardView mCardCarItem;
        //endregion

        //region Constructor
        public AffordableCarsViewHolder(View view) {
            super(view);
            mImgCar = (ImageView) view.findViewById(R.id.img_car);
            mTxtCarName = (TextView) view.findViewById(R.id.txt_car_name);
            mTxtMonthlyFee = (TextView) view.findViewById(R.id.txt_monthly_fee);
            mCardCarItem = (CardView) view.findViewById(R.id.card_car_item);
            mTxtFuelType = (TextView) view.findViewById(R.id.txt_fuel_type);
            mTxtTransmission = (TextView) view.findViewById(R.id.txt_transmission);
            // Only the card is a click target, with the holder itself as listener; onClick checks
            // the view id before acting.
            mCardCarItem.setOnClickListener(this);
            ClickGuardUtil.guard(mCardCarItem);
            mTxtOriginalMonthlyFee = (TextView) view.findViewById(R.id.txt_original_monthly_fee);

        }
        //endregion

        //region Override Method
        @Override
        public void onClick(View v) {
            // Car taps are reported only when a callback is set; the item is looked up by the
            // holder's position at the moment of the tap, so it follows list changes made since
            // binding.
            if (v.getId() == R.id.card_car_item && mAffordableCarsItemClickCallback != null) {

                mAffordableCarsItemClickCallback.onCarListClick(mListCategoryData.get(getAdapterPosition()));
            }
        }
        //endregion
    }
    //endregion

    //region View Holder
    public class AffordableCarsSeeAllViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        //region View
        CardView mCardCarSeeAll;
        //endregion

        //region Constructor
        public AffordableCarsSeeAllViewHolder(View view) {
            super(view);
            mCardCarSeeAll = (CardView) view.findViewById(R.id.card_car_see_all);
            mCardCarSeeAll.setOnClickListener(this);
            ClickGuardUtil.guard(mCardCarSeeAll);
        }
        //endregion

        //region Override Method
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.card_car_see_all) {
                if (mCardCarSeeAll != null) {
                    // Hands back the adapter-wide tab position rather than per-row data, since the
                    // see-all card has no CategoryData.
                    mAffordableCarsItemClickCallback.onCarSeeAllClick(mTabPosition);
                }
            }
        }
        //endregion
    }
    //endregion
}
