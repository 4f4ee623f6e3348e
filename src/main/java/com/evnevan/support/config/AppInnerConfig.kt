package com.evnevan.support.config

import com.evnevan.App
import com.brisafen.support.utils.PackageUtil

/**
 * app配置
 */
object AppInnerConfig {

    /**
     * 安装后十分钟时间
     */
    const val INSTALL_TEN_MIN = 10 * 60 * 1000L

    /**
     * 邀请填写函显示时间
     */
    const val INVITED_FILL_PORTAL_TIME = 12 * 60 * 60 * 1000L

    /**
     * 邀请提示对话框显示时间
     */
    const val INVITED_HINT_DIALOG_SHOW_TIME = 48 * 60 * 60 * 1000L

    /**
     * 首次安装时间
     */
    var INSTALL_FIRST_TIME = PackageUtil.getFirstInstallTime(App.getAppContext())

}
