/*
 * Binds the relative_text layout, a RelativeLayout root with four required TextViews whose fields
 * share their IDs' names. inflate builds the layout without attaching, optionally adds it to
 * viewGroup, then calls bind. bind looks up firstText to fourthText in that order and throws
 * naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.fenlavik.R;

public final class RelativeTextBinding {
    private final RelativeLayout rootLayout;
    public final TextView firstText;
    public final TextView fourthText;
    public final TextView secondText;
    public final TextView thirdText;

    private RelativeTextBinding(RelativeLayout rootLayout, TextView firstText, TextView secondText, TextView thirdText, TextView fourthText) {
        this.rootLayout = rootLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }

    /**
     * For example, with firstText and secondText present and thirdText absent, i is R.id.thirdText
     * when control reaches the throw, and fourthText is never looked up.
     */
    public static RelativeTextBinding bind(View view) {
        int i = R.id.firstText;
        TextView firstText = (TextView) ViewBindings.findChildViewById(view, i);
        if (firstText != null) {
            i = R.id.secondText;
            TextView secondText = (TextView) ViewBindings.findChildViewById(view, i);
            if (secondText != null) {
                i = R.id.thirdText;
                TextView thirdText = (TextView) ViewBindings.findChildViewById(view, i);
                if (thirdText != null) {
                    i = R.id.fourthText;
                    TextView fourthText = (TextView) ViewBindings.findChildViewById(view, i);
                    if (fourthText != null) {
                        // A root that is not a RelativeLayout passes every child lookup and then
                        // fails this cast with ClassCastException.
                        return new RelativeTextBinding((RelativeLayout) view, firstText, secondText, thirdText, fourthText);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflating with false returns the layout's own root, which bind needs. A null viewGroup with
     * attachToParent true throws at addView.
     */
    public static RelativeTextBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.relative_text, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return RelativeTextBinding.bind(inflate);
    }

    public RelativeLayout getRoot() {
        return this.rootLayout;
    }
}
