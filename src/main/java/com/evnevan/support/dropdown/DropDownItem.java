/*
 * One entry of a drop-down list: a display name and an int type, both fixed at construction, and a
 * selected flag that is the only field that can change later.
 */
package com.evnevan.support.dropdown;

public class DropDownItem {
    private String name;
    private int type;
    private boolean selected;

    /**
     * This constructor leaves selected false.
     */
    public DropDownItem(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public DropDownItem(String name, int type, boolean selected) {
        this(name, type);
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
