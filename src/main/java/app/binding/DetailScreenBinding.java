/*
 * Gives typed access to the views of the details_screen layout, whose root must be a FrameLayout.
 * Either inflate overload builds the layout and passes its root to bind. bind looks up each
 * required view by ID in a fixed order, wraps three included sections in their own binding
 * classes, and builds the instance only when every lookup succeeds. The first ID with no view ends
 * the lookups and is named in a NullPointerException. All fields are final and set once by the
 * private constructor, so an instance never changes which views it refers to.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import com.fenlavik.R;

public final class DetailScreenBinding {
    /**
     * The view bind received, cast to FrameLayout; it is the same object as frameContent and is
     * what getRoot returns.
     */
    @NonNull private final FrameLayout root;

@NonNull public final AppBarLayout appBar;

/**
 * Holds the result of NoCarsBinding.bind on the view found by R.id.header_section, not that view
 * itself.
 */
@NonNull public final NoCarsBinding headerSection;

/**
 * TextPairBinding.bind applied to the view found by R.id.content_section.
 */
@NonNull public final TextPairBinding contentSection;

/**
 * CardViewBinding.bind applied to the view found by R.id.footer_section.
 */
@NonNull public final CardViewBinding footerSection;

/**
 * Found by R.id.primary_card; bind checks the primary card, primary image, secondary card and
 * secondary image in that order.
 */
@NonNull public final CardView primaryCard;

@NonNull public final ImageView primaryImage;

@NonNull public final CardView secondaryCard;

@NonNull public final ImageView secondaryImage;

/**
 * Found by R.id.detail_title, an ID that does not follow the field's name.
 */
@NonNull public final TextView titleText;

/**
 * Set by no lookup: bind casts the root itself to FrameLayout, so this is the same object as root.
 */
@NonNull public final FrameLayout frameContent;

@NonNull public final ImageView mImgBack;

@NonNull public final ImageView mImgDownArrow;

@NonNull public final LinearLayout mLytToolbar;

@NonNull public final RelativeLayout relativeOne;

/**
 * Must be an androidx NestedScrollView in the layout; a view of another class under
 * R.id.scroll_area makes the assignment in bind throw ClassCastException rather than the
 * missing-view error.
 */
@NonNull public final NestedScrollView scrollArea;

@NonNull public final LinearLayout bodyLayout;

/**
 * The three position layouts come from R.id.mLytRbPos1 to R.id.mLytRbPos3; each must exist on its
 * own, as bind checks them one at a time.
 */
@NonNull public final LinearLayout mLytRbPos1;

@NonNull public final LinearLayout mLytRbPos2;

@NonNull public final LinearLayout mLytRbPos3;

@NonNull public final RelativeLayout relativeTwo;

@NonNull public final TextView textOne;

@NonNull public final TextView textTwo;

@NonNull public final TextView textThree;

/**
 * bind only finds listOne and listTwo; it sets no adapter on either, so that is left to callers.
 */
@NonNull public final RecyclerView listOne;

@NonNull public final RecyclerView listTwo;

/**
 * Found by R.id.radio_group; bind registers no listener on it.
 */
@NonNull public final RadioGroup radioGroup;

@NonNull public final TextView textFour;

@NonNull public final TextView textFive;

@NonNull public final TextView textSix;

@NonNull public final TextView textSeven;

@NonNull public final TextView textEight;

@NonNull public final TextView textNine;

@NonNull public final TextView textTen;

@NonNull public final TextView textEleven;

@NonNull public final TextView textTwelve;

/**
 * viewOne and viewTwo are typed as plain View, so a view of any class with these IDs is accepted.
 */
@NonNull public final View viewOne;

@NonNull public final View viewTwo;

@NonNull public final Toolbar toolbar;

@NonNull public final LinearLayout layoutLast;

@NonNull public final TextView textThirteen;

@NonNull public final TextView textFourteen;

@NonNull public final TextView textFifteen;

/**
 * Found by the last lookup in bind, so a layout missing only this view still runs every earlier
 * lookup before bind throws.
 */
