/*
 * Collects the views of the edit_dialog layout into final public fields, so callers reach each
 * view directly without searching. Either inflate overload creates the layout and passes its root
 * to bind. bind looks up 35 child views by resource ID in one fixed sequence and builds the holder
 * through the private constructor only when every one is present. The first ID that resolves to
 * null stops the sequence and is named in a NullPointerException, so a partly filled holder is
 * never returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.fenlavik.R;

public final class EditDialogBinding {
  /**
   * The dialog's outermost view. bind casts whatever view it is given to RelativeLayout, so a
   * layout with another root class fails there with ClassCastException.
   */
  private final RelativeLayout root;

  /**
   * Field names do not follow the layout IDs: etEndDate comes from ET, llDateTime from
   * et_end_dateTime_tv, mTxtModify from tv_proceed and mBtnCross from bckBtn.
   */
  public final EditText etEndDate;

  public final LinearLayout llDateTime;

  public final Button mTxtModify;

  public final ImageView mBtnCross;

  public final RelativeLayout headerLayout;

  public final LinearLayout llCovidCharge;

  public final LinearLayout llDurationDetails;

  public final LinearLayout llExtensionCharges;

  public final LinearLayout llBaseFare;

  public final LinearLayout llLateFees;

  public final LinearLayout llExtraHoursDiscount;

  public final LinearLayout row7;

  public final LinearLayout row8;

  public final LinearLayout row9;

  public final TextView tvCurrentEndDate;

  public final TextView tvModificationMsg;

  public final TextView tvActualEndDate;

  public final TextView tvModifiedEndDate;

  public final TextView tvShortningInfo;

  public final TextView iconText;

  public final TextView durationName;

  public final TextView tvDuration;

  public final TextView tvFair;

  public final TextView tvExtensionCharges;

  public final TextView surchargeText;

  public final TextView tvBaseFare;

  public final TextView tvLateCharges;

  public final TextView lateFeesText;

  public final TextView tvExtraHourDiscount;

  public final TextView tvSameDateMsg;

  public final TextView tvCovidCharge;

  public final TextView mTxtAdditionalBaseFareTitle;

  /**
   * Declared as TextView even though their IDs begin with iv_. The layout must place a TextView or
   * subclass at those IDs, otherwise bind throws ClassCastException rather than the missing-view
   * exception.
   */
  public final TextView mTxtEditET;

  public final TextView mBtnBaseFareInfo;

  /**
   * Looked up last in bind, so it is reported as absent only after every other view was found.
   */
  public final RelativeLayout containerLayout;

  /**
   * Private, so instances come only from bind, which guarantees every argument is non-null.
   * Parameter order must stay in step with the single call in bind: many neighbours share a type,
   * and a swapped pair would still compile while binding the wrong views.
   */
  private EditDialogBinding(RelativeLayout root, EditText etEndDate, LinearLayout llDateTime,
      Button mTxtModify, ImageView mBtnCross, RelativeLayout headerLayout, LinearLayout llCovidCharge,
      LinearLayout llDurationDetails, LinearLayout llExtensionCharges, LinearLayout llBaseFare, LinearLayout llLateFees,
      LinearLayout llExtraHoursDiscount, LinearLayout row7, LinearLayout row8, LinearLayout row9,
      TextView tvCurrentEndDate, TextView tvModificationMsg, TextView tvActualEndDate, TextView tvModifiedEndDate, TextView tvShortningInfo,
      TextView iconText, TextView durationName, TextView tvDuration, TextView tvFair, TextView tvExtensionCharges,
      TextView surchargeText, TextView tvBaseFare, TextView tvLateCharges, TextView lateFeesText, TextView tvExtraHourDiscount,
      TextView tvSameDateMsg, TextView tvCovidCharge, TextView mTxtAdditionalBaseFareTitle, TextView mTxtEditET, TextView mBtnBaseFareInfo,
      RelativeLayout containerLayout) {
    this.root = root;
    this.etEndDate = etEndDate;
    this.llDateTime = llDateTime;
    this.mTxtModify = mTxtModify;
    this.mBtnCross = mBtnCross;
    this.headerLayout = headerLayout;
    this.llCovidCharge = llCovidCharge;
    this.llDurationDetails = llDurationDetails;
    this.llExtensionCharges = llExtensionCharges;
    this.llBaseFare = llBaseFare;
    this.llLateFees = llLateFees;
    this.llExtraHoursDiscount = llExtraHoursDiscount;
    this.row7 = row7;
    this.row8 = row8;
    this.row9 = row9;
    this.tvCurrentEndDate = tvCurrentEndDate;
    this.tvModificationMsg = tvModificationMsg;
    this.tvActualEndDate = tvActualEndDate;
    this.tvModifiedEndDate = tvModifiedEndDate;
    this.tvShortningInfo = tvShortningInfo;
    this.iconText = iconText;
    this.durationName = durationName;
    this.tvDuration = tvDuration;
    this.tvFair = tvFair;
    this.tvExtensionCharges = tvExtensionCharges;
    this.surchargeText = surchargeText;
    this.tvBaseFare = tvBaseFare;
    this.tvLateCharges = tvLateCharges;
    this.lateFeesText = lateFeesText;
    this.tvExtraHourDiscount = tvExtraHourDiscount;
    this.tvSameDateMsg = tvSameDateMsg;
    this.tvCovidCharge = tvCovidCharge;
    this.mTxtAdditionalBaseFareTitle = mTxtAdditionalBaseFareTitle;
    this.mTxtEditET = mTxtEditET;
    this.mBtnBaseFareInfo = mBtnBaseFareInfo;
    this.containerLayout = containerLayout;
  }

  /**
   * Returns the view passed to bind, already cast to RelativeLayout. The children are reached
   * through the public fields instead.
   */
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * With no parent, the root's layout attributes have no container to produce layout parameters
   * for, and nothing is attached.
   */
  public static EditDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static EditDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is never asked to attach, so attachment happens once, through addView below,
    // and only on request. A null parent with attachToParent true throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.edit_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so a missing child throws while the root may already sit
    // inside parent.
    return bind(root);
  }

  public static EditDialogBinding bind(View rootView) {
    // Declared outside the labelled block so the error code after it can still read the ID whose
    // lookup failed.
    int id;
    // Each break leaves the block with id naming the failed lookup. Lookups run in field order, so
    // if both label_3 and label_9 were absent the message would name label_3.
    missingId: {
      id = R.id.ET;
      EditText etEndDate = ViewBindings.findChildViewById(rootView, id);
      if (etEndDate == null) {
        break missingId;
      }

      id = R.id.et_end_dateTime_tv;
      LinearLayout llDateTime = ViewBindings.findChildViewById(rootView, id);
      if (llDateTime == null) {
        break missingId;
      }

      id = R.id.tv_proceed;
      Button mTxtModify = ViewBindings.findChildViewById(rootView, id);
      if (mTxtModify == null) {
        break missingId;
      }

      id = R.id.bckBtn;
      ImageView mBtnCross = ViewBindings.findChildViewById(rootView, id);
      if (mBtnCross == null) {
        break missingId;
      }

      id = R.id.header_layout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // row_1 to row_6 are stored under descriptive names, from row_1 into llCovidCharge through
      // row_6 into llExtraHoursDiscount. Renaming an ID in the layout means changing its constant
      // here as well.
      id = R.id.row_1;
      LinearLayout llCovidCharge = ViewBindings.findChildViewById(rootView, id);
      if (llCovidCharge == null) {
        break missingId;
      }

      id = R.id.row_2;
      LinearLayout llDurationDetails = ViewBindings.findChildViewById(rootView, id);
      if (llDurationDetails == null) {
        break missingId;
      }

      id = R.id.row_3;
      LinearLayout llExtensionCharges = ViewBindings.findChildViewById(rootView, id);
      if (llExtensionCharges == null) {
        break missingId;
      }

      id = R.id.row_4;
      LinearLayout llBaseFare = ViewBindings.findChildViewById(rootView, id);
      if (llBaseFare == null) {
        break missingId;
      }

      id = R.id.row_5;
      LinearLayout llLateFees = ViewBindings.findChildViewById(rootView, id);
      if (llLateFees == null) {
        break missingId;
      }

      id = R.id.row_6;
      LinearLayout llExtraHoursDiscount = ViewBindings.findChildViewById(rootView, id);
      if (llExtraHoursDiscount == null) {
        break missingId;
      }

      // row_7 to row_9 keep numbered field names and are required just like the named rows above.
      id = R.id.row_7;
      LinearLayout row7 = ViewBindings.findChildViewById(rootView, id);
      if (row7 == null) {
        break missingId;
      }

      id = R.id.row_8;
      LinearLayout row8 = ViewBindings.findChildViewById(rootView, id);
      if (row8 == null) {
        break missingId;
      }

      id = R.id.row_9;
      LinearLayout row9 = ViewBindings.findChildViewById(rootView, id);
      if (row9 == null) {
        break missingId;
      }

      // label_1 to label_4 feed tvCurrentEndDate through tvModifiedEndDate. The next lookup uses
      // tvShortningInfo instead of a label_5, and label_6 resumes with iconText.
      id = R.id.label_1;
      TextView tvCurrentEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentEndDate == null) {
        break missingId;
      }

      id = R.id.label_2;
      TextView tvModificationMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvModificationMsg == null) {
        break missingId;
      }

      id = R.id.label_3;
      TextView tvActualEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvActualEndDate == null) {
        break missingId;
      }

      id = R.id.label_4;
      TextView tvModifiedEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvModifiedEndDate == null) {
        break missingId;
      }

      id = R.id.tvShortningInfo;
      TextView tvShortningInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvShortningInfo == null) {
        break missingId;
      }

      id = R.id.label_6;
      TextView iconText = ViewBindings.findChildViewById(rootView, id);
      if (iconText == null) {
        break missingId;
      }

      id = R.id.label_7;
      TextView durationName = ViewBindings.findChildViewById(rootView, id);
      if (durationName == null) {
        break missingId;
      }

      id = R.id.label_8;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.label_9;
      TextView tvFair = ViewBindings.findChildViewById(rootView, id);
      if (tvFair == null) {
        break missingId;
      }

      id = R.id.label_10;
      TextView tvExtensionCharges = ViewBindings.findChildViewById(rootView, id);
      if (tvExtensionCharges == null) {
        break missingId;
      }

      id = R.id.label_11;
      TextView surchargeText = ViewBindings.findChildViewById(rootView, id);
      if (surchargeText == null) {
        break missingId;
      }

      id = R.id.label_12;
      TextView tvBaseFare = ViewBindings.findChildViewById(rootView, id);
      if (tvBaseFare == null) {
        break missingId;
      }

      id = R.id.label_13;
      TextView tvLateCharges = ViewBindings.findChildViewById(rootView, id);
      if (tvLateCharges == null) {
        break missingId;
      }

      id = R.id.label_14;
      TextView lateFeesText = ViewBindings.findChildViewById(rootView, id);
      if (lateFeesText == null) {
        break missingId;
      }

      id = R.id.label_15;
      TextView tvExtraHourDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvExtraHourDiscount == null) {
        break missingId;
      }

      id = R.id.label_16;
      TextView tvSameDateMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvSameDateMsg == null) {
        break missingId;
      }

      id = R.id.label_17;
      TextView tvCovidCharge = ViewBindings.findChildViewById(rootView, id);
      if (tvCovidCharge == null) {
        break missingId;
      }

      id = R.id.label_18;
      TextView mTxtAdditionalBaseFareTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTxtAdditionalBaseFareTitle == null) {
        break missingId;
      }

      // These two iv_ IDs are read as TextView. A different view class in the layout throws
      // ClassCastException at the assignment instead of reaching the missing-view path.
      id = R.id.iv_editIcon;
      TextView mTxtEditET = ViewBindings.findChildViewById(rootView, id);
      if (mTxtEditET == null) {
        break missingId;
      }

      id = R.id.iv_baseFare;
      TextView mBtnBaseFareInfo = ViewBindings.findChildViewById(rootView, id);
      if (mBtnBaseFareInfo == null) {
        break missingId;
      }

      id = R.id.container_layout;
      RelativeLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      // Reached only after all 35 lookups succeed. The root is cast here, so a root that is not a
      // RelativeLayout fails only after its children were all found.
      return new EditDialogBinding((RelativeLayout) rootView, etEndDate, llDateTime, mTxtModify, mBtnCross, headerLayout, llCovidCharge, llDurationDetails, llExtensionCharges, llBaseFare, llLateFees, llExtraHoursDiscount, row7, row8, row9, tvCurrentEndDate, tvModificationMsg, tvActualEndDate, tvModifiedEndDate, tvShortningInfo, iconText, durationName, tvDuration, tvFair, tvExtensionCharges, surchargeText, tvBaseFare, tvLateCharges, lateFeesText, tvExtraHourDiscount, tvSameDateMsg, tvCovidCharge, mTxtAdditionalBaseFareTitle, mTxtEditET, mBtnBaseFareInfo, containerLayout);
    }
    // getResourceName turns the numeric ID into a readable name of the form package:id/entry, for
    // example ending in id/row_4. An ID these resources do not know makes the call throw
    // Resources.NotFoundException instead.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
