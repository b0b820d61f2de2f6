/*
 * Wraps a LinearLayout with two buttons and a result text, so callers can set listeners and show
 * results through typed fields. It is built either through inflate, which ends in bind, or through
 * bind called directly on an existing view.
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

public final class LinearButtonsTextBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final TextView label;

    private LinearButtonsTextBinding(@NonNull LinearLayout root, @NonNull Button firstButton, @NonNull Button secondButton, @NonNull TextView label) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.label = label;
    }

    @NonNull
    public static LinearButtonsTextBinding bind(@NonNull View root) {
        // firstButton comes from leftButton, secondButton from rightButton and label from
        // resultText. id tracks the current lookup, so a null result reports that resource name.
        int id = R.id.leftButton;
        Button firstButton = (Button) ViewBindings.findChildViewById(root, id);
        if (firstButton != null) {
            id = R.id.rightButton;
            Button secondButton = (Button) ViewBindings.findChildViewById(root, id);
            if (secondButton != null) {
                id = R.id.resultText;
                TextView label = (TextView) ViewBindings.findChildViewById(root, id);
                if (label != null) {
                    return new LinearButtonsTextBinding((LinearLayout) root, firstButton, secondButton, label);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }

    @NonNull
    public static LinearButtonsTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater returning the new view rather than parent, so bind gets the
        // LinearLayout root. When parent is given it still supplies layout params, and it must be
        // non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.linear_buttons_text, parent, false);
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
