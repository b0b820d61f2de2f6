/*
 * Exposes a details container and its text as typed fields over a view tree that is already
 * inflated. It has only a bind method, so it is created by the binding of the layout that includes
 * it. Both views must exist, or bind throws NullPointerException naming the absent one.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.fenlavik.R;

/**
 * Binds the peak-season details block of the base price sheet.
 */
public final class HeaderBinding2 {
  @NonNull
  private final LinearLayout rootView;

  /**
   * detailsContainer is a child found by id, not the root, so changing its visibility leaves the
   * root itself visible.
   */
  @NonNull
  public final LinearLayout detailsContainer;

  @NonNull
  public final TextView detailsText;

  private HeaderBinding2(@NonNull LinearLayout rootView,
      @NonNull LinearLayout detailsContainer,
      @NonNull TextView detailsText) {
    this.rootView = rootView;
    this.detailsContainer = detailsContainer;
    this.detailsText = detailsText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up each view by id in layout order; the first one missing is named in the exception.
   */
  @NonNull
  public static HeaderBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.detailsContainer;
      LinearLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = R.id.detailsText;
      TextView detailsText = ViewBindings.findChildViewById(rootView, id);
      if (detailsText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed.
      return new HeaderBinding2((LinearLayout) rootView, detailsContainer, detailsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
