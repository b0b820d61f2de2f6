/*
 * Gives typed access to the three views of the netbanking_bottom layout. inflate builds the layout
 * without attaching it, adds it to a parent only on request, and passes it to bind. bind finds the
 * search field, the list and the empty-state text, or throws naming the first one missing.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.fenlavik.R;

/**
 * Views of the net banking sheet: the bank search field, the bank list and the text shown when no
 * bank matches.
 */
public final class NetbankingBottomBinding {
    /**
     * Holds the view passed to bind, cast to LinearLayout, so the layout's root must be a
     * LinearLayout.
     */
    private final LinearLayout rootView;
    public final EditText searchText;
    public final RecyclerView itemList;
    public final TextView emptyView;

    private NetbankingBottomBinding(LinearLayout rootView, EditText searchText, RecyclerView itemList, TextView emptyView) {
        this.rootView = rootView;
        this.searchText = searchText;
        this.itemList = itemList;
        this.emptyView = emptyView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The only inflate entry point; when attachToParent is true the parent must be non-null,
     * because addView is called on it.
     */
    public static NetbankingBottomBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.netbanking_bottom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NetbankingBottomBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks out of this block, leaving id set to the missing view's id for
        // the throw below.
        missingId: {
            id = R.id.searchText;
            EditText searchText = ViewBindings.findChildViewById(rootView, id);
            if (searchText == null) break missingId;
            id = R.id.itemList;
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) break missingId;
            id = R.id.emptyView;
            TextView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) break missingId;
            // Reached only when all three lookups succeeded, so every field is non-null.
            return new NetbankingBottomBinding((LinearLayout) rootView, searchText, itemList, emptyView);
        }
        // getResourceName runs only on the failure path, turning the unresolved id into a readable
        // name.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
