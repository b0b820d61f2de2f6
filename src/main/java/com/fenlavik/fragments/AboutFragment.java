/*
 * Shows the about page, opens the navigation drawer through the event bus and fills in the
 * installed app's version name.
 */
package com.fenlavik.fragments;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenlavik.R;
import com.fenlavik.models.OpenDrawer;

import org.greenrobot.eventbus.EventBus;

/**
 * The older home's "About us" page: what the service is and which version of the app this is.
 */
public class AboutFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_old_about, container, false);
        // Posts OpenDrawer(true) instead of touching the drawer directly; the subscriber to that
        // event opens it.
        view.findViewById(R.id.menuBtn).setOnClickListener(v -> EventBus.getDefault().post(new OpenDrawer(true)));
        TextView versionText = view.findViewById(R.id.versionText);
        try {
            // Reads this package's own version name from the package manager and formats it into
            // base_about_version.
            String versionName = requireContext().getPackageManager()
                    .getPackageInfo(requireContext().getPackageName(), 0).versionName;
            versionText.setText(getString(R.string.base_about_version, versionName));
        } catch (PackageManager.NameNotFoundException e) {
            // If the package info cannot be found, the version line is hidden instead of showing a
            // blank.
            versionText.setVisibility(View.GONE);
        }
        return view;
    }
}
