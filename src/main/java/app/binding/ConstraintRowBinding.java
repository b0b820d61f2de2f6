/*
 * Binds a LinearLayout root with two required TextViews, the banner's header and content, through
 * bind alone, since no inflate method exists.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.fenlavik.R;

/**
 * Binds the REVV cash banner of the product detail screen.
 */
public final class ConstraintRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBannerHeader;

  @NonNull
  public final TextView tvBannerContent;

  private ConstraintRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvBannerHeader,
      @NonNull TextView tvBannerContent) {
    this.rootView = rootView;
    this.tvBannerHeader = tvBannerHeader;
    this.tvBannerContent = tvBannerContent;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up each view by id in layout order; the first one missing is named in the exception.
   */
  @NonNull
  public static ConstraintRowBinding bind(@NonNull View rootView) {
    int id;
    // The header is searched first: if both ids are absent, only tvBannerHeader is reported,
    // because the block exits before the content lookup.
    missingId: {
      id = R.id.tvBannerHeader;
      TextView tvBannerHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerHeader == null) {
        break missingId;
      }

      id = R.id.tvBannerContent;
      TextView tvBannerContent = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerContent == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only after both children are found.
      return new ConstraintRowBinding((LinearLayout) rootView, tvBannerHeader, tvBannerContent);
    }
    // The local missingId reuses the label's name, which Java allows because labels have their own
    // namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
