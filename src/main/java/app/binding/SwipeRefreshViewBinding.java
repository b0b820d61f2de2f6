/*
 * Wraps the swipe_refresh_view layout, whose root is a SwipeRefreshLayout, in an object with one
 * field per view the screen uses: numbered labels, two RecyclerViews, an ImageView, an approve
 * Button and a contact-support text. inflate builds the layout with the given LayoutInflater,
 * optionally adds it to a parent, and hands the root to bind. bind casts the root, then searches
 * twenty child ids in a fixed order and throws at the first one missing, so a returned binding has
 * every field non-null. Callers keep the binding and use getRoot as the view to display.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;
import com.fenlavik.R;

/** View binding for swipe_refresh_view.xml: the views the screen reads, looked up by id. */
public final class SwipeRefreshViewBinding {
    /**
     * The inflated root; swipeRefresh below refers to the same SwipeRefreshLayout object.
     */
    @NonNull
    private final SwipeRefreshLayout rootView;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final TextView textView20;

    /**
     * Fields are declared in the order bind searches for them, which is why recyclerView2 comes
     * well before recyclerView1.
     */
    @NonNull
    public final RecyclerView recyclerView2;

    @NonNull
    public final TextView textView27;

    @NonNull
    public final TextView textView5;

    @NonNull
    public final TextView textView6;

    @NonNull
    public final TextView textView22;

    @NonNull
    public final TextView tvOdometerViewImage;

    @NonNull
    public final TextView textView17;

    @NonNull
    public final TextView tvFuelViewImage;

    @NonNull
    public final TextView textView16;

    @NonNull
    public final TextView textView15;

    @NonNull
    public final TextView textView25;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textView10;

    @NonNull
    public final TextView tvDamageQues;

    @NonNull
    public final TextView textView12;

    @NonNull
    public final RecyclerView recyclerView1;

    @NonNull
    public final TextView textView21;

    /**
     * Searched second to last; if btnApprove is missing, all earlier lookups have already
     * succeeded and the message names btnApprove.
     */
    @NonNull
    public final Button btnApprove;

    @NonNull
    public final TextView tvContactSupport;

    /**
     * Private, with twenty-two parameters in field order; bind is the only caller and passes the
     * root for both rootView and swipeRefresh.
     */
    private SwipeRefreshViewBinding(@NonNull SwipeRefreshLayout rootView,
            @NonNull SwipeRefreshLayout swipeRefresh,
            @NonNull TextView textView20,
            @NonNull RecyclerView recyclerView2,
            @NonNull TextView textView27,
            @NonNull TextView textView5,
            @NonNull TextView textView6,
            @NonNull TextView textView22,
            @NonNull TextView tvOdometerViewImage,
            @NonNull TextView textView17,
            @NonNull TextView tvFuelViewImage,
            @NonNull TextView textView16,
            @NonNull TextView textView15,
            @NonNull TextView textView25,
            @NonNull ImageView imageView,
            @NonNull TextView textView10,
            @NonNull TextView tvDamageQues,
            @NonNull TextView textView12,
            @NonNull RecyclerView recyclerView1,
            @NonNull TextView textView21,
            @NonNull Button btnApprove,
            @NonNull TextView tvContactSupport) {
        this.rootView = rootView;
        this.swipeRefresh = swipeRefresh;
        this.textView20 = textView20;
        this.recyclerView2 = recyclerView2;
        this.textView27 = textView27;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView22 = textView22;
        this.tvOdometerViewImage = tvOdometerViewImage;
        this.textView17 = textView17;
        this.tvFuelViewImage = tvFuelViewImage;
        this.textView16 = textView16;
        this.textView15 = textView15;
        this.textView25 = textView25;
        this.imageView = imageView;
        this.textView10 = textView10;
        this.tvDamageQues = tvDamageQues;
        this.textView12 = textView12;
        this.recyclerView1 = recyclerView1;
        this.textView21 = textView21;
        this.btnApprove = btnApprove;
        this.tvContactSupport = tvContactSupport;
    }

    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container and is
     * attached nowhere; the caller must add getRoot to a hierarchy itself.
     */
    @NonNull
    public static SwipeRefreshViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SwipeRefreshViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params that fit
        // parent without adding the view, so the view returned is the layout's own root rather
        // than parent, which is what bind expects.
        View root = inflater.inflate(R.layout.swipe_refresh_view, parent, false);
        // A true attachToParent requires a non-null parent; with null, addView is called on null
        // and throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view whose subtree holds these ids, including one inflated elsewhere; the root
     * must be a SwipeRefreshLayout or the first step throws ClassCastException.
     */
    @NonNull
    public static SwipeRefreshViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

