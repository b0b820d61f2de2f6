/*
 * Wraps the payment_result layout, whose only bound view is its RelativeLayout root. inflate
 * builds the layout, optionally attaches it and hands it to bind. bind looks up no children, so it
 * never throws a missing-view error.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenlavik.R;

/**
 * The empty root of the headless Amazon Pay result screens, which show nothing.
 */
public final class PaymentResultBinding {
    private final RelativeLayout rootView;

    private PaymentResultBinding(RelativeLayout rootView) {
        this.rootView = rootView;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static PaymentResultBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PaymentResultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is passed false so it returns the layout root itself; attaching, when
        // requested, is done by addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.payment_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The cast is the only check: a root that is not a RelativeLayout throws ClassCastException.
     */
    public static PaymentResultBinding bind(View rootView) {
        return new PaymentResultBinding((RelativeLayout) rootView);
    }
}
