/*
 * Marker event with no properties; only its type is meaningful.
 */
package com.evnevan.support.event

class ShieldFlagEvent
