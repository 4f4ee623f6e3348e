/*
 * Carries no data; creating an instance marks only that this event happened.
 */
package com.evnevan.support.event

class BindSucevent
