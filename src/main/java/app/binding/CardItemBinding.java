package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.fenlavik.R;

/**
 * Typed view references for one card item. All three children are required.
 */
public final class CardItemBinding {
  private final RelativeLayout root;

  public final CardView itemCard;

  public final TextView cardText1;

  public final TextView cardText2;

  private CardItemBinding(RelativeLayout root, CardView itemCard, TextView cardText1,
      TextView cardText2) {
    this.root = root;
    this.itemCard = itemCard;
    this.cardText1 = cardText1;
    this.cardText2 = cardText2;
  }

  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * No single-argument inflate exists here, so callers always supply a parent, which may be null
   * only when attachToParent is false.
   */
  public static CardItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout containing item_card, card_text_1 and card_text_2. Otherwise
   * an exception is thrown.
   */
  public static CardItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.item_card;
      CardView itemCard = ViewBindings.findChildViewById(rootView, id);
      if (itemCard == null) {
        break missingId;
      }

      id = R.id.card_text_1;
      TextView cardText1 = ViewBindings.findChildViewById(rootView, id);
      if (cardText1 == null) {
        break missingId;
      }

      id = R.id.card_text_2;
      TextView cardText2 = ViewBindings.findChildViewById(rootView, id);
      if (cardText2 == null) {
        break missingId;
      }

      return new CardItemBinding((RelativeLayout) rootView, itemCard, cardText1, cardText2);
    }
    // id is the last id assigned before the break, so the message names the first missing view.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
