/*
 * Gives typed access to the views of the button_list layout: a button, a RecyclerView and two text
 * views under a ConstraintLayout root. inflate builds the tree from R.layout.button_list and hands
 * it to bind. bind looks up each child by id and throws a NullPointerException naming the first id
 * it cannot find. All fields are final and set once, so a binding stays tied to one inflated tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.fenlavik.R;

public final class ButtonListBinding {
  private final ConstraintLayout root;

  public final Button button;

  public final RecyclerView recycler;

  public final TextView titleText;

  public final TextView detailText;

  private ButtonListBinding(ConstraintLayout root, Button button, RecyclerView recycler,
      TextView titleText, TextView detailText) {
    this.root = root;
    this.button = button;
    this.recycler = recycler;
    this.titleText = titleText;
    this.detailText = detailText;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflation never attaches the view itself; parent only shapes the root's layout params. The
   * view is added with addView only when asked, so parent must then be non-null.
   */
  public static ButtonListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.button_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ButtonListBinding bind(View rootView) {
    // Any missing child view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.buttonListButton;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.buttonListRecycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.buttonListTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.buttonListDetail;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      return new ButtonListBinding((ConstraintLayout) rootView, button, recycler, titleText,
          detailText);
    }
    // id still holds the lookup that failed. For example, a missing recycler leaves
    // R.id.buttonListRecycler here, and getResourceName turns it into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
