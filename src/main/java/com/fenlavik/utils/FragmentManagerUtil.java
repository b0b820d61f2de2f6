/*
 * Swaps the fragment shown in a container through one transaction: replace removes whatever
 * fragment the container held, and commit schedules the change to run asynchronously rather than
 * immediately.
 */
package com.fenlavik.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Puts a fragment into a container, replacing whatever the container held. The change is not added
 * to the back stack: screens that swap fragments handle Back themselves.
 */
public class FragmentManagerUtil {

    public static void replaceFragment(FragmentManager fragmentManager, int containerId, Fragment fragment) {
        fragmentManager.beginTransaction()
                .replace(containerId, fragment)
                .commit();
    }
}
