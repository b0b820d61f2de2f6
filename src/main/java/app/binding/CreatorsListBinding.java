/*
 * Wraps a LinearLayout root and its one required child, mLytRental; bind either returns both or
 * throws a NullPointerException naming the id.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.fenlavik.R;

/**
 * Binding for the included rental/subscription tab bar; only the rental tab is read.
 */
public final class CreatorsListBinding {
    private final LinearLayout rootLayout;
    public final LinearLayout mLytRental;

    private CreatorsListBinding(LinearLayout rootLayout, LinearLayout mLytRental) {
        this.rootLayout = rootLayout;
        this.mLytRental = mLytRental;
    }

    public LinearLayout getRoot() {
        return rootLayout;
    }

    public static CreatorsListBinding bind(View view) {
        int i = R.id.mLytRental;
        // With a single lookup, one if replaces the labeled block used in the other bindings.
        LinearLayout mLytRental = (LinearLayout) ViewBindings.findChildViewById(view, i);
        if (mLytRental != null) {
            // view is cast only after mLytRental is found.
            return new CreatorsListBinding((LinearLayout) view, mLytRental);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
