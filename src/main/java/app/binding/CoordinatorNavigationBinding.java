/*
 * Holds typed references to the content frame, bottom navigation bar and toast card of the
 * coordinator navigation layout. Callers either use an inflate overload, which ends in bind, or
 * call bind on a view they inflated themselves. getRoot then returns the CoordinatorLayout for a
 * screen to display.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.fenlavik.R;
import androidx.viewbinding.ViewBindings;

public final class CoordinatorNavigationBinding {
    @NonNull
    private final CoordinatorLayout root;

    @NonNull
    public final FrameLayout content;

    @NonNull
    public final BottomNavigationView mBottomNavigation;

    @NonNull
    public final CardView toastContainer;

    private CoordinatorNavigationBinding(@NonNull CoordinatorLayout root, @NonNull FrameLayout content, @NonNull BottomNavigationView mBottomNavigation, @NonNull CardView toastContainer) {
        this.root = root;
        this.content = content;
        this.mBottomNavigation = mBottomNavigation;
        this.toastContainer = toastContainer;
    }

    @NonNull
    public static CoordinatorNavigationBinding bind(@NonNull View root) {
        // The content field is looked up under R.id.container. If any lookup returns null, the
        // chain stops and id still holds that lookup's id. For example, a layout that lacks the
        // toast card reports the toastContainer resource name.
        int id = R.id.container;
        FrameLayout content = (FrameLayout) ViewBindings.findChildViewById(root, id);
        if (content != null) {
            id = R.id.bottomNavigation;
            BottomNavigationView mBottomNavigation = (BottomNavigationView) ViewBindings.findChildViewById(root, id);
            if (mBottomNavigation != null) {
                id = R.id.toastContainer;
                CardView toastContainer = (CardView) ViewBindings.findChildViewById(root, id);
                if (toastContainer != null) {
                    return new CoordinatorNavigationBinding((CoordinatorLayout) root, content, mBottomNavigation, toastContainer);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }

    @NonNull
    public static CoordinatorNavigationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoordinatorNavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater take layout params from parent
        // without adding the view. The view is added by hand only when asked, so parent must be
        // non-null whenever attachToParent is true, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.coordinator_navigation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }
}
