/*
 * Immutable event with a nullable String finish and a nullable Int subClassifyId.
 */
package com.evnevan.support.event

class FilterChangeEvent(val finish: String?, val subClassifyId: Int?)
