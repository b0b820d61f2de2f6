/*
 * Gives typed fields for every view of the product_summary layout that callers need, so the screen
 * reaches them without repeated id lookups. Both inflate overloads end in bind. bind resolves each
 * id under the root, and for the six included sections it hands the found view to that section's
 * own bind, so one call yields the whole tree of bindings. Every field is set once in the
 * constructor and never changes. A single missing id stops construction with an exception that
 * names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.fenlavik.R;

/**
 * Binds the booking summary screen (product_summary) and its included sections.
 */
public final class ProductSummaryBinding {
  /**
   * Root of the inflated layout; it is private and reached only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Nested binding built by SummaryTripDetailsBinding.bind on the view found under
   * R.id.layoutTripDetails; the section's own views are reached through its fields.
   */
  @NonNull
  public final SummaryTripDetailsBinding layoutTripDetails;

  @NonNull
  public final SummaryCarDetailsBinding carDetails;

  /**
   * Typed as a TextView despite the layout-style name, so the view with this id in the layout must
   * be a TextView or the assignment in bind fails with a cast error.
   */
  @NonNull
  public final TextView layoutWarning;

  @NonNull
  public final LinearLayout layoutWarningHighlight;

  @NonNull
  public final SummaryDeliveryOptionsBinding deliveryOptions;

  /**
   * A plain View with no narrower type, so only generic View operations are available through this
   * field.
   */
  @NonNull
  public final View revvCashDivider;

  @NonNull
  public final SummaryRevvCashBinding revvCash;

  @NonNull
  public final SummaryCouponBinding coupon;

  @NonNull
  public final LinearLayout layoutConfigExperiment;

  /**
   * Bound as a bare RecyclerView; bind attaches no adapter or layout manager to it.
   */
  @NonNull
  public final RecyclerView rvConfigExperiment;

  @NonNull
  public final TextView tvTnC;

  @NonNull
  public final SummaryPaymentOptionsBinding paymentOptions;

  @NonNull
  public final SummaryPayNowBinding payNow;

