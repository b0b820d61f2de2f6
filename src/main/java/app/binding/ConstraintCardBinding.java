/*
 * Gives typed access to the children of a card layout whose root is a ConstraintLayout. The only
 * entry point is bind, which checks six children in a fixed order: container, image, divider,
 * title, subtitle and caption. It throws as soon as one is missing, naming that child. The root is
 * never searched for; it is cast and stored twice, both as rootView and as contentLayout, so those
 * two fields refer to the same object.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.fenlavik.R;

public final class ConstraintCardBinding {
  private final ConstraintLayout rootView;

  /**
   * Set from the child with R.id.containerLayout. This is a separate view from the root, unlike
   * contentLayout.
   */
  public final ConstraintLayout containerLayout;

  public final ImageView imageView;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView captionText;

  public final ConstraintLayout contentLayout;

  public final View dividerView;

  /**
   * Only bind calls this private constructor, so each field is non-null in any binding that
   * exists. The parameter order differs from the field order; check it against the call in bind
   * when adding views.
   */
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
    // currentId records the id being searched, so the exception after the chain can name it. For
    // example, if R.id.cardTitle is absent, currentId has just been set to it, and the subtitle
    // and caption lookups never run.
    int currentId = R.id.containerLayout;
    ConstraintLayout containerLayoutView = ViewBindings.findChildViewById(view, R.id.containerLayout);
    if (containerLayoutView != null) {
      currentId = R.id.cardImage;
      ImageView imageViewView = ViewBindings.findChildViewById(view, R.id.cardImage);
      if (imageViewView != null) {
        // The root layout doubles as the content layout.
        ConstraintLayout contentLayoutView = (ConstraintLayout) view;
        // The cast above runs before the divider lookup, so a root that is not a ConstraintLayout
        // fails with ClassCastException even when later children are missing.
        currentId = R.id.cardDivider;
        View dividerViewView = ViewBindings.findChildViewById(view, R.id.cardDivider);
        if (dividerViewView != null) {
          currentId = R.id.cardTitle;
          TextView titleTextView = ViewBindings.findChildViewById(view, R.id.cardTitle);
          if (titleTextView != null) {
            currentId = R.id.cardSubtitle;
            TextView subtitleTextView = ViewBindings.findChildViewById(view, R.id.cardSubtitle);
            if (subtitleTextView != null) {
              currentId = R.id.cardCaption;
              TextView captionTextView = ViewBindings.findChildViewById(view, R.id.cardCaption);
              if (captionTextView != null) {
                // The same contentLayoutView is passed as both the root and the content layout.
                return new ConstraintCardBinding(contentLayoutView, containerLayoutView, imageViewView, contentLayoutView, dividerViewView, titleTextView, subtitleTextView, captionTextView);
              }
            }
          }
        }
      }
    }
    // getResourceName turns the numeric id into its resource name for the message. Control reaches
    // this line only after some lookup has returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(currentId)));
  }
}
