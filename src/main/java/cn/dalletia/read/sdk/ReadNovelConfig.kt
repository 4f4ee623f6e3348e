/*
 * Holds the settings handed to init: session is the only mutable field, and uiDynamicConfig and
 * isDebug have defaults.
 */
package cn.dalletia.read.sdk

import cn.dalletia.read.sdk.config.UiDynamicConfig

data class ReadNovelConfig(
    val appId: String?,
    var session: String?,
    val machine: String?,
    val isGoogleChannel:Boolean?,
    val isGooglePay:Boolean?,
    val baseUrl:String,
    val uiDynamicConfig: UiDynamicConfig=UiDynamicConfig(),
    val isDebug:Boolean=false
)
