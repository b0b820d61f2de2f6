/*
 * Binds the item_detail_2 layout, a LinearLayout root with two icons and eight text views, to
 * typed fields. inflate builds the layout without attaching it, adds the root to parent only when
 * attachToParent is true, and then delegates to bind. bind looks up each view in a fixed order,
 * stops at the first one that is missing, and throws NullPointerException naming its resource.
 * Otherwise it builds the binding through the private constructor, so every field is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlavik.R;
import androidx.viewbinding.ViewBindings;

public final class ItemDetailBinding2 {
  private final LinearLayout rootView;

  public final ImageView leftIcon;

  public final ImageView rightIcon;

  public final TextView statusText;

  /**
   * detailText, statusText, noteText, valueText, labelText and both icons share their ID's name;
   * the remaining text fields are bound to other IDs, listed below.
   */
  public final TextView detailText;

  public final TextView noteText;

  public final TextView subtitleText;

  public final TextView labelText;

  /**
   * Bound to noticeText, while titleText is bound to detailTitle and subtitleText to
   * detailSubtitle.
   */
  public final TextView footerText;

  public final TextView valueText;

  public final TextView titleText;

  private ItemDetailBinding2(LinearLayout rootView, ImageView leftIcon,
      ImageView rightIcon, TextView statusText, TextView detailText,
      TextView noteText, TextView subtitleText, TextView labelText,
      TextView footerText, TextView valueText, TextView titleText) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.statusText = statusText;
    this.detailText = detailText;
    this.noteText = noteText;
    this.subtitleText = subtitleText;
    this.labelText = labelText;
    this.footerText = footerText;
    this.valueText = valueText;
    this.titleText = titleText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemDetailBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is this layout's root; parent must be non-null when
    // attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.item_detail_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if leftIcon and noteText are both absent, the break happens at leftIcon, the first
   * lookup, so only leftIcon appears in the message and noteText is never searched.
   */
  public static ItemDetailBinding2 bind(View rootView) {
    int id;
    // Any view that is absent breaks out to the error below with its ID.
    missingId: {
      id = R.id.leftIcon;
      ImageView leftIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.rightIcon;
      ImageView rightIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.detailTitle;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.detailSubtitle;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.labelText;
      TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.detailText;
      TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.noteText;
      TextView noteText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.noticeText;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The constructor takes its arguments in a different order from the lookups above, so match
      // parameters by name when adding or removing a view.
      return new ItemDetailBinding2((LinearLayout) rootView, leftIcon, rightIcon, statusText,
          detailText, noteText, subtitleText, labelText, footerText, valueText, titleText);
    }
    // id still holds the ID of the lookup that returned null, and getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
