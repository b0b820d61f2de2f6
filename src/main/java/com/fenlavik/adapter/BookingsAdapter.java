/*
 * Binds booking details to the platform's two-line list item, first from the MyAllBookings given
 * at construction and later from the bookings stored in the session. The list field is replaced,
 * never edited, and notifyDataSetChanged redraws every row after each replacement.
 */
package com.fenlavik.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlavik.modules.home.model.bookings.BookingDetail;
import com.fenlavik.modules.home.model.bookings.CarDetail;
import com.fenlavik.modules.home.model.bookings.MyAllBookings;
import com.fenlavik.utils.SessionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The older version's list of a customer's bookings: each row shows the booking id and car, then
 * the dates. refresh() reloads the list from the stored bookings.
 */
public class BookingsAdapter extends RecyclerView.Adapter<BookingsAdapter.ViewHolder> {

    private final Activity activity;
    /**
     * Only refresh hides this; the constructor leaves it as the caller set it.
     */
    private final ProgressBar progressBar;
    private List<BookingDetail> bookings;

    public BookingsAdapter(Activity activity, ProgressBar progressBar, MyAllBookings allBookings) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.bookings = detailsOf(allBookings);
    }

    public void refresh() {
        // Reads the session again, so the caller must have stored the latest bookings before
        // calling this.
        bookings = detailsOf(SessionManager.getAllBookings(activity));
        progressBar.setVisibility(View.GONE);
        notifyDataSetChanged();
    }

    private static List<BookingDetail> detailsOf(MyAllBookings allBookings) {
        // Any missing level yields an empty list, so getItemCount returns 0 instead of failing on
        // null.
        if (allBookings == null || allBookings.getData() == null || allBookings.getData().getBookingDetails() == null) {
            return new ArrayList<>();
        }
        return allBookings.getData().getBookingDetails();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BookingDetail booking = bookings.get(position);
        String car = "";
        // Only the first car is shown. With no car the title holds just the id, e.g. "Booking ID
        // 42" rather than "Booking ID 42, " plus producer and model.
        if (booking.getCarDetails() != null && !booking.getCarDetails().isEmpty()) {
            CarDetail carDetail = booking.getCarDetails().get(0);
            car = ", " + carDetail.getProducer() + " " + carDetail.getModel();
        }
        holder.title.setText("Booking ID " + booking.getBookingIDForCustomer() + car);
        holder.dates.setText(booking.getBeginDate() + " - " + booking.getReturnDate());
    }

    @Override
    public int getItemCount() {
        return bookings.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView dates;

        ViewHolder(View view) {
            super(view);
            // text1 and text2 are the two TextViews of simple_list_item_2.
            title = view.findViewById(android.R.id.text1);
            dates = view.findViewById(android.R.id.text2);
        }
    }
}
