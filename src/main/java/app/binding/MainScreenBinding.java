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

/**
 * Typed view references for the main screen. The root field and coordinator refer to the same
 * CoordinatorLayout object.
 */
public final class MainScreenBinding {
  private final CoordinatorLayout root;

  public final AppBarLayout appBar;

  public final RecyclerView recycler1;

  public final LinearLayout section1;

  public final LinearLayout section2;

  public final LinearLayout section3;

  public final LinearLayout section4;

  public final LinearLayout section5;

  public final LinearLayout section6;

  public final CoordinatorLayout coordinator;

  public final ImageView headerImage;

  public final FrameBinding frame;

  public final CardView mainCard;

  public final LinearLayout contentLayout;

  public final RelativeLayout panelLayout;

  public final ViewPager pager;

  public final NestedScrollView scrollView;

  public final RadioButton radioButton1;

  public final RadioButton radioButton2;

  public final RelativeLayout optionsLayout;

  public final RadioGroup radioGroup;

  public final RecyclerView recycler2;

  public final RecyclerView recycler3;

  public final RecyclerView recycler4;

  public final RecyclerView recycler5;

  public final RecyclerView recycler6;

  public final Toolbar toolbar;

  public final TextView mainText1;

  public final TextView mainText2;

  public final TextView mainText3;

  public final TextView mainText4;

  private MainScreenBinding(CoordinatorLayout root, AppBarLayout appBar, RecyclerView recycler1,
      LinearLayout section1, LinearLayout section2, LinearLayout section3, LinearLayout section4,
      LinearLayout section5, LinearLayout section6, CoordinatorLayout coordinator,
      ImageView headerImage, FrameBinding frame, CardView mainCard, LinearLayout contentLayout,
      RelativeLayout panelLayout, ViewPager pager, NestedScrollView scrollView,
      RadioButton radioButton1, RadioButton radioButton2, RelativeLayout optionsLayout,
      RadioGroup radioGroup, RecyclerView recycler2, RecyclerView recycler3,
      RecyclerView recycler4, RecyclerView recycler5, RecyclerView recycler6, Toolbar toolbar,
      TextView mainText1, TextView mainText2, TextView mainText3, TextView mainText4) {
    this.root = root;
    this.appBar = appBar;
    this.recycler1 = recycler1;
    this.section1 = section1;
    this.section2 = section2;
    this.section3 = section3;
    this.section4 = section4;
    this.section5 = section5;
    this.section6 = section6;
    this.coordinator = coordinator;
    this.headerImage = headerImage;
    this.frame = frame;
    this.mainCard = mainCard;
    this.contentLayout = contentLayout;
    this.panelLayout = panelLayout;
    this.pager = pager;
    this.scrollView = scrollView;
    this.radioButton1 = radioButton1;
    this.radioButton2 = radioButton2;
    this.optionsLayout = optionsLayout;
    this.radioGroup = radioGroup;
    this.recycler2 = recycler2;
    this.recycler3 = recycler3;
    this.recycler4 = recycler4;
    this.recycler5 = recycler5;
    this.recycler6 = recycler6;
    this.toolbar = toolbar;
    this.mainText1 = mainText1;
    this.mainText2 = mainText2;
    this.mainText3 = mainText3;
    this.mainText4 = mainText4;
  }

  public CoordinatorLayout getRoot() {
    return root;
  }

