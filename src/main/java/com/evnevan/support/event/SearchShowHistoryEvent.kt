/*
 * Payload-free event type; constructing it needs no arguments at all.
 */
package com.evnevan.support.event

class SearchShowHistoryEvent
