/*
 * Resolves eleven required child views below a LinearLayout root and keeps them as final
 * references. Only bind is offered, so the tree must come from an inflation done elsewhere.
 * Lookups run in field order and stop at the first absent id, whose resource name then goes into a
 * NullPointerException message. When every lookup succeeds, the root is cast and the private
 * constructor receives all twelve views.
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
 * Binds the car header of the product detail screen: image, name, specs, plan and extra-km charge.
 */
public final class ConstraintItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgCar;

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
  public final TextView tvFuelOption;

  @NonNull
  public final TextView tvPlanDisplay;

  @NonNull
  public final TextView changePlan;

  /**
   * extraKmContainer and tvExtraKmCharge are two references under their own ids, and bind requires
   * both.
   */
  @NonNull
  public final LinearLayout extraKmContainer;

  @NonNull
  public final TextView tvExtraKmCharge;

  /**
   * Only bind calls this. Eight consecutive parameters are TextViews, tvProducer through
   * changePlan, so swapping two of them in the call in bind still compiles.
   */
  private ConstraintItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgCar,
      @NonNull TextView tvProducer,
      @NonNull TextView tvModel,
      @NonNull TextView tvFuelType,
      @NonNull TextView tvTransmission,
      @NonNull TextView tvSeats,
      @NonNull TextView tvFuelOption,
      @NonNull TextView tvPlanDisplay,
      @NonNull TextView changePlan,
      @NonNull LinearLayout extraKmContainer,
      @NonNull TextView tvExtraKmCharge) {
    this.rootView = rootView;
    this.imgCar = imgCar;
    this.tvProducer = tvProducer;
    this.tvModel = tvModel;
    this.tvFuelType = tvFuelType;
    this.tvTransmission = tvTransmission;
    this.tvSeats = tvSeats;
    this.tvFuelOption = tvFuelOption;
    this.tvPlanDisplay = tvPlanDisplay;
    this.changePlan = changePlan;
    this.extraKmContainer = extraKmContainer;
    this.tvExtraKmCharge = tvExtraKmCharge;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up each view by id in layout order; the first one missing is named in the exception.
   */
  @NonNull
  public static ConstraintItemBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last lookup: if tvPlanDisplay is absent, the block is left with id =
    // R.id.tvPlanDisplay, and changePlan, extraKmContainer and tvExtraKmCharge are never searched.
    missingId: {
      id = R.id.imgCar;
      // findChildViewById is generic, so a view of the wrong class under an id fails at its
      // assignment with ClassCastException rather than with the missing-id message.
      ImageView imgCar = ViewBindings.findChildViewById(rootView, id);
      if (imgCar == null) {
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

      id = R.id.tvFuelOption;
      TextView tvFuelOption = ViewBindings.findChildViewById(rootView, id);
      if (tvFuelOption == null) {
        break missingId;
      }

      id = R.id.tvPlanDisplay;
      TextView tvPlanDisplay = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanDisplay == null) {
        break missingId;
      }

      id = R.id.changePlan;
      TextView changePlan = ViewBindings.findChildViewById(rootView, id);
      if (changePlan == null) {
        break missingId;
      }

      id = R.id.extraKmContainer;
      LinearLayout extraKmContainer = ViewBindings.findChildViewById(rootView, id);
      if (extraKmContainer == null) {
        break missingId;
      }

      id = R.id.tvExtraKmCharge;
      TextView tvExtraKmCharge = ViewBindings.findChildViewById(rootView, id);
      if (tvExtraKmCharge == null) {
        break missingId;
      }

      // The root cast happens only after all eleven children were found.
      return new ConstraintItemBinding((LinearLayout) rootView, imgCar, tvProducer, tvModel, tvFuelType, tvTransmission, tvSeats, tvFuelOption, tvPlanDisplay, changePlan, extraKmContainer, tvExtraKmCharge);
    }
    // The local missingId shares its name with the block label; Java keeps labels and variables
    // apart, so this compiles and holds the resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
