/*
 * Gives typed access to a layout whose root is a LinearLayout holding a label, an action button, a
 * detail text and a footer text. inflate creates it from R.layout.text_button and passes the
 * result to bind. bind requires all four children and throws on the first missing one.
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

public final class TextButtonBinding {
  private final LinearLayout rootView;

  public final TextView detailText;

  public final Button actionButton;

  public final TextView footerText;

  public final TextView labelText;

  /**
   * Private, so a binding exists only after bind has found every child. The parameter order
   * matches the lookup order in bind.
   */
  private TextButtonBinding(
      LinearLayout rootView,
      TextView labelText,
      Button actionButton,
      TextView detailText,
      TextView footerText
  ) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.actionButton = actionButton;
    this.detailText = detailText;
    this.footerText = footerText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static TextButtonBinding bind(View view) {
    // The lookups run label, action button, detail, footer. For example, a layout lacking
    // R.id.detailText fails with that id named, and R.id.footerText is never searched.
    int currentId = R.id.labelText;
    TextView labelView = ViewBindings.findChildViewById(view, R.id.labelText);
    if (labelView != null) {
      currentId = R.id.actionButton;
      Button actionButtonView = ViewBindings.findChildViewById(view, R.id.actionButton);
      if (actionButtonView != null) {
        currentId = R.id.detailText;
        TextView detailView = ViewBindings.findChildViewById(view, R.id.detailText);
        if (detailView != null) {
          currentId = R.id.footerText;
          TextView footerView = ViewBindings.findChildViewById(view, R.id.footerText);
          if (footerView != null) {
            // The cast to LinearLayout runs last, so a wrong root type surfaces as
            // ClassCastException only when every child exists.
            return new TextButtonBinding((LinearLayout) view, labelView, actionButtonView, detailView, footerView);
          }
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(currentId)));
  }

  public static TextButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added manually on request. attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.text_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
