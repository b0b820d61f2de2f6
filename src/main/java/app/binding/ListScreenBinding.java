/*
 * Binds the list_screen layout, rooted at a CoordinatorLayout, to typed fields, following the same
 * inflate-then-bind path as the other bindings here. Where the layout includes a reusable
 * sub-layout, bind first confirms the included view exists and then hands it to that sub-layout's
 * own binding class. This makes fields such as footer and sectionOne nested bindings rather than
 * views. bind checks children in declaration order and stops at the first absent one, throwing
 * with its resource name; a complete pass yields a binding with every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlavik.R;
import androidx.viewbinding.ViewBindings;

/**
 * Binds the product detail screen (list_screen). Several children are wrapped in their own
 * binding objects, so a field such as toolbar gives typed access to the views inside the included
 * layout, not just a bare View.
 */
public final class ListScreenBinding {
  @NonNull
  public final CardView headerCard;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final ConstraintItemBinding toolbar;

  @NonNull
  public final ConstraintRowBinding footer;

  @NonNull
  public final CardView bodyCard;

  @NonNull
  public final RelativeLayout panel;

  @NonNull
  public final ImageView banner;

  /**
   * content is the root itself, not a child, so it and getRoot() are the same CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout content;

  @NonNull
  public final CardView summaryCard;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView infoText;

  /**
   * sectionOne, sectionTwo and sectionThree are nested bindings of three different classes, built
   * from listScreenSectionOne, listScreenSectionTwo and listScreenSectionThree respectively.
   */
  @NonNull
  public final SummaryItemBinding sectionOne;

  @NonNull
  public final SummaryTripDetailsBinding sectionTwo;

  @NonNull
  public final PairTextBinding sectionThree;

  @NonNull
  public final TextView captionOne;

  @NonNull
  public final TextView captionTwo;

  @NonNull
  public final TextView captionThree;

  @NonNull
  public final TextView captionFour;

  /**
   * imgBack through tvSelectLocation use ids named the same as the fields, unlike the
   * listScreen-prefixed ids behind the earlier fields.
   */
  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final TextView tvAvailableCoupon;

  @NonNull
  public final LinearLayout mLytDetailProceed;

  @NonNull
  public final TextView tvDetailProceed;

  @NonNull
  public final TextView tvSelectLocation;

  /**
   * Only bind calls this, after every lookup and nested bind has succeeded; root and content
   * receive the same object.
   */
  private ListScreenBinding(@NonNull CoordinatorLayout root, @NonNull CardView headerCard,
      @NonNull RecyclerView itemList, @NonNull ConstraintItemBinding toolbar,
      @NonNull ConstraintRowBinding footer, @NonNull CardView bodyCard,
      @NonNull RelativeLayout panel, @NonNull ImageView banner,
      @NonNull CoordinatorLayout content, @NonNull CardView summaryCard,
      @NonNull LinearLayout infoLayout, @NonNull TextView infoText,
      @NonNull SummaryItemBinding sectionOne, @NonNull SummaryTripDetailsBinding sectionTwo,
      @NonNull PairTextBinding sectionThree, @NonNull TextView captionOne,
      @NonNull TextView captionTwo, @NonNull TextView captionThree, @NonNull TextView captionFour,
      @NonNull ImageView imgBack, @NonNull TextView tvAvailableCoupon,
      @NonNull LinearLayout mLytDetailProceed, @NonNull TextView tvDetailProceed,
      @NonNull TextView tvSelectLocation) {
    this.root = root;
    this.headerCard = headerCard;
    this.itemList = itemList;
    this.toolbar = toolbar;
    this.footer = footer;
    this.bodyCard = bodyCard;
    this.panel = panel;
    this.banner = banner;
    this.content = content;
    this.summaryCard = summaryCard;
    this.infoLayout = infoLayout;
    this.infoText = infoText;
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.sectionThree = sectionThree;
    this.captionOne = captionOne;
    this.captionTwo = captionTwo;
    this.captionThree = captionThree;
    this.captionFour = captionFour;
    this.imgBack = imgBack;
    this.tvAvailableCoupon = tvAvailableCoupon;
    this.mLytDetailProceed = mLytDetailProceed;
    this.tvDetailProceed = tvDetailProceed;
    this.tvSelectLocation = tvSelectLocation;
  }

  /**
   * Returns the root view given to bind, the same object as content.
   */
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  private final CoordinatorLayout root;

  /**
   * Inflates with no parent and without attaching, so container layout params are not applied.
   */
  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, as it is dereferenced to add the root.
   */
  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the layout root that bind expects;
    // parent only contributes layout params.
    View root = inflater.inflate(R.layout.list_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any attach has already happened when bind runs, so a failed bind leaves the root added to
    // parent.
    return bind(root);
  }

