/*
 * Gives typed fields for the car card of the booking summary; ProductSummaryBinding.bind finds the
 * card under R.id.carDetails and passes it in. There is no inflate here, so bind is the only way
 * in. It checks the ten ids in order and builds the binding only when all of them exist.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.fenlavik.R;

/**
 * Binds the car card of the booking summary: image, name, specs, fuel plan and km tariff.
 */
public final class SummaryCarDetailsBinding {
  /**
   * The included view itself, cast to LinearLayout in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCar;

  @NonNull
  public final TextView tvProducer;

  @NonNull
  public final TextView tvModel;

  @NonNull
  public final TextView tvFuelType;

  @NonNull
  public final TextView tvTransmission;

  @NonNull
  public final TextView tvSeats;

  @NonNull
  public final TextView tvFuelPlan;

  @NonNull
  public final TextView tvPlanDisplay;

  /**
   * A separate container found by its own id, distinct from the tvKmTariff text inside the same
   * card.
   */
  @NonNull
  public final LinearLayout kmTariffLayout;

  @NonNull
  public final TextView tvKmTariff;

  /**
   * Private; instances are created only by bind after every lookup has succeeded.
   */
  private SummaryCarDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCar,
      @NonNull TextView tvProducer,
      @NonNull TextView tvModel,
      @NonNull TextView tvFuelType,
      @NonNull TextView tvTransmission,
      @NonNull TextView tvSeats,
      @NonNull TextView tvFuelPlan,
      @NonNull TextView tvPlanDisplay,
      @NonNull LinearLayout kmTariffLayout,
      @NonNull TextView tvKmTariff) {
    this.rootView = rootView;
    this.ivCar = ivCar;
    this.tvProducer = tvProducer;
    this.tvModel = tvModel;
    this.tvFuelType = tvFuelType;
    this.tvTransmission = tvTransmission;
    this.tvSeats = tvSeats;
    this.tvFuelPlan = tvFuelPlan;
    this.tvPlanDisplay = tvPlanDisplay;
    this.kmTariffLayout = kmTariffLayout;
    this.tvKmTariff = tvKmTariff;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up each view by id in layout order; the first one missing is named in the exception.
   */
  @NonNull
  public static SummaryCarDetailsBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so the throw below can name the first missing view.
    int id;
    missingId: {
      id = R.id.ivCar;
      ImageView ivCar = ViewBindings.findChildViewById(rootView, id);
      if (ivCar == null) {
        break missingId;
      }

      id = R.id.tvProducer;
      TextView tvProducer = ViewBindings.findChildViewById(rootView, id);
      if (tvProducer == null) {
        break missingId;
      }

      id = R.id.tvModel;
      TextView tvModel = ViewBindings.findChildViewById(rootView, id);
      if (tvModel == null) {
        break missingId;
      }

      id = R.id.tvFuelType;
      TextView tvFuelType = ViewBindings.findChildViewById(rootView, id);
      if (tvFuelType == null) {
        break missingId;
      }

      id = R.id.tvTransmission;
      TextView tvTransmission = ViewBindings.findChildViewById(rootView, id);
      if (tvTransmission == null) {
        break missingId;
      }

      id = R.id.tvSeats;
      TextView tvSeats = ViewBindings.findChildViewById(rootView, id);
      if (tvSeats == null) {
        break missingId;
      }

      id = R.id.tvFuelPlan;
      TextView tvFuelPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvFuelPlan == null) {
        break missingId;
      }

      id = R.id.tvPlanDisplay;
      TextView tvPlanDisplay = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanDisplay == null) {
        break missingId;
      }

      id = R.id.kmTariffLayout;
      LinearLayout kmTariffLayout = ViewBindings.findChildViewById(rootView, id);
      if (kmTariffLayout == null) {
        break missingId;
      }

      id = R.id.tvKmTariff;
      TextView tvKmTariff = ViewBindings.findChildViewById(rootView, id);
      if (tvKmTariff == null) {
        break missingId;
      }

      // Example: if the included layout's root were a FrameLayout, this line throws
      // ClassCastException even though all ten children were found.
      return new SummaryCarDetailsBinding((LinearLayout) rootView, ivCar, tvProducer, tvModel, tvFuelType, tvTransmission, tvSeats, tvFuelPlan, tvPlanDisplay, kmTariffLayout, tvKmTariff);
    }
    // Reached only through a break. Example: if tvSeats is missing, the five earlier lookups
    // passed, id equals R.id.tvSeats, and tvFuelPlan through tvKmTariff are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
