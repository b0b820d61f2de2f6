/*
 * Binds the text_input_form layout, whose root is a ConstraintLayout, to sixteen typed members.
 * These are a TextView with id payButton, four EditTexts with ids etCardNumber, etCardName,
 * etExpiryDate and etCvv, and four Material TextInputLayouts. The rest are an ImageView, several
 * containers and a footnote TextView. inflate creates the tree and delegates to bind. bind checks
 * the sixteen ids in sequence and throws on the first one that is missing.
 */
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

public final class TextInputFormBinding {
    private final ConstraintLayout root;

    /**
     * Bound from id payButton. It is typed as a TextView, not a Button, so only TextView methods
     * are reachable through this field.
     */
    public final TextView mBtnPay;

    /**
     * The holder-name field below is bound from etCardName, not from an id containing the word
     * holder.
     */
    public final EditText mEdtCardNumber;

    public final EditText mEdtCardHolderName;

    public final EditText mEdtExpiry;

    public final EditText mEdtCvv;

    /**
     * Bound from the view with id closeButton.
     */
    public final ImageView image;

    /**
     * The four TextInputLayouts come from first_layout through fourth_layout and are assigned in
     * that order to card number, holder name, expiry date and CVV. This pairing is set only by the
     * order of lookups in bind.
     */
    public final TextInputLayout mInputLytCardNumber;

    public final TextInputLayout mInputLytCardHolderName;

    public final TextInputLayout mInputLytExpiryDate;

    public final TextInputLayout mInputLytCvv;

    public final RelativeLayout actionBar;

    public final LinearLayout buttonRow;

    public final NestedScrollView scrollView;

    /**
     * Bound from id content, while rightColumn is bound from right_column.
     */
    public final LinearLayout leftColumn;

    public final LinearLayout rightColumn;

    public final TextView footnote;

    /**
     * Private; bind calls it only once all sixteen lookups succeed, so no field is null.
     */
    private TextInputFormBinding(ConstraintLayout root, TextView mBtnPay, EditText mEdtCardNumber,
            EditText mEdtCardHolderName, EditText mEdtExpiry, EditText mEdtCvv, ImageView image,
            TextInputLayout mInputLytCardNumber, TextInputLayout mInputLytCardHolderName, TextInputLayout mInputLytExpiryDate,
            TextInputLayout mInputLytCvv, RelativeLayout actionBar, LinearLayout buttonRow,
            NestedScrollView scrollView, LinearLayout leftColumn, LinearLayout rightColumn,
            TextView footnote) {
        this.root = root;
        this.mBtnPay = mBtnPay;
        this.mEdtCardNumber = mEdtCardNumber;
        this.mEdtCardHolderName = mEdtCardHolderName;
        this.mEdtExpiry = mEdtExpiry;
        this.mEdtCvv = mEdtCvv;
        this.image = image;
        this.mInputLytCardNumber = mInputLytCardNumber;
        this.mInputLytCardHolderName = mInputLytCardHolderName;
        this.mInputLytExpiryDate = mInputLytExpiryDate;
        this.mInputLytCvv = mInputLytCvv;
        this.actionBar = actionBar;
        this.buttonRow = buttonRow;
        this.scrollView = scrollView;
        this.leftColumn = leftColumn;
        this.rightColumn = rightColumn;
        this.footnote = footnote;
    }

    /**
     * Returns the view passed to bind, cast to ConstraintLayout.
     */
    public ConstraintLayout getRoot() {
        return root;
    }

    public static TextInputFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent lends layout params without attaching the view. The view is added below only when
        // attachToParent is true, and in that case parent must be non-null.
        View root = inflater.inflate(R.layout.text_input_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TextInputFormBinding bind(View rootView) {
        // id holds the current lookup's id, so when the chain stops the throw names it. For
        // example, if etExpiryDate is absent, payButton, etCardNumber and etCardName resolve first
        // and the message names etExpiryDate.
        int id;
        id = R.id.payButton;
        TextView mBtnPay = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (mBtnPay != null) {
            id = R.id.etCardNumber;
            EditText mEdtCardNumber = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (mEdtCardNumber != null) {
                id = R.id.etCardName;
                EditText mEdtCardHolderName = (EditText) ViewBindings.findChildViewById(rootView, id);
                if (mEdtCardHolderName != null) {
                    id = R.id.etExpiryDate;
                    EditText mEdtExpiry = (EditText) ViewBindings.findChildViewById(rootView, id);
                    if (mEdtExpiry != null) {
                        id = R.id.etCvv;
                        EditText mEdtCvv = (EditText) ViewBindings.findChildViewById(rootView, id);
                        if (mEdtCvv != null) {
                            id = R.id.closeButton;
                            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (image != null) {
                                id = R.id.first_layout;
                                // The view at first_layout must be a TextInputLayout, or this cast
                                // throws ClassCastException rather than the missing-view
                                // exception.
                                TextInputLayout mInputLytCardNumber = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                                if (mInputLytCardNumber != null) {
                                    id = R.id.second_layout;
                                    TextInputLayout mInputLytCardHolderName = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (mInputLytCardHolderName != null) {
                                        id = R.id.third_layout;
                                        TextInputLayout mInputLytExpiryDate = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (mInputLytExpiryDate != null) {
                                            id = R.id.fourth_layout;
                                            TextInputLayout mInputLytCvv = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (mInputLytCvv != null) {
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
                                                            LinearLayout leftColumn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                            if (leftColumn != null) {
                                                                id = R.id.right_column;
                                                                LinearLayout rightColumn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                if (rightColumn != null) {
                                                                    id = R.id.footnote;
                                                                    TextView footnote = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (footnote != null) {
                                                                        // rootView must be a ConstraintLayout. This cast
                                                                        // runs only here, after every child lookup, so a
                                                                        // wrong root type is reported last.
                                                                        return new TextInputFormBinding((ConstraintLayout) rootView, mBtnPay, mEdtCardNumber, mEdtCardHolderName,
                                                                                mEdtExpiry, mEdtCvv, image, mInputLytCardNumber, mInputLytCardHolderName, mInputLytExpiryDate, mInputLytCvv,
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
        // getResourceName expands the failing id to its full package:type/entry name for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
