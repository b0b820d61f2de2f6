/*
 * Binds a list-item layout made of an icon, a nested header, a content panel, a RecyclerView and a
 * label into typed fields. inflate builds the tree and passes its root to bind; bind looks up each
 * child by id, hands the header subtree to TitleBarBinding.bind, and throws a NullPointerException
 * naming the first missing id. Only the three-argument inflate exists, so callers always supply a
 * parent and an attach flag.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.fenlavik.R;

public final class ListItemBinding {
    private final LinearLayout rootView;
    public final ImageView iconView;
    /**
     * A binding of its own wrapping the header subtree rather than a raw View; the header's
     * children are reached through it.
     */
    public final TitleBarBinding headerBinding;
    public final LinearLayout contentPanel;
    public final RecyclerView itemList;
    public final TextView labelText;

    private ListItemBinding(LinearLayout rootView, ImageView iconView, TitleBarBinding headerBinding, LinearLayout contentPanel, RecyclerView itemList, TextView labelText) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.headerBinding = headerBinding;
        this.contentPanel = contentPanel;
        this.itemList = itemList;
        this.labelText = labelText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach false applies parent's layout parameters while
        // keeping the returned view as the item's root; a null parent is usable only together with
        // attachToParent false.
        View root = inflater.inflate(R.layout.list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListItemBinding bind(View rootView) {
        int id;
        id = R.id.iconView;
        ImageView iconView = ViewBindings.findChildViewById(rootView, id);
        if (iconView == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.headerView;
        View headerView = ViewBindings.findChildViewById(rootView, id);
        if (headerView == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }
        // The header view gets its own bind here, so any exception it throws escapes this method
        // before contentPanel and the later views are looked up.
        TitleBarBinding headerBinding = TitleBarBinding.bind(headerView);

        id = R.id.contentPanel;
        LinearLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
        if (contentPanel == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.itemList;
        RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
        if (itemList == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.labelText;
        TextView labelText = ViewBindings.findChildViewById(rootView, id);
        if (labelText == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        // The root must be a LinearLayout or this cast throws ClassCastException.
        return new ListItemBinding((LinearLayout) rootView, iconView, headerBinding, contentPanel, itemList, labelText);
    }
}
