/*
 * Language is an annotation kept at runtime, and its companion holds integer codes 0 to 2.
 */
package cn.dalletia.read.sdk.constant

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.RUNTIME)
annotation class Language {
    companion object{
        const val CHINESE = 0
        const val ENGLISH = 1
        const val SPAIN = 2
    }
}
