/*
 * Wraps a coordinator layout, either inflated from R.layout.coordinator or passed in as an
 * existing root, and exposes its descendant views as final fields. inflate and inflateAttached
 * both end in bind. bind resolves every child by id in a fixed order, casts the root to
 * CoordinatorLayout, and fails fast on the first absent id with a NullPointerException carrying
 * that id's resource name. An instance holds nothing beyond these references, so each binding
 * belongs to exactly one inflated tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.fenlavik.R;

import com.google.android.material.card.MaterialCardView;

/** View binding class for a coordinator layout. */
public final class CoordinatorBinding {
  /**
   * Returned by getRoot and set from the same cast view as contentLayout, so the two always refer
   * to one object.
   */
  private final CoordinatorLayout root;

  public final TextView titleView;

  public final TextView subtitleView;

  public final TextView captionView;

  public final RelativeLayout headerLayout;

  /**
   * Filled from the view with id backButton, so editing or removing that id in the layout changes
   * or breaks this field.
   */
  public final ImageView avatarView;

  public final ImageView badgeView;

  /**
   * Not a looked-up child: bind casts the view it was given and stores it here, so a root of
   * another type fails before any later ids are checked.
   */
  public final CoordinatorLayout contentLayout;

  public final ImageView thumbnailView;

  /**
   * Resolved from the id podCard and must be a MaterialCardView or subclass; a plain CardView with
   * that id fails the cast.
   */
  public final MaterialCardView cardView;

  public final LinearLayout detailsLayout;

  /**
   * Resolved from the id totalAmountLayout, so the layout must declare that view as a
   * RelativeLayout.
   */
  public final RelativeLayout footerLayout;

  public final RecyclerView itemList;

  public final TextView nameView;

  public final TextView dateView;

  public final TextView timeView;

  public final TextView summaryView;

  public final TextView valueView;

  public final TextView labelView;

  /**
   * Resolved from the id deliveryLocationText.
   */
  public final TextView statusView;

  public final TextView countView;

  public final TextView priceView;

  public final TextView ratingView;

  public final TextView tagView;

  /**
   * Resolved from the id payTotalAmountButton and typed as TextView, so whatever widget carries
   * that id must be a TextView or subclass.
   */
  public final TextView authorView;

  /**
   * Resolved from the id secondaryText, the same id CardBinding uses for its subtitleView.
   */
  public final TextView sourceView;

  /**
   * Resolved from the id proceedToPayButton and must be a TextView or subclass.
   */
  public final TextView extraView1;

  public final TextView extraView2;

  public final TextView extraView3;

  /**
   * Resolved from the id termsAndConditionsText.
   */
  public final TextView extraView4;

  public final TextView extraView5;

  /**
   * Private, so instances come only from bind after every argument has been checked non-null; the
   * constructor stores them without further checks.
   */
  private CoordinatorBinding(CoordinatorLayout rootView, TextView titleView,
      TextView subtitleView, TextView captionView, RelativeLayout headerLayout,
      ImageView avatarView, ImageView badgeView, CoordinatorLayout contentLayout,
      ImageView thumbnailView, MaterialCardView cardView, LinearLayout detailsLayout,
      RelativeLayout footerLayout, RecyclerView itemList, TextView nameView, TextView dateView,
      TextView timeView, TextView summaryView, TextView valueView, TextView labelView,
      TextView statusView, TextView countView, TextView priceView, TextView ratingView,
      TextView tagView, TextView authorView, TextView sourceView, TextView extraView1,
      TextView extraView2, TextView extraView3, TextView extraView4, TextView extraView5) {
    this.root = rootView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.captionView = captionView;
    this.headerLayout = headerLayout;
    this.avatarView = avatarView;
    this.badgeView = badgeView;
    this.contentLayout = contentLayout;
    this.thumbnailView = thumbnailView;
    this.cardView = cardView;
    this.detailsLayout = detailsLayout;
    this.footerLayout = footerLayout;
    this.itemList = itemList;
    this.nameView = nameView;
    this.dateView = dateView;
    this.timeView = timeView;
    this.summaryView = summaryView;
    this.valueView = valueView;
    this.labelView = labelView;
    this.statusView = statusView;
    this.countView = countView;
    this.priceView = priceView;
    this.ratingView = ratingView;
    this.tagView = tagView;
    this.authorView = authorView;
    this.sourceView = sourceView;
    this.extraView1 = extraView1;
    this.extraView2 = extraView2;
    this.extraView3 = extraView3;
    this.extraView4 = extraView4;
    this.extraView5 = extraView5;
  }

