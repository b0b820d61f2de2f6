/*
 * Gives typed access to a form layout whose root is a RelativeLayout. It holds a title, a
 * subtitle, four inputs, an icon, three panels and two captions. The inflate overloads build it
 * from R.layout.relative_form and pass the root to bind. bind looks the twelve children up in a
 * fixed order and throws on the first missing one, so a returned binding always has every field
 * set. Field names differ from the ids they are read from; for example, inputOne comes from
 * R.id.firstInput.
 */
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

import com.fenlavik.R;

public final class RelativeFormBinding {
  private final RelativeLayout rootView;

  /**
   * Found by R.id.leftPanel; rightPanel is found by R.id.rightPanel and bottomPanel by
   * R.id.bottomPanel. These panels are found only after all the inputs and the icon.
   */
  public final LinearLayout leftPanel;

  public final EditText inputOne;

  public final EditText inputTwo;

  public final RelativeLayout bottomPanel;

  public final TextView titleText;

  public final TextView subtitleText;

  /**
   * Typed as AppCompatImageView, so the view with R.id.formIcon must be that class or a subclass.
   */
  public final AppCompatImageView iconView;

  public final TextView captionOne;

  public final TextView captionTwo;

  public final EditText inputThree;

  public final EditText inputFour;

  public final LinearLayout rightPanel;

  /**
   * The parameter order follows the lookup order in bind, not the field declaration order. When
   * adding a view, match the arguments in bind to this list.
   */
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

  /**
   * Twelve nested checks run from R.id.formTitle down to R.id.captionTwo. Each success branch
   * contains the next lookup.
   */
  public static RelativeFormBinding bind(View view) {
    // currentId follows the search, so the exception names the first missing id. For example, if
    // all four inputs are found but R.id.formIcon is not, the message names formIcon and none of
    // the panels or captions are searched.
    int currentId = R.id.formTitle;
    TextView titleView = ViewBindings.findChildViewById(view, R.id.formTitle);
    if (titleView != null) {
      currentId = R.id.formSubtitle;
      TextView subtitleView = ViewBindings.findChildViewById(view, R.id.formSubtitle);
      if (subtitleView != null) {
        currentId = R.id.firstInput;
        // The four inputs are read from R.id.firstInput to R.id.fourthInput into inputOne to
        // inputFour, in that order.
        EditText inputOneView = ViewBindings.findChildViewById(view, R.id.firstInput);
        if (inputOneView != null) {
          currentId = R.id.secondInput;
          EditText inputTwoView = ViewBindings.findChildViewById(view, R.id.secondInput);
          if (inputTwoView != null) {
            currentId = R.id.thirdInput;
            EditText inputThreeView = ViewBindings.findChildViewById(view, R.id.thirdInput);
            if (inputThreeView != null) {
              currentId = R.id.fourthInput;
              EditText inputFourView = ViewBindings.findChildViewById(view, R.id.fourthInput);
              if (inputFourView != null) {
                currentId = R.id.formIcon;
                AppCompatImageView iconViewView = ViewBindings.findChildViewById(view, R.id.formIcon);
                if (iconViewView != null) {
                  currentId = R.id.leftPanel;
                  LinearLayout leftPanelView = ViewBindings.findChildViewById(view, R.id.leftPanel);
                  if (leftPanelView != null) {
                    currentId = R.id.rightPanel;
                    LinearLayout rightPanelView = ViewBindings.findChildViewById(view, R.id.rightPanel);
                    if (rightPanelView != null) {
                      currentId = R.id.bottomPanel;
                      RelativeLayout bottomPanelView = ViewBindings.findChildViewById(view, R.id.bottomPanel);
                      if (bottomPanelView != null) {
                        currentId = R.id.captionOne;
                        TextView captionOneView = ViewBindings.findChildViewById(view, R.id.captionOne);
                        if (captionOneView != null) {
                          currentId = R.id.captionTwo;
                          TextView captionTwoView = ViewBindings.findChildViewById(view, R.id.captionTwo);
                          if (captionTwoView != null) {
                            // The root is cast to RelativeLayout only here, after all children are
                            // found. A root of another type raises ClassCastException.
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
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(currentId)));
  }

  /**
   * Uses a null parent and no attaching, so the caller receives a detached view.
   */
  public static RelativeFormBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RelativeFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to parent only when attachToParent is true. In
    // that case parent must be non-null.
    View root = inflater.inflate(R.layout.relative_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
