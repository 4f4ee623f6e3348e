/*
 * Broadcasts add-to-shelf results over LiveEventBus: postAddShelfStatus sends an AddShelfEvent
 * through the same keyed channel that getAddShelfStatus hands to observers.
 */
package cn.dalletia.read.sdk.event

import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable

class AddShelfEvent {

    companion object {
        private const val ADD_SHELF_SUCCESS = "ADD_SHELF_SUCCESS"

        @JvmStatic
        fun postAddShelfStatus(event: AddShelfEvent) {
            getAddShelfStatus().post(event)
        }

        @JvmStatic
        fun getAddShelfStatus(): Observable<AddShelfEvent> {
            return LiveEventBus.get(ADD_SHELF_SUCCESS)
        }

    }
}
