/*
 * Immutable event holding one Boolean, isShow, set when it is created.
 */
package com.evnevan.support.event

class BottomTabLayoutShowHideEvent(val isShow: Boolean)
