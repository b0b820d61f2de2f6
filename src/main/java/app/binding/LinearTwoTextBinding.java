/*
 * Binds a two-text LinearLayout, reached through inflate or through bind called directly on an
 * inflated view. Its two fields hold a value text and a unit text, and getRoot returns the
 * LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlavik.R;
import androidx.viewbinding.ViewBindings;

public final class LinearTwoTextBinding {
    @NonNull
    private final LinearLayout root;

    /**
     * Filled from R.id.valueText.
     */
    @NonNull
    public final TextView firstText;

    /**
     * Filled from R.id.unitText.
     */
    @NonNull
    public final TextView secondText;

    private LinearTwoTextBinding(@NonNull LinearLayout root, @NonNull TextView firstText, @NonNull TextView secondText) {
        this.root = root;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @NonNull
    public static LinearTwoTextBinding bind(@NonNull View root) {
        int id = R.id.valueText;
        TextView firstText = (TextView) ViewBindings.findChildViewById(root, id);
        if (firstText != null) {
            id = R.id.unitText;
            TextView secondText = (TextView) ViewBindings.findChildViewById(root, id);
            if (secondText != null) {
                return new LinearTwoTextBinding((LinearLayout) root, firstText, secondText);
            }
        }
        // Thrown with the id of the first lookup that returned null. The root is cast to
        // LinearLayout only after both children are found.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }

    @NonNull
    public static LinearTwoTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only. If attachToParent is true and parent is null,
        // addView throws NullPointerException.
        View root = inflater.inflate(R.layout.linear_two_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}
