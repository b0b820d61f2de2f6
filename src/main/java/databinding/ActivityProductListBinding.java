/*
 * Gives typed access to every view of the car list layout, including two included sub-layouts that
 * are wrapped in their own binding classes. Callers either use an inflate overload, which inflates
 * activity_product_list and then calls bind, or call bind on an existing hierarchy. bind walks
 * forty ids in a fixed order and stops at the first one not found, reporting it by resource name.
 * Only when all forty are present does it run the private constructor. The result keeps the root
 * and every reference in final fields and holds no other state.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import app.binding.NoCarsBinding;
import app.binding.TextPairBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.fenlavik.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/**
 * Binding for the car list screen: the search summary bar, km plan and fuel choices, filter bar,
 * in-list search, the car list and the no-cars and no-filter-result panels.
 */
public final class ActivityProductListBinding {
  /**
   * Filled by casting the view passed to bind rather than by an id lookup, and returned by
   * getRoot.
   */
  private final CoordinatorLayout root;

  public final AppBarLayout appBar;
  public final LinearLayout mLytToolbar;
  public final ImageView mImgBack;
  public final TextView txtCityName;
  public final TextView txtStartDate;
  public final TextView txtEndDate;
  public final ImageView mImgDownArrow;
  public final NestedScrollView scrollView;
  public final LinearLayout changePlanLayout;
  public final LottieAnimationView planIntroAnimation;
  public final LottieAnimationView planLoopAnimation;
  /**
   * First of three km plan rows. Each row is a layout plus a plan text and an info text, all bound
   * separately with the row number as suffix.
   */
  public final LinearLayout mLytRbPos1;
  public final TextView txtKmPlan1;
  public final TextView txtKmPlanInfo1;
  public final LinearLayout mLytRbPos2;
  public final TextView txtKmPlan2;
  public final TextView txtKmPlanInfo2;
  public final LinearLayout mLytRbPos3;
  public final TextView txtKmPlan3;
  public final TextView txtKmPlanInfo3;
  /**
   * The group is held as a RadioGroup, while the with-fuel and without-fuel rows below are bound
   * as LinearLayouts, each with its own two texts.
   */
  public final RadioGroup fuelRadioGroup;
  public final LinearLayout mLytRbWithFuel;
  public final TextView txtWithFuel;
  public final TextView txtWithFuelInfo;
  public final LinearLayout mLytRbWithoutFuel;
  public final TextView txtWithoutFuel;
  public final TextView txtWithoutFuelInfo;
  public final ImageView mgpImg;
  public final RelativeLayout carCountLayout;
  public final TextView txtCarCount;
  public final TextView txtDuration;
  public final LinearLayout filterBarLayout;
  public final RecyclerView filterBarRecycler;
  /**
   * Bound as a plain View, so only the View API is available on it without a cast.
   */
  public final View searchAnchor;
  public final LinearLayout searchLayout;
  public final SearchView searchView;
  public final RecyclerView productRecycler;
  public final ExtendedFloatingActionButton searchFab;
  /**
   * This and the next field are bindings built from an included layout's root view, so views
   * inside those includes are reached through them, not through this class.
   */
  public final NoCarsBinding noCarsLayout;
  public final TextPairBinding noFilterResultLayout;

