/*
 * Binds the recycler layout. inflate builds it without attaching, optionally adds it to viewGroup,
 * and hands the root to bind. bind finds the button, the list and the text by ID, throws naming
 * the first one missing, and keeps the root for getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.fenlavik.R;

/**
 * Binds a list screen: an action button, the RecyclerView and a header text above it. All three
 * are required.
 */
public final class RecyclerBinding {
    public final Button actionButton;
    /**
     * Read from listEmptyText, so the field name and the ID name differ.
     */
    public final TextView headerText;
    /**
     * Read from recyclerList. bind gives it no adapter or layout manager.
     */
    public final RecyclerView listView;
    private final LinearLayout rootLayout;

    private RecyclerBinding(LinearLayout rootLayout, Button actionButton, RecyclerView listView, TextView headerText) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.listView = listView;
        this.headerText = headerText;
    }

    /**
     * Lookup order is listActionButton, recyclerList, listEmptyText. If recyclerList is missing, i
     * holds it at the throw and listEmptyText is never searched.
     */
    public static RecyclerBinding bind(View view) {
        int i = R.id.listActionButton;
        Button actionButton = (Button) ViewBindings.findChildViewById(view, i);
        if (actionButton != null) {
            i = R.id.recyclerList;
            RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(view, i);
            if (listView != null) {
                i = R.id.listEmptyText;
                TextView headerText = (TextView) ViewBindings.findChildViewById(view, i);
                if (headerText != null) {
                    return new RecyclerBinding((LinearLayout) view, actionButton, listView, headerText);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * viewGroup may be null only when attachToParent is false, since addView is called on it
     * otherwise.
     */
    public static RecyclerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.recycler, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return RecyclerBinding.bind(inflate);
    }

    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
