/*
 * Immutable event carrying one Int, pos, given at construction.
 */
package com.evnevan.support.event

class SearchTabPosEvent(val pos: Int)
