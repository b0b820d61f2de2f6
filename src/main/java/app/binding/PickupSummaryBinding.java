/*
 * Turns the pickup_summary layout into typed fields: header and subheader texts, a charges block
 * with a title, text, list and note, an FAQ title and list, and one call-to-action button. Both
 * inflate overloads end in bind, which resolves the nine child views in a fixed order and
 * constructs the binding only when every one is present. Callers fill the texts and give the two
 * RecyclerViews their adapters through these fields; the binding itself sets no data. A missing
 * view or a view of the wrong type makes bind throw instead of returning a partial binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.fenlavik.R;

/** View binding for pickup_summary.xml: the views the screen reads, looked up by id. */
public final class PickupSummaryBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvHeaderText;

    @NonNull
    public final TextView tvHeaderSubText;

    @NonNull
    public final TextView tvAdditionalChargesTitle;

    @NonNull
    public final TextView tvAdditionalChargesText;

    /**
     * rvAdditionalCharges and rvFaqs are two distinct lists, and each needs its own adapter from
     * the caller.
     */
    @NonNull
    public final RecyclerView rvAdditionalCharges;

    @NonNull
    public final TextView tvAdditionalChargesNote;

    @NonNull
    public final TextView tvFaqTitle;

    @NonNull
    public final RecyclerView rvFaqs;

    /**
     * btnCta is the only button bound; its label and click handling are left to the caller.
     */
    @NonNull
    public final Button btnCta;

    private PickupSummaryBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvHeaderText,
            @NonNull TextView tvHeaderSubText,
            @NonNull TextView tvAdditionalChargesTitle,
            @NonNull TextView tvAdditionalChargesText,
            @NonNull RecyclerView rvAdditionalCharges,
            @NonNull TextView tvAdditionalChargesNote,
            @NonNull TextView tvFaqTitle,
            @NonNull RecyclerView rvFaqs,
            @NonNull Button btnCta) {
        this.rootView = rootView;
        this.tvHeaderText = tvHeaderText;
        this.tvHeaderSubText = tvHeaderSubText;
        this.tvAdditionalChargesTitle = tvAdditionalChargesTitle;
        this.tvAdditionalChargesText = tvAdditionalChargesText;
        this.rvAdditionalCharges = rvAdditionalCharges;
        this.tvAdditionalChargesNote = tvAdditionalChargesNote;
        this.tvFaqTitle = tvFaqTitle;
        this.rvFaqs = rvFaqs;
        this.btnCta = btnCta;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PickupSummaryBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): the root comes back without a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PickupSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false lets the inflater use parent for the root's layout parameters
        // while addView does the attaching. With attachToParent true and a null parent, addView
        // throws NullPointerException.
        View root = inflater.inflate(R.layout.pickup_summary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PickupSummaryBinding bind(@NonNull View rootView) {
        int id;
        // Each step assigns id before its lookup, so a break leaves id naming the failed view.
        // With tvFaqTitle missing, for instance, the lookups for rvFaqs and btnCta are skipped and
        // the message names tvFaqTitle.
        missingId: {
            id = R.id.tvHeaderText;
            TextView tvHeaderText = ViewBindings.findChildViewById(rootView, id);
            if (tvHeaderText == null) {
                break missingId;
            }

            id = R.id.tvHeaderSubText;
            TextView tvHeaderSubText = ViewBindings.findChildViewById(rootView, id);
            if (tvHeaderSubText == null) {
                break missingId;
            }

            id = R.id.tvAdditionalChargesTitle;
            TextView tvAdditionalChargesTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvAdditionalChargesTitle == null) {
                break missingId;
            }

            id = R.id.tvAdditionalChargesText;
            TextView tvAdditionalChargesText = ViewBindings.findChildViewById(rootView, id);
            if (tvAdditionalChargesText == null) {
                break missingId;
            }

            // The generic lookup is cast to the declared type, so a view with this id that is not
            // a RecyclerView raises ClassCastException here, not the missing-view error.
            id = R.id.rvAdditionalCharges;
            RecyclerView rvAdditionalCharges = ViewBindings.findChildViewById(rootView, id);
            if (rvAdditionalCharges == null) {
                break missingId;
            }

            id = R.id.tvAdditionalChargesNote;
            TextView tvAdditionalChargesNote = ViewBindings.findChildViewById(rootView, id);
            if (tvAdditionalChargesNote == null) {
                break missingId;
            }

            id = R.id.tvFaqTitle;
            TextView tvFaqTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvFaqTitle == null) {
                break missingId;
            }

            id = R.id.rvFaqs;
            RecyclerView rvFaqs = ViewBindings.findChildViewById(rootView, id);
            if (rvFaqs == null) {
                break missingId;
            }

            // The button is looked up last; a layout missing only btnCta still runs all eight
            // earlier lookups before failing.
            id = R.id.btnCta;
            Button btnCta = ViewBindings.findChildViewById(rootView, id);
            if (btnCta == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all nine lookups have succeeded.
            return new PickupSummaryBinding((LinearLayout) rootView, tvHeaderText, tvHeaderSubText, tvAdditionalChargesTitle,
                    tvAdditionalChargesText, rvAdditionalCharges, tvAdditionalChargesNote, tvFaqTitle,
                    rvFaqs, btnCta);
        }
        // getResourceName gives the full name of the failed id; only one name appears, even when
        // several views are missing.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
