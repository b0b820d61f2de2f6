/*
 * Binds the screen_detail layout, whose root is a RelativeLayout, to typed fields for every
 * required child view. Both inflate overloads end in bind. The one-argument form passes no parent;
 * the three-argument form inflates against parent and adds the view itself when asked. bind walks
 * the ids one at a time in a fixed order, stops at the first child it cannot find and throws with
 * that id's resource name. Only when all are present does it call the private constructor, so a
 * built object never holds a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.fenlavik.R;

/**
 * Путь: binding/ScreenDetailBinding.java
 *
 * Назначение:
 * Обеспечивает безопасный доступ к elements экрана detail без findViewById вручную.
 */
public final class ScreenDetailBinding {

    /**
     * Held privately and returned by getRoot. bind sets it to the inflated root cast to
     * RelativeLayout, so a layout whose top element is of another class fails with
     * ClassCastException only after all child lookups have already passed.
     */
    private final RelativeLayout rootLayout;
    /**
     * Each public field holds the child whose id has the same name. They are final, assigned only
     * in the constructor, and never null on a built object, because bind throws before
     * construction if any lookup fails.
     */
    public final TextView titleText;
    public final ImageView iconImage;
    /**
     * Declared as a plain View, so the divider id may belong to any view class without a cast
     * failure.
     */
    public final View divider;
    public final TextView subtitleText;
    public final RelativeLayout headerLayout;
    public final TextView captionText;
    public final TextView hintText;
    public final TextView detailText;
    public final TextView valueText;
    public final ImageView thumbImage;
    public final RelativeLayout footerLayout;
    public final TextView countText;
    public final RelativeLayout panelLayout;
    public final TextView priceText;
    public final TextView dateText;
    /**
     * tagLayout and tagsLayout are two separate ids and both are required, so a layout that has
     * only one of them fails bind.
     */
    public final LinearLayout tagLayout;
    public final TextView statusText;
    public final TextView noteText;
    public final ImageView avatarImage;
    public final ImageView badgeImage;
    /**
     * The eight numbered rows are looked up in ascending order, so when several are missing the
     * error names the lowest-numbered one.
     */
    public final RelativeLayout rowLayout1;
    public final RelativeLayout rowLayout2;
    public final RelativeLayout rowLayout3;
    public final RelativeLayout rowLayout4;
    public final RelativeLayout rowLayout5;
    public final RelativeLayout rowLayout6;
    public final RelativeLayout rowLayout7;
    public final RelativeLayout rowLayout8;
    /**
     * textSlot1 to textSlot22 are all TextViews. footerRowLayout sits between slot 20 and slot 21
     * in the field list, the constructor and the lookup order.
     */
    public final TextView textSlot1;
    public final TextView textSlot2;
    public final TextView textSlot3;
    public final TextView textSlot4;
    public final TextView textSlot5;
    public final TextView textSlot6;
    public final TextView textSlot7;
    public final TextView textSlot8;
    public final TextView textSlot9;
    public final TextView textSlot10;
    public final TextView textSlot11;
    public final TextView textSlot12;
    public final TextView textSlot13;
    public final TextView textSlot14;
    public final TextView textSlot15;
    public final TextView textSlot16;
    public final TextView textSlot17;
    public final TextView textSlot18;
    public final TextView textSlot19;
    public final TextView textSlot20;
    public final RelativeLayout footerRowLayout;
    public final TextView textSlot21;
    public final TextView textSlot22;
    public final LinearLayout tagsLayout;
    public final TextView summaryText;
    public final TextView extraText;
    public final TextView commentText;
    public final TextView linkText;
    /**
     * Typed as ScrollView, so its id must name a ScrollView or a subclass; otherwise the cast at
     * its lookup throws ClassCastException.
     */
    public final ScrollView contentScroll;
    public final TextView sectionText;
    public final RelativeLayout actionRowLayout;
    public final TextView actionText;
    public final TextView bottomText;