  /**
   * Private, so instances come only from bind, which passes every argument only after its null
   * check has succeeded.
   */
  private ProductSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgBack,
      @NonNull NestedScrollView nestedScrollView,
      @NonNull SummaryTripDetailsBinding layoutTripDetails,
      @NonNull SummaryCarDetailsBinding carDetails,
      @NonNull TextView layoutWarning,
      @NonNull LinearLayout layoutWarningHighlight,
      @NonNull SummaryDeliveryOptionsBinding deliveryOptions,
      @NonNull View revvCashDivider,
      @NonNull SummaryRevvCashBinding revvCash,
      @NonNull SummaryCouponBinding coupon,
      @NonNull LinearLayout layoutConfigExperiment,
      @NonNull RecyclerView rvConfigExperiment,
      @NonNull TextView tvTnC,
      @NonNull SummaryPaymentOptionsBinding paymentOptions,
      @NonNull SummaryPayNowBinding payNow) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.nestedScrollView = nestedScrollView;
    this.layoutTripDetails = layoutTripDetails;
    this.carDetails = carDetails;
    this.layoutWarning = layoutWarning;
    this.layoutWarningHighlight = layoutWarningHighlight;
    this.deliveryOptions = deliveryOptions;
    this.revvCashDivider = revvCashDivider;
    this.revvCash = revvCash;
    this.coupon = coupon;
    this.layoutConfigExperiment = layoutConfigExperiment;
    this.rvConfigExperiment = rvConfigExperiment;
    this.tvTnC = tvTnC;
    this.paymentOptions = paymentOptions;
    this.payNow = payNow;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent, so the inflated root gets no layout params from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static ProductSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params because attachToRoot is false; the explicit addView
   * does the attaching, and attachToParent true with a null parent throws at addView.
   */
  @NonNull
  public static ProductSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.product_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so if bind throws, the root has already been added to
    // parent.
    return bind(root);
  }

  /**
   * Looks up each view by id in layout order; the first one missing is named in the exception.
   */
  @NonNull
  public static ProductSummaryBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so when a check breaks out it still holds the id that was
    // just found missing.
    int id;
    // Labeled block: every break skips the remaining lookups and the return, landing on the
    // exception code below; only a full pass reaches the constructor.
    missingId: {
      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.layoutTripDetails;
      View layoutTripDetailsView = ViewBindings.findChildViewById(rootView, id);
      if (layoutTripDetailsView == null) {
        break missingId;
      }
      // The section is bound right after its view is found; if one of its own children is missing,
      // its bind throws naming that inner id, and the later ids here are never checked.
      SummaryTripDetailsBinding layoutTripDetails = SummaryTripDetailsBinding.bind(layoutTripDetailsView);

      id = R.id.carDetails;
      View carDetailsView = ViewBindings.findChildViewById(rootView, id);
      if (carDetailsView == null) {
        break missingId;
      }
      SummaryCarDetailsBinding carDetails = SummaryCarDetailsBinding.bind(carDetailsView);

      id = R.id.layoutWarning;
      TextView layoutWarning = ViewBindings.findChildViewById(rootView, id);
      if (layoutWarning == null) {
        break missingId;
      }

      id = R.id.layoutWarningHighlight;
      LinearLayout layoutWarningHighlight = ViewBindings.findChildViewById(rootView, id);
      if (layoutWarningHighlight == null) {
        break missingId;
      }

      id = R.id.deliveryOptions;
      View deliveryOptionsView = ViewBindings.findChildViewById(rootView, id);
      if (deliveryOptionsView == null) {
        break missingId;
      }
      SummaryDeliveryOptionsBinding deliveryOptions = SummaryDeliveryOptionsBinding.bind(deliveryOptionsView);

      id = R.id.revvCashDivider;
      // Looked up as a plain View, so any view type carrying this id passes the check.
      View revvCashDivider = ViewBindings.findChildViewById(rootView, id);
      if (revvCashDivider == null) {
        break missingId;
      }

      id = R.id.revvCash;
      View revvCashView = ViewBindings.findChildViewById(rootView, id);
      if (revvCashView == null) {
        break missingId;
      }
      SummaryRevvCashBinding revvCash = SummaryRevvCashBinding.bind(revvCashView);

      id = R.id.coupon;
      View couponView = ViewBindings.findChildViewById(rootView, id);
      if (couponView == null) {
        break missingId;
      }
      SummaryCouponBinding coupon = SummaryCouponBinding.bind(couponView);

      id = R.id.layoutConfigExperiment;
      LinearLayout layoutConfigExperiment = ViewBindings.findChildViewById(rootView, id);
      if (layoutConfigExperiment == null) {
        break missingId;
      }

      id = R.id.rvConfigExperiment;
      RecyclerView rvConfigExperiment = ViewBindings.findChildViewById(rootView, id);
      if (rvConfigExperiment == null) {
        break missingId;
      }

      id = R.id.tvTnC;
      TextView tvTnC = ViewBindings.findChildViewById(rootView, id);
      if (tvTnC == null) {
        break missingId;
      }

      id = R.id.paymentOptions;
      View paymentOptionsView = ViewBindings.findChildViewById(rootView, id);
      if (paymentOptionsView == null) {
        break missingId;
      }
      SummaryPaymentOptionsBinding paymentOptions = SummaryPaymentOptionsBinding.bind(paymentOptionsView);

      id = R.id.payNow;
      View payNowView = ViewBindings.findChildViewById(rootView, id);
      if (payNowView == null) {
        break missingId;
      }
      SummaryPayNowBinding payNow = SummaryPayNowBinding.bind(payNowView);

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here instead of the missing-view exception.
      return new ProductSummaryBinding((LinearLayout) rootView, imgBack, nestedScrollView, layoutTripDetails, carDetails, layoutWarning, layoutWarningHighlight, deliveryOptions, revvCashDivider, revvCash, coupon, layoutConfigExperiment, rvConfigExperiment, tvTnC, paymentOptions, payNow);
    }
    // Example: if R.id.coupon is absent, the seven earlier lookups passed, id equals R.id.coupon
    // here, and getResourceName turns it into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
