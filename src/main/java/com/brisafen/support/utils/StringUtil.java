/*
 * Small text helpers: string resources with arguments, a word-count label, an 11-digit phone
 * check, two-decimal formatting and joining ids.
 */
package com.brisafen.support.utils;

import com.brisafen.base.BaseApplication;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class StringUtil {

    /**
     * Eleven digits: a 1, then one of 3 to 9, then nine more; the anchors reject any extra
     * characters.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static String format(int resId, Object... args) {
        return BaseApplication.getAppContext().getString(resId, args);
    }

    /**
     * Word count as shown on a book: below 10000 "n字", else "x.x万字".
     */
    public static String getNovelCount(long count) {
        if (count < 10000) {
            return count + "字";
        }
        // Divides as a float and rounds to one decimal: 12345 gives "1.2万字", and 99999 gives
        // "10.0万字".
        return String.format(Locale.CHINA, "%.1f万字", count / 10000f);
    }

    public static boolean isPhoneNum(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static String getTwoDecimalsValue(double value) {
        return String.format(Locale.CHINA, "%.2f", value);
    }

    public static String jointIdSplitWithChar(List<String> ids, char split) {
        StringBuilder sb = new StringBuilder();
        for (String id : ids) {
            // The separator goes only between ids, so an empty list gives "" and ["1", "2"] with
            // ',' gives "1,2".
            if (sb.length() > 0) {
                sb.append(split);
            }
            sb.append(id);
        }
        return sb.toString();
    }
}
