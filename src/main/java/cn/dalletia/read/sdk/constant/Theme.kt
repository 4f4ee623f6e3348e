/*
 * Four display themes, declared in ordinal order Dark, Light, Auto, Transparent.
 */
package cn.dalletia.read.sdk.constant

enum class Theme {
    Dark,
    Light,
    Auto,
    Transparent
}
