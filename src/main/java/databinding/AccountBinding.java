/*
 * Collects the More tab's views by id into final fields so callers can read them without
 * searching. bind() checks each id in turn, stops at the first absent one and throws an exception
 * naming it. Only after all twelve views are found does it cast the root to LinearLayout and build
 * the binding. inflate() builds the layout, attaches it only when asked, and then binds.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlavik.R;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the More tab: the signed-out sign-up panel, the signed-in profile panel with its
 * credit row, and the menu list.
 */
public final class AccountBinding {
    /**
     * The view given to bind(), read through getRoot(); every other field is a view found below
     * it.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final LinearLayout lytSignUp;

    @NonNull
    public final LinearLayout lytCredit;

    @NonNull
    public final LinearLayout lytProfile;

    /**
     * Shows nothing until a caller gives it a LayoutManager and an adapter, and the binding sets
     * neither.
     */
    @NonNull
    public final RecyclerView rvMenu;

    @NonNull
    public final TextView signUp;

    @NonNull
    public final TextView tvCredit;

    @NonNull
    public final TextView viewProfile;

    @NonNull
    public final TextView tvEmail;

    @NonNull
    public final TextView tvInitial;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvPhone;

    @NonNull
    public final TextView tvLoginPrompt;

    private AccountBinding(@NonNull LinearLayout root, @NonNull LinearLayout lytSignUp, @NonNull LinearLayout lytCredit, @NonNull LinearLayout lytProfile, @NonNull RecyclerView rvMenu, @NonNull TextView signUp, @NonNull TextView tvCredit, @NonNull TextView viewProfile, @NonNull TextView tvEmail, @NonNull TextView tvInitial, @NonNull TextView tvName, @NonNull TextView tvPhone, @NonNull TextView tvLoginPrompt) {
        this.root = root;
        this.lytSignUp = lytSignUp;
        this.lytCredit = lytCredit;
        this.lytProfile = lytProfile;
        this.rvMenu = rvMenu;
        this.signUp = signUp;
        this.tvCredit = tvCredit;
        this.viewProfile = viewProfile;
        this.tvEmail = tvEmail;
        this.tvInitial = tvInitial;
        this.tvName = tvName;
        this.tvPhone = tvPhone;
        this.tvLoginPrompt = tvLoginPrompt;
    }

    @NonNull
    public static AccountBinding bind(@NonNull View root) {
        int id;
        // Any break jumps past the return to the throw, so a binding is built only when all twelve
        // lookups succeed. When several ids are absent, only the first in this order is reported.
        missingId: {
            id = R.id.lytSignUp;
            // findChildViewById searches the subtrees of root's children, so a view may sit at any
            // depth but root itself is never matched. A root that is not a ViewGroup finds nothing
            // and fails on this first id.
            LinearLayout lytSignUp = ViewBindings.findChildViewById(root, id);
            if (lytSignUp == null) {
                break missingId;
            }
            id = R.id.lytCredit;
            LinearLayout lytCredit = ViewBindings.findChildViewById(root, id);
            if (lytCredit == null) {
                break missingId;
            }
            id = R.id.lytProfile;
            LinearLayout lytProfile = ViewBindings.findChildViewById(root, id);
            if (lytProfile == null) {
                break missingId;
            }
            id = R.id.rvMenu;
            RecyclerView rvMenu = ViewBindings.findChildViewById(root, id);
            if (rvMenu == null) {
                break missingId;
            }
            // The layout id is sign_up while the field is signUp, so searching the code for one
            // name will not find the other.
            id = R.id.sign_up;
            TextView signUp = ViewBindings.findChildViewById(root, id);
            if (signUp == null) {
                break missingId;
            }
            id = R.id.tvCredit;
            TextView tvCredit = ViewBindings.findChildViewById(root, id);
            if (tvCredit == null) {
                break missingId;
            }
            id = R.id.viewProfile;
            TextView viewProfile = ViewBindings.findChildViewById(root, id);
            if (viewProfile == null) {
                break missingId;
            }
            id = R.id.tvEmail;
            TextView tvEmail = ViewBindings.findChildViewById(root, id);
            if (tvEmail == null) {
                break missingId;
            }
            id = R.id.tvInitial;
            TextView tvInitial = ViewBindings.findChildViewById(root, id);
            if (tvInitial == null) {
                break missingId;
            }
            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(root, id);
            if (tvName == null) {
                break missingId;
            }
            id = R.id.tvPhone;
            TextView tvPhone = ViewBindings.findChildViewById(root, id);
            if (tvPhone == null) {
                break missingId;
            }
            id = R.id.tvLoginPrompt;
            TextView tvLoginPrompt = ViewBindings.findChildViewById(root, id);
            if (tvLoginPrompt == null) {
                break missingId;
            }
            // The cast runs only after every lookup, so a root that is a ViewGroup but not a
            // LinearLayout throws ClassCastException here instead of the missing-view error.
            return new AccountBinding((LinearLayout) root, lytSignUp, lytCredit, lytProfile, rvMenu, signUp, tvCredit, viewProfile, tvEmail, tvInitial, tvName, tvPhone, tvLoginPrompt);
        }
        // id holds the lookup that failed, so the message names the missing view.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }

    @NonNull
    public static AccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and attaches only when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.account, parent, false);
        if (attachToParent) {
            // addView keeps the LayoutParams the inflater built against parent, so the root's
            // layout_ attributes still apply once it is attached.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}
