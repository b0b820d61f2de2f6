package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.fenlavik.R;
import androidx.viewbinding.ViewBindings;

/**
 * Binds a LinearLayout root to its two text views and its badge. There is no inflate method here,
 * so callers supply a view that is already inflated.
 */
public final class TextPairBinding {
  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView badge;

  private TextPairBinding(@NonNull LinearLayout root, @NonNull AppCompatTextView title,
      @NonNull AppCompatTextView subtitle, @NonNull LinearLayout contentLayout,
      @NonNull TextView badge) {
    this.root = root;
    this.title = title;
    this.subtitle = subtitle;
    this.contentLayout = contentLayout;
    this.badge = badge;
  }

  @NonNull
  private final LinearLayout root;

  /**
   * rootView must be a LinearLayout. A different type throws ClassCastException, not the
   * missing-view exception.
   */
  @NonNull
  public static TextPairBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one exits with its id.
    int id;
    missingId: {
      id = R.id.textPairTitle;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.textPairSubtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // contentLayout is the root itself and is not looked up by id. If the root is the wrong
      // type, this cast fails before the badge lookup runs.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.textPairBadge;
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // The root and contentLayout are the same object.
      return new TextPairBinding((LinearLayout) rootView, title, subtitle, contentLayout, badge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
