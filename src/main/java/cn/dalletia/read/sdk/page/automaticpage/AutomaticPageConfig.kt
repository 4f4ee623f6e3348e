/*
 * Holds the process-wide speed settings for automatic page turning. The speed is read once from
 * SPUtil under "autoReading", defaulting to 30. setAutoSpeed updates both storage and memory.
 */
package cn.dalletia.read.sdk.page.automaticpage

import com.belrivel.adsdk.support.utils.SPUtil

object AutomaticPageConfig {

    const val AD_PAGE_SPEED = 2000

    // 自动翻页速度
    var mAutoMaxSpeed = 55
    var mAutoMinSpeed = 5
    private var mCurrentSpeed = SPUtil.getLong("autoReading", 30)

    var isStartAutomaticPage = false // 是否在自动翻页

     /**
      * Only values from 5 to 55 are accepted. A value such as 60 is silently ignored and the
      * current speed stays as it was.
      */
     fun setAutoSpeed(speed: Int) {
        if (speed in mAutoMinSpeed..mAutoMaxSpeed) {
            SPUtil.putLong("autoReading", speed.toLong())
            AutomaticPageConfig.mCurrentSpeed = speed.toLong()
        }
    }

     fun setMaxAutoSpeed() {
        setAutoSpeed(mAutoMaxSpeed)
    }

     fun setMinAutoSpeed() {
        setAutoSpeed(mAutoMinSpeed)
    }

    var autoSpeed: Int
        get() = mCurrentSpeed.toInt()
        @JvmName("autoSpeedTo") set(value) = setAutoSpeed(value)

}
