/*
 * Wraps the error_dialog layout so a caller gets the message text and the OK button as fields
 * after one inflate or bind call. Both inflate overloads end in bind, which can also be used on a
 * view tree inflated elsewhere; the instance keeps the same root it was given. A layout missing
 * either view makes bind throw instead of returning.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.fenlavik.R;

/**
 * Binds the error sheet: a message and an OK button.
 */
public final class ErrorDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final Button okButton;

  private ErrorDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView messageText,
      @NonNull Button okButton) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.okButton = okButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only shapes the root's layout parameters here; the addView below
    // does the attaching, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.error_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view by id in layout order; the first one missing is named in the exception.
   */
  @NonNull
  public static ErrorDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.okButton;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // Reached only when both lookups returned views; the cast to LinearLayout is the last check.
      return new ErrorDialogBinding((LinearLayout) rootView, messageText, okButton);
    }
    // Java keeps labels and variables in separate namespaces, so this String can share the name of
    // the block label above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
