/*
 * Gives typed access to the payment layout's views, so callers use final fields instead of
 * repeated id lookups. Callers either use an inflate overload, which inflates activity_payment_new
 * and then calls bind, or call bind on an existing hierarchy. bind looks up sixteen child views in
 * a fixed order and builds the object only when every one is found. All state is the set of view
 * references fixed at construction.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.fenlavik.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Views of the payment screen: the collapsing header with the amount and booking line, the sticky
 * header shown once that line scrolls away, five frames for the payment method fragments, the
 * wallet pay button and the loading overlay.
 */
public final class ActivityPaymentNewBinding {
    /**
     * Filled by casting the view given to bind, not by an id lookup, and exposed only through
     * getRoot.
     */
    private final CoordinatorLayout rootView;
    public final Toolbar toolbar;
    public final CollapsingToolbarLayout toolbarCollapsing;
    public final ImageView imgBack;
    public final TextView tvTitle;
    public final TextView tvBookingDetails;
    public final LinearLayout stickyHeader;
    public final TextView tvTitleHeader;
    public final TextView tvBookingDetailsHeader;
    public final NestedScrollView scrollView;
    public final FrameLayout frameLayout1;
    public final FrameLayout frameLayout2;
    public final FrameLayout frameLayout3;
    public final FrameLayout frameLayout4;
    public final FrameLayout frameLayout5;
    public final Button mBtnAddPay;
    public final FrameLayout loadingLayout;

    /**
     * Private, so bind is the only caller. bind calls it only after every lookup returned
     * non-null, so no public field is ever null.
     */
    private ActivityPaymentNewBinding(CoordinatorLayout rootView, Toolbar toolbar,
            CollapsingToolbarLayout toolbarCollapsing, ImageView imgBack, TextView tvTitle,
            TextView tvBookingDetails, LinearLayout stickyHeader, TextView tvTitleHeader,
            TextView tvBookingDetailsHeader, NestedScrollView scrollView, FrameLayout frameLayout1,
            FrameLayout frameLayout2, FrameLayout frameLayout3, FrameLayout frameLayout4,
            FrameLayout frameLayout5, Button mBtnAddPay, FrameLayout loadingLayout) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.toolbarCollapsing = toolbarCollapsing;
        this.imgBack = imgBack;
        this.tvTitle = tvTitle;
        this.tvBookingDetails = tvBookingDetails;
        this.stickyHeader = stickyHeader;
        this.tvTitleHeader = tvTitleHeader;
        this.tvBookingDetailsHeader = tvBookingDetailsHeader;
        this.scrollView = scrollView;
        this.frameLayout1 = frameLayout1;
        this.frameLayout2 = frameLayout2;
        this.frameLayout3 = frameLayout3;
        this.frameLayout4 = frameLayout4;
        this.frameLayout5 = frameLayout5;
        this.mBtnAddPay = mBtnAddPay;
        this.loadingLayout = loadingLayout;
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root element's layout_ attributes produce no LayoutParams until the view
     * is added somewhere.
     */
    public static ActivityPaymentNewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityPaymentNewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout's own root rather than parent, which is
        // what bind needs, while a non-null parent still supplies LayoutParams. Attaching is then
        // done by hand, so attachToParent true with a null parent throws NullPointerException at
        // addView.
        View root = inflater.inflate(R.layout.activity_payment_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Each view is required; the first one missing stops binding with its resource name. */
    public static ActivityPaymentNewBinding bind(View rootView) {
        // Holds the id of the lookup in progress, so after a break it still names the view that
        // failed.
        int id;
        // Every break in this labeled block jumps to the throw after it. The block is left
        // normally only through the return, once all sixteen views exist.
        missingId: {
            id = R.id.toolbar;
            // The target type is inferred from the assignment. A view that has this id but a
            // different class therefore fails with ClassCastException, not with the missing-view
            // message.
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) break missingId;
            id = R.id.toolbarCollapsing;
            CollapsingToolbarLayout toolbarCollapsing = ViewBindings.findChildViewById(rootView, id);
            if (toolbarCollapsing == null) break missingId;
            id = R.id.imgBack;
            ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
            if (imgBack == null) break missingId;
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) break missingId;
            id = R.id.tvBookingDetails;
            TextView tvBookingDetails = ViewBindings.findChildViewById(rootView, id);
            if (tvBookingDetails == null) break missingId;
            id = R.id.stickyHeader;
            LinearLayout stickyHeader = ViewBindings.findChildViewById(rootView, id);
            if (stickyHeader == null) break missingId;
            id = R.id.tvTitleHeader;
            TextView tvTitleHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleHeader == null) break missingId;
            id = R.id.tvBookingDetailsHeader;
            TextView tvBookingDetailsHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvBookingDetailsHeader == null) break missingId;
            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) break missingId;
            // Lookups run in this fixed order, so when several views are missing only the earliest
            // in the sequence is reported.
            id = R.id.frameLayout1;
            FrameLayout frameLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout1 == null) break missingId;
            id = R.id.frameLayout2;
            FrameLayout frameLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout2 == null) break missingId;
            id = R.id.frameLayout3;
            FrameLayout frameLayout3 = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout3 == null) break missingId;
            id = R.id.frameLayout4;
            FrameLayout frameLayout4 = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout4 == null) break missingId;
            id = R.id.frameLayout5;
            FrameLayout frameLayout5 = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout5 == null) break missingId;
            id = R.id.mBtnAddPay;
            Button mBtnAddPay = ViewBindings.findChildViewById(rootView, id);
            if (mBtnAddPay == null) break missingId;
            id = R.id.loadingLayout;
            FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayout == null) break missingId;
            // If the given root is not a CoordinatorLayout, this cast throws ClassCastException
            // even though every lookup succeeded.
            return new ActivityPaymentNewBinding((CoordinatorLayout) rootView, toolbar, toolbarCollapsing, imgBack,
                    tvTitle, tvBookingDetails, stickyHeader, tvTitleHeader, tvBookingDetailsHeader, scrollView,
                    frameLayout1, frameLayout2, frameLayout3, frameLayout4, frameLayout5, mBtnAddPay, loadingLayout);
        }
        // getResourceName gives the full package:id/entry form. For example, if only loadingLayout
        // is absent, id still holds R.id.loadingLayout and the message ends in id/loadingLayout.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
