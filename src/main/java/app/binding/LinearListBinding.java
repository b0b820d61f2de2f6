/*
 * Binds the linear_list layout to three texts and a RecyclerView, held as final fields.
 * inflateAttached is the only factory that creates views: it inflates the layout, adds it to
 * parent when asked and passes the root to bind. bind can also be called on a tree inflated
 * elsewhere. It finds the four views by id in order and throws NullPointerException naming the
 * first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlavik.R;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for a vertical sheet with a message, a list and two actions below it.
 */
public final class LinearListBinding {
    @NonNull
    private final LinearLayout root;

    /**
     * The three texts are told apart only by their ids, textView1 to textView3; which content each
     * one shows is decided where the binding is used.
     */
    @NonNull
    public final TextView textView1;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textView3;

    /**
     * The list's adapter and layout manager are set by the user of the binding, not here.
     */
    @NonNull
    public final RecyclerView recyclerView;

    private LinearListBinding(@NonNull LinearLayout root, @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull RecyclerView recyclerView) {
        this.root = root;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static LinearListBinding bind(@NonNull View root) {
        int id;
        // Texts are checked before the list, so a layout missing both textView2 and recyclerView
        // reports textView2.
        missingId: {
            id = R.id.textView1;
            TextView textView1 = ViewBindings.findChildViewById(root, id);
            if (textView1 == null) {
                break missingId;
            }
            id = R.id.textView2;
            TextView textView2 = ViewBindings.findChildViewById(root, id);
            if (textView2 == null) {
                break missingId;
            }
            id = R.id.textView3;
            TextView textView3 = ViewBindings.findChildViewById(root, id);
            if (textView3 == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
            if (recyclerView == null) {
                break missingId;
            }
            // A root that is not a LinearLayout fails this cast with ClassCastException, after all
            // four lookups have succeeded.
            return new LinearListBinding((LinearLayout) root, textView1, textView2, textView3, recyclerView);
        }
        // id holds the lookup that failed, so the message names the missing view.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }

    @NonNull
    public static LinearListBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and attaches only when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.linear_list, parent, false);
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
