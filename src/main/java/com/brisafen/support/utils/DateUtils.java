/*
 * Formats epoch milliseconds with a caller's pattern in the default locale, and maps month numbers
 * to English short names.
 */
package com.brisafen.support.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private static final String[] EN_MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun",
            "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    /**
     * The current time as "yyyy-MM-dd HH:mm:ss".
     */
    public static String formatTime() {
        return parseMillisecondToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    }

    public static String parseMillisecondToString(long millisecond, String pattern) {
        // A new SimpleDateFormat on each call, so no formatter instance is shared between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millisecond));
    }

    /**
     * Month 1..12 as its English short name; any other number gives "".
     */
    public static String getEnMonthByNumber(int month) {
        // For example, 3 gives EN_MONTHS[2], "Mar".
        return month >= 1 && month <= 12 ? EN_MONTHS[month - 1] : "";
    }
}
