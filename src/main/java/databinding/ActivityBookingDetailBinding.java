/*
 * Holds typed references to the booking-detail layout's views, found once by id so callers never
 * search the view tree again. Both inflate overloads build the layout, attach it only on request,
 * and hand its root to bind(). bind() runs seventy lookups in a fixed order, stops at the first
 * absent id and throws an exception naming it. Only when every lookup succeeds does it cast the
 * root to LinearLayout and pass all views, by position, to the private constructor. Many charge
 * lines are bound as a LinearLayout row plus a TextView for the value.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.fenlavik.R;

/** View binding for activity_booking_detail.xml: the views the screen reads, looked up by id. */
public final class ActivityBookingDetailBinding {
    /**
     * Private and read only through getRoot(). It is the very view handed to bind(), cast to
     * LinearLayout, so every other field is a view found below it.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Field types must match the class the layout gives each id. bind() takes whatever view
     * findChildViewById returns, and a view of another class fails with ClassCastException at the
     * assignment instead of the missing-view exception.
     */
    @NonNull
    public final ImageView backBtn;

    /**
     * Holding this container lets a caller show or hide everything inside it with one
     * setVisibility call, without going through the fields for its children one by one.
     */
    @NonNull
    public final LinearLayout mainContent;

    /**
     * Fields keep the same order as the constructor's parameters and bind()'s lookups. Keeping the
     * three in step makes a dropped or swapped view easy to spot when the layout changes.
     */
    @NonNull
    public final ImageView mImgCar;

    @NonNull
    public final TextView mTxtCarName;

    @NonNull
    public final TextView mTxtCarSpecs;

    @NonNull
    public final TextView mTxtBookingId;

    /**
     * Like the other header text views up to mTxtDeliveryNote, it has no row layout in this
     * binding, so hiding it hides only the text view itself.
     */
    @NonNull
    public final TextView mTxtBookingStatus;

    @NonNull
    public final TextView mTxtStartDate;

    @NonNull
    public final TextView mTxtEndDate;

    @NonNull
    public final TextView mTxtDuration;

    @NonNull
    public final TextView mTxtDeliveryNote;

    /**
     * From here many charge lines come as a pair: a LinearLayout named mLyt… and a TextView named
     * mTxt…. Hiding the row hides every view it contains, while the text view alone carries only
     * the value.
     */
    @NonNull
    public final LinearLayout mLytFreeKm;

    @NonNull
    public final TextView mTxtFreeKm;

    @NonNull
    public final LinearLayout mLytKmTariff;

    @NonNull
    public final TextView mTxtKmTariff;

    /**
     * No row layout is bound for the maintenance charge, so through this binding only the text
     * view itself can be hidden or changed.
     */
    @NonNull
    public final TextView mTxtMaintenanceCharge;

    /**
     * One of only two label views this binding exposes, the other being
     * mTxtModificationChargesLabel. Labels of the other rows cannot be reached through the
     * binding, so their text stays as the layout sets it unless found by id.
     */
    @NonNull
    public final TextView mTxtBaseFareLabel;

    @NonNull
    public final TextView mTxtBaseFareAmt;

    /**
     * The only line bound as row, label and amount together, so its visibility, its wording and
     * its value can each be changed at run time.
     */
    @NonNull
    public final LinearLayout mLytModificationCharges;

    @NonNull
    public final TextView mTxtModificationChargesLabel;

    @NonNull
    public final TextView mTxtModificationChargesAmt;

    @NonNull
    public final LinearLayout mLytPromoCode;

    @NonNull
    public final TextView mTxtPromoCodeAmt;

    @NonNull
    public final LinearLayout mLytCashback;

    @NonNull
    public final TextView mTxtCashbackAmt;

    /**
     * The four text views from here to mTxtHomeDeliveryAmt have no row layout of their own in this
     * binding, so setting one to GONE removes only that text view.
     */
    @NonNull
    public final TextView mTxtFuelInsuranceTaxes;

    @NonNull
    public final TextView mTxtFuelStatus;

    @NonNull
    public final TextView mTxtFuelNote;

    @NonNull
    public final TextView mTxtHomeDeliveryAmt;

    @NonNull
    public final LinearLayout mLytGold;

    @NonNull
    public final TextView mTxtGoldAmt;

    /**
     * The deposit row and mTxtSecurityDepositNote are separate fields, so the note can be shown or
     * hidden without the row. Hiding the row leaves the note as it was, unless the note sits
     * inside the row.
     */
    @NonNull
    public final LinearLayout mLytDeposit;

