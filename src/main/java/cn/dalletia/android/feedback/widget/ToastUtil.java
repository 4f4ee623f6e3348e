/*
 * Shows a bottom-aligned toast built from a custom inflated layout, with the given text placed in
 * its textItem view and the context taken from the FeedBackSdk singleton.
 */
package cn.dalletia.android.feedback.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.dalletia.android.feedback.FeedBackSdk;
import cn.dalletia.android.feedback.R;

public class ToastUtil {
    public static void toast(String text) {
        Context context = FeedBackSdk.instance().getContext();
        // Any exception while inflating or showing is printed and swallowed, so a failure shows
        // nothing instead of crashing the caller.
        try {
            LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflate.inflate(R.layout.feed_toast_show_view, null);
            Toast toast = new Toast(context);
            toast.setView(layout);
            TextView textItem = (TextView) layout.findViewById(R.id.textItem);
            textItem.setText(text);
            toast.setGravity(Gravity.BOTTOM, 0, 0);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
