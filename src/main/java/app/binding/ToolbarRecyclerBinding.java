/*
 * Binds a LinearLayout that stacks a Toolbar above a RecyclerView. Either inflate overload builds
 * the layout and ends in bind, which resolves both children. The one-argument inflate creates a
 * detached view that has no parent layout params.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlavik.R;
import androidx.viewbinding.ViewBindings;

public final class ToolbarRecyclerBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Filled from the child with R.id.recyclerView, not from an id that matches the field name.
     */
    @NonNull
    public final RecyclerView rvCarList;

    private ToolbarRecyclerBinding(@NonNull LinearLayout root, @NonNull Toolbar toolbar, @NonNull RecyclerView rvCarList) {
        this.root = root;
        this.toolbar = toolbar;
        this.rvCarList = rvCarList;
    }

    @NonNull
    public static ToolbarRecyclerBinding bind(@NonNull View root) {
        // toolbar is looked up first, so when both children are absent the message names the
        // toolbar resource.
        int id = R.id.toolbar;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(root, id);
        if (toolbar != null) {
            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, id);
            if (recyclerView != null) {
                return new ToolbarRecyclerBinding((LinearLayout) root, toolbar, recyclerView);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }

    @NonNull
    public static ToolbarRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With a null parent, as passed by the one-argument overload, the inflater has no parent
        // to take layout params from.
        View root = inflater.inflate(R.layout.toolbar_recycler, parent, false);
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
