/*
 * Holds one bottom tab's two icon resources and its title for BottomTabLayout, which reads them
 * through package access, plus caller data of any type.
 */
package com.brisafen.support.widget.tab;

public class BottomTab<T> {

    final int selectedIcon;
    final int icon;
    final String title;
    private final T data;

    public BottomTab(int selectedIcon, int icon, String title, T data) {
        this.selectedIcon = selectedIcon;
        this.icon = icon;
        this.title = title;
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
