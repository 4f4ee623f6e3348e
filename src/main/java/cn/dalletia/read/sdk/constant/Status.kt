/*
 * Integer state codes; PAUSE is 3, so the values skip 2.
 */
package cn.dalletia.read.sdk.constant

object Status {
    const val STOP = 0
    const val PLAY = 1
    const val PAUSE = 3
}
