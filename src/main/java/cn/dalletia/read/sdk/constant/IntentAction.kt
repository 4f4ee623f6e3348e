/*
 * Action strings for playback control, timers, chapter stop counts and aloud type or speed
 * changes, each spelled exactly like its constant name.
 */
package cn.dalletia.read.sdk.constant

object IntentAction {
    const val init = "init"

    const val play = "play"

    const val pause = "pause"

    const val resume = "resume"

    const val next = "next"

    const val stop = "stop"

    const val start = "start"

    const val setTimer = "setTimer"

    const val addTimer = "addTimer"

    const val setStopChapterNum = "setStopChapterNum"

    const val closeAlarm = "closeAlarm"

    const val changeAloudType = "changeAloudType"

    const val changeAloudSpeed = "changeAloudSpeed"
}
