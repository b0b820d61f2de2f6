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

/**
 * Typed view references for the list page layout, including a nested HeaderBinding for the
 * included header.
 */
public final class ListPageBinding {
  private final LinearLayout root;

  public final HeaderBinding header;

  public final ImageView imageView;

  public final RecyclerView recyclerView;

  public final TextView text1;

  public final TextView text2;

  public final TextView text3;

  public final TextView text4;

  public final RelativeLayout containerLayout;

  private ListPageBinding(LinearLayout root, HeaderBinding header, ImageView imageView,
      RecyclerView recyclerView, TextView text1, TextView text2, TextView text3, TextView text4,
      RelativeLayout containerLayout) {
    this.root = root;
    this.header = header;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.containerLayout = containerLayout;
  }

  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflates without a parent, so the root's layout parameters are resolved only once the caller
   * attaches it.
   */
  public static ListPageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent with attachToParent set to true throws a NullPointerException at addView.
   */
  public static ListPageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a LinearLayout that contains every id checked below.
   */
  public static ListPageBinding bind(View rootView) {
    int id;
    missingId: {
      View headerView;
      id = R.id.header;
      // The header is looked up as a plain View and then bound separately. Its own inner views are
      // checked by HeaderBinding.bind.
      headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      // HeaderBinding.bind may throw its own exception naming a missing view inside the header,
      // before the remaining ids here are checked.
      HeaderBinding headerBinding = HeaderBinding.bind(headerView);

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text_2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text_3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.text_4;
      TextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.container_layout;
      RelativeLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      // The cast to LinearLayout happens last, so a wrong root type surfaces only after all
      // children are found.
      return new ListPageBinding((LinearLayout) rootView, headerBinding, imageView, recyclerView, text1, text2, text3, text4, containerLayout);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
