/*
 * Gives typed access to four text views in a LinearLayout row. inflate creates the row and passes
 * it to bind, which finds all four children in a fixed order before building the binding. The
 * field names do not follow that order, so callers should go by the ids noted in bind.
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

public final class LinearFourTextBinding {
    @NonNull
    private final LinearLayout root;

    /**
     * Holds the view found under R.id.titleText, which is the first one looked up.
     */
    @NonNull
    public final TextView second;

    /**
     * Holds the view found under R.id.metaText, which is the second one looked up.
     */
    @NonNull
    public final TextView first;

    @NonNull
    public final TextView third;

    @NonNull
    public final TextView fourth;

    private LinearFourTextBinding(@NonNull LinearLayout root, @NonNull TextView second, @NonNull TextView first, @NonNull TextView third, @NonNull TextView fourth) {
        this.root = root;
        this.second = second;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
    }

    @NonNull
    public static LinearFourTextBinding bind(@NonNull View root) {
        int id = R.id.titleText;
        TextView second = (TextView) ViewBindings.findChildViewById(root, id);
        if (second != null) {
            id = R.id.metaText;
            TextView first = (TextView) ViewBindings.findChildViewById(root, id);
            if (first != null) {
                // The field is named third but the id looked up is valueText.
                id = R.id.valueText;
                TextView third = (TextView) ViewBindings.findChildViewById(root, id);
                if (third != null) {
                    // The field is named fourth but the id looked up is unitText.
                    id = R.id.unitText;
                    TextView fourth = (TextView) ViewBindings.findChildViewById(root, id);
                    if (fourth != null) {
                        return new LinearFourTextBinding((LinearLayout) root, second, first, third, fourth);
                    }
                }
            }
        }
        // id holds the last lookup attempted. For instance, a row with titleText and metaText but
        // no valueText reports the valueText resource name.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }

    @NonNull
    public static LinearFourTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params. The view is added by hand afterwards, which needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.linear_four_text, parent, false);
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
