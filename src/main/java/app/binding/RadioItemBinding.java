/*
 * Binds the radio_item layout: an icon, a RadioButton, a divider and three text views under a
 * LinearLayout root. inflate builds the tree from R.layout.radio_item, optionally adds it to the
 * parent, and passes it to bind. bind returns a binding only when all six children are found;
 * otherwise it throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.fenlavik.R;

public final class RadioItemBinding {
  private final LinearLayout root;

  public final ImageView icon;

  public final RadioButton radioButton;

  public final TextView titleText;

  /**
   * Typed as a plain View, so any view class carrying R.id.radioItemDivider satisfies the lookup
   * without a type mismatch.
   */
  public final View divider;

  public final TextView subtitleText;

  public final TextView detailText;

  private RadioItemBinding(LinearLayout root, ImageView icon, RadioButton radioButton,
      TextView titleText, View divider, TextView subtitleText, TextView detailText) {
    this.root = root;
    this.icon = icon;
    this.radioButton = radioButton;
    this.titleText = titleText;
    this.divider = divider;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
  }

  public LinearLayout getRoot() {
    return root;
  }

  /**
   * parent shapes the root's layout params, but inflation never attaches. addView runs only when
   * attachToParent is true, and parent must then be non-null.
   */
  public static RadioItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.radio_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RadioItemBinding bind(View rootView) {
    // Any missing child view breaks out to the exception below.
    int id;
    // The lookup order is icon, button, title, divider, subtitle, detail. For example, a missing
    // divider leaves id at R.id.radioItemDivider, and the subtitle and detail are never checked.
    missingId: {
      id = R.id.radioItemIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.radioItemButton;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.radioItemTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.radioItemDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.radioItemSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.radioItemDetail;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      return new RadioItemBinding((LinearLayout) rootView, icon, radioButton, titleText, divider,
          subtitleText, detailText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
