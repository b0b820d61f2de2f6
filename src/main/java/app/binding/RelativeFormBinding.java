package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import app.LayoutIds;
import app.ResourceIds;

/**
 * Binds a RelativeLayout form with twelve required children. The field order differs from the
 * constructor order, so the argument order in bind must match the constructor and not the field
 * list.
 */
public final class RelativeFormBinding {
  private final RelativeLayout rootView;

  /**
   * Panels are typed as specific layouts, so the child with this ID must be that exact class or a
   * subclass, or the assignment fails with ClassCastException.
   */
  public final LinearLayout leftPanel;

  public final EditText inputOne;

  public final EditText inputTwo;

  public final RelativeLayout bottomPanel;

  public final TextView titleText;

  public final TextView subtitleText;

  /**
   * Uses AppCompatImageView, so a plain ImageView under formIcon would fail the cast even though
   * the ID is found.
   */
  public final AppCompatImageView iconView;

  public final TextView captionOne;

  public final TextView captionTwo;

  public final EditText inputThree;

  public final EditText inputFour;

  public final LinearLayout rightPanel;

  private RelativeFormBinding(
      RelativeLayout rootView,
      TextView titleText,
      TextView subtitleText,
      EditText inputOne,
      EditText inputTwo,
      EditText inputThree,
      EditText inputFour,
      AppCompatImageView iconView,
      LinearLayout leftPanel,
      LinearLayout rightPanel,
      RelativeLayout bottomPanel,
      TextView captionOne,
      TextView captionTwo
  ) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.inputOne = inputOne;
    this.inputTwo = inputTwo;
    this.inputThree = inputThree;
    this.inputFour = inputFour;
    this.iconView = iconView;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.bottomPanel = bottomPanel;
    this.captionOne = captionOne;
    this.captionTwo = captionTwo;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static RelativeFormBinding bind(View view) {
    int currentId = ResourceIds.formTitle;
    TextView titleView = ViewBindings.findChildViewById(view, ResourceIds.formTitle);
    if (titleView != null) {
      currentId = ResourceIds.formSubtitle;
      TextView subtitleView = ViewBindings.findChildViewById(view, ResourceIds.formSubtitle);
      if (subtitleView != null) {
        // firstInput and secondInput are the same IDs EditFormBinding uses, so one layout may
        // legitimately satisfy both bindings.
        currentId = ResourceIds.firstInput;
        EditText inputOneView = ViewBindings.findChildViewById(view, ResourceIds.firstInput);
        if (inputOneView != null) {
          currentId = ResourceIds.secondInput;
          EditText inputTwoView = ViewBindings.findChildViewById(view, ResourceIds.secondInput);
          if (inputTwoView != null) {
            currentId = ResourceIds.thirdInput;
            EditText inputThreeView = ViewBindings.findChildViewById(view, ResourceIds.thirdInput);
            if (inputThreeView != null) {
              currentId = ResourceIds.fourthInput;
              EditText inputFourView = ViewBindings.findChildViewById(view, ResourceIds.fourthInput);
              if (inputFourView != null) {
                currentId = ResourceIds.formIcon;
                AppCompatImageView iconViewView = ViewBindings.findChildViewById(view, ResourceIds.formIcon);
                if (iconViewView != null) {
                  currentId = ResourceIds.leftPanel;
                  LinearLayout leftPanelView = ViewBindings.findChildViewById(view, ResourceIds.leftPanel);
                  if (leftPanelView != null) {
                    currentId = ResourceIds.rightPanel;
                    LinearLayout rightPanelView = ViewBindings.findChildViewById(view, ResourceIds.rightPanel);
                    if (rightPanelView != null) {
                      currentId = ResourceIds.bottomPanel;
                      RelativeLayout bottomPanelView = ViewBindings.findChildViewById(view, ResourceIds.bottomPanel);
                      if (bottomPanelView != null) {
                        currentId = ResourceIds.captionOne;
                        TextView captionOneView = ViewBindings.findChildViewById(view, ResourceIds.captionOne);
                        if (captionOneView != null) {
                          currentId = ResourceIds.captionTwo;
                          TextView captionTwoView = ViewBindings.findChildViewById(view, ResourceIds.captionTwo);
                          if (captionTwoView != null) {
                            // The arguments follow the constructor's parameter order; swapping two
                            // same-typed views, such as inputOneView and inputTwoView, compiles
                            // but binds the wrong fields.
                            return new RelativeFormBinding((RelativeLayout) view, titleView, subtitleView, inputOneView, inputTwoView, inputThreeView, inputFourView, iconViewView, leftPanelView, rightPanelView, bottomPanelView, captionOneView, captionTwoView);
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reports only the first missing ID in lookup order, starting from formTitle.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(currentId)));
  }

  public static RelativeFormBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RelativeFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.relativeForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
