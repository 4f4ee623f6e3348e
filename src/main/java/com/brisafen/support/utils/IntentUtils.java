package com.brisafen.support.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentUtils {

    /**
     * Opens the QQ group card of the given group number; false when no QQ can take it.
     */
    public static boolean jumpToQQGroupCard(Context context, String groupNumber) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("mqqapi://card/show_pslcard?src_type=internal&version=1&uin=" + groupNumber + "&card_type=group&source=qrcode"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            ToastUtil.show("未安装手机QQ或安装的版本不支持");
            return false;
        }
    }
}
