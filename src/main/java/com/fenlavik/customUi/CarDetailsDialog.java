/*
 * Title-less dialog with a name text and a similar-cars text. They are filled either at
 * construction from a CarModels segment, or from a booking's CarDetail by show(CarDetail), which
 * overwrites them before showing. The OK button, the back key and a touch outside all close it.
 */
package com.fenlavik.customUi;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.fenlavik.R;
import com.fenlavik.models.ipp.CarModels;
import com.fenlavik.modules.home.model.bookings.CarDetail;

import java.util.List;

/**
 * Shows a car's name and the similar cars that may be delivered in its place.
 */
public class CarDetailsDialog extends Dialog {

    private final CarModels carModel;
    private TextView carNameText;
    private TextView similarCarsText;

    public CarDetailsDialog(Context context, CarModels carModel) {
        super(context);
        this.carModel = carModel;
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_car_details);
        setCancelable(true);
        carNameText = (TextView) findViewById(R.id.carDetailsName);
        similarCarsText = (TextView) findViewById(R.id.carDetailsSimilarCars);
        Button okButton = (Button) findViewById(R.id.carDetailsOk);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A null model leaves both texts as the layout defines them until show(CarDetail) fills
        // them.
        if (carModel != null) {
            carNameText.setText(carModel.getSegmentName());
            similarCarsText.setText(carModel.getSimilarCars() != null ? carModel.getSimilarCars() : "");
        }
    }

    /**
     * Shows the car of a booking: producer and model, and its list of similar cars.
     */
    public void show(CarDetail carDetail) {
        if (carDetail != null) {
            String name = "";
            if (carDetail.getProducer() != null) {
                // The space is added only after a producer, so a model alone gets no leading
                // space. trim removes the trailing space when only the producer is known, e.g.
                // producer "A" with no model shows "A".
                name = carDetail.getProducer() + " ";
            }
            if (carDetail.getModel() != null) {
                name = name + carDetail.getModel();
            }
            carNameText.setText(name.trim());
            List<String> similarCars = carDetail.getSimilarCars();
            StringBuilder builder = new StringBuilder();
            if (similarCars != null) {
                for (String car : similarCars) {
                    // Puts one name per line with no trailing line break, so ["X", "Y"] shows X, a
                    // line break, then Y. A null list shows an empty text.
                    if (builder.length() > 0) {
                        builder.append("\n");
                    }
                    builder.append(car);
                }
            }
            similarCarsText.setText(builder.toString());
        }
        // The dialog is shown even for a null carDetail, keeping whatever texts it already holds.
        show();
    }
}
