/*
 * Base adapter for lists of priced cars; subclasses decide only which fares a car shows, through
 * faresOf. Cars are read from the session's car response on creation and again on each
 * setBookingData. Each row is rebuilt on bind: car name, seats line and thumbnail, then either the
 * placeholder or one equal-width button per fare. Clicks go out on the default EventBus, so the
 * subscribing screen handles the car detail and the chosen fare. Neither setter notifies, so
 * callers refresh the list after changing them.
 */
package com.fenlavik.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlavik.R;
import com.fenlavik.events.CarAvailabilityEvent;
import com.fenlavik.models.BookingLocation;
import com.fenlavik.models.Pricing.availableCars.CarModel;
import com.fenlavik.models.Pricing.availableCars.CarResponse;
import com.fenlavik.utils.SessionManager;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Car list of the booking screen, read from the last car response kept in the session. Each row
 * shows the car and one button per pricing type with its total; a button posts a
 * CarAvailabilityEvent, the car image posts the CarModel (the screen shows its detail). While
 * the placeholder is on, or before booking data is set, prices are hidden.
 */
abstract class PricingListAdapter extends RecyclerView.Adapter<PricingListAdapter.CarHolder> {

    /** Name and total of one pricing type of a car. */
    static final class Fare {
        /**
         * Shown on the button as given.
         */
        final String name;
        /**
         * May be null, which shows as a dash.
         */
        final Double total;

        Fare(String name, Double total) {
            this.name = name;
            this.total = total;
        }
    }

    protected final Context context;
    /**
     * True at start, so prices stay hidden until the caller turns the placeholder off.
     */
    protected boolean showPlaceholder = true;
    protected boolean hasBookingData;
    protected String startDate;
    protected String endDate;
    protected BookingLocation bookingLocation;
    /**
     * Never null: loadCars returns an empty list when the response is missing.
     */
    private List<CarModel> cars;

    PricingListAdapter(Context context) {
        this.context = context;
        this.cars = loadCars();
    }

    /** The pricing types (name and total) this list shows for a car. */
    abstract List<Fare> faresOf(CarModel carModel);

    public void setShowPlaceholder(boolean showPlaceholder) {
        this.showPlaceholder = showPlaceholder;
    }

    public void setBookingData(boolean hasBookingData, String startDate, String endDate, BookingLocation bookingLocation) {
        this.hasBookingData = hasBookingData;
        this.startDate = startDate;
        this.endDate = endDate;
        this.bookingLocation = bookingLocation;
        // Reloading here means a car response stored in the session after construction is shown
        // once booking data is set.
        this.cars = loadCars();
    }

    /** The cars of the last car response kept in the session (read again with each booking data). */
    private List<CarModel> loadCars() {
        CarResponse response = SessionManager.getCarResponse(context);
        if (response == null || response.getData() == null || response.getData().getCarModels() == null) {
            return new ArrayList<>();
        }
        return response.getData().getCarModels();
    }

    @Override
    public CarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pricing_car, parent, false);
        return new CarHolder(view);
    }

    @Override
    public void onBindViewHolder(CarHolder holder, int position) {
        final CarModel carModel = cars.get(position);
        // Producer and model are joined by a space; seat count, transmission and fuel type are
        // joined with " | " on the next line.
        holder.carName.setText(carModel.getProducer() + " " + carModel.getModel());
        holder.carInfo.setText(carModel.getCarSeats() + " Seats | " + carModel.getTransmission() + " | " + carModel.getFuelType());
        if (carModel.getThumbImage() != null && !carModel.getThumbImage().isEmpty()) {
            Picasso.get().load(carModel.getThumbImage()).placeholder(R.drawable.grey_thumbnail)
                    .error(R.drawable.grey_thumbnail).into(holder.carImage);
        }
        holder.carImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(carModel);
            }
        });

        // Rows are recycled, so the previous bind's buttons are removed before any are added;
        // without this, buttons would pile up across binds.
        holder.fares.removeAllViews();
        // Either condition hides the prices: the placeholder shows and no fare buttons are made.
        if (showPlaceholder || !hasBookingData) {
            holder.placeholder.setVisibility(View.VISIBLE);
            return;
        }
        holder.placeholder.setVisibility(View.GONE);
        List<Fare> fares = faresOf(carModel);
        for (int i = 0; i < fares.size(); i++) {
            // Copied to a final local so each listener keeps its own index, the fare's position in
            // the list faresOf returned.
            final int pricingIndex = i;
            Fare fare = fares.get(i);
            Button button = new Button(context);
            button.setAllCaps(false);
            // Totals are rounded to the nearest whole amount, e.g. 1499.5 shows as 1500 and 1499.4
            // as 1499; a null total shows "-".
            button.setText(fare.name + "\n\u20B9 " + (fare.total != null ? Math.round(fare.total) : "-"));
            // Buttons appear for unavailable cars too, but only an availability value of exactly 1
            // lets them be tapped.
            button.setEnabled(carModel.getIsAvailable() == 1);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new CarAvailabilityEvent(carModel, pricingIndex));
                }
            });
            // Width 0 with weight 1 gives each button an equal share; three fares each take a
            // third of the row.
            holder.fares.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    @Override
    public int getItemCount() {
        return cars.size();
    }

    static class CarHolder extends RecyclerView.ViewHolder {
        final ImageView carImage;
        final TextView carName;
        final TextView carInfo;
        final TextView placeholder;
        final LinearLayout fares;

        CarHolder(View view) {
            super(view);
            carImage = (ImageView) view.findViewById(R.id.pricingCarImage);
            carName = (TextView) view.findViewById(R.id.pricingCarName);
            carInfo = (TextView) view.findViewById(R.id.pricingCarInfo);
            placeholder = (TextView) view.findViewById(R.id.pricingPlaceholder);
            fares = (LinearLayout) view.findViewById(R.id.pricingFares);
        }
    }
}
