package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.ResourceIds;

/**
 * Binds a card whose root is also exposed as contentLayout. The root field is private and has no
 * getter, so callers reach the root only through contentLayout.
 */
public final class ConstraintCardBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout containerLayout;

  public final ImageView imageView;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView captionText;

  public final ConstraintLayout contentLayout;

  public final View dividerView;

  private ConstraintCardBinding(
      ConstraintLayout rootView,
      ConstraintLayout containerLayout,
      ImageView imageView,
      ConstraintLayout contentLayout,
      View dividerView,
      TextView titleText,
      TextView subtitleText,
      TextView captionText
  ) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.imageView = imageView;
    this.contentLayout = contentLayout;
    this.dividerView = dividerView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
  }

  public static ConstraintCardBinding bind(View view) {
    // containerLayout is a separate ConstraintLayout found by ID, distinct from the root that
    // becomes contentLayout.
    int currentId = ResourceIds.containerLayout;
    ConstraintLayout containerLayoutView = ViewBindings.findChildViewById(view, ResourceIds.containerLayout);
    if (containerLayoutView != null) {
      currentId = ResourceIds.cardImage;
      ImageView imageViewView = ViewBindings.findChildViewById(view, ResourceIds.cardImage);
      if (imageViewView != null) {
        // The root layout doubles as the content layout.
        ConstraintLayout contentLayoutView = (ConstraintLayout) view;
        currentId = ResourceIds.cardDivider;
        View dividerViewView = ViewBindings.findChildViewById(view, ResourceIds.cardDivider);
        if (dividerViewView != null) {
          currentId = ResourceIds.cardTitle;
          TextView titleTextView = ViewBindings.findChildViewById(view, ResourceIds.cardTitle);
          if (titleTextView != null) {
            currentId = ResourceIds.cardSubtitle;
            TextView subtitleTextView = ViewBindings.findChildViewById(view, ResourceIds.cardSubtitle);
            if (subtitleTextView != null) {
              currentId = ResourceIds.cardCaption;
              TextView captionTextView = ViewBindings.findChildViewById(view, ResourceIds.cardCaption);
              if (captionTextView != null) {
                // contentLayoutView is passed twice, once as the root and once as contentLayout,
                // so both refer to the same instance.
                return new ConstraintCardBinding(contentLayoutView, containerLayoutView, imageViewView, contentLayoutView, dividerViewView, titleTextView, subtitleTextView, captionTextView);
              }
            }
          }
        }
      }
    }
    // No lookup happens for contentLayout, so currentId never names it; a root of the wrong type
    // fails with ClassCastException at the cast instead.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(currentId)));
  }
}
