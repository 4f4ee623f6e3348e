/*
 * Declares an empty class with no state or behaviour.
 */
package com.brisafen.support.track

class TrackPairUtil() {
}
