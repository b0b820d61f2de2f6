/*
 * View binding for the login and sign-up layout. It inflates or takes an existing view tree, finds
 * each required child by id and hands them out as final fields. bind checks the children in a
 * fixed order and stops at the first one missing, throwing with that id's resource name. A binding
 * object therefore only exists when every field is non-null. The root itself is cast to
 * LinearLayout without a check, so the layout's root must be one.
 */
package com.fenlavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.fenlavik.R;

/** Binds the login / sign-up screen: phone or email entry, the mode toggle, social icons and Continue. */
public final class ActivityNewLoginSignUpBinding {
    /**
     * Kept private and exposed through getRoot; it is the same view that was passed to bind.
     */
    @NonNull private final LinearLayout root;

    @NonNull public final LinearLayout layoutPhone;

    @NonNull public final EditText etPhone;

    @NonNull public final LinearLayout layoutEmail;

    @NonNull public final EditText etEmail;

    @NonNull public final ImageView mImgPhoneEmail;

    @NonNull public final TextView mTxtContinue;

    @NonNull public final ImageView mImgGoogle;

    @NonNull public final ImageView mImgFb;

    private ActivityNewLoginSignUpBinding(@NonNull LinearLayout root,
            @NonNull LinearLayout layoutPhone,
            @NonNull EditText etPhone,
            @NonNull LinearLayout layoutEmail,
            @NonNull EditText etEmail,
            @NonNull ImageView mImgPhoneEmail,
            @NonNull TextView mTxtContinue,
            @NonNull ImageView mImgGoogle,
            @NonNull ImageView mImgFb) {
        this.root = root;
        this.layoutPhone = layoutPhone;
        this.etPhone = etPhone;
        this.layoutEmail = layoutEmail;
        this.etEmail = etEmail;
        this.mImgPhoneEmail = mImgPhoneEmail;
        this.mTxtContinue = mTxtContinue;
        this.mImgGoogle = mImgGoogle;
        this.mImgFb = mImgFb;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityNewLoginSignUpBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root gets no layout parameters from a container and is attached
        // nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNewLoginSignUpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach false returns the layout's own root rather than the parent, and
        // bind needs that root. The parent still supplies layout parameters, and attaching is done
        // by hand afterwards.
        View root = inflater.inflate(R.layout.activity_new_login_sign_up, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNewLoginSignUpBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup records its id before searching, so a break leaves id naming the view that
        // was missing. If etEmail is absent, the block exits with id equal to R.id.etEmail.
        missingId: {
            id = R.id.layoutPhone;
            LinearLayout layoutPhone = ViewBindings.findChildViewById(rootView, id);
            if (layoutPhone == null) {
                break missingId;
            }

            id = R.id.etPhone;
            EditText etPhone = ViewBindings.findChildViewById(rootView, id);
            if (etPhone == null) {
                break missingId;
            }

            id = R.id.layoutEmail;
            LinearLayout layoutEmail = ViewBindings.findChildViewById(rootView, id);
            if (layoutEmail == null) {
                break missingId;
            }

            id = R.id.etEmail;
            EditText etEmail = ViewBindings.findChildViewById(rootView, id);
            if (etEmail == null) {
                break missingId;
            }

            id = R.id.mImgPhoneEmail;
            ImageView mImgPhoneEmail = ViewBindings.findChildViewById(rootView, id);
            if (mImgPhoneEmail == null) {
                break missingId;
            }

            id = R.id.mTxtContinue;
            TextView mTxtContinue = ViewBindings.findChildViewById(rootView, id);
            if (mTxtContinue == null) {
                break missingId;
            }

            id = R.id.mImgGoogle;
            ImageView mImgGoogle = ViewBindings.findChildViewById(rootView, id);
            if (mImgGoogle == null) {
                break missingId;
            }

            id = R.id.mImgFb;
            ImageView mImgFb = ViewBindings.findChildViewById(rootView, id);
            if (mImgFb == null) {
                break missingId;
            }

            // Reached only when all eight children were found.
            return new ActivityNewLoginSignUpBinding((LinearLayout) rootView, layoutPhone, etPhone,
                    layoutEmail, etEmail, mImgPhoneEmail, mTxtContinue, mImgGoogle, mImgFb);
        }
        // Reached only through a break; getResourceName turns the recorded id into its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
