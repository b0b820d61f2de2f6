/*
 * Wraps the booking_modification layout in an object whose final fields point at 49 views found by
 * id, plus the root LinearLayout. Callers either use one of the inflate methods, which both end in
 * bind, or call bind directly on a tree that was already inflated. bind looks up every id in a
 * fixed order and throws on the first one that is absent. Only when all are found does it build
 * the instance, so a binding that exists always has every field non-null. Nothing is shared
 * between instances: each holds the views of one inflated tree and never changes them after
 * construction.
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
import androidx.viewbinding.ViewBindings;
import com.fenlavik.R;

/** View binding for booking_modification.xml: the views the screen reads, looked up by id. */
public final class BookingModificationBinding {
    /**
     * Kept private and read through getRoot. It is the same View given to bind, cast to
     * LinearLayout, so a root of any other class fails with ClassCastException at the constructor
     * call, after all lookups have already succeeded.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * First id that bind looks up, so a layout missing every view reports this one.
     */
    @NonNull
    public final ImageView backBtn;

    @NonNull
    public final ImageView mImgCar;

    @NonNull
    public final TextView mTxtCarName;

    @NonNull
    public final TextView mTxtCarSpecs;

    @NonNull
    public final TextView mTxtStartDate;

    @NonNull
    public final TextView mTxtEndDate;

    @NonNull
    public final TextView mTxtDuration;

    @NonNull
    public final TextView mTxtDeliveryNote;

    /**
     * The mLayout fields are LinearLayouts with ids of their own, and bind requires each one
     * separately from the TextViews near it. Removing a container id from the XML makes bind throw
     * even if its text views remain.
     */
    @NonNull
    public final LinearLayout mLayoutFreeKm;

    @NonNull
    public final TextView mTxtFreeKm;

    @NonNull
    public final LinearLayout mLayoutKmTariff;

    @NonNull
    public final TextView mTxtKmTariff;

    @NonNull
    public final LinearLayout mLayoutMaintenanceCharge;

    @NonNull
    public final TextView mTxtMaintenanceCharge;

    @NonNull
    public final TextView mTxtBaseFareTitle;

    @NonNull
    public final ImageView mImgBaseFareInfo;

    @NonNull
    public final TextView mTxtBaseFare;

    @NonNull
    public final LinearLayout mLayoutModificationCharges;

    @NonNull
    public final TextView mTxtModificationChargeTitle;

    @NonNull
    public final ImageView mImgModificationChargesInfo;

    @NonNull
    public final TextView mTxtModificationCharges;

    @NonNull
    public final TextView mTxtModificationText;

    @NonNull
    public final LinearLayout mLayoutPromoCode;

    @NonNull
    public final TextView mTxtPromoCodeAmount;

    @NonNull
    public final LinearLayout mLayoutCashBack;

    @NonNull
    public final TextView mTxtCashBack;

    @NonNull
    public final TextView mTxtFuelInsuranceTaxes;

    @NonNull
    public final TextView mTxtFuelCharges;

    @NonNull
    public final TextView mTxtFuelNote;

    @NonNull
    public final TextView mTxtDoorStepDelivery;

    @NonNull
    public final TextView mTxtSecurityDeposit;

    @NonNull
    public final LinearLayout mLayoutGold;

    @NonNull
    public final TextView mTxtGoldCharges;

    @NonNull
    public final LinearLayout mLayoutTotalExpPrice;

    @NonNull
    public final TextView mTxtTotalExpPrice;

    @NonNull
    public final TextView mTxtTotalAmount;

    @NonNull
    public final LinearLayout mLayoutPreviousDeposit;

    @NonNull
    public final TextView mTxtPreviousDeposit;

    @NonNull
    public final LinearLayout mLayoutPreviousDues;

    @NonNull
    public final TextView mTxtPreviousDues;

    @NonNull
    public final LinearLayout mLayoutDepositRefund;

    @NonNull
    public final TextView mTxtAmountTitle;

    @NonNull
    public final TextView mTxtAmount;

