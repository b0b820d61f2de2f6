/*
 * Holds the four views of an empty-state panel, so a list screen can set its title and text and
 * react to the Book now view. bind searches the given root's children for each id in turn and
 * keeps the root, cast to FrameLayout, for getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.fenlavik.R;

/**
 * View binding for the included toolbar layout of ListBinding: the empty-state panel with a
 * title, a text and a Book now action.
 */
public final class ToolbarBinding {
  /**
   * Kept private and exposed only through getRoot; it is the view passed to bind, cast to
   * FrameLayout.
   */
  private final FrameLayout root;

  public final LinearLayout container;

  public final TextView txtTitle;

  public final TextView txtText;

  public final TextView mTxtBookNow;

  private ToolbarBinding(FrameLayout root, LinearLayout container, TextView txtTitle,
      TextView txtText, TextView mTxtBookNow) {
    this.root = root;
    this.container = container;
    this.txtTitle = txtTitle;
    this.txtText = txtText;
    this.mTxtBookNow = mTxtBookNow;
  }

  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Takes an already inflated view; a null result for container stops the search before any of the
   * three text views is checked.
   */
  public static ToolbarBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtText;
      TextView txtText = ViewBindings.findChildViewById(rootView, id);
      if (txtText == null) {
        break missingId;
      }

      id = R.id.mTxtBookNow;
      TextView mTxtBookNow = ViewBindings.findChildViewById(rootView, id);
      if (mTxtBookNow == null) {
        break missingId;
      }

      // The root must be a FrameLayout, and the cast happens only after all four lookups succeed,
      // so a wrong root type shows up as ClassCastException, not as a missing-id message.
      return new ToolbarBinding((FrameLayout) rootView, container, txtTitle, txtText, mTxtBookNow);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
