/*
 * Gives typed access to the linear_list_2 layout: an avatar ImageView, TextViews for name, email
 * and phone, a RecyclerView, and TextViews with ids empty_text and error_text. inflate builds the
 * tree without attaching it, optionally adds it to parent, then delegates to bind. bind resolves
 * the seven children in a fixed order and throws on the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.fenlavik.R;

public final class LinearListBinding2 {
    private final LinearLayout root;

    public final ImageView avatar;

    public final TextView nameText;

    public final TextView emailText;

    public final TextView phoneText;

    public final RecyclerView list;

    public final TextView emptyText;

    public final TextView errorText;

    /**
     * Private; bind calls it only after every lookup returned non-null.
     */
    private LinearListBinding2(LinearLayout root, ImageView avatar, TextView nameText,
            TextView emailText, TextView phoneText, RecyclerView list, TextView emptyText,
            TextView errorText) {
        this.root = root;
        this.avatar = avatar;
        this.nameText = nameText;
        this.emailText = emailText;
        this.phoneText = phoneText;
        this.list = list;
        this.emptyText = emptyText;
        this.errorText = errorText;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static LinearListBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent is passed so the root's XML layout params are resolved against it even when it is
        // not attached. When attachToParent is true, parent must be non-null, since addView is
        // called on it.
        View root = inflater.inflate(R.layout.linear_list_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LinearListBinding2 bind(View rootView) {
        // Holds the id being looked up, so the final throw names the one that failed. For example,
        // if avatar and name_text resolve but email_text does not, the message names email_text
        // and phone_text is never searched.
        int id;
        id = R.id.avatar;
        ImageView avatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (avatar != null) {
            id = R.id.name_text;
            TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (nameText != null) {
                id = R.id.email_text;
                TextView emailText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (emailText != null) {
                    id = R.id.phone_text;
                    TextView phoneText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (phoneText != null) {
                        id = R.id.list;
                        RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                        if (list != null) {
                            id = R.id.empty_text;
                            TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (emptyText != null) {
                                id = R.id.error_text;
                                TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (errorText != null) {
                                    return new LinearListBinding2((LinearLayout) rootView, avatar, nameText, emailText, phoneText,
                                            list, emptyText, errorText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only through a null lookup; the root cast at the constructor call can still
        // throw ClassCastException if rootView is not a LinearLayout.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
