/*
 * Routes a Long time value through one named LiveEventBus channel: postTimeMinChangeEvent posts to
 * the same observable that getTimeMinChange hands to subscribers.
 */
package cn.dalletia.read.sdk.global

import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable

object GlobalStateHelper {

    private const val TIME_MIN_CHANGE = "TimeMinChange"

    /** 每一分钟变化 */
    fun getTimeMinChange(): Observable<Long> {
        return LiveEventBus.get(TIME_MIN_CHANGE)
    }

    fun postTimeMinChangeEvent(time: Long) {
        getTimeMinChange().post(time)
    }
}
