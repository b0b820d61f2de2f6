package com.fenlavik.customdialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.fenlavik.R;
import com.fenlavik.utils.CommonData;

/**
 * Shows the terms and conditions page; "Accept" tells the listener and closes the dialog.
 * With readOnly true only a close button is shown.
 */
public class TermsDialogFragment extends DialogFragment {

    /**
     * Told when the terms are accepted. The screens name the method differently; each default
     * forwards to the next, so any one of them can be implemented.
     */
    public interface OnTermsAcceptListener {
        default void onTermsAccepted() {
            onTermsAgreed();
        }

        default void onTermsAgreed() {
            submitBooking();
        }

        default void submitBooking() {
        }
    }

    private boolean readOnly;
    private OnTermsAcceptListener listener;

    public TermsDialogFragment() {
    }

    public TermsDialogFragment(boolean readOnly) {
        this.readOnly = readOnly;
        Bundle arguments = new Bundle();
        arguments.putBoolean("readOnly", readOnly);
        setArguments(arguments);
    }

    /** A dialog that the system re-creates takes readOnly from its arguments and the listener from its host. */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            readOnly = getArguments().getBoolean("readOnly");
        }
        if (listener == null && context instanceof OnTermsAcceptListener) {
            listener = (OnTermsAcceptListener) context;
        }
    }

    public void setOnTermsAcceptListener(OnTermsAcceptListener listener) {
        this.listener = listener;
    }

    public void setListener(OnTermsAcceptListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_terms, container, false);
        WebView webView = (WebView) view.findViewById(R.id.termsWebView);
        webView.loadUrl(CommonData.TermsAndConditionsURL);

        Button accept = (Button) view.findViewById(R.id.termsAcceptBtn);
        Button close = (Button) view.findViewById(R.id.termsCloseBtn);
        accept.setVisibility(readOnly ? View.GONE : View.VISIBLE);
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onTermsAccepted();
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
