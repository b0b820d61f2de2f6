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

/**
 * Holds typed references to the views of one inflated layout, looked up once so callers avoid
 * repeated searches.
 */
public final class LinearTwoTextBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView unitText;

    private LinearTwoTextBinding(@NonNull LinearLayout root, @NonNull TextView valueText, @NonNull TextView unitText) {
        this.root = root;
        this.valueText = valueText;
        this.unitText = unitText;
    }

    @NonNull
    public static LinearTwoTextBinding bind(@NonNull View root) {
        int id = R.id.valueText;
        TextView valueText = (TextView) ViewBindings.findChildViewById(root, id);
        if (valueText != null) {
            id = R.id.unitText;
            TextView unitText = (TextView) ViewBindings.findChildViewById(root, id);
            if (unitText != null) {
                return new LinearTwoTextBinding((LinearLayout) root, valueText, unitText);
            }
        }
        // The id still holds the last lookup attempted, so the message names the view that was
        // missing.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }

    @NonNull
    public static LinearTwoTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the root keeps layout params from parent; attaching is
        // done separately below. The parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.linearTwoText, parent, false);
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
