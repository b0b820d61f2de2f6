/*
 * Binds the login_form layout, a LinearLayout root, to its input field, submit button, container,
 * texts and separator. inflate builds the layout detached, optionally attaches it to parent and
 * calls bind. bind looks up nine views in a fixed order and leaves at the first null, throwing
 * NullPointerException with that view's resource name. Otherwise it passes all nine views to the
 * private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlavik.R;
import androidx.viewbinding.ViewBindings;

public final class LoginFormBinding {
  private final LinearLayout rootView;

  /**
   * Bound to formContainer.
   */
  public final RelativeLayout container;

  /**
   * Bound to noticeText.
   */
  public final TextView errorText;

  public final TextView hintText;

  public final EditText inputField;

  public final TextView messageText;

  public final Button submitButton;

  public final TextView subtitleText;

  /**
   * Bound to loginTitle, while subtitleText above is bound to loginSubtitle.
   */
  public final TextView titleText;

  /**
   * Held as a plain View because bind does not cast it.
   */
  public final View separatorView;

  private LoginFormBinding(LinearLayout rootView, RelativeLayout container,
      TextView errorText, TextView hintText, EditText inputField,
      TextView messageText, Button submitButton,
      TextView subtitleText, TextView titleText, View separatorView) {
    this.rootView = rootView;
    this.container = container;
    this.errorText = errorText;
    this.hintText = hintText;
    this.inputField = inputField;
    this.messageText = messageText;
    this.submitButton = submitButton;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.separatorView = separatorView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static LoginFormBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.login_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * inputField and submitButton are checked first, so when several views are absent, one of these
   * two is the one reported.
   */
  public static LoginFormBinding bind(View rootView) {
    int id;
    // Any view that is absent breaks out to the error below with its ID.
    missingId: {
      id = R.id.inputField;
      EditText inputField = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.formContainer;
      RelativeLayout container = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.loginTitle;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.loginSubtitle;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.noticeText;
      TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.separatorView;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      // Argument order differs from the lookup order, so match constructor parameters by name when
      // editing.
      return new LoginFormBinding((LinearLayout) rootView, container, errorText, hintText,
          inputField, messageText, submitButton, subtitleText, titleText, separatorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
