/*
 * Holds typed references to the views of the card_item_2 layout, so callers reach them without
 * repeated lookups. inflate builds the layout and hands its root to bind. bind looks up each
 * required child by ID and either returns a filled instance or throws naming the first ID it could
 * not find. The root must be a RelativeLayout, and container and getRoot both yield that same root
 * object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.fenlavik.R;

public final class CardItemBinding2 {
    @NonNull private final RelativeLayout root;


@NonNull public final CardView card;

@NonNull public final ImageView image;

@NonNull public final RelativeLayout container;

    private CardItemBinding2(@NonNull RelativeLayout root,
            @NonNull CardView card,
            @NonNull ImageView image,
            @NonNull RelativeLayout container) {
        this.root = root;
        this.card = card;
        this.image = image;
        this.container = container;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static CardItemBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent lets the inflater size the root with parent's layout params, while false
        // leaves attaching to the addView below; with attachToParent true, parent must not be
        // null.
        View root = inflater.inflate(R.layout.card_item_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardItemBinding2 bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.card;
            CardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            RelativeLayout container = (RelativeLayout) rootView;

            return new CardItemBinding2((RelativeLayout) rootView, card, image, container);
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
