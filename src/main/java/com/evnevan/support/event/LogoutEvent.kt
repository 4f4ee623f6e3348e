/*
 * Marker event without fields, so any two instances carry identical information.
 */
package com.evnevan.support.event

class LogoutEvent
