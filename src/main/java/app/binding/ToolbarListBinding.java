/*
 * Gives typed access to a screen layout whose root is a LinearLayout. It holds a Toolbar, a title,
 * a subtitle and two RecyclerViews. The inflate overloads build it from R.layout.toolbar_list.
 * bind looks the five children up in order, throws on the first one missing, and otherwise returns
 * a binding with every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.fenlavik.R;

public final class ToolbarListBinding {
  private final LinearLayout rootView;

  /**
   * Read from the view with R.id.primaryList.
   */
  public final RecyclerView rvPopularCity;

  /**
   * Read from the view with R.id.secondaryList.
   */
  public final RecyclerView rvOtherCity;

  public final TextView subtitleText;

  public final TextView titleText;

  /**
   * An androidx Toolbar, so the view with R.id.toolbar must be that class or a subclass.
   */
  public final Toolbar toolbar;

  private ToolbarListBinding(
      LinearLayout rootView,
      Toolbar toolbar,
      TextView titleText,
      TextView subtitleText,
      RecyclerView rvPopularCity,
      RecyclerView rvOtherCity
  ) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.rvPopularCity = rvPopularCity;
    this.rvOtherCity = rvOtherCity;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Searches toolbar, title, subtitle, primary list, secondary list. For example, if
   * R.id.listSubtitle is missing, the message names it and neither list is searched.
   */
  public static ToolbarListBinding bind(View view) {
    int currentId = R.id.toolbar;
    Toolbar toolbarView = ViewBindings.findChildViewById(view, R.id.toolbar);
    if (toolbarView != null) {
      currentId = R.id.listTitle;
      TextView titleView = ViewBindings.findChildViewById(view, R.id.listTitle);
      if (titleView != null) {
        currentId = R.id.listSubtitle;
        TextView subtitleView = ViewBindings.findChildViewById(view, R.id.listSubtitle);
        if (subtitleView != null) {
          currentId = R.id.primaryList;
          RecyclerView primaryView = ViewBindings.findChildViewById(view, R.id.primaryList);
          if (primaryView != null) {
            currentId = R.id.secondaryList;
            RecyclerView secondaryView = ViewBindings.findChildViewById(view, R.id.secondaryList);
            if (secondaryView != null) {
              // The first list found becomes rvPopularCity and the second becomes rvOtherCity.
              // Swapping these arguments would swap the two fields.
              return new ToolbarListBinding((LinearLayout) view, toolbarView, titleView, subtitleView, primaryView, secondaryView);
            }
          }
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(currentId)));
  }

  /**
   * Passes a null parent and false, returning an unattached view.
   */
  public static ToolbarListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ToolbarListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the layout's own root. The view is added to parent only when
    // requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.toolbar_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
