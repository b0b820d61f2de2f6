/*
 * Binds a LinearLayout that contains a header image and a RecyclerView list. inflate builds the
 * layout and hands it to bind. Nothing here sets an adapter or a layout manager on list.
 */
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

public final class LinearImageRecyclerBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView image;

    @NonNull
    public final RecyclerView list;

    private LinearImageRecyclerBinding(@NonNull LinearLayout root, @NonNull ImageView image, @NonNull RecyclerView list) {
        this.root = root;
        this.image = image;
        this.list = list;
    }

    @NonNull
    public static LinearImageRecyclerBinding bind(@NonNull View root) {
        // image comes from headerImage and list from itemRecycler. The header is checked first, so
        // a layout lacking both reports headerImage.
        int id = R.id.headerImage;
        ImageView image = (ImageView) ViewBindings.findChildViewById(root, id);
        if (image != null) {
            id = R.id.itemRecycler;
            RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(root, id);
            if (list != null) {
                return new LinearImageRecyclerBinding((LinearLayout) root, image, list);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }

    @NonNull
    public static LinearImageRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the returned view is the LinearLayout that bind expects.
        // If attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.linear_image_recycler, parent, false);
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
