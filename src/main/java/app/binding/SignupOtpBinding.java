/*
 * Gives typed fields for the views of the signup_otp layout: four text inputs, a verify button, a
 * close image, five texts and one plain view. inflate builds the view tree and hands it to bind.
 * bind resolves each id beneath the root in a fixed order and builds the immutable binding only
 * when all twelve are found. There is no single-argument inflate, so callers always pass a parent
 * and an attach flag.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlavik.R;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the OTP sheet: four one-digit fields, verify and close, and the email, phone, resend,
 * error and terms texts.
 */
public final class SignupOtpBinding {
    /**
     * Private root, reached only through getRoot.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final EditText mEtOtp1;

    @NonNull
    public final EditText mEtOtp2;

    @NonNull
    public final EditText mEtOtp3;

    @NonNull
    public final EditText mEtOtp4;

    @NonNull
    public final Button mBtnVerify;

    /**
     * Declared as an ImageView although the name reads as a button, so the view with this id must
     * be an ImageView or the lookup's cast fails.
     */
    @NonNull
    public final ImageView mBtnClose;

    @NonNull
    public final TextView mTvEmail;

    @NonNull
    public final TextView mTvPhone;

    @NonNull
    public final TextView mTvResend;

    @NonNull
    public final TextView mTvError;

    @NonNull
    public final TextView mTvTerms;

    /**
     * The only field without a narrower type than View.
     */
    @NonNull
    public final View mViewExtra;

    /**
     * Every argument reaches here only after bind has checked it for null; the constructor just
     * stores them.
     */
    private SignupOtpBinding(@NonNull LinearLayout root, @NonNull EditText mEtOtp1, @NonNull EditText mEtOtp2, @NonNull EditText mEtOtp3, @NonNull EditText mEtOtp4, @NonNull Button mBtnVerify, @NonNull ImageView mBtnClose, @NonNull TextView mTvEmail, @NonNull TextView mTvPhone, @NonNull TextView mTvResend, @NonNull TextView mTvError, @NonNull TextView mTvTerms, @NonNull View mViewExtra) {
        this.root = root;
        this.mEtOtp1 = mEtOtp1;
        this.mEtOtp2 = mEtOtp2;
        this.mEtOtp3 = mEtOtp3;
        this.mEtOtp4 = mEtOtp4;
        this.mBtnVerify = mBtnVerify;
        this.mBtnClose = mBtnClose;
        this.mTvEmail = mTvEmail;
        this.mTvPhone = mTvPhone;
        this.mTvResend = mTvResend;
        this.mTvError = mTvError;
        this.mTvTerms = mTvTerms;
        this.mViewExtra = mViewExtra;
    }

    @NonNull
    public static SignupOtpBinding bind(@NonNull View root) {
        // Holds the id most recently tried; the labeled block relies on it to report which view
        // was absent.
        int id;
        // A break from any check skips the rest of the block, including the return, and falls
        // through to the throw.
        missingId: {
            id = R.id.mEtOtp1;
            EditText mEtOtp1 = ViewBindings.findChildViewById(root, id);
            if (mEtOtp1 == null) {
                break missingId;
            }
            // The inputs are checked one after another, so a layout lacking mEtOtp2 fails here
            // before mEtOtp3 and mEtOtp4 are looked up.
            id = R.id.mEtOtp2;
            EditText mEtOtp2 = ViewBindings.findChildViewById(root, id);
            if (mEtOtp2 == null) {
                break missingId;
            }
            id = R.id.mEtOtp3;
            EditText mEtOtp3 = ViewBindings.findChildViewById(root, id);
            if (mEtOtp3 == null) {
                break missingId;
            }
            id = R.id.mEtOtp4;
            EditText mEtOtp4 = ViewBindings.findChildViewById(root, id);
            if (mEtOtp4 == null) {
                break missingId;
            }
            id = R.id.mBtnVerify;
            Button mBtnVerify = ViewBindings.findChildViewById(root, id);
            if (mBtnVerify == null) {
                break missingId;
            }
            id = R.id.mBtnClose;
            ImageView mBtnClose = ViewBindings.findChildViewById(root, id);
            if (mBtnClose == null) {
                break missingId;
            }
            id = R.id.mTvEmail;
            TextView mTvEmail = ViewBindings.findChildViewById(root, id);
            if (mTvEmail == null) {
                break missingId;
            }
            id = R.id.mTvPhone;
            TextView mTvPhone = ViewBindings.findChildViewById(root, id);
            if (mTvPhone == null) {
                break missingId;
            }
            id = R.id.mTvResend;
            TextView mTvResend = ViewBindings.findChildViewById(root, id);
            if (mTvResend == null) {
                break missingId;
            }
            id = R.id.mTvError;
            TextView mTvError = ViewBindings.findChildViewById(root, id);
            if (mTvError == null) {
                break missingId;
            }
            id = R.id.mTvTerms;
            TextView mTvTerms = ViewBindings.findChildViewById(root, id);
            if (mTvTerms == null) {
                break missingId;
            }
            id = R.id.mViewExtra;
            View mViewExtra = ViewBindings.findChildViewById(root, id);
            if (mViewExtra == null) {
                break missingId;
            }
            // The root is cast to LinearLayout; a different root type throws ClassCastException
            // here instead of the missing-view message.
            return new SignupOtpBinding((LinearLayout) root, mEtOtp1, mEtOtp2, mEtOtp3, mEtOtp4, mBtnVerify, mBtnClose, mTvEmail, mTvPhone, mTvResend, mTvError, mTvTerms, mViewExtra);
        }
        // id holds the lookup that failed, so the message names the missing view.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }

    @NonNull
    public static SignupOtpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and attaches only when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.signup_otp, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional addView, so if bind throws, the root is already in parent.
        return bind(root);
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}
