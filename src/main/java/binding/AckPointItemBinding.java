/*
 * Wraps the inflated ack_point_item layout so callers can reach its icon and two text views as
 * typed fields instead of looking them up by id each time. Both inflate overloads inflate the
 * layout without attaching it, add it to the parent only when asked, and then pass the root to
 * bind. bind resolves every child view and throws if one is absent.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.fenlavik.R;

/**
 * Binds one acknowledgement point row: icon, title and subtitle.
 */
public final class AckPointItemBinding {
  /**
   * bind casts the view it is given to LinearLayout, so the layout's root must be a LinearLayout
   * or binding fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  private AckPointItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icon,
      @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.icon = icon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AckPointItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AckPointItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false so that root is the layout's own root rather than the
    // parent, and bind then searches the right tree.
    View root = inflater.inflate(R.layout.ack_point_item, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view by id in layout order; the first one missing is named in the exception.
   */
  @NonNull
  public static AckPointItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new AckPointItemBinding((LinearLayout) rootView, icon, titleText, subtitleText);
    }
    // id still holds the lookup that broke out of the block, so getResourceName turns it into the
    // readable name of that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
