/*
 * Shows commute car models from CommuteData in a RecyclerView, one item_commute_car row per model.
 * Each bind fills the texts, loads the thumbnail with Picasso and sets two click listeners that
 * capture that row's Models. The image posts it on the default EventBus. The book button stores it
 * in SessionManager before starting CommuteLead, so the chosen car is already in the session when
 * that screen opens.
 */
package com.fenlavik.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlavik.CommuteLead;
import com.fenlavik.R;
import com.fenlavik.models.Commute.CommuteData;
import com.fenlavik.models.Commute.Models;
import com.fenlavik.utils.SessionManager;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Commute car list. Tapping a car image posts its Models (the screen shows the car detail);
 * "Book" keeps the car in the session and opens CommuteLead.
 */
public class CommuteListAdapter extends RecyclerView.Adapter<CommuteListAdapter.Holder> {

    private final Context context;
    private final List<Models> cars;

    public CommuteListAdapter(Context context, CommuteData commuteData) {
        this.context = context;
        // Any missing level gives an empty list, so the adapter never holds null.
        if (commuteData != null && commuteData.getData() != null && commuteData.getData().getCarModels() != null) {
            this.cars = commuteData.getData().getCarModels();
        } else {
            this.cars = new ArrayList<>();
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commute_car, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final Models car = cars.get(position);
        holder.name.setText(car.getCarModelName());
        // E.g. 5 seats, Manual and Petrol give "5 Seats | Manual | Petrol".
        holder.info.setText(car.getCarSeats() + " Seats | " + car.getTransmission() + " | " + car.getFuelType());
        // The escape is the rupee sign; a price of 1500 with 300 included kms reads as the sign,
        // then "1500 | 300 kms free".
        holder.price.setText("\u20B9 " + car.getPrice() + " | " + car.getInclusiveKms() + " kms free");
        String url = car.getThumbImage();
        if (url != null && !url.isEmpty()) {
            // Spaces are encoded as %20 so a URL that contains spaces still loads.
            Picasso.get().load(url.replaceAll(" ", "%20")).placeholder(R.drawable.grey_thumbnail)
                    .error(R.drawable.grey_thumbnail).into(holder.image);
        } else {
            // Rows are recycled, so a load started for an earlier car could otherwise finish into
            // this image; cancelling stops it before the grey thumbnail is set.
            Picasso.get().cancelRequest(holder.image);
            holder.image.setImageResource(R.drawable.grey_thumbnail);
        }
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(car);
            }
        });
        holder.book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before the activity starts so CommuteLead can read this car from the
                // session.
                SessionManager.saveCommuteModels(context, car);
                context.startActivity(new Intent(context, CommuteLead.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return cars.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView info;
        final TextView price;
        final Button book;

        Holder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.commuteCarImage);
            name = (TextView) view.findViewById(R.id.commuteCarName);
            info = (TextView) view.findViewById(R.id.commuteCarInfo);
            price = (TextView) view.findViewById(R.id.commuteCarPrice);
            book = (Button) view.findViewById(R.id.commuteBookBtn);
        }
    }
}
