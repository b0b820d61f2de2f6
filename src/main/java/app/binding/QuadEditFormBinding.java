/*
 * Binds the quad_edit_form layout: four EditText inputs and five text views under a LinearLayout
 * root. inflate has a one-argument overload without a parent and a three-argument one, and both
 * end in bind. bind resolves the nine children in a fixed order, inputs first, and throws a
 * NullPointerException naming the first id it cannot find. Field names do not always match their
 * ids, so the lookups in bind show which view each field holds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.fenlavik.R;

public final class QuadEditFormBinding {
  private final LinearLayout root;

  public final EditText firstInput;

  public final EditText secondInput;

  public final EditText thirdInput;

  public final EditText fourthInput;

  /**
   * Holds the view with id R.id.quadEditFirstLabel.
   */
  public final TextView mTxtPhoneNumber;

  public final TextView secondLabel;

  /**
   * Holds the view found by the plain R.id.label id, which sits between the second and fourth
   * numbered labels in lookup order.
   */
  public final TextView mVerifyProceed;

  public final TextView fourthLabel;

  /**
   * Holds the view with id R.id.quadEditFifthLabel.
   */
  public final TextView tvResendOtp;

  private QuadEditFormBinding(LinearLayout root, EditText firstInput, EditText secondInput,
      EditText thirdInput, EditText fourthInput, TextView mTxtPhoneNumber, TextView secondLabel,
      TextView mVerifyProceed, TextView fourthLabel, TextView tvResendOtp) {
    this.root = root;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
    this.fourthInput = fourthInput;
    this.mTxtPhoneNumber = mTxtPhoneNumber;
    this.secondLabel = secondLabel;
    this.mVerifyProceed = mVerifyProceed;
    this.fourthLabel = fourthLabel;
    this.tvResendOtp = tvResendOtp;
  }

  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Passes a null parent and false, so no parent-based layout params are applied and nothing is
   * attached.
   */
  public static QuadEditFormBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it.
   */
  public static QuadEditFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.quad_edit_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static QuadEditFormBinding bind(View rootView) {
    // Any missing child view breaks out to the exception below.
    int id;
    // If the third input is absent, the first two inputs are found and id is left at
    // R.id.quadEditThirdInput, so the message names that id. The fourth input and the five text
    // views are not searched.
    missingId: {
      id = R.id.quadEditFirstInput;
      EditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = R.id.quadEditSecondInput;
      EditText secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = R.id.quadEditThirdInput;
      EditText thirdInput = ViewBindings.findChildViewById(rootView, id);
      if (thirdInput == null) {
        break missingId;
      }

      id = R.id.quadEditFourthInput;
      EditText fourthInput = ViewBindings.findChildViewById(rootView, id);
      if (fourthInput == null) {
        break missingId;
      }

      id = R.id.quadEditFirstLabel;
      TextView mTxtPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (mTxtPhoneNumber == null) {
        break missingId;
      }

      id = R.id.quadEditSecondLabel;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.label;
      TextView mVerifyProceed = ViewBindings.findChildViewById(rootView, id);
      if (mVerifyProceed == null) {
        break missingId;
      }

      id = R.id.quadEditFourthLabel;
      TextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = R.id.quadEditFifthLabel;
      TextView tvResendOtp = ViewBindings.findChildViewById(rootView, id);
      if (tvResendOtp == null) {
        break missingId;
      }

      return new QuadEditFormBinding((LinearLayout) rootView, firstInput, secondInput, thirdInput,
          fourthInput, mTxtPhoneNumber, secondLabel, mVerifyProceed, fourthLabel, tvResendOtp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
