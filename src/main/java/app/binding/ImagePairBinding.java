/*
 * Binds a LinearLayout holding two required images, looked up under leftImage and rightImage.
 * inflate can build it with or without a parent before passing the root to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.fenlavik.R;

public final class ImagePairBinding {
    /**
     * Filled from the leftImage lookup, not from an ID named imgClose.
     */
    public final ImageView imgClose;
    private final LinearLayout rootLayout;
    public final ImageView rightImage;

    private ImagePairBinding(LinearLayout rootLayout, ImageView imgClose, ImageView rightImage) {
        this.rootLayout = rootLayout;
        this.imgClose = imgClose;
        this.rightImage = rightImage;
    }

    public static ImagePairBinding bind(View view) {
        int i = R.id.leftImage;
        ImageView leftImage = (ImageView) ViewBindings.findChildViewById(view, i);
        if (leftImage != null) {
            i = R.id.rightImage;
            ImageView rightImage = (ImageView) ViewBindings.findChildViewById(view, i);
            if (rightImage != null) {
                return new ImagePairBinding((LinearLayout) view, leftImage, rightImage);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Passes no parent and false, so the root gets no parent layout parameters from inflation and
     * is not attached anywhere.
     */
    public static ImagePairBinding inflate(LayoutInflater layoutInflater) {
        return ImagePairBinding.inflate(layoutInflater, null, false);
    }

    /**
     * viewGroup is used only for layout parameters during inflation and, when attachToParent is
     * true, as the target of addView, where null would throw.
     */
    public static ImagePairBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.image_pair, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return ImagePairBinding.bind(inflate);
    }

    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
