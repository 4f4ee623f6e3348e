/*
 * Empty event class; it signals by type alone, holding nothing.
 */
package com.evnevan.support.event

class UpdateBookEditEvent
