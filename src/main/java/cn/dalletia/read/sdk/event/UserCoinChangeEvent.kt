package cn.dalletia.read.sdk.event

import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable

class UserCoinChangeEvent {
    companion object {
        private const val USER_COIN_CHANGE = "USER_COIN_CHANGE"

        @JvmStatic
        fun getUserCoinChangeEvent(): Observable<String> = LiveEventBus.get(USER_COIN_CHANGE)

        @JvmStatic
        fun postUserCoinChangeEvent(coin: String) = getUserCoinChangeEvent().post(coin)
    }
}
