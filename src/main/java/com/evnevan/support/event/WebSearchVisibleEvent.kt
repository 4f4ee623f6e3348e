/*
 * Immutable event holding urlFormat, searchEnName, searchType, keyword and shouldUpdateData;
 * Strings may be null.
 */
package com.evnevan.support.event

class WebSearchVisibleEvent(val urlFormat: String?, val searchEnName: String?, val searchType: Int, val keyword: String?, val shouldUpdateData: Boolean)
