/*
 * Holds typed references to the card, title and subtitle views of the card_item layout, so callers
 * look each view up only once. inflate builds the layout and hands its root to bind. bind finds
 * each child by ID in a fixed order. It then either returns a new holder or throws for the first
 * ID it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.fenlavik.R;

public final class CardItemBinding {
  private final RelativeLayout root;

  public final CardView card;

  public final TextView titleText;

  public final TextView subtitleText;

  private CardItemBinding(RelativeLayout root, CardView card, TextView titleText,
      TextView subtitleText) {
    this.root = root;
    this.card = card;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public RelativeLayout getRoot() {
    return root;
  }

  public static CardItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view itself, though the parent still
    // supplies the root's layout parameters. Attachment happens only at addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CardItemBinding bind(View rootView) {
    int id;
    // Any failed lookup breaks straight to the shared error path, and id still holds the ID that
    // was not found.
    missingId: {
      id = R.id.item_card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.card_text_1;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.card_text_2;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a root that is not a
      // RelativeLayout fails here with ClassCastException.
      return new CardItemBinding((RelativeLayout) rootView, card, titleText, subtitleText);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
