/*
 * Field-less event; instances differ only by identity, never by content.
 */
package com.evnevan.support.event

class UpdateBookShelfListEvent
