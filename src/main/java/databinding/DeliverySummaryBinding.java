/*
 * Wraps the delivery_summary layout in an object holding its root LinearLayout and 14 views found
 * by id, among them three RecyclerViews. inflate builds the tree and hands it to bind, or callers
 * bind a tree that already exists. bind looks up each id in turn and throws on the first absent
 * one, so a returned binding has every field set. The binding only locates the lists: nothing here
 * gives them an adapter or layout manager, so that must be done elsewhere before they show items.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.fenlavik.R;

/** View binding for delivery_summary.xml: the views the screen reads, looked up by id. */
public final class DeliverySummaryBinding {
    /**
     * Same View that was passed to bind, cast to LinearLayout in the final constructor call. A
     * root of another class therefore throws ClassCastException only after all lookups pass.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvHeaderTitle;

    @NonNull
    public final TextView tvKmPlanHeader;

    @NonNull
    public final TextView tvKmPlanValue;

    @NonNull
    public final TextView tvKmPlanSubText;

    @NonNull
    public final TextView tvFuelPlanHeader;

    @NonNull
    public final TextView tvFuelPlanValue;

    @NonNull
    public final ImageView imgFuelInfo;

    @NonNull
    public final TextView tvExtensionPolicyTitle;

    @NonNull
    public final RecyclerView rvExtensionPolicy;

    @NonNull
    public final TextView tvImportantPointsTitle;

    @NonNull
    public final RecyclerView rvImportantPoints;

    @NonNull
    public final TextView tvFaqTitle;

    @NonNull
    public final RecyclerView rvFaq;

    @NonNull
    public final Button btnManageBooking;

    /**
     * Called only by bind, with the views in field order. Several TextView parameters sit side by
     * side, so swapping two still compiles but wires a field to the wrong view.
     */
    private DeliverySummaryBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvHeaderTitle,
            @NonNull TextView tvKmPlanHeader,
            @NonNull TextView tvKmPlanValue,
            @NonNull TextView tvKmPlanSubText,
            @NonNull TextView tvFuelPlanHeader,
            @NonNull TextView tvFuelPlanValue,
            @NonNull ImageView imgFuelInfo,
            @NonNull TextView tvExtensionPolicyTitle,
            @NonNull RecyclerView rvExtensionPolicy,
            @NonNull TextView tvImportantPointsTitle,
            @NonNull RecyclerView rvImportantPoints,
            @NonNull TextView tvFaqTitle,
            @NonNull RecyclerView rvFaq,
            @NonNull Button btnManageBooking) {
        this.rootView = rootView;
        this.tvHeaderTitle = tvHeaderTitle;
        this.tvKmPlanHeader = tvKmPlanHeader;
        this.tvKmPlanValue = tvKmPlanValue;
        this.tvKmPlanSubText = tvKmPlanSubText;
        this.tvFuelPlanHeader = tvFuelPlanHeader;
        this.tvFuelPlanValue = tvFuelPlanValue;
        this.imgFuelInfo = imgFuelInfo;
        this.tvExtensionPolicyTitle = tvExtensionPolicyTitle;
        this.rvExtensionPolicy = rvExtensionPolicy;
        this.tvImportantPointsTitle = tvImportantPointsTitle;
        this.rvImportantPoints = rvImportantPoints;
        this.tvFaqTitle = tvFaqTitle;
        this.rvFaq = rvFaq;
        this.btnManageBooking = btnManageBooking;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeliverySummaryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeliverySummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root, not parent; parent,
        // when given, still supplies the root's layout params.
        View root = inflater.inflate(R.layout.delivery_summary, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and parent is null. It also
            // runs before bind, so a failed bind leaves the view attached.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeliverySummaryBinding bind(@NonNull View rootView) {
        // Outlives the labeled block so the throw can name the id that failed.
        int id;
        missingId: {
            // Checked first, and the lookups stop at the first missing id. Example: with
            // tvFaqTitle and btnManageBooking both absent, only tvFaqTitle is reported.
            id = R.id.tvHeaderTitle;
            TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvHeaderTitle == null) {
                break missingId;
            }

            id = R.id.tvKmPlanHeader;
            TextView tvKmPlanHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvKmPlanHeader == null) {
                break missingId;
            }

            id = R.id.tvKmPlanValue;
            TextView tvKmPlanValue = ViewBindings.findChildViewById(rootView, id);
            if (tvKmPlanValue == null) {
                break missingId;
            }

            id = R.id.tvKmPlanSubText;
            TextView tvKmPlanSubText = ViewBindings.findChildViewById(rootView, id);
            if (tvKmPlanSubText == null) {
                break missingId;
            }

            id = R.id.tvFuelPlanHeader;
            TextView tvFuelPlanHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvFuelPlanHeader == null) {
                break missingId;
            }

            id = R.id.tvFuelPlanValue;
            TextView tvFuelPlanValue = ViewBindings.findChildViewById(rootView, id);
            if (tvFuelPlanValue == null) {
                break missingId;
            }

            id = R.id.imgFuelInfo;
            ImageView imgFuelInfo = ViewBindings.findChildViewById(rootView, id);
            if (imgFuelInfo == null) {
                break missingId;
            }

            id = R.id.tvExtensionPolicyTitle;
            TextView tvExtensionPolicyTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvExtensionPolicyTitle == null) {
                break missingId;
            }

            id = R.id.rvExtensionPolicy;
            // If this id belongs to a view that is not a RecyclerView, the inferred cast fails
            // here with ClassCastException rather than the missing-view error.
            RecyclerView rvExtensionPolicy = ViewBindings.findChildViewById(rootView, id);
            if (rvExtensionPolicy == null) {
                break missingId;
            }

            id = R.id.tvImportantPointsTitle;
            TextView tvImportantPointsTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvImportantPointsTitle == null) {
                break missingId;
            }

            id = R.id.rvImportantPoints;
            RecyclerView rvImportantPoints = ViewBindings.findChildViewById(rootView, id);
            if (rvImportantPoints == null) {
                break missingId;
            }

            id = R.id.tvFaqTitle;
            TextView tvFaqTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvFaqTitle == null) {
                break missingId;
            }

            id = R.id.rvFaq;
            RecyclerView rvFaq = ViewBindings.findChildViewById(rootView, id);
            if (rvFaq == null) {
                break missingId;
            }

            id = R.id.btnManageBooking;
            Button btnManageBooking = ViewBindings.findChildViewById(rootView, id);
            if (btnManageBooking == null) {
                break missingId;
            }

            // Reached only when all 14 lookups succeeded; the argument order must match the
            // constructor's parameters.
            return new DeliverySummaryBinding((LinearLayout) rootView, tvHeaderTitle, tvKmPlanHeader, tvKmPlanValue,
                    tvKmPlanSubText, tvFuelPlanHeader, tvFuelPlanValue, imgFuelInfo,
                    tvExtensionPolicyTitle, rvExtensionPolicy, tvImportantPointsTitle, rvImportantPoints,
                    tvFaqTitle, rvFaq, btnManageBooking);
        }
        // Reached only by a break. getResourceName turns the stored integer id into its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
