/*
 * Gives typed access to three text views in a LinearLayout. inflate creates the layout and
 * delegates to bind, which resolves firstText, secondText and thirdText in that order. The binding
 * exposes them as final fields, and getRoot returns the layout for insertion into a hierarchy.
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

public final class LinearThreeTextBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    private LinearThreeTextBinding(@NonNull LinearLayout root, @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText) {
        this.root = root;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @NonNull
    public static LinearThreeTextBinding bind(@NonNull View root) {
        // id is reassigned before each search. If, say, secondText is missing, the exception
        // message carries the secondText resource name and thirdText is never searched.
        int id = R.id.firstText;
        TextView firstText = (TextView) ViewBindings.findChildViewById(root, id);
        if (firstText != null) {
            id = R.id.secondText;
            TextView secondText = (TextView) ViewBindings.findChildViewById(root, id);
            if (secondText != null) {
                id = R.id.thirdText;
                TextView thirdText = (TextView) ViewBindings.findChildViewById(root, id);
                if (thirdText != null) {
                    return new LinearThreeTextBinding((LinearLayout) root, firstText, secondText, thirdText);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }

    @NonNull
    public static LinearThreeTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the new layout rather than parent. The manual
        // addView needs a non-null parent.
        View root = inflater.inflate(R.layout.linear_three_text, parent, false);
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
