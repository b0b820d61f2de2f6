/*
 * Holds direct references to the views of the booking summary's bottom bar, so callers can set
 * amounts and listeners without repeated id lookups. The only way to get an instance is bind,
 * which collects six child views and passes them to the private constructor. getRoot returns the
 * same view that was passed to bind, cast to LinearLayout, so the bound layout's top element must
 * be a LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.fenlavik.R;

/**
 * Binds the bottom bar of the booking summary: total, savings, price details and the pay-now button.
 */
public final class SummaryPayNowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mLayoutTotalAmt;

  @NonNull
  public final TextView tvTotalAmt;

  @NonNull
  public final TextView tvTotalSaving;

  @NonNull
  public final TextView icInfo;

  @NonNull
  public final LinearLayout payNowLayout;

  @NonNull
  public final TextView tvPayTotal;

  /**
   * Private, so every instance comes from bind and every field is set once and non-null.
   */
  private SummaryPayNowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mLayoutTotalAmt,
      @NonNull TextView tvTotalAmt,
      @NonNull TextView tvTotalSaving,
      @NonNull TextView icInfo,
      @NonNull LinearLayout payNowLayout,
      @NonNull TextView tvPayTotal) {
    this.rootView = rootView;
    this.mLayoutTotalAmt = mLayoutTotalAmt;
    this.tvTotalAmt = tvTotalAmt;
    this.tvTotalSaving = tvTotalSaving;
    this.icInfo = icInfo;
    this.payNowLayout = payNowLayout;
    this.tvPayTotal = tvPayTotal;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up each view by id in layout order; the first one missing is named in the exception.
   */
  @NonNull
  public static SummaryPayNowBinding bind(@NonNull View rootView) {
    // Each step assigns id before its lookup, so when a lookup returns null and breaks out of the
    // labelled block, id still holds the view that was missing.
    int id;
    missingId: {
      id = R.id.mLayoutTotalAmt;
      LinearLayout mLayoutTotalAmt = ViewBindings.findChildViewById(rootView, id);
      if (mLayoutTotalAmt == null) {
        break missingId;
      }

      id = R.id.tvTotalAmt;
      TextView tvTotalAmt = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAmt == null) {
        break missingId;
      }

      id = R.id.tvTotalSaving;
      TextView tvTotalSaving = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSaving == null) {
        break missingId;
      }

      id = R.id.icInfo;
      TextView icInfo = ViewBindings.findChildViewById(rootView, id);
      if (icInfo == null) {
        break missingId;
      }

      id = R.id.payNowLayout;
      LinearLayout payNowLayout = ViewBindings.findChildViewById(rootView, id);
      if (payNowLayout == null) {
        break missingId;
      }

      // The view stored as tvPayTotal is the one whose id is tvProceedToPay, so renaming the field
      // does not change which id is searched.
      id = R.id.tvProceedToPay;
      TextView tvPayTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvPayTotal == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; if the root is not a LinearLayout, the cast
      // throws ClassCastException instead of the NullPointerException below.
      return new SummaryPayNowBinding((LinearLayout) rootView, mLayoutTotalAmt, tvTotalAmt, tvTotalSaving, icInfo, payNowLayout, tvPayTotal);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
