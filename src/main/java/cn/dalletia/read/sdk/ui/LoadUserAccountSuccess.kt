/*
 * Posts the account's goldCoin as a UserCoinChangeEvent when a body is present. A null body posts
 * nothing.
 */
package cn.dalletia.read.sdk.ui

import cn.dalletia.read.sdk.event.UserCoinChangeEvent
import cn.dalletia.read.sdk.model.CoinRechargeSucBean

object LoadUserAccountSuccess : (CoinRechargeSucBean?) -> Unit {
    override fun invoke(it: CoinRechargeSucBean?) {
        it?.let {
            UserCoinChangeEvent.postUserCoinChangeEvent(it.goldCoin)
        }
    }
}
