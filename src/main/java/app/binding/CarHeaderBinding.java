/*
 * Maps an already inflated car header, a LinearLayout root, to nine typed child views. No inflate
 * method is offered, so the header has to come from a tree inflated elsewhere and be passed to
 * bind. bind checks the ids in field order and either builds the binding or throws a
 * NullPointerException naming the first id not found.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.fenlavik.R;

/**
 * The car header of the item detail layout: the car's picture and its make, model, fuel type,
 * transmission, seats, free kilometres, fuel plan and extra-kilometre tariff.
 */
public final class CarHeaderBinding {
    private final LinearLayout rootView;
    /**
     * Bound from R.id.carImage, not from an id named icon, so searching the layout for icon finds
     * nothing.
     */
    public final ImageView icon;
    public final TextView producerText;
    public final TextView modelText;
    public final TextView fuelTypeText;
    public final TextView transmissionText;
    public final TextView seatsText;
    public final TextView freeKmText;
    public final TextView fuelText;
    public final TextView kmTariffText;

    /**
     * Called only from bind after all nine lookups succeed; eight arguments are TextViews, so
     * swapping two in that call still compiles but mislabels the views.
     */
    private CarHeaderBinding(LinearLayout rootView, ImageView icon, TextView producerText, TextView modelText,
            TextView fuelTypeText, TextView transmissionText, TextView seatsText, TextView freeKmText,
            TextView fuelText, TextView kmTariffText) {
        this.rootView = rootView;
        this.icon = icon;
        this.producerText = producerText;
        this.modelText = modelText;
        this.fuelTypeText = fuelTypeText;
        this.transmissionText = transmissionText;
        this.seatsText = seatsText;
        this.freeKmText = freeKmText;
        this.fuelText = fuelText;
        this.kmTariffText = kmTariffText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static CarHeaderBinding bind(View rootView) {
        int id;
        // id keeps the last id tried: if seatsText is absent, the block is left with id =
        // R.id.seatsText, and freeKmText, fuelText and kmTariffText are never searched.
        missingId: {
            id = R.id.carImage;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) break missingId;
            id = R.id.producerText;
            TextView producerText = ViewBindings.findChildViewById(rootView, id);
            if (producerText == null) break missingId;
            id = R.id.modelText;
            TextView modelText = ViewBindings.findChildViewById(rootView, id);
            if (modelText == null) break missingId;
            id = R.id.fuelTypeText;
            TextView fuelTypeText = ViewBindings.findChildViewById(rootView, id);
            if (fuelTypeText == null) break missingId;
            id = R.id.transmissionText;
            TextView transmissionText = ViewBindings.findChildViewById(rootView, id);
            if (transmissionText == null) break missingId;
            id = R.id.seatsText;
            TextView seatsText = ViewBindings.findChildViewById(rootView, id);
            if (seatsText == null) break missingId;
            id = R.id.freeKmText;
            TextView freeKmText = ViewBindings.findChildViewById(rootView, id);
            if (freeKmText == null) break missingId;
            id = R.id.fuelText;
            TextView fuelText = ViewBindings.findChildViewById(rootView, id);
            if (fuelText == null) break missingId;
            id = R.id.kmTariffText;
            TextView kmTariffText = ViewBindings.findChildViewById(rootView, id);
            if (kmTariffText == null) break missingId;
            // rootView is cast only here, once every child was found; a root of another class
            // throws ClassCastException.
            return new CarHeaderBinding((LinearLayout) rootView, icon, producerText, modelText, fuelTypeText,
                    transmissionText, seatsText, freeKmText, fuelText, kmTariffText);
        }
        // getResourceName gives the package:type/entry form used in the message.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
