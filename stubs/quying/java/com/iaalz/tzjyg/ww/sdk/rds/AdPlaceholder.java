// Stand-in for the Quying ad SDK (not served): the members the app calls; ads load from nothing and show as labelled placeholders.
package com.iaalz.tzjyg.ww.sdk.rds;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.iaalz.tzjyg.ww.sdk.Interfaces.RDInterface;

/** A labelled box: tapping the label is a click, "关闭" closes it. */
public class AdPlaceholder extends FrameLayout {
    public AdPlaceholder(Context context, String text, final RDInterface listener) {
        super(context);
        setBackgroundColor(Color.parseColor("#FFDDEEFF"));
        TextView label = new TextView(context);
        label.setText(text);
        label.setGravity(Gravity.CENTER);
        label.setMinHeight(120);
        label.setOnClickListener(v -> listener.onClick());
        addView(label, new LayoutParams(-1, -2));
        Button close = new Button(context);
        close.setText("关闭");
        close.setOnClickListener(v -> listener.onClose());
        addView(close, new LayoutParams(-2, -2, Gravity.END));
    }
}
