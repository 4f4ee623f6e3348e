/*
 * Pairs a tab title with the fragment shown under it; both are fixed at construction and only read
 * afterwards.
 */
package com.evnevan.main.bookshelf.data;

import androidx.fragment.app.Fragment;

public class ReadHistoryTabBean {
    private String title;
    private Fragment fragment;

    public ReadHistoryTabBean(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }

    public String getTitle() {
        return title;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
