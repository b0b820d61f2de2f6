/*
 * Resolves the ten child views of the email_login_otp layout once and keeps them as final fields,
 * so screen code reads the four digit fields, the texts and the buttons directly. The one-argument
 * inflate delegates with no parent and no attachment. The three-argument inflate builds the layout
 * detached, optionally adds it to parent, then calls bind. bind walks the ids in a fixed order and
 * either returns a complete binding or throws, so callers never receive a half-filled instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.fenlavik.R;

/**
 * Binding for the email OTP sheet: four one-digit fields, submit and close, and the email,
 * resend, error and terms texts.
 */
public final class EmailLoginOtpBinding {
  private final LinearLayout root;

  public final ImageView closeButton;
  public final TextView emailText;
  /**
   * otp1 to otp4 are four separate views; nothing in this class joins their contents, so any code
   * that needs the whole code must read each field.
   */
  public final EditText otp1;
  public final EditText otp2;
  public final EditText otp3;
  public final EditText otp4;
  public final TextView errorText;
  public final TextView resendText;
  public final Button submitButton;
  public final TextView termsText;

  private EmailLoginOtpBinding(LinearLayout root, ImageView closeButton, TextView emailText, EditText otp1, EditText otp2, EditText otp3, EditText otp4, TextView errorText, TextView resendText, Button submitButton, TextView termsText) {
    this.root = root;
    this.closeButton = closeButton;
    this.emailText = emailText;
    this.otp1 = otp1;
    this.otp2 = otp2;
    this.otp3 = otp3;
    this.otp4 = otp4;
    this.errorText = errorText;
    this.resendText = resendText;
    this.submitButton = submitButton;
    this.termsText = termsText;
  }

  public LinearLayout getRoot() {
    return root;
  }

  /**
   * With a null parent and no attachment, the returned root has no parent until the caller places
   * it.
   */
  public static EmailLoginOtpBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is called with false even when attaching, so it returns the layout root itself
   * and uses parent only for layout parameters; addView then does the attaching. With
   * attachToParent true and a null parent, addView throws NullPointerException.
   */
  public static EmailLoginOtpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.email_login_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first required id that is missing.
   */
  public static EmailLoginOtpBinding bind(View rootView) {
    int id;
    // id is reassigned before every lookup, so when a break leaves this block it still holds the
    // id that failed. For example, a missing otp3 leaves id equal to R.id.otp3 and the message
    // names it, while otp4 and the later views are never searched.
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.emailText;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.otp1;
      EditText otp1 = ViewBindings.findChildViewById(rootView, id);
      if (otp1 == null) {
        break missingId;
      }

      id = R.id.otp2;
      EditText otp2 = ViewBindings.findChildViewById(rootView, id);
      if (otp2 == null) {
        break missingId;
      }

      id = R.id.otp3;
      EditText otp3 = ViewBindings.findChildViewById(rootView, id);
      if (otp3 == null) {
        break missingId;
      }

      id = R.id.otp4;
      EditText otp4 = ViewBindings.findChildViewById(rootView, id);
      if (otp4 == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.resendText;
      TextView resendText = ViewBindings.findChildViewById(rootView, id);
      if (resendText == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.termsText;
      TextView termsText = ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      // The root is cast only here, after all ten lookups have succeeded, so a wrong root type
      // surfaces as ClassCastException rather than as a missing view.
      return new EmailLoginOtpBinding((LinearLayout) rootView, closeButton, emailText, otp1, otp2, otp3, otp4, errorText, resendText, submitButton, termsText);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
