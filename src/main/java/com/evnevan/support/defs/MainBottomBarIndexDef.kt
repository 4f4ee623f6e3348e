/*
 * Source-retained marker annotation whose constants number the main bottom bar's four tabs from 0
 * to 3.
 */
package com.evnevan.support.defs

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class MainBottomBarIndexDef {


    companion object{
        const val BOOKSHELF = 0
        const val RECOMMEND = 1
        const val SHARE = 2
        const val MINE = 3
    }
}
