/*
 * Binds the item_card layout, whose root is a FrameLayout, to typed fields for its icon, title,
 * subtitle and divider. inflate builds the layout detached, adds the root to parent only when
 * asked, then calls bind. bind looks up the four views in order and throws NullPointerException
 * naming the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlavik.R;
import androidx.viewbinding.ViewBindings;

public final class ItemCardBinding {
  private final FrameLayout rootView;

  /**
   * Held as a plain View because bind does not cast it, so a view of any type with ID dividerView
   * satisfies it.
   */
  public final View dividerView;

  public final ImageView iconView;

  public final TextView subtitleText;

  /**
   * Bound to cardTitle, while subtitleText above is bound to cardSubtitle.
   */
  public final TextView titleText;

  private ItemCardBinding(FrameLayout rootView, View dividerView,
      ImageView iconView, TextView subtitleText, TextView titleText) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.iconView = iconView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static ItemCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemCardBinding bind(View rootView) {
    int id;
    // Any view that is absent breaks out to the error below with its ID.
    missingId: {
      id = R.id.iconView;
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.cardTitle;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.cardSubtitle;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // The root cast runs only after all four lookups succeed; a root that is not a FrameLayout
      // then throws ClassCastException.
      return new ItemCardBinding((FrameLayout) rootView, dividerView, iconView, subtitleText,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
