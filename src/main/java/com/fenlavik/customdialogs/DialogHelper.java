/*
 * Routes plain messages and two detail views through the app's CommonDialog; showAlert and
 * showError show the same OK alert as showMessage.
 */
package com.fenlavik.customdialogs;

import android.app.Activity;

import com.fenlavik.models.Pricing.availableCars.CarModel;
import com.fenlavik.utils.CommonDialog;
import com.google.gson.Gson;

import java.text.DecimalFormat;

/**
 * The older version's message dialog: the app's CommonDialog message alert with an OK button, and
 * its fare breakdown for a car.
 */
public class DialogHelper {

    private final Activity activity;

    private DialogHelper(Activity activity) {
        this.activity = activity;
    }

    public static DialogHelper getInstance(Activity activity) {
        return new DialogHelper(activity);
    }

    public void showMessage(String message) {
        CommonDialog.With(activity).showMessageAlertDialog(message, null);
    }

    public void showAlert(String message) {
        showMessage(message);
    }

    public void showError(String message) {
        showMessage(message);
    }

    /**
     * Today's fare breakdown of a car. The older car model is the same server JSON, so it is read
     * into today's model for the dialog.
     */
    public void showCarInfo(CarModel carModel, boolean fuelIncluded, int planPosition) {
        Gson gson = new Gson();
        // Round-trips through JSON, so Gson copies every field whose JSON name matches between the
        // two car classes; fields without a match keep their defaults.
        com.fenlavik.modules.home.model.availableCars.CarModel car = gson.fromJson(gson.toJson(carModel),
                com.fenlavik.modules.home.model.availableCars.CarModel.class);
        CommonDialog.With(activity).showBaseFareDetailDialog(car, fuelIncluded, planPosition);
    }

    /** The modification charges of a change: this one, those paid before and the new total. */
    public void showModificationInfo(Double modificationCharges, Double previousCharges, Double currentCharges) {
        // Prints up to two decimals with no grouping: 1250.50 prints as 1250.5, 99.0 as 99 and
        // 12500 as 12500.
        DecimalFormat format = new DecimalFormat("0.##");
        showMessage("Modification charges: \u20B9 " + format.format(value(modificationCharges))
                + "\nPaid before: \u20B9 " + format.format(value(previousCharges))
                + "\nNow: \u20B9 " + format.format(value(currentCharges)));
    }

    private static double value(Double amount) {
        // A missing amount is shown as 0 instead of failing on unboxing.
        return amount != null ? amount : 0;
    }
}
