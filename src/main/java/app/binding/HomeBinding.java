/*
 * Holds typed references to the views of the home layout, looked up once so callers need not
 * search the hierarchy again. inflate builds the layout without attaching it, adds it to the
 * parent only when asked, and then hands the root to bind; bind can also be called directly on a
 * root that is already inflated. bind finds every required view in a fixed order and wraps the
 * included creatorsList subtree in its own CreatorsListBinding. It passes all of them to the
 * private constructor, so an instance exists only when every lookup succeeded. The first absent
 * view stops binding with a NullPointerException naming its resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlavik.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.viewbinding.ViewBindings;

public final class HomeBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the root to CoordinatorLayout, so
   * a root of any other type fails with ClassCastException.
   */
  private final CoordinatorLayout rootView;

  public final AppBarLayout appBarLayout;

  /**
   * Bound to the view with ID itemList.
   */
  public final RecyclerView recyclerView;

  /**
   * statusRow is bound to bannerLayout, footerRow to newsSection, actionRow to quickLinksSection,
   * summaryRow to eventsSection and sortRow to offersSection, so check bind before renaming a
   * field or an ID.
   */
  public final LinearLayout statusRow;

  public final LinearLayout footerRow;

  public final LinearLayout actionRow;

  public final LinearLayout summaryRow;

  public final LinearLayout sortRow;

  public final LinearLayout profileSection;

  /**
   * Same object as rootView, since bind assigns both from the one root view.
   */
  public final CoordinatorLayout coordinator;

  public final ImageView logoImage;

  /**
   * Binding for the included creatorsList subtree rather than its root view; it is built by
   * CreatorsListBinding.bind during this class's bind.
   */
  public final CreatorsListBinding includedBinding;

  public final CardView cardView;

  public final LinearLayout contentRoot;

  public final RelativeLayout headerContainer;

  /**
   * Bound to headerLayout, and listView below to categoryList.
   */
  public final LinearLayout mLytSelectCity;

  public final RecyclerView listView;

  public final TabLayout tabLayout;

  /**
   * Bound to homeTitle.
   */
  public final TextView captionText;

  public final NestedScrollView scrollView;

  public final RelativeLayout footerContainer;

  /**
   * rvCarSubscription is bound to recentList, rvSanitizedSafeCar to recommendedList,
   * rvSubscriptionOffers to popularList and listViewBottom to latestList.
   */
  public final RecyclerView rvCarSubscription;

  public final RecyclerView rvSanitizedSafeCar;

  public final RecyclerView rvSubscriptionOffers;

  public final RecyclerView listViewBottom;

  public final Toolbar toolbar;

  /**
   * tvChangeCity is bound to homeSubtitle, tvViewAllFaq to homeFooter and
   * mTxtAllSubscriptionVsBuying to countText.
   */
  public final TextView tvChangeCity;

  public final TextView tvViewAllFaq;

  public final TextView mTxtAllSubscriptionVsBuying;

  /**
   * Private, so instances come only from bind, after it has checked each looked-up view for null;
   * the constructor only stores the references.
   */
  private HomeBinding(CoordinatorLayout rootView, AppBarLayout appBarLayout,
      RecyclerView recyclerView, LinearLayout statusRow, LinearLayout footerRow,
      LinearLayout actionRow, LinearLayout summaryRow, LinearLayout sortRow,
      LinearLayout profileSection, CoordinatorLayout coordinator, ImageView logoImage,
      CreatorsListBinding includedBinding, CardView cardView, LinearLayout contentRoot,
      RelativeLayout headerContainer, LinearLayout mLytSelectCity, RecyclerView listView,
      TabLayout tabLayout, TextView captionText, NestedScrollView scrollView,
      RelativeLayout footerContainer, RecyclerView rvCarSubscription, RecyclerView rvSanitizedSafeCar,
      RecyclerView rvSubscriptionOffers, RecyclerView listViewBottom, Toolbar toolbar,
      TextView tvChangeCity, TextView tvViewAllFaq, TextView mTxtAllSubscriptionVsBuying) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.recyclerView = recyclerView;
    this.statusRow = statusRow;
    this.footerRow = footerRow;
    this.actionRow = actionRow;
    this.summaryRow = summaryRow;
    this.sortRow = sortRow;
    this.profileSection = profileSection;
    this.coordinator = coordinator;
    this.logoImage = logoImage;
    this.includedBinding = includedBinding;
    this.cardView = cardView;
    this.contentRoot = contentRoot;
    this.headerContainer = headerContainer;
    this.mLytSelectCity = mLytSelectCity;
    this.listView = listView;
    this.tabLayout = tabLayout;
    this.captionText = captionText;
    this.scrollView = scrollView;
    this.footerContainer = footerContainer;
    this.rvCarSubscription = rvCarSubscription;
    this.rvSanitizedSafeCar = rvSanitizedSafeCar;
    this.rvSubscriptionOffers = rvSubscriptionOffers;
    this.listViewBottom = listViewBottom;
    this.toolbar = toolbar;
    this.tvChangeCity = tvChangeCity;
    this.tvViewAllFaq = tvViewAllFaq;
    this.mTxtAllSubscriptionVsBuying = mTxtAllSubscriptionVsBuying;
  }

  /**
   * When inflate ran with attachToParent false, this root is the view the caller must still add to
   * a hierarchy itself.
   */
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false, so the parent only supplies layout params and the returned
   * view is the layout's own root rather than the parent. Attaching is then done by addView, which
   * means parent must be non-null whenever attachToParent is true.
   */
  public static HomeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are looked up one by one and the first null ends the search, so the error names only the
   * first missing ID even if several are absent. Example: if bannerLayout and logoImage are both
   * absent, id still holds R.id.bannerLayout at the break, and only that resource appears in the
   * message.
   */
  public static HomeBinding bind(View rootView) {
    int id;
    // Any view that is absent breaks out to the error below with its ID.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.itemList;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.bannerLayout;
      LinearLayout statusRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (statusRow == null) {
        break missingId;
      }

      id = R.id.newsSection;
      LinearLayout footerRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerRow == null) {
        break missingId;
      }

      id = R.id.quickLinksSection;
      LinearLayout actionRow =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      id = R.id.eventsSection;
      LinearLayout summaryRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (summaryRow == null) {
        break missingId;
      }

      id = R.id.offersSection;
      LinearLayout sortRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sortRow == null) {
        break missingId;
      }

      id = R.id.profileSection;
      LinearLayout profileSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (profileSection == null) {
        break missingId;
      }

      // The root itself serves as coordinator. This cast runs before the remaining lookups, so a
      // root that is not a CoordinatorLayout throws ClassCastException here rather than reporting
      // a missing view.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.logoImage;
      ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.creatorsList;
      // Kept as a plain View because it is only handed to CreatorsListBinding.bind below.
      View includedBinding = ViewBindings.findChildViewById(rootView, id);
      if (includedBinding == null) {
        break missingId;
      }
      // Only the nested binding is kept, not the raw view, so callers reach the included views
      // through includedBinding.
      CreatorsListBinding binding_creatorsList = CreatorsListBinding.bind(includedBinding);

      id = R.id.heroCard;
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentRoot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      RelativeLayout headerContainer =
          (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      LinearLayout mLytSelectCity = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mLytSelectCity == null) {
        break missingId;
      }

      id = R.id.categoryList;
      RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.homeTitle;
      TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.nestedScroll;
      NestedScrollView scrollView =
          (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.footerContainer;
      RelativeLayout footerContainer =
          (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = R.id.recentList;
      RecyclerView rvCarSubscription = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvCarSubscription == null) {
        break missingId;
      }

      id = R.id.recommendedList;
      RecyclerView rvSanitizedSafeCar =
          (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvSanitizedSafeCar == null) {
        break missingId;
      }

      id = R.id.popularList;
      RecyclerView rvSubscriptionOffers = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvSubscriptionOffers == null) {
        break missingId;
      }

      id = R.id.latestList;
      RecyclerView listViewBottom = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listViewBottom == null) {
        break missingId;
      }

      id = R.id.homeToolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.homeSubtitle;
      TextView tvChangeCity = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChangeCity == null) {
        break missingId;
      }

      id = R.id.homeFooter;
      TextView tvViewAllFaq = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvViewAllFaq == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView mTxtAllSubscriptionVsBuying = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mTxtAllSubscriptionVsBuying == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, not the lookup order above, so when adding a
      // view, update the field, the constructor and this call together.
      return new HomeBinding((CoordinatorLayout) rootView, appBarLayout, recyclerView, statusRow,
          footerRow, actionRow, summaryRow, sortRow, profileSection,
          coordinator, logoImage, binding_creatorsList, cardView, contentRoot,
          headerContainer, mLytSelectCity, listView, tabLayout, captionText, scrollView,
          footerContainer, rvCarSubscription, rvSanitizedSafeCar, rvSubscriptionOffers, listViewBottom, toolbar,
          tvChangeCity, tvViewAllFaq, mTxtAllSubscriptionVsBuying);
    }
    // Reached only through a break, where id still holds the ID whose lookup returned null;
    // getResourceName turns it into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is thrown, never returned as null, so callers never receive a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
