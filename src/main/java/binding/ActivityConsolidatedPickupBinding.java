/*
 * Gives the pickup screen typed access to the views of activity_consolidated_pickup. Those views
 * are a header block, a readings list, a damage section, delivery and pickup image lists, an
 * additional-charges list with a note, an FAQ list and one button. inflate builds the layout
 * without attaching it and optionally adds it to a parent, then hands it to bind. bind resolves
 * all 23 child views by id, in a fixed order, before the private constructor stores them. Every
 * field is therefore non-null once a binding exists.
 */
package binding;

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

/** View binding for activity_consolidated_pickup.xml: the views the screen reads, looked up by id. */
public final class ActivityConsolidatedPickupBinding {
    /**
     * bind casts the root to LinearLayout, so the layout's top-level view must be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The first view bind resolves; if the layout lacks it, none of the other lookups run.
     */
    @NonNull
    public final LinearLayout contentLayout;

    /**
     * The four header text views are resolved one after another, and a missing one stops binding
     * before the readings list is looked up.
     */
    @NonNull
    public final TextView tvHeaderTitle;

    @NonNull
    public final TextView tvHeaderDataTitle;

    @NonNull
    public final TextView tvHeaderDataValue;

    @NonNull
    public final TextView tvHeaderDataSubText;

    /**
     * This binding sets no adapter on this or the other four RecyclerViews; the caller must supply
     * adapters before any rows appear.
     */
    @NonNull
    public final RecyclerView rvReadings;

    /**
     * The damage image and its three texts are separate required views, so removing any one from
     * the layout makes bind throw.
     */
    @NonNull
    public final ImageView ivDamage;

    @NonNull
    public final TextView tvDamageHeader;

    @NonNull
    public final TextView tvDamageQues;

    @NonNull
    public final TextView tvDamageText;

    /**
     * Delivery and pickup images each have a title, a list and a text, resolved in that order.
     */
    @NonNull
    public final TextView tvDeliveryImagesTitle;

    @NonNull
    public final RecyclerView rvDeliveryImages;

    @NonNull
    public final TextView tvDeliveryImagesText;

    @NonNull
    public final TextView tvPickupImagesTitle;

    @NonNull
    public final RecyclerView rvPickupImages;

    @NonNull
    public final TextView tvPickupImagesText;

    /**
     * The additional-charges views are resolved in the order title, text, list, note, which
     * differs from the field order here.
     */
    @NonNull
    public final TextView tvAdditionalChargesTitle;

    @NonNull
    public final TextView tvAdditionalChargesText;

    @NonNull
    public final RecyclerView rvAdditionalCharges;

    @NonNull
    public final TextView tvAdditionalChargesNote;

    @NonNull
    public final TextView tvFaqTitle;

    @NonNull
    public final RecyclerView rvFaqs;

