/*
 * Gives typed access to the views of the editor_form layout, whose root must be a LinearLayout.
 * inflate creates the layout and passes its root to bind. bind checks seven IDs in order and
 * builds the instance only if all are present; otherwise it throws a NullPointerException naming
 * the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import com.fenlavik.R;

/** Форма редактирования сущности. */
public final class EditorFormBinding {
    @NonNull private final LinearLayout root;

@NonNull public final MaterialCardView formCard;

@NonNull public final EditText nameInput;

@NonNull public final EditText emailInput;

@NonNull public final EditText phoneInput;

/**
 * Holds the view found by R.id.submit_button; the field name does not match that ID, so look for
 * submit_button in the layout when changing it.
 */
@NonNull public final Button mBtnChangePwd;

@NonNull public final Toolbar toolbar;

@NonNull public final TextView helpText;

    /**
     * Private; bind is the only caller, and it calls it only after every view below has been
     * found.
     */
    private EditorFormBinding(@NonNull LinearLayout root,
            @NonNull MaterialCardView formCard,
            @NonNull EditText nameInput,
            @NonNull EditText emailInput,
            @NonNull EditText phoneInput,
            @NonNull Button mBtnChangePwd,
            @NonNull Toolbar toolbar,
            @NonNull TextView helpText) {
        this.root = root;
        this.formCard = formCard;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.phoneInput = phoneInput;
        this.mBtnChangePwd = mBtnChangePwd;
        this.toolbar = toolbar;
        this.helpText = helpText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflates without a parent, so nothing is attached and the root has no layout params taken
     * from a parent.
     */
    @NonNull
    public static EditorFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditorFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is used only to build layout params here; attaching happens in the branch below,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.editor_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditorFormBinding bind(@NonNull View rootView) {
        // Set before each lookup so the throw can name the one that failed; for example, with
        // phone_input absent, bind stops there and the message names phone_input, never reaching
        // submit_button.
        int id;
        missingId: {
            id = R.id.form_card;
            MaterialCardView formCard = ViewBindings.findChildViewById(rootView, id);
            if (formCard == null) {
                break missingId;
            }

            id = R.id.name_input;
            EditText nameInput = ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }

            id = R.id.email_input;
            EditText emailInput = ViewBindings.findChildViewById(rootView, id);
            if (emailInput == null) {
                break missingId;
            }

            id = R.id.phone_input;
            EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
            if (phoneInput == null) {
                break missingId;
            }

            id = R.id.submit_button;
            Button mBtnChangePwd = ViewBindings.findChildViewById(rootView, id);
            if (mBtnChangePwd == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.help_text;
            TextView helpText = ViewBindings.findChildViewById(rootView, id);
            if (helpText == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if editor_form's root is not a LinearLayout,
            // even when every child was found.
            return new EditorFormBinding((LinearLayout) rootView, formCard, nameInput, emailInput, phoneInput,
                    mBtnChangePwd, toolbar, helpText);
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
