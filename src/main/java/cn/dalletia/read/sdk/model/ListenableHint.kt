/*
 * Holds an optional title and description, both null by default.
 */
package cn.dalletia.read.sdk.model

class ListenableHint(
    val title: String? = null,
    val desc: String? = null,
)
