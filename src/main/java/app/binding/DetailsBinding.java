/*
 * Turns a detail screen's already-built view tree into one object holding a list, nineteen text
 * views and three divider views. Only bind creates instances: it looks up each child by id, in the
 * same order as the fields, and throws a NullPointerException carrying the resource name of the
 * first absent id, so a returned binding never holds a null view. Callers inflate the layout
 * themselves and pass its root in, and that root is stored as a ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.fenlavik.R;

/**
 * Every view reference is final and set once in the private constructor, so a binding reflects the
 * tree as it was when bind ran and cannot be repointed at other views.
 */
public final class DetailsBinding {
    private final ConstraintLayout rootView;
    /**
     * Bound to the view with id R.id.detailsList, so the layout entry behind this list is that id,
     * not one called itemList.
     */
    public final RecyclerView itemList;
    public final TextView nameText;
    public final TextView dateText;
    public final TextView priceText;
    public final TextView statusText;
    public final TextView typeText;
    public final TextView countText;
    public final TextView infoText;
    public final TextView addressText;
    public final TextView phoneText;
    public final TextView emailText;
    public final TextView websiteText;
    public final TextView noteText;
    public final TextView ratingText;
    public final TextView summaryText;
    public final TextView detailText;
    public final TextView extraText;
    public final TextView tagText;
    public final TextView footerText;
    public final TextView badgeText;
    /**
     * Typed as plain View, so any widget with the matching id is accepted, whereas the text and
     * list fields cast their lookups and throw ClassCastException on a type mismatch.
     */
    public final View dividerOne;
    public final View dividerTwo;
    public final View dividerThree;

    /**
     * Private so instances come only from bind, which ensures all twenty-four arguments are
     * non-null; argument order must match the call at the end of bind exactly, since many
     * neighbouring parameters share the TextView type and a swap would compile without complaint.
     */
    private DetailsBinding(
        ConstraintLayout rootView,
        RecyclerView itemList,
        TextView nameText,
        TextView dateText,
        TextView priceText,
        TextView statusText,
        TextView typeText,
        TextView countText,
        TextView infoText,
        TextView addressText,
        TextView phoneText,
        TextView emailText,
        TextView websiteText,
        TextView noteText,
        TextView ratingText,
        TextView summaryText,
        TextView detailText,
        TextView extraText,
        TextView tagText,
        TextView footerText,
        TextView badgeText,
        View dividerOne,
        View dividerTwo,
        View dividerThree
    ) {
        this.rootView = rootView;
        this.itemList = itemList;
        this.nameText = nameText;
        this.dateText = dateText;
        this.priceText = priceText;
        this.statusText = statusText;
        this.typeText = typeText;
        this.countText = countText;
        this.infoText = infoText;
        this.addressText = addressText;
        this.phoneText = phoneText;
        this.emailText = emailText;
        this.websiteText = websiteText;
        this.noteText = noteText;
        this.ratingText = ratingText;
        this.summaryText = summaryText;
        this.detailText = detailText;
        this.extraText = extraText;
        this.tagText = tagText;
        this.footerText = footerText;
        this.badgeText = badgeText;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.dividerThree = dividerThree;
    }

    /**
     * Takes the root of an inflated detail layout and performs twenty-three lookups, one per child
     * view. It neither inflates nor attaches anything, so it works on a tree from any source as
     * long as every id is present somewhere beneath rootView.
     */
    public static DetailsBinding bind(View rootView) {
        // Reused across every lookup so that, when a check fails, the message below is built from
        // exactly the id that was just searched for.
        int id;
        id = R.id.detailsList;
        // ViewBindings.findChildViewById searches the descendants of rootView, not just its direct
        // children, and returns null when no view carries the id; the assignment to RecyclerView
        // casts the result.
        RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
        if (itemList == null) {
            // getResourceName turns the numeric id into a package-qualified name of the form
            // package:id/entry, so the exception points straight at the layout entry that needs
            // restoring.
            String missingName = rootView.getResources().getResourceName(id);
            // Throwing here means lookups for later ids never run; with several views absent, only
            // the first in this order is reported, and each must be restored in turn to reveal the
            // next.
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.nameText;
        TextView nameText = ViewBindings.findChildViewById(rootView, id);
        if (nameText == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.dateText;
        TextView dateText = ViewBindings.findChildViewById(rootView, id);
        if (dateText == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.priceText;
        TextView priceText = ViewBindings.findChildViewById(rootView, id);
        if (priceText == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.statusText;
        TextView statusText = ViewBindings.findChildViewById(rootView, id);
        if (statusText == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.typeText;
        TextView typeText = ViewBindings.findChildViewById(rootView, id);
        if (typeText == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.countText;
        TextView countText = ViewBindings.findChildViewById(rootView, id);
        if (countText == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.infoText;
        TextView infoText = ViewBindings.findChildViewById(rootView, id);
        if (infoText == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.addressText;
        TextView addressText = ViewBindings.findChildViewById(rootView, id);
        if (addressText == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.phoneText;
        TextView phoneText = ViewBindings.findChildViewById(rootView, id);
        if (phoneText == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.emailText;
        TextView emailText = ViewBindings.findChildViewById(rootView, id);
        if (emailText == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.websiteText;
        TextView websiteText = ViewBindings.findChildViewById(rootView, id);
        if (websiteText == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.noteText;
        TextView noteText = ViewBindings.findChildViewById(rootView, id);
        if (noteText == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.ratingText;
        TextView ratingText = ViewBindings.findChildViewById(rootView, id);
        if (ratingText == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.summaryText;
        TextView summaryText = ViewBindings.findChildViewById(rootView, id);
        if (summaryText == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.detailText;
        TextView detailText = ViewBindings.findChildViewById(rootView, id);
        if (detailText == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.extraText;
        TextView extraText = ViewBindings.findChildViewById(rootView, id);
        if (extraText == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.tagText;
        TextView tagText = ViewBindings.findChildViewById(rootView, id);
        if (tagText == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.footerText;
        TextView footerText = ViewBindings.findChildViewById(rootView, id);
        if (footerText == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        // badgeText is the last text lookup; a text view added to the layout needs its own lookup,
        // field and constructor slot in matching positions before this binding can reach it.
        id = R.id.badgeText;
        TextView badgeText = ViewBindings.findChildViewById(rootView, id);
        if (badgeText == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        // Divider lookups involve no type cast, so these three checks catch only an absent id,
        // never a wrong widget type.
        id = R.id.dividerOne;
        View dividerOne = ViewBindings.findChildViewById(rootView, id);
        if (dividerOne == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.dividerTwo;
        View dividerTwo = ViewBindings.findChildViewById(rootView, id);
        if (dividerTwo == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        id = R.id.dividerThree;
        View dividerThree = ViewBindings.findChildViewById(rootView, id);
        if (dividerThree == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        // The root is cast only after every child was found, so a wrong root type surfaces as
        // ClassCastException only when all the layout's ids are present.
        return new DetailsBinding(
            (ConstraintLayout) rootView,
            itemList,
            nameText,
            dateText,
            priceText,
            statusText,
            typeText,
            countText,
            infoText,
            addressText,
            phoneText,
            emailText,
            websiteText,
            noteText,
            ratingText,
            summaryText,
            detailText,
            extraText,
            tagText,
            footerText,
            badgeText,
            dividerOne,
            dividerTwo,
            dividerThree
        );
    }
}
