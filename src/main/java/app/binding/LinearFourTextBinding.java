package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.LayoutIds;
import app.ResourceIds;
import util.ViewFinder;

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
        int id = ResourceIds.titleText;
        TextView titleText = (TextView) ViewFinder.findChildViewById(root, id);
        if (titleText != null) {
            id = ResourceIds.metaText;
            TextView metaText = (TextView) ViewFinder.findChildViewById(root, id);
            if (metaText != null) {
                // The field is named summaryText but the id looked up is valueText.
                id = ResourceIds.valueText;
                TextView summaryText = (TextView) ViewFinder.findChildViewById(root, id);
                if (summaryText != null) {
                    // The field is named actionText but the id looked up is unitText.
                    id = ResourceIds.unitText;
                    TextView actionText = (TextView) ViewFinder.findChildViewById(root, id);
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
        View root = inflater.inflate(LayoutIds.linearFourText, parent, false);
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
