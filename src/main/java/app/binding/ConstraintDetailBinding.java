/*
 * Gives typed access to fifteen children of a detail layout whose root is a ConstraintLayout.
 * These are images, a name, dividers, six labels and two Group helpers. The only entry point is
 * bind: it searches for the children one after another in nested checks, and the first absent one
 * stops the search and is named in a NullPointerException. The binding is built only when every
 * child has been found, so no field is ever null. There is no inflate method here; the caller must
 * supply an already inflated view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.fenlavik.R;

public final class ConstraintDetailBinding {
  private final ConstraintLayout rootView;

  public final ImageView avatar;

  public final TextView name;

  public final ImageView badge;

  public final ImageView image;

  public final View divider;

  /**
   * A ConstraintLayout Group, which applies its visibility to the views it references. It is
   * looked up and required like any visible child.
   */
  public final Group detailsGroup;

  public final View separator;

  public final ImageView thumbnail;

  /**
   * The second Group helper, found by R.id.summaryGroup. Like detailsGroup, it must be present or
   * bind fails.
   */
  public final Group summaryGroup;

  public final TextView label1;

  public final TextView label2;

  public final TextView label3;

  public final TextView label4;

  public final TextView label5;

  public final TextView label6;

  /**
   * Private, so bind is the only way to build a binding. The parameter order matches both the
   * field order and the lookup order in bind; keep all three aligned when adding a view.
   */
  private ConstraintDetailBinding(
      ConstraintLayout rootView,
      ImageView avatar,
      TextView name,
      ImageView badge,
      ImageView image,
      View divider,
      Group detailsGroup,
      View separator,
      ImageView thumbnail,
      Group summaryGroup,
      TextView label1,
      TextView label2,
      TextView label3,
      TextView label4,
      TextView label5,
      TextView label6
  ) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.name = name;
    this.badge = badge;
    this.image = image;
    this.divider = divider;
    this.detailsGroup = detailsGroup;
    this.separator = separator;
    this.thumbnail = thumbnail;
    this.summaryGroup = summaryGroup;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.label6 = label6;
  }

  /**
   * Each lookup sits inside the success branch of the previous one. Adding a child means nesting a
   * new check and passing the new view to the constructor.
   */
  public static ConstraintDetailBinding bind(View view) {
    // currentId always holds the id of the latest lookup. If the first five children are found but
    // R.id.detailsGroup is not, currentId equals R.id.detailsGroup when control falls through to
    // the throw. The separator, thumbnail, summary group and labels are then never searched.
    int currentId = R.id.avatar;
    ImageView avatarView = ViewBindings.findChildViewById(view, R.id.avatar);
    if (avatarView != null) {
      currentId = R.id.name;
      TextView nameView = ViewBindings.findChildViewById(view, R.id.name);
      if (nameView != null) {
        currentId = R.id.badge;
        ImageView badgeView = ViewBindings.findChildViewById(view, R.id.badge);
        if (badgeView != null) {
          currentId = R.id.image;
          ImageView imageView = ViewBindings.findChildViewById(view, R.id.image);
          if (imageView != null) {
            currentId = R.id.divider;
            View dividerView = ViewBindings.findChildViewById(view, R.id.divider);
            if (dividerView != null) {
              currentId = R.id.detailsGroup;
              // A Group is found by id just like a visible view. A layout without detailsGroup
              // fails here even if every other child exists.
              Group detailsGroupView = ViewBindings.findChildViewById(view, R.id.detailsGroup);
              if (detailsGroupView != null) {
                currentId = R.id.separator;
                View separatorView = ViewBindings.findChildViewById(view, R.id.separator);
                if (separatorView != null) {
                  currentId = R.id.thumbnail;
                  ImageView thumbnailView = ViewBindings.findChildViewById(view, R.id.thumbnail);
                  if (thumbnailView != null) {
                    currentId = R.id.summaryGroup;
                    Group summaryGroupView = ViewBindings.findChildViewById(view, R.id.summaryGroup);
                    if (summaryGroupView != null) {
                      currentId = R.id.label1;
                      // The six labels are checked in numeric order. A missing label3 is reported
                      // even when label4 to label6 are also missing.
                      TextView label1View = ViewBindings.findChildViewById(view, R.id.label1);
                      if (label1View != null) {
                        currentId = R.id.label2;
                        TextView label2View = ViewBindings.findChildViewById(view, R.id.label2);
                        if (label2View != null) {
                          currentId = R.id.label3;
                          TextView label3View = ViewBindings.findChildViewById(view, R.id.label3);
                          if (label3View != null) {
                            currentId = R.id.label4;
                            TextView label4View = ViewBindings.findChildViewById(view, R.id.label4);
                            if (label4View != null) {
                              currentId = R.id.label5;
                              TextView label5View = ViewBindings.findChildViewById(view, R.id.label5);
                              if (label5View != null) {
                                currentId = R.id.label6;
                                TextView label6View = ViewBindings.findChildViewById(view, R.id.label6);
                                if (label6View != null) {
                                  // The root is cast to ConstraintLayout only after all fifteen
                                  // lookups succeed. A root of another type therefore throws
                                  // ClassCastException here, rather than the missing-view error.
                                  return new ConstraintDetailBinding((ConstraintLayout) view, avatarView, nameView, badgeView, imageView, dividerView, detailsGroupView, separatorView, thumbnailView, summaryGroupView, label1View, label2View, label3View, label4View, label5View, label6View);
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // The resource name of currentId makes the failing child identifiable without decoding numeric
    // ids.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(currentId)));
  }
}