    /**
     * The argument order matches the field order and the call at the end of bind. Long runs of
     * parameters share the TextView or RelativeLayout type, so moving one argument in that call
     * still compiles but puts a view in the wrong field. Both lists must change together.
     */
    private ScreenDetailBinding(
        RelativeLayout rootLayout,
            TextView titleText,
            ImageView iconImage,
            View divider,
            TextView subtitleText,
            RelativeLayout headerLayout,
            TextView captionText,
            TextView hintText,
            TextView detailText,
            TextView valueText,
            ImageView thumbImage,
            RelativeLayout footerLayout,
            TextView countText,
            RelativeLayout panelLayout,
            TextView priceText,
            TextView dateText,
            LinearLayout tagLayout,
            TextView statusText,
            TextView noteText,
            ImageView avatarImage,
            ImageView badgeImage,
            RelativeLayout rowLayout1,
            RelativeLayout rowLayout2,
            RelativeLayout rowLayout3,
            RelativeLayout rowLayout4,
            RelativeLayout rowLayout5,
            RelativeLayout rowLayout6,
            RelativeLayout rowLayout7,
            RelativeLayout rowLayout8,
            TextView textSlot1,
            TextView textSlot2,
            TextView textSlot3,
            TextView textSlot4,
            TextView textSlot5,
            TextView textSlot6,
            TextView textSlot7,
            TextView textSlot8,
            TextView textSlot9,
            TextView textSlot10,
            TextView textSlot11,
            TextView textSlot12,
            TextView textSlot13,
            TextView textSlot14,
            TextView textSlot15,
            TextView textSlot16,
            TextView textSlot17,
            TextView textSlot18,
            TextView textSlot19,
            TextView textSlot20,
            RelativeLayout footerRowLayout,
            TextView textSlot21,
            TextView textSlot22,
            LinearLayout tagsLayout,
            TextView summaryText,
            TextView extraText,
            TextView commentText,
            TextView linkText,
            ScrollView contentScroll,
            TextView sectionText,
            RelativeLayout actionRowLayout,
            TextView actionText,
            TextView bottomText) {
        // Plain assignments with no checks. Non-null values are guaranteed only because bind, the
        // sole caller, rejects every missing view first.
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.divider = divider;
        this.subtitleText = subtitleText;
        this.headerLayout = headerLayout;
        this.captionText = captionText;
        this.hintText = hintText;
        this.detailText = detailText;
        this.valueText = valueText;
        this.thumbImage = thumbImage;
        this.footerLayout = footerLayout;
        this.countText = countText;
        this.panelLayout = panelLayout;
        this.priceText = priceText;
        this.dateText = dateText;
        this.tagLayout = tagLayout;
        this.statusText = statusText;
        this.noteText = noteText;
        this.avatarImage = avatarImage;
        this.badgeImage = badgeImage;
        this.rowLayout1 = rowLayout1;
        this.rowLayout2 = rowLayout2;
        this.rowLayout3 = rowLayout3;
        this.rowLayout4 = rowLayout4;
        this.rowLayout5 = rowLayout5;
        this.rowLayout6 = rowLayout6;
        this.rowLayout7 = rowLayout7;
        this.rowLayout8 = rowLayout8;
        this.textSlot1 = textSlot1;
        this.textSlot2 = textSlot2;
        this.textSlot3 = textSlot3;
        this.textSlot4 = textSlot4;
        this.textSlot5 = textSlot5;
        this.textSlot6 = textSlot6;
        this.textSlot7 = textSlot7;
        this.textSlot8 = textSlot8;
        this.textSlot9 = textSlot9;
        this.textSlot10 = textSlot10;
        this.textSlot11 = textSlot11;
        this.textSlot12 = textSlot12;
        this.textSlot13 = textSlot13;
        this.textSlot14 = textSlot14;
        this.textSlot15 = textSlot15;
        this.textSlot16 = textSlot16;
        this.textSlot17 = textSlot17;
        this.textSlot18 = textSlot18;
        this.textSlot19 = textSlot19;
        this.textSlot20 = textSlot20;
        this.footerRowLayout = footerRowLayout;
        this.textSlot21 = textSlot21;
        this.textSlot22 = textSlot22;
        this.tagsLayout = tagsLayout;
        this.summaryText = summaryText;
        this.extraText = extraText;
        this.commentText = commentText;
        this.linkText = linkText;
        this.contentScroll = contentScroll;
        this.sectionText = sectionText;
        this.actionRowLayout = actionRowLayout;
        this.actionText = actionText;
        this.bottomText = bottomText;
    }

