/*
 * Empty marker event; it holds no state of its own at all.
 */
package com.evnevan.support.event

class LoginSuccessEvent
