/*
 * Data-less event class; only its type tells receivers what happened.
 */
package com.evnevan.support.event

class EventGoRecommendTab
