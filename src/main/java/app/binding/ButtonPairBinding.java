/*
 * Gives typed access to the children of a layout whose root is a LinearLayout holding two buttons
 * and a message. inflate builds the layout from R.layout.button_pair and passes the new root to
 * bind. bind looks up each child in turn and throws if any is missing, so every returned binding
 * has all three fields set.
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

public final class ButtonPairBinding {
  private final LinearLayout rootView;

  public final Button negativeButton;

  public final TextView message;

  public final Button positiveButton;

  private ButtonPairBinding(
      LinearLayout rootView,
      Button positiveButton,
      Button negativeButton,
      TextView message
  ) {
    this.rootView = rootView;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
    this.message = message;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ButtonPairBinding bind(View view) {
    // currentId is advanced before each lookup, so after a null result it still names the id that
    // failed. For example, if the positive button exists but the negative one does not, the error
    // names R.id.negativeButton and R.id.message is never searched.
    int currentId = R.id.positiveButton;
    Button positiveView = ViewBindings.findChildViewById(view, R.id.positiveButton);
    if (positiveView != null) {
      currentId = R.id.negativeButton;
      Button negativeView = ViewBindings.findChildViewById(view, R.id.negativeButton);
      if (negativeView != null) {
        currentId = R.id.message;
        TextView messageView = ViewBindings.findChildViewById(view, R.id.message);
        if (messageView != null) {
          return new ButtonPairBinding((LinearLayout) view, positiveView, negativeView, messageView);
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(currentId)));
  }

  public static ButtonPairBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false and added afterwards only when asked. When
    // attachToParent is true, parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.button_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
