/*
 * Binds a profile layout rooted in a RelativeLayout to thirty-three typed child references: cover,
 * avatar and badge images, two panels, a post list, a scroll container and twenty-six text views.
 * Both inflate overloads end in bind, which resolves each child by id in declaration order and
 * throws a NullPointerException with the resource name of the first id it cannot find. Several
 * fields are found under ids whose names differ from the field names, so the lookup in bind, not
 * the field name, tells which layout entry a field refers to.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.fenlavik.R;

/**
 * All references are final and assigned once in the private constructor; after the layout changes,
 * a fresh call to bind is needed to get matching references.
 */
public final class ProfileBinding {
    private final RelativeLayout rootView;
    /**
     * Typed as AppCompatImageView and bound to R.id.mainImage; the view under that id must be that
     * class or a subclass, or bind fails with ClassCastException.
     */
    public final AppCompatImageView coverImage;
    public final ImageView avatarImage;
    public final ImageView badgeImage;
    /**
     * topPanel and bottomPanel are bound as LinearLayout; a different container type under
     * R.id.topPanel or R.id.bottomPanel makes bind throw ClassCastException.
     */
    public final LinearLayout topPanel;
    public final LinearLayout bottomPanel;
    public final RecyclerView postList;
    /**
     * Found through the same whole-tree search as the other fields, so views inside this scroll
     * container are reachable directly without going through scrollView.
     */
    public final NestedScrollView scrollView;
    /**
     * nameText, websiteText, emailText, phoneText, statusText and tagText are bound to ids
     * carrying a profile prefix, such as R.id.profileNameText, rather than to ids matching their
     * field names.
     */
    public final TextView nameText;
    public final TextView bioText;
    public final TextView locationText;
    public final TextView joinedText;
    public final TextView followersText;
    public final TextView followingText;
    public final TextView postsText;
    public final TextView likesText;
    public final TextView websiteText;
    public final TextView emailText;
    public final TextView phoneText;
    public final TextView statusText;
    public final TextView tagText;
    public final TextView levelText;
    public final TextView scoreText;
    public final TextView rankText;
    public final TextView groupText;
    public final TextView roleText;
    public final TextView extraOne;
    public final TextView extraTwo;
    public final TextView extraThree;
    public final TextView extraFour;
    /**
     * Refers to the view with id R.id.tagText, while the tagText field refers to
     * R.id.profileTagText, so the two fields hold different views.
     */
    public final TextView extraFive;
    /**
     * mTxtContactSupport, mTxtBackToHome and tvTnC are looked up under ids of exactly the same
     * names and are the final three lookups in bind.
     */
    public final TextView mTxtContactSupport;
    public final TextView mTxtBackToHome;
    public final TextView tvTnC;

    /**
     * Private so only bind can create instances, after every lookup has succeeded; the thirty-four
     * parameters, most of type TextView, must be passed in declared order, since a swapped pair of
     * text views would compile and bind fields to the wrong widgets.
     */
    private ProfileBinding(
        RelativeLayout rootView,
        AppCompatImageView coverImage,
        ImageView avatarImage,
        ImageView badgeImage,
        LinearLayout topPanel,
        LinearLayout bottomPanel,
        RecyclerView postList,
        NestedScrollView scrollView,
        TextView nameText,
        TextView bioText,
        TextView locationText,
        TextView joinedText,
        TextView followersText,
        TextView followingText,
        TextView postsText,
        TextView likesText,
        TextView websiteText,
        TextView emailText,
        TextView phoneText,
        TextView statusText,
        TextView tagText,
        TextView levelText,
        TextView scoreText,
        TextView rankText,
        TextView groupText,
        TextView roleText,
        TextView extraOne,
        TextView extraTwo,
        TextView extraThree,
        TextView extraFour,
        TextView extraFive,
        TextView mTxtContactSupport,
        TextView mTxtBackToHome,
        TextView tvTnC
    ) {
        this.rootView = rootView;
        this.coverImage = coverImage;
        this.avatarImage = avatarImage;
        this.badgeImage = badgeImage;
        this.topPanel = topPanel;
        this.bottomPanel = bottomPanel;
        this.postList = postList;
        this.scrollView = scrollView;
        this.nameText = nameText;
        this.bioText = bioText;
        this.locationText = locationText;
        this.joinedText = joinedText;
        this.followersText = followersText;
        this.followingText = followingText;
        this.postsText = postsText;
        this.likesText = likesText;
        this.websiteText = websiteText;
        this.emailText = emailText;
        this.phoneText = phoneText;
        this.statusText = statusText;
        this.tagText = tagText;
        this.levelText = levelText;
        this.scoreText = scoreText;
        this.rankText = rankText;
        this.groupText = groupText;
        this.roleText = roleText;
        this.extraOne = extraOne;
        this.extraTwo = extraTwo;
        this.extraThree = extraThree;
        this.extraFour = extraFour;
        this.extraFive = extraFive;
        this.mTxtContactSupport = mTxtContactSupport;
        this.mTxtBackToHome = mTxtBackToHome;
        this.tvTnC = tvTnC;
    }

