/*
 * Declares an empty callback interface with no members.
 */
package cn.dalletia.read.sdk.callback

interface ReadAdNovelCallBack {
}
