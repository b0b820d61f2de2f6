/*
 * Gives typed fields for the coupon section of the booking summary; ProductSummaryBinding.bind
 * finds the section under R.id.coupon and passes it in. bind checks six ids in order and returns a
 * binding only when every one is found. Otherwise it throws, naming the first absent id.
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
 * Binds the coupon row of the booking summary: apply prompt, applied coupon name and remove action.
 */
public final class SummaryCouponBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout promoClickArea;

  /**
   * Typed as an ImageView, so the view with this id must be an ImageView or a subclass of it.
   */
  @NonNull
  public final ImageView ivLoader;

  /**
   * A TextView despite the Layout suffix; the lookup in bind requires that type.
   */
  @NonNull
  public final TextView applyCouponLayout;

  @NonNull
  public final LinearLayout appliedCouponLayout;

  /**
   * The field name differs from its id: it is filled from R.id.tvSelectedCoupon, so searching the
   * layout for tvCouponName finds nothing.
   */
  @NonNull
  public final TextView tvCouponName;

  /**
   * A TextView, so the remove action is a text view rather than an image.
   */
  @NonNull
  public final TextView crossCoupon;

  private SummaryCouponBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout promoClickArea,
      @NonNull ImageView ivLoader,
      @NonNull TextView applyCouponLayout,
      @NonNull LinearLayout appliedCouponLayout,
      @NonNull TextView tvCouponName,
      @NonNull TextView crossCoupon) {
    this.rootView = rootView;
    this.promoClickArea = promoClickArea;
    this.ivLoader = ivLoader;
    this.applyCouponLayout = applyCouponLayout;
    this.appliedCouponLayout = appliedCouponLayout;
    this.tvCouponName = tvCouponName;
    this.crossCoupon = crossCoupon;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up each view by id in layout order; the first one missing is named in the exception.
   */
  @NonNull
  public static SummaryCouponBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.promoClickArea;
      LinearLayout promoClickArea = ViewBindings.findChildViewById(rootView, id);
      if (promoClickArea == null) {
        break missingId;
      }

      id = R.id.ivLoader;
      ImageView ivLoader = ViewBindings.findChildViewById(rootView, id);
      if (ivLoader == null) {
        break missingId;
      }

      id = R.id.applyCouponLayout;
      TextView applyCouponLayout = ViewBindings.findChildViewById(rootView, id);
      if (applyCouponLayout == null) {
        break missingId;
      }

      id = R.id.appliedCouponLayout;
      LinearLayout appliedCouponLayout = ViewBindings.findChildViewById(rootView, id);
      if (appliedCouponLayout == null) {
        break missingId;
      }

      // Id and field name differ here; renaming either side must keep this pairing.
      id = R.id.tvSelectedCoupon;
      TextView tvCouponName = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponName == null) {
        break missingId;
      }

      id = R.id.crossCoupon;
      TextView crossCoupon = ViewBindings.findChildViewById(rootView, id);
      if (crossCoupon == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; another root type throws ClassCastException rather than
      // the missing-view message.
      return new SummaryCouponBinding((LinearLayout) rootView, promoClickArea, ivLoader, applyCouponLayout, appliedCouponLayout, tvCouponName, crossCoupon);
    }
    // Example: if appliedCouponLayout is absent, id equals R.id.appliedCouponLayout and
    // tvSelectedCoupon and crossCoupon are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
