/*
 * Immutable event holding one nullable keyword String, fixed at construction.
 */
package com.evnevan.support.event

class SearchKeywordUpdateEvent(val keyword: String?)
