/*
 * Fetches the user's account coin data with getUserAccount and returns the response wrapper
 * unchanged.
 */
package cn.dalletia.read.sdk.ui

import cn.dalletia.read.sdk.model.CoinRechargeSucBean
import cn.dalletia.read.sdk.net.BookApiUtil
import com.dalletia.network.mvvm.net.IBaseResponse

class LoadUserAccountRequest() {
    suspend fun invoke(): IBaseResponse<CoinRechargeSucBean> {
        return BookApiUtil.getRetrofitApi().getUserAccount()
    }
}
