/*
 * Binds a LinearLayout that holds accept and reject buttons plus a message text. inflate builds
 * the layout and passes it to bind, which resolves the three children once. Callers then set
 * listeners on the public fields and add getRoot to their view hierarchy.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlavik.R;
import androidx.viewbinding.ViewBindings;

public final class LinearButtonPairBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final Button acceptButton;

    @NonNull
    public final Button rejectButton;

    @NonNull
    public final TextView messageText;

    private LinearButtonPairBinding(@NonNull LinearLayout root, @NonNull Button acceptButton, @NonNull Button rejectButton, @NonNull TextView messageText) {
        this.root = root;
        this.acceptButton = acceptButton;
        this.rejectButton = rejectButton;
        this.messageText = messageText;
    }

    @NonNull
    public static LinearButtonPairBinding bind(@NonNull View root) {
        // Each lookup overwrites id before searching, so when one returns null the exception below
        // names exactly that child. For example, a layout with both buttons but no messageText
        // reports the messageText resource.
        int id = R.id.acceptButton;
        Button acceptButton = (Button) ViewBindings.findChildViewById(root, id);
        if (acceptButton != null) {
            id = R.id.rejectButton;
            Button rejectButton = (Button) ViewBindings.findChildViewById(root, id);
            if (rejectButton != null) {
                id = R.id.messageText;
                TextView messageText = (TextView) ViewBindings.findChildViewById(root, id);
                if (messageText != null) {
                    return new LinearButtonPairBinding((LinearLayout) root, acceptButton, rejectButton, messageText);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }

    @NonNull
    public static LinearButtonPairBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here so that inflate returns the new layout rather than parent,
        // and bind runs on it. The optional addView afterwards needs a non-null parent.
        View root = inflater.inflate(R.layout.linear_button_pair, parent, false);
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
