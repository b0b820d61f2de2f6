/*
 * Displays a mixed list of chauffeur car offers and image-only rows, choosing the row layout from
 * each item's item type string. Car rows show a Picasso-loaded image, specs, a kilometre plan and
 * a price without decimals. Each car row shows either the book controls or a sold-out label,
 * depending on availability. Taps on the car block or the book button of an available car go to
 * the registered ICarBookClickCallback, together with the price select position set by the host.
 * The adapter keeps the host's list reference and returns that same list from getUpdatedList.
 */
package com.fenlavik.modules.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlavik.R;

import com.fenlavik.modules.home.model.chauffeur.PricingTypeToCarModelsMapping;
import com.fenlavik.utils.ClickGuardUtil;
import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class ChauffeurProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Backing list shared with the caller; every bind and click reads it at the holder's adapter
     * position, so changes to it need a notify call before rows show them.
     */
    private ArrayList<PricingTypeToCarModelsMapping> mCarModels;
    private ChauffeurProductListAdapter.ICarBookClickCallback iCarBookClickCallback;
    /**
     * Index chosen by the host through setPriceSelectPosition; it starts at 0 and is passed
     * unchanged as the second argument of onCarBookClick.
     */
    private int mPriceSelectPosition = 0;
    private NumberFormat format;

    public ChauffeurProductListAdapter(Context mContext, ArrayList<PricingTypeToCarModelsMapping> mCarModels) {
        this.mContext = mContext;
        this.mCarModels = mCarModels;
        // Currency formatting for the en-IN locale, which yields two fraction digits that bind
        // later trims off.
        format = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // View type 1 inflates the car row; 2 and any other value inflate the image row, matching
        // the two values getItemViewType can return.
        switch (viewType) {
            case 1:
                viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chauffeur_car, parent, false));
                break;

            case 2:
                viewHolder = new ImageTypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chauffeur_image, parent, false));
                break;

            default:
                viewHolder = new ImageTypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chauffeur_image, parent, false));
                break;

        }
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The same case-insensitive CAR_DATA test as getItemViewType decides the cast, so each
        // holder is bound as the class onCreateViewHolder built for it.
        if (mCarModels.get(position).getItemType().equalsIgnoreCase("CAR_DATA")) {
            ((ViewHolder) holder).bind();
        } else {
            ((ImageTypeViewHolder) holder).bind();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any item type other than CAR_DATA, in any letter case, is shown as an image row.
        if (mCarModels.get(position).getItemType().equalsIgnoreCase("CAR_DATA")) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public int getItemCount() {
        return mCarModels.size();
    }

    public void setCarBookClickCallback(ChauffeurProductListAdapter.ICarBookClickCallback iCarBookClickCallback) {
        this.iCarBookClickCallback = iCarBookClickCallback;
    }

    /**
     * Only stores the value; rows already shown are not rebound, and the new value is used at the
     * next book click.
     */
    public void setPriceSelectPosition(int position) {
        mPriceSelectPosition = position;
    }

    /**
     * Returns the same list object passed to the constructor, not a copy.
     */
    public ArrayList<PricingTypeToCarModelsMapping> getUpdatedList() {
        return this.mCarModels;
    }

    public interface ICarBookClickCallback {
        /**
         * price receives the adapter's price select position, not the car's cost.
         */
        void onCarBookClick(PricingTypeToCarModelsMapping carModel, int price);
    }

    /**
     * Car row holder; it listens for clicks on both the whole car block and the book button.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView mImgCar;
        TextView mTxtTransmission, mTxtFuelType, mTxtSeats, mTxtCarProducer, mTxtCarModel, mTxtCarPrice, mTxtKmPlan,
                mTxtFuelPlan, mTxtRupees, mTxtBook, mTxtSoldOut;
        LinearLayout mLytCarModel, mLytBook;
        RecyclerView mRcPricingPlan;
        View view_bottom, view_1;

        public ViewHolder(View itemView) {
            super(itemView);
            mImgCar = (ImageView) itemView.findViewById(R.id.img_car);
            mTxtTransmission = (TextView) itemView.findViewById(R.id.txt_transmission);
            mTxtFuelType = (TextView) itemView.findViewById(R.id.txt_fuel_type);
            mTxtSeats = (TextView) itemView.findViewById(R.id.txt_seats);
            mTxtCarProducer = (TextView) itemView.findViewById(R.id.txt_car_producer);
            mTxtCarModel = (TextView) itemView.findViewById(R.id.txt_car_model);
            mTxtCarPrice = (TextView) itemView.findViewById(R.id.txt_car_price);
            mTxtKmPlan = (TextView) itemView.findViewById(R.id.txt_km_plan);
            mTxtFuelPlan = (TextView) itemView.findViewById(R.id.txt_fuel_plan);
            mTxtBook = (TextView) itemView.findViewById(R.id.txt_book);
            mTxtBook.setOnClickListener(this);
            ClickGuardUtil.guard(mTxtBook);
            mTxtSoldOut = (TextView) itemView.findViewById(R.id.txt_sold_out);
            mLytBook = (LinearLayout) itemView.findViewById(R.id.lyt_book);
            mTxtRupees = (TextView) itemView.findViewById(R.id.txt_rupees);
            mLytCarModel = (LinearLayout) itemView.findViewById(R.id.lyt_car_model);
            mLytCarModel.setOnClickListener(this);
            ClickGuardUtil.guard(mLytCarModel);
        }

        public void bind() {
            // Loads the white image scaled to fill and cropped, with the placeholder shown both
            // while loading and on failure.
            Picasso.get()
                    .load(mCarModels.get(getAdapterPosition()).getWhiteImage())
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.img_placeholder)
                    .error(R.drawable.img_placeholder)
                    .into(mImgCar);

            mTxtFuelType.setText(mCarModels.get(getAdapterPosition()).getFuelType());
            mTxtTransmission.setText(mCarModels.get(getAdapterPosition()).getTransmission());
            mTxtSeats.setText(String.format("%s %s", mCarModels.get(getAdapterPosition()).getCarSeats(), "Seats"));
            mTxtCarProducer.setText(mCarModels.get(getAdapterPosition()).getProducer());
            mTxtCarModel.setText(mCarModels.get(getAdapterPosition()).getModel());
            mTxtKmPlan.setText(String.format("%s %s", mCarModels.get(getAdapterPosition()).getKmLimit(), "KMs incl."));
            // Prefix and value are joined by one space, so an extra charge of 12 reads "Extra km
            // charges: ₹ 12".
            mTxtFuelPlan.setText(String.format("%s %s", "Extra km charges: ₹", mCarModels.get(getAdapterPosition()).getExtraKmCharges()));
            String currencyString = format.format(mCarModels.get(getAdapterPosition()).getCost());
            // drop the decimal part from the formatted amount
            currencyString = currencyString.substring(0, currencyString.length() - 3);
            mTxtCarPrice.setText(String.format("%s", currencyString));
            // Only an isAvailable value of exactly 1 shows the book controls; any other value
            // hides them and shows the sold-out label.
            if (mCarModels.get(getAdapterPosition()).isAvailable() == 1) {
                mTxtSoldOut.setVisibility(View.GONE);
                mLytBook.setVisibility(View.VISIBLE);
            } else {
                mTxtSoldOut.setVisibility(View.VISIBLE);
                mLytBook.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.lyt_car_model || id == R.id.txt_book) {
                if (iCarBookClickCallback != null) {
                    // getAdapterPosition returns -1 when the holder has no current position, such
                    // as during a pending data change; the click is then dropped and every row is
                    // rebound instead.
                    if (getAdapterPosition() != -1) {
                        // Availability is checked again at click time, so a tap on an unavailable
                        // item reports nothing.
                        if (mCarModels.get(getAdapterPosition()).isAvailable() == 1) {
                            iCarBookClickCallback.onCarBookClick(mCarModels.get(getAdapterPosition()), mPriceSelectPosition);
                        }
                    } else {
                        notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Image-only row; it shows the item image, and no click listener is registered on it.
     */
    public class ImageTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView mImgItem;

        public ImageTypeViewHolder(View itemView) {
            super(itemView);
            mImgItem = (ImageView) itemView.findViewById(R.id.img_item);
        }

        @Override
        public void onClick(View view) {

        }

        public void bind() {
            Picasso.get()
                    .load(mCarModels.get(getAdapterPosition()).getItemImage())
                    .centerCrop()
                    .fit()
                    .placeholder(R.drawable.img_placeholder)
                    .error(R.drawable.img_placeholder)
                    .into(mImgItem);
        }
    }
}
