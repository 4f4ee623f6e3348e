/*
 * Immutable event carrying one keyword String that may be null.
 */
package com.evnevan.support.event

class LoadSearchResultEvent(val keyword: String?)
