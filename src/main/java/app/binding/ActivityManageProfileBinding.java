/*
 * Gives typed access to every view of the activity_manage_profile layout that callers work with.
 * Both inflate overloads build the tree and hand its root to bind. bind can also be called on a
 * root inflated elsewhere, and either way it resolves all 42 child ids in one pass and only then
 * calls the private constructor. The result holds nothing but final references into that same view
 * tree, with no listeners or copied values. If any id cannot be found, no binding is produced and
 * a NullPointerException names the id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import com.fenlavik.R;

/** Binds the manage-profile screen: one block per profile field (summary row, edit card, save button), the ID proofs and the account actions. */
public final class ActivityManageProfileBinding {
    /**
     * The view given to bind, cast to LinearLayout; it is private and reached only through
     * getRoot, while the 42 children below it are public fields.
     */
    @NonNull private final LinearLayout root;

    /**
     * This is the AppCompat Toolbar, not android.widget.Toolbar; the layout's view under this id
     * must be that class, or the assignment in bind throws ClassCastException.
     */
    @NonNull public final Toolbar toolbar;

    @NonNull public final ScrollView scrollView;

    /**
     * The name block shows the fullest pattern: two LinearLayouts (layoutName, mLytName), the
     * current value in tvUserName, an edit icon, a MaterialCardView, an EditText and a save button
     * of its own. The email, mobile, DOB and licence blocks repeat it, with the differences noted
     * at their first field.
     */
    @NonNull public final LinearLayout layoutName;

    @NonNull public final LinearLayout mLytName;

    @NonNull public final TextView tvUserName;

    @NonNull public final ImageView imgEditName;

    @NonNull public final MaterialCardView cardName;

    @NonNull public final EditText etUserName;

    @NonNull public final Button btnSaveName;

    /**
     * Unlike the name block, the email block has no mLyt layout and no edit icon but adds
     * tvEmailLocked, so there is no ImageView here to hang an edit action on.
     */
    @NonNull public final LinearLayout layoutEmail;

    @NonNull public final TextView tvUserEmail;

    @NonNull public final TextView tvEmailLocked;

    @NonNull public final MaterialCardView cardEmail;

    @NonNull public final EditText etUserEmail;

    @NonNull public final Button btnSaveEmail;

    /**
     * The mobile block is the only one bound with both an edit icon (imgEditMobile) and a locked
     * text (tvMobileLocked).
     */
    @NonNull public final LinearLayout layoutMobile;

    @NonNull public final LinearLayout mLytMobile;

    @NonNull public final TextView tvUserMobile;

    @NonNull public final TextView tvMobileLocked;

    @NonNull public final ImageView imgEditMobile;

    @NonNull public final MaterialCardView cardMobile;

    @NonNull public final EditText etUserMobile;

    @NonNull public final Button btnSaveMobile;

    /**
     * The DOB block mixes cases in its ids: imgEditDOB and btnSaveDOB are upper-case while
     * layoutDob, mLytDob, tvUserDob, cardDob and etUserDob are not, and each must match its R.id
     * name exactly.
     */
    @NonNull public final LinearLayout layoutDob;

    @NonNull public final LinearLayout mLytDob;

    @NonNull public final TextView tvUserDob;

    @NonNull public final ImageView imgEditDOB;

    @NonNull public final MaterialCardView cardDob;

    @NonNull public final EditText etUserDob;

    @NonNull public final Button btnSaveDOB;

    /**
     * The licence block follows the name pattern; its edit icon is imgEditDrivingLicens as
     * written, and a rename has to change the layout id, this field, the constructor and bind
     * together or the build fails.
     */
    @NonNull public final LinearLayout layoutDrivingLicense;

    @NonNull public final LinearLayout mLytDrivingLicense;

    @NonNull public final TextView tvUserDrivingLicense;

    @NonNull public final ImageView imgEditDrivingLicens;

    @NonNull public final MaterialCardView cardDrivingLicense;

    @NonNull public final EditText etUserDrivingLicense;

    @NonNull public final Button btnSaveDrivingLicense;

    /**
     * The two ID proofs are bound as TextViews only, with no card, EditText or save button of
     * their own, so the binding offers nothing for editing them in place.
     */
    @NonNull public final TextView tvUserAadharNo;

    @NonNull public final TextView tvUserPassport;

    @NonNull public final TextView tvAddIdProof;

    /**
     * A save button separate from the five per-field buttons, btnSaveName through
     * btnSaveDrivingLicense.
     */
    @NonNull public final Button mBtnSave;

    /**
     * Bound as a TextView rather than a Button.
     */
    @NonNull public final TextView tvDelAccount;

