/*
 * Gives typed access to the booking summary's REVV cash row: an area, an apply layout with a check
 * image, and three text views for the label, the credit amount and the cash applied. bind treats
 * the root itself as revvCashLayout and then requires six child ids in a fixed order. The same
 * LinearLayout is returned by getRoot, so callers can use either the field or the getter.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.fenlavik.R;

/**
 * Binds the REVV cash row of the booking summary; revvCashLayout is the root itself.
 */
public final class SummaryRevvCashBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; exposed as a public field while rootView stays private behind
   * getRoot.
   */
  @NonNull
  public final LinearLayout revvCashLayout;

  @NonNull
  public final LinearLayout revvCashArea;

  @NonNull
  public final LinearLayout applyLayout;

  /**
   * The only ImageView in this binding; every other child is a LinearLayout or a TextView.
   */
  @NonNull
  public final ImageView applyCheck;

  @NonNull
  public final TextView tvCashLabel;

  @NonNull
  public final TextView tvCreditAmount;

  @NonNull
  public final TextView tvCashApplied;

  /**
   * Private; bind is the only caller and passes the root both as rootView and as revvCashLayout.
   */
  private SummaryRevvCashBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout revvCashLayout,
      @NonNull LinearLayout revvCashArea,
      @NonNull LinearLayout applyLayout,
      @NonNull ImageView applyCheck,
      @NonNull TextView tvCashLabel,
      @NonNull TextView tvCreditAmount,
      @NonNull TextView tvCashApplied) {
    this.rootView = rootView;
    this.revvCashLayout = revvCashLayout;
    this.revvCashArea = revvCashArea;
    this.applyLayout = applyLayout;
    this.applyCheck = applyCheck;
    this.tvCashLabel = tvCashLabel;
    this.tvCreditAmount = tvCreditAmount;
    this.tvCashApplied = tvCashApplied;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up each view by id in layout order; the first one missing is named in the exception.
   */
  @NonNull
  public static SummaryRevvCashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a LinearLayout fails with ClassCastException
      // and never reaches the missing-id message.
      LinearLayout revvCashLayout = (LinearLayout) rootView;

      // Lookups run in the constructor's argument order; if both revvCashArea and applyLayout are
      // missing, only revvCashArea is reported.
      id = R.id.revvCashArea;
      LinearLayout revvCashArea = ViewBindings.findChildViewById(rootView, id);
      if (revvCashArea == null) {
        break missingId;
      }

      id = R.id.applyLayout;
      LinearLayout applyLayout = ViewBindings.findChildViewById(rootView, id);
      if (applyLayout == null) {
        break missingId;
      }

      id = R.id.applyCheck;
      ImageView applyCheck = ViewBindings.findChildViewById(rootView, id);
      if (applyCheck == null) {
        break missingId;
      }

      id = R.id.tvCashLabel;
      TextView tvCashLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCashLabel == null) {
        break missingId;
      }

      id = R.id.tvCreditAmount;
      TextView tvCreditAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditAmount == null) {
        break missingId;
      }

      id = R.id.tvCashApplied;
      TextView tvCashApplied = ViewBindings.findChildViewById(rootView, id);
      if (tvCashApplied == null) {
        break missingId;
      }

      // All six children were found; the root is cast a second time for rootView, giving the same
      // object as revvCashLayout.
      return new SummaryRevvCashBinding((LinearLayout) rootView, revvCashLayout, revvCashArea, applyLayout, applyCheck, tvCashLabel, tvCreditAmount, tvCashApplied);
    }
    // Throws NullPointerException rather than a view-specific exception, so callers that catch it
    // cannot tell which view is missing except by reading the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
