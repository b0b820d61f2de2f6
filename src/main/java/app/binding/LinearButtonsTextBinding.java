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
 * Typed view references for a layout with two buttons and a result text.
 */
public final class LinearButtonsTextBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final Button leftButton;

    @NonNull
    public final Button rightButton;

    @NonNull
    public final TextView resultText;

    private LinearButtonsTextBinding(@NonNull LinearLayout root, @NonNull Button leftButton, @NonNull Button rightButton, @NonNull TextView resultText) {
        this.root = root;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.resultText = resultText;
    }

    @NonNull
    public static LinearButtonsTextBinding bind(@NonNull View root) {
        int id = R.id.leftButton;
        Button leftButton = (Button) ViewBindings.findChildViewById(root, id);
        if (leftButton != null) {
            id = R.id.rightButton;
            Button rightButton = (Button) ViewBindings.findChildViewById(root, id);
            if (rightButton != null) {
                id = R.id.resultText;
                TextView resultText = (TextView) ViewBindings.findChildViewById(root, id);
                if (resultText != null) {
                    return new LinearButtonsTextBinding((LinearLayout) root, leftButton, rightButton, resultText);
                }
            }
        }
        // The id is whichever lookup failed last, so the exception names the specific missing
        // view.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }

    @NonNull
    public static LinearButtonsTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params; the view is attached below when requested,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.linearButtonsText, parent, false);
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
