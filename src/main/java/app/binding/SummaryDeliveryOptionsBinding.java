/*
 * Gives typed fields for the delivery section of the booking summary: the two option rows with
 * their check marks and offers, the delivery and return addresses with edit actions, and the
 * pickup hub details. ProductSummaryBinding.bind finds this section under R.id.deliveryOptions and
 * passes it in. bind checks twenty-five ids in a fixed order and builds the binding only when all
 * of them exist. As a result, the delivery views and the pickup views must both be in the layout;
 * a layout that lacks either group fails. Lookup goes by id, so views that are hidden but still in
 * the tree pass the checks.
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
 * Binds the home delivery / self pickup choice of the booking summary with its addresses and hub details.
 */
public final class SummaryDeliveryOptionsBinding {
  /**
   * The included view itself, cast to LinearLayout at the end of bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Separate from homeDeliveryOption and deliveryAddressLayout; each has its own id, so a change
   * to one leaves the others bound as before.
   */
  @NonNull
  public final LinearLayout homeDeliveryLayout;

  @NonNull
  public final TextView homeDeliveryAddressText;

  @NonNull
  public final LinearLayout deliveryOptionsLayout;

  @NonNull
  public final TextView tvPickupSaveBanner;

  @NonNull
  public final LinearLayout homeDeliveryOption;

  /**
   * Check marks are ImageViews; pickupCheck is the matching field for the pickup row.
   */
  @NonNull
  public final ImageView homeDeliveryCheck;

  @NonNull
  public final TextView selfPickupOffer;

  @NonNull
  public final LinearLayout pickupOption;

  @NonNull
  public final ImageView pickupCheck;

  @NonNull
  public final TextView tvPickupDiscount;

  @NonNull
  public final LinearLayout deliveryAddressLayout;

  @NonNull
  public final TextView deliveryAddressText;

  /**
   * Edit actions are TextViews: this one for the delivery address, mReturnEdit for the return
   * address.
   */
  @NonNull
  public final TextView mDeliveryEdit;

  @NonNull
  public final TextView returnAddressText;

  @NonNull
  public final TextView mReturnEdit;

  @NonNull
  public final LinearLayout pickupDetails;

  @NonNull
  public final TextView tvPickupTime;

  @NonNull
  public final LinearLayout pickupAddressLayout;

  @NonNull
  public final LinearLayout pickupHubLayout;

  @NonNull
  public final TextView pickupHubDistance;

  /**
   * Filled from R.id.mTxtMoreLocation, not from an id matching this field's name.
   */
  @NonNull
  public final TextView morePickupLocations;

  @NonNull
  public final TextView pickupAddressText;

  @NonNull
  public final TextView mTxtGetDirection;

  @NonNull
  public final LinearLayout returnHubLayout;

  @NonNull
  public final TextView pickupInfo;

