/*
 * Immutable event holding one nullable keyword, set once when created.
 */
package com.evnevan.support.event

class SearchRestoreEvent(val keyword: String?)