    /**
     * Returns the RelativeLayout passed to bind, the same object an inflate call produced; this is
     * the view to show or attach, and every typed field points at one of its descendants.
     */
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ProfileBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout attributes get no container to apply to
        // and nothing is attached; the caller attaches the root later.
        return inflate(inflater, null, false);
    }

    public static ProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false here and calling addView below, instead of letting the inflater attach,
        // keeps the returned view equal to the layout root so bind receives the right node; parent
        // must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves thirty-three views one after another; the first failure ends the method, so views
     * after the absent one are never looked up and no partial binding is returned.
     */
    public static ProfileBinding bind(View rootView) {
        // Holds the id of the current lookup so the shared error path reports the resource name of
        // exactly the view that was absent.
        int id;
        id = R.id.mainImage;
        // findChildViewById is generic and returns whatever view carries the id; the cast to
        // AppCompatImageView happens on assignment, so a present view of another class throws
        // ClassCastException before the null check is reached.
        AppCompatImageView coverImage = ViewBindings.findChildViewById(rootView, id);
        if (coverImage == null) {
            // getResourceName converts the numeric id into a name of the form package:id/entry for
            // the message, and itself throws Resources.NotFoundException if the id is not a known
            // resource.
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.avatarImage;
        ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
        if (avatarImage == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.badgeImage;
        ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
        if (badgeImage == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.topPanel;
        LinearLayout topPanel = ViewBindings.findChildViewById(rootView, id);
        if (topPanel == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.bottomPanel;
        LinearLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
        if (bottomPanel == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.postList;
        // The post list is only located here, with no adapter or layout manager set, so the holder
        // of this binding configures postList before it can show items.
        RecyclerView postList = ViewBindings.findChildViewById(rootView, id);
        if (postList == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.scrollView;
        NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
        if (scrollView == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.profileNameText;
        // The local is named nameText but the id searched is R.id.profileNameText; renaming the id
        // in the layout means changing this constant, not the variable.
        TextView nameText = ViewBindings.findChildViewById(rootView, id);
        if (nameText == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.bioText;
        TextView bioText = ViewBindings.findChildViewById(rootView, id);
        if (bioText == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.locationText;
        TextView locationText = ViewBindings.findChildViewById(rootView, id);
        if (locationText == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.joinedText;
        TextView joinedText = ViewBindings.findChildViewById(rootView, id);
        if (joinedText == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.followersText;
        TextView followersText = ViewBindings.findChildViewById(rootView, id);
        if (followersText == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.followingText;
        TextView followingText = ViewBindings.findChildViewById(rootView, id);
        if (followingText == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.postsText;
        TextView postsText = ViewBindings.findChildViewById(rootView, id);
        if (postsText == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.likesText;
        TextView likesText = ViewBindings.findChildViewById(rootView, id);
        if (likesText == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.profileWebsiteText;
        TextView websiteText = ViewBindings.findChildViewById(rootView, id);
        if (websiteText == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.profileEmailText;
        TextView emailText = ViewBindings.findChildViewById(rootView, id);
        if (emailText == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.profilePhoneText;
        TextView phoneText = ViewBindings.findChildViewById(rootView, id);
        if (phoneText == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.profileStatusText;
        TextView statusText = ViewBindings.findChildViewById(rootView, id);
        if (statusText == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.profileTagText;
        TextView tagText = ViewBindings.findChildViewById(rootView, id);
        if (tagText == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.levelText;
        TextView levelText = ViewBindings.findChildViewById(rootView, id);
        if (levelText == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.scoreText;
        TextView scoreText = ViewBindings.findChildViewById(rootView, id);
        if (scoreText == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.rankText;
        TextView rankText = ViewBindings.findChildViewById(rootView, id);
        if (rankText == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.groupText;
        TextView groupText = ViewBindings.findChildViewById(rootView, id);
        if (groupText == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.roleText;
        TextView roleText = ViewBindings.findChildViewById(rootView, id);
        if (roleText == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.extraOne;
        TextView extraOne = ViewBindings.findChildViewById(rootView, id);
        if (extraOne == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.extraTwo;
        TextView extraTwo = ViewBindings.findChildViewById(rootView, id);
        if (extraTwo == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.extraThree;
        TextView extraThree = ViewBindings.findChildViewById(rootView, id);
        if (extraThree == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.extraFour;
        TextView extraFour = ViewBindings.findChildViewById(rootView, id);
        if (extraFour == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        // This R.id.tagText lookup and the earlier R.id.profileTagText one are independent, and
        // either id being absent stops bind with its own name in the message.
        id = R.id.tagText;
        TextView extraFive = ViewBindings.findChildViewById(rootView, id);
        if (extraFive == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.mTxtContactSupport;
        TextView mTxtContactSupport = ViewBindings.findChildViewById(rootView, id);
        if (mTxtContactSupport == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.mTxtBackToHome;
        TextView mTxtBackToHome = ViewBindings.findChildViewById(rootView, id);
        if (mTxtBackToHome == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        // tvTnC is the last lookup; a view added to the layout needs a lookup, a field and a
        // constructor parameter in matching positions to become reachable here.
        id = R.id.tvTnC;
        TextView tvTnC = ViewBindings.findChildViewById(rootView, id);
        if (tvTnC == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        // Casting the root comes last, so a layout whose root is not a RelativeLayout fails here
        // only after all thirty-three child lookups have succeeded.
        return new ProfileBinding(
            (RelativeLayout) rootView,
            coverImage,
            avatarImage,
            badgeImage,
            topPanel,
            bottomPanel,
            postList,
            scrollView,
            nameText,
            bioText,
            locationText,
            joinedText,
            followersText,
            followingText,
            postsText,
            likesText,
            websiteText,
            emailText,
            phoneText,
            statusText,
            tagText,
            levelText,
            scoreText,
            rankText,
            groupText,
            roleText,
            extraOne,
            extraTwo,
            extraThree,
            extraFour,
            extraFive,
            mTxtContactSupport,
            mTxtBackToHome,
            tvTnC
        );
    }
}
