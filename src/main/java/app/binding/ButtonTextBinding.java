/*
 * Holds typed references to the button and label inside the button_text layout, so callers can use
 * them without further lookups. inflate creates the view tree unattached, adds it to the parent
 * itself when asked, and passes the root to bind. bind resolves each child and throws on the first
 * one it cannot find.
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

public final class ButtonTextBinding {
  private final LinearLayout rootView;

  public final Button button;

  public final TextView label;

  private ButtonTextBinding(LinearLayout rootView, Button button, TextView label) {
    this.rootView = rootView;
    this.button = button;
    this.label = label;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ButtonTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes the returned view the layout's own root rather than the parent, which
    // bind and getRoot rely on.
    View root = inflater.inflate(R.layout.button_text, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ButtonTextBinding bind(View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ButtonTextBinding((LinearLayout) rootView, button, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
