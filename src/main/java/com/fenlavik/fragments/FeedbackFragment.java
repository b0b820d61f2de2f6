/*
 * A page where the signed-in user types a message and sends it as general feedback. sendFeedback
 * rejects empty text and needs a session, then shows a loading indicator and posts the message
 * with the customer ID and access token. Success clears the field and shows a toast. Failure is
 * passed to ErrorHandler. Both callbacks check isAdded before touching the view, because the page
 * may be gone by the time the response arrives.
 */
package com.fenlavik.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.fenlavik.R;
import com.fenlavik.core.model.userdata.UserData;
import com.fenlavik.loadingindicator.LoadingIndicator;
import com.fenlavik.models.OpenDrawer;
import com.fenlavik.network.ApiClient;
import com.fenlavik.utils.ErrorHandler;
import com.fenlavik.utils.SessionManager;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The older home's general feedback page: the signed-in user writes a message and sends it.
 */
public class FeedbackFragment extends Fragment {

    private EditText feedbackText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_old_feedback, container, false);
        // The drawer is opened through EventBus, so whoever subscribes to OpenDrawer handles it.
        view.findViewById(R.id.menuBtn).setOnClickListener(v -> EventBus.getDefault().post(new OpenDrawer(true)));
        feedbackText = view.findViewById(R.id.feedbackText);
        view.findViewById(R.id.sendFeedbackBtn).setOnClickListener(v -> sendFeedback());
        return view;
    }

    private void sendFeedback() {
        // Text made only of whitespace trims to empty and is rejected with a toast.
        String message = feedbackText.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            Toast.makeText(requireContext(), R.string.base_feedback_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        UserData userData = SessionManager.getUserData(requireContext());
        // Without session data nothing is sent and no message is shown.
        if (userData == null || userData.getData() == null) {
            return;
        }
        LoadingIndicator.show(requireActivity(), "Sending...");
        ApiClient.getService().sendGeneralFeedback(userData.getData().getCustomerID(), userData.getData().getAccessToken(), message, new Callback<String>() {
            @Override
            public void success(String result, Response response) {
                // The indicator is hidden before the isAdded check, so it closes even when the
                // page has already left.
                LoadingIndicator.hide();
                if (!isAdded()) {
                    return;
                }
                // The field is cleared only on success, so a failed send keeps the typed text for
                // another try.
                feedbackText.setText("");
                Toast.makeText(requireContext(), R.string.base_feedback_sent, Toast.LENGTH_LONG).show();
            }

            @Override
            public void failure(RetrofitError error) {
                LoadingIndicator.hide();
                if (isAdded()) {
                    ErrorHandler.handleError(requireActivity(), error);
                }
            }
        });
    }
}
