/*
 * Event type without payload, made with a no-argument constructor.
 */
package com.evnevan.support.event

class UpdateBookTransCodeEvent