    /**
     * Returns the same root instance on every call. After the one-argument inflate it has no
     * parent until the caller adds it somewhere.
     */
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    /**
     * inflate создаёт объект экрана со всеми связанными with ним elements.
     */
    public static ScreenDetailBinding inflate(LayoutInflater inflater) {
        // With a null parent and false, the inflater has no container to build layout params from.
        // The layout_ attributes on the layout's root element are therefore not applied, and the
        // caller must attach the view.
        return inflate(inflater, null, false);
    }

    /**
     * inflate создаёт объект экрана со всеми связанными with ним elements.
     */
    public static ScreenDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. When a parent is given, it only supplies layout
        // params; attaching is done by hand just below.
        View root = inflater.inflate(R.layout.screen_detail, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true. The view is attached before
            // bind runs, so if bind then throws, the unbound view stays inside parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * bind создаёт объект экрана со всеми связанными with ним elements.
     */
    public static ScreenDetailBinding bind(View root) {
        // Declared outside the labelled block so that it is still in scope at the throw after a
        // break.
        int id;
        // Every lookup writes id first, so a break out of this block leaves id naming the view
        // that was not found and skips the constructor call.
        missingId: {
        TextView titleText;
        id = R.id.titleText;
        // findChildViewById returns a generic type inferred from the variable. A view with this id
        // but of another class therefore fails with ClassCastException at this assignment, not at
        // the null check.
        titleText = ViewBindings.findChildViewById(root, id);
        if (titleText == null) break missingId;

        ImageView iconImage;
        id = R.id.iconImage;
        iconImage = ViewBindings.findChildViewById(root, id);
        if (iconImage == null) break missingId;

        View divider;
        id = R.id.divider;
        divider = ViewBindings.findChildViewById(root, id);
        if (divider == null) break missingId;

        TextView subtitleText;
        id = R.id.subtitleText;
        subtitleText = ViewBindings.findChildViewById(root, id);
        if (subtitleText == null) break missingId;

        RelativeLayout headerLayout;
        // headerLayout comes fifth, after titleText, iconImage, divider and subtitleText, so a
        // layout missing both the header and the title reports titleText.
        id = R.id.headerLayout;
        headerLayout = ViewBindings.findChildViewById(root, id);
        if (headerLayout == null) break missingId;

        TextView captionText;
        id = R.id.captionText;
        captionText = ViewBindings.findChildViewById(root, id);
        if (captionText == null) break missingId;

        TextView hintText;
        id = R.id.hintText;
        hintText = ViewBindings.findChildViewById(root, id);
        if (hintText == null) break missingId;

        TextView detailText;
        id = R.id.detailText;
        detailText = ViewBindings.findChildViewById(root, id);
        if (detailText == null) break missingId;

        TextView valueText;
        id = R.id.valueText;
        valueText = ViewBindings.findChildViewById(root, id);
        if (valueText == null) break missingId;

        ImageView thumbImage;
        id = R.id.thumbImage;
        thumbImage = ViewBindings.findChildViewById(root, id);
        if (thumbImage == null) break missingId;

        RelativeLayout footerLayout;
        id = R.id.footerLayout;
        footerLayout = ViewBindings.findChildViewById(root, id);
        if (footerLayout == null) break missingId;

        TextView countText;
        id = R.id.countText;
        countText = ViewBindings.findChildViewById(root, id);
        if (countText == null) break missingId;

        RelativeLayout panelLayout;
        id = R.id.panelLayout;
        panelLayout = ViewBindings.findChildViewById(root, id);
        if (panelLayout == null) break missingId;

        TextView priceText;
        id = R.id.priceText;
        priceText = ViewBindings.findChildViewById(root, id);
        if (priceText == null) break missingId;

        TextView dateText;
        id = R.id.dateText;
        dateText = ViewBindings.findChildViewById(root, id);
        if (dateText == null) break missingId;

        LinearLayout tagLayout;
        id = R.id.tagLayout;
        tagLayout = ViewBindings.findChildViewById(root, id);
        if (tagLayout == null) break missingId;

        TextView statusText;
        id = R.id.statusText;
        statusText = ViewBindings.findChildViewById(root, id);
        if (statusText == null) break missingId;

        TextView noteText;
        id = R.id.noteText;
        noteText = ViewBindings.findChildViewById(root, id);
        if (noteText == null) break missingId;

        ImageView avatarImage;
        id = R.id.avatarImage;
        // avatarImage and badgeImage are ImageViews like iconImage and thumbImage; each id must
        // name an ImageView or a subclass for its assignment to succeed.
        avatarImage = ViewBindings.findChildViewById(root, id);
        if (avatarImage == null) break missingId;

        ImageView badgeImage;
        id = R.id.badgeImage;
        badgeImage = ViewBindings.findChildViewById(root, id);
        if (badgeImage == null) break missingId;

        RelativeLayout rowLayout1;
        // Worked case: if rowLayout3 is absent, the checks for rowLayout1 and rowLayout2 pass,
        // then id is set to R.id.rowLayout3, the lookup returns null and the block is left. The
        // message names rowLayout3, and rowLayout4 through bottomText are never searched.
        id = R.id.rowLayout1;
        rowLayout1 = ViewBindings.findChildViewById(root, id);
        if (rowLayout1 == null) break missingId;

        RelativeLayout rowLayout2;
        id = R.id.rowLayout2;
        rowLayout2 = ViewBindings.findChildViewById(root, id);
        if (rowLayout2 == null) break missingId;

        RelativeLayout rowLayout3;
        id = R.id.rowLayout3;
        rowLayout3 = ViewBindings.findChildViewById(root, id);
        if (rowLayout3 == null) break missingId;

        RelativeLayout rowLayout4;
        id = R.id.rowLayout4;
        rowLayout4 = ViewBindings.findChildViewById(root, id);
        if (rowLayout4 == null) break missingId;

        RelativeLayout rowLayout5;
        id = R.id.rowLayout5;
        rowLayout5 = ViewBindings.findChildViewById(root, id);
        if (rowLayout5 == null) break missingId;

        RelativeLayout rowLayout6;
        id = R.id.rowLayout6;
        rowLayout6 = ViewBindings.findChildViewById(root, id);
        if (rowLayout6 == null) break missingId;

        RelativeLayout rowLayout7;
        id = R.id.rowLayout7;
        rowLayout7 = ViewBindings.findChildViewById(root, id);
        if (rowLayout7 == null) break missingId;

        RelativeLayout rowLayout8;
        id = R.id.rowLayout8;
        rowLayout8 = ViewBindings.findChildViewById(root, id);
        if (rowLayout8 == null) break missingId;

        TextView textSlot1;
        // The twenty text slots are checked in numeric order after all eight rows, so a missing
        // row is reported ahead of any missing slot.
        id = R.id.textSlot1;
        textSlot1 = ViewBindings.findChildViewById(root, id);
        if (textSlot1 == null) break missingId;

        TextView textSlot2;
        id = R.id.textSlot2;
        textSlot2 = ViewBindings.findChildViewById(root, id);
        if (textSlot2 == null) break missingId;

        TextView textSlot3;
        id = R.id.textSlot3;
        textSlot3 = ViewBindings.findChildViewById(root, id);
        if (textSlot3 == null) break missingId;

        TextView textSlot4;
        id = R.id.textSlot4;
        textSlot4 = ViewBindings.findChildViewById(root, id);
        if (textSlot4 == null) break missingId;

        TextView textSlot5;
        id = R.id.textSlot5;
        textSlot5 = ViewBindings.findChildViewById(root, id);
        if (textSlot5 == null) break missingId;

        TextView textSlot6;
        id = R.id.textSlot6;
        textSlot6 = ViewBindings.findChildViewById(root, id);
        if (textSlot6 == null) break missingId;

        TextView textSlot7;
        id = R.id.textSlot7;
        textSlot7 = ViewBindings.findChildViewById(root, id);
        if (textSlot7 == null) break missingId;

        TextView textSlot8;
        id = R.id.textSlot8;
        textSlot8 = ViewBindings.findChildViewById(root, id);
        if (textSlot8 == null) break missingId;

        TextView textSlot9;
        id = R.id.textSlot9;
        textSlot9 = ViewBindings.findChildViewById(root, id);
        if (textSlot9 == null) break missingId;

        TextView textSlot10;
        id = R.id.textSlot10;
        textSlot10 = ViewBindings.findChildViewById(root, id);
        if (textSlot10 == null) break missingId;

        TextView textSlot11;
        id = R.id.textSlot11;
        textSlot11 = ViewBindings.findChildViewById(root, id);
        if (textSlot11 == null) break missingId;

        TextView textSlot12;
        id = R.id.textSlot12;
        textSlot12 = ViewBindings.findChildViewById(root, id);
        if (textSlot12 == null) break missingId;

        TextView textSlot13;
        id = R.id.textSlot13;
        textSlot13 = ViewBindings.findChildViewById(root, id);
        if (textSlot13 == null) break missingId;

        TextView textSlot14;
        id = R.id.textSlot14;
        textSlot14 = ViewBindings.findChildViewById(root, id);
        if (textSlot14 == null) break missingId;

        TextView textSlot15;
        id = R.id.textSlot15;
        textSlot15 = ViewBindings.findChildViewById(root, id);
        if (textSlot15 == null) break missingId;

        TextView textSlot16;
        id = R.id.textSlot16;
        textSlot16 = ViewBindings.findChildViewById(root, id);
        if (textSlot16 == null) break missingId;

        TextView textSlot17;
        id = R.id.textSlot17;
        textSlot17 = ViewBindings.findChildViewById(root, id);
        if (textSlot17 == null) break missingId;

        TextView textSlot18;
        id = R.id.textSlot18;
        textSlot18 = ViewBindings.findChildViewById(root, id);
        if (textSlot18 == null) break missingId;

        TextView textSlot19;
        id = R.id.textSlot19;
        textSlot19 = ViewBindings.findChildViewById(root, id);
        if (textSlot19 == null) break missingId;

        TextView textSlot20;
        id = R.id.textSlot20;
        textSlot20 = ViewBindings.findChildViewById(root, id);
        if (textSlot20 == null) break missingId;

        RelativeLayout footerRowLayout;
        // footerRowLayout is checked between textSlot20 and textSlot21, so if footerRowLayout and
        // textSlot21 are both absent, the error names footerRowLayout.
        id = R.id.footerRowLayout;
        footerRowLayout = ViewBindings.findChildViewById(root, id);
        if (footerRowLayout == null) break missingId;

        TextView textSlot21;
        id = R.id.textSlot21;
        // textSlot21 and textSlot22 are reached only once footerRowLayout has been found.
        textSlot21 = ViewBindings.findChildViewById(root, id);
        if (textSlot21 == null) break missingId;

        TextView textSlot22;
        id = R.id.textSlot22;
        textSlot22 = ViewBindings.findChildViewById(root, id);
        if (textSlot22 == null) break missingId;

        LinearLayout tagsLayout;
        // tagsLayout is a LinearLayout like tagLayout but has its own id, so finding tagLayout
        // earlier says nothing about this one.
        id = R.id.tagsLayout;
        tagsLayout = ViewBindings.findChildViewById(root, id);
        if (tagsLayout == null) break missingId;

        TextView summaryText;
        id = R.id.summaryText;
        summaryText = ViewBindings.findChildViewById(root, id);
        if (summaryText == null) break missingId;

        TextView extraText;
        id = R.id.extraText;
        extraText = ViewBindings.findChildViewById(root, id);
        if (extraText == null) break missingId;

        TextView commentText;
        id = R.id.commentText;
        commentText = ViewBindings.findChildViewById(root, id);
        if (commentText == null) break missingId;

        TextView linkText;
        id = R.id.linkText;
        linkText = ViewBindings.findChildViewById(root, id);
        if (linkText == null) break missingId;

        ScrollView contentScroll;
        // Like every other lookup, this one starts from root, not from inside another view. A
        // view's place in the tree therefore does not matter as long as it is under root.
        id = R.id.contentScroll;
        contentScroll = ViewBindings.findChildViewById(root, id);
        if (contentScroll == null) break missingId;

        TextView sectionText;
        id = R.id.sectionText;
        sectionText = ViewBindings.findChildViewById(root, id);
        if (sectionText == null) break missingId;

        RelativeLayout actionRowLayout;
        id = R.id.actionRowLayout;
        // actionRowLayout is checked before actionText. Both are searched from root, so finding
        // actionText does not depend on it lying inside actionRowLayout.
        actionRowLayout = ViewBindings.findChildViewById(root, id);
        if (actionRowLayout == null) break missingId;

        TextView actionText;
        id = R.id.actionText;
        actionText = ViewBindings.findChildViewById(root, id);
        if (actionText == null) break missingId;

        TextView bottomText;
        id = R.id.bottomText;
        // bottomText is the last lookup. When it alone is missing, every earlier child has already
        // been found and is discarded with the throw.
        bottomText = ViewBindings.findChildViewById(root, id);
        if (bottomText == null) break missingId;

        // Reached only when no lookup broke out of the block. The root is cast here and passed
        // first, followed by the children in field order.
        return new ScreenDetailBinding(
                (RelativeLayout) root,
                titleText,
                iconImage,
                divider,
                subtitleText,
                headerLayout,
                captionText,
                hintText,
                detailText,
                valueText,
                thumbImage,
                footerLayout,
                countText,
                panelLayout,
                priceText,
                dateText,
                tagLayout,
                statusText,
                noteText,
                avatarImage,
                badgeImage,
                rowLayout1,
                rowLayout2,
                rowLayout3,
                rowLayout4,
                rowLayout5,
                rowLayout6,
                rowLayout7,
                rowLayout8,
                textSlot1,
                textSlot2,
                textSlot3,
                textSlot4,
                textSlot5,
                textSlot6,
                textSlot7,
                textSlot8,
                textSlot9,
                textSlot10,
                textSlot11,
                textSlot12,
                textSlot13,
                textSlot14,
                textSlot15,
                textSlot16,
                textSlot17,
                textSlot18,
                textSlot19,
                textSlot20,
                footerRowLayout,
                textSlot21,
                textSlot22,
                tagsLayout,
                summaryText,
                extraText,
                commentText,
                linkText,
                contentScroll,
                sectionText,
                actionRowLayout,
                actionText,
                bottomText);
            }

        // getResourceName turns the failed int id back into its full resource name of the form
        // package:id/entry, for example a name ending in id/rowLayout3 for the case traced above.
        String missingId = root.getResources().getResourceName(id);
        // The exception is thrown instead of returning null, so callers of bind or inflate never
        // receive a partly bound object.
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
