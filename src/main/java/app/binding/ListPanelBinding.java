/*
 * Gives typed access to the views of the list_panel layout, whose root is a LinearLayout. inflate
 * creates the layout and passes its root to bind. bind looks up the header, separator, list and
 * footer by ID, and throws a NullPointerException naming the first ID it does not find.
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
import androidx.viewbinding.ViewBindings;

import com.fenlavik.R;

public final class ListPanelBinding {
    @NonNull private final LinearLayout root;

@NonNull public final TextView headerText;

/**
 * Filled from R.id.view_two, not from an ID named after the separator; any view class under that
 * ID is accepted.
 */
@NonNull public final View separatorView;

@NonNull public final RecyclerView itemList;

/**
 * Comes from R.id.panel_footer_text, the last lookup in bind.
 */
@NonNull public final TextView footerText;

    private ListPanelBinding(@NonNull LinearLayout root,
            @NonNull TextView headerText,
            @NonNull View separatorView,
            @NonNull RecyclerView itemList,
            @NonNull TextView footerText) {
        this.root = root;
        this.headerText = headerText;
        this.separatorView = separatorView;
        this.itemList = itemList;
        this.footerText = footerText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * parent may be null only when attachToParent is false. No single-argument inflate exists
     * here.
     */
    @NonNull
    public static ListPanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is passed only so the inflater can build layout params for the root; attaching is
        // done by addView below.
        View root = inflater.inflate(R.layout.list_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListPanelBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up; when a lookup yields null, the break leaves it pointing
        // at that ID for the message.
        int id;
        missingId: {
            id = R.id.header_text;
            TextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = R.id.view_two;
            View separatorView = ViewBindings.findChildViewById(rootView, id);
            if (separatorView == null) {
                break missingId;
            }

            id = R.id.item_list;
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            id = R.id.panel_footer_text;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // Reached only when all four views are found; the cast requires the root to be a
            // LinearLayout.
            return new ListPanelBinding((LinearLayout) rootView, headerText, separatorView, itemList,
                    footerText);
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
