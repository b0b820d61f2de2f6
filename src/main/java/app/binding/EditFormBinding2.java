/*
 * Binds the edit_form_2 layout: an icon, one EditText input and seven text labels under a
 * LinearLayout root. inflate produces the tree from R.layout.edit_form_2 and always routes it
 * through bind. bind looks up the nine children in a fixed order and throws a NullPointerException
 * naming the first id it does not find. The binding's fields are final, so it stays tied to the
 * tree it was built from.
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

public final class EditFormBinding2 {
  private final LinearLayout root;

  public final ImageView icon;

  public final EditText input;

  /**
   * Bound from the plain R.id.label id, unlike the other labels, whose ids carry the editForm
   * prefix. ImageEditBinding and QuadEditFormBinding look up the same id in their own layouts.
   */
  public final TextView firstLabel;

  public final TextView secondLabel;

  public final TextView thirdLabel;

  public final TextView fourthLabel;

  public final TextView fifthLabel;

  public final TextView sixthLabel;

  public final TextView seventhLabel;

  private EditFormBinding2(LinearLayout root, ImageView icon, EditText input, TextView firstLabel,
      TextView secondLabel, TextView thirdLabel, TextView fourthLabel, TextView fifthLabel,
      TextView sixthLabel, TextView seventhLabel) {
    this.root = root;
    this.icon = icon;
    this.input = input;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
    this.fifthLabel = fifthLabel;
    this.sixthLabel = sixthLabel;
    this.seventhLabel = seventhLabel;
  }

  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflation never attaches the view; parent only informs the layout params. addView runs only on
   * request and then needs a non-null parent.
   */
  public static EditFormBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.edit_form_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EditFormBinding2 bind(View rootView) {
    // Any missing child view breaks out to the exception below.
    int id;
    // Each step records the id first and then searches, so a null result breaks out with that id
    // intact. If only the seventh label is missing, eight lookups succeed and the error names
    // R.id.editFormSeventhLabel.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.editFormInput;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.label;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.editFormSecondLabel;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.editFormThirdLabel;
      TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = R.id.editFormFourthLabel;
      TextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = R.id.editFormFifthLabel;
      TextView fifthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fifthLabel == null) {
        break missingId;
      }

      id = R.id.editFormSixthLabel;
      TextView sixthLabel = ViewBindings.findChildViewById(rootView, id);
      if (sixthLabel == null) {
        break missingId;
      }

      id = R.id.editFormSeventhLabel;
      TextView seventhLabel = ViewBindings.findChildViewById(rootView, id);
      if (seventhLabel == null) {
        break missingId;
      }

      return new EditFormBinding2((LinearLayout) rootView, icon, input, firstLabel, secondLabel,
          thirdLabel, fourthLabel, fifthLabel, sixthLabel, seventhLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
