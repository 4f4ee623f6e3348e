/*
 * Declares the integer states of automatic page turning: -1 initial, 0 start, 1 pause, 2 stop and
 * 3 destroy. They form an IntDef annotation kept only in source and allowed on parameters.
 */
package cn.dalletia.read.sdk.page.automaticpage

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * 定义 @AutomaticState 的取值范围
 */
@IntDef(
    AutomaticState.STATE_INITIAL,
    AutomaticState.STATE_START,
    AutomaticState.STATE_PAUSE,
    AutomaticState.STATE_STOP,
    AutomaticState.STATE_DESTROY
)

/**
 * 保留阶段
 */
@Retention(AnnotationRetention.SOURCE)

/**
 * 表示 @AutomaticState 用在方法的参数上
 */
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class AutomaticState {

    companion object {
        // 初始化
        const val STATE_INITIAL = -1

        // 启动动画
        const val STATE_START = 0

        // 暂停动画
        const val STATE_PAUSE = 1

        // 停止动画
        const val STATE_STOP = 2

        // 取消动画, 被销毁
        const val STATE_DESTROY = 3
    }
}
