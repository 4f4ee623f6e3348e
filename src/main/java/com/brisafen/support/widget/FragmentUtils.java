package com.brisafen.support.widget;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentUtils {

    /**
     * Shows the fragment in the container at once (adding it the first time) and hides every other
     * fragment of that container.
     */
    public static void showHideFragment(FragmentManager fm, int containerId, Fragment show) {
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment fragment : fm.getFragments()) {
            if (fragment != show && fragment.getId() == containerId) {
                ft.hide(fragment);
            }
        }
        if (show.isAdded()) {
            ft.show(show);
        } else {
            ft.add(containerId, show);
        }
        ft.commitNowAllowingStateLoss();
    }
}
