/*
 * Immutable event carrying a single Int, feedNum, set at construction.
 */
package com.evnevan.support.event

class FeedNumEvent(val feedNum: Int)
