/*
 * Mutable integer type, name and selection flag, with type as the first argument.
 */
package cn.dalletia.read.sdk.model

class AnimSelectBean(
    var type: Int, var name: String, var isSelect: Boolean
)
