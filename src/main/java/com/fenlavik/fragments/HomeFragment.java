/*
 * A start page with a greeting, a booking button and a sign-in button. onCreateView wires the
 * buttons and then calls refresh, which reads the session to choose the greeting and whether
 * sign-in shows. The menu button posts OpenDrawer on EventBus. The host can call refresh again
 * later; it does nothing until the view exists.
 */
package com.fenlavik.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenlavik.Booking;
import com.fenlavik.R;
import com.fenlavik.Splash;
import com.fenlavik.core.model.userdata.UserData;
import com.fenlavik.models.OpenDrawer;
import com.fenlavik.utils.SessionManager;

import org.greenrobot.eventbus.EventBus;

/**
 * The older home's start page: a greeting, the way into booking a car and, when nobody is signed
 * in, a sign-in button. The menu button opens the side drawer.
 */
public class HomeFragment extends Fragment {

    /**
     * Held so refresh can update the page after onCreateView; both stay null until then.
     */
    private TextView welcomeText;
    private Button signInButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_old_home, container, false);
        view.findViewById(R.id.menuBtn).setOnClickListener(v -> EventBus.getDefault().post(new OpenDrawer(true)));
        welcomeText = view.findViewById(R.id.welcomeText);
        signInButton = view.findViewById(R.id.signInBtn);
        signInButton.setOnClickListener(v -> {
            // Sign-in works only when the host activity is Splash; under any other host the button
            // does nothing.
            if (getActivity() instanceof Splash) {
                ((Splash) getActivity()).openLogin();
            }
        });
        view.findViewById(R.id.bookBtn).setOnClickListener(v -> {
            startActivity(new Intent(requireContext(), Booking.class));
            // Sets the slide-in animation for the booking screen just started.
            requireActivity().overridePendingTransition(R.anim.animation_from_right, R.anim.animation_to_left);
        });
        // Called after the fields are assigned, because refresh returns early while welcomeText is
        // null.
        refresh(false);
        return view;
    }

    /**
     * Shows the page for whoever is signed in now. The home calls it with true after a sign-in or
     * sign-out; the page is rebuilt from the session either way.
     */
    public void refresh(boolean userChanged) {
        // Guards calls made before the view is created or while the page is not attached to a
        // context.
        if (welcomeText == null || getContext() == null) {
            return;
        }
        UserData userData = SessionManager.getUserData(getContext());
        // With no session, or a session without a name, the guest greeting is shown.
        if (userData != null && userData.getData() != null && userData.getData().getName() != null) {
            welcomeText.setText(getString(R.string.base_home_welcome_user, userData.getData().getName()));
        } else {
            welcomeText.setText(R.string.base_home_welcome_guest);
        }
        // The button hides whenever any session exists, even one without data, which then shows
        // the guest greeting with no sign-in button.
        signInButton.setVisibility(userData == null ? View.VISIBLE : View.GONE);
    }
}
