/*
 * Gathers the views of the main_screen layout into final public fields, with a nested frame
 * section wrapped in FrameBinding. inflate creates the layout and passes its root to bind. bind
 * looks up 29 child views by ID in a fixed order and stops at the first null with a
 * NullPointerException naming that ID. When all are found, the private constructor stores them
 * together with the root, which also appears as the coordinatorLayout field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;

import com.fenlavik.R;

public final class MainScreenBinding {
  /**
   * The same object as coordinatorLayout; both come from casting the view given to bind.
   */
  private final CoordinatorLayout root;

  public final AppBarLayout appBar;

  public final RecyclerView rvRecentsearch;

  /**
   * section_1 to section_6 fill linearLayout1, 2, 3, 5, 6 and 7. There is no linearLayout4, so
   * past section_3 the numbers in these names do not match the section IDs.
   */
  public final LinearLayout linearLayout1;

  public final LinearLayout linearLayout2;

  public final LinearLayout linearLayout3;

  public final LinearLayout linearLayout5;

  public final LinearLayout linearLayout6;

  public final LinearLayout linearLayout7;

  /**
   * Not a child lookup: bind assigns the root view itself here, so this equals getRoot().
   */
  public final CoordinatorLayout coordinatorLayout;

  public final ImageView headerImage;

  /**
   * Named tabBar but built from the view with ID frame. It holds the nested FrameBinding rather
   * than that view.
   */
  public final FrameBinding tabBar;

  public final CardView card;

  public final LinearLayout contentLayout;

  public final RelativeLayout mLytSelectCity;

  public final ViewPager viewPager;

  public final NestedScrollView scrollView;

  public final RadioButton radioButton1;

  public final RadioButton radioButton2;

  public final RelativeLayout optionsLayout;

  public final RadioGroup radioGroup;

  /**
   * recycler_2 to recycler_6 map in order to recyclerView2, rvSanitizedSafeCar, recyclerView5,
   * recyclerView and recyclerView3, while recycler_1 feeds rvRecentsearch. The numbers in these
   * names do not track the IDs.
   */
  public final RecyclerView recyclerView2;

  public final RecyclerView rvSanitizedSafeCar;

  public final RecyclerView recyclerView5;

  public final RecyclerView recyclerView;

  public final RecyclerView recyclerView3;

  public final Toolbar toolbar;

  /**
   * Filled from main_text_1, while mainText4 below comes from main_text_4.
   */
  public final TextView label2;

  public final TextView tvChangeCity;

  public final TextView tvViewAllFaq;

  public final TextView mainText4;

  /**
   * Private, and reached only from bind with every argument non-null. Runs of same-typed
   * parameters, such as six LinearLayout and five RecyclerView, mean a reordered argument would
   * still compile and silently swap views.
   */
  private MainScreenBinding(CoordinatorLayout root, AppBarLayout appBar, RecyclerView rvRecentsearch,
      LinearLayout linearLayout1, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout5,
      LinearLayout linearLayout6, LinearLayout linearLayout7, CoordinatorLayout coordinatorLayout,
      ImageView headerImage, FrameBinding tabBar, CardView card, LinearLayout contentLayout,
      RelativeLayout mLytSelectCity, ViewPager viewPager, NestedScrollView scrollView,
      RadioButton radioButton1, RadioButton radioButton2, RelativeLayout optionsLayout,
      RadioGroup radioGroup, RecyclerView recyclerView2, RecyclerView rvSanitizedSafeCar,
      RecyclerView recyclerView5, RecyclerView recyclerView, RecyclerView recyclerView3, Toolbar toolbar,
      TextView label2, TextView tvChangeCity, TextView tvViewAllFaq, TextView mainText4) {
    this.root = root;
    this.appBar = appBar;
    this.rvRecentsearch = rvRecentsearch;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.linearLayout5 = linearLayout5;
    this.linearLayout6 = linearLayout6;
    this.linearLayout7 = linearLayout7;
    this.coordinatorLayout = coordinatorLayout;
    this.headerImage = headerImage;
    this.tabBar = tabBar;
    this.card = card;
    this.contentLayout = contentLayout;
    this.mLytSelectCity = mLytSelectCity;
    this.viewPager = viewPager;
    this.scrollView = scrollView;
    this.radioButton1 = radioButton1;
    this.radioButton2 = radioButton2;
    this.optionsLayout = optionsLayout;
    this.radioGroup = radioGroup;
    this.recyclerView2 = recyclerView2;
    this.rvSanitizedSafeCar = rvSanitizedSafeCar;
    this.recyclerView5 = recyclerView5;
    this.recyclerView = recyclerView;
    this.recyclerView3 = recyclerView3;
    this.toolbar = toolbar;
    this.label2 = label2;
    this.tvChangeCity = tvChangeCity;
    this.tvViewAllFaq = tvViewAllFaq;
    this.mainText4 = mainText4;
  }

  public CoordinatorLayout getRoot() {
    return root;
  }

  /**
   * The only factory here, so a parent argument is always passed. It may be null only when
   * attachToParent is false, since addView is called on it otherwise.
   */
  public static MainScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Never attaches through the inflater. The parent, when given, only supplies the root's layout
    // parameters.
    View root = inflater.inflate(R.layout.main_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches below rootView in the stated order, which decides the reported ID when several are
   * absent. For example, with both pager and toolbar absent the message names pager.
   */
  public static MainScreenBinding bind(View rootView) {
    int id;
    missingId: {
      // Declared at the top of the block but assigned only at the frame lookup.
      View frameView;
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.recycler_1;
      RecyclerView rvRecentsearch = ViewBindings.findChildViewById(rootView, id);
      if (rvRecentsearch == null) {
        break missingId;
      }

      id = R.id.section_1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.section_2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.section_3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.section_4;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.section_5;
      LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.section_6;
      LinearLayout linearLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout7 == null) {
        break missingId;
      }

      // The root cast happens partway through. A root that is not a CoordinatorLayout passes the
      // first eight lookups and then fails here with ClassCastException, before header_image is
      // checked.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.header_image;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.frame;
      frameView = ViewBindings.findChildViewById(rootView, id);
      if (frameView == null) {
        break missingId;
      }
      // FrameBinding.bind runs before the remaining 19 lookups. Whatever it throws is raised ahead
      // of any absent main_card or later ID.
      FrameBinding frameBinding = FrameBinding.bind(frameView);

      id = R.id.main_card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.mLytSelectCity;
      RelativeLayout mLytSelectCity = ViewBindings.findChildViewById(rootView, id);
      if (mLytSelectCity == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The two radio button IDs use different naming styles, radio_button_1 and radioButton2.
      // Each must match the layout exactly.
      id = R.id.radio_button_1;
      RadioButton radioButton1 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton1 == null) {
        break missingId;
      }

      id = R.id.radioButton2;
      RadioButton radioButton2 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton2 == null) {
        break missingId;
      }

      id = R.id.options_layout;
      RelativeLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.recycler_2;
      RecyclerView recyclerView2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView2 == null) {
        break missingId;
      }

      id = R.id.recycler_3;
      RecyclerView rvSanitizedSafeCar = ViewBindings.findChildViewById(rootView, id);
      if (rvSanitizedSafeCar == null) {
        break missingId;
      }

      id = R.id.recycler_4;
      RecyclerView recyclerView5 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView5 == null) {
        break missingId;
      }

      id = R.id.recycler_5;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recycler_6;
      RecyclerView recyclerView3 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView3 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.main_text_1;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.tvChangeCity;
      TextView tvChangeCity = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeCity == null) {
        break missingId;
      }

      id = R.id.tvViewAllFaq;
      TextView tvViewAllFaq = ViewBindings.findChildViewById(rootView, id);
      if (tvViewAllFaq == null) {
        break missingId;
      }

      id = R.id.main_text_4;
      TextView mainText4 = ViewBindings.findChildViewById(rootView, id);
      if (mainText4 == null) {
        break missingId;
      }

      // The root is cast a second time here to fill root. The earlier cast into coordinatorLayout
      // has already proved its type.
      return new MainScreenBinding((CoordinatorLayout) rootView, appBar, rvRecentsearch, linearLayout1, linearLayout2, linearLayout3, linearLayout5, linearLayout6, linearLayout7, coordinatorLayout, headerImage, frameBinding, card, contentLayout, mLytSelectCity, viewPager, scrollView, radioButton1, radioButton2, optionsLayout, radioGroup, recyclerView2, rvSanitizedSafeCar, recyclerView5, recyclerView, recyclerView3, toolbar, label2, tvChangeCity, tvViewAllFaq, mainText4);
    }
    // id still holds the failed ID. getResourceName yields a name ending in id/ and the entry,
    // such as id/recycler_3, and itself throws Resources.NotFoundException for an ID these
    // resources lack.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
