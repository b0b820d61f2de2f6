/*
 * ArrayAdapter for Places that shows each place's address field instead of its toString text.
 */
package com.fenlavik.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenlavik.models.Places;

import java.util.List;

/**
 * Lists place suggestions by their address.
 */
public class PlacesAdapter extends ArrayAdapter<Places> {

    public PlacesAdapter(Context context, List<Places> places) {
        super(context, android.R.layout.simple_list_item_1, places);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent inflates simple_list_item_1, whose root is a TextView, and fills it with
        // toString; the address then replaces that text.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).address);
        return view;
    }
}
