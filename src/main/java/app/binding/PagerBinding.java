/*
 * Binds the pager layout: a FrameLayout root holding a title, a dots indicator, a RelativeLayout
 * content area, a caption and a ViewPager. Both inflate overloads end in bind. bind resolves the
 * five children by id or throws a NullPointerException naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import com.fenlavik.R;

public final class PagerBinding {
  private final FrameLayout root;

  public final TextView titleText;

  public final DotsIndicator dotsIndicator;

  public final RelativeLayout content;

  public final TextView captionText;

  /**
   * The field name and the id differ: this ViewPager is looked up by R.id.pager.
   */
  public final ViewPager viewPagerTour;

  private PagerBinding(FrameLayout root, TextView titleText, DotsIndicator dotsIndicator,
      RelativeLayout content, TextView captionText, ViewPager viewPagerTour) {
    this.root = root;
    this.titleText = titleText;
    this.dotsIndicator = dotsIndicator;
    this.content = content;
    this.captionText = captionText;
    this.viewPagerTour = viewPagerTour;
  }

  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Delegates with no parent and no attachment, so nothing supplies parent-based layout params.
   * LayoutInflater ignores the root's layout_ attributes when it is given no parent.
   */
  public static PagerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Here parent can supply layout params, while inflation itself never attaches. addView does that
   * only on request and requires a non-null parent.
   */
  public static PagerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PagerBinding bind(View rootView) {
    // Any missing child view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.pagerTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.pagerDots;
      DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.pagerContent;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.pagerCaption;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all five children exist.
      id = R.id.pager;
      ViewPager viewPagerTour = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerTour == null) {
        break missingId;
      }

      return new PagerBinding((FrameLayout) rootView, titleText, dotsIndicator, content, captionText, viewPagerTour);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
