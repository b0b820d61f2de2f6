/*
 * Binds a header layout included in another screen, exposing its container, title, message and
 * extra text. There is only bind and no inflate, so the owning binding calls it with a view that
 * is already in its tree. bind throws, naming the missing id, if any of the four views is absent.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.fenlavik.R;

/**
 * View binding for the included header layout: a message panel with a title, a message and an
 * extra line, used by ListPageBinding.
 */
public final class HeaderBinding {
  private final LinearLayout root;

  /**
   * container is a separate LinearLayout found by id beneath the root; getRoot instead returns the
   * root that was passed to bind.
   */
  public final LinearLayout container;

  public final TextView title;

  public final TextView message;

  public final TextView extra;

  private HeaderBinding(LinearLayout root, LinearLayout container, TextView title,
      TextView message, TextView extra) {
    this.root = root;
    this.container = container;
    this.title = title;
    this.message = message;
    this.extra = extra;
  }

  public LinearLayout getRoot() {
    return root;
  }

  public static HeaderBinding bind(View rootView) {
    int id;
    missingId: {
      // The root itself cannot match R.id.container, because findChildViewById searches only below
      // the view it is given.
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.extra;
      TextView extra = ViewBindings.findChildViewById(rootView, id);
      if (extra == null) {
        break missingId;
      }

      // Every lookup succeeded; the root is cast to LinearLayout only now.
      return new HeaderBinding((LinearLayout) rootView, container, title, message, extra);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
