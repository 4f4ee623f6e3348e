/*
 * Pairs the settings presenter's two actions, logout and account deletion, with the view callbacks
 * that report their success.
 */
package com.evnevan.main.mine.settings;

import com.brisafen.support.mvp.BaseView;

public interface SettingsContract {
    interface Presenter {
        void logout();
        void deleteAccount();
    }

    interface View extends BaseView {
        void logoutSuccess();
        void deleteAccountSuccess();
    }
}
