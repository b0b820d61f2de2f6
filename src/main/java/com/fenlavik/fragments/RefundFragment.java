/*
 * A dialog that asks where a booking's refunds should go and reports the answer to the host
 * activity. newInstance stores the booking ID and payment mode. onCreateView fills the title,
 * preselects the wallet for bookings paid that way and wires Submit and Cancel. A valid submit
 * sets modeChosen before dismissing, which stops onDismiss from reporting a cancel. onDetach drops
 * the host reference.
 */
package com.fenlavik.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.fenlavik.R;
import com.fenlavik.constants.PaymentMode;
import com.fenlavik.constants.RefundMode;

/**
 * Refund-mode chooser shown after a new booking: the customer picks where refunds of this booking
 * go (back to the source of payment, a wallet by phone number, or a bank account). The host
 * activity implements RefundListener and is told the choice, or that the dialog was closed
 * without one.
 */
public class RefundFragment extends DialogFragment {

    /**
     * Argument keys written by newInstance and read in onCreateView.
     */
    private static final String ARG_BOOKING_ID = "booking_id";
    private static final String ARG_PAYMENT_MODE = "payment_mode";

    public interface RefundListener {
        void onDialogCancel();

        void onRefundModeSelected(int refundMode, String value);
    }

    /**
     * The host activity, when it implements RefundListener; null otherwise and after onDetach.
     */
    private RefundListener listener;
    /**
     * Set only by a valid submit, just before dismiss, so onDismiss can tell a submit from any
     * other way of closing.
     */
    private boolean modeChosen = false;

    /**
     * bookingId is shown in the confirmation line; paymentMode is how the booking was paid.
     */
    public static RefundFragment newInstance(String bookingId, int paymentMode) {
        RefundFragment fragment = new RefundFragment();
        Bundle args = new Bundle();
        args.putString(ARG_BOOKING_ID, bookingId);
        args.putInt(ARG_PAYMENT_MODE, paymentMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof RefundListener) {
            listener = (RefundListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_refund, container, false);
        String bookingId = getArguments() != null ? getArguments().getString(ARG_BOOKING_ID) : null;

        TextView title = (TextView) view.findViewById(R.id.tvRefundTitle);
        // Without a booking ID, the layout's own title stays.
        if (bookingId != null) {
            title.setText(getString(R.string.refund_booking_confirmed, bookingId));
        }
        final RadioGroup modes = (RadioGroup) view.findViewById(R.id.rgRefundMode);
        final RadioButton walletOption = (RadioButton) view.findViewById(R.id.rbRefundWallet);
        final EditText walletNumber = (EditText) view.findViewById(R.id.etRefundWalletNumber);
        final TextView errorText = (TextView) view.findViewById(R.id.tvRefundError);

        // The phone number is asked for only when the wallet is chosen.
        modes.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A change of option also hides any earlier error message.
                walletNumber.setVisibility(checkedId == R.id.rbRefundWallet ? View.VISIBLE : View.GONE);
                errorText.setVisibility(View.GONE);
            }
        });
        // A booking paid from the wallet offers the wallet first.
        int paymentMode = getArguments() != null ? getArguments().getInt(ARG_PAYMENT_MODE) : 0;
        if (paymentMode == PaymentMode.MODE_PAYTM.getValue()) {
            // check fires the change listener above, which shows the number field.
            modes.check(R.id.rbRefundWallet);
        }
        // Sets the field for the starting state as well, since the listener runs only when the
        // selection changes.
        walletNumber.setVisibility(walletOption.isChecked() ? View.VISIBLE : View.GONE);

        Button submit = (Button) view.findViewById(R.id.btnRefundSubmit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is -1 when nothing is checked, which falls through to the missing-option
                // error.
                int checkedId = modes.getCheckedRadioButtonId();
                int refundMode;
                String value = null;
                if (checkedId == R.id.rbRefundWallet) {
                    // Only the wallet option sends a value; the bank and source modes send null.
                    value = walletNumber.getText().toString().trim();
                    if (TextUtils.isEmpty(value)) {
                        errorText.setText(R.string.refund_wallet_number_missing);
                        errorText.setVisibility(View.VISIBLE);
                        return;
                    }
                    refundMode = RefundMode.Paytm.getValue();
                } else if (checkedId == R.id.rbRefundBank) {
                    refundMode = RefundMode.BackToBankAccount.getValue();
                } else if (checkedId == R.id.rbRefundSource) {
                    refundMode = RefundMode.BackToSource.getValue();
                } else {
                    errorText.setText(R.string.refund_option_missing);
                    errorText.setVisibility(View.VISIBLE);
                    return;
                }
                // This must come before dismiss, because dismiss leads to onDismiss, which would
                // otherwise report a cancel after the selection.
                modeChosen = true;
                if (listener != null) {
                    listener.onRefundModeSelected(refundMode, value);
                }
                dismiss();
            }
        });

        Button cancel = (Button) view.findViewById(R.id.btnRefundCancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // modeChosen is still false here, so onDismiss tells the host onDialogCancel.
                dismiss();
            }
        });
        return view;
    }

    /**
     * Closing the dialog any way other than submitting a mode tells the host no choice was made.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!modeChosen && listener != null) {
            listener.onDialogCancel();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Keeps the dialog from calling into an activity it is no longer attached to.
        listener = null;
    }
}
