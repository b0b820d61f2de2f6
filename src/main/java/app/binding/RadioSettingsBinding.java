/*
 * Binds the radio_settings layout, rooted at a ConstraintLayout, to typed fields. Only a
 * three-argument inflate exists here; it creates the tree and passes its root to bind. bind looks
 * up every child and either returns a full binding or throws with the resource name of the first
 * child it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlavik.R;
import androidx.viewbinding.ViewBindings;

public final class RadioSettingsBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Button actionButton;

  /**
   * option1 to option3 come from ids radioPlan1 to radioPlan3, while option4 and option5 come from
   * radioWithFuel and radioWithoutFuel; the field numbers do not follow the id names, so check the
   * ids when changing one.
   */
  @NonNull
  public final RadioButton option1;

  @NonNull
  public final RadioButton option2;

  @NonNull
  public final RadioButton option3;

  @NonNull
  public final RadioButton option4;

  @NonNull
  public final RadioButton option5;

  /**
   * The groups are looked up by their own ids, separately from the buttons; this binding does not
   * record which buttons sit in which group.
   */
  @NonNull
  public final RadioGroup optionGroup1;

  @NonNull
  public final RadioGroup optionGroup2;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView footerText;

  /**
   * Called only from bind, once all thirteen child lookups have succeeded.
   */
  private RadioSettingsBinding(@NonNull ConstraintLayout root, @NonNull ImageView imageView,
      @NonNull Button actionButton, @NonNull RadioButton option1, @NonNull RadioButton option2,
      @NonNull RadioButton option3, @NonNull RadioButton option4, @NonNull RadioButton option5,
      @NonNull RadioGroup optionGroup1, @NonNull RadioGroup optionGroup2,
      @NonNull RecyclerView list, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull TextView footerText) {
    this.root = root;
    this.imageView = imageView;
    this.actionButton = actionButton;
    this.option1 = option1;
    this.option2 = option2;
    this.option3 = option3;
    this.option4 = option4;
    this.option5 = option5;
    this.optionGroup1 = optionGroup1;
    this.optionGroup2 = optionGroup2;
    this.list = list;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }

  /**
   * Returns the view passed to bind, cast to ConstraintLayout; unlike the roots of the other
   * bindings here, no other field holds it.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  private final ConstraintLayout root;

  /**
   * There is no parentless overload, so callers pass null and false explicitly for a detached
   * view; a true attachToParent requires a non-null parent.
   */
  @NonNull
  public static RadioSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root; parent, if any, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.radio_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, but here the cast happens only at the return, after all
   * lookups pass, so a missing child is reported before a wrong root type.
   */
  @NonNull
  public static RadioSettingsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one exits with its id.
    int id;
    missingId: {
      id = R.id.radioSettingsImage;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.radioSettingsActionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.radioPlan1;
      RadioButton option1 = ViewBindings.findChildViewById(rootView, id);
      if (option1 == null) {
        break missingId;
      }

      id = R.id.radioPlan2;
      RadioButton option2 = ViewBindings.findChildViewById(rootView, id);
      if (option2 == null) {
        break missingId;
      }

      id = R.id.radioPlan3;
      RadioButton option3 = ViewBindings.findChildViewById(rootView, id);
      if (option3 == null) {
        break missingId;
      }

      id = R.id.radioWithFuel;
      RadioButton option4 = ViewBindings.findChildViewById(rootView, id);
      if (option4 == null) {
        break missingId;
      }

      id = R.id.radioWithoutFuel;
      RadioButton option5 = ViewBindings.findChildViewById(rootView, id);
      if (option5 == null) {
        break missingId;
      }

      id = R.id.radioSettingsOptionGroup1;
      RadioGroup optionGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (optionGroup1 == null) {
        break missingId;
      }

      id = R.id.radioSettingsOptionGroup2;
      RadioGroup optionGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (optionGroup2 == null) {
        break missingId;
      }

      id = R.id.radioSettingsList;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.radioSettingsTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.radioSettingsSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.radioSettingsFooter;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new RadioSettingsBinding((ConstraintLayout) rootView, imageView, actionButton,
          option1, option2, option3, option4, option5, optionGroup1, optionGroup2, list, titleText,
          subtitleText, footerText);
    }
    // Example: if radioWithoutFuel is missing, id holds R.id.radioWithoutFuel at the break, and
    // the message reports that name even though the field is called option5.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
