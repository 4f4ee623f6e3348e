/*
 * Event with no payload; its class is the only information carried.
 */
package com.evnevan.support.event

class SearchEditCancelEvent
