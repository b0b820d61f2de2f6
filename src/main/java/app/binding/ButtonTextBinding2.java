/*
 * Binds the button_text_2 layout. inflate builds its tree, and bind looks up one button and one
 * title text view by id. It returns them with the LinearLayout root, or throws a
 * NullPointerException that names the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.fenlavik.R;

public final class ButtonTextBinding2 {
  private final LinearLayout root;

  public final Button button;

  public final TextView titleText;

  private ButtonTextBinding2(LinearLayout root, Button button, TextView titleText) {
    this.root = root;
    this.button = button;
    this.titleText = titleText;
  }

  public LinearLayout getRoot() {
    return root;
  }

  public static ButtonTextBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.button_text_2, parent, false);
    // A true value requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in order, so when both children are absent only R.id.buttonTextButton is reported.
   * The cast to LinearLayout comes last, after both children are found.
   */
  public static ButtonTextBinding2 bind(View rootView) {
    // Any missing child view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.buttonTextButton;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.buttonTextTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ButtonTextBinding2((LinearLayout) rootView, button, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
