/*
 * Six integer alarm codes, 0 through 5, where 0 is CLOSE and no two share a value.
 */
package cn.dalletia.read.sdk.constant

object AlarmType {
    const val CLOSE = 0
    const val PLAY_CURRENT_CHAPTER=1
    const val PLAY_NEXT_TWO_CHAPTER=2
    const val PLAY_NEXT_Three_CHAPTER=3
    const val PLAY_TEN_MINUTES=4
    const val PLAY_TWENTY_MINUTES=5
}
