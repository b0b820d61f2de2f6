/*
 * Gives typed access to a layout whose root is a LinearLayout holding two text views. inflate
 * creates it from R.layout.two_text and then calls bind. bind returns a binding only when both
 * R.id.firstText and R.id.secondText are found, and otherwise throws naming the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.fenlavik.R;

public final class TwoTextBinding {
  private final LinearLayout rootView;

  public final TextView firstText;

  public final TextView secondText;

  private TwoTextBinding(LinearLayout rootView, TextView firstText, TextView secondText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static TwoTextBinding bind(View view) {
    // If firstText is missing, the error names it and secondText is never searched.
    int currentId = R.id.firstText;
    TextView firstTextView = ViewBindings.findChildViewById(view, R.id.firstText);
    if (firstTextView != null) {
      currentId = R.id.secondText;
      TextView secondTextView = ViewBindings.findChildViewById(view, R.id.secondText);
      if (secondTextView != null) {
        // The root is cast to LinearLayout only after both lookups succeed.
        return new TwoTextBinding((LinearLayout) view, firstTextView, secondTextView);
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(currentId)));
  }

  public static TwoTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching and is added only when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.two_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
