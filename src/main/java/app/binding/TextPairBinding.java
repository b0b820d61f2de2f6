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
  public final AppCompatTextView mTxtResetFilter;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView badge;

  private TextPairBinding(@NonNull LinearLayout root, @NonNull AppCompatTextView mTxtResetFilter,
      @NonNull AppCompatTextView subtitle, @NonNull LinearLayout container,
      @NonNull TextView badge) {
    this.root = root;
    this.mTxtResetFilter = mTxtResetFilter;
    this.subtitle = subtitle;
    this.container = container;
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
      id = R.id.mTxtResetFilter;
      AppCompatTextView mTxtResetFilter = ViewBindings.findChildViewById(rootView, id);
      if (mTxtResetFilter == null) {
        break missingId;
      }

      id = R.id.textPairSubtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // container is the root itself and is not looked up by id. If the root is the wrong
      // type, this cast fails before the badge lookup runs.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.textPairBadge;
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // The root and container are the same object.
      return new TextPairBinding((LinearLayout) rootView, mTxtResetFilter, subtitle, container, badge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
