/*
 * Reads the SDK config's base URL once, when this object is first accessed.
 */
package cn.dalletia.read.sdk.net.base

import cn.dalletia.read.sdk.ReadNovelSdk

object BaseHttpUrl {

    val BASE_URL: String = ReadNovelSdk.getInstance().config().baseUrl

}
