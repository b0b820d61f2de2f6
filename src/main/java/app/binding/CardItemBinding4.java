/*
 * Wraps an already inflated card item whose root is a MaterialCardView. bind exposes that root
 * both as the root and as card, and finds the title text inside it. If that child is absent, it
 * throws a NullPointerException naming R.id.cardItemTitle.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import com.fenlavik.R;

public final class CardItemBinding4 {
  private final MaterialCardView root;

  public final MaterialCardView card;

  public final TextView titleText;

  private CardItemBinding4(MaterialCardView root, MaterialCardView card, TextView titleText) {
    this.root = root;
    this.card = card;
    this.titleText = titleText;
  }

  public static CardItemBinding4 bind(View rootView) {
    // The root view is also exposed as the card itself.
    MaterialCardView card = (MaterialCardView) rootView;

    // The cast above runs before any lookup, so a root that is not a MaterialCardView fails with
    // ClassCastException even if the title is present.
    int id;
    missingId: {
      id = R.id.cardItemTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new CardItemBinding4((MaterialCardView) rootView, card, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