    @NonNull
    public final TextView mTxtDepositAmt;

    @NonNull
    public final TextView mTxtSecurityDepositNote;

    @NonNull
    public final LinearLayout mLytCreditsUsed;

    @NonNull
    public final TextView mTxtCreditsUsedAmt;

    @NonNull
    public final LinearLayout mLytToll;

    @NonNull
    public final TextView mTxtTollAmt;

    @NonNull
    public final LinearLayout mLytDamages;

    @NonNull
    public final TextView mTxtDamagesAmt;

    @NonNull
    public final LinearLayout mLytAdditionalCharges;

    @NonNull
    public final TextView mTxtAdditionalChargesAmt;

    @NonNull
    public final LinearLayout mLytFuelReimbursement;

    @NonNull
    public final TextView mTxtFuelReimbursementAmt;

    @NonNull
    public final LinearLayout mLytWaivers;

    @NonNull
    public final TextView mTxtWaiversAmt;

    /**
     * Balance payable, cancellation charges, refund and refundable deposit are four separate
     * pairs. Nothing in the binding ties their visibility together, so each must be set on its
     * own.
     */
    @NonNull
    public final LinearLayout mLytBalancePayable;

    @NonNull
    public final TextView mTxtBalancePayableAmt;

    @NonNull
    public final LinearLayout mLytCancellationCharges;

    @NonNull
    public final TextView mTxtCancellationChargesAmt;

    @NonNull
    public final LinearLayout mLytRefund;

    @NonNull
    public final TextView mTxtRefundAmt;

    /**
     * Bound apart from mLytDeposit, so a caller controls the two deposit rows independently.
     */
    @NonNull
    public final LinearLayout mLytRefundableDeposit;

    @NonNull
    public final TextView mTxtRefundableDepositAmt;

    @NonNull
    public final LinearLayout mLytPrevDues;

    @NonNull
    public final TextView mTxtPrevDuesAmt;

    /**
     * A RecyclerView draws nothing until it has a LayoutManager and an adapter. The binding sets
     * neither, so the caller must set both before any items appear.
     */
    @NonNull
    public final RecyclerView mRvExpDetails;

    /**
     * The total has no row layout in this binding, so only the text view itself can be hidden.
     */
    @NonNull
    public final TextView mTxtTotalAmt;

    @NonNull
    public final TextView mTxtDrivingLicense;

    /**
     * The pay-remaining row has two text views, an amount and a note. Hiding the row hides both if
     * they sit inside it, while each can also be set on its own.
     */
    @NonNull
    public final LinearLayout mLytPayRemaining;

    @NonNull
    public final TextView mTxtPayRemainingAmt;

    @NonNull
    public final TextView mTxtPayRemainingNote;

    /**
     * Holding the client-info layout lets a caller hide the whole block, whatever it contains,
     * with one call, while the three text views after it are set separately.
     */
    @NonNull
    public final LinearLayout mLytClientInfo;

    @NonNull
    public final TextView mTxtClientMessage;

    @NonNull
    public final TextView mTxtClientEmail;

    @NonNull
    public final TextView mTxtClientNumber;

    /**
     * Like mLytClientInfo, this container can be hidden in one call. The two buttons and the
     * divider are also bound one by one, so each can be toggled alone.
     */
    @NonNull
    public final LinearLayout mLytButtons;

    @NonNull
    public final Button cancel;

    /**
     * Typed as plain View, so its lookup can fail only when the id is absent, never because of the
     * view's class. Without a cast, only View methods such as setVisibility apply.
     */
    @NonNull
    public final View buttonDivider;

    /**
     * Button extends TextView, so both its label text and a click listener can be set through this
     * field.
     */
    @NonNull
    public final Button modify;

