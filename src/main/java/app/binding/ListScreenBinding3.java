/*
 * Binds the list_screen_3 layout, exposing a button, a nested LinearLayout, a RecyclerView and
 * five text views under a ConstraintLayout root. inflate builds the tree from
 * R.layout.list_screen_3, optionally adds it to the parent, and hands it to bind. bind walks the
 * eight ids in a fixed order. It either returns a binding holding all of them or throws a
 * NullPointerException naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.fenlavik.R;

public final class ListScreenBinding3 {
  private final ConstraintLayout root;

  public final Button button;

  public final LinearLayout layout;

  public final RecyclerView recycler;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView detailText;

  public final TextView captionText;

  public final TextView footerText;

  private ListScreenBinding3(ConstraintLayout root, Button button, LinearLayout layout,
      RecyclerView recycler, TextView titleText, TextView subtitleText, TextView detailText,
      TextView captionText, TextView footerText) {
    this.root = root;
    this.button = button;
    this.layout = layout;
    this.recycler = recycler;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.captionText = captionText;
    this.footerText = footerText;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * The inflater itself never attaches the view; parent only informs the layout params. When
   * attachToParent is true, the view is added with addView, so parent must then be non-null.
   */
  public static ListScreenBinding3 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_screen_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListScreenBinding3 bind(View rootView) {
    // Any missing child view breaks out to the exception below.
    int id;
    // Checks stop at the first gap. With the recycler and footer both absent, id ends at
    // R.id.listScreenRecycler and the five text views are never looked up, so supplying that one
    // id may reveal the next missing one.
    missingId: {
      id = R.id.listScreenButton;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.listScreenLayout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.listScreenRecycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.listScreenTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.listScreenSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.listScreenDetail;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.listScreenCaption;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.listScreenFooter;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only here, so a root of another type passes every child
      // lookup and then fails with ClassCastException.
      return new ListScreenBinding3((ConstraintLayout) rootView, button, layout, recycler,
          titleText, subtitleText, detailText, captionText, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
