/*
 * Binds the image grid layout: five image views in a frame, a nested status block and a footer
 * panel. inflate builds the layout and hands it to bind, which resolves each child in a fixed
 * order. bind wraps the status block in its own TextButtonBinding, so callers reach that block's
 * inner views through statusView rather than through this class.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlavik.R;
import androidx.viewbinding.ViewBindings;

public final class FrameImageGridBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final ImageView topImage;

    @NonNull
    public final ImageView leftImage;

    @NonNull
    public final ImageView rightImage;

    @NonNull
    public final ImageView bottomImage;

    @NonNull
    public final ImageView centerImage;

    /**
     * This is a nested binding rather than a raw view; it is built from the child found under
     * R.id.statusView.
     */
    @NonNull
    public final TextButtonBinding statusView;

    @NonNull
    public final LinearLayout footerPanel;

    private FrameImageGridBinding(@NonNull FrameLayout root, @NonNull ImageView topImage, @NonNull ImageView leftImage, @NonNull ImageView rightImage, @NonNull ImageView bottomImage, @NonNull ImageView centerImage, @NonNull TextButtonBinding statusView, @NonNull LinearLayout footerPanel) {
        this.root = root;
        this.topImage = topImage;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.bottomImage = bottomImage;
        this.centerImage = centerImage;
        this.statusView = statusView;
        this.footerPanel = footerPanel;
    }

    @NonNull
    public static FrameImageGridBinding bind(@NonNull View root) {
        int id = R.id.topImage;
        ImageView topImage = (ImageView) ViewBindings.findChildViewById(root, id);
        if (topImage != null) {
            id = R.id.leftImage;
            ImageView leftImage = (ImageView) ViewBindings.findChildViewById(root, id);
            if (leftImage != null) {
                id = R.id.rightImage;
                ImageView rightImage = (ImageView) ViewBindings.findChildViewById(root, id);
                if (rightImage != null) {
                    id = R.id.bottomImage;
                    ImageView bottomImage = (ImageView) ViewBindings.findChildViewById(root, id);
                    if (bottomImage != null) {
                        // centerImage is resolved from the middleImage id.
                        id = R.id.middleImage;
                        ImageView centerImage = (ImageView) ViewBindings.findChildViewById(root, id);
                        if (centerImage != null) {
                            id = R.id.statusView;
                            // The status child is found as a plain View because it is only handed
                            // to TextButtonBinding.bind, which runs before footerPanel is looked
                            // up.
                            View statusViewView = ViewBindings.findChildViewById(root, id);
                            if (statusViewView != null) {
                                TextButtonBinding statusView = TextButtonBinding.bind(statusViewView);
                                id = R.id.footerPanel;
                                LinearLayout footerPanel = (LinearLayout) ViewBindings.findChildViewById(root, id);
                                if (footerPanel != null) {
                                    return new FrameImageGridBinding((FrameLayout) root, topImage, leftImage, rightImage, bottomImage, centerImage, statusView, footerPanel);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever a lookup returns null, with id holding that lookup's id. For example,
        // if topImage through middleImage exist but statusView does not, the message names the
        // statusView resource and footerPanel is never searched.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }

    @NonNull
    public static FrameImageGridBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrameImageGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets parent supply layout params. If
        // attachToParent is true and parent is null, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.frame_image_grid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public FrameLayout getRoot() {
        return root;
    }
}