  /**
   * Private, and bind is the only caller, passing only non-null references. Every public field,
   * including both nested bindings, is therefore set.
   */
  private ActivityProductListBinding(CoordinatorLayout root, AppBarLayout appBar, LinearLayout mLytToolbar, ImageView mImgBack, TextView txtCityName, TextView txtStartDate, TextView txtEndDate, ImageView mImgDownArrow, NestedScrollView scrollView, LinearLayout changePlanLayout, LottieAnimationView planIntroAnimation, LottieAnimationView planLoopAnimation, LinearLayout mLytRbPos1, TextView txtKmPlan1, TextView txtKmPlanInfo1, LinearLayout mLytRbPos2, TextView txtKmPlan2, TextView txtKmPlanInfo2, LinearLayout mLytRbPos3, TextView txtKmPlan3, TextView txtKmPlanInfo3, RadioGroup fuelRadioGroup, LinearLayout mLytRbWithFuel, TextView txtWithFuel, TextView txtWithFuelInfo, LinearLayout mLytRbWithoutFuel, TextView txtWithoutFuel, TextView txtWithoutFuelInfo, ImageView mgpImg, RelativeLayout carCountLayout, TextView txtCarCount, TextView txtDuration, LinearLayout filterBarLayout, RecyclerView filterBarRecycler, View searchAnchor, LinearLayout searchLayout, SearchView searchView, RecyclerView productRecycler, ExtendedFloatingActionButton searchFab, NoCarsBinding noCarsLayout, TextPairBinding noFilterResultLayout) {
    this.root = root;
    this.appBar = appBar;
    this.mLytToolbar = mLytToolbar;
    this.mImgBack = mImgBack;
    this.txtCityName = txtCityName;
    this.txtStartDate = txtStartDate;
    this.txtEndDate = txtEndDate;
    this.mImgDownArrow = mImgDownArrow;
    this.scrollView = scrollView;
    this.changePlanLayout = changePlanLayout;
    this.planIntroAnimation = planIntroAnimation;
    this.planLoopAnimation = planLoopAnimation;
    this.mLytRbPos1 = mLytRbPos1;
    this.txtKmPlan1 = txtKmPlan1;
    this.txtKmPlanInfo1 = txtKmPlanInfo1;
    this.mLytRbPos2 = mLytRbPos2;
    this.txtKmPlan2 = txtKmPlan2;
    this.txtKmPlanInfo2 = txtKmPlanInfo2;
    this.mLytRbPos3 = mLytRbPos3;
    this.txtKmPlan3 = txtKmPlan3;
    this.txtKmPlanInfo3 = txtKmPlanInfo3;
    this.fuelRadioGroup = fuelRadioGroup;
    this.mLytRbWithFuel = mLytRbWithFuel;
    this.txtWithFuel = txtWithFuel;
    this.txtWithFuelInfo = txtWithFuelInfo;
    this.mLytRbWithoutFuel = mLytRbWithoutFuel;
    this.txtWithoutFuel = txtWithoutFuel;
    this.txtWithoutFuelInfo = txtWithoutFuelInfo;
    this.mgpImg = mgpImg;
    this.carCountLayout = carCountLayout;
    this.txtCarCount = txtCarCount;
    this.txtDuration = txtDuration;
    this.filterBarLayout = filterBarLayout;
    this.filterBarRecycler = filterBarRecycler;
    this.searchAnchor = searchAnchor;
    this.searchLayout = searchLayout;
    this.searchView = searchView;
    this.productRecycler = productRecycler;
    this.searchFab = searchFab;
    this.noCarsLayout = noCarsLayout;
    this.noFilterResultLayout = noFilterResultLayout;
  }

