/*
 * Binds the item_title layout, a LinearLayout root holding a primary and a secondary text view.
 * bind looks up primaryText, then secondaryText, and throws NullPointerException naming the first
 * one that is missing. inflate builds the layout detached, optionally adds it to parent, and then
 * binds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlavik.R;
import androidx.viewbinding.ViewBindings;

public final class ItemTitleBinding {
  private final LinearLayout rootView;

  public final TextView primaryText;

  public final TextView secondaryText;

  private ItemTitleBinding(LinearLayout rootView, TextView primaryText,
      TextView secondaryText) {
    this.rootView = rootView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemTitleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the result is the layout's own root; attaching, if
    // requested, needs a non-null parent.
    View root = inflater.inflate(R.layout.item_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemTitleBinding bind(View rootView) {
    int id;
    // Any view that is absent breaks out to the error below with its ID.
    missingId: {
      id = R.id.primaryText;
      TextView primaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.secondaryText;
      TextView secondaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here, after both lookups have succeeded.
      return new ItemTitleBinding((LinearLayout) rootView, primaryText, secondaryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
