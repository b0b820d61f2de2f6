/*
 * Wraps an already inflated FrameLayout and keeps three required children, two LinearLayouts and
 * an ImageView, in final fields. bind is the only way to create an instance; the class has no
 * inflate method and no getter for the root it stores.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.fenlavik.R;

public final class FrameBinding {
    public final ImageView iconImage;
    public final LinearLayout leftRow;
    private final FrameLayout rootLayout;
    public final LinearLayout mLytSubscription;

    private FrameBinding(FrameLayout rootLayout, LinearLayout leftRow, LinearLayout mLytSubscription, ImageView iconImage) {
        this.rootLayout = rootLayout;
        this.leftRow = leftRow;
        this.mLytSubscription = mLytSubscription;
        this.iconImage = iconImage;
    }

    /**
     * Lookups run leftRow, mLytSubscription, iconImage; i names the first one missing. The root must be a
     * FrameLayout or the cast throws.
     */
    public static FrameBinding bind(View view) {
        int i = R.id.leftRow;
        LinearLayout leftRow = (LinearLayout) ViewBindings.findChildViewById(view, i);
        if (leftRow != null) {
            i = R.id.mLytSubscription;
            LinearLayout mLytSubscription = (LinearLayout) ViewBindings.findChildViewById(view, i);
            if (mLytSubscription != null) {
                i = R.id.iconImage;
                ImageView iconImage = (ImageView) ViewBindings.findChildViewById(view, i);
                if (iconImage != null) {
                    // All three references are non-null here, since a null lookup leaves the
                    // nested ifs before this call.
                    return new FrameBinding((FrameLayout) view, leftRow, mLytSubscription, iconImage);
                }
            }
        }
        // getResourceName turns the ID left in i into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
