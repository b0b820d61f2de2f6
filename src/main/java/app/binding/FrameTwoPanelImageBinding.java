/*
 * Gives typed access to two side panels and a central image inside a FrameLayout root. Only bind
 * is provided, so the caller must inflate the layout itself and pass its root in.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.fenlavik.R;
import androidx.viewbinding.ViewBindings;

public final class FrameTwoPanelImageBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final LinearLayout leftPanel;

    @NonNull
    public final LinearLayout rightPanel;

    @NonNull
    public final ImageView centerImage;

    private FrameTwoPanelImageBinding(@NonNull FrameLayout root, @NonNull LinearLayout leftPanel, @NonNull LinearLayout rightPanel, @NonNull ImageView centerImage) {
        this.root = root;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.centerImage = centerImage;
    }

    /**
     * Looks up leftPanel, rightPanel and centerImage in that order. The root is cast to
     * FrameLayout only after all three are found, so a missing child is reported before a wrong
     * root type could raise ClassCastException.
     */
    @NonNull
    public static FrameTwoPanelImageBinding bind(@NonNull View root) {
        int id = R.id.leftPanel;
        LinearLayout leftPanel = (LinearLayout) ViewBindings.findChildViewById(root, id);
        if (leftPanel != null) {
            id = R.id.rightPanel;
            LinearLayout rightPanel = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (rightPanel != null) {
                id = R.id.centerImage;
                ImageView centerImage = (ImageView) ViewBindings.findChildViewById(root, id);
                if (centerImage != null) {
                    return new FrameTwoPanelImageBinding((FrameLayout) root, leftPanel, rightPanel, centerImage);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
