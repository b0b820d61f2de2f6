/*
 * Binds a view whose root is a ConstraintLayout to its two text children, found by R.id.left_text
 * and R.id.right_text. There is no inflate: callers inflate the layout themselves and pass its
 * root to bind, which throws naming the first missing ID.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.fenlavik.R;

public final class PairTextBinding {
    @NonNull private final ConstraintLayout root;


@NonNull public final TextView leftText;

/**
 * Filled from the lookup of R.id.right_text, the second and last check in bind.
 */
@NonNull public final TextView tvTotalPrice;

    private PairTextBinding(@NonNull ConstraintLayout root,
            @NonNull TextView leftText,
            @NonNull TextView tvTotalPrice) {
        this.root = root;
        this.leftText = leftText;
        this.tvTotalPrice = tvTotalPrice;
    }

    @NonNull
    public static PairTextBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.left_text;
            TextView leftText = ViewBindings.findChildViewById(rootView, id);
            if (leftText == null) {
                break missingId;
            }

            id = R.id.right_text;
            TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalPrice == null) {
                break missingId;
            }

            // The root is cast only after both children are found.
            return new PairTextBinding((ConstraintLayout) rootView, leftText, tvTotalPrice);
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
