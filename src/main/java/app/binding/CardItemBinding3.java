/*
 * Wraps one inflated card layout so callers reach its two images and caption through typed fields
 * instead of repeated lookups. Either inflate path builds the tree and hands its root to bind,
 * which resolves each child by id in a fixed order and throws a NullPointerException naming the
 * first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.fenlavik.R;

public final class CardItemBinding3 {
    private final RelativeLayout rootView;
    /**
     * Holds the ImageView that bind finds under R.id.thumbImage, not under an id matching this
     * field's name.
     */
    public final ImageView imgClose;
    public final ImageView iconImage;
    public final TextView captionText;

    private CardItemBinding3(RelativeLayout rootView, ImageView imgClose, ImageView iconImage, TextView captionText) {
        this.rootView = rootView;
        this.imgClose = imgClose;
        this.iconImage = iconImage;
        this.captionText = captionText;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static CardItemBinding3 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CardItemBinding3 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned View the layout's own root while the parent still
        // supplies layout parameters; attaching is done by hand below, so parent must be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.card_item_3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CardItemBinding3 bind(View rootView) {
        int id;
        id = R.id.thumbImage;
        ImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
        if (thumbImage == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.iconImage;
        ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
        if (iconImage == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.captionText;
        TextView captionText = ViewBindings.findChildViewById(rootView, id);
        if (captionText == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        // The cast assumes the layout's root is a RelativeLayout; any other root type makes this
        // line throw ClassCastException.
        return new CardItemBinding3((RelativeLayout) rootView, thumbImage, iconImage, captionText);
    }
}
