/*
 * One page of the car image pager. newInstance stores a position index and an image URL as
 * arguments, and onCreateView loads that URL into the image view with Picasso. The grey thumbnail
 * shows while loading and on failure. A missing or empty URL leaves the image as the layout
 * defines it.
 */
package com.fenlavik.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.fenlavik.R;
import com.squareup.picasso.Picasso;

/**
 * One page of the car image pager: loads the image URL it was created with.
 */
public class CarImageFragment extends Fragment {

    /**
     * Argument keys written by newInstance; only the URL key is read in onCreateView.
     */
    private static final String ARG_INDEX = "image_index";
    private static final String ARG_URL = "image_url";

    public static CarImageFragment newInstance(int index, String imageUrl) {
        CarImageFragment fragment = new CarImageFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, index);
        args.putString(ARG_URL, imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car_image, container, false);
        ImageView image = (ImageView) view.findViewById(R.id.carImage);
        String url = getArguments() != null ? getArguments().getString(ARG_URL) : null;
        // No request is made without a URL, so the layout's own image stays in place.
        if (url != null && !url.isEmpty()) {
            Picasso.get().load(url).placeholder(R.drawable.grey_thumbnail)
                    .error(R.drawable.grey_thumbnail).into(image);
        }
        return view;
    }
}
