/*
 * Turns the cities list of an InterCityRoutes response into one route row per entry. Each row
 * shows the source and destination, each with its first letter capitalized. A tap reports the
 * row's current adapter position to a listener that either setter can install at any time. A
 * response missing its data or cities gives an empty list.
 */
package com.fenlavik;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlavik.models.IntercityRoutes.Cities;
import com.fenlavik.models.IntercityRoutes.InterCityRoutes;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the intercity routes as "Source to Destination" rows; a tap reports the row's position.
 */
public class RouteAdapter extends RecyclerView.Adapter<RouteAdapter.RouteViewHolder> {

    /** Told which route the user tapped; position indexes the routes' cities list. */
    public interface RouteSelectionListener {
        void onRouteSelected(View view, int position);
    }

    private final Context context;
    private final List<Cities> cities;
    /**
     * Not final and unset by the constructor, so taps are ignored until one of the setters is
     * called.
     */
    private RouteSelectionListener listener;

    public RouteAdapter(Context context, InterCityRoutes routes) {
        this.context = context;
        if (routes != null && routes.getData() != null && routes.getData().getCities() != null) {
            // The response's list is kept by reference, so positions reported to the listener
            // index that same list.
            this.cities = routes.getData().getCities();
        } else {
            this.cities = new ArrayList<>();
        }
    }

    /**
     * Both setters write the same field; whichever is called last is the one notified.
     */
    public void setRouteSelectionListener(RouteSelectionListener listener) {
        this.listener = listener;
    }

    public void setSelectionListener(RouteSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public RouteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_intercity_route, parent, false);
        return new RouteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RouteViewHolder holder, int position) {
        Cities city = cities.get(position);
        // City names "pune" and "goa" show as "Pune to Goa"; a null name is concatenated as
        // "null".
        holder.routeName.setText(capitalize(city.getSourceCity()) + " to " + capitalize(city.getDestinationCity()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at bind time, because rows
                // can shift after binding; NO_POSITION taps are dropped.
                int adapterPosition = holder.getAdapterPosition();
                if (listener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    listener.onRouteSelected(v, adapterPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return s;
        }
        // Only the first character changes case, using the default locale; the rest of the name is
        // left as given.
        return s.substring(0, 1).toUpperCase() + s.substring(1);
    }

    static class RouteViewHolder extends RecyclerView.ViewHolder {
        final TextView routeName;

        RouteViewHolder(View itemView) {
            super(itemView);
            // Found once per holder; a layout without routeNameText leaves this null and fails on
            // first bind.
            routeName = (TextView) itemView.findViewById(R.id.routeNameText);
        }
    }
}
