package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import app.LayoutIds;
import app.ResourceIds;

/**
 * Holds the inflated form layout and its five required child views. Every field is non-null once
 * constructed, because bind throws before calling the constructor if any lookup fails.
 */
public final class EditFormBinding {
  private final LinearLayout rootView;

  public final ImageView icon;

  public final EditText firstInput;

  public final EditText secondInput;

  public final TextView footer;

  public final TextView title;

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
    // currentId is updated before each lookup so the exception below names the first missing view;
    // the checks stop at the first failure.
    int currentId = ResourceIds.icon;
    ImageView iconView = ViewBindings.findChildViewById(view, ResourceIds.icon);
    if (iconView != null) {
      currentId = ResourceIds.title;
      TextView titleView = ViewBindings.findChildViewById(view, ResourceIds.title);
      if (titleView != null) {
        currentId = ResourceIds.firstInput;
        EditText firstInputView = ViewBindings.findChildViewById(view, ResourceIds.firstInput);
        if (firstInputView != null) {
          currentId = ResourceIds.secondInput;
          EditText secondInputView = ViewBindings.findChildViewById(view, ResourceIds.secondInput);
          if (secondInputView != null) {
            currentId = ResourceIds.footer;
            TextView footerView = ViewBindings.findChildViewById(view, ResourceIds.footer);
            if (footerView != null) {
              // The root is cast without a check, so bind throws ClassCastException if the root
              // view is not a LinearLayout.
              return new EditFormBinding((LinearLayout) view, iconView, titleView, firstInputView, secondInputView, footerView);
            }
          }
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(currentId)));
  }

  public static EditFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attach and adds the view afterwards, so the returned root
    // is the inflated layout itself and never the parent.
    View root = inflater.inflate(LayoutIds.editForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
