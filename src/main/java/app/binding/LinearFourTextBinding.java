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
 * Binding for a layout with four text views.
 */
public final class LinearFourTextBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView metaText;

    @NonNull
    public final TextView summaryText;

    @NonNull
    public final TextView actionText;

    private LinearFourTextBinding(@NonNull LinearLayout root, @NonNull TextView titleText, @NonNull TextView metaText, @NonNull TextView summaryText, @NonNull TextView actionText) {
        this.root = root;
        this.titleText = titleText;
        this.metaText = metaText;
        this.summaryText = summaryText;
        this.actionText = actionText;
    }

    @NonNull
    public static LinearFourTextBinding bind(@NonNull View root) {
        int id = R.id.titleText;
        TextView titleText = (TextView) ViewBindings.findChildViewById(root, id);
        if (titleText != null) {
            id = R.id.metaText;
            TextView metaText = (TextView) ViewBindings.findChildViewById(root, id);
            if (metaText != null) {
                // The field is named summaryText but the id looked up is valueText.
                id = R.id.valueText;
                TextView summaryText = (TextView) ViewBindings.findChildViewById(root, id);
                if (summaryText != null) {
                    // The field is named actionText but the id looked up is unitText.
                    id = R.id.unitText;
                    TextView actionText = (TextView) ViewBindings.findChildViewById(root, id);
                    if (actionText != null) {
                        return new LinearFourTextBinding((LinearLayout) root, titleText, metaText, summaryText, actionText);
                    }
                }
            }
        }
        // Reports the id of the first missing view in lookup order.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }

    @NonNull
    public static LinearFourTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent may be null unless attachToParent is true, since addView is then called on
        // it.
        View root = inflater.inflate(R.layout.linearFourText, parent, false);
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
