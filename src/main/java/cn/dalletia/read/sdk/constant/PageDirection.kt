/*
 * Three page directions, where NONE is the first entry with ordinal 0.
 */
package cn.dalletia.read.sdk.constant

enum class PageDirection {
    NONE,
    PREV,
    NEXT
}
