/*
 * Wraps an already inflated LinearLayout item, looking up its icon and label by id. singlePayment
 * is not a child lookup but the root view itself, so it and root hold the same object.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.fenlavik.R;

public final class LinearItemBinding {
    private final LinearLayout root;

    public final ImageView icon;

    public final LinearLayout singlePayment;

    public final TextView label;

    private LinearItemBinding(LinearLayout root, ImageView icon, LinearLayout singlePayment,
            TextView label) {
        this.root = root;
        this.icon = icon;
        this.singlePayment = singlePayment;
        this.label = label;
    }

    public static LinearItemBinding bind(View rootView) {
        int id;
        id = R.id.item_icon;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            LinearLayout container = (LinearLayout) rootView;
            id = R.id.item_label;
            TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (label != null) {
                return new LinearItemBinding((LinearLayout) rootView, icon, container, label);
            }
        }
        // Names item_icon or item_label, whichever lookup failed first; a root that is not a
        // LinearLayout throws ClassCastException at the cast instead.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
