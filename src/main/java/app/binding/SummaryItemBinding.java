/*
 * Binds a view that is already inflated and has a ConstraintLayout root to its nine children,
 * looked up by ID in a fixed order. There is no inflate or getRoot. bind is the only way to create
 * an instance, and it throws a NullPointerException naming the first missing ID.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.fenlavik.R;

public final class SummaryItemBinding {
    @NonNull private final ConstraintLayout root;
    @NonNull public final TextView titleText;

    /**
     * Filled from R.id.value_text; the IDs read for the tv-prefixed fields are value_text,
     * caption_text, detail_text, note_text and footer_text.
     */
    @NonNull public final TextView tvBookingCharges;

    @NonNull public final TextView labelText;

    /**
     * Typed as View, so any view class with ID divider satisfies bind.
     */
    @NonNull public final View divider;

    @NonNull public final TextView tvDeliveryCharges;

    @NonNull public final TextView subtitleText;

    @NonNull public final TextView tvSecurityDeposit;

    @NonNull public final TextView tvPreviousDuesLabel;

    @NonNull public final TextView tvPreviousDues;

    /**
     * Private; only bind calls it, after all nine lookups return non-null views.
     */
    private SummaryItemBinding(@NonNull ConstraintLayout root,
            @NonNull TextView titleText,
            @NonNull TextView tvBookingCharges,
            @NonNull TextView labelText,
            @NonNull View divider,
            @NonNull TextView tvDeliveryCharges,
            @NonNull TextView subtitleText,
            @NonNull TextView tvSecurityDeposit,
            @NonNull TextView tvPreviousDuesLabel,
            @NonNull TextView tvPreviousDues) {
        this.root = root;
        this.titleText = titleText;
        this.tvBookingCharges = tvBookingCharges;
        this.labelText = labelText;
        this.divider = divider;
        this.tvDeliveryCharges = tvDeliveryCharges;
        this.subtitleText = subtitleText;
        this.tvSecurityDeposit = tvSecurityDeposit;
        this.tvPreviousDuesLabel = tvPreviousDuesLabel;
        this.tvPreviousDues = tvPreviousDues;
    }

    @NonNull
    public static SummaryItemBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup under way so the throw can name it.
        int id;
        missingId: {
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Worked case: if title_text is found but value_text is not, id is R.id.value_text at
            // the break, and the message ends with value_text's full resource name.
            id = R.id.value_text;
            TextView tvBookingCharges = ViewBindings.findChildViewById(rootView, id);
            if (tvBookingCharges == null) {
                break missingId;
            }

            id = R.id.label_text;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.caption_text;
            TextView tvDeliveryCharges = ViewBindings.findChildViewById(rootView, id);
            if (tvDeliveryCharges == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.detail_text;
            TextView tvSecurityDeposit = ViewBindings.findChildViewById(rootView, id);
            if (tvSecurityDeposit == null) {
                break missingId;
            }

            id = R.id.note_text;
            TextView tvPreviousDuesLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvPreviousDuesLabel == null) {
                break missingId;
            }

            // The last lookup; a layout lacking only footer_text still passes every earlier check
            // before bind throws.
            id = R.id.footer_text;
            TextView tvPreviousDues = ViewBindings.findChildViewById(rootView, id);
            if (tvPreviousDues == null) {
                break missingId;
            }

            // The root cast happens only here, so a root that is not a ConstraintLayout fails with
            // ClassCastException after all children were found.
            return new SummaryItemBinding((ConstraintLayout) rootView, titleText, tvBookingCharges, labelText,
                    divider, tvDeliveryCharges, subtitleText, tvSecurityDeposit, tvPreviousDuesLabel, tvPreviousDues);
        }
        // getResourceName gives the ID's full resource name for the message; an ID unknown to the
        // root's resources makes it throw Resources.NotFoundException instead.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
