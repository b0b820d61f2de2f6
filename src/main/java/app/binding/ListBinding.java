/*
 * Binds a list screen whose root is a RelativeLayout inflated from R.layout.list. It exposes a
 * nested toolbar binding, a NestedScrollView, a RecyclerView and a divider. inflate creates the
 * tree and passes it to bind, which resolves each child by id in order. bind throws a
 * NullPointerException naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.fenlavik.R;

public final class ListBinding {
  private final RelativeLayout root;

  /**
   * Built by ToolbarBinding.bind from the listToolbar view, and only after that view has been
   * found non-null.
   */
  public final ToolbarBinding toolbarBinding;

  public final NestedScrollView scrollView;

  public final RecyclerView itemList;

  public final View dividerView;

  private ListBinding(RelativeLayout rootView, ToolbarBinding toolbarBinding,
      NestedScrollView scrollView, RecyclerView itemList, View dividerView) {
    this.root = rootView;
    this.toolbarBinding = toolbarBinding;
    this.scrollView = scrollView;
    this.itemList = itemList;
    this.dividerView = dividerView;
  }

  /**
   * Lookups run toolbar, scroll, list, divider. listItems is searched from the root, not from
   * inside scrollView, so it is found wherever it sits below the root. The root must be a
   * RelativeLayout or the final cast throws.
   */
  public static ListBinding bind(View view) {
    int id;
    missingId: {
      id = R.id.listToolbar;
      View toolbar = ViewBindings.findChildViewById(view, id);
      if (toolbar == null) {break missingId;}
      ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);

      id = R.id.listScroll;
      NestedScrollView scrollView = ViewBindings.findChildViewById(view, id);
      if (scrollView == null) {break missingId;}

      id = R.id.listItems;
      RecyclerView itemList = ViewBindings.findChildViewById(view, id);
      if (itemList == null) {break missingId;}

      id = R.id.listDivider;
      View dividerView = ViewBindings.findChildViewById(view, id);
      if (dividerView == null) {break missingId;}

      return new ListBinding((RelativeLayout) view, toolbarBinding, scrollView, itemList,
          dividerView);
    }
    // For example, a layout with listToolbar and listScroll but no listItems reports listItems,
    // and listDivider is not checked.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates detached so bind receives the new root. attachToParent true needs a non-null parent,
   * because addView is then called on it.
   */
  public static ListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public RelativeLayout getRoot() {
    return root;
  }
}
