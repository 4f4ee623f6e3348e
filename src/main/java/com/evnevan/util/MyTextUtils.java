/*
 * Pads text with trailing spaces until its measured width at the given size reaches at least
 * 323/375 of the screen width. A null input returns null, and text already that wide is returned
 * unchanged.
 */
package com.evnevan.util;

import android.graphics.Paint;

import com.brisafen.base.BaseApplication;
import com.brisafen.support.utils.ScreenUtils;

public class MyTextUtils {
    /**
     * 获取补充空格之后的字符串
     */
    public static String getPluralText(String text, float textSize) {
        if (null != text) {
            int maxWidth = (int) (ScreenUtils.getScreenWidth(BaseApplication.getAppContext()) * 323f / 375f);
            Paint p = new Paint();
            p.setTextSize(textSize); //设置字体大小
            float rawTextWidth = p.measureText(text);
            if (rawTextWidth < maxWidth) {
                // The +1 makes the padding overshoot rather than fall short. Example: a 1080 px
                // screen gives maxWidth 930, and text 900 wide with 10 px spaces gets 30 / 10 + 1
                // = 4 spaces.
                int buchongkongge = (int) ((maxWidth - rawTextWidth) / p.measureText(" ") + 1);
                StringBuilder sb = new StringBuilder();
                sb.append(text);
                for (int i = 0; i < buchongkongge; i++) {
                    sb.append(" ");
                }
                return sb.toString();
            } else {
                return text;
            }
        }
        return null;
    }
}
