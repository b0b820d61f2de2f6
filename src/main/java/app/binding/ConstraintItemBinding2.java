/*
 * Looks up thirteen required child views of an already inflated ConstraintLayout item by resource
 * ID and keeps them in public final fields, so callers reach each view without their own
 * findViewById calls. The class offers no inflate method, so a caller inflates the layout
 * elsewhere and passes its root to bind. bind is the only way to get an instance, since the
 * constructor is private. bind runs its lookups in a fixed order and stops at the first one that
 * returns null. A returned instance therefore never holds a null view, and the view passed in must
 * itself be a ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.fenlavik.R;

public final class ConstraintItemBinding2 {
    public final ConstraintLayout contentLayout;
    public final TextView detailText;
    public final TextView endText;
    public final TextView extraText;
    public final ImageView iconOne, iconThree, iconTwo;
    public final TextView labelText;
    private final ConstraintLayout rootLayout;
    public final ConstraintLayout secondaryLayout;
    public final TextView subtitleText;
    public final TextView titleText;
    public final View divider, separator;

    /**
     * Only stores the references. The parameter order follows the lookup order in bind rather than
     * the field order. A new view must go into the constructor call in bind at the same position
     * as its parameter here. Most parameters share a type, so a swapped argument still compiles.
     */
    private ConstraintItemBinding2(ConstraintLayout rootLayout, TextView titleText, TextView subtitleText, ConstraintLayout contentLayout, ImageView iconOne, TextView labelText, View divider, ImageView iconTwo, TextView detailText, ConstraintLayout secondaryLayout, ImageView iconThree, TextView extraText, View separator, TextView endText) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.detailText = detailText;
        this.divider = divider;
        this.endText = endText;
        this.extraText = extraText;
        this.iconOne = iconOne;
        this.iconThree = iconThree;
        this.iconTwo = iconTwo;
        this.labelText = labelText;
        this.secondaryLayout = secondaryLayout;
        this.separator = separator;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    /**
     * Each lookup first sets i to the ID it searches for. When a lookup returns null, control
     * drops out of the nested ifs with i still naming that ID. For example, if itemTitleText
     * through itemLabelText are found but itemDivider is not, the later IDs are never searched and
     * the exception names itemDivider. A new required view needs its own nested if built the same
     * way.
     */
    public static ConstraintItemBinding2 bind(View view) {
        int i = R.id.itemTitleText;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, i);
        if (titleText != null) {
            i = R.id.itemSubtitleText;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, i);
            if (subtitleText != null) {
                i = R.id.itemContentLayout;
                ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                if (contentLayout != null) {
                    i = R.id.itemIconOne;
                    ImageView iconOne = (ImageView) ViewBindings.findChildViewById(view, i);
                    if (iconOne != null) {
                        i = R.id.itemLabelText;
                        TextView labelText = (TextView) ViewBindings.findChildViewById(view, i);
                        if (labelText != null) {
                            i = R.id.itemDivider;
                            // divider and separator are kept as plain View, so a view of any type
                            // under these IDs passes. The ImageView, TextView and ConstraintLayout
                            // lookups cast their result and throw ClassCastException when the
                            // found view has another type.
                            View divider = ViewBindings.findChildViewById(view, i);
                            if (divider != null) {
                                i = R.id.itemIconTwo;
                                ImageView iconTwo = (ImageView) ViewBindings.findChildViewById(view, i);
                                if (iconTwo != null) {
                                    i = R.id.itemDetailText;
                                    TextView detailText = (TextView) ViewBindings.findChildViewById(view, i);
                                    if (detailText != null) {
                                        i = R.id.itemSecondaryLayout;
                                        ConstraintLayout secondaryLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                        if (secondaryLayout != null) {
                                            i = R.id.itemIconThree;
                                            ImageView iconThree = (ImageView) ViewBindings.findChildViewById(view, i);
                                            if (iconThree != null) {
                                                i = R.id.itemExtraText;
                                                TextView extraText = (TextView) ViewBindings.findChildViewById(view, i);
                                                if (extraText != null) {
                                                    i = R.id.itemSeparator;
                                                    View separator = ViewBindings.findChildViewById(view, i);
                                                    if (separator != null) {
                                                        i = R.id.itemEndText;
                                                        TextView endText = (TextView) ViewBindings.findChildViewById(view, i);
                                                        if (endText != null) {
                                                            // The root cast runs only after every child lookup
                                                            // succeeds. A root that is not a ConstraintLayout
                                                            // therefore fails here with ClassCastException
                                                            // rather than with the missing-view message.
                                                            return new ConstraintItemBinding2((ConstraintLayout) view, titleText, subtitleText, contentLayout, iconOne, labelText, divider, iconTwo, detailText, secondaryLayout, iconThree, extraText, separator, endText);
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
        // Reached only when some lookup returned null. getResourceName turns the ID held in i into
        // its full resource name for the message, and the type thrown is NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
