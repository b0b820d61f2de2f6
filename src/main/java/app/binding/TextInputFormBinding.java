package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import com.fenlavik.R;

/**
 * Holds the views of R.layout.text_input_form: four inputs, each with its TextInputLayout, plus
 * the surrounding rows, columns and scroll container.
 */
public final class TextInputFormBinding {
    private final ConstraintLayout root;

    public final TextView label;

    public final EditText firstInput;

    public final EditText secondInput;

    public final EditText thirdInput;

    public final EditText fourthInput;

    public final ImageView image;

    public final TextInputLayout firstLayout;

    public final TextInputLayout secondLayout;

    public final TextInputLayout thirdLayout;

    public final TextInputLayout fourthLayout;

    public final RelativeLayout actionBar;

    public final LinearLayout buttonRow;

    public final NestedScrollView scrollView;

    public final LinearLayout leftColumn;

    public final LinearLayout rightColumn;

    public final TextView footnote;

    private TextInputFormBinding(ConstraintLayout root, TextView label, EditText firstInput,
            EditText secondInput, EditText thirdInput, EditText fourthInput, ImageView image,
            TextInputLayout firstLayout, TextInputLayout secondLayout, TextInputLayout thirdLayout,
            TextInputLayout fourthLayout, RelativeLayout actionBar, LinearLayout buttonRow,
            NestedScrollView scrollView, LinearLayout leftColumn, LinearLayout rightColumn,
            TextView footnote) {
        this.root = root;
        this.label = label;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.fourthInput = fourthInput;
        this.image = image;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.actionBar = actionBar;
        this.buttonRow = buttonRow;
        this.scrollView = scrollView;
        this.leftColumn = leftColumn;
        this.rightColumn = rightColumn;
        this.footnote = footnote;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Only this three-argument inflate exists here, so callers must state the parent and the
     * attach choice.
     */
    public static TextInputFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating against the parent gives the root correct layout params without attaching it.
        // Attaching happens below, so a null parent with attachToParent true throws.
        View root = inflater.inflate(R.layout.text_input_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves each required view in a fixed order, and the first null lookup ends the method. A
     * view of the wrong type under a listed id throws ClassCastException instead.
     */
    public static TextInputFormBinding bind(View rootView) {
        // Keeps the id of the latest lookup so the exception below can report it.
        int id;
        id = R.id.label;
        TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (label != null) {
            id = R.id.first_input;
            EditText firstInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (firstInput != null) {
                id = R.id.second_input;
                EditText secondInput = (EditText) ViewBindings.findChildViewById(rootView, id);
                if (secondInput != null) {
                    id = R.id.third_input;
                    EditText thirdInput = (EditText) ViewBindings.findChildViewById(rootView, id);
                    if (thirdInput != null) {
                        id = R.id.fourth_input;
                        EditText fourthInput = (EditText) ViewBindings.findChildViewById(rootView, id);
                        if (fourthInput != null) {
                            id = R.id.image;
                            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (image != null) {
                                id = R.id.first_layout;
                                // Each TextInputLayout is looked up separately from its EditText.
                                // Both ids must be present, even though the inputs were already
                                // found.
                                TextInputLayout firstLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                                if (firstLayout != null) {
                                    id = R.id.second_layout;
                                    TextInputLayout secondLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (secondLayout != null) {
                                        id = R.id.third_layout;
                                        TextInputLayout thirdLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (thirdLayout != null) {
                                            id = R.id.fourth_layout;
                                            TextInputLayout fourthLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (fourthLayout != null) {
                                                id = R.id.action_bar;
                                                RelativeLayout actionBar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (actionBar != null) {
                                                    id = R.id.button_row;
                                                    LinearLayout buttonRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (buttonRow != null) {
                                                        id = R.id.scroll_view;
                                                        NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
                                                        if (scrollView != null) {
                                                            id = R.id.content;
                                                            // The left column is found under R.id.content, not a
                                                            // column-specific id, so that id must sit on a
                                                            // LinearLayout in this layout.
                                                            LinearLayout leftColumn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                            if (leftColumn != null) {
                                                                id = R.id.right_column;
                                                                LinearLayout rightColumn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                if (rightColumn != null) {
                                                                    id = R.id.footnote;
                                                                    TextView footnote = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (footnote != null) {
                                                                        // The root must be a ConstraintLayout, or this cast
                                                                        // throws.
                                                                        return new TextInputFormBinding((ConstraintLayout) rootView, label, firstInput, secondInput,
                                                                                thirdInput, fourthInput, image, firstLayout, secondLayout, thirdLayout, fourthLayout,
                                                                                actionBar, buttonRow, scrollView, leftColumn, rightColumn, footnote);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs only when a lookup came back null. Because lookups stop at the first miss, only
        // that first missing id is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
