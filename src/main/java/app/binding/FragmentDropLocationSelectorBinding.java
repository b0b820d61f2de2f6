/*
 * Gives typed access to the radio group, its two options and the confirm button of the
 * fragment_drop_location_selector layout. Callers inflate or bind once, then read the selection
 * through radioGroup or the two RadioButton fields and react to confirmButton. bind checks the
 * four ids in order and builds the instance only when all of them exist; the first absent one is
 * reported by its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.fenlavik.R;

/**
 * Binds the return-location choice sheet: same as delivery or a different place.
 */
public final class FragmentDropLocationSelectorBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * The field name differs from its layout id: this one is found through R.id.sameLocation, and
   * differentLocationRadio through R.id.differentLocation.
   */
  @NonNull
  public final RadioButton sameLocationRadio;

  @NonNull
  public final RadioButton differentLocationRadio;

  @NonNull
  public final Button confirmButton;

  private FragmentDropLocationSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup radioGroup,
      @NonNull RadioButton sameLocationRadio,
      @NonNull RadioButton differentLocationRadio,
      @NonNull Button confirmButton) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
    this.sameLocationRadio = sameLocationRadio;
    this.differentLocationRadio = differentLocationRadio;
    this.confirmButton = confirmButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDropLocationSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDropLocationSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_drop_location_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view by id in layout order; the first one missing is named in the exception.
   */
  @NonNull
  public static FragmentDropLocationSelectorBinding bind(@NonNull View rootView) {
    int id;
    // If the lookup for radioGroup fails, the three buttons are never searched, because the break
    // ends the block immediately.
    missingId: {
      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // The buttons are searched from the root, not inside radioGroup, so the lookup finds them
      // wherever they sit under the root.
      id = R.id.sameLocation;
      RadioButton sameLocationRadio = ViewBindings.findChildViewById(rootView, id);
      if (sameLocationRadio == null) {
        break missingId;
      }

      id = R.id.differentLocation;
      RadioButton differentLocationRadio = ViewBindings.findChildViewById(rootView, id);
      if (differentLocationRadio == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // A root that is not a LinearLayout raises ClassCastException here, which can happen only
      // after all four views are found.
      return new FragmentDropLocationSelectorBinding((LinearLayout) rootView, radioGroup, sameLocationRadio, differentLocationRadio, confirmButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
