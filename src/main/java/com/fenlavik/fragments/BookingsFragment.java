/*
 * Fills a text list with the user's bookings in two passes. The first pass uses the copy cached in
 * SessionManager; the second uses the server's answer, which replaces the cache before the list is
 * redrawn. Each row is a short text built from the booking's first car, its customer booking id
 * and its dates. A tap passes only the row position to BookingDetails, so the rows must keep the
 * cached list's order.
 */
package com.fenlavik.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenlavik.BookingDetails;
import com.fenlavik.R;
import com.fenlavik.core.model.userdata.UserData;
import com.fenlavik.models.OpenDrawer;
import com.fenlavik.modules.home.model.bookings.BookingDetail;
import com.fenlavik.modules.home.model.bookings.CarDetail;
import com.fenlavik.modules.home.model.bookings.MyAllBookings;
import com.fenlavik.network.ApiClient;
import com.fenlavik.utils.DateUtils;
import com.fenlavik.utils.SessionManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The older home's "My Bookings" page. It lists the cached bookings at once, then loads them
 * again and caches the answer; a booking opens BookingDetails by its place in that cached list.
 */
public class BookingsFragment extends Fragment {

    private ListView bookingsList;
    private TextView emptyText;
    /**
     * Backs the list; showBookings rebuilds its rows wholesale each time and never edits them in
     * place.
     */
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_old_bookings, container, false);
        view.findViewById(R.id.menuBtn).setOnClickListener(v -> EventBus.getDefault().post(new OpenDrawer(true)));
        emptyText = view.findViewById(R.id.emptyText);
        bookingsList = view.findViewById(R.id.bookingsList);
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        bookingsList.setAdapter(adapter);
        bookingsList.setOnItemClickListener((parent, itemView, position, id) -> openBooking(position));
        // The cache is shown first with loaded false. An empty cache then shows no "no bookings"
        // text while the server call is still pending.
        showBookings(SessionManager.getMyBookings(requireContext()), false);
        loadBookings();
        return view;
    }

    private void openBooking(int position) {
        Intent intent = new Intent(requireContext(), BookingDetails.class);
        intent.putExtra("MyBookings", position);
        intent.putExtra("fromMyBookings", true);
        startActivity(intent);
        // Called right after startActivity so the slide animation applies to this transition.
        requireActivity().overridePendingTransition(R.anim.animation_from_right, R.anim.animation_to_left);
    }

    private void loadBookings() {
        UserData userData = SessionManager.getUserData(requireContext());
        // Without a signed-in user no request is made, and the screen keeps whatever the cache
        // showed.
        if (userData == null || userData.getData() == null) {
            return;
        }
        ApiClient.getService().getAllBookings(userData.getData().getCustomerID(), userData.getData().getAccessToken(), new Callback<MyAllBookings>() {
            @Override
            public void success(MyAllBookings myAllBookings, Response response) {
                // The answer can arrive after the fragment was detached. requireContext would
                // throw then, so the result is dropped.
                if (!isAdded()) {
                    return;
                }
                // Saved before redrawing, so the cache and the visible rows hold the same list
                // when a row is tapped.
                SessionManager.saveMyBookings(requireContext(), myAllBookings);
                showBookings(myAllBookings, true);
            }

            @Override
            public void failure(RetrofitError error) {
                // A failure shows the error only when nothing is listed; otherwise the cached rows
                // stay visible.
                if (isAdded() && adapter.isEmpty()) {
                    emptyText.setText(R.string.base_bookings_failed);
                    emptyText.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /** Lists the bookings in their cached order; "loaded" says the answer is fresh from the server. */
    private void showBookings(MyAllBookings myAllBookings, boolean loaded) {
        List<String> rows = new ArrayList<>();
        if (myAllBookings != null && myAllBookings.getData() != null && myAllBookings.getData().getBookingDetails() != null) {
            for (BookingDetail booking : myAllBookings.getData().getBookingDetails()) {
                rows.add(describe(booking));
            }
        }
        adapter.clear();
        adapter.addAll(rows);
        adapter.notifyDataSetChanged();
        // The empty text appears only for a fresh, empty server answer; any rows, or an empty
        // cache, hide it.
        if (rows.isEmpty() && loaded) {
            emptyText.setText(R.string.base_bookings_empty);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
        }
    }

    private String describe(BookingDetail booking) {
        StringBuilder text = new StringBuilder();
        List<CarDetail> cars = booking.getCarDetails();
        if (cars != null && !cars.isEmpty()) {
            // Only the first car is shown; a booking without cars starts with its booking id.
            text.append(cars.get(0).getProducer()).append(' ').append(cars.get(0).getModel()).append('\n');
        }
        text.append(booking.getBookingIDForCustomer());
        // Both dates are needed. A booking with id B12, a car and both dates gives three lines:
        // the car, B12, and begin - return. With either date missing, the row ends after B12.
        if (booking.getBeginDate() != null && booking.getReturnDate() != null) {
            text.append('\n').append(DateUtils.formatDate(booking.getBeginDate()))
                    .append(" - ").append(DateUtils.formatDate(booking.getReturnDate()));
        }
        return text.toString();
    }
}
