/*
 * No-data event whose class name is its whole message.
 */
package com.evnevan.support.event

class UpdateCoinEvent
