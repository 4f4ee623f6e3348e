/*
 * String keys for stored invite-hint, invite-binding and first-install-time values.
 */
package com.evnevan.support.config

object SpConfig {
    val KEY_IS_SHOW_INVITED_HINT = "isShowInvitedHint"
    val KEY_IS_INVITED_BIND_SUCCESS = "isInvitedBindSuccess"
    val KEY_FIRST_INSTALL_TIME = "firstInstallTime"
}
