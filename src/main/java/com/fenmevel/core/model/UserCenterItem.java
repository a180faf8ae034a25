package com.fenmevel.core.model;

/**
 * Pairs a title with an int icon value, both set in the constructor and left public, so callers
 * can change them later.
 */
public class UserCenterItem {
    public String mTitle;
    public int mIcon;

    public UserCenterItem(String mTitle, int mIcon) {
        this.mTitle = mTitle;
        this.mIcon = mIcon;
    }
}
