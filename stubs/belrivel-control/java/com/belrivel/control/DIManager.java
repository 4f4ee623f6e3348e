// Stand-in for the belrivel device-info SDK (com.belrivel.control): binds its info to the given text view; the stand-in keeps the view's text.
package com.belrivel.control;

import android.app.Activity;
import android.widget.TextView;

public class DIManager {
    private static final DIManager INSTANCE = new DIManager();

    public static DIManager getInstance() {
        return INSTANCE;
    }

    public void bindView(Activity activity, TextView view) {
        view.setTag(activity.getPackageName());
    }
}
