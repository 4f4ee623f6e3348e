/*
 * Declares an empty class with no members or behaviour.
 */
package com.evnevan.util

class TrackPairUtil {
}
