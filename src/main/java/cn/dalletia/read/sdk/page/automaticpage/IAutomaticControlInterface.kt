package cn.dalletia.read.sdk.page.automaticpage

/**
 *
 * 自动翻页接口
 */
interface IAutomaticControlInterface {
    // 开始自动翻页
    fun start()

    // 恢复翻页, 在无广告情况下
    fun resume()

    // 暂停翻页, 在阅读界面，有广告弹出的情况下
    fun pause()

    // 只停止自动翻页
    fun stop()

    // 取消自动翻页, 退出activity
    fun destory()

    // 设置自动翻页速度
    fun setAutomaticPageSpeed(seconds: Int){}

    // 获取自动翻页状态
    fun getState(): Int{
        // Implementations that don't override this always report stopped.
        return AutomaticState.STATE_STOP
    }


}
