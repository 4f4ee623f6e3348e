/*
 * Reports the start, completion and errors of each ReadContent, plus the end of reading as a
 * whole.
 */
package cn.dalletia.read.sdk.tts

interface TtsReadListener {
    fun onReadStart(readContent: ReadContent?)
    fun onReadDone(readContent: ReadContent?)
    fun onReadFinish()
    fun onReadError(readContent: ReadContent?)
}