  /**
   * The lookup order decides which id is reported when several are absent, because the first
   * failure breaks out and later views are never searched. The passed view must be a ViewGroup,
   * since findChildViewById only searches children.
   */
  public static CoordinatorBinding bind(View view) {
    int id;
    missingId: {
      id = R.id.coordinatorTitle;
      TextView titleView = ViewBindings.findChildViewById(view, id);
      if (titleView == null) {break missingId;}

      id = R.id.coordinatorSubtitle;
      TextView subtitleView = ViewBindings.findChildViewById(view, id);
      if (subtitleView == null) {break missingId;}

      id = R.id.coordinatorCaption;
      TextView captionView = ViewBindings.findChildViewById(view, id);
      if (captionView == null) {break missingId;}

      id = R.id.coordinatorHeader;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(view, id);
      if (headerLayout == null) {break missingId;}

      id = R.id.backButton;
      ImageView avatarView = ViewBindings.findChildViewById(view, id);
      if (avatarView == null) {break missingId;}

      id = R.id.coordinatorBadge;
      ImageView badgeView = ViewBindings.findChildViewById(view, id);
      if (badgeView == null) {break missingId;}

      // The root cast sits in the middle of the sequence: a root that is not a CoordinatorLayout
      // throws ClassCastException here, even when later ids would also be missing.
      CoordinatorLayout contentLayout = (CoordinatorLayout) view;

      id = R.id.coordinatorThumbnail;
      ImageView thumbnailView = ViewBindings.findChildViewById(view, id);
      if (thumbnailView == null) {break missingId;}

      id = R.id.podCard;
      MaterialCardView cardView = ViewBindings.findChildViewById(view, id);
      if (cardView == null) {break missingId;}

      id = R.id.coordinatorDetails;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(view, id);
      if (detailsLayout == null) {break missingId;}

      id = R.id.totalAmountLayout;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(view, id);
      if (footerLayout == null) {break missingId;}

      id = R.id.coordinatorList;
      RecyclerView itemList = ViewBindings.findChildViewById(view, id);
      if (itemList == null) {break missingId;}

      id = R.id.coordinatorName;
      TextView nameView = ViewBindings.findChildViewById(view, id);
      if (nameView == null) {break missingId;}

      id = R.id.coordinatorDate;
      TextView dateView = ViewBindings.findChildViewById(view, id);
      if (dateView == null) {break missingId;}

      id = R.id.coordinatorTime;
      TextView timeView = ViewBindings.findChildViewById(view, id);
      if (timeView == null) {break missingId;}

      id = R.id.coordinatorSummary;
      TextView summaryView = ViewBindings.findChildViewById(view, id);
      if (summaryView == null) {break missingId;}

      id = R.id.coordinatorValue;
      TextView valueView = ViewBindings.findChildViewById(view, id);
      if (valueView == null) {break missingId;}

      id = R.id.coordinatorLabel;
      TextView labelView = ViewBindings.findChildViewById(view, id);
      if (labelView == null) {break missingId;}

      id = R.id.deliveryLocationText;
      TextView statusView = ViewBindings.findChildViewById(view, id);
      if (statusView == null) {break missingId;}

      id = R.id.coordinatorCount;
      TextView countView = ViewBindings.findChildViewById(view, id);
      if (countView == null) {break missingId;}

      id = R.id.coordinatorPrice;
      TextView priceView = ViewBindings.findChildViewById(view, id);
      if (priceView == null) {break missingId;}

      id = R.id.coordinatorRating;
      TextView ratingView = ViewBindings.findChildViewById(view, id);
      if (ratingView == null) {break missingId;}

      id = R.id.coordinatorTag;
      TextView tagView = ViewBindings.findChildViewById(view, id);
      if (tagView == null) {break missingId;}

      id = R.id.payTotalAmountButton;
      TextView authorView = ViewBindings.findChildViewById(view, id);
      if (authorView == null) {break missingId;}

      id = R.id.secondaryText;
      TextView sourceView = ViewBindings.findChildViewById(view, id);
      if (sourceView == null) {break missingId;}

      id = R.id.proceedToPayButton;
      TextView extraView1 = ViewBindings.findChildViewById(view, id);
      if (extraView1 == null) {break missingId;}

      id = R.id.coordinatorExtra2;
      TextView extraView2 = ViewBindings.findChildViewById(view, id);
      if (extraView2 == null) {break missingId;}

      id = R.id.coordinatorExtra3;
      TextView extraView3 = ViewBindings.findChildViewById(view, id);
      if (extraView3 == null) {break missingId;}

      id = R.id.termsAndConditionsText;
      TextView extraView4 = ViewBindings.findChildViewById(view, id);
      if (extraView4 == null) {break missingId;}

      id = R.id.coordinatorExtra5;
      TextView extraView5 = ViewBindings.findChildViewById(view, id);
      if (extraView5 == null) {break missingId;}

      return new CoordinatorBinding((CoordinatorLayout) view, titleView, subtitleView, captionView,
          headerLayout, avatarView, badgeView, contentLayout, thumbnailView, cardView,
          detailsLayout, footerLayout, itemList, nameView, dateView, timeView, summaryView,
          valueView, labelView, statusView, countView, priceView, ratingView, tagView, authorView,
          sourceView, extraView1, extraView2, extraView3, extraView4, extraView5);
    }
    // id still holds the id assigned just before the failed lookup. For example, if every view up
    // to coordinatorName exists but coordinatorDate does not, the message names coordinatorDate.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Passes a null parent and false, so the inflated root is attached nowhere and gets no layout
   * params generated by a parent.
   */
  public static CoordinatorBinding inflate(LayoutInflater inflater) {
    return inflateAttached(inflater, null, false);
  }

  public static CoordinatorBinding inflateAttached(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. That way LayoutInflater returns the
    // new root rather than the parent, and bind receives the right view. A non-null parent still
    // supplies the root's layout params.
    View root = inflater.inflate(R.layout.coordinator, parent, false);
    // With attachToParent true, parent must be non-null, otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Same object as contentLayout; hand this to setContentView or a container.
   */
  public CoordinatorLayout getRoot() {
    return root;
  }
}
