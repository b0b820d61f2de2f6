/*
 * Wraps a title bar view and its single title TextView. bind finds the text by ID, throws a
 * NullPointerException naming the ID when it is absent, and otherwise casts the root to
 * LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.fenlavik.R;

public final class TitleBarBinding {
  private final LinearLayout root;

  public final TextView titleText;

  private TitleBarBinding(LinearLayout root, TextView titleText) {
    this.root = root;
    this.titleText = titleText;
  }

  public static TitleBarBinding bind(View rootView) {
    int id;
    id = R.id.title_text;
    TextView titleText = ViewBindings.findChildViewById(rootView, id);
    // With only one lookup there is no labelled block; the error is raised in place.
    if (titleText == null) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    return new TitleBarBinding((LinearLayout) rootView, titleText);
  }
}
