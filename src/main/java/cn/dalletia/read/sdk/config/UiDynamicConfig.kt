package cn.dalletia.read.sdk.config

class UiDynamicConfig(
    private val topRefreshVisible: Boolean = true,
    private val forceShowDownload: Boolean = false,
    val isBumSteadyVisible: Boolean = true
) {
    fun isTopRefreshVisible() = topRefreshVisible

    fun isForceShowDownload() = forceShowDownload
}
