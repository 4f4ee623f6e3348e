/*
 * Integer codes for a book's source: transcoded, genuine or local.
 */
package com.evnevan.global

object BookType {
    /**转码书籍*/
    const val TRANSCODING = 0
    /** 正版书籍*/
    const val GENUINE = 1
    /** 本地书籍*/
    const val LOCAL = 2
}
