/*
 * Holds the three views of the personal details layout. Either inflate overload inflates the
 * layout and calls bind, and bind finds the name field, the email field and the done view in that
 * order, refusing to build the object if any is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.fenlavik.R;

/** Binds the personal details screen: name, email and the Done button. */
public final class ActivityPersonalDetailsBinding {
    @NonNull private final LinearLayout root;

    @NonNull public final EditText etName;

    @NonNull public final EditText etEmail;

    @NonNull public final TextView mTxtDone;

    /**
     * Reached only from bind after all three lookups succeed, so none of the fields is null.
     */
    private ActivityPersonalDetailsBinding(@NonNull LinearLayout root,
            @NonNull EditText etName,
            @NonNull EditText etEmail,
            @NonNull TextView mTxtDone) {
        this.root = root;
        this.etName = etName;
        this.etEmail = etEmail;
        this.mTxtDone = mTxtDone;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityPersonalDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPersonalDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps inflate returning the layout root for bind. Attaching happens afterwards and
        // throws NullPointerException if attachToParent is true with a null parent.
        View root = inflater.inflate(R.layout.activity_personal_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPersonalDetailsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.etName;
            EditText etName = ViewBindings.findChildViewById(rootView, id);
            if (etName == null) {
                break missingId;
            }

            id = R.id.etEmail;
            EditText etEmail = ViewBindings.findChildViewById(rootView, id);
            if (etEmail == null) {
                break missingId;
            }

            // The id is txt_done while the field is mTxtDone, so a missing-view message names
            // txt_done.
            id = R.id.txt_done;
            TextView mTxtDone = ViewBindings.findChildViewById(rootView, id);
            if (mTxtDone == null) {
                break missingId;
            }

            // Throws ClassCastException if the given root is not a LinearLayout, even when all
            // three children were found.
            return new ActivityPersonalDetailsBinding((LinearLayout) rootView, etName, etEmail,
                    mTxtDone);
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
