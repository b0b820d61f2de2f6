/*
 * Binds the image_edit layout. bind finds an icon, an EditText input and two text views under a
 * LinearLayout root and wraps them, or throws a NullPointerException naming the first id without a
 * match. inflate creates the tree from R.layout.image_edit and feeds it to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.fenlavik.R;

public final class ImageEditBinding {
  private final LinearLayout root;

  public final ImageView icon;

  public final EditText input;

  /**
   * Found through the shared R.id.label id, not a layout-specific one like the detail text's.
   */
  public final TextView titleText;

  public final TextView detailText;

  private ImageEditBinding(LinearLayout root, ImageView icon, EditText input, TextView titleText,
      TextView detailText) {
    this.root = root;
    this.icon = icon;
    this.input = input;
    this.titleText = titleText;
    this.detailText = detailText;
  }

  public LinearLayout getRoot() {
    return root;
  }

  /**
   * parent is used only for layout params during inflation. If attachToParent is true and parent
   * is null, the call throws at addView.
   */
  public static ImageEditBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ImageEditBinding bind(View rootView) {
    // Any missing child view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.imageEditInput;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.label;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.imageEditDetail;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      // The LinearLayout cast comes only after all four children are found, so a missing child is
      // reported before a wrong root type would be.
      return new ImageEditBinding((LinearLayout) rootView, icon, input, titleText, detailText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
