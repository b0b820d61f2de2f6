/*
 * Binds the email_registered_bottom_fragment layout to two typed fields, the close icon and the
 * verify button. inflate builds the layout and passes its root to bind. bind finds both children
 * by id and either returns the binding or throws NullPointerException with the missing id's
 * resource name. Only the three-argument inflate exists here, so callers always pass a parent
 * argument, which may be null when not attaching.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlavik.R;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the email-already-registered sheet: its close icon and verify button.
 */
public final class EmailRegisteredBottomFragmentBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final Button verifyButton;

    private EmailRegisteredBottomFragmentBinding(@NonNull LinearLayout root, @NonNull ImageView closeButton, @NonNull Button verifyButton) {
        this.root = root;
        this.closeButton = closeButton;
        this.verifyButton = verifyButton;
    }

    @NonNull
    public static EmailRegisteredBottomFragmentBinding bind(@NonNull View root) {
        int id;
        // closeButton is searched first; if it is missing, verifyButton is never searched and the
        // exception names closeButton.
        missingId: {
            id = R.id.closeButton;
            ImageView closeButton = ViewBindings.findChildViewById(root, id);
            if (closeButton == null) {
                break missingId;
            }
            id = R.id.verifyButton;
            Button verifyButton = ViewBindings.findChildViewById(root, id);
            if (verifyButton == null) {
                break missingId;
            }
            // The root must be a LinearLayout; any other root type fails this cast with
            // ClassCastException once both children are found.
            return new EmailRegisteredBottomFragmentBinding((LinearLayout) root, closeButton, verifyButton);
        }
        // id holds the lookup that failed, so the message names the missing view.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }

    @NonNull
    public static EmailRegisteredBottomFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and attaches only when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.email_registered_bottom_fragment, parent, false);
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