  /**
   * rootView must be this layout's root and a CoordinatorLayout; otherwise the cast at the content
   * step throws ClassCastException, but only once the seven lookups before it have passed.
   */
  @NonNull
  public static ListScreenBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one exits with its id.
    int id;
    // Breaking out skips the return, so the only ways out are a complete binding or the throw
    // after the block.
    missingId: {
      id = R.id.listScreenHeaderCard;
      CardView headerCard = ViewBindings.findChildViewById(rootView, id);
      if (headerCard == null) {
        break missingId;
      }

      id = R.id.listScreenItemList;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.listScreenToolbar;
      // The include is fetched as a plain View first so its absence is reported here, under
      // listScreenToolbar, before ConstraintItemBinding.bind sees it; anything that nested bind
      // throws is not caught and passes straight out of this method.
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      ConstraintItemBinding toolbar = ConstraintItemBinding.bind(toolbarView);

      id = R.id.listScreenFooter;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }
      ConstraintRowBinding footer = ConstraintRowBinding.bind(footerView);

      id = R.id.listScreenBodyCard;
      CardView bodyCard = ViewBindings.findChildViewById(rootView, id);
      if (bodyCard == null) {
        break missingId;
      }

      id = R.id.listScreenPanel;
      RelativeLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = R.id.listScreenBanner;
      ImageView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // Cast, not looked up, because the root is the view being searched rather than one of its
      // children.
      CoordinatorLayout content = (CoordinatorLayout) rootView;

      id = R.id.listScreenSummaryCard;
      CardView summaryCard = ViewBindings.findChildViewById(rootView, id);
      if (summaryCard == null) {
        break missingId;
      }

      id = R.id.listScreenInfoLayout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.listScreenInfoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.listScreenSectionOne;
      View sectionOneView = ViewBindings.findChildViewById(rootView, id);
      if (sectionOneView == null) {
        break missingId;
      }
      // Same two-step pattern as toolbar: presence is checked here, then SummaryItemBinding.bind
      // maps the views inside the included layout.
      SummaryItemBinding sectionOne = SummaryItemBinding.bind(sectionOneView);

      id = R.id.listScreenSectionTwo;
      View sectionTwoView = ViewBindings.findChildViewById(rootView, id);
      if (sectionTwoView == null) {
        break missingId;
      }
      SummaryTripDetailsBinding sectionTwo = SummaryTripDetailsBinding.bind(sectionTwoView);

      id = R.id.listScreenSectionThree;
      View sectionThreeView = ViewBindings.findChildViewById(rootView, id);
      if (sectionThreeView == null) {
        break missingId;
      }
      PairTextBinding sectionThree = PairTextBinding.bind(sectionThreeView);

      id = R.id.listScreenCaptionOne;
      TextView captionOne = ViewBindings.findChildViewById(rootView, id);
      if (captionOne == null) {
        break missingId;
      }

      id = R.id.listScreenCaptionTwo;
      TextView captionTwo = ViewBindings.findChildViewById(rootView, id);
      if (captionTwo == null) {
        break missingId;
      }

      id = R.id.listScreenCaptionThree;
      TextView captionThree = ViewBindings.findChildViewById(rootView, id);
      if (captionThree == null) {
        break missingId;
      }

      id = R.id.listScreenCaptionFour;
      TextView captionFour = ViewBindings.findChildViewById(rootView, id);
      if (captionFour == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.tvAvailableCoupon;
      TextView tvAvailableCoupon = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableCoupon == null) {
        break missingId;
      }

      id = R.id.mLytDetailProceed;
      LinearLayout mLytDetailProceed = ViewBindings.findChildViewById(rootView, id);
      if (mLytDetailProceed == null) {
        break missingId;
      }

      id = R.id.tvDetailProceed;
      TextView tvDetailProceed = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailProceed == null) {
        break missingId;
      }

      id = R.id.tvSelectLocation;
      TextView tvSelectLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectLocation == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly; rootView is cast again for
      // root, which cannot fail since the content cast already passed.
      return new ListScreenBinding((CoordinatorLayout) rootView, headerCard, itemList, toolbar,
          footer, bodyCard, panel, banner, content, summaryCard, infoLayout, infoText, sectionOne,
          sectionTwo, sectionThree, captionOne, captionTwo, captionThree, captionFour, imgBack,
          tvAvailableCoupon, mLytDetailProceed, tvDetailProceed, tvSelectLocation);
    }
    // Example: if tvSelectLocation is the missing view, id still holds R.id.tvSelectLocation and
    // the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view fails here at bind time instead of surfacing later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
