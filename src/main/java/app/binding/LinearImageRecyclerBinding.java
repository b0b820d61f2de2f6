package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlavik.R;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for a header image above a list.
 */
public final class LinearImageRecyclerBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final RecyclerView recyclerView;

    private LinearImageRecyclerBinding(@NonNull LinearLayout root, @NonNull ImageView imageView, @NonNull RecyclerView recyclerView) {
        this.root = root;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static LinearImageRecyclerBinding bind(@NonNull View root) {
        int id = R.id.headerImage;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(root, id);
        if (imageView != null) {
            id = R.id.itemRecycler;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, id);
            if (recyclerView != null) {
                return new LinearImageRecyclerBinding((LinearLayout) root, imageView, recyclerView);
            }
        }
        // Names the view whose lookup failed, using the last id assigned.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }

    @NonNull
    public static LinearImageRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached, then attaches only on request so bind always receives the layout
        // root.
        View root = inflater.inflate(R.layout.linearImageRecycler, parent, false);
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
