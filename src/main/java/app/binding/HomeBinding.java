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

/**
 * Typed handle to every view of the home layout, built only by inflate or bind, so each field is
 * non-null once an instance exists.
 */
public final class HomeBinding {
  private final CoordinatorLayout rootView;

  public final AppBarLayout appBarLayout;

  public final RecyclerView itemList;

  public final LinearLayout bannerLayout;

  public final LinearLayout newsSection;

  public final LinearLayout quickLinksSection;

  public final LinearLayout eventsSection;

  public final LinearLayout offersSection;

  public final LinearLayout profileSection;

  public final CoordinatorLayout coordinator;

  public final ImageView logoImage;

  public final CreatorsListBinding creatorsList;

  public final CardView heroCard;

  public final LinearLayout contentLayout;

  public final RelativeLayout headerContainer;

  public final LinearLayout headerLayout;

  public final RecyclerView categoryList;

  public final TabLayout tabLayout;

  public final TextView titleText;

  public final NestedScrollView nestedScroll;

  public final RelativeLayout footerContainer;

  public final RecyclerView recentList;

  public final RecyclerView recommendedList;

  public final RecyclerView popularList;

  public final RecyclerView latestList;

  public final Toolbar toolbar;

  public final TextView subtitleText;

  public final TextView footerText;

  public final TextView countText;

  private HomeBinding(CoordinatorLayout rootView, AppBarLayout appBarLayout,
      RecyclerView itemList, LinearLayout bannerLayout, LinearLayout newsSection,
      LinearLayout quickLinksSection, LinearLayout eventsSection, LinearLayout offersSection,
      LinearLayout profileSection, CoordinatorLayout coordinator, ImageView logoImage,
      CreatorsListBinding creatorsList, CardView heroCard, LinearLayout contentLayout,
      RelativeLayout headerContainer, LinearLayout headerLayout, RecyclerView categoryList,
      TabLayout tabLayout, TextView titleText, NestedScrollView nestedScroll,
      RelativeLayout footerContainer, RecyclerView recentList, RecyclerView recommendedList,
      RecyclerView popularList, RecyclerView latestList, Toolbar toolbar,
      TextView subtitleText, TextView footerText, TextView countText) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.itemList = itemList;
    this.bannerLayout = bannerLayout;
    this.newsSection = newsSection;
    this.quickLinksSection = quickLinksSection;
    this.eventsSection = eventsSection;
    this.offersSection = offersSection;
    this.profileSection = profileSection;
    this.coordinator = coordinator;
    this.logoImage = logoImage;
    this.creatorsList = creatorsList;
    this.heroCard = heroCard;
    this.contentLayout = contentLayout;
    this.headerContainer = headerContainer;
    this.headerLayout = headerLayout;
    this.categoryList = categoryList;
    this.tabLayout = tabLayout;
    this.titleText = titleText;
    this.nestedScroll = nestedScroll;
    this.footerContainer = footerContainer;
    this.recentList = recentList;
    this.recommendedList = recommendedList;
    this.popularList = popularList;
    this.latestList = latestList;
    this.toolbar = toolbar;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
    this.countText = countText;
  }

  public CoordinatorLayout getRootView() {
    return rootView;
  }

  /**
   * Inflates without attaching so layout params come from parent while the add stays optional;
   * parent must be non-null when attachToParent is true or addView throws.
   */
  public static HomeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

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
      RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.bannerLayout;
      LinearLayout bannerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.newsSection;
      LinearLayout newsSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (newsSection == null) {
        break missingId;
      }

      id = R.id.quickLinksSection;
      LinearLayout quickLinksSection =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (quickLinksSection == null) {
        break missingId;
      }

      id = R.id.eventsSection;
      LinearLayout eventsSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (eventsSection == null) {
        break missingId;
      }

      id = R.id.offersSection;
      LinearLayout offersSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (offersSection == null) {
        break missingId;
      }

      id = R.id.profileSection;
      LinearLayout profileSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (profileSection == null) {
        break missingId;
      }

      // The root itself serves as the coordinator, so no lookup is made and it cannot be missing;
      // the cast throws ClassCastException if the layout root is not a CoordinatorLayout.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.logoImage;
      ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.creatorsList;
      // Looked up as a plain View because it is handed to CreatorsListBinding.bind, which checks
      // that included layout's own children and may throw its own missing-view error.
      View creatorsList = ViewBindings.findChildViewById(rootView, id);
      if (creatorsList == null) {
        break missingId;
      }
      // Only the nested binding is kept, not the raw view, so callers reach the included views
      // through creatorsList.
      CreatorsListBinding binding_creatorsList = CreatorsListBinding.bind(creatorsList);

      id = R.id.heroCard;
      CardView heroCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (heroCard == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      RelativeLayout headerContainer =
          (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.categoryList;
      RecyclerView categoryList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (categoryList == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The resource name differs from the field name; renaming the ID in the layout means
      // changing this constant, not the field.
      id = R.id.homeTitle;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.nestedScroll;
      NestedScrollView nestedScroll =
          (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.footerContainer;
      RelativeLayout footerContainer =
          (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = R.id.recentList;
      RecyclerView recentList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recentList == null) {
        break missingId;
      }

      id = R.id.recommendedList;
      RecyclerView recommendedList =
          (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recommendedList == null) {
        break missingId;
      }

      id = R.id.popularList;
      RecyclerView popularList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (popularList == null) {
        break missingId;
      }

      id = R.id.latestList;
      RecyclerView latestList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (latestList == null) {
        break missingId;
      }

      // Field and resource names differ here too, as with homeTitle above and homeSubtitle and
      // homeFooter below.
      id = R.id.homeToolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.homeSubtitle;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.homeFooter;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView countText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // The root is passed both as rootView and as coordinator, so both refer to the same
      // CoordinatorLayout.
      return new HomeBinding((CoordinatorLayout) rootView, appBarLayout, itemList, bannerLayout,
          newsSection, quickLinksSection, eventsSection, offersSection, profileSection,
          coordinator, logoImage, binding_creatorsList, heroCard, contentLayout,
          headerContainer, headerLayout, categoryList, tabLayout, titleText, nestedScroll,
          footerContainer, recentList, recommendedList, popularList, latestList, toolbar,
          subtitleText, footerText, countText);
    }
    // Reached only through a break, so id holds the first ID that was not found; later views are
    // never checked, and a layout missing several views reports just the earliest one in this
    // order.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the resource name, so a layout that lacks a required
    // view fails at bind time rather than later at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
