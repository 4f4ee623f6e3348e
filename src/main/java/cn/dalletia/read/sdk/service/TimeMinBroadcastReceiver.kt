/*
 * Turns each system minute tick into a time-change event stamped with the current wall-clock
 * millis.
 */
package cn.dalletia.read.sdk.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import cn.dalletia.read.sdk.global.GlobalStateHelper

class TimeMinBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // Ignores any other action and null intents.
        if (Intent.ACTION_TIME_TICK == intent?.action) {
            GlobalStateHelper.postTimeMinChangeEvent(System.currentTimeMillis())
        }
    }
}
