/*
 * Gives typed access to the title, message and modify-search text of an included panel. bind looks
 * up those three ids from the panel root and builds the binding with that root in both the root
 * and container fields. If any text is missing, bind throws NullPointerException naming its id.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.fenlavik.R;

/**
 * Binds the included no-cars panel: its error title and message and the modify-search action.
 * container is the panel root itself. There is no inflate method; the panel is included.
 */
public final class NoCarsBinding {
  private final LinearLayout root;

  public final LinearLayout container;
  public final TextView txtErrorTitle;
  public final TextView txtErrorMessage;
  public final TextView mTxtModifySearch;

  private NoCarsBinding(LinearLayout root, LinearLayout container, TextView txtErrorTitle, TextView txtErrorMessage, TextView mTxtModifySearch) {
    this.root = root;
    this.container = container;
    this.txtErrorTitle = txtErrorTitle;
    this.txtErrorMessage = txtErrorMessage;
    this.mTxtModifySearch = mTxtModifySearch;
  }

  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Throws NullPointerException naming the first required id that is missing.
   */
  public static NoCarsBinding bind(View rootView) {
    int id;
    // No id is searched for container: findChildViewById skips the view it is given, so the root
    // is reused for that field.
    missingId: {
      id = R.id.txtErrorTitle;
      TextView txtErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorTitle == null) {
        break missingId;
      }

      id = R.id.txtErrorMessage;
      TextView txtErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorMessage == null) {
        break missingId;
      }

      id = R.id.mTxtModifySearch;
      TextView mTxtModifySearch = ViewBindings.findChildViewById(rootView, id);
      if (mTxtModifySearch == null) {
        break missingId;
      }

      // Both casts act on the same object, so a root that is not a LinearLayout fails with
      // ClassCastException after the three lookups.
      return new NoCarsBinding((LinearLayout) rootView, (LinearLayout) rootView, txtErrorTitle, txtErrorMessage, mTxtModifySearch);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
