/*
 * Binds the relative_screen layout, whose root is a RelativeLayout, to fifteen public members.
 * Fourteen of them are direct view references. The fifteenth, header, is a nested binding that
 * ImageRowBinding.bind builds from the view with id header. The inflate overloads create the tree
 * and pass it to bind. bind resolves the nested header first, then each remaining view in a fixed
 * order, and throws on the first id it cannot find. All members are final, so a binding reflects
 * only the tree it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.fenlavik.R;

public final class RelativeScreenBinding {
    private final RelativeLayout root;

    /**
     * Not a view but the binding built for the view with id header; that view's own children are
     * reached through it.
     */
    public final ImageRowBinding header;

    public final CardView card;

    public final EditText searchInput;

    /**
     * Bound from the view with id cover_image.
     */
    public final AppCompatImageView mImgCross;

    public final LinearLayout topSection;

    public final LinearLayout bottomSection;

    public final NestedScrollView scrollView;

    /**
     * Resolved from id content; it is a RelativeLayout separate from root, because the lookup
     * searches below rootView rather than matching rootView itself.
     */
    public final RelativeLayout contentRoot;

    public final RecyclerView recyclerView;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView statusText;

    public final TextView dateText;

    /**
     * Bound from the view with id footer_text.
     */
    public final TextView mTxtSubmit;

    /**
     * This is the appcompat Toolbar, so the view with id toolbar must be that class or the cast in
     * bind fails.
     */
    public final Toolbar toolbar;

    /**
     * Private; its arguments come only from bind, after every null check has passed.
     */
    private RelativeScreenBinding(RelativeLayout root, ImageRowBinding header, CardView card,
            EditText searchInput, AppCompatImageView mImgCross, LinearLayout topSection,
            LinearLayout bottomSection, NestedScrollView scrollView, RelativeLayout contentRoot,
            RecyclerView recyclerView, TextView titleText, TextView subtitleText,
            TextView statusText, TextView dateText, TextView mTxtSubmit, Toolbar toolbar) {
        this.root = root;
        this.header = header;
        this.card = card;
        this.searchInput = searchInput;
        this.mImgCross = mImgCross;
        this.topSection = topSection;
        this.bottomSection = bottomSection;
        this.scrollView = scrollView;
        this.contentRoot = contentRoot;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.statusText = statusText;
        this.dateText = dateText;
        this.mTxtSubmit = mTxtSubmit;
        this.toolbar = toolbar;
    }

    /**
     * Returns the same view that was passed to bind, the top of the tree this binding describes.
     */
    public RelativeLayout getRoot() {
        return root;
    }

    public static RelativeScreenBinding inflate(LayoutInflater inflater) {
        // Without a parent, the root's layout_ attributes from the XML are not applied as layout
        // params.
        return inflate(inflater, null, false);
    }

    public static RelativeScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false and calling addView afterwards still uses parent to build layout params.
        // If attachToParent is true and parent is null, addView throws.
        View root = inflater.inflate(R.layout.relative_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RelativeScreenBinding bind(View rootView) {
        // id tracks the current lookup so the throw below names the first failure. For example, a
        // tree missing only toolbar passes fourteen checks, header through footer_text, and then
        // reports toolbar.
        int id;
        id = R.id.header;
        // Looked up as a plain View because it is handed to ImageRowBinding.bind rather than cast.
        // Any exception from that call propagates before the later ids are searched.
        View header = ViewBindings.findChildViewById(rootView, id);
        if (header != null) {
            ImageRowBinding headerBinding = ImageRowBinding.bind(header);
            id = R.id.card;
            CardView card = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (card != null) {
                id = R.id.search_input;
                EditText searchInput = (EditText) ViewBindings.findChildViewById(rootView, id);
                if (searchInput != null) {
                    id = R.id.cover_image;
                    AppCompatImageView mImgCross = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                    if (mImgCross != null) {
                        id = R.id.top_section;
                        LinearLayout topSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (topSection != null) {
                            id = R.id.bottom_section;
                            LinearLayout bottomSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (bottomSection != null) {
                                id = R.id.scroll_view;
                                NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
                                if (scrollView != null) {
                                    id = R.id.content;
                                    RelativeLayout contentRoot = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (contentRoot != null) {
                                        id = R.id.recycler_view;
                                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                        if (recyclerView != null) {
                                            id = R.id.title_text;
                                            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (titleText != null) {
                                                id = R.id.subtitle_text;
                                                TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (subtitleText != null) {
                                                    id = R.id.status_text;
                                                    TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (statusText != null) {
                                                        id = R.id.date_text;
                                                        TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (dateText != null) {
                                                            id = R.id.footer_text;
                                                            TextView mTxtSubmit = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (mTxtSubmit != null) {
                                                                id = R.id.toolbar;
                                                                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                                                                if (toolbar != null) {
                                                                    // Reached only when all fifteen lookups succeeded;
                                                                    // rootView must be a RelativeLayout or this cast
                                                                    // throws ClassCastException.
                                                                    return new RelativeScreenBinding((RelativeLayout) rootView, headerBinding, card,
                                                                            searchInput, mImgCross, topSection, bottomSection, scrollView, contentRoot,
                                                                            recyclerView, titleText, subtitleText, statusText, dateText, mTxtSubmit, toolbar);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Builds the message from the resource name of the last id assigned, which is the one
        // whose lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
