/*
 * Immutable event pairing an Int searchType with the Boolean isShouldUpdateData.
 */
package com.evnevan.support.event

class RestWebSearchEvent(val searchType: Int, val isShouldUpdateData: Boolean)