  public CoordinatorLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root element's layout_ attributes yield no LayoutParams until
   * the view is attached somewhere.
   */
  public static ActivityProductListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityProductListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's own root, which bind expects, while a non-null
    // parent still provides LayoutParams. Attaching is done by hand afterwards, so attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_product_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first required id that is missing.
   */
  public static ActivityProductListBinding bind(View rootView) {
    // Always holds the id being looked up, so after a break it names exactly the view that was not
    // found.
    int id;
    // Every break leads to the throw after this labeled block. The only normal exit is the return
    // at its end.
    missingId: {
      id = R.id.appBar;
      // The view type comes from the assignment target, so a view with this id but another class
      // throws ClassCastException here instead of the missing-view message.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.mLytToolbar;
      LinearLayout mLytToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mLytToolbar == null) {
        break missingId;
      }

      id = R.id.mImgBack;
      ImageView mImgBack = ViewBindings.findChildViewById(rootView, id);
      if (mImgBack == null) {
        break missingId;
      }

      id = R.id.txtCityName;
      TextView txtCityName = ViewBindings.findChildViewById(rootView, id);
      if (txtCityName == null) {
        break missingId;
      }

      id = R.id.txtStartDate;
      TextView txtStartDate = ViewBindings.findChildViewById(rootView, id);
      if (txtStartDate == null) {
        break missingId;
      }

      id = R.id.txtEndDate;
      TextView txtEndDate = ViewBindings.findChildViewById(rootView, id);
      if (txtEndDate == null) {
        break missingId;
      }

      id = R.id.mImgDownArrow;
      ImageView mImgDownArrow = ViewBindings.findChildViewById(rootView, id);
      if (mImgDownArrow == null) {
        break missingId;
      }

      // Lookups follow the field order. If both scrollView and txtCityName were absent, the
      // message would name txtCityName because it is checked first.
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.changePlanLayout;
      LinearLayout changePlanLayout = ViewBindings.findChildViewById(rootView, id);
      if (changePlanLayout == null) {
        break missingId;
      }

      id = R.id.planIntroAnimation;
      LottieAnimationView planIntroAnimation = ViewBindings.findChildViewById(rootView, id);
      if (planIntroAnimation == null) {
        break missingId;
      }

      id = R.id.planLoopAnimation;
      LottieAnimationView planLoopAnimation = ViewBindings.findChildViewById(rootView, id);
      if (planLoopAnimation == null) {
        break missingId;
      }

      // The plan rows are checked row by row. If row 2's layout and row 1's info text are both
      // absent, the error names txtKmPlanInfo1, which comes earlier.
      id = R.id.mLytRbPos1;
      LinearLayout mLytRbPos1 = ViewBindings.findChildViewById(rootView, id);
      if (mLytRbPos1 == null) {
        break missingId;
      }

      id = R.id.txtKmPlan1;
      TextView txtKmPlan1 = ViewBindings.findChildViewById(rootView, id);
      if (txtKmPlan1 == null) {
        break missingId;
      }

      id = R.id.txtKmPlanInfo1;
      TextView txtKmPlanInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (txtKmPlanInfo1 == null) {
        break missingId;
      }

      id = R.id.mLytRbPos2;
      LinearLayout mLytRbPos2 = ViewBindings.findChildViewById(rootView, id);
      if (mLytRbPos2 == null) {
        break missingId;
      }

      id = R.id.txtKmPlan2;
      TextView txtKmPlan2 = ViewBindings.findChildViewById(rootView, id);
      if (txtKmPlan2 == null) {
        break missingId;
      }

      id = R.id.txtKmPlanInfo2;
      TextView txtKmPlanInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (txtKmPlanInfo2 == null) {
        break missingId;
      }

      id = R.id.mLytRbPos3;
      LinearLayout mLytRbPos3 = ViewBindings.findChildViewById(rootView, id);
      if (mLytRbPos3 == null) {
        break missingId;
      }

      id = R.id.txtKmPlan3;
      TextView txtKmPlan3 = ViewBindings.findChildViewById(rootView, id);
      if (txtKmPlan3 == null) {
        break missingId;
      }

      id = R.id.txtKmPlanInfo3;
      TextView txtKmPlanInfo3 = ViewBindings.findChildViewById(rootView, id);
      if (txtKmPlanInfo3 == null) {
        break missingId;
      }

      // The group and the fuel rows are separate lookups over the whole hierarchy, so each row is
      // found wherever it sits under the root and is reported on its own id when absent.
      id = R.id.fuelRadioGroup;
      RadioGroup fuelRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (fuelRadioGroup == null) {
        break missingId;
      }

      id = R.id.mLytRbWithFuel;
      LinearLayout mLytRbWithFuel = ViewBindings.findChildViewById(rootView, id);
      if (mLytRbWithFuel == null) {
        break missingId;
      }

      id = R.id.txtWithFuel;
      TextView txtWithFuel = ViewBindings.findChildViewById(rootView, id);
      if (txtWithFuel == null) {
        break missingId;
      }

      id = R.id.txtWithFuelInfo;
      TextView txtWithFuelInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtWithFuelInfo == null) {
        break missingId;
      }

