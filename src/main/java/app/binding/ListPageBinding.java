/*
 * Gathers the views of the list_page layout into final fields, with a nested header section
 * wrapped in its own binding. inflate creates the layout and calls bind. bind finds the header
 * view first and wraps it with HeaderBinding.bind, then looks up the back button, list, four
 * labels and container in that order. A lookup that returns null ends the search with a
 * NullPointerException naming that ID. Otherwise the root is cast to LinearLayout and stored with
 * the rest.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.fenlavik.R;

public final class ListPageBinding {
  private final LinearLayout root;

  /**
   * Holds the HeaderBinding built from the view with ID header, not that view itself.
   */
  public final HeaderBinding header;

  public final ImageView backBtn;

  public final RecyclerView recyclerView;

  public final TextView label1;

  public final TextView label2;

  public final TextView label3;

  public final TextView label4;

  /**
   * Uses the same container_layout ID that other layouts use, but it is searched only below this
   * binding's own root.
   */
  public final RelativeLayout containerLayout;

  private ListPageBinding(LinearLayout root, HeaderBinding header, ImageView backBtn,
      RecyclerView recyclerView, TextView label1, TextView label2, TextView label3, TextView label4,
      RelativeLayout containerLayout) {
    this.root = root;
    this.header = header;
    this.backBtn = backBtn;
    this.recyclerView = recyclerView;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.containerLayout = containerLayout;
  }

  public LinearLayout getRoot() {
    return root;
  }

  /**
   * With no parent, the root's layout attributes get no container to apply to, and nothing is
   * attached.
   */
  public static ListPageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListPageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches. addView below does it only on request, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.list_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListPageBinding bind(View rootView) {
    int id;
    missingId: {
      // Declared at the top of the block but assigned only at the header lookup.
      View headerView;
      id = R.id.header;
      headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      // The nested binding is built right after its view is found and before the remaining
      // lookups. Whatever HeaderBinding.bind throws therefore surfaces ahead of any check for
      // back_btn or later IDs.
      HeaderBinding headerBinding = HeaderBinding.bind(headerView);

      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.label1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.label2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.label3;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.label4;
      TextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = R.id.container_layout;
      RelativeLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      // The root cast happens only here, after all eight lookups. A root of another class throws
      // ClassCastException at this point.
      return new ListPageBinding((LinearLayout) rootView, headerBinding, backBtn, recyclerView, label1, label2, label3, label4, containerLayout);
    }
    // id still holds the ID that failed; for a missing recycler_view the message ends in
    // id/recycler_view.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
