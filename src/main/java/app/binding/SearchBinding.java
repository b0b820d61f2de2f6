/*
 * Binds a search screen whose root is a LinearLayout inflated from R.layout.search. It exposes a
 * search input, a result list, filter and chip rows, an empty-state layout, text views and a
 * divider. inflate and inflateAttached both lead to bind. bind looks up each child by id in a
 * fixed order, stops at the first missing one, and throws a NullPointerException carrying its
 * resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.fenlavik.R;

public final class SearchBinding {
  private final LinearLayout root;

  public final ImageView iconView;

  public final CardView cardView;

  public final LinearLayout filterLayout;

  public final LinearLayout chipLayout;

  public final RecyclerView resultList;

  /**
   * Required like every other field: bind fails if searchEmptyLayout is absent, even for a screen
   * that never shows an empty state.
   */
  public final RelativeLayout emptyLayout;

  /**
   * Typed as the androidx.appcompat SearchView. A framework android.widget.SearchView carrying the
   * id searchInput would fail the assignment cast.
   */
  public final SearchView searchView;

  public final TextView titleView;

  public final TextView subtitleView;

  /**
   * Typed as plain View, so any widget with the id searchDivider satisfies it.
   */
  public final View dividerView;

  private SearchBinding(LinearLayout rootView, ImageView iconView, CardView cardView,
      LinearLayout filterLayout, LinearLayout chipLayout, RecyclerView resultList,
      RelativeLayout emptyLayout, SearchView searchView, TextView titleView,
      TextView subtitleView, View dividerView) {
    this.root = rootView;
    this.iconView = iconView;
    this.cardView = cardView;
    this.filterLayout = filterLayout;
    this.chipLayout = chipLayout;
    this.resultList = resultList;
    this.emptyLayout = emptyLayout;
    this.searchView = searchView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.dividerView = dividerView;
  }

  /**
   * The passed view must be a ViewGroup, because children are searched below it. The LinearLayout
   * cast happens only in the constructor call, after all ten lookups succeed.
   */
  public static SearchBinding bind(View view) {
    int id;
    missingId: {
      id = R.id.iconImage;
      ImageView iconView = ViewBindings.findChildViewById(view, id);
      if (iconView == null) {break missingId;}

      id = R.id.searchCard;
      CardView cardView = ViewBindings.findChildViewById(view, id);
      if (cardView == null) {break missingId;}

      id = R.id.searchFilterLayout;
      LinearLayout filterLayout = ViewBindings.findChildViewById(view, id);
      if (filterLayout == null) {break missingId;}

      id = R.id.searchChipLayout;
      LinearLayout chipLayout = ViewBindings.findChildViewById(view, id);
      if (chipLayout == null) {break missingId;}

      id = R.id.searchResultList;
      RecyclerView resultList = ViewBindings.findChildViewById(view, id);
      if (resultList == null) {break missingId;}

      id = R.id.searchEmptyLayout;
      RelativeLayout emptyLayout = ViewBindings.findChildViewById(view, id);
      if (emptyLayout == null) {break missingId;}

      id = R.id.searchInput;
      SearchView searchView = ViewBindings.findChildViewById(view, id);
      if (searchView == null) {break missingId;}

      id = R.id.searchTitle;
      TextView titleView = ViewBindings.findChildViewById(view, id);
      if (titleView == null) {break missingId;}

      id = R.id.searchSubtitle;
      TextView subtitleView = ViewBindings.findChildViewById(view, id);
      if (subtitleView == null) {break missingId;}

      id = R.id.searchDivider;
      View dividerView = ViewBindings.findChildViewById(view, id);
      if (dividerView == null) {break missingId;}

      return new SearchBinding((LinearLayout) view, iconView, cardView, filterLayout, chipLayout,
          resultList, emptyLayout, searchView, titleView, subtitleView, dividerView);
    }
    // id holds the lookup that failed. For example, if searchInput is missing, searchTitle is
    // never searched and the message names searchInput.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Null parent and false: the root is attached nowhere and receives no parent-generated layout
   * params.
   */
  public static SearchBinding inflate(LayoutInflater inflater) {
    return inflateAttached(inflater, null, false);
  }

  public static SearchBinding inflateAttached(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the new root itself; a non-null parent still
    // supplies its layout params.
    View root = inflater.inflate(R.layout.search, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, which therefore needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  public LinearLayout getRoot() {
    return root;
  }
}