  /**
   * Twenty-five views plus the root, in the order bind passes them. Many neighbouring parameters
   * share the TextView or LinearLayout type, so a misordered argument still compiles and silently
   * binds the wrong view.
   */
  private SummaryDeliveryOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout homeDeliveryLayout,
      @NonNull TextView homeDeliveryAddressText,
      @NonNull LinearLayout deliveryOptionsLayout,
      @NonNull TextView tvPickupSaveBanner,
      @NonNull LinearLayout homeDeliveryOption,
      @NonNull ImageView homeDeliveryCheck,
      @NonNull TextView selfPickupOffer,
      @NonNull LinearLayout pickupOption,
      @NonNull ImageView pickupCheck,
      @NonNull TextView tvPickupDiscount,
      @NonNull LinearLayout deliveryAddressLayout,
      @NonNull TextView deliveryAddressText,
      @NonNull TextView mDeliveryEdit,
      @NonNull TextView returnAddressText,
      @NonNull TextView mReturnEdit,
      @NonNull LinearLayout pickupDetails,
      @NonNull TextView tvPickupTime,
      @NonNull LinearLayout pickupAddressLayout,
      @NonNull LinearLayout pickupHubLayout,
      @NonNull TextView pickupHubDistance,
      @NonNull TextView morePickupLocations,
      @NonNull TextView pickupAddressText,
      @NonNull TextView mTxtGetDirection,
      @NonNull LinearLayout returnHubLayout,
      @NonNull TextView pickupInfo) {
    this.rootView = rootView;
    this.homeDeliveryLayout = homeDeliveryLayout;
    this.homeDeliveryAddressText = homeDeliveryAddressText;
    this.deliveryOptionsLayout = deliveryOptionsLayout;
    this.tvPickupSaveBanner = tvPickupSaveBanner;
    this.homeDeliveryOption = homeDeliveryOption;
    this.homeDeliveryCheck = homeDeliveryCheck;
    this.selfPickupOffer = selfPickupOffer;
    this.pickupOption = pickupOption;
    this.pickupCheck = pickupCheck;
    this.tvPickupDiscount = tvPickupDiscount;
    this.deliveryAddressLayout = deliveryAddressLayout;
    this.deliveryAddressText = deliveryAddressText;
    this.mDeliveryEdit = mDeliveryEdit;
    this.returnAddressText = returnAddressText;
    this.mReturnEdit = mReturnEdit;
    this.pickupDetails = pickupDetails;
    this.tvPickupTime = tvPickupTime;
    this.pickupAddressLayout = pickupAddressLayout;
    this.pickupHubLayout = pickupHubLayout;
    this.pickupHubDistance = pickupHubDistance;
    this.morePickupLocations = morePickupLocations;
    this.pickupAddressText = pickupAddressText;
    this.mTxtGetDirection = mTxtGetDirection;
    this.returnHubLayout = returnHubLayout;
    this.pickupInfo = pickupInfo;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up each view by id in layout order; the first one missing is named in the exception.
   */
  @NonNull
  public static SummaryDeliveryOptionsBinding bind(@NonNull View rootView) {
    // id is set before each lookup; on failure it still holds the view that was missing.
    int id;
    // Any break here skips the remaining lookups and the return and falls through to the throw.
    missingId: {
      id = R.id.homeDeliveryLayout;
      LinearLayout homeDeliveryLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeDeliveryLayout == null) {
        break missingId;
      }

      id = R.id.homeDeliveryAddressText;
      TextView homeDeliveryAddressText = ViewBindings.findChildViewById(rootView, id);
      if (homeDeliveryAddressText == null) {
        break missingId;
      }

      id = R.id.deliveryOptionsLayout;
      LinearLayout deliveryOptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveryOptionsLayout == null) {
        break missingId;
      }

      id = R.id.tvPickupSaveBanner;
      TextView tvPickupSaveBanner = ViewBindings.findChildViewById(rootView, id);
      if (tvPickupSaveBanner == null) {
        break missingId;
      }

      id = R.id.homeDeliveryOption;
      LinearLayout homeDeliveryOption = ViewBindings.findChildViewById(rootView, id);
      if (homeDeliveryOption == null) {
        break missingId;
      }

      id = R.id.homeDeliveryCheck;
      ImageView homeDeliveryCheck = ViewBindings.findChildViewById(rootView, id);
      if (homeDeliveryCheck == null) {
        break missingId;
      }

      id = R.id.selfPickupOffer;
      TextView selfPickupOffer = ViewBindings.findChildViewById(rootView, id);
      if (selfPickupOffer == null) {
        break missingId;
      }

      id = R.id.pickupOption;
      LinearLayout pickupOption = ViewBindings.findChildViewById(rootView, id);
      if (pickupOption == null) {
        break missingId;
      }

      id = R.id.pickupCheck;
      ImageView pickupCheck = ViewBindings.findChildViewById(rootView, id);
      if (pickupCheck == null) {
        break missingId;
      }

      id = R.id.tvPickupDiscount;
      TextView tvPickupDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvPickupDiscount == null) {
        break missingId;
      }

      id = R.id.deliveryAddressLayout;
      LinearLayout deliveryAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveryAddressLayout == null) {
        break missingId;
      }

      id = R.id.deliveryAddressText;
      TextView deliveryAddressText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryAddressText == null) {
        break missingId;
      }

      id = R.id.mDeliveryEdit;
      TextView mDeliveryEdit = ViewBindings.findChildViewById(rootView, id);
      if (mDeliveryEdit == null) {
        break missingId;
      }

      id = R.id.returnAddressText;
      TextView returnAddressText = ViewBindings.findChildViewById(rootView, id);
      if (returnAddressText == null) {
        break missingId;
      }

      id = R.id.mReturnEdit;
      TextView mReturnEdit = ViewBindings.findChildViewById(rootView, id);
      if (mReturnEdit == null) {
        break missingId;
      }

      // The pickup lookups start here. They break to the same throw as the delivery ones, so they
      // are just as required.
      id = R.id.pickupDetails;
      LinearLayout pickupDetails = ViewBindings.findChildViewById(rootView, id);
      if (pickupDetails == null) {
        break missingId;
      }

      id = R.id.tvPickupTime;
      TextView tvPickupTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPickupTime == null) {
        break missingId;
      }

      id = R.id.pickupAddressLayout;
      LinearLayout pickupAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (pickupAddressLayout == null) {
        break missingId;
      }

      id = R.id.pickupHubLayout;
      LinearLayout pickupHubLayout = ViewBindings.findChildViewById(rootView, id);
      if (pickupHubLayout == null) {
        break missingId;
      }

      id = R.id.pickupHubDistance;
      TextView pickupHubDistance = ViewBindings.findChildViewById(rootView, id);
      if (pickupHubDistance == null) {
        break missingId;
      }

      // Id and field name differ: a missing view is reported under the name mTxtMoreLocation, not
      // morePickupLocations.
      id = R.id.mTxtMoreLocation;
      TextView morePickupLocations = ViewBindings.findChildViewById(rootView, id);
      if (morePickupLocations == null) {
        break missingId;
      }

      id = R.id.pickupAddressText;
      TextView pickupAddressText = ViewBindings.findChildViewById(rootView, id);
      if (pickupAddressText == null) {
        break missingId;
      }

      id = R.id.mTxtGetDirection;
      TextView mTxtGetDirection = ViewBindings.findChildViewById(rootView, id);
      if (mTxtGetDirection == null) {
        break missingId;
      }

      id = R.id.returnHubLayout;
      LinearLayout returnHubLayout = ViewBindings.findChildViewById(rootView, id);
      if (returnHubLayout == null) {
        break missingId;
      }

      id = R.id.pickupInfo;
      TextView pickupInfo = ViewBindings.findChildViewById(rootView, id);
      if (pickupInfo == null) {
        break missingId;
      }

      // Positional call that follows the constructor's order; the root cast throws
      // ClassCastException if the included layout's root is not a LinearLayout.
      return new SummaryDeliveryOptionsBinding((LinearLayout) rootView, homeDeliveryLayout, homeDeliveryAddressText, deliveryOptionsLayout, tvPickupSaveBanner, homeDeliveryOption, homeDeliveryCheck, selfPickupOffer, pickupOption, pickupCheck, tvPickupDiscount, deliveryAddressLayout, deliveryAddressText, mDeliveryEdit, returnAddressText, mReturnEdit, pickupDetails, tvPickupTime, pickupAddressLayout, pickupHubLayout, pickupHubDistance, morePickupLocations, pickupAddressText, mTxtGetDirection, returnHubLayout, pickupInfo);
    }
    // Example: if only pickupInfo, the last id, is missing, all twenty-four other lookups succeed
    // first and the message names pickupInfo's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
