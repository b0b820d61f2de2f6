/*
 * Wraps a rating screen's view tree, rooted in a FrameLayout, into twelve typed references: a
 * submit button, a comment input, two images, two panels, a rating bar, two lists and three text
 * views. inflate creates the tree and passes its root to bind, which resolves the children by id
 * in field order and throws a NullPointerException naming the first missing id, so a returned
 * instance has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.fenlavik.R;
import de.hdodenhof.circleimageview.CircleImageView;

public final class ScreenRatingBinding {
    private final FrameLayout rootView;
    public final Button submitButton;
    public final EditText commentInput;
    /**
     * Bound to R.id.mainImage, the same id ProfileBinding uses for its cover image; lookups are
     * scoped to the rootView each bind receives, so the two screens do not pick up each other's
     * views.
     */
    public final ImageView photoView;
    /**
     * Requires a CircleImageView from the imported circle-image library under R.id.avatarView; a
     * plain ImageView there makes bind throw ClassCastException.
     */
    public final CircleImageView avatarView;
    public final LinearLayout leftPanel;
    public final LinearLayout rightPanel;
    /**
     * Only the widget is bound; reading or listening for the rating, and acting on submitButton
     * and commentInput, is left to whoever holds this binding.
     */
    public final RatingBar ratingBar;
    public final RecyclerView primaryList;
    public final RecyclerView secondaryList;
    /**
     * The three text fields are bound to ids with a rating prefix: R.id.ratingTitleText,
     * R.id.ratingSubtitleText and R.id.ratingFooterText.
     */
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView footerText;

    /**
     * Reachable only from bind; its thirteen parameters include same-typed pairs, such as the two
     * LinearLayouts and the two RecyclerViews, that must be passed in declared order or the fields
     * are swapped without any error.
     */
    private ScreenRatingBinding(
        FrameLayout rootView,
        Button submitButton,
        EditText commentInput,
        ImageView photoView,
        CircleImageView avatarView,
        LinearLayout leftPanel,
        LinearLayout rightPanel,
        RatingBar ratingBar,
        RecyclerView primaryList,
        RecyclerView secondaryList,
        TextView titleText,
        TextView subtitleText,
        TextView footerText
    ) {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.commentInput = commentInput;
        this.photoView = photoView;
        this.avatarView = avatarView;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.ratingBar = ratingBar;
        this.primaryList = primaryList;
        this.secondaryList = secondaryList;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ScreenRatingBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and no attachment; the caller adds the returned root to a
        // container or window itself.
        return inflate(inflater, null, false);
    }

    public static ScreenRatingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching by hand instead of passing true keeps the returned view the FrameLayout root;
        // parent must be non-null whenever attachToParent is true, or addView fails.
        View root = inflater.inflate(R.layout.screen_rating, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ScreenRatingBinding bind(View rootView) {
        int id;
        id = R.id.submitButton;
        Button submitButton = ViewBindings.findChildViewById(rootView, id);
        // The null check fires only for an absent id; the cast to Button on the line above has
        // already thrown ClassCastException if the id belonged to another widget type.
        if (submitButton == null) {
            // getResourceName turns the id into a package:id/entry name for the message, so the
            // failure names the layout entry to restore.
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.commentInput;
        EditText commentInput = ViewBindings.findChildViewById(rootView, id);
        if (commentInput == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.mainImage;
        ImageView photoView = ViewBindings.findChildViewById(rootView, id);
        if (photoView == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.avatarView;
        CircleImageView avatarView = ViewBindings.findChildViewById(rootView, id);
        if (avatarView == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.leftPanel;
        LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
        if (leftPanel == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.rightPanel;
        LinearLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
        if (rightPanel == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.ratingBar;
        RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
        if (ratingBar == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.primaryList;
        RecyclerView primaryList = ViewBindings.findChildViewById(rootView, id);
        if (primaryList == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.secondaryList;
        // secondaryList is bound separately from primaryList and needs its own adapter and layout
        // manager; the binding only locates it.
        RecyclerView secondaryList = ViewBindings.findChildViewById(rootView, id);
        if (secondaryList == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.ratingTitleText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.ratingSubtitleText;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.ratingFooterText;
        TextView footerText = ViewBindings.findChildViewById(rootView, id);
        if (footerText == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        // The root cast happens only after all twelve child lookups succeed; a root that is not a
        // FrameLayout then throws ClassCastException.
        return new ScreenRatingBinding(
            (FrameLayout) rootView,
            submitButton,
            commentInput,
            photoView,
            avatarView,
            leftPanel,
            rightPanel,
            ratingBar,
            primaryList,
            secondaryList,
            titleText,
            subtitleText,
            footerText
        );
    }
}
