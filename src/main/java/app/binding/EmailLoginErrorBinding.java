/*
 * Holds typed references to the three views of the email_login_error layout, so callers can set
 * the message and wire the cancel and googleButton actions without looking up ids themselves.
 * inflate builds the layout and hands its root to bind. bind finds each child by id and builds the
 * instance only when all three are found; otherwise it throws, naming the missing id. The fields
 * are final and set once, so one instance stays tied to one inflated view tree.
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

/**
 * Binding for the email login error sheet: its message and the cancel and Google buttons.
 */
public final class EmailLoginErrorBinding {
    /**
     * Private and exposed through getRoot; it is the same view that was passed to bind, cast to
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button googleButton;

    private EmailLoginErrorBinding(@NonNull LinearLayout root, @NonNull TextView messageText, @NonNull Button cancelButton, @NonNull Button googleButton) {
        this.root = root;
        this.messageText = messageText;
        this.cancelButton = cancelButton;
        this.googleButton = googleButton;
    }

    @NonNull
    public static EmailLoginErrorBinding bind(@NonNull View root) {
        int id;
        // Each failed lookup breaks out of this labeled block, skipping the return and falling
        // through to the throw. Ids are checked in this order, so if messageText and googleButton
        // are both missing, only messageText is reported.
        missingId: {
            id = R.id.messageText;
            TextView messageText = ViewBindings.findChildViewById(root, id);
            if (messageText == null) {
                break missingId;
            }
            id = R.id.cancelButton;
            Button cancelButton = ViewBindings.findChildViewById(root, id);
            if (cancelButton == null) {
                break missingId;
            }
            id = R.id.googleButton;
            Button googleButton = ViewBindings.findChildViewById(root, id);
            if (googleButton == null) {
                break missingId;
            }
            // The cast runs only after all lookups succeed, so a root that is not a LinearLayout
            // fails with ClassCastException rather than the missing-view message.
            return new EmailLoginErrorBinding((LinearLayout) root, messageText, cancelButton, googleButton);
        }
        // id holds the lookup that failed, so the message names the missing view.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }

    @NonNull
    public static EmailLoginErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and attaches only when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.email_login_error, parent, false);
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
