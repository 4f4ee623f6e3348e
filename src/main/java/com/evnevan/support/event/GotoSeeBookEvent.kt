/*
 * Field-less event; an instance carries nothing but its own type.
 */
package com.evnevan.support.event

class GotoSeeBookEvent
