/*
 * Applies an unlock response. UNLOCK_SUCCESS replaces the chapter content and fires an unlock
 * event with a fixed message. UNLOCK_FAILED posts a recharge event. A null response or any other
 * status does nothing.
 */
package cn.dalletia.read.sdk.ui

import android.app.Activity
import cn.dalletia.read.sdk.callback.ReadRechargeEvent
import cn.dalletia.read.sdk.model.ChapterContent
import java.lang.ref.WeakReference

class UnLockContentSuccess(
    private val weakActivity: WeakReference<Activity>
) : (ChapterContent?) -> Unit {
    override fun invoke(content: ChapterContent?) {
        content.let {
            if (it != null && it.unlockSuccess == "UNLOCK_SUCCESS") {
                ReadBookManager.upContent(it)
                ReadBookManager.unlockEvent("购买成功")
            } else if (it != null && it.unlockSuccess == "UNLOCK_FAILED") {
                // If the activity has already been collected, no recharge event is posted.
                weakActivity.get()?.let { it1 -> ReadRechargeEvent.postEvent(it1) }
            }
        }
    }
}
