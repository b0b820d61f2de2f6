/*
 * Gives typed access to the heading and description text views of a ConstraintLayout-rooted view.
 * Callers obtain it only through bind, called on a view they have already inflated.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlavik.R;
import androidx.viewbinding.ViewBindings;

public final class ConstraintTwoTextBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView descriptionText;

    private ConstraintTwoTextBinding(@NonNull ConstraintLayout root, @NonNull TextView titleText, @NonNull TextView descriptionText) {
        this.root = root;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
    }

    @NonNull
    public static ConstraintTwoTextBinding bind(@NonNull View root) {
        // titleText is resolved from the headingText id, not a titleText id. id is reassigned
        // before each lookup, so the exception below names the first child that was missing.
        int id = R.id.headingText;
        TextView titleText = (TextView) ViewBindings.findChildViewById(root, id);
        if (titleText != null) {
            id = R.id.descriptionText;
            TextView descriptionText = (TextView) ViewBindings.findChildViewById(root, id);
            if (descriptionText != null) {
                return new ConstraintTwoTextBinding((ConstraintLayout) root, titleText, descriptionText);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
