package cn.dalletia.read.sdk.event

import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable

class UpConfigEvent {
    companion object {
        private const val UP_CONFIG = "UP_CONFIG"
        private const val UP_BG_CONFIG = "UP_BG_CONFIG"

        @JvmStatic
        val upConfigEvent: Observable<Boolean> get() = LiveEventBus.get(UP_CONFIG)

        @JvmStatic
        val upBgConfigEvent: Observable<String> get() = LiveEventBus.get(UP_BG_CONFIG)

        @JvmStatic
        fun postUpConfigEvent(styleChanged: Boolean) = upConfigEvent.post(styleChanged)

        @JvmStatic
        fun postUpBgConfigEvent(bgColor: String) = upBgConfigEvent.post(bgColor)
    }
}