    /**
     * Private so that only bind creates instances, which means every field is non-null once an
     * object exists. Many neighbouring parameters share a type, such as tvUserEmail and
     * tvEmailLocked, so swapping two arguments in the call in bind still compiles but binds the
     * wrong views; that call must follow this parameter order.
     */
    private ActivityManageProfileBinding(@NonNull LinearLayout root,
            @NonNull Toolbar toolbar,
            @NonNull ScrollView scrollView,
            @NonNull LinearLayout layoutName,
            @NonNull LinearLayout mLytName,
            @NonNull TextView tvUserName,
            @NonNull ImageView imgEditName,
            @NonNull MaterialCardView cardName,
            @NonNull EditText etUserName,
            @NonNull Button btnSaveName,
            @NonNull LinearLayout layoutEmail,
            @NonNull TextView tvUserEmail,
            @NonNull TextView tvEmailLocked,
            @NonNull MaterialCardView cardEmail,
            @NonNull EditText etUserEmail,
            @NonNull Button btnSaveEmail,
            @NonNull LinearLayout layoutMobile,
            @NonNull LinearLayout mLytMobile,
            @NonNull TextView tvUserMobile,
            @NonNull TextView tvMobileLocked,
            @NonNull ImageView imgEditMobile,
            @NonNull MaterialCardView cardMobile,
            @NonNull EditText etUserMobile,
            @NonNull Button btnSaveMobile,
            @NonNull LinearLayout layoutDob,
            @NonNull LinearLayout mLytDob,
            @NonNull TextView tvUserDob,
            @NonNull ImageView imgEditDOB,
            @NonNull MaterialCardView cardDob,
            @NonNull EditText etUserDob,
            @NonNull Button btnSaveDOB,
            @NonNull LinearLayout layoutDrivingLicense,
            @NonNull LinearLayout mLytDrivingLicense,
            @NonNull TextView tvUserDrivingLicense,
            @NonNull ImageView imgEditDrivingLicens,
            @NonNull MaterialCardView cardDrivingLicense,
            @NonNull EditText etUserDrivingLicense,
            @NonNull Button btnSaveDrivingLicense,
            @NonNull TextView tvUserAadharNo,
            @NonNull TextView tvUserPassport,
            @NonNull TextView tvAddIdProof,
            @NonNull Button mBtnSave,
            @NonNull TextView tvDelAccount) {
        // Plain reference assignments: the binding copies no text or state, so each field is the
        // view object itself.
        this.root = root;
        this.toolbar = toolbar;
        this.scrollView = scrollView;
        this.layoutName = layoutName;
        this.mLytName = mLytName;
        this.tvUserName = tvUserName;
        this.imgEditName = imgEditName;
        this.cardName = cardName;
        this.etUserName = etUserName;
        this.btnSaveName = btnSaveName;
        this.layoutEmail = layoutEmail;
        this.tvUserEmail = tvUserEmail;
        this.tvEmailLocked = tvEmailLocked;
        this.cardEmail = cardEmail;
        this.etUserEmail = etUserEmail;
        this.btnSaveEmail = btnSaveEmail;
        this.layoutMobile = layoutMobile;
        this.mLytMobile = mLytMobile;
        this.tvUserMobile = tvUserMobile;
        this.tvMobileLocked = tvMobileLocked;
        this.imgEditMobile = imgEditMobile;
        this.cardMobile = cardMobile;
        this.etUserMobile = etUserMobile;
        this.btnSaveMobile = btnSaveMobile;
        this.layoutDob = layoutDob;
        this.mLytDob = mLytDob;
        this.tvUserDob = tvUserDob;
        this.imgEditDOB = imgEditDOB;
        this.cardDob = cardDob;
        this.etUserDob = etUserDob;
        this.btnSaveDOB = btnSaveDOB;
        this.layoutDrivingLicense = layoutDrivingLicense;
        this.mLytDrivingLicense = mLytDrivingLicense;
        this.tvUserDrivingLicense = tvUserDrivingLicense;
        this.imgEditDrivingLicens = imgEditDrivingLicens;
        this.cardDrivingLicense = cardDrivingLicense;
        this.etUserDrivingLicense = etUserDrivingLicense;
        this.btnSaveDrivingLicense = btnSaveDrivingLicense;
        this.tvUserAadharNo = tvUserAadharNo;
        this.tvUserPassport = tvUserPassport;
        this.tvAddIdProof = tvAddIdProof;
        this.mBtnSave = mBtnSave;
        this.tvDelAccount = tvDelAccount;
    }

