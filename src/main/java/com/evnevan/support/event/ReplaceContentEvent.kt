/*
 * Event class with no fields; only its type carries meaning.
 */
package com.evnevan.support.event

class ReplaceContentEvent
