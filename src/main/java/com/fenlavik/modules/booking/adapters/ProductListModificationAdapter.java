/*
 * Shows a list of cars as RecyclerView rows, each with an image, a name, a starting hourly rate
 * and a Book or Sold Out label, and reports row taps to one registered callback. The adapter keeps
 * the caller's list and context. onBindViewHolder reads the car at the holder's adapter position.
 * Each ViewHolder's click handler looks up the car at its current position and passes it to the
 * callback if one is set.
 */
package com.fenlavik.modules.booking.adapters;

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

import com.fenlavik.modules.home.model.availableCars.CarModel;
import com.fenlavik.utils.ClickGuardUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ProductListModificationAdapter extends RecyclerView.Adapter<ProductListModificationAdapter.ViewHolder>{

    /**
     * The list is held as passed, not copied, so the caller's changes appear only after the
     * adapter is notified of them.
     */
    private ArrayList<CarModel> mListCarModel;
    private Context mContext;
    /**
     * Stays null until setBookingListClickCallback is called, and taps before then do nothing.
     */
    private ICarListItemClickCallback carListItemClickCallback = null;

    public interface ICarListItemClickCallback {
        void onCarListItemClick(CarModel carModel);
    }

    public ProductListModificationAdapter(Context context, ArrayList<CarModel> listCarModel) {
        this.mContext = context;
        this.mListCarModel = listCarModel;
    }

    public void setBookingListClickCallback(ICarListItemClickCallback bookingListClickCallback) {
        this.carListItemClickCallback = bookingListClickCallback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches each row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_modification_car_lyt, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Picasso fits and center-crops the image to the view's size, and shows the grey thumbnail
        // while loading and when the load fails.
        Picasso.get().load(mListCarModel.get(holder.getAdapterPosition()).getWhiteImage()).fit().centerCrop().placeholder(R.drawable.grey_thumbnail).error(R.drawable.grey_thumbnail).into(holder.mImgCar);

        holder.mTxtCarName.setText(String.format("%s %s", mListCarModel.get(holder.getAdapterPosition()).getProducer(), mListCarModel.get(holder.getAdapterPosition()).getModel()));
        // Uses the weekday rate of the first pricing fare entry, so each car needs at least one
        // entry; a rate of 120 shows as "Starts at <currency sign> 120 /hr".
        holder.mTxtRate.setText(String.format("%s %s %s %s", "Starts at", "\u20B9", mListCarModel.get(holder.getAdapterPosition()).getPricingTypesFare().get(0).getWeekdayRate(), "/hr"));

        // Only a value of exactly 1 counts as available; 0 or any other value shows Sold Out in
        // grey.
        if (mListCarModel.get(holder.getAdapterPosition()).getIsAvailable() == 1) {
            holder.mTxtBook.setText("Book");
            holder.mTxtBook.setTextColor(mContext.getResources().getColor(R.color.colorVolt));
        } else {
            holder.mTxtBook.setText("Sold Out");
            holder.mTxtBook.setTextColor(mContext.getResources().getColor(R.color.grey));
        }
    }

    @Override
    public int getItemCount() {
        return mListCarModel.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout mLytPlpModification;
        ImageView mImgCar;
        TextView mTxtCarName, mTxtRate, mTxtBook;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mImgCar = itemView.findViewById(R.id.img_car);
            mTxtCarName = itemView.findViewById(R.id.txt_car_name);
            mTxtRate = itemView.findViewById(R.id.txt_mod_car_rate);
            mLytPlpModification = itemView.findViewById(R.id.lyt_plp_modification);
            mTxtBook = itemView.findViewById(R.id.txt_book);

            // Only the row's root layout gets the listener, which is why onClick checks for that
            // id.
            mLytPlpModification.setOnClickListener(this);

            ClickGuardUtil.guard(mLytPlpModification);

        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.lyt_plp_modification) {
                if (carListItemClickCallback != null) {
                    // The position is read at click time, so the car passed on matches where the
                    // row sits in the list now.
                    carListItemClickCallback.onCarListItemClick(mListCarModel.get(getAdapterPosition()));
                }
            }
        }
    }
}