            // Each step stores id before searching, so after a break id holds the view that was
            // not found; findChildViewById searches the root's children, not the root itself.
            id = R.id.textView20;
            TextView textView20 = ViewBindings.findChildViewById(rootView, id);
            if (textView20 == null) {
                break missingId;
            }

            id = R.id.recyclerView2;
            RecyclerView recyclerView2 = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView2 == null) {
                break missingId;
            }

            id = R.id.textView27;
            TextView textView27 = ViewBindings.findChildViewById(rootView, id);
            if (textView27 == null) {
                break missingId;
            }

            id = R.id.textView5;
            TextView textView5 = ViewBindings.findChildViewById(rootView, id);
            if (textView5 == null) {
                break missingId;
            }

            id = R.id.textView6;
            TextView textView6 = ViewBindings.findChildViewById(rootView, id);
            if (textView6 == null) {
                break missingId;
            }

            id = R.id.textView22;
            TextView textView22 = ViewBindings.findChildViewById(rootView, id);
            if (textView22 == null) {
                break missingId;
            }

            id = R.id.tvOdometerViewImage;
            TextView tvOdometerViewImage = ViewBindings.findChildViewById(rootView, id);
            if (tvOdometerViewImage == null) {
                break missingId;
            }

            id = R.id.textView17;
            TextView textView17 = ViewBindings.findChildViewById(rootView, id);
            if (textView17 == null) {
                break missingId;
            }

            id = R.id.tvFuelViewImage;
            TextView tvFuelViewImage = ViewBindings.findChildViewById(rootView, id);
            if (tvFuelViewImage == null) {
                break missingId;
            }

            id = R.id.textView16;
            TextView textView16 = ViewBindings.findChildViewById(rootView, id);
            if (textView16 == null) {
                break missingId;
            }

            id = R.id.textView15;
            TextView textView15 = ViewBindings.findChildViewById(rootView, id);
            if (textView15 == null) {
                break missingId;
            }

            id = R.id.textView25;
            TextView textView25 = ViewBindings.findChildViewById(rootView, id);
            if (textView25 == null) {
                break missingId;
            }

            id = R.id.imageView;
            // findChildViewById returns its result cast to the declared type, so a view with this
            // id that is not an ImageView throws ClassCastException instead of taking the
            // missing-id path.
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.textView10;
            TextView textView10 = ViewBindings.findChildViewById(rootView, id);
            if (textView10 == null) {
                break missingId;
            }

            id = R.id.tvDamageQues;
            TextView tvDamageQues = ViewBindings.findChildViewById(rootView, id);
            if (tvDamageQues == null) {
                break missingId;
            }

            id = R.id.textView12;
            TextView textView12 = ViewBindings.findChildViewById(rootView, id);
            if (textView12 == null) {
                break missingId;
            }

            id = R.id.recyclerView1;
            RecyclerView recyclerView1 = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView1 == null) {
                break missingId;
            }

            id = R.id.textView21;
            TextView textView21 = ViewBindings.findChildViewById(rootView, id);
            if (textView21 == null) {
                break missingId;
            }

            id = R.id.btnApprove;
            Button btnApprove = ViewBindings.findChildViewById(rootView, id);
            if (btnApprove == null) {
                break missingId;
            }

            id = R.id.tvContactSupport;
            TextView tvContactSupport = ViewBindings.findChildViewById(rootView, id);
            if (tvContactSupport == null) {
                break missingId;
            }

            // Reached only when all twenty lookups returned a view; rootView and swipeRefresh
            // receive the same object.
            return new SwipeRefreshViewBinding((SwipeRefreshLayout) rootView, swipeRefresh, textView20, recyclerView2,
                    textView27, textView5, textView6, textView22,
                    tvOdometerViewImage, textView17, tvFuelViewImage, textView16,
                    textView15, textView25, imageView, textView10,
                    tvDamageQues, textView12, recyclerView1, textView21,
                    btnApprove, tvContactSupport);
        }
        // For example, if textView5 is absent, the fourth lookup breaks with id equal to
        // R.id.textView5, and the message ends in that id's resource name.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
