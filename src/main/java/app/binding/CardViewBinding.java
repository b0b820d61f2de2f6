/*
 * Wraps an inflated card layout so callers get typed references to its icon and two text views
 * without repeated lookups. The only entry point is bind, which must be given a view already
 * inflated from the card layout. It resolves each child once and keeps them in final fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.fenlavik.R;
import androidx.viewbinding.ViewBindings;

public final class CardViewBinding {
    @NonNull
    private final CardView root;

    @NonNull
    public final CardView itemRoot;

    @NonNull
    public final ImageView itemIcon;

    @NonNull
    public final TextView itemTitle;

    @NonNull
    public final TextView itemSubtitle;

    private CardViewBinding(@NonNull CardView root, @NonNull CardView itemRoot, @NonNull ImageView itemIcon, @NonNull TextView itemTitle, @NonNull TextView itemSubtitle) {
        this.root = root;
        this.itemRoot = itemRoot;
        this.itemIcon = itemIcon;
        this.itemTitle = itemTitle;
        this.itemSubtitle = itemSubtitle;
    }

    /**
     * Casts root to CardView first, so a root that is not a card fails with ClassCastException
     * before any child lookup. The same root object is then stored twice, as both root and
     * itemRoot.
     */
    @NonNull
    public static CardViewBinding bind(@NonNull View root) {
        CardView itemRoot = (CardView) root;
        int id = R.id.itemIcon;
        ImageView itemIcon = (ImageView) ViewBindings.findChildViewById(root, id);
        if (itemIcon != null) {
            id = R.id.itemTitle;
            TextView itemTitle = (TextView) ViewBindings.findChildViewById(root, id);
            if (itemTitle != null) {
                id = R.id.itemSubtitle;
                TextView itemSubtitle = (TextView) ViewBindings.findChildViewById(root, id);
                if (itemSubtitle != null) {
                    return new CardViewBinding(itemRoot, itemRoot, itemIcon, itemTitle, itemSubtitle);
                }
            }
        }
        // id still holds the lookup that returned null, so the message names the first missing
        // child. For example, a card with an icon but no title reports the itemTitle resource.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
