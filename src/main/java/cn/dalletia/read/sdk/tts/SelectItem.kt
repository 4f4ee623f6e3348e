/*
 * A single-choice value whose string form is just its title.
 */
package cn.dalletia.read.sdk.tts

/**
 * 通用单选业务对象
 */
data class SelectItem<T>(val title: String, val value: T) {

    //方便Adapter直接显示
    override fun toString(): String {
        return title
    }
}
