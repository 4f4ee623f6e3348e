/*
 * Empty event carrying no fields, built with no arguments.
 */
package com.evnevan.support.event

class UpdateUserInfoEvent
