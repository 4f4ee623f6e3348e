/*
 * Mutable name, integer type and selection flag, each reassignable after construction.
 */
package cn.dalletia.read.sdk.model

class AloudTypeBean(
    var name: String, var type: Int,
    var isSelect: Boolean
)
