/*
 * Holds the trip type sheet's back icon and its two option cards, so a caller can attach click
 * handling to each. inflate creates the trip_type_bottom layout, optionally adds it to a parent,
 * and hands it to bind. bind requires all three ids and stores the root as a LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBindings;
import com.fenlavik.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Binding for the trip type sheet: a back icon and the local rental and outstation cards.
 */
public final class TripTypeBottomBinding {
  private final LinearLayout root;

  public final ImageView btnBack;
  public final MaterialCardView cardLocalRental;
  public final MaterialCardView cardOutstation;

  /**
   * Private; reached only from bind after every lookup has returned a view.
   */
  private TripTypeBottomBinding(LinearLayout root, ImageView btnBack, MaterialCardView cardLocalRental, MaterialCardView cardOutstation) {
    this.root = root;
    this.btnBack = btnBack;
    this.cardLocalRental = cardLocalRental;
    this.cardOutstation = cardOutstation;
  }

  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Same as inflate with a null parent and no attaching, so the caller must place getRoot into a
   * hierarchy itself.
   */
  public static TripTypeBottomBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TripTypeBottomBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when attaching, so the view returned is the layout's
    // root and not parent; a true attachToParent with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.trip_type_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first required id that is missing.
   */
  public static TripTypeBottomBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.cardLocalRental;
      MaterialCardView cardLocalRental = ViewBindings.findChildViewById(rootView, id);
      if (cardLocalRental == null) {
        break missingId;
      }

      id = R.id.cardOutstation;
      MaterialCardView cardOutstation = ViewBindings.findChildViewById(rootView, id);
      if (cardOutstation == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even though all
      // three lookups succeeded.
      return new TripTypeBottomBinding((LinearLayout) rootView, btnBack, cardLocalRental, cardOutstation);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
