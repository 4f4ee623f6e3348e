/*
 * Immutable event holding one Class object, clazz, of any type.
 */
package com.evnevan.support.event

class BottomTabSelectedEvent(val clazz: Class<*>)