    /**
     * Private, so bind() is the only way to get an instance. The constructor stores each argument
     * as given and relies on bind() having checked every one against null before calling.
     */
    private ActivityBookingDetailBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView backBtn,
            @NonNull LinearLayout mainContent,
            @NonNull ImageView mImgCar,
            @NonNull TextView mTxtCarName,
            @NonNull TextView mTxtCarSpecs,
            @NonNull TextView mTxtBookingId,
            @NonNull TextView mTxtBookingStatus,
            @NonNull TextView mTxtStartDate,
            @NonNull TextView mTxtEndDate,
            @NonNull TextView mTxtDuration,
            @NonNull TextView mTxtDeliveryNote,
            @NonNull LinearLayout mLytFreeKm,
            @NonNull TextView mTxtFreeKm,
            @NonNull LinearLayout mLytKmTariff,
            @NonNull TextView mTxtKmTariff,
            @NonNull TextView mTxtMaintenanceCharge,
            @NonNull TextView mTxtBaseFareLabel,
            @NonNull TextView mTxtBaseFareAmt,
            @NonNull LinearLayout mLytModificationCharges,
            @NonNull TextView mTxtModificationChargesLabel,
            @NonNull TextView mTxtModificationChargesAmt,
            @NonNull LinearLayout mLytPromoCode,
            @NonNull TextView mTxtPromoCodeAmt,
            @NonNull LinearLayout mLytCashback,
            @NonNull TextView mTxtCashbackAmt,
            @NonNull TextView mTxtFuelInsuranceTaxes,
            @NonNull TextView mTxtFuelStatus,
            @NonNull TextView mTxtFuelNote,
            @NonNull TextView mTxtHomeDeliveryAmt,
            @NonNull LinearLayout mLytGold,
            @NonNull TextView mTxtGoldAmt,
            @NonNull LinearLayout mLytDeposit,
            @NonNull TextView mTxtDepositAmt,
            @NonNull TextView mTxtSecurityDepositNote,
            @NonNull LinearLayout mLytCreditsUsed,
            @NonNull TextView mTxtCreditsUsedAmt,
            @NonNull LinearLayout mLytToll,
            @NonNull TextView mTxtTollAmt,
            @NonNull LinearLayout mLytDamages,
            @NonNull TextView mTxtDamagesAmt,
            @NonNull LinearLayout mLytAdditionalCharges,
            @NonNull TextView mTxtAdditionalChargesAmt,
            @NonNull LinearLayout mLytFuelReimbursement,
            @NonNull TextView mTxtFuelReimbursementAmt,
            @NonNull LinearLayout mLytWaivers,
            @NonNull TextView mTxtWaiversAmt,
            @NonNull LinearLayout mLytBalancePayable,
            @NonNull TextView mTxtBalancePayableAmt,
            @NonNull LinearLayout mLytCancellationCharges,
            @NonNull TextView mTxtCancellationChargesAmt,
            @NonNull LinearLayout mLytRefund,
            @NonNull TextView mTxtRefundAmt,
            @NonNull LinearLayout mLytRefundableDeposit,
            @NonNull TextView mTxtRefundableDepositAmt,
            @NonNull LinearLayout mLytPrevDues,
            @NonNull TextView mTxtPrevDuesAmt,
            @NonNull RecyclerView mRvExpDetails,
            @NonNull TextView mTxtTotalAmt,
            @NonNull TextView mTxtDrivingLicense,
            @NonNull LinearLayout mLytPayRemaining,
            @NonNull TextView mTxtPayRemainingAmt,
            @NonNull TextView mTxtPayRemainingNote,
            @NonNull LinearLayout mLytClientInfo,
            @NonNull TextView mTxtClientMessage,
            @NonNull TextView mTxtClientEmail,
            @NonNull TextView mTxtClientNumber,
            @NonNull LinearLayout mLytButtons,
            @NonNull Button cancel,
            @NonNull View buttonDivider,
            @NonNull Button modify) {
        // Every field is final and set once here, so a binding always points at the views of one
        // inflation, and inflating the layout again needs a new binding.
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.mainContent = mainContent;
        this.mImgCar = mImgCar;
        this.mTxtCarName = mTxtCarName;
        this.mTxtCarSpecs = mTxtCarSpecs;
        this.mTxtBookingId = mTxtBookingId;
        this.mTxtBookingStatus = mTxtBookingStatus;
        this.mTxtStartDate = mTxtStartDate;
        this.mTxtEndDate = mTxtEndDate;
        this.mTxtDuration = mTxtDuration;
        this.mTxtDeliveryNote = mTxtDeliveryNote;
        this.mLytFreeKm = mLytFreeKm;
        this.mTxtFreeKm = mTxtFreeKm;
        this.mLytKmTariff = mLytKmTariff;
        this.mTxtKmTariff = mTxtKmTariff;
        this.mTxtMaintenanceCharge = mTxtMaintenanceCharge;
        this.mTxtBaseFareLabel = mTxtBaseFareLabel;
        this.mTxtBaseFareAmt = mTxtBaseFareAmt;
        this.mLytModificationCharges = mLytModificationCharges;
        this.mTxtModificationChargesLabel = mTxtModificationChargesLabel;
        this.mTxtModificationChargesAmt = mTxtModificationChargesAmt;
        this.mLytPromoCode = mLytPromoCode;
        this.mTxtPromoCodeAmt = mTxtPromoCodeAmt;
        this.mLytCashback = mLytCashback;
        this.mTxtCashbackAmt = mTxtCashbackAmt;
        this.mTxtFuelInsuranceTaxes = mTxtFuelInsuranceTaxes;
        this.mTxtFuelStatus = mTxtFuelStatus;
        this.mTxtFuelNote = mTxtFuelNote;
        this.mTxtHomeDeliveryAmt = mTxtHomeDeliveryAmt;
        this.mLytGold = mLytGold;
        this.mTxtGoldAmt = mTxtGoldAmt;
        this.mLytDeposit = mLytDeposit;
        this.mTxtDepositAmt = mTxtDepositAmt;
        this.mTxtSecurityDepositNote = mTxtSecurityDepositNote;
        this.mLytCreditsUsed = mLytCreditsUsed;
        this.mTxtCreditsUsedAmt = mTxtCreditsUsedAmt;
        this.mLytToll = mLytToll;
        this.mTxtTollAmt = mTxtTollAmt;
        this.mLytDamages = mLytDamages;
        this.mTxtDamagesAmt = mTxtDamagesAmt;
        this.mLytAdditionalCharges = mLytAdditionalCharges;
        this.mTxtAdditionalChargesAmt = mTxtAdditionalChargesAmt;
        this.mLytFuelReimbursement = mLytFuelReimbursement;
        this.mTxtFuelReimbursementAmt = mTxtFuelReimbursementAmt;
        this.mLytWaivers = mLytWaivers;
        this.mTxtWaiversAmt = mTxtWaiversAmt;
        this.mLytBalancePayable = mLytBalancePayable;
        this.mTxtBalancePayableAmt = mTxtBalancePayableAmt;
        this.mLytCancellationCharges = mLytCancellationCharges;
        this.mTxtCancellationChargesAmt = mTxtCancellationChargesAmt;
        this.mLytRefund = mLytRefund;
        this.mTxtRefundAmt = mTxtRefundAmt;
        this.mLytRefundableDeposit = mLytRefundableDeposit;
        this.mTxtRefundableDepositAmt = mTxtRefundableDepositAmt;
        this.mLytPrevDues = mLytPrevDues;
        this.mTxtPrevDuesAmt = mTxtPrevDuesAmt;
        this.mRvExpDetails = mRvExpDetails;
        this.mTxtTotalAmt = mTxtTotalAmt;
        this.mTxtDrivingLicense = mTxtDrivingLicense;
        this.mLytPayRemaining = mLytPayRemaining;
        this.mTxtPayRemainingAmt = mTxtPayRemainingAmt;
        this.mTxtPayRemainingNote = mTxtPayRemainingNote;
        this.mLytClientInfo = mLytClientInfo;
        this.mTxtClientMessage = mTxtClientMessage;
        this.mTxtClientEmail = mTxtClientEmail;
        this.mTxtClientNumber = mTxtClientNumber;
        this.mLytButtons = mLytButtons;
        this.cancel = cancel;
        this.buttonDivider = buttonDivider;
        this.modify = modify;
    }

    /**
     * Returns the view given to bind(). After inflate() with attachToParent false it has no
     * parent, and the caller must place it in the view tree itself.
     */
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBookingDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root's own layout_ attributes are not turned into
        // LayoutParams, and whoever later adds the root supplies them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBookingDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching still lets the inflater build LayoutParams of
        // parent's type from the root's layout_ attributes. The decision to attach is left to the
        // flag below.
        View root = inflater.inflate(R.layout.activity_booking_detail, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true; with a null parent this
            // call throws NullPointerException.
            parent.addView(root);
        }
        // Binding after attaching gives the same result as binding before, since every lookup
        // searches only below root.
        return bind(root);
    }

    /**
     * rootView must be the LinearLayout at the top of this layout. The cast happens only after all
     * seventy lookups succeed, so a ViewGroup of another class throws ClassCastException at the
     * end. A root that is not a ViewGroup finds nothing and fails on the first id.
     */
    @NonNull
    public static ActivityBookingDetailBinding bind(@NonNull View rootView) {
        // Assigned just before each lookup and left unchanged by the break, so after a failure it
        // still holds the id that was not found, for the exception message.
        int id;
        // The labelled block stands in for seventy nested ifs: any break jumps past the return to
        // the throw, so the code after the block runs only on failure.
        missingId: {
            id = R.id.backBtn;
            // findChildViewById goes through rootView's children and searches each one's subtree,
            // so a view may sit at any depth below rootView but is never rootView itself. It
            // returns null when no view there has the id.
            ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
            // null is the only result turned into a break; the type of the found view is checked
            // by the cast at the assignment, not here.
            if (backBtn == null) {
                break missingId;
            }

            id = R.id.mainContent;
            LinearLayout mainContent = ViewBindings.findChildViewById(rootView, id);
            if (mainContent == null) {
                break missingId;
            }

            id = R.id.mImgCar;
            ImageView mImgCar = ViewBindings.findChildViewById(rootView, id);
            if (mImgCar == null) {
                break missingId;
            }

            id = R.id.mTxtCarName;
            TextView mTxtCarName = ViewBindings.findChildViewById(rootView, id);
            if (mTxtCarName == null) {
                break missingId;
            }

            id = R.id.mTxtCarSpecs;
            TextView mTxtCarSpecs = ViewBindings.findChildViewById(rootView, id);
            if (mTxtCarSpecs == null) {
                break missingId;
            }

            id = R.id.mTxtBookingId;
            TextView mTxtBookingId = ViewBindings.findChildViewById(rootView, id);
            if (mTxtBookingId == null) {
                break missingId;
            }

            id = R.id.mTxtBookingStatus;
            TextView mTxtBookingStatus = ViewBindings.findChildViewById(rootView, id);
            if (mTxtBookingStatus == null) {
                break missingId;
            }

            id = R.id.mTxtStartDate;
            TextView mTxtStartDate = ViewBindings.findChildViewById(rootView, id);
            if (mTxtStartDate == null) {
                break missingId;
            }

            id = R.id.mTxtEndDate;
            TextView mTxtEndDate = ViewBindings.findChildViewById(rootView, id);
            if (mTxtEndDate == null) {
                break missingId;
            }

            id = R.id.mTxtDuration;
            TextView mTxtDuration = ViewBindings.findChildViewById(rootView, id);
            if (mTxtDuration == null) {
                break missingId;
            }

            id = R.id.mTxtDeliveryNote;
            TextView mTxtDeliveryNote = ViewBindings.findChildViewById(rootView, id);
            if (mTxtDeliveryNote == null) {
                break missingId;
            }

            id = R.id.mLytFreeKm;
            // Each pair is looked up row first, then amount. When several ids are absent only the
            // first in this order is reported, so fixing it may reveal the next one on the
            // following run.
            LinearLayout mLytFreeKm = ViewBindings.findChildViewById(rootView, id);
            if (mLytFreeKm == null) {
                break missingId;
            }

            id = R.id.mTxtFreeKm;
            TextView mTxtFreeKm = ViewBindings.findChildViewById(rootView, id);
            if (mTxtFreeKm == null) {
                break missingId;
            }

            id = R.id.mLytKmTariff;
            LinearLayout mLytKmTariff = ViewBindings.findChildViewById(rootView, id);
            if (mLytKmTariff == null) {
                break missingId;
            }

            id = R.id.mTxtKmTariff;
            TextView mTxtKmTariff = ViewBindings.findChildViewById(rootView, id);
            if (mTxtKmTariff == null) {
                break missingId;
            }

            id = R.id.mTxtMaintenanceCharge;
            TextView mTxtMaintenanceCharge = ViewBindings.findChildViewById(rootView, id);
            if (mTxtMaintenanceCharge == null) {
                break missingId;
            }

            id = R.id.mTxtBaseFareLabel;
            // The label lookups take the same path as every other view, so a layout that drops a
            // label id fails here even if the row and amount are present.
            TextView mTxtBaseFareLabel = ViewBindings.findChildViewById(rootView, id);
            if (mTxtBaseFareLabel == null) {
                break missingId;
            }

            id = R.id.mTxtBaseFareAmt;
            TextView mTxtBaseFareAmt = ViewBindings.findChildViewById(rootView, id);
            if (mTxtBaseFareAmt == null) {
                break missingId;
            }

            id = R.id.mLytModificationCharges;
            LinearLayout mLytModificationCharges = ViewBindings.findChildViewById(rootView, id);
            if (mLytModificationCharges == null) {
                break missingId;
            }

            id = R.id.mTxtModificationChargesLabel;
            TextView mTxtModificationChargesLabel = ViewBindings.findChildViewById(rootView, id);
            if (mTxtModificationChargesLabel == null) {
                break missingId;
            }

            id = R.id.mTxtModificationChargesAmt;
            TextView mTxtModificationChargesAmt = ViewBindings.findChildViewById(rootView, id);
            if (mTxtModificationChargesAmt == null) {
                break missingId;
            }

            id = R.id.mLytPromoCode;
            LinearLayout mLytPromoCode = ViewBindings.findChildViewById(rootView, id);
            if (mLytPromoCode == null) {
                break missingId;
            }

            id = R.id.mTxtPromoCodeAmt;
            TextView mTxtPromoCodeAmt = ViewBindings.findChildViewById(rootView, id);
            if (mTxtPromoCodeAmt == null) {
                break missingId;
            }

            id = R.id.mLytCashback;
            LinearLayout mLytCashback = ViewBindings.findChildViewById(rootView, id);
            if (mLytCashback == null) {
                break missingId;
            }

            id = R.id.mTxtCashbackAmt;
            TextView mTxtCashbackAmt = ViewBindings.findChildViewById(rootView, id);
            if (mTxtCashbackAmt == null) {
                break missingId;
            }

            id = R.id.mTxtFuelInsuranceTaxes;
            TextView mTxtFuelInsuranceTaxes = ViewBindings.findChildViewById(rootView, id);
            if (mTxtFuelInsuranceTaxes == null) {
                break missingId;
            }

            id = R.id.mTxtFuelStatus;
            TextView mTxtFuelStatus = ViewBindings.findChildViewById(rootView, id);
            if (mTxtFuelStatus == null) {
                break missingId;
            }

            id = R.id.mTxtFuelNote;
            TextView mTxtFuelNote = ViewBindings.findChildViewById(rootView, id);
            if (mTxtFuelNote == null) {
                break missingId;
            }

            id = R.id.mTxtHomeDeliveryAmt;
            TextView mTxtHomeDeliveryAmt = ViewBindings.findChildViewById(rootView, id);
            if (mTxtHomeDeliveryAmt == null) {
                break missingId;
            }

            id = R.id.mLytGold;
            // Example: if no view below rootView has the id mLytGold, the 29 lookups before this
            // one succeed, this one returns null and breaks out, and id still holds R.id.mLytGold.
            // The message then becomes "Missing required view with ID: " followed by a name of the
            // form package:id/mLytGold.
            LinearLayout mLytGold = ViewBindings.findChildViewById(rootView, id);
            if (mLytGold == null) {
                break missingId;
            }

            id = R.id.mTxtGoldAmt;
            TextView mTxtGoldAmt = ViewBindings.findChildViewById(rootView, id);
            if (mTxtGoldAmt == null) {
                break missingId;
            }

            id = R.id.mLytDeposit;
            LinearLayout mLytDeposit = ViewBindings.findChildViewById(rootView, id);
            if (mLytDeposit == null) {
                break missingId;
            }

            id = R.id.mTxtDepositAmt;
            TextView mTxtDepositAmt = ViewBindings.findChildViewById(rootView, id);
            if (mTxtDepositAmt == null) {
                break missingId;
            }

            id = R.id.mTxtSecurityDepositNote;
            TextView mTxtSecurityDepositNote = ViewBindings.findChildViewById(rootView, id);
            if (mTxtSecurityDepositNote == null) {
                break missingId;
            }

            id = R.id.mLytCreditsUsed;
            LinearLayout mLytCreditsUsed = ViewBindings.findChildViewById(rootView, id);
            if (mLytCreditsUsed == null) {
                break missingId;
            }

            id = R.id.mTxtCreditsUsedAmt;
            TextView mTxtCreditsUsedAmt = ViewBindings.findChildViewById(rootView, id);
            if (mTxtCreditsUsedAmt == null) {
                break missingId;
            }

            id = R.id.mLytToll;
            LinearLayout mLytToll = ViewBindings.findChildViewById(rootView, id);
            if (mLytToll == null) {
                break missingId;
            }

            id = R.id.mTxtTollAmt;
            TextView mTxtTollAmt = ViewBindings.findChildViewById(rootView, id);
            if (mTxtTollAmt == null) {
                break missingId;
            }

            id = R.id.mLytDamages;
            LinearLayout mLytDamages = ViewBindings.findChildViewById(rootView, id);
            if (mLytDamages == null) {
                break missingId;
            }

            id = R.id.mTxtDamagesAmt;
            TextView mTxtDamagesAmt = ViewBindings.findChildViewById(rootView, id);
            if (mTxtDamagesAmt == null) {
                break missingId;
            }

            id = R.id.mLytAdditionalCharges;
            LinearLayout mLytAdditionalCharges = ViewBindings.findChildViewById(rootView, id);
            if (mLytAdditionalCharges == null) {
                break missingId;
            }

            id = R.id.mTxtAdditionalChargesAmt;
            TextView mTxtAdditionalChargesAmt = ViewBindings.findChildViewById(rootView, id);
            if (mTxtAdditionalChargesAmt == null) {
                break missingId;
            }

            id = R.id.mLytFuelReimbursement;
            LinearLayout mLytFuelReimbursement = ViewBindings.findChildViewById(rootView, id);
            if (mLytFuelReimbursement == null) {
                break missingId;
            }

            id = R.id.mTxtFuelReimbursementAmt;
            TextView mTxtFuelReimbursementAmt = ViewBindings.findChildViewById(rootView, id);
            if (mTxtFuelReimbursementAmt == null) {
                break missingId;
            }

            id = R.id.mLytWaivers;
            LinearLayout mLytWaivers = ViewBindings.findChildViewById(rootView, id);
            if (mLytWaivers == null) {
                break missingId;
            }

            id = R.id.mTxtWaiversAmt;
            TextView mTxtWaiversAmt = ViewBindings.findChildViewById(rootView, id);
            if (mTxtWaiversAmt == null) {
                break missingId;
            }

            id = R.id.mLytBalancePayable;
            LinearLayout mLytBalancePayable = ViewBindings.findChildViewById(rootView, id);
            if (mLytBalancePayable == null) {
                break missingId;
            }

            id = R.id.mTxtBalancePayableAmt;
            TextView mTxtBalancePayableAmt = ViewBindings.findChildViewById(rootView, id);
            if (mTxtBalancePayableAmt == null) {
                break missingId;
            }

            id = R.id.mLytCancellationCharges;
            // Cancellation charges, refund and refundable deposit are looked up in that order,
            // matching the fields, so the constructor's argument list can be checked against this
            // sequence line by line.
            LinearLayout mLytCancellationCharges = ViewBindings.findChildViewById(rootView, id);
            if (mLytCancellationCharges == null) {
                break missingId;
            }

            id = R.id.mTxtCancellationChargesAmt;
            TextView mTxtCancellationChargesAmt = ViewBindings.findChildViewById(rootView, id);
            if (mTxtCancellationChargesAmt == null) {
                break missingId;
            }

            id = R.id.mLytRefund;
            LinearLayout mLytRefund = ViewBindings.findChildViewById(rootView, id);
            if (mLytRefund == null) {
                break missingId;
            }

            id = R.id.mTxtRefundAmt;
            TextView mTxtRefundAmt = ViewBindings.findChildViewById(rootView, id);
            if (mTxtRefundAmt == null) {
                break missingId;
            }

            id = R.id.mLytRefundableDeposit;
            LinearLayout mLytRefundableDeposit = ViewBindings.findChildViewById(rootView, id);
            if (mLytRefundableDeposit == null) {
                break missingId;
            }

            id = R.id.mTxtRefundableDepositAmt;
            TextView mTxtRefundableDepositAmt = ViewBindings.findChildViewById(rootView, id);
            if (mTxtRefundableDepositAmt == null) {
                break missingId;
            }

            id = R.id.mLytPrevDues;
            LinearLayout mLytPrevDues = ViewBindings.findChildViewById(rootView, id);
            if (mLytPrevDues == null) {
                break missingId;
            }

            id = R.id.mTxtPrevDuesAmt;
            TextView mTxtPrevDuesAmt = ViewBindings.findChildViewById(rootView, id);
            if (mTxtPrevDuesAmt == null) {
                break missingId;
            }

            id = R.id.mRvExpDetails;
            // Found like any other view. bind() configures nothing on it, so its layout manager
            // and adapter stay as the inflated layout left them.
            RecyclerView mRvExpDetails = ViewBindings.findChildViewById(rootView, id);
            if (mRvExpDetails == null) {
                break missingId;
            }

            id = R.id.mTxtTotalAmt;
            TextView mTxtTotalAmt = ViewBindings.findChildViewById(rootView, id);
            if (mTxtTotalAmt == null) {
                break missingId;
            }

            id = R.id.mTxtDrivingLicense;
            TextView mTxtDrivingLicense = ViewBindings.findChildViewById(rootView, id);
            if (mTxtDrivingLicense == null) {
                break missingId;
            }

            // The row is followed by two text lookups, amount then note, and bind() requires both
            // whether or not a caller uses the note.
            id = R.id.mLytPayRemaining;
            LinearLayout mLytPayRemaining = ViewBindings.findChildViewById(rootView, id);
            if (mLytPayRemaining == null) {
                break missingId;
            }

            id = R.id.mTxtPayRemainingAmt;
            TextView mTxtPayRemainingAmt = ViewBindings.findChildViewById(rootView, id);
            if (mTxtPayRemainingAmt == null) {
                break missingId;
            }

            id = R.id.mTxtPayRemainingNote;
            TextView mTxtPayRemainingNote = ViewBindings.findChildViewById(rootView, id);
            if (mTxtPayRemainingNote == null) {
                break missingId;
            }

            id = R.id.mLytClientInfo;
            LinearLayout mLytClientInfo = ViewBindings.findChildViewById(rootView, id);
            if (mLytClientInfo == null) {
                break missingId;
            }

            id = R.id.mTxtClientMessage;
            TextView mTxtClientMessage = ViewBindings.findChildViewById(rootView, id);
            if (mTxtClientMessage == null) {
                break missingId;
            }

            id = R.id.mTxtClientEmail;
            TextView mTxtClientEmail = ViewBindings.findChildViewById(rootView, id);
            if (mTxtClientEmail == null) {
                break missingId;
            }

            id = R.id.mTxtClientNumber;
            TextView mTxtClientNumber = ViewBindings.findChildViewById(rootView, id);
            if (mTxtClientNumber == null) {
                break missingId;
            }

            id = R.id.mLytButtons;
            LinearLayout mLytButtons = ViewBindings.findChildViewById(rootView, id);
            if (mLytButtons == null) {
                break missingId;
            }

            id = R.id.cancel;
            // If more than one view below rootView had this id, the first one reached in child
            // order would be bound, since the search stops at its first match.
            Button cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.buttonDivider;
            View buttonDivider = ViewBindings.findChildViewById(rootView, id);
            if (buttonDivider == null) {
                break missingId;
            }

            id = R.id.modify;
            // This is the last lookup. Reaching the return below means all seventy views were
            // found, which is what lets every field carry @NonNull.
            Button modify = ViewBindings.findChildViewById(rootView, id);
            if (modify == null) {
                break missingId;
            }

            // The constructor takes its views by position and most are TextView, so swapping two
            // arguments still compiles yet binds each field to the other's view. The order must
            // follow the parameter list exactly, and the root cast sits here, after all the
            // lookups.
            return new ActivityBookingDetailBinding((LinearLayout) rootView, backBtn, mainContent, mImgCar,
                    mTxtCarName, mTxtCarSpecs, mTxtBookingId, mTxtBookingStatus,
                    mTxtStartDate, mTxtEndDate, mTxtDuration, mTxtDeliveryNote,
                    mLytFreeKm, mTxtFreeKm, mLytKmTariff, mTxtKmTariff,
                    mTxtMaintenanceCharge, mTxtBaseFareLabel, mTxtBaseFareAmt, mLytModificationCharges,
                    mTxtModificationChargesLabel, mTxtModificationChargesAmt, mLytPromoCode, mTxtPromoCodeAmt,
                    mLytCashback, mTxtCashbackAmt, mTxtFuelInsuranceTaxes, mTxtFuelStatus,
                    mTxtFuelNote, mTxtHomeDeliveryAmt, mLytGold, mTxtGoldAmt,
                    mLytDeposit, mTxtDepositAmt, mTxtSecurityDepositNote, mLytCreditsUsed,
                    mTxtCreditsUsedAmt, mLytToll, mTxtTollAmt, mLytDamages,
                    mTxtDamagesAmt, mLytAdditionalCharges, mTxtAdditionalChargesAmt, mLytFuelReimbursement,
                    mTxtFuelReimbursementAmt, mLytWaivers, mTxtWaiversAmt, mLytBalancePayable,
                    mTxtBalancePayableAmt, mLytCancellationCharges, mTxtCancellationChargesAmt, mLytRefund,
                    mTxtRefundAmt, mLytRefundableDeposit, mTxtRefundableDepositAmt, mLytPrevDues,
                    mTxtPrevDuesAmt, mRvExpDetails, mTxtTotalAmt, mTxtDrivingLicense,
                    mLytPayRemaining, mTxtPayRemainingAmt, mTxtPayRemainingNote, mLytClientInfo,
                    mTxtClientMessage, mTxtClientEmail, mTxtClientNumber, mLytButtons,
                    cancel, buttonDivider, modify);
        }
        // Reached only through a break. getResourceName turns the failed id back into its
        // package:type/entry name, so the message names the view rather than printing a bare
        // number.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