  /**
   * Inflates detached and adds to parent only on request. A null parent with attachToParent set to
   * true throws at addView.
   */
  public static MainScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every id below must resolve under rootView, and rootView must itself be a CoordinatorLayout.
   */
  public static MainScreenBinding bind(View rootView) {
    int id;
    missingId: {
      // Declared outside the lookups so the frame can be bound through FrameBinding after its null
      // check.
      View frameView;
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.recycler_1;
      RecyclerView recycler1 = ViewBindings.findChildViewById(rootView, id);
      if (recycler1 == null) {
        break missingId;
      }

      id = R.id.section_1;
      LinearLayout section1 = ViewBindings.findChildViewById(rootView, id);
      if (section1 == null) {
        break missingId;
      }

      id = R.id.section_2;
      LinearLayout section2 = ViewBindings.findChildViewById(rootView, id);
      if (section2 == null) {
        break missingId;
      }

      id = R.id.section_3;
      LinearLayout section3 = ViewBindings.findChildViewById(rootView, id);
      if (section3 == null) {
        break missingId;
      }

      id = R.id.section_4;
      LinearLayout section4 = ViewBindings.findChildViewById(rootView, id);
      if (section4 == null) {
        break missingId;
      }

      id = R.id.section_5;
      LinearLayout section5 = ViewBindings.findChildViewById(rootView, id);
      if (section5 == null) {
        break missingId;
      }

      id = R.id.section_6;
      LinearLayout section6 = ViewBindings.findChildViewById(rootView, id);
      if (section6 == null) {
        break missingId;
      }

      // coordinator is the root itself, not a looked-up child. The cast here throws
      // ClassCastException partway through, before the later ids are checked, if the root type is
      // wrong.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.header_image;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.frame;
      // Fetched as a plain View because its typed wrapper is FrameBinding, not a widget class.
      frameView = ViewBindings.findChildViewById(rootView, id);
      if (frameView == null) {
        break missingId;
      }
      // FrameBinding.bind may throw for a missing view inside the frame. That message names the
      // frame's inner id, not one from this layout.
      FrameBinding frameBinding = FrameBinding.bind(frameView);

      id = R.id.main_card;
      CardView mainCard = ViewBindings.findChildViewById(rootView, id);
      if (mainCard == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.panel_layout;
      RelativeLayout panelLayout = ViewBindings.findChildViewById(rootView, id);
      if (panelLayout == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.radio_button_1;
      RadioButton radioButton1 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton1 == null) {
        break missingId;
      }

      id = R.id.radio_button_2;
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
      RecyclerView recycler2 = ViewBindings.findChildViewById(rootView, id);
      if (recycler2 == null) {
        break missingId;
      }

      id = R.id.recycler_3;
      RecyclerView recycler3 = ViewBindings.findChildViewById(rootView, id);
      if (recycler3 == null) {
        break missingId;
      }

      id = R.id.recycler_4;
      RecyclerView recycler4 = ViewBindings.findChildViewById(rootView, id);
      if (recycler4 == null) {
        break missingId;
      }

      id = R.id.recycler_5;
      RecyclerView recycler5 = ViewBindings.findChildViewById(rootView, id);
      if (recycler5 == null) {
        break missingId;
      }

      id = R.id.recycler_6;
      RecyclerView recycler6 = ViewBindings.findChildViewById(rootView, id);
      if (recycler6 == null) {
        break missingId;
      }

      // This is the androidx appcompat Toolbar, so the layout must declare that class and not the
      // platform Toolbar.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.main_text_1;
      TextView mainText1 = ViewBindings.findChildViewById(rootView, id);
      if (mainText1 == null) {
        break missingId;
      }

      id = R.id.main_text_2;
      TextView mainText2 = ViewBindings.findChildViewById(rootView, id);
      if (mainText2 == null) {
        break missingId;
      }

      id = R.id.main_text_3;
      TextView mainText3 = ViewBindings.findChildViewById(rootView, id);
      if (mainText3 == null) {
        break missingId;
      }

      id = R.id.main_text_4;
      TextView mainText4 = ViewBindings.findChildViewById(rootView, id);
      if (mainText4 == null) {
        break missingId;
      }

      // Passes rootView twice: once as the root and once through coordinator, both with the same
      // cast.
      return new MainScreenBinding((CoordinatorLayout) rootView, appBar, recycler1, section1, section2, section3, section4, section5, section6, coordinator, headerImage, frameBinding, mainCard, contentLayout, panelLayout, pager, scrollView, radioButton1, radioButton2, optionsLayout, radioGroup, recycler2, recycler3, recycler4, recycler5, recycler6, toolbar, mainText1, mainText2, mainText3, mainText4);
    }
    // Reached only by a break. id then names the first view in lookup order that was absent.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
