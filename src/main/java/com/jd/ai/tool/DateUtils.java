/*
 * Converts between Date, epoch millis and "yyyy-MM-dd HH:mm:ss" strings through one shared
 * formatter that uses the default time zone and locale.
 */
package com.jd.ai.tool;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    private static SimpleDateFormat formater = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");

    public static String getNowDate() {
        Date date = new Date();
        return formater.format(date);
    }

    public static String dateToString(Date date) {
        if (date != null)
            return formater.format(date);
        else
            return null;
    }

    public static Date StringToDate(String value) {
        if (value == null || value.equals(""))
            return null;
        ParsePosition pos = new ParsePosition(0);
        // Parsing with a ParsePosition returns null instead of throwing when the text does not
        // match the pattern.
        return formater.parse(value, pos);
    }

    /**
     * True only when d1 is strictly later than d2; equal times or unparsable input give false.
     */
    public static boolean dateCompare(String d1, String d2) {
        Date a = StringToDate(d1);
        Date b = StringToDate(d2);
        if (a == null || b == null)
            return false;
        return a.getTime() > b.getTime();
    }

    public static String millisToDateString(long millis) {
        // Zero millis returns null rather than the epoch date.
        if (millis != 0) {
            return formater.format(millis);
        }

        return null;
    }
}
