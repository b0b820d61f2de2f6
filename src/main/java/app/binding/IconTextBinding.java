/*
 * Holds two icon and label pairs from the icon_text layout, found under firstIcon, firstLabel,
 * secondIcon and secondLabel. inflate builds the layout and passes its root to bind. bind looks up
 * the four views in that order and throws naming the first missing ID. It keeps the root
 * LinearLayout for getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.fenlavik.R;

public final class IconTextBinding {
    public final ImageView iconOne, iconTwo;
    private final LinearLayout rootLayout;
    public final TextView labelOne, labelTwo;

    private IconTextBinding(LinearLayout rootLayout, ImageView iconOne, TextView labelOne, ImageView iconTwo, TextView labelTwo) {
        this.rootLayout = rootLayout;
        this.iconOne = iconOne;
        this.labelOne = labelOne;
        this.iconTwo = iconTwo;
        this.labelTwo = labelTwo;
    }

    /**
     * Lookups alternate icon, then label. For example, if firstIcon and firstLabel resolve but
     * secondIcon does not, i holds secondIcon when the throw runs and secondLabel is never
     * searched.
     */
    public static IconTextBinding bind(View view) {
        int i = R.id.firstIcon;
        ImageView iconOne = (ImageView) ViewBindings.findChildViewById(view, i);
        if (iconOne != null) {
            i = R.id.firstLabel;
            TextView labelOne = (TextView) ViewBindings.findChildViewById(view, i);
            if (labelOne != null) {
                i = R.id.secondIcon;
                ImageView iconTwo = (ImageView) ViewBindings.findChildViewById(view, i);
                if (iconTwo != null) {
                    i = R.id.secondLabel;
                    TextView labelTwo = (TextView) ViewBindings.findChildViewById(view, i);
                    if (labelTwo != null) {
                        return new IconTextBinding((LinearLayout) view, iconOne, labelOne, iconTwo, labelTwo);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates without attaching so that bind receives the new root. viewGroup must not be null
     * when attachToParent is true, since addView is then called on it.
     */
    public static IconTextBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.icon_text, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return IconTextBinding.bind(inflate);
    }

    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
