/*
 * Binds one row per car model: it fills name, specs, fare, hours and optional kilometre terms, and
 * loads the thumbnail with Picasso. The list and hours come in once through the constructor and
 * are read on every bind. Taps on the book button and on the similar-cars text are forwarded with
 * the row's car to an optional listener.
 */
package com.fenlavik;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlavik.models.ipp.CarModels;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the intercity car models for a route and dates: picture, name, seats, transmission, fuel,
 * fare for the trip's hours and kms. "Book" and "or similar" are reported to the listener.
 */
public class CarModelsAdapter extends RecyclerView.Adapter<CarModelsAdapter.CarViewHolder> {

    /** Told when a car's book button or its details link is tapped. */
    public interface CarSelectionListener {
        void onBookCarClicked(View view, CarModels carModel);

        void onCarDetailsClicked(View view, CarModels carModel);
    }

    private final Context context;
    private final List<CarModels> carModels;
    private final CarSelectionListener listener;
    private final double numOfHours;
    /**
     * Shows at most one decimal and drops a trailing zero: 1250.0 shows as 1250 and 12.34 as 12.3.
     */
    private final DecimalFormat amountFormat = new DecimalFormat("0.#");

    public CarModelsAdapter(Context context, ArrayList<CarModels> carModels, CarSelectionListener listener, double numOfHours) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount returns 0 instead of throwing; a
        // non-null list is kept by reference, not copied.
        this.carModels = carModels != null ? carModels : new ArrayList<CarModels>();
        this.listener = listener;
        // One value shared by every row, shown as the hours figure beside each fare.
        this.numOfHours = numOfHours;
    }

    @Override
    public CarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_ipp_car_model, parent, false);
        return new CarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CarViewHolder holder, int position) {
        final CarModels car = carModels.get(position);
        holder.carName.setText(car.getSegmentName());
        // Each present spec adds a part: seats 5, transmission Manual and fuel Diesel give "5
        // seats | Manual | Diesel"; with seats null the text starts with " | ".
        String details = "";
        if (car.getCarSeats() != null) {
            details = car.getCarSeats() + " seats";
        }
        if (car.getTransmission() != null) {
            details = details + " | " + car.getTransmission();
        }
        if (car.getFuelType() != null) {
            details = details + " | " + car.getFuelType();
        }
        holder.carSpecs.setText(details);
        // The fare is the rupeeSymbol string followed by the total, formatted as above.
        holder.amount.setText(context.getString(R.string.rupeeSymbol) + amountFormat.format(car.getTotalAmount()));
        holder.hours.setText("for " + amountFormat.format(numOfHours) + " hours");
        // The limit line appears only for a positive limit: 300 kms at tariff 12 reads "300 free
        // kms, then " plus the rupeeSymbol string and "12/km".
        if (car.getKmsLimit() > 0) {
            holder.kmsLimit.setVisibility(View.VISIBLE);
            holder.kmsLimit.setText(amountFormat.format(car.getKmsLimit()) + " free kms, then "
                    + context.getString(R.string.rupeeSymbol) + amountFormat.format(car.getKilometerTariff()) + "/km");
        } else {
            // GONE is set explicitly because holders are reused, and a row that last showed a
            // limit would otherwise keep it.
            holder.kmsLimit.setVisibility(View.GONE);
        }

        String imageUrl = car.getThumbImage();
        if (imageUrl != null && imageUrl.length() > 0) {
            // Spaces in the URL are turned into %20 before loading; the placeholder shows both
            // while loading and if the load fails.
            Picasso.get().load(imageUrl.replaceAll(" ", "%20"))
                    .placeholder(R.drawable.car_placeholder).error(R.drawable.car_placeholder)
                    .into(holder.carImage);
        } else {
            // Rows with a null or empty thumbnail URL get the placeholder directly, without a
            // Picasso request.
            holder.carImage.setImageResource(R.drawable.car_placeholder);
        }

        // A car the server marks unavailable (0) cannot be booked.
        boolean available = car.getIsAvailable() == null || car.getIsAvailable() != 0;
        // A null availability counts as available, so only an explicit 0 disables the button and
        // shows Sold out; a disabled button receives no taps.
        holder.bookButton.setEnabled(available);
        holder.bookButton.setText(available ? "Book" : "Sold out");
        holder.bookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null, since the constructor accepts any value; taps are then
                // ignored.
                if (listener != null) {
                    listener.onBookCarClicked(v, car);
                }
            }
        });
        // This link has no availability check, so details can be requested for sold-out cars too.
        holder.similarCars.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCarDetailsClicked(v, car);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return carModels.size();
    }

    static class CarViewHolder extends RecyclerView.ViewHolder {
        final ImageView carImage;
        final TextView carName;
        final TextView carSpecs;
        final TextView amount;
        final TextView hours;
        final TextView kmsLimit;
        final TextView similarCars;
        final Button bookButton;

        /**
         * Views are looked up once per holder; a missing id leaves its field null and fails only
         * when onBindViewHolder uses it.
         */
        CarViewHolder(View itemView) {
            super(itemView);
            carImage = (ImageView) itemView.findViewById(R.id.ippCarImage);
            carName = (TextView) itemView.findViewById(R.id.ippCarName);
            carSpecs = (TextView) itemView.findViewById(R.id.ippCarSpecs);
            amount = (TextView) itemView.findViewById(R.id.ippCarAmount);
            hours = (TextView) itemView.findViewById(R.id.ippCarHours);
            kmsLimit = (TextView) itemView.findViewById(R.id.ippCarKmsLimit);
            similarCars = (TextView) itemView.findViewById(R.id.ippOrSimilar);
            bookButton = (Button) itemView.findViewById(R.id.ippBookCar);
        }
    }
}
