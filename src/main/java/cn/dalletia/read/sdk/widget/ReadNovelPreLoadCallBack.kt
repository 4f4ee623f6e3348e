/*
 * An interface with two no-argument notifications that an implementer receives: one on success and
 * one on error.
 */
package cn.dalletia.read.sdk.widget

interface ReadNovelPreLoadCallBack {
    fun success()
    fun error()
}
