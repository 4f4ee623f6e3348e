/*
 * Empty event class with no constructor arguments or properties.
 */
package com.evnevan.support.event

class SearchTabChangeEvent
