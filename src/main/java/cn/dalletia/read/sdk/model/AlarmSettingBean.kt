/*
 * Mutable holder pairing a display name and integer type with a selection flag.
 */
package cn.dalletia.read.sdk.model

class AlarmSettingBean(
    var name: String, var type: Int,
    var isSelect: Boolean
)
