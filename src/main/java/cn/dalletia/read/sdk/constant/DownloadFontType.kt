/*
 * String keys for font choices, each written as the lowercase form of its own constant name, so
 * the name tells you the exact text a caller compares against.
 */
package cn.dalletia.read.sdk.constant

object DownloadFontType {
    const val TYPE_YANGRENDONGZHUSHITI = "type_yangrendongzhushiti"
    const val TYPE_SIYUANHEITI = "type_siyuanheiti"
    const val TYPE_ROBOTO = "type_roboto"
    const val TYPE_RUBIK = "type_rubik"
    const val TYPE_SIYUANSONGTI  = "type_siyuansongti"
    const val TYPE_FANGZHENGKAITI  = "type_fangzhengkaiti"
    const val TYPE_COURIER_PRIME  = "type_courier_prime"
    const val TYPE_MERRIWEATHER  = "type_merriweather"
    const val TYPE_LORA  = "type_lora"
    const val TYPE_CHILANKA  = "type_chilanka"
    const val TYPE_YUANQUANYUANTI  = "type_yuanquanyuanti"
    const val TYPE_ARIAL  = "type_arial"
    const val TYPE_CAMBRIA  = "type_cambria"
    /**
     * TYPE_SYSTEM follows the same pattern, so all fourteen keys here start with type_ and are
     * distinct strings.
     */
    const val TYPE_SYSTEM = "type_system"
}
