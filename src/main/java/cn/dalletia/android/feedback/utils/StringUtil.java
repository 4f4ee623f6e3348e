/*
 * Joins a list with commas, so [a, b] becomes "a,b"; an empty list gives an empty string.
 */
package cn.dalletia.android.feedback.utils;

import android.text.TextUtils;

import java.util.List;

public class StringUtil {

    /**
     * 列表转为逗号分隔的字符串
     */
    public static String arrayToSplitSting(List<String> list) {
        return TextUtils.join(",", list);
    }
}