    @NonNull
    public final TextView mTxtRefundNote;

    @NonNull
    public final TextView mTxtTermsAndCondition;

    @NonNull
    public final LinearLayout mLayoutPartialPayment;

    @NonNull
    public final TextView mTxtPartialAmount;

    /**
     * Both buttons are the last two lookups in bind, so they are checked only after every text,
     * image and layout view has been found.
     */
    @NonNull
    public final Button partialAmountPayNow;

    @NonNull
    public final Button confirmAndPay;

    /**
     * Only bind calls this, passing views in the declaration order of the fields. Most parameters
     * share the type TextView or LinearLayout, so a swapped pair still compiles and silently wires
     * one field to another's view. A new view needs a field, a parameter, an assignment here and a
     * lookup in bind, all in matching positions.
     */
    private BookingModificationBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView backBtn,
            @NonNull ImageView mImgCar,
            @NonNull TextView mTxtCarName,
            @NonNull TextView mTxtCarSpecs,
            @NonNull TextView mTxtStartDate,
            @NonNull TextView mTxtEndDate,
            @NonNull TextView mTxtDuration,
            @NonNull TextView mTxtDeliveryNote,
            @NonNull LinearLayout mLayoutFreeKm,
            @NonNull TextView mTxtFreeKm,
            @NonNull LinearLayout mLayoutKmTariff,
            @NonNull TextView mTxtKmTariff,
            @NonNull LinearLayout mLayoutMaintenanceCharge,
            @NonNull TextView mTxtMaintenanceCharge,
            @NonNull TextView mTxtBaseFareTitle,
            @NonNull ImageView mImgBaseFareInfo,
            @NonNull TextView mTxtBaseFare,
            @NonNull LinearLayout mLayoutModificationCharges,
            @NonNull TextView mTxtModificationChargeTitle,
            @NonNull ImageView mImgModificationChargesInfo,
            @NonNull TextView mTxtModificationCharges,
            @NonNull TextView mTxtModificationText,
            @NonNull LinearLayout mLayoutPromoCode,
            @NonNull TextView mTxtPromoCodeAmount,
            @NonNull LinearLayout mLayoutCashBack,
            @NonNull TextView mTxtCashBack,
            @NonNull TextView mTxtFuelInsuranceTaxes,
            @NonNull TextView mTxtFuelCharges,
            @NonNull TextView mTxtFuelNote,
            @NonNull TextView mTxtDoorStepDelivery,
            @NonNull TextView mTxtSecurityDeposit,
            @NonNull LinearLayout mLayoutGold,
            @NonNull TextView mTxtGoldCharges,
            @NonNull LinearLayout mLayoutTotalExpPrice,
            @NonNull TextView mTxtTotalExpPrice,
            @NonNull TextView mTxtTotalAmount,
            @NonNull LinearLayout mLayoutPreviousDeposit,
            @NonNull TextView mTxtPreviousDeposit,
            @NonNull LinearLayout mLayoutPreviousDues,
            @NonNull TextView mTxtPreviousDues,
            @NonNull LinearLayout mLayoutDepositRefund,
            @NonNull TextView mTxtAmountTitle,
            @NonNull TextView mTxtAmount,
            @NonNull TextView mTxtRefundNote,
            @NonNull TextView mTxtTermsAndCondition,
            @NonNull LinearLayout mLayoutPartialPayment,
            @NonNull TextView mTxtPartialAmount,
            @NonNull Button partialAmountPayNow,
            @NonNull Button confirmAndPay) {
        // Assignments only; no argument is checked here, because bind reaches this constructor
        // only after every lookup returned non-null.
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.mImgCar = mImgCar;
        this.mTxtCarName = mTxtCarName;
        this.mTxtCarSpecs = mTxtCarSpecs;
        this.mTxtStartDate = mTxtStartDate;
        this.mTxtEndDate = mTxtEndDate;
        this.mTxtDuration = mTxtDuration;
        this.mTxtDeliveryNote = mTxtDeliveryNote;
        this.mLayoutFreeKm = mLayoutFreeKm;
        this.mTxtFreeKm = mTxtFreeKm;
        this.mLayoutKmTariff = mLayoutKmTariff;
        this.mTxtKmTariff = mTxtKmTariff;
        this.mLayoutMaintenanceCharge = mLayoutMaintenanceCharge;
        this.mTxtMaintenanceCharge = mTxtMaintenanceCharge;
        this.mTxtBaseFareTitle = mTxtBaseFareTitle;
        this.mImgBaseFareInfo = mImgBaseFareInfo;
        this.mTxtBaseFare = mTxtBaseFare;
        this.mLayoutModificationCharges = mLayoutModificationCharges;
        this.mTxtModificationChargeTitle = mTxtModificationChargeTitle;
        this.mImgModificationChargesInfo = mImgModificationChargesInfo;
        this.mTxtModificationCharges = mTxtModificationCharges;
        this.mTxtModificationText = mTxtModificationText;
        this.mLayoutPromoCode = mLayoutPromoCode;
        this.mTxtPromoCodeAmount = mTxtPromoCodeAmount;
        this.mLayoutCashBack = mLayoutCashBack;
        this.mTxtCashBack = mTxtCashBack;
        this.mTxtFuelInsuranceTaxes = mTxtFuelInsuranceTaxes;
        this.mTxtFuelCharges = mTxtFuelCharges;
        this.mTxtFuelNote = mTxtFuelNote;
        this.mTxtDoorStepDelivery = mTxtDoorStepDelivery;
        this.mTxtSecurityDeposit = mTxtSecurityDeposit;
        this.mLayoutGold = mLayoutGold;
        this.mTxtGoldCharges = mTxtGoldCharges;
        this.mLayoutTotalExpPrice = mLayoutTotalExpPrice;
        this.mTxtTotalExpPrice = mTxtTotalExpPrice;
        this.mTxtTotalAmount = mTxtTotalAmount;
        this.mLayoutPreviousDeposit = mLayoutPreviousDeposit;
        this.mTxtPreviousDeposit = mTxtPreviousDeposit;
        this.mLayoutPreviousDues = mLayoutPreviousDues;
        this.mTxtPreviousDues = mTxtPreviousDues;
        this.mLayoutDepositRefund = mLayoutDepositRefund;
        this.mTxtAmountTitle = mTxtAmountTitle;
        this.mTxtAmount = mTxtAmount;
        this.mTxtRefundNote = mTxtRefundNote;
        this.mTxtTermsAndCondition = mTxtTermsAndCondition;
        this.mLayoutPartialPayment = mLayoutPartialPayment;
        this.mTxtPartialAmount = mTxtPartialAmount;
        this.partialAmountPayNow = partialAmountPayNow;
        this.confirmAndPay = confirmAndPay;
    }

    /**
     * Returns the root unchanged. For a binding made by inflate this is the newly inflated tree,
     * attached to a parent only when attachToParent was true.
     */
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent. LayoutInflater then has nothing to build layout params from, so the
     * layout_ attributes on the XML root are not applied at this point.
     */
    @NonNull
    public static BookingModificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; with true and a null parent, the
     * addView call below throws NullPointerException.
     */
    @NonNull
    public static BookingModificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, so LayoutInflater returns the inflated layout root
        // itself rather than parent, which is what bind needs. parent, if given, is still used to
        // build the root's layout params, and attaching is done separately below.
        View root = inflater.inflate(R.layout.booking_modification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // addView runs before bind, so if bind throws, the tree has already been added to parent
        // and stays there.
        return bind(root);
    }

    /**
     * Accepts any view tree inflated from booking_modification, not only one made by inflate.
     * ViewBindings.findChildViewById searches the descendants of rootView, and on success the
     * returned binding holds rootView itself.
     */
    @NonNull
    public static BookingModificationBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the id whose
        // lookup failed, which the throw below turns into a name.
        int id;
        // Every failed lookup breaks out of this block straight to the throw, and the return at
        // its end is the only other way out, so no partly filled binding is ever built.
        missingId: {
            // Lookups run in the order below and stop at the first miss, so the message names one
            // id only. Example: if both mTxtFreeKm and confirmAndPay were absent, id would hold
            // R.id.mTxtFreeKm at the break, the exception would name it, and confirmAndPay would
            // never be checked.
            id = R.id.backBtn;
            // The result type is inferred from the variable, so a view that exists under this id
            // but is not an ImageView fails here with ClassCastException instead of the
            // missing-view error.
            ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
            if (backBtn == null) {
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

            // mLayoutFreeKm and mTxtFreeKm are looked up separately; the presence of one does not
            // satisfy the check for the other.
            id = R.id.mLayoutFreeKm;
            LinearLayout mLayoutFreeKm = ViewBindings.findChildViewById(rootView, id);
            if (mLayoutFreeKm == null) {
                break missingId;
            }

            id = R.id.mTxtFreeKm;
            TextView mTxtFreeKm = ViewBindings.findChildViewById(rootView, id);
            if (mTxtFreeKm == null) {
                break missingId;
            }

            id = R.id.mLayoutKmTariff;
            LinearLayout mLayoutKmTariff = ViewBindings.findChildViewById(rootView, id);
            if (mLayoutKmTariff == null) {
                break missingId;
            }

            id = R.id.mTxtKmTariff;
            TextView mTxtKmTariff = ViewBindings.findChildViewById(rootView, id);
            if (mTxtKmTariff == null) {
                break missingId;
            }

            id = R.id.mLayoutMaintenanceCharge;
            LinearLayout mLayoutMaintenanceCharge = ViewBindings.findChildViewById(rootView, id);
            if (mLayoutMaintenanceCharge == null) {
                break missingId;
            }

            id = R.id.mTxtMaintenanceCharge;
            TextView mTxtMaintenanceCharge = ViewBindings.findChildViewById(rootView, id);
            if (mTxtMaintenanceCharge == null) {
                break missingId;
            }

            id = R.id.mTxtBaseFareTitle;
            TextView mTxtBaseFareTitle = ViewBindings.findChildViewById(rootView, id);
            if (mTxtBaseFareTitle == null) {
                break missingId;
            }

            id = R.id.mImgBaseFareInfo;
            ImageView mImgBaseFareInfo = ViewBindings.findChildViewById(rootView, id);
            if (mImgBaseFareInfo == null) {
                break missingId;
            }

            id = R.id.mTxtBaseFare;
            TextView mTxtBaseFare = ViewBindings.findChildViewById(rootView, id);
            if (mTxtBaseFare == null) {
                break missingId;
            }

            id = R.id.mLayoutModificationCharges;
            LinearLayout mLayoutModificationCharges = ViewBindings.findChildViewById(rootView, id);
            if (mLayoutModificationCharges == null) {
                break missingId;
            }

            id = R.id.mTxtModificationChargeTitle;
            TextView mTxtModificationChargeTitle = ViewBindings.findChildViewById(rootView, id);
            if (mTxtModificationChargeTitle == null) {
                break missingId;
            }

            id = R.id.mImgModificationChargesInfo;
            ImageView mImgModificationChargesInfo = ViewBindings.findChildViewById(rootView, id);
            if (mImgModificationChargesInfo == null) {
                break missingId;
            }

            id = R.id.mTxtModificationCharges;
            TextView mTxtModificationCharges = ViewBindings.findChildViewById(rootView, id);
            if (mTxtModificationCharges == null) {
                break missingId;
            }

            id = R.id.mTxtModificationText;
            TextView mTxtModificationText = ViewBindings.findChildViewById(rootView, id);
            if (mTxtModificationText == null) {
                break missingId;
            }

            // mLayoutPromoCode and mLayoutCashBack are required like every other view, since the
            // binding has no optional fields; a layout variant without them cannot be bound.
            id = R.id.mLayoutPromoCode;
            LinearLayout mLayoutPromoCode = ViewBindings.findChildViewById(rootView, id);
            if (mLayoutPromoCode == null) {
                break missingId;
            }

            id = R.id.mTxtPromoCodeAmount;
            TextView mTxtPromoCodeAmount = ViewBindings.findChildViewById(rootView, id);
            if (mTxtPromoCodeAmount == null) {
                break missingId;
            }

            id = R.id.mLayoutCashBack;
            LinearLayout mLayoutCashBack = ViewBindings.findChildViewById(rootView, id);
            if (mLayoutCashBack == null) {
                break missingId;
            }

            id = R.id.mTxtCashBack;
            TextView mTxtCashBack = ViewBindings.findChildViewById(rootView, id);
            if (mTxtCashBack == null) {
                break missingId;
            }

            id = R.id.mTxtFuelInsuranceTaxes;
            TextView mTxtFuelInsuranceTaxes = ViewBindings.findChildViewById(rootView, id);
            if (mTxtFuelInsuranceTaxes == null) {
                break missingId;
            }

            id = R.id.mTxtFuelCharges;
            TextView mTxtFuelCharges = ViewBindings.findChildViewById(rootView, id);
            if (mTxtFuelCharges == null) {
                break missingId;
            }

            id = R.id.mTxtFuelNote;
            TextView mTxtFuelNote = ViewBindings.findChildViewById(rootView, id);
            if (mTxtFuelNote == null) {
                break missingId;
            }

            id = R.id.mTxtDoorStepDelivery;
            TextView mTxtDoorStepDelivery = ViewBindings.findChildViewById(rootView, id);
            if (mTxtDoorStepDelivery == null) {
                break missingId;
            }

            id = R.id.mTxtSecurityDeposit;
            TextView mTxtSecurityDeposit = ViewBindings.findChildViewById(rootView, id);
            if (mTxtSecurityDeposit == null) {
                break missingId;
            }

            id = R.id.mLayoutGold;
            LinearLayout mLayoutGold = ViewBindings.findChildViewById(rootView, id);
            if (mLayoutGold == null) {
                break missingId;
            }

            id = R.id.mTxtGoldCharges;
            TextView mTxtGoldCharges = ViewBindings.findChildViewById(rootView, id);
            if (mTxtGoldCharges == null) {
                break missingId;
            }

            id = R.id.mLayoutTotalExpPrice;
            LinearLayout mLayoutTotalExpPrice = ViewBindings.findChildViewById(rootView, id);
            if (mLayoutTotalExpPrice == null) {
                break missingId;
            }

            id = R.id.mTxtTotalExpPrice;
            TextView mTxtTotalExpPrice = ViewBindings.findChildViewById(rootView, id);
            if (mTxtTotalExpPrice == null) {
                break missingId;
            }

            id = R.id.mTxtTotalAmount;
            TextView mTxtTotalAmount = ViewBindings.findChildViewById(rootView, id);
            if (mTxtTotalAmount == null) {
                break missingId;
            }

            id = R.id.mLayoutPreviousDeposit;
            LinearLayout mLayoutPreviousDeposit = ViewBindings.findChildViewById(rootView, id);
            if (mLayoutPreviousDeposit == null) {
                break missingId;
            }

            id = R.id.mTxtPreviousDeposit;
            TextView mTxtPreviousDeposit = ViewBindings.findChildViewById(rootView, id);
            if (mTxtPreviousDeposit == null) {
                break missingId;
            }

            id = R.id.mLayoutPreviousDues;
            LinearLayout mLayoutPreviousDues = ViewBindings.findChildViewById(rootView, id);
            if (mLayoutPreviousDues == null) {
                break missingId;
            }

            id = R.id.mTxtPreviousDues;
            TextView mTxtPreviousDues = ViewBindings.findChildViewById(rootView, id);
            if (mTxtPreviousDues == null) {
                break missingId;
            }

            // mLayoutDepositRefund is followed by mTxtAmountTitle, mTxtAmount and mTxtRefundNote,
            // each found by its own id from rootView rather than through the container.
            id = R.id.mLayoutDepositRefund;
            LinearLayout mLayoutDepositRefund = ViewBindings.findChildViewById(rootView, id);
            if (mLayoutDepositRefund == null) {
                break missingId;
            }

            id = R.id.mTxtAmountTitle;
            TextView mTxtAmountTitle = ViewBindings.findChildViewById(rootView, id);
            if (mTxtAmountTitle == null) {
                break missingId;
            }

            id = R.id.mTxtAmount;
            TextView mTxtAmount = ViewBindings.findChildViewById(rootView, id);
            if (mTxtAmount == null) {
                break missingId;
            }

            id = R.id.mTxtRefundNote;
            TextView mTxtRefundNote = ViewBindings.findChildViewById(rootView, id);
            if (mTxtRefundNote == null) {
                break missingId;
            }

            id = R.id.mTxtTermsAndCondition;
            TextView mTxtTermsAndCondition = ViewBindings.findChildViewById(rootView, id);
            if (mTxtTermsAndCondition == null) {
                break missingId;
            }

            id = R.id.mLayoutPartialPayment;
            LinearLayout mLayoutPartialPayment = ViewBindings.findChildViewById(rootView, id);
            if (mLayoutPartialPayment == null) {
                break missingId;
            }

            id = R.id.mTxtPartialAmount;
            TextView mTxtPartialAmount = ViewBindings.findChildViewById(rootView, id);
            if (mTxtPartialAmount == null) {
                break missingId;
            }

            // Button lookups come last, so a layout that lacks either button fails only after all
            // earlier views have been found.
            id = R.id.partialAmountPayNow;
            Button partialAmountPayNow = ViewBindings.findChildViewById(rootView, id);
            if (partialAmountPayNow == null) {
                break missingId;
            }

            id = R.id.confirmAndPay;
            Button confirmAndPay = ViewBindings.findChildViewById(rootView, id);
            if (confirmAndPay == null) {
                break missingId;
            }

            // Reached only when all 49 lookups returned non-null. The cast of rootView happens
            // here, after the lookups, and the argument order must match the constructor's
            // parameter list exactly.
            return new BookingModificationBinding((LinearLayout) rootView, backBtn, mImgCar, mTxtCarName,
                    mTxtCarSpecs, mTxtStartDate, mTxtEndDate, mTxtDuration,
                    mTxtDeliveryNote, mLayoutFreeKm, mTxtFreeKm, mLayoutKmTariff,
                    mTxtKmTariff, mLayoutMaintenanceCharge, mTxtMaintenanceCharge, mTxtBaseFareTitle,
                    mImgBaseFareInfo, mTxtBaseFare, mLayoutModificationCharges, mTxtModificationChargeTitle,
                    mImgModificationChargesInfo, mTxtModificationCharges, mTxtModificationText, mLayoutPromoCode,
                    mTxtPromoCodeAmount, mLayoutCashBack, mTxtCashBack, mTxtFuelInsuranceTaxes,
                    mTxtFuelCharges, mTxtFuelNote, mTxtDoorStepDelivery, mTxtSecurityDeposit,
                    mLayoutGold, mTxtGoldCharges, mLayoutTotalExpPrice, mTxtTotalExpPrice,
                    mTxtTotalAmount, mLayoutPreviousDeposit, mTxtPreviousDeposit, mLayoutPreviousDues,
                    mTxtPreviousDues, mLayoutDepositRefund, mTxtAmountTitle, mTxtAmount,
                    mTxtRefundNote, mTxtTermsAndCondition, mLayoutPartialPayment, mTxtPartialAmount,
                    partialAmountPayNow, confirmAndPay);
        }
        // Reached only through a break. getResourceName maps the saved numeric id to its full
        // package:type/entry name, so the message names the missing view rather than a bare
        // integer. The exception is unchecked, so callers of bind and inflate are not forced to
        // handle it.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
