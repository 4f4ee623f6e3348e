/*
 * Empty event type with no fields; its class alone is the message.
 */
package com.evnevan.support.event

class EventLocalImport
