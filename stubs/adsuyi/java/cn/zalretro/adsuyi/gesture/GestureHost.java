// Stand-in for the ADSuyi ad-aggregation SDK core (not served): the members the app and its Baidu adapter call.
package cn.zalretro.adsuyi.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/** Turns touches on an ad view into scroll / click calls, keeping the last tap point. */
public abstract class GestureHost implements View.OnTouchListener {
    float clickX;
    float clickY;
    private final GestureDetector mDetector;

    public GestureHost(Context context) {
        mDetector = new GestureDetector(context, new GestureForwarder(this));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mDetector.onTouchEvent(event);
    }

    public float getClickX() {
        return clickX;
    }

    public float getClickY() {
        return clickY;
    }

    protected abstract void handleScroll(int dx, int dy);

    protected abstract void handleClick(boolean fromScroll);
}