@NonNull public final TextView textSixteen;

    /**
     * Private, so instances come only from bind; it stores each argument without checks and relies
     * on bind to pass only views it actually found.
     */
    private DetailScreenBinding(@NonNull FrameLayout root,
            @NonNull AppBarLayout appBar,
            @NonNull NoCarsBinding headerSection,
            @NonNull TextPairBinding contentSection,
            @NonNull CardViewBinding footerSection,
            @NonNull CardView primaryCard,
            @NonNull ImageView primaryImage,
            @NonNull CardView secondaryCard,
            @NonNull ImageView secondaryImage,
            @NonNull TextView titleText,
            @NonNull FrameLayout frameContent,
            @NonNull ImageView mImgBack,
            @NonNull ImageView mImgDownArrow,
            @NonNull LinearLayout mLytToolbar,
            @NonNull RelativeLayout relativeOne,
            @NonNull NestedScrollView scrollArea,
            @NonNull LinearLayout bodyLayout,
            @NonNull LinearLayout mLytRbPos1,
            @NonNull LinearLayout mLytRbPos2,
            @NonNull LinearLayout mLytRbPos3,
            @NonNull RelativeLayout relativeTwo,
            @NonNull TextView textOne,
            @NonNull TextView textTwo,
            @NonNull TextView textThree,
            @NonNull RecyclerView listOne,
            @NonNull RecyclerView listTwo,
            @NonNull RadioGroup radioGroup,
            @NonNull TextView textFour,
            @NonNull TextView textFive,
            @NonNull TextView textSix,
            @NonNull TextView textSeven,
            @NonNull TextView textEight,
            @NonNull TextView textNine,
            @NonNull TextView textTen,
            @NonNull TextView textEleven,
            @NonNull TextView textTwelve,
            @NonNull View viewOne,
            @NonNull View viewTwo,
            @NonNull Toolbar toolbar,
            @NonNull LinearLayout layoutLast,
            @NonNull TextView textThirteen,
            @NonNull TextView textFourteen,
            @NonNull TextView textFifteen,
            @NonNull TextView textSixteen) {
        this.root = root;
        this.appBar = appBar;
        this.headerSection = headerSection;
        this.contentSection = contentSection;
        this.footerSection = footerSection;
        this.primaryCard = primaryCard;
        this.primaryImage = primaryImage;
        this.secondaryCard = secondaryCard;
        this.secondaryImage = secondaryImage;
        this.titleText = titleText;
        this.frameContent = frameContent;
        this.mImgBack = mImgBack;
        this.mImgDownArrow = mImgDownArrow;
        this.mLytToolbar = mLytToolbar;
        this.relativeOne = relativeOne;
        this.scrollArea = scrollArea;
        this.bodyLayout = bodyLayout;
        this.mLytRbPos1 = mLytRbPos1;
        this.mLytRbPos2 = mLytRbPos2;
        this.mLytRbPos3 = mLytRbPos3;
        this.relativeTwo = relativeTwo;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.listOne = listOne;
        this.listTwo = listTwo;
        this.radioGroup = radioGroup;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.textSeven = textSeven;
        this.textEight = textEight;
        this.textNine = textNine;
        this.textTen = textTen;
        this.textEleven = textEleven;
        this.textTwelve = textTwelve;
        this.viewOne = viewOne;
        this.viewTwo = viewTwo;
        this.toolbar = toolbar;
        this.layoutLast = layoutLast;
        this.textThirteen = textThirteen;
        this.textFourteen = textFourteen;
        this.textFifteen = textFifteen;
        this.textSixteen = textSixteen;
    }

    /**
     * Returns the root passed to bind; after inflate with attachToParent true, this is the view
     * already added to parent.
     */
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent and no attaching, so the root gets no layout params from a parent
     * and the caller must add it to a hierarchy itself.
     */
    @NonNull
    public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because the true branch calls
     * parent.addView.
     */
    @NonNull
    public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent but false for attaching lets the inflater build layout params for the
        // root from parent, while the add is left to the branch below.
        View root = inflater.inflate(R.layout.details_screen, parent, false);
        if (attachToParent) {
            // Adds the root as the last child of parent, so bind runs on a root that is already
            // attached.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any details_screen root that is already inflated, including one inflated elsewhere;
     * rootView must be a FrameLayout, or the casts below throw ClassCastException.
     */
    @NonNull
    public static DetailScreenBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so after a break it names the view that was
        // missing; it is declared outside the block so the throw can read it.
        int id;
        // Any break out of this labeled block skips the return and falls through to the throw,
        // turning the first failed lookup into one exception.
        missingId: {
            id = R.id.app_bar;
            // The null check catches a missing ID; if a view has the ID but is not an
            // AppBarLayout, the assignment throws ClassCastException before the check is reached.
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.header_section;
            // Fetched as a plain View, so any root class of the included section is accepted; the
            // null check comes before NoCarsBinding.bind, so a missing section is reported here
            // under header_section's name.
            View headerSection = ViewBindings.findChildViewById(rootView, id);
            if (headerSection == null) {
                break missingId;
            }
            // Called only once the include is known to exist; an exception thrown from inside it
            // propagates past this block's throw.
            NoCarsBinding binding_headerSection = NoCarsBinding.bind(headerSection);

            id = R.id.content_section;
            View contentSection = ViewBindings.findChildViewById(rootView, id);
            if (contentSection == null) {
                break missingId;
            }
            TextPairBinding binding_contentSection = TextPairBinding.bind(contentSection);

            id = R.id.footer_section;
            View footerSection = ViewBindings.findChildViewById(rootView, id);
            if (footerSection == null) {
                break missingId;
            }
            CardViewBinding binding_footerSection = CardViewBinding.bind(footerSection);

            id = R.id.primary_card;
            CardView primaryCard = ViewBindings.findChildViewById(rootView, id);
            if (primaryCard == null) {
                break missingId;
            }

            id = R.id.primary_image;
            ImageView primaryImage = ViewBindings.findChildViewById(rootView, id);
            if (primaryImage == null) {
                break missingId;
            }

            id = R.id.secondary_card;
            CardView secondaryCard = ViewBindings.findChildViewById(rootView, id);
            if (secondaryCard == null) {
                break missingId;
            }

            id = R.id.secondary_image;
            ImageView secondaryImage = ViewBindings.findChildViewById(rootView, id);
            if (secondaryImage == null) {
                break missingId;
            }

            id = R.id.detail_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // No lookup here and id is left unchanged: the root is cast directly, so a root of the
            // wrong class throws ClassCastException now, before any later missing view can be
            // reported.
            FrameLayout frameContent = (FrameLayout) rootView;

            // id still points at detail_title until this assignment; each id update must stay just
            // before its lookup, or the message would name the wrong view.
            id = R.id.mImgBack;
            ImageView mImgBack = ViewBindings.findChildViewById(rootView, id);
            if (mImgBack == null) {
                break missingId;
            }

            id = R.id.mImgDownArrow;
            ImageView mImgDownArrow = ViewBindings.findChildViewById(rootView, id);
            if (mImgDownArrow == null) {
                break missingId;
            }

            id = R.id.mLytToolbar;
            LinearLayout mLytToolbar = ViewBindings.findChildViewById(rootView, id);
            if (mLytToolbar == null) {
                break missingId;
            }

            id = R.id.relative_one;
            RelativeLayout relativeOne = ViewBindings.findChildViewById(rootView, id);
            if (relativeOne == null) {
                break missingId;
            }

            id = R.id.scroll_area;
            NestedScrollView scrollArea = ViewBindings.findChildViewById(rootView, id);
            if (scrollArea == null) {
                break missingId;
            }

            id = R.id.body_layout;
            LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
            if (bodyLayout == null) {
                break missingId;
            }

            // The three position layouts are checked one by one, so if positions 2 and 3 are both
            // absent, only mLytRbPos2's ID appears in the message.
            id = R.id.mLytRbPos1;
            LinearLayout mLytRbPos1 = ViewBindings.findChildViewById(rootView, id);
            if (mLytRbPos1 == null) {
                break missingId;
            }

            id = R.id.mLytRbPos2;
            LinearLayout mLytRbPos2 = ViewBindings.findChildViewById(rootView, id);
            if (mLytRbPos2 == null) {
                break missingId;
            }

            id = R.id.mLytRbPos3;
            LinearLayout mLytRbPos3 = ViewBindings.findChildViewById(rootView, id);
            if (mLytRbPos3 == null) {
                break missingId;
            }

            id = R.id.relative_two;
            RelativeLayout relativeTwo = ViewBindings.findChildViewById(rootView, id);
            if (relativeTwo == null) {
                break missingId;
            }

            id = R.id.text_one;
            TextView textOne = ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) {
                break missingId;
            }

            id = R.id.text_two;
            TextView textTwo = ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) {
                break missingId;
            }

            id = R.id.text_three;
            TextView textThree = ViewBindings.findChildViewById(rootView, id);
            if (textThree == null) {
                break missingId;
            }

            // Worked case: if list_one exists but list_two is missing, id is R.id.list_two at the
            // break, and the exception text is "Missing required view with ID: " followed by the
            // full resource name of list_two.
            id = R.id.list_one;
            RecyclerView listOne = ViewBindings.findChildViewById(rootView, id);
            if (listOne == null) {
                break missingId;
            }

            id = R.id.list_two;
            RecyclerView listTwo = ViewBindings.findChildViewById(rootView, id);
            if (listTwo == null) {
                break missingId;
            }

            id = R.id.radio_group;
            RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup == null) {
                break missingId;
            }

            id = R.id.text_four;
            TextView textFour = ViewBindings.findChildViewById(rootView, id);
            if (textFour == null) {
                break missingId;
            }

            id = R.id.text_five;
            TextView textFive = ViewBindings.findChildViewById(rootView, id);
            if (textFive == null) {
                break missingId;
            }

            id = R.id.text_six;
            TextView textSix = ViewBindings.findChildViewById(rootView, id);
            if (textSix == null) {
                break missingId;
            }

            id = R.id.text_seven;
            TextView textSeven = ViewBindings.findChildViewById(rootView, id);
            if (textSeven == null) {
                break missingId;
            }

            id = R.id.text_eight;
            TextView textEight = ViewBindings.findChildViewById(rootView, id);
            if (textEight == null) {
                break missingId;
            }

            id = R.id.text_nine;
            TextView textNine = ViewBindings.findChildViewById(rootView, id);
            if (textNine == null) {
                break missingId;
            }

            id = R.id.text_ten;
            TextView textTen = ViewBindings.findChildViewById(rootView, id);
            if (textTen == null) {
                break missingId;
            }

            id = R.id.text_eleven;
            TextView textEleven = ViewBindings.findChildViewById(rootView, id);
            if (textEleven == null) {
                break missingId;
            }

            id = R.id.text_twelve;
            TextView textTwelve = ViewBindings.findChildViewById(rootView, id);
            if (textTwelve == null) {
                break missingId;
            }

            // view_one and view_two are fetched as View, so only a missing view, never its class,
            // can stop bind here.
            id = R.id.view_one;
            View viewOne = ViewBindings.findChildViewById(rootView, id);
            if (viewOne == null) {
                break missingId;
            }

            id = R.id.view_two;
            View viewTwo = ViewBindings.findChildViewById(rootView, id);
            if (viewTwo == null) {
                break missingId;
            }

            id = R.id.detail_toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.layout_last;
            LinearLayout layoutLast = ViewBindings.findChildViewById(rootView, id);
            if (layoutLast == null) {
                break missingId;
            }

            id = R.id.text_thirteen;
            TextView textThirteen = ViewBindings.findChildViewById(rootView, id);
            if (textThirteen == null) {
                break missingId;
            }

            id = R.id.text_fourteen;
            TextView textFourteen = ViewBindings.findChildViewById(rootView, id);
            if (textFourteen == null) {
                break missingId;
            }

            id = R.id.text_fifteen;
            TextView textFifteen = ViewBindings.findChildViewById(rootView, id);
            if (textFifteen == null) {
                break missingId;
            }

            id = R.id.text_sixteen;
            TextView textSixteen = ViewBindings.findChildViewById(rootView, id);
            if (textSixteen == null) {
                break missingId;
            }

            // Reached only when every lookup found its view; the root appears twice in the call,
            // once as root and once as frameContent, in the constructor's argument order.
            return new DetailScreenBinding((FrameLayout) rootView, appBar, binding_headerSection,
                    binding_contentSection, binding_footerSection, primaryCard, primaryImage, secondaryCard,
                    secondaryImage, titleText, frameContent, mImgBack, mImgDownArrow, mLytToolbar, relativeOne,
                    scrollArea, bodyLayout, mLytRbPos1, mLytRbPos2, mLytRbPos3, relativeTwo, textOne, textTwo,
                    textThree, listOne, listTwo, radioGroup, textFour, textFive, textSix, textSeven, textEight,
                    textNine, textTen, textEleven, textTwelve, viewOne, viewTwo, toolbar, layoutLast,
                    textThirteen, textFourteen, textFifteen, textSixteen);
        }
        // getResourceName turns the integer ID into its full resource name so the message
        // identifies the missing view; it throws Resources.NotFoundException instead if the ID is
        // unknown to the root's resources.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
