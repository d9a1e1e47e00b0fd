/*
 * Swaps the fragment shown in one container of an activity: each call replaces whatever fragment
 * is there with the given one in a single transaction. On request it adds the swap to the back
 * stack, so Back restores the previous fragment.
 */
package com.norledor.lib.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

/** Shows one fragment at a time in a container of an activity. */
public class FragmentSwitcher {
    private final FragmentActivity activity;
    private final int containerId;

    public FragmentSwitcher(FragmentActivity activity, int containerId) {
        this.activity = activity;
        this.containerId = containerId;
    }

    public void switchTo(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment);
        // The back-stack entry gets no name, so it can only be popped in order, not looked up by
        // name.
        if (addToBackStack) ft.addToBackStack(null);
        ft.commit();
    }
}
