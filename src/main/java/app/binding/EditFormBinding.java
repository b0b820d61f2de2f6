/*
 * Gives typed access to a form layout whose root is a LinearLayout. The form holds an icon, a
 * title, two text inputs and a footer. inflate creates the layout from R.layout.edit_form,
 * optionally adds it to a parent, and then calls bind. bind requires all five children and throws
 * on the first one it cannot find.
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

public final class EditFormBinding {
  private final LinearLayout rootView;

  public final ImageView icon;

  public final EditText firstInput;

  public final EditText secondInput;

  public final TextView footer;

  public final TextView title;

  /**
   * Private, and called only from bind, so all six references are non-null in every binding.
   */
  private EditFormBinding(
      LinearLayout rootView,
      ImageView icon,
      TextView title,
      EditText firstInput,
      EditText secondInput,
      TextView footer
  ) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.footer = footer;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static EditFormBinding bind(View view) {
    // The lookups run icon, title, firstInput, secondInput, footer. For example, if both inputs
    // are absent, only R.id.firstInput is named, because the chain stops at the first miss.
    int currentId = R.id.icon;
    ImageView iconView = ViewBindings.findChildViewById(view, R.id.icon);
    if (iconView != null) {
      currentId = R.id.title;
      TextView titleView = ViewBindings.findChildViewById(view, R.id.title);
      if (titleView != null) {
        currentId = R.id.firstInput;
        EditText firstInputView = ViewBindings.findChildViewById(view, R.id.firstInput);
        if (firstInputView != null) {
          currentId = R.id.secondInput;
          EditText secondInputView = ViewBindings.findChildViewById(view, R.id.secondInput);
          if (secondInputView != null) {
            currentId = R.id.footer;
            TextView footerView = ViewBindings.findChildViewById(view, R.id.footer);
            if (footerView != null) {
              // The cast runs after every child is found, so a root that is not a LinearLayout
              // raises ClassCastException instead of the missing-view error.
              return new EditFormBinding((LinearLayout) view, iconView, titleView, firstInputView, secondInputView, footerView);
            }
          }
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(currentId)));
  }

  public static EditFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching it, so bind sees the layout's own root. Attaching is
    // done separately below; parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.edit_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
