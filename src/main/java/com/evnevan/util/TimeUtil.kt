/*
 * Turns a millisecond duration into a Chinese hours-or-days label and parses "yyyy-MM-dd HH:mm:ss"
 * text into epoch milliseconds.
 */
package com.evnevan.util

import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.ceil

object TimeUtil {
    fun formatDuration(timestamp: Long): String {
        // Integer division yields whole seconds, so every comparison below is in seconds, e.g.
        // 5,400,000 ms gives 5400, then 1.5 h, which rounds up to "2小时".
        val milliseconds = timestamp / 1000
        if (!(milliseconds > 0)) {
            return "0小时"
        }
        if (milliseconds < 3600) {
            return "1小时"
        }
        if (milliseconds < 86400) {
            val hours = milliseconds / 3600.0
            val roundedHours = ceil(hours)
            val formattedHours = roundedHours.toInt()
            return "$formattedHours" + "小时"
        }
        // Example: 90,000 s gives ceil(25.0)=25, so 25/24 = 1 day; the remainder 3600 s rounds to
        // 1 hour, giving "1天1小时".
        val days = ceil(milliseconds / 3600.0).toLong() / 24
        val remainingHours = milliseconds % 86400
        val roundedRemainingHours = ceil(remainingHours / 3600.0)
        val formattedRemainingHours = roundedRemainingHours.toInt() % 24
        return if (formattedRemainingHours == 0) {
            "$days" + "天"
        } else {
            "$days" + "天" + "$formattedRemainingHours" + "小时"
        }

    }

    fun dateToTimestamp(dateString: String): Long {
        // Uses the device default locale and time zone; text that cannot be parsed makes parse
        // throw rather than return 0.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val date = simpleDateFormat.parse(dateString)
        return date?.time ?: 0
    }
}
