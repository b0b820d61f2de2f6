/*
 * Resolves the views of the card_grid layout into one binding: an icon, three cards, six labels
 * and a footer row under a LinearLayout root. inflate creates the tree from R.layout.card_grid,
 * optionally adds it to a parent, and passes it to bind. bind checks the eleven ids one after
 * another and stops at the first one with no matching descendant, reporting it in a
 * NullPointerException. Only when all eleven are present does it build the binding, whose fields
 * are final.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import com.fenlavik.R;

public final class CardGridBinding {
  private final LinearLayout root;

  /**
   * Found by R.id.icon, an id that EditFormBinding2 and ImageEditBinding also look up in their own
   * layouts. Within this tree, the first descendant carrying that id is taken.
   */
  public final ImageView icon;

  public final MaterialCardView cardFirst;

  public final MaterialCardView cardSecond;

  public final MaterialCardView cardThird;

  public final TextView firstLabel;

  public final TextView secondLabel;

  public final TextView thirdLabel;

  public final TextView fourthLabel;

  public final TextView fifthLabel;

  public final TextView sixthLabel;

  public final LinearLayout footer;

  private CardGridBinding(LinearLayout root, ImageView icon, MaterialCardView cardFirst,
      MaterialCardView cardSecond, MaterialCardView cardThird, TextView firstLabel,
      TextView secondLabel, TextView thirdLabel, TextView fourthLabel, TextView fifthLabel,
      TextView sixthLabel, LinearLayout footer) {
    this.root = root;
    this.icon = icon;
    this.cardFirst = cardFirst;
    this.cardSecond = cardSecond;
    this.cardThird = cardThird;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
    this.fifthLabel = fifthLabel;
    this.sixthLabel = sixthLabel;
    this.footer = footer;
  }

  public LinearLayout getRoot() {
    return root;
  }

  /**
   * parent only shapes the root's layout params during inflation, which never attaches the view.
   * addView runs only when attachToParent is true, and needs a non-null parent then.
   */
  public static CardGridBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CardGridBinding bind(View rootView) {
    // Any missing child view breaks out to the exception below.
    int id;
    // The label lets each failed lookup jump past the return straight to the error code, while id
    // keeps the value that failed. For example, if the third card is absent, the icon and first
    // two cards are found and id is left at R.id.cardGridThirdCard. The labels and the footer are
    // then never searched.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.cardGridFirstCard;
      MaterialCardView cardFirst = ViewBindings.findChildViewById(rootView, id);
      if (cardFirst == null) {
        break missingId;
      }

      id = R.id.cardGridSecondCard;
      MaterialCardView cardSecond = ViewBindings.findChildViewById(rootView, id);
      if (cardSecond == null) {
        break missingId;
      }

      id = R.id.cardGridThirdCard;
      MaterialCardView cardThird = ViewBindings.findChildViewById(rootView, id);
      if (cardThird == null) {
        break missingId;
      }

      id = R.id.cardGridFirstLabel;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.cardGridSecondLabel;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.cardGridThirdLabel;
      TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = R.id.cardGridFourthLabel;
      TextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = R.id.cardGridFifthLabel;
      TextView fifthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fifthLabel == null) {
        break missingId;
      }

      id = R.id.cardGridSixthLabel;
      TextView sixthLabel = ViewBindings.findChildViewById(rootView, id);
      if (sixthLabel == null) {
        break missingId;
      }

      id = R.id.cardGridFooter;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      return new CardGridBinding((LinearLayout) rootView, icon, cardFirst, cardSecond, cardThird,
          firstLabel, secondLabel, thirdLabel, fourthLabel, fifthLabel, sixthLabel, footer);
    }
    // getResourceName gives the package-qualified name of the failed id, so the message names the
    // view as the layout does rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