    /**
     * Returns the same object bind received, on every call.
     */
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * With no parent, LayoutInflater has no container to build LayoutParams from, so layout
     * attributes on the XML root are dropped and nothing is attached.
     */
    @NonNull
    public static ActivityManageProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityManageProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here because with true LayoutInflater returns parent
        // instead of the new layout, and bind needs the new layout's root; a non-null parent still
        // supplies its LayoutParams.
        View root = inflater.inflate(R.layout.activity_manage_profile, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly; the view is added after inflation and before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Also usable on a tree inflated elsewhere, provided rootView is a LinearLayout and all 42 ids
     * exist below it; lookups stop at the first id not found.
     */
    @NonNull
    public static ActivityManageProfileBinding bind(@NonNull View rootView) {
        // id always holds the id looked up last, so the throw below names exactly the view that
        // failed. Example: if every view through btnSaveEmail is found but layoutMobile is not,
        // the block is left with id = R.id.layoutMobile, and mLytMobile through tvDelAccount are
        // never searched.
        int id;
        // A labeled block replaces 42 nested ifs: every break falls through to the throw after the
        // block, and only the return at its end gets out another way.
        missingId: {
            id = R.id.toolbar;
            // findChildViewById searches below rootView and is generic, so if the view under this
            // id has another class, this assignment throws ClassCastException rather than the
            // missing-id NullPointerException.
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.layoutName;
            LinearLayout layoutName = ViewBindings.findChildViewById(rootView, id);
            if (layoutName == null) {
                break missingId;
            }

            id = R.id.mLytName;
            LinearLayout mLytName = ViewBindings.findChildViewById(rootView, id);
            if (mLytName == null) {
                break missingId;
            }

            id = R.id.tvUserName;
            TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            id = R.id.imgEditName;
            ImageView imgEditName = ViewBindings.findChildViewById(rootView, id);
            if (imgEditName == null) {
                break missingId;
            }

            id = R.id.cardName;
            MaterialCardView cardName = ViewBindings.findChildViewById(rootView, id);
            if (cardName == null) {
                break missingId;
            }

            id = R.id.etUserName;
            EditText etUserName = ViewBindings.findChildViewById(rootView, id);
            if (etUserName == null) {
                break missingId;
            }

            id = R.id.btnSaveName;
            Button btnSaveName = ViewBindings.findChildViewById(rootView, id);
            if (btnSaveName == null) {
                break missingId;
            }

            id = R.id.layoutEmail;
            LinearLayout layoutEmail = ViewBindings.findChildViewById(rootView, id);
            if (layoutEmail == null) {
                break missingId;
            }

            id = R.id.tvUserEmail;
            TextView tvUserEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvUserEmail == null) {
                break missingId;
            }

            id = R.id.tvEmailLocked;
            TextView tvEmailLocked = ViewBindings.findChildViewById(rootView, id);
            if (tvEmailLocked == null) {
                break missingId;
            }

            id = R.id.cardEmail;
            MaterialCardView cardEmail = ViewBindings.findChildViewById(rootView, id);
            if (cardEmail == null) {
                break missingId;
            }

            id = R.id.etUserEmail;
            EditText etUserEmail = ViewBindings.findChildViewById(rootView, id);
            if (etUserEmail == null) {
                break missingId;
            }

            id = R.id.btnSaveEmail;
            Button btnSaveEmail = ViewBindings.findChildViewById(rootView, id);
            if (btnSaveEmail == null) {
                break missingId;
            }

            id = R.id.layoutMobile;
            LinearLayout layoutMobile = ViewBindings.findChildViewById(rootView, id);
            if (layoutMobile == null) {
                break missingId;
            }

            id = R.id.mLytMobile;
            LinearLayout mLytMobile = ViewBindings.findChildViewById(rootView, id);
            if (mLytMobile == null) {
                break missingId;
            }

            id = R.id.tvUserMobile;
            TextView tvUserMobile = ViewBindings.findChildViewById(rootView, id);
            if (tvUserMobile == null) {
                break missingId;
            }

            id = R.id.tvMobileLocked;
            TextView tvMobileLocked = ViewBindings.findChildViewById(rootView, id);
            if (tvMobileLocked == null) {
                break missingId;
            }

            id = R.id.imgEditMobile;
            ImageView imgEditMobile = ViewBindings.findChildViewById(rootView, id);
            if (imgEditMobile == null) {
                break missingId;
            }

            id = R.id.cardMobile;
            MaterialCardView cardMobile = ViewBindings.findChildViewById(rootView, id);
            if (cardMobile == null) {
                break missingId;
            }

            id = R.id.etUserMobile;
            EditText etUserMobile = ViewBindings.findChildViewById(rootView, id);
            if (etUserMobile == null) {
                break missingId;
            }

            id = R.id.btnSaveMobile;
            Button btnSaveMobile = ViewBindings.findChildViewById(rootView, id);
            if (btnSaveMobile == null) {
                break missingId;
            }

            id = R.id.layoutDob;
            LinearLayout layoutDob = ViewBindings.findChildViewById(rootView, id);
            if (layoutDob == null) {
                break missingId;
            }

            id = R.id.mLytDob;
            LinearLayout mLytDob = ViewBindings.findChildViewById(rootView, id);
            if (mLytDob == null) {
                break missingId;
            }

            id = R.id.tvUserDob;
            TextView tvUserDob = ViewBindings.findChildViewById(rootView, id);
            if (tvUserDob == null) {
                break missingId;
            }

            id = R.id.imgEditDOB;
            ImageView imgEditDOB = ViewBindings.findChildViewById(rootView, id);
            if (imgEditDOB == null) {
                break missingId;
            }

            id = R.id.cardDob;
            MaterialCardView cardDob = ViewBindings.findChildViewById(rootView, id);
            if (cardDob == null) {
                break missingId;
            }

            id = R.id.etUserDob;
            EditText etUserDob = ViewBindings.findChildViewById(rootView, id);
            if (etUserDob == null) {
                break missingId;
            }

            id = R.id.btnSaveDOB;
            Button btnSaveDOB = ViewBindings.findChildViewById(rootView, id);
            if (btnSaveDOB == null) {
                break missingId;
            }

            id = R.id.layoutDrivingLicense;
            LinearLayout layoutDrivingLicense = ViewBindings.findChildViewById(rootView, id);
            if (layoutDrivingLicense == null) {
                break missingId;
            }

            id = R.id.mLytDrivingLicense;
            LinearLayout mLytDrivingLicense = ViewBindings.findChildViewById(rootView, id);
            if (mLytDrivingLicense == null) {
                break missingId;
            }

            id = R.id.tvUserDrivingLicense;
            TextView tvUserDrivingLicense = ViewBindings.findChildViewById(rootView, id);
            if (tvUserDrivingLicense == null) {
                break missingId;
            }

            id = R.id.imgEditDrivingLicens;
            ImageView imgEditDrivingLicens = ViewBindings.findChildViewById(rootView, id);
            if (imgEditDrivingLicens == null) {
                break missingId;
            }

            id = R.id.cardDrivingLicense;
            MaterialCardView cardDrivingLicense = ViewBindings.findChildViewById(rootView, id);
            if (cardDrivingLicense == null) {
                break missingId;
            }

            id = R.id.etUserDrivingLicense;
            EditText etUserDrivingLicense = ViewBindings.findChildViewById(rootView, id);
            if (etUserDrivingLicense == null) {
                break missingId;
            }

            id = R.id.btnSaveDrivingLicense;
            Button btnSaveDrivingLicense = ViewBindings.findChildViewById(rootView, id);
            if (btnSaveDrivingLicense == null) {
                break missingId;
            }

            // The ID proof and account views are checked last, so when several ids are absent the
            // one reported is the earliest in this order, which may differ from its place in the
            // XML.
            id = R.id.tvUserAadharNo;
            TextView tvUserAadharNo = ViewBindings.findChildViewById(rootView, id);
            if (tvUserAadharNo == null) {
                break missingId;
            }

            id = R.id.tvUserPassport;
            TextView tvUserPassport = ViewBindings.findChildViewById(rootView, id);
            if (tvUserPassport == null) {
                break missingId;
            }

            id = R.id.tvAddIdProof;
            TextView tvAddIdProof = ViewBindings.findChildViewById(rootView, id);
            if (tvAddIdProof == null) {
                break missingId;
            }

            id = R.id.mBtnSave;
            Button mBtnSave = ViewBindings.findChildViewById(rootView, id);
            if (mBtnSave == null) {
                break missingId;
            }

            id = R.id.tvDelAccount;
            TextView tvDelAccount = ViewBindings.findChildViewById(rootView, id);
            if (tvDelAccount == null) {
                break missingId;
            }

            // Reached only after all 42 lookups succeed; rootView is cast here, so a root that is
            // not a LinearLayout fails with ClassCastException only once every child was found.
            return new ActivityManageProfileBinding((LinearLayout) rootView, toolbar, scrollView,
                    layoutName, mLytName, tvUserName, imgEditName, cardName, etUserName,
                    btnSaveName, layoutEmail, tvUserEmail, tvEmailLocked, cardEmail, etUserEmail,
                    btnSaveEmail, layoutMobile, mLytMobile, tvUserMobile, tvMobileLocked,
                    imgEditMobile, cardMobile, etUserMobile, btnSaveMobile, layoutDob, mLytDob,
                    tvUserDob, imgEditDOB, cardDob, etUserDob, btnSaveDOB, layoutDrivingLicense,
                    mLytDrivingLicense, tvUserDrivingLicense, imgEditDrivingLicens,
                    cardDrivingLicense, etUserDrivingLicense, btnSaveDrivingLicense, tvUserAadharNo,
                    tvUserPassport, tvAddIdProof, mBtnSave, tvDelAccount);
        }
        // getResourceName turns the numeric id into its package:type/entry name and throws
        // Resources.NotFoundException if rootView's resources do not know the id.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
