/*
 * Shows the signed-in user's profile from the stored session only, with no network call. Name and
 * email always show. Phone shows from validation level 2. Credits show from level 3, and only when
 * they are above zero. Without a session, the layout's own texts stay as they are.
 */
package com.fenlavik.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenlavik.R;
import com.fenlavik.core.model.userdata.Data;
import com.fenlavik.core.model.userdata.UserData;
import com.fenlavik.models.OpenDrawer;
import com.fenlavik.utils.SessionManager;

import org.greenrobot.eventbus.EventBus;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * The older home's profile page: the signed-in user's name, email, phone and credits, as the
 * session holds them. Phone and credits show from the same validation levels as in the drawer.
 */
public class ProfileFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_old_profile, container, false);
        view.findViewById(R.id.menuBtn).setOnClickListener(v -> EventBus.getDefault().post(new OpenDrawer(true)));
        TextView name = view.findViewById(R.id.profileName);
        TextView email = view.findViewById(R.id.profileEmail);
        TextView phone = view.findViewById(R.id.profilePhone);
        TextView credits = view.findViewById(R.id.profileCredits);

        UserData userData = SessionManager.getUserData(requireContext());
        Data data = userData != null ? userData.getData() : null;
        // Returning early leaves all four texts as the layout defines them.
        if (data == null) {
            return view;
        }
        name.setText(data.getName());
        email.setText(data.getEmail());
        if (data.getValidationLevel() >= 2) {
            phone.setText(data.getPhoneNumber());
        } else {
            phone.setVisibility(View.GONE);
        }
        if (data.getValidationLevel() >= 3 && data.getRevvCredits() > 0) {
            // Formatted with the English-India locale, so the amount gets the rupee symbol and
            // Indian digit grouping.
            String amount = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(data.getRevvCredits());
            credits.setText(getString(R.string.base_profile_credits, amount));
        } else {
            credits.setVisibility(View.GONE);
        }
        return view;
    }
}
