/*
 * Holds typed references to two cards and three text views inside the card_pair layout, whose root
 * is a ConstraintLayout. The one-argument inflate delegates to the three-argument form, which
 * inflates unattached, optionally adds the root to the parent, and then calls bind. bind resolves
 * the five children in a fixed order and stops at the first absent one, reporting its resource
 * name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.fenlavik.R;

public final class CardPairBinding {
  private final ConstraintLayout rootView;

  public final CardView cvRental;

  public final CardView cvSubscription;

  public final TextView tvSkip;

  public final TextView titleText;

  public final TextView subtitleText;

  private CardPairBinding(ConstraintLayout rootView, CardView cvRental, CardView cvSubscription,
      TextView tvSkip, TextView titleText, TextView subtitleText) {
    this.rootView = rootView;
    this.cvRental = cvRental;
    this.cvSubscription = cvSubscription;
    this.tvSkip = tvSkip;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CardPairBinding inflate(LayoutInflater inflater) {
    // With a null parent and false, the addView branch is skipped, so the caller decides where the
    // returned root goes.
    return inflate(inflater, null, false);
  }

  public static CardPairBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CardPairBinding bind(View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.firstCard;
      CardView cvRental = ViewBindings.findChildViewById(rootView, id);
      if (cvRental == null) {
        break missingId;
      }

      id = R.id.secondCard;
      CardView cvSubscription = ViewBindings.findChildViewById(rootView, id);
      if (cvSubscription == null) {
        break missingId;
      }

      // The field tvSkip is filled from the view with ID infoLayout, so that view has to be a
      // TextView.
      id = R.id.infoLayout;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new CardPairBinding((ConstraintLayout) rootView, cvRental, cvSubscription, tvSkip,
          titleText, subtitleText);
    }
    // id still holds the last ID tried, so if both cards are found but infoLayout is absent, the
    // message names infoLayout's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
