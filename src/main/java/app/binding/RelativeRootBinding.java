/*
 * Wraps the relative_root layout and exposes only its root RelativeLayout. bind does no id lookups
 * and just casts the view it is given, so it cannot fail with a missing-view error.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenlavik.R;

/**
 * The empty root of a screen with an empty root that its subclasses fill.
 */
public final class RelativeRootBinding {
    private final RelativeLayout rootView;

    private RelativeRootBinding(RelativeLayout rootView) {
        this.rootView = rootView;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static RelativeRootBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RelativeRootBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Same order as the other bindings: the parent supplies layout params only, and addView
        // attaches the root when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.relative_root, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RelativeRootBinding bind(View rootView) {
        // A root that is not a RelativeLayout throws ClassCastException here.
        return new RelativeRootBinding((RelativeLayout) rootView);
    }
}