      id = R.id.mLytRbWithoutFuel;
      LinearLayout mLytRbWithoutFuel = ViewBindings.findChildViewById(rootView, id);
      if (mLytRbWithoutFuel == null) {
        break missingId;
      }

      id = R.id.txtWithoutFuel;
      TextView txtWithoutFuel = ViewBindings.findChildViewById(rootView, id);
      if (txtWithoutFuel == null) {
        break missingId;
      }

      id = R.id.txtWithoutFuelInfo;
      TextView txtWithoutFuelInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtWithoutFuelInfo == null) {
        break missingId;
      }

      id = R.id.mgpImg;
      ImageView mgpImg = ViewBindings.findChildViewById(rootView, id);
      if (mgpImg == null) {
        break missingId;
      }

      id = R.id.carCountLayout;
      RelativeLayout carCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (carCountLayout == null) {
        break missingId;
      }

      id = R.id.txtCarCount;
      TextView txtCarCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCarCount == null) {
        break missingId;
      }

      id = R.id.txtDuration;
      TextView txtDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtDuration == null) {
        break missingId;
      }

      id = R.id.filterBarLayout;
      LinearLayout filterBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterBarLayout == null) {
        break missingId;
      }

      id = R.id.filterBarRecycler;
      RecyclerView filterBarRecycler = ViewBindings.findChildViewById(rootView, id);
      if (filterBarRecycler == null) {
        break missingId;
      }

      // Only presence is checked; any View subclass carrying this id passes.
      id = R.id.searchAnchor;
      View searchAnchor = ViewBindings.findChildViewById(rootView, id);
      if (searchAnchor == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.productRecycler;
      RecyclerView productRecycler = ViewBindings.findChildViewById(rootView, id);
      if (productRecycler == null) {
        break missingId;
      }

      id = R.id.searchFab;
      ExtendedFloatingActionButton searchFab = ViewBindings.findChildViewById(rootView, id);
      if (searchFab == null) {
        break missingId;
      }

      // For an include, the view carrying this id is the included layout's root. It is fetched as
      // a plain View so it can be handed to the nested binding.
      id = R.id.noCarsLayout;
      View noCarsLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (noCarsLayoutView == null) {
        break missingId;
      }
      // Runs before noFilterResultLayout is looked up. Any exception from NoCarsBinding.bind
      // passes straight out of this method, skipping the remaining lookup and the missing-view
      // message.
      NoCarsBinding noCarsLayout = NoCarsBinding.bind(noCarsLayoutView);

      // Same pattern for the second include: only the include's root is checked here, and that
      // view is given to TextPairBinding.bind, whose result fills noFilterResultLayout.
      id = R.id.noFilterResultLayout;
      View noFilterResultLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (noFilterResultLayoutView == null) {
        break missingId;
      }
      TextPairBinding noFilterResultLayout = TextPairBinding.bind(noFilterResultLayoutView);

      // If the given root is not a CoordinatorLayout, the cast throws ClassCastException after
      // every lookup has already succeeded.
      return new ActivityProductListBinding((CoordinatorLayout) rootView, appBar, mLytToolbar, mImgBack, txtCityName, txtStartDate, txtEndDate, mImgDownArrow, scrollView, changePlanLayout, planIntroAnimation, planLoopAnimation, mLytRbPos1, txtKmPlan1, txtKmPlanInfo1, mLytRbPos2, txtKmPlan2, txtKmPlanInfo2, mLytRbPos3, txtKmPlan3, txtKmPlanInfo3, fuelRadioGroup, mLytRbWithFuel, txtWithFuel, txtWithFuelInfo, mLytRbWithoutFuel, txtWithoutFuel, txtWithoutFuelInfo, mgpImg, carCountLayout, txtCarCount, txtDuration, filterBarLayout, filterBarRecycler, searchAnchor, searchLayout, searchView, productRecycler, searchFab, noCarsLayout, noFilterResultLayout);
    }
    // getResourceName returns the package:id/entry form. For example, with only searchFab absent,
    // id holds R.id.searchFab and the message ends in id/searchFab.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
