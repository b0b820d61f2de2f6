/*
 * Holds the ten child views of the chauffeur_login_otp layout. The inflate overloads build the
 * tree and pass its root to bind, which can also take a root inflated elsewhere. bind resolves the
 * ids in field order and calls the private constructor only when all were found. The binding
 * stores final references only, with no combined code value and no focus handling between the
 * digit fields.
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
 * Binding for the chauffeur OTP sheet: four one-digit fields, verify and close, and the phone,
 * resend, error and terms texts.
 */
public final class ChauffeurLoginOtpBinding {
  private final LinearLayout root;

  public final ImageView closeIcon;
  public final TextView phoneText;
  /**
   * Separate EditTexts, so reading the full code means joining otpFirst through otpFourth outside
   * this class.
   */
  public final EditText otpFirst;
  public final EditText otpSecond;
  public final EditText otpThird;
  public final EditText otpFourth;
  public final TextView errorText;
  public final TextView resendText;
  public final Button verifyButton;
  public final TextView termsText;

  /**
   * Private so only bind creates instances; errorText and resendText share a type with their
   * neighbours, so swapped arguments in bind would still compile.
   */
  private ChauffeurLoginOtpBinding(LinearLayout root, ImageView closeIcon, TextView phoneText, EditText otpFirst, EditText otpSecond, EditText otpThird, EditText otpFourth, TextView errorText, TextView resendText, Button verifyButton, TextView termsText) {
    this.root = root;
    this.closeIcon = closeIcon;
    this.phoneText = phoneText;
    this.otpFirst = otpFirst;
    this.otpSecond = otpSecond;
    this.otpThird = otpThird;
    this.otpFourth = otpFourth;
    this.errorText = errorText;
    this.resendText = resendText;
    this.verifyButton = verifyButton;
    this.termsText = termsText;
  }

  public LinearLayout getRoot() {
    return root;
  }

  /**
   * No parent means no LayoutParams from a container and nothing attached.
   */
  public static ChauffeurLoginOtpBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ChauffeurLoginOtpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the new layout, not parent; parent, if given,
    // still supplies LayoutParams.
    View root = inflater.inflate(R.layout.chauffeur_login_otp, parent, false);
    // parent must be non-null when attachToParent is true, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first required id that is missing.
   */
  public static ChauffeurLoginOtpBinding bind(View rootView) {
    // id tracks the last lookup: if verifyButton is missing, the block is left with id =
    // R.id.verifyButton and termsText is never checked.
    int id;
    missingId: {
      id = R.id.closeIcon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.phoneText;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.otpFirst;
      EditText otpFirst = ViewBindings.findChildViewById(rootView, id);
      if (otpFirst == null) {
        break missingId;
      }

      id = R.id.otpSecond;
      EditText otpSecond = ViewBindings.findChildViewById(rootView, id);
      if (otpSecond == null) {
        break missingId;
      }

      id = R.id.otpThird;
      EditText otpThird = ViewBindings.findChildViewById(rootView, id);
      if (otpThird == null) {
        break missingId;
      }

      id = R.id.otpFourth;
      EditText otpFourth = ViewBindings.findChildViewById(rootView, id);
      if (otpFourth == null) {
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

      id = R.id.verifyButton;
      Button verifyButton = ViewBindings.findChildViewById(rootView, id);
      if (verifyButton == null) {
        break missingId;
      }

      id = R.id.termsText;
      TextView termsText = ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      // The cast of rootView runs only after all ten lookups, so a non-LinearLayout root throws
      // ClassCastException at this point.
      return new ChauffeurLoginOtpBinding((LinearLayout) rootView, closeIcon, phoneText, otpFirst, otpSecond, otpThird, otpFourth, errorText, resendText, verifyButton, termsText);
    }
    // getResourceName throws Resources.NotFoundException for an id that rootView's resources do
    // not hold.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
