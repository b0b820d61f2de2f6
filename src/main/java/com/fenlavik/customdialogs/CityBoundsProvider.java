/*
 * Exposes the session's city map and a list dialog for choosing a city from it. The dialog's rows
 * are the map's keys in iteration order, and a tapped row's index maps back into that key list.
 * When a CityPickListener is given, it receives the pick and the dialog stays open until
 * dismissDialog is called. Without one, the picked city's location is stored as the selected city
 * and the dialog closes itself. The selected city is plain state on this object, read and written
 * through either getter/setter pair.
 */
package com.fenlavik.customdialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fenlavik.R;
import com.fenlavik.models.BookingLocation;
import com.fenlavik.utils.SessionManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The served cities with their bounds (SessionManager.cities, keyed by city name), and a dialog
 * to pick one. A pick goes to the CityPickListener; without a listener the picked city just
 * becomes the selected one.
 */
public class CityBoundsProvider {

    private final Activity activity;
    private final CityPickerListeners.CityPickListener listener;
    private BookingLocation selectedCity;
    private Dialog dialog;

    public CityBoundsProvider(Activity activity) {
        this(activity, null);
    }

    public CityBoundsProvider(Activity activity, CityPickerListeners.CityPickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** City name to city location (with its min/max latitude and longitude). */
    public Map<String, BookingLocation> getCities() {
        Map<String, BookingLocation> cities = SessionManager.cities;
        // A missing session map yields a new empty map on each call. The picker then shows no
        // rows, and writes to the returned map are not kept.
        return cities != null ? cities : new LinkedHashMap<String, BookingLocation>();
    }

    /** Same map as getCities(), read for the bounds of a city. */
    public Map<String, BookingLocation> getCityBounds() {
        return getCities();
    }

    public BookingLocation getSelectedCity() {
        return selectedCity;
    }

    public void setSelectedCity(BookingLocation city) {
        this.selectedCity = city;
    }

    public BookingLocation getCity() {
        return selectedCity;
    }

    public void setCity(BookingLocation city) {
        this.selectedCity = city;
    }

    public void showDialog() {
        if (activity.isFinishing()) {
            return;
        }
        // Snapshot of the keys taken when the dialog opens; row positions index into this list,
        // not into the live map.
        final List<String> names = new ArrayList<>(getCities().keySet());
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_city_picker);
        ListView list = (ListView) dialog.findViewById(R.id.cityList);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String city = names.get(position);
                if (listener != null) {
                    listener.onCityPicked(city, position);
                } else {
                    // Looked up again in the current map at tap time, so it is null if the city
                    // has left the map since the dialog opened.
                    selectedCity = getCities().get(city);
                    dismissDialog();
                }
            }
        });
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
