/*
 * Holds typed references to a card layout's views, resolved once by bind from an already inflated
 * root that must be a ConstraintLayout. bind looks up each required child by resource id in a
 * fixed order. It stops at the first absent id and reports it in a NullPointerException that
 * carries the id's resource name.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import com.fenlavik.R;

public final class CardBinding {
  private final ConstraintLayout root;

  public final MaterialCardView primaryCard;

  public final CardView secondaryCard;

  /**
   * Not looked up: bind stores the passed root view itself here, so this and the private root
   * field hold the same object.
   */
  public final ConstraintLayout contentLayout;

  public final TextView titleView;

  public final TextView subtitleView;

  private CardBinding(ConstraintLayout rootView, MaterialCardView primaryCard,
      CardView secondaryCard, ConstraintLayout contentLayout, TextView titleView,
      TextView subtitleView) {
    this.root = rootView;
    this.primaryCard = primaryCard;
    this.secondaryCard = secondaryCard;
    this.contentLayout = contentLayout;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  /**
   * ViewBindings.findChildViewById searches below the given view, not the view itself, and its
   * result is cast on assignment. A view found with the right id but the wrong widget type
   * therefore fails with ClassCastException instead of null.
   */
  public static CardBinding bind(View view) {
    int id;
    missingId: {
      id = R.id.cardContainer;
      MaterialCardView primaryCard = ViewBindings.findChildViewById(view, id);
      if (primaryCard == null) {break missingId;}

      id = R.id.secondaryCard;
      CardView secondaryCard = ViewBindings.findChildViewById(view, id);
      if (secondaryCard == null) {break missingId;}

      ConstraintLayout contentLayout = (ConstraintLayout) view;

      id = R.id.primaryText;
      TextView titleView = ViewBindings.findChildViewById(view, id);
      if (titleView == null) {break missingId;}

      id = R.id.secondaryText;
      TextView subtitleView = ViewBindings.findChildViewById(view, id);
      if (subtitleView == null) {break missingId;}

      return new CardBinding((ConstraintLayout) view, primaryCard, secondaryCard, contentLayout,
          titleView, subtitleView);
    }
    // Reached only through a break, so id holds the lookup that failed. For example, if
    // cardContainer exists but secondaryCard does not, the message names secondaryCard, and the
    // later text ids are never searched.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
