/*
 * Base for read events; each one carries a single ReadEventType integer flag.
 */
package cn.dalletia.read.sdk.callback

abstract class ReadEvent(@ReadEventType val flag: Int)
