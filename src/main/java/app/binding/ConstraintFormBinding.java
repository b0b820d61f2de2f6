/*
 * Binds the constraint_form layout to typed references for its seven child views. Either inflate
 * overload builds the view tree and hands it to bind; bind resolves each child by id and throws on
 * the first one it cannot find. bind can also wrap a tree that was inflated elsewhere. All fields
 * are final, so one binding stays tied to one tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.fenlavik.R;

public final class ConstraintFormBinding {
    private final ConstraintLayout root;

    /**
     * Bound from id positive_button; btnSkip comes from negative_button.
     */
    public final Button btnSubmit;

    public final Button btnSkip;

    public final EditText input;

    public final AppCompatImageView icon;

    public final RadioGroup optionGroup;

    public final TextView title;

    public final TextView subtitle;

    /**
     * Private, so bind is the only way to get an instance, and it passes no null argument.
     */
    private ConstraintFormBinding(ConstraintLayout root, Button btnSubmit,
            Button btnSkip, EditText input, AppCompatImageView icon, RadioGroup optionGroup,
            TextView title, TextView subtitle) {
        this.root = root;
        this.btnSubmit = btnSubmit;
        this.btnSkip = btnSkip;
        this.input = input;
        this.icon = icon;
        this.optionGroup = optionGroup;
        this.title = title;
        this.subtitle = subtitle;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ConstraintFormBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes from the XML are not turned into layout
        // params.
        return inflate(inflater, null, false);
    }

    public static ConstraintFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent supplies layout params without attaching the view, and the add happens below;
        // attachToParent true with a null parent throws from addView.
        View root = inflater.inflate(R.layout.constraint_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ConstraintFormBinding bind(View rootView) {
        // id is set before each lookup so the throw below names the first missing view. For
        // example, if the first five lookups succeed and title is absent, the message names title.
        int id;
        id = R.id.positive_button;
        Button btnSubmit = (Button) ViewBindings.findChildViewById(rootView, id);
        if (btnSubmit != null) {
            id = R.id.negative_button;
            Button btnSkip = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnSkip != null) {
                id = R.id.input;
                EditText input = (EditText) ViewBindings.findChildViewById(rootView, id);
                if (input != null) {
                    id = R.id.icon;
                    AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                    if (icon != null) {
                        id = R.id.option_group;
                        RadioGroup optionGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
                        if (optionGroup != null) {
                            id = R.id.title;
                            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (title != null) {
                                id = R.id.subtitle;
                                TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (subtitle != null) {
                                    return new ConstraintFormBinding((ConstraintLayout) rootView, btnSubmit,
                                            btnSkip, input, icon, optionGroup, title, subtitle);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup. A view of the wrong type fails earlier, at its cast,
        // with ClassCastException.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
