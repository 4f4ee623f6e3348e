/*
 * Requests a content refresh: postRefreshEvent sends a field-less RefreshContentEvent on the
 * REFRESH_CONTENT_EVENT channel that getRefreshEvent returns to observers.
 */
package cn.dalletia.read.sdk.event

import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable

class RefreshContentEvent {

    companion object {
        private const val REFRESH_CONTENT_EVENT = "REFRESH_CONTENT_EVENT"

        @JvmStatic
        fun postRefreshEvent(event: RefreshContentEvent) {
            getRefreshEvent().post(event)
        }

        @JvmStatic
        fun getRefreshEvent(): Observable<RefreshContentEvent> {
            return LiveEventBus.get(REFRESH_CONTENT_EVENT)
        }

    }
}