    /**
     * The only Button among the fields; its text and click handling are left entirely to the
     * caller.
     */
    @NonNull
    public final Button btnCta;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private ActivityConsolidatedPickupBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout contentLayout,
            @NonNull TextView tvHeaderTitle,
            @NonNull TextView tvHeaderDataTitle,
            @NonNull TextView tvHeaderDataValue,
            @NonNull TextView tvHeaderDataSubText,
            @NonNull RecyclerView rvReadings,
            @NonNull ImageView ivDamage,
            @NonNull TextView tvDamageHeader,
            @NonNull TextView tvDamageQues,
            @NonNull TextView tvDamageText,
            @NonNull TextView tvDeliveryImagesTitle,
            @NonNull RecyclerView rvDeliveryImages,
            @NonNull TextView tvDeliveryImagesText,
            @NonNull TextView tvPickupImagesTitle,
            @NonNull RecyclerView rvPickupImages,
            @NonNull TextView tvPickupImagesText,
            @NonNull TextView tvAdditionalChargesTitle,
            @NonNull TextView tvAdditionalChargesText,
            @NonNull RecyclerView rvAdditionalCharges,
            @NonNull TextView tvAdditionalChargesNote,
            @NonNull TextView tvFaqTitle,
            @NonNull RecyclerView rvFaqs,
            @NonNull Button btnCta) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.tvHeaderTitle = tvHeaderTitle;
        this.tvHeaderDataTitle = tvHeaderDataTitle;
        this.tvHeaderDataValue = tvHeaderDataValue;
        this.tvHeaderDataSubText = tvHeaderDataSubText;
        this.rvReadings = rvReadings;
        this.ivDamage = ivDamage;
        this.tvDamageHeader = tvDamageHeader;
        this.tvDamageQues = tvDamageQues;
        this.tvDamageText = tvDamageText;
        this.tvDeliveryImagesTitle = tvDeliveryImagesTitle;
        this.rvDeliveryImages = rvDeliveryImages;
        this.tvDeliveryImagesText = tvDeliveryImagesText;
        this.tvPickupImagesTitle = tvPickupImagesTitle;
        this.rvPickupImages = rvPickupImages;
        this.tvPickupImagesText = tvPickupImagesText;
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
    public static ActivityConsolidatedPickupBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so root-level layout params from a parent are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityConsolidatedPickupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attach false even when a parent is given, so bind receives the layout's
        // own root, not the parent.
        View root = inflater.inflate(R.layout.activity_consolidated_pickup, parent, false);
        if (attachToParent) {
            // With attachToParent true the parent must not be null, because addView is called on
            // it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityConsolidatedPickupBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up; after a break it is exactly the id that was not
        // found.
        int id;
        // Labelled block: each failed lookup breaks out of it, skipping the constructor and
        // falling through to the single throw after it.
        missingId: {
            id = R.id.contentLayout;
            // findChildViewById searches below rootView, and the result is cast to the variable's
            // type, so a view with this id but of another class fails with ClassCastException
            // rather than the missing-view message.
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.tvHeaderTitle;
            TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvHeaderTitle == null) {
                break missingId;
            }

            id = R.id.tvHeaderDataTitle;
            TextView tvHeaderDataTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvHeaderDataTitle == null) {
                break missingId;
            }

            id = R.id.tvHeaderDataValue;
            TextView tvHeaderDataValue = ViewBindings.findChildViewById(rootView, id);
            if (tvHeaderDataValue == null) {
                break missingId;
            }

            id = R.id.tvHeaderDataSubText;
            TextView tvHeaderDataSubText = ViewBindings.findChildViewById(rootView, id);
            if (tvHeaderDataSubText == null) {
                break missingId;
            }

            // Trace: if rvReadings were absent, the block breaks here with id equal to
            // R.id.rvReadings, the 17 later lookups are skipped, and the exception names
            // rvReadings.
            id = R.id.rvReadings;
            RecyclerView rvReadings = ViewBindings.findChildViewById(rootView, id);
            if (rvReadings == null) {
                break missingId;
            }

            id = R.id.ivDamage;
            ImageView ivDamage = ViewBindings.findChildViewById(rootView, id);
            if (ivDamage == null) {
                break missingId;
            }

            id = R.id.tvDamageHeader;
            TextView tvDamageHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvDamageHeader == null) {
                break missingId;
            }

            id = R.id.tvDamageQues;
            TextView tvDamageQues = ViewBindings.findChildViewById(rootView, id);
            if (tvDamageQues == null) {
                break missingId;
            }

            id = R.id.tvDamageText;
            TextView tvDamageText = ViewBindings.findChildViewById(rootView, id);
            if (tvDamageText == null) {
                break missingId;
            }

            id = R.id.tvDeliveryImagesTitle;
            TextView tvDeliveryImagesTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDeliveryImagesTitle == null) {
                break missingId;
            }

            id = R.id.rvDeliveryImages;
            RecyclerView rvDeliveryImages = ViewBindings.findChildViewById(rootView, id);
            if (rvDeliveryImages == null) {
                break missingId;
            }

            id = R.id.tvDeliveryImagesText;
            TextView tvDeliveryImagesText = ViewBindings.findChildViewById(rootView, id);
            if (tvDeliveryImagesText == null) {
                break missingId;
            }

            id = R.id.tvPickupImagesTitle;
            TextView tvPickupImagesTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPickupImagesTitle == null) {
                break missingId;
            }

            id = R.id.rvPickupImages;
            RecyclerView rvPickupImages = ViewBindings.findChildViewById(rootView, id);
            if (rvPickupImages == null) {
                break missingId;
            }

            id = R.id.tvPickupImagesText;
            TextView tvPickupImagesText = ViewBindings.findChildViewById(rootView, id);
            if (tvPickupImagesText == null) {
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

            // The last lookup; reaching the return below means all 23 views were found.
            id = R.id.btnCta;
            Button btnCta = ViewBindings.findChildViewById(rootView, id);
            if (btnCta == null) {
                break missingId;
            }

            // Arguments must follow the constructor's parameter order; most are TextViews, so
            // swapping two would still compile but bind the wrong view to a field.
            return new ActivityConsolidatedPickupBinding((LinearLayout) rootView, contentLayout, tvHeaderTitle, tvHeaderDataTitle,
                    tvHeaderDataValue, tvHeaderDataSubText, rvReadings, ivDamage,
                    tvDamageHeader, tvDamageQues, tvDamageText, tvDeliveryImagesTitle,
                    rvDeliveryImages, tvDeliveryImagesText, tvPickupImagesTitle, rvPickupImages,
                    tvPickupImagesText, tvAdditionalChargesTitle, tvAdditionalChargesText, rvAdditionalCharges,
                    tvAdditionalChargesNote, tvFaqTitle, rvFaqs, btnCta);
        }
        // Reached only after a break; getResourceName turns the failed id into its full resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
