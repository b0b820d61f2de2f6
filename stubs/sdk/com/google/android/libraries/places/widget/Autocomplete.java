/*
 * Stand-in for Autocomplete (com.google.android.libraries.places:places, not served; see
 * api.Places). The real intent opens the SDK's autocomplete screen, which searches on Google's
 * Places servers; that screen is not part of this app, so the intent names it, no activity answers
 * it here, and starting it fails as for any missing activity. A result intent would carry the
 * picked place's id, name and coordinates as the EXTRA_* extras.
 */
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.ArrayList;
import java.util.List;

public final class Autocomplete {

    public static final String EXTRA_ID = "places/id";
    public static final String EXTRA_NAME = "places/name";
    public static final String EXTRA_LATITUDE = "places/latitude";
    public static final String EXTRA_LONGITUDE = "places/longitude";

    private static final String ACTIVITY = "com.google.android.libraries.places.widget.AutocompleteActivity";

    private Autocomplete() {
    }

    public static Place getPlaceFromIntent(Intent intent) {
        // Only the latitude extra decides whether a point is built, so a missing longitude reads
        // as 0.0 and a longitude without a latitude is dropped; the real class reads a whole
        // parcelled Place instead.
        LatLng latLng = intent.hasExtra(EXTRA_LATITUDE)
                ? new LatLng(intent.getDoubleExtra(EXTRA_LATITUDE, 0.0), intent.getDoubleExtra(EXTRA_LONGITUDE, 0.0))
                : null;
        return new Place(intent.getStringExtra(EXTRA_ID), intent.getStringExtra(EXTRA_NAME), latLng);
    }

    public static final class IntentBuilder {

        private final AutocompleteActivityMode mode;
        private final List<Place.Field> fields;
        private String country;

        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            this.mode = mode;
            this.fields = fields;
        }

        public IntentBuilder setCountry(String country) {
            this.country = country;
            return this;
        }

        public Intent build(Context context) {
            ArrayList<String> fieldNames = new ArrayList<>();
            for (Place.Field field : fields) {
                fieldNames.add(field.name());
            }
            return new Intent()
                    .setClassName(context, ACTIVITY)
                    .putExtra("mode", mode.name())
                    .putStringArrayListExtra("fields", fieldNames)
                    .putExtra("country", country);
        }
    }
}
